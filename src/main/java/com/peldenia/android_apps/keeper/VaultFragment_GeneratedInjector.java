/*
 * Hilt entry point in the fragment component; the component uses it to inject the members of a
 * VaultFragment instance.
 */
package com.peldenia.android_apps.keeper;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = VaultFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface VaultFragment_GeneratedInjector {
  void injectVaultFragment(VaultFragment vaultFragment);
}
