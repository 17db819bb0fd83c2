package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

/**
 * Lifecycle owner for the whole application process, composed of all of its activities.
 * <p>
 * ON_PAUSE and ON_STOP are dispatched 700 ms after the last activity went through
 * {@code onPause}, so activities that are recreated in the meantime send no events.
 */
public class ProcessLifecycle implements LifecycleOwner {

    // ground truth counters

    private final static ProcessLifecycle INSTANCE = new ProcessLifecycle();
    /**
     * Counts of activities currently started and currently resumed.
     */
    private int startedCount = 0;
    private int resumedCount = 0;
    /**
     * Both start true, so the first start and the first resume dispatch ON_START and ON_RESUME.
     */
    private boolean isPaused = true;
    private boolean isStopped = true;

    private final LifecycleRegistry registry = new LifecycleRegistry(this);
    /**
     * Pause is checked before stop, because ON_STOP is only sent once isPaused is set.
     */
    private Runnable delayedCheck = new Runnable() {
        @Override
        public void run() {
            dispatchPauseIfNeeded();
            dispatchStopIfNeeded();
        }
    };
    private Handler handler;

    private ReportFragment.ActivityInitializationListener fragmentCallback = new ReportFragment.ActivityInitializationListener() {
        @Override
        public void onCreate() {
            // nothing is dispatched when an activity is created
        }

        @Override
        public void onStart() {
            activityStarted();
        }

        @Override
        public void onResume() {
            activityResumed();
        }
    };

    private ProcessLifecycle() {
    }

    /**
     * Starts following the lifecycle of the application's activities.
     */
    public static void install(Context context) {
        INSTANCE.attach(context);
    }

    /**
     * Called through {@link ReportFragment} when an activity goes through
     * {@link Activity#onStart}.
     */
    void activityStarted() {
        startedCount++;
        // Only the move from zero to one started activity can dispatch ON_START.
        if (startedCount == 1 && isStopped) {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
            isStopped = false;
        }
    }

    /**
     * Called through {@link ReportFragment} when an activity goes through
     * {@link Activity#onResume}.
     */
    void activityResumed() {
        resumedCount++;
        if (resumedCount == 1) {
            if (isPaused) {
                registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                isPaused = false;
            } else {
                // An activity resumed within the 700 ms window cancels the pending check, so no
                // pause event is sent.
                handler.removeCallbacks(delayedCheck);
            }
        }
    }

    /**
     * Called when an activity goes through {@link Activity#onPause}.
     */
    void activityPaused() {
        resumedCount--;
        if (resumedCount == 0) {
            // The delay lets a recreated activity resume before ON_PAUSE is decided.
            handler.postDelayed(delayedCheck, 700);
        }
    }

    /**
     * Called when an activity goes through {@link Activity#onStop}.
     */
    void activityStopped() {
        startedCount--;
        // If the process is already paused, ON_STOP goes out at once. Otherwise delayedCheck sends
        // it after the pause.
        dispatchStopIfNeeded();
    }

    private void dispatchPauseIfNeeded() {
        if (resumedCount == 0) {
            isPaused = true;
            registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }
    }

    private void dispatchStopIfNeeded() {
        // Requiring isPaused keeps ON_STOP from ever arriving before ON_PAUSE.
        if (startedCount == 0 && isPaused) {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            isStopped = true;
        }
    }

    void attach(Context context) {
        // new Handler() binds to the calling thread's looper, so install must run on a looper
        // thread.
        handler = new Handler();
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        Application app = (Application) context.getApplicationContext();
        app.registerActivityLifecycleCallbacks(new EmptyActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Start and resume arrive through ReportFragment. Pause and stop arrive through
                // the application callbacks.
                ReportFragment.get(activity).setProcessListener(fragmentCallback);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                activityPaused();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityStopped();
            }
        });
    }

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
