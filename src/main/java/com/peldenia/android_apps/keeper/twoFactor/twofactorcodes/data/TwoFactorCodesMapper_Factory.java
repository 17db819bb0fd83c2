/*
 * Supplies TwoFactorCodesMapper instances to Dagger by reading a RecordTotpHelper from its only
 * provider on each get() and handing it to the mapper's constructor.
 */
package com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.data;

import com.peldenia.android_apps.keeper.common.totp.RecordTotpHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class TwoFactorCodesMapper_Factory implements Factory<TwoFactorCodesMapper> {
  private final Provider<RecordTotpHelper> recordTotpHelperProvider;

  public TwoFactorCodesMapper_Factory(Provider<RecordTotpHelper> recordTotpHelperProvider) {
    this.recordTotpHelperProvider = recordTotpHelperProvider;
  }

  @Override
  public TwoFactorCodesMapper get() {
    // One provider lookup per call, and the factory keeps no mapper of its own.
    return newInstance(recordTotpHelperProvider.get());
  }

  public static TwoFactorCodesMapper_Factory create(
      Provider<RecordTotpHelper> recordTotpHelperProvider) {
    return new TwoFactorCodesMapper_Factory(recordTotpHelperProvider);
  }

  public static TwoFactorCodesMapper newInstance(RecordTotpHelper recordTotpHelper) {
    return new TwoFactorCodesMapper(recordTotpHelper);
  }
}
