/*
 * Pushes records flagged "display_on_watch" in their extra data to reachable wearable nodes
 * through the Wearable Data API. sync moves the work off the main thread. syncWithWearable
 * connects a GoogleApiClient and collects the nodes that advertise the "keeper_wearable"
 * capability. Only when at least one is found does it write the flagged records as assets under
 * "/favorites", or delete that item when none are flagged. Each blocking step waits at most 5
 * seconds, and once built the client is disconnected in finally.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.peldenia.android_apps.keeper.record.Record;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.wearable.CapabilityApi;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public enum WearableSync {
    INSTANCE;
    private static final String TAG = "ccw";
    public void sync(Context context) {
        final Context ctx = context;
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                syncWithWearable(ctx);
            }
        };
        // blockingConnect and await block for up to 5 seconds each, so a main-thread caller gets a
        // new thread while other callers run inline.
        if (AppHelper.isOnMainThread()) {
            new Thread(r).start();
        } else {
            r.run();
        }
    }

    /**
     * Synchronized on the singleton, so overlapping syncs run one after another, each with its own
     * client.
     */
    private synchronized void syncWithWearable(Context context) {
        GoogleApiClient apiClient = null;
        try {
            apiClient = new GoogleApiClient.Builder(context)
                    .addApi(Wearable.API)
                    .build();
            // Waits up to 5000 ms; a failed or timed-out connection writes and deletes nothing.
            ConnectionResult connectionResult = apiClient.blockingConnect(5000, TimeUnit.MILLISECONDS);
            if (connectionResult != null && connectionResult.isSuccess()) {
                // FILTER_REACHABLE limits results to capabilities of nodes reachable now; the
                // await also gives up after 5000 ms.
                CapabilityApi.GetAllCapabilitiesResult capabilities =
                        Wearable.CapabilityApi.getAllCapabilities(
                                apiClient,
                                CapabilityApi.FILTER_REACHABLE)
                        .await(5000, TimeUnit.MILLISECONDS);

                if (capabilities != null && capabilities.getAllCapabilities() != null) {
                    Observable<Map.Entry<String, CapabilityInfo>> capabilityStream = Observable.a(capabilities.getAllCapabilities().entrySet());
                    // Only entries keyed "keeper_wearable" contribute nodes; favoriteListMapper
                    // turns each node list back into single nodes.
                    List<WearNode> nodes = capabilityStream
                            .e(capabilityNodeMapper())
                            .c(favoriteListMapper())
                            .l()
                            .a();

                    // With no such node nothing is written or deleted on the data layer.
                    if (nodes != null && !nodes.isEmpty()) {
                        List<Record> records = Observable.a(RecordRepository2.listAllRecords())
                                .b(hasWearFlagFilter())
                                .l()
                                .a();

                        // No flagged record means the "/favorites" item is deleted rather than
                        // written empty.
                        if (records != null && !records.isEmpty()) {
                            putFavorites(apiClient, records);
                        } else {
                            deleteFavorites(apiClient);
                        }
                    }
                }
            }
        } finally {
            if (apiClient != null) {
                apiClient.disconnect();
            }
        }
    }

    private Function2<Map.Entry<String, CapabilityInfo>, List<WearNode>> capabilityNodeMapper() {
        return new Function2<Map.Entry<String, CapabilityInfo>, List<WearNode>>() {
            @Override
            public List<WearNode> a(Map.Entry<String, CapabilityInfo> entry) {
                List<WearNode> nodes = new ArrayList<>();
                // The literal goes first so a null key compares false instead of throwing.
                if ("keeper_wearable".equals(entry.getKey())) {
                    for (Node node : entry.getValue().getNodes()) {
                        nodes.add(new WearNode(node.getId(), node.isNearby(), node.getDisplayName()));
                    }
                }
                return nodes;
            }
        };
    }

    private Function2<List<WearNode>, Observable<WearNode>> favoriteListMapper() {
        return new Function2<List<WearNode>, Observable<WearNode>>() {
            @Override
            public Observable<WearNode> a(List<WearNode> wearNodes) {
                return Observable.a(wearNodes);
            }
        };
    }

    private Predicate2<Record> hasWearFlagFilter() {
        return new Predicate2<Record>() {
            @Override
            public boolean a(Record record) {
                JSONObject wearData = getWearData(record);
                // optBoolean gives false when "display_on_watch" is missing, so unflagged records
                // are left out.
                return wearData != null && wearData.optBoolean("display_on_watch");
            }
        };
    }

    /**
     * Returns the record's extra data, or null for a null record, absent data or a
     * RuntimeException from getExtraData.
     */
    private JSONObject getWearData(Record record) {
        if (record != null && record.getExtraData() != null) {
            try {
                return record.getExtraData();
            } catch (RuntimeException ignored) {
                return null;
            }
        }
        return null;
    }

    private void putFavorites(GoogleApiClient apiClient, List<Record> records) {
        // All records share the one "/favorites" data item, keyed by record uid, so each put
        // replaces the whole favorites set and a duplicate uid keeps the last record.
        PutDataMapRequest putDataMapRequest = PutDataMapRequest.create("/favorites");
        for (int i = 0, l=records.size(); i < l; i++) {
            Record record = records.get(i);
            putDataMapRequest.getDataMap().putAsset(record.getUid(), WearHelper.toAsset(record));
        }
        PutDataRequest putDataRequest = putDataMapRequest.asPutDataRequest();
        PendingResult<DataApi.DataItemResult> pendingResult =  Wearable.DataApi.putDataItem(apiClient, putDataRequest);
        DataApi.DataItemResult dataItemResult = pendingResult.await(5000, TimeUnit.MILLISECONDS);

        if (dataItemResult.getStatus() != null) {
            dataItemResult.getStatus().isSuccess();
        }
    }

    private void deleteFavorites(GoogleApiClient apiClient) {
        // The URI has no host, so the Data API matches "/favorites" items from every node.
        Uri uri = new Uri.Builder().scheme(PutDataRequest.WEAR_URI_SCHEME).path("/favorites").build();
        PendingResult<DataApi.DeleteDataItemsResult> pendingResult = Wearable.DataApi.deleteDataItems(apiClient, uri);
        DataApi.DeleteDataItemsResult deleteDataItemsResult = pendingResult.await(5000, TimeUnit.MILLISECONDS);
    }
}
