/*
 * Produces the AutofillRecordAssociationIntentApi by passing its concrete implementation to the
 * provides method of AutofillSingletonModule. The interface lives in the API package and the
 * implementation in the implementation package.
 */
package com.peldenia.android_apps.keeper.autofill_impl.di;

import com.peldenia.android_apps.keeper.autofill_api.recordassociation.intent.AutofillRecordAssociationIntentApi;
import com.peldenia.android_apps.keeper.autofill_impl.recordassociation.intent.AutofillRecordAssociationIntentApiImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class AutofillSingletonModule_ProvidesAutofillRecordAssociationIntentApiFactory implements Factory<AutofillRecordAssociationIntentApi> {
  /**
   * The result comes from the module's method, wrapped in checkNotNullFromProvides, which throws a
   * NullPointerException if the module returns null.
   */
  public static AutofillRecordAssociationIntentApi createAutofillRecordAssociationIntentApi(
      AutofillRecordAssociationIntentApiImpl impl) {
    return Preconditions.checkNotNullFromProvides(AutofillSingletonModule.INSTANCE.providesAutofillRecordAssociationIntentApi(impl));
  }
}
