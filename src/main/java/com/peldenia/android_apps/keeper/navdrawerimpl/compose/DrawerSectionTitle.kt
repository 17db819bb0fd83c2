/*
 * Renders a drawer section heading as small-title text padded with the theme's standard spacing,
 * and offers an IDE preview of it inside the preview theme.
 */
package com.peldenia.android_apps.keeper.navdrawerimpl.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme

@Composable
fun DrawerSectionTitle(title: String) {
    // The padding comes from KeeperPadding for the current MaterialTheme, so headings follow theme
    // spacing rather than a fixed value.
    Text(title, modifier = Modifier.padding(KeeperPadding.getPadding(MaterialTheme).standard), style = MaterialTheme.typography.titleSmall)
}

@Preview
@Composable
private fun Preview() {
    PreviewKeeperTheme {
        DrawerSectionTitle("Title")
    }
}
