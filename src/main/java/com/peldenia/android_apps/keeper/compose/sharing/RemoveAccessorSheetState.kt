package com.peldenia.android_apps.keeper.compose.sharing

/**
 * The accessors that the remove-access sheet asks to confirm.
 */
data class RemoveAccessorSheetState(val items: List<RemoveAccessorItem>)
