/*
 * Draws the Compose UI of the credential-manager import as a set of dialogs driven by one
 * CredentialManagerImportUiState: a record-count confirmation, a bottom-anchored progress sheet, a
 * completion summary and an error box. CredentialManagerImportScreen installs a back handler and
 * passes the state to MainContent, which composes every dialog. Each dialog appears only while its
 * field in the state is non-null, and user actions go straight back out through the callbacks. The
 * progress bar does not follow real counts: for each import step it animates from the step's
 * startPercent most of the way toward its endPercent, over a time from syncDurationMs, and then
 * waits for the next step.
 */
package com.peldenia.android_apps.keeper.importerimpl.credentialmgr

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.Window
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperCircularProgressIndicator
import com.peldenia.android_apps.keeper.compose.KeeperLinearProgressIndicator
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors.success
import com.peldenia.android_apps.keeper.compose.theme.KeeperProgressIndicatorColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens.keeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.keeperPadding
import com.peldenia.android_apps.keeper.dialogs.ConfirmTypeDialog
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialog
import com.peldenia.android_apps.keeper.resources.R
import androidx.compose.ui.platform.LocalInspectionMode
import com.peldenia.android_apps.keeper.compose.horizontalSpacerSmall
import com.peldenia.android_apps.keeper.compose.verticalSpacerSmall
import kotlin.math.roundToInt

/**
 * This is the syncing animation time in ms for imports of up to DynamicSyncRecordThreshold
 * records, and the fixed time for every other step.
 */
private const val BaseSyncDurationMs = 4000
/**
 * This is a Long, so the extra-time product in syncDurationMs is computed in Long arithmetic and
 * cannot overflow Int.
 */
private const val AdditionalMsPerRecord = 120L
private const val DynamicSyncRecordThreshold = 200

@Composable
internal fun CredentialManagerImportScreen(
    uiState: CredentialManagerImportUiState,
    onErrorDialogConfirm: (CredentialManagerImportDialogError) -> Unit,
    onImportRecordsDialogConfirm: () -> Unit,
    onImportInProgressCancel: () -> Unit,
    onImportRecordsDialogDismiss: () -> Unit,
    onImportCompleteDialogConfirm: () -> Unit,
    onImportCompleteDialogDismiss: () -> Unit,
    onRequestCancel: () -> Unit
) {
    // The handler is always enabled, so back presses never reach the activity while this screen is
    // composed. Even a back press that handleBackPress ignores is consumed.
    BackHandler(enabled = true) {
        handleBackPress(uiState, onRequestCancel)
    }
    MainContent(
        uiState = uiState,
        onErrorDialogConfirm = onErrorDialogConfirm,
        onImportRecordsDialogDismiss = onImportRecordsDialogDismiss,
        onImportRecordsDialogConfirm = onImportRecordsDialogConfirm,
        onImportInProgressCancel = onImportInProgressCancel,
        onImportCompleteDialogConfirm = onImportCompleteDialogConfirm,
        onImportCompleteDialogDismiss = onImportCompleteDialogDismiss
    )
}

/**
 * Back requests a cancel when no progress sheet is showing or when its cancel button is enabled.
 * While cancel is disabled, back does nothing, so the import can't be interrupted in that phase.
 */
private fun handleBackPress(uiState: CredentialManagerImportUiState, onRequestCancel: () -> Unit) {
    val inProgress = uiState.importInProgressDialog
    if (inProgress == null || inProgress.cancelButtonEnabled) onRequestCancel()
}

@Composable
private fun MainContent(
    uiState: CredentialManagerImportUiState,
    onErrorDialogConfirm: (CredentialManagerImportDialogError) -> Unit,
    onImportRecordsDialogDismiss: () -> Unit,
    onImportRecordsDialogConfirm: () -> Unit,
    onImportInProgressCancel: () -> Unit,
    onImportCompleteDialogConfirm: () -> Unit,
    onImportCompleteDialogDismiss: () -> Unit
) {
    // All four dialogs are composed on every pass, and each returns early when its state field is
    // null. If several fields are non-null at once, several dialogs show together.
    ImportRecordsDialog(
        dialog = uiState.importRecordsConfirmationDialog,
        onDismiss = onImportRecordsDialogDismiss,
        onConfirm = onImportRecordsDialogConfirm
    )

    BottomPositionedProgressDialog(
        inProgress = uiState.importInProgressDialog,
        onCancel = onImportInProgressCancel
    )

    ImportCompleteDialog(
        importComplete = uiState.importCompleteDialog,
        onConfirm = onImportCompleteDialogConfirm,
        onDismiss = onImportCompleteDialogDismiss
    )

    ErrorDialog(
        error = uiState.error,
        onConfirm = onErrorDialogConfirm
    )
}

