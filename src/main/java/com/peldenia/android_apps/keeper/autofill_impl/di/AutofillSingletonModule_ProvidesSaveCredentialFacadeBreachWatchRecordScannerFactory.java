/*
 * Builds the BreachWatchRecordScanner declared inside SaveCredentialFacade from a Context. It is a
 * separate type from CreateRecordViewModel's scanner, so the two need separate bindings.
 */
package com.peldenia.android_apps.keeper.autofill_impl.di;

import android.content.Context;

import com.peldenia.android_apps.keeper.autofill_impl.save.credentials.SaveCredentialFacade;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class AutofillSingletonModule_ProvidesSaveCredentialFacadeBreachWatchRecordScannerFactory implements Factory<SaveCredentialFacade.BreachWatchRecordScanner> {
  /**
   * No qualifier metadata is recorded, so the unqualified Context binding is injected here.
   */
  public static SaveCredentialFacade.BreachWatchRecordScanner createSaveCredentialFacadeBreachWatchRecordScanner(
      Context appContext) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(AutofillSingletonModule.INSTANCE.providesSaveCredentialFacadeBreachWatchRecordScanner(appContext));
  }
}
