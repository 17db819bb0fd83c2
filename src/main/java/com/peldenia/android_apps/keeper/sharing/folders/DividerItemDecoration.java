/*
 * Draws a divider drawable between the rows or columns of a RecyclerView that uses a
 * LinearLayoutManager. The divider comes either from the theme's listDivider attribute or from a
 * drawable the caller supplies. When the divider is null, both overrides do nothing.
 * getItemOffsets reserves room only in horizontal lists. onDrawOver paints the divider on top of
 * the children after they are drawn, placed from each child's edge minus its margin. Both
 * overrides get the orientation from getOrientation, which rejects any other kind of layout
 * manager.
 */
package com.peldenia.android_apps.keeper.sharing.folders;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * May be null when the theme defines no listDivider, so each override checks it before use.
     */
    private Drawable mDivider;

    /**
     * Default divider will be used
     */
    public DividerItemDecoration(Context context, AttributeSet attrs) {
        // Only the listDivider attribute is requested, so the drawable sits at index 0. Recycling
        // afterwards returns the TypedArray for reuse.
        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.listDivider});
        mDivider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
    }

    /**
     * Custom divider will be used
     */
    public DividerItemDecoration(Drawable divider) {
        mDivider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (mDivider == null) {
            return;
        }
        if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
            // Vertical lists reserve no extra space, so the divider drawn in onDrawOver overlaps
            // the child's bottom edge.
            outRect.bottom = 0;
        } else {
            // Horizontal lists reserve the divider's intrinsic width to the right of each child.
            outRect.right = mDivider.getIntrinsicWidth();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            super.onDrawOver(c, parent, state);
            return;
        }

        // Initialization needed to avoid compiler warning
        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;
        int size;
        int orientation = getOrientation(parent);
        int childCount = parent.getChildCount();

        if (orientation == LinearLayoutManager.VERTICAL) {
            size = mDivider.getIntrinsicHeight();
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();

            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                int y = child.getBottom() - params.bottomMargin;
                // Centres the divider on the child's bottom edge. With a bottom of 100 and a size
                // of 3, integer division gives newTop 99, so the bounds run from 99 to 102.
                int newTop = y - size / 2;
                mDivider.setBounds(left, newTop, right, newTop + size);
                mDivider.draw(c);
            }

        } else {
            size = mDivider.getIntrinsicWidth();
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();

            // Starts at 1, so the first visible child gets no divider. Each later child gets one
            // that ends at its left edge: a left of 200, no margin and a width of 4 give bounds
            // 196 to 200.
            for (int i = 1; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                int x = child.getLeft() - params.leftMargin;
                int newLeft = x - size;
                mDivider.setBounds(newLeft, top, newLeft + size, bottom);
                mDivider.draw(c);
            }
        }
    }

    private int getOrientation(RecyclerView parent) {
        // A layout manager that is not a LinearLayoutManager or a subclass makes measuring and
        // drawing throw. A null divider avoids the throw, because both overrides return before
        // calling this.
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            throw new IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.");
        }
        return ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
    }
}
