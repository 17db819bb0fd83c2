package com.peldenia.android_apps.keeper.passkeyimpl.util

import android.content.Context
import com.peldenia.android_apps.keeper.passkeyimpl.R
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils
import javax.inject.Inject

/**
 * Reads the privileged allow list that is bundled with the app as a raw resource.
 */
class PrivilegedAllowListHelper @Inject constructor(
    context: Context,
    private val coreUtilsFacade: CoreUtilsFacade
) {

    /**
     * Keeps only the application context so a passed Activity context is not retained.
     */
    private val applicationContext = context.applicationContext

    /**
     * Throws IllegalArgumentException on the UI thread, so callers must run this on a background
     * thread.
     */
    fun getPrivilegedAllowList(): String {
        // Reading the resource must not happen on the UI thread.
        require(!coreUtilsFacade.isUiThread())
        return ResourceUtils.getRawFileAsString(applicationContext, R.raw.privileged_allow_list)
    }
}
