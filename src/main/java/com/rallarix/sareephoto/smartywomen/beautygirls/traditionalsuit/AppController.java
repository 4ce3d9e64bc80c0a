package com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's Application. Keeps the rate-us answer in SharedPreferences, so it survives a restart.
 */
public class AppController extends Application {

    private static final String PREFS_NAME = "AppController";
    private static final String KEY_RATE = "rate";
    private static AppController instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    private static SharedPreferences getPreferences() {
        return instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 1 once the user has pressed Rate Us, 0 before.
     */
    public static int getrate() {
        return getPreferences().getInt(KEY_RATE, 0);
    }

    public static void putrate(int rate) {
        getPreferences().edit().putInt(KEY_RATE, rate).apply();
    }
}
