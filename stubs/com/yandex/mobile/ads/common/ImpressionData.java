package com.yandex.mobile.ads.common;

/**
 * Stand-in for Yandex Mobile Ads (not served by any registry here; no ad network is reachable):
 * what an impression reports.
 */
public interface ImpressionData {
}
