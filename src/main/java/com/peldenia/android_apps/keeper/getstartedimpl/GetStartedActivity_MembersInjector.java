/*
 * Static setter that stores GetStartedActivity's import result handler during field injection.
 */
package com.peldenia.android_apps.keeper.getstartedimpl;

import com.peldenia.android_apps.keeper.importerapi.PasswordImportResultHandler;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public abstract class GetStartedActivity_MembersInjector implements MembersInjector<GetStartedActivity> {
  /**
   * Writes the field directly, so passwordImportResultHandler must stay non-private and visible in
   * this package; the argument is stored exactly as passed.
   */
  public static void setPasswordImportResultHandler(GetStartedActivity instance,
      PasswordImportResultHandler passwordImportResultHandler) {
    instance.passwordImportResultHandler = passwordImportResultHandler;
  }
}
