/*
 * Builds the edit row for a password field: a text input, a strength bar and strength text, and a
 * generate-password icon beside them, all inside the shared record-field scaffold.
 * RecordEditPasswordField splits one RecordEditPasswordFieldState between the scaffold state and
 * the child composables. It keeps nothing of its own, so every change has to come back through the
 * caller's callbacks and a new state. PasswordTextField wraps BaseRecordEditTextField with fixed
 * password settings and can be used on its own.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

import com.peldenia.android_apps.keeper.compose.horizontalSpacerSmall
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.verticalSpacerSmall
import com.peldenia.android_apps.keeper.compose.verticalSpacerXSmall
import com.peldenia.android_apps.keeper.compose.visualtransformation.KeeperVisualTransformationType
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditTextProperties
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditTextField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.RecordEditFieldScaffold
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.outlinedTextFieldLabelPaddingTop
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.RecordEditFieldScaffoldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.GeneratePasswordIcon
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordPasswordStrengthBar
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordPasswordStrengthInfo

/**
 * Every shown value comes from state and every user action leaves through a callback. Nothing here
 * is remembered between recompositions, so an edit appears only once the caller passes a state
 * that holds it.
 */
@Composable
fun RecordEditPasswordField(
    state: RecordEditPasswordFieldState,
    onValueChange: (String) -> Unit,
    onLongPress: () -> Unit = {},
    onEndIconClick: () -> Unit,
    onGeneratePassword: () -> Unit,
    onActionView: () -> Unit = {},
    onActionDelete: () -> Unit = {},
    onActionCopy: () -> Unit = {},
    onTooltipClick: () -> Unit = {},
    onFocusChanged: (Boolean) -> Unit,
) {
    // One offset for the scaffold and the generate icon, so the icon lines up with the input box
    // below the label rather than with the label.
    val outlinedTextFieldOffsetTop = outlinedTextFieldLabelPaddingTop
    // Long press drags the field, view edits its label, delete removes it and copy clears it.
    RecordEditFieldScaffold(
        indent = outlinedTextFieldOffsetTop,
        state = RecordEditFieldScaffoldState(
            fieldLabel = state.label,
            showDragHandle = state.showDragHandle,
            fieldActions = state.fieldActions,
            tooltipState = state.tooltipState,
        ),
        onDragHandleClick = onLongPress,
        onEditFieldLabel = onActionView,
        onDeleteField = onActionDelete,
        onClearField = onActionCopy,
        onTooltipClick = onTooltipClick,
    ) {
        // weight(1f) gives this column whatever space the spacer and the generate icon leave,
        // while those two keep their own size.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            // The label is passed here as well as to the scaffold, so the input shows it as its
            // own label.
            PasswordTextField(
                modifier = Modifier.fillMaxWidth(),
                value = state.value,
                label = state.label,
                enabled = state.enabled,
                error = state.error,
                maskState = state.maskState,
                onValueChange = onValueChange,
                onEndIconClick = onEndIconClick,
                onFocusChanged = onFocusChanged,
            )

            // Keeps the strength bar from touching the bottom of the input box.
            verticalSpacerSmall()

            // The bar and the info text below both read state.passwordRating, so they always
            // describe the same rating.
            RecordPasswordStrengthBar(
                modifier = Modifier.fillMaxWidth(),
                rating = state.passwordRating
            )

            // A smaller gap than the one above, which ties the info text to the bar.
            verticalSpacerXSmall()

            RecordPasswordStrengthInfo(
                rating = state.passwordRating,
            )
        }

        // Separates the input column from the generate icon to its right.
        horizontalSpacerSmall()

        // The top padding is the label offset plus the theme's xs padding. The icon therefore sits
        // a little below the top edge of the input box rather than flush with it.
        GeneratePasswordIcon(
            modifier = Modifier.padding(
                top = outlinedTextFieldOffsetTop + with(KeeperPadding) { MaterialTheme.padding }.xs,
            ),
            onClick = onGeneratePassword,
        )
    }
}

/**
 * Fills in the password-specific settings for the shared text field. The caller only supplies
 * content, mask state and callbacks.
 */
@Composable
fun PasswordTextField(
    modifier: Modifier,
    value: String,
    label: String,
    enabled: Boolean,
    error: String?,
    maskState: RecordEditMaskState,
    onValueChange: (String) -> Unit,
    onEndIconClick: () -> Unit,
    onFocusChanged: (Boolean) -> Unit,
) {
    // When the text is visible it is drawn with ColoredCharacterTypes. Autocorrect is off so the
    // keyboard does not rewrite the password, and the IME shows Done. The icon and mask clicks
    // both go to onEndIconClick, so the caller handles them the same way.
    BaseRecordEditTextField(
        state = maskState.let { mState ->
            BaseRecordEditTextFieldState(
                value,
                label,
                false,
                enabled,
                visibleTextProperties = RecordEditTextProperties.Visible(
                    true,
                    KeeperVisualTransformationType.ColoredCharacterTypes,
                ),
                maskState = mState,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Ascii,
                    autoCorrectEnabled = false,
                    imeAction = ImeAction.Done,
                ),
                error = error,
            )
        },
        modifier = modifier,
        onValueChange = onValueChange,
        onIconClick = onEndIconClick,
        onMaskClick = onEndIconClick,
        onFocusChange = onFocusChanged,
    )
}
