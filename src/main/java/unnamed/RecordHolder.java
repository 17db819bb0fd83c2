/*
 * Process-wide single holder for one Record, which any caller may set or read; it starts out null.
 */
package unnamed;

import com.peldenia.android_apps.keeper.record.Record;

public enum RecordHolder {

    INSTANCE;

    private Record record;

    public Record getRecord(){
        return record;
    }

    public void setRecord(Record record){
        this.record = record;
    }
}
