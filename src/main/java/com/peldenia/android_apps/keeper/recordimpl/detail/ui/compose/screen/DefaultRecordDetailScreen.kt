/*
 * Draws a record's detail screen in Compose from a single screen-state object. Overlays come
 * first: progress, the error and duplication dialogs, three bottom sheets or dialogs, and the
 * pre-delete and drive dialogs, each composed only while its state is non-null. A LazyColumn
 * follows, and each optional row appears only when its matching state field is set. The row
 * helpers read that same state and force-unwrap the field the caller already checked. Nothing here
 * changes state: every user action goes out through a callback, and a pending scroll request is
 * animated and then reported as consumed.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.peldenia.android_apps.keeper.compose.Progress
import com.peldenia.android_apps.keeper.compose.KeeperOutlinedCardAlert
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.util.onZoomThreshold
import com.peldenia.android_apps.keeper.dialogs.ConfirmTypeDialog
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialog
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.recordDetailFieldPadding
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailLocationField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailProtocolField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.header.DefaultRecordDetailHeader
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.header.DefaultRecordDetailHeaderState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootDetailField
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootDetailFieldState
import com.peldenia.android_apps.keeper.vaultapi.VaultDialogs

@Composable
private fun LazyItemScope.locationFieldItem(state: DefaultRecordDetailScreenState, onLocationClick: () -> Unit) {
    // Precondition: recordLocationState is non-null. The screen adds this row only after checking
    // that, and the !! would throw if the check were removed.
    val locationState = state.recordLocationState!!
    RecordDetailLocationField(locationState, onLocationClick)
}

/**
 * Keys each field row by its id as a string, so a row's remembered Compose state follows its field
 * when the list changes. Two fields with the same id string would give LazyColumn a duplicate key,
 * which it rejects by throwing.
 */
private fun fieldKey(state: RootDetailFieldState): Any {
    return state.id.toString()
}

/**
 * Shows the record's dateModified text in small secondary colour as the last list row. The
 * trailing spacer adds room below it, on top of the list's bottom padding.
 */
@Composable
private fun LazyItemScope.recordTitleItem(state: DefaultRecordDetailScreenState, spacer: @Composable () -> Unit) {
    Text(
        text = state.dateModified,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall
    )
    spacer()
}

/**
 * Info-styled card with only a title, so there is no button and no callback.
 */
@Composable
private fun PamConfigDisclaimerAlert() {
    val colors = KeeperColors.cardColors(MaterialTheme.colorScheme)
    KeeperOutlinedCardAlert(
        data = colors.primaryOutlinedAlert,
        icon = R.drawable.ic_info_outline_black_24dp,
        title = stringResource(R.string.pam_config_mobile_disclaimer),
    )
}

/**
 * Error-styled card with two buttons: Resolve calls the primary action and Ignore calls the
 * secondary one.
 */
@Composable
fun BreachWatchHighRiskPasswordAlert(
    onClickResolveListener: () -> Unit,
    onClickIgnoreListener: () -> Unit,
) {
    val colors = KeeperColors.cardColors(MaterialTheme.colorScheme)
    KeeperOutlinedCardAlert(
        data = colors.errorOutlinedAlert,
        icon = R.drawable.ic_warning_filled_red_24dp,
        title = stringResource(R.string.high_risk_password),
        primaryText = stringResource(R.string.resolve),
        secondaryText = stringResource(R.string.Ignore),
        primaryAction = onClickResolveListener,
        secondaryAction = onClickIgnoreListener,
    )
}

@Composable
private fun BreachWatchIgnoredPasswordAlert() {
    val colors = KeeperColors.cardColors(MaterialTheme.colorScheme)
    KeeperOutlinedCardAlert(
        data = colors.secondaryOutlinedAlert,
        icon = R.drawable.breachwatch_ignored_black_24dp,
        title = stringResource(R.string.ignored_breachwatch_scanning),
    )
}

@Composable
private fun BreachWatchStatusAlert(
    status: RecordDetailBreachWatchStatus,
    onClickResolveListener: () -> Unit,
    onClickIgnoreListener: () -> Unit,
) {
    // Because the when is returned as an expression, it must cover every status, so a new status
    // won't compile until it has a branch here.
    return when (status) {
        RecordDetailBreachWatchStatus.HighRisk -> BreachWatchHighRiskPasswordAlert(
            onClickResolveListener,
            onClickIgnoreListener
        )

        RecordDetailBreachWatchStatus.Ignored -> BreachWatchIgnoredPasswordAlert()
    }
}

