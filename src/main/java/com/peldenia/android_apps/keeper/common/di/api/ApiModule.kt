/*
 * Binds the service-call interfaces to their concrete classes in the singleton component, and
 * builds the few objects that need the application context directly. For the pure bindings, the
 * parameter is whatever Hilt constructs or binds for the concrete class, and the method only
 * narrows its type to the interface. No method here carries a scope annotation, so Hilt runs the
 * method again for each injection.
 */
package com.peldenia.android_apps.keeper.common.di.api

import android.content.Context

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.APICommand
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageProviderImpl
import com.peldenia.android_apps.keeper.common.api.DefaultApiClientVersion
import com.peldenia.android_apps.keeper.common.api.DefaultKeeperBiApi
import com.peldenia.android_apps.keeper.common.api.DefaultKeeperRestApi
import com.peldenia.android_apps.keeper.common.api.EncryptedRestService
import com.peldenia.android_apps.keeper.common.api.EncryptedRestServiceFactory
import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModel
import com.peldenia.android_apps.keeper.common.login.DefaultLoginResponseCacher
import com.peldenia.android_apps.keeper.servicecallapi.ApiClientVersion
import com.peldenia.android_apps.keeper.servicecallapi.ApiCommandInterface
import com.peldenia.android_apps.keeper.servicecallapi.ApiResponseMessageProvider
import com.peldenia.android_apps.keeper.servicecallapi.KeeperBiApi
import com.peldenia.android_apps.keeper.servicecallapi.LoginResponseCacher

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class ApiModule {

    @Provides
    fun provideApi(@ApplicationContext appContext: Context): API {
        // The application context, not an activity, is passed, so the API object never holds a
        // screen; every API built here uses ProgressType.NONE.
        return API(appContext, API.ProgressType.NONE)
    }

    /**
     * Interface-to-implementation binding: consumers asking for KeeperBiApi receive the
     * DefaultKeeperBiApi that Hilt supplies for the parameter.
     */
    @Provides
    fun provideKeeperJsonApi(keeperJsonApi: DefaultKeeperBiApi): KeeperBiApi {
        return keeperJsonApi
    }

    @Provides
    fun providesAPICommand(apiCommand: APICommand): ApiCommandInterface {
        return apiCommand
    } //Depending on API command for ApiCommandInterface

    @Provides
    fun providesEncryptedRestServiceProvider(@ApplicationContext appContext: Context): DefaultKeeperRestApi.EncryptedRestServiceProvider {
        // A provider is returned instead of the service, so the factory is called only when
        // DefaultKeeperRestApi asks for a service, and again on each such call, not when the
        // provider is injected.
        return object : DefaultKeeperRestApi.EncryptedRestServiceProvider {
            override fun provideEncryptedRestService(): EncryptedRestService {
                return EncryptedRestServiceFactory.createEncryptedRestService(appContext)
            }
        }
    }

    @Provides
    fun providesEncryptedDeviceTokenModel(@ApplicationContext appContext: Context): EncryptedDeviceTokenModel {
        // Built by the model's own create factory from the application context, once per injection
        // since the method is unscoped.
        return EncryptedDeviceTokenModel.create(appContext)
    }

    @Provides
    fun providesApiClientVersion(): ApiClientVersion {
        // A new DefaultApiClientVersion is created for every injection of ApiClientVersion.
        return DefaultApiClientVersion()
    }

    /**
     * The login cacher and the response message provider below are plain bindings of interface to
     * implementation, built by Hilt from the parameter types.
     */
    @Provides
    fun providesLoginResponseCacher(loginResponseCacher: DefaultLoginResponseCacher): LoginResponseCacher {
        return loginResponseCacher
    }

    @Provides
    fun providesApiResponseMessageProvider(apiResponseMessageProvider: ApiResponseMessageProviderImpl): ApiResponseMessageProvider {
        return apiResponseMessageProvider
    }
}
