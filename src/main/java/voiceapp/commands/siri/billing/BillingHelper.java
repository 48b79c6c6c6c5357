/*
 * Wraps the Play Billing client for a single subscription product. The constructor builds the
 * client and connects to it. Each successful setup queries that product's details for the product
 * listener and the existing subscription purchases. Purchases from that query and from the
 * client's purchase-update listener both pass through processPurchases, which keeps only PURCHASED
 * purchases that pass the signature check, acknowledges any that are not yet acknowledged, and
 * reports each one to the purchases listener. Public calls first check isReady; if the client is
 * not ready, they start a connection unless isConnecting shows one is already pending.
 */
package voiceapp.commands.siri.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;

import java.util.List;

import voiceapp.commands.siri.security.Security;

public class BillingHelper {
    private final ProductRequestListener subsProductRequestListener;
    private final PurchasesRequestListener subsPurchasesRequestListener;
    private BillingClient billingClient;
    private final String subsProductId;
    /**
     * Always SUBS, set in the constructor; used for both the details query and the purchases
     * query.
     */
    private final String productType;
    /**
     * True from the moment startConnection is called until setup finishes or the service
     * disconnects; stops a second connection attempt from overlapping the first.
     */
    private boolean isConnecting;
    /**
     * Set only after a billing flow is launched and replaced by each later launch, so any later OK
     * purchase update notifies the most recent caller.
     */
    private PurchasingListener purchasingListener;

    public BillingHelper(final Context context, final String subsProductId, final ProductRequestListener subsProductRequestListener, final PurchasesRequestListener subsPurchasesRequestListener) {
        this.subsProductId = subsProductId;
        this.subsProductRequestListener = subsProductRequestListener;
        this.subsPurchasesRequestListener = subsPurchasesRequestListener;

        productType = BillingClient.ProductType.SUBS;

        createBillingClient(context);
        startConnectionToBillingService();

    }

