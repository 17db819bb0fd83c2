/*
 * Builds the BreachWatchRecordScanner declared inside CreateRecordViewModel. It hands an
 * application Context to AutofillSingletonModule's provides method.
 */
package com.peldenia.android_apps.keeper.autofill_impl.di;

import android.content.Context;

import com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class AutofillSingletonModule_ProvidesBreachWatchRecordScannerFactory implements Factory<CreateRecordViewModel.BreachWatchRecordScanner> {
  /**
   * No qualifier is recorded here, so the context comes from whichever unqualified Context binding
   * the graph holds.
   */
  public static CreateRecordViewModel.BreachWatchRecordScanner createBreachWatchRecordScanner(
      Context appContext) {
    // The result passes through checkNotNullFromProvides, so a null from the module raises a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(AutofillSingletonModule.INSTANCE.providesBreachWatchRecordScanner(appContext));
  }
}
