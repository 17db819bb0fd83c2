/*
 * Creates BIPushMessageHandler objects from a Context taken from a provider. get resolves the
 * Context and hands it to newInstance, which calls the constructor.
 */
package com.peldenia.android_apps.keeper.common.messaging;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BIPushMessageHandler_Factory implements Factory<BIPushMessageHandler> {
  private final Provider<Context> contextProvider;

  public BIPushMessageHandler_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BIPushMessageHandler get() {
    // Each call builds a new handler with whatever Context the provider returns at that moment.
    return newInstance(contextProvider.get());
  }

  public static BIPushMessageHandler_Factory create(Provider<Context> contextProvider) {
    return new BIPushMessageHandler_Factory(contextProvider);
  }

  public static BIPushMessageHandler newInstance(Context context) {
    return new BIPushMessageHandler(context);
  }
}
