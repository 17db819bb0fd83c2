/*
 * Yields a TwoFactorListApi by passing a DefaultTwoFactorListApi from the provider to
 * providesBasicTwoFactorListApi on a TwoFactorModule instance. Unlike the factories that use a
 * static INSTANCE, this one needs the module object at construction and reuses it for every get.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi;
import com.peldenia.android_apps.keeper.servicecallimpl.twofactorlist.DefaultTwoFactorListApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TwoFactorModule_ProvidesBasicTwoFactorListApiFactory implements Factory<TwoFactorListApi> {
  /**
   * The same module object is used for every call, so any state it holds is shared across every
   * value this factory returns.
   */
  private final TwoFactorModule module;

  private final Provider<DefaultTwoFactorListApi> twoFactorListApiProvider;

  public TwoFactorModule_ProvidesBasicTwoFactorListApiFactory(TwoFactorModule module,
      Provider<DefaultTwoFactorListApi> twoFactorListApiProvider) {
    this.module = module;
    this.twoFactorListApiProvider = twoFactorListApiProvider;
  }

  @Override
  public TwoFactorListApi get() {
    return providesBasicTwoFactorListApi(module, twoFactorListApiProvider.get());
  }

  public static TwoFactorModule_ProvidesBasicTwoFactorListApiFactory create(TwoFactorModule module,
      Provider<DefaultTwoFactorListApi> twoFactorListApiProvider) {
    return new TwoFactorModule_ProvidesBasicTwoFactorListApiFactory(module, twoFactorListApiProvider);
  }

  public static TwoFactorListApi providesBasicTwoFactorListApi(TwoFactorModule instance,
      DefaultTwoFactorListApi twoFactorListApi) {
    // The instance is passed explicitly because the module method is not static, and its result is
    // null-checked before return.
    return Preconditions.checkNotNullFromProvides(instance.providesBasicTwoFactorListApi(twoFactorListApi));
  }
}
