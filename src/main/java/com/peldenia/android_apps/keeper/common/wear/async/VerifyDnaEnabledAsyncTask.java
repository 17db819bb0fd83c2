/*
 * Replies to the node named by requestor with DnaEnabled when a non-blank TOTP secret is stored,
 * or DnaNotEnabled otherwise. It first runs capability detection but doesn't use the device list.
 * Detection only delays the reply until the lookup completes, and the reply goes to requestor
 * rather than to the detected nodes. Send results are ignored.
 */
package com.peldenia.android_apps.keeper.common.wear.async;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;
import com.peldenia.android_apps.keeper.common.util.StringUtil;
import com.peldenia.android_apps.keeper.common.wear.data.KeeperWearableDevice;
import com.peldenia.android_apps.keeper.common.wear.data.WearMessagePath;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.wearable.Wearable;

import java.util.List;

public class VerifyDnaEnabledAsyncTask extends WearBaseAsyncTask {
    private static final String TAG = "VerifyDnaEnabledAsyncTask";
    /**
     * Both the reply's destination node ID and the gate for sending: when it is null, no reply is
     * sent.
     */
    private String requestor;

    private final OnSuccessListener<Integer> onSuccessListener = integer -> { };

    private final OnFailureListener onFailureListener = e -> { };

    public VerifyDnaEnabledAsyncTask(String requestor, Context context) {
        super(context);
        this.requestor = requestor;
    }

    @Override
    protected Void doInBackground(Context... params) {
        detectWearableDevices();
        return null;
    }

    private boolean deviceContainsSecretKey() {
        return !StringUtil.isBlank(AppAuthenticationParams.INSTANCE.getTotpSecretKey());
    }

    private void dnaEnabled() {
        sendMessage(WearMessagePath.DnaEnabled.getPath());
    }

    private void dnaNotEnabled() {
        sendMessage(WearMessagePath.DnaNotEnabled.getPath());
    }

    /**
     * The list is ignored, so the reply is sent whatever list the capability lookup yields,
     * including an empty one.
     */
    @Override
    void onDevicesDetected(final List<KeeperWearableDevice> keeperNodeList) {
        if (deviceContainsSecretKey()) {
            dnaEnabled();
        }  else {
            dnaNotEnabled();
        }
    }

    /**
     * Sends the path with a null payload; a null requestor or a collected context drops the reply
     * silently.
     */
    private void sendMessage(String path) {
        if(requestor == null) return;
        Context context = this.context.get();
        if (context == null) {
            return;
        }
        Wearable.getMessageClient(context).sendMessage(requestor, path, null)
                .addOnSuccessListener(onSuccessListener)
                .addOnFailureListener(onFailureListener);
    }

}
