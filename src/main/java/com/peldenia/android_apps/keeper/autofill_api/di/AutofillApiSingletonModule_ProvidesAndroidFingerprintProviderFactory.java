/*
 * Builds the AndroidFingerprintProvider binding by passing the default implementation to the
 * module's provides method. The module is taken as a parameter, so the caller supplies the
 * instance whose method runs.
 */
package com.peldenia.android_apps.keeper.autofill_api.di;

import com.peldenia.android_apps.keeper.autofill_api.util.AndroidFingerprintProvider;
import com.peldenia.android_apps.keeper.autofill_api.util.DefaultAndroidFingerprintProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class AutofillApiSingletonModule_ProvidesAndroidFingerprintProviderFactory implements Factory<AndroidFingerprintProvider> {
  /**
   * The module must not be null, because the call below is made on it directly.
   */
  public static AndroidFingerprintProvider createAndroidFingerprintProvider(
      AutofillApiSingletonModule module,
      DefaultAndroidFingerprintProvider defaultImplementation) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so no
    // caller receives a null provider.
    return Preconditions.checkNotNullFromProvides(module.providesAndroidFingerprintProvider(defaultImplementation));
  }
}
