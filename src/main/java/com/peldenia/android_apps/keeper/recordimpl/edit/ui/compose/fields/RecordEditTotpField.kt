/*
 * Renders the TOTP (two-factor code) field of the record edit screen in two layers.
 * RecordEditTotpField turns the stored TOTP parameters into a live code, a progress value and the
 * seconds left, using a remembered RecordTotpUiStateGenerator. It then passes a display-only
 * RecordEditTotpFieldStatelessState to RecordEditTotpFieldStateless. That composable wraps its
 * content in RecordEditFieldScaffold. With no TOTP data it shows an add-code action button;
 * otherwise it draws the filled row, with a countdown indicator, a label, the code (masked or
 * clear through CodeText), and an optional mask toggle and delete menu. User input leaves only
 * through the callbacks.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import com.peldenia.android_apps.keeper.compose.HorizontalSpacerStandard
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.theme.typography.KeeperTypography
import com.peldenia.android_apps.keeper.compose.util.maskToggleIcon
import com.peldenia.android_apps.keeper.compose.visualtransformation.TotpVisualTransformation
import com.peldenia.android_apps.keeper.otpapi.TotpFormatter
import com.peldenia.android_apps.keeper.otpapi.TotpGenerator
import com.peldenia.android_apps.keeper.otpapi.TotpRefreshCalculator
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.ActionButtonEndTooltipIconState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditFieldAction
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditFieldActionButtonState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditFieldActionMenu
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.outlinedTextFieldLabelPaddingTop
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.RecordEditFieldScaffold
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.RecordEditFieldScaffoldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldTotpProgress
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldTotpProgressState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordTotpUiStateGenerator

/**
 * Draws the field from precomputed state only. The scaffold's action button is the entry point
 * when the field is empty, and the filled row replaces it once TOTP data exists.
 */
@Composable
fun RecordEditTotpFieldStateless(
    state: RecordEditTotpFieldStatelessState,
    onMaskIconClick: () -> Unit,
    onDeleteClick: () -> Unit = {},
    onValueChange: (String) -> Unit = {},
    onTrailingClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {}
) {

    // The add-code button exists only while there is no filled state. It is the only place
    // state.error is shown, so an error on a filled field has nothing to render it.
    val addCodeActionState: RecordEditFieldActionButtonState? =
        if (state.totpFilledState == null) {
            // The help icon carries the two-factor tooltip text, and the error flag styles this
            // button.
            RecordEditFieldActionButtonState(
                text = stringResource(R.string.add_two_factor_code),
                startIcon = R.drawable.ic_ico_twofactor,
                endTooltipIconState = ActionButtonEndTooltipIconState(
                    R.drawable.ic_help_outline_black_24dp,
                    stringResource(R.string.two_factor_tooltip)
                ),
                error = state.error
            )
        } else {
            // With a code present, the scaffold gets no action button and the filled row below is
            // the content.
            null
        }

    // Built fresh on each composition from the current state. Delete availability for the whole
    // field comes from state.deletable, separate from the filled row's own deletable flag.
    val scaffoldState = RecordEditFieldScaffoldState(
        actionButtonState = addCodeActionState,
        showDragHandle = state.draggable,
        fieldActions = rememberFieldActions(canDelete = state.deletable),
        tooltipState = state.tooltipState
    )

    // The drag handle reports the field id; the tooltip goes to onSecondaryClick.
    RecordEditFieldScaffold(
        state = scaffoldState,
        onDeleteField = onDeleteClick,
        onDragHandleClick = { onValueChange(state.id) },
        onTooltipClick = onSecondaryClick,
        onActionButtonClick = onTrailingClick
    ) {

        // Nothing is drawn inside the scaffold when there is no filled state; only the action
        // button shows.
        state.totpFilledState?.let {
            // weight(1f) lets the row take the remaining width beside the scaffold's drag handle
            // and menus.
            RecordEditTotpFieldFilledStateless(
                Modifier.weight(1f),
                state = it,
                onMaskIconClick = onMaskIconClick
            ) {
                // This trailing lambda binds to the row's onDeleteClick parameter, so choosing
                // Delete in the row's menu calls onValueChange with the filled state's id rather
                // than onDeleteClick.
                onValueChange(it.id)
            }
        }
    }
}

/**
 * Stateful entry point: it derives the live TOTP display values from state, then delegates all
 * drawing and callbacks unchanged to RecordEditTotpFieldStateless.
 */
