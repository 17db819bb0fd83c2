/*
 * Dagger factory for SelfDestructUtil. It holds a Context provider and builds a new
 * SelfDestructUtil each time get is called, reading the provider at that moment.
 */
package com.peldenia.android_apps.keeper.common.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelfDestructUtil_Factory implements Factory<SelfDestructUtil> {
  private final Provider<Context> contextProvider;

  public SelfDestructUtil_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SelfDestructUtil get() {
    // The context is fetched on every call, so each instance gets whatever the provider currently
    // supplies.
    return newInstance(contextProvider.get());
  }

  public static SelfDestructUtil_Factory create(Provider<Context> contextProvider) {
    return new SelfDestructUtil_Factory(contextProvider);
  }

  public static SelfDestructUtil newInstance(Context context) {
    return new SelfDestructUtil(context);
  }
}
