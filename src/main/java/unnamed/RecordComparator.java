/*
 * Orders Record objects ascending by getSortOrder, and equal orders compare as 0. The raw compare
 * casts both arguments, so non-Record input throws ClassCastException.
 */
package unnamed;

import com.peldenia.android_apps.keeper.record.Record;

import java.util.Comparator;

public class RecordComparator implements Comparator {
    @Override
    public int compare(Object input1, Object input2) {
        Record record1 = (Record) input1;
        Record record2 = (Record) input2;

        return compareRecords(record1, record2);
    }

    public int compareRecords(Record record1, Record record2) {
        if (record1.getSortOrder() == record2.getSortOrder()) {
            return 0;
        }
        if (record1.getSortOrder() > record2.getSortOrder()) {
            return 1;
        } else {
            return -1;
        }
    }
}
