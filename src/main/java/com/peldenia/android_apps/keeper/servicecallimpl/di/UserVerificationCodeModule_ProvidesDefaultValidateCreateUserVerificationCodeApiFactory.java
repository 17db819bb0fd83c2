/*
 * Yields a ValidateCreateUserVerificationCodeApi by taking a
 * DefaultValidateCreateUserVerificationCodeApi from a provider and passing it through
 * UserVerificationCodeModule.INSTANCE. Unlike factories that hold a module object, this one keeps
 * only the provider, since the module method is reached through a static singleton field.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.userverificationcode.ValidateCreateUserVerificationCodeApi;
import com.peldenia.android_apps.keeper.servicecallimpl.userverificationcode.DefaultValidateCreateUserVerificationCodeApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserVerificationCodeModule_ProvidesDefaultValidateCreateUserVerificationCodeApiFactory implements Factory<ValidateCreateUserVerificationCodeApi> {
  /**
   * This is the factory's only state, and each get() asks it again, so instance sharing follows
   * the provider's own scoping.
   */
  private final Provider<DefaultValidateCreateUserVerificationCodeApi> validateCreateUserVerificationCodeApiProvider;

  public UserVerificationCodeModule_ProvidesDefaultValidateCreateUserVerificationCodeApiFactory(
      Provider<DefaultValidateCreateUserVerificationCodeApi> validateCreateUserVerificationCodeApiProvider) {
    this.validateCreateUserVerificationCodeApiProvider = validateCreateUserVerificationCodeApiProvider;
  }

  @Override
  public ValidateCreateUserVerificationCodeApi get() {
    return providesDefaultValidateCreateUserVerificationCodeApi(validateCreateUserVerificationCodeApiProvider.get());
  }

  /**
   * Gives the same result as the public constructor; the provider is stored without being called,
   * so nothing is built until get() runs.
   */
  public static UserVerificationCodeModule_ProvidesDefaultValidateCreateUserVerificationCodeApiFactory create(
      Provider<DefaultValidateCreateUserVerificationCodeApi> validateCreateUserVerificationCodeApiProvider) {
    return new UserVerificationCodeModule_ProvidesDefaultValidateCreateUserVerificationCodeApiFactory(validateCreateUserVerificationCodeApiProvider);
  }

  public static ValidateCreateUserVerificationCodeApi providesDefaultValidateCreateUserVerificationCodeApi(
      DefaultValidateCreateUserVerificationCodeApi validateCreateUserVerificationCodeApi) {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(UserVerificationCodeModule.INSTANCE.providesDefaultValidateCreateUserVerificationCodeApi(validateCreateUserVerificationCodeApi));
  }
}
