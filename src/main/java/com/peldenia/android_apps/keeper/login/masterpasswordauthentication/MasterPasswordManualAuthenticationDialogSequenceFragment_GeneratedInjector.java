/*
 * Declares the Hilt entry point in the fragment component that injects dependencies into
 * MasterPasswordManualAuthenticationDialogSequenceFragment; @OriginatingElement ties it to that
 * fragment class.
 */
package com.peldenia.android_apps.keeper.login.masterpasswordauthentication;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MasterPasswordManualAuthenticationDialogSequenceFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MasterPasswordManualAuthenticationDialogSequenceFragment_GeneratedInjector {
  /**
   * The fragment component implements this method to fill in the fragment's injected members.
   */
  void injectMasterPasswordManualAuthenticationDialogSequenceFragment(
      MasterPasswordManualAuthenticationDialogSequenceFragment masterPasswordManualAuthenticationDialogSequenceFragment);
}
