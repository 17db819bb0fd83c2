/*
 * Wraps a PopupWindow that shows a tooltip anchored to a view, below it, above it, or centred
 * beneath it. Positions that depend on the tooltip's own measured size work in two steps: show as
 * a drop-down, wait for one global layout pass, then dismiss temporarily and show again at the
 * corrected offset. The flags dismissed and adjustedWidth are shared between these passes. A
 * permanent dismiss blocks every later show until one of the public show methods resets it.
 */
package com.peldenia.android_apps.keeper;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import com.peldenia.android_apps.keeper.common.util.DisplayUtils;

public class TooltipWindow {

    private static final String TAG = TooltipWindow.class.getSimpleName();
    private static final int SMALLEST_WIDTH_DP = 60;

    private PopupWindow popupWindow;
    private View container;
    private AppCompatActivity activity;
    /**
     * Set only by a permanent dismiss; cleared at the start of each public show method.
     */
    private boolean dismissed;
    /**
     * Records that the popup was already narrowed to its background view, which stops the
     * resize-and-reshow from repeating.
     */
    private boolean adjustedWidth;

    public TooltipWindow(AppCompatActivity activity) {
        this.activity = activity;
        popupWindow = new PopupWindow(activity);
        container = LayoutInflater.from(activity).inflate(R.layout.tooltip_layout, null);
        popupWindow.setContentView(container);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Giving the popup a background drawable lets it be dismissed and drawn as a normal popup
        // window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void setContentView(View contentView){
        container = contentView;
        popupWindow.setContentView(container);
    }

    public View getContentView(){
        return container;
    }

    /**
     * Shows first as a drop-down below the anchor so the content gets measured, then re-shows
     * shifted up by the content height plus the anchor height. For example, content 40px, anchor
     * 30px and yOff 0 give a final yOff of -70.
     */
    public void showTop(View view, int xOff, int yOff) {
        dismissed = false;
        setToViewWidth(view);
        show(view, xOff, yOff, () -> {
            // A non-permanent dismiss is required because canShow refuses while the popup is still
            // showing.
            dismiss(false);
            show(view, xOff, yOff - (getContentView().getHeight() + view.getHeight()));
        });
    }

    public void showBottom(View view, int xOff, int yOff) {
        dismissed = false;
        setToViewWidth(view);
        show(view, xOff, yOff);
    }

    /**
     * Centres the tooltip horizontally under the anchor after measuring it. For example, anchor
     * 200px and content 120px add (200-120)/2 = 40 to xOff. Unlike the other show methods, this
     * one does not apply the anchor width.
     */
    public void showCenterBottom(View view, int xOff, int yOff) {
        dismissed = false;
        show(view, xOff, yOff, () -> {
            dismiss(false);
            show(view,xOff + (view.getWidth() - getContentView().getWidth()) / 2, yOff);
        });
    }

    private void show(final View view, int xOff, int yOff) {
        show(view, xOff, yOff, null);
    }

    /**
     * Does nothing for a null anchor or when canShow fails. The layout listener removes itself on
     * the first callback, so each show reacts to only one layout pass. Posting defers the work
     * until that pass has finished, so measured sizes are available.
     */
    private void show(final View view, final int xOff, final int yOff, final Runnable onLayoutRunnable) {
        if (view != null && canShow()) {
            popupWindow.showAsDropDown(view, xOff, yOff, 0);
            getContentView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getContentView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (onLayoutRunnable != null) {
                         getContentView().post(onLayoutRunnable);
                    } else if (!adjustedWidth){
                         getContentView().post(() -> {
                            View tooltipView = popupWindow.getContentView().findViewById(R.id.tooltip_background);
                            // Narrows the popup to its background view only when that view is
                            // narrower than the anchor, then re-shows once at the same offsets.
                            if(tooltipView != null && tooltipView.getWidth() < view.getWidth()){
                                adjustedWidth = true;
                                popupWindow.setWidth(tooltipView.getWidth());
                                dismiss(false);
                                show(view, xOff, yOff);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Matches the popup width to the anchor only for anchors wider than 60dp, and re-enables the
     * one-time narrowing check.
     */
    private void setToViewWidth(View view) {
        if (view.getWidth() > DisplayUtils.dipToPx(activity, SMALLEST_WIDTH_DP)) {
            popupWindow.setWidth(view.getWidth());
            adjustedWidth = false;
        }
    }

    private boolean canShow() {
        return popupWindow != null && !dismissed && !isShowing() && getContentView() != null && !activity.isFinishing();
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        dismiss(true);
    }

    /**
     * Passing false hides the popup but allows a later internal re-show; passing true also blocks
     * further shows.
     */
    public void dismiss(boolean permanent) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (permanent) {
            this.dismissed = true;
        }
    }
}
