/*
 * Builds the password event auditor used by CreateRecordViewModel. It combines the general
 * EventAuditor with the password-reuse helper through AutofillSingletonModule.
 */
package com.peldenia.android_apps.keeper.autofill_impl.di;

import com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordViewModel;
import com.peldenia.android_apps.keeper.common.auditevent.EventAuditor;
import com.peldenia.android_apps.keeper.common.auditevent.helper.ReusePasswordAuditEventHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class AutofillSingletonModule_ProvidesCreateRecordPasswordEventAuditorFactory implements Factory<CreateRecordViewModel.CreateRecordPasswordEventAuditor> {
  public static CreateRecordViewModel.CreateRecordPasswordEventAuditor createCreateRecordPasswordEventAuditor(
      EventAuditor eventAuditor, ReusePasswordAuditEventHelper reusePasswordAuditEventHelper) {
    // Both dependencies are passed straight to the module in declaration order. A null result
    // throws rather than yielding a missing auditor.
    return Preconditions.checkNotNullFromProvides(AutofillSingletonModule.INSTANCE.providesCreateRecordPasswordEventAuditor(eventAuditor, reusePasswordAuditEventHelper));
  }
}
