/*
 * Shows a PopupWindow under an anchor view, either sized to the anchor or centred on it. Each show
 * waits for the content's next global layout and then, in a posted task, may dismiss and show
 * again. The centred form recomputes x from the measured widths; the plain form shrinks the popup
 * once to the menu's width. After dismiss(), further shows are blocked until the next showBelow or
 * showCentered resets the flag.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class DropdownPopup {

    private static final String TAG = "aag";

    private AppCompatActivity activity;
    private PopupWindow popupWindow;
    private View contentView;
    /**
     * Set only through dismiss(); internal re-shows call dismissPopup(false), so they leave it
     * clear.
     */
    private boolean dismissed;
    /**
     * Set once the plain form has shrunk and never reset, so later shows skip the shrink.
     */
    private boolean widthAdjusted;

    public DropdownPopup(AppCompatActivity activity) {
        this.activity = activity;
        this.popupWindow = new PopupWindow(activity);

        contentView = LayoutInflater.from(activity).inflate(R.layout.popup_menu, null);
        popupWindow.setContentView(contentView);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
        popupWindow.setContentView(this.contentView);
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Sets the width from the anchor before showing; showCentered does not.
     */
    public void showBelow(View view, int xOffset, int yOffset) {
        dismissed = false;
        adjustWidth(view);

        showAtPosition(view, xOffset, yOffset);
    }

    /**
     * Shows at the given offset first, then after layout dismisses and reshows at x + (anchorWidth
     * - contentWidth) / 2. With a 300px anchor, 200px content and xOffset 0, x becomes 50. The
     * re-show passes no runnable, so it then follows the shrink path.
     */
    public void showCentered(View view, int xOffset, int yOffset) {
        dismissed = false;
        showPopup(view, xOffset, yOffset, () -> {
            dismissPopup(false);
            showAtPosition(view, xOffset + ((view.getWidth() - getContentView().getWidth()) / 2), yOffset);
        });
    }

    private void showAtPosition(View view, int xOffset, int yOffset) {
        showPopup(view, xOffset, yOffset, null);
    }

    /**
     * Does nothing when the anchor is null or canShow fails, for example while already showing.
     * The listener removes itself on the first layout, so it fires once per show.
     */
    private void showPopup(View view, int xOffset, int yOffset, Runnable onShown) {
        if (view == null || !canShow()) {
            return;
        }

        popupWindow.showAsDropDown(view, xOffset, yOffset, 0);

        getContentView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getContentView().getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // if the measured menu is narrower than the anchor, shrink the popup once and show it again
                if (onShown != null) {
                    getContentView().post(onShown);
                } else if (!widthAdjusted) {
                    getContentView().post(() -> {
                        View collectionView = popupWindow.getContentView().findViewById(R.id.popup_menu);
                        // Runs only when the menu view exists and is narrower than the anchor.
                        // With a 400px anchor and a 250px menu, the width becomes 250 and the
                        // popup is shown once more.
                        if (collectionView != null && collectionView.getWidth() < view.getWidth()) {
                            widthAdjusted = true;
                            popupWindow.setWidth(collectionView.getWidth());
                            dismissPopup(false);
                            showAtPosition(view, xOffset, yOffset);
                        }
                    });
                }
            }
        });
    }

    /**
     * Anchors of 60dp or less leave the width as it was: WRAP_CONTENT unless an earlier show
     * changed it.
     */
    private void adjustWidth(View view) {
        // match the anchor's width when it is wider than 60dp
        if (view.getWidth() > DisplayUtils.dpToPx(activity, 60)) {
            popupWindow.setWidth(view.getWidth());
        }
    }

    /**
     * Besides the window not already showing, this requires content, no prior dismiss() and an
     * activity that is not finishing.
     */
    private boolean canShow() {
        return popupWindow != null &&
                !dismissed &&
                !isShowing() &&
                getContentView() != null &&
                !activity.isFinishing();
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        dismissPopup(true);
    }

    /**
     * Passing false only closes the window, so later shows stay allowed. Passing true also sets
     * the flag that blocks them.
     */
    public void dismissPopup(boolean dismissed) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        if (dismissed) {
            this.dismissed = true;
        }
    }

}
