package com.peldenia.android_apps.keeper.importerimpl.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperSecondaryButton
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.Companion.keeperPadding

/**
 * First desktop-import step. The Next and Cancel buttons are stacked full-width, with the theme's
 * item spacing between them.
 */
@Composable
fun DesktopImport1(
    onNextClick: () -> Unit,
    onCancelClick: () -> Unit,
) {
    // Takes the title, icon and go-to text as fixed composable lambdas, while the button column is
    // built here from the callbacks.
    ImportScaffold(
        title = ComposableSingletons.DesktopImportKt.webAndDesktopTitleLambda,
        icon = ComposableSingletons.DesktopImportKt.desktopIconLambda,
        goToText = ComposableSingletons.DesktopImportKt.goToDesktopTextLambda,
        importButton = {
            KeeperButton(
                onClick = onNextClick,
                modifier = Modifier.fillMaxWidth(),
                content = ComposableSingletons.DesktopImportKt.nextButtonLambda
            )
            Spacer(
                modifier = Modifier.height(MaterialTheme.keeperPadding.itemSpacing)
            )
            KeeperSecondaryButton(
                onClick = { onCancelClick() },
                modifier = Modifier.fillMaxWidth(),
                content = ComposableSingletons.DesktopImportKt.cancelButtonLambda
            )
        }
    )
}

// onBackClick is not used by this screen.
@Composable
fun DesktopImport2(
    onBackClick: () -> Unit,
    onGotItClick: () -> Unit,
) {
    // Second step shows the instructions with no icon. It has a single full-width button that
    // calls onGotItClick.
    ImportScaffold(
        title = ComposableSingletons.DesktopImportKt.instructionsLambda,
        icon = null,
        goToText = ComposableSingletons.DesktopImportKt.importStepsLambda,
        importButton = {
            KeeperButton(
                onClick = { onGotItClick() },
                modifier = Modifier.fillMaxWidth(),
                content = ComposableSingletons.DesktopImportKt.gotItButtonLambda
            )
        }
    )
}
