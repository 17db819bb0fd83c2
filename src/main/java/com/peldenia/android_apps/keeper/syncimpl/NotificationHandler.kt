package com.peldenia.android_apps.keeper.syncimpl

import com.peldenia.android_apps.keeper.common.database.room.data.NotificationApprovalStatusEntity
import com.peldenia.android_apps.keeper.common.database.room.data.NotificationEntity
import com.peldenia.android_apps.keeper.common.database.room.data.NotificationReadStatusEntity
import com.peldenia.android_apps.keeper.common.database.room.repository.NotificationRepository
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.encryption.EciesCryptoHelper
import com.peldenia.android_apps.keeper.encryption.Encrypter
import com.peldenia.android_apps.keeper.utils.extensions.toUrlSafeBase64
import com.veltalix.proto.AndroidDataProto
import com.veltalix.proto.NotificationCenter

/**
 * Handles notification data from Graph Sync downloads.
 *
 * Stores notifications directly to the Room database.
 * Notification data arrives ECC-encrypted; it is decrypted with the user's
 * ECC private key and re-encrypted with the local [Encrypter] for storage.
 *
 * Each category maps to exactly one data structure:
 * - Notification stored to NotificationEntity
 * - Read status stored to NotificationReadStatusEntity
 * - Approval status stored to NotificationApprovalStatusEntity
 */
