/*
 * Exposes a DefaultPackageNameToDomainHelper as a PackageNameToDomainHelper by passing it through
 * DigitalAssetLinksModule.providesPackageNameToDomainHelper. get() first obtains a concrete helper
 * from the Provider, then asks the stored module instance for the value to bind to the interface.
 */
package com.peldenia.android_apps.keeper.digitalassetlinksimpl.di;

import com.peldenia.android_apps.keeper.digitalassetlinksapi.PackageNameToDomainHelper;
import com.peldenia.android_apps.keeper.digitalassetlinksimpl.DefaultPackageNameToDomainHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DigitalAssetLinksModule_ProvidesPackageNameToDomainHelperFactory implements Factory<PackageNameToDomainHelper> {
  /**
   * Held because providesPackageNameToDomainHelper is called on this module object, not
   * statically, at every get().
   */
  private final DigitalAssetLinksModule module;

  private final Provider<DefaultPackageNameToDomainHelper> packageNameToDomainHelperProvider;

  public DigitalAssetLinksModule_ProvidesPackageNameToDomainHelperFactory(
      DigitalAssetLinksModule module,
      Provider<DefaultPackageNameToDomainHelper> packageNameToDomainHelperProvider) {
    this.module = module;
    this.packageNameToDomainHelperProvider = packageNameToDomainHelperProvider;
  }

  @Override
  public PackageNameToDomainHelper get() {
    // The concrete helper is resolved before the module method runs. A failure in building it
    // stops the call before the module is reached.
    return providesPackageNameToDomainHelper(module, packageNameToDomainHelperProvider.get());
  }

  public static DigitalAssetLinksModule_ProvidesPackageNameToDomainHelperFactory create(
      DigitalAssetLinksModule module,
      Provider<DefaultPackageNameToDomainHelper> packageNameToDomainHelperProvider) {
    return new DigitalAssetLinksModule_ProvidesPackageNameToDomainHelperFactory(module, packageNameToDomainHelperProvider);
  }

  public static PackageNameToDomainHelper providesPackageNameToDomainHelper(
      DigitalAssetLinksModule instance,
      DefaultPackageNameToDomainHelper packageNameToDomainHelper) {
    // A null returned by the module method causes a NullPointerException here instead of being
    // passed on as the interface binding.
    return Preconditions.checkNotNullFromProvides(instance.providesPackageNameToDomainHelper(packageNameToDomainHelper));
  }
}
