/*
 * Shows the third Google import step, passing it the imported and total counts, the file name and
 * the import state read from the activity's view model, and routes system back presses to a view
 * model navigation.
 */
package com.peldenia.android_apps.keeper.importerimpl

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.peldenia.android_apps.keeper.importerimpl.ui.googlePasswordImportStepThree

class GoogleImportPreviewContent(
    private val activity: ImportPasswordsActivity
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Enabled unconditionally, so while this screen is composed a back press does not pop the
        // stack on its own but asks the view model to navigate to ImportGooglePasswordsToKeeper3.
        BackHandler(
            true,
            { selectGoogleImportScreen(activity) }
        )
        val importedCount = activity.viewModel.importedCount()
        val totalCount = activity.viewModel.totalCount()
        val state = activity.viewModel.importState()
        googlePasswordImportStepThree(
            importedCount,
            totalCount,
            activity.viewModel.fileName(),
            state
        )
    }

    private fun selectGoogleImportScreen(activity: ImportPasswordsActivity) {
        activity.viewModel.navigateTo(ImportPasswordsActivity.Screen.ImportGooglePasswordsToKeeper3)
    }
}
