package com.my.target.ads;

import android.content.Context;

import standin.AdPlaceholderView;

/**
 * Stand-in for myTarget (not served by any registry here; no ad network is reachable):
 * a load finds no ad for slot 0 and otherwise succeeds; show reports that the ad was displayed and
 * then dismissed.
 */
public class InterstitialAd {
    private final int slotId;
    private InterstitialAdListener listener;

    public InterstitialAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdPlaceholderView.later(() -> {
            if (slotId == 0) {
                listener.onNoAd("No slot id", this);
            } else {
                listener.onLoad(this);
            }
        });
    }

    public void show() {
        // Nothing is drawn; the SDK opens a full-screen ad.
        AdPlaceholderView.later(() -> {
            listener.onDisplay(this);
            listener.onDismiss(this);
        });
    }

    public interface InterstitialAdListener {
        void onLoad(InterstitialAd ad);

        void onDismiss(InterstitialAd ad);

        void onDisplay(InterstitialAd ad);

        void onClick(InterstitialAd ad);

        void onNoAd(String reason, InterstitialAd ad);

        void onVideoCompleted(InterstitialAd ad);
    }
}
