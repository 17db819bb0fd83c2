package com.peldenia.android_apps.keeper.common.di.database;

import android.content.Context;

import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory;
import com.peldenia.android_apps.keeper.settings.SettingsInterface;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public abstract class SettingsModule_ProvidesSettingsInterfaceFactory implements Factory<SettingsInterface> {
  /**
   * The Context must be the application context, as the ApplicationContext qualifier metadata
   * records; a null module result throws NullPointerException.
   */
  public static SettingsInterface providesSettingsInterface(SettingsModule instance,
      Context appContext, AbstractEncrypterFactory abstractEncrypterFactory) {
    return Preconditions.checkNotNullFromProvides(instance.providesSettingsInterface(appContext, abstractEncrypterFactory));
  }
}
