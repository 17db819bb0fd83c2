/*
 * Carries the result of a pre-delete check: an outcome code, an optional message and token, and a
 * list of UIDs.
 */
package com.peldenia.android_apps.keeper.common.subfolders.data

data class PreDeleteResponse(
        val outcome: Outcome,
        val message: String?,
        val preDeleteToken: String?,
        val wouldDelete: List<String> // would delete objects' UIDs
){
    /**
     * Besides the outcomes in DeleteResponse, adds session and paid-feature cases.
     */
    enum class Outcome {
        Success,
        AccessDenied,
        Unknown,

        ExceededDepth,
        OutOfSync,
        NoNetworkConnection,
        InvalidSession,
        RecordDeletePaidFeatureNotAvailable,
        FolderDeletePaidFeatureNotAvailable
    }
}
