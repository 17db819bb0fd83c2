/*
 * Rebuilds the client state for an autofill request by joining two inputs: the list of
 * FilledPartition parcelables stored in the saved-state Bundle, and the fill event history. For
 * each dataset-selected event, the dataset id JSON is parsed, and any partition whose id equals
 * the embedded filled-partition id is replaced by a copy that carries the event's keeper uid as
 * its dataset id. The constructor does all of this eagerly, so getClientState is ready as soon as
 * the object exists. A missing bundle, key, history or event list leaves the loaded partitions
 * unchanged, or an empty list.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.service.autofill.FillEventHistory;
import android.util.SparseArray;

import com.peldenia.android_apps.keeper.autofill.data.FilledPartition;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Parses the saved state and the fill event history into a {@link ClientState}.
 */
@TargetApi(Build.VERSION_CODES.O)
public final class ClientStateParser {
    private static final String TAG = "ClientStateParser";
    public static final ClientStateParser.Companion Companion = new ClientStateParser.Companion((DefaultConstructorMarker) null);

    private final Bundle saveState;
    private final FillEventHistory fillEventHistory;

    /**
     * Assigned once by parse() during construction and never reassigned, so it is non-null after
     * the constructor returns.
     */
    private ClientState clientState;

    public ClientState getClientState() {
        return clientState;
    }

    /**
     * Create a new instance.
     *
     * @param saveState the saved state from a prior Autofill request.
     * @param fillEventHistory the fill event history.
     */
    public ClientStateParser(Bundle saveState, FillEventHistory fillEventHistory) {
        this.saveState = saveState;
        this.fillEventHistory = fillEventHistory;

        // Must come after both assignments because parsing reads saveState and fillEventHistory;
        // the parse exceptions raised below escape from the constructor.
        parse();
    }

    /**
     * Returns the stored partitions, each one that matches a dataset-selected event swapped for a
     * copy carrying that event's keeper uid; non-matching partitions stay as loaded, and list
     * order and size are preserved.
     */
    private List<FilledPartition> getPreviousClassificationsWithDatasetIds() {
        List<FilledPartition> filledPartitions = loadFilledPartitions();

        // Without history there is nothing to match, so partitions come back with whatever dataset
        // ids they were saved with.
        if (fillEventHistory == null) {
            return filledPartitions;
        }

        List<FillEventHistory.Event> events = fillEventHistory.getEvents();
        if (events == null || events.isEmpty()) {
            return filledPartitions;
        }

        // Sparse array of key (filledPartition index) --> updated value (FilledPartition instance with proper dataset id embedded)
        SparseArray<FilledPartition> updatedFilledPartitionsArray = new SparseArray<>();

        // Every partition is checked against every event; if several selected events name the same
        // partition, put overwrites the earlier entry, so the last matching event in history order
        // wins.
        for (int i = 0, len = filledPartitions.size(); i < len; i++) {
            FilledPartition filledPartition = filledPartitions.get(i);
            for (int j = 0, eventLen = events.size(); j < eventLen; j++) {
                String datasetId = getDatasetId(events.get(j));
                if (datasetId != null) {
                    // A dataset id that is not JSON holding both expected keys makes parse throw a
                    // RuntimeException, which aborts the whole parse.
                    DatasetId parsedDatasetId = DatasetIdBuilder.INSTANCE.parse(datasetId);

                    if (match(filledPartition, parsedDatasetId)) {
                        FilledPartition updatedPartition = copy(filledPartition, parsedDatasetId.getKeeperUid());
                        updatedFilledPartitionsArray.put(i, updatedPartition);
                    }
                }
            }
        }

        // Keys are original list indices; each remove/add pair keeps the size constant, so later
        // keys still point at the right slot. For example, updating index 1 of [a, b, c] gives [a,
        // b', c].
        int updatesCount = updatedFilledPartitionsArray.size();
        for (int i = 0; i < updatesCount; i++) {
            int key = updatedFilledPartitionsArray.keyAt(i); // gets the key of the updated partition in the filledPartitions list
            filledPartitions.remove(key); // removes the partition at that index
            filledPartitions.add(key, updatedFilledPartitionsArray.get(key)); // adds the updated partition at that index
        }

        return filledPartitions;
    }

