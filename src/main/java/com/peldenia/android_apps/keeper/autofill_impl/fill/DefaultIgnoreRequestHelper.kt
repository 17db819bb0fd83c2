/*
 * Decides whether an autofill request should be skipped, based on the requesting component. A
 * request is ignored when AutofillUtils attributes it to Keeper itself, or when its package is
 * listed in the fastfill_blacklist_packages resource array.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill

import android.content.ComponentName
import android.content.Context

import com.peldenia.android_apps.keeper.autofill_api.util.AutofillUtils
import com.peldenia.android_apps.keeper.autofill_impl.R

class DefaultIgnoreRequestHelper(context: Context) : IgnoreRequestHelper {

    /**
     * Holding the application context rather than the passed one keeps the helper from pinning a
     * shorter-lived context.
     */
    private val applicationContext = context.applicationContext

    override fun shouldIgnoreRequest(componentName: ComponentName): Boolean {
        val packageName = componentName.packageName
        return when {
            isRequestFromKeeper(componentName) -> true
            isAppBlacklisted(packageName) -> true
            else -> false
        }
    }

    private fun isAppBlacklisted(packageName: String) = getBlacklistedPackages().contains(packageName)

    private fun isRequestFromKeeper(componentName: ComponentName) = AutofillUtils.isRequestFromKeeper(applicationContext, componentName)

    /**
     * The resource array is read and turned into a set on every call, so nothing is cached.
     */
    private fun getBlacklistedPackages(): Set<String> = applicationContext.resources.getStringArray(R.array.fastfill_blacklist_packages).toSet()

    companion object {
        private const val TAG = "IgnoreRequestHelper"
    }

}
