/*
 * Displays a splash screen for two seconds while starting the Mobile Ads SDK and asking the
 * AdManager singleton to create the interstitial. Later screens pick up that ad with getAd in
 * their Load_Ads. After the delay it opens OptionActivity and finishes. Leaving early removes the
 * pending runnable, so the option screen is not started.
 */
package com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.activityes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.R;
import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.utils.AdManager;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.util.ArrayList;

public class SplashActivity extends Activity {
    public static ArrayList<File> inFiles = new ArrayList<>();
    public static ArrayList<String> FileNameList = new ArrayList<>();
    public static ArrayList<String> FileSize = new ArrayList<>();
    AdManager adManager;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        adManager = AdManager.getInstance();
        // Uses the application context rather than this short-lived activity.
        adManager.createAd(getApplicationContext());


        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent i = new Intent(SplashActivity.this, OptionActivity.class);
                startActivity(i);
                // Finishing here keeps back from the option screen from returning to the splash.
                finish();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash early cancels the pending start of the option screen.
        handler.removeCallbacksAndMessages(null);
    }

}