/**
 * The duplicate button confirms and the cancel button cancels. The warning text is passed as a
 * composable lambda rather than a plain string.
 */
@Composable
private fun ConfirmRecordDuplicationDialog(onConfirm: () -> Unit, onCancel: () -> Unit) {
    ConfirmTypeDialog(
        title = stringResource(R.string.duplicate_record_question),
        text = { Text(stringResource(R.string.duplicate_no_links_warning)) },
        actionButton = stringResource(R.string.duplicate),
        action = onConfirm,
        cancel = onCancel,
    )
}

@Composable
fun DefaultRecordDetailScreen(
    state: DefaultRecordDetailScreenState,
    dialogs: VaultDialogs,
    onClickPublicInfo: AnyFunc,
    onClickRecordTypeInfo: AnyFunc,
    onClickLocation: VoidFunc,
    onClickFieldButton: AnyFunc,
    onClickCopyField: AnyFunc,
    onClickRevealIcon: AnyFunc,
    onClickZoomIcon: AnyFunc,
    onNavigateFingerprintDetail: AnyFunc,
    onZoomThresholdReached: VoidFunc,
    onClickResolveListener: VoidFunc,
    onClickIgnoreListener: VoidFunc,
    onDismissQrCodeAlert: VoidFunc,
    onClickConfirmDeleteRecord: AnyFunc,
    onClickCancelDeleteRecord: VoidFunc,
    onClickDriveOperation: AnyFunc,
    onClickCancelDriveOperation: VoidFunc,
    onClickCancelDuplication: VoidFunc,
    onClickConfirmDuplication: VoidFunc,
    onConsumedRequestScrollToList: VoidFunc,
    onDialogAction: AnyFunc,
    onDialogCopy: Func2<Any?, Any?>,
    onErrorDismiss: VoidFunc,
) {
    // Progress is drawn alongside the list, not in place of it, so the list still composes while
    // it shows.
    if (state.showProgress) {
        Progress()
    }

    state.errorDialogState?.let { ErrorTypeDialog(state = it, dismiss = onErrorDismiss) }

    // Only the presence of the duplication state matters here; none of its contents are read.
    if (state.recordDuplicationDialogState != null) {
        ConfirmRecordDuplicationDialog(onClickConfirmDuplication, onClickCancelDuplication)
    }

    // These three checks are independent, so several overlays can show at once if more than one
    // field is set. All three share onDialogAction and onDialogCopy.
    state.dialogState.zoomPasswordState?.let { PasswordZoomBottomSheet(it, onDialogAction, onDialogCopy) }
    state.dialogState.passwordChangedState?.let { PasswordChangedBottomSheet(it, onDialogAction, onDialogCopy) }
    state.dialogState.recordInfoDialogState?.let { RecordInfoDialog(it, onDialogAction, onDialogCopy) }

    // This call runs during composition, so it runs again on every recomposition while
    // preDeleteDialogState stays set.
    state.preDeleteDialogState?.let {
        dialogs.showPreDeleteDialog(it, onClickConfirmDeleteRecord, onClickCancelDeleteRecord)
    }

    state.driveOperationTypeDialogState?.let {
        dialogs.showDriveOperationTypeDialog(it, onClickDriveOperation, onClickCancelDriveOperation)
    }

    // Remembered across recompositions, so the scroll position survives state updates.
    val listState = rememberLazyListState()

    // Keyed on Unit, the effect starts once when a scroll request enters composition and does not
    // restart if only the index changes. Once the owner clears the request after the consumed
    // callback, a later request launches a new effect. If the effect is cancelled mid-animation,
    // the consumed callback is never called.
    state.scrollToListIndex?.let { index ->
        LaunchedEffect(Unit) {
            // The index counts every row, not only fields. For example, with the header and a
            // breach alert showing, the first field is at index 2.
            listState.animateScrollToItem(index)
            onConsumedRequestScrollToList()
        }
    }

    // This spacer gives a gap above the header and below the last row, using the same height as
    // the spacing between items.
    val spacer: @Composable () -> Unit = { Spacer(Modifier.height(recordDetailFieldPadding)) }

    // onZoomThreshold applies to the whole list, so reaching the threshold is not tied to any one
    // field.
    val listModifier = Modifier
        .padding(horizontal = KeeperPadding.of(MaterialTheme).horizontal)
        .onZoomThreshold(onZoomThresholdReached)

    // The bottom content padding equals the navigation-bar inset, so the last row can scroll clear
    // of the system bar instead of ending under it.
    LazyColumn(
        modifier = listModifier,
        state = listState,
        contentPadding = PaddingValues(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()),
        verticalArrangement = Arrangement.spacedBy(recordDetailFieldPadding)
    ) {
        // Row order is header, disclaimer, QR alert, breach status, protocol, location, fields,
        // then the date row. This order fixes the indices that scrollToListIndex refers to.
        item {
            headerItem(spacer, state, onClickPublicInfo, onClickRecordTypeInfo)
        }

        if (state.pamDisclaimer != null) {
            item {
                disclaimerItem(state)
            }
        }

        if (state.showQrCodeAlert) {
            item {
                recordDetailScreenItem(onDismissQrCodeAlert)
            }
        }

        if (state.breachWatchStatus != null) {
            item {
                breachWatchStatusItem(state, onClickResolveListener, onClickIgnoreListener)
            }
        }

        if (state.protocolState != null) {
            item {
                protocolFieldItem(state)
            }
        }

        if (state.recordLocationState != null) {
            item {
                locationFieldItem(state, onClickLocation)
            }
        }

        items(
            items = state.fieldStates,
            key = ::fieldKey
        ) {
            // A long click copies the field; a plain click runs its button action.
            RootDetailField(
                state = it,
                onClick = { params -> if (params.longClick) onClickCopyField(params.fieldState) else onClickFieldButton(params.fieldState) },
                onMaskIconClick = onClickRevealIcon,
                onTrailingIconClick = onClickZoomIcon,
                onTooltipDismissed = onNavigateFingerprintDetail,
                onToggleExpanded = onClickFieldButton,
            )
        }

        item {
            recordTitleItem(state, spacer)
        }
    }
}

