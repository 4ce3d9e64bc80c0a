/*
 * Shows one category's pictures in a three-column grid and hands the tapped picture's index back
 * to the activity that started it. onCreate reads a title extra and an int type, which
 * getPictureList turns into a list of drawable ids from Constant. Each id is wrapped in a
 * MenuModel and given to a MenuListAdapter, which calls onMenuListClick with the adapter position.
 * That position goes back as the "position" extra with RESULT_OK. The back arrow finishes with no
 * result intent, so the caller gets RESULT_CANCELED.
 */
package com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.activityes;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.R;
import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.adapters.MenuItemClickLister;
import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.adapters.MenuListAdapter;
import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.model.MenuModel;
import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.utils.Constant;

import java.util.ArrayList;

/**
 * Picker of the editor: shows the pictures of the category in "StickerType" under the title in
 * "menuTital", and returns the tapped one's "position".
 */
public class BackgroundSelectActivity extends AppCompatActivity implements MenuItemClickLister {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background_select);
        ((TextView) findViewById(R.id.tv_tital)).setText(getIntent().getStringExtra("menuTital"));
        // The apply bar is hidden on this screen because a pick takes effect as soon as it is
        // tapped.
        findViewById(R.id.ll_apply).setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ArrayList<MenuModel> pictures = new ArrayList<>();
        // A missing StickerType extra reads as 0, which falls to the default branch and lists
        // backgrounds.
        for (int picture : getPictureList(getIntent().getIntExtra("StickerType", 0))) {
            // Only the icon is used: the empty name leaves each label blank, and false means no
            // row starts highlighted.
            pictures.add(new MenuModel(picture, "", false));
        }
        MenuListAdapter menuListAdapter = new MenuListAdapter(this);
        // The listener is set before the adapter is attached, since every row's tap goes straight
        // to it.
        menuListAdapter.setClickListener(this);
        menuListAdapter.addData(pictures);

        RecyclerView recycler_stickers = findViewById(R.id.recycler_stickers);
        recycler_stickers.setLayoutManager(new GridLayoutManager(this, 3));
        recycler_stickers.addItemDecoration(new GridDividerDecoration(this, 5));
        recycler_stickers.setAdapter(menuListAdapter);
    }

    /**
     * The same type-to-list mapping that EditingActivity reads the answer with.
     */
    private ArrayList<Integer> getPictureList(int stickerType) {
        // Types 1 to 11 pick a sticker category, and every other value, 0 included, gives the
        // background list. The returned position only has meaning as an index into the list for
        // the same type.
        switch (stickerType) {
            case 1:
                return Constant.getHairList();
            case 2:
                return Constant.getBindiList();
            case 3:
                return Constant.getEarringList();
            case 4:
                return Constant.getEyebrowList();
            case 5:
                return Constant.getTikaList();
            case 6:
                return Constant.getGlassList();
            case 7:
                return Constant.getNoseRingList();
            case 8:
                return Constant.getLipsList();
            case 9:
                return Constant.getLensList();
            case 10:
                return Constant.getJwelList();
            case 11:
                return Constant.getCrownList();
            default:
                return Constant.getBackgroundList();
        }
    }

    @Override
    public void onMenuListClick(View view, int position) {
        // The grid's data never changes after onCreate, so the adapter position equals the index
        // in the list that was built.
        Intent data = new Intent();
        data.putExtra("position", position);
        // setResult has to come before finish, or the caller would not receive this intent.
        setResult(RESULT_OK, data);
        finish();
    }
}
