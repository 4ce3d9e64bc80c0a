package com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.utils;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads the ads: one shared interstitial, preloaded by the splash and shown by later screens, and
 * the banners of the screens that have one.
 */
public class AdManager {

    private static AdManager instance;
    private InterstitialAd interstitialAd;

    public AdManager() {
    }

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Makes the interstitial and starts loading it; once shown and closed, it loads the next one.
     */
    public void createAd(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The interstitial made by createAd, or null before it.
     */
    public InterstitialAd getAd() {
        return interstitialAd;
    }

    public void LoadBanner(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }
}
