/*
 * Registers the device's current Firebase Cloud Messaging token through the push registration use
 * case, tagged as FCM. Nothing is requested while offline, and a failed or null token fetch is
 * dropped without registering.
 */
package com.peldenia.android_apps.keeper.common.messaging.fcm

import android.app.Application
import com.peldenia.android_apps.keeper.common.messaging.MessagingBase
import com.peldenia.android_apps.keeper.common.messaging.MessagingFactory
import com.peldenia.android_apps.keeper.common.messaging.RegisterDeviceSnsUseCase
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging

class FireBaseMessagingService(serviceApplication: Application) :
    MessagingBase(serviceApplication) {

    override fun registerBackground() {
        if (isOnline()) {
            // The token arrives asynchronously, so registration happens in this listener after
            // registerBackground has already returned.
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task: Task<String?> ->
                if (!task.isSuccessful) {
                    task.exception?.let { } ?: ""
                    return@addOnCompleteListener
                }
                if (task.result == null) return@addOnCompleteListener
                task.result?.let {
                    RegisterDeviceSnsUseCase.create(application)
                        .registerPushToken(it, MessagingFactory.MessagingType.FCM)
                }
            }
        }
    }

    private fun isOnline(): Boolean = NetworkStatus(application).isOnline
}
