/*
 * Exposes DefaultSetDataKeyBackupApi as SetDataKeyBackupApi. get() resolves the concrete object
 * from its provider and returns what SetDataKeyBackupApiModule.INSTANCE.provideSetDataKeyBackupApi
 * makes of it, after a non-null check.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.setdatakeybackup.SetDataKeyBackupApi;
import com.peldenia.android_apps.keeper.servicecallimpl.setdatakeybackup.DefaultSetDataKeyBackupApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SetDataKeyBackupApiModule_ProvideSetDataKeyBackupApiFactory implements Factory<SetDataKeyBackupApi> {
  /**
   * Resolved lazily inside get(), never in the constructor, so creating this factory does not
   * build the backup api.
   */
  private final Provider<DefaultSetDataKeyBackupApi> setDataKeyBackupApiProvider;

  public SetDataKeyBackupApiModule_ProvideSetDataKeyBackupApiFactory(
      Provider<DefaultSetDataKeyBackupApi> setDataKeyBackupApiProvider) {
    this.setDataKeyBackupApiProvider = setDataKeyBackupApiProvider;
  }

  @Override
  public SetDataKeyBackupApi get() {
    return provideSetDataKeyBackupApi(setDataKeyBackupApiProvider.get());
  }

  public static SetDataKeyBackupApiModule_ProvideSetDataKeyBackupApiFactory create(
      Provider<DefaultSetDataKeyBackupApi> setDataKeyBackupApiProvider) {
    return new SetDataKeyBackupApiModule_ProvideSetDataKeyBackupApiFactory(setDataKeyBackupApiProvider);
  }

  /**
   * Usable without a factory instance. A null return from the module throws a NullPointerException
   * rather than reaching callers.
   */
  public static SetDataKeyBackupApi provideSetDataKeyBackupApi(
      DefaultSetDataKeyBackupApi defaultSetDataKeyBackupApi) {
    return Preconditions.checkNotNullFromProvides(SetDataKeyBackupApiModule.INSTANCE.provideSetDataKeyBackupApi(defaultSetDataKeyBackupApi));
  }
}
