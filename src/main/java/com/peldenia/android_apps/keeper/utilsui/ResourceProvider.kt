package com.peldenia.android_apps.keeper.utilsui

/**
 * Resource access that AndroidResourceProvider backs with a Context.
 */
interface ResourceProvider {
    fun getStringResourceId(resString: String): Int
    fun getInteger2(resId: Int): Int
    fun getStringArray2(resId: Int): Array<String>
    fun getColor(resId: Int): Int
    fun getString(resId: Int): String
}
