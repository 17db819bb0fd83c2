/*
 * Describes an icon as a drawable resource, defaulting to ic_description_white_24dp, plus an
 * optional loaded bitmap that starts null.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.presentation

import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import com.peldenia.android_apps.keeper.R

data class IconData(
    @DrawableRes
    val iconResId: Int = R.drawable.ic_description_white_24dp,
    val loadedImage: Bitmap? = null
)
