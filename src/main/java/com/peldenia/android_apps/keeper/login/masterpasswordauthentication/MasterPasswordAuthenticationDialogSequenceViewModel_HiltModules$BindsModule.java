/*
 * Registers MasterPasswordAuthenticationDialogSequenceViewModel in Hilt's view-model map within
 * the ViewModelComponent, so Hilt's view-model factory can create it by its class.
 */
package com.peldenia.android_apps.keeper.login.masterpasswordauthentication;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ViewModelComponent.class)
public abstract class MasterPasswordAuthenticationDialogSequenceViewModel_HiltModules$BindsModule {
  private MasterPasswordAuthenticationDialogSequenceViewModel_HiltModules$BindsModule() {}

  @Binds
  @IntoMap
  @LazyClassKey(MasterPasswordAuthenticationDialogSequenceViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(MasterPasswordAuthenticationDialogSequenceViewModel vm);
}
