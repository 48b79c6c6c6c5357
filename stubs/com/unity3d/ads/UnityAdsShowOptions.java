package com.unity3d.ads;

/**
 * Stand-in for Unity Ads (not served by any registry here; no ad network is reachable):
 * the options of a show, none set.
 */
public class UnityAdsShowOptions {
}
