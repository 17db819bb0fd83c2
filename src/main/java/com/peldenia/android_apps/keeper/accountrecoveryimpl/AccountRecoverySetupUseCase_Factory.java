/*
 * Creates AccountRecoverySetupUseCase objects from two providers, one for the recovery setup API
 * and one for the recovery key helper. get() resolves both and hands them to newInstance, which
 * calls the constructor. create builds the factory without touching either provider.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl;

import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.AccountRecoverySetupApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountRecoverySetupUseCase_Factory implements Factory<AccountRecoverySetupUseCase> {
  private final Provider<AccountRecoverySetupApi> accountRecoverySetupApiProvider;

  private final Provider<RecoveryKeyHelper> recoveryKeyHelperProvider;

  public AccountRecoverySetupUseCase_Factory(
      Provider<AccountRecoverySetupApi> accountRecoverySetupApiProvider,
      Provider<RecoveryKeyHelper> recoveryKeyHelperProvider) {
    this.accountRecoverySetupApiProvider = accountRecoverySetupApiProvider;
    this.recoveryKeyHelperProvider = recoveryKeyHelperProvider;
  }

  @Override
  public AccountRecoverySetupUseCase get() {
    // Both providers are resolved on every call, API first and then helper, matching the
    // constructor's parameter order.
    return newInstance(accountRecoverySetupApiProvider.get(), recoveryKeyHelperProvider.get());
  }

  public static AccountRecoverySetupUseCase_Factory create(
      Provider<AccountRecoverySetupApi> accountRecoverySetupApiProvider,
      Provider<RecoveryKeyHelper> recoveryKeyHelperProvider) {
    return new AccountRecoverySetupUseCase_Factory(accountRecoverySetupApiProvider, recoveryKeyHelperProvider);
  }

  /**
   * Builds directly from values that are already resolved; the API comes first and the helper
   * second.
   */
  public static AccountRecoverySetupUseCase newInstance(AccountRecoverySetupApi accountRecoverySetupApi,
      RecoveryKeyHelper recoveryKeyHelper) {
    return new AccountRecoverySetupUseCase(accountRecoverySetupApi, recoveryKeyHelper);
  }
}
