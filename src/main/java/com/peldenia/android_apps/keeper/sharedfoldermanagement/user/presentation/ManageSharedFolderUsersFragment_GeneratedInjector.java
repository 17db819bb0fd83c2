/*
 * Declares the entry point through which the fragment-level Hilt component injects
 * ManageSharedFolderUsersFragment.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.user.presentation;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ManageSharedFolderUsersFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ManageSharedFolderUsersFragment_GeneratedInjector {
  /**
   * Fills the fragment's injected members from bindings available in FragmentComponent.
   */
  void injectManageSharedFolderUsersFragment(
      ManageSharedFolderUsersFragment manageSharedFolderUsersFragment);
}
