/*
 * Opens the system input method picker and shows a view, sized to its content and centered, that
 * removes itself after five seconds. The constructor inflates the view once and builds its window
 * parameters. showOverlay adds that same view to the WindowManager, and dismissOverlay takes it
 * off again. A DismissRunnable posted on the view does the timed removal, and its dismissed flag
 * keeps it from acting once dismissOverlay has already run.
 */
package com.peldenia.android_apps.keeper.keeperfill;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.peldenia.android_apps.keeper.common.keeperfill.InstallationHelper;
import com.peldenia.android_apps.keeper.common.keeperfill.KeeperFillUtil;

public class InputMethodPickerOverlay {
    protected String TAG = getClass().getSimpleName();
    private Context mContext;
    private View overlayView;
    private DismissRunnable dismissRunnable;
    private WindowManager.LayoutParams overlayParams;
    private WindowManager windowManager;
    private LayoutInflater mInflater;

    InputMethodPickerOverlay(Context context) {
        mContext = context;
        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        initOverlay();
    }

    private void initOverlay() {
        overlayView = mInflater.inflate(R.layout.input_method_picker_overlay, null);
        overlayView.setVisibility(View.GONE);
        // Returning false means the overlay consumes no key events, so they pass on unhandled.
        overlayView.setOnKeyListener((v, keyCode, event) -> false);

        // FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCH_MODAL let key input and touches outside the view
        // reach the windows behind it. FLAG_WATCH_OUTSIDE_TOUCH also reports outside touches to
        // the view. The window type comes from KeeperFillUtil.
        overlayParams = new WindowManager.LayoutParams(
          WindowManager.LayoutParams.WRAP_CONTENT,
          WindowManager.LayoutParams.WRAP_CONTENT,
          KeeperFillUtil.getWindowTypeForKeeperFill(),
          WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
          PixelFormat.TRANSLUCENT);
        overlayParams.gravity = Gravity.CENTER;

        dismissRunnable = new DismissRunnable();
    }

    void showInputMethodPickerWithOverlay() {
        showInputMethodPicker(false);
        showOverlay();
    }

    void showInputMethodPicker(boolean forceShowPicker) {
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        // The picker opens only when the KeeperFill input method is not the selected one, unless
        // forceShowPicker is true.
        if (!InstallationHelper.isKeeperFillInputMethodSelected(mContext) || forceShowPicker) {
            inputMethodManager.showInputMethodPicker();
        }
    }

    private void showOverlay() {
        // Any overlay still shown is removed first, so the view is not added a second time while
        // it is still attached.
        dismissOverlay();
        overlayView.setVisibility(View.VISIBLE);
        windowManager.addView(overlayView, overlayParams);
        // A fresh runnable replaces the old one, whose dismissed flag the removal above may have
        // set to true. The old one would then never call dismissOverlay.
        dismissRunnable = new DismissRunnable();
        dismissOverlayDelayed(5000);
    }

    private void dismissOverlayDelayed(int ms) {
        if (overlayView == null) {
            return;
        }
        overlayView.postDelayed(dismissRunnable, ms);
    }

    void dismissOverlay() {
        // IllegalArgumentException from removeView, for instance when the view is not attached to
        // the WindowManager, is swallowed along with ArrayIndexOutOfBoundsException. Whatever
        // state was set before the throw is kept.
        try {
            // isShown requires the view to be attached and visible, so a repeat call, or a call
            // before showOverlay, does nothing.
            if (overlayView != null && overlayView.isShown()) {
                overlayView.setVisibility(View.GONE);
                // Marking the runnable dismissed and removing its callback both stop the pending
                // five-second timer from acting.
                dismissRunnable.setDismissed(true);
                overlayView.removeCallbacks(dismissRunnable);
                windowManager.removeView(overlayView);
            }
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {}
    }

    private class DismissRunnable implements Runnable {
        private String TAG = getClass().getSimpleName();
        private boolean dismissed;

        @Override
        public void run() {
            // Once setDismissed(true) has been called on this instance, the timer does nothing.
            if (!dismissed) {
                dismissOverlay();
            }
        }

        void setDismissed(boolean dismissed) {
            this.dismissed = dismissed;
        }
    }
}
