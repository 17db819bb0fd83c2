// Stand-in for play-services-tagmanager's TagManager (not served): one per process, with its data
// layer. Containers are never fetched or loaded here, so a container load ends at once with a
// failed status.
package com.google.android.gms.tagmanager;

import android.content.Context;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

public class TagManager {
    private static TagManager instance;
    private final DataLayer dataLayer = new DataLayer();

    private TagManager() {
    }

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) instance = new TagManager();
        return instance;
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }

    public void setVerboseLoggingEnabled(boolean enabled) {
    }

    public PendingResult<ContainerHolder> loadContainerPreferFresh(String containerId, int defaultContainerResourceId) {
        Status status = new Status(CommonStatusCodes.API_NOT_CONNECTED, "Tag Manager is not available: " + containerId);
        ContainerHolder holder = () -> status;
        return PendingResults.immediatePendingResult(holder);
    }
}
