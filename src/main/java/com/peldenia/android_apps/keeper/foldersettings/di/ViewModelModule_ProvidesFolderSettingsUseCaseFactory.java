/*
 * Supplies a SaveFolderUseCase to Dagger by calling providesFolderSettingsUseCase on the held
 * ViewModelModule with a Context taken from the injected provider. The constructor only stores the
 * module and provider, and get() resolves the Context each time it runs.
 */
package com.peldenia.android_apps.keeper.foldersettings.di;

import android.content.Context;

import com.peldenia.android_apps.keeper.foldersettings.domain.SaveFolderUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelModule_ProvidesFolderSettingsUseCaseFactory implements Factory<SaveFolderUseCase> {
  private final ViewModelModule module;

  private final Provider<Context> applicationContextProvider;

  public ViewModelModule_ProvidesFolderSettingsUseCaseFactory(ViewModelModule module,
      Provider<Context> applicationContextProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public SaveFolderUseCase get() {
    // The Context is pulled from its provider at call time, not at construction, so every get()
    // asks the provider again.
    return providesFolderSettingsUseCase(module, applicationContextProvider.get());
  }

  public static ViewModelModule_ProvidesFolderSettingsUseCaseFactory create(
      ViewModelModule module, Provider<Context> applicationContextProvider) {
    return new ViewModelModule_ProvidesFolderSettingsUseCaseFactory(module, applicationContextProvider);
  }

  public static SaveFolderUseCase providesFolderSettingsUseCase(ViewModelModule instance,
      Context applicationContext) {
    // checkNotNullFromProvides turns a null result from the module method into an immediate
    // exception instead of passing null on to consumers.
    return Preconditions.checkNotNullFromProvides(instance.providesFolderSettingsUseCase(applicationContext));
  }
}
