/*
 * Sends a payload-free message on one fixed WearMessagePath to every wearable that
 * WearCapabilityDetector reports. execute returns at once if the context is gone. Otherwise it
 * starts detection, and the callback sends to each device's node id. When no devices are found,
 * nothing is sent. The context is held weakly and re-read before each send. Delivery results are
 * ignored.
 */
package com.peldenia.android_apps.keeper.common.wear.async;

import android.content.Context;

import androidx.annotation.NonNull;

import com.peldenia.android_apps.keeper.common.wear.data.KeeperWearableDevice;
import com.peldenia.android_apps.keeper.common.wear.data.WearMessagePath;
import com.peldenia.android_apps.keeper.concurrentapi.KeeperExecutor;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.wearable.Wearable;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

public class NotifyAllDevicesTask {

    private static final String TAG = NotifyAllDevicesTask.class.getSimpleName();
    private final WeakReference<Context> context;
    private final WearMessagePath wearMessagePath;
    private final ExecutorService executorService;

    /**
     * Both listeners are empty, so send outcomes have no effect.
     */
    private final OnSuccessListener<Integer> onSuccessListener = (Integer aInt) -> { };

    private final OnFailureListener onFailureListener = (@NonNull Exception e) -> { };

    public NotifyAllDevicesTask(final WearMessagePath wearMessagePath, final Context context) {
        this(wearMessagePath, context, KeeperExecutor.getExecutor());
    }

    public NotifyAllDevicesTask(final WearMessagePath wearMessagePath, final Context context, final ExecutorService executorService) {
        Objects.requireNonNull(wearMessagePath);
        Objects.requireNonNull(context);
        Objects.requireNonNull(executorService);

        this.context = new WeakReference<>(context);
        this.wearMessagePath = wearMessagePath;
        this.executorService = executorService;
    }

    public void execute() {
        // The weak context is checked here before detection starts, and again in sendMessage for
        // each device.
        final Context context = this.context.get();
        if (context == null) {
            return;
        }

        WearCapabilityDetector capabilityDetector = new WearCapabilityDetector(context, executorService);
        capabilityDetector.detectCapabilities((@NonNull final List<KeeperWearableDevice> devices) -> {
            onDevicesDetected(devices);
        });

    }

    private void onDevicesDetected(final List<KeeperWearableDevice> devices) {
        // With no devices, the task ends silently, with no fallback such as a notification.
        if (!devices.isEmpty()) {
            sendToDevices(devices);
        }
    }

    private void sendToDevices(final List<KeeperWearableDevice> devices) {
        for (KeeperWearableDevice device : devices) {
            sendMessage(wearMessagePath.getPath(), device.getNodeId());
        }
    }

    private void sendMessage(final String path, final String nodeId) {
        Context context = this.context.get();
        if (context == null) {
            return;
        }

        // The path alone carries the message, so the data argument is null.
        Wearable.getMessageClient(context)
                .sendMessage(nodeId, path, null)
                .addOnSuccessListener(onSuccessListener)
                .addOnFailureListener(onFailureListener);
    }

}
