/*
 * Declares the single entry point that fills a KeeperApp instance's injected members.
 */
package com.peldenia.android_apps.keeper;

public interface KeeperApp_GeneratedInjector {
  void injectKeeperApp(KeeperApp keeperApp);
}