@Composable
fun RecordEditTotpField(
    state: RecordEditTotpFieldState,
    onMaskIconClick: () -> Unit,
    onDeleteClick: () -> Unit = {},
    onValueChange: (String) -> Unit = {},
    onTrailingClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {}
) {
    // Both branches copy id, tooltipState, draggable and deletable; only the empty branch forwards
    // error, since only the add-code button uses it.
    val stateLessState: RecordEditTotpFieldStatelessState =
        if (state.totpFilledState != null) {
            // The generator is rebuilt only when the TOTP parameters change
            val recordTotpUiStateGenerator = remember(
                state.totpFilledState.id,
                state.totpFilledState.totpPeriod,
                state.totpFilledState.totpSecret,
                state.totpFilledState.totpDigits,
                state.totpFilledState.totpAlgorithm
            ) {
                // Mask and deletable changes do not rebuild this generator, because only id,
                // period, secret, digits and algorithm key the remember.
                RecordTotpUiStateGenerator(
                    totpSecret = state.totpFilledState.totpSecret,
                    totpPeriod = state.totpFilledState.totpPeriod,
                    totpAlgorithm = state.totpFilledState.totpAlgorithm,
                    totpDigits = state.totpFilledState.totpDigits,
                    totpRefreshCalculator = TotpRefreshCalculator(),
                    totpGenerator = TotpGenerator(),
                    totpFormatter = TotpFormatter()
                )
            }

            // The formatted code arrives as a pair, and its two parts are joined with no separator
            // into the code string below.
            val totpPair = recordTotpUiStateGenerator.formattedCode
            // progress and secondsLeft feed RecordFieldTotpProgress, the countdown indicator drawn
            // at the start of the row.
            val progress = recordTotpUiStateGenerator.progress
            val secondsRemaining = recordTotpUiStateGenerator.secondsLeft

            // The row's id is the filled field's id, not the outer state.id. That id is what the
            // row's click handler passes to onValueChange.
            val totpFilledState = RecordEditTotpFieldFilledStatelessState(
                id = state.totpFilledState.id,
                progress = progress,
                secondsLeft = secondsRemaining,
                code = "${totpPair.first}${totpPair.second}",
                maskState = state.totpFilledState.maskState,
                deletable = state.totpFilledState.deletable
            )

            // The outer id stays state.id, which the drag handle reports, while the nested filled
            // state carries its own id.
            RecordEditTotpFieldStatelessState(
                id = state.id,
                totpFilledState = totpFilledState,
                tooltipState = state.tooltipState,
                draggable = state.draggable,
                deletable = state.deletable
            )
        } else {
            // No generator is created for an empty field, so no code is computed until TOTP
            // parameters exist.
            RecordEditTotpFieldStatelessState(
                id = state.id,
                totpFilledState = null,
                tooltipState = state.tooltipState,
                draggable = state.draggable,
                deletable = state.deletable,
                error = state.error
            )
        }
    // Every callback is forwarded as given, so the click routing decided in the stateless layer
    // applies to both entry points.
    RecordEditTotpFieldStateless(
        state = stateLessState,
        onMaskIconClick = onMaskIconClick,
        onDeleteClick = onDeleteClick,
        onValueChange = onValueChange,
        onTrailingClick = onTrailingClick,
        onSecondaryClick = onSecondaryClick
    )
}

/**
 * One row showing the code with its countdown. The optional controls appear only when their flags
 * in the state allow them.
 */
@Composable
private fun RecordEditTotpFieldFilledStateless(
    modifier: Modifier,
    state: RecordEditTotpFieldFilledStatelessState,
    onMaskIconClick: () -> Unit,
    onDeleteClick: () -> Unit = {}
) {
    // Top padding aligns the row with outlined text field labels, and the theme's standard
    // paddings are added on top of it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = outlinedTextFieldLabelPaddingTop)
            .padding(
                horizontal = KeeperPadding.run { MaterialTheme.padding }.horizontal,
                vertical = KeeperPadding.run { MaterialTheme.padding }.vertical
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Shows the current period's progress and the seconds left before the code changes.
        RecordFieldTotpProgress(RecordFieldTotpProgressState(state.progress, state.secondsLeft))

        HorizontalSpacerStandard()

        // weight(1f) makes the label and code fill the space between the indicator and the
        // trailing icons.
        Column(Modifier.weight(1f)) {
            Text(
                text = stringResource(R.string.two_factor_code),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.titleMedium
            )

            // The code is passed raw, and masking happens inside CodeText.
            CodeText(state.code, state.maskState.masked)
        }

        // The toggle is hidden when masking cannot be switched, even if the code is currently
        // masked.
        if (state.maskState.maskToggleEnabled) {
            HorizontalSpacerStandard()
            maskToggleIcon(state.maskState.masked, { onMaskIconClick() })
        }


        // Uses the filled state's deletable flag, which is separate from the scaffold-level flag.
        if (state.deletable) {
            HorizontalSpacerStandard()
            RecordEditFieldActionMenu(
                actions = listOf(RecordEditFieldAction.DeleteField),
                onAction = { action ->
                    when (action) {
                        // Only DeleteField is offered, so any other action falls through to the
                        // no-op branch.
                        RecordEditFieldAction.DeleteField -> onDeleteClick()
                        else -> Unit
                    }
                }
            )
        }
    }
}

/**
 * Reuses the text-field visual transformation for a plain Text. The filtered AnnotatedString's
 * text is either the masked or the unmasked form of the code, depending on masked.
 */
@Composable
private fun CodeText(text: String, masked: Boolean) {
    // A monospaced style keeps the digits at a fixed width, so the text does not shift as the code
    // changes.
    Text(
        text = TotpVisualTransformation.create(masked)
            .filter(AnnotatedString(text))
            .text,
        style = KeeperTypography.run { MaterialTheme.typography.mono }.bodyLarge
    )
}
