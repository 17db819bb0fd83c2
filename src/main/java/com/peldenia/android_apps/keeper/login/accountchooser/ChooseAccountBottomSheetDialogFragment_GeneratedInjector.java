/*
 * Declares the Hilt entry point in the fragment component that injects dependencies into
 * ChooseAccountBottomSheetDialogFragment; @OriginatingElement ties this interface to that fragment
 * class.
 */
package com.peldenia.android_apps.keeper.login.accountchooser;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ChooseAccountBottomSheetDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ChooseAccountBottomSheetDialogFragment_GeneratedInjector {
  /**
   * The fragment component implements this method to fill in the fragment's injected members.
   */
  void injectChooseAccountBottomSheetDialogFragment(
      ChooseAccountBottomSheetDialogFragment chooseAccountBottomSheetDialogFragment);
}
