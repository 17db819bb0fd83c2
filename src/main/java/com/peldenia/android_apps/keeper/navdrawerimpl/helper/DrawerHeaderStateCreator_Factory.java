/*
 * Supplies DrawerHeaderStateCreator instances for dependency injection by keeping one provider for
 * each of its three constructor dependencies. The static create method wraps a set of providers in
 * a new factory. get resolves each provider and passes the values to newInstance, which calls the
 * constructor directly. newInstance can also be called on its own when the settings, core
 * utilities and account name helper are already at hand.
 */
package com.peldenia.android_apps.keeper.navdrawerimpl.helper;

import com.peldenia.android_apps.keeper.common.account.UserAccountNameHelper;
import com.peldenia.android_apps.keeper.settings.SettingsInterface;
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DrawerHeaderStateCreator_Factory implements Factory<DrawerHeaderStateCreator> {
  private final Provider<SettingsInterface> settingsProvider;

  private final Provider<CoreUtilsFacade> coreUtilsFacadeProvider;

  private final Provider<UserAccountNameHelper> userAccountNameHelperProvider;

  public DrawerHeaderStateCreator_Factory(Provider<SettingsInterface> settingsProvider,
      Provider<CoreUtilsFacade> coreUtilsFacadeProvider,
      Provider<UserAccountNameHelper> userAccountNameHelperProvider) {
    this.settingsProvider = settingsProvider;
    this.coreUtilsFacadeProvider = coreUtilsFacadeProvider;
    this.userAccountNameHelperProvider = userAccountNameHelperProvider;
  }

  @Override
  public DrawerHeaderStateCreator get() {
    // Each call asks the three providers in the order settings, core utilities, account name
    // helper and builds a new creator, so any sharing of instances comes only from the providers
    // passed in.
    return newInstance(settingsProvider.get(), coreUtilsFacadeProvider.get(), userAccountNameHelperProvider.get());
  }

  public static DrawerHeaderStateCreator_Factory create(
      Provider<SettingsInterface> settingsProvider,
      Provider<CoreUtilsFacade> coreUtilsFacadeProvider,
      Provider<UserAccountNameHelper> userAccountNameHelperProvider) {
    return new DrawerHeaderStateCreator_Factory(settingsProvider, coreUtilsFacadeProvider, userAccountNameHelperProvider);
  }

  public static DrawerHeaderStateCreator newInstance(SettingsInterface settings,
      CoreUtilsFacade coreUtilsFacade, UserAccountNameHelper userAccountNameHelper) {
    return new DrawerHeaderStateCreator(settings, coreUtilsFacade, userAccountNameHelper);
  }
}
