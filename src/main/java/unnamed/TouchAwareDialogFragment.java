/*
 * Base dialog fragment that resets the host activity's idle timer on every touch event from a
 * TouchSource view. It subscribes on resume, either to its root view when that view is a
 * TouchSource or to a layout a subclass attaches, and drops the subscription on pause. The other
 * hooks forward pause, resume and timeout notices to the idle timer of a BaseFragmentActivity
 * host. They do nothing for other activities.
 */
package unnamed;

import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.activitymonitor.ActivityAwareRelativeLayout;

public abstract class TouchAwareDialogFragment extends DialogFragment {
  private static final String TAG = "adz";
  protected final cuo disposables = new cuo();
  private boolean subscribed = false;

  @Override
  public void onResume() {
    super.onResume();
    subscribeToTouches();
  }

  private void subscribeToTouches() {
    View view = getView();
    if (view instanceof TouchSource) {
      attachTouchSource((TouchSource) view);
    }
  }

  /**
   * Lets a subclass attach a layout other than the root view; this still subscribes at most once
   * per resume.
   */
  protected void attachTouchLayout(ActivityAwareRelativeLayout layout) {
    attachTouchSource(layout);
  }

  @Override
  public void onPause() {
    disposables.c();
    // Cleared after the disposables so that the next resume can subscribe again.
    subscribed = false;
    super.onPause();
  }

  private void attachTouchSource(TouchSource layout) {
    // subscribed is cleared on pause, so each instance subscribes at most once per resume.
    if (subscribed) return;
    if (disposables.b()) return;

    // Set even when the activity is not a BaseFragmentActivity, so no later call subscribes
    // either until the next pause.
    subscribed = true;
    if (getActivity() instanceof BaseFragmentActivity) {
      // Errors from the touch stream are swallowed by the second handler.
      cup disposable = layout.getTouchEvents()
              .a((cve<MotionEvent>) event -> {
                        ((BaseFragmentActivity) getActivity()).resetIdleTimer();
                          },
                      (cve<Throwable>) e -> {});
      disposables.a(disposable);
    }
  }

  protected void onSessionTimeout() {
    if (getActivity() instanceof BaseFragmentActivity) {
      ((BaseFragmentActivity)getActivity()).resetIdleTimer();
    }
  }

  protected cuo getDisposables() {
    return disposables;
  }

  public void notifyActivityPaused() {
    if (getActivity() instanceof BaseFragmentActivity) {
      ((BaseFragmentActivity)getActivity()).pauseIdleTimer();
    }
  }

  public void notifyActivityResumed() {
    if (getActivity() instanceof BaseFragmentActivity) {
      ((BaseFragmentActivity)getActivity()).stopIdleTimer();
    }
  }
}
