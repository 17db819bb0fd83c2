/*
 * Holds the outcome code of a folder delete request, with an optional message.
 */
package com.peldenia.android_apps.keeper.common.subfolders.data

data class DeleteResponse(
        val outcome: Outcome,
        val message: String?
){
    enum class Outcome {
        Success,
        AccessDenied,
        Unknown,

        ExceededDepth,
        OutOfSync,
        NoNetworkConnection
    }
}