    private void parse() {
        List<FilledPartition> filledPartitionsWithDatasetIds = getPreviousClassificationsWithDatasetIds();
        clientState = new ClientState(filledPartitionsWithDatasetIds);
    }

    /**
     * Rebuilds the partition field by field, changing only the dataset id; any field added to
     * FilledPartition must also be copied here or it is lost in the updated partition.
     */
    private FilledPartition copy(FilledPartition filledPartitionWithEmptyDatasetId, String datasetId) {
        FilledPartition filledPartition = new FilledPartition.Builder()
                .setId(filledPartitionWithEmptyDatasetId.getId())
                .setFillType(filledPartitionWithEmptyDatasetId.getFillType())
                .setHeuristicId(filledPartitionWithEmptyDatasetId.getHeuristicId())
                .setUsername(filledPartitionWithEmptyDatasetId.getUsername())
                .setPassword(filledPartitionWithEmptyDatasetId.getPassword())
                .setDatasetId(datasetId)
                .setUrlIdentifier(filledPartitionWithEmptyDatasetId.getUrlIdentifier())
                .setSignatureHash(filledPartitionWithEmptyDatasetId.getSignatureHash())
                .setManual(filledPartitionWithEmptyDatasetId.isManual())
                .setEnteredUsername(filledPartitionWithEmptyDatasetId.getEnteredUsername())
                .setPartitionId(filledPartitionWithEmptyDatasetId.getPartitionId())
                .setAuthenticationDomain(filledPartitionWithEmptyDatasetId.getAuthenticationDomain())
                .setWebDomain(filledPartitionWithEmptyDatasetId.getWebDomain())
                .setPackageName(filledPartitionWithEmptyDatasetId.getPackageName())
                .setFilledIds(filledPartitionWithEmptyDatasetId.getFilledIds())
                .setRequiredIds(filledPartitionWithEmptyDatasetId.getRequiredIds())
                .setOptionalIds(filledPartitionWithEmptyDatasetId.getOptionalIds())
                .setFillRequestId(filledPartitionWithEmptyDatasetId.getFillRequestId())
                .setViewNodeClassifications(filledPartitionWithEmptyDatasetId.getViewNodeClassifications())
                .build();

        // Kotlin's null check throws if build() ever returns null rather than passing a null
        // partition into the list.
        Intrinsics.checkNotNullExpressionValue(filledPartition,
                "FilledPartition.Builder(\u2026\n                .build()");

        return filledPartition;
    }

    private boolean match(FilledPartition filledPartition, DatasetId datasetId) {
        // areEqual is null-tolerant, so a partition with a null id matches a dataset id whose
        // partition id is also null.
        return Intrinsics.areEqual(filledPartition.getId(), datasetId.getFilledPartitionId());
    }

    private String getDatasetId(FillEventHistory.Event fillEvent) {
        // getById returns null for event types it does not list, which falls through to the null
        // return like any non-selection event.
        FillEventType type = FillEventType.Companion.getById(fillEvent.getType());
        if (type == FillEventType.TYPE_DATASET_SELECTED) {
            return fillEvent.getDatasetId();
        }
        return null;
    }

    private List<FilledPartition> loadFilledPartitions() {
        // A fresh mutable list is returned so the caller can always remove and add entries.
        if (saveState == null || !saveState.containsKey(ClientStateCreator.FILLED_PARTITIONS)) {
            return new ArrayList<>();
        }

        ArrayList<FilledPartition> filledPartitions = saveState.getParcelableArrayList(ClientStateCreator.FILLED_PARTITIONS);
        // getParcelableArrayList yields null when the stored value is not a parcelable list; that
        // case is treated as empty.
        return filledPartitions == null ? new ArrayList<FilledPartition>() : filledPartitions;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
