/*
 * Turns a DefaultAuditEventClientLoggingApi into the AuditEventClientLoggingApi interface through
 * the single shared AramModule INSTANCE, so code that needs the interface is given this
 * implementation.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.aram.AuditEventClientLoggingApi;
import com.peldenia.android_apps.keeper.servicecallimpl.aram.DefaultAuditEventClientLoggingApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class AramModule_ProvidesAuditEventClientLoggingApiFactory implements Factory<AuditEventClientLoggingApi> {
  public static AuditEventClientLoggingApi proxyProvidesAuditEventClientLoggingApi(
      DefaultAuditEventClientLoggingApi api) {
    // A null result from the provides method throws NullPointerException here instead of being
    // injected into dependents.
    return Preconditions.checkNotNullFromProvides(AramModule.INSTANCE.providesAuditEventClientLoggingApi(api));
  }
}
