/*
 * Bundles the drawer header, its ordered sections and an optional error dialog state into one
 * immutable value.
 */
package com.peldenia.android_apps.keeper.navdrawerimpl.compose

import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialogState

data class DrawerContentState(
    val headerState: DrawerHeaderState,
    val sectionStates: List<DrawerSectionState>,
    val errorDialogState: ErrorTypeDialogState? = null,
)
