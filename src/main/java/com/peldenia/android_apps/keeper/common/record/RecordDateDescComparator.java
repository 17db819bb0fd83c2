/*
 * Orders records by getDate() descending: the larger date sorts first, so dates 5 and 3 compare as
 * -1, and equal ones as 0.
 */
package com.peldenia.android_apps.keeper.common.record;

import java.util.Comparator;

public class RecordDateDescComparator implements Comparator<Record> {
    @Override
    public int compare(Record r1, Record r2) {

        if (r1.getDate() == r2.getDate()) {
            return 0;
        } else if (r1.getDate() > r2.getDate()) {
            return -1;
        } else {
            return 1;
        }

    }
}
