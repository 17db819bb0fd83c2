/*
 * Supplies the success slot for a Coil subcomposed async image. Once loading succeeds, it picks a
 * modifier from the loaded drawable's type and draws the painter Coil produced, with sizes taken
 * from the theme's dimensions.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose

import android.graphics.drawable.BitmapDrawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens

/**
 * Held as a static field, so one lambda instance can be passed to each image instead of being
 * rebuilt.
 */
object ComposableSingletonsRecordFileIcon {
    // Bitmaps are shown as a clipped thumbnail, other drawables as a plain icon
    @JvmField
    val successContent: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Success) -> Unit =
        { success ->
            val modifier: Modifier
            if (success.result.drawable is BitmapDrawable) {
                // Looked up once and used for both the box size and the corner radius.
                val dimens = KeeperDimens.forTheme(MaterialTheme)
                modifier = Modifier
                    .size(dimens.iconBoxSize)
                    .clip(RoundedCornerShape(dimens.iconCornerRadius))
            } else {
                // There is no clip on this branch, so non-bitmap drawables keep their own outline.
                modifier = Modifier.size(KeeperDimens.forTheme(MaterialTheme).iconSize)
            }
            Image(
                painter = success.painter,
                contentDescription = null,
                modifier = modifier
            )
        }
}
