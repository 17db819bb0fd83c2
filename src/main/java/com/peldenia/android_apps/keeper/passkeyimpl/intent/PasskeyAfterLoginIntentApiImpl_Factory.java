/*
 * Creates PasskeyAfterLoginIntentApiImpl for Dagger from an injected Android Context.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.intent;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PasskeyAfterLoginIntentApiImpl_Factory implements Factory<PasskeyAfterLoginIntentApiImpl> {
  private final Provider<Context> contextProvider;

  public PasskeyAfterLoginIntentApiImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PasskeyAfterLoginIntentApiImpl get() {
    // The Context is read on every call, so each instance receives what the provider returns at
    // that time.
    return newInstance(contextProvider.get());
  }

  public static PasskeyAfterLoginIntentApiImpl_Factory create(Provider<Context> contextProvider) {
    return new PasskeyAfterLoginIntentApiImpl_Factory(contextProvider);
  }

  public static PasskeyAfterLoginIntentApiImpl newInstance(Context context) {
    return new PasskeyAfterLoginIntentApiImpl(context);
  }
}
