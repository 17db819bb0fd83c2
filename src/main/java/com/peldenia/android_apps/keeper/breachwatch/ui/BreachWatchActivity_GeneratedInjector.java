/*
 * Declares the one call that fills a BreachWatchActivity's injected fields.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui;

public interface BreachWatchActivity_GeneratedInjector {
  void injectBreachWatchActivity(BreachWatchActivity breachWatchActivity);
}
