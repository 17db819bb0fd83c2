/*
 * Immutable result of one folder update, combining an outcome category with an optional message,
 * an optional result code and a revision number. The revision has no default, so every caller must
 * supply it, even on failure.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.folderupdate

class FolderUpdateResult(
    private val outcome: Outcome,
    private val message: String? = null,
    private val resultCode: String? = null,
    private val revision: Long
) {
    /**
     * Success is the only outcome that is not a failure. The others separate denied access, bad
     * input, a missing folder, no network and anything unclassified.
     */
    enum class Outcome {
        Success, AccessDenied, BadInput, Unknown, NoNetworkConnection, FolderNotFound
    }

    fun getOutcome(): Outcome = outcome
    fun getMessage(): String? = message
    fun getResultCode(): String? = resultCode
    fun getRevision(): Long = revision

    override fun toString(): String {
        return "FolderUpdateResult{" +
               "outcome=" + outcome +
               ", message=" + message +
               ", resultCode=" + resultCode +
               ", revision=" + revision +
               '}'
    }
}
