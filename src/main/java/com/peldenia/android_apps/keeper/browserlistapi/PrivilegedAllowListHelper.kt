/*
 * Returns the text of the raw privileged_allow_list resource, but only while coreUtils reports no
 * restriction.
 */
package com.peldenia.android_apps.keeper.browserlistapi

import android.content.Context
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils

class PrivilegedAllowListHelper(
    context: Context,
    private val coreUtils: CoreUtilsFacade
) {

    private val appContext: Context = context.applicationContext

    fun readAllowList(): String {
        // When restricted this throws IllegalArgumentException instead of returning an empty or
        // null list.
        require(!coreUtils.isRestricted())
        return ResourceUtils.readRawResource(appContext, R.raw.privileged_allow_list)
    }
}
