/*
 * Holds one state per action-mode menu item, built together by
 * VaultSelectionHelper.createMenuItemStates from the current selection.
 */
package com.peldenia.android_apps.keeper.vaultimpl.domain

data class VaultActionModeMenuItemStates(
    val linkToState: VaultActionModeMenuItemState,
    val moveToState: VaultActionModeMenuItemState,
    val deleteState: VaultActionModeMenuItemState,
    val newFolderState: VaultActionModeMenuItemState,
    val changeTypeState: VaultActionModeMenuItemState
)
