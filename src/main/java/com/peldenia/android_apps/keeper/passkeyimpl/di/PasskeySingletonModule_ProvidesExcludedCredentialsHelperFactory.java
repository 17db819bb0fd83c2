/*
 * Produces the ExcludedCredentialsHelper binding. get() takes a DefaultExcludedCredentialsHelper
 * from defaultExcludedPasskeyDetectorProvider and runs it through the module's
 * providesExcludedCredentialsHelper, returning the result as the interface type. create builds the
 * factory from the module and provider. The static providesExcludedCredentialsHelper applies the
 * same module call and null check to an instance supplied directly.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.di;

import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.DefaultExcludedCredentialsHelper;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.ExcludedCredentialsHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PasskeySingletonModule_ProvidesExcludedCredentialsHelperFactory implements Factory<ExcludedCredentialsHelper> {
  private final PasskeySingletonModule module;

  /**
   * Despite its name, this provider yields a DefaultExcludedCredentialsHelper, the concrete type
   * handed to the module method.
   */
  private final Provider<DefaultExcludedCredentialsHelper> defaultExcludedPasskeyDetectorProvider;

  public PasskeySingletonModule_ProvidesExcludedCredentialsHelperFactory(
      PasskeySingletonModule module,
      Provider<DefaultExcludedCredentialsHelper> defaultExcludedPasskeyDetectorProvider) {
    this.module = module;
    this.defaultExcludedPasskeyDetectorProvider = defaultExcludedPasskeyDetectorProvider;
  }

  @Override
  public ExcludedCredentialsHelper get() {
    // This factory keeps no state beyond its two fields, so repeated calls repeat the provider
    // lookup and the module call.
    return providesExcludedCredentialsHelper(module, defaultExcludedPasskeyDetectorProvider.get());
  }

  public static PasskeySingletonModule_ProvidesExcludedCredentialsHelperFactory create(
      PasskeySingletonModule module,
      Provider<DefaultExcludedCredentialsHelper> defaultExcludedPasskeyDetectorProvider) {
    return new PasskeySingletonModule_ProvidesExcludedCredentialsHelperFactory(module, defaultExcludedPasskeyDetectorProvider);
  }

  public static ExcludedCredentialsHelper providesExcludedCredentialsHelper(
      PasskeySingletonModule module,
      DefaultExcludedCredentialsHelper defaultExcludedPasskeyDetector) {
    // Fails with NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(module.providesExcludedCredentialsHelper(defaultExcludedPasskeyDetector));
  }
}
