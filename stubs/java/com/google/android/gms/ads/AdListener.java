package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener. No ad loads, so nothing calls it.
 */
public abstract class AdListener {

    /**
     * Only onAdClosed exists here; the ad SDK's listener also has load, failure and open
     * callbacks.
     */
    public void onAdClosed() {
    }
}
