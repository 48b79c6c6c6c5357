package com.yandex.mobile.ads.interstitial;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;

import standin.AdPlaceholderView;

/**
 * Stand-in for Yandex Mobile Ads (not served by any registry here; no ad network is reachable):
 * a load fails without an ad unit id and otherwise hands an ad to the load listener.
 */
public class InterstitialAdLoader {
    private InterstitialAdLoadListener listener;

    public InterstitialAdLoader(Context context) {
    }

    public void setAdLoadListener(InterstitialAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfiguration configuration) {
        AdPlaceholderView.later(() -> {
            if (configuration.getAdUnitId().isEmpty()) {
                listener.onAdFailedToLoad(new AdRequestError("No ad unit id"));
            } else {
                listener.onAdLoaded(new InterstitialAd());
            }
        });
    }
}
