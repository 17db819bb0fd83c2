package com.peldenia.android_apps.keeper.importerimpl.credentialmgr;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Installed in the activity-retained component, so the key set is in place before any view model
 * for the activity is requested.
 */
@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class CredentialManagerImportViewModel_HiltModules$KeyModule {
  private CredentialManagerImportViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @HiltViewModelMap.KeySet
  @LazyClassKey(CredentialManagerImportViewModel.class)
  public static boolean provide() {
    // Registers CredentialManagerImportViewModel's class key in the key set; only the entry's
    // presence matters, so the value is a fixed true.
    return true;
  }
}
