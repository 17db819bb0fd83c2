/*
 * Supplies CreatePasswordCredentialTitleHelper to Dagger from a single Provider of Context. The
 * Context is resolved on each get() call and passed to the constructor through newInstance.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreatePasswordCredentialTitleHelper_Factory implements Factory<CreatePasswordCredentialTitleHelper> {
  /**
   * The name marks this as the application Context. Because it comes through a Provider, the value
   * is fetched only when a title helper is built, not when the factory is created.
   */
  private final Provider<Context> applicationContextProvider;

  public CreatePasswordCredentialTitleHelper_Factory(
      Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public CreatePasswordCredentialTitleHelper get() {
    // A new helper is built on every call, so any caching of it must come from the binding's
    // scope.
    return newInstance(applicationContextProvider.get());
  }

  public static CreatePasswordCredentialTitleHelper_Factory create(
      Provider<Context> applicationContextProvider) {
    return new CreatePasswordCredentialTitleHelper_Factory(applicationContextProvider);
  }

  public static CreatePasswordCredentialTitleHelper newInstance(Context applicationContext) {
    return new CreatePasswordCredentialTitleHelper(applicationContext);
  }
}
