/*
 * Supplies CreatePasswordRecordUseCase to Dagger from Providers of CredentialLoginStatus,
 * RecordProxy and CreateTypedRecordHelper. The constructor stores the three Providers. get()
 * resolves them and passes them through newInstance to the use case's constructor, with login
 * status first, record proxy second and the typed record helper third. The resulting use case is
 * one of the dependencies injected into CreatePasswordCredentialViewModel by the factory above.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password;

import com.peldenia.android_apps.keeper.common.record.RecordProxy;
import com.peldenia.android_apps.keeper.passkeyimpl.util.CreateTypedRecordHelper;
import com.peldenia.android_apps.keeper.passkeyimpl.util.CredentialLoginStatus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreatePasswordRecordUseCase_Factory implements Factory<CreatePasswordRecordUseCase> {
  private final Provider<CredentialLoginStatus> credentialLoginStatusProvider;

  private final Provider<RecordProxy> recordProxyProvider;

  private final Provider<CreateTypedRecordHelper> createTypedRecordHelperProvider;

  public CreatePasswordRecordUseCase_Factory(
      Provider<CredentialLoginStatus> credentialLoginStatusProvider,
      Provider<RecordProxy> recordProxyProvider,
      Provider<CreateTypedRecordHelper> createTypedRecordHelperProvider) {
    this.credentialLoginStatusProvider = credentialLoginStatusProvider;
    this.recordProxyProvider = recordProxyProvider;
    this.createTypedRecordHelperProvider = createTypedRecordHelperProvider;
  }

  @Override
  public CreatePasswordRecordUseCase get() {
    // Each call resolves all three Providers and returns a new use case object, unless the binding
    // itself is scoped.
    return newInstance(credentialLoginStatusProvider.get(), recordProxyProvider.get(), createTypedRecordHelperProvider.get());
  }

  public static CreatePasswordRecordUseCase_Factory create(
      Provider<CredentialLoginStatus> credentialLoginStatusProvider,
      Provider<RecordProxy> recordProxyProvider,
      Provider<CreateTypedRecordHelper> createTypedRecordHelperProvider) {
    return new CreatePasswordRecordUseCase_Factory(credentialLoginStatusProvider, recordProxyProvider, createTypedRecordHelperProvider);
  }

  /**
   * Callers holding the three dependencies can build the use case here without Providers.
   * Arguments are forwarded unchecked in the same order as get().
   */
  public static CreatePasswordRecordUseCase newInstance(
      CredentialLoginStatus credentialLoginStatus, RecordProxy recordProxy,
      CreateTypedRecordHelper createTypedRecordHelper) {
    return new CreatePasswordRecordUseCase(credentialLoginStatus, recordProxy, createTypedRecordHelper);
  }
}
