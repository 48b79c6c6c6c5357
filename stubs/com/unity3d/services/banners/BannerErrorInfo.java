package com.unity3d.services.banners;

/**
 * Stand-in for Unity Ads (not served by any registry here; no ad network is reachable):
 * why a banner did not load.
 */
public class BannerErrorInfo {
    public final String errorMessage;

    public BannerErrorInfo(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
