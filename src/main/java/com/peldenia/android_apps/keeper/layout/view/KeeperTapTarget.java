/*
 * Wraps a themed TapTarget highlight and shows it after an optional delay posted to a Handler,
 * either over the activity or over a dialog. The constructors build the target from bounds, a view
 * or a toolbar item, then apply the app's defaults. The show methods store the listener and post
 * one of two runnables. Each runnable records the shown view and whether it was shown for a
 * dialog. dismiss cancels pending posts before hiding the view, and redraw uses the stored flag
 * and listener to show the target again at once.
 */
package com.peldenia.android_apps.keeper.layout.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.peldenia.android_apps.keeper.layout.R;
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils;
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;

import java.util.Objects;

public class KeeperTapTarget {

  /**
   * The no-argument Handler runs its posts on the looper of the thread that constructs this
   * object.
   */
  private Handler handler = new Handler();
  private TapTarget tapTarget;
  private TapTargetView tapTargetView;
  private Activity activity;
  private Dialog dialog;
  private TapTargetView.Listener listener;
  private boolean shownForDialog;

  /**
   * Both runnables are fields so that removeCallbacks can find and cancel exactly the post made
   * earlier.
   */
  private final Runnable showTargetRunnable = () -> {
    tapTargetView = TapTargetView.showFor(activity, tapTarget, listener);
    shownForDialog = false;
  };
  private final Runnable dialogShowTargetRunnable = () -> {
    tapTargetView = TapTargetView.showFor(dialog, tapTarget, listener);
    shownForDialog = true;
  };

  public interface Listener {
    void onTargetCompleted(boolean targetClicked);
  }

  public KeeperTapTarget(Activity activity, Rect rect, int title, int description) {
    this.activity = activity;
    // The title and description resource ids are resolved to strings right away, using the
    // activity.
    tapTarget = TapTarget.forBounds(rect, activity.getString(title), activity.getString(description));
    setKeeperDefaults(tapTarget);
  }

  public KeeperTapTarget(Activity activity, View toView, String title, String description) {
    this.activity = activity;
    tapTarget = TapTarget.forView(toView, title, description);
    setKeeperDefaults(tapTarget);
  }

  public KeeperTapTarget(Activity activity, Toolbar toolbar, int toMenuItemId, int title, int description) {
    this.activity = activity;
    tapTarget = TapTarget.forToolbarMenuItem(toolbar, toMenuItemId, activity.getString(title), activity.getString(description));
    setKeeperDefaults(tapTarget);
  }

  public KeeperTapTarget(Dialog dialog, Activity activity, View toView, String title, String description) {
    // Only the dialog constructors set dialog. Every other constructor leaves it null, so
    // showForDialog fails for those instances.
    Objects.requireNonNull(dialog);
    this.dialog = dialog;
    this.activity = activity;
    tapTarget = TapTarget.forView(toView, title, description);
    setKeeperDefaults(tapTarget);
  }

  public KeeperTapTarget(Activity activity, View toView, int title, int description) {
    this(activity, toView, activity.getString(title), activity.getString(description));
  }

  public KeeperTapTarget(Dialog dialog, Activity activity, View toView, int title, int description) {
    this(dialog, activity, toView, activity.getString(title), activity.getString(description));
  }

  private void setKeeperDefaults(TapTarget tapTarget) {
    // The colors come from the activity's theme attributes. That is why each constructor assigns
    // activity before calling this method.
    tapTarget
      .outerCircleColor(ThemeUtil.getThemeAttribute(activity, R.attr.colorOnSecondary))
      .targetCircleColor(ThemeUtil.getThemeAttribute(activity, R.attr.colorKeeperWhite))
      .descriptionTextColor(ThemeUtil.getThemeAttribute(activity, R.attr.colorOutline))
      .descriptionTextAlpha(1f)
      .titleTextColor(ThemeUtil.getThemeAttribute(activity, R.attr.colorKeeperWhite))
      .drawShadow(true)
      .tintTarget(false)
      .transparentTarget(true);
    Typeface keeperTypeface = ResourceUtils.getKeeperTypeface(activity);
    // The custom typeface is optional. When it is null, the library's default text typeface stays.
    if(keeperTypeface != null) {
      tapTarget.textTypeface(keeperTypeface);
    }
  }

  public void setCancelable(boolean isCancelable) {
    tapTarget.cancelable(isCancelable);
  }

  /**
   * Whether the tap target view has been shown and is currently visible.
   */
  public boolean isShowing() {
    // tapTargetView is null until a show runnable has actually run, so a pending delayed show
    // counts as not showing.
    return tapTargetView != null && tapTargetView.isVisible();
  }

  /**
   * Dismiss the tap target and prevents it from showing if there are
   * any pending delays that have not yet elapsed.
   */
  public void dismiss() {
    handler.removeCallbacks(showTargetRunnable);
    handler.removeCallbacks(dialogShowTargetRunnable);
    // Pending posts are cancelled even when nothing is visible yet.
    if(!isShowing()){
      return;
    }
    tapTargetView.dismiss(false);
  }

  public void redraw() {
    if(!isShowing()){
      return;
    }
    // The stored listener is a TapTargetView.Listener, so the calls below pick those overloads and
    // reuse the existing wrapper instead of wrapping it again.
    dismiss();
    if (shownForDialog) {
      showForDialog(listener, 0);
    } else {
      showDelayed(listener, 0);
    }
  }

  public void show(Listener listener) {
    showDelayed(listener, 0);
  }

  public void show(TapTargetView.Listener listener) {
    showDelayed(listener, 0);
  }

  public void showDelayed(Listener listener, int delayMills) {
    // Adapts the simple listener: a click reports true and a cancel reports false. A null listener
    // is allowed here, unlike in showForDialog.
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
    }, delayMills);
  }

  public void showDelayed(TapTargetView.Listener listener, int delayMills) {
    this.listener = listener;
    // Cancelling first means repeated calls before the delay ends produce one show. For example,
    // showDelayed(a, 500) followed by showDelayed(b, 0) shows once, immediately, with b.
    handler.removeCallbacks(showTargetRunnable);
    handler.postDelayed(showTargetRunnable, delayMills);
  }

  public void showForDialog(Listener listener, long delayMills) {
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
    }, delayMills);
  }

  public void showForDialog(TapTargetView.Listener listener, long delayMills) {
    Objects.requireNonNull(listener);
    // The check comes before the listener is stored, so a failed call leaves the existing listener
    // and any pending post untouched.
    verifyDialogSet();
    this.listener = listener;
    handler.removeCallbacks(dialogShowTargetRunnable);
    handler.postDelayed(dialogShowTargetRunnable, delayMills);
  }

  private void verifyDialogSet(){
    if(dialog == null){
      throw new IllegalStateException("dialog is null.  did you use the wrong constructor?");
    }
  }
}
