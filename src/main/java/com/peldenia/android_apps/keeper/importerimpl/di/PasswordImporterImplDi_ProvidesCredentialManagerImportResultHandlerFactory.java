/*
 * Static helper that gets the password import result handler by handing the implementation to the
 * module's provides method. It returns that value only after Dagger's check that a provides method
 * did not yield null.
 */
package com.peldenia.android_apps.keeper.importerimpl.di;

import com.peldenia.android_apps.keeper.importerapi.PasswordImportResultHandler;
import com.peldenia.android_apps.keeper.importerimpl.PasswordImportResultHandlerImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public abstract class PasswordImporterImplDi_ProvidesCredentialManagerImportResultHandlerFactory implements Factory<PasswordImportResultHandler> {
  public static PasswordImportResultHandler proxyProvidesCredentialManagerImportResultHandler(
      PasswordImporterImplDi instance,
      PasswordImportResultHandlerImpl impl) {
    // A null return from providesCredentialManagerImportResultHandler ends in an exception here
    // rather than a null handler being injected.
    return Preconditions.checkNotNullFromProvides(instance.providesCredentialManagerImportResultHandler(impl));
  }
}
