/*
 * Dagger factory helper for the EcOnlyAccountChecker binding. It passes a
 * DefaultEcOnlyAccountChecker to AccountModule's providesAbstractEncrypterFactory and returns that
 * result.
 */
package com.peldenia.android_apps.keeper.account.di;

import com.peldenia.android_apps.keeper.account.DefaultEcOnlyAccountChecker;
import com.peldenia.android_apps.keeper.accountapi.EcOnlyAccountChecker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class AccountModule_ProvidesAbstractEncrypterFactoryFactory implements Factory<EcOnlyAccountChecker> {
  public static EcOnlyAccountChecker proxyProvidesAbstractEncrypterFactory(AccountModule instance,
      DefaultEcOnlyAccountChecker default_) {
    // checkNotNullFromProvides throws when the module method returns null, so this binding never
    // hands out null.
    return Preconditions.checkNotNullFromProvides(instance.providesAbstractEncrypterFactory(default_));
  }
}
