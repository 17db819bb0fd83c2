/*
 * Turns lifecycle callbacks into events delivered to a registry built from the given provider.
 * Each call wraps its event in a DispatchRunnable and posts it to the front of the handler's
 * queue. Before posting, any earlier runnable is run at once, and its dispatched flag stops the
 * later handler run from delivering it twice. The Handler binds to the constructing thread's
 * Looper, so the constructor needs a thread that has one.
 */
package unnamed;

import android.os.Handler;

public class LifecycleDispatcher {
    private final n registry;
    private final Handler handler;
    private DispatchRunnable pendingTask;

    public LifecycleDispatcher(m provider) {
        this.registry = new n(provider);
        this.handler = new Handler();
    }

    private void dispatch(j.a event) {
        // run the previous event first, so events keep their order
        if (pendingTask != null) {
            pendingTask.run();
        }

        pendingTask = new DispatchRunnable(registry, event);
        handler.postAtFrontOfQueue(pendingTask);
    }

    public void onCreate() {
        dispatch(j.a.ON_CREATE);
    }

    public void onStart() {
        dispatch(j.a.ON_START);
    }

    /**
     * Delivers the same start event as onStart.
     */
    public void onRestart() {
        dispatch(j.a.ON_START);
    }

    /**
     * The stop runnable is run directly when destroy is dispatched, so stop reaches the registry
     * before destroy.
     */
    public void onStopAndDestroy() {
        dispatch(j.a.ON_STOP);
        dispatch(j.a.ON_DESTROY);
    }

    public j getRegistry() {
        return registry;
    }

    static class DispatchRunnable implements Runnable {
        private final n registry;
        final j.a event;
        /**
         * Set after the first run, so a task run early by dispatch and then again by the handler
         * delivers its event once.
         */
        private boolean dispatched = false;

        DispatchRunnable(n registry, j.a event) {
            this.registry = registry;
            this.event = event;
        }

        @Override
        public void run() {
            if (!dispatched) {
                registry.a(event);
                dispatched = true;
            }
        }
    }
}
