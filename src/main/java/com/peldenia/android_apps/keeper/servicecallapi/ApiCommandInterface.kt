/*
 * Declares builders that each return a command as a JSONObject, covering analytics, invites, user
 * groups, enterprise membership, uploads and downloads, record history, team keys, flags and
 * two-factor setup. The methods only build commands and take no transport, so sending them happens
 * through another interface that accepts a JSONObject, such as KeeperJsonRestApi.
 */
package com.peldenia.android_apps.keeper.servicecallapi

import org.json.JSONArray
import org.json.JSONObject

interface ApiCommandInterface {

    /**
     * Each option carries the string used as the flag name in checkFlag; Folders is the only
     * option.
     */
    enum class CheckFlagOption(val flag: String) {
        Folders("folders")
    }

    fun analyticsEventAdd(events: List<JSONObject>): JSONObject
    fun getSendInviteCommand(recipients: List<String>): JSONObject
    fun getUserGroups(includeDevices: Boolean): JSONObject
    fun acceptGroupInviteCommand(groupVerificationCode: String): JSONObject
    fun declineGroupInviteCommand(groupVerificationCode: String): JSONObject
    fun addUsersToGroup(users: JSONArray): JSONObject
    fun getShareAccountCommand(toRoleId: Long, transferKey: String, emailAddress: String): JSONObject
    fun setClientKeyCommand(clientKey: String): JSONObject
    fun requestUpload(fileCount: Int, thumbnailCount: Int): JSONObject
    fun requestDownload(recordUid: String, fileId: String): JSONObject
    fun getAcceptEnterpriseInviteCommand(verificationCode: String): JSONObject
    fun deleteUserGroup(userId: Int, deleteAccount: Boolean): JSONObject
    fun getDeclineEnterpriseInviteCommand(): JSONObject
    fun getEditUser(email: String): JSONObject
    fun resendEnterpriseInviteCommand(): JSONObject
    fun getExecuteCommand(emailAddress: String, recordJsonArray: JSONArray): JSONObject
    fun getRecordVersionHistoryCommand(emailAddress: String, uid: String, clientTime: Long): JSONObject
    fun requestProfilePicUpload(): JSONObject
    fun checkFlag(email: String, checkFlagOption: CheckFlagOption): JSONObject
    fun checkProfilePicUpload(uploadId: Int): JSONObject
    fun getTeamKeys(uids: List<String>): JSONObject
    fun sendKeyVerificationCodeCommand(email: String): JSONObject
    fun getAvailableTeams(): JSONObject
    /**
     * emailAddress is nullable, so a request can be built with no account address.
     */
    fun createAuthenticatedRequest(command: String, emailAddress: String?): JSONObject
    /**
     * Only u2fResponse may be null here; channel, channelValue, totpCode and twoFactorMode are all
     * required strings.
     */
    fun setTwoFactorAuthCommand(
        channel: String,
        channelValue: String,
        totpCode: String,
        twoFactorMode: String,
        deviceTokenExpireDays: Int,
        u2fResponse: JSONObject?
    ): JSONObject
    fun getVerifyUserCommand(username: String, code: String, requestor: String): JSONObject
}
