/*
 * Converts UserSettings to and from a JSON string column using the default Json configuration.
 */
package com.peldenia.android_apps.keeper.common.database.room.converter

import androidx.room.TypeConverter

import com.peldenia.android_apps.keeper.localaccountapi.UserSettings
import com.peldenia.android_apps.keeper.utils.StringUtil

import kotlinx.serialization.json.Json

object LocalUserConverter {
    @JvmStatic
    @TypeConverter
    fun toUserSettings(userSettingsString: String?): UserSettings {
        // A column that fails the notBlank check reads back as a default UserSettings, so this
        // converter never yields null.
        return if (StringUtil.notBlank(userSettingsString)) {
            Json.decodeFromString(UserSettings.serializer(), userSettingsString!!)
        } else {
            UserSettings()
        }
    }

    @JvmStatic
    @TypeConverter
    fun fromUserSettings(userSettings: UserSettings): String {
        return Json.encodeToString(UserSettings.serializer(), userSettings)
    }
}
