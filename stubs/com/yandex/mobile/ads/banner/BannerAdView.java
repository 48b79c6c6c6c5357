package com.yandex.mobile.ads.banner;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import standin.AdPlaceholderView;

/**
 * Stand-in for Yandex Mobile Ads (not served by any registry here; no ad network is reachable):
 * a banner that fails to load without an ad unit id and otherwise shows a yellow placeholder.
 */
public class BannerAdView extends AdPlaceholderView {
    private String adUnitId = "";
    private BannerAdEventListener listener;

    public BannerAdView(Context context) {
        super(context, 0xFFFFF59D);
    }

    public void setAdSize(BannerAdSize adSize) {
        setHeightDp(adSize.getHeight());
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        BannerAdEventListener events = listener;
        load(!adUnitId.isEmpty(), () -> {
            events.onAdLoaded();
            events.onImpression(new ImpressionData() {
            });
        }, () -> events.onAdFailedToLoad(new AdRequestError("No ad unit id")));
    }
}
