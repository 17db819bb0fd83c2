/*
 * Supplies ReusedPasswordAuditor instances, each built by newInstance from the RecordProxy that
 * recordProxyProvider yields when get is called.
 */
package com.peldenia.android_apps.keeper.securityauditimpl.domain;

import com.peldenia.android_apps.keeper.common.record.RecordProxy;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReusedPasswordAuditor_Factory implements Factory<ReusedPasswordAuditor> {
  private final Provider<RecordProxy> recordProxyProvider;

  public ReusedPasswordAuditor_Factory(Provider<RecordProxy> recordProxyProvider) {
    this.recordProxyProvider = recordProxyProvider;
  }

  @Override
  public ReusedPasswordAuditor get() {
    // The provider is read on every call rather than once at construction, so each get builds a
    // new auditor.
    return newInstance(recordProxyProvider.get());
  }

  public static ReusedPasswordAuditor_Factory create(
      Provider<RecordProxy> recordProxyProvider) {
    return new ReusedPasswordAuditor_Factory(recordProxyProvider);
  }

  public static ReusedPasswordAuditor newInstance(RecordProxy recordProxy) {
    return new ReusedPasswordAuditor(recordProxy);
  }
}
