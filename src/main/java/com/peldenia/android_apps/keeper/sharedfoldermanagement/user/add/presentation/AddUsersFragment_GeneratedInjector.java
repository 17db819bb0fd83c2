/*
 * Declares the entry point that the fragment-level Hilt component uses to inject AddUsersFragment.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.user.add.presentation;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AddUsersFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AddUsersFragment_GeneratedInjector {
  /**
   * Fills the injected members of the given fragment from FragmentComponent bindings.
   */
  void injectAddUsersFragment(AddUsersFragment addUsersFragment);
}
