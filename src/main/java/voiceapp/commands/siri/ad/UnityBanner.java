/*
 * Creates a fixed 320x50 Unity banner for a placement id and replaces the container's content with
 * it at full width, then starts loading. A load failure is logged and passed to the listener; all
 * other events are ignored.
 */
package voiceapp.commands.siri.ad;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

public class UnityBanner implements AdBanner {

    public UnityBanner(Activity activity, ViewGroup container, String placementId,
                       AdBanner.AdBannerListener listener) {
        // The size is fixed rather than derived from the screen, unlike the AdMob and Yandex
        // banners.
        BannerView adView = new BannerView(activity, placementId, new UnityBannerSize(320, 50));
        adView.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView bannerAdView) {
            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
                Log.d("_ad_banner", errorInfo.errorMessage);
                listener.onFail(UnityBanner.this);
            }

            @Override
            public void onBannerClick(BannerView bannerAdView) {
            }

            @Override
            public void onBannerLeftApplication(BannerView bannerAdView) {
            }
        });
        // Removing old views first lets this banner take the place of one that failed on another
        // network.
        container.removeAllViews();
        FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        container.addView(adView, adViewLayoutParams);
        adView.load();
    }
}
