/*
 * Groups an address dropdown's selected item (nullable when nothing is chosen), add-address item,
 * listed items and menu type into one immutable value.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

data class AddressDropdownState(
  val selectedAddressMenuItemState: AddressMenuItemState?,
  val addAddressMenuItemState: AddAddressMenuItemState,
  val addressMenuItemStates: List<AddressMenuItemState>,
  val addressMenuType: AddressMenuItemType
)
