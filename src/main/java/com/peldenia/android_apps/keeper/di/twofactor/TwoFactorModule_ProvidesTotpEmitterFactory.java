/*
 * Provides a TotpEmitter that the module assembles from a TotpGenerator and a
 * TotpRefreshCalculator. get resolves the generator first and the calculator second, then calls
 * the static helper. The helper forwards both to the module and rejects a null result. The factory
 * holds only the module and the two providers and caches nothing.
 */
package com.peldenia.android_apps.keeper.di.twofactor;

import com.peldenia.android_apps.keeper.common.totp.TotpEmitter;
import com.peldenia.android_apps.keeper.common.totp.TotpRefreshCalculator;
import com.peldenia.android_apps.keeper.common.util.encryption.totp.TotpGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TwoFactorModule_ProvidesTotpEmitterFactory implements Factory<TotpEmitter> {
  private final TwoFactorModule module;

  private final Provider<TotpGenerator> totpGeneratorProvider;

  private final Provider<TotpRefreshCalculator> totpRefreshCalculatorProvider;

  public TwoFactorModule_ProvidesTotpEmitterFactory(TwoFactorModule module,
      Provider<TotpGenerator> totpGeneratorProvider,
      Provider<TotpRefreshCalculator> totpRefreshCalculatorProvider) {
    this.module = module;
    this.totpGeneratorProvider = totpGeneratorProvider;
    this.totpRefreshCalculatorProvider = totpRefreshCalculatorProvider;
  }

  @Override
  public TotpEmitter get() {
    // The arguments follow the module method's parameter order: the generator, then the refresh
    // calculator.
    return providesTotpEmitter(module, totpGeneratorProvider.get(), totpRefreshCalculatorProvider.get());
  }

  public static TwoFactorModule_ProvidesTotpEmitterFactory create(TwoFactorModule module,
      Provider<TotpGenerator> totpGeneratorProvider,
      Provider<TotpRefreshCalculator> totpRefreshCalculatorProvider) {
    return new TwoFactorModule_ProvidesTotpEmitterFactory(module, totpGeneratorProvider, totpRefreshCalculatorProvider);
  }

  public static TotpEmitter providesTotpEmitter(TwoFactorModule instance,
      TotpGenerator totpGenerator, TotpRefreshCalculator totpRefreshCalculator) {
    // checkNotNullFromProvides turns a null emitter from the module into a NullPointerException at
    // injection time.
    return Preconditions.checkNotNullFromProvides(instance.providesTotpEmitter(totpGenerator, totpRefreshCalculator));
  }
}
