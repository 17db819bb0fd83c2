/*
 * Finds the connected wear devices reported by WearCapabilityDetector and hands the list to a
 * callback on a chosen Handler's thread. The detector runs on the given executor. Its result is
 * stored in a field, and a Runnable posted to the handler then passes that field to whatever
 * callback is set when the Runnable runs. The Context is held weakly, so execute does nothing if
 * it has already been collected, and in that case no callback ever fires.
 */
package com.peldenia.android_apps.keeper.common.wear.async;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.peldenia.android_apps.keeper.common.wear.data.KeeperWearableDevice;
import com.peldenia.android_apps.keeper.concurrentapi.KeeperExecutor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

/**
 * Async task that detects which connected Wear devices have the Keeper Wear app
 */
public class WearableDetectionTask {

    private static final String TAG = WearableDetectionTask.class.getSimpleName();

    /**
     * Only a weak reference is kept. If the Context has been collected when execute is called,
     * detection is skipped and no result is delivered.
     */
    private final WeakReference<Context> context;
    private final ExecutorService executorService;
    private final Handler handler;
    /**
     * The callback is read inside the posted Runnable, not when detection finishes. It only needs
     * to be set before the handler runs that Runnable. If it is still null then, the result is
     * dropped.
     */
    private WearableDetectionCallback callback;
    private List<KeeperWearableDevice> keeperNodeList = new ArrayList<>();

    /**
     * Callback that receives the list of detected wear devices.
     */
    public interface WearableDetectionCallback {
        void onResult(List<KeeperWearableDevice> nodesWithKeeper);
    }

    public WearableDetectionTask(Context applicationContext,
                                 ExecutorService executorService,
                                 Handler handler) {
        Objects.requireNonNull(applicationContext);
        Objects.requireNonNull(handler);
        Objects.requireNonNull(executorService);

        this.context = new WeakReference<>(applicationContext);
        this.handler = handler;
        this.executorService = executorService;
    }

    /**
     * The defaults are the shared KeeperExecutor and a main-looper Handler, so onResult is called
     * on the main thread.
     */
    public WearableDetectionTask(Context applicationContext) {
        this(applicationContext, KeeperExecutor.getExecutor(), new Handler(Looper.getMainLooper()));
    }

    public void execute() {
        Context context = this.context.get();
        if(context == null) {
            return;
        }

        WearCapabilityDetector detector = new WearCapabilityDetector(context, executorService);
        detector.detectCapabilities(new WearCapabilityDetector.CapabilitiesCallback() {
            @Override
            public void capabilitiesDetected(List<KeeperWearableDevice> nodeList) {
                onDevicesDetected(nodeList);
            }
        });

    }

    private void onDevicesDetected(List<KeeperWearableDevice> nodeList) {
        // The Runnable reads this field when it runs. If a second result arrives before an earlier
        // Runnable runs, both deliver the newer list.
        this.keeperNodeList = nodeList;
        // Posting moves delivery off whatever thread the detector called back on and onto the
        // handler's thread.
        handler.post(new Runnable() {

            @Override
            public void run() {
                if(callback != null) {
                    callback.onResult(keeperNodeList);
                }
            }
        });
    }

    public void setCallback(WearableDetectionCallback callback) {
        this.callback = callback;
    }

}
