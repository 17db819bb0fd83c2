/*
 * Reports whether data has been converted to subfolders by reading the boolean setting
 * converted_to_subfolders from Database and mapping it to a two-value enum.
 */
package com.peldenia.android_apps.keeper.common.subfolders.conversion

import com.peldenia.android_apps.keeper.common.database.Database

object SubfolderConversionStatus {

    fun isConvertedToSubfolders(): Boolean {
        return Database.getBooleanSetting("converted_to_subfolders")
    }

    fun getSubfolderStatus(): SubfolderStatus {
        return if (isConvertedToSubfolders())
            SubfolderStatus.Converted else SubfolderStatus.NotConverted
    }

    enum class SubfolderStatus { Converted, NotConverted }
}
