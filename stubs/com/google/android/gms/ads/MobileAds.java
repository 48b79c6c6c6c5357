package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import standin.AdPlaceholderView;

/**
 * Stand-in for Google Mobile Ads (not served by any registry here; no ad network is reachable):
 * initialising completes later on the main looper.
 */
public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        AdPlaceholderView.later(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }

    /**
     * Test devices matter only to a real ad server.
     */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
