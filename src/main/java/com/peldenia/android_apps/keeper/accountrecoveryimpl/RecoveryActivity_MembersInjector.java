/*
 * Fills a RecoveryActivity's accountRecoveryStatus field from a provider. injectMembers resolves
 * the provider and delegates to the static injectAccountRecoveryStatus, which callers holding a
 * value can also use directly.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl;

import com.peldenia.android_apps.keeper.accountrecoveryapi.AccountRecoveryStatus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecoveryActivity_MembersInjector implements MembersInjector<RecoveryActivity> {
  private final Provider<AccountRecoveryStatus> accountRecoveryStatusProvider;

  public RecoveryActivity_MembersInjector(
      Provider<AccountRecoveryStatus> accountRecoveryStatusProvider) {
    this.accountRecoveryStatusProvider = accountRecoveryStatusProvider;
  }

  public static MembersInjector<RecoveryActivity> create(
      Provider<AccountRecoveryStatus> accountRecoveryStatusProvider) {
    return new RecoveryActivity_MembersInjector(accountRecoveryStatusProvider);
  }

  @Override
  public void injectMembers(RecoveryActivity instance) {
    // The provider is resolved on every injection, so each activity receives whatever status
    // object it returns at that moment.
    injectAccountRecoveryStatus(instance, accountRecoveryStatusProvider.get());
  }

  public static void injectAccountRecoveryStatus(RecoveryActivity instance,
      AccountRecoveryStatus accountRecoveryStatus) {
    // Assigns the field directly, so accountRecoveryStatus must not be private and must be visible
    // from this package.
    instance.accountRecoveryStatus = accountRecoveryStatus;
  }
}
