/*
 * Renders an icon button that sets a shared MutableState flag to true when clicked; whoever owns
 * that state decides what it shows and when to reset it.
 */
package com.peldenia.android_apps.keeper.importerimpl

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class TopBarMenuButtonContent(
    private val state: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        IconButton(onClick = { showOverflowMenu(state) }) {
            ComposableSingletonsImportPasswordsActivityKt.closeIconLambda()
        }
    }

    /**
     * Sets true rather than toggling, so repeated clicks leave the flag true.
     */
    private fun showOverflowMenu(state: MutableState<Boolean>) {
        state.value = true
    }
}
