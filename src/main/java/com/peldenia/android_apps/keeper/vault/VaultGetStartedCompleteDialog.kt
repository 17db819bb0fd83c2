/*
 * Shows the bottom sheet that ends the vault get-started flow: a title, an illustration, and then
 * either a prompt to create a record or a single done button, chosen by state.showCreateRecord.
 * The buttons that close the sheet use closeDialog, which runs the sheet's hide animation and only
 * then calls onDone. A dismiss request from the sheet itself calls onDone directly, with no hide
 * step. CreateRecordSection has no layout of its own, so its items stack inside the dialog's
 * centered Column.
 */
package com.peldenia.android_apps.keeper.vault

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperModalBottomSheet
import com.peldenia.android_apps.keeper.compose.KeeperOutlinedButton
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors.buttonColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperOutlinedButtonColorsData
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.Companion.keeperPadding
import com.peldenia.android_apps.keeper.compose.theme.radialGradientBackground
import com.peldenia.android_apps.keeper.vaultimpl.VaultGetStartedCompleteDialogState
import kotlinx.coroutines.launch

/**
 * The default sheetState skips the partially expanded state, so the sheet is either fully expanded
 * or hidden. A caller can pass its own state to control or observe the sheet.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun VaultGetStartedCompleteDialog(
    state: VaultGetStartedCompleteDialogState,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    onDone: () -> Unit,
    onCreateRecord: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // Hides the sheet before notifying the caller.
    val closeDialog = remember(onDone, scope, sheetState) {
        {
            // hide() is a suspend function, so it runs in the composition's coroutine scope.
            // Calling onDone after it means the caller learns of the close only once the hide
            // animation has finished.
            scope.launch {
                sheetState.hide()
                onDone()
            }
            // Ending with Unit makes the lambda return Unit rather than the Job from launch, so it
            // fits the () -> Unit button callbacks.
            Unit
        }
    }
    // onDismissRequest gets onDone itself rather than closeDialog, so this path does not call
    // hide() first.
    KeeperModalBottomSheet(
        onDismissRequest = onDone,
        sheetState = sheetState,
    ) {
        Column(
            modifier = Modifier
                .radialGradientBackground()
                .padding(
                    horizontal = MaterialTheme.keeperPadding.large,
                    vertical = MaterialTheme.keeperPadding.medium,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(id = R.string.get_started_complete),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleLarge,
            )

            Spacer(Modifier.height(MaterialTheme.keeperPadding.medium))

            // A null contentDescription marks the image as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(id = R.drawable.get_started_complete),
                contentDescription = null,
                modifier = Modifier.size(102.dp, 118.dp)
            )

            Spacer(Modifier.height(MaterialTheme.keeperPadding.medium))

            // When showCreateRecord is false, only the done button is shown. Either way, closing
            // goes through closeDialog.
            if (state.showCreateRecord) {
                // closeDialog is passed as the section's onDone, so "maybe later" hides the sheet
                // before notifying the caller. onCreateRecord is passed as is and does not hide
                // the sheet or call onDone.
                CreateRecordSection(onCreateRecord, closeDialog)
            } else {
                KeeperButton(
                    onClick = closeDialog,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(text = stringResource(id = R.string.done))
                }
            }
        }
    }
}

/**
 * The section emits a text, two spacers and two buttons with no wrapping container, so the
 * caller's layout decides their arrangement.
 */
@Composable
fun CreateRecordSection(onCreateRecord: () -> Unit, onDone: () -> Unit) {
    Text(
        text = stringResource(id = R.string.lets_create_records),
        color = MaterialTheme.colorScheme.onSurface,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyLarge,
    )

    Spacer(Modifier.height(MaterialTheme.keeperPadding.medium))

    KeeperButton(
        onClick = onCreateRecord,
        modifier = Modifier.fillMaxWidth()
    ) {
        Text(text = stringResource(id = R.string.add_item))
    }

    Spacer(Modifier.height(MaterialTheme.keeperPadding.small))

    // The outlined button takes secondary colors, which set it apart from the primary "add item"
    // button above.
    KeeperOutlinedButton(
        onClick = onDone,
        modifier = Modifier.fillMaxWidth(),
        colors = KeeperOutlinedButtonColorsData(
            MaterialTheme.colorScheme.buttonColors.secondary,
            MaterialTheme.colorScheme.secondary,
        ),
    ) {
        Text(text = stringResource(id = R.string.maybe_later))
    }
}
