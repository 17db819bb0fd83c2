/*
 * Supplies the SubfolderRepository by passing the application Context, taken from its provider on
 * each get() call, to the module's providesSubfolderRepository. The static method does the same
 * forwarding for callers that already hold a module and a Context, and turns a null repository
 * into a NullPointerException.
 */
package com.peldenia.android_apps.keeper.common.di.subfolder;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class SubfolderModule_ProvidesSubfolderRepositoryFactory implements Factory<SubfolderRepository> {
  private final SubfolderModule module;

  private final Provider<Context> appContextProvider;

  public SubfolderModule_ProvidesSubfolderRepositoryFactory(SubfolderModule module,
      Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public SubfolderRepository get() {
    // The Context is read per call rather than stored, so this factory keeps no reference to it
    // beyond the provider.
    return providesSubfolderRepository(module, appContextProvider.get());
  }

  public static SubfolderModule_ProvidesSubfolderRepositoryFactory create(SubfolderModule module,
      Provider<Context> appContextProvider) {
    return new SubfolderModule_ProvidesSubfolderRepositoryFactory(module, appContextProvider);
  }

  public static SubfolderRepository providesSubfolderRepository(SubfolderModule instance,
      Context appContext) {
    return Preconditions.checkNotNullFromProvides(instance.providesSubfolderRepository(appContext));
  }
}
