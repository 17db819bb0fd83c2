package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import com.peldenia.android_apps.keeper.compose.theme.KeeperExposedDropdownMenuColors

/**
 * An outlined text field with a menu of items under it. Picking an item reports its id; the menu
 * is shown while [expanded] and its dismissal goes to [onDismissRequest]. Sections and dividers
 * are drawn but cannot be picked.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun KeeperExposedDropdownMenuBox(
    modifier: Modifier,
    textFieldModifier: Modifier,
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    value: TextFieldValue,
    onItemClick: (String) -> Unit,
    onValueChange: (TextFieldValue) -> Unit,
    menuState: KeeperDropdownMenuState,
    onDismissRequest: () -> Unit,
    enabled: Boolean,
    readOnly: Boolean,
    textStyle: TextStyle,
    label: (@Composable () -> Unit)?,
    placeholder: (@Composable () -> Unit)?,
    leadingIcon: (@Composable () -> Unit)?,
    trailingIcon: (@Composable () -> Unit)?,
    prefix: (@Composable () -> Unit)?,
    suffix: (@Composable () -> Unit)?,
    supportingText: (@Composable () -> Unit)?,
    isError: Boolean,
    visualTransformation: VisualTransformation,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    singleLine: Boolean,
    maxLines: Int,
    minLines: Int,
    interactionSource: MutableInteractionSource,
    shape: Shape,
    colors: KeeperExposedDropdownMenuColors,
) {
    ExposedDropdownMenuBox(expanded = expanded, onExpandedChange = onExpandedChange, modifier = modifier) {
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = textFieldModifier.menuAnchor(ExposedDropdownMenuAnchorType.PrimaryEditable, enabled),
            enabled = enabled,
            readOnly = readOnly,
            textStyle = textStyle,
            label = label,
            placeholder = placeholder,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            prefix = prefix,
            suffix = suffix,
            supportingText = supportingText,
            isError = isError,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = maxLines,
            minLines = minLines,
            interactionSource = interactionSource,
            shape = shape,
            colors = colors.textFieldColors,
        )
        if (menuState.menuItemStates.isNotEmpty()) {
            ExposedDropdownMenu(
                expanded = expanded,
                onDismissRequest = onDismissRequest,
                containerColor = colors.menuColors.containerColor,
            ) {
                menuState.menuItemStates.forEach { item ->
                    when (item) {
                        is KeeperDropdownMenuItemState.DividerItemState -> HorizontalDivider()
                        is KeeperDropdownMenuItemState.SectionItemState -> Text(text = item.text)
                        else -> DropdownMenuItem(
                            text = { Text(text = item.getDisplayText().orEmpty()) },
                            onClick = { item.id?.let(onItemClick) },
                            colors = colors.menuColors.menuItemColors,
                        )
                    }
                }
            }
        }
    }
}
