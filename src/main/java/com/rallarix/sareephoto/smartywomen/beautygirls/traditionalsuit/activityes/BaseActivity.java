package com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.activityes;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the share screen, an AppCompatActivity like the other screens.
 */
public class BaseActivity extends AppCompatActivity {
}
