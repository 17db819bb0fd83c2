/*
 * Starts Google Tag Manager: it pushes a tracking id into the data layer, then asks for a fresh
 * copy of the container, with a bundled raw resource as the default. Both result callbacks are
 * empty, so success, failure and the two-second timeout all leave the app unchanged.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.peldenia.android_apps.keeper.R;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallbacks;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import java.util.concurrent.TimeUnit;

public enum TagManagerHelper {
    INSTANCE;

    private static final String TAG = "aev";

    private final static String containerId = "GTM-XXXXXXX";

    public static void initialize(Context context) {
        TagManager tm = TagManager.getInstance(context);
        pushTrackingId(tm);
        tm.setVerboseLoggingEnabled(false);
        // Prefers a freshly fetched container and uses the bundled default resource when none is
        // available.
        PendingResult<ContainerHolder> pendingResult = tm.loadContainerPreferFresh(containerId, R.raw.gtm_default_container);
        pendingResult.setResultCallback(new ResultCallbacks<ContainerHolder>() {
            @Override
            public void onSuccess(@NonNull ContainerHolder containerHolder) {
            }

            @Override
            public void onFailure(@NonNull Status status) {
            }
        }, 2, TimeUnit.SECONDS);
    }

    /**
     * Runs before the container load is requested, so trackingID is already in the data layer when
     * loading starts.
     */
    private static void pushTrackingId(TagManager tm) {
        DataLayer dl = tm.getDataLayer();
        dl.push("trackingID", "UA-00000000-0");
    }
}
