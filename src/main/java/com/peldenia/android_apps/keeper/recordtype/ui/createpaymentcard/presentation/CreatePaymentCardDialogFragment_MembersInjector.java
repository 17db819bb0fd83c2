/*
 * Fills the dialogs field of a CreatePaymentCardDialogFragment. injectMembers takes a
 * RecordTypeFragmentDialogs from the stored provider and hands it to injectDialogs, which assigns
 * it to the fragment. The logic matches the address dialog injector, so the two dialog fragments
 * use the same dialogs type.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.createpaymentcard.presentation;

import com.peldenia.android_apps.keeper.recordtype.ui.RecordTypeFragmentDialogs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreatePaymentCardDialogFragment_MembersInjector implements MembersInjector<CreatePaymentCardDialogFragment> {
  private final Provider<RecordTypeFragmentDialogs> dialogsProvider;

  public CreatePaymentCardDialogFragment_MembersInjector(
      Provider<RecordTypeFragmentDialogs> dialogsProvider) {
    this.dialogsProvider = dialogsProvider;
  }

  public static MembersInjector<CreatePaymentCardDialogFragment> create(
      Provider<RecordTypeFragmentDialogs> dialogsProvider) {
    return new CreatePaymentCardDialogFragment_MembersInjector(dialogsProvider);
  }

  @Override
  public void injectMembers(CreatePaymentCardDialogFragment instance) {
    // The provider is asked once for each injected fragment.
    injectDialogs(instance, dialogsProvider.get());
  }

  public static void injectDialogs(CreatePaymentCardDialogFragment instance,
      RecordTypeFragmentDialogs dialogs) {
    // Plain field assignment, so the fragment's dialogs field must be reachable from this package,
    // and any earlier value is replaced.
    instance.dialogs = dialogs;
  }
}
