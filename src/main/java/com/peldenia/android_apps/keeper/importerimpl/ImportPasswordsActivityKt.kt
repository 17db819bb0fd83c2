/*
 * Holds Compose content blocks as internal lambdas: three render import screens with fixed sample
 * inputs and no-op callbacks, one draws a close icon, and one draws preview content only under
 * tooling. Each block that takes PaddingValues applies them to a wrapping Column.
 */
package com.peldenia.android_apps.keeper.importerimpl

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.importerimpl.model.GooglePasswordImportModel
import com.peldenia.android_apps.keeper.importerimpl.ui.PreviewScreenInfo
import com.peldenia.android_apps.keeper.importerimpl.ui.showImportProgressScreen
import com.peldenia.android_apps.keeper.importerimpl.ui.showImportWarningScreen
import com.peldenia.android_apps.keeper.importerimpl.ui.showPasswordImport1Screen

internal val closeIconLambda = @Composable { closeIconContent() }
internal val inspectionLambda = @Composable { inspectionContent() }

internal val importOptionsLambda = @Composable { paddingValues: PaddingValues -> importOptionsContent(paddingValues) }

internal val csvImportLambda = @Composable { paddingValues: PaddingValues -> csvImportContent(paddingValues) }

internal val progressFinishedLambda = @Composable { paddingValues: PaddingValues -> progressContent(paddingValues) }


@Composable
private fun importOptionsContent(paddingValues: PaddingValues) {
    Column(modifier = Modifier.padding(paddingValues)) {
        // All three callbacks are empty, so any action this screen triggers does nothing here.
        showPasswordImport1Screen({ }, { }, { })
    }
}

@Composable
private fun progressContent(paddingValues: PaddingValues) {
    Column(modifier = Modifier.padding(paddingValues)) {
        // The state starts at FINISHED and nothing here changes it, so the screen always shows its
        // finished step.
        var progressStep = remember { mutableStateOf(GooglePasswordImportModel.ProgressStep.FINISHED) }
        // Fixed sample values; the file name is a literal, and no file is read.
        showImportProgressScreen(100, 79, "Google Passwords.csv", progressStep)
    }
}

@Composable
private fun csvImportContent(paddingValues: PaddingValues) {
    Column(modifier = Modifier.padding(paddingValues)) {
        // Both callbacks are no-ops.
        showImportWarningScreen("Google Passwords.csv", { }, { })
    }
}

@Composable
private fun closeIconContent() {
    // The label is what accessibility services read for the icon.
    Icon(
        painterResource(R.drawable.ic_close_black_24dp),
        contentDescription = stringResource(R.string.close),
    )
}

@Composable
private fun inspectionContent() {
    // This is true only under tooling such as the IDE preview, so on a device this block draws
    // nothing.
    if (LocalInspectionMode.current) {
        // in preview mode, show the importer screen preview
        PreviewScreenInfo()
    }
}
