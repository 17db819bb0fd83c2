/*
 * Returns the application overlay window type for windows that KeeperFill needs.
 */
package com.peldenia.android_apps.keeper.common.keeperfill

import android.view.WindowManager

object KeeperFillUtil {

    @JvmStatic
    fun getWindowTypeForKeeperFill(): Int {
        return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
    }
}
