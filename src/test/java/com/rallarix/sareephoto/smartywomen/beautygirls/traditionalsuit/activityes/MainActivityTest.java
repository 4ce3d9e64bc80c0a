/*
 * Opens the suit screen on a 100x40 blue face whose top-left pixel is red, then checks suit
 * paging, flipping, a two-finger turn, apply and the menu. The static frameNo, faceBitmap and
 * suitBitmap pass state both ways between the test and the activity, so open sets them before
 * building. fingers builds raw multi-pointer MotionEvents and dispatches them to the face's
 * parent, so the turn gesture reaches the face the way a real touch would.
 */
package com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.activityes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The suit screen changes suits, flips and turns the face, and apply opens the eraser.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    private static MainActivity open(int frame) {
        MainActivity.frameNo = frame;
        MainActivity.faceBitmap = Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888);
        MainActivity.faceBitmap.eraseColor(Color.BLUE);
        // The single red pixel marks the orientation: after a flip it must sit at (99, 0).
        MainActivity.faceBitmap.setPixel(0, 0, Color.RED);
        MainActivity a = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    private static Bitmap shown(Activity a, int id) {
        // Casts to BitmapDrawable, so it suits only views showing a plain bitmap.
        return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
    }

    private static boolean showsSuit(Activity a, int suit) {
        // Compares pixel by pixel with the decoded drawable resource.
        return shown(a, R.id.iv_suit).sameAs(BitmapFactory.decodeResource(a.getResources(), suit));
    }

    /** Sends one event with a finger at each (x, y) pair, in the parent's coordinates. */
    private static void fingers(ViewGroup parent, int action, float... xy) {
        // Pointers get ids 0 to n-1 in argument order; a trailing odd value is dropped by the
        // integer division.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, n, ids, at, 0, 0, 1f, 1f, 0, 0, 0, 0);
        parent.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void nextWrapsFlipMirrorsTurnedFaceIsCapturedForEraser() throws Exception {
        // Next from frame 98 wraps to 0 and shows suit_1.
        MainActivity a = open(98);
        a.findViewById(R.id.iv_next).performClick();
        assertEquals(0, MainActivity.frameNo);
        assertTrue(showsSuit(a, R.drawable.suit_1));

        a.findViewById(R.id.iv_flip_face).performClick();
        assertEquals(Color.RED, MainActivity.faceBitmap.getPixel(99, 0));
        assertEquals(Color.BLUE, MainActivity.faceBitmap.getPixel(0, 0));
        assertTrue(shown(a, R.id.iv_face).sameAs(MainActivity.faceBitmap));

        // two fingers 60 px apart across the face's centre turn by 30 degrees
        ImageView face = a.findViewById(R.id.iv_face);
        ViewGroup parent = (ViewGroup) face.getParent();
        float x = face.getLeft() + face.getWidth() / 2f, y = face.getTop() + face.getHeight() / 2f;
        // Each finger stays 30 px from the centre: 30·cos 30° across and 15 = 30·sin 30° down, so
        // the line between them turns from 0° to 30°.
        float dx = 30 * (float) Math.cos(Math.PI / 6), dy = 15;
        // Shifting index 1 into the action bits makes POINTER_DOWN and POINTER_UP refer to the
        // second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        fingers(parent, MotionEvent.ACTION_DOWN, x + 30, y);
        fingers(parent, MotionEvent.ACTION_POINTER_DOWN | second, x + 30, y, x - 30, y);
        fingers(parent, MotionEvent.ACTION_MOVE, x + dx, y + dy, x - dx, y - dy);
        fingers(parent, MotionEvent.ACTION_POINTER_UP | second, x + dx, y + dy, x - dx, y - dy);
        fingers(parent, MotionEvent.ACTION_UP, x + dx, y + dy);
        assertEquals(30f, face.getRotation(), 0.1f);

        // Cleared so the check at the end can pass only if apply fills it anew from the shown
        // suit.
        MainActivity.suitBitmap = null;
        a.findViewById(R.id.tv_applay).performClick();
        View loading = a.findViewById(R.id.lottieAnimationView);
        // The loading view shows right after the tap and is gone once the eraser has been started.
        assertEquals(View.VISIBLE, loading.getVisibility());
        TestSupport.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(ErasImageActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, loading.getVisibility());
        // a 100x40 face turned once by 30 degrees is about 107x85
        assertEquals(107, MainActivity.faceBitmap.getWidth(), 1);
        assertEquals(85, MainActivity.faceBitmap.getHeight(), 1);
        assertTrue(MainActivity.suitBitmap.sameAs(shown(a, R.id.iv_suit)));
    }

    @Test
    public void previousWrapsMenuMarksTappedItemBackCloses() {
        MainActivity a = open(0);
        // Previous from frame 0 wraps to 98 and shows s19.
        a.findViewById(R.id.iv_previus).performClick();
        assertEquals(98, MainActivity.frameNo);
        assertTrue(showsSuit(a, R.drawable.s19));

        RecyclerView menu = a.findViewById(R.id.recycler_main_menu);
        menu.getChildAt(2).performClick();
        // After the third item is tapped and 100 ms have passed, only that item reports selected.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        for (int i = 0; i < menu.getChildCount(); i++) {
            assertEquals(i == 2, menu.getChildAt(i).isSelected());
        }

        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }
}
