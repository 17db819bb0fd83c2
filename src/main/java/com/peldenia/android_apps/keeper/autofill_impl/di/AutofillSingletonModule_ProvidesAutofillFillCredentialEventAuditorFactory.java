/*
 * Supplies Dagger with the FillCredentialsViewModel's credential-fill auditor. It passes the
 * shared EventAuditor to the AutofillSingletonModule instance and returns what that module builds.
 */
package com.peldenia.android_apps.keeper.autofill_impl.di;

import com.peldenia.android_apps.keeper.autofill_impl.fillcredentials.presentation.FillCredentialsViewModel;
import com.peldenia.android_apps.keeper.common.auditevent.EventAuditor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class AutofillSingletonModule_ProvidesAutofillFillCredentialEventAuditorFactory implements Factory<FillCredentialsViewModel.AutofillFillCredentialEventAuditor> {
  public static FillCredentialsViewModel.AutofillFillCredentialEventAuditor createAutofillFillCredentialEventAuditor(
      EventAuditor eventAuditor) {
    // The module is reached through its static INSTANCE rather than a parameter. A null result
    // from the module throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(AutofillSingletonModule.INSTANCE.providesAutofillFillCredentialEventAuditor(eventAuditor));
  }
}
