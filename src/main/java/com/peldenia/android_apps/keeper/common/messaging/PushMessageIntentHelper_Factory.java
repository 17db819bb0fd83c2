/*
 * Builds PushMessageIntentHelper objects from a Context and a PushMessageBundleHelper, both taken
 * from providers. get resolves the two dependencies and passes them to newInstance, which only
 * calls the constructor. create stores the providers in a new factory, and the factory keeps no
 * other state.
 */
package com.peldenia.android_apps.keeper.common.messaging;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushMessageIntentHelper_Factory implements Factory<PushMessageIntentHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<PushMessageBundleHelper> pushMessageBundleHelperProvider;

  public PushMessageIntentHelper_Factory(Provider<Context> contextProvider,
      Provider<PushMessageBundleHelper> pushMessageBundleHelperProvider) {
    this.contextProvider = contextProvider;
    this.pushMessageBundleHelperProvider = pushMessageBundleHelperProvider;
  }

  @Override
  public PushMessageIntentHelper get() {
    // Both providers are read on every call, so each helper may get its own bundle helper unless
    // that provider is scoped to one instance.
    return newInstance(contextProvider.get(), pushMessageBundleHelperProvider.get());
  }

  public static PushMessageIntentHelper_Factory create(Provider<Context> contextProvider,
      Provider<PushMessageBundleHelper> pushMessageBundleHelperProvider) {
    return new PushMessageIntentHelper_Factory(contextProvider, pushMessageBundleHelperProvider);
  }

  public static PushMessageIntentHelper newInstance(Context context,
      PushMessageBundleHelper pushMessageBundleHelper) {
    return new PushMessageIntentHelper(context, pushMessageBundleHelper);
  }
}
