/*
 * Declares the single method that supplies a VaultActivity's dependencies.
 */
package com.peldenia.android_apps.keeper;

public interface VaultActivity_GeneratedInjector {
  void injectVaultActivity(VaultActivity vaultActivity);
}
