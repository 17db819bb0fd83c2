/*
 * Supplies the AccountRecoveryVerifyPhraseApi binding. Each get takes a
 * DefaultAccountRecoveryVerifyPhraseApi from the stored provider and returns whatever
 * AccountRecoveryModule's providesAccountRecoveryVerifyPhraseApi makes of it, after a non-null
 * check. create and the public constructor both produce a factory around the same provider.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.AccountRecoveryVerifyPhraseApi;
import com.peldenia.android_apps.keeper.servicecallimpl.accountrecovery.DefaultAccountRecoveryVerifyPhraseApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountRecoveryModule_ProvidesAccountRecoveryVerifyPhraseApiFactory implements Factory<AccountRecoveryVerifyPhraseApi> {
  private final Provider<DefaultAccountRecoveryVerifyPhraseApi> accountRecoveryVerifyPhraseApiProvider;

  public AccountRecoveryModule_ProvidesAccountRecoveryVerifyPhraseApiFactory(
      Provider<DefaultAccountRecoveryVerifyPhraseApi> accountRecoveryVerifyPhraseApiProvider) {
    this.accountRecoveryVerifyPhraseApiProvider = accountRecoveryVerifyPhraseApiProvider;
  }

  @Override
  public AccountRecoveryVerifyPhraseApi get() {
    return providesAccountRecoveryVerifyPhraseApi(accountRecoveryVerifyPhraseApiProvider.get());
  }

  /**
   * Static entry point used when wiring; it adds nothing beyond the constructor and wraps the
   * given provider as is.
   */
  public static AccountRecoveryModule_ProvidesAccountRecoveryVerifyPhraseApiFactory create(
      Provider<DefaultAccountRecoveryVerifyPhraseApi> accountRecoveryVerifyPhraseApiProvider) {
    return new AccountRecoveryModule_ProvidesAccountRecoveryVerifyPhraseApiFactory(accountRecoveryVerifyPhraseApiProvider);
  }

  public static AccountRecoveryVerifyPhraseApi providesAccountRecoveryVerifyPhraseApi(
      DefaultAccountRecoveryVerifyPhraseApi accountRecoveryVerifyPhraseApi) {
    // Static so the conversion can run without a factory; a null result from the module throws
    // NullPointerException rather than escaping.
    return Preconditions.checkNotNullFromProvides(AccountRecoveryModule.INSTANCE.providesAccountRecoveryVerifyPhraseApi(accountRecoveryVerifyPhraseApi));
  }
}
