/*
 * Lists the fixed error-code strings grouped as upgrade responses. getUpgradeErrorCodes returns
 * that same read-only set, so callers can test a failure's code with contains.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.domain.file

object FileUploadUpgradeResponses {
    internal val upgradeErrorCodes = setOf(
        "file_plan_expired",
        "maximum_file_count_reached",
        "maximum_file_storage_reached",
        "too_many_uploads_requested",
        "file_plan_expired_upload"
    )

    fun getUpgradeErrorCodes(): Set<String> {
        return upgradeErrorCodes
    }
}
