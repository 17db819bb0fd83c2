/*
 * Injectable wrapper whose methods each forward a settings read or write to the matching static
 * Database call.
 */
package com.peldenia.android_apps.keeper.common.database

import javax.inject.Inject

class DatabaseFacade
@Inject
constructor() {

    fun getIntSetting(settingName: String): Int {
        return Database.getIntSetting(settingName)
    }

    // The result is cast to Number and then narrowed with toInt, so a stored numeric value of
    // another type still comes back as an Int.
    fun getIntSetting(settingName: String, defaultValue: Int): Int = (Database.getNumericSetting(settingName, defaultValue) as Number).toInt()

    fun setNumericSetting(settingName: String, x: Any): Boolean = Database.setNumericSetting(settingName, x)

    fun <T : Any> getNumericSetting(settingName: String, defaultValue: T): T =
        Database.getNumericSetting(settingName, defaultValue)

    fun getStringSetting(settingName: String): String {
        return Database.getStringSetting(settingName)
    }

    fun setStringSettingPlaintext(nameStr: String, valueStr: String) {
        Database.setStringSettingPlaintext(nameStr, valueStr)
    }
}
