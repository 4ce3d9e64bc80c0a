/*
 * Shows a photo loaded from Constant.tempImagePath over a background image, lets the user add
 * movable stickers, then renders the whole layout to a bitmap and hands its saved path to
 * ShareActivity. A bottom menu tap records stickerType and opens BackgroundSelectActivity for a
 * result with request code 120. onActivityResult uses the returned position either to swap the
 * background or to add a StickerView from the list that matches stickerType. mViews and
 * mCurrentView track the added stickers and the one sticker in edit mode. Edit mode is cleared
 * before saving, so the capture is taken with no sticker selected.
 */
package com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.activityes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.R;
import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.adapters.MenuItemClickLister;
import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.adapters.MenuListAdapter;
import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.utils.AdManager;
import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.utils.Constant;
import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.utils.Touch;
import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.view.StickerView;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class EditingActivity extends AppCompatActivity implements MenuItemClickLister {
    /**
     * Index returned by the picker; it looks up either a background or a sticker resource,
     * depending on stickerType.
     */
    public int background_position =0;
    ImageView tv_applay;
    Context context;
    RecyclerView recycler_bottom_menu;
    MenuListAdapter menuListAdapter;
    /**
     * Set in onMenuListClick before the picker opens and read back in onActivityResult to choose
     * which list the returned position indexes, so it must survive the round trip to
     * BackgroundSelectActivity.
     */
    public int stickerType=0;
    ImageView iv_police_img,iv_background;
    LottieAnimationView lottieAnimationView;
    RelativeLayout mContentRootView;
    Bitmap bitmap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        this.context = this;
        if (savedInstanceState != null) {
            this.stickerType = savedInstanceState.getInt("StickerType");
        }
        // mViews has no initializer where it is declared, so it is created here, before any
        // sticker can be added to it.
        this.mViews = new ArrayList<>();
        // The apply handler set up here uses lottieAnimationView, which Init assigns. That is fine
        // because the handler only runs on a tap, after both calls have finished.
        setTollbarData();
        Init();
    }

    private void Init() {
        lottieAnimationView = findViewById(R.id.lottieAnimationView);
        mContentRootView = findViewById(R.id.mContentRootView);
        iv_police_img = findViewById(R.id.iv_police_img);
        iv_background = findViewById(R.id.iv_background);
        // On the first call bitmap is still null, so this is skipped. Any earlier bitmap is
        // recycled before the reload replaces it.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        bitmap = new Constant().loadImageFromStorage(Constant.tempImagePath);
        iv_police_img.setImageBitmap(bitmap);
        iv_police_img.setOnTouchListener(new Touch(getApplicationContext()));
        setUpBottomMenu();
        // A tap on the empty layout takes the current sticker out of edit mode. Returning true
        // consumes the event, so the layout keeps receiving the rest of that gesture.
        mContentRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try {
                    if (mCurrentView != null) {
                        mCurrentView.setInEdit(false);
                    }
                }catch (Exception e){}
                return true;
            }
        });
        iv_police_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (mCurrentView != null) {
                        mCurrentView.setInEdit(false);
                    }
                }catch (Exception e){}
            }
        });
        AdManager adManager = new AdManager();
        AdView mAdView = findViewById(R.id.adView);
        adManager.LoadBanner(mAdView);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("StickerType", this.stickerType);
    }

    public void setTollbarData(){
        tv_applay = findViewById(R.id.tv_applay);
        TextView tv_titel = findViewById(R.id.tv_tital);
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_titel.setText("Editing");
        // Shows the loading animation, starts the background save and disables the button, so a
        // second tap cannot start a second save.
        tv_applay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lottieAnimationView.setVisibility(View.VISIBLE);
                new SaveImgOperation().execute();
                tv_applay.setEnabled(false);
            }
        });
    }

    public void setUpBottomMenu() {
        recycler_bottom_menu = findViewById(R.id.recycler_bottom_menu);
        recycler_bottom_menu.setHasFixedSize(true);
        recycler_bottom_menu.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false);
        recycler_bottom_menu.setLayoutManager(linearLayoutManager);
        menuListAdapter = new MenuListAdapter(getApplicationContext());
        menuListAdapter.setClickListener(this);
        recycler_bottom_menu.setAdapter(menuListAdapter);
        // The order of entries from Constant.getEditBottomMenuList fixes which position each menu
        // item reports to onMenuListClick.
        menuListAdapter.addData(Constant.getEditBottomMenuList());
        menuListAdapter.notifyDataSetChanged();
    }
    @Override
    public void onMenuListClick(View view, int position) {
        Intent intent = new Intent(getApplicationContext(), BackgroundSelectActivity.class);
        Bundle bundle = new Bundle();
        switch (position) {
            case 0:
                this.stickerType=0;
                bundle.putInt("StickerType", this.stickerType);
                bundle.putString("menuTital",Constant.EditBottomMenuList.get(position).getMenuName());
                break;
            case 1:
                this.stickerType=1;
                bundle.putInt("StickerType", this.stickerType);
                bundle.putString("menuTital",Constant.EditBottomMenuList.get(position).getMenuName());
                break;
            case 2:
                this.stickerType=2;
                bundle.putInt("StickerType", this.stickerType);
                bundle.putString("menuTital",Constant.EditBottomMenuList.get(position).getMenuName());
                break;
            case 3:
                this.stickerType=3;
                bundle.putInt("StickerType", this.stickerType);
                bundle.putString("menuTital",Constant.EditBottomMenuList.get(position).getMenuName());
                break;
            case 4:
                this.stickerType=4;
                bundle.putInt("StickerType", this.stickerType);
                bundle.putString("menuTital",Constant.EditBottomMenuList.get(position).getMenuName());
                break;
            case 5:
                this.stickerType=5;
                bundle.putInt("StickerType", this.stickerType);
                bundle.putString("menuTital",Constant.EditBottomMenuList.get(position).getMenuName());
                break;
            case 6:
                this.stickerType=6;
                bundle.putInt("StickerType", this.stickerType);
                bundle.putString("menuTital",Constant.EditBottomMenuList.get(position).getMenuName());
                break;
            case 7:
                this.stickerType=7;
                bundle.putInt("StickerType", this.stickerType);
                bundle.putString("menuTital",Constant.EditBottomMenuList.get(position).getMenuName());
                break;
            case 8:
                this.stickerType=8;
                bundle.putInt("StickerType", this.stickerType);
                bundle.putString("menuTital",Constant.EditBottomMenuList.get(position).getMenuName());
                break;
            case 9:
                this.stickerType=9;
                bundle.putInt("StickerType", this.stickerType);
                bundle.putString("menuTital",Constant.EditBottomMenuList.get(position).getMenuName());
                break;
            case 10:
                this.stickerType=10;
                bundle.putInt("StickerType", this.stickerType);
                bundle.putString("menuTital",Constant.EditBottomMenuList.get(position).getMenuName());
                break;

            case 11:
                this.stickerType=11;
                bundle.putInt("StickerType", this.stickerType);
                bundle.putString("menuTital",Constant.EditBottomMenuList.get(position).getMenuName());
                break;
            default:
                break;
        }
        intent.putExtras(bundle);
        // The request code 120 must match the check in onActivityResult, or the picked result is
        // ignored.
        startActivityForResult(intent, 120);
    }

    /**
     * Creates a sticker for a drawable id and wires delete, edit and bring-to-top callbacks. It
     * adds the sticker to the layout filling the parent, appends it to mViews, and makes it the
     * one in edit mode.
     */
    private void addStickerView(int id) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setImageResource(id);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Removes the sticker from both the list and the layout, so the two stay in step.
                mViews.remove(stickerView);
                mContentRootView.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // Hands edit mode to the tapped sticker and clears it on the previous one.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Moves the sticker to the end of mViews and of mContentRootView's children, so it
                // is drawn over the others and gets touches first; if it is already last, nothing
                // happens. For example, [A,B,C] with onTop(A) becomes [B,C,A].
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                StickerView stickerTemp = (StickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
                mContentRootView.bringChildToFront(stickerTemp);
            }
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mContentRootView.addView(stickerView, layoutParams);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    private StickerView mCurrentView;
    private ArrayList<View> mViews;
    /**
     * Keeps at most one sticker in edit mode: the previous one is cleared first, and that step is
     * skipped when no sticker has been added yet.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks, other request codes and results that carry no data.
        if (resultCode == RESULT_OK && requestCode == 120 && data != null) {
            this.background_position = data.getIntExtra("position", 0);
            // Type 0 changes the background. Types 1 to 11 each index their own Constant list with
            // the same position, so that position must lie within the chosen list. For example,
            // stickerType 6 with position 2 adds Constant.getGlassList().get(2).
            if (this.stickerType == 0) {
                iv_background.setImageResource(Constant.getBackgroundList().get(this.background_position));
            }else if(this.stickerType == 1){
                addStickerView(Constant.getHairList().get(this.background_position));
            }
             else if(this.stickerType ==2){
                addStickerView(Constant.getBindiList().get(this.background_position));
            }else if(this.stickerType ==3){
                addStickerView(Constant.getEarringList().get(this.background_position));
            }else if(this.stickerType==4){
                addStickerView(Constant.getEyebrowList().get(this.background_position));
            }else if(this.stickerType==5){
                addStickerView(Constant.getTikaList().get(this.background_position));
            }else if(this.stickerType==6){
                addStickerView(Constant.getGlassList().get(this.background_position));
            }else if(this.stickerType==7){
                addStickerView(Constant.getNoseRingList().get(this.background_position));
            }else if(this.stickerType==8){
                addStickerView(Constant.getLipsList().get(this.background_position));
            }else if(this.stickerType==9){
                addStickerView(Constant.getLensList().get(this.background_position));
            }else if(this.stickerType==10){
                addStickerView(Constant.getJwelList().get(this.background_position));
            }else if(this.stickerType==11){
                addStickerView(Constant.getCrownList().get(this.background_position));
            }
        }
    }
    /**
     * Captures the root layout through its drawing cache and writes it as a quality-100 JPEG into
     * a folder on external storage. It then asks the media scanner to index the file and opens
     * ShareActivity with the full path under "prth". Any exception is only printed.
     */
    private void savePhoto() {
        mContentRootView.setDrawingCacheEnabled(true);
        Bitmap bitmap = mContentRootView.getDrawingCache();
        try {
            File file = new File(Environment.getExternalStorageDirectory() + "/" + "Waterfall Photo Frame");
            if (!file.exists()) {
                file.mkdirs();
            }
            // The name is day, month and year, an underscore, then hour, minute and second, plus
            // "_pixel.jpg". Two saves within the same second therefore get the same name.
            String str = new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date()) + "_pixel.jpg";
            File file2 = new File(file.getAbsolutePath() + "/" + str);
            Log.e("path...", file2.getAbsolutePath() + "");
            FileOutputStream fos = new FileOutputStream(file2);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            MediaScannerConnection.scanFile(this, new String[]{file2.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String str, Uri uri) {

                }
            });
            mContentRootView.setDrawingCacheEnabled(false);
            Intent intent = new Intent(this, ShareActivity.class);
            intent.putExtra("prth", file.getAbsolutePath() + "/" + str);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onPreExecute runs on the UI thread, clears edit mode and captures the layout.
     * doInBackground stores the capture through Constant.saveToInternalStorageFinal. onPostExecute
     * hides the animation, opens ShareActivity with the stored path and closes this screen; a
     * failed save keeps the editor open.
     */
    private class SaveImgOperation extends AsyncTask<String, Void, String> {
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask runs onPostExecute only
         * after doInBackground returns. Null when the save failed.
         */
        String prth="";
        Bitmap capture;
        @Override
        protected void onPreExecute() {
            try {
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
            }catch (Exception e){}
            // The cache must be enabled for getDrawingCache to return a bitmap of the layout. It
            // is drawn here, on the UI thread, and copied, because turning the cache off again
            // recycles it.
            mContentRootView.setDrawingCacheEnabled(true);
            capture = mContentRootView.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
            mContentRootView.setDrawingCacheEnabled(false);
        }
        @Override
        protected String doInBackground(String... arg0) {
            prth = new Constant().saveToInternalStorageFinal(getApplicationContext(), capture);
            return "Executed";
        }
        @Override
        protected void onPostExecute(String result) {
            lottieAnimationView.setVisibility(View.GONE);
            if (prth == null) {
                tv_applay.setEnabled(true);
                Toast.makeText(getApplicationContext(), "The picture could not be saved", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(getApplicationContext(), ShareActivity.class);
            intent.putExtra("prth",prth);
            startActivity(intent);
            // Finishing here means that pressing back in ShareActivity does not return to this
            // editor.
            finish();
        }
    }
}
