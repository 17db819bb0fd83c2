/*
 * Supplies cua-wrapped record lists for a lookup string through RecordLookup: a direct search, a
 * by-domain search, a by-linked-URL search, and a merge of the last two.
 */
package unnamed;

import android.content.Context;

import com.peldenia.android_apps.keeper.record.Record;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class RecordProvider {
    private final Context context;

    RecordProvider(Context context) {
        this.context = context;
    }

    cua<List<Record>> getMergedRecords(String str) {
        return cua.b(getPrimaryRecords(str), getSecondaryRecords(str), (list1, list2) -> {
            // The merge keeps one copy of records that are equal under Record.equals, loses list
            // order through the HashSet, and returns an unmodifiable list.
            Set hashSet = new HashSet<>();
            hashSet.addAll(list1);
            hashSet.addAll(list2);
            return Collections.unmodifiableList(new ArrayList<>(hashSet));
        });
    }

    cua<List<Record>> getDirectRecords(String str) {
        return new RecordLookup().findAllRecords(context, str);
    }

    cua<List<Record>> getPrimaryRecords(String str) {
        return cua.b(() -> new RecordLookup().findRecordsByDomain(context, str));
    }

    cua<List<Record>> getSecondaryRecords(String str) {
        return cua.b(() -> new RecordLookup().findRecordsByLinkedUrl(context, str));
    }
}
