/*
 * Drives EditingActivity under Robolectric with native graphics, so drawing produces real pixels
 * for the checks to read. setUp writes a blank 40 by 40 PNG and sets Constant.tempImagePath to it
 * before building the editor. It then records the centre of the content layout and half the width
 * of glass picture 2, the sticker used in every test. Pickers are opened through the bottom menu
 * and answered with a position extra, touches go through drag, and showsControls reads a sticker's
 * edit mode from a pixel of its red delete circle.
 */
package com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.activityes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.R;
import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.utils.Constant;
import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.view.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The editor's cut-out, background, stickers and apply, and the pick and edit-mode rules.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditingActivityTest {

    private EditingActivity editor;
    private RelativeLayout root;
    /**
     * cx and cy are where a newly added sticker's picture is centred, and half serves as both its
     * horizontal and its vertical half-size.
     */
    private float cx, cy, half;

    @Before
    public void setUp() throws Exception {
        // The file is written and registered before buildActivity, because setup starts the editor
        // at once.
        File face = new File(Environment.getExternalStorageDirectory(), "profile.png");
        try (FileOutputStream out = new FileOutputStream(face)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Constant.tempImagePath = face.getPath();
        editor = Robolectric.buildActivity(EditingActivity.class).setup().get();
        root = editor.findViewById(R.id.mContentRootView);
        // Read after setup, once the layout has been measured.
        cx = root.getWidth() / 2f;
        cy = root.getHeight() / 2f;
        half = BitmapFactory.decodeResource(editor.getResources(), Constant.getGlassList().get(2)).getWidth() / 2f;
    }

    @Test
    public void editsStickersAndBackgroundThenSavesAndShares() throws Exception {
        ImageView face = editor.findViewById(R.id.iv_police_img);
        // With no sticker yet, a drag from the centre moves the face picture by the full 30 px on
        // x.
        drag(cx, cy, cx + 30, cy);
        assertEquals(30f, face.getTranslationX(), 0.01f);

        RecyclerView menu = editor.findViewById(R.id.recycler_bottom_menu);
        // Twelve entries in the bottom menu: item 0 opens the background list and item 6 the
        // glasses, the same numbers as the picker's types.
        assertEquals(12, menu.getAdapter().getItemCount());
        Intent picker = openPicker(6);
        assertEquals(BackgroundSelectActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(6, picker.getIntExtra("StickerType", -1));
        assertEquals("SunGlass", picker.getStringExtra("menuTital"));
        answer(picker, 2);
        // The answer adds a StickerView above the two base views, in edit mode with its delete
        // control at (cx - half, cy - half).
        assertEquals(3, root.getChildCount());
        StickerView sticker = (StickerView) root.getChildAt(2);
        assertTrue(showsControls(sticker, cx - half, cy - half));

        // The resize corner moves from (half, half) to (-1.5 half, 1.5 half) about the centre. Its
        // distance grows 1.5 times and its angle goes from 45 to 135 degrees, so the picture is
        // scaled by 1.5 and turned 90 degrees. That carries the delete corner to (1.5 half, -1.5
        // half).
        drag(cx + half, cy + half, cx - 1.5f * half, cy + 1.5f * half);
        // A tap on the old corner spot no longer deletes, because the control has moved with the
        // picture.
        drag(cx - half, cy - half, cx - half, cy - half);
        assertEquals(3, root.getChildCount());
        // A tap on the moved delete corner removes the sticker, leaving the two base views.
        drag(cx + 1.5f * half, cy - 1.5f * half, cx + 1.5f * half, cy - 1.5f * half);
        assertEquals(2, root.getChildCount());

        ImageView background = editor.findViewById(R.id.iv_background);
        answer(openPicker(0), 1);
        // Position 1 of the background list becomes that list's second drawable.
        assertEquals((int) Constant.getBackgroundList().get(1), shadowOf(background.getDrawable()).getCreatedFromResId());

        // the picture is the layout as it was at the tap, even if the save runs later
        Bitmap tapped = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(tapped));
        List<Runnable> later = new ArrayList<>();
        // Holds the AsyncTask work back so the background can be changed after the tap but before
        // the save runs.
        ShadowPausedAsyncTask.overrideExecutor(later::add);
        editor.findViewById(R.id.tv_applay).performClick();
        // This green background must not reach the file, which the comparison at pixel (1, 1) with
        // the earlier snapshot checks.
        background.setImageDrawable(new ColorDrawable(Color.GREEN));
        later.forEach(Runnable::run);
        // Waits until the finished save has started the share screen.
        TestSupport.waitUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The saved path arrives in the "prth" extra.
        File saved = new File(share.getStringExtra("prth"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Women Photo Suit"), saved.getParentFile());
        assertTrue(saved.getName().matches("Police_\\d+\\.jpg"));
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(root.getWidth(), picture.getWidth());
        assertEquals(tapped.getPixel(1, 1), picture.getPixel(1, 1));
        // After a successful save the editor finishes itself.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void failedSaveStaysInEditor() throws Exception {
        // A plain file with the folder's name takes the folder's place, so the save cannot write
        // there and fails.
        new File(Environment.getExternalStorageDirectory(), "Women Photo Suit").createNewFile();
        editor.findViewById(R.id.tv_applay).performClick();
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The picture could not be saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(editor.isFinishing());
        // The apply button is still enabled after the failure, so the user can try again.
        assertTrue(editor.findViewById(R.id.tv_applay).isEnabled());
    }

    @Test
    public void cancelledPickChangesNothingAndOneStickerIsInEdit() {
        ImageView background = editor.findViewById(R.id.iv_background);
        int shown = shadowOf(background.getDrawable()).getCreatedFromResId();
        // A cancelled answer with no intent must leave the background and the child count
        // unchanged.
        shadowOf(editor).receiveResult(openPicker(0), Activity.RESULT_CANCELED, null);
        assertEquals(shown, shadowOf(background.getDrawable()).getCreatedFromResId());
        assertEquals(2, root.getChildCount());

        answer(openPicker(6), 2);
        StickerView first = (StickerView) root.getChildAt(2);
        // Moves the first sticker 50 px left, so its delete corner is now at (cx - 50 - half, cy -
        // half).
        drag(cx, cy, cx - 50, cy);
        answer(openPicker(6), 2);
        StickerView second = (StickerView) root.getChildAt(3);
        // Adding a second sticker takes edit mode away from the first, so only the newest one
        // shows its controls.
        assertFalse(showsControls(first, cx - 50 - half, cy - half));
        assertTrue(showsControls(second, cx - half, cy - half));

        // A tap on the first sticker selects it, clears the second one's controls and raises the
        // first to the top child, index 3.
        drag(cx - 80, cy, cx - 80, cy);
        assertTrue(showsControls(first, cx - 50 - half, cy - half));
        assertFalse(showsControls(second, cx - half, cy - half));
        assertSame(first, root.getChildAt(3));

        // A tap at (5, 5), away from both pictures, clears edit mode and removes nothing.
        drag(5, 5, 5, 5);
        assertFalse(showsControls(first, cx - 50 - half, cy - half));
        assertEquals(4, root.getChildCount());
    }

    /** Taps the bottom menu's item and returns the picker intent it started. */
    private Intent openPicker(int item) {
        RecyclerView menu = editor.findViewById(R.id.recycler_bottom_menu);
        menu.scrollToPosition(item);
        // Scrolling and then idling the looper lets the layout run, so the item has a view holder
        // to click.
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder holder = menu.findViewHolderForAdapterPosition(item);
        // The row's label is checked against Constant.EditBottomMenuList before the tap.
        assertEquals(Constant.EditBottomMenuList.get(item).getMenuName(), ((TextView) holder.itemView.findViewById(R.id.tv_menu_name)).getText().toString());
        holder.itemView.performClick();
        return shadowOf(editor).getNextStartedActivity();
    }

    private void answer(Intent picker, int position) {
        // Answers the picker the way BackgroundSelectActivity does, then runs the main looper so
        // any work posted by the result is done.
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("position", position));
        ShadowLooper.idleMainLooper();
    }

    /** One finger down at (x, y) on the editor's layout, moved to (toX, toY) and lifted. */
    private void drag(float x, float y, float toX, float toY) {
        TestSupport.touch(root, MotionEvent.ACTION_DOWN, x, y);
        TestSupport.touch(root, MotionEvent.ACTION_MOVE, toX, toY);
        TestSupport.touch(root, MotionEvent.ACTION_UP, toX, toY);
    }

    /** Whether the sticker draws its red delete control at the picture corner (x, y). */
    private static boolean showsControls(StickerView sticker, float x, float y) {
        Bitmap shot = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
        sticker.draw(new Canvas(shot));
        // The delete circle is centred on the corner with a radius wider than 4 px, so the point 4
        // px up and to the left is inside the circle and outside the unturned picture; a red pixel
        // there means edit mode is on.
        return shot.getPixel((int) x - 4, (int) y - 4) == Color.RED;
    }
}
