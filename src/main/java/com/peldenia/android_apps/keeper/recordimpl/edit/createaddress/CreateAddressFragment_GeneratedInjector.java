/*
 * Declares the Hilt entry point, installed in the fragment component, through which the generated
 * component injects dependencies into a CreateAddressFragment.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.createaddress;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = CreateAddressFragment.class)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface CreateAddressFragment_GeneratedInjector {
  void injectCreateAddressFragment(CreateAddressFragment createAddressFragment);
}
