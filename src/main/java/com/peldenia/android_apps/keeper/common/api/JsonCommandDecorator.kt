/*
 * Adds fields in place to outgoing JSON commands before they are sent. Every command gets
 * client_version, and sync_down commands also get a device_id taken from the stored device token.
 * updateJsonCommand is the only public entry point and runs both steps in that order. newInstance
 * builds the device token model from the application context, for callers that do not use
 * injection.
 */
package com.peldenia.android_apps.keeper.common.api

import android.content.Context

import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModel
import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModelFactory
import com.peldenia.android_apps.keeper.servicecallapi.ApiUtils
import com.peldenia.android_apps.keeper.utils.extensions.base64Encode

import javax.inject.Inject

import org.json.JSONException
import org.json.JSONObject

class JsonCommandDecorator @Inject constructor(
    private val encryptedDeviceTokenModel: EncryptedDeviceTokenModel
) {

    fun updateJsonCommand(request: JSONObject) {
        appendClientVersion(request)
        updateCommandWithPlatformTokens(request)
    }

    private fun appendClientVersion(request: JSONObject) {
        // A JSONException from put is swallowed, so the command goes out without client_version
        // instead of the call failing.
        try {
            request.put(CLIENT_VERSION, ApiUtils.clientVersion())
        } catch (e: JSONException) {
            // ignore
        }
    }

    private fun updateCommandWithPlatformTokens(command: JSONObject) {
        if (isSyncDownCommand(command)) {
            val deviceToken = encryptedDeviceTokenModel.getDeviceToken().deviceToken
            // device_id is the Base64 of the token string's bytes, encoded with the UTF-8 default
            // of toByteArray.
            val deviceId = base64Encode(deviceToken.toByteArray())
            try {
                command.put(DEVICE_ID, deviceId)
            } catch (e: JSONException) {
                // ignore
            }
        }
    }

    private fun isSyncDownCommand(command: JSONObject): Boolean {
        // The match ignores case, so SYNC_DOWN also counts. A command without a command key never
        // matches, so it gets no device_id.
        return "sync_down".equals(commandName(command), ignoreCase = true)
    }

    private fun commandName(command: JSONObject): String {
        return command.optString(COMMAND)
    }

    companion object {
        private const val CLIENT_VERSION = "client_version"
        private const val DEVICE_ID = "device_id"
        private const val COMMAND = "command"


        fun newInstance(context: Context): JsonCommandDecorator {
            val applicationContext: Context = context.applicationContext

            return JsonCommandDecorator(
                EncryptedDeviceTokenModelFactory.create(applicationContext)
            )
        }
    }
}
