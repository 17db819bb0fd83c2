/*
 * Registers FolderSettingsViewModel with Hilt's view model lookup through two Dagger modules.
 * BindsModule adds the view model to a map of ViewModel keyed by its fully qualified class name.
 * KeyModule adds that same name to a set of strings. The two strings must match for a key to pair
 * with its binding.
 */
package com.peldenia.android_apps.keeper.foldersettings.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FolderSettingsViewModel_HiltModules {
  private FolderSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.peldenia.android_apps.keeper.foldersettings.presentation.FolderSettingsViewModel")
    public abstract ViewModel binds(FolderSettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the StringKey above character for character, or the name in the set will not
      // find a map entry.
      return "com.peldenia.android_apps.keeper.foldersettings.presentation.FolderSettingsViewModel";
    }
  }
}
