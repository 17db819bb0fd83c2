/*
 * Registers this device's push token with the server, or saves it locally for later when the
 * device is offline. An online call launches a coroutine on a main-dispatcher scope. A
 * process-wide flag in the companion lets only one registration run at a time, and calls that find
 * it busy are dropped. The running registration switches to the io context, checks the messaging
 * type, fetches the transmission key and the encrypted device token, and sends a protobuf request
 * to the REGISTER_DEVICE_SNS endpoint. It then records the token as registered or as offline,
 * along with its platform name.
 */
package com.peldenia.android_apps.keeper.common.messaging

import android.app.Application
import android.util.Log

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModel
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.devicestorage.SecureDeviceStorageProvider
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.google.protobuf.ByteString
import com.veltalix.proto.Push

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RegisterDeviceSnsUseCase(
    private val encryptedDeviceTokenModel: EncryptedDeviceTokenModel,
    private val networkStatus: NetworkStatus,
    private val transmissionKeyHelper: MessagingTransmissionKeyHelper,
    private val api: API,
    private val messagingRegistrationStorage: MessagingRegistrationStorage,
    private val contextProvider: CoroutineContextProvider,
) {

    /**
     * Catches exceptions that escape coroutines launched in this scope and only logs them, so a
     * failed registration is reported to the log instead of reaching the thread's default
     * uncaught-exception handling.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        Log.e("RegisterDeviceSnsUseCase", "exceptionHandler: ", exception)
    }

    /**
     * Coroutines start on the main dispatcher, and the blocking registration work is moved to io
     * later in runEnsuringOnlyOneAtATime.
     */
    private val coroutineScope = CoroutineScope(contextProvider.main + Job() + exceptionHandler)

    fun registerPushToken(pushToken: String, messagingType: MessagingFactory.MessagingType) {
        // storing push token for later when offline
        if (!networkStatus.isOnline) {
            // While offline, the token goes to the offline slot and the raw enum name, for example
            // "FCM", is saved as the type.
            messagingRegistrationStorage.setRegistrationIdOffline(pushToken)
            messagingRegistrationStorage.setRegistrationIdType(messagingType.name)
            return
        }

        runEnsuringOnlyOneAtATime(pushToken, messagingType)
    }

    private fun runEnsuringOnlyOneAtATime(
        pushToken: String,
        messagingType: MessagingFactory.MessagingType
    ) {
        // If another registration already holds the flag, this coroutine ends without doing
        // anything: the token is neither stored nor retried.
        coroutineScope.launch {
            if (availableToRun()) {
                try {
                    withContext(contextProvider.io) {
                        registerPushTokenInBackground(pushToken, messagingType)
                    }
                } finally {
                    // Clearing the flag in finally matters even when the registration throws;
                    // otherwise every later registration in the process would be skipped.
                    running.set(false)
                }
            }
        }
    }

    /**
     * Runs synchronously on the caller's thread and does not touch the running flag, so calling it
     * directly bypasses the one-at-a-time guard.
     */
    internal fun registerPushTokenInBackground(
        pushToken: String,
        messagingType: MessagingFactory.MessagingType
    ) {
        // Only ADM and FCM are registered; any other type returns before anything is stored.
        if (!isValidMessagingType(messagingType)) {
            return
        }

        val mobilePlatform = getPlatformName(messagingType)
        // A null key aborts the whole registration with nothing saved.
        val transmissionKey = getTransmissionKey() ?: return

        // Any result other than Success is ignored, leaving the stored registration unchanged.
        when (val deviceTokenModel = encryptedDeviceTokenModel.getDeviceToken()) {
            is EncryptedDeviceTokenModel.EncryptedDeviceTokenModelResult.Success -> {
                val encryptedDeviceToken = deviceTokenModel.deviceToken
                val deviceRegistrationRequest = createDeviceRegistrationRequest(
                    encryptedDeviceToken,
                    mobilePlatform,
                    pushToken,
                    transmissionKey
                )

                val restResponse =
                    api.getRestApiResponseFor(
                        deviceRegistrationRequest.toByteArray(),
                        RestEndpoint.REGISTER_DEVICE_SNS
                    )

                // A failed server call keeps the token in the offline slot, the same place the
                // offline path uses.
                if (restResponse is KeeperRestApi.RestResponse.Success) {
                    messagingRegistrationStorage.setRegistrationId(pushToken)
                } else {
                    messagingRegistrationStorage.setRegistrationIdOffline(pushToken)
                }

                // The type is saved after both outcomes and uses the platform name, so FCM is
                // stored as "GCM".
                messagingRegistrationStorage.setRegistrationIdType(mobilePlatform)
            }
            else -> {}
        }
    }

    /**
     * compareAndSet changes false to true atomically, so exactly one concurrent caller wins.
     * Because the flag lives in the companion, this holds across all instances.
     */
    private fun availableToRun() =
        running.compareAndSet(false, true)

    private fun isValidMessagingType(messagingType: MessagingFactory.MessagingType): Boolean {
        return when (messagingType) {
            MessagingFactory.MessagingType.ADM -> true
            MessagingFactory.MessagingType.FCM -> true
            else -> false
        }
    }

    private fun createDeviceRegistrationRequest(
        encryptedDeviceToken: ByteString,
        mobilePlatform: String,
        pushToken: String,
        transmissionKey: ByteArray
    ): Push.PushServerDeviceRegistrationRequest {
        // ByteString.copyFrom copies the key bytes into an immutable ByteString before they go
        // into the request.
        return Push.PushServerDeviceRegistrationRequest.newBuilder()
            .setEncryptedDeviceToken(encryptedDeviceToken)
            .setMobilePushPlatform(mobilePlatform)
            .setPushToken(pushToken)
            .setTransmissionKey(ByteString.copyFrom(transmissionKey))
            .build()
    }

    // FCM is registered under the GCM platform name
    private fun getPlatformName(messagingType: MessagingFactory.MessagingType): String {
        // For example, FCM maps to "GCM" and ADM stays "ADM".
        return if (messagingType == MessagingFactory.MessagingType.FCM) {
            "GCM"
        } else {
            messagingType.name
        }
    }

    private fun getTransmissionKey(): ByteArray? {
        return transmissionKeyHelper.getOrCreateTransmissionKey()
    }

    /**
     * The running flag is static, so every RegisterDeviceSnsUseCase in the process shares a single
     * in-progress state.
     */
    companion object {
        // set while a registration is in progress
        private val running = AtomicBoolean()

        @JvmStatic
        fun create(application: Application): RegisterDeviceSnsUseCase {
            // Builds the use case from the application, passing the API the NONE progress type and
            // the default coroutine context provider.
            return RegisterDeviceSnsUseCase(
                EncryptedDeviceTokenModel.create(application),
                NetworkStatus(application),
                MessagingTransmissionKeyHelper(
                    SecureDeviceStorageProvider.getSecureDeviceStorage(application)
                ),
                API(application, API.ProgressType.NONE),
                MessagingRegistrationStorage.create(application),
                defaultCoroutineContextProvider,
            )
        }
    }
}
