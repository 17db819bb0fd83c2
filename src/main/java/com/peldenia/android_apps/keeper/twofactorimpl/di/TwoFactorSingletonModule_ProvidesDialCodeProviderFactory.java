/*
 * Supplies a DialCodeProvider by passing a Context from contextProvider to the module's
 * providesDialCodeProvider method and rejecting a null return. The get method and the static
 * providesDialCodeProvider run the same path, but the static one takes a Context the caller
 * already holds.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.di;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.twoFactor.dialcode.DialCodeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TwoFactorSingletonModule_ProvidesDialCodeProviderFactory implements Factory<DialCodeProvider> {
  private final TwoFactorSingletonModule module;

  private final Provider<Context> contextProvider;

  public TwoFactorSingletonModule_ProvidesDialCodeProviderFactory(TwoFactorSingletonModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DialCodeProvider get() {
    // A Context is fetched and the module method runs on every call, and nothing here caches the
    // result.
    return providesDialCodeProvider(module, contextProvider.get());
  }

  public static TwoFactorSingletonModule_ProvidesDialCodeProviderFactory create(
      TwoFactorSingletonModule module, Provider<Context> contextProvider) {
    return new TwoFactorSingletonModule_ProvidesDialCodeProviderFactory(module, contextProvider);
  }

  public static DialCodeProvider providesDialCodeProvider(TwoFactorSingletonModule instance,
      Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // provider never reaches consumers.
    return Preconditions.checkNotNullFromProvides(instance.providesDialCodeProvider(context));
  }
}
