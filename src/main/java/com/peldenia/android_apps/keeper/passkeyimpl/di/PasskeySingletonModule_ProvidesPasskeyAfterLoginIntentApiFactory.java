/*
 * Exposes the PasskeyAfterLoginIntentApi binding by fetching a PasskeyAfterLoginIntentApiImpl from
 * its provider and passing it to the module's providesPasskeyAfterLoginIntentApi. The returned
 * value is typed as the API interface. create and the static provides method give two entry
 * points, through a Factory instance or with an implementation already in hand. Both end in the
 * same null check.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.di;

import com.peldenia.android_apps.keeper.passkeyapi.intent.PasskeyAfterLoginIntentApi;
import com.peldenia.android_apps.keeper.passkeyimpl.intent.PasskeyAfterLoginIntentApiImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PasskeySingletonModule_ProvidesPasskeyAfterLoginIntentApiFactory implements Factory<PasskeyAfterLoginIntentApi> {
  private final PasskeySingletonModule module;

  /**
   * Held as a Provider rather than an instance, so the implementation is not obtained until get()
   * is called.
   */
  private final Provider<PasskeyAfterLoginIntentApiImpl> passkeyAfterLoginIntentApiProvider;

  public PasskeySingletonModule_ProvidesPasskeyAfterLoginIntentApiFactory(
      PasskeySingletonModule module,
      Provider<PasskeyAfterLoginIntentApiImpl> passkeyAfterLoginIntentApiProvider) {
    this.module = module;
    this.passkeyAfterLoginIntentApiProvider = passkeyAfterLoginIntentApiProvider;
  }

  @Override
  public PasskeyAfterLoginIntentApi get() {
    // Each call asks the provider again and re-runs the module method. This factory does not
    // remember earlier results.
    return providesPasskeyAfterLoginIntentApi(module, passkeyAfterLoginIntentApiProvider.get());
  }

  public static PasskeySingletonModule_ProvidesPasskeyAfterLoginIntentApiFactory create(
      PasskeySingletonModule module,
      Provider<PasskeyAfterLoginIntentApiImpl> passkeyAfterLoginIntentApiProvider) {
    return new PasskeySingletonModule_ProvidesPasskeyAfterLoginIntentApiFactory(module, passkeyAfterLoginIntentApiProvider);
  }

  public static PasskeyAfterLoginIntentApi providesPasskeyAfterLoginIntentApi(
      PasskeySingletonModule module, PasskeyAfterLoginIntentApiImpl passkeyAfterLoginIntentApi) {
    // If the module method returns null, checkNotNullFromProvides throws NullPointerException
    // here.
    return Preconditions.checkNotNullFromProvides(module.providesPasskeyAfterLoginIntentApi(passkeyAfterLoginIntentApi));
  }
}
