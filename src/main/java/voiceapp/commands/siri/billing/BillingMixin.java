/*
 * Static holder for the single BillingHelper that publishes billing state through LiveData.
 * initAndStartBillingClient must run before showPurchaseScreen or requestPurchases, because both
 * use billingHelper. proVersion is reset to false at init and on each request, and it becomes true
 * when a reported purchase's first product matches the subscription id.
 */
package voiceapp.commands.siri.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

public class BillingMixin {
    private static final String SUB_PRODUCT_ID = "commands_siri_pro_monthly";

    public static MutableLiveData<Boolean> proVersion = new MutableLiveData<>(false);
    public static MutableLiveData<ProductDetails> subInfo = new MutableLiveData<>();

    private static BillingHelper billingHelper;

    public static void initAndStartBillingClient(final Context context) {
        proVersion.postValue(false);

        billingHelper = new BillingHelper(context,
                SUB_PRODUCT_ID,
                productDetailsList -> {
                    // Only the first details entry is published; an empty list leaves subInfo
                    // unchanged.
                    if (!productDetailsList.isEmpty()) {
                        subInfo.postValue(productDetailsList.get(0));
                    }
                },
                BillingMixin::disbursePurchase
        );
    }

    public static void showPurchaseScreen(final Activity activity, final ProductDetails productDetails, final BillingHelper.PurchasingListener purchasingListener) {
        if (productDetails != null) {
            billingHelper.checkConnectionAndShowPurchaseScreen(activity, productDetails, purchasingListener);

        } else {
            purchasingListener.onFail();
        }
    }

    public static void requestPurchases() {
        // postValue applies its values on the main thread in order, so a true posted later by
        // disbursePurchase overrides this false.
        proVersion.postValue(false);

        billingHelper.checkConnectionAndRequestProcessedPurchases();
    }

    private static void disbursePurchase(final Purchase purchase) {
        Log.d("_billing", "disburse purchase "+purchase.toString());

        // Only the first product of a purchase is checked.
        if (purchase.getProducts().get(0).equals(SUB_PRODUCT_ID)) {
            proVersion.postValue(true);
        }
    }
}
