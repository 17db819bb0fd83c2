/*
 * Renders a labelled row whose outlined card shows the selected generator type and opens a
 * dropdown listing the types in the menu data. PasswordTypeRow keeps the expanded flag in
 * remembered state and hands that same MutableState to MenuContent and DownMenuItems, which read
 * it to rotate the arrow and show the menu and write it to close the menu. A choice is only
 * reported through the callback; the row never changes the selected item itself, so the caller
 * must supply new GeneratorMenuData to move the check mark and the card text. When data.enabled is
 * false the card is greyed and taps on it do not open the menu.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.keeperOutlinedCard
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PasswordTypeRow(modifier: Modifier = Modifier, data: GeneratorMenuData, onGeneratorTypeSelected: (GeneratorType) -> Unit) {
    // The open flag lives here rather than in GeneratorMenuData, so recomposition keeps it but it
    // resets to closed when the row leaves composition.
    val expanded = remember { mutableStateOf(false) }

    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        TypeLabel()
        // The weighted spacer takes the free width, pushing the fixed-width card to the row's end.
        Spacer(Modifier.weight(1f))
        ExposedDropdownMenuBox(
            expanded = expanded.value,
            // The menu only toggles while the generator type can be changed
            onExpandedChange = { _ -> if (data.enabled) expanded.value = !expanded.value }
        ) {
            Box {
                // menuAnchor makes the card the target whose clicks reach onExpandedChange and the
                // element the dropdown is positioned against; PrimaryNotEditable marks it as a
                // read-only anchor with no text input.
                keeperOutlinedCard(
                    modifier = Modifier
                        .width(132.dp)
                        .menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable),
                ) {
                    MenuContent(data, expanded, onGeneratorTypeSelected)
                }
            }
        }
    }
}

@Composable
private fun TypeLabel() {
    Text(text = stringResource(R.string.lkb_type), style = MaterialTheme.typography.bodyLarge)
}

@Composable
private fun GeneratorTypeText(@StringRes stringId: Int, enabled: Boolean) {
    // The outline colour for the disabled state matches the arrow tint used in MenuContent.
    val color = if (enabled) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.outline
    val textStyle = MaterialTheme.typography.bodyLarge
    Text(
        text = stringResource(id = stringId),
        modifier = Modifier.padding(KeeperPadding.of(MaterialTheme).standard),
        color = color,
        style = textStyle
    )
}

@Composable
private fun GeneratorTypeMenuItem(type: String, isValueSelected: Boolean) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(text = type)
        Spacer(Modifier.weight(1f))
        // Only the entry equal to the selected item gets the check icon, which the spacer keeps at
        // the trailing edge.
        if (isValueSelected) {
            Icon(
                painter = painterResource(R.drawable.ic_check_black_24dp),
                contentDescription = null,
                modifier = Modifier.padding(
                    start = KeeperPadding.of(MaterialTheme).standard,
                    top = KeeperPadding.of(MaterialTheme).compact,
                    end = KeeperPadding.of(MaterialTheme).compact,
                    bottom = KeeperPadding.of(MaterialTheme).compact
                )
            )
        }
    }
}

/**
 * Declared on ExposedDropdownMenuBoxScope because DownMenuItems calls ExposedDropdownMenu, which
 * exists only in that scope.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ExposedDropdownMenuBoxScope.MenuContent(
    data: GeneratorMenuData,
    expanded: MutableState<Boolean>,
    onGeneratorTypeSelected: (GeneratorType) -> Unit
) {
    // A disabled row switches to surfaceVariant as well as greyed text and arrow.
    val backgroundColor = if (data.enabled) MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.surfaceVariant

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(end = KeeperPadding.of(MaterialTheme).compact),
        verticalAlignment = Alignment.CenterVertically
    ) {
        GeneratorTypeText(data.selectedItem.displayResId, data.enabled)
        Spacer(Modifier.weight(1f))
        Icon(
            painter = painterResource(R.drawable.ic_arrow_drop_down_black_24dp),
            contentDescription = null,
            // Arrow points up while the menu is open
            modifier = Modifier.rotate(if (expanded.value) 180f else 0f),
            tint = if (data.enabled) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.outline
        )
        DownMenuItems(expanded, data, onGeneratorTypeSelected)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ExposedDropdownMenuBoxScope.DownMenuItems(
    expanded: MutableState<Boolean>,
    data: GeneratorMenuData,
    onGeneratorTypeSelected: (GeneratorType) -> Unit
) {
    // Dismissing by tapping outside or pressing back only closes the menu and reports no
    // selection.
    ExposedDropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
        // Entries appear in list order; for types A, B and C with B selected, only B is checked. A
        // click closes the menu before reporting the item's generatorType.
        data.generatorTypes.forEach { item ->
            DropdownMenuItem(
                text = { GeneratorTypeMenuItem(stringResource(item.displayResId), data.selectedItem == item) },
                onClick = {
                    expanded.value = false
                    onGeneratorTypeSelected.invoke(item.generatorType)
                }
            )
        }
    }
}
