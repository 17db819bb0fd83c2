/*
 * Creates the AutofillStringValueAdapter nested in CredentialDatasetCreator. It calls the
 * AutofillSingletonModule instance, which needs no dependencies to build the adapter.
 */
package com.peldenia.android_apps.keeper.autofill_impl.di;

import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.credential.CredentialDatasetCreator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class AutofillSingletonModule_ProvidesAutofillStringValueAdapterFactory implements Factory<CredentialDatasetCreator.AutofillStringValueAdapter> {
  /**
   * Takes no arguments, so building the adapter needs nothing else from the graph.
   */
  public static CredentialDatasetCreator.AutofillStringValueAdapter createAutofillStringValueAdapter(
      ) {
    // A null from the module method raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AutofillSingletonModule.INSTANCE.providesAutofillStringValueAdapter());
  }
}
