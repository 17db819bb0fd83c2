package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding

internal object ComposableSingletonsProgress2 {
    val `lambda-2` = @Composable {
        // Centres the surface in whatever space the caller provides.
        Box(contentAlignment = Alignment.Center) {
            // The side length is progressLarge plus xLarge on each side, for example 48dp + 2 * 16dp = 80dp. The
            // content is Progress1's padded indicator, so changing either padding value changes
            // how it fits.
            Surface(
                modifier = Modifier
                    .size(
                        with(KeeperDimens) { MaterialTheme.dimens.progressLarge } +
                            with(KeeperPadding) { MaterialTheme.padding.xLarge } * 2
                    ),
                shape = RoundedCornerShape(with(KeeperDimens) { MaterialTheme.dimens.progressIndicatorCornerRadius }),
                content = ComposableSingletonsProgress1.`lambda-1`,
            )
        }
    }
}
