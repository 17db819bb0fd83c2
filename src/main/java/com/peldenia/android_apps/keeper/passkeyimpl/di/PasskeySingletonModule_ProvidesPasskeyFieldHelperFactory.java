/*
 * Supplies the PasskeyFieldHelper binding by pulling a DefaultPasskeyFieldHelper from its provider
 * and passing it through the module's providesPasskeyFieldHelper. The result is returned as the
 * interface type. The static create and providesPasskeyFieldHelper let callers either build the
 * factory or apply the binding to an implementation they already hold.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.di;

import com.peldenia.android_apps.keeper.passkeyapi.PasskeyFieldHelper;
import com.peldenia.android_apps.keeper.passkeyimpl.util.DefaultPasskeyFieldHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PasskeySingletonModule_ProvidesPasskeyFieldHelperFactory implements Factory<PasskeyFieldHelper> {
  private final PasskeySingletonModule module;

  private final Provider<DefaultPasskeyFieldHelper> passkeyFieldHelperProvider;

  public PasskeySingletonModule_ProvidesPasskeyFieldHelperFactory(
      PasskeySingletonModule module,
      Provider<DefaultPasskeyFieldHelper> passkeyFieldHelperProvider) {
    this.module = module;
    // Only the Provider is stored, so building this factory does not create a
    // DefaultPasskeyFieldHelper.
    this.passkeyFieldHelperProvider = passkeyFieldHelperProvider;
  }

  @Override
  public PasskeyFieldHelper get() {
    // Each call repeats the provider lookup and the module call, because no result is kept.
    return providesPasskeyFieldHelper(module, passkeyFieldHelperProvider.get());
  }

  public static PasskeySingletonModule_ProvidesPasskeyFieldHelperFactory create(
      PasskeySingletonModule module, Provider<DefaultPasskeyFieldHelper> passkeyFieldHelperProvider) {
    return new PasskeySingletonModule_ProvidesPasskeyFieldHelperFactory(module, passkeyFieldHelperProvider);
  }

  public static PasskeyFieldHelper providesPasskeyFieldHelper(PasskeySingletonModule module,
      DefaultPasskeyFieldHelper passkeyFieldHelper) {
    // A null from the module method is rejected here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.providesPasskeyFieldHelper(passkeyFieldHelper));
  }
}
