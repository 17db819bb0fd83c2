/*
 * Supplies PrefetchDigitalAssetLinks by routing its implementation through
 * AutofillSingletonModule's provides method.
 */
package com.peldenia.android_apps.keeper.autofill_impl.di;

import com.peldenia.android_apps.keeper.autofill_impl.fill.assetlinks.PrefetchDigitalAssetLinks;
import com.peldenia.android_apps.keeper.autofill_impl.fill.assetlinks.PrefetchDigitalAssetLinksImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class AutofillSingletonModule_ProvidesPrefetchDigitalAssetLinksFactory implements Factory<PrefetchDigitalAssetLinks> {
  /**
   * The argument is the implementation instance, and the module returns it typed as the
   * PrefetchDigitalAssetLinks interface.
   */
  public static PrefetchDigitalAssetLinks createPrefetchDigitalAssetLinks(
      PrefetchDigitalAssetLinksImpl instance) {
    // A null result from the module is rejected with a NullPointerException here, so callers can
    // rely on a non-null value.
    return Preconditions.checkNotNullFromProvides(AutofillSingletonModule.INSTANCE.providesPrefetchDigitalAssetLinks(instance));
  }
}
