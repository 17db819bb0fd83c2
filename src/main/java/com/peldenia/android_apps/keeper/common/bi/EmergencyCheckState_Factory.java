/*
 * Supplies EmergencyCheckState objects to a Dagger graph: create stores a Context provider, and
 * each get call asks that provider for a Context and passes it to newInstance, so every get builds
 * a new instance.
 */
package com.peldenia.android_apps.keeper.common.bi;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EmergencyCheckState_Factory implements Factory<EmergencyCheckState> {
  private final Provider<Context> contextProvider;

  private EmergencyCheckState_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public EmergencyCheckState get() {
    return newInstance(contextProvider.get());
  }

  public static EmergencyCheckState_Factory create(Provider<Context> contextProvider) {
    return new EmergencyCheckState_Factory(contextProvider);
  }

  // Builds an instance straight from a Context the caller already holds, without going through any
  // provider.
  public static EmergencyCheckState newInstance(Context context) {
    return new EmergencyCheckState(context);
  }
}
