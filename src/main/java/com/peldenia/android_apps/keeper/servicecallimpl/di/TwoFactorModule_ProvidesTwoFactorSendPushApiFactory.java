/*
 * Makes TwoFactorSendPushApi available by passing a DefaultTwoFactorSendPushApi from the provider
 * to providesTwoFactorSendPushApi on the stored TwoFactorModule. create builds the factory, get
 * does the provider lookup followed by the module call, and the static method does the call and
 * the null check.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.twofactorpush.TwoFactorSendPushApi;
import com.peldenia.android_apps.keeper.servicecallimpl.twofactorpush.DefaultTwoFactorSendPushApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TwoFactorModule_ProvidesTwoFactorSendPushApiFactory implements Factory<TwoFactorSendPushApi> {
  private final TwoFactorModule module;

  /**
   * The provider is kept rather than its value, so the lookup happens on each get and not at
   * construction.
   */
  private final Provider<DefaultTwoFactorSendPushApi> twoFactorSendPushApiProvider;

  public TwoFactorModule_ProvidesTwoFactorSendPushApiFactory(TwoFactorModule module,
      Provider<DefaultTwoFactorSendPushApi> twoFactorSendPushApiProvider) {
    this.module = module;
    this.twoFactorSendPushApiProvider = twoFactorSendPushApiProvider;
  }

  @Override
  public TwoFactorSendPushApi get() {
    return providesTwoFactorSendPushApi(module, twoFactorSendPushApiProvider.get());
  }

  public static TwoFactorModule_ProvidesTwoFactorSendPushApiFactory create(TwoFactorModule module,
      Provider<DefaultTwoFactorSendPushApi> twoFactorSendPushApiProvider) {
    return new TwoFactorModule_ProvidesTwoFactorSendPushApiFactory(module, twoFactorSendPushApiProvider);
  }

  public static TwoFactorSendPushApi providesTwoFactorSendPushApi(TwoFactorModule instance,
      DefaultTwoFactorSendPushApi twoFactorSendPushApi) {
    // A null from the module method causes checkNotNullFromProvides to throw a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesTwoFactorSendPushApi(twoFactorSendPushApi));
  }
}
