/*
 * Bundles everything the record detail screen renders into one immutable value that implements
 * RecordDetailScreenState: the header, field states, optional location and protocol fields, breach
 * watch status, a scroll target and several dialog states. Only eight properties have no default,
 * so callers must supply them. The rest default to false or null.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialogState
import com.peldenia.android_apps.keeper.dialogs.InformationTypeDialogState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailLocationFieldState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailProtocolFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootDetailFieldState
import com.peldenia.android_apps.keeper.vaultapi.DriveOperationTypeDialogState
import com.peldenia.android_apps.keeper.vaultapi.PreDeleteDialogState

/**
 * As a data class, equality covers all sixteen properties, and copy() can change one value, such
 * as showProgress or errorDialogState, while keeping the rest unchanged.
 */
data class DefaultRecordDetailScreenState(
    val showProgress: Boolean = false,
    val headerState: DefaultScreenHeaderState,
    val pamDisclaimer: PamDisclaimer?,
    val dialogState: DefaultRecordDetailDialogState,
    val recordDuplicationDialogState: ConfirmRecordDuplicationState? = null,
    val breachWatchStatus: RecordDetailBreachWatchStatus?,
    val recordLocationState: RecordDetailLocationFieldState?,
    val protocolState: RecordDetailProtocolFieldState?,
    val fieldStates: List<RootDetailFieldState>,
    val dateModified: String,
    val scrollToListIndex: Int? = null,
    val showQrCodeAlert: Boolean = false,
    val preDeleteDialogState: PreDeleteDialogState? = null,
    val errorDialogState: ErrorTypeDialogState? = null,
    val infoDialogState: InformationTypeDialogState? = null,
    val driveOperationTypeDialogState: DriveOperationTypeDialogState? = null
) : RecordDetailScreenState
