/*
 * Maps a DefaultValidateAuthHashApi to the ValidateAuthHashApi interface: get() pulls the concrete
 * object from the held provider and passes it to the static providesValidateAuthHashApi. That
 * method calls ValidateAuthHashApiModule.INSTANCE and null-checks what comes back.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.validateauthhash.ValidateAuthHashApi;
import com.peldenia.android_apps.keeper.servicecallimpl.validateauthhash.DefaultValidateAuthHashApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ValidateAuthHashApiModule_ProvidesValidateAuthHashApiFactory implements Factory<ValidateAuthHashApi> {
  private final Provider<DefaultValidateAuthHashApi> validateAuthHashApiProvider;

  public ValidateAuthHashApiModule_ProvidesValidateAuthHashApiFactory(
      Provider<DefaultValidateAuthHashApi> validateAuthHashApiProvider) {
    this.validateAuthHashApiProvider = validateAuthHashApiProvider;
  }

  @Override
  public ValidateAuthHashApi get() {
    // Nothing is cached here, so each call repeats both the provider lookup and the module call.
    return providesValidateAuthHashApi(validateAuthHashApiProvider.get());
  }

  public static ValidateAuthHashApiModule_ProvidesValidateAuthHashApiFactory create(
      Provider<DefaultValidateAuthHashApi> validateAuthHashApiProvider) {
    return new ValidateAuthHashApiModule_ProvidesValidateAuthHashApiFactory(validateAuthHashApiProvider);
  }

  public static ValidateAuthHashApi providesValidateAuthHashApi(
      DefaultValidateAuthHashApi validateAuthHashApi) {
    // A null result from the module becomes a NullPointerException rather than a returned null.
    return Preconditions.checkNotNullFromProvides(ValidateAuthHashApiModule.INSTANCE.providesValidateAuthHashApi(validateAuthHashApi));
  }
}
