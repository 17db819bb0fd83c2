/*
 * Looks up an app's display label for a package name by delegating to CoreUtils with the held
 * Context.
 */
package com.peldenia.android_apps.keeper.autofill_impl.util

import android.content.Context
import com.peldenia.android_apps.keeper.utils.CoreUtils

class ClientAppLabelProvider(
    private val context: Context
) {

    fun getAppLabel(packageName: String): String =
        CoreUtils.getAppLabel(context, packageName)
}
