/*
 * Implements ResourceProvider by reading colors, integers, strings and string arrays from the
 * resources of the Context it is given.
 */
package com.peldenia.android_apps.keeper.utilsui

import android.content.Context
import androidx.core.content.ContextCompat

class AndroidResourceProvider(private val context: Context) : ResourceProvider {

    override fun getColor(resId: Int): Int {
        // ContextCompat resolves the color against the context's theme where the platform supports
        // it.
        return ContextCompat.getColor(context, resId)
    }

    override fun getInteger(resId: Int): Int {
        return context.resources.getInteger(resId)
    }

    override fun getString(resId: Int): String {
        return context.resources.getString(resId)
    }

    override fun getStringArray(resId: Int): Array<String> {
        return context.resources.getStringArray(resId)
    }

    override fun getStringIdentifier(resString: String): Int {
        // Looks up a string resource by name in this app's package and returns 0 when no resource
        // matches.
        return context.resources.getIdentifier(resString, "string", context.packageName)
    }
}
