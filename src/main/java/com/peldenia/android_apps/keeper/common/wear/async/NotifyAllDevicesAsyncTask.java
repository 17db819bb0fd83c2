/*
 * Detects wearables with the keeper capability and sends each nearby one an empty message on the
 * path given at construction. Nothing is sent when no device is listed or none is nearby, and send
 * results are ignored.
 */
package com.peldenia.android_apps.keeper.common.wear.async;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.wear.data.KeeperWearableDevice;
import com.peldenia.android_apps.keeper.common.wear.data.WearMessagePath;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.wearable.Wearable;

import java.util.List;

public class NotifyAllDevicesAsyncTask extends WearBaseAsyncTask {
    private static final String TAG = "NotifyAllDevicesAsyncTask";
    private WearMessagePath wearMessagePath;
    private final OnSuccessListener<Integer> onSuccessListener = integer -> { };

    private final OnFailureListener onFailureListener = e -> { };

    public NotifyAllDevicesAsyncTask(WearMessagePath path, Context context) {
        super(context);
        this.wearMessagePath = path;
    }

    @Override
    protected Void doInBackground(Context... params) {
        detectWearableDevices();
        return null;
    }

    @Override
    void onDevicesDetected(final List<KeeperWearableDevice> keeperNodeList) {
        // An empty list means there is no node to message, so nothing further happens.
        if (!keeperNodeList.isEmpty()) {
            sendToDevices(keeperNodeList);
        }
    }

    private void sendToDevices(List<KeeperWearableDevice> keeperNodeList) {
        for (KeeperWearableDevice node : keeperNodeList) {
            // Nodes that the capability lookup lists but that aren't nearby are skipped.
            if(node.isNearby()){
                sendMessage(wearMessagePath.getPath(), node.getNodeId());
            }
        }
    }

    /**
     * Unlike the other tasks, this method does no null check on nodeId before sending.
     */
    private void sendMessage(String path, String nodeId) {
        Context context = this.context.get();
        if (context == null) {
            return;
        }
        // The path is the whole message; the payload is null.
        Wearable.getMessageClient(context).sendMessage(nodeId, path, null)
                .addOnSuccessListener(onSuccessListener)
                .addOnFailureListener(onFailureListener);
    }
}
