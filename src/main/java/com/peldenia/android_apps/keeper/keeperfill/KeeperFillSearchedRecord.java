/*
 * A single enum instance holds one Record for the whole process, so a record stored in one place
 * can be read in another. It is null until setSearchedRecord is called.
 */
package com.peldenia.android_apps.keeper.keeperfill;

import com.peldenia.android_apps.keeper.common.record.Record;

public enum KeeperFillSearchedRecord {
    INSTANCE;

    private Record record;

    public Record getSearchedRecord() {
        return record;
    }

    public void setSearchedRecord(Record record) {
        this.record = record;
    }
}
