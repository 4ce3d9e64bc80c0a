/*
 * Shows a face image, moved by a Touch listener, over a suit picture, with buttons to cycle and
 * mirror the suit, a horizontal bottom menu and a banner ad. onCreate wires the views, then the
 * toolbar, then the menu. The current suit index and the face and suit bitmaps are public static
 * fields, so they outlive this activity instance and other classes can reach them. Tapping apply
 * captures both images through their view matrices into those static bitmaps, then opens
 * ErasImageActivity.
 */
package com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.activityes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.R;
import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.adapters.MenuItemClickLister;
import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.adapters.MenuListAdapter;
import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.utils.AdManager;
import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.utils.Constant;
import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.utils.Touch;
import com.google.android.gms.ads.AdView;

public class MainActivity extends AppCompatActivity implements MenuItemClickLister, View.OnClickListener {

    private static final boolean DEBUG = true;
    public Context mContext;
    RecyclerView recycler_main_menu;
    MenuListAdapter menuListAdapter;
    ImageView iv_suit, iv_face, iv_next, iv_previus, iv_flip_face, iv_flip_suit;
    /**
     * Index into Constant.maneSuiteList. Because it is static, a reopened activity shows the last
     * chosen suit. The wrap logic in onClick keeps it between 0 and size minus 1.
     */
    public static int frameNo = 0;
    LottieAnimationView lottieAnimationView;
    ImageView mainView;
    /**
     * Latest face and suit images. Init refreshes them from the views, and SaveImgOperation and
     * the flip buttons replace them.
     */
    public static Bitmap faceBitmap, suitBitmap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;

