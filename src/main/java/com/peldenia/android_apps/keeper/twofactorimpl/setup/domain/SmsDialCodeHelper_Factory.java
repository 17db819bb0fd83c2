/*
 * Dagger factory for SmsDialCodeHelper, whose only dependency is a DialCodeProvider. get()
 * resolves it from the stored provider, and newInstance passes it to the helper's constructor.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.domain;

import com.peldenia.android_apps.keeper.common.twoFactor.dialcode.DialCodeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SmsDialCodeHelper_Factory implements Factory<SmsDialCodeHelper> {
  private final Provider<DialCodeProvider> dialCodeProvider;

  public SmsDialCodeHelper_Factory(Provider<DialCodeProvider> dialCodeProvider) {
    this.dialCodeProvider = dialCodeProvider;
  }

  @Override
  public SmsDialCodeHelper get() {
    // Constructs a new helper on every call, because this class keeps no instance of its own.
    return newInstance(dialCodeProvider.get());
  }

  public static SmsDialCodeHelper_Factory create(Provider<DialCodeProvider> dialCodeProvider) {
    return new SmsDialCodeHelper_Factory(dialCodeProvider);
  }

  public static SmsDialCodeHelper newInstance(DialCodeProvider dialCodeProvider) {
    return new SmsDialCodeHelper(dialCodeProvider);
  }
}
