/*
 * Dagger factory that builds a RecordTotpHelper from an OtpUriParser and a RecordTypeFieldUtils.
 * It asks both providers again on each get(), so the helper receives whatever instances those
 * providers hand out. create() makes a new factory on every call, and newInstance builds a helper
 * from dependencies already in hand.
 */
package com.peldenia.android_apps.keeper.common.totp;

import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordTotpHelper_Factory implements Factory<RecordTotpHelper> {
  private final Provider<OtpUriParser> otpUriParserProvider;

  private final Provider<RecordTypeFieldUtils> recordTypeFieldUtilsProvider;

  public RecordTotpHelper_Factory(
      Provider<OtpUriParser> otpUriParserProvider,
      Provider<RecordTypeFieldUtils> recordTypeFieldUtilsProvider) {
    this.otpUriParserProvider = otpUriParserProvider;
    this.recordTypeFieldUtilsProvider = recordTypeFieldUtilsProvider;
  }

  @Override
  public RecordTotpHelper get() {
    return newInstance(otpUriParserProvider.get(), recordTypeFieldUtilsProvider.get());
  }

  public static RecordTotpHelper_Factory create(
      Provider<OtpUriParser> otpUriParserProvider,
      Provider<RecordTypeFieldUtils> recordTypeFieldUtilsProvider) {
    return new RecordTotpHelper_Factory(otpUriParserProvider, recordTypeFieldUtilsProvider);
  }

  public static RecordTotpHelper newInstance(OtpUriParser otpUriParser,
      RecordTypeFieldUtils recordTypeFieldUtils) {
    return new RecordTotpHelper(otpUriParser, recordTypeFieldUtils);
  }
}