        Init();
        setTollbarData();
        setUpBottomMenu();
    }


    private void Init() {
        // Called before Constant.maneSuiteList is indexed below and in onClick.
        Constant.getManeSuitsList();

        lottieAnimationView = findViewById(R.id.lottieAnimationView);
        lottieAnimationView.setVisibility(View.GONE);

        iv_previus = findViewById(R.id.iv_previus);
        iv_next = findViewById(R.id.iv_next);

        iv_suit = findViewById(R.id.iv_suit);
        iv_flip_face = findViewById(R.id.iv_flip_face);
        iv_flip_suit = findViewById(R.id.iv_flip_suit);
        iv_face = findViewById(R.id.iv_face);
        iv_face.setOnTouchListener(new Touch(getApplicationContext()));
        // A face bitmap left from an earlier visit, or set through setFaceBitmap, replaces the
        // layout's image.
        if (faceBitmap != null) {
            iv_face.setImageBitmap(faceBitmap);
        }

        mainView = iv_face;
        // Clears any Y rotation so the face starts unmirrored.
        mainView.setRotationY(0f);

        iv_suit.setImageResource(Constant.maneSuiteList.get(frameNo));

        iv_previus.setOnClickListener(this);
        iv_next.setOnClickListener(this);
        iv_flip_face.setOnClickListener(this);
        iv_flip_suit.setOnClickListener(this);

        // Both views must hold BitmapDrawables at this point; see getImageToBitmap.
        suitBitmap = getImageToBitmap(iv_suit);
        faceBitmap = getImageToBitmap(iv_face);


        new AdManager().LoadBanner((AdView) findViewById(R.id.adView));
    }


    public void setTollbarData() {
        ImageView tv_applay = findViewById(R.id.tv_applay);
        TextView tv_tital = findViewById(R.id.tv_tital);
        ImageView iv_back;

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.finish();
            }
        });

        tv_tital.setText(getResources().getString(R.string.app_name));

        tv_applay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The animation stays visible until onPostExecute hides it.
                lottieAnimationView.setVisibility(View.VISIBLE);
                iv_face.setDrawingCacheEnabled(true);
                new SaveImgOperation().execute();
            }
        });
    }

    // Captures the transformed face and suit bitmaps, then opens the erase screen.
    private class SaveImgOperation
            extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread, so touch cannot change the views while they are read.
            // The view's own matrix already carries the touch-applied scale, rotation and
            // translation, so the captured face matches what is on screen.
            Matrix matrix = iv_face.getMatrix();
            Bitmap faceSource = getImageToBitmap(iv_face);
            faceBitmap = Bitmap.createBitmap(faceSource,0,0,faceSource.getWidth(),faceSource.getHeight(),matrix,true);

            iv_suit.setDrawingCacheEnabled(true);
            Matrix matrix_suit = iv_suit.getMatrix();
            Bitmap suitSource = getImageToBitmap(iv_suit);
            suitBitmap = Bitmap.createBitmap(suitSource,0,0,suitSource.getWidth(),suitSource.getHeight(),matrix_suit,true);
        }

        @Override
        protected String doInBackground(String... params) {
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            lottieAnimationView.setVisibility(View.GONE);
            startActivity(new Intent(getApplicationContext(), ErasImageActivity.class));
        }
    }


    /**
     * Lets other classes supply the face image ahead of creation, and Init shows it when it is
     * non-null.
     */
    public static void setFaceBitmap(Bitmap faceBitmap) {
        MainActivity.faceBitmap = faceBitmap;
    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.iv_next:
                // Wraps forward. With five suits, next from index 4 gives 5, which is greater than
                // 4, so the index resets to 0.
                frameNo++;
                if (frameNo > Constant.maneSuiteList.size() - 1) {
                    frameNo = 0;
                }
                iv_suit.setImageResource(Constant.maneSuiteList.get(frameNo));

                break;
            case R.id.iv_previus:
                // Wraps backward. Previous from 0 gives -1, so the index jumps to the last one,
                // which is 4 with five suits.
                frameNo--;
                if (frameNo < 0) {
                    frameNo = Constant.maneSuiteList.size() - 1;
                }
                iv_suit.setImageResource(Constant.maneSuiteList.get(frameNo));
                break;
            case R.id.iv_flip_face:
                iv_face.setDrawingCacheEnabled(true);
                Bitmap faceSource = getImageToBitmap(iv_face);
                // An x scale of -1 mirrors the pixels horizontally. The result replaces the view's
                // image, so a second tap restores the original orientation.
                Matrix faceFlip = new Matrix();
                faceFlip.postScale(-1f, 1f);
                faceBitmap = Bitmap.createBitmap(faceSource, 0, 0, faceSource.getWidth(), faceSource.getHeight(), faceFlip, true);
                iv_face.setImageBitmap(faceBitmap);
                break;
            case R.id.iv_flip_suit:
                iv_suit.setDrawingCacheEnabled(true);
                Bitmap suitSource = getImageToBitmap(iv_suit);
                Matrix suitFlip = iv_suit.getMatrix();
                suitFlip.postScale(-1f, 1f);
                suitBitmap = Bitmap.createBitmap(suitSource, 0, 0, suitSource.getWidth(), suitSource.getHeight(), suitFlip, true);
                iv_suit.setImageBitmap(suitBitmap);

                break;
            default:
                break;
        }
    }


    /**
     * Works only when the view's drawable is a BitmapDrawable. Another drawable type throws
     * ClassCastException, and an empty view throws NullPointerException. It returns the drawable's
     * own bitmap, not a copy.
     */
    private Bitmap getImageToBitmap(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        return ((BitmapDrawable) drawable).getBitmap();
    }


    public void setUpBottomMenu() {

        recycler_main_menu = findViewById(R.id.recycler_main_menu);
        // A fixed size lets RecyclerView skip re-measuring itself when the adapter contents
        // change.
        recycler_main_menu.setHasFixedSize(true);
        recycler_main_menu.setNestedScrollingEnabled(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recycler_main_menu.setLayoutManager(linearLayoutManager);

        menuListAdapter = new MenuListAdapter(getApplicationContext());
        menuListAdapter.setClickListener(this);
        recycler_main_menu.setAdapter(menuListAdapter);

        // Items are added after the adapter and click listener are attached, and
        // notifyDataSetChanged then draws them.
        menuListAdapter.addData(Constant.getMainBottomMenuList());
        menuListAdapter.notifyDataSetChanged();


    }


    @Override
    public void onMenuListClick(View view, int position) {
        // Menu taps only update the adapter's selected position; no other action follows here.
        menuListAdapter.setSelected(position);
    }
}
