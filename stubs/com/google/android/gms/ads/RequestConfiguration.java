package com.google.android.gms.ads;

import java.util.List;

/**
 * Stand-in for Google Mobile Ads (not served by any registry here; no ad network is reachable):
 * the request settings, which only a real ad server would act on.
 */
public class RequestConfiguration {

    public static class Builder {
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            // The ids are dropped; the SDK keeps them in the configuration.
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
