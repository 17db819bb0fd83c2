/*
 * Forwards to RecordStorage's static methods: isRecord saves the record and returns saveRecord's
 * result, and findRecord looks a record up by key.
 */
package unnamed;

import com.peldenia.android_apps.keeper.record.Record;

public class RecordStorageDao {
    public boolean isRecord(Record record) {
        return RecordStorage.saveRecord(record);
    }

    public Record findRecord(String key) {
        return RecordStorage.getRecord(key);
    }
}
