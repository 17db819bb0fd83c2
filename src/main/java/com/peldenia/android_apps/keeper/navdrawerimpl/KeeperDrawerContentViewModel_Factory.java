/*
 * Builds KeeperDrawerContentViewModel from eleven dependency providers. The constructor and
 * create() only store the providers. Each get() resolves every provider and passes the results to
 * newInstance, which calls the view model constructor. Code that already holds concrete
 * dependencies can call newInstance directly and skip the providers.
 */
package com.peldenia.android_apps.keeper.navdrawerimpl;

import com.peldenia.android_apps.keeper.accountlocal.LoginStatusInterface;
import com.peldenia.android_apps.keeper.common.account.AccountPlan;
import com.peldenia.android_apps.keeper.common.account.personalinfo.ProfileHelperFactory;
import com.peldenia.android_apps.keeper.common.analytics.AnalyticsBatchProcessor;
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider;
import com.peldenia.android_apps.keeper.common.util.KeyManager;
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;
import com.peldenia.android_apps.keeper.navdrawerimpl.helper.DrawerHeaderStateCreator;
import com.peldenia.android_apps.keeper.navdrawerimpl.helper.DrawerItemMapper;
import com.peldenia.android_apps.keeper.navdrawerimpl.helper.DrawerSectionStatesCreator;
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KeeperDrawerContentViewModel_Factory implements Factory<KeeperDrawerContentViewModel> {
  /**
   * Each field holds a provider rather than a value, so a dependency is only obtained when get()
   * runs, and each call obtains it again.
   */
  private final Provider<DrawerSectionStatesCreator> drawerSectionStatesCreatorProvider;

  private final Provider<DrawerHeaderStateCreator> drawerHeaderStateCreatorProvider;

  private final Provider<AccountPlan> accountPlanProvider;

  private final Provider<LoginStatusInterface> loginStatusProvider;

  private final Provider<KeyManager> keyManagerProvider;

  private final Provider<AnalyticsBatchProcessor> analyticsBatchProcessorProvider;

  /**
   * Despite its name, this field wraps an AndroidResourceProvider, so resourceProvider.get()
   * returns the resource accessor itself and not another provider.
   */
  private final Provider<AndroidResourceProvider> resourceProvider;

  private final Provider<DrawerItemMapper> drawerItemMapperProvider;

  private final Provider<CoreUtilsFacade> coreUtilsFacadeProvider;

  private final Provider<ProfileHelperFactory> profileHelperFactoryProvider;

  /**
   * Likewise, contextProvider.get() returns a CoroutineContextProvider, not a nested provider.
   */
  private final Provider<CoroutineContextProvider> contextProvider;

  /**
   * Only assigns the fields; no provider is called here, so construction cannot fail because a
   * dependency is unavailable.
   */
  public KeeperDrawerContentViewModel_Factory(
      Provider<DrawerSectionStatesCreator> drawerSectionStatesCreatorProvider,
      Provider<DrawerHeaderStateCreator> drawerHeaderStateCreatorProvider,
      Provider<AccountPlan> accountPlanProvider, Provider<LoginStatusInterface> loginStatusProvider,
      Provider<KeyManager> keyManagerProvider,
      Provider<AnalyticsBatchProcessor> analyticsBatchProcessorProvider,
      Provider<AndroidResourceProvider> resourceProvider,
      Provider<DrawerItemMapper> drawerItemMapperProvider,
      Provider<CoreUtilsFacade> coreUtilsFacadeProvider,
      Provider<ProfileHelperFactory> profileHelperFactoryProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    this.drawerSectionStatesCreatorProvider = drawerSectionStatesCreatorProvider;
    this.drawerHeaderStateCreatorProvider = drawerHeaderStateCreatorProvider;
    this.accountPlanProvider = accountPlanProvider;
    this.loginStatusProvider = loginStatusProvider;
    this.keyManagerProvider = keyManagerProvider;
    this.analyticsBatchProcessorProvider = analyticsBatchProcessorProvider;
    this.resourceProvider = resourceProvider;
    this.drawerItemMapperProvider = drawerItemMapperProvider;
    this.coreUtilsFacadeProvider = coreUtilsFacadeProvider;
    this.profileHelperFactoryProvider = profileHelperFactoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public KeeperDrawerContentViewModel get() {
    // The providers are resolved left to right in the order of the view model constructor's
    // parameters; because every argument has a distinct type, a reordering would not compile. A
    // new view model is returned on every call.
    return newInstance(drawerSectionStatesCreatorProvider.get(), drawerHeaderStateCreatorProvider.get(), accountPlanProvider.get(), loginStatusProvider.get(), keyManagerProvider.get(), analyticsBatchProcessorProvider.get(), resourceProvider.get(), drawerItemMapperProvider.get(), coreUtilsFacadeProvider.get(), profileHelperFactoryProvider.get(), contextProvider.get());
  }

  /**
   * A static counterpart of the constructor with the same parameter order; it just wraps the
   * providers in a new factory.
   */
  public static KeeperDrawerContentViewModel_Factory create(
      Provider<DrawerSectionStatesCreator> drawerSectionStatesCreatorProvider,
      Provider<DrawerHeaderStateCreator> drawerHeaderStateCreatorProvider,
      Provider<AccountPlan> accountPlanProvider, Provider<LoginStatusInterface> loginStatusProvider,
      Provider<KeyManager> keyManagerProvider,
      Provider<AnalyticsBatchProcessor> analyticsBatchProcessorProvider,
      Provider<AndroidResourceProvider> resourceProvider,
      Provider<DrawerItemMapper> drawerItemMapperProvider,
      Provider<CoreUtilsFacade> coreUtilsFacadeProvider,
      Provider<ProfileHelperFactory> profileHelperFactoryProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    return new KeeperDrawerContentViewModel_Factory(drawerSectionStatesCreatorProvider, drawerHeaderStateCreatorProvider, accountPlanProvider, loginStatusProvider, keyManagerProvider, analyticsBatchProcessorProvider, resourceProvider, drawerItemMapperProvider, coreUtilsFacadeProvider, profileHelperFactoryProvider, contextProvider);
  }

  /**
   * Takes ready instances and forwards them unchanged to the view model constructor, in the same
   * order as get() supplies them.
   */
  public static KeeperDrawerContentViewModel newInstance(
      DrawerSectionStatesCreator drawerSectionStatesCreator,
      DrawerHeaderStateCreator drawerHeaderStateCreator, AccountPlan accountPlan,
      LoginStatusInterface loginStatus, KeyManager keyManager,
      AnalyticsBatchProcessor analyticsBatchProcessor, AndroidResourceProvider resourceProvider,
      DrawerItemMapper drawerItemMapper, CoreUtilsFacade coreUtilsFacade,
      ProfileHelperFactory profileHelperFactory, CoroutineContextProvider contextProvider) {
    return new KeeperDrawerContentViewModel(drawerSectionStatesCreator, drawerHeaderStateCreator, accountPlan, loginStatus, keyManager, analyticsBatchProcessor, resourceProvider, drawerItemMapper, coreUtilsFacade, profileHelperFactory, contextProvider);
  }
}
