package com.unity3d.ads;

/**
 * Stand-in for Unity Ads (not served by any registry here; no ad network is reachable):
 * the result of a load.
 */
public interface IUnityAdsLoadListener {
    void onUnityAdsAdLoaded(String placementId);

    void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message);
}
