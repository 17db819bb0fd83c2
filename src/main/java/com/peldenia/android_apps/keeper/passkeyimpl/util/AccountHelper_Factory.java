/*
 * Creates AccountHelper for Dagger from an AccountPlan provider and a RecordDaoFacade provider.
 * Both are kept unresolved until get(). newInstance builds a helper directly from concrete values.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.util;

import com.peldenia.android_apps.keeper.common.account.AccountPlan;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountHelper_Factory implements Factory<AccountHelper> {
  private final Provider<AccountPlan> accountPlanProvider;

  private final Provider<RecordDaoFacade> recordDaoFacadeProvider;

  public AccountHelper_Factory(Provider<AccountPlan> accountPlanProvider,
      Provider<RecordDaoFacade> recordDaoFacadeProvider) {
    this.accountPlanProvider = accountPlanProvider;
    this.recordDaoFacadeProvider = recordDaoFacadeProvider;
  }

  @Override
  public AccountHelper get() {
    // Reads accountPlan first, then recordDaoFacade, matching the constructor's parameter order,
    // and returns a new helper on every call.
    return newInstance(accountPlanProvider.get(), recordDaoFacadeProvider.get());
  }

  public static AccountHelper_Factory create(Provider<AccountPlan> accountPlanProvider,
      Provider<RecordDaoFacade> recordDaoFacadeProvider) {
    return new AccountHelper_Factory(accountPlanProvider, recordDaoFacadeProvider);
  }

  /**
   * Used by get() and by code that already holds both dependencies.
   */
  public static AccountHelper newInstance(AccountPlan accountPlan, RecordDaoFacade recordDaoFacade) {
    return new AccountHelper(accountPlan, recordDaoFacade);
  }
}
