/*
 * Keeps one shared composable drawing a CircularProgressIndicator. Its padding and stroke width
 * come from the theme's xLarge padding and progressThickness dimension, read through the
 * KeeperPadding and KeeperDimens scopes, so changing those theme values resizes it.
 */
package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding

internal object ComposableSingletonsProgress1 {
    val `lambda-1` = @Composable {
        CircularProgressIndicator(
            modifier = Modifier.padding(with(KeeperPadding) { MaterialTheme.padding.xLarge }),
            strokeWidth = with(KeeperDimens) { MaterialTheme.dimens.progressThickness },
        )
    }
}
