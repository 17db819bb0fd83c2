/*
 * Turns a DefaultSetKeyPairApi from the held provider into the SetKeyPairApi binding by handing it
 * to SetKeyPairApiModule.INSTANCE.provideSetKeyPairApi. get calls the provider and then the static
 * method, which can also be called directly when no provider is involved.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.setkeypair.SetKeyPairApi;
import com.peldenia.android_apps.keeper.servicecallimpl.setkeypair.DefaultSetKeyPairApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SetKeyPairApiModule_ProvideSetKeyPairApiFactory implements Factory<SetKeyPairApi> {
  private final Provider<DefaultSetKeyPairApi> setKeyPairApiProvider;

  public SetKeyPairApiModule_ProvideSetKeyPairApiFactory(
      Provider<DefaultSetKeyPairApi> setKeyPairApiProvider) {
    this.setKeyPairApiProvider = setKeyPairApiProvider;
  }

  @Override
  public SetKeyPairApi get() {
    return provideSetKeyPairApi(setKeyPairApiProvider.get());
  }

  public static SetKeyPairApiModule_ProvideSetKeyPairApiFactory create(
      Provider<DefaultSetKeyPairApi> setKeyPairApiProvider) {
    return new SetKeyPairApiModule_ProvideSetKeyPairApiFactory(setKeyPairApiProvider);
  }

  public static SetKeyPairApi provideSetKeyPairApi(DefaultSetKeyPairApi setKeyPairApi) {
    // A null return from the module is rejected with a NullPointerException rather than passed on.
    return Preconditions.checkNotNullFromProvides(SetKeyPairApiModule.INSTANCE.provideSetKeyPairApi(setKeyPairApi));
  }
}
