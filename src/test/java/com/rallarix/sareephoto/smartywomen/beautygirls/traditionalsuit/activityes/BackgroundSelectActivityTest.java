/*
 * Opens the picker with type 6 and the title "SunGlass". It checks the title and that the grid
 * holds one row for each entry of Constant.getGlassList, with the third row showing that list's
 * third drawable. Tapping that row must finish the picker with RESULT_OK and position 2. A second
 * picker closed with the back arrow must finish with RESULT_CANCELED and no intent.
 */
package com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.activityes;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.R;
import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The editor's picker shows the category's pictures and returns the tapped one, or nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundSelectActivityTest {

    @Test
    public void showsCategoryAndReturnsTappedPosition() {
        Intent intent = new Intent().putExtra("StickerType", 6).putExtra("menuTital", "SunGlass");
        // setup takes the activity through to resumed and visible, so the grid is laid out and row
        // 2 has a view holder to click.
        Activity picker = Robolectric.buildActivity(BackgroundSelectActivity.class, intent).setup().get();
        assertEquals("SunGlass", ((TextView) picker.findViewById(R.id.tv_tital)).getText().toString());
        RecyclerView grid = picker.findViewById(R.id.recycler_stickers);
        assertEquals(Constant.getGlassList().size(), grid.getAdapter().getItemCount());
        RecyclerView.ViewHolder third = grid.findViewHolderForAdapterPosition(2);
        ImageView icon = third.itemView.findViewById(R.id.iv_menu_icon);
        // getCreatedFromResId names the drawable the icon was made from, which ties row 2 to list
        // index 2.
        assertEquals((int) Constant.getGlassList().get(2), shadowOf(icon.getDrawable()).getCreatedFromResId());
        third.itemView.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // A default of -1 makes a missing extra fail the check instead of passing as 0.
        assertEquals(2, shadowOf(picker).getResultIntent().getIntExtra("position", -1));

        // A second picker is built from the same intent, because the first one has already
        // finished.
        Activity cancelled = Robolectric.buildActivity(BackgroundSelectActivity.class, intent).setup().get();
        cancelled.findViewById(R.id.iv_back).performClick();
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertNull(shadowOf(cancelled).getResultIntent());
    }
}
