@file:JvmName("FileUploadUpgradeResponses")

package com.peldenia.android_apps.keeper.files

// Upload result codes that are answered with a file plan upgrade prompt.
val FileUploadUpgradeResponses: Set<String> = setOf(
    "file_plan_expired",
    "maximum_file_count_reached",
    "maximum_file_storage_reached",
    "too_many_uploads_requested",
    "file_plan_expired_upload"
)
