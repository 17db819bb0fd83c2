/*
 * Declares the entry point that Hilt installs in the FragmentComponent. That component implements
 * this interface, and calling its single method fills the injected fields of an
 * AccountRecoverySetupRequiredDialog.
 */
package com.peldenia.android_apps.keeper.common.login.recoverykey;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AccountRecoverySetupRequiredDialog.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AccountRecoverySetupRequiredDialog_GeneratedInjector {
  void injectAccountRecoverySetupRequiredDialog(
      AccountRecoverySetupRequiredDialog accountRecoverySetupRequiredDialog);
}