@Composable
private fun ErrorDialog(
    error: CredentialManagerImportDialogError?,
    onConfirm: (CredentialManagerImportDialogError) -> Unit,
) {
    // A null error means no dialog. Clearing the error field in the state is what removes the box.
    if (error == null) return
    // The handler gets the error, so it knows which error was acknowledged.
    ErrorTypeDialog(
        title = error.title,
        text = error.message,
        actionButton = stringResource(id = R.string.OK),
        dismiss = { onConfirm(error) }
    )
}

@Composable
internal fun ImportCompleteDialog(
    importComplete: CredentialManagerImportComplete?,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    if (importComplete == null) return
    // The XXX and YYY placeholders in the resource text are replaced by the count and the provider
    // name. For example, 42 records from a provider named P put "42" and "P" in those places. A
    // resource without the placeholders is shown as is.
    val body = stringResource(id = R.string.import_complete_body)
        .replace("XXX", importComplete.importedCount.toString())
        .replace("YYY", importComplete.providerName)
    // The OK button calls onConfirm, while the second button, labelled open_folder, calls
    // onDismiss. Back and outside taps are disabled, so only these buttons close the dialog.
    ConfirmTypeDialog(
        title = stringResource(id = R.string.import_status_success_title),
        text = { Text(text = body, color = MaterialTheme.colorScheme.success) },
        actionButton = stringResource(id = R.string.OK),
        action = onConfirm,
        cancelButton = stringResource(id = R.string.open_folder),
        cancel = onDismiss,
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    )
}

@Composable
private fun ImportRecordsDialog(
    dialog: CredentialManagerImportConfirmationDialog?,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    if (dialog == null) return
    // The same XXX and YYY substitution as the completion dialog is applied, here with the pending
    // record count.
    val body = stringResource(id = R.string.import_from_provider)
        .replace("XXX", dialog.recordCount.toString())
        .replace("YYY", dialog.providerName)
    // Import calls onConfirm and Cancel calls onDismiss. With back and outside dismissal off, the
    // user must pick one of them.
    ConfirmTypeDialog(
        title = stringResource(id = R.string.import_records_confirm_title),
        text = { Text(text = body, color = MaterialTheme.colorScheme.primary) },
        actionButton = stringResource(id = R.string.Import),
        action = onConfirm,
        cancelButton = stringResource(id = R.string.Cancel),
        cancel = onDismiss,
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    )
}

/**
 * Animation duration in ms for a step; the syncing step takes longer for large record counts.
 */
internal fun syncDurationMs(
    step: CredentialManagerImportViewModel.CredentialManagerImportStep,
    recordCount: Int
): Int = when {
    // Only the Syncing step with more than 200 records gets extra time. For 250 records: 4000 +
    // 120 × 50 = 10000 ms. Exactly 200 records stays at 4000 ms. Very large counts are capped at
    // Int.MAX_VALUE before the cast back to Int.
    step == CredentialManagerImportViewModel.CredentialManagerImportStep.Syncing &&
            recordCount > DynamicSyncRecordThreshold ->
        (BaseSyncDurationMs + AdditionalMsPerRecord * (recordCount - DynamicSyncRecordThreshold))
            .coerceAtMost(Int.MAX_VALUE.toLong())
            .toInt()
    else -> BaseSyncDurationMs
}

/**
 * Fraction of the gap between a step's start and end progress that the animation travels.
 */
internal fun progressFractionFor(
    step: CredentialManagerImportViewModel.CredentialManagerImportStep
): Float = if (step == CredentialManagerImportViewModel.CredentialManagerImportStep.Syncing) 0.95f
else 0.9f

/**
 * Shows a non-dismissable progress sheet near the bottom of the screen while inProgress is
 * non-null.
 */
