/*
 * Supplies MayAddPasskeyToRecordLogic to Dagger. The factory keeps one Provider for the record
 * proxy and one for the passkey field helper provider. get() resolves both and hands them to
 * newInstance, which calls the constructor with the record proxy first.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey;

import com.peldenia.android_apps.keeper.common.record.RecordProxy;
import com.peldenia.android_apps.keeper.passkeyapi.PasskeyFieldHelperProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MayAddPasskeyToRecordLogic_Factory implements Factory<MayAddPasskeyToRecordLogic> {
  private final Provider<RecordProxy> recordProxyProvider;

  private final Provider<PasskeyFieldHelperProvider> passkeyFieldHelperProvider;

  public MayAddPasskeyToRecordLogic_Factory(Provider<RecordProxy> recordProxyProvider,
      Provider<PasskeyFieldHelperProvider> passkeyFieldHelperProvider) {
    this.recordProxyProvider = recordProxyProvider;
    this.passkeyFieldHelperProvider = passkeyFieldHelperProvider;
  }

  @Override
  public MayAddPasskeyToRecordLogic get() {
    // Both Providers are resolved again on every call, and a new MayAddPasskeyToRecordLogic is
    // built each time, since this factory adds no scoping of its own.
    return newInstance(recordProxyProvider.get(), passkeyFieldHelperProvider.get());
  }

  public static MayAddPasskeyToRecordLogic_Factory create(Provider<RecordProxy> recordProxyProvider,
      Provider<PasskeyFieldHelperProvider> passkeyFieldHelperProvider) {
    return new MayAddPasskeyToRecordLogic_Factory(recordProxyProvider, passkeyFieldHelperProvider);
  }

  public static MayAddPasskeyToRecordLogic newInstance(RecordProxy recordProxy,
      PasskeyFieldHelperProvider passkeyFieldHelperProvider) {
    return new MayAddPasskeyToRecordLogic(recordProxy, passkeyFieldHelperProvider);
  }
}
