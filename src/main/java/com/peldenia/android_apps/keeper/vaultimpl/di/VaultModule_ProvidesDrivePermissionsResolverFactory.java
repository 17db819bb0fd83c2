/*
 * Calls VaultModule's providesDrivePermissionsResolver with a DrivePermissionsResolverImpl and
 * passes the result through Preconditions.checkNotNullFromProvides, which throws if the provider
 * returns null.
 */
package com.peldenia.android_apps.keeper.vaultimpl.di;

import com.peldenia.android_apps.keeper.vaultapi.access.DrivePermissionsResolver;
import com.peldenia.android_apps.keeper.vaultimpl.access.DrivePermissionsResolverImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class VaultModule_ProvidesDrivePermissionsResolverFactory implements Factory<DrivePermissionsResolver> {
  /**
   * Takes a VaultModule instance because the provider is an instance method; the resolver argument
   * comes from the Dagger graph.
   */
  public static DrivePermissionsResolver proxyProvidesDrivePermissionsResolver(VaultModule instance,
      DrivePermissionsResolverImpl resolver) {
    return Preconditions.checkNotNullFromProvides(instance.providesDrivePermissionsResolver(resolver));
  }
}
