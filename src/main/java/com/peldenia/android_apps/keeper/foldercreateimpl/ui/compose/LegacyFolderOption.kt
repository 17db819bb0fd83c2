/*
 * Shows a checkbox for a legacy folder option and, only while it is checked, an animated radio
 * group for picking a legacy folder type below it. The caller owns all the state:
 * LegacyFolderOptionState decides what is shown, and clicks are only passed back through
 * onCheckedChange and onTypeSelected. The radio items come from LegacyFolderType.entries, labelled
 * from their string resources. A click is turned back into a type by finding the clicked item's
 * position in that same list.
 */
package com.peldenia.android_apps.keeper.foldercreateimpl.ui.compose

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.common.compose.LegacyRecordCheckbox
import com.peldenia.android_apps.keeper.common.compose.LegacyRecordCheckboxState
import com.peldenia.android_apps.keeper.compose.KeeperRadioButtonGroup
import com.peldenia.android_apps.keeper.compose.KeeperRadioButtonGroupState
import com.peldenia.android_apps.keeper.compose.KeeperRadioButtonItemState
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding

/**
 * The given modifier goes only to the checkbox, not to the surrounding Column, so the radio group
 * keeps its own padding.
 */
@Composable
internal fun LegacyFolderOption(
    modifier: Modifier = Modifier,
    state: LegacyFolderOptionState,
    onCheckedChange: (Boolean) -> Unit,
    onTypeSelected: (LegacyFolderType) -> Unit,
) {
    Column {
        LegacyRecordCheckbox(
            state = LegacyRecordCheckboxState(
                checked = state.checked,
                enabled = state.enabled,
            ),
            onCheckedChange = onCheckedChange,
            modifier = modifier,
        )

        // Keyed on the checked flag, so toggling it animates between the radio group and empty
        // content.
        AnimatedContent(
            targetState = state.checked,
        ) { checked ->
            if (checked) {
                LegacyFolderTypeRadioButtonGroup(
                    modifier = Modifier.padding(
                        start = 40.dp,
                        end = with(KeeperPadding) { MaterialTheme.padding.small },
                    ),
                    type = state.selectedType,
                    onTypeSelected = onTypeSelected,
                )
            }
        }
    }
}

@Composable
private fun LegacyFolderTypeRadioButtonGroup(
    modifier: Modifier,
    type: LegacyFolderType?,
    onTypeSelected: (LegacyFolderType) -> Unit,
) {
    // The order of entries sets both the item order here and the index lookup in selectFolderType,
    // so the two stay in step.
    val numberedTypes = LegacyFolderType.entries
    // Holds the label of the entry equal to type, and stays null when type is null or matches no
    // entry.
    var selectedTypeIndex: String? = null

    val itemStates = numberedTypes.map { folderType ->
        val text = stringResource(id = folderType.uiStringResId)
        if (folderType == type) selectedTypeIndex = text
        KeeperRadioButtonItemState(
            text = text,
        )
    }

    val state = KeeperRadioButtonGroupState(
        itemStates = itemStates,
        selectedItemId = selectedTypeIndex,
    )

    KeeperRadioButtonGroup(
        state = state,
        onItemClick = { clickedItemId ->
            selectFolderType(itemStates, onTypeSelected, clickedItemId)
        },
        modifier = modifier,
    )
}

// Items are identified by their label, in the same order as the folder types.
private fun selectFolderType(
    itemStates: List<KeeperRadioButtonItemState>,
    onTypeSelected: (LegacyFolderType) -> Unit,
    clickedItemId: String,
) {
    // Example: if the second item's id equals clickedItemId, index is 1 and
    // LegacyFolderType.entries[1] is reported.
    val index = itemStates.indexOfFirst { itemState ->
        itemState.id == clickedItemId
    }

    onTypeSelected(LegacyFolderType.entries[index])
}
