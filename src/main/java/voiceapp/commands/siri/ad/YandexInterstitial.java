/*
 * Keeps one preloaded interstitial ad per instance. The constructor starts a load, and the
 * loader's listener stores the loaded ad in interstitialAd. show() displays that ad if there is
 * one. When the ad is dismissed, it is dropped and a fresh load begins, so each shown ad is
 * followed by another preload. A failed load is only logged, which leaves interstitialAd null, so
 * show() returns false until a later load succeeds.
 */
package voiceapp.commands.siri.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

public class YandexInterstitial implements AdInterstitial {
    private final Activity activity;
    private final String interstitialId;

    /**
     * Null until a load succeeds and again after each dismissal; show() treats null as nothing
     * ready.
     */
    private InterstitialAd interstitialAd;
    /**
     * Each instance keeps its own loader, whose load listener hands loaded ads to this instance.
     */
    private InterstitialAdLoader interstitialAdLoader;

    /**
     * The load begins as soon as the object exists, so an ad may be ready by the time show() is
     * first called.
     */
    public YandexInterstitial(Activity activity, String interstitialId) {
        this.activity = activity;
        this.interstitialId = interstitialId;

        loadAd();
    }

    @Override
    public boolean show() {
        if (interstitialAd != null) {
            // The event listener is attached at show time, so the dismissal logic only runs for
            // ads that were actually shown.
            interstitialAd.setAdEventListener(new InterstitialAdEventListener() {
                @Override
                public void onAdShown() {

                }

                @Override
                public void onAdFailedToShow(AdError adError) {
                    Log.d("_ad_interstitial", "Yandex Interstitial failed to show: " + adError.getDescription());
                }

                @Override
                public void onAdDismissed() {
                    // Clearing the listener and the field before reloading makes show() return
                    // false until the next ad arrives. The reload reuses this instance's loader,
                    // so the new ad lands in the same field.
                    interstitialAd.setAdEventListener(null);
                    interstitialAd = null;

                    loadAd();
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdImpression(ImpressionData impressionData) {

                }
            });

            //noinspection ConstantConditions
            interstitialAd.show(activity);

            // True means a show was requested, not that it succeeded; a failure to show is only
            // logged in onAdFailedToShow.
            return true;

        } else {
            Log.d("_ad_interstitial", "Yandex Interstitial wasn't loaded yet");

            return false;
        }

    }

    private InterstitialAdLoader getInterstitialAdLoader(Context context) {
        // Created once per instance, on its first load.
        if (interstitialAdLoader == null) {
            interstitialAdLoader = new InterstitialAdLoader(context);

            interstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
                @Override
                public void onAdLoaded(final InterstitialAd interstitialAd) {
                    // Replaces any ad already held; only the most recent loaded ad is kept.
                    YandexInterstitial.this.interstitialAd = interstitialAd;
                }

                @Override
                public void onAdFailedToLoad(final AdRequestError adRequestError) {
                    // Nothing here starts another load after a failure, so this instance stays
                    // without an ad until a dismissal triggers one.
                    Log.d("_ad_interstitial", "Yandex Interstitial failed to load: " + adRequestError.getDescription());
                }
            });
        }

        return interstitialAdLoader;
    }

    private void loadAd() {
        // The request is built afresh from interstitialId on every load.
        final AdRequestConfiguration adRequestConfiguration = new AdRequestConfiguration.Builder(interstitialId).build();
        final InterstitialAdLoader adLoader = getInterstitialAdLoader(activity);
        if (adLoader != null) {
            adLoader.loadAd(adRequestConfiguration);
        }
    }
}
