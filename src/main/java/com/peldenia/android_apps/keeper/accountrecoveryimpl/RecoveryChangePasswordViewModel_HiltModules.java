/*
 * Registers RecoveryChangePasswordViewModel with Dagger through two modules keyed by the same
 * fully qualified class-name string. BindsModule puts the view model into a string-keyed map of
 * ViewModel, and KeyModule adds that same string to a set of keys. The two string literals must
 * stay identical so that a key taken from the set finds its map entry.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RecoveryChangePasswordViewModel_HiltModules {
  private RecoveryChangePasswordViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete view model as a ViewModel map entry without writing a provider method.
     * The key must equal the string returned by KeyModule.provide().
     */
    @Binds
    @IntoMap
    @StringKey("com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryChangePasswordViewModel")
    public abstract ViewModel binds(RecoveryChangePasswordViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes one element to a multibound set of strings. Other modules can add their own keys
     * to the same set.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryChangePasswordViewModel";
    }
  }
}
