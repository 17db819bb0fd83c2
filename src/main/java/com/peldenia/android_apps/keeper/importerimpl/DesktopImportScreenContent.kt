/*
 * Renders a desktop import screen as a next and cancel button pair.
 */
package com.peldenia.android_apps.keeper.importerimpl

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.peldenia.android_apps.keeper.importerimpl.ui.nextCancelButtons

class DesktopImportScreenContent(
    private val activity: ImportPasswordsActivity,
    private val onCancel: () -> Unit
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Next is wrapped in a lambda so the activity's desktopImport2 runs only when pressed, not
        // during composition; cancel is passed through unchanged.
        nextCancelButtons(
            { activity.desktopImport2() },
            onCancel
        )
    }
}
