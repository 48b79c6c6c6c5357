/*
 * Checks SubscriptionActivity, and the app-wide effect of BillingMixin's LiveData, in a run with
 * no billing service. Posting ProductDetails reveals the price text and the buy button. A purchase
 * then ends in an alert, back is ignored, and Close finishes the screen. Setting proVersion to
 * true hides ads on each open screen and finishes the subscription screen.
 */
package voiceapp.commands.siri.control.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.AdPlaceholderView;
import voiceapp.commands.siri.AppTestBase;
import voiceapp.commands.siri.R;
import voiceapp.commands.siri.billing.BillingMixin;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest extends AppTestBase {

    @Test
    public void showsFirstOfferAndBuyWithoutBillingServiceAlerts() {
        startMain();
        SubscriptionActivity subscription = start(SubscriptionActivity.class, null);
        View buy = subscription.findViewById(R.id.btn_buy);
        // Hidden until product details arrive.
        assertEquals(View.GONE, buy.getVisibility());

        BillingMixin.subInfo.setValue(productDetails("P1M"));
        // The P1M period is rendered as "per month" after the formatted price.
        assertEquals("€4.99 per month", text(subscription.getWindow().getDecorView(), R.id.text_subs_info));
        assertEquals(View.VISIBLE, buy.getVisibility());

        // With no billing service the purchase flow cannot start, so an alert with
        // alert_billing_error is expected instead.
        buy.performClick();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(subscription.getString(R.string.alert_billing_error),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());

        // Back is dispatched but the screen stays open; the Close button is what leaves.
        subscription.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(subscription.isFinishing());
        clickText(subscription.getWindow().getDecorView(), "Close");
        assertTrue(subscription.isFinishing());
    }

    @Test
    public void withoutBillingServiceAppStaysUnpaidAndProHidesAdsOnEveryScreen() {
        MainActivity main = startMain();
        // Without a billing service no purchase is found, so proVersion stays false and subInfo
        // stays null.
        assertFalse(BillingMixin.proVersion.getValue());
        assertNull(BillingMixin.subInfo.getValue());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_ad).getVisibility());
        assertTrue(((AdPlaceholderView) adIn(main)).isLoaded());
        topics(main).getChildAt(0).performClick();
        TopicActivity topic = start(TopicActivity.class, nextStarted());
        HelpActivity help = start(HelpActivity.class, null);
        SubscriptionActivity subscription = start(SubscriptionActivity.class, null);

        // One setValue reaches every open screen, since each one observes the shared static
        // LiveData.
        BillingMixin.proVersion.setValue(true);

        assertEquals(View.GONE, main.findViewById(R.id.layout_ad).getVisibility());
        assertEquals(View.GONE, topic.findViewById(R.id.layout_ad).getVisibility());
        assertEquals(View.GONE, help.findViewById(R.id.layout_ad).getVisibility());
        assertEquals(View.GONE, help.findViewById(R.id.block_banner_pro).getVisibility());
        assertEquals(View.VISIBLE, help.findViewById(R.id.block_banner_pro_active).getVisibility());
        // The subscription screen closes itself once the user is pro.
        assertTrue(subscription.isFinishing());
    }
}
