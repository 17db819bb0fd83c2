/*
 * Detail-screen state for a rotation field, holding its schedule and last-rotated value as plain
 * strings.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class RecordRotationFieldState(
    override val id: RecordUiFieldId,
    val rotationSchedule: String,
    val lastRotated: String
) : RecordDetailFieldState
