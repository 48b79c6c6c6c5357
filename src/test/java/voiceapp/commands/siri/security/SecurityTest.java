/*
 * Signs a purchase JSON with a freshly generated 2048-bit RSA key using SHA1withRSA, and passes
 * the Base64 X.509 public key to Security.verify. Only the matching data and signature should give
 * true. Changed data, an undecodable key, the app's LICENSE_PUBLIC_KEY and an empty signature must
 * all give false.
 */
package voiceapp.commands.siri.security;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    @Test
    public void verifyAcceptsOnlyAMatchingSignatureUnderAWellFormedKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        String publicKey = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
        String purchase = "{\"productId\":\"commands_siri_pro_monthly\",\"purchaseState\":0}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        // getBytes uses the default charset, which gives the same bytes here because the purchase
        // text is ASCII.
        signer.update(purchase.getBytes());
        String signature = Base64.getEncoder().encodeToString(signer.sign());

        assertTrue(Security.verify(publicKey, purchase, signature));
        // Replacing '0' with '1' turns purchaseState 0 into 1, so the data differs by one byte.
        assertFalse("other data", Security.verify(publicKey, purchase.replace('0', '1'), signature));
        assertFalse("malformed key", Security.verify("bm90IGEga2V5", purchase, signature));
        assertFalse("the app's placeholder key", Security.verify(Security.LICENSE_PUBLIC_KEY, purchase, signature));
        assertFalse("no signature", Security.verify(publicKey, purchase, ""));
    }
}
