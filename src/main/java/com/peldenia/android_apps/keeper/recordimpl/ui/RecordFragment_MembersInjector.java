/*
 * Static setters that each assign one of four dependencies directly into a RecordFragment field,
 * for Hilt's member injection to call; those fields must stay visible within this package and keep
 * matching names and types.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui;

import com.peldenia.android_apps.keeper.common.reference.FragmentCreator;
import com.peldenia.android_apps.keeper.common.versioning.VersioningDateFormatter;
import com.peldenia.android_apps.keeper.vaultapi.VaultDialogs;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public abstract class RecordFragment_MembersInjector implements MembersInjector<RecordFragment> {
  /**
   * Each setter stores its argument as given, so a second call replaces the earlier value and a
   * null argument is stored as null.
   */
  public static void setVersioningDateFormatter(RecordFragment instance,
      VersioningDateFormatter versioningDateFormatter) {
    instance.versioningDateFormatter = versioningDateFormatter;
  }

  public static void setFragmentCreator(RecordFragment instance,
      FragmentCreator fragmentCreator) {
    instance.fragmentCreator = fragmentCreator;
  }

  public static void setDialogs(RecordFragment instance, RecordFragmentDialogs dialogs) {
    instance.dialogs = dialogs;
  }

  public static void setVaultDialogs(RecordFragment instance, VaultDialogs vaultDialogs) {
    instance.vaultDialogs = vaultDialogs;
  }
}
