/*
 * Turns notification-center data into display text and avatars for each NotificationType. The two
 * decrypt methods use the injected Encrypter to unwrap payloads into a JSONObject or a list of
 * GraphSyncRef. The JSON getters read single fields from that object. getNotificationTitle,
 * getNotificationMessage and createAvatar then branch on the type, filling string-resource
 * templates by plain text replacement of the XXX, YYY and ZZZ markers. The class holds only
 * context, encrypter and dateUtil and never reassigns them, so its methods can be called in any
 * order.
 */
package com.peldenia.android_apps.keeper.notificationcenterapi.utils

import android.content.Context
import android.util.Log
import androidx.annotation.ColorRes
import com.peldenia.android_apps.keeper.compose.KeeperAvatarData
import com.peldenia.android_apps.keeper.encryption.Encrypter
import com.peldenia.android_apps.keeper.notificationcenterapi.NotificationDeviceApprovalData
import com.peldenia.android_apps.keeper.notificationcenterapi.R
import com.peldenia.android_apps.keeper.utilsui.DateUtil
import com.google.protobuf.InvalidProtocolBufferException
import com.veltalix.proto.AndroidDataProto
import com.veltalix.proto.GraphSync.GraphSyncRef
import com.veltalix.proto.GraphSync.RefType
import com.veltalix.proto.NotificationCenter.NotificationApprovalStatus
import com.veltalix.proto.NotificationCenter.NotificationType
import org.json.JSONException
import org.json.JSONObject

/**
 * dateUtil defaults to an instance built from the same context, so only context and encrypter have
 * to be supplied.
 */
