package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import com.peldenia.android_apps.keeper.compose.theme.KeeperMenuColors

/**
 * A read-only [KeeperExposedDropdownMenuBox] showing [selectedItemStringRes] with the selected
 * item's [itemLeadingIcon]. Opening is reported to [onDropdownExpanded]; a picked item id of
 * [dropdownMenuItemDataState] goes to [onItemSelected]. [dropdownMenuItems] is drawn under the
 * field, for callers that add their own content.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun KeeperExposedDropdownMenuBoxText(
    modifier: Modifier = Modifier,
    textFieldModifier: Modifier = Modifier,
    expanded: Boolean,
    selectedItemStringRes: String,
    dropdownMenuItems: @Composable () -> Unit = {},
    dropdownMenuItemDataState: KeeperDropdownMenuState,
    onDropdownExpanded: (Boolean) -> Unit,
    onItemSelected: (String) -> Unit,
    onDismissRequest: () -> Unit,
    itemLeadingIcon: (@Composable () -> Unit)? = null,
) {
    KeeperExposedDropdownMenuBox(
        modifier = modifier,
        textFieldModifier = textFieldModifier,
        expanded = expanded,
        onExpandedChange = onDropdownExpanded,
        value = TextFieldValue(selectedItemStringRes),
        onItemClick = onItemSelected,
        onValueChange = {},
        menuState = dropdownMenuItemDataState,
        onDismissRequest = onDismissRequest,
        enabled = true,
        readOnly = true,
        textStyle = MaterialTheme.typography.bodyLarge,
        label = null,
        placeholder = null,
        leadingIcon = itemLeadingIcon,
        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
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
    if (expanded) dropdownMenuItems()
}
