/*
 * Keeps one AdMob interstitial preloaded. The constructor starts a load, a successful load stores
 * the ad, and show() displays it and returns true only while an ad is held. Once the ad appears,
 * the reference is dropped and a new load begins, so each loaded ad is shown at most once. A
 * failed load is retried right away until the failure count reaches the threshold.
 */
package voiceapp.commands.siri.ad;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdMobInterstitial implements AdInterstitial {
    /**
     * Failures are counted over the object's whole life and never reset on success: the third
     * failure ever stops retrying, including for loads started after a show.
     */
    private static final int TRIES_TO_LOAD_THRESHOLD = 3;
    private final Activity activity;
    private final String adUnitId;
    private final InterstitialAdLoadCallback interstitialAdLoadCallback;
    private final FullScreenContentCallback fullScreenContentCallback;
    private InterstitialAd interstitialAd;
    private int triesToLoadNumber = 0;

    public AdMobInterstitial(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        interstitialAdLoadCallback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd admobInterstitialAd) {
                interstitialAd = admobInterstitialAd;
                // Attaching the content callback here lets onAdShowedFullScreenContent start the
                // next preload.
                interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.d("_ad_interstitial", error.getMessage());
                interstitialAd = null;
                triesToLoadNumber++;
                if (triesToLoadNumber < TRIES_TO_LOAD_THRESHOLD) {
                    load();
                }
            }
        };
        fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                Log.d("_ad_interstitial", "The ad was dismissed.");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Log.d("_ad_interstitial", "The ad failed to show.");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                Log.d("_ad_interstitial", "The ad was shown.");
                // Dropping the reference on show makes show() return false until the replacement
                // load succeeds.
                interstitialAd = null;
                load();
            }
        };
        load();
    }

    @Override
    public boolean show() {
        if (interstitialAd != null) {
            Log.d("_ad_interstitial", "AdMob Interstitial is loaded");
            interstitialAd.show(activity);
            return true;
        } else {
            Log.d("_ad_interstitial", "AdMob Interstitial isn't loaded");
            return false;
        }
    }

    private void load() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, adUnitId, adRequest, interstitialAdLoadCallback);
    }
}
