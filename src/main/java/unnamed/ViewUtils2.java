/*
 * Provides view layout helpers. runWhenLaidOut runs an action at once if the view passes ij.v and
 * has a nonzero size. Otherwise it runs the action on the next global layout, through a listener
 * that removes itself first. removeLayoutListener chooses the removal method by API level, and
 * removeViewSafely removes a view and swallows NullPointerException.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.ViewManager;
import android.view.ViewTreeObserver;

public class ViewUtils2 {

    private static boolean isLaidOut(final View view) {
        return ij.v(view) && view.getWidth() > 0 && view.getHeight() > 0;
    }

    static void runWhenLaidOut(final View view, final Runnable action) {
        if (isLaidOut(view)) {
            action.run();
        } else {
            // The listener fires on the first global layout even if the view still has zero size.
            final ViewTreeObserver observer = view.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // A ViewTreeObserver that is no longer alive throws IllegalStateException when
                    // changed, so the view's current observer is used in that case.
                    removeLayoutListener(observer.isAlive() ? observer : view.getViewTreeObserver(), this);
                    action.run();
                }
            });
        }
    }

    public static void removeLayoutListener(final ViewTreeObserver observer, final ViewTreeObserver.OnGlobalLayoutListener listener) {
        // removeOnGlobalLayoutListener exists only from Jelly Bean (API 16) onward; older releases
        // only have removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            observer.removeOnGlobalLayoutListener(listener);
        } else {
            observer.removeGlobalOnLayoutListener(listener);
        }
    }

    public static void removeViewSafely(ViewManager viewManager, View view) {
        // A null manager or view makes this a no-op, and a NullPointerException thrown by
        // removeView is swallowed.
        if (viewManager == null || view == null) return;
        try {
            viewManager.removeView(view);
        } catch (NullPointerException ignore) {}
    }
}
