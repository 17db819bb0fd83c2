/*
 * Exposes TwoFactorDeleteApi by taking a DefaultTwoFactorDeleteApi from its provider and giving it
 * to TwoFactorModule.providesTwoFactorDeleteApi on the stored module. get is the path Dagger uses,
 * and the static method carries the module call and its null check for direct use.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.twofactordelete.TwoFactorDeleteApi;
import com.peldenia.android_apps.keeper.servicecallimpl.twofactordelete.DefaultTwoFactorDeleteApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TwoFactorModule_ProvidesTwoFactorDeleteApiFactory implements Factory<TwoFactorDeleteApi> {
  private final TwoFactorModule module;

  /**
   * This provider is read anew on every get, so this class neither holds nor reuses its results.
   */
  private final Provider<DefaultTwoFactorDeleteApi> twoFactorDeleteApiProvider;

  public TwoFactorModule_ProvidesTwoFactorDeleteApiFactory(TwoFactorModule module,
      Provider<DefaultTwoFactorDeleteApi> twoFactorDeleteApiProvider) {
    this.module = module;
    this.twoFactorDeleteApiProvider = twoFactorDeleteApiProvider;
  }

  @Override
  public TwoFactorDeleteApi get() {
    return providesTwoFactorDeleteApi(module, twoFactorDeleteApiProvider.get());
  }

  public static TwoFactorModule_ProvidesTwoFactorDeleteApiFactory create(TwoFactorModule module,
      Provider<DefaultTwoFactorDeleteApi> twoFactorDeleteApiProvider) {
    return new TwoFactorModule_ProvidesTwoFactorDeleteApiFactory(module, twoFactorDeleteApiProvider);
  }

  public static TwoFactorDeleteApi providesTwoFactorDeleteApi(TwoFactorModule instance,
      DefaultTwoFactorDeleteApi twoFactorDeleteApi) {
    // The module result is null-checked, and a null raises a NullPointerException instead of
    // reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.providesTwoFactorDeleteApi(twoFactorDeleteApi));
  }
}
