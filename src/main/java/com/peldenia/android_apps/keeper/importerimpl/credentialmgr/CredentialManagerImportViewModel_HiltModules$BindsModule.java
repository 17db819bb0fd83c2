/*
 * Adds CredentialManagerImportViewModel to the view model component's map of ViewModel instances,
 * keyed by its class, so a factory can create it by class lookup.
 */
package com.peldenia.android_apps.keeper.importerimpl.credentialmgr;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class CredentialManagerImportViewModel_HiltModules$BindsModule {
  /**
   * Private constructor; only the abstract binding below is used, never an instance.
   */
  private CredentialManagerImportViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @HiltViewModelMap
  @LazyClassKey(CredentialManagerImportViewModel.class)
  public abstract ViewModel binds(CredentialManagerImportViewModel vm);
}
