/*
 * Pairs a FaviconField with an optional bitmap.
 */
package com.peldenia.android_apps.keeper.record

import android.graphics.Bitmap
import com.peldenia.android_apps.keeper.utils.Optional

data class FaviconResult(
    val faviconField: FaviconField,
    val favicon: Optional<Bitmap?>
) {
    /**
     * Prints "<bitmap>" or "<null>" in place of the bitmap's contents.
     */
    override fun toString(): String {
        return "FaviconResult{" +
                "faviconField='" + faviconField + '\'' +
                ", favicon=" + (if (favicon.isEmpty()) "<null>" else "<bitmap>") +
                '}'
    }
}
