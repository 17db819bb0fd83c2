/*
 * Holds what the password detail row needs: the title, the password text, its strength rating and
 * the mask state. Because it implements the maskable and clickable detail interfaces, shared
 * detail code can also handle it through those types.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.passwordconfigapi.UiPasswordRating
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class PasswordDetailFieldState(
    override val id: RecordUiFieldId,
    val title: String,
    val password: String,
    val passwordRating: UiPasswordRating,
    val maskState: RecordDetailMaskState
) : RecordDetailFieldState,
    RootDetailFieldState,
    MaskableDetailFieldState,
    ClickableDetailFieldState
