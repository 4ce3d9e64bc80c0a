/*
 * Stand-in for the ads SDK (play-services-ads is not served here): only what the app calls.
 * A request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
