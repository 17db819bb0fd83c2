/*
 * Registers RecoveryPhraseViewModel through two Dagger modules. BindsModule adds the instance to a
 * map of ViewModel keyed by the class's fully qualified name, and KeyModule adds the same name to
 * a set of strings, so the two entries pair up by that string.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RecoveryPhraseViewModel_HiltModules {
  private RecoveryPhraseViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key repeats the string returned by KeyModule.provide(), so moving or renaming the class
     * means changing both.
     */
    @Binds
    @IntoMap
    @StringKey("com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryPhraseViewModel")
    public abstract ViewModel binds(RecoveryPhraseViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryPhraseViewModel";
    }
  }
}
