/*
 * Supplies the field-injection step for PasswordChangedBottomSheetDialogFragment: the static
 * method writes a PasswordConfigRetriever straight into the given fragment instance.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui;

import com.peldenia.android_apps.keeper.passwordconfigapi.PasswordConfigRetriever;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public abstract class PasswordChangedBottomSheetDialogFragment_MembersInjector implements MembersInjector<PasswordChangedBottomSheetDialogFragment> {
  public static void injectPasswordConfigRetriever(
      PasswordChangedBottomSheetDialogFragment instance,
      PasswordConfigRetriever passwordConfigRetriever) {
    // Direct assignment needs the field to be non-private and visible from this package; a private
    // field here would not compile.
    instance.passwordConfigRetriever = passwordConfigRetriever;
  }
}
