/*
 * Exposes a TwoFactorFeatureApiImpl under the TwoFactorFeatureApi interface. The get method takes
 * an implementation from its provider and passes it through the module's
 * providesTwoFactorSetupFrequencyApi method. The static method of the same name lets a caller that
 * already holds both objects skip the provider.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.di;

import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorFeatureApi;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency.TwoFactorFeatureApiImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TwoFactorSingletonModule_ProvidesTwoFactorSetupFrequencyApiFactory implements Factory<TwoFactorFeatureApi> {
  private final TwoFactorSingletonModule module;

  /**
   * Supplies the TwoFactorFeatureApiImpl that the module exposes as TwoFactorFeatureApi.
   */
  private final Provider<TwoFactorFeatureApiImpl> twoFactorSetupFrequencyApiProvider;

  public TwoFactorSingletonModule_ProvidesTwoFactorSetupFrequencyApiFactory(
      TwoFactorSingletonModule module,
      Provider<TwoFactorFeatureApiImpl> twoFactorSetupFrequencyApiProvider) {
    this.module = module;
    this.twoFactorSetupFrequencyApiProvider = twoFactorSetupFrequencyApiProvider;
  }

  @Override
  public TwoFactorFeatureApi get() {
    // The implementation is fetched on each call, so any sharing of instances comes from how the
    // provider is scoped.
    return providesTwoFactorSetupFrequencyApi(module, twoFactorSetupFrequencyApiProvider.get());
  }

  public static TwoFactorSingletonModule_ProvidesTwoFactorSetupFrequencyApiFactory create(
      TwoFactorSingletonModule module,
      Provider<TwoFactorFeatureApiImpl> twoFactorSetupFrequencyApiProvider) {
    return new TwoFactorSingletonModule_ProvidesTwoFactorSetupFrequencyApiFactory(module, twoFactorSetupFrequencyApiProvider);
  }

  public static TwoFactorFeatureApi providesTwoFactorSetupFrequencyApi(
      TwoFactorSingletonModule instance, TwoFactorFeatureApiImpl twoFactorSetupFrequencyApi) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesTwoFactorSetupFrequencyApi(twoFactorSetupFrequencyApi));
  }
}
