/*
 * Holds the JSON key names for the fields of a deleted record in a get-deleted-records response.
 * They are compile-time constants, so every parser uses the same spelling.
 */
package com.peldenia.android_apps.keeper.versioning.deletedrecords.data

object GetDeletedRecordsApi {
    /**
     * The constants sit in a companion of a nested class, so code reads them as
     * GetDeletedRecordsApi.RecordProperties.NAME without creating an instance.
     */
    class RecordProperties {
        companion object {
            const val RECORD_UID = "record_uid"
            const val KEY = "record_key"
            const val KEY_TYPE = "record_key_type"
            const val TITLE = "title"
            /**
             * These server keys differ from the constant names, so use the constants rather than
             * guessing literals.
             */
            const val LOGIN = "secret1"
            const val PASSWORD = "secret2"
            const val SHARED_FOLDER_UID = "shared_folder_uid"
            const val FOLDER = "folder"
            const val LINK = "link"
            const val NOTES = "notes"
            const val CUSTOM = "custom"
            const val DATA = "data"
            const val VERSION = "version"
            const val REVISION = "revision"
            const val UDATA = "udata"
            const val EXTRA = "extra"
            const val BREACH_WATCH_DATA = "breach_watch_data"
            const val CLIENT_MODIFIED_TIME = "client_modified_time"
            const val DATE_DELETED = "date_deleted"
        }
    }
}
