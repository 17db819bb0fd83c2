/*
 * Supplies the SessionResumptionAvailable binding by passing an injected
 * SessionResumptionAvailableImpl to LoginModule.providesSessionResumption.
 */
package com.peldenia.android_apps.keeper.login.di;

import com.peldenia.android_apps.keeper.login.sessionresumption.SessionResumptionAvailableImpl;
import com.peldenia.android_apps.keeper.loginapi.sessionresumption.SessionResumptionAvailable;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class LoginModule_ProvidesSessionResumptionFactory implements Factory<SessionResumptionAvailable> {
  public static SessionResumptionAvailable proxyProvidesSessionResumption(LoginModule instance,
      SessionResumptionAvailableImpl sessionResumptionAvailableImpl) {
    // checkNotNullFromProvides returns the value unchanged when it is non-null and throws a
    // NullPointerException when the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesSessionResumption(sessionResumptionAvailableImpl));
  }
}
