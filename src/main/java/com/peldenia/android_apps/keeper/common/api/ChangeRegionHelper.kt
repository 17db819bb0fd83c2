/*
 * Switches the service region by swapping the top-level domain on the current host provider, then
 * registers push notifications again. Both overloads keep that order.
 */
package com.peldenia.android_apps.keeper.common.api

import android.app.Application

import com.peldenia.android_apps.keeper.servicecallapi.TLD

class ChangeRegionHelper(
        private val hostProviderFacade: HostProviderFacade,
        private val pushNotificationRegistrationFacade: PushNotificationRegistrationFacade
) {
    companion object {
        private const val TAG = "ChangeRegionHelper"

        /**
         * Builds the helper with the default host facade and a push registration facade for the
         * application.
         */
        fun create(application: Application): ChangeRegionHelper {
            return  ChangeRegionHelper(
                    DefaultHostProviderFacade(),
                    PushNotificationRegistrationFacade.create(application)
            )
        }
    }

    fun changeRegion(regionHost: String) {
        val host = hostProviderFacade.hostProvider
        host.swapTLDFromHost(regionHost)
        pushNotificationRegistrationFacade.register()
    }

    fun changeRegion(tld: TLD) {
        val host = hostProviderFacade.hostProvider
        host.swapTLD(tld)
        pushNotificationRegistrationFacade.register()
    }
}
