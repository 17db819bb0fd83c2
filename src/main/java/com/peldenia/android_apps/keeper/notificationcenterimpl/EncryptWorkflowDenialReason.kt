/*
 * Encrypts the story's UTF-8 bytes with the sender's public key.
 */
package com.peldenia.android_apps.keeper.notificationcenterimpl

internal suspend fun NotificationViewModel.encryptWorkflowDenialReason(
    story: String,
    senderPublicKey: ByteArray
): ByteArray? =
    try {
        eciesCryptoHelper
            .encrypt(story.toByteArray(Charsets.UTF_8), senderPublicKey)
    } catch (error: Exception) {
        // Any exception becomes null for the caller.
        null
    }
