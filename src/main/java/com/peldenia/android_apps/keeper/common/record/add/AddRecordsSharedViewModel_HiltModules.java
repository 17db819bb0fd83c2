/*
 * Registers AddRecordsSharedViewModel with Hilt's view model lookup in two halves. BindsModule
 * puts the view model into a map keyed by its fully qualified class name, and KeyModule adds that
 * same name to a set of keys. The two strings must stay identical, or the key will have no
 * matching map entry.
 */
package com.peldenia.android_apps.keeper.common.record.add;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AddRecordsSharedViewModel_HiltModules {
  private AddRecordsSharedViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.peldenia.android_apps.keeper.common.record.add.AddRecordsSharedViewModel")
    public abstract ViewModel binds(AddRecordsSharedViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.peldenia.android_apps.keeper.common.record.add.AddRecordsSharedViewModel";
    }
  }
}
