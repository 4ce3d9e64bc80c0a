/*
 * Drives the eraser screen under Robolectric with native graphics, feeding it bitmaps through
 * MainActivity's static face and suit fields and reading back its EraserView's matrix, mask, paint
 * and path lists. open must run before stroke or alpha, since both act on the activity it stores
 * in a. stroke turns face-pixel coordinates into view coordinates with the view's matrix and adds
 * cursorOffset to y, so a drag lands on the intended pixels. alpha then reads the mask's
 * transparency at a face pixel. One test walks panning, the offset slider, erase, undo, redo,
 * repair and apply; the other covers a missing face, the size slider and reset.
 */
package com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.activityes;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.R;
import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The eraser's strokes, undo, redo, repair, zoom, sliders, reset, apply and "No image",
 * from its own buttons.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ErasImageActivityTest {

    /**
     * The activity built by the latest open call; stroke and alpha act on it, and a second open in
     * a test replaces it.
     */
    private ErasImageActivity a;

    private ErasImageActivity.EraserView open(Bitmap face) {
        // Set before the activity is built so it sees this face and a 100x100 suit when it is
        // created.
        MainActivity.faceBitmap = face;
        MainActivity.suitBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        a = Robolectric.buildActivity(ErasImageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ErasImageActivity.class)).setup().get();
        // Runs whatever setup posted to the main looper, so that work has finished before the view
        // is returned and touched.
        ShadowLooper.idleMainLooper();
        return a.drawImg;
    }

    /** Picks the tool, then strokes over the face from (x0, y) to (x1, y), in face pixels. */
    private void stroke(int tool, float x0, float x1, float y) {
        a.findViewById(tool).performClick();
        ErasImageActivity.EraserView v = a.drawImg;
        // Face pixels are mapped into view coordinates by the view's own matrix, so strokes hit
        // the same face pixels whatever pan or scale is current.
        float[] p = {x0, y, x1, y};
        v.matrix.mapPoints(p);
        // cursorOffset is added to each touch's y, so the point worked on sits at the mapped row
        // rather than under the finger.
        TestSupport.touch(v, MotionEvent.ACTION_DOWN, p[0], p[1] + v.cursorOffset);
        TestSupport.touch(v, MotionEvent.ACTION_MOVE, p[2], p[3] + v.cursorOffset);
        // Draws the view once between move and up, so anything the view does in its draw pass runs
        // before the stroke is closed.
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
        TestSupport.touch(v, MotionEvent.ACTION_UP, p[2], p[3] + v.cursorOffset);
    }

    private int alpha(int x, int y) {
        // 0 means erased and 255 untouched, as the tests below expect.
        return Color.alpha(a.drawImg.maskBitmap.getPixel(x, y));
    }

    private static Bitmap red() {
        // A fully opaque red face: an erased pixel drops from alpha 255 to 0, and a repaired one
        // must come back as exactly Color.RED.
        Bitmap face = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.RED);
        return face;
    }

    @Test
    public void eraseUndoRedoRepairThenApplySavesAndOpensEditor() throws Exception {
        ErasImageActivity.EraserView v = open(red());
        // With no tool picked, a drag pans: moving from (10, 10) to (10, 70) shifts the matrix's y
        // translation by 70 - 10 = 60.
        assertFalse(v.isToggle());
        float[] before = new float[9], after = new float[9];
        v.matrix.getValues(before);
        TestSupport.touch(v, MotionEvent.ACTION_DOWN, 10, 10);
        TestSupport.touch(v, MotionEvent.ACTION_MOVE, 10, 70);
        v.matrix.getValues(after);
        assertEquals(60f, after[Matrix.MTRANS_Y] - before[Matrix.MTRANS_Y], 0.01f);
        ((SeekBar) a.findViewById(R.id.seek2)).setProgress(10);
        // The offset slider at 10 yields a 20 px cursorOffset, which stroke then adds to each
        // touch.
        assertEquals(20, v.cursorOffset);

        stroke(R.id.imgErase, 20, 80, 50);
        // Erasing row 50 from x 20 to 80 clears (35, 50), while (35, 80), 30 rows lower, stays
        // opaque, so the brush does not reach that far.
        assertEquals(0, alpha(35, 50));
        assertEquals(255, alpha(35, 80));
        a.findViewById(R.id.undo).performClick();
        assertEquals(255, alpha(35, 50));
        a.findViewById(R.id.redo).performClick();
        assertEquals(0, alpha(35, 50));
        // Repair over the same row brings back the face's own red, not just an opaque pixel.
        stroke(R.id.imgRepair, 20, 80, 50);
        assertEquals(Color.RED, v.maskBitmap.getPixel(35, 50));

        File saved = new File(Environment.getExternalStorageDirectory(), "Women Photo Suit/profile.jpg");
        // The old file and tempImagePath are cleared so the assertions below can pass only if this
        // apply writes them anew.
        saved.delete();
        Constant.tempImagePath = "";
        // the face shown at the tap is saved, even if the save runs later
        List<Runnable> later = new ArrayList<>();
        // The save task is queued in a list instead of running, so it runs only after the view has
        // been hidden below.
        ShadowPausedAsyncTask.overrideExecutor(later::add);
        a.findViewById(R.id.tv_applay).performClick();
        // Hiding the eraser view before the save runs proves the saved picture was captured at the
        // tap: the centre pixel must still be red.
        v.setVisibility(View.INVISIBLE);
        later.forEach(Runnable::run);
        // Each try idles the main looper for up to a second, until the editor screen has been
        // started.
        TestSupport.waitUntil(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return shadowOf(a).peekNextStartedActivity() != null;
        });
        assertEquals(EditingActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(saved.getAbsolutePath(), Constant.tempImagePath);
        View capture = a.findViewById(R.id.rl_capture);
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        // The saved JPEG has the capture layout's width, and its centre pixel comes from the red
        // face.
        assertEquals(capture.getWidth(), picture.getWidth());
        assertEquals(Color.RED, picture.getPixel(capture.getWidth() / 2, capture.getHeight() / 2));
    }

    @Test
    public void noFaceShowsNoImageSmallSizeKeepsBrushResetLeavesNothingToRedo() {
        // With no face, the view draws only "No image"; the expected picture draws that text in
        // the same colour, at size 50, at a quarter of the width and half the height, and sameAs
        // needs every pixel to match.
        ErasImageActivity.EraserView v = open(null);
        Bitmap shown = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        // Copied before the view draws, so the text is drawn on a blank bitmap.
        Bitmap text = shown.copy(Bitmap.Config.ARGB_8888, true);
        v.draw(new Canvas(shown));
        Paint plain = new Paint(Paint.ANTI_ALIAS_FLAG);
        plain.setColor(a.getResources().getColor(R.color.color_eraser1));
        plain.setTextSize(50);
        new Canvas(text).drawText("No image", v.getWidth() / 4, v.getHeight() / 2, plain);
        assertTrue(shown.sameAs(text));

        v = open(red());
        SeekBar size = a.findViewById(R.id.seek1);
        // Moving the size slider to 60 and then down to 20 leaves the stroke width at 60 and the
        // radius at half of it, 30.
        size.setProgress(60);
        size.setProgress(20);
        assertEquals(60f, v.brushPaint.getStrokeWidth(), 0f);
        assertEquals(30f, v.brushRadius, 0f);

        stroke(R.id.imgErase, 20, 80, 50);
        // After undo, the stroke waits in redoPaths; choosing reset alone keeps it there until the
        // dialog is confirmed.
        a.findViewById(R.id.undo).performClick();
        shadowOf(a).clickMenuItem(R.id.reset);
        assertEquals(1, a.redoPaths.size());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Once reset is confirmed, redo has nothing to restore: (35, 50) stays opaque and
        // erasePaths is empty.
        a.findViewById(R.id.redo).performClick();
        assertEquals(255, alpha(35, 50));
        assertTrue(a.erasePaths.isEmpty());
    }
}
