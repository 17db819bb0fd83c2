/*
 * Shows a PopupWindow tooltip next to an anchor view. Each public show method clears the dismissed
 * flag, may fit the popup to the anchor's width, then calls show(), which uses showAsDropDown and
 * waits for one layout pass of the content to measure it. showTop and showCenterBottom then hide
 * the popup without blocking and show it again at an offset worked out from the measured size,
 * while the plain path can shrink the popup once to the tooltip background's width. The dismissed,
 * adjustedWidth and gravity fields are shared by all these steps.
 */
package com.peldenia.android_apps.keeper.layout;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;

public class TooltipWindow {
    private static final String TAG = "TooltipWindow";
    /**
     * Anchors no wider than this many dp leave the popup width unchanged in setToViewWidth.
     */
    private static final int SMALLEST_WIDTH_DP = 60;
    private PopupWindow popupWindow;
    private View container;
    private AppCompatActivity activity;
    /**
     * Set by dismiss(true) and cleared by each public show method; canShow checks it so a reshow
     * still waiting on layout will not bring back a tooltip that was dismissed.
     */
    private boolean dismissed;
    /**
     * Makes the shrink to the background width run at most once; setToViewWidth resets it whenever
     * it sets a new width.
     */
    private boolean adjustedWidth;
    private int gravity;

    public TooltipWindow(AppCompatActivity activity) {
        this.activity = activity;
        popupWindow = new PopupWindow(activity);
        container = LayoutInflater.from(activity).inflate(R.layout.tooltip_layout, null);
        popupWindow.setContentView(container);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public TooltipWindow(AppCompatActivity activity, PopupWindow.OnDismissListener onDismissListener) {
        this(activity);
        popupWindow.setOnDismissListener(onDismissListener);
    }

    /**
     * Gravity for showAsDropDown relative to the anchor; 0 keeps the default top-start placement.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Later measuring uses getContentView, so it sees the new view; the width shrink only happens
     * if the new view contains R.id.tooltip_background.
     */
    public void setContentView(View contentView) {
        container = contentView;
        popupWindow.setContentView(contentView);
    }

    public View getContentView() {
        return container;
    }

    /**
     * tooltip displayed above anchor
     */
    public void showTop(final View anchor, final int xOffsetAtTop, final int yOffsetAtTop) {
        dismissed = false;
        setToViewWidth(anchor);
        show(anchor, xOffsetAtTop, yOffsetAtTop, () -> {
            dismiss(false); // repost so show again but don't dismiss
            // showAsDropDown places the popup below the anchor, so moving it up by its own height
            // plus the anchor's puts its bottom edge at the anchor's top plus yOffsetAtTop:
            // content 80 px and anchor 40 px give a y offset of yOffsetAtTop - 120. dismiss(false)
            // keeps dismissed false, so canShow still passes.
            show(anchor, xOffsetAtTop, yOffsetAtTop - (getContentView().getHeight() + anchor.getHeight()));
        });
    }

    /**
     * tooltip displayed below anchor
     */
    public void showBottom(final View anchor, final int xOffsetAtBottom, final int yOffsetAtBottom) {
        dismissed = false;
        setToViewWidth(anchor);
        show(anchor, xOffsetAtBottom, yOffsetAtBottom);
    }

    /**
     * tooltip displayed below anchor and centered
     */
    public void showCenterBottom(final View anchor, final int xOffsetAtBottom, final int yOffsetAtBottom) {
        dismissed = false;
        show(anchor, xOffsetAtBottom, yOffsetAtBottom, () -> {
            dismiss(false); // repost so show again but don't dismiss
            // Centres the tooltip under the anchor: an anchor 300 px wide and content 200 px wide
            // move it right by 50 px.
            show(anchor, xOffsetAtBottom + ((anchor.getWidth() - getContentView().getWidth()) / 2), yOffsetAtBottom);
        });
    }


    private void show(final View anchor, final int xOffsetAtBottom, final int yOffsetAtBottom) {
        show(anchor, xOffsetAtBottom, yOffsetAtBottom, null);
    }


    private void show(final View anchor, final int offsetX, final int offsetY, final Runnable onLayoutRunnable) {
        // Also returns when the popup is already showing, so a show call made while the tooltip is
        // visible does nothing.
        if (anchor == null || !canShow()) {
            return;
        }

        popupWindow.showAsDropDown(anchor, offsetX, offsetY, gravity);

        // set layout listener to update size
        getContentView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so it runs only once for each show; a reshow
                // registers a new one.
                getContentView().getViewTreeObserver().removeOnGlobalLayoutListener(this);

                if (onLayoutRunnable != null) {
                    // The runnable is posted rather than run here, so it reads the measured size
                    // after the current layout pass instead of during it.
                    getContentView().post(onLayoutRunnable);
                } else if (!adjustedWidth) {
                    // adjust tooltip to view's width (which may be smaller than anchor)
                    getContentView().post(() -> {
                        View tooltipBackground = popupWindow.getContentView().findViewById(R.id.tooltip_background);
                        // The popup only shrinks when the background is narrower than the anchor;
                        // adjustedWidth is set before the reshow so that reshow's own layout
                        // callback does not shrink it again.
                        if (tooltipBackground != null && tooltipBackground.getWidth() < anchor.getWidth()) {
                            adjustedWidth = true;
                            popupWindow.setWidth(tooltipBackground.getWidth());
                            dismiss(false);
                            show(anchor, offsetX, offsetY);
                        }
                    });
                }
            }
        });
    }

    private void setToViewWidth(View anchor) {
        // prevent tooltip long text lines from being overly wide
        if (anchor.getWidth() > DisplayUtils.dipToPx(activity, SMALLEST_WIDTH_DP)) {
            popupWindow.setWidth(anchor.getWidth());
            adjustedWidth = false;
        }
    }

    private boolean canShow() {
        // All must hold: a popup and content view exist, no dismiss(true) since the last public
        // show, not already showing, and the activity not finishing.
        return popupWindow != null && !dismissed && !isShowing() && getContentView() != null && !activity.isFinishing();
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        dismiss(true);
    }

    /**
     * With false it only hides the popup for a reshow; with true it also stops any pending reshow
     * until a public show method is called again.
     */
    public void dismiss(boolean doNotShowMore) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (doNotShowMore) {
            dismissed = true;
        }
    }
}
