/*
 * Creates DefaultSetDataKeyBackupApi objects from two providers, a KeeperJsonRestApi and an
 * ApiCommandInterface. Both are stored unresolved; get resolves them in that order and hands them
 * to newInstance, which builds a new object on every call.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.setdatakeybackup;

import com.peldenia.android_apps.keeper.servicecallapi.ApiCommandInterface;
import com.peldenia.android_apps.keeper.servicecallapi.KeeperJsonRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultSetDataKeyBackupApi_Factory implements Factory<DefaultSetDataKeyBackupApi> {
  private final Provider<KeeperJsonRestApi> apiProvider;

  private final Provider<ApiCommandInterface> apiCommandInterfaceProvider;

  public DefaultSetDataKeyBackupApi_Factory(Provider<KeeperJsonRestApi> apiProvider,
      Provider<ApiCommandInterface> apiCommandInterfaceProvider) {
    this.apiProvider = apiProvider;
    this.apiCommandInterfaceProvider = apiCommandInterfaceProvider;
  }

  @Override
  public DefaultSetDataKeyBackupApi get() {
    // Argument order must match newInstance and the DefaultSetDataKeyBackupApi constructor, JSON
    // REST client first and command interface second; the two types differ, so a swap fails to
    // compile rather than binding the wrong value.
    return newInstance(apiProvider.get(), apiCommandInterfaceProvider.get());
  }

  public static DefaultSetDataKeyBackupApi_Factory create(Provider<KeeperJsonRestApi> apiProvider,
      Provider<ApiCommandInterface> apiCommandInterfaceProvider) {
    return new DefaultSetDataKeyBackupApi_Factory(apiProvider, apiCommandInterfaceProvider);
  }

  public static DefaultSetDataKeyBackupApi newInstance(KeeperJsonRestApi api,
      ApiCommandInterface apiCommandInterface) {
    return new DefaultSetDataKeyBackupApi(api, apiCommandInterface);
  }
}
