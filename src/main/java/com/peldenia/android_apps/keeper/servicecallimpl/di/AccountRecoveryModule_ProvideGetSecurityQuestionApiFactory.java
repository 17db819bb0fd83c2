/*
 * Supplies the GetSecurityQuestionApi interface binding. get first asks its provider for a
 * concrete DefaultGetSecurityQuestionApi, then passes it to
 * AccountRecoveryModule.INSTANCE.provideGetSecurityQuestionApi. Whatever that module method
 * returns is what consumers of the interface receive.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.GetSecurityQuestionApi;
import com.peldenia.android_apps.keeper.servicecallimpl.accountrecovery.DefaultGetSecurityQuestionApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountRecoveryModule_ProvideGetSecurityQuestionApiFactory implements Factory<GetSecurityQuestionApi> {
  private final Provider<DefaultGetSecurityQuestionApi> getSecurityQuestionApiProvider;

  public AccountRecoveryModule_ProvideGetSecurityQuestionApiFactory(
      Provider<DefaultGetSecurityQuestionApi> getSecurityQuestionApiProvider) {
    this.getSecurityQuestionApiProvider = getSecurityQuestionApiProvider;
  }

  @Override
  public GetSecurityQuestionApi get() {
    // The concrete api is fetched before the module method runs, so any failure in building it
    // shows up here.
    return provideGetSecurityQuestionApi(getSecurityQuestionApiProvider.get());
  }

  public static AccountRecoveryModule_ProvideGetSecurityQuestionApiFactory create(
      Provider<DefaultGetSecurityQuestionApi> getSecurityQuestionApiProvider) {
    return new AccountRecoveryModule_ProvideGetSecurityQuestionApiFactory(getSecurityQuestionApiProvider);
  }

  /**
   * Lets a caller that already holds the concrete api apply the module binding directly, without a
   * provider.
   */
  public static GetSecurityQuestionApi provideGetSecurityQuestionApi(
      DefaultGetSecurityQuestionApi getSecurityQuestionApi) {
    // checkNotNullFromProvides throws if the module method returns null, so a null binding fails
    // at injection rather than at first use.
    return Preconditions.checkNotNullFromProvides(AccountRecoveryModule.INSTANCE.provideGetSecurityQuestionApi(getSecurityQuestionApi));
  }
}
