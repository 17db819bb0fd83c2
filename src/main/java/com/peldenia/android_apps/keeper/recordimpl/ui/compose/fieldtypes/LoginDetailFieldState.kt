/*
 * Immutable detail-screen state for one login field, holding its title, login value and mask
 * state.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

/**
 * Unlike the license number state, it adds isEmailValue, a flag stored alongside the login string.
 */
data class LoginDetailFieldState(
    override val id: RecordUiFieldId,
    val title: String,
    val login: String,
    val isEmailValue: Boolean,
    val maskState: RecordDetailMaskState,
) : RecordDetailFieldState,
    RootDetailFieldState,
    MaskableDetailFieldState,
    ClickableDetailFieldState
