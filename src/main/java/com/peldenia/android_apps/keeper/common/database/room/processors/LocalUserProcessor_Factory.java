/*
 * Builds LocalUserProcessor objects for Dagger from a Context provider. The provider is read on
 * every get(), so each processor receives whatever Context it returns at that moment.
 */
package com.peldenia.android_apps.keeper.common.database.room.processors;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalUserProcessor_Factory implements Factory<LocalUserProcessor> {
  private final Provider<Context> contextProvider;

  public LocalUserProcessor_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalUserProcessor get() {
    return newInstance(contextProvider.get());
  }

  public static LocalUserProcessor_Factory create(Provider<Context> contextProvider) {
    // Unlike the dependency-free factories, this makes a new factory on each call, because the
    // factory holds the given provider.
    return new LocalUserProcessor_Factory(contextProvider);
  }

  public static LocalUserProcessor newInstance(Context context) {
    return new LocalUserProcessor(context);
  }
}
