/*
 * Exposes DefaultSetEccKeyPairApi as SetEccKeyPairApi by resolving the concrete object on each
 * get() and passing it to SetEccKeyPairModule.INSTANCE.provideSetEccKeyPairApi.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.ecc_key_pair.SetEccKeyPairApi;
import com.peldenia.android_apps.keeper.servicecallimpl.set_ecc_key_pair.DefaultSetEccKeyPairApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SetEccKeyPairModule_ProvideSetEccKeyPairApiFactory implements Factory<SetEccKeyPairApi> {
  /**
   * The sole dependency. It is queried on every get() call and never stored beyond the call.
   */
  private final Provider<DefaultSetEccKeyPairApi> setEccKeyPairApiProvider;

  public SetEccKeyPairModule_ProvideSetEccKeyPairApiFactory(
      Provider<DefaultSetEccKeyPairApi> setEccKeyPairApiProvider) {
    this.setEccKeyPairApiProvider = setEccKeyPairApiProvider;
  }

  @Override
  public SetEccKeyPairApi get() {
    return provideSetEccKeyPairApi(setEccKeyPairApiProvider.get());
  }

  public static SetEccKeyPairModule_ProvideSetEccKeyPairApiFactory create(
      Provider<DefaultSetEccKeyPairApi> setEccKeyPairApiProvider) {
    return new SetEccKeyPairModule_ProvideSetEccKeyPairApiFactory(setEccKeyPairApiProvider);
  }

  /**
   * Static form shared with get(). If the module returns null, a NullPointerException is thrown,
   * so injected SetEccKeyPairApi values are never null.
   */
  public static SetEccKeyPairApi provideSetEccKeyPairApi(
      DefaultSetEccKeyPairApi defaultSetEccKeyPairApi) {
    return Preconditions.checkNotNullFromProvides(SetEccKeyPairModule.INSTANCE.provideSetEccKeyPairApi(defaultSetEccKeyPairApi));
  }
}
