/*
 * Fills the dialogs field of an OtpFragment from a Dagger Provider. The constructor or create
 * stores the provider, and each injectMembers call fetches one value and hands it to the static
 * injectDialogs.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.otpfragment;

import com.peldenia.android_apps.keeper.recordtype.ui.RecordTypeFragmentDialogs;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OtpFragment_MembersInjector implements MembersInjector<OtpFragment> {
  private final Provider<RecordTypeFragmentDialogs> dialogsProvider;

  public OtpFragment_MembersInjector(Provider<RecordTypeFragmentDialogs> dialogsProvider) {
    this.dialogsProvider = dialogsProvider;
  }

  public static MembersInjector<OtpFragment> create(
      Provider<RecordTypeFragmentDialogs> dialogsProvider) {
    return new OtpFragment_MembersInjector(dialogsProvider);
  }

  @Override
  public void injectMembers(OtpFragment instance) {
    injectDialogs(instance, dialogsProvider.get());
  }

  public static void injectDialogs(OtpFragment instance, RecordTypeFragmentDialogs dialogs) {
    // Writes the field directly, so OtpFragment.dialogs must stay visible to this package and must
    // not be final; callers can also use it to set a dialogs object by hand.
    instance.dialogs = dialogs;
  }
}
