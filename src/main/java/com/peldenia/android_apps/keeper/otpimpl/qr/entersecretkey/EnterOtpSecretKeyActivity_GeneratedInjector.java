/*
 * Hilt installs this entry point in the activity component so the component can inject the fields
 * of EnterOtpSecretKeyActivity.
 */
package com.peldenia.android_apps.keeper.otpimpl.qr.entersecretkey;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = EnterOtpSecretKeyActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface EnterOtpSecretKeyActivity_GeneratedInjector {
  /**
   * Called with the activity instance to fill its injected members from the activity-level graph.
   */
  void injectEnterOtpSecretKeyActivity(EnterOtpSecretKeyActivity enterOtpSecretKeyActivity);
}
