/*
 * Stand-in for the ads SDK (play-services-ads is not served here): only what the app calls.
 * No ad network is reached.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Nothing to start: the stand-in has no ad network.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
