/*
 * Static helper that gets the credential-manager import intent API by passing the implementation
 * to the module's provides method. Dagger's not-null check then rejects a null return from that
 * method.
 */
package com.peldenia.android_apps.keeper.importerimpl.di;

import com.peldenia.android_apps.keeper.importerapi.credentialmgr.CredentialManagerImportIntentApi;
import com.peldenia.android_apps.keeper.importerimpl.credentialmgr.intent.CredentialManagerImportIntentApiImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public abstract class PasswordImporterImplDi_ProvidesCredentialManagerImportIntentApiFactory implements Factory<CredentialManagerImportIntentApi> {
  public static CredentialManagerImportIntentApi proxyProvidesCredentialManagerImportIntentApi(
      PasswordImporterImplDi instance,
      CredentialManagerImportIntentApiImpl impl) {
    // checkNotNullFromProvides throws when the module method returns null, so a null binding fails
    // here instead of being handed to dependents.
    return Preconditions.checkNotNullFromProvides(instance.providesCredentialManagerImportIntentApi(impl));
  }
}
