/*
 * Declares a call that sets one named user setting to a string value and reports either success or
 * a failure that carries JSON.
 */
package com.peldenia.android_apps.keeper.servicecallapi.setusersetting

import org.json.JSONObject

interface SetUserSettingApi {
    fun setUserSetting(userSetting: UserSetting, value: String): SetUserSettingApiResult

    /**
     * Because this class is sealed, a when over results needs only these two cases.
     */
    sealed class SetUserSettingApiResult {
        data object Success : SetUserSettingApiResult()
        data class Failure(val errorJson: JSONObject) : SetUserSettingApiResult()
    }

    /**
     * Each constant carries its string key in settingName.
     */
    enum class UserSetting(val settingName: String) {
        LogoutTimer("logout_timer"),
        PersistentLogin("persistent_login"),
        IpDisableAutoApprove("ip_disable_auto_approve"),
    }
}
