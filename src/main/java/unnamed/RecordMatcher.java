package unnamed;

import com.peldenia.android_apps.keeper.common.record.Record;

import java.util.List;

/**
 * Checks whether a record matches any of the given shared folder entries.
 */
public class RecordMatcher {

    /**
     * Matches by record uid. A null list or record gives false, and entries or records without a
     * uid never match.
     */
    public static boolean matchesAny(List<SharedFolderInfo> all, Record r) {
        if (all == null || r == null) return false;
        for (SharedFolderInfo info : all) {
            if (r.getUid() != null && info.getRecordUid() != null &&
                    r.getUid().equals(info.getRecordUid())) {
                return true;
            }
        }
        return false;
    }

}
