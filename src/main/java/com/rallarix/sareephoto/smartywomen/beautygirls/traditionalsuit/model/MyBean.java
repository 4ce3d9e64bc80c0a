package com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.model;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * One finished eraser stroke. The eraser reuses its path, matrix and paint after adding a stroke,
 * so the stroke keeps its own copies of them for undo, redo and reset to replay.
 */
public class MyBean {
    private Path path;
    private Matrix matrix;
    private Paint paint;

    public MyBean(Path path, Matrix matrix, Paint paint) {
        this.path = new Path(path);
        this.matrix = new Matrix(matrix);
        this.paint = new Paint(paint);
    }

    public Path getPath() {
        return path;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public Paint getPaint() {
        return paint;
    }
}
