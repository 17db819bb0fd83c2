/*
 * Declares the entry point through which the fragment-level Hilt component injects
 * SharedFolderUserPermissionsFragment.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.user.permissions;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SharedFolderUserPermissionsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SharedFolderUserPermissionsFragment_GeneratedInjector {
  /**
   * Fills the fragment's injected members from FragmentComponent bindings; it takes the concrete
   * fragment instance.
   */
  void injectSharedFolderUserPermissionsFragment(
      SharedFolderUserPermissionsFragment sharedFolderUserPermissionsFragment);
}
