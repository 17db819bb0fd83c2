/*
 * Builds the list of pending device approval requests from an account summary. The summary is
 * either fetched through the account summary model or passed in by the caller. Devices are kept
 * only if their status needs approval and their username is not blank. They are sorted newest
 * request first and mapped to DeviceApprovalRequest with a date formatted for the user's locale. A
 * fetch that does not succeed yields an empty list rather than an error.
 */
package com.peldenia.android_apps.keeper.deviceapproval.incoming.domain

import com.peldenia.android_apps.keeper.common.account.AccountSummaryModel
import com.peldenia.android_apps.keeper.common.account.AccountSummaryResult
import com.peldenia.android_apps.keeper.utils.UserLocale
import com.veltalix.proto.AccountSummary
import com.veltalix.proto.Authentication
import java.text.SimpleDateFormat

class DeviceApprovalRequestProvider(
    private val accountSummaryModel: AccountSummaryModel,
    userLocale: UserLocale) {

    // Example: 'Mon, May 6 2019 @ 14:58:58 GMT'
    private val deviceRequestDateFormat = SimpleDateFormat("EEE, MMMM d yyyy @ HH:mm:ss z", userLocale.getLocale())

    fun getDeviceApprovalRequests(): List<DeviceApprovalRequest> {
        val accountSummary = getAccountSummary()

        return if (accountSummary == null) {
            emptyList()
        } else {
            getDeviceApprovalRequests(accountSummary)
        }
    }

    fun getDeviceApprovalRequests(accountSummary: AccountSummary.AccountSummaryElements): List<DeviceApprovalRequest> {
        val devices = accountSummary.devicesList
        return mapDevicesToDeviceApprovalRequests(devices)
    }

    /**
     * Any result other than Success, whatever its kind, becomes null, so the caller cannot tell a
     * failure from any other non-success result.
     */
    private fun getAccountSummary(): AccountSummary.AccountSummaryElements? {
        val accountSummaryResult = accountSummaryModel.requestAccountSummary()

        return when (accountSummaryResult) {
            is AccountSummaryResult.Success -> accountSummaryResult.accountSummaryElements
            else -> null
        }
    }

    private fun mapDevicesToDeviceApprovalRequests(devices: List<AccountSummary.DeviceInfo>): List<DeviceApprovalRequest> {
        return devices
            .filter { deviceInfo -> deviceInfo.deviceStatus == Authentication.DeviceStatus.DEVICE_NEEDS_APPROVAL }
            .filter { deviceInfo -> deviceInfo.username.isNotBlank() }
            .sortedByDescending { d -> d.approveRequestTime }
            .map { d ->
                DeviceApprovalRequest(
                    deviceName = d.deviceName,
                    deviceIp = d.ipAddress,
                    username = d.username,
                    requestDate = deviceRequestDateFormat.format(d.approveRequestTime),
                    devicePublicKey = d.devicePublicKey.toByteArray(),
                    encryptedDeviceToken = d.encryptedDeviceToken.toByteArray()
                )
            }
    }
}
