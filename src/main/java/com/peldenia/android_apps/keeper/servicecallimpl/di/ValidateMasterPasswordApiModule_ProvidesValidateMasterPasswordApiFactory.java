/*
 * Turns a DefaultValidateMasterPasswordApi into the ValidateMasterPasswordApi interface through
 * the single shared ValidateMasterPasswordApiModule INSTANCE, so code that needs the interface is
 * given this implementation.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.validatemasterpassword.ValidateMasterPasswordApi;
import com.peldenia.android_apps.keeper.servicecallimpl.validatemasterpassword.DefaultValidateMasterPasswordApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class ValidateMasterPasswordApiModule_ProvidesValidateMasterPasswordApiFactory implements Factory<ValidateMasterPasswordApi> {
  public static ValidateMasterPasswordApi proxyProvidesValidateMasterPasswordApi(
      DefaultValidateMasterPasswordApi api) {
    // A null result from the provides method throws NullPointerException here instead of being
    // injected into dependents.
    return Preconditions.checkNotNullFromProvides(ValidateMasterPasswordApiModule.INSTANCE.providesValidateMasterPasswordApi(api));
  }
}
