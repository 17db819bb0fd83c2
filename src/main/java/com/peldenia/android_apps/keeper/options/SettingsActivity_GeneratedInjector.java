/*
 * Entry-point interface installed in the activity component. Its one method is what
 * Hilt_SettingsActivity.inject() calls to fill SettingsActivity's injected members.
 */
package com.peldenia.android_apps.keeper.options;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

// Injection information for hilt.
@OriginatingElement(
    topLevelClass = SettingsActivity.class
)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface SettingsActivity_GeneratedInjector {
  void injectSettingsActivity(SettingsActivity settingsActivity);
}
