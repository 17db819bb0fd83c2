/*
 * Orders records by getDate() ascending, returning -1, 0 or 1; equal dates give 0, so a stable
 * sort keeps their order.
 */
package com.peldenia.android_apps.keeper.common.record;

import java.util.Comparator;

public class RecordDateComparator implements Comparator<Record> {
    @Override
    public int compare(Record r1, Record r2) {

        if (r1.getDate() == r2.getDate()) {
            return 0;
        } else if (r1.getDate() > r2.getDate()) {
            return 1;
        } else {
            return -1;
        }

    }
}
