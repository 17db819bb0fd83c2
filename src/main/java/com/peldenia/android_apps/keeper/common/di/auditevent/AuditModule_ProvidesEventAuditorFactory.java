package com.peldenia.android_apps.keeper.common.di.auditevent;

import com.peldenia.android_apps.keeper.common.auditevent.EventAuditor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class AuditModule_ProvidesEventAuditorFactory implements Factory<EventAuditor> {
  /**
   * Hands out the module's shared defaultEventAuditor; a null module result throws here.
   */
  public static EventAuditor providesEventAuditor(AuditModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesEventAuditor());
  }
}
