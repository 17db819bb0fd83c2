package com.peldenia.android_apps.keeper.passkeyimpl.getcredential.password

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable

/**
 * The drag handle shown at the top of the authorization bottom sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SheetDragHandle() {
    BottomSheetDefaults.DragHandle()
}
