package com.peldenia.android_apps.keeper.common.di.encryption;

import com.peldenia.android_apps.keeper.accountapi.EcOnlyAccountChecker;
import com.peldenia.android_apps.keeper.common.util.encryption.EcAwareCryptoManager;
import com.peldenia.android_apps.keeper.servicecallapi.enterprisepublickey.GetEnterprisePublicKeyApi;
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton binding. Each call to this method makes a new manager through the module, so there is
 * one only because the component caches it.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.peldenia.android_apps.keeper.servicecallapi.enterprisepublickey.CachingGetEnterprisePublicKey"
})
@DaggerGenerated
public abstract class EncryptionModule_ProvideEcAwareCryptoManagerFactory implements Factory<EcAwareCryptoManager> {
  // getEnterprisePublicKey must be the CachingGetEnterprisePublicKey-qualified binding named in
  // the qualifier metadata, not an unqualified GetEnterprisePublicKeyApi.
  public static EcAwareCryptoManager createEcAwareCryptoManager(EncryptionModule module,
      GetEnterprisePublicKeyApi getEnterprisePublicKey, EcOnlyAccountChecker ecOnlyAccountChecker,
      CoreUtilsFacade coreUtilsFacade) {
    return Preconditions.checkNotNullFromProvides(module.provideEcAwareCryptoManager(getEnterprisePublicKey, ecOnlyAccountChecker, coreUtilsFacade));
  }
}
