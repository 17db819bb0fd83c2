/*
 * Static helper that gets the password import intent API by calling the module's provides method
 * with the implementation. The result passes through Dagger's not-null check before it is
 * returned.
 */
package com.peldenia.android_apps.keeper.importerimpl.di;

import com.peldenia.android_apps.keeper.importerapi.intent.PasswordImportIntentApi;
import com.peldenia.android_apps.keeper.importerimpl.intent.PasswordImportIntentApiImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public abstract class PasswordImporterImplDi_ProvidesPasswordImportIntentApiFactory implements Factory<PasswordImportIntentApi> {
  public static PasswordImportIntentApi proxyProvidesPasswordImportIntentApi(
      PasswordImporterImplDi instance, PasswordImportIntentApiImpl impl) {
    // If the module returns null, checkNotNullFromProvides throws, so no caller sees a null intent
    // API.
    return Preconditions.checkNotNullFromProvides(instance.providesPasswordImportIntentApi(impl));
  }
}
