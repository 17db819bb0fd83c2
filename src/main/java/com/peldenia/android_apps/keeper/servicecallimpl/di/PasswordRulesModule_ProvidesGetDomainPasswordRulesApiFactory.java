/*
 * Resolves the GetDomainPasswordRulesApi binding. get() asks its provider for a
 * DefaultGetDomainPasswordRulesApi, passes it to
 * PasswordRulesModule.INSTANCE.providesGetDomainPasswordRulesApi and returns the module's result
 * after a non-null check. The factory keeps only the provider, so every get() call repeats both
 * steps.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.passwordrules.GetDomainPasswordRulesApi;
import com.peldenia.android_apps.keeper.servicecallimpl.passwordrules.DefaultGetDomainPasswordRulesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PasswordRulesModule_ProvidesGetDomainPasswordRulesApiFactory implements Factory<GetDomainPasswordRulesApi> {
  private final Provider<DefaultGetDomainPasswordRulesApi> getDomainPasswordRulesApiProvider;

  public PasswordRulesModule_ProvidesGetDomainPasswordRulesApiFactory(
      Provider<DefaultGetDomainPasswordRulesApi> getDomainPasswordRulesApiProvider) {
    this.getDomainPasswordRulesApiProvider = getDomainPasswordRulesApiProvider;
  }

  @Override
  public GetDomainPasswordRulesApi get() {
    return providesGetDomainPasswordRulesApi(getDomainPasswordRulesApiProvider.get());
  }

  /**
   * Static alternative to the public constructor with the same effect.
   */
  public static PasswordRulesModule_ProvidesGetDomainPasswordRulesApiFactory create(
      Provider<DefaultGetDomainPasswordRulesApi> getDomainPasswordRulesApiProvider) {
    return new PasswordRulesModule_ProvidesGetDomainPasswordRulesApiFactory(getDomainPasswordRulesApiProvider);
  }

  /**
   * If the module returns null, checkNotNullFromProvides throws a NullPointerException, so
   * consumers never receive null.
   */
  public static GetDomainPasswordRulesApi providesGetDomainPasswordRulesApi(
      DefaultGetDomainPasswordRulesApi defaultGetDomainPasswordRulesApi) {
    return Preconditions.checkNotNullFromProvides(PasswordRulesModule.INSTANCE.providesGetDomainPasswordRulesApi(defaultGetDomainPasswordRulesApi));
  }
}
