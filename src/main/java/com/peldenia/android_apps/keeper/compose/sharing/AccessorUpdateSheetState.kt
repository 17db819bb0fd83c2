/*
 * Holds the data for an accessor update sheet; both action options are shown unless turned off.
 */
package com.peldenia.android_apps.keeper.compose.sharing

data class AccessorUpdateSheetState(
    val accessorsInfoState: AccessorsInfoState,
    val selectedPermission: AccessorPermission?,
    val showRemoveAccess: Boolean = true,
    val showTransferOwnership: Boolean = true
)
