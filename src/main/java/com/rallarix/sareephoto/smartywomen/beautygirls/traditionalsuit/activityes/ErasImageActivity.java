/*
 * Lets the user erase or restore parts of a face bitmap taken from MainActivity, then saves the
 * composed layout and opens EditingActivity. The activity wires tool buttons and two seek bars to
 * an inner EraserView. That view shows a mask copy of the bitmap through a view matrix and, in
 * draw mode, strokes paths into the mask through the inverse matrix. Each finished stroke is
 * pushed onto erasePaths, which the view replays onto a fresh copy of the source for undo, redo
 * and reset; redoPaths holds undone strokes until the next stroke starts. In zoom mode, touches
 * pan, pinch-scale and rotate the view matrix instead, and apply switches to that mode before
 * capturing rl_capture on a background task.
 */
package com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.activityes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.R;
import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.model.MyBean;
import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.utils.AdManager;
import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.utils.Constant;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Iterator;

public class ErasImageActivity extends AppCompatActivity {
    /**
     * Holds the most recently created instance, assigned in onCreate and cleared in onDestroy, so
     * other code can reach this screen statically.
     */
    public static Activity activity;
    private Bitmap bmp;
    private Bitmap bmpSuit;
    EraserView drawImg;
    /**
     * Finished strokes in the order drawn; EraserView appends to it and replays it to rebuild the
     * mask, so its order decides which stroke wins where erase and repair overlap.
     */
    ArrayList<MyBean> erasePaths = new ArrayList<>();
    private ImageView image_erase;
    private ImageView image_redo;
    private ImageView image_repair;
    private ImageView image_undo;
    private ImageView image_zoom;
    private LinearLayout imgErase;
    private LinearLayout imgRedo;
    private LinearLayout imgRepair;
    private LinearLayout imgUndo;
    private LinearLayout imgZoom;
    ImageView iv_suit;
    LottieAnimationView lottieAnimationView;
    RelativeLayout ln1;
    RelativeLayout rl_capture;
    private SeekBar seek1;
    private SeekBar seek2;
    /**
     * Strokes removed by undo, newest last; redo pops from its end, and any new touch-down in draw
     * mode or a new bitmap empties it.
     */
    ArrayList<MyBean> redoPaths = new ArrayList<>();
    private TextView txt_erase;
    private TextView txt_redo;
    private TextView txt_repair;
    private TextView txt_undo;
    private TextView txt_zoom;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eraser);
        Load_Ads();
        activity = this;
        // init must run before click, since click attaches listeners to the views and to the
        // EraserView that init looks up and creates.
        init();
        click();
        setTollbarData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activity == this) {
            activity = null;
        }
    }

    public void setTollbarData() {
        ImageView tv_apply = findViewById(R.id.tv_applay);
        TextView textView = findViewById(R.id.tv_tital);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ErasImageActivity.this.finish();
            }
        });

        textView.setText("Eraser");

        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to zoom mode turns toggle off, so onDraw skips the cursor, thumb and
                // finger dot and they do not end up in the captured drawing cache.
                ErasImageActivity.this.drawImg.zoom();
                ErasImageActivity.this.lottieAnimationView.setVisibility(View.VISIBLE);
                // The drawing cache has to be enabled before the task runs, because onPreExecute
                // reads rl_capture.getDrawingCache().
                ErasImageActivity.this.rl_capture.setDrawingCacheEnabled(true);
                new SaveImgOperation().execute();
            }
        });
    }

    private void click() {
        this.imgErase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tool button first resets all five icons and labels to the idle color and
                // then highlights itself, so exactly one tool appears selected.
                ErasImageActivity.this.setColor();
                ErasImageActivity.this.image_erase.setColorFilter(ContextCompat.getColor(ErasImageActivity.this.getApplicationContext(), R.color.color_amber));
                ErasImageActivity.this.txt_erase.setTextColor(ContextCompat.getColor(ErasImageActivity.this.getApplicationContext(), R.color.color_amber));
                ErasImageActivity.this.drawImg.eraser();
                // Re-inverting is needed because panning or scaling in zoom mode changes matrix,
                // and strokes reach bitmap space through inverseMatrix; it runs only when the view
                // is in draw mode and has a mask.
                if (ErasImageActivity.this.drawImg.isToggle() && ErasImageActivity.this.drawImg.maskBitmap != null) {
                    ErasImageActivity.this.drawImg.matrix.invert(ErasImageActivity.this.drawImg.inverseMatrix);
                }
            }
        });
        this.imgUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ErasImageActivity.this.setColor();
                ErasImageActivity.this.image_undo.setColorFilter(ContextCompat.getColor(ErasImageActivity.this.getApplicationContext(), R.color.color_amber));
                ErasImageActivity.this.txt_undo.setTextColor(ContextCompat.getColor(ErasImageActivity.this.getApplicationContext(), R.color.color_amber));
                ErasImageActivity.this.drawImg.undo();
                if (ErasImageActivity.this.drawImg.isToggle() && ErasImageActivity.this.drawImg.maskBitmap != null) {
                    ErasImageActivity.this.drawImg.matrix.invert(ErasImageActivity.this.drawImg.inverseMatrix);
                }
            }
        });
        this.imgRedo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ErasImageActivity.this.setColor();
                ErasImageActivity.this.image_redo.setColorFilter(ContextCompat.getColor(ErasImageActivity.this.getApplicationContext(), R.color.color_amber));
                ErasImageActivity.this.txt_redo.setTextColor(ContextCompat.getColor(ErasImageActivity.this.getApplicationContext(), R.color.color_amber));
                ErasImageActivity.this.drawImg.redo();
                if (ErasImageActivity.this.drawImg.isToggle() && ErasImageActivity.this.drawImg.maskBitmap != null) {
                    ErasImageActivity.this.drawImg.matrix.invert(ErasImageActivity.this.drawImg.inverseMatrix);
                }
            }
        });
        this.imgRepair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ErasImageActivity.this.setColor();
                ErasImageActivity.this.image_repair.setColorFilter(ContextCompat.getColor(ErasImageActivity.this.getApplicationContext(), R.color.color_amber));
                ErasImageActivity.this.txt_repair.setTextColor(ContextCompat.getColor(ErasImageActivity.this.getApplicationContext(), R.color.color_amber));
                ErasImageActivity.this.drawImg.repair();
                if (ErasImageActivity.this.drawImg.isToggle() && ErasImageActivity.this.drawImg.maskBitmap != null) {
                    ErasImageActivity.this.drawImg.matrix.invert(ErasImageActivity.this.drawImg.inverseMatrix);
                }
            }
        });
        this.imgZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ErasImageActivity.this.setColor();
                ErasImageActivity.this.image_zoom.setColorFilter(ContextCompat.getColor(ErasImageActivity.this.getApplicationContext(), R.color.color_amber));
                ErasImageActivity.this.txt_zoom.setTextColor(ContextCompat.getColor(ErasImageActivity.this.getApplicationContext(), R.color.color_amber));
                // zoom sets toggle to false, so the following check never passes for this button
                // and inverseMatrix is left as it was.
                ErasImageActivity.this.drawImg.zoom();
                if (ErasImageActivity.this.drawImg.isToggle() && ErasImageActivity.this.drawImg.maskBitmap != null) {
                    ErasImageActivity.this.drawImg.matrix.invert(ErasImageActivity.this.drawImg.inverseMatrix);
                }
            }
        });
        this.seek1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress of 25 or below is ignored, so the brush keeps its last width; progress
                // 40 gives a stroke width of 40 and a radius of 20, and that radius also sizes the
                // cursor drawn in onDraw.
                if (progress > 25) {
                    ErasImageActivity.this.drawImg.brushPaint.setStrokeWidth(progress);
                    ErasImageActivity.this.drawImg.brushRadius = progress / 2.0f;
                }
                ErasImageActivity.this.drawImg.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.seek2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The cursor is drawn, and strokes are laid, this many pixels above the finger;
                // progress 70 gives 140, the same as the view's starting offset.
                ErasImageActivity.this.drawImg.cursorOffset = progress * 2;
                ErasImageActivity.this.drawImg.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void init() {
        // Both bitmaps are read from static fields on MainActivity; a null bmp leaves maskBitmap
        // null, and onDraw then shows the "No image" text.
        this.bmp = MainActivity.faceBitmap;
        this.bmpSuit = MainActivity.suitBitmap;
        this.lottieAnimationView = findViewById(R.id.lottieAnimationView);
        this.rl_capture = findViewById(R.id.rl_capture);
        this.imgErase = findViewById(R.id.imgErase);
        this.imgRedo = findViewById(R.id.redo);
        this.imgUndo = findViewById(R.id.undo);
        this.imgRepair = findViewById(R.id.imgRepair);
        this.imgZoom = findViewById(R.id.imgZoom);
        this.iv_suit = findViewById(R.id.iv_suit);
        this.image_erase = findViewById(R.id.image_erase);
        this.image_redo = findViewById(R.id.image_redo);
        this.image_undo = findViewById(R.id.image_undo);
        this.image_repair = findViewById(R.id.image_repair);
        this.image_zoom = findViewById(R.id.image_zoom);
        this.txt_erase = findViewById(R.id.txt_erase);
        this.txt_redo = findViewById(R.id.txt_redo);
        this.txt_undo = findViewById(R.id.txt_undo);
        this.txt_repair = findViewById(R.id.txt_repair);
        this.txt_zoom = findViewById(R.id.txt_zoom);
        this.seek1 = findViewById(R.id.seek1);
        this.seek2 = findViewById(R.id.seek2);
        // These calls run before click attaches the listeners, so they only position the sliders
        // and do not touch the brush or offset; the view keeps its own defaults of radius 25 and
        // offset 140.
        this.seek1.setProgress(25);
        this.seek2.setProgress(70);
        this.ln1 = findViewById(R.id.ln1);
        try {
            // The view gets this activity so it can reach the shared stroke lists.
            this.drawImg = new EraserView(this, getApplicationContext(), this.bmp);
            this.ln1.addView(this.drawImg);
            setColor();
            this.image_zoom.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.color_amber));
            this.txt_zoom.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_amber));
            // The screen opens in zoom mode with the zoom tool highlighted, so the first touches
            // pan rather than erase.
            this.drawImg.zoom();
            // The view has not been laid out yet, so its size fields are still 0 here;
            // onSizeChanged calls setBitmap again with the real size, which recomputes the scale
            // and clears both stroke lists.
            this.drawImg.setBitmap(this.bmp);
            this.iv_suit.setImageBitmap(this.bmpSuit);
        } catch (Exception e) {
        }
    }

    /**
     * Puts every tool icon and label into the idle color; callers then recolor the chosen tool.
     */
    public void setColor() {
        Log.d("TAG", "setColor: " + this.image_erase);
        this.image_erase.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.color_amber2));
        this.image_zoom.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.color_amber2));
        this.image_repair.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.color_amber2));
        this.image_redo.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.color_amber2));
        this.image_undo.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.color_amber2));
        this.txt_erase.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_amber2));
        this.txt_undo.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_amber2));
        this.txt_redo.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_amber2));
        this.txt_zoom.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_amber2));
        this.txt_repair.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_amber2));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.eraser_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu offers the same apply sequence as the toolbar button, plus a reset that asks
        // for confirmation before discarding all strokes.
        switch (item.getItemId()) {
            case R.id.reset:
                this.drawImg.reset();
                break;
            case R.id.apply:
                this.drawImg.zoom();
                this.rl_capture.setDrawingCacheEnabled(true);
                this.lottieAnimationView.setVisibility(View.VISIBLE);
                new SaveImgOperation().execute();
                break;
        }
        return true;
    }

    /**
     * Shows the shared interstitial only when one exists and has finished loading; any exception
     * is swallowed so an ad failure never stops the screen from opening.
     */
    public void Load_Ads() {
        try {
            InterstitialAd mInterstitialAd = AdManager.getInstance().getAd();
            if (mInterstitialAd != null) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Draws the working copy of the bitmap and handles touch in one of two modes chosen by toggle:
     * true lays brush strokes into the mask, false pans, scales and rotates the view matrix.
     */
    public class EraserView extends View {
        final ErasImageActivity eraserActivity;
        public Context context;
        /**
         * Places the eraser thumb image around the cursor; it is rebuilt on every draw.
         */
        private Matrix thumbMatrix;
        private int width;
        private int height;
        private float x;
        private float y;
        float touchX;
        float touchY;
        /**
         * Anchor of a one-finger pan in zoom mode, taken on touch-down.
         */
        PointF startPoint;
        /**
         * Midpoint of the two fingers when a pinch starts, used as the scale pivot.
         */
        PointF pinchMidPoint;
        /**
         * Maps bitmap pixels to view pixels; onDraw draws the mask through it.
         */
        public Matrix matrix;
        /**
         * Copy of matrix taken when a gesture starts, so each move rebuilds the transform from
         * that snapshot plus the total finger movement instead of piling up small changes.
         */
        public Matrix startMatrix;
        float startAngle;
        float currentAngle;
        /**
         * 1 while panning with one finger, 2 after a pinch starts with the fingers more than 10
         * pixels apart.
         */
        int touchMode;
        float startDistance;
        float[] touchCoords;
        private Shader shader;
        /**
         * Working copy of the source that strokes are drawn into; null until setBitmap succeeds,
         * and onDraw treats null as no image.
         */
        public Bitmap maskBitmap;
        private Bitmap sourceBitmap;
        Canvas maskCanvas;
        /**
         * Maps view coordinates back to bitmap coordinates, so a path traced on screen lands on
         * the matching bitmap pixels at any zoom.
         */
        Matrix inverseMatrix;
        int cursorOffset;
        /**
         * Brush used on the mask: it clears pixels in erase mode and paints source pixels back
         * through a shader in repair mode.
         */
        Paint brushPaint;
        /**
         * Fill used for the cursor circles drawn on screen.
         */
        Paint cursorPaint;
        /**
         * true while drawing strokes, false while moving the image.
         */
        boolean toggle;
        private Bitmap bitmap;
        float cursorX;
        float cursorY;
        float cursorScale;
        private Bitmap thumbBitmap;
        Path mPath;
        float brushRadius;

        public boolean isToggle() {
            return this.toggle;
        }

        public EraserView(ErasImageActivity eraserActivity, Context c, Bitmap bitmap) {
            super(c);
            this.eraserActivity = eraserActivity;
            this.toggle = true;
            this.context = c;
            this.matrix = new Matrix();
            this.startMatrix = new Matrix();
            this.touchMode = 0;
            this.startPoint = new PointF();
            this.pinchMidPoint = new PointF();
            this.startDistance = 1.0f;
            this.touchCoords = null;
            this.startAngle = 0.0f;
            this.currentAngle = 0.0f;
            this.cursorOffset = 140;
            this.brushRadius = 25.0f;
            this.bitmap = bitmap;
            this.cursorScale = 0.0f;
            this.touchX = 50.0f;
            this.touchY = 100.0f;
            // The CLEAR transfer mode makes every stroke remove mask pixels until repair swaps it
            // out.
            this.brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.brushPaint.setStyle(Paint.Style.STROKE);
            this.brushPaint.setColor(ContextCompat.getColor(ErasImageActivity.this.getApplicationContext(), R.color.color_eraser1));
            this.brushPaint.setDither(true);
            this.brushPaint.setStrokeJoin(Paint.Join.ROUND);
            this.brushPaint.setStrokeWidth(this.brushRadius * 2.0f);
            this.brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            this.cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.cursorPaint.setStyle(Paint.Style.FILL);
            this.cursorPaint.setStrokeWidth(5.0f);
            this.cursorPaint.setColor(ContextCompat.getColor(ErasImageActivity.this.getApplicationContext(), R.color.color_eraser1));
            this.mPath = new Path();
            // The thumb image is scaled in onDraw so its width always equals the brush diameter.
            this.thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.eraser_thumb);
            this.thumbMatrix = new Matrix();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            this.width = w;
            this.height = h;
            // Rebuilding here is what gives the mask its real scale, since the width and height
            // are 0 before the first layout.
            setBitmap(this.bitmap);
        }

        private void setBitmap(Bitmap bitmap) {
            try {
                this.sourceBitmap = bitmap;
                this.maskBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                // The larger of the two ratios is kept, in scaleY, so the image fills the view on
                // both axes and may overflow one; a 1080 by 1500 view and a 540 by 1000 bitmap
                // give 2.0 and 1.5, so the scale is 2.0.
                float scaleX = (float) this.width / bitmap.getWidth();
                float scaleY = (float) this.height / bitmap.getHeight();
                if (scaleX > scaleY) {
                    scaleY = scaleX;
                }
                this.matrix.setScale(scaleY, scaleY);
                this.maskCanvas = new Canvas(this.maskBitmap);
                this.inverseMatrix = new Matrix();
                this.matrix.invert(this.inverseMatrix);
                // The mask starts as an exact copy of the source; strokes then clear or restore
                // its pixels.
                this.maskCanvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
                this.shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                this.shader.setLocalMatrix(new Matrix(this.matrix));
            } catch (Exception e) {
            }
            // Stored strokes belong to the previous mask, so both lists are emptied even when
            // building the mask failed.
            this.eraserActivity.erasePaths.clear();
            this.eraserActivity.redoPaths.clear();
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (this.maskBitmap != null) {
                // Only the mask is shown, never the source, so erased pixels appear transparent
                // over whatever lies beneath this view.
                canvas.drawBitmap(this.maskBitmap, this.matrix, null);
                if (this.toggle) {
                    // The brush point sits cursorOffset pixels above the finger so the finger does
                    // not hide it.
                    this.cursorX = this.touchX;
                    this.cursorY = this.touchY - this.cursorOffset;
                    // Scales the thumb so its width matches the brush diameter; with radius 25 and
                    // a 100-pixel-wide thumb the scale is 0.5, and the translate then centres it
                    // on the cursor.
                    this.cursorScale = (this.brushRadius * 2.0f) / this.thumbBitmap.getWidth();
                    this.thumbMatrix.setScale(this.cursorScale, this.cursorScale);
                    this.thumbMatrix.postTranslate(this.cursorX - this.brushRadius, this.cursorY - this.brushRadius);
                    canvas.drawCircle(this.cursorX, this.cursorY, this.brushRadius, this.cursorPaint);
                    canvas.drawBitmap(this.thumbBitmap, this.thumbMatrix, null);
                    // A small dot marks the real finger position, with a radius of one fortieth of
                    // the view width.
                    canvas.drawCircle(this.touchX, this.touchY, this.width / 40, this.cursorPaint);
                    // The stroke in progress is drawn into the mask on every redraw, through
                    // inverseMatrix, so erasing shows up while the finger is still moving.
                    this.maskCanvas.setMatrix(this.inverseMatrix);
                    this.maskCanvas.drawPath(this.mPath, this.brushPaint);
                    return;
                }
                return;
            }
            this.cursorPaint.setTextSize(50.0f);
            canvas.drawText("No image", this.width / 4, this.height / 2, this.cursorPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Stroke points use the offset position, matching the cursor drawn in onDraw, while
            // pan and pinch use the raw finger position.
            this.touchX = event.getX();
            this.touchY = event.getY();
            float x = this.touchX;
            float y = this.touchY - this.cursorOffset;
            float currentDistance;
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    if (!this.toggle) {
                        // Snapshots the transform and the finger so moves can be applied relative
                        // to where the gesture started.
                        this.startMatrix.set(this.matrix);
                        this.startPoint.set(event.getX(), event.getY());
                        this.touchMode = 1;
                        break;
                    } else {
                        // Starting a new stroke makes undone strokes unreachable, so the redo list
                        // is emptied.
                        if (!this.eraserActivity.redoPaths.isEmpty()) {
                            this.eraserActivity.redoPaths.clear();
                        }
                        down(x, y);
                        break;
                    }
                case MotionEvent.ACTION_UP:
                    if (this.toggle) {
                        finishStroke();
                        break;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!this.toggle) {
                        // Any mode other than 2 is treated as a one-finger pan from the touch-down
                        // point.
                        if (this.touchMode == 1 || this.touchMode != 2) {
                            this.matrix.set(this.startMatrix);
                            this.matrix.postTranslate(event.getX() - this.startPoint.x, event.getY() - this.startPoint.y);
                            break;
                        } else {
                            currentDistance = getDistance(event);
                            Log.d("TAG", "onTouchEvent: " + currentDistance);
                            // Scaling is skipped when the fingers are 10 pixels apart or closer;
                            // otherwise a start distance of 100 and a current one of 150 scale by
                            // 1.5 about the pinch midpoint.
                            if (currentDistance > 10.0f) {
                                this.matrix.set(this.startMatrix);
                                float scale = currentDistance / this.startDistance;
                                this.matrix.postScale(scale, scale, this.pinchMidPoint.x, this.pinchMidPoint.y);
                            }
                            // touchCoords is set by the first pinch and never cleared afterwards,
                            // so from then on two-finger moves also rotate about the view centre
                            // by the angle change since the pinch began.
                            if (this.touchCoords != null) {
                                this.currentAngle = getAngle(event);
                                this.matrix.postRotate(this.currentAngle - this.startAngle, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
                                break;
                            } else {
                                this.matrix.set(this.startMatrix);
                                this.matrix.postTranslate(event.getX() - this.startPoint.x, event.getY() - this.startPoint.y);
                                break;
                            }
                        }
                    } else {
                        move(x, y);
                        break;
                    }
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (!this.toggle) {
                        // A further finger only starts a pinch when the fingers are more than 10
                        // pixels apart; the starting angle is recorded either way.
                        this.startDistance = getDistance(event);
                        if (this.startDistance > 10.0f) {
                            this.startMatrix.set(this.matrix);
                            midPoint(this.pinchMidPoint, event);
                            this.touchMode = 2;
                        }
                        this.touchCoords = new float[4];
                        this.touchCoords[0] = event.getX(0);
                        this.touchCoords[1] = event.getX(1);
                        this.touchCoords[2] = event.getY(0);
                        this.touchCoords[3] = event.getY(1);
                        this.startAngle = getAngle(event);
                        break;
                    }
                    break;
            }
            // Every event redraws, and in draw mode that redraw is what paints the growing path
            // into the mask.
            invalidate();
            return true;
        }

        /**
         * Begins a new stroke at the offset point; the same Path object is reset and reused for
         * every stroke.
         */
        private void down(float x, float y) {
            this.mPath.reset();
            this.mPath.moveTo(x, y);
            this.x = x;
            this.y = y;
        }

        private void move(float x, float y) {
            float dx = Math.abs(x - this.x);
            float dy = Math.abs(y - this.y);
            // Moves under 4 pixels on both axes are dropped; otherwise a quadratic curve runs
            // toward the midpoint of the old and new points, so going from (100,100) to (110,102)
            // ends the segment at (105,101) with control point (100,100).
            if (dx >= 4.0f || dy >= 4.0f) {
                this.mPath.quadTo(this.x, this.y, (this.x + x) / 2.0f, (this.y + y) / 2.0f);
                this.x = x;
                this.y = y;
            }
        }

        private void finishStroke() {
            // Extends the curve to the last accepted point, then records the stroke with the
            // inverse matrix and brush in use so reErase can replay it the same way.
            this.mPath.lineTo(this.x, this.y);
            this.eraserActivity.erasePaths.add(new MyBean(this.mPath, this.inverseMatrix, this.brushPaint));
            this.mPath.reset();
        }

        /**
         * Redraws at once so the cursor appears or disappears with the mode change.
         */
        public void setToggle(boolean toggle2) {
            this.toggle = toggle2;
            invalidate();
        }

        public void eraser() {
            setToggle(true);
            // Restores clearing mode: a transparent colour and the CLEAR transfer mode remove mask
            // pixels, and the repair shader is dropped.
            this.brushPaint.setColor(Color.TRANSPARENT);
            this.brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            this.brushPaint.setShader(null);
        }

        public void repair() {
            setToggle(true);
            // The shader samples the source through matrix while the mask canvas draws through
            // inverseMatrix, so the two cancel and each stroke paints back the source pixel at the
            // same bitmap position; the click handler re-inverts the matrix afterwards to keep
            // them paired.
            this.shader = new BitmapShader(this.sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            this.shader.setLocalMatrix(new Matrix(this.matrix));
            this.brushPaint.setShader(this.shader);
            // Opaque white, so the shader supplies the colour at full alpha; removing the
            // transfer mode makes the stroke paint normally instead of clearing.
            this.brushPaint.setColor(Color.WHITE);
            this.brushPaint.setXfermode(null);
        }

        /**
         * Only changes the touch mode; existing strokes and the mask are kept.
         */
        public void zoom() {
            setToggle(false);
        }

        /**
         * Rebuilds the mask from scratch: clears it, copies the source in bitmap space, then
         * replays every stored stroke in order with its saved matrix and paint. Undo, redo and
         * reset all rely on this replay instead of reversing single strokes.
         */
        public void reErase() {
            this.maskCanvas.setMatrix(new Matrix());
            this.maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            this.maskCanvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, null);
            Iterator<MyBean> it = this.eraserActivity.erasePaths.iterator();
            while (it.hasNext()) {
                MyBean myBean = it.next();
                this.maskCanvas.setMatrix(myBean.getMatrix());
                this.maskCanvas.drawPath(myBean.getPath(), myBean.getPaint());
            }
        }

        public void undo() {
            if (!this.eraserActivity.erasePaths.isEmpty()) {
                // The newest stroke moves to the redo list and the rest are replayed; an empty
                // list makes the call a no-op.
                this.eraserActivity.redoPaths.add(this.eraserActivity.erasePaths.remove(this.eraserActivity.erasePaths.size() - 1));
                reErase();
                invalidate();
            }
        }

        public void redo() {
            if (!this.eraserActivity.redoPaths.isEmpty()) {
                // Moves the most recently undone stroke back to the end of the stroke list and
                // replays all strokes.
                this.eraserActivity.erasePaths.add(this.eraserActivity.redoPaths.remove(this.eraserActivity.redoPaths.size() - 1));
                reErase();
                invalidate();
            }
        }

        public void reset() {
            AlertDialog.Builder builder;
            // Both branches build the same dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(this.eraserActivity);
            } else {
                builder = new AlertDialog.Builder(this.eraserActivity);
            }
            builder.setTitle("Reset");
            builder.setMessage("Do you want to Reset?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming drops every stroke, so reErase leaves the mask as a plain copy of
                    // the source and nothing can be redone.
                    ErasImageActivity.this.redoPaths.clear();
                    ErasImageActivity.this.erasePaths.clear();
                    EraserView.this.reErase();
                    EraserView.this.invalidate();
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }

        /**
         * Last valid angle and distance, returned when the event has fewer than two pointers.
         */
        float lastDegree;
        float lastDistance;

        // Angle between the first two pointers; falls back to the last value if a pointer is missing
        private float getAngle(MotionEvent event) {
            try {
                Log.d("TAG", "getAngle: " + ((float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)))));
                // atan2 of the pointer differences, in degrees; pointers at (100,100) and (0,0)
                // give 45.
                float degrees = (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
                this.lastDegree = degrees;
                return degrees;
            } catch (Exception e) {
                return this.lastDegree;
            }
        }

        // Distance between the first two pointers; falls back to the last value if a pointer is missing
        @SuppressLint({"FloatMath"})
        private float getDistance(MotionEvent event) {
            try {
                float x = event.getX(0) - event.getX(1);
                float y = event.getY(0) - event.getY(1);
                // Pointers 30 and 40 pixels apart on the two axes give a distance of 50.
                double squared = x * x + y * y;
                Log.d("TAG", "getDistance: " + Math.sqrt(squared));
                float sqrt = (float) Math.sqrt(squared);
                this.lastDistance = sqrt;
                return sqrt;
            } catch (Exception e) {
                return this.lastDistance;
            }
        }

        /**
         * Stores the point halfway between the first two pointers, used as the pinch scale pivot.
         */
        private void midPoint(PointF point, MotionEvent event) {
            point.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
        }
    }

    /**
     * Captures the layout on the main thread, saves it off the main thread, then moves on to
     * EditingActivity; a failed save stays on this screen.
     */
    private class SaveImgOperation extends AsyncTask<String, Void, String> {
        Bitmap capture;

        @Override
        protected void onPreExecute() {
            // Draws rl_capture into its cache here, on the UI thread, and copies it for the save.
            capture = ErasImageActivity.this.rl_capture.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
        }

        @Override
        protected String doInBackground(String... params) {
            // Stores what rl_capture showed when apply was tapped; null when the save failed.
            return new Constant().saveToInternalStorage(ErasImageActivity.this.getApplicationContext(), capture);
        }

        @Override
        protected void onPostExecute(String result) {
            if (result == null) {
                ErasImageActivity.this.lottieAnimationView.setVisibility(View.GONE);
                Toast.makeText(ErasImageActivity.this.getApplicationContext(), "The picture could not be saved", Toast.LENGTH_SHORT).show();
                return;
            }
            // Waits one second on the main thread before hiding the progress animation and opening
            // the editor.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ErasImageActivity.this.lottieAnimationView.setVisibility(View.GONE);
                    ErasImageActivity.this.startActivity(new Intent(ErasImageActivity.this.getApplicationContext(), EditingActivity.class));
                }
            }, 1000L);
        }
    }
}
