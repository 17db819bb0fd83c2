/*
 * Provides the StartLoginApi binding by obtaining a DefaultStartLoginApi from the provider and
 * running it through StartLoginApiModule.INSTANCE.providesStartLoginApi. get chains the provider
 * lookup to the static method, which performs the module call and the null check.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.startlogin.StartLoginApi;
import com.peldenia.android_apps.keeper.servicecallimpl.startlogin.DefaultStartLoginApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StartLoginApiModule_ProvidesStartLoginApiFactory implements Factory<StartLoginApi> {
  private final Provider<DefaultStartLoginApi> startLoginApiProvider;

  public StartLoginApiModule_ProvidesStartLoginApiFactory(
      Provider<DefaultStartLoginApi> startLoginApiProvider) {
    this.startLoginApiProvider = startLoginApiProvider;
  }

  @Override
  public StartLoginApi get() {
    return providesStartLoginApi(startLoginApiProvider.get());
  }

  public static StartLoginApiModule_ProvidesStartLoginApiFactory create(
      Provider<DefaultStartLoginApi> startLoginApiProvider) {
    return new StartLoginApiModule_ProvidesStartLoginApiFactory(startLoginApiProvider);
  }

  public static StartLoginApi providesStartLoginApi(DefaultStartLoginApi startLoginApi) {
    // A null result from the module throws a NullPointerException here, so callers of get never
    // see null.
    return Preconditions.checkNotNullFromProvides(StartLoginApiModule.INSTANCE.providesStartLoginApi(startLoginApi));
  }
}
