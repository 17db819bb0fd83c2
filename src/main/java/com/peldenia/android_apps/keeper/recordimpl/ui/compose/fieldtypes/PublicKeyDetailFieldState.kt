/*
 * Immutable state for one public-key field on the record detail screen, holding its title, key
 * text and detail-screen mask state.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class PublicKeyDetailFieldState(
    override val id: RecordUiFieldId,
    val title: String,
    val publicKey: String,
    val maskState: RecordDetailMaskState
) : RecordDetailFieldState, MaskableDetailFieldState, ClickableDetailFieldState
