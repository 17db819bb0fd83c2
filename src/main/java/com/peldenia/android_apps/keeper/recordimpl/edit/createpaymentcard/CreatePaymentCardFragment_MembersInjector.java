/*
 * Injects the dialogs helper into a CreatePaymentCardFragment by assigning its field directly, so
 * the field cannot be private.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.createpaymentcard;

import com.peldenia.android_apps.keeper.recordimpl.ui.RecordFragmentDialogs;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public abstract class CreatePaymentCardFragment_MembersInjector implements MembersInjector<CreatePaymentCardFragment> {
  public static void injectDialogs(CreatePaymentCardFragment instance,
      RecordFragmentDialogs dialogs) {
    // No null check, so the value passed in is stored unchanged.
    instance.dialogs = dialogs;
  }
}
