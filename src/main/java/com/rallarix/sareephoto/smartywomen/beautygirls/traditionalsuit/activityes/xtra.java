/*
 * Lists the .jpg files sitting directly in the "Women Photo Suit" folder on external storage and
 * shows them in a three-column grid through the xtraA adapter. The list is filled once in onCreate
 * before the adapter is built. About half the launches also show the preloaded interstitial.
 */
package com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.activityes;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.R;
import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.utils.AdManager;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class xtra extends Activity {

    RecyclerView mGridView;
    String file;
    ArrayList<File> inFiles = new ArrayList<File>();
    ArrayList<String> FileNameList = new ArrayList<String>();
    xtraA adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_picture);
        mGridView = findViewById(R.id.gridview);
        // When the folder does not exist or cannot be read, listFiles returns null and the grid
        // stays empty.
        file = Environment.getExternalStorageDirectory() + "/Women Photo Suit/";
        File fileForMedia = new File(file);
        getListFiles(fileForMedia);
        // nextInt(2) is 0 or 1, so the ad is attempted on about half of the launches.
        if (new Random().nextInt(2) == 1) {
            Load_Ads();
        }
        // The adapter receives this same list, so files it deletes also disappear from inFiles.
        adapter = new xtraA(this, inFiles);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mGridView.addItemDecoration(new GridDividerDecoration(getApplicationContext(), 5));
        mGridView.setLayoutManager(gridLayoutManager);
        mGridView.setAdapter(adapter);
    }

    public void Load_Ads() {
        try {
            InterstitialAd interstitialAd = AdManager.getInstance().getAd();
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Scans only the top level and skips subdirectories; the suffix test is case-sensitive, so
     * "a.JPG" or "a.jpeg" are left out. Results are appended to the fields, so calling it twice
     * would list each file twice.
     */
    private List<File> getListFiles(File parentDir) {

        File[] files = parentDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.isDirectory()) {
                    if (file.getName().endsWith(".jpg")) {
                        inFiles.add(file);
                        FileNameList.add(file.getName());
                    }
                }
            }
        }
        System.out.println("=====>>>>>" + inFiles.size() + "=====>" + FileNameList.size());
        return inFiles;
    }
}
