/*
 * Turns stored notification rows into KeeperNotification models and then into KeeperUiNotification
 * items for display. toKeeperNotification parses the type, categories and parameters from stored
 * protobuf bytes and decrypts the payload and shared refs through NotificationUtils. For
 * approval-request notifications it also looks up the referenced record and decrypts the workflow
 * fields with that record's key. toUiNotifications takes the output of that step and works out the
 * approval UI state, the result text, the relative time, the avatar and the grouping of shared
 * objects. Apart from the injected collaborators, no state is kept between calls.
 */
package com.peldenia.android_apps.keeper.notificationcenterimpl.converter

import android.content.Context
import com.peldenia.android_apps.keeper.accountapi.AccountIconUtils
import com.peldenia.android_apps.keeper.accountapi.ProfileColors
import com.peldenia.android_apps.keeper.compose.KeeperAvatarData
import com.peldenia.android_apps.keeper.common.database.room.data.NotificationApprovalStatusEntity
import com.peldenia.android_apps.keeper.common.database.room.data.NotificationCombined
import com.peldenia.android_apps.keeper.common.database.room.data.NotificationEntity
import com.peldenia.android_apps.keeper.common.database.room.data.NotificationReadStatusEntity
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.util.encryption.EciesCryptoHelper
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.notificationcenterapi.KeeperNotification
import com.peldenia.android_apps.keeper.notificationcenterapi.KeeperUiNotification
import com.peldenia.android_apps.keeper.notificationcenterapi.NotificationApprovalData
import com.peldenia.android_apps.keeper.notificationcenterapi.NotificationApprovalUiState
import com.peldenia.android_apps.keeper.notificationcenterapi.NotificationDeviceApprovalData
import com.peldenia.android_apps.keeper.notificationcenterapi.NotificationReference
import com.peldenia.android_apps.keeper.notificationcenterapi.NotificationWorkflowData
import com.peldenia.android_apps.keeper.notificationcenterapi.utils.isInformational
import com.peldenia.android_apps.keeper.notificationcenterapi.utils.NotificationUtils
import com.peldenia.android_apps.keeper.utils.extensions.toEncodedString
import com.peldenia.android_apps.keeper.utilsui.DateUtil
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import com.google.protobuf.ByteString
import com.veltalix.proto.AndroidDataProto
import com.veltalix.proto.GraphSync
import com.veltalix.proto.NotificationCenter
import java.util.Objects

/**
 * When no RecordDaoFacade is passed in, each converter creates its own, and buildWorkflowData uses
 * it for record lookups.
 */
