/*
 * Dagger module that binds the Digital Asset Links interfaces to their implementations. Each
 * provider takes the concrete class, which Dagger must be able to supply from elsewhere in the
 * graph. It returns that same instance typed as the interface, so consumers depend only on the API
 * types.
 */
package com.peldenia.android_apps.keeper.digitalassetlinksimpl.di

import com.peldenia.android_apps.keeper.digitalassetlinksapi.DigitalAssetLinksRepository
import com.peldenia.android_apps.keeper.digitalassetlinksapi.PackageNameToDomainHelper
import com.peldenia.android_apps.keeper.digitalassetlinksimpl.DefaultPackageNameToDomainHelper
import com.peldenia.android_apps.keeper.digitalassetlinksimpl.DigitalAssetLinksRepositoryImpl

import dagger.Module
import dagger.Provides

@Module
class DigitalAssetLinksModule {

    /**
     * With no scope annotation here, each injection gets whatever the concrete class's own binding
     * yields, and it is returned as is rather than wrapped.
     */
    @Provides
    fun providesDigitalAssetLinksRepository(digitalAssetLinksRepository: DigitalAssetLinksRepositoryImpl): DigitalAssetLinksRepository {
        return digitalAssetLinksRepository
    }

    @Provides
    fun providesPackageNameToDomainHelper(packageNameToDomainHelper: DefaultPackageNameToDomainHelper): PackageNameToDomainHelper {
        return packageNameToDomainHelper
    }
}
