package com.yandex.mobile.ads.interstitial;

import android.app.Activity;

import com.yandex.mobile.ads.common.ImpressionData;

import standin.AdPlaceholderView;

/**
 * Stand-in for Yandex Mobile Ads (not served by any registry here; no ad network is reachable):
 * a loaded interstitial whose show reports that it was shown and then dismissed.
 */
public class InterstitialAd {
    private InterstitialAdEventListener listener;

    public void setAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        InterstitialAdEventListener events = listener;
        // Nothing is drawn; the SDK opens a full-screen ad.
        AdPlaceholderView.later(() -> {
            events.onAdShown();
            events.onAdImpression(new ImpressionData() {
            });
            events.onAdDismissed();
        });
    }
}
