package com.yandex.mobile.ads.common;

import android.content.Context;

import standin.AdPlaceholderView;

/**
 * Stand-in for Yandex Mobile Ads (not served by any registry here; no ad network is reachable):
 * initialising completes later on the main looper.
 */
public class MobileAds {
    public static void initialize(Context context, InitializationListener listener) {
        AdPlaceholderView.later(listener::onInitializationCompleted);
    }
}
