/*
 * Draws one bitmap through a Matrix and edits that matrix by touch. setImageResource decodes the
 * picture and clears centred, so the next onSizeChanged moves it to the middle. On each down,
 * getCorners maps the bitmap's corners through the matrix and the touch is tested against them:
 * the top-left control deletes, the bottom-right control starts a resize from a saved copy of the
 * matrix, and the picture itself starts a drag and calls onEdit (when not in edit mode) and onTop.
 * A down anywhere else returns false.
 */
package com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker on the editor: its picture, first centred, which a finger moves. In edit mode it has
 * a frame with a delete control on the top-left corner and a resize control on the bottom-right
 * one that scales and turns the picture about its centre. Touches outside the picture and its
 * controls are left to the views below.
 */
public class StickerView extends View {

    /**
     * setOperationListener has to be called before the sticker takes touches, because each of
     * these callbacks is made on the first down.
     */
    public interface OperationListener {
        void onDeleteClick();

        /**
         * The view only reports the touch here and does not change isInEdit itself; only setInEdit
         * does that.
         */
        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int RESIZE = 2;

    private Bitmap bitmap;
    /**
     * Maps bitmap pixels to view coordinates; drawing, the corner positions and the hit test all
     * go through it.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Each resize move starts again from this copy, so scale and angle come from the whole gesture
     * and are not stacked step by step.
     */
    private final Matrix startMatrix = new Matrix();
    /**
     * Stays false until the first size change after a new picture, so later size changes do not
     * undo a drag or resize.
     */
    private boolean centred;
    private boolean isInEdit;
    private OperationListener operationListener;
    /**
     * Both the drawn radius of the control circles and the touch distance that counts as hitting
     * one: 14 dp, for example 28 px at density 2.
     */
    private final float controlRadius;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint resizePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode = NONE;
    /**
     * Previous pointer position; each drag move translates by the difference from it and then
     * stores the new point.
     */
    private float lastX, lastY;
    private final PointF centre = new PointF();
    private float startDistance, startAngle;

    public StickerView(Context context) {
        super(context);
        controlRadius = 14 * getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        resizePaint.setColor(Color.BLUE);
    }

    public void setImageResource(int resId) {
        bitmap = BitmapFactory.decodeResource(getResources(), resId);
        // The matrix is not reset here. Clearing centred lets the next onSizeChanged place the new
        // picture in the middle.
        centred = false;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!centred) {
            // Uses the unscaled bitmap: a 100 by 60 picture in a 500 by 400 view is translated to
            // (200, 170). bitmap has to be set before the first layout.
            matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
            centred = true;
        }
    }

    /**
     * The picture's corners on the view, clockwise from the top-left one.
     */
    private float[] getCorners() {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        // The corners are stored as x, y pairs, so c[0], c[1] is the delete corner and c[4], c[5]
        // the resize corner.
        float[] corners = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(corners);
        return corners;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(bitmap, matrix, null);
        if (isInEdit) {
            float[] c = getCorners();
            for (int i = 0; i < 8; i += 2) {
                // Joins each corner to the next, wrapping with modulo 8, so the frame follows the
                // picture when it is turned.
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
            }
            canvas.drawCircle(c[0], c[1], controlRadius, deletePaint);
            canvas.drawCircle(c[4], c[5], controlRadius, resizePaint);
        }
    }

    private boolean isNear(float x, float y, float cx, float cy) {
        return Math.hypot(x - cx, y - cy) <= controlRadius;
    }

    private boolean isOnPicture(float x, float y) {
        Matrix inverse = new Matrix();
        // Maps the touch back into bitmap pixels, so the hit test stays exact on a scaled or
        // turned picture.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = getCorners();
                // Delete is tested first, so on a picture small enough for both circles to reach
                // the touch, the touch deletes rather than resizes.
                if (isInEdit && isNear(x, y, c[0], c[1])) {
                    operationListener.onDeleteClick();
                    return true;
                }
                if (isInEdit && isNear(x, y, c[4], c[5])) {
                    mode = RESIZE;
                    startMatrix.set(matrix);
                    // The midpoint of the top-left to bottom-right diagonal is the picture's
                    // centre under any scale, turn and shift.
                    centre.set((c[0] + c[4]) / 2, (c[1] + c[5]) / 2);
                    startDistance = (float) Math.hypot(x - centre.x, y - centre.y);
                    startAngle = getAngle(x, y);
                } else if (isOnPicture(x, y)) {
                    mode = DRAG;
                    lastX = x;
                    lastY = y;
                    if (!isInEdit) {
                        operationListener.onEdit(this);
                    }
                    operationListener.onTop(this);
                } else {
                    // Returning false on the down stops this view from getting the rest of the
                    // gesture, so the views below can take it.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // The shift is added after any scale or turn, so it works in view pixels:
                    // moving from (100, 100) to (110, 95) shifts the picture by (10, -5).
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                } else if (mode == RESIZE) {
                    // Starting 50 px from the centre and moving to 75 px gives a scale of 1.5.
                    // Scaling and turning about the same pivot give the same result in either
                    // order.
                    float scale = (float) Math.hypot(x - centre.x, y - centre.y) / startDistance;
                    matrix.set(startMatrix);
                    matrix.postScale(scale, scale, centre.x, centre.y);
                    matrix.postRotate(getAngle(x, y) - startAngle, centre.x, centre.y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        invalidate();
        return true;
    }

    private float getAngle(float x, float y) {
        // Only differences of this angle are used. A difference taken across the ±180 seam comes
        // out near 360 in size, which turns the matrix to the same place as the small turn it
        // stands for.
        return (float) Math.toDegrees(Math.atan2(y - centre.y, x - centre.x));
    }
}
