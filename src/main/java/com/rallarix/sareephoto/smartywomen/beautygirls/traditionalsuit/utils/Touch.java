package com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Moves the touched view with one finger and scales and turns it with two, through the view's
 * own translation, scale and rotation, so that its matrix carries them. A tap that does not move
 * is handed on as a click.
 */
public class Touch implements View.OnTouchListener {

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private final int touchSlop;
    private int mode = NONE;
    private boolean moved;
    private float downX, downY;
    private float startTranslationX, startTranslationY;
    private float startDistance, startAngle, startScale, startRotation;

    public Touch(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The event comes in the view's own coordinates, which move, scale and turn with it; the
        // parent's coordinates stay put while the gesture runs.
        MotionEvent parentEvent = MotionEvent.obtain(event);
        parentEvent.transform(view.getMatrix());
        switch (parentEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = DRAG;
                moved = false;
                downX = parentEvent.getX();
                downY = parentEvent.getY();
                startTranslationX = view.getTranslationX();
                startTranslationY = view.getTranslationY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mode = ZOOM;
                moved = true;
                startDistance = getDistance(parentEvent);
                startAngle = getAngle(parentEvent);
                startScale = view.getScaleX();
                startRotation = view.getRotation();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    float dx = parentEvent.getX() - downX;
                    float dy = parentEvent.getY() - downY;
                    moved |= Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop;
                    view.setTranslationX(startTranslationX + dx);
                    view.setTranslationY(startTranslationY + dy);
                } else if (mode == ZOOM && startDistance > 0) {
                    float scale = startScale * getDistance(parentEvent) / startDistance;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    view.setRotation(startRotation + getAngle(parentEvent) - startAngle);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left behind does not drag, so the view does not jump to it.
                mode = NONE;
                break;
            case MotionEvent.ACTION_UP:
                if (mode == DRAG && !moved) {
                    view.performClick();
                }
                mode = NONE;
                break;
        }
        parentEvent.recycle();
        return true;
    }

    private float getDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private float getAngle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }
}
