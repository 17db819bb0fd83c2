/*
 * Shows a small overlay window, centered on screen, after optionally opening the system
 * input-method picker, and hides it again after five seconds. The view is inflated once in the
 * constructor and is added to or removed from the WindowManager on each show and hide. A
 * HideRunnable posted on the view does the delayed hide; its hidden flag and removeCallbacks keep
 * a manual hide and a timed one from both removing the window.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.peldenia.android_apps.keeper.R;

@SuppressLint("InflateParams")
public class InputMethodPickerPopup {

    protected String tag = this.getClass().getSimpleName();
    private Context context;
    private WindowManager windowManager;
    private View popupView;
    private LayoutInflater inflater;
    private WindowManager.LayoutParams layoutParams;
    private HideRunnable hideRunnable;

    public InputMethodPickerPopup(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        buildView();
    }

    private void buildView() {
        popupView = inflater.inflate(R.layout.input_method_picker_popup, null);

        popupView.setVisibility(View.GONE);

        popupView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });

        // The window never takes focus and lets touches outside it reach the windows behind;
        // getWindowType gives the overlay type on Oreo and later, and the system-alert type before
        // that.
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                UrlMatcher.getWindowType(),
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);

        layoutParams.gravity = Gravity.CENTER;

        hideRunnable = new HideRunnable();
    }

    public void show() {
        showInputPicker(false);
        showPopup();
    }

    /**
     * The system picker opens only when this app's input method is not the default, unless force
     * is true.
     */
    public void showInputPicker(boolean force) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isKeeperInputMethod = FastFillUtils.isDefaultInputMethod(context);
        if (!isKeeperInputMethod || force) {
            // Show system input picker
            inputMethodManager.showInputMethodPicker();
        }
    }

    public void showPopup() {
        // Any window already shown is removed first, so repeated calls never add the view twice.
        hidePopup();
        popupView.setVisibility(View.VISIBLE);
        windowManager.addView(popupView, layoutParams);

        // A fresh runnable is needed because hidePopup marked the old one hidden.
        hideRunnable = new HideRunnable();
        scheduleHide(5000);
    }

    public void scheduleHide(int timeoutMs) {
        if (popupView == null) {
            return;
        }

        popupView.postDelayed(hideRunnable, timeoutMs);
    }

    public void hidePopup() {
        try {
            // isShown is false once the view is gone or detached, so a second hide does nothing.
            if (popupView == null || !popupView.isShown()) {
                return;
            }

            popupView.setVisibility(View.GONE);

            // Make sure postDelayed parameter object doesn't attempt removing the window later
            hideRunnable.setHidden(true);
            popupView.removeCallbacks(hideRunnable);

            // removeView throws IllegalArgumentException when the view is not attached; that
            // exception is caught and ignored.
            windowManager.removeView(popupView);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException ignored) {
        }
    }

    class HideRunnable implements Runnable {

        private boolean hidden;
        private String tag = this.getClass().getSimpleName();

        private HideRunnable() {}

        @Override
        public void run() {
            // Skip if the popup was already hidden, so the view is not removed twice
            if (!hidden) {
                hidePopup();
            }
        }

        public void setHidden(boolean hidden) {
            this.hidden = hidden;
        }
    }
}
