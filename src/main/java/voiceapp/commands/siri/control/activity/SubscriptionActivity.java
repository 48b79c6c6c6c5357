/*
 * Shows the subscription offer and starts the purchase flow; system back is blocked, so only the
 * close button or a pro status closes it. The offer text and buy button appear when
 * BillingMixin.subInfo holds product details with offers and hide when it is null, and the
 * proVersion observer finishes the screen once the user is pro, including when they already were
 * on opening.
 */
package voiceapp.commands.siri.control.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

import voiceapp.commands.siri.R;
import voiceapp.commands.siri.billing.BillingHelper;
import voiceapp.commands.siri.billing.BillingMixin;
import voiceapp.commands.siri.control.activitymixin.AlertDialogMixin;
import voiceapp.commands.siri.utils.DateUtils;

public class SubscriptionActivity extends BasicActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_subscription);

    TextView subInfoText = findViewById(R.id.text_subs_info);
    Button subButton = findViewById(R.id.btn_buy);

    // Enabled with an empty handler, so back presses are consumed and do nothing.
    OnBackPressedCallback callback = new OnBackPressedCallback(true) {

      @Override
      public void handleOnBackPressed() {
      }
    };
    getOnBackPressedDispatcher().addCallback(this, callback);

    BillingMixin.subInfo.observe(
        this,
        (productDetails) -> {
          if (productDetails != null) {
            List<ProductDetails.SubscriptionOfferDetails> offerDetailsList =
                productDetails.getSubscriptionOfferDetails();
            if (offerDetailsList != null) {
              // Uses the first offer and its first pricing phase, putting the formatted price and
              // a readable billing period into the subscription_info string; when the offer list
              // is null the views keep their current visibility.
              ProductDetails.SubscriptionOfferDetails offerDetails = offerDetailsList.get(0);
              ProductDetails.PricingPhase pricingPhase =
                  offerDetails.getPricingPhases().getPricingPhaseList().get(0);
              String period =
                  DateUtils.convertIso8601SubsPeriodToReadableString(
                      this, pricingPhase.getBillingPeriod());
              subInfoText.setText(
                  getString(R.string.subscription_info, pricingPhase.getFormattedPrice(), period));
              subInfoText.setVisibility(View.VISIBLE);
              subButton.setVisibility(View.VISIBLE);
            }
          } else {
            subInfoText.setVisibility(View.GONE);
            subButton.setVisibility(View.GONE);
          }
        });

    BillingMixin.proVersion.observe(
        this,
        (isPro) -> {
          if (isPro) {
            finish();
          }
        });
  }

  public void onCloseClick(View view) {
    finish();
  }

  public void purchaseSubs(View view) {
    BillingMixin.showPurchaseScreen(
        this,
        BillingMixin.subInfo.getValue(),
        new BillingHelper.PurchasingListener() {
          @Override
          public void onSubscriptionUnsupported() {
            AlertDialogMixin.showFeatureUnsupportedAlert(SubscriptionActivity.this);
          }

          @Override
          public void onFail() {
            AlertDialogMixin.showBillingErrorAlert(SubscriptionActivity.this);
          }

          // Empty; closing after a purchase relies on the proVersion observer.
          @Override
          public void onSuccess() {
          }
        });
  }
}
