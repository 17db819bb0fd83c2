/*
 * Declares resource lookups by integer ID, plus one that turns a string name into an integer
 * identifier.
 */
package com.peldenia.android_apps.keeper.utilsui

interface ResourceProvider {
    fun getStringIdentifier(resString: String): Int
    fun getInteger(resId: Int): Int
    fun getStringArray(resId: Int): Array<String>
    fun getColor(resId: Int): Int
    fun getString(resId: Int): String
}
