package com.peldenia.android_apps.keeper.servicecallapi.getdeletedrecords

import org.json.JSONObject

/**
 * Defines a protocol for the getDeletedRecords API endpoint.
 */
interface GetDeletedRecordsApi {
    /**
     * Executes a getDeletedRecords Service Call.
     *
     * @param email The user's email address.
     * @param clientTime The client's time.
     * @return `GetDeletedRecordsApiResult`
     */
    fun getDeletedRecords(email: String, clientTime: Long): GetDeletedRecordsApiResult

    /**
     * A sealed class representing the returned result of a getDeletedRecords Service Call.
     */
    sealed class GetDeletedRecordsApiResult {
        /**
         * Represents a failed service call.
         * @property errorJson A JSONObject containing error details returned by the service call.
         */
        data class Failure(val errorJson: JSONObject) : GetDeletedRecordsApiResult()

        /**
         * Represents a successful service call.
         * @property response A JSONObject containing the response data.
         */
        data class Success(val response: JSONObject) : GetDeletedRecordsApiResult()
    }

    /**
     * These strings are the property keys of a deleted record. A changed value does not fail to
     * compile; lookups with the old key just find nothing.
     */
    companion object {
        /**
         * Defines keys for deleted record properties.
         */
        class RecordProperties {
            /**
             * As const vals these are compile-time strings, so they can be used in annotations and
             * when branches.
             */
            companion object {
                const val RECORD_UID = "record_uid"
                const val TITLE = "title"
                const val KEY_TYPE = "record_key_type"
                const val KEY = "record_key"
                /**
                 * The key strings for LOGIN and PASSWORD differ from the constant names. Search
                 * for the string when tracing these fields.
                 */
                const val LOGIN = "secret1"
                const val PASSWORD = "secret2"
                const val REVISION = "revision"
                const val CLIENT_MODIFIED_TIME = "client_modified_time"
                const val VERSION = "version"
                const val SHARED_FOLDER_UID = "shared_folder_uid"
                const val FOLDER = "folder"
                const val DATA = "data"
                const val NOTES = "notes"
                const val CUSTOM = "custom"
                const val UDATA = "udata"
                const val EXTRA = "extra"
                const val LINK = "link"
                const val BREACH_WATCH_DATA = "breach_watch_data"
                const val DATE_DELETED = "date_deleted"
            }
        }
    }
}
