/*
 * Registers FilesViewModel with Dagger in two parts. BindsModule puts the view model into a map of
 * ViewModel bindings keyed by its fully qualified class name, and KeyModule adds the same name to
 * a set of strings.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FilesViewModel_HiltModules {
  private FilesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must equal the string returned by KeyModule.provide, or the map entry and the set
     * entry no longer match.
     */
    @Binds
    @IntoMap
    @StringKey("com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation.FilesViewModel")
    public abstract ViewModel binds(FilesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation.FilesViewModel";
    }
  }
}
