/*
 * Builds an EcAwareCryptoManager from three dependencies: an enterprise public key API, an EC-only
 * account checker and core utilities. The factory keeps the module and one Provider per
 * dependency, and get() resolves all three, hands them to the module's provides method and
 * null-checks the result. The factory keeps no instance itself, so each get() call builds a new
 * manager; the Singleton scope metadata only marks the binding's scope.
 */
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

import javax.inject.Provider;

/**
 * The qualifier metadata records that the public key dependency is the binding qualified as
 * CachingGetEnterprisePublicKey, not an unqualified GetEnterprisePublicKeyApi.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.peldenia.android_apps.keeper.servicecallapi.enterprisepublickey.CachingGetEnterprisePublicKey"
})
@DaggerGenerated
public final class EncryptionModule_ProvideEcAwareCryptoManagerFactory implements Factory<EcAwareCryptoManager> {
  private final EncryptionModule module;

  // Supplies the qualified key API, so replacing it with an unqualified provider would change
  // which implementation the manager receives.
  private final Provider<GetEnterprisePublicKeyApi> getEnterprisePublicKeyProvider;

  private final Provider<EcOnlyAccountChecker> ecOnlyAccountCheckerProvider;

  private final Provider<CoreUtilsFacade> coreUtilsFacadeProvider;

  public EncryptionModule_ProvideEcAwareCryptoManagerFactory(EncryptionModule module, Provider<GetEnterprisePublicKeyApi> getEnterprisePublicKeyProvider, Provider<EcOnlyAccountChecker> ecOnlyAccountCheckerProvider, Provider<CoreUtilsFacade> coreUtilsFacadeProvider) {
    this.module = module;
    this.getEnterprisePublicKeyProvider = getEnterprisePublicKeyProvider;
    this.ecOnlyAccountCheckerProvider = ecOnlyAccountCheckerProvider;
    this.coreUtilsFacadeProvider = coreUtilsFacadeProvider;
  }

  @Override
  public EcAwareCryptoManager get() {
    // The providers are resolved left to right, key API first, on every call, so a dependency that
    // fails to build makes this call fail before the module method runs.
    return provideEcAwareCryptoManager(module, getEnterprisePublicKeyProvider.get(), ecOnlyAccountCheckerProvider.get(), coreUtilsFacadeProvider.get());
  }

  // Static creation path equivalent to the constructor; the argument order must match the
  // constructor's.
  public static EncryptionModule_ProvideEcAwareCryptoManagerFactory create(EncryptionModule module, Provider<GetEnterprisePublicKeyApi> getEnterprisePublicKeyProvider, Provider<EcOnlyAccountChecker> ecOnlyAccountCheckerProvider, Provider<CoreUtilsFacade> coreUtilsFacadeProvider) {
    return new EncryptionModule_ProvideEcAwareCryptoManagerFactory(module, getEnterprisePublicKeyProvider, ecOnlyAccountCheckerProvider, coreUtilsFacadeProvider);
  }

  // Lets callers build a manager from already-resolved dependencies; a null return from the module
  // throws a NullPointerException.
  public static EcAwareCryptoManager provideEcAwareCryptoManager(EncryptionModule instance, GetEnterprisePublicKeyApi getEnterprisePublicKey, EcOnlyAccountChecker ecOnlyAccountChecker, CoreUtilsFacade coreUtilsFacade) {
    return Preconditions.checkNotNullFromProvides(instance.provideEcAwareCryptoManager(getEnterprisePublicKey, ecOnlyAccountChecker, coreUtilsFacade));
  }
}
