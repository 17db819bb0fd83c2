/*
 * Builds ReferralHelper objects for Dagger injection. The factory keeps two providers, and each
 * get() pulls an AccountTypeFacade and an EmergencyCheckProvider from them and hands both to
 * newInstance, which calls the constructor.
 */
package com.peldenia.android_apps.keeper.common.referral;

import com.peldenia.android_apps.keeper.common.account.AccountTypeFacade;
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheckProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ReferralHelper_Factory implements Factory<ReferralHelper> {
  private final Provider<AccountTypeFacade> accountTypeFacadeProvider;

  private final Provider<EmergencyCheckProvider> emergencyCheckProvider;

  public ReferralHelper_Factory(Provider<AccountTypeFacade> accountTypeFacadeProvider,
      Provider<EmergencyCheckProvider> emergencyCheckProvider) {
    this.accountTypeFacadeProvider = accountTypeFacadeProvider;
    this.emergencyCheckProvider = emergencyCheckProvider;
  }

  @Override
  public ReferralHelper get() {
    // Both providers are asked again on every call, so whether the two dependencies are shared
    // between helpers depends on how those providers are scoped.
    return newInstance(accountTypeFacadeProvider.get(), emergencyCheckProvider.get());
  }

  public static ReferralHelper_Factory create(
      Provider<AccountTypeFacade> accountTypeFacadeProvider,
      Provider<EmergencyCheckProvider> emergencyCheckProvider) {
    return new ReferralHelper_Factory(accountTypeFacadeProvider, emergencyCheckProvider);
  }

  // Lets callers build a helper from dependencies they already hold, without going through
  // providers.
  public static ReferralHelper newInstance(AccountTypeFacade accountTypeFacade,
      EmergencyCheckProvider emergencyCheckProvider) {
    return new ReferralHelper(accountTypeFacade, emergencyCheckProvider);
  }
}
