/*
 * Exposes the module's providesAccountRecoveryStatus method as a Dagger factory. Each get call
 * asks the stored module instance for an AccountRecoveryStatus and rejects a null result.
 */
package com.peldenia.android_apps.keeper.common.account.recovery;

import com.peldenia.android_apps.keeper.accountrecoveryapi.AccountRecoveryStatus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountRecoveryModule_ProvidesAccountRecoveryStatusFactory implements Factory<AccountRecoveryStatus> {
  private final AccountRecoveryModule module;

  public AccountRecoveryModule_ProvidesAccountRecoveryStatusFactory(AccountRecoveryModule module) {
    this.module = module;
  }

  @Override
  public AccountRecoveryStatus get() {
    return providesAccountRecoveryStatus(module);
  }

  public static AccountRecoveryModule_ProvidesAccountRecoveryStatusFactory create(
      AccountRecoveryModule module) {
    return new AccountRecoveryModule_ProvidesAccountRecoveryStatusFactory(module);
  }

  public static AccountRecoveryStatus providesAccountRecoveryStatus(AccountRecoveryModule instance) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a null status never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.providesAccountRecoveryStatus());
  }
}
