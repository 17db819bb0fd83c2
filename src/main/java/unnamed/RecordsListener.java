/*
 * Callbacks for a record load: its start, the loaded list, or its failure.
 */
package unnamed;

import com.peldenia.android_apps.keeper.common.record.Record;

import java.util.List;

interface RecordsListener {
    void onLoadStarted();
    void onRecordsLoaded(List<Record> records);
    void onLoadFailed();
}