class KeeperNotificationConverter(
    private val context: Context,
    private val utils: NotificationUtils,
    private val dateUtil: DateUtil,
    private val resourceProvider: ResourceProvider,
    private val loginStatus: LoginStatus,
    private val eciesCryptoHelper: EciesCryptoHelper,
    private val recordDaoFacade: RecordDaoFacade = RecordDaoFacade()
) {

    companion object

    /**
     * Decrypts an encrypted field using [EncrypterFactory.getNonCachedDefaultEncrypter].
     * Returns empty string if decryption fails or yields nothing.
     */
    fun decryptField(field: ByteString?, decryptionKey: ByteArray): String {
        // Every exception maps to the same empty result, so callers cannot tell an absent
        // parameter, a wrong key and corrupt data apart.
        return try {
            val encrypter = EncrypterFactory.getNonCachedDefaultEncrypter(decryptionKey)
            val decrypted: ByteArray? = encrypter.decrypt(field?.toByteArray())
            // The decrypted bytes are read as UTF-8 text.
            decrypted?.let { String(it, Charsets.UTF_8) } ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Extracts the record UID from shared refs in the notification entity.
     * Returns the UID as an encoded string, or null if the
     * record ref is not present.
     */
    fun getRecordUid(notification: NotificationEntity): String? {
        val encryptedSharedRefs = notification.sharedRefs
        // A notification without shared refs gives an empty list, so the search below finds
        // nothing and the method returns null.
        val refs = if (encryptedSharedRefs != null) {
            utils.decryptSharedRefs(encryptedSharedRefs)
        } else {
            emptyList()
        }
        // Only the first ref of record type is used; any further record refs are ignored.
        val recordRef = refs.firstOrNull { it.type == GraphSync.RefType.RFT_REC }
        val recordUidBytes = recordRef?.value ?: return null
        // The same encoding is used for the titleMap keys in toKeeperNotification and for the
        // record lookup in buildWorkflowData.
        return recordUidBytes.toEncodedString()
    }

    /**
     * Builds workflow data from notification parameters.
     * Decrypts reason, duration, and ticket using the record's record key.
     * Returns [NotificationWorkflowData.getEmpty()] if the record or its key is missing,
     * or if none of the parameters is present.
     */
    fun buildWorkflowData(
        parameters: List<NotificationCenter.NotificationParameter>,
        recordUid: String?
    ): NotificationWorkflowData {
        if (recordUid == null) return NotificationWorkflowData.getEmpty()

        // Find the Record in the local db using RecordDaoFacade
        val record = recordDaoFacade.getRecord(recordUid)
        // A record that is missing from the local database, or one without a key, gives empty
        // workflow data, because the fields cannot be decrypted without that key.
        val recordKey = record?.recordKey ?: return NotificationWorkflowData.getEmpty()

        // Keys must match exactly. If a key appears more than once, find takes the first match.
        val reasonParam = parameters.find { it.key == "reason" }
        val durationParam = parameters.find { it.key == "duration" }
        val ticketParam = parameters.find { it.key == "ticket" }

        // The result is empty only when all three keys are absent. If any one is present, the
        // absent ones are decrypted from null and come out as empty strings.
        if (reasonParam == null && durationParam == null && ticketParam == null) {
            return NotificationWorkflowData.getEmpty()
        }

        // For example, when only "reason" is present, reason holds the decrypted text while
        // duration and ticket are both "".
        val reason = decryptField(reasonParam?.data, recordKey)
        val duration = decryptField(durationParam?.data, recordKey)
        val ticketNumber = decryptField(ticketParam?.data, recordKey)

        return NotificationWorkflowData(
            reason = reason,
            duration = duration,
            ticket = ticketNumber
        )
    }

    /**
     * Parse failures in the categories or parameters bytes are not caught here and reach the
     * caller. titleMap maps encoded object UIDs to display titles.
     */
    fun toKeeperNotification(notificationCombined: NotificationCombined, titleMap: Map<String, String>): KeeperNotification {
        val notificationEntity = notificationCombined.notification
        val approvalStatusEntity: NotificationApprovalStatusEntity? = notificationCombined.approvalStatus
        val readStatusEntity: NotificationReadStatusEntity? = notificationCombined.readStatus

        // For a number that is not known, forNumber returns null, and no default is substituted
        // here, unlike the two status fields below.
        val notificationType = NotificationCenter.NotificationType.forNumber(notificationEntity.type)
        val categories = AndroidDataProto.NotificationCategoryList
            .parseFrom(notificationEntity.categories).categoriesList.toList()
        val parameters = AndroidDataProto.NotificationParameterList.parseFrom(notificationEntity.parameters)

        // Only approval requests pay for the record lookup and the decryption of workflow fields;
        // every other type gets empty workflow data.
        val workflowData = if (notificationType == NotificationCenter.NotificationType.NT_APPROVAL_REQUEST) {
            val recordUid = getRecordUid(notificationEntity)
            buildWorkflowData(parameters.parametersList, recordUid)
        } else {
            NotificationWorkflowData.getEmpty()
        }

        // When encryptedData is null, decrypted is null. The public key, device name, location and
        // IP address are then all read from that null.
        val decrypted = notificationEntity.encryptedData?.let { utils.decryptJson(it) }
        val publicKey = utils.getPublicKey(decrypted)

        // Shared refs are decrypted here separately from getRecordUid. The full list feeds both
        // the reference objects and the message builder.
        val objectTypeSet = notificationEntity.sharedRefs?.let { sharedRefsBytes ->
            utils.decryptSharedRefs(sharedRefsBytes)
        } ?: emptyList()
        // Each ref becomes a NotificationReference. A UID found in titleMap uses its mapped title
        // (empty if that title is null), and any other UID falls back to the generic name of its
        // ref type. requireNonNull throws if a ref has no type.
        val objects = objectTypeSet.map { typeSet ->
            val uid = typeSet.value.toEncodedString()
            NotificationReference(
                Objects.requireNonNull(typeSet.type),
                if (titleMap.containsKey(uid)) titleMap[uid] ?: "" else utils.getObjectTypeName(context, typeSet.type),
                uid
            )
        }

        val username = loginStatus.getAccountName(context)
        // Prefer the sender's full name; fall back to sender email if it is blank.
        val senderDisplayName = notificationEntity.senderFullName.ifBlank {
            notificationEntity.senderEmail
        }
        // The title uses the display name, while the message below is given the raw sender email.
        val notificationTitle = utils.getNotificationTitle(username, senderDisplayName, notificationType)

        // Extract approval status first — the message depends on it
        val approvalStatus = when {
            // A missing approval row and an unknown status number both become NAS_UNSPECIFIED.
            approvalStatusEntity == null -> NotificationCenter.NotificationApprovalStatus.NAS_UNSPECIFIED
            else -> NotificationCenter.NotificationApprovalStatus.forNumber(approvalStatusEntity.approvalStatus)
                ?: NotificationCenter.NotificationApprovalStatus.NAS_UNSPECIFIED
        }

        // Extract device info for device approval notifications
        val deviceApprovalData = NotificationDeviceApprovalData(
            deviceName = utils.getNotificationDevice(decrypted) ?: "",
            location = utils.getLocation(decrypted) ?: "",
            ipAddress = utils.getIpAddress(decrypted) ?: ""
        )

        // Generate message using username and sender email
        // For sharing approvals, pass the objects so we can build the proper message
        // For device approvals, pass deviceApprovalData so we can build the proper device message
        val notificationMessage = utils.getNotificationMessage(
            username,
            notificationEntity.senderEmail,
            notificationType,
            objectTypeSet,
            approvalStatus,
            deviceApprovalData
        )

        // The read status follows the same rule: a missing row or an unknown number gives
        // NRS_UNSPECIFIED.
        val readStatus = when {
            readStatusEntity == null -> NotificationCenter.NotificationReadStatus.NRS_UNSPECIFIED
            else -> NotificationCenter.NotificationReadStatus.forNumber(readStatusEntity.readStatus)
                ?: NotificationCenter.NotificationReadStatus.NRS_UNSPECIFIED
        }

        return KeeperNotification(
            uid = notificationEntity.uid,
            senderEmail = notificationEntity.senderEmail,
            title = notificationTitle,
            message = notificationMessage,
            timeInSeconds = notificationEntity.timeInSeconds,
            notificationType = notificationType,
            categories = categories.map { it.name },
            publicKey = publicKey,
            readStatus = readStatus,
            approvalStatus = approvalStatus,
            sharedObjects = objects,
            workflowData = workflowData
        )
    }


    /**
     * Maps one-to-one and keeps the input order. Each item's approval state, texts and avatar
     * depend only on that notification.
     */
    fun toUiNotifications(
        notificationsFiltered: List<KeeperNotification>,
    ): List<KeeperUiNotification> {

        // Only device approvals, share approvals and approval requests can show approve and deny
        // controls.
        return notificationsFiltered.map { notificationFiltered ->
            val hasApprovalCapability = listOf(
                NotificationCenter.NotificationType.NT_DEVICE_APPROVAL,
                NotificationCenter.NotificationType.NT_SHARE_APPROVAL,
                NotificationCenter.NotificationType.NT_APPROVAL_REQUEST,
            ).contains(notificationFiltered.notificationType)

            val isAlertType = notificationFiltered.notificationType == NotificationCenter.NotificationType.NT_ALERT

            val isUnspecifiedStatus =
                notificationFiltered.approvalStatus == NotificationCenter.NotificationApprovalStatus.NAS_UNSPECIFIED

            val isDenied =
                notificationFiltered.approvalStatus == NotificationCenter.NotificationApprovalStatus.NAS_DENIED

            val isApproved =
                notificationFiltered.approvalStatus == NotificationCenter.NotificationApprovalStatus.NAS_APPROVED

            // Branch order matters. Types other than the three approval types always get NONE,
            // whatever their status. After that, denied is checked before approved, unspecified
            // gives NONE, and any other status value gives UNSUPPORTED. For example,
            // NT_SHARE_APPROVAL with NAS_DENIED gives DENIED, while NT_ALERT with NAS_APPROVED
            // gives NONE.
            val approvalState = when {
                !hasApprovalCapability -> NotificationApprovalUiState.NONE
                isDenied -> NotificationApprovalUiState.DENIED
                isApproved -> NotificationApprovalUiState.APPROVED
                isUnspecifiedStatus -> NotificationApprovalUiState.NONE
                else -> NotificationApprovalUiState.UNSUPPORTED
            }

            // Result text appears only for approval-capable notifications that are already denied
            // or approved, and it is formatted from the notification's own timestamp.
            val resultText = when {
                !hasApprovalCapability -> ""
                isDenied || isApproved ->
                    utils.formatApprovalResult(
                        notificationFiltered.approvalStatus,
                        notificationFiltered.timeInSeconds
                    )
                else -> ""
            }

            // Stored times are in seconds, so 1,000 s becomes 1,000,000 ms. A null relative-time
            // result becomes an empty string.
            val epochMilli: Long = notificationFiltered.timeInSeconds * 1000L
            val timestamp = dateUtil.formatRelativeTime(epochMilli, resourceProvider).orEmpty()

            // Informational types get no colour index and blank initials. The other types take
            // both from the sender email, with a new AccountIconUtils for each notification.
            val (avatarIndex, avatarInitials) = if (notificationFiltered.notificationType.isInformational()) {
                null to ""
            } else {
                val iconUtils = AccountIconUtils()
                iconUtils.colorIndexFor(notificationFiltered.senderEmail) to
                    iconUtils.initials(notificationFiltered.senderEmail)
            }

            // A null colour index falls back to position 0. If createAvatar returns null, an
            // UndefinedAvatar is used further down.
            val avatar = utils.createAvatar(
                colorRes = ProfileColors.fromPosition(avatarIndex ?: 0).colorRes,
                label = avatarInitials,
                notificationType = notificationFiltered.notificationType
            )
            // Records and folders become clickable shared objects. Teams are listed further down
            // as non-clickable. Refs of any other type appear in neither list.
            val recordList = listOf(GraphSync.RefType.RFT_REC, GraphSync.RefType.RFT_FOLDER)
            val vaultItems = notificationFiltered.sharedObjects.filter {
                recordList.contains(it.refType)
            }

            val teamList = listOf(GraphSync.RefType.RFT_TEAM)
            val teamItems = notificationFiltered.sharedObjects.filter {
                teamList.contains(it.refType)
            }

            // isApprovalType reflects the notification type alone. Whether an approval has already
            // been decided is carried by approveDenyState and approveText.
            val notificationApprovalData = NotificationApprovalData(
                isApprovalType = hasApprovalCapability,
                approveDenyState = approvalState,
                approveText = resultText
            )

            KeeperUiNotification(
                uid = notificationFiltered.uid,
                avatar = avatar ?: KeeperAvatarData.UndefinedAvatar(),
                title = notificationFiltered.title,
                message = notificationFiltered.message,
                timeInSeconds = notificationFiltered.timeInSeconds,
                relativeTime = timestamp,
                isAlert = isAlertType,
                approvalData = notificationApprovalData,
                type = notificationFiltered.notificationType,
                workflowData = notificationFiltered.workflowData,
                readStatus = notificationFiltered.readStatus,
                clickableSharedObjects = vaultItems,
                nonClickableSharedObjects = teamItems
            )
        }
    }

}
