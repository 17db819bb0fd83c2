/*
 * Dagger factory that creates a UserAccountNameHelper from a Context supplied by its Provider.
 */
package com.peldenia.android_apps.keeper.common.account;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserAccountNameHelper_Factory implements Factory<UserAccountNameHelper> {
  private final Provider<Context> contextProvider;

  public UserAccountNameHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserAccountNameHelper get() {
    // The provider is read on every get(), so each call builds a new helper. create serves the
    // injection graph, while newInstance serves callers that already hold a Context.
    return newInstance(contextProvider.get());
  }

  public static UserAccountNameHelper_Factory create(Provider<Context> contextProvider) {
    return new UserAccountNameHelper_Factory(contextProvider);
  }

  public static UserAccountNameHelper newInstance(Context context) {
    return new UserAccountNameHelper(context);
  }
}
