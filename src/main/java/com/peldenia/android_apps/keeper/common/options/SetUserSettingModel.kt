/*
 * Sends a named user setting to the server as a serialized UserSettingRequest and maps the REST
 * response to a success or failure result. Only the logout timer is exposed.
 * setServerSessionExpire sends its integer as a decimal string, so 30 goes out as value "30" under
 * setting "logout_timer".
 */
package com.peldenia.android_apps.keeper.common.options

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.extensions.messageProp
import com.veltalix.proto.Authentication

class SetUserSettingModel(private val api: API) {

    /**
     * settingName is the exact string placed in the request's setting field.
     */
    private enum class UserSetting(val settingName: String) {
        LOGOUT_TIMER("logout_timer")
    }

    fun setServerSessionExpire(sessionExpireTime: Int): SetUserSettingModelResult {
        return setUserSetting(UserSetting.LOGOUT_TIMER, sessionExpireTime.toString())
    }

    private fun setUserSetting(userSetting: UserSetting, value: String): SetUserSettingModelResult {
        val setUserSettingRequest = createSetUserSettingRequest(userSetting, value)
        val response = api.getRestApiResponseFor(
            setUserSettingRequest.toByteArray(),
            RestEndpoint.SET_USER_SETTING
        )

        return when (response) {
            is KeeperRestApi.RestResponse.Success -> {
                SetUserSettingModelResult.Success
            }
            is KeeperRestApi.RestResponse.Failure -> {
                // The failure text is taken from the response data by messageProp.
                SetUserSettingModelResult.Failure(response.data.messageProp())
            }
        }
    }

    private fun createSetUserSettingRequest(userSetting: UserSetting, value: String): Authentication.UserSettingRequest {
        return Authentication.UserSettingRequest.newBuilder()
            .setSetting(userSetting.settingName)
            .setValue(value)
            .build()
    }
}
