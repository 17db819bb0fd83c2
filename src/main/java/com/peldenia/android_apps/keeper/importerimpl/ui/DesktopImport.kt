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
    // The icon, title and go-to text are fixed, while the button column is built here from the
    // callbacks.
    ImportScaffold(
        header = {
            DesktopImportIcon()
            DesktopImportWebAndDesktopTitle()
        },
        subtitle = null,
        body = { DesktopImportGoToDesktopText() },
        footer = {
            KeeperButton(
                onClick = onNextClick,
                modifier = Modifier.fillMaxWidth(),
                content = { DesktopImportNextButton() }
            )
            Spacer(
                modifier = Modifier.height(MaterialTheme.keeperPadding.itemSpacing)
            )
            KeeperSecondaryButton(
                onClick = { onCancelClick() },
                modifier = Modifier.fillMaxWidth(),
                content = { DesktopImportCancelButton() }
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
        header = { DesktopImportInstructionsText() },
        subtitle = null,
        body = { DesktopImportStepsContent() },
        footer = {
            KeeperButton(
                onClick = { onGotItClick() },
                modifier = Modifier.fillMaxWidth(),
                content = { DesktopImportGotItButton() }
            )
        }
    )
}

/** The first desktop-import step, with Next and Cancel. */
@Composable
fun nextCancelButtons(primaryAction: () -> Unit, secondaryAction: () -> Unit) =
    DesktopImport1(onNextClick = primaryAction, onCancelClick = secondaryAction)

/** The second desktop-import step: primaryAction closes it and secondaryAction is its Got it. */
@Composable
fun closeDoneButtons(primaryAction: () -> Unit, secondaryAction: () -> Unit) =
    DesktopImport2(onBackClick = primaryAction, onGotItClick = secondaryAction)
