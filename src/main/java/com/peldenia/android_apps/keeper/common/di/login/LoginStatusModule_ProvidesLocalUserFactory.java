/*
 * Supplies a LocalUser by asking the LoginStatusModule to derive it from a LoginStatus obtained
 * through the injected provider. Each get() resolves the LoginStatus afresh and passes it through
 * the static providesLocalUser, which forwards to the module.
 */
package com.peldenia.android_apps.keeper.common.di.login;

import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class LoginStatusModule_ProvidesLocalUserFactory implements Factory<LocalUser> {
  private final LoginStatusModule module;

  private final Provider<LoginStatus> loginStatusProvider;

  public LoginStatusModule_ProvidesLocalUserFactory(LoginStatusModule module,
      Provider<LoginStatus> loginStatusProvider) {
    this.module = module;
    this.loginStatusProvider = loginStatusProvider;
  }

  @Override
  public LocalUser get() {
    return providesLocalUser(module, loginStatusProvider.get());
  }

  public static LoginStatusModule_ProvidesLocalUserFactory create(LoginStatusModule module,
      Provider<LoginStatus> loginStatusProvider) {
    return new LoginStatusModule_ProvidesLocalUserFactory(module, loginStatusProvider);
  }

  public static LocalUser providesLocalUser(LoginStatusModule instance,
      LoginStatus loginStatus) {
    // Unlike the other factories here, the module's result is returned with no non-null check, so
    // whatever the module returns, including null, reaches the caller.
    return instance.providesLocalUser(loginStatus);
  }
}
