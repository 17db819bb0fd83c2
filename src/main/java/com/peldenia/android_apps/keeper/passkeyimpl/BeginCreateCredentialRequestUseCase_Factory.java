/*
 * Produces BeginCreateCredentialRequestUseCase objects for Dagger from three providers, supplying
 * an application Context, a CredentialLoginStatus and a ResourceProvider. get() resolves each
 * provider and passes the values to newInstance, which calls the use case constructor. create()
 * only wraps the given providers in a new factory and resolves nothing.
 */
package com.peldenia.android_apps.keeper.passkeyimpl;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.api.ResourceProvider;
import com.peldenia.android_apps.keeper.passkeyimpl.util.CredentialLoginStatus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BeginCreateCredentialRequestUseCase_Factory implements Factory<BeginCreateCredentialRequestUseCase> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<CredentialLoginStatus> credentialLoginStatusProvider;

  private final Provider<ResourceProvider> resourceProvider;

  /**
   * Stores the providers without calling them, so dependencies are resolved only when get() runs.
   */
  public BeginCreateCredentialRequestUseCase_Factory(
      Provider<Context> applicationContextProvider,
      Provider<CredentialLoginStatus> credentialLoginStatusProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.credentialLoginStatusProvider = credentialLoginStatusProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public BeginCreateCredentialRequestUseCase get() {
    // Providers are read in constructor argument order on every call, so a new use case is built
    // each time and no result is kept by this factory.
    return newInstance(applicationContextProvider.get(), credentialLoginStatusProvider.get(), resourceProvider.get());
  }

  public static BeginCreateCredentialRequestUseCase_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<CredentialLoginStatus> credentialLoginStatusProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new BeginCreateCredentialRequestUseCase_Factory(applicationContextProvider, credentialLoginStatusProvider, resourceProvider);
  }

  public static BeginCreateCredentialRequestUseCase newInstance(Context applicationContext,
      CredentialLoginStatus credentialLoginStatus, ResourceProvider resourceProvider) {
    return new BeginCreateCredentialRequestUseCase(applicationContext, credentialLoginStatus, resourceProvider);
  }
}
