/*
 * Hilt installs this entry point in the activity component so the component can inject the fields
 * of UploadQrCodeActivity.
 */
package com.peldenia.android_apps.keeper.otpimpl.qr.upload;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = UploadQrCodeActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface UploadQrCodeActivity_GeneratedInjector {
  /**
   * Called with the activity instance to fill its injected members from the activity-level graph.
   */
  void injectUploadQrCodeActivity(UploadQrCodeActivity uploadQrCodeActivity);
}
