/*
 * Hilt entry point in the fragment component, which the component uses to inject the members of a
 * ManageUsersFragment instance.
 */
package com.peldenia.android_apps.keeper.account;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ManageUsersFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ManageUsersFragment_GeneratedInjector {
  void injectManageUsersFragment(ManageUsersFragment manageUsersFragment);
}
