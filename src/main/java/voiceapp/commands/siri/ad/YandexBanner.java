/*
 * Creates a Yandex sticky banner sized to the container's width and replaces the container's
 * content with it, then starts loading. A load failure is logged and passed to the listener; all
 * other events are ignored.
 */
package voiceapp.commands.siri.ad;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

public class YandexBanner implements AdBanner {
    public YandexBanner(Context context, ViewGroup container, String adUnitId,
                        AdBanner.AdBannerListener listener) {
        BannerAdView adView = new BannerAdView(context);
        // The size is computed before the view is added, so it reflects the container's width as
        // it is at construction.
        BannerAdSize adSize = getAdSize(context, container);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        adView.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(AdRequestError errorInfo) {
                Log.d("_ad_banner", "Yandex banner failed to load: " + errorInfo.getDescription());
                listener.onFail(YandexBanner.this);
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onLeftApplication() {

            }

            @Override
            public void onReturnedToApplication() {
            }

            @Override
            public void onImpression(ImpressionData impressionData) {

            }
        });
        // Removing old views first lets this banner replace one that failed on another network.
        container.removeAllViews();
        RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        container.addView(adView, adViewLayoutParams);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Uses the container's width once it has been laid out. A width of 0, meaning not yet
     * measured, falls back to the screen width: on a 1080 px screen at density 3.0 that gives 1080
     * / 3.0 = 360 dp, which is passed to stickySize.
     */
    private BannerAdSize getAdSize(Context context, ViewGroup container) {
        float adWidthPixels = container.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = context.getResources().getDisplayMetrics().widthPixels;
        }
        float density = context.getResources().getDisplayMetrics().density;
        int adWidth = (int) (adWidthPixels / density);
        return BannerAdSize.stickySize(context, adWidth);
    }
}
