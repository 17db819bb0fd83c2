/*
 * Chooses one of three detail screens by the subtype of the record state and turns the caller's
 * typed callbacks into the untyped handlers those screens take. Data flows in through uiState, and
 * events flow back out through the passed callbacks; many screen events get empty lambdas and are
 * dropped. Extension helpers read or replace the field-state list whatever the subtype is. Two
 * outlined card alerts, a disclaimer and a QR prompt, share the same themed alert colors.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.peldenia.android_apps.keeper.compose.KeeperOutlinedCardAlert
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ClickableEndIconDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.MaskableDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RecordDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootDetailFieldState
import com.peldenia.android_apps.keeper.vaultapi.VaultDialogs

/**
 * onRecordAction handles several Default-screen events: public info, record type info, delete
 * confirm, drive operation and dialog action. It must tell them apart by the value it receives.
 * The mask and end-icon callbacks default to no-ops, so callers may leave them out.
 */
@Composable
fun RecordDetailScreen(
    uiState: RecordDetailScreenState,
    dialogState: VaultDialogs,
    onDateChange: (Any?) -> Unit,
    onUpdateTime: (Any?) -> Unit,
    onClearCustomIcon: () -> Unit,
    onFieldLongClick: (RootDetailFieldState) -> Unit,
    onUpdate2FactorCode: (otpRecord: Record?) -> Unit,
    onAuditToggle: (enabled: Boolean) -> Unit,
    onApplySort: (sortedFieldStates: List<RootDetailFieldState>) -> Unit,
    onFieldClick: (RecordDetailFieldState) -> Unit,
    onReturnToRecord: () -> Unit,
    onUpdatePamMobileDisclaimerViewed: () -> Unit,
    onUpdateSave: () -> Unit,
    onCancelEdit: () -> Unit,
    onRecordReminderChange: () -> Unit,
    onPasswordChange: () -> Unit,
    onConnectionTesterController: () -> Unit,
    onFavoriteClick: () -> Unit,
    onRecordAction: (Any?) -> Unit,
    onEnableCustomIcon: () -> Unit,
    onFieldCopy: (RootDetailFieldState) -> Unit,
    onEditFiled: (
        updatedField: RootDetailFieldState,
        initialField: RootDetailFieldState
    ) -> Unit,
    onOwnerChange: () -> Unit,
    onUpdatePamConnection: (Any?) -> Unit,
    onLaunchConfirmMasterPassword: () -> Unit,
    onFieldMaskToggle: (MaskableDetailFieldState) -> Unit = {},
    onFieldEndIconClick: (ClickableEndIconDetailFieldState) -> Unit = {},
) {
    // The screens hand fields on untyped; only field states reach the field callbacks (a tap, also a
    // nested field's: a file of the file field). Screen events that no parameter here stands for are
    // left without a handler.
    val fieldClick: AnyFunc = { (it as? RecordDetailFieldState)?.let(onFieldClick) }
    // When the value is not a RootDetailFieldState, as? yields null and ?.let skips the callback,
    // so the copy event is silently dropped.
    val fieldCopy: AnyFunc = { (it as? RootDetailFieldState)?.let(onFieldCopy) }
    // Only maskable fields pass the cast. If the caller keeps the default empty onFieldMaskToggle,
    // even those taps do nothing.
    val fieldMask: AnyFunc = { (it as? MaskableDetailFieldState)?.let(onFieldMaskToggle) }
    // This one wrapper serves both the Default screen's zoom icon and the version screen's end
    // icon.
    val fieldEndIcon: AnyFunc = { (it as? ClickableEndIconDetailFieldState)?.let(onFieldEndIconClick) }
    // One branch per state subtype, each passing uiState on as its own type. Only the Default
    // screen receives dialogState and goes solely through the cast wrappers. The Deleted screen
    // takes onFieldClick and onFieldCopy directly, and the version screen mixes direct and wrapped
    // callbacks.
    when (uiState) {
        is DefaultRecordDetailScreenState -> DefaultRecordDetailScreen(
            state = uiState,
            dialogs = dialogState,
            onClickPublicInfo = onRecordAction,
            onClickRecordTypeInfo = onRecordAction,
            onClickLocation = {},
            onClickFieldButton = fieldClick,
            onClickCopyField = fieldCopy,
            onClickRevealIcon = fieldMask,
            onClickZoomIcon = fieldEndIcon,
            onNavigateFingerprintDetail = fieldClick,
            onZoomThresholdReached = {},
            onClickResolveListener = onPasswordChange,
            onClickIgnoreListener = {},
            onDismissQrCodeAlert = {},
            onClickConfirmDeleteRecord = onRecordAction,
            onClickCancelDeleteRecord = {},
            onClickDriveOperation = onRecordAction,
            onClickCancelDriveOperation = {},
            onClickCancelDuplication = {},
            onClickConfirmDuplication = {},
            onConsumedRequestScrollToList = {},
            onDialogAction = onRecordAction,
            onDialogCopy = { _, _ -> },
            onErrorDismiss = {},
        )

        is DeletedRecordDetailScreenState -> DeletedRecordDetailScreen(
            state = uiState,
            onFieldValueChange = onFieldLongClick,
            onFieldClick = onFieldClick,
            onFieldCopy = onFieldCopy,
            onFieldToggle = onFieldClick,
            onFieldAction = onFieldClick,
            onZoomThreshold = {},
            onZoomDismissed = {},
            onCopyPasswordClicked = { _, _ -> },
        )

        is RecordVersionDetailScreenState -> RecordVersionDetailScreen(
            state = uiState,
            onRecordFieldClick = onFieldClick,
            onRecordFieldMaskIconClick = fieldMask,
            onRecordFieldEndIconClick = fieldEndIcon,
            onRecordFieldTooltipDismissed = onFieldLongClick,
            onRecordFieldToggleExpanded = onFieldClick,
            onZoomGesture = {},
            onRestoreRecordVersionClick = onConnectionTesterController,
        )
    }
}

