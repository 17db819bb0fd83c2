/*
 * Wraps a TapTargetView highlight of a toolbar menu item or a view, styled from the activity theme
 * and the app typeface. It is shown over the activity or, for instances built with a Dialog, over
 * that dialog. Each show call stores the listener and posts a runnable after a delay. The runnable
 * creates the view and records which window it used, so redraw can dismiss and show it again in
 * the same place. Keeper listeners are wrapped so they report true on a target click and false on
 * a cancel.
 */
package com.peldenia.android_apps.keeper.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.theme.ThemeUtil;
import com.peldenia.android_apps.keeper.common.util.ResourceUtils;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;

import java.util.Objects;

public class KeeperTapTarget {
  private static final String TAG = KeeperTapTarget.class.getSimpleName();

  private Activity activity;
  private Dialog dialog;
  private TapTarget tapTarget;
  /**
   * Created with the constructing thread's Looper, so instances must be built on a thread that has
   * one. All shows run on that thread.
   */
  private Handler handler = new Handler();
  private TapTargetView tapTargetView;
  /**
   * The last listener given to a show call. Both runnables share it, and redraw reuses it.
   */
  private TapTargetView.Listener listener;
  /**
   * Records which runnable last created tapTargetView. Only redraw reads it.
   */
  private boolean shownForDialog;

  public KeeperTapTarget(Activity activity, Toolbar tb, int menuItemId, int titleResourceId, int descriptionResourceId) {
    this.activity = activity;
    tapTarget = TapTarget.forToolbarMenuItem(tb, menuItemId, activity.getString(titleResourceId), activity.getString(descriptionResourceId));
    setKeeperDefaults(tapTarget);
  }

  public KeeperTapTarget(Activity activity, View view, int titleResourceId, int descriptionResourceId) {
    this(activity, view, activity.getString(titleResourceId), activity.getString(descriptionResourceId));
  }

  public KeeperTapTarget(Activity activity, View view, String title, String description) {
    this.activity = activity;
    tapTarget = TapTarget.forView(view, title, description);
    setKeeperDefaults(tapTarget);
  }

  public KeeperTapTarget(Dialog dialog, Activity activity, View view, int titleResourceId, int descriptionResourceId) {
    this(dialog, activity, view, activity.getString(titleResourceId), activity.getString(descriptionResourceId));
  }

  public KeeperTapTarget(Dialog dialog, Activity activity, View view, String title, String description) {
    // Only these constructors set dialog, which showForDialog requires. A null dialog is rejected
    // here.
    this.dialog = Objects.requireNonNull(dialog);
    this.activity = activity;
    tapTarget = TapTarget.forView(view, title, description);
    setKeeperDefaults(tapTarget);
  }

  private void setKeeperDefaults(TapTarget target) {
    // Applied to every instance so all highlights share the theme colors. The typeface is set only
    // when ResourceUtils returns one; otherwise the library default remains.
    target.outerCircleColor(ThemeUtil.getThemeAttribute(activity, R.attr.colorPrimary))
            .textColor(ThemeUtil.getThemeAttribute(activity, android.R.attr.textColorPrimary))
            .titleTextColor(ThemeUtil.getThemeAttribute(activity, R.attr.colorAccent))
            .drawShadow(true)
            .tintTarget(false)
            .transparentTarget(true);

    Typeface face = ResourceUtils.getKeeperTypeface(activity);
    if (face != null) {
      target.textTypeface(face);
    }
  }

  public void setCancelable(boolean cancelable) {
    tapTarget.cancelable(cancelable);
  }

  public boolean isShowing() {
    // Returns false before the first show and while a show is still pending on the handler.
    return tapTargetView != null && tapTargetView.isVisible();
  }

  /**
   * Pending activity and dialog shows are both cancelled.
   */
  public void dismiss() {
    // Removing the callbacks first stops a pending show from appearing after this call.
    handler.removeCallbacks(showTargetRunnable);
    handler.removeCallbacks(dialogShowTargetRunnable);

    if (!isShowing())
      return;

    tapTargetView.dismiss(false);
  }

  private Runnable showTargetRunnable = () -> {
    // Runs on the handler after the delay and replaces any earlier view reference.
    tapTargetView = TapTargetView.showFor(activity, tapTarget, listener);
    shownForDialog = false;
  };

  /**
   * Does nothing unless visible. It re-shows on the window it was shown on, reusing the stored
   * listener.
   */
  public void redraw() {
    if (!isShowing())
      return;

    dismiss();
    // listener already holds the wrapped TapTargetView.Listener, so the original Keeper listener
    // keeps getting results after the redraw.
    if (shownForDialog)
      showForDialog(listener, 0);
    else
      showDelayed(listener, 0);
  }

  public void show(KeeperTapTarget.Listener listener) {
    showDelayed(listener, 0);
  }

  public void show(TapTargetView.Listener listener) {
    showDelayed(listener, 0);
  }

  public void showDelayed(KeeperTapTarget.Listener listener, int delay) {
    // A null Keeper listener is allowed here. The wrapper then runs only the superclass handling.
    showDelayed(new TapTargetView.Listener() {
      @Override
      public void onTargetClick(TapTargetView view) {
        super.onTargetClick(view);

        if (listener != null) {
          listener.onTargetCompleted(true);
        }
      }

      @Override
      public void onTargetCancel(TapTargetView view) {
        super.onTargetCancel(view);

        if (listener != null) {
          listener.onTargetCompleted(false);
        }
      }
    }, delay);
  }

  public void showDelayed(TapTargetView.Listener listener, int delay) {
    this.listener = listener;

    // Removing first makes a repeated call replace the pending show. Example: a call with delay
    // 500 and then one with delay 0 shows once, immediately, using the second listener.
    handler.removeCallbacks(showTargetRunnable);
    handler.postDelayed(showTargetRunnable, delay);
  }

  private Runnable dialogShowTargetRunnable = () -> {
    tapTargetView = TapTargetView.showFor(dialog, tapTarget, listener);
    shownForDialog = true;
  };

  public void showForDialog(KeeperTapTarget.Listener listener, long delayMs) {
    // Unlike showDelayed, this rejects a null listener.
    Objects.requireNonNull(listener);

    showForDialog(new TapTargetView.Listener() {
      @Override
      public void onTargetClick(TapTargetView view) {
        super.onTargetClick(view);

        listener.onTargetCompleted(true);
      }

      @Override
      public void onTargetCancel(TapTargetView view) {
        super.onTargetCancel(view);

        listener.onTargetCompleted(false);
      }
    }, delayMs);
  }

  public void showForDialog(TapTargetView.Listener listener, long delayMs) {
    Objects.requireNonNull(listener);
    // Throws for instances built without a dialog, before any state changes.
    verifyDialogSet();

    this.listener = listener;

    handler.removeCallbacks(dialogShowTargetRunnable);
    // Only a pending dialog show is replaced here; a pending activity show stays queued.
    handler.postDelayed(dialogShowTargetRunnable, delayMs);
  }

  private void verifyDialogSet() {
    if (dialog == null) {
      throw new IllegalStateException("dialog is null.  did you use the wrong constructor?");
    }
  }

  /**
   * Receives true when the target itself is tapped and false when the highlight is cancelled.
   */
  public interface Listener {
    void onTargetCompleted(boolean completed);
  }
}
