/*
 * Encodes and decodes a dataset id as a JSON object with two string members, a keeper uid and a
 * filled partition id. generateDatasetId builds the string, and parse turns one back into a
 * DatasetId. ClientStateParser uses parse to tie fill events to stored partitions. The member key
 * names are fixed in the static initializer and shared by both directions, so changing one breaks
 * decoding of ids made earlier.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class DatasetIdBuilder {
    public static final DatasetIdBuilder INSTANCE;
    private static final String KEEPER_UID;
    private static final String FILLED_PARTITION_ID;

    private DatasetIdBuilder() {
    }

    public final String generateDatasetId(String keeperUid, String filledPartitionId) {
        Intrinsics.checkNotNullParameter(keeperUid, "keeperUid");
        Intrinsics.checkNotNullParameter(filledPartitionId, "filledPartitionId");
        // Both values must be non-blank, so an id produced here always round-trips through parse.
        // For example, "u1" and "p1" yield an object holding keeper_uid "u1" and
        // filled_partition_id "p1".
        if (StringUtils.isBlank(keeperUid)) {
            throw new IllegalArgumentException("keeperUid may not be blank");
        } else if (StringUtils.isBlank(filledPartitionId)) {
            throw new IllegalArgumentException("filledPartitionId may not be blank");
        } else {
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put(KEEPER_UID, keeperUid);
                jsonObject.put(FILLED_PARTITION_ID, filledPartitionId);
                String jsonObjectString = jsonObject.toString();
                Intrinsics.checkNotNullExpressionValue(jsonObjectString, "jsonObject.toString()");
                return jsonObjectString;
            } catch (JSONException e) {
                // JSON failures are rethrown unchecked with the original as cause.
                throw new RuntimeException((Throwable) e);
            }
        }
    }

    /**
     * getString throws when either key is missing, and that error is rethrown as a
     * RuntimeException; blankness is not rechecked here.
     */
    public final DatasetId parse(String json) {
        Intrinsics.checkNotNullParameter(json, "json");

        try {
            JSONObject jsonObject = new JSONObject(json);
            String keeperUid = jsonObject.getString(KEEPER_UID);
            String filledPartitionId = jsonObject.getString(FILLED_PARTITION_ID);
            Intrinsics.checkNotNullExpressionValue(keeperUid, "keeperUid");
            Intrinsics.checkNotNullExpressionValue(filledPartitionId, "filledPartitionId");
            return new DatasetId(keeperUid, filledPartitionId);
        } catch (JSONException e) {
            throw new RuntimeException((Throwable) e);
        }
    }

    static {
        // Created before the key names are assigned, which is harmless because the constructor
        // reads neither.
        INSTANCE = new DatasetIdBuilder();
        KEEPER_UID = "keeper_uid";
        FILLED_PARTITION_ID = "filled_partition_id";
    }
}
