/*
 * Declares the one method through which an implementer injects dependencies into a given
 * CreatePaymentCardDialogFragment.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.createpaymentcard.presentation;

public interface CreatePaymentCardDialogFragment_GeneratedInjector {
  void injectCreatePaymentCardDialogFragment(CreatePaymentCardDialogFragment fragment);
}
