/*
 * Builds a tooltip popup. The builder creates a TooltipWindow for the activity and binds the
 * window's content view. Callers can then set the text, a button listener, horizontal padding and
 * arrow and window placement before calling build(). Arrow gravity, arrow margin and window
 * gravity are only stored until build(), which lays out the chosen arrow and applies the window
 * gravity to the new tooltip's window. The tooltip object itself only keeps the builder's window.
 */
package com.peldenia.android_apps.keeper.layout;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.peldenia.android_apps.keeper.layout.databinding.TooltipLayoutBinding;

import guard.CoroutineGuard;

public class KeeperToolTip {
  public TooltipWindow window;

  public KeeperToolTip(Builder builder) {
    window = builder.window;
  }

  public TooltipWindow getWindow() {
    return window;
  }

  public static class Builder {
    public TooltipWindow window;
    public int arrowGravity = Gravity.START;
    public int arrowMargin;
    public int windowGravity = Gravity.START;
    @Nullable
    public ImageView arrow;
    public TooltipLayoutBinding binding;

    /**
     * The activity is cast to AppCompatActivity, so passing any other Activity throws
     * ClassCastException. Message and listener setters write straight into the binding created
     * here.
     */
    public Builder(Activity activity, final PopupWindow.OnDismissListener onDismissListener) {
      window = new TooltipWindow((AppCompatActivity) activity, onDismissListener);
      binding = TooltipLayoutBinding.bind(window.getContentView());
    }

    public Builder setMessage(String message) {
      binding.tooltipText.setText(message);
      return this;
    }

    public Builder setActionListener(View.OnClickListener listener) {
      binding.tooltipButton.setOnClickListener(listener);
      return this;
    }

    public Builder setArrowGravity(int gravity) {
      arrowGravity = gravity;
      return this;
    }

    public Builder setArrowMargin(int margin) {
      arrowMargin = margin;
      return this;
    }

    /**
     * The arrow's layout params must be LinearLayout.LayoutParams or the cast fails. The margin is
     * applied to both the left and right sides, with zero top and bottom, and the arrow is then
     * made visible.
     */
    public final void applyArrowLayout(ImageView arrow, int gravity, int margin) {
      LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) arrow.getLayoutParams();
      lp.gravity = gravity;
      lp.setMargins(margin, 0, margin, 0);
      arrow.setLayoutParams(lp);
      arrow.setVisibility(View.VISIBLE);
    }

    public Builder setWindowGravity(int gravity) {
      windowGravity = gravity;
      return this;
    }

    /**
     * Only start and end padding change; the current top and bottom padding are read back and
     * kept.
     */
    public Builder setHorizontalPadding(int padding) {
      View container = window.getContentView();
      container.setPaddingRelative(padding, container.getPaddingTop(), padding, container.getPaddingBottom());
      return this;
    }

    /**
     * When no arrow has been chosen, build() reports the problem and returns null, so callers must
     * pick an arrow first. In the shown code, upArrow() is the only setter of the arrow field.
     */
    public KeeperToolTip build() {
      if (arrow != null) {
        applyArrowLayout(arrow, arrowGravity, arrowMargin);
        KeeperToolTip tip = new KeeperToolTip(this);
        tip.window.setGravity(windowGravity);
        return tip;
      } else {
        CoroutineGuard.report("Must use either upArrow() or downArrow().");
      }
      return null;
    }

    public Builder upArrow() {
      arrow = binding.tooltipNavUp;
      return this;
    }
  }
}
