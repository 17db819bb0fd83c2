/*
 * Orders records so that those matching the scope filter come first, sorted by folder name without
 * regard to case. The rest follow, sorted by title without regard to case. A null filter counts as
 * RecordScope.ALL.
 */
package unnamed;

import com.peldenia.android_apps.keeper.record.Record;

import java.util.Comparator;

public class RecordFolderComparator implements Comparator {
    private RecordAdapter2.RecordScope filter;

    public RecordFolderComparator(RecordAdapter2.RecordScope recordScopeFilter) {
        // Defaults to ALL, and a non-null filter argument replaces it.
        this.filter = RecordAdapter2.RecordScope.ALL;

        if(recordScopeFilter != null) {
            this.filter = recordScopeFilter;
        }
    }

    @Override
    public int compare(Object o1, Object o2) {
        // A raw Comparator, so passing anything other than a Record throws ClassCastException.
        return compareRecords((Record) o1, (Record) o2);
    }

    public int compareRecords(Record a, Record b) {
        boolean aValid = RecordItem.matchesFilter(a, filter);
        boolean bValid = RecordItem.matchesFilter(b, filter);

        // In-scope records always have a non-blank folder name, because matchesFilter rejects
        // blank ones. Records outside the scope need non-null titles.
        if (aValid && bValid) {
            return a.getFolderName().compareToIgnoreCase(b.getFolderName());
        } else if (!aValid && !bValid) {
            return a.getTitle().compareToIgnoreCase(b.getTitle());
        } else if (!aValid && bValid) {
            return 1;
        } else if (aValid && !bValid) {
            return -1;
        }

        return 0;
    }
}