/**
 * Each branch reads that subtype's own fieldStates, so callers get the list without knowing which
 * state they hold.
 */
fun RecordDetailScreenState.getFieldStates() = when (this) {
    is DefaultRecordDetailScreenState -> fieldStates
    is DeletedRecordDetailScreenState -> fieldStates
    is RecordVersionDetailScreenState -> fieldStates
}

/**
 * Returns a data-class copy of the same subtype with only the field list swapped and every other
 * property kept. This helper and getFieldStates branch on the same three subtypes, so a new state
 * type needs a branch in both.
 */
fun RecordDetailScreenState.withFieldStates(fieldStates: List<RootDetailFieldState>) = when (this) {
    is DefaultRecordDetailScreenState -> copy(fieldStates = fieldStates)
    is DeletedRecordDetailScreenState -> copy(fieldStates = fieldStates)
    is RecordVersionDetailScreenState -> copy(fieldStates = fieldStates)
}

@Composable
fun PamDisclaimerAlert() {
    // An info-icon card with the disclaimer text and no action. Its colors come from the current
    // MaterialTheme color scheme.
    KeeperOutlinedCardAlert(
        data = KeeperColors.cardColors(MaterialTheme.colorScheme).primaryOutlinedAlert,
        icon = R.drawable.ic_info_outline_black_24dp,
        title = stringResource(R.string.pam_mobile_disclaimer)
    )
}

@Composable
fun QrCodeAlert(onViewQrCode: () -> Unit) {
    // Same themed alert style as the disclaimer, plus one primary button whose tap calls
    // onViewQrCode.
    KeeperOutlinedCardAlert(
        data = KeeperColors.cardColors(MaterialTheme.colorScheme).primaryOutlinedAlert,
        icon = R.drawable.ic_qr_code,
        title = stringResource(R.string.qr_code_prompt),
        primaryText = stringResource(R.string.view_qr_code),
        primaryAction = onViewQrCode
    )
}
