/*
 * Shows the first Google password import step and wires each of its three actions to a method on
 * the activity.
 */
package com.peldenia.android_apps.keeper.importerimpl

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.peldenia.android_apps.keeper.importerimpl.ui.googlePasswordImportStepOne

class GoogleImportMenuContent(
    private val activity: ImportPasswordsActivity
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Each action is a lambda, so openGooglePasswordsDotCom, openDownloadedPasswordFile or
        // openGuides runs on the activity only when pressed, never while composing.
        googlePasswordImportStepOne(
            onImportFrom = { activity.openGooglePasswordsDotCom() },
            onGetDownloadedFile = { activity.openDownloadedPasswordFile() },
            onGuides = { activity.openGuides() },
        )
    }
}
