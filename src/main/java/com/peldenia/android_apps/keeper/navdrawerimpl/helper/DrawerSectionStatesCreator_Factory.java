/*
 * Supplies DrawerSectionStatesCreator instances from four injected dependencies: core utilities,
 * the account plan, a DrawerItemMapper and the referral helper. The constructor stores one
 * provider for each, and create is a static shorthand for it. get resolves all four providers in
 * that fixed order and hands the values to newInstance, which calls the constructor. newInstance
 * can be used directly when the four dependencies are already resolved.
 */
package com.peldenia.android_apps.keeper.navdrawerimpl.helper;

import com.peldenia.android_apps.keeper.common.account.AccountPlan;
import com.peldenia.android_apps.keeper.common.referral.ReferralHelper;
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DrawerSectionStatesCreator_Factory implements Factory<DrawerSectionStatesCreator> {
  private final Provider<CoreUtilsFacade> coreUtilsFacadeProvider;

  private final Provider<AccountPlan> accountPlanProvider;

  /**
   * The mapper arrives through a provider like the other dependencies, so a
   * DrawerItemMapper_Factory can be passed here, and each get of this factory then receives a
   * newly built mapper.
   */
  private final Provider<DrawerItemMapper> drawerItemMapperProvider;

  private final Provider<ReferralHelper> referralHelperProvider;

  public DrawerSectionStatesCreator_Factory(Provider<CoreUtilsFacade> coreUtilsFacadeProvider,
      Provider<AccountPlan> accountPlanProvider,
      Provider<DrawerItemMapper> drawerItemMapperProvider,
      Provider<ReferralHelper> referralHelperProvider) {
    this.coreUtilsFacadeProvider = coreUtilsFacadeProvider;
    this.accountPlanProvider = accountPlanProvider;
    this.drawerItemMapperProvider = drawerItemMapperProvider;
    this.referralHelperProvider = referralHelperProvider;
  }

  @Override
  public DrawerSectionStatesCreator get() {
    // Providers are asked on every call, so two calls give two separate creators unless the
    // providers themselves return shared objects.
    return newInstance(coreUtilsFacadeProvider.get(), accountPlanProvider.get(), drawerItemMapperProvider.get(), referralHelperProvider.get());
  }

  public static DrawerSectionStatesCreator_Factory create(
      Provider<CoreUtilsFacade> coreUtilsFacadeProvider, Provider<AccountPlan> accountPlanProvider,
      Provider<DrawerItemMapper> drawerItemMapperProvider,
      Provider<ReferralHelper> referralHelperProvider) {
    return new DrawerSectionStatesCreator_Factory(coreUtilsFacadeProvider, accountPlanProvider, drawerItemMapperProvider, referralHelperProvider);
  }

  public static DrawerSectionStatesCreator newInstance(CoreUtilsFacade coreUtilsFacade,
      AccountPlan accountPlan, DrawerItemMapper drawerItemMapper, ReferralHelper referralHelper) {
    return new DrawerSectionStatesCreator(coreUtilsFacade, accountPlan, drawerItemMapper, referralHelper);
  }
}
