/*
 * Calls VaultModule's provideVaultPermissionChecker with a VaultPermissionCheckerImpl and passes
 * the result through Preconditions.checkNotNullFromProvides, which throws if the provider returns
 * null.
 */
package com.peldenia.android_apps.keeper.vaultimpl.di;

import com.peldenia.android_apps.keeper.vaultapi.access.VaultPermissionChecker;
import com.peldenia.android_apps.keeper.vaultimpl.access.VaultPermissionCheckerImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class VaultModule_ProvideVaultPermissionCheckerFactory implements Factory<VaultPermissionChecker> {
  /**
   * Takes a VaultModule instance because the provider is an instance method; the impl argument
   * comes from the Dagger graph.
   */
  public static VaultPermissionChecker proxyProvideVaultPermissionChecker(VaultModule instance,
      VaultPermissionCheckerImpl impl) {
    return Preconditions.checkNotNullFromProvides(instance.provideVaultPermissionChecker(impl));
  }
}
