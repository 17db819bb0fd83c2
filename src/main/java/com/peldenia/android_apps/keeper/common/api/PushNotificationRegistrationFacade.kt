package com.peldenia.android_apps.keeper.common.api

import android.app.Application

import com.peldenia.android_apps.keeper.common.messaging.MessagingFactory

/**
 * Facade utility class to register (or re-register) the device for push (cloud messaging) notifications
 */
class PushNotificationRegistrationFacade(private val application: Application) {

    /**
     * Registers the device for push notifications.
     */
    fun register() {
        // Registration is keyed to the application rather than any Activity.
        MessagingFactory.registerForMessaging(application)
    }

    /**
     * create(application) behaves the same as calling the constructor.
     */
    companion object {

        /**
         * @param application the application that will receive the push notifications
         */
        fun create(application: Application): PushNotificationRegistrationFacade {
            return PushNotificationRegistrationFacade(application)
        }
    }
}
