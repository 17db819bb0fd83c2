/*
 * Declares the Dagger entry point that injects members into KeeperAutoFillService.
 */
package com.peldenia.android_apps.keeper.autofill;

public interface KeeperAutoFillService_GeneratedInjector {
  void injectKeeperAutoFillService(KeeperAutoFillService keeperAutoFillService);
}
