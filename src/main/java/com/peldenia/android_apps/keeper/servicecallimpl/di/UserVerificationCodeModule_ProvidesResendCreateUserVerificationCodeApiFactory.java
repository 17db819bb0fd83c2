/*
 * Provides a ResendCreateUserVerificationCodeApi: get() obtains a
 * DefaultResendCreateUserVerificationCodeApi from the stored provider and routes it through the
 * static providesResendCreateUserVerificationCodeApi. That method calls the module's singleton
 * INSTANCE and checks the result. No module reference is kept, so the provider is the factory's
 * only dependency.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.userverificationcode.ResendCreateUserVerificationCodeApi;
import com.peldenia.android_apps.keeper.servicecallimpl.userverificationcode.DefaultResendCreateUserVerificationCodeApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserVerificationCodeModule_ProvidesResendCreateUserVerificationCodeApiFactory implements Factory<ResendCreateUserVerificationCodeApi> {
  private final Provider<DefaultResendCreateUserVerificationCodeApi> resendCreateUserVerificationCodeApiProvider;

  public UserVerificationCodeModule_ProvidesResendCreateUserVerificationCodeApiFactory(
      Provider<DefaultResendCreateUserVerificationCodeApi> resendCreateUserVerificationCodeApiProvider) {
    this.resendCreateUserVerificationCodeApiProvider = resendCreateUserVerificationCodeApiProvider;
  }

  @Override
  public ResendCreateUserVerificationCodeApi get() {
    // The concrete object is requested anew on every call; the factory itself caches nothing.
    return providesResendCreateUserVerificationCodeApi(resendCreateUserVerificationCodeApiProvider.get());
  }

  public static UserVerificationCodeModule_ProvidesResendCreateUserVerificationCodeApiFactory create(
      Provider<DefaultResendCreateUserVerificationCodeApi> resendCreateUserVerificationCodeApiProvider) {
    return new UserVerificationCodeModule_ProvidesResendCreateUserVerificationCodeApiFactory(resendCreateUserVerificationCodeApiProvider);
  }

  /**
   * Being static, this converts an already built concrete object without needing a factory; a null
   * from the module raises a NullPointerException.
   */
  public static ResendCreateUserVerificationCodeApi providesResendCreateUserVerificationCodeApi(
      DefaultResendCreateUserVerificationCodeApi resendCreateUserVerificationCodeApi) {
    return Preconditions.checkNotNullFromProvides(UserVerificationCodeModule.INSTANCE.providesResendCreateUserVerificationCodeApi(resendCreateUserVerificationCodeApi));
  }
}
