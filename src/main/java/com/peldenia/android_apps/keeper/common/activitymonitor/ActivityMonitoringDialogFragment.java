/*
 * Base dialog fragment that resets the session's idle logout timer when the user touches its
 * content. On each resume it checks two things: the root view must be an ActivityAwareView, and
 * the host must be a BaseFragmentActivity. If both hold, it subscribes to the view's throttled
 * touch stream, and each emission restarts the timer. onPause clears the subscription and the
 * setup flag, so the next resume subscribes again.
 */
package com.peldenia.android_apps.keeper.common.activitymonitor;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.session.SessionMonitor;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class ActivityMonitoringDialogFragment extends DialogFragment {

    private static final String TAG = ActivityMonitoringDialogFragment.class.getSimpleName();
    protected final CompositeDisposable compositeSubscription = new CompositeDisposable();
    /**
     * Guards against subscribing twice between a resume and the next pause. onPause resets it.
     */
    private boolean setup = false;

    @Override
    public void onResume() {
        super.onResume();
        setupActivityMonitoring();
    }

    private void setupActivityMonitoring() {
        View rootView = getView();
        if (rootView instanceof ActivityAwareView) {
            ActivityAwareView activityAwareLayout = (ActivityAwareView) rootView;
            addActivityMonitoring(activityAwareLayout);
        }
    }

    /**
     * Sets up activity monitoring for subclasses.
     *
     * @param activityAwareLayout the custom layout 
     */
    protected void setupActivityMonitoring(ActivityAwareRelativeLayout activityAwareLayout) {
        // Goes through the same setup flag, so if onResume has already run since the last pause,
        // this call adds no second subscription.
        addActivityMonitoring(activityAwareLayout);
    }

    @Override
    public void onPause() {
        compositeSubscription.clear();
        // the cleared subscription has to be added again on the next resume
        setup = false;
        super.onPause();
    }

    private void addActivityMonitoring(ActivityAwareView activityAwareView) {
        // clear() in onPause does not dispose the composite. This check therefore only blocks
        // subscribing once the composite has been disposed outright.
        if (!setup && !compositeSubscription.isDisposed()) {
            setup = true;

            // setup is already true at this point. A host that is not a BaseFragmentActivity
            // leaves monitoring off until the next pause resets the flag.
            Activity activity = getActivity();
            if (activity instanceof BaseFragmentActivity) {
                Disposable activityMonitoringDisposable = activityAwareView.observeTouchEvents()
                        .subscribe(motionEvent -> userInteractionOccurred(), throwable -> {
                        });
                compositeSubscription.add(activityMonitoringDisposable);
            }

        }
    }

    protected void userInteractionOccurred() {
        SessionMonitor sessionMonitor = SessionMonitor.getInstance();
        if(sessionMonitor != null) {
            sessionMonitor.setIdleLogoutTimer();
        }
    }

    /**
     * Subclasses can add their own subscriptions here, and onPause clears those along with the
     * touch subscription.
     */
    protected CompositeDisposable disposables() {
        return compositeSubscription;
    }

    /**
     * Cancels the idle logout timer of the current session, if there is one.
     */
    public void pauseActivityMonitor() {
        SessionMonitor sessionMonitor = SessionMonitor.getInstance();
        if(sessionMonitor != null) {
            sessionMonitor.cancelIdleLogoutTimer();
        }
    }

    public void resumeActivityMonitor() {
        SessionMonitor sessionMonitor = SessionMonitor.getInstance();
        if(sessionMonitor != null) {
            sessionMonitor.setIdleLogoutTimer();
        }
    }

}
