/*
 * Holds everything RecordVersionDetailScreen draws for one record version as an immutable value
 * that is replaced to update the screen. Null protocolState or dialog sub-states hide those parts,
 * and an empty fieldStates gives no field rows.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailProtocolFieldState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.footer.RecordVersionFooterState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.header.RecordVersionHeaderState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootDetailFieldState

/**
 * Only showProgress has a default, so every other property must be given when this is built.
 */
data class RecordVersionDetailScreenState(
    val showProgress: Boolean = false,
    val headerState: RecordVersionHeaderState,
    val footerState: RecordVersionFooterState,
    val showPamDisclaimer: Boolean,
    val dialogState: RecordVersionDetailDialogState,
    val protocolState: RecordDetailProtocolFieldState?,
    val fieldStates: List<RootDetailFieldState>
) : RecordDetailScreenState
