/*
 * Applies each sharing-change JSON object to a RecordCache via updateSharing; SyncSession uses it
 * on the response's "sharing_changes" array before the cache is saved.
 */
package unnamed;

import org.json.JSONObject;

final class SharingChangeConsumer implements Consumer2<JSONObject> {
    private final RecordCache syncProcessor;

    private SharingChangeConsumer(RecordCache syncProcessor) {
        this.syncProcessor = syncProcessor;
    }

    static Consumer2<JSONObject> create(RecordCache syncProcessor) {
        return new SharingChangeConsumer(syncProcessor);
    }

    @Override
    public void a(JSONObject sharingChange) {
        syncProcessor.updateSharing(sharingChange);
    }
}
