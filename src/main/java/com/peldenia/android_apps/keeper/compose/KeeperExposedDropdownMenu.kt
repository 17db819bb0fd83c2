package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import com.peldenia.android_apps.keeper.compose.theme.KeeperMenuColors

/**
 * [KeeperExposedDropdownMenuBox] for a plain text [value]: picking an item reports its id to
 * [onMenuItemSelected], and typed text goes to [onValueChange].
 */
@Composable
fun KeeperExposedDropdownMenu(
    modifier: Modifier,
    textFieldModifier: Modifier,
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    value: String,
    onMenuItemSelected: (String) -> Unit,
    onValueChange: (String) -> Unit,
    menuState: KeeperDropdownMenuState,
    onDismissRequest: () -> Unit,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    label: (@Composable () -> Unit)? = null,
) {
    var textFieldValueState by remember { mutableStateOf(TextFieldValue(value)) }
    val textFieldValue = textFieldValueState.copy(text = value)
    KeeperExposedDropdownMenuBox(
        modifier = modifier,
        textFieldModifier = textFieldModifier,
        expanded = expanded,
        onExpandedChange = onExpandedChange,
        value = textFieldValue,
        onItemClick = onMenuItemSelected,
        onValueChange = {
            textFieldValueState = it
            onValueChange(it.text)
        },
        menuState = menuState,
        onDismissRequest = onDismissRequest,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = LocalTextStyle.current,
        label = label,
        placeholder = null,
        leadingIcon = null,
        trailingIcon = null,
        prefix = null,
        suffix = null,
        supportingText = null,
        isError = false,
        visualTransformation = VisualTransformation.None,
        keyboardOptions = KeyboardOptions.Default,
        keyboardActions = KeyboardActions.Default,
        singleLine = true,
        maxLines = 1,
        minLines = 1,
        interactionSource = remember { MutableInteractionSource() },
        shape = MaterialTheme.shapes.small,
        colors = KeeperMenuColors.defaultExposedDropdownMenu,
    )
}
