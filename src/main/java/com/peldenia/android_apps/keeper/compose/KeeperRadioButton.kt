/*
 * Renders a themed radio button and a vertical group of labeled radio rows built from a
 * KeeperRadioButtonGroupState. The single button passes every argument straight to the Material3
 * RadioButton and only supplies the default colors. The group draws one row per item state and
 * marks a row selected when its id equals selectedItemId. Taps are reported through onItemClick.
 */
package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonColors
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

import com.peldenia.android_apps.keeper.compose.theme.KeeperRadioButtonColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors

/**
 * Passing a null onClick leaves the button with no click handling of its own; the group relies on
 * this so that only the row reacts to taps.
 */
@Composable
fun KeeperRadioButton(
    selected: Boolean,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: RadioButtonColors = KeeperRadioButtonColors.default,
    interactionSource: MutableInteractionSource? = null,
) {
    RadioButton(
        selected = selected,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = colors,
        interactionSource = interactionSource
    )
}

/**
 * Selection is owned by the caller. A tap only reports the item's id through onItemClick, so
 * the caller must update selectedItemId for the change to show.
 */
@Composable
fun KeeperRadioButtonGroup(
    modifier: Modifier = Modifier,
    state: KeeperRadioButtonGroupState,
    colors: RadioButtonColors = KeeperRadioButtonColors.default,
    onItemClick: (String) -> Unit,
) {
    // selectableGroup tells accessibility services that the rows form one selection group, which
    // pairs with Role.RadioButton on each row.
    Column(
        modifier = modifier.selectableGroup(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Rows render in list order. If no id matches selectedItemId, nothing is selected. If two
        // items share the matching id, both show as selected.
        state.itemStates.forEach { itemState ->
            val selected = itemState.id == state.selectedItemId
            // Making the full-width row selectable gives the button and its label one shared touch
            // target. A disabled item ignores taps, so onItemClick is never called for it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .selectable(
                        selected = selected,
                        onClick = { onItemClick(itemState.id) },
                        enabled = itemState.enabled,
                        role = Role.RadioButton
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The whole row handles the click
                KeeperRadioButton(
                    selected = selected,
                    onClick = null,
                    colors = colors,
                    enabled = itemState.enabled,
                    modifier = Modifier.minimumInteractiveComponentSize()
                )
                // Keeps a small fixed gap between the button and its label.
                HorizontalSpacerXSmall()
                Text(
                    text = itemState.text,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}
