/*
 * Draws a rounded, bordered square tile for a record's attached file. While state.showProgressBar
 * is set it shows a spinner; otherwise Coil loads a thumbnail from state.thumbnailFetcherData.
 * Corner radius, border width and box size come from the theme dimens. While the image is loading
 * or after it fails, RecordFileExtText fills the tile with at most three uppercase letters of the
 * extension.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import com.peldenia.android_apps.keeper.compose.KeeperCircularProgressIndicator
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding

@Composable
fun RecordFileIcon(
    modifier: Modifier = Modifier,
    state: RecordFileIconState,
) {
    val colorScheme = MaterialTheme.colorScheme
    // Built once and shared by background and border, so the border follows the filled corners
    // exactly.
    val shape =
        RoundedCornerShape(KeeperDimens.dimens(MaterialTheme).cornerRadius)

    Box(
        modifier = modifier
            .background(
                color = KeeperColors.iconBackgroundColor(colorScheme),
                shape = shape,
            )
            .border(
                width = KeeperDimens.dimens(MaterialTheme).iconBorderWidth,
                color = KeeperColors.iconBorderColor(colorScheme),
                shape = shape,
            )
            .size(KeeperDimens.dimens(MaterialTheme).iconBoxSize),
        contentAlignment = Alignment.Center,
    ) {
        // The spinner replaces the image entirely, so no image request is composed while it shows.
        if (state.showProgressBar) {
                KeeperCircularProgressIndicator(
                    modifier =
                        Modifier.padding(
                            KeeperPadding.padding(MaterialTheme).small,
                        ),
                )
        } else {
            // While the thumbnail loads or when it fails, the file extension is shown instead
            SubcomposeAsyncImage(
                model = state.thumbnailFetcherData,
                contentDescription = null,
                loading = {
                    RecordFileExtText(
                        fileExt = state.fileExt
                    )
                },
                success = {
                    SubcomposeAsyncImageContent()
                },
                error = {
                    RecordFileExtText(
                        fileExt = state.fileExt
                    )
                },
            )
        }
    }
}

@Composable
fun RecordFileExtText(
    fileExt: String
) {
    // Keeps only the first three characters before uppercasing, e.g. "jpeg" becomes "JPE" and
    // "pdf" becomes "PDF"; an empty extension gives empty text.
    val fileExtText =
        if (fileExt.length > 3) fileExt.substring(0, 3).uppercase()
        else fileExt.uppercase()

    Text(
        text = fileExtText,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.labelSmall,
    )
}
