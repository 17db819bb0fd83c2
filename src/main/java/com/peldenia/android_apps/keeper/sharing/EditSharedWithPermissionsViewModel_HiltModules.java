/*
 * Hilt modules that register EditSharedWithPermissionsViewModel for view model lookup. KeyModule
 * adds the class's fully qualified name to a set of string keys. BindsModule puts the view model
 * into a map of ViewModel under that same string, so the two literals must stay identical for the
 * lookup to find it.
 */
package com.peldenia.android_apps.keeper.sharing;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class EditSharedWithPermissionsViewModel_HiltModules {
  private EditSharedWithPermissionsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes one entry to the multibound set of view model keys.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.peldenia.android_apps.keeper.sharing.EditSharedWithPermissionsViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes the concrete view model as a ViewModel map entry; the key string has to equal the
     * one returned by KeyModule.provide.
     */
    @Binds
    @IntoMap
    @StringKey("com.peldenia.android_apps.keeper.sharing.EditSharedWithPermissionsViewModel")
    public abstract ViewModel binds(EditSharedWithPermissionsViewModel viewModel);
  }
}
