package com.peldenia.android_apps.keeper.passwordgeneratorimpl.history;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * A Hilt module which binds {@link PasswordGeneratorHistoryViewModel} to a {@link ViewModel} using a multibinding.  Install this in the {@link ViewModelComponent}.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class PasswordGeneratorHistoryViewModel_HiltModules$BindsModule {
  /**
   * Never instantiated; Dagger only reads the abstract binding method.
   */
  private PasswordGeneratorHistoryViewModel_HiltModules$BindsModule() {
  }

  /**
   * Adds the view model to the class-keyed view model map; the lazy key is a name string, so
   * lookup needs no class loading.
   */
  @Binds
  @IntoMap
  @LazyClassKey(PasswordGeneratorHistoryViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(PasswordGeneratorHistoryViewModel viewModel);
}
