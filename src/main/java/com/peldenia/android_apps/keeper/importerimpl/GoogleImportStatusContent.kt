/*
 * Shows the second Google import step for the view model's file name, offering to start the import
 * or reopen the downloaded file.
 */
package com.peldenia.android_apps.keeper.importerimpl

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.peldenia.android_apps.keeper.importerimpl.ui.googlePasswordImportStepTwo

class GoogleImportStatusContent(private val activity: ImportPasswordsActivity) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        val fileName = activity.viewModel.fileName
        // Both actions are lambdas calling startImport or openDownloadedPasswordFile on the
        // activity only when pressed.
        googlePasswordImportStepTwo(
            fileName,
            { activity.startImport() },
            { activity.openDownloadedPasswordFile() }
        )
    }
}
