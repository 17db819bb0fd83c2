/*
 * Builds the modifier for one row of a selection group. Both branches fill the width and keep at
 * least the theme's row height. The selected branch draws a rounded, theme-blue highlight, and the
 * unselected branch only pads, so row content stays in the same place whichever branch is used.
 */
package com.peldenia.android_apps.keeper.compose.util

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

import com.peldenia.android_apps.keeper.compose.R
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding

/**
 * A background selector to highlight a row inside of a selection group.
 */
@Composable
fun selectModifier(selected: Boolean) =
    if (selected) {
        // Order matters here: the 1dp padding comes before the background, so the highlight is
        // inset 1dp from the row edges. The small padding comes after it, so it spaces the content
        // inside the coloured shape.
        Modifier
            .fillMaxWidth()
            .defaultMinSize(
                minHeight = with(KeeperDimens) { MaterialTheme.dimens.rowHeight },
            )
            .padding(horizontal = 1.dp, vertical = 1.dp)
            .background(
                with(KeeperColors) { MaterialTheme.colorScheme.keeperBlue },
                RoundedCornerShape(dimensionResource(id = R.dimen.corner_radius)),
            )
            .padding(
                horizontal = with(KeeperPadding) { MaterialTheme.padding.small },
                vertical = with(KeeperPadding) { MaterialTheme.padding.small },
            )
    } else {
        // Padding is small plus 1dp on each side to match the selected branch's 1dp inset plus
        // small inner padding. If small were 8dp, content would sit 9dp in either way.
        Modifier
            .fillMaxWidth()
            .defaultMinSize(
                minHeight = with(KeeperDimens) { MaterialTheme.dimens.rowHeight },
            )
            .padding(
                horizontal = with(KeeperPadding) { MaterialTheme.padding.small } + 1.dp,
                vertical = with(KeeperPadding) { MaterialTheme.padding.small } + 1.dp,
            )
    }
