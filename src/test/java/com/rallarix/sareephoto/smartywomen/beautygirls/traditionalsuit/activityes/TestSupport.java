package com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.activityes;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;

/**
 * What the screen tests share: waiting for background work, and one-finger touches.
 */
class TestSupport {

    /**
     * Lets background tasks and the main looper run until the condition holds, for 10 s at most.
     */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        fail("condition not met in time");
    }

    /**
     * Sends one single-finger touch event at (x, y) in the view's own coordinates.
     */
    static boolean touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        boolean handled = view.dispatchTouchEvent(event);
        event.recycle();
        return handled;
    }
}
