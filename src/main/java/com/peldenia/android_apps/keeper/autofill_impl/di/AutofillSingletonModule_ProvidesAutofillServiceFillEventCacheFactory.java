/*
 * Gives Dagger the fill-event cache used by AutofillServiceEventAuditor. The cache needs no
 * dependencies, so the factory method takes no arguments.
 */
package com.peldenia.android_apps.keeper.autofill_impl.di;

import com.peldenia.android_apps.keeper.autofill_impl.eventaudit.AutofillServiceEventAuditor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class AutofillSingletonModule_ProvidesAutofillServiceFillEventCacheFactory implements Factory<AutofillServiceEventAuditor.AutofillServiceFillEventCache> {
  public static AutofillServiceEventAuditor.AutofillServiceFillEventCache createAutofillServiceFillEventCache() {
    // Each call asks the module for a cache. Whether callers share one cache depends on the scope
    // declared on the module method.
    return Preconditions.checkNotNullFromProvides(AutofillSingletonModule.INSTANCE.providesAutofillServiceFillEventCache());
  }
}
