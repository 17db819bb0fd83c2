/*
 * Declares the entry point, installed in the fragment-scoped component, through which
 * PasswordChangedBottomSheetDialogFragment receives its injected members.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = PasswordChangedBottomSheetDialogFragment.class
)
@GeneratedEntryPoint
public interface PasswordChangedBottomSheetDialogFragment_GeneratedInjector {
  /**
   * The component's implementation of this method fills the given fragment's injected fields, such
   * as the password config retriever set by the members injector.
   */
  void injectPasswordChangedBottomSheetDialogFragment(
      PasswordChangedBottomSheetDialogFragment passwordChangedBottomSheetDialogFragment);
}
