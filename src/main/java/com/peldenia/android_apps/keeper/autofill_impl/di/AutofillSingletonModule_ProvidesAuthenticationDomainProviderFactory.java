/*
 * Produces the AuthenticationDomainProvider declared inside RecordFilterForPackageName. It passes
 * a BasicAuthenticationDomainProvider to the provides method on the single AutofillSingletonModule
 * instance.
 */
package com.peldenia.android_apps.keeper.autofill_impl.di;

import com.peldenia.android_apps.keeper.autofill_impl.repository.BasicAuthenticationDomainProvider;
import com.peldenia.android_apps.keeper.autofill_impl.repository.RecordFilterForPackageName;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class AutofillSingletonModule_ProvidesAuthenticationDomainProviderFactory implements Factory<RecordFilterForPackageName.AuthenticationDomainProvider> {
  /**
   * Any null from the module method is turned into a NullPointerException by
   * checkNotNullFromProvides, so no null provider is handed out.
   */
  public static RecordFilterForPackageName.AuthenticationDomainProvider createAuthenticationDomainProvider(
      BasicAuthenticationDomainProvider impl) {
    return Preconditions.checkNotNullFromProvides(AutofillSingletonModule.INSTANCE.providesAuthenticationDomainProvider(impl));
  }
}
