/*
 * Keeps a requested top and left offset for a view, measured from the position recorded at its
 * last layout. onViewLayout records that position. Each offset change or layout passes
 * ViewCompat.c and ViewCompat.d the difference between the requested offset and how far the view
 * already sits from that position.
 */
package unnamed;

import android.view.View;

/**
 * Helper class for applying top/bottom and left/right offsets to a view.
 */
public class ViewOffsetHelper {

    private final View view;

    private int layoutTop;
    private int offsetTop;
    private int offsetLeft;
    private int layoutLeft;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public void onViewLayout() {
        // Now grab the intended top
        layoutTop = view.getTop();
        layoutLeft = view.getLeft();
        applyOffsets();
    }

    private void applyOffsets() {
        // Example: layoutTop 100, current top 110 and offsetTop 30 pass 30 - 10 = 20; once the
        // view sits at 130, the value passed is 0.
        ViewCompat.c(view, offsetTop - (view.getTop() - layoutTop));
        ViewCompat.d(view, offsetLeft - (view.getLeft() - layoutLeft));
    }

    /**
     * Returns true only when the offset changed; an equal value triggers no work.
     */
    public boolean setTopAndBottomOffset(int offset) {
        if (offsetTop != offset) {
            offsetTop = offset;
            applyOffsets();
            return true;
        }
        return false;
    }

    public boolean setLeftAndRightOffset(int offset) {
        if (offsetLeft != offset) {
            offsetLeft = offset;
            applyOffsets();
            return true;
        }
        return false;
    }

    public int getTopAndBottomOffset() {
        return offsetTop;
    }

    public int getLayoutTop() {
        return layoutTop;
    }
}
