/*
 * Passes a PasswordGeneratorIntentImpl to the module's providesPasskeyAfterLoginIntentApi and
 * returns the result as the PasswordGeneratorIntentApi binding. The result is checked for null
 * before it is handed back.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.di;

import com.peldenia.android_apps.keeper.passwordgeneratorapi.intent.PasswordGeneratorIntentApi;
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.intent.PasswordGeneratorIntentImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class PasswordGeneratorSingletonModule_ProvidesPasskeyAfterLoginIntentApiFactory implements Factory<PasswordGeneratorIntentApi> {
  /**
   * The caller supplies both the module and the implementation, so no instance is built inside
   * this method.
   */
  public static PasswordGeneratorIntentApi providesPasskeyAfterLoginIntentApi(
      PasswordGeneratorSingletonModule module, PasswordGeneratorIntentImpl intentImpl) {
    // The module picks what to return; checkNotNullFromProvides throws a NullPointerException if
    // that value is null.
    return Preconditions.checkNotNullFromProvides(module.providesPasskeyAfterLoginIntentApi(intentImpl));
  }
}
