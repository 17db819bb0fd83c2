/*
 * Builds the GetEnterprisePublicKeyApi that
 * GetEnterprisePublicKeyModule.INSTANCE.providesCachingGetEnterprisePublicKey returns from another
 * GetEnterprisePublicKeyApi plus the app's SettingsInterface. On every get() both dependencies are
 * resolved through their providers, the api first and then the settings. No result is kept between
 * calls.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.enterprisepublickey.GetEnterprisePublicKeyApi;
import com.peldenia.android_apps.keeper.settings.SettingsInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GetEnterprisePublicKeyModule_ProvidesCachingGetEnterprisePublicKeyFactory implements Factory<GetEnterprisePublicKeyApi> {
  /**
   * Typed to the interface rather than a concrete class, so whichever binding the graph supplies
   * for this provider is what gets passed into the module method.
   */
  private final Provider<GetEnterprisePublicKeyApi> getEnterprisePublicKeyApiProvider;

  private final Provider<SettingsInterface> settingsProvider;

  public GetEnterprisePublicKeyModule_ProvidesCachingGetEnterprisePublicKeyFactory(
      Provider<GetEnterprisePublicKeyApi> getEnterprisePublicKeyApiProvider,
      Provider<SettingsInterface> settingsProvider) {
    this.getEnterprisePublicKeyApiProvider = getEnterprisePublicKeyApiProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public GetEnterprisePublicKeyApi get() {
    return providesCachingGetEnterprisePublicKey(getEnterprisePublicKeyApiProvider.get(), settingsProvider.get());
  }

  public static GetEnterprisePublicKeyModule_ProvidesCachingGetEnterprisePublicKeyFactory create(
      Provider<GetEnterprisePublicKeyApi> getEnterprisePublicKeyApiProvider,
      Provider<SettingsInterface> settingsProvider) {
    return new GetEnterprisePublicKeyModule_ProvidesCachingGetEnterprisePublicKeyFactory(getEnterprisePublicKeyApiProvider, settingsProvider);
  }

  /**
   * The module decides what object is built from the api and settings. A null return is rejected
   * with a NullPointerException, so this binding never yields null.
   */
  public static GetEnterprisePublicKeyApi providesCachingGetEnterprisePublicKey(
      GetEnterprisePublicKeyApi getEnterprisePublicKeyApi, SettingsInterface settings) {
    return Preconditions.checkNotNullFromProvides(GetEnterprisePublicKeyModule.INSTANCE.providesCachingGetEnterprisePublicKey(getEnterprisePublicKeyApi, settings));
  }
}
