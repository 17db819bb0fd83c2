/*
 * Declares the Hilt entry point in the activity component through which ParseDeepLinkActivity
 * receives its injected members.
 */
package com.peldenia.android_apps.keeper.deeplink;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ParseDeepLinkActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ParseDeepLinkActivity_GeneratedInjector {
  /**
   * Fills the activity's injected fields. It must run before the activity reads any of them.
   */
  void injectParseDeepLinkActivity(ParseDeepLinkActivity parseDeepLinkActivity);
}
