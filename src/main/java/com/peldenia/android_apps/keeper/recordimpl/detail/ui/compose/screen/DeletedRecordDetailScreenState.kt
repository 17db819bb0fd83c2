/*
 * Holds everything the deleted-record screen draws as one immutable value. A null protocolState
 * leaves out the protocol row. An empty fieldStates leaves only the header, the optional
 * disclaimer and the footer.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailProtocolFieldState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.footer.DeletedRecordFooterState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootDetailFieldState

data class DeletedRecordDetailScreenState(
    val showProgress: Boolean = false,
    val headerState: DeletedRecordHeaderState,
    val footerState: DeletedRecordFooterState,
    val showPamDisclaimer: Boolean,
    val dialogState: DeletedRecordDetailDialogState,
    val protocolState: RecordDetailProtocolFieldState?,
    val fieldStates: List<RootDetailFieldState>
) : RecordDetailScreenState
