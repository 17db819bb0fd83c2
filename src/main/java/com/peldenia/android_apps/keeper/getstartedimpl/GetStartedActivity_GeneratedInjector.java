/*
 * Entry point that lets the activity-scoped component fill the injected fields of a
 * GetStartedActivity.
 */
package com.peldenia.android_apps.keeper.getstartedimpl;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = GetStartedActivity.class
)
public interface GetStartedActivity_GeneratedInjector {
  /**
   * Called from Hilt_GetStartedActivity.inject, whose injected flag limits it to once per activity
   * instance.
   */
  void injectGetStartedActivity(GetStartedActivity getStartedActivity);
}
