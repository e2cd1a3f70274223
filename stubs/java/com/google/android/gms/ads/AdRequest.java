package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request, which no registry here serves. It carries nothing,
 * since no ad is ever fetched.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        /**
         * The device id is dropped, unlike the ad SDK, whose builder records it so that device
         * gets test ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