@Composable
private fun LazyItemScope.headerItem(
    spacer: @Composable () -> Unit,
    state: DefaultRecordDetailScreenState,
    onClickPublicInfo: AnyFunc,
    onClickRecordTypeInfo: AnyFunc
) {
    // The spacer comes before the header, giving the list its top gap.
    spacer()

    // Header state is rebuilt on every recomposition from the five headerState fields.
    DefaultRecordDetailHeader(
        state = DefaultRecordDetailHeaderState(
            title = state.headerState.title,
            recordType = state.headerState.recordType,
            recordStatusState = state.headerState.recordStatusState,
            recordIconState = state.headerState.recordIconState,
            recordDetailActionsState = state.headerState.recordDetailActionsState
        ),
        onMenuItemSelected = onClickPublicInfo,
        onActionSelected = onClickRecordTypeInfo,
    )
}

@Composable
private fun LazyItemScope.disclaimerItem(state: DefaultRecordDetailScreenState) {
    // Relies on the caller's null check. Each PamDisclaimer value chooses its own card.
    when (state.pamDisclaimer!!) {
        PamDisclaimer.Default -> PamDisclaimerAlert()
        PamDisclaimer.PamConfig -> PamConfigDisclaimerAlert()
    }
}

/**
 * QR code info card whose OK button calls onQrCodeDismiss. The row stays until the state's
 * showQrCodeAlert turns false.
 */
@Composable
private fun LazyItemScope.recordDetailScreenItem(onQrCodeDismiss: VoidFunc) {
    val colors = KeeperColors.cardColors(MaterialTheme.colorScheme)
    KeeperOutlinedCardAlert(
        data = colors.primaryOutlinedAlert,
        icon = R.drawable.ic_info_outline_black_24dp,
        title = stringResource(R.string.qr_code_description),
        primaryText = stringResource(R.string.OK),
        primaryAction = onQrCodeDismiss,
    )
}

@Composable
private fun LazyItemScope.breachWatchStatusItem(
    state: DefaultRecordDetailScreenState,
    onClickResolveListener: VoidFunc,
    onClickIgnoreListener: VoidFunc
) {
    // Relies on the caller's null check of breachWatchStatus before this row is added.
    BreachWatchStatusAlert(state.breachWatchStatus!!, onClickResolveListener, onClickIgnoreListener)
}

@Composable
private fun LazyItemScope.protocolFieldItem(state: DefaultRecordDetailScreenState) {
    // Relies on the caller's null check of protocolState, and the !! throws if that check is
    // removed.
    val protocolState = state.protocolState!!
    RecordDetailProtocolField(protocolState)
}
