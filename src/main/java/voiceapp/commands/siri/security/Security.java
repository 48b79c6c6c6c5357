/*
 * Checks an RSA signature over a string against a Base64 X.509-encoded public key. The public
 * verify rejects empty inputs, builds the key through generatePublicKey, then hands it to the
 * private verify, which decodes the Base64 signature and runs SHA1withRSA over the data's bytes.
 * Bad Base64, a bad key and a mismatched signature all end as false with a debug log, not an
 * exception.
 */
package voiceapp.commands.siri.security;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public class Security {

    public static final String LICENSE_PUBLIC_KEY = "YOUR_LICENSE_PUBLIC_KEY";
    private static final String KEY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    /**
     * Returns true only when all three strings are non-empty, the key decodes and the signature
     * matches the data.
     */
    public static boolean verify(String publicKey, String signedData, String signature) {
        if (TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            Log.d("_security", "missing data");
            return false;
        }

        try {
            return verify(generatePublicKey(publicKey), signedData, signature);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException
                | IllegalArgumentException | InvalidKeyException | SignatureException e) {
            Log.d("_security", e.getMessage());
            return false;
        }
    }

    private static PublicKey generatePublicKey(String encodedPublicKey) throws
            NoSuchAlgorithmException, InvalidKeySpecException, IllegalArgumentException {

        // The decoded bytes must form an X.509 SubjectPublicKeyInfo for an RSA key; otherwise
        // generatePublic throws InvalidKeySpecException, which the caller turns into false.
        byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);

        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decodedKey);

        return KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(keySpec);
    }

    private static boolean verify(PublicKey publicKey, String signedData, String signature)
            throws IllegalArgumentException, NoSuchAlgorithmException,
            InvalidKeyException, SignatureException {

        byte[] sigBytes = Base64.decode(signature, Base64.DEFAULT);

        Signature signatureAlgorithm = Signature.getInstance(SIGNATURE_ALGORITHM);
        signatureAlgorithm.initVerify(publicKey);
        // getBytes() encodes with the platform default charset, so the signature matches only if
        // it was made over that same byte sequence.
        signatureAlgorithm.update(signedData.getBytes());

        if (signatureAlgorithm.verify(sigBytes)) {
            Log.d("_security", "signature verification success");
            return true;
        }
        Log.d("_security", "signature verification failed");
        return false;
    }


}
