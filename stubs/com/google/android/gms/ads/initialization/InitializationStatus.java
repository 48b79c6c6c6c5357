package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads (not served by any registry here; no ad network is reachable):
 * the state handed to the initialisation listener.
 */
public interface InitializationStatus {
}
