/*
 * Supplies the LoginStatusInterface by handing a LoginStatus to the module's
 * providesLoginStatusInterface. The LoginStatus is fetched from its provider at the moment get()
 * runs, not at construction, so it is resolved once per get() call under whatever the provider
 * returns at that time.
 */
package com.peldenia.android_apps.keeper.common.di.login;

import com.peldenia.android_apps.keeper.accountlocal.LoginStatusInterface;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class LoginStatusModule_ProvidesLoginStatusInterfaceFactory implements Factory<LoginStatusInterface> {
  private final LoginStatusModule module;

  private final Provider<LoginStatus> loginStatusProvider;

  public LoginStatusModule_ProvidesLoginStatusInterfaceFactory(LoginStatusModule module,
      Provider<LoginStatus> loginStatusProvider) {
    this.module = module;
    this.loginStatusProvider = loginStatusProvider;
  }

  @Override
  public LoginStatusInterface get() {
    return providesLoginStatusInterface(module, loginStatusProvider.get());
  }

  public static LoginStatusModule_ProvidesLoginStatusInterfaceFactory create(LoginStatusModule module,
      Provider<LoginStatus> loginStatusProvider) {
    return new LoginStatusModule_ProvidesLoginStatusInterfaceFactory(module, loginStatusProvider);
  }

  public static LoginStatusInterface providesLoginStatusInterface(LoginStatusModule instance,
      LoginStatus loginStatus) {
    // The module's result passes through Dagger's non-null check, which throws instead of
    // returning null.
    return Preconditions.checkNotNullFromProvides(instance.providesLoginStatusInterface(loginStatus));
  }
}
