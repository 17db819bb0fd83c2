/*
 * Supplies a SharedFolderService to Dagger by calling providesSharedFolderService on the held
 * ViewModelModule, which needs no other dependency. get() goes through the static helper, so the
 * factory and direct callers share the same null check.
 */
package com.peldenia.android_apps.keeper.foldersettings.di;

import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewModelModule_ProvidesSharedFolderServiceFactory implements Factory<SharedFolderService> {
  private final ViewModelModule module;

  public ViewModelModule_ProvidesSharedFolderServiceFactory(ViewModelModule module) {
    this.module = module;
  }

  @Override
  public SharedFolderService get() {
    return providesSharedFolderService(module);
  }

  public static ViewModelModule_ProvidesSharedFolderServiceFactory create(ViewModelModule module) {
    return new ViewModelModule_ProvidesSharedFolderServiceFactory(module);
  }

  public static SharedFolderService providesSharedFolderService(ViewModelModule instance) {
    // A null return from the module method fails here at once, because the binding is not declared
    // nullable.
    return Preconditions.checkNotNullFromProvides(instance.providesSharedFolderService());
  }
}
