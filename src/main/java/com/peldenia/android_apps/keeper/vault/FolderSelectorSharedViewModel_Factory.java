/*
 * Produces FolderSelectorSharedViewModel instances for Dagger; the factory itself is one shared
 * object held in InstanceHolder, while get builds a new view model through the no-argument
 * constructor on every call.
 */
package com.peldenia.android_apps.keeper.vault;

import dagger.internal.Factory;

public final class FolderSelectorSharedViewModel_Factory implements Factory<FolderSelectorSharedViewModel> {
  @Override
  public FolderSelectorSharedViewModel get() {
    return newInstance();
  }

  public static FolderSelectorSharedViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FolderSelectorSharedViewModel newInstance() {
    return new FolderSelectorSharedViewModel();
  }

  private static final class InstanceHolder {
    private static final FolderSelectorSharedViewModel_Factory INSTANCE = new FolderSelectorSharedViewModel_Factory();
  }
}
