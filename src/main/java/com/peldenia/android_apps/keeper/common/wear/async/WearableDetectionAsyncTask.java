/*
 * Runs capability detection and hands the resulting device list to a callback set through
 * setCallback. The list is stored in a field, and publishProgress routes delivery through
 * onProgressUpdate to the callback.
 */
package com.peldenia.android_apps.keeper.common.wear.async;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.wear.data.KeeperWearableDevice;

import java.util.ArrayList;
import java.util.List;

public class WearableDetectionAsyncTask extends WearBaseAsyncTask {


    private static final String TAG = "WearableDetectionAsyncTask";
    /**
     * Stays empty until detection completes; it is then replaced by the list from WearUtils rather
     * than added to.
     */
    private List<KeeperWearableDevice> keeperNodeList = new ArrayList<>();
    private WearableDetectionCallback callback;

    public WearableDetectionAsyncTask(Context context) {
        super(context);
    }


    @Override
    protected Void doInBackground(Context... params) {
        detectWearableDevices();
        return null;
    }

    @Override
    void onDevicesDetected(List<KeeperWearableDevice> keeperNodeList) {
        this.keeperNodeList = keeperNodeList;
        publishProgress();
    }


    /**
     * Must be set before the lookup completes, because the callback is read only in
     * onProgressUpdate; if it is null then, the result is dropped.
     */
    public void setCallback(WearableDetectionCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
        if(callback != null){
            callback.onResult(keeperNodeList);
        }
    }

    public interface WearableDetectionCallback {
        void onResult(List<KeeperWearableDevice> keeperNodeList);
    }
}
