package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads (not served by any registry here; no ad network is reachable):
 * told when initialising is done.
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
