/*
 * Fills the dialogs field of a CreateAddressDialogFragment. injectMembers asks the stored provider
 * for a RecordTypeFragmentDialogs and passes it to injectDialogs, which writes it straight into
 * the fragment. The static injectDialogs can also be called alone when the dialogs object is
 * already resolved.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.createaddress.presentation;

import com.peldenia.android_apps.keeper.recordtype.ui.RecordTypeFragmentDialogs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateAddressDialogFragment_MembersInjector implements MembersInjector<CreateAddressDialogFragment> {
  private final Provider<RecordTypeFragmentDialogs> dialogsProvider;

  public CreateAddressDialogFragment_MembersInjector(
      Provider<RecordTypeFragmentDialogs> dialogsProvider) {
    this.dialogsProvider = dialogsProvider;
  }

  public static MembersInjector<CreateAddressDialogFragment> create(
      Provider<RecordTypeFragmentDialogs> dialogsProvider) {
    return new CreateAddressDialogFragment_MembersInjector(dialogsProvider);
  }

  @Override
  public void injectMembers(CreateAddressDialogFragment instance) {
    // The provider is asked once for each injected fragment.
    injectDialogs(instance, dialogsProvider.get());
  }

  public static void injectDialogs(CreateAddressDialogFragment instance,
      RecordTypeFragmentDialogs dialogs) {
    // Direct field assignment, so the fragment's dialogs field must be reachable from this
    // package, and any earlier value is overwritten.
    instance.dialogs = dialogs;
  }
}
