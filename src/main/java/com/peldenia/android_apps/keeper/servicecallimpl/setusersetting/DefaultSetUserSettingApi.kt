/*
 * Changes one user setting on the server. buildUserSettingRequest puts the setting and its new
 * string value into a protobuf UserSettingRequest, and setUserSetting sends that request's bytes
 * to SET_USER_SETTING. toSetUserSettingResult then collapses the reply to success or failure.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.setusersetting

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.setusersetting.SetUserSettingApi
import com.veltalix.proto.Authentication

class DefaultSetUserSettingApi(private val restApi: KeeperRestApi) : SetUserSettingApi {

    override fun setUserSetting(userSetting: SetUserSettingApi.UserSetting, value: String):
            SetUserSettingApi.SetUserSettingApiResult {

        val result = restApi.makeRequest(buildUserSettingRequest(userSetting, value)
                .toByteArray(), RestEndpoint.SET_USER_SETTING)

        return toSetUserSettingResult(result)
    }

    fun buildUserSettingRequest(userSetting: SetUserSettingApi.UserSetting, value: String)
            : Authentication.UserSettingRequest {
        // The setting is sent by its settingName string, and value is passed through unchanged, so
        // any conversion to text happens before this call.
        return Authentication.UserSettingRequest.newBuilder()
                .setSetting(userSetting.settingName)
                .setValue(value).build()
    }

    /**
     * A successful reply's data is ignored, and a failure keeps its error for the caller.
     */
    fun toSetUserSettingResult(response: KeeperRestApi.RestResponse):
            SetUserSettingApi.SetUserSettingApiResult {
        return when (response) {
            is KeeperRestApi.RestResponse.Success -> SetUserSettingApi.SetUserSettingApiResult.Success
            is KeeperRestApi.RestResponse.Failure -> SetUserSettingApi.SetUserSettingApiResult.Failure(response.error)
        }
    }
}
