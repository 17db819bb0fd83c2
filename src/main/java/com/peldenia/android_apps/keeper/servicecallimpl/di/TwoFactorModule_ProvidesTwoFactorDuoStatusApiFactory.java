/*
 * Provides TwoFactorDuoStatusApi by handing a DefaultTwoFactorDuoStatusApi from the provider to
 * providesTwoFactorDuoStatusApi on a TwoFactorModule instance. The module and provider are set
 * once in the constructor, and get chains them in that order on every call.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.twofactorduostatus.TwoFactorDuoStatusApi;
import com.peldenia.android_apps.keeper.servicecallimpl.twofactorduostatus.DefaultTwoFactorDuoStatusApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TwoFactorModule_ProvidesTwoFactorDuoStatusApiFactory implements Factory<TwoFactorDuoStatusApi> {
  private final TwoFactorModule module;

  /**
   * Each get asks this provider for a value, so this class keeps no single instance of its own.
   */
  private final Provider<DefaultTwoFactorDuoStatusApi> twoFactorDuoStatusApiProvider;

  public TwoFactorModule_ProvidesTwoFactorDuoStatusApiFactory(TwoFactorModule module,
      Provider<DefaultTwoFactorDuoStatusApi> twoFactorDuoStatusApiProvider) {
    this.module = module;
    this.twoFactorDuoStatusApiProvider = twoFactorDuoStatusApiProvider;
  }

  @Override
  public TwoFactorDuoStatusApi get() {
    // The stored module is passed on because the target method belongs to that instance, not to a
    // static object.
    return providesTwoFactorDuoStatusApi(module, twoFactorDuoStatusApiProvider.get());
  }

  public static TwoFactorModule_ProvidesTwoFactorDuoStatusApiFactory create(TwoFactorModule module,
      Provider<DefaultTwoFactorDuoStatusApi> twoFactorDuoStatusApiProvider) {
    return new TwoFactorModule_ProvidesTwoFactorDuoStatusApiFactory(module, twoFactorDuoStatusApiProvider);
  }

  public static TwoFactorDuoStatusApi providesTwoFactorDuoStatusApi(TwoFactorModule instance,
      DefaultTwoFactorDuoStatusApi twoFactorDuoStatusApi) {
    return Preconditions.checkNotNullFromProvides(instance.providesTwoFactorDuoStatusApi(twoFactorDuoStatusApi));
  }
}
