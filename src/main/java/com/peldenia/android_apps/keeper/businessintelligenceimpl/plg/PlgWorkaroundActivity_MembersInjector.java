/*
 * Holds one static helper that writes a PlgDialogAuditHelper straight into a
 * PlgWorkaroundActivity's plgDialogAuditHelper field, so that field must be visible from this
 * package for the assignment to compile.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.plg;

import com.peldenia.android_apps.keeper.common.auditevent.helper.PlgDialogAuditHelper;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public abstract class PlgWorkaroundActivity_MembersInjector implements MembersInjector<PlgWorkaroundActivity> {
  public static void injectPlgDialogAuditHelper(PlgWorkaroundActivity instance,
      PlgDialogAuditHelper plgDialogAuditHelper) {
    instance.plgDialogAuditHelper = plgDialogAuditHelper;
  }
}
