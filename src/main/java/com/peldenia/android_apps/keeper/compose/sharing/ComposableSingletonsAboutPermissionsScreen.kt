/*
 * Wraps each piece of the about-permissions UI (title text, close icon, done button and the whole
 * screen) in a private composable and exposes it as a lambda property. Each property is
 * initialised once with the object, so every read returns the same lambda instance rather than a
 * new one. Callers pass these lambdas into slots; the done-button lambda takes RowScope as
 * receiver, so it only fits a slot that supplies that scope.
 */
package com.peldenia.android_apps.keeper.compose.sharing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.peldenia.android_apps.keeper.compose.KeeperPrimaryButton
import com.peldenia.android_apps.keeper.compose.R

// Shared composable lambdas used by the about-permissions screen.
object ComposableSingletonsAboutPermissionsScreen {
    @Composable
    private fun titleContent() {
        Text(stringResource(R.string.about_permissions))
    }

    @Composable
    private fun RowScope.doneButtonContent() {
        KeeperPrimaryButton(
            text = stringResource(R.string.tour_done_button)
        )
    }

    @Composable
    private fun closeIconContent() {
        Icon(
            painter = painterResource(R.drawable.ic_close_black_24dp),
            contentDescription = stringResource(R.string.Close)
        )
    }

    @Composable
    private fun sheetContent() {
        // The empty trailing lambda turns the screen's callback into a no-op in this content.
        AboutPermissionsScreen { }
    }

    /**
     * The RowScope receiver lets this lambda fill a row-scoped content slot, such as a button row.
     */
    val doneButtonLambda: @Composable RowScope.() -> Unit = { doneButtonContent() }

    val titleLambda: @Composable () -> Unit = { titleContent() }

    val closeIconLambda: @Composable () -> Unit = { closeIconContent() }

    val sheetLambda: @Composable () -> Unit = { sheetContent() }
}
