/*
 * Distinguishes previewing an earlier record version from previewing a deleted record.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation

enum class PreviewUseCase {
    RestorePreviousVersion,
    RestoreDeletedRecord
}
