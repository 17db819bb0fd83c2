/*
 * Entry point on the activity component; the base activity casts the component to this interface
 * and calls its method to inject SaveRequestActivity.
 */
package com.peldenia.android_apps.keeper.autofill_impl.save;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SaveRequestActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SaveRequestActivity_GeneratedInjector {
  void injectSaveRequestActivity(SaveRequestActivity saveRequestActivity);
}
