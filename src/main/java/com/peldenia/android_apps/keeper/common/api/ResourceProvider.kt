/*
 * Declares lookups of strings, colors, integers and identifiers by resource ID or name.
 */
package com.peldenia.android_apps.keeper.common.api

interface ResourceProvider {
    fun getString(resId: Int): String
    fun getIdentifier(resString: String?): Int
    fun getColor(resId: Int): Int
    fun getInteger(resId: Int): Int
}
