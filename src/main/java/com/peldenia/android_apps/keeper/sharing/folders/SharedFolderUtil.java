/*
 * Provides a static check of whether a record's uid matches any record uid in a shared folder's
 * record list.
 */
package com.peldenia.android_apps.keeper.sharing.folders;

import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderRecordVo;

import java.util.List;

public class SharedFolderUtil {

    private SharedFolderUtil() {
        // Throwing here also stops instantiation through reflection.
        throw new IllegalArgumentException("no not instantiate this class");
    }

    public static boolean isRecordInSharedFolder(final List<SharedFolderRecordVo> sharedFolderRecordVos, final Record record) {
        // A null list, a null record, or null uids on either side all count as not contained.
        if (sharedFolderRecordVos == null || record == null) {
            return false;
        }
        for (SharedFolderRecordVo sharedRecord : sharedFolderRecordVos) {
            if (record.getUid() != null && sharedRecord.getRecordUid() != null
                    && record.getUid().equals(sharedRecord.getRecordUid())) {
                // Check if record is already in this shared folder
                return true;
            }
        }
        return false;
    }
}