class NotificationUtils(
    private val context: Context,
    private val encrypter: Encrypter,
    private val dateUtil: DateUtil = DateUtil(context)
) {

    companion object {
        /**
         * Used as the log tag when decryptJson fails to parse JSON.
         */
        private val TAG = NotificationUtils::class.java.simpleName
    }

    /**
     * Returns a date part and a time part that callers destructure. A null time gives two empty
     * strings, so callers never need a null check.
     */
    fun formatApprovalTime(
        approvalTimeInSeconds: Long?
    ) = when {
        approvalTimeInSeconds != null -> {
            // The input is in seconds and DateUtil is given milliseconds, so 1_700_000_000 becomes
            // 1_700_000_000_000.
            dateUtil.formatDateAndTime(approvalTimeInSeconds * 1000)
        }

        else -> {
            Pair("", "")
        }
    }

    fun formatApprovalResult(
        approvalStatus: NotificationApprovalStatus,
        approvalTimeInSeconds: Long?,
    ): String {
        // With a null time both parts are empty, so dateTime is a single space and the result
        // reads like "Approved ( )".
        val (datePart, timePart) = formatApprovalTime(approvalTimeInSeconds)
        val dateTime = "$datePart $timePart"
        // Only NAS_APPROVED selects the approved text; every other status, NAS_UNSPECIFIED
        // included, falls to the denied text.
        return when (approvalStatus) {
            NotificationApprovalStatus.NAS_APPROVED -> {
                context.getString(R.string.approved) + " " + "($dateTime)"
            }
            else -> {
                context.getString(R.string.denied) + " " + "($dateTime)"
            }
        }
    }

    /**
     * Every branch builds an avatar, so this never returns null despite the nullable type. The
     * when has no else, which makes the compiler reject any NotificationType constant left out
     * here.
     */
    fun createAvatar(
        @ColorRes colorRes: Int,
        label: String,
        notificationType: NotificationType
    ): KeeperAvatarData? {
        return when (notificationType) {
            // Unknown or unspecified types get the undefined avatar, the same as UNRECOGNIZED
            // below.
            NotificationType.NT_UNSPECIFIED -> {
                KeeperAvatarData.UndefinedAvatar()
            }

            NotificationType.NT_ALERT -> {
                KeeperAvatarData.SystemAvatar()
            }

            NotificationType.NT_DEVICE_APPROVAL -> {
                KeeperAvatarData.SystemAvatar()
            }

            NotificationType.NT_DEVICE_APPROVAL_APPROVED,
            NotificationType.NT_DEVICE_APPROVAL_DENIED -> {
                KeeperAvatarData.SystemAvatar()
            }

            NotificationType.NT_MASTER_PASS_UPDATED -> {
                KeeperAvatarData.SystemAvatar()
            }

            // Share-approval types show the other party, so they use the caller's colour and label
            // as initials.
            NotificationType.NT_SHARE_APPROVAL,
            NotificationType.NT_SHARE_APPROVAL_APPROVED,
            NotificationType.NT_SHARE_APPROVAL_DENIED -> {
                createInitialsAvatar(colorRes, label)
            }

            NotificationType.NT_ACCOUNT_CREATED,
            NotificationType.NT_2FA_CONFIGURED,
            NotificationType.NT_2FA_ENABLED,
            NotificationType.NT_2FA_DISABLED,
            NotificationType.NT_SECURITY_KEYS_ENABLED,
            NotificationType.NT_SECURITY_KEYS_DISABLED,
            -> {
                KeeperAvatarData.SystemAvatar()
            }

            // Shares and transfers come from another user, so they also get an initials avatar.
            NotificationType.NT_SHARED -> {
                createInitialsAvatar(colorRes, label)
            }

            NotificationType.NT_TRANSFERRED -> {
                createInitialsAvatar(colorRes, label)
            }

            NotificationType.NT_LICENSE_LIMIT_REACHED -> {
                KeeperAvatarData.SystemAvatar()
            }

            // Access requests get an initials avatar, while the approved and denied responses
            // below get the system avatar.
            NotificationType.NT_APPROVAL_REQUEST -> {
                createInitialsAvatar(colorRes, label)
            }

            NotificationType.NT_APPROVED_RESPONSE,
            NotificationType.NT_DENIED_RESPONSE -> {
                KeeperAvatarData.SystemAvatar()
            }

            NotificationType.UNRECOGNIZED -> {
                KeeperAvatarData.UndefinedAvatar()
            }

        }
    }

    /**
     * label is passed through unchanged as the initials; nothing here shortens it or changes its
     * case.
     */
    private fun createInitialsAvatar(colorRes: Int, label: String) = KeeperAvatarData.InitialsAvatar(
        colorResId = colorRes,
        initials = label
    )

    /**
     * A null object gives null. A present object with no such key gives an empty string, because
     * optString returns "" for a missing name.
     */
    fun getNotificationDevice(dataJson: JSONObject?) =
        dataJson?.optString("notification_device")

    /**
     * Returns null both when decryption yields null and when the text is not valid JSON, so
     * callers cannot tell the two failures apart.
     */
    fun decryptJson(encryptedData: ByteArray): JSONObject? {
        val decryptedData = encrypter.decrypt(encryptedData) ?: return null
        // Kotlin's String(ByteArray) decodes as UTF-8.
        val jsonString = String(decryptedData)
        return try {
            JSONObject(jsonString)
        } catch (e: JSONException) {
            // Only the exception message is logged, not the decrypted text.
            Log.e(TAG, e.message.toString())
            null
        }
    }

    /**
     * Same null and missing-key behaviour as getNotificationDevice.
     */
    fun getIpAddress(json: JSONObject?) =
        json?.optString("ip_address")

    fun getLocation(dataJson: JSONObject?) =
        dataJson?.optString("location")

    /**
     * isMySender is an exact, case-sensitive string comparison. It only changes the result for
     * NT_SHARE_APPROVAL and NT_APPROVAL_REQUEST, which fall back to the unsupported message when
     * the user is the sender.
     */
    fun getNotificationMessage(
        userEmail: String,
        senderEmail: String,
        notificationType: NotificationType,
        sharedRefs: List<GraphSyncRef>,
        approvalStatus: NotificationApprovalStatus,
        notificationDeviceApprovalData: NotificationDeviceApprovalData
    ): String {
        val isMySender = senderEmail == userEmail
        return when (notificationType) {
            NotificationType.NT_UNSPECIFIED -> {
                getUnsupportedMessage(context)
            }

            NotificationType.NT_ALERT -> {
                getUnsupportedMessage(context)
            }

            NotificationType.NT_DEVICE_APPROVAL -> {
                // Replacements run in order XXX, YYY, ZZZ, and each one replaces every occurrence
                // of its marker in the string built so far.
                context.getString(R.string.nc_login_approval_required_message)
                    .replace(
                        oldValue = "XXX",
                        newValue = notificationDeviceApprovalData.deviceName
                    )
                    .replace(
                        oldValue = "YYY",
                        newValue = notificationDeviceApprovalData.ipAddress
                    )
                    .replace(
                        oldValue = "ZZZ",
                        newValue = notificationDeviceApprovalData.location
                    )
            }

            NotificationType.NT_DEVICE_APPROVAL_APPROVED -> {
                context.getString(R.string.nc_login_approved_message)
            }

            NotificationType.NT_DEVICE_APPROVAL_DENIED -> {
                context.getString(R.string.nc_login_denied_message)
            }

            NotificationType.NT_MASTER_PASS_UPDATED -> {
                context.getString(R.string.nc_master_password_updated)
            }

            // The sender check comes first, so a self-sent share approval shows the unsupported
            // message whatever its status. A non-self request with status NAS_APPROVED or
            // NAS_DENIED goes through getSharingRelationshipMessage, which fills the same template
            // as the else branch.
            NotificationType.NT_SHARE_APPROVAL -> when {
                isMySender -> getUnsupportedMessage(context)
                approvalStatus != NotificationApprovalStatus.NAS_UNSPECIFIED ->
                    getSharingRelationshipMessage(senderEmail)

                else -> {
                    context.getString(R.string.nc_establish_sharing_relationship)
                        .replace(
                            oldValue = "XXX",
                            newValue = senderEmail
                        )
                }
            }

            NotificationType.NT_SHARE_APPROVAL_APPROVED -> {
                context.getString(R.string.nc_sender_sharing_accepted)
                    .replace(
                        oldValue = "XXX",
                        newValue = senderEmail
                    )
            }

            NotificationType.NT_SHARE_APPROVAL_DENIED -> {
                getUnsupportedMessage(context)
            }

            NotificationType.NT_ACCOUNT_CREATED -> {
                getUnsupportedMessage(context)
            }

            NotificationType.NT_2FA_CONFIGURED -> {
                context.getString(R.string.nc_2fa_configured_message)
            }

            NotificationType.NT_2FA_ENABLED -> {
                getUnsupportedMessage(context)
            }

            NotificationType.NT_2FA_DISABLED -> {
                getUnsupportedMessage(context)
            }

            NotificationType.NT_SECURITY_KEYS_ENABLED -> {
                getUnsupportedMessage(context)
            }

            NotificationType.NT_SECURITY_KEYS_DISABLED -> {
                getUnsupportedMessage(context)
            }

            NotificationType.NT_SHARED -> {
                // Only team refs are collected here. Any team ref switches the message to the
                // add-to-team text.
                val teamRefs = sharedRefs.filter {
                    it.type == RefType.RFT_TEAM
                }
                // With team refs named "A" and "B", YYY becomes "A, B". Without team refs, YYY
                // becomes the type name of the first ref.
                if (teamRefs.isNotEmpty()) {
                    context.getString(R.string.nc_add_team_message)
                        .replace(
                            oldValue = "XXX",
                            newValue = senderEmail
                        )
                        .replace(
                            oldValue = "YYY",
                            newValue = teamRefs.joinToString(", ") { ref ->
                                ref.name
                            }
                        )
                } else
                    context.getString(R.string.nc_user_shared_object_with_you)
                        .replace(
                            oldValue = "XXX",
                            newValue = senderEmail
                        )
                        .replace(
                            oldValue = "YYY",
                            newValue = getSharedObjectName(sharedRefs)
                        )
            }

            // A transfer names only the first ref's type, or the generic object text if the list
            // is empty.
            NotificationType.NT_TRANSFERRED -> {
                context.getString(R.string.nc_transferred_object)
                    .replace(
                        oldValue = "XXX",
                        newValue = senderEmail
                    ).replace(
                        oldValue = "YYY",
                        newValue = getSharedObjectName(sharedRefs)
                    )
            }

            NotificationType.NT_LICENSE_LIMIT_REACHED -> {
                context.getString(R.string.nc_license_limit_exceeded)
            }

            // YYY is filled with an empty string, so no object name ever appears in this message.
            NotificationType.NT_APPROVAL_REQUEST -> when {
                isMySender -> getUnsupportedMessage(context)
                else -> context.getString(R.string.nc_requested_access)
                    .replace(
                        oldValue = "XXX",
                        newValue = senderEmail
                    ).replace(
                        oldValue = "YYY",
                        newValue = ""
                    )
            }

            // XXX is replaced with an empty string, so the marker never shows in the
            // approved-response text.
            NotificationType.NT_APPROVED_RESPONSE -> {
                context.getString(R.string.nc_access_request_approved_message)
                    .replace(
                        oldValue = "XXX",
                        newValue = ""
                    )
            }

            // As with the approved response, XXX is cleared rather than filled.
            NotificationType.NT_DENIED_RESPONSE -> {
                context.getString(R.string.nc_access_request_denied_message)
                    .replace(
                        oldValue = "XXX",
                        newValue = ""
                    )
            }

            else -> {
                // createAvatar's exhaustive when shows that UNRECOGNIZED is the only constant not
                // listed above, so only it reaches this branch.
                getUnsupportedMessage(context)
            }
        }
    }

    private fun getUnsupportedMessage(context: Context) =
        context.getString(R.string.nc_unsupported_notification_message)

    /**
     * Fills the same template that getNotificationMessage uses for a share approval with no
     * status.
     */
    private fun getSharingRelationshipMessage(senderEmail: String) =
        context.getString(R.string.nc_establish_sharing_relationship)
            .replace(
                oldValue = "XXX",
                newValue = senderEmail
            )

    /**
     * Only the first ref decides the name, and any refs after it are ignored. An empty list gives
     * the generic object text.
     */
    private fun getSharedObjectName(sharedRefs: List<GraphSyncRef>) =
        when {
            sharedRefs.isEmpty() ->
                context.getString(R.string.nc_generic_object)

            else -> {
                val ref = sharedRefs.first()
                val refType = ref.type
                getObjectTypeName(context, refType)
            }
        }

    /**
     * Takes its own Context instead of using the field. Info, role and any unlisted ref types
     * share the generic object text.
     */
    fun getObjectTypeName(ctx: Context, refType: RefType): String =
        when (refType) {
            RefType.RFT_GENERAL -> ctx.getString(R.string.nc_generic_object)
            RefType.RFT_USER -> ctx.getString(R.string.nc_user_object)
            RefType.RFT_DEVICE -> ctx.getString(R.string.nc_device_object)
            RefType.RFT_REC -> ctx.getString(R.string.nc_record_object)
            RefType.RFT_FOLDER -> ctx.getString(R.string.nc_folder_object)
            RefType.RFT_TEAM -> ctx.getString(R.string.nc_team_object)
            RefType.RFT_ENTERPRISE -> ctx.getString(R.string.nc_enterprise_object)
            RefType.RFT_PAM_DIRECTORY -> ctx.getString(R.string.nc_pam_directory_object)
            RefType.RFT_PAM_MACHINE -> ctx.getString(R.string.nc_pam_machine_object)
            RefType.RFT_PAM_DATABASE -> ctx.getString(R.string.nc_pam_database_object)
            RefType.RFT_PAM_USER -> ctx.getString(R.string.nc_pam_user_object)
            RefType.RFT_PAM_NETWORK -> ctx.getString(R.string.nc_pam_network_object)
            RefType.RFT_PAM_BROWSER -> ctx.getString(R.string.nc_pam_browser_object)
            RefType.RFT_CONNECTION -> ctx.getString(R.string.nc_connection_object)
            RefType.RFT_WORKFLOW -> ctx.getString(R.string.nc_workflow_object)
            RefType.RFT_NOTIFICATION -> ctx.getString(R.string.nc_notification_object)
            RefType.RFT_USER_INFO -> ctx.getString(R.string.nc_generic_object)
            RefType.RFT_TEAM_INFO -> ctx.getString(R.string.nc_generic_object)
            RefType.RFT_ROLE -> ctx.getString(R.string.nc_generic_object)
            else -> ctx.getString(R.string.nc_generic_object)
        }

    /**
     * Reads the camel-case key "publicKey", unlike the snake_case keys read by the other getters.
     */
    fun getPublicKey(json: JSONObject?): String? =
        json?.optString("publicKey")

    /**
     * A null decryption result is turned into InvalidProtocolBufferException, so callers handle
     * decryption failure and a malformed protobuf with one catch. A list with no refs gives an
     * empty list.
     */
    @Throws(InvalidProtocolBufferException::class)
    fun decryptSharedRefs(encSharedRefs: ByteArray): List<GraphSyncRef> {
        return AndroidDataProto.GraphSyncRefList
            .parseFrom(
                encrypter.decrypt(encSharedRefs)
                    ?: throw InvalidProtocolBufferException("Shared refs could not be decrypted")
            )
            .refsList
    }

    fun getNotificationTitle(
        userEmail: String,
        senderEmail: String,
        notificationType: NotificationType,
    ): String {
        val isMySender = senderEmail == userEmail
        // Computed once for all sender-based types. For sender "a@x" and user "b@x" the title is
        // "a@x", and when the user is the sender it is the unsupported title.
        val title: String = if (isMySender) {
            getUnsupportedTitle(context)
        } else senderEmail
        return when (notificationType) {
            NotificationType.NT_UNSPECIFIED -> {
                getUnsupportedTitle(context)
            }

            NotificationType.NT_ALERT -> {
                getUnsupportedTitle(context)
            }

            // Device, password, 2FA-configured, licence and response types use fixed resource
            // titles and ignore the sender.
            NotificationType.NT_DEVICE_APPROVAL -> {
                context.getString(R.string.nc_login_approval_required)
            }

            NotificationType.NT_DEVICE_APPROVAL_APPROVED -> {
                context.getString(R.string.nc_login_approved)
            }

            NotificationType.NT_DEVICE_APPROVAL_DENIED -> {
                context.getString(R.string.nc_login_denied)
            }

            NotificationType.NT_MASTER_PASS_UPDATED -> {
                context.getString(R.string.nc_master_password_updated_title)
            }

            // Share, account, 2FA-toggle, security-key, shared, transferred and request types all
            // show the sender-based title.
            NotificationType.NT_SHARE_APPROVAL -> title
            NotificationType.NT_SHARE_APPROVAL_APPROVED -> {
                title
            }

            NotificationType.NT_SHARE_APPROVAL_DENIED -> {
                title
            }

            NotificationType.NT_ACCOUNT_CREATED -> {
                title
            }

            NotificationType.NT_2FA_CONFIGURED -> {
                context.getString(R.string.nc_2fa_configured_title)
            }

            NotificationType.NT_2FA_ENABLED -> {
                title
            }

            NotificationType.NT_2FA_DISABLED -> {
                title
            }

            NotificationType.NT_SECURITY_KEYS_ENABLED -> {
                title
            }

            NotificationType.NT_SECURITY_KEYS_DISABLED -> {
                title
            }

            NotificationType.NT_SHARED -> {
                title
            }

            NotificationType.NT_TRANSFERRED -> {
                title
            }

            NotificationType.NT_LICENSE_LIMIT_REACHED -> {
                context.getString(R.string.nc_user_license_limit_reached)
            }

            NotificationType.NT_APPROVAL_REQUEST -> {
                title
            }

            NotificationType.NT_APPROVED_RESPONSE -> {
                context.getString(R.string.nc_access_request_approved_title)
            }

            NotificationType.NT_DENIED_RESPONSE -> {
                context.getString(R.string.nc_access_request_denied_title)
            }

            NotificationType.UNRECOGNIZED -> {
                // UNRECOGNIZED gets the unsupported title, matching the fallback below.
                getUnsupportedTitle(context)
            }

            else -> {
                getUnsupportedTitle(context)
            }
        }
    }

    /**
     * Shared by all title branches that have no specific text.
     */
    private fun getUnsupportedTitle(context: Context) =
        context.getString(R.string.nc_unsupported_notification_title)
}
