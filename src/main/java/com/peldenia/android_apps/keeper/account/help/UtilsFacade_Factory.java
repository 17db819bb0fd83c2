/*
 * Builds a new UtilsFacade from an Android Context each time get() is called. newInstance does the
 * construction, and create wraps a Context provider.
 */
package com.peldenia.android_apps.keeper.account.help;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UtilsFacade_Factory implements Factory<UtilsFacade> {
  private final Provider<Context> contextProvider;

  public UtilsFacade_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UtilsFacade get() {
    // The Context is fetched on each call, not when the factory is created.
    return newInstance(contextProvider.get());
  }

  public static UtilsFacade_Factory create(Provider<Context> contextProvider) {
    return new UtilsFacade_Factory(contextProvider);
  }

  public static UtilsFacade newInstance(Context context) {
    return new UtilsFacade(context);
  }
}
