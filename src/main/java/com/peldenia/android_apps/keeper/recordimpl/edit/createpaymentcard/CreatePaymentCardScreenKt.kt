/*
 * Renders the payment-card creation form from a CreatePaymentCardScreenState and holds no state of
 * its own. Every user action goes out through the callback parameters, and the caller must supply
 * a new state for anything on screen to change. A progress indicator and an error dialog are drawn
 * conditionally ahead of the main column. The column holds a weighted lazy list of edit fields,
 * then save and cancel buttons. addFieldItems turns state.fieldStates into keyed list items, each
 * wrapped in RootEditField.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.createpaymentcard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperSecondaryButton
import com.peldenia.android_apps.keeper.compose.KeeperVerticalSpacerSmall
import com.peldenia.android_apps.keeper.compose.KeeperVerticalSpacerStandard
import com.peldenia.android_apps.keeper.compose.Progress
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.verticalSpacerXSmall
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialog
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.recordEditInnerFieldPadding
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ClickableEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootEditField

val spacerLambda = @Composable { verticalSpacerXSmall() }

val saveButtonLambda: @Composable RowScope.() -> Unit = {
  KeeperButton(text = stringResource(id = R.string.Save))
}

val cancelButtonLambda: @Composable RowScope.() -> Unit = {
  KeeperButton(text = stringResource(id = R.string.Cancel))
}

@Composable
fun CreatePaymentCardScreen(
    state: CreatePaymentCardScreenState,
    leadingContent: @Composable () -> Unit,
    onFieldSelected: (ClickableEditFieldState) -> Unit,
    onFieldEdited: (ClickableEditFieldState) -> Unit,
    trailingContent: @Composable () -> Unit,
    onFieldLongPressed: (ClickableEditFieldState) -> Unit,
    onErrorDismissed: () -> Unit,
    onSaveClicked: () -> Unit,
    onCancelClicked: () -> Unit
) {
    // Progress is drawn in addition to the form, not instead of it, so the fields and buttons stay
    // composed while showProgress is true.
    if (state.showProgress) {
        Progress()
    }
    // Any non-null errorDialogState shows the dialog. Dismissing it only calls onErrorDismissed,
    // so the dialog stays until the caller passes a state whose errorDialogState is null.
    state.errorDialogState?.let {
        ErrorTypeDialog(
            errorDialogState = it,
            onDismissRequest = { onErrorDismissed() }
        )
    }
    // The horizontal padding comes from the theme's screenHorizontal value, and safeDrawingPadding
    // then keeps the content clear of system bars and cutouts.
    Column(
        modifier = Modifier
            .padding(horizontal = with(KeeperPadding) { MaterialTheme.padding }.screenHorizontal)
            .safeDrawingPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1F) gives the list whatever height the buttons and spacers leave. The buttons
        // stay below it, and a long field list scrolls rather than pushing them off screen.
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(recordEditInnerFieldPadding()),
            modifier = Modifier.weight(1F)
        ) {
            addFieldItems(
                state,
                leadingContent,
                onFieldSelected,
                onFieldEdited,
                onFieldLongPressed,
                trailingContent
            )
        }
        KeeperVerticalSpacerStandard()
        // onSaveClicked is called directly on tap; no field contents are checked at this level.
        KeeperButton(
            onClick = onSaveClicked,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(text = stringResource(id = R.string.lbl_save))
        }
        KeeperVerticalSpacerSmall()
        KeeperSecondaryButton(
            onClick = onCancelClicked,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(text = stringResource(id = R.string.lbl_cancel))
        }
        // The spacer's height follows the on-screen keyboard inset and is zero when the keyboard
        // is hidden. While it is open, the weighted list above gives up that height.
        Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.ime))
    }
}

/**
 * Each field state becomes one lazy item keyed by item.id.value, so Compose keeps per-item state
 * when fields are inserted or reordered. Ids must be unique within fieldStates, because a lazy
 * list throws on a duplicate key.
 */
private fun LazyListScope.addFieldItems(
    state: CreatePaymentCardScreenState,
    leadingContent: @Composable () -> Unit,
    onFieldSelected: (ClickableEditFieldState) -> Unit,
    onFieldEdited: (ClickableEditFieldState) -> Unit,
    onFieldLongPressed: (ClickableEditFieldState) -> Unit,
    trailingContent: @Composable () -> Unit
) {
    itemsIndexed(
        items = state.fieldStates,
        key = { _, item -> item.id.value },
        itemContent = { index, item ->
            if (index == 0) {
                // The first item gets a standard spacer above its field, and the last item gets
                // one below it. With a single field, both spacers fall in the same item. An empty
                // fieldStates produces no items and so no spacers.
                KeeperVerticalSpacerStandard()
            }
            // Callbacks this screen does not handle are passed as no-ops
            RootEditField(
                item,
                leadingContent,
                {},
                { _, _ -> },
                { _, _ -> },
                {},
                onFieldSelected,
                onFieldEdited,
                {},
                {},
                {},
                onFieldLongPressed,
                {},
                {},
                trailingContent,
                {}
            )
            if (index == state.fieldStates.lastIndex) {
                // lastIndex is read from the state at composition time. If a field is appended,
                // the bottom spacer moves to the new last item.
                KeeperVerticalSpacerStandard()
            }
        }
    )
}
