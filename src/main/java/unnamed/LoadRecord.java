/*
 * Loads one record by uid: observe gives cuh.a a Callable that captures recordUid, and getRecord
 * swaps a null repository result for Record.EMPTY.
 */
package unnamed;

import com.peldenia.android_apps.keeper.record.Record;

import java.util.concurrent.Callable;

public class LoadRecord {

    public cuh<Record> observe(final String recordUid) {
        cuh single = cuh.a(new Callable() {
            @Override
            public Object call() {
                // observe itself does no lookup; RecordRepository2 is queried only when this
                // Callable runs.
                return this.getRecordForUid();
            }

            public final Record getRecordForUid() {
                return LoadRecord.this.getRecord(recordUid);
            }
        });
        return single;
    }

    private Record getRecord(String recordUid) {
        Record record = RecordRepository2.getRecord(recordUid);
        if (record == null) {
            record = Record.EMPTY;
        }

        return record;
    }
}
