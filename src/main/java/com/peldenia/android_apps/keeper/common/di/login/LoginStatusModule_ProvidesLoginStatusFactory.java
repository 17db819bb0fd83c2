/*
 * Supplies a LoginStatus by calling the module's no-argument providesLoginStatus. The factory
 * holds only the module and builds nothing itself, so each get() call reaches the module again.
 */
package com.peldenia.android_apps.keeper.common.di.login;

import com.peldenia.android_apps.keeper.common.login.LoginStatus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginStatusModule_ProvidesLoginStatusFactory implements Factory<LoginStatus> {
  private final LoginStatusModule module;

  public LoginStatusModule_ProvidesLoginStatusFactory(LoginStatusModule module) {
    this.module = module;
  }

  @Override
  public LoginStatus get() {
    return providesLoginStatus(module);
  }

  public static LoginStatusModule_ProvidesLoginStatusFactory create(LoginStatusModule module) {
    return new LoginStatusModule_ProvidesLoginStatusFactory(module);
  }

  public static LoginStatus providesLoginStatus(LoginStatusModule instance) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so
    // callers never receive a null LoginStatus from here.
    return Preconditions.checkNotNullFromProvides(instance.providesLoginStatus());
  }
}