@Composable
private fun BottomPositionedProgressDialog(
    inProgress: CredentialManagerImportInProgress?,
    onCancel: () -> Unit,
) {
    if (inProgress == null) return
    val step = inProgress.credentialManagerImportStep
    val canceling = inProgress.canceling
    val recordCount = inProgress.recordCount
    // The remembered Animatable keeps the bar position across recompositions, so each new step
    // continues from where the last one stopped. It starts at 0 the first time the sheet is
    // composed.
    val progressValue = remember { Animatable(0f) }

    val isPreview = LocalInspectionMode.current
    // In a layout preview, no animation runs and the bar stays at 0.
    if (!isPreview) {
        // Any change to step, canceling or recordCount cancels the running animation coroutine and
        // starts a new one.
        LaunchedEffect(step, canceling, recordCount) {
            // Once canceling starts, the new effect returns at once and the previous one has been
            // cancelled, so the bar freezes where it was.
            if (canceling) return@LaunchedEffect
            val currentTarget = step.startPercent / 100f
            val nextTarget = step.endPercent / 100f
            val fraction = progressFractionFor(step)
            // The bar aims short of the step's end. With startPercent 20, endPercent 60 and
            // fraction 0.9, it goes to 0.2 + 0.4 × 0.9 = 0.56, leaving the rest to the next step's
            // start.
            val preconditionTarget = currentTarget + (nextTarget - currentTarget) * fraction
            // First the bar moves to the step's start in 300 ms, which can jump it forward or
            // back, then it eases toward preconditionTarget over syncDurationMs.
            progressValue.animateTo(currentTarget, tween(300, easing = FastOutSlowInEasing))
            progressValue.animateTo(
                preconditionTarget,
                tween(syncDurationMs(step, recordCount), easing = LinearOutSlowInEasing)
            )
        }
    }

    // usePlatformDefaultWidth and decorFitsSystemWindows are off so that fillDialogWindow can
    // stretch the window over the whole screen. Back and outside taps are off, so cancelling goes
    // through the Cancel button.
    Dialog(
        onDismissRequest = onCancel,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        )
    ) {
        // The large bottom padding raises the card above the bottom edge of the full-screen
        // window, with BottomCenter keeping it centred horizontally.
        val bottomPadding = 176.dp
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = MaterialTheme.keeperPadding.standard,
                    top = MaterialTheme.keeperPadding.standard,
                    end = MaterialTheme.keeperPadding.standard,
                    bottom = bottomPadding
                ),
            contentAlignment = Alignment.BottomCenter
        ) {
            bottomProgressDialogContent(progressValue, canceling, step, onCancel, inProgress)
        }
    }
}

@Composable
private fun bottomProgressDialogContent(
    progressValue: Animatable<Float, *>,
    canceling: Boolean,
    step: CredentialManagerImportViewModel.CredentialManagerImportStep,
    onCancel: () -> Unit,
    inProgress: CredentialManagerImportInProgress
) {
    val view = LocalView.current
    // SideEffect runs after every successful composition, so the window size is reapplied each
    // time this content recomposes.
    SideEffect { fillDialogWindow(view) }
    Surface(
        modifier = Modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(
            MaterialTheme.keeperDimens.cornerRadius
        ),
        color = MaterialTheme.colorScheme.surface
    ) {
        bottomProgressDialogBody(progressValue, canceling, step, onCancel, inProgress)
    }
}

// Stretches the dialog's window to the whole screen so the content can sit at the bottom.
private fun fillDialogWindow(view: View) {
    // Inside a Compose Dialog, the content view's parent gives access to the dialog's Window. If
    // it is not a DialogWindowProvider, the layout is left unchanged.
    val parent: ViewParent? = view.parent
    val window: Window? = (parent as? DialogWindowProvider)?.window
    window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
}

@Composable
private fun bottomProgressDialogBody(
    progressValue: Animatable<Float, *>,
    canceling: Boolean,
    step: CredentialManagerImportViewModel.CredentialManagerImportStep,
    onCancel: () -> Unit,
    inProgress: CredentialManagerImportInProgress
) {
    Box(
        modifier = Modifier.padding(MaterialTheme.keeperPadding.standard)
    ) {
        Column(
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.credential_import),
                style = MaterialTheme.typography.titleMedium
            )
            verticalSpacerSmall()
            val progressColors = KeeperProgressIndicatorColors.linearDefault

            KeeperLinearProgressIndicator(
                progress = { progressValue.value },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(4.dp),
                colorsData = progressColors,
                strokeCap = StrokeCap.Round
            )
            verticalSpacerSmall()
            Row(
                modifier = Modifier
                    .height(24.dp)
            ) {
                KeeperCircularProgressIndicator(
                    modifier = Modifier.size(18.dp),
                    strokeWidth = 2.dp
                )
                horizontalSpacerSmall()
                // During canceling the label switches to canceling_ellipsis, and the step's own
                // label is hidden.
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(
                        id = if (canceling) R.string.canceling_ellipsis else step.labelResId
                    ),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )

                if (!canceling) {
                    // Reading progressValue.value here recomposes the row on every animation
                    // frame. For example, 0.56 is shown as "56%". It is hidden while canceling
                    // because the bar is frozen then.
                    val percentage = "${(progressValue.value * 100).roundToInt()}%"
                    Text(
                        text = percentage,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            Row(
                modifier = Modifier
                    .height(48.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
            ) {
                // The button's enabled state comes from cancelButtonEnabled, the same flag
                // handleBackPress checks. This keeps back and Cancel in step.
                KeeperButton(
                    onClick = onCancel,
                    enabled = inProgress.cancelButtonEnabled,
                    content = {
                        Text(text = stringResource(id = R.string.Cancel))
                    }
                )
            }
        }
    }
}

@Composable
private fun emptyContent1() {

}

@Composable
private fun RowScope.cancelImportButton() {
    // This is a RowScope extension, so it can only be called inside a Row. It shows only the
    // password_import_cancel_import text, with no click handling of its own.
    Text(stringResource(R.string.password_import_cancel_import))
}

@Composable
private fun emptyContent2() {

}
