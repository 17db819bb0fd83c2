/*
 * Finds SharedFolderActivity by name through reflection and builds intents that open it, with the
 * folder uid and search text stored under the extra keys declared next to it.
 */
package com.peldenia.android_apps.keeper.common.reference.activity

import android.content.Context
import android.content.Intent
import com.peldenia.android_apps.keeper.common.reference.Reference

class SharedFolderActivityReference: Reference() {
    companion object {
        /**
         * Class.forName runs when the companion object first initializes, and it throws if no
         * class by this name can be loaded.
         */
        @JvmField
        val ACTIVITY_CLASS: Class<*> = Class.forName("com.peldenia.android_apps.keeper.sharing.folders.SharedFolderActivity")

        const val SHARED_FOLDER_UID = "sharedFolderUid"
        const val RECORD_SEARCH_TEXT = "record_search_text"
        const val SYNC_BEFORE_LOADING = "sync_before_loading"

        @JvmStatic
        fun createIntent(context: Context, sharedFolderUid: String, searchText: String): Intent {
            return Intent(context, ACTIVITY_CLASS).apply {
                putExtra(SHARED_FOLDER_UID, sharedFolderUid)
                putExtra(RECORD_SEARCH_TEXT, searchText)
            }
        }
    }
}
