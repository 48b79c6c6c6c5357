/*
 * Keeps one Unity Ads interstitial loaded for a placement id through the static UnityAds API.
 * load() clears isReady and requests an ad, the load callback sets isReady, and show() starts the
 * ad only while isReady is set. When an ad finishes showing, the next load begins. A failed load
 * is retried immediately until the failure count reaches the threshold.
 */
package voiceapp.commands.siri.ad;

import android.app.Activity;
import android.util.Log;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

public class UnityInterstitial implements AdInterstitial {
    private static final int TRIES_TO_LOAD_THRESHOLD = 3;
    private final Activity activity;
    private final String adUnitId;
    private final IUnityAdsLoadListener loadListener;
    private final IUnityAdsShowListener showListener;
    /**
     * Counts failures over the object's whole life and is never reset on success, so the third
     * failure ever stops retrying.
     */
    private int triesToLoadNumber = 0;
    private boolean isReady = false;

    /**
     * Package-private, so only classes in this package, such as AdMixin, can create it.
     */
    UnityInterstitial(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        loadListener = new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                isReady = true;
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId,
                                               UnityAds.UnityAdsLoadError error, String message) {
                Log.d("_ad_interstitial", "Unity Ads failed to load ad for "
                        + placementId + " with error: [" + error + "] " + message);
                triesToLoadNumber++;
                if (triesToLoadNumber < TRIES_TO_LOAD_THRESHOLD) {
                    load();
                }
            }
        };
        showListener = new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                Log.d("_ad_interstitial", "Unity Ads failed to show ad for "
                        + placementId + " with error: [" + error + "] " + message);
            }

            @Override
            public void onUnityAdsShowStart(String placementId) {
                Log.d("_ad_interstitial", "The ad was started to show");
            }

            @Override
            public void onUnityAdsShowClick(String placementId) {
                Log.d("_ad_interstitial", "The ad was clicked");
            }

            @Override
            public void onUnityAdsShowComplete(String placementId,
                                               UnityAds.UnityAdsShowCompletionState state) {
                // Only a completed show starts the next load; a show failure starts none.
                load();
            }
        };
        load();
    }

    @Override
    public boolean show() {
        if (isReady) {
            UnityAds.show(this.activity, this.adUnitId, new UnityAdsShowOptions(), this.showListener);
            return true;
        } else {
            return false;
        }
    }

    private void load() {
        // Cleared before the request, so show() returns false while this load is pending.
        isReady = false;
        UnityAds.load(this.adUnitId, this.loadListener);
    }
}
