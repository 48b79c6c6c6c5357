package com.google.android.gms.ads;

import android.content.Context;

import standin.AdPlaceholderView;

/**
 * Stand-in for Google Mobile Ads (not served by any registry here; no ad network is reachable):
 * a banner that fails to load without an ad unit id and otherwise shows a light blue placeholder.
 */
public class AdView extends AdPlaceholderView {
    private String adUnitId = "";
    private AdListener adListener = new AdListener() {
    };

    public AdView(Context context) {
        super(context, 0xFFB3E5FC);
    }

    public void setAdSize(AdSize adSize) {
        setHeightDp(adSize.getHeight());
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        AdListener listener = adListener;
        load(!adUnitId.isEmpty(), () -> {
            listener.onAdLoaded();
            listener.onAdImpression();
        }, () -> listener.onAdFailedToLoad(new LoadAdError("No ad unit id")));
    }
}
