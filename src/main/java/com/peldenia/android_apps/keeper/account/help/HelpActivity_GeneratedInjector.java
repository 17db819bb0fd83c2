/*
 * Declares the one call through which a component fills a HelpActivity's injected members.
 */
package com.peldenia.android_apps.keeper.account.help;

public interface HelpActivity_GeneratedInjector {
  void injectHelpActivity(HelpActivity helpActivity);
}
