/*
 * A FrameLayout that takes the system-window insets it is given, consumes them, and paints a scrim
 * drawable over the four inset strips around its content. fitSystemWindows stores a copy of the
 * insets, turns drawing on only when a scrim exists, asks for a redraw and passes the insets to an
 * optional callback. draw then paints the strips on top of the children, and the scrim's drawable
 * callback is tied to window attachment.
 */
package com.peldenia.android_apps.keeper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;


public class ScrimInsetsFrameLayout extends FrameLayout {
    private Drawable scrim;
    private Rect insets;
    private Rect scrimBounds = new Rect();
    private OnInsetsCallback insetsCallback;

    public ScrimInsetsFrameLayout(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ScrimInsetsView,
                defStyle, 0);

        if (array == null) {
            return;
        }

        // getDrawable returns null when the attribute is unset, and a null scrim later keeps draw
        // from painting any strips.
        scrim = array.getDrawable(0);

        array.recycle();

        // Drawing stays off until insets arrive; fitSystemWindows enables it only when a scrim
        // exists.
        setWillNotDraw(true);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Copied so later changes to the caller's Rect do not alter the stored insets.
        this.insets = new Rect(insets);
        setWillNotDraw(scrim == null);
        ViewCompat.postInvalidateOnAnimation(this);

        if (insetsCallback != null) {
            // The callback gets the caller's Rect, not the stored copy.
            insetsCallback.onInsetsChanged(insets);
        }
        return true; // consume insets
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int width = getWidth();
        int height = getHeight();

        if (insets != null && scrim != null) {
            int sc = canvas.save();
            // Offsetting by the scroll keeps the strips pinned to the visible edges instead of
            // moving with scrolled content.
            canvas.translate(getScrollX(), getScrollY());

            // Top area
            scrimBounds.set(0, 0, width, insets.top);
            scrim.setBounds(scrimBounds);
            scrim.draw(canvas);

            // Bottom area
            scrimBounds.set(0, height - insets.bottom, width, height);
            scrim.setBounds(scrimBounds);
            scrim.draw(canvas);

            // Left area
            scrimBounds.set(0, insets.top, insets.left, height - insets.bottom);
            scrim.setBounds(scrimBounds);
            scrim.draw(canvas);

            // Right area
            scrimBounds.set(width - insets.right, insets.top, width, height - insets.bottom);
            // Side strips span only between the top and bottom strips, so corners are painted
            // once; with height 800, top 24 and bottom 48 they run from 24 to 752.
            scrim.setBounds(scrimBounds);
            scrim.draw(canvas);

            canvas.restoreToCount(sc);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrim != null) {
            // Lets the drawable's own invalidations redraw this view; cleared on detach so the
            // drawable stops referring to it.
            scrim.setCallback(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrim != null) {
            scrim.setCallback(null);
        }
    }

    public interface OnInsetsCallback {
        void onInsetsChanged(Rect insets);
    }

    public void setOnInsetsCallback(OnInsetsCallback insetsCallback) {
        this.insetsCallback = insetsCallback;
    }
}
