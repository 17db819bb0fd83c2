/*
 * Builds the TotpEmitter binding from a TotpGenerator and a TotpRefreshCalculator, which the
 * caller resolves first and then passes to OtpImplModule.providesTotpEmitter.
 */
package com.peldenia.android_apps.keeper.otpimpl.di;

import com.peldenia.android_apps.keeper.otpapi.TotpEmitter;
import com.peldenia.android_apps.keeper.otpapi.TotpGenerator;
import com.peldenia.android_apps.keeper.otpapi.TotpRefreshCalculator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class OtpImplModule_ProvidesTotpEmitterFactory implements Factory<TotpEmitter> {
  /**
   * Both collaborators go straight through, and the module method decides how the emitter combines
   * them. A null emitter makes checkNotNullFromProvides throw instead of being injected.
   */
  public static TotpEmitter proxyProvidesTotpEmitter(OtpImplModule instance,
      TotpGenerator totpGenerator, TotpRefreshCalculator totpRefreshCalculator) {
    return Preconditions.checkNotNullFromProvides(instance.providesTotpEmitter(totpGenerator, totpRefreshCalculator));  }
}
