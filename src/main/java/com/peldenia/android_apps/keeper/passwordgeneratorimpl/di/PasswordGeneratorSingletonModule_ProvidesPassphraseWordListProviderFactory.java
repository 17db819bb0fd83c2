/*
 * Turns a DefaultPassphraseWordListProvider into the PassphraseWordListProvider binding by asking
 * the module's providesPassphraseWordListProvider. A null return stops injection with an exception
 * instead of passing null on.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.di;

import com.peldenia.android_apps.keeper.passwordconfigapi.PassphraseWordListProvider;
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.data.DefaultPassphraseWordListProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class PasswordGeneratorSingletonModule_ProvidesPassphraseWordListProviderFactory implements Factory<PassphraseWordListProvider> {
  /**
   * The module and the default provider both come from the caller, and this static method keeps no
   * state between calls.
   */
  public static PassphraseWordListProvider providesPassphraseWordListProvider(
      PasswordGeneratorSingletonModule module,
      DefaultPassphraseWordListProvider defaultPassphraseWordListProvider) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException,
    // so consumers never receive a null word list provider.
    return Preconditions.checkNotNullFromProvides(module.providesPassphraseWordListProvider(defaultPassphraseWordListProvider));
  }
}
