/*
 * Lays out a stateless, full-width row, padded by the theme's medium keeper padding, with its
 * single text label centered vertically.
 */
package com.peldenia.android_apps.keeper.accountapi

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.Companion.keeperPadding

@Composable
fun SwipeToRemoveRow() {
    Row(
        modifier =
            Modifier
                .padding(MaterialTheme.keeperPadding.medium)
                .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("Some Text")
    }
}
