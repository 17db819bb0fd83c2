/*
 * Builds BeginGetCredentialRequestUseCase objects for a Dagger graph from one
 * javax.inject.Provider per constructor dependency, and resolves the providers only when an
 * instance is requested. Callers obtain the factory through create or the constructor, then call
 * get. get pulls one value from each of the seven providers and hands them to newInstance, which
 * calls the use case constructor. The factory caches nothing, so each get constructs a new use
 * case, while sharing of its dependencies is decided by how their own providers are bound.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.begingetcredential;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.api.ResourceProvider;
import com.peldenia.android_apps.keeper.common.record.RecordProxy;
import com.peldenia.android_apps.keeper.passkeyapi.PasskeyFieldHelperProvider;
import com.peldenia.android_apps.keeper.passkeyimpl.util.CallingAppInfoProvider;
import com.peldenia.android_apps.keeper.passkeyimpl.util.CredentialLoginStatus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BeginGetCredentialRequestUseCase_Factory implements Factory<BeginGetCredentialRequestUseCase> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<RecordSearchForBeginGetRequest> credentialSearchProvider;

  private final Provider<CredentialLoginStatus> credentialLoginStatusProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<RecordProxy> recordProxyProvider;

  private final Provider<CallingAppInfoProvider> callingAppInfoProvider;

  private final Provider<PasskeyFieldHelperProvider> passkeyFieldHelperProvider;

  /**
   * Only stores the providers and calls none of them, so creating the factory never creates a
   * dependency; resolution waits until get.
   */
  public BeginGetCredentialRequestUseCase_Factory(
      Provider<Context> applicationContextProvider,
      Provider<RecordSearchForBeginGetRequest> credentialSearchProvider,
      Provider<CredentialLoginStatus> credentialLoginStatusProvider,
      Provider<ResourceProvider> resourceProvider, Provider<RecordProxy> recordProxyProvider,
      Provider<CallingAppInfoProvider> callingAppInfoProvider,
      Provider<PasskeyFieldHelperProvider> passkeyFieldHelperProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.credentialSearchProvider = credentialSearchProvider;
    this.credentialLoginStatusProvider = credentialLoginStatusProvider;
    this.resourceProvider = resourceProvider;
    this.recordProxyProvider = recordProxyProvider;
    this.callingAppInfoProvider = callingAppInfoProvider;
    this.passkeyFieldHelperProvider = passkeyFieldHelperProvider;
  }

  @Override
  public BeginGetCredentialRequestUseCase get() {
    // Java evaluates these arguments left to right, so the providers are queried in field order;
    // if one throws, the ones before it have already run and no use case is built.
    return newInstance(applicationContextProvider.get(), credentialSearchProvider.get(), credentialLoginStatusProvider.get(), resourceProvider.get(), recordProxyProvider.get(), callingAppInfoProvider.get(), passkeyFieldHelperProvider.get());
  }

  /**
   * Static counterpart of the constructor with the same parameter order; it adds no checks or
   * caching.
   */
  public static BeginGetCredentialRequestUseCase_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<RecordSearchForBeginGetRequest> credentialSearchProvider,
      Provider<CredentialLoginStatus> credentialLoginStatusProvider,
      Provider<ResourceProvider> resourceProvider, Provider<RecordProxy> recordProxyProvider,
      Provider<CallingAppInfoProvider> callingAppInfoProvider,
      Provider<PasskeyFieldHelperProvider> passkeyFieldHelperProvider) {
    return new BeginGetCredentialRequestUseCase_Factory(applicationContextProvider, credentialSearchProvider, credentialLoginStatusProvider, resourceProvider, recordProxyProvider, callingAppInfoProvider, passkeyFieldHelperProvider);
  }

  /**
   * Lets a caller that already holds resolved dependencies build the use case without providers;
   * get also goes through here, so both paths share one constructor call.
   */
  public static BeginGetCredentialRequestUseCase newInstance(Context applicationContext,
      RecordSearchForBeginGetRequest credentialSearch,
      CredentialLoginStatus credentialLoginStatus, ResourceProvider resourceProvider,
      RecordProxy recordProxy, CallingAppInfoProvider callingAppInfoProvider,
      PasskeyFieldHelperProvider passkeyFieldHelperProvider) {
    return new BeginGetCredentialRequestUseCase(applicationContext, credentialSearch, credentialLoginStatus, resourceProvider, recordProxy, callingAppInfoProvider, passkeyFieldHelperProvider);
  }
}
