/*
 * Reads a named string setting from the database for view models that take a StringSettingReader.
 */
package com.peldenia.android_apps.keeper.common

import com.peldenia.android_apps.keeper.common.database.Database

class DefaultStringSettingReader : ReinitializeViewModelHelper.StringSettingReader {
    override fun readSetting(settingName: String): String = Database.getStringSetting(settingName)
}
