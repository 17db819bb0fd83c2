/*
 * Adds SortRecordTypesViewModel to Dagger multibindings: BindsModule binds it into a ViewModel map
 * under its fully qualified class name, and KeyModule contributes that name to a string set.
 */
package com.peldenia.android_apps.keeper.options.recordtypes.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SortRecordTypesViewModel_HiltModules {
  private SortRecordTypesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.peldenia.android_apps.keeper.options.recordtypes.presentation.SortRecordTypesViewModel")
    public abstract ViewModel binds(SortRecordTypesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Has to equal the @StringKey string on binds so the key set and the map stay in step.
      return "com.peldenia.android_apps.keeper.options.recordtypes.presentation.SortRecordTypesViewModel";
    }
  }
}
