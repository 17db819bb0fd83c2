package com.peldenia.android_apps.keeper

import com.peldenia.android_apps.keeper.common.database.Database

/*
This is a class to read data from the database for the ReinitializeViewModelHelper
 */
class DefaultStringSettingReader : ReinitializeViewModelHelper.StringSettingReader {
    /**
     * Passes the name straight to Database with no default or transformation here.
     */
    override fun readStringSetting(settingName: String): String =
        Database.getStringSetting(settingName)
}
