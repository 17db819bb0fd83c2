/*
 * Dagger factory that builds a FreeRecordLimitHelper from an AccountPlan and a RecordDaoFacade,
 * each pulled from its own Provider.
 */
package com.peldenia.android_apps.keeper.common.account;

import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FreeRecordLimitHelper_Factory implements Factory<FreeRecordLimitHelper> {
  private final Provider<AccountPlan> accountPlanProvider;

  private final Provider<RecordDaoFacade> recordDaoFacadeProvider;

  public FreeRecordLimitHelper_Factory(Provider<AccountPlan> accountPlanProvider,
      Provider<RecordDaoFacade> recordDaoFacadeProvider) {
    this.accountPlanProvider = accountPlanProvider;
    this.recordDaoFacadeProvider = recordDaoFacadeProvider;
  }

  @Override
  public FreeRecordLimitHelper get() {
    // Both providers are queried on every get(), so each call builds a new helper. Whether the
    // dependencies are shared depends on how the providers are scoped.
    return newInstance(accountPlanProvider.get(), recordDaoFacadeProvider.get());
  }

  public static FreeRecordLimitHelper_Factory create(Provider<AccountPlan> accountPlanProvider,
      Provider<RecordDaoFacade> recordDaoFacadeProvider) {
    return new FreeRecordLimitHelper_Factory(accountPlanProvider, recordDaoFacadeProvider);
  }

  // create serves the injection graph, while newInstance lets a caller that already holds both
  // dependencies build the helper directly.
  public static FreeRecordLimitHelper newInstance(AccountPlan accountPlan,
      RecordDaoFacade recordDaoFacade) {
    return new FreeRecordLimitHelper(accountPlan, recordDaoFacade);
  }
}
