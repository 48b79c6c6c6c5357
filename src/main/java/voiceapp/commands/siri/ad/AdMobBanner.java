/*
 * Builds an AdMob anchored adaptive banner sized to the screen width. It puts the banner into the
 * container in place of any earlier view and starts loading. A load failure is logged and passed
 * to the listener; all other ad events are ignored.
 */
package voiceapp.commands.siri.ad;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class AdMobBanner implements AdBanner {

    public AdMobBanner(AppCompatActivity activity, ViewGroup container, String adUnitId,
                       AdBanner.AdBannerListener listener) {
        AdSize adSize = getAdSize(activity);
        AdView adView = new AdView(activity);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.d("_ad_banner", error.getMessage());
                // The listener is handed this banner, so AdMixin can tell from its type which
                // network failed and which one comes next.
                listener.onFail(AdMobBanner.this);
            }
        });
        // Clearing first means this banner replaces whatever the container held, including a
        // failed banner from another network.
        container.removeAllViews();
        RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        container.addView(adView, adViewLayoutParams);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Converts the screen width from pixels to dp, truncating: 1080 px at density 2.75 gives
     * 392.7, cast to 392 dp. The SDK then picks the anchored banner height for that width in the
     * current orientation.
     */
    private AdSize getAdSize(AppCompatActivity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }
}
