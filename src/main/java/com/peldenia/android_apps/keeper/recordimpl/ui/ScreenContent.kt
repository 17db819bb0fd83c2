/*
 * Renders the record screen, switching between the edit and detail screens with an animated
 * transition driven by the view model's flag, true meaning edit mode.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

import com.peldenia.android_apps.keeper.compose.theme.KeeperAnimations

internal class ScreenContent(private val fragment: RecordFragment) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val isEditMode: Boolean = fragment.viewModel.flag
        AnimatedContent(
            targetState = isEditMode,
            transitionSpec = {
                if (targetState) {
                    // Entering edit mode (target true) slides forward; returning to details
                    // (target false) uses the backward transition.
                    KeeperAnimations.withTheme(MaterialTheme)
                        .forwardTransition
                } else {
                    KeeperAnimations.withTheme(MaterialTheme).backwardTransition
                }
            },
            label = "Screen Enter/Exit Animation",
        ) { isEditMode: Boolean ->
            if (isEditMode) {
                // The lambda's own isEditMode is the animated target, so during a transition the
                // outgoing and incoming screens each compose with their own value.
                fragment.EditScreen()
            } else {
                fragment.DetailScreen()
            }
        }
    }
}
