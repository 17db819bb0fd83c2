/*
 * Fetches a device token for each primary TLD of the given region, with all fetches running at
 * once. One EncryptedDeviceTokenModel is built per TLD on the caller's context, each on its own
 * InMemoryHostProvider. Then every getDeviceToken call runs as an async child on the IO context.
 * The method suspends until all of them finish, and it discards the tokens.
 */
package com.peldenia.android_apps.keeper.registration.existinguser.username.domain

import android.content.Context

import com.peldenia.android_apps.keeper.common.BuildConfigDecor
import com.peldenia.android_apps.keeper.common.api.HostProviderFields
import com.peldenia.android_apps.keeper.common.api.Region
import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModel
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.servicecallapi.TLD

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class PreRegisterDevice(
    context: Context,
    private val region: Region,
    private val contextProvider: CoroutineContextProvider,
    private val inMemoryArtifactHelper: InMemoryArtifactHelper
) {

    /**
     * The application context is kept instead of the passed context and is handed to every model
     * created below.
     */
    private val applicationContext = context.applicationContext

    suspend fun preRegisterDevice() {
        // The config-derived fields are read once and shared by every per-TLD host provider.
        val hostProviderFields = HostProviderFields.from(BuildConfigDecor.fromConfig())

        // coroutineScope returns only after every async child completes. If any getDeviceToken
        // throws, the other children are cancelled and the exception reaches the caller.
        coroutineScope {
            // Create the model for each TLD
            val encryptedDeviceTokenModels = region.primaryTLDs().map { tld ->
                createEncryptedDeviceTokenModel(tld, hostProviderFields)
            }

            // Fetch the device token for each TLD in parallel
            encryptedDeviceTokenModels.map { encryptedDeviceTokenModel ->
                async(contextProvider.io) {
                    // The returned token is not kept. awaitAll's list is dropped, so the call only
                    // waits for completion and failure.
                    encryptedDeviceTokenModel.getDeviceToken()
                }
            }.awaitAll()
        }
    }

    /**
     * Creates an [EncryptedDeviceTokenModel] backed by an in-memory host provider for [tld].
     */
    private fun createEncryptedDeviceTokenModel(tld: TLD, hostProviderFields: HostProviderFields): EncryptedDeviceTokenModel {
        // Each TLD gets a separate host provider, so each model's REST API and facade point only
        // at that TLD.
        val hostProvider = InMemoryHostProvider(tld, hostProviderFields)
        return EncryptedDeviceTokenModel.create(
            applicationContext,
            inMemoryArtifactHelper.createInMemoryKeeperRestApi(hostProvider),
            inMemoryArtifactHelper.createInMemoryHostProviderFacade(hostProvider)
        )
    }

    private companion object {
        private const val TAG = "PreRegisterDevice"
    }
}
