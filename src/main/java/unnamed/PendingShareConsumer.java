/*
 * Merges each JSON record it receives into a RecordCache via mergeRecord, dropping the returned
 * uid; SyncSession uses it for records fetched after a record update.
 */
package unnamed;

import org.json.JSONObject;

final class PendingShareConsumer implements Consumer2<JSONObject> {
    private final RecordCache syncProcessor;

    private PendingShareConsumer(RecordCache syncProcessor) {
        this.syncProcessor = syncProcessor;
    }

    static Consumer2<JSONObject> create(RecordCache cache) {
        return new PendingShareConsumer(cache);
    }

    @Override
    public void a(JSONObject record) {
        syncProcessor.mergeRecord(record);
    }
}
