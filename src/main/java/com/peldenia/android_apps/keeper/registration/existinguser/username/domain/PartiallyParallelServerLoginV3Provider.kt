/*
 * Supplies ServerLoginV3 instances for PartiallyParallelRegionServerLogin, either the factory
 * default or one bound to a single TLD. For the TLD-bound one, the REST API and host provider
 * facade are built in memory around an InMemoryHostProvider and passed to the factory with a
 * NoOpRegionRedirectHandler.
 */
package com.peldenia.android_apps.keeper.registration.existinguser.username.domain

import android.content.Context

import com.peldenia.android_apps.keeper.common.BuildConfigDecor
import com.peldenia.android_apps.keeper.common.api.HostProviderFields
import com.peldenia.android_apps.keeper.common.api.serverlogin.ServerLoginV3
import com.peldenia.android_apps.keeper.common.api.serverlogin.ServerLoginV3Factory
import com.peldenia.android_apps.keeper.servicecallapi.TLD

internal class PartiallyParallelServerLoginV3Provider(
    context: Context,
    private val inMemoryArtifactHelper: InMemoryArtifactHelper
) : PartiallyParallelRegionServerLogin.ServerLoginV3Provider {

    /**
     * Only the application context is kept, so a short-lived context passed in is not held by this
     * provider.
     */
    private val applicationContext = context.applicationContext

    override fun createServerLoginV3(): ServerLoginV3 = ServerLoginV3Factory.create(applicationContext)

    override fun createInMemoryServerLoginV3(tld: TLD): ServerLoginV3 {
        val decor = BuildConfigDecor.fromConfig()
        val hostProviderFields = HostProviderFields.from(decor)
        // This one hostProvider backs both the REST API and the facade below, so both work against
        // the same TLD.
        val hostProvider = InMemoryHostProvider(tld, hostProviderFields)

        return ServerLoginV3Factory.create(
            applicationContext,
            NoOpRegionRedirectHandler(),
            inMemoryArtifactHelper.createInMemoryKeeperRestApi(hostProvider),
            inMemoryArtifactHelper.createInMemoryHostProviderFacade(hostProvider)
        )
    }
}
