/*
 * Hilt entry interface through which the component injects dependencies into an
 * EditSharedWithPermissionsFragment.
 */
package com.peldenia.android_apps.keeper.sharing;

public interface EditSharedWithPermissionsFragment_GeneratedInjector {
  void injectEditSharedWithPermissionsFragment(
      EditSharedWithPermissionsFragment editSharedWithPermissionsFragment);
}
