/*
 * Tells whether a username matches the account stored under the "email_address" string setting; an
 * absent setting reads as null, which never equals the non-null username, so the answer is false.
 */
package com.peldenia.android_apps.keeper

class ReinitializeViewModelHelper(private val stringSettingReader: StringSettingReader = DefaultStringSettingReader()) {
    fun isCurrentUser(username: String): Boolean = currentAccount() == username
    private fun currentAccount() = stringSettingReader.readStringSetting("email_address")

    interface StringSettingReader {
        fun readStringSetting(settingName: String): String?
    }
}
