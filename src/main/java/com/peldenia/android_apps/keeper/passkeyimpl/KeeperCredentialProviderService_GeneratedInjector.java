/*
 * Declares the one method Dagger calls to inject members into a KeeperCredentialProviderService.
 */
package com.peldenia.android_apps.keeper.passkeyimpl;

public interface KeeperCredentialProviderService_GeneratedInjector {
  void injectKeeperCredentialProviderService(
      KeeperCredentialProviderService keeperCredentialProviderService);
}
