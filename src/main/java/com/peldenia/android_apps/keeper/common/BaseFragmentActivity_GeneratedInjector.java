/*
 * Declares one method that injects into a given BaseFragmentActivity.
 */
package com.peldenia.android_apps.keeper.common;

public interface BaseFragmentActivity_GeneratedInjector {
  void injectBaseFragmentActivity(BaseFragmentActivity baseFragmentActivity);
}
