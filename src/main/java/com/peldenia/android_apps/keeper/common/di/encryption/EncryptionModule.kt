/*
 * Supplies the encryption building blocks to the singleton component. The encrypter factory and
 * the app client key come from their static accessors. Two EncrypterCreator bindings are kept
 * apart by the @EncrypterCreatorGcm qualifier: a plain request yields EncrypterCreatorImpl, a
 * qualified one yields GCMEncrypterCreator. The EC-aware crypto manager is assembled from new RSA
 * and ECIES helpers plus three injected collaborators.
 */
package com.peldenia.android_apps.keeper.common.di.encryption

import com.peldenia.android_apps.keeper.common.subfolders.EncrypterCreatorImpl
import com.peldenia.android_apps.keeper.accountapi.EcOnlyAccountChecker
import com.peldenia.android_apps.keeper.common.util.encryption.AppClientKey
import com.peldenia.android_apps.keeper.common.util.encryption.EcAwareCryptoManager
import com.peldenia.android_apps.keeper.common.util.encryption.EciesCryptoHelper
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.util.encryption.GCMEncrypterCreator
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator
import com.peldenia.android_apps.keeper.encryption.EncrypterCreatorGcm
import com.peldenia.android_apps.keeper.encryption.RsaEncryptionFacade
import com.peldenia.android_apps.keeper.servicecallapi.enterprisepublickey.CachingGetEnterprisePublicKey
import com.peldenia.android_apps.keeper.servicecallapi.enterprisepublickey.GetEnterprisePublicKeyApi
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class EncryptionModule {
    @Provides
    fun providesAbstractEncrypterFactory(): AbstractEncrypterFactory {
        return EncrypterFactory.INSTANCE
    }
    @Provides
    fun providesEncrypterCreatorDefault() : EncrypterCreator {
        // With no qualifier, this is what every unmarked EncrypterCreator injection receives, a
        // new instance each time.
        return EncrypterCreatorImpl()
    }
    @Provides
    @EncrypterCreatorGcm
    fun providesEncrypterCreatorGcm() : EncrypterCreator {
        // Only sites annotated with @EncrypterCreatorGcm get this creator; without the qualifier,
        // Hilt would see two EncrypterCreator bindings and fail the build.
        return GCMEncrypterCreator()

    }
    @Provides
    fun providesAppClientKey() : AppClientKey {
        // Reads the shared instance from getInstance on each injection rather than constructing a
        // key here.
        return AppClientKey.getInstance()
    }

    /**
     * One manager for the app; the enterprise public key comes from the caching lookup.
     */
    @Provides
    @Singleton
    fun provideEcAwareCryptoManager(
        @CachingGetEnterprisePublicKey getEnterprisePublicKey: GetEnterprisePublicKeyApi,
        ecOnlyAccountChecker: EcOnlyAccountChecker,
        coreUtilsFacade: CoreUtilsFacade
    ): EcAwareCryptoManager {
        // The RSA facade and ECIES helper are constructed here instead of injected, so they exist
        // only inside this manager and are created again only if the manager is.
        return EcAwareCryptoManager(
            RsaEncryptionFacade(),
            EciesCryptoHelper(),
            getEnterprisePublicKey,
            ecOnlyAccountChecker,
            coreUtilsFacade
        )
    }
}
