package com.peldenia.android_apps.keeper.common.wear.async;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;
import com.peldenia.android_apps.keeper.common.wear.data.KeeperWearableDevice;
import com.peldenia.android_apps.keeper.common.wear.data.WearMessagePath;
import com.peldenia.android_apps.keeper.concurrentapi.KeeperExecutor;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.wearable.Wearable;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

/**
 * Async task to notify Wear devices that DNA is (or is not) enabled
 */
public class VerifyDnaEnabledTask {

    /**
     * Logging tag for this class.
     */
    private static final String TAG = VerifyDnaEnabledTask.class.getSimpleName();

    /**
     * Held weakly so a pending wear round trip does not keep the Context alive. Once it is
     * collected, no reply is sent.
     */
    private final WeakReference<Context> context;
    private final String requestor;
    private final ExecutorService executorService;

    /**
     * Delivery results are deliberately discarded. The wear device gets no retry if sending fails.
     */
    private final OnSuccessListener<Integer> onSuccessListener = new OnSuccessListener<Integer>() {
        @Override
        public void onSuccess(Integer integer) {
        }
    };

    private final OnFailureListener onFailureListener = new OnFailureListener() {
        @Override
        public void onFailure(Exception e) {
        }
    };

    /**
     * Runs detection on the shared app executor.
     */
    public VerifyDnaEnabledTask(Context context, String requestor) {
        this(context, requestor, KeeperExecutor.getExecutor());
    }

    public VerifyDnaEnabledTask(Context context, String requestor, ExecutorService executorService) {
        Objects.requireNonNull(requestor);
        Objects.requireNonNull(executorService);

        // The context itself is not null-checked, unlike requestor and executorService.
        this.context = new WeakReference<>(context);
        this.executorService = executorService;
        this.requestor = requestor;
    }

    /**
     * Checks whether DNA is enabled and tells the requesting wear device
     */
    public void execute() {
        // If the context is already gone, nothing is detected and the requestor gets no answer.
        Context context = this.context.get();
        if(context == null) {
            return;
        }

        WearCapabilityDetector detector = new WearCapabilityDetector(context, executorService);
        // The detected node list is ignored. The reply goes only to the requestor node, whatever
        // devices were found.
        detector.detectCapabilities(new WearCapabilityDetector.CapabilitiesCallback() {
            @Override
            public void capabilitiesDetected(List<KeeperWearableDevice> nodeList) {
                onDevicesDetected();
            }
        });
    }

    /**
     * @return true if the TOTP secret key is found; false otherwise
     */
    private boolean deviceContainsSecretKey() {
        // A blank or missing TOTP secret counts as DNA not enabled.
        String key = AppAuthenticationParams.INSTANCE.getTotpSecretKey();
        return !StringUtil.isBlank(key);
    }

    /**
     * Tells the wear device that DNA is enabled
     */
    private void dnaEnabled() {
        sendMessage(WearMessagePath.DnaEnabled.getPath());
    }

    /**
     * Tells the wear device that DNA is not enabled
     */
    private void dnaNotEnabled() {
        sendMessage(WearMessagePath.DnaNotEnabled.getPath());
    }

    /**
     * Report back to the wear device whether TOTP is enabled
     */
    private void onDevicesDetected() {
        // Exactly one of the two messages is sent per detection, so the requestor always gets an
        // answer while the context lives.
        if(deviceContainsSecretKey()) {
            dnaEnabled();
        } else {
            dnaNotEnabled();
        }
    }

    /**
     * Sends a wear message to the requesting device
     */
    private void sendMessage(final String path) {
        if(requestor == null) {
            return;
        }

        // Checked again because detection is asynchronous and the context may have been collected
        // since execute() ran.
        Context context = this.context.get();
        if(context == null) {
            return;
        }

        // The message has no payload. The path alone carries the answer.
        Wearable.getMessageClient(context)
                .sendMessage(requestor, path, null)
                .addOnSuccessListener(onSuccessListener)
                .addOnFailureListener(onFailureListener);
    }
}
