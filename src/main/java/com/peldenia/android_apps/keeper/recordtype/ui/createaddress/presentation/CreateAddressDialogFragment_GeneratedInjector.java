/*
 * Declares the one method through which an implementer injects dependencies into a given
 * CreateAddressDialogFragment.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.createaddress.presentation;

public interface CreateAddressDialogFragment_GeneratedInjector {
  void injectCreateAddressDialogFragment(CreateAddressDialogFragment fragment);
}
