/*
 * Activity-component entry point that injects the fields of a CredentialManagerImportActivity.
 */
package com.peldenia.android_apps.keeper.importerimpl.credentialmgr;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = CredentialManagerImportActivity.class
)
public interface CredentialManagerImportActivity_GeneratedInjector {
  /**
   * Called from Hilt_CredentialManagerImportActivity.inject, which runs it at most once per
   * activity instance thanks to its injected flag.
   */
  void injectCredentialManagerImportActivity(
      CredentialManagerImportActivity credentialManagerImportActivity);
}
