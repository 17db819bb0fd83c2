/*
 * Places CreateRecordViewModel's key in the ActivityRetainedComponent, a wider scope than the one
 * that creates the view model.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Adds the key of {@link CreateRecordViewModel} to the set of Hilt view model keys.
 */
@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class CreateRecordViewModel_HiltModules$KeyModule {
  private CreateRecordViewModel_HiltModules$KeyModule() {
  }

  /**
   * The value is always true and only marks that the key is present, because the key itself is
   * what the set carries.
   */
  @Provides
  @IntoMap
  @LazyClassKey(CreateRecordViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
