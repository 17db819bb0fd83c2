/*
 * Builds AccountPlanHelper instances for dependency injection from providers of an AccountPlan and
 * a RecordDaoFacade. The create method wraps the providers, get pulls one value from each and
 * passes them to the constructor, and newInstance lets callers construct directly from ready
 * values.
 */
package com.peldenia.android_apps.keeper.autofill_impl.util;

import com.peldenia.android_apps.keeper.common.account.AccountPlan;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountPlanHelper_Factory implements Factory<AccountPlanHelper> {
  private final Provider<AccountPlan> accountPlanProvider;

  private final Provider<RecordDaoFacade> recordDaoFacadeProvider;

  public AccountPlanHelper_Factory(Provider<AccountPlan> accountPlanProvider,
      Provider<RecordDaoFacade> recordDaoFacadeProvider) {
    this.accountPlanProvider = accountPlanProvider;
    this.recordDaoFacadeProvider = recordDaoFacadeProvider;
  }

  @Override
  public AccountPlanHelper get() {
    // Each call asks both providers again, so whether the dependencies are shared depends on how
    // those providers are scoped; a new helper is built every time.
    return newInstance(accountPlanProvider.get(), recordDaoFacadeProvider.get());
  }

  public static AccountPlanHelper_Factory create(
      Provider<AccountPlan> accountPlanProvider,
      Provider<RecordDaoFacade> recordDaoFacadeProvider) {
    return new AccountPlanHelper_Factory(accountPlanProvider, recordDaoFacadeProvider);
  }

  public static AccountPlanHelper newInstance(AccountPlan accountPlan,
      RecordDaoFacade recordDaoFacade) {
    return new AccountPlanHelper(accountPlan, recordDaoFacade);
  }
}
