/*
 * Base for background tasks that talk to paired wearables. It keeps the context weakly so a
 * pending task doesn't hold it alive. detectWearableDevices asks the CapabilityClient for every
 * node with the "keeper_wearable" capability. The completion listener then passes WearUtils'
 * parsed list to the subclass's onDevicesDetected, later than doInBackground returns.
 */
package com.peldenia.android_apps.keeper.common.wear.async;

import android.content.Context;
import android.os.AsyncTask;

import com.peldenia.android_apps.keeper.common.wear.data.KeeperWearableDevice;
import com.peldenia.android_apps.keeper.common.wear.util.WearUtils;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.Wearable;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

public abstract class WearBaseAsyncTask extends AsyncTask<Context, Void, Void> {

    private static final String TAG = "WearBaseAsyncTask";
    public static final String KEEPER_WEARABLE_CAPABILITY_NAME = "keeper_wearable";
    WeakReference<Context> context;

    WearBaseAsyncTask(Context context) {
        // Rejects a null context at construction, so later code only has to handle a context that
        // was collected.
        Objects.requireNonNull(context);
        this.context = new WeakReference<>(context);
    }

    abstract void onDevicesDetected(final List<KeeperWearableDevice> keeperNodeList);

    void detectWearableDevices() {
        Context currentContext = context.get();
        if (currentContext == null) {
            return;
        }
        Task<CapabilityInfo> capabilityInfoTask = Wearable.getCapabilityClient(currentContext)
                .getCapability(KEEPER_WEARABLE_CAPABILITY_NAME,
                        CapabilityClient.FILTER_ALL);
        // The listener runs on task completion, whether or not the lookup succeeded; without an
        // executor argument, Play services runs it on the main thread.
        capabilityInfoTask.addOnCompleteListener(task -> {
            List<KeeperWearableDevice> keeperNodeList = WearUtils.parseCapabilityInfo(task);
            onDevicesDetected(keeperNodeList);
        });
    }
}
