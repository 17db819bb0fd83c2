/*
 * Relays an activity's lifecycle through a headless fragment registered under a fixed tag.
 * attachTo adds the fragment once per activity and get looks it up. Each lifecycle callback
 * forwards the matching Lifecycle.Event to the activity's registry. Create, start and resume also
 * reach an optional LifecycleCallbacks set through setCallbacks.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

public class LifecycleReportFragment extends Fragment {
    private LifecycleCallbacks callbacks;

    /**
     * Adds the fragment only if none with the tag exists, then executes pending transactions so
     * get() finds it right away rather than after the asynchronous commit.
     */
    public static void attachTo(Activity activity) {
        FragmentManager fm = activity.getFragmentManager();
        if (fm.findFragmentByTag("android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            fm.beginTransaction().add(new LifecycleReportFragment(), "android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            fm.executePendingTransactions();
        }
    }

    /**
     * Returns null when attachTo has not run for this activity.
     */
    static LifecycleReportFragment get(Activity activity) {
        return (LifecycleReportFragment) activity.getFragmentManager().findFragmentByTag("android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag");
    }

    private void notifyCreate(LifecycleCallbacks callbacks) {
        if (callbacks != null) callbacks.onCreate();
    }

    private void notifyStart(LifecycleCallbacks callbacks) {
        if (callbacks != null) callbacks.onStart2();
    }

    private void notifyResume(LifecycleCallbacks callbacks) {
        if (callbacks != null) callbacks.onResume2();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        notifyCreate(callbacks);
        dispatchLifecycle(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();

        notifyStart(callbacks);
        dispatchLifecycle(Lifecycle.Event.ON_START);
    }

    @Override
    public void onResume() {
        super.onResume();

        notifyResume(callbacks);
        dispatchLifecycle(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onPause() {
        super.onPause();

        dispatchLifecycle(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public void onStop() {
        super.onStop();

        dispatchLifecycle(Lifecycle.Event.ON_STOP);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        dispatchLifecycle(Lifecycle.Event.ON_DESTROY);
        // Callbacks are dropped only after the destroy event has been dispatched, so the fragment
        // no longer holds them.
        callbacks = null;
    }

    /**
     * A LifecycleRegistryOwner is served first, through its a() registry, and the method returns.
     * Otherwise a LifecycleOwner gets the event only when its getLifecycle() is a
     * LifecycleRegistry. Any other activity, including a null one from a detached fragment,
     * receives nothing.
     */
    private void dispatchLifecycle(Lifecycle.Event event) {
        Activity activity = getActivity();
        if (activity instanceof LifecycleRegistryOwner) {
            ((LifecycleRegistryOwner) activity).a().handleLifecycleEvent(event);
            return;
        }

        if (activity instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
            if (lifecycle instanceof LifecycleRegistry) {
                ((LifecycleRegistry) lifecycle).handleLifecycleEvent(event);
            }
        }
    }

    void setCallbacks(LifecycleCallbacks callback) {
        this.callbacks = callback;
    }

    interface LifecycleCallbacks {
        void onCreate();

        void onStart2();

        void onResume2();
    }
}
