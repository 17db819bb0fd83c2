/*
 * Looks up public keys for a notification's sender by passing only the sender email, as a
 * one-element list, to the public key fetcher, and returns its result unchanged.
 */
package com.peldenia.android_apps.keeper.notificationcenterimpl

import com.peldenia.android_apps.keeper.common.sharing.folders.PublicKeysFetcher
import com.peldenia.android_apps.keeper.notificationcenterapi.KeeperNotification
import com.veltalix.proto.Authentication

internal suspend fun NotificationViewModel.fetchSenderKeys(
    notification: KeeperNotification
): PublicKeysFetcher.KeyFetchResult<Map<String, Authentication.PublicKeyResponse>> =
    publicKeysFetcher
        .fetchPublicKeys(listOf(notification.senderEmail))
