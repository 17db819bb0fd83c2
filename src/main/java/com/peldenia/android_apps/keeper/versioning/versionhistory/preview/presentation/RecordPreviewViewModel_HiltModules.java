/*
 * Registers RecordPreviewViewModel with Hilt's view model lookup. BindsModule puts the view model
 * into a map of ViewModel keyed by its class name string. KeyModule adds that same string to a set
 * of keys.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RecordPreviewViewModel_HiltModules {
  private RecordPreviewViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key string is the same one KeyModule.provide() returns, so both bindings refer to
     * this view model by one name.
     */
    @Binds
    @IntoMap
    @StringKey("com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation.RecordPreviewViewModel")
    public abstract ViewModel binds(RecordPreviewViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes one entry to a set of strings that other modules may also add to.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation.RecordPreviewViewModel";
    }
  }
}