    /**
     * productDetails must be non-null because its product type is read first. When the client is
     * not ready, the caller gets onFail at once and must retry after reconnection. If the product
     * has no offer list, no flow starts and no listener method is called.
     */
    public void checkConnectionAndShowPurchaseScreen(final Activity activity, final ProductDetails productDetails, final PurchasingListener purchasingListener) {
        if (billingClient.isReady()) {
            if (productDetails.getProductType().equals(BillingClient.ProductType.SUBS) && !isSubscriptionSupported()) {
                purchasingListener.onSubscriptionUnsupported();
            } else {
                final List<ProductDetails.SubscriptionOfferDetails> offerDetailsList = productDetails.getSubscriptionOfferDetails();
                if (offerDetailsList != null) {
                    // we use only 1 subscription offer
                    final ProductDetails.SubscriptionOfferDetails offerDetails = offerDetailsList.get(0);
                    final BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).setOfferToken(offerDetails.getOfferToken()).build())).build();

                    billingClient.launchBillingFlow(activity, billingFlowParams);

                    // after purchasing is finished purchasesUpdatedListener invokes, and we will notify success from listener
                    this.purchasingListener = purchasingListener;
                }
            }
        } else {
            // The connection is only started here, so this attempt still fails; a later call can
            // succeed once setup completes.
            if (!isConnecting) {
                startConnectionToBillingService();
            }

            purchasingListener.onFail();
        }
    }


    /**
     * Nothing is reported right away when the client is not ready. The reconnection's setup
     * callback queries purchases itself, so the same listener is reached once the connection
     * succeeds.
     */
    public void checkConnectionAndRequestProcessedPurchases() {
        if (billingClient.isReady()) {
            requestPurchases(productType, purchaseList -> processPurchases(purchaseList, subsPurchasesRequestListener));

        } else if (!isConnecting) {
            startConnectionToBillingService();
        }
    }

    private void createBillingClient(final Context context) {
        // Receives the outcome of every billing flow launched through this client, not only of
        // flows started by the current caller.
        billingClient = BillingClient.newBuilder(context).setListener((billingResult, purchaseList) -> {
            Log.d("_billing", "purchases updated");

            // purchasing was completed for 1 product or more
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchaseList != null) {
                // The success callback below fires even if processPurchases filters out every
                // purchase. Acknowledgement is asynchronous, so onSuccess can arrive before the
                // purchases listener hears about a newly bought subscription.
                processPurchases(purchaseList, subsPurchasesRequestListener);

                if (purchasingListener != null) {
                    purchasingListener.onSuccess();
                }

            } else {
                // For a cancellation or any other error, only a log line is written;
                // purchasingListener gets no callback.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    Log.d("_billing", "purchase cancelled");

                } else {
                    // handle any other error codes

                    Log.d("_billing", "purchase error; code: " + billingResult.getResponseCode() + " ; message: " + billingResult.getDebugMessage());
                }
            }
        }).enablePendingPurchases().build();
    }

    private void startConnectionToBillingService() {
        // The flag is set before startConnection so that any call made while setup is pending sees
        // a connection in progress.
        isConnecting = true;
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                isConnecting = false;

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    Log.d("_billing", "connection established");

                    // Runs on every successful setup, reconnections included, so the listeners may
                    // receive the same details and purchases more than once.
                    requestProductDetails(subsProductId, productType, subsProductRequestListener);

                    requestPurchases(productType, purchaseList -> processPurchases(purchaseList, subsPurchasesRequestListener));
                } else {
                    Log.d("_billing", "connection failed; code: " + billingResult.getResponseCode() + " ; message: " + billingResult.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Once disconnected, isReady reports false, and the next public call starts a new
                // connection.
                isConnecting = false;

                // Try to restart the connection on the next request to
                // Google Play by calling the startConnection() method.

                Log.d("_billing", "connection disconnected");
            }
        });
    }

    /**
     * Queries exactly one product. The listener is called only for an OK result with a non-null
     * list, and that list may be empty.
     */
    private void requestProductDetails(final String specificProductId, final String productType, final ProductRequestListener productRequestListener) {
        final QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(ImmutableList.of(QueryProductDetailsParams.Product.newBuilder().setProductId(specificProductId).setProductType(productType).build())).build();
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, productDetailsList) -> {
            Log.d("_billing", "product request; code: " + billingResult.getResponseCode() + " ; message: " + billingResult.getDebugMessage());

            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // process returned product details
                if (productDetailsList != null) {
                    for (ProductDetails productDetails : productDetailsList) {
                        Log.d("_billing", "product request success " + productDetails.toString());
                    }

                    productRequestListener.onSuccess(productDetailsList);
                }
            }
        });
    }

    /**
     * The listener is called whatever the response code, with the list as received;
     * processPurchases accepts null.
     */
    private void requestPurchases(final String productType, final PurchasesQueryListener purchasesQueryListener) {
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build(), (billingResult, list) -> {
            Log.d("_billing", "query purchases; code: " + billingResult.getResponseCode());

            purchasesQueryListener.onSuccess(list);
        });
    }

    private boolean isSubscriptionSupported() {
        // The check is synchronous and counts any code other than OK as unsupported.
        final BillingResult billingResult = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        Log.d("_billing", "isSubscriptionSupported request; code: " + billingResult.getResponseCode() + " ; message: " + billingResult.getDebugMessage());

        return billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    /**
     * Pending purchases are skipped until they appear again as PURCHASED in a later update or
     * query. Already acknowledged purchases are reported immediately, while unacknowledged ones
     * are reported only after an OK acknowledgement. Because the same purchase can come from both
     * the query and the update listener, the listener must tolerate duplicates.
     */
    private void processPurchases(final List<Purchase> purchases, final PurchasesRequestListener purchasesRequestListener) {
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                // validate
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    // Purchases that fail verification are dropped without any callback.
                    if (Security.verify(Security.LICENSE_PUBLIC_KEY, purchase.getOriginalJson(), purchase.getSignature())) {
                        if (!purchase.isAcknowledged()) {
                            final AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                            billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                                    billingResult -> {
                                Log.d("_billing",
                                        "acknowledge purchase; code: " + billingResult.getResponseCode() + " ; message: " + billingResult.getDebugMessage());

                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    purchasesRequestListener.onSuccess(purchase);
                                }
                            });
                        } else {
                            purchasesRequestListener.onSuccess(purchase);
                        }
                    }
                }
            }
        }
    }

    /**
     * Consumes by purchase token; the result is only logged and nothing reaches any listener.
     */
    private void consumePurchase(final Purchase purchase) {
        final ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        billingClient.consumeAsync(consumeParams, (billingResult, purchaseToken) -> Log.d("_billing",
                "consume purchase; code: " + billingResult.getResponseCode() + " ; message: " + billingResult.getDebugMessage()));
    }

    public interface ProductRequestListener {
        void onSuccess(List<ProductDetails> productDetails);
    }

    public interface PurchasesQueryListener {
        void onSuccess(List<Purchase> purchases);
    }

    public interface PurchasesRequestListener {
        void onSuccess(Purchase purchase);
    }

    /**
     * onFail comes from SimpleListener and covers a client that is not ready; BillingMixin also
     * calls it when product details are missing.
     */
    public interface PurchasingListener extends SimpleListener {
        void onSuccess();

        void onSubscriptionUnsupported();
    }

    public interface SimpleListener {
        void onFail();
    }
}
