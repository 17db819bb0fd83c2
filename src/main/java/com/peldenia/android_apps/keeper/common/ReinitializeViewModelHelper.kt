/*
 * Reads the stored email address through a replaceable StringSettingReader and compares it with a
 * given username.
 */
package com.peldenia.android_apps.keeper.common

class ReinitializeViewModelHelper(
    private val reader: StringSettingReader = DefaultStringSettingReader()
) {
    interface StringSettingReader {
        fun readSetting(settingName: String): String
    }

    fun getEmailAddress(): String = reader.readSetting("email_address")

    /**
     * The comparison is exact and case-sensitive, so a username that differs only in letter case
     * is not current.
     */
    fun isCurrentEmail(username: String): Boolean = getEmailAddress() == username

}
