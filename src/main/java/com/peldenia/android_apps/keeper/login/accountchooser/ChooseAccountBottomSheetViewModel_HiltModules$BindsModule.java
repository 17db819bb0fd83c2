/*
 * Registers ChooseAccountBottomSheetViewModel in Hilt's view-model map within the
 * ViewModelComponent, so Hilt's view-model factory can create it when asked for that class.
 */
package com.peldenia.android_apps.keeper.login.accountchooser;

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
public abstract class ChooseAccountBottomSheetViewModel_HiltModules$BindsModule {
  private ChooseAccountBottomSheetViewModel_HiltModules$BindsModule() {}

  @Binds
  @IntoMap
  @LazyClassKey(ChooseAccountBottomSheetViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(ChooseAccountBottomSheetViewModel vm);
}
