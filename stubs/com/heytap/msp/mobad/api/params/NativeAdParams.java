/*
 * Stand-in for the phone maker's ad SDK (ad service), which can't be had here: it serves no real ads.
 */
package com.heytap.msp.mobad.api.params;

/** Load settings; the stand-in answers at once, within any fetch timeout. */
public class NativeAdParams {
    public static class Builder {
        public Builder setFetchTimeout(long fetchTimeout) {
            return this;
        }

        public NativeAdParams build() {
            return new NativeAdParams();
        }
    }
}
