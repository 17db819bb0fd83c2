/*
 * Holds the result of one record-add upload: an Outcome category, the revision, and for failures
 * the server message, result code and any rejected file ids.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.recordadd

import org.json.JSONArray

class RecordAddResult(
        val outcome: Outcome,
        val message: String? = null,
        val resultCode: String? = null,
        val revision: Long,
        val invalidFileIds: JSONArray? = null
) {
    override fun toString(): String {
        return "RecordAddResult(outcome=$outcome, message=$message, resultCode=$resultCode, revision=$revision, invalidFileIds=$invalidFileIds)"
    }

    /**
     * Categories that RecordUploaderImpl maps server result codes into; Unknown covers
     * unrecognised or missing codes.
     */
    enum class Outcome {
        Success,
        AccessDenied,
        BadInput,
        Unknown,
        InvalidFileIds,
        NotAllowedToShare,
        Fail,
        OutOfSync
    }
}
