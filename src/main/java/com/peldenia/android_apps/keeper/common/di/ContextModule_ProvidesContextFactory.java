/*
 * Dagger factory that supplies a Context by passing the application Context from
 * appContextProvider to ContextModule.providesContext and rejecting a null result.
 */
package com.peldenia.android_apps.keeper.common.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextModule_ProvidesContextFactory implements Factory<Context> {
  private final ContextModule module;

  private final Provider<Context> appContextProvider;

  public ContextModule_ProvidesContextFactory(ContextModule module,
      Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public Context get() {
    // The provider is asked again on every call, and nothing is cached here, so each get runs the
    // module method afresh.
    return providesContext(module, appContextProvider.get());
  }

  public static ContextModule_ProvidesContextFactory create(ContextModule module,
      Provider<Context> appContextProvider) {
    return new ContextModule_ProvidesContextFactory(module, appContextProvider);
  }

  public static Context providesContext(ContextModule instance, Context appContext) {
    return Preconditions.checkNotNullFromProvides(instance.providesContext(appContext));
  }
}
