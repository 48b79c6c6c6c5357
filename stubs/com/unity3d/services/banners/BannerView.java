package com.unity3d.services.banners;

import android.app.Activity;

import com.unity3d.ads.UnityAds;

import standin.AdPlaceholderView;

/**
 * Stand-in for Unity Ads (not served by any registry here; no ad network is reachable):
 * a banner that fails to load before UnityAds is initialised or without a placement id, and
 * otherwise shows a light grey placeholder.
 */
public class BannerView extends AdPlaceholderView {
    private final String placementId;
    private IListener listener;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity, 0xFFE0E0E0);
        this.placementId = placementId;
        setHeightDp(size.getHeight());
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        IListener events = listener;
        String error = !UnityAds.isInitialized() ? "Unity Ads is not initialized"
                : placementId.isEmpty() ? "No placement id" : null;
        load(error == null, () -> events.onBannerLoaded(this),
                () -> events.onBannerFailedToLoad(this, new BannerErrorInfo(error)));
    }

    public interface IListener {
        void onBannerLoaded(BannerView bannerAdView);

        void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);

        void onBannerClick(BannerView bannerAdView);

        void onBannerLeftApplication(BannerView bannerAdView);
    }
}
