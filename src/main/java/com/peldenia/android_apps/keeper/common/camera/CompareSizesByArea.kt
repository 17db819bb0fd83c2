package com.peldenia.android_apps.keeper.common.camera

import android.util.Size

/**
 * Orders camera sizes by their area (width × height).
 */
class CompareSizesByArea : Comparator<Size> {
    override fun compare(lhs: Size, rhs: Size): Int =
        java.lang.Long.signum(lhs.width.toLong() * lhs.height - rhs.width.toLong() * rhs.height)
}
