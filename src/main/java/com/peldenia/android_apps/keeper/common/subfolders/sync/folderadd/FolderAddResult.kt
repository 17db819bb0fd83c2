/*
 * Holds the result of a folder add: an outcome category, an optional message and result code, and
 * a revision that is always required.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd

class FolderAddResult(
    val outcome: Outcome,
    val message: String? = null,
    val resultCode: String? = null,
    val revision: Long
) {
    enum class Outcome {
        Success,
        AccessDenied,
        BadInput,
        Unknown,
        NoNetworkConnection,
        PaidFeatureNotAvailable,
        SharingRejectedSender
    }

    /**
     * A null message or resultCode is printed as "null".
     */
    override fun toString(): String =
        "FolderAddResult{" +
                "outcome=" + outcome +
                ", message=" + message +
                ", resultCode=" + resultCode +
                ", revision=" + revision +
                '}'
}
