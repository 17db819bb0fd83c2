/*
 * Entry point installed in the activity component that lets it inject a PlgWorkaroundActivity;
 * Hilt_PlgWorkaroundActivity casts its component to this type and calls its single method.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.plg;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = PlgWorkaroundActivity.class
)
public interface PlgWorkaroundActivity_GeneratedInjector {
  void injectPlgWorkaroundActivity(PlgWorkaroundActivity plgWorkaroundActivity);
}
