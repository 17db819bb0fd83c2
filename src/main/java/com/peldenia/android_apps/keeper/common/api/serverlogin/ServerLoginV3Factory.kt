package com.peldenia.android_apps.keeper.common.api.serverlogin

import android.content.Context
import com.peldenia.android_apps.keeper.common.api.DefaultHostProviderFacade
import com.peldenia.android_apps.keeper.common.api.HostProviderFacade
import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModel
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.di.AssistedStartLoginApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.KeeperRestApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.ValidateAuthHashApiProvider

/**
 * A factory class for producing [ServerLoginV3].
 */
object ServerLoginV3Factory {
    /**
     * Creates a new [ServerLoginV3] instance with default settings.
     * @param context the context to use for accessing services and resources.
     */
    fun create(context: Context): ServerLoginV3 {
        // Default setup: region redirects switch the host and retry start login automatically.
        return create(
            context,
            SwappingRegionRedirectHandler.create(context)
        )
    }

    /**
     * Creates a new [ServerLoginV3] instance with a passed [ServerLoginV3.RegionRedirectHandler]
     * @param context the context to use for accessing services and resources.
     * @param regionRedirectHandler used to handle region redirects.
     */
    fun create(
        context: Context,
        regionRedirectHandler: ServerLoginV3.RegionRedirectHandler
    ): ServerLoginV3 {
        // Uses the app's REST API instance and the default host provider. Callers needing a
        // different host or API use the four-argument overload.
        return create(
            context,
            regionRedirectHandler,
            KeeperRestApiProvider(context).keeperRestApi,
            DefaultHostProviderFacade()
        )
    }

    /**
     * Creates a new [ServerLoginV3] instance with a passed [ServerLoginV3.RegionRedirectHandler]
     * and options.
     * @param context the context to use for accessing services and resources.
     * @param regionRedirectHandler used to handle region redirects.
     * @param restApi used for the start login call and the [EncryptedDeviceTokenModel].
     * @param hostProviderFacade used to create an [EncryptedDeviceTokenModel].
     */
    fun create(
        context: Context,
        regionRedirectHandler: ServerLoginV3.RegionRedirectHandler,
        restApi: KeeperRestApi,
        hostProviderFacade: HostProviderFacade
    ): ServerLoginV3 {
        // Only the application context is passed on, so the created APIs and models never hold an
        // Activity context that a caller might supply.
        val startLoginApi = AssistedStartLoginApiProvider(context.applicationContext)
            .getStartLoginApi(restApi)
        val encryptedDeviceTokenModel =
            EncryptedDeviceTokenModel.create(context.applicationContext, restApi, hostProviderFacade)
        // The same AppAuthenticationParams.INSTANCE is given to both the params creator and
        // ServerLoginV3. The TOTP device token and the verifier creation therefore come from one
        // source.
        val startLoginParamsCreator = StartLoginParamsCreator(encryptedDeviceTokenModel, AppAuthenticationParams.INSTANCE)
        val validateAuthHashApi = ValidateAuthHashApiProvider(context.applicationContext).getValidateAuthHashApi()

        return ServerLoginV3(
            AppAuthenticationParams.INSTANCE,
            validateAuthHashApi,
            startLoginParamsCreator,
            startLoginApi,
            regionRedirectHandler
        )
    }
}
