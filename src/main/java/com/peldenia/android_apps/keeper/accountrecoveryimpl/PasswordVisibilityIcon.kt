/*
 * Returns a composable lambda that draws the given vector as an Icon; its content description
 * string resource is resolved only when the lambda is composed.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource

internal fun passwordVisibilityIcon(image: ImageVector): @Composable () -> Unit = {
    Icon(imageVector = image, contentDescription = stringResource(id = R.string.fastfill_show_hide_description))
}
