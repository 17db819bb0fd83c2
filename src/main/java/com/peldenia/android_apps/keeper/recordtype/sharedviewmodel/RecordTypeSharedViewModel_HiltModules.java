/*
 * Registers RecordTypeSharedViewModel with the injection graph through two modules: one binds the
 * view model into a map of ViewModel objects under its fully qualified class name, the other adds
 * that same name to a set of strings.
 */
package com.peldenia.android_apps.keeper.recordtype.sharedviewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RecordTypeSharedViewModel_HiltModules {
  /**
   * Private constructors keep the outer class and both modules from being instantiated; only their
   * static and abstract declarations are used.
   */
  private RecordTypeSharedViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.peldenia.android_apps.keeper.recordtype.sharedviewmodel.RecordTypeSharedViewModel")
    public abstract ViewModel binds(RecordTypeSharedViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.peldenia.android_apps.keeper.recordtype.sharedviewmodel.RecordTypeSharedViewModel";
    }
  }
}
