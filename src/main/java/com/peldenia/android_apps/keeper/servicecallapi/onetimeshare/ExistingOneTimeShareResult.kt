/*
 * Result shared by the list and delete calls: Shares holds AppInfo entries, Failed holds error
 * JSON, Deleted carries no data.
 */
package com.peldenia.android_apps.keeper.servicecallapi.onetimeshare

import com.veltalix.proto.Authentication
import org.json.JSONObject

sealed class ExistingOneTimeShareResult {
    data class Shares(val appInfoList: List<Authentication.AppInfo>) : ExistingOneTimeShareResult()
    data class Failed(val error: JSONObject) : ExistingOneTimeShareResult()
    object Deleted : ExistingOneTimeShareResult()
}
