/*
 * Calls Utils.finishAll with the application context and then MainService.handleLockClick, in that
 * order. It also exposes the object's simple class name as a tag.
 */
package com.peldenia.android_apps.keeper.fastfill

import android.content.Context
import com.peldenia.android_apps.keeper.common.util.Utils
import com.peldenia.android_apps.keeper.keeperfill.MainService

object KeeperFillUtil {
    @JvmStatic
    fun finishAllAndStartFastFill(context: Context) {
        Utils.finishAll(context.applicationContext)
        MainService.handleLockClick()
    }

    val TAG: String = KeeperFillUtil::class.java.simpleName
}
