/*
 * Builds the PasskeyFieldHelperProvider binding. get() takes a DefaultPasskeyFieldHelperProvider
 * from passkeyFieldCheckerProvider and passes it to the module's providesPasskeyFieldChecker,
 * which returns it as the API interface. create wraps the constructor, and the static provides
 * method runs the same module call and null check on an instance supplied directly.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.di;

import com.peldenia.android_apps.keeper.passkeyapi.PasskeyFieldHelperProvider;
import com.peldenia.android_apps.keeper.passkeyimpl.util.DefaultPasskeyFieldHelperProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PasskeySingletonModule_ProvidesPasskeyFieldCheckerFactory implements Factory<PasskeyFieldHelperProvider> {
  private final PasskeySingletonModule module;

  /**
   * This provider yields a DefaultPasskeyFieldHelperProvider, the concrete type that the module
   * method accepts.
   */
  private final Provider<DefaultPasskeyFieldHelperProvider> passkeyFieldCheckerProvider;

  public PasskeySingletonModule_ProvidesPasskeyFieldCheckerFactory(
      PasskeySingletonModule module,
      Provider<DefaultPasskeyFieldHelperProvider> passkeyFieldCheckerProvider) {
    this.module = module;
    this.passkeyFieldCheckerProvider = passkeyFieldCheckerProvider;
  }

  @Override
  public PasskeyFieldHelperProvider get() {
    // Nothing is cached, so every call fetches from the provider and calls the module method
    // again.
    return providesPasskeyFieldChecker(module, passkeyFieldCheckerProvider.get());
  }

  public static PasskeySingletonModule_ProvidesPasskeyFieldCheckerFactory create(
      PasskeySingletonModule module,
      Provider<DefaultPasskeyFieldHelperProvider> passkeyFieldCheckerProvider) {
    return new PasskeySingletonModule_ProvidesPasskeyFieldCheckerFactory(module, passkeyFieldCheckerProvider);
  }

  public static PasskeyFieldHelperProvider providesPasskeyFieldChecker(
      PasskeySingletonModule module,
      DefaultPasskeyFieldHelperProvider passkeyFieldCheckerProvider) {
    // checkNotNullFromProvides throws NullPointerException if the module method hands back null.
    return Preconditions.checkNotNullFromProvides(module.providesPasskeyFieldChecker(passkeyFieldCheckerProvider));
  }
}
