/*
 * Lays out two stacked, full-width actions in a horizontally padded column: a filled primary
 * button above a text-style secondary button, each showing caller-supplied text and running its
 * own callback on click.
 */
package com.peldenia.android_apps.keeper.onetimeshare.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.compose.KeeperTextButton
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding

@Composable
internal fun ShareButtons(
    primaryButtonText: String,
    primaryButtonAction: () -> Unit,
    secondaryButtonText: String,
    secondaryButtonAction: () -> Unit,
    modifier: Modifier = Modifier
) {
    val keeperSizes = KeeperPadding
    // The caller's modifier gets the horizontal inset, so both buttons share the same side
    // margins.
    Column(
        modifier = modifier.padding(horizontal = keeperSizes.standard),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The top padding separates the primary button from whatever sits above the column; its
        // colors come from the primary set that KeeperColors derives from the current
        // MaterialTheme color scheme.
        KeeperButton(
            onClick = primaryButtonAction,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = keeperSizes.standard),
            colors = KeeperColors.getButtonColors(MaterialTheme.colorScheme).primary,
            contentPadding = ButtonDefaults.ContentPadding
        ) {
            KeeperButtonText(
                text = primaryButtonText,
            )
        }
        // The compact vertical padding spaces the secondary button from the primary one and from
        // content below.
        KeeperTextButton(
            onClick = secondaryButtonAction,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = keeperSizes.compact)
        ) {
            KeeperButtonText(text = secondaryButtonText)
        }
    }
}
