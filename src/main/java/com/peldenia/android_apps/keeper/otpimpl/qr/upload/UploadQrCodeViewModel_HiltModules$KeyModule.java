/*
 * Adds UploadQrCodeViewModel, in the activity-retained component, to the key set that lists which
 * view models Hilt may build.
 */
package com.peldenia.android_apps.keeper.otpimpl.qr.upload;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class UploadQrCodeViewModel_HiltModules$KeyModule {
  private UploadQrCodeViewModel_HiltModules$KeyModule() {
  }

  /**
   * Only the key matters here, and the value is always true. It must name the same class as the
   * binds module's map entry.
   */
  @Provides
  @IntoMap
  @LazyClassKey(
      UploadQrCodeViewModel.class
  )
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