class NotificationHandler(
    private val repository: NotificationRepository,
    private val encrypter: Encrypter,
    private val eciesCryptoHelper: EciesCryptoHelper
) {
    
    /**
     * Decrypts notification data using the ECC private key.
     *
     * @param encryptedData The raw encrypted bytes from GraphSyncData
     * @param eccPrivateKey The user's ECC private key. If null or empty, returns null.
     * @return Decrypted bytes (protobuf), or null if decryption fails.
     */
    private fun decryptNotificationData(encryptedData: ByteArray, eccPrivateKey: ByteArray?): ByteArray? {
        // With no ECC private key nothing can be decrypted, so the stored notification gets null
        // encrypted data rather than being skipped.
        if (eccPrivateKey == null || eccPrivateKey.isEmpty()) return null
        
        // Any decryption failure becomes null, so one bad notification does not stop the rest of
        // the batch from being stored.
        return try {
            val decrypted = eciesCryptoHelper.decrypt(encryptedData, eccPrivateKey)
            decrypted
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Stores notifications from a Graph Sync download.
     * Decrypts with ECC, re-encrypts with the local encrypter, and stores to database.
     *
     * Each category maps to exactly one data structure:
     * - Notification stored to NotificationEntity
     * - Read status stored to NotificationReadStatusEntity
     * - Approval status stored to NotificationApprovalStatusEntity
     *
     * @param userId The user ID to store notifications for
     * @param notifications List of notifications from Graph Sync
     * @param isFullSync True for a full sync (replaces all existing notifications),
     *                   false for incremental sync
     */
    fun storeNotifications(
        userId: Int,
        notifications: List<NotificationCenter.NotificationWrapper>,
        isFullSync: Boolean
    ) {
        // A negative user or an empty list returns before the transaction, so even a full sync
        // leaves existing rows untouched.
        if (userId < 0) return
        if (notifications.isEmpty()) return

        // Keyed by notification UID, so a later wrapper for the same UID replaces an earlier one
        // in list order, whatever their timestamps.
        val notificationEntities = mutableMapOf<String, NotificationEntity>()
        val readStatuses = mutableMapOf<String, NotificationReadStatusEntity>()
        val approvalStatuses = mutableMapOf<String, NotificationApprovalStatusEntity>()

        // Latest timestamp seen with read status value 1; applied through markNotificationsRead
        // after the new rows are saved.
        var latestReadUpdateForExistingNotification: Long? = null

        // Trimming point - entries at or before this time are dropped
        var trimmingPoint: Long? = null

        // Graph Sync encrypts notifications with ECC, we decrypt with user's private key
        val eccPrivateKey = KeyManager.getInstance().eccPrivateKey

        notifications.forEach { wrapper ->
            val notificationUid = wrapper.uid.toUrlSafeBase64()
            val timeSeconds = wrapper.timestamp

            // The newest trimming point in the batch wins. The same wrapper may also carry
            // content, which the inclusive trim below then drops.
            if (wrapper.content.trimmingPoint) {
                trimmingPoint = maxOf(timeSeconds, trimmingPoint ?: Long.MIN_VALUE)
            }

            if (wrapper.content.hasNotification()) {
                val notification = wrapper.content.notification

                // Decrypt ECC-encrypted data, then encrypt with the local encrypter for storage
                val decryptedData = decryptNotificationData(
                    notification.encryptedData.data.toByteArray(),
                    eccPrivateKey
                )
                // Null when decryption failed; the entity is still written, just without
                // notification data.
                val encryptedNotificationData = decryptedData?.let { encrypter.encrypt(it) }

                // Store categories
                val categoryData = if (notification.categoriesList.isNotEmpty()) {
                    AndroidDataProto.NotificationCategoryList.newBuilder()
                        .addAllCategories(notification.categoriesList)
                        .build()
                } else null

                // Store targets (graph sync refs), encrypted
                val targetsData = if (notification.refsList.isNotEmpty()) {
                    AndroidDataProto.GraphSyncRefList.newBuilder()
                        .addAllRefs(notification.refsList)
                        .build()
                } else null
                // Only targets are re-encrypted. Categories and parameters are stored as plain
                // protobuf bytes, and empty ones become an empty array, while empty targets stay
                // null.
                val encryptedTargetsData = targetsData?.let { encrypter.encrypt(it.toByteArray()) }

                // Store parameters
                val parametersData = if (notification.parametersList.isNotEmpty()) {
                    AndroidDataProto.NotificationParameterList.newBuilder()
                        .addAllParameters(notification.parametersList)
                        .build()
                } else null

                // Store notification bytes, converting Protobuf to byte array.
                notificationEntities[notificationUid] = NotificationEntity(
                    userId = userId,
                    uid = notificationUid,
                    type = notification.type.number,
                    categories = categoryData?.toByteArray() ?: ByteArray(0),
                    senderType = notification.sender.type.number,
                    senderEmail = notification.sender.name,
                    senderFullName = notification.senderFullName,
                    encryptedData = encryptedNotificationData,
                    timeInSeconds = timeSeconds,
                    sharedRefs = encryptedTargetsData,
                    parameters = parametersData?.toByteArray() ?: ByteArray(0)
                )
            }

            if (wrapper.content.hasReadStatus()) {
                if (wrapper.content.readStatus.number == 1) {
                    latestReadUpdateForExistingNotification = maxOf(timeSeconds, latestReadUpdateForExistingNotification ?: Long.MIN_VALUE)
                }
                readStatuses[notificationUid] = NotificationReadStatusEntity(
                    userId = userId,
                    uid = notificationUid,
                    readStatus = wrapper.content.readStatus.number,
                    timeInSeconds = timeSeconds
                )
            }

            if (wrapper.content.hasApprovalStatus()) {
                approvalStatuses[notificationUid] = NotificationApprovalStatusEntity(
                    userId = userId,
                    uid = notificationUid,
                    approvalStatus = wrapper.content.approvalStatus.number,
                    timeInSeconds = timeSeconds
                )
            }

        }

        // Trimming also applies to this batch and is inclusive: with a trimming point of 100,
        // entries at 100 or earlier are discarded. The repository trim runs before, and outside,
        // the transaction below.
        trimmingPoint?.let { trimmingPoint ->
            notificationEntities.values.removeIf { it.timeInSeconds <= trimmingPoint }
            readStatuses.values.removeIf { it.timeInSeconds <= trimmingPoint }
            approvalStatuses.values.removeIf { it.timeInSeconds <= trimmingPoint }

            repository.trimOldNotifications(userId, trimmingPoint)
        }

        // Apply read status filters for full sync
        var updatedReadStatuses: Map<String, NotificationReadStatusEntity> = readStatuses
        if (isFullSync) {
            // Seconds, matching timeInSeconds; for example 1_700_000_000_500 ms becomes
            // 1_700_000_000.
            val currentTime = System.currentTimeMillis() / 1000
            // in full sync every known notification uid gets NRS_UNREAD
            val allNotificationUids = notificationEntities.keys + readStatuses.keys
            // The key union is a set, so a UID with both a notification and a read status gets one
            // entry. Incoming read values are replaced here; the time comes from the notification,
            // or the current time when only a status arrived.
            updatedReadStatuses = allNotificationUids.associateWith { uid ->
                NotificationReadStatusEntity(
                    userId = userId,
                    uid = uid,
                    readStatus = NotificationCenter.NotificationReadStatus.NRS_UNREAD.number,
                    timeInSeconds = notificationEntities[uid]?.timeInSeconds ?: currentTime
                )
            }
        }

        repository.runInTransaction {
            if (isFullSync) {
                // The clear shares the transaction with the inserts, so a failed write does not
                // leave the user with no notifications.
                repository.clearUserNotifications(userId)
            }
            
            repository.insertNotifications(notificationEntities.values.toList())
            repository.saveReadStatuses(updatedReadStatuses.values)
            repository.updateApprovalStatuses(approvalStatuses.values)
            latestReadUpdateForExistingNotification?.let { timeInSeconds ->
                repository.markNotificationsRead(userId, timeInSeconds)
            }
        }
    }
}
