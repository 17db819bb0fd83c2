/*
 * Holds the JSON key strings shared by the history parser, which reads the outer history entries,
 * and by the mapper, which reads fields from each decrypted data object.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.data

internal object GetRecordHistoryApi {

    internal class RecordProperties {
        companion object {
            const val DATA = "data"
            const val EXTRA = "extra"
            const val RECORD_UID = "record_uid"
            const val REVISION = "revision"
            const val FOLDER = "folder"
            const val VERSION = "version"
            const val CLIENT_MODIFIED_TIME = "client_modified_time"
            const val UDATA = "udata"
            /**
             * LOGIN and PASSWORD read keys whose strings differ from the constant names.
             */
            const val LOGIN = "secret1"
            const val PASSWORD = "secret2"
            const val LINK = "link"
            const val NOTES = "notes"
            const val TITLE = "title"
            const val CUSTOM = "custom"
        }
    }
}
