/*
 * Registers EnterOtpSecretKeyViewModel in Hilt's view-model map inside the ViewModelComponent,
 * keyed by class, so the view-model factory can create it on request.
 */
package com.peldenia.android_apps.keeper.otpimpl.qr.entersecretkey;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class EnterOtpSecretKeyViewModel_HiltModules$BindsModule {
  /**
   * The private constructor keeps the module from being instantiated, because it holds only an
   * abstract binding.
   */
  private EnterOtpSecretKeyViewModel_HiltModules$BindsModule() {
  }

  /**
   * Binds the concrete view model as a ViewModel map entry under a lazy class key. The key's class
   * name is held in the matching LazyMapKey class.
   */
  @Binds
  @IntoMap
  @LazyClassKey(
      EnterOtpSecretKeyViewModel.class
  )
  @HiltViewModelMap
  public abstract ViewModel binds(EnterOtpSecretKeyViewModel vm);
}
