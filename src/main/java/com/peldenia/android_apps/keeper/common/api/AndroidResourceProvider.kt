/*
 * Implements ResourceProvider by reading strings, integers, colors and string identifiers from the
 * injected context's resources.
 */
package com.peldenia.android_apps.keeper.common.api

import android.content.Context

import androidx.core.content.ContextCompat

import javax.inject.Inject

class AndroidResourceProvider @Inject constructor(private val context: Context): ResourceProvider {

    override fun getString(resId: Int): String {
        return context.resources.getString(resId)
    }

    override fun getInteger(resId: Int): Int {
        return context.resources.getInteger(resId)
    }

    /**
     * Looks up a string resource id by name within this app's package; Android returns 0 when no
     * such resource exists.
     */
    override fun getIdentifier(resString: String?): Int {
        return context.resources.getIdentifier(resString, "string", context.packageName)
    }

    override fun getColor(resId: Int): Int {
        return ContextCompat.getColor(context, resId)
    }
}
