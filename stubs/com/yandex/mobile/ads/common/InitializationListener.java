package com.yandex.mobile.ads.common;

/**
 * Stand-in for Yandex Mobile Ads (not served by any registry here; no ad network is reachable):
 * told when initialising is done.
 */
public interface InitializationListener {
    void onInitializationCompleted();
}
