/*
 * Renders address reference fields in detail and edit modes by mapping their state objects onto
 * shared text and dropdown field composables. The detail field shows the address with a location
 * icon and routes text changes through toClickParams to onMaskToggle. The edit field takes its
 * value and label from the selected menu item and builds its menu with buildDropdownMenu. It wires
 * the three generic actions to the dropdown, clear and delete callbacks.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.KeeperDropdownMenuItemState
import com.peldenia.android_apps.keeper.compose.KeeperDropdownMenuState
import com.peldenia.android_apps.keeper.compose.KeeperUniversalIconState
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditDropdownField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditDropdownFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditDropdownFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions

@Composable
fun AddressRefDetailField(
    state: AddressRefDetailFieldState,
    onMaskToggle: (RecordDetailFieldClickParams) -> Unit,
    onDetailClick: (AddressRefDetailFieldState) -> Unit
) {
    // The start icon click passes the unchanged state to onDetailClick, while the text callback's
    // value is wrapped with toClickParams before reaching onMaskToggle.
    RecordDetailTextField(
        state = RecordDetailTextFieldState(
            title = state.title,
            text = state.address,
            maskState = state.maskState,
            startIcon = R.drawable.baseline_location_on_black_24dp
        ),
        onTextChanged = { onMaskToggle(state.toClickParams(it)) },
        onStartIconClick = { onDetailClick(state) }
    )
}

@Composable
fun AddressRefEditField(
    state: AddressRefEditFieldState,
    dropdownItemSelected: (AddressRefEditFieldState, String) -> Unit,
    dropdownClicked: (AddressRefEditFieldState) -> Unit,
    clearClicked: (AddressRefEditFieldState) -> Unit,
    deleteClicked: (AddressRefEditFieldState) -> Unit,
    draggableChanged: (AddressRefEditFieldState, Boolean) -> Unit
) {
    // Null when no address is selected; the value then falls back to an empty string and the label
    // to the generic address string.
    val selectedMenuItemState = state.addressDropdownState.selectedAddressMenuItemState
    // Clearing is offered only while an address is selected.
    val fieldActions = rememberFieldActions(canDelete = state.deletable, canClear = selectedMenuItemState != null)
    // onFirstAction, onSecondAction and onThirdAction go to dropdownClicked, clearClicked and
    // deleteClicked respectively, and focus changes are reported through draggableChanged.
    RecordEditDropdownField(
        state = RecordEditDropdownFieldState(
            dropdownFieldState = BaseRecordEditDropdownFieldState(
                value = selectedMenuItemState?.address.orEmpty(),
                label = selectedMenuItemState?.title ?: stringResource(id = R.string.android_contact_address),
                dropdownMenuState = buildDropdownMenu(state.addressDropdownState, stringResource(id = R.string.showing_compatible_records)),
                startIconState = KeeperUniversalIconState.DrawableIconState(R.drawable.baseline_location_on_black_24dp)
            ),
            fieldActions = fieldActions,
            showDragHandle = state.draggable
        ),
        onItemSelected = { dropdownItemSelected(state, it) },
        onFirstAction = { dropdownClicked(state) },
        onSecondAction = { clearClicked(state) },
        onThirdAction = { deleteClicked(state) },
        onFocusChanged = { draggableChanged(state, it) }
    )
}

/**
 * Builds the menu as the add-address item, then a divider, then the addresses of the menu's type,
 * dropping the divider when none match. For example, two items of the menu's type plus one of
 * another type give four entries: add, divider and the two matching addresses, with the add item
 * showing the alert.
 */
private fun buildDropdownMenu(
    dropdownState: AddressDropdownState,
    incompatibleRecordsMessage: String
): KeeperDropdownMenuState {

    // True if at least one item has a different type than the menu; an empty item list gives
    // false, so no alert appears.
    val showIncompatibleRecordsAlert =
        dropdownState.addressMenuItemStates.any { it.menuItemType != dropdownState.addressMenuType }

    // The add item always comes first and carries the alert message only when items were filtered
    // out, otherwise null.
    val addAddressItem = KeeperDropdownMenuItemState.StandardItemState(
        text = dropdownState.addAddressMenuItemState.title,
        textTint = R.attr.colorPrimary,
        alertMessage = incompatibleRecordsMessage.takeIf { showIncompatibleRecordsAlert },
        startIconState = KeeperUniversalIconState.DrawableIconState(
            icon = R.drawable.ic_baseline_add_circle_24,
            iconTint = R.attr.colorPrimary
        ),
        id = dropdownState.addAddressMenuItemState.id
    )

    // Only items of the menu's type are listed. Each shows its title above its address.
    val menuItems: List<KeeperDropdownMenuItemState.StandardItemState> = dropdownState.addressMenuItemStates
        .filter { it.menuItemType == dropdownState.addressMenuType}
        .map {
            KeeperDropdownMenuItemState.StandardItemState(
                title = it.title,
                text = it.address,
                startIconState = KeeperUniversalIconState.DrawableIconState(R.drawable.baseline_location_on_black_24dp),
                id = it.id
            )
        }

    // listOfNotNull drops the divider when takeIf yields null.
    return KeeperDropdownMenuState(
        listOfNotNull(
            addAddressItem,
            KeeperDropdownMenuItemState.DividerItemState.takeIf { menuItems.isNotEmpty() }
        ) + menuItems
    )
}
