/*
 * Dagger factory for RecordFileUploadAllowedLogic, which needs both an AccountTypeFacade and an
 * EnforcementHelper. On every call, get obtains one of each from its providers and hands them to
 * newInstance, so the factory caches no logic instance. create builds the factory from the two
 * providers.
 */
package com.peldenia.android_apps.keeper.record;

import com.peldenia.android_apps.keeper.common.account.AccountTypeFacade;
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordFileUploadAllowedLogic_Factory implements Factory<RecordFileUploadAllowedLogic> {
  private final Provider<AccountTypeFacade> accountTypeFacadeProvider;

  private final Provider<EnforcementHelper> enforcementHelperProvider;

  public RecordFileUploadAllowedLogic_Factory(Provider<AccountTypeFacade> accountTypeFacadeProvider,
      Provider<EnforcementHelper> enforcementHelperProvider) {
    this.accountTypeFacadeProvider = accountTypeFacadeProvider;
    this.enforcementHelperProvider = enforcementHelperProvider;
  }

  @Override
  public RecordFileUploadAllowedLogic get() {
    // The facade is fetched before the enforcement helper, matching the constructor's parameter
    // order.
    return newInstance(accountTypeFacadeProvider.get(), enforcementHelperProvider.get());
  }

  public static RecordFileUploadAllowedLogic_Factory create(
      Provider<AccountTypeFacade> accountTypeFacadeProvider,
      Provider<EnforcementHelper> enforcementHelperProvider) {
    return new RecordFileUploadAllowedLogic_Factory(accountTypeFacadeProvider, enforcementHelperProvider);
  }

  public static RecordFileUploadAllowedLogic newInstance(
      AccountTypeFacade accountTypeFacade, EnforcementHelper enforcementHelper) {
    // Usable without a factory when both dependencies are already at hand.
    return new RecordFileUploadAllowedLogic(accountTypeFacade, enforcementHelper);
  }
}
