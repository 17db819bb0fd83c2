package com.peldenia.android_apps.keeper.common.messaging.fcm

import com.peldenia.android_apps.keeper.common.messaging.EncryptedNotificationParser
import com.peldenia.android_apps.keeper.common.messaging.MessagingFactory
import com.peldenia.android_apps.keeper.common.messaging.RegisterDeviceSnsUseCase
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * The service that FCM delivers the app's pushes and new tokens to (com.google.firebase.MESSAGING_EVENT).
 */
class FcmMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        FcmMessageHandler(this, EncryptedNotificationParser.create(this)).handleFcmMessage(message)
    }

    /** Registered as FireBaseMessagingService.registerBackground registers the token it asks for. */
    override fun onNewToken(token: String) {
        RegisterDeviceSnsUseCase.create(application)
            .registerPushToken(token, MessagingFactory.MessagingType.FCM)
    }
}
