/*
 * Adds RecordTeamDetailViewModel to the ViewModel map that Hilt reads inside ViewModelComponent
 * when a screen asks for this view model.
 */
package com.peldenia.android_apps.keeper.recordshareimpl;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class RecordTeamDetailViewModel_HiltModules$BindsModule {
  private RecordTeamDetailViewModel_HiltModules$BindsModule() {
  }

  /**
   * Dagger uses only this signature: the injected RecordTeamDetailViewModel becomes the map value
   * under its lazily resolved class key.
   */
  @Binds
  @IntoMap
  @LazyClassKey(RecordTeamDetailViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(RecordTeamDetailViewModel vm);
}
