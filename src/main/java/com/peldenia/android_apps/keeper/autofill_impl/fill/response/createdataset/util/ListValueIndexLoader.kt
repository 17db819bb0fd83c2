/*
 * Supplies an integer option index through its single method, getOptionIndex.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.util

internal interface ListValueIndexLoader {
    fun getOptionIndex(): Int
}
