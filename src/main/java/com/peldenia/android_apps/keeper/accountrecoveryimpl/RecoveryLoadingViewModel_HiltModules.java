/*
 * Registers RecoveryLoadingViewModel with Hilt's view model machinery. BindsModule adds the view
 * model to a string-keyed ViewModel map qualified with HiltViewModelMap, and KeyModule adds the
 * same class-name string to the matching key set. The two literals must stay identical so the key
 * resolves to its map entry.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RecoveryLoadingViewModel_HiltModules {
  private RecoveryLoadingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The HiltViewModelMap qualifier places this entry in Hilt's own view model map rather than in
     * an unqualified map of ViewModel.
     */
    @Binds
    @IntoMap
    @StringKey("com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryLoadingViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(RecoveryLoadingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The HiltViewModelMap.KeySet qualifier routes the string into Hilt's key set, which lists the
     * view models available for lookup in the map.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryLoadingViewModel";
    }
  }
}
