/*
 * Declares the Hilt entry point, installed in the fragment component, through which the generated
 * component injects dependencies into a CreatePaymentCardFragment instance.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.createpaymentcard;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = CreatePaymentCardFragment.class)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface CreatePaymentCardFragment_GeneratedInjector {
  void injectCreatePaymentCardFragment(CreatePaymentCardFragment createPaymentCardFragment);
}
