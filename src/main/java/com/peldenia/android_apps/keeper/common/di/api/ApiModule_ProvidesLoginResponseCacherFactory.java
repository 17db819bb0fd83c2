/*
 * Dagger factory that offers a DefaultLoginResponseCacher as a LoginResponseCacher: get takes the
 * concrete cacher from loginResponseCacherProvider and passes it through
 * ApiModule.providesLoginResponseCacher.
 */
package com.peldenia.android_apps.keeper.common.di.api;

import com.peldenia.android_apps.keeper.common.login.DefaultLoginResponseCacher;
import com.peldenia.android_apps.keeper.servicecallapi.LoginResponseCacher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvidesLoginResponseCacherFactory implements Factory<LoginResponseCacher> {
  private final ApiModule module;

  private final Provider<DefaultLoginResponseCacher> loginResponseCacherProvider;

  public ApiModule_ProvidesLoginResponseCacherFactory(ApiModule module,
      Provider<DefaultLoginResponseCacher> loginResponseCacherProvider) {
    this.module = module;
    this.loginResponseCacherProvider = loginResponseCacherProvider;
  }

  @Override
  public LoginResponseCacher get() {
    // Both steps run on every call and nothing is cached here, so whether callers share one cacher
    // depends on loginResponseCacherProvider.
    return providesLoginResponseCacher(module, loginResponseCacherProvider.get());
  }

  public static ApiModule_ProvidesLoginResponseCacherFactory create(ApiModule module,
      Provider<DefaultLoginResponseCacher> loginResponseCacherProvider) {
    return new ApiModule_ProvidesLoginResponseCacherFactory(module, loginResponseCacherProvider);
  }

  public static LoginResponseCacher providesLoginResponseCacher(ApiModule instance,
      DefaultLoginResponseCacher loginResponseCacher) {
    // checkNotNullFromProvides turns a null return from the module into a NullPointerException, so
    // a LoginResponseCacher is never injected as null.
    return Preconditions.checkNotNullFromProvides(instance.providesLoginResponseCacher(loginResponseCacher));
  }
}
