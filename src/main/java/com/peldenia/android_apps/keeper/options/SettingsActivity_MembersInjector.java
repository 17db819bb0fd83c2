/*
 * Static helper that writes a PlgPushAuditHelper straight into the activity's plgPushAuditHelper
 * field.
 */
package com.peldenia.android_apps.keeper.options;

import com.peldenia.android_apps.keeper.common.auditevent.helper.PlgPushAuditHelper;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public abstract class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  public static void injectPlgPushAuditHelper(SettingsActivity instance,
      PlgPushAuditHelper plgPushAuditHelper) {
    // Direct field assignment, so the field must be accessible from this package and cannot be
    // private.
    instance.plgPushAuditHelper = plgPushAuditHelper;
  }
}
