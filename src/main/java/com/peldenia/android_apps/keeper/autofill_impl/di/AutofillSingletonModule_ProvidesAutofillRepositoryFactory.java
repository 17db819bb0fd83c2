/*
 * Binds the AutofillRepository interface for Dagger. Dagger builds an AutofillRepositoryImpl and
 * hands it to the module, which returns it as the interface type.
 */
package com.peldenia.android_apps.keeper.autofill_impl.di;

import com.peldenia.android_apps.keeper.autofill_impl.repository.AutofillRepository;
import com.peldenia.android_apps.keeper.autofill_impl.repository.AutofillRepositoryImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class AutofillSingletonModule_ProvidesAutofillRepositoryFactory implements Factory<AutofillRepository> {
  public static AutofillRepository createAutofillRepository(AutofillRepositoryImpl instance) {
    // Callers asking for AutofillRepository get whatever object the module returns for the
    // supplied implementation. A null return fails the non-null check.
    return Preconditions.checkNotNullFromProvides(AutofillSingletonModule.INSTANCE.providesAutofillRepository(instance));
  }
}
