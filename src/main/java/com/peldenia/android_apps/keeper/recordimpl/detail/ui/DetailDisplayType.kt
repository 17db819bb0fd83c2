/*
 * Defines three mutually exclusive display cases; because the interface is sealed, an exhaustive
 * `when` over it must handle all three.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.recordapi.RecordRotationData

sealed interface DetailDisplayType {
    data object Default : DetailDisplayType
    data class RecordVersion(val recordVersion: String, val isCurrentRecordVersion: Boolean) : DetailDisplayType
    /**
     * rotationData is nullable, so a deleted record may carry no rotation data.
     */
    data class DeletedRecord(val deletedTime: Long, val rotationData: RecordRotationData?) : DetailDisplayType
}
