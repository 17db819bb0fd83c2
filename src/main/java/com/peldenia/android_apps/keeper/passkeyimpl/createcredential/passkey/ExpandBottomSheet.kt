/*
 * Suspends until the Material 3 sheet finishes expanding, so it must be called from a coroutine.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

/**
 * Used to open the bottom sheet
 * */
@OptIn(ExperimentalMaterial3Api::class)
private suspend fun expandBottomSheet(bottomSheetState: SheetState) {
    bottomSheetState.expand()
}
