/*
 * Creates RecordAuthorizationHelper for Dagger. It wraps one RecordAuthorizationChecker provider
 * and asks it for a value only when get() runs. newInstance accepts a checker the caller already
 * holds.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.getcredential.password;

import com.peldenia.android_apps.keeper.autofill_api.fill.response.security.RecordAuthorizationChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordAuthorizationHelper_Factory implements Factory<RecordAuthorizationHelper> {
  private final Provider<RecordAuthorizationChecker> recordAuthorizationCheckerProvider;

  public RecordAuthorizationHelper_Factory(
      Provider<RecordAuthorizationChecker> recordAuthorizationCheckerProvider) {
    this.recordAuthorizationCheckerProvider = recordAuthorizationCheckerProvider;
  }

  @Override
  public RecordAuthorizationHelper get() {
    // A new helper per call. It receives whatever the checker provider returns at that moment.
    return newInstance(recordAuthorizationCheckerProvider.get());
  }

  public static RecordAuthorizationHelper_Factory create(
      Provider<RecordAuthorizationChecker> recordAuthorizationCheckerProvider) {
    return new RecordAuthorizationHelper_Factory(recordAuthorizationCheckerProvider);
  }

  /**
   * Direct construction that skips the provider.
   */
  public static RecordAuthorizationHelper newInstance(
      RecordAuthorizationChecker recordAuthorizationChecker) {
    return new RecordAuthorizationHelper(recordAuthorizationChecker);
  }
}
