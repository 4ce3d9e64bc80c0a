/*
 * Stand-in for the ads SDK (play-services-ads is not served here): only what the app calls.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
