/*
 * Spaces RecyclerView items by mInsets on the left, right and bottom, with a top gap that depends
 * on the sign of mInsets. It can also paint the theme's list divider below or to the right of each
 * child. The divider drawable is read once from android.R.attr.listDivider in the given context's
 * theme. drawVertical and drawHorizontal work out divider bounds from each child's edges, margins
 * and insets, while onDrawOver paints nothing.
 */
package com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.activityes;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Drawable mDivider;
    private int mInsets;

    public GridDividerDecoration(Context context, int insets) {
        // Reads the single attribute in ATTRS, then recycles the TypedArray after the drawable has
        // been taken from it.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        mInsets = insets;
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        if (parent.getChildCount() == 0) {
            return;
        }
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // Horizontal strip under the child, widened by mInsets on both sides. For example,
            // with left 100, right 300, bottom 200, zero margins and insets 8, the bounds are 92
            // to 308 across, from 208 down to 208 plus the divider's intrinsic height.
            final int left = child.getLeft() - params.leftMargin - mInsets ;
            final int right = child.getRight() + params.rightMargin + mInsets ;
            final int top = child.getBottom() + params.bottomMargin +mInsets ;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // Vertical strip starting mInsets past the child's right edge, as wide as the
            // divider's intrinsic width, and extended by mInsets above and below the child.
            final int left = child.getRight() + params.rightMargin + mInsets ;
            final int right = left + mDivider.getIntrinsicWidth() ;
            final int top = child.getTop() - params.topMargin - mInsets ;
            final int bottom = child.getBottom() + params.bottomMargin + mInsets ;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // For positive insets the top gap is half, rounded down; for example, 10 gives
        // (10,5,10,10) and 5 gives (5,2,5,5). For zero or negative insets the top is mInsets minus
        // 3; for example, 0 gives (0,-3,0,0), which pulls each item up by 3 pixels.
        if (mInsets > 0) {
            outRect.set(mInsets, mInsets / 2, mInsets, mInsets);
        } else {
            outRect.set(mInsets, mInsets - 3, mInsets, mInsets);
        }
    }
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }
}
