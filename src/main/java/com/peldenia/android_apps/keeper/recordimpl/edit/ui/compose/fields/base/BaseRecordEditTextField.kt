package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import com.peldenia.android_apps.keeper.compose.label
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditEndIcon
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.getTextStyle
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditIconTrailingContent
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.CardMaxWidth

/**
 * A base implementation of an editable text field for record editing.
 *
 * @param modifier The [Modifier] to be applied to the `RecordEditTextField` component.
 * @param state The state of the `RecordEditTextField`.
 * @param onValueChange Callback that is called when the text value changes.
 * @param onIconClick Callback that is called when the end icon is clicked.
 * @param onMaskClick Callback that is called when the mask icon is clicked.
 * @param onClick Callback that is called when the `RecordEditTextField` is clicked.
 * @param onFocusChange Callback that is called with the new focus state of the field.
 */
@Composable
fun BaseRecordEditTextField(
    modifier: Modifier = Modifier,
    state: BaseRecordEditTextFieldState,
    onValueChange: (String) -> Unit,
    onIconClick: () -> Unit,
    onMaskClick: () -> Unit,
    onClick: (() -> Unit)? = null,
    onFocusChange: (isFocused: Boolean) -> Unit,
) {
    // The masking transformation is used only while the value is masked; otherwise the visible
    // properties decide how the text is shown.
    val selectedVisualTransformation = when {
        state.maskState.masked -> state.maskedTextProperties.maskingVisualTransformation
        else -> state.visibleTextProperties.visualTransformation
    }
    val visualTransformation = selectedVisualTransformation.create()
    val textStyle = getTextStyle(state.maskState.masked, state.visibleTextProperties.mono)
    // The toggle's visibility depends only on maskToggleEnabled, not on whether the value is
    // currently masked.
    val showMaskIcon = state.maskState.maskToggleEnabled
    val endIconContent: (@Composable () -> Unit)? = when {
        // Trailing content is built only when there is a mask toggle or an end icon to show;
        // otherwise the slot stays null and no trailing area is drawn.
        showMaskIcon || state.endIcon != null -> {
            {
                RecordEditIconTrailingContent(
                    showMaskToggle = showMaskIcon,
                    masked = state.maskState.masked,
                    icon = state.endIcon?.let { RecordEditEndIcon.DrawableIcon(it) },
                    onMaskToggle = onMaskClick,
                    onIconClick = onIconClick,
                )
            }
        }
        else -> null
    }
    // Copied into a local so the lambda below sees a non-null String.
    val labelText = state.label
    val labelContent: (@Composable () -> Unit)? = if (labelText == null) null else {
        { label(labelText = labelText) }
    }
    val supportingTextContent: (@Composable () -> Unit)? = if (state.error == null) null else {
        { Text(text = state.error, color = MaterialTheme.colorScheme.error) }
    }
    // A field with a click handler is read-only and reports taps instead of taking input.
    val interactionSource = remember { MutableInteractionSource() }
    if (onClick != null) {
        LaunchedEffect(interactionSource) {
            interactionSource.interactions.collect { interaction ->
                if (interaction is PressInteraction.Release) onClick()
            }
        }
    }
    // The error message drives both the supporting text and the error styling, so they always
    // appear together. Height is capped at the card's maximum width.
    OutlinedTextField(
        value = state.value,
        onValueChange = {
            // Input longer than the allowed number of characters is ignored
            if (it.length <= state.maxChars) {
                // A paste over the limit is dropped whole rather than cut short. With the default
                // Int.MAX_VALUE, every edit passes.
                onValueChange(it)
            }
        },
        modifier = modifier
            .heightIn(max = CardMaxWidth)
            .onFocusChanged {
                onFocusChange(it.isFocused)
            },
        label = labelContent,
        trailingIcon = endIconContent,
        supportingText = supportingTextContent,
        isError = state.error != null,
        enabled = state.enabled,
        textStyle = textStyle,
        singleLine = state.singleLine,
        minLines = state.minLines,
        visualTransformation = visualTransformation,
        keyboardOptions = state.keyboardOptions,
        readOnly = onClick != null,
        interactionSource = interactionSource,
    )
}
