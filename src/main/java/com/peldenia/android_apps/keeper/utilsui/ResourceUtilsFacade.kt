package com.peldenia.android_apps.keeper.utilsui

import android.content.Context

/**
 * Instance wrapper around ResourceUtils for reading resources.
 */
class ResourceUtilsFacade(private val context: Context) {

    /**
     * Retrieves raw file content as a string.
     */
    fun readRawFile(rawFileResId: Int): String {
        // Instance method so callers can hold this as a dependency; it delegates with the stored
        // context.
        return ResourceUtils.getRawFileAsString(context, rawFileResId)
    }
}
