package com.peldenia.android_apps.keeper.common.di.bi;

import com.peldenia.android_apps.keeper.common.bi.EmergencyCheckProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class BiModule_ProvidesEmergencyCheckProviderFactory implements Factory<EmergencyCheckProvider> {
  /**
   * Unscoped: every call returns the new provider the module builds.
   */
  public static EmergencyCheckProvider providesEmergencyCheckProvider(BiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesEmergencyCheckProvider());
  }
}
