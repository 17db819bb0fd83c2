/*
 * Fills SecurityAuditActivity's recordLaunch field. injectMembers() takes one value from the held
 * provider and passes it to the static injectRecordLaunch(), which writes the field directly.
 */
package com.peldenia.android_apps.keeper.securityauditimpl.presentation;

import com.peldenia.android_apps.keeper.recordlaunch.RecordLaunchDependencyInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SecurityAuditActivity_MembersInjector implements MembersInjector<SecurityAuditActivity> {
  private final Provider<RecordLaunchDependencyInterface> recordLaunchProvider;

  public SecurityAuditActivity_MembersInjector(
      Provider<RecordLaunchDependencyInterface> recordLaunchProvider) {
    this.recordLaunchProvider = recordLaunchProvider;
  }

  public static MembersInjector<SecurityAuditActivity> create(
      Provider<RecordLaunchDependencyInterface> recordLaunchProvider) {
    return new SecurityAuditActivity_MembersInjector(recordLaunchProvider);
  }

  @Override
  public void injectMembers(SecurityAuditActivity instance) {
    injectRecordLaunch(instance, recordLaunchProvider.get());
  }

  // Assigns with no null check, so a null argument leaves recordLaunch null. The field must be
  // reachable from this package for the assignment to compile.
  public static void injectRecordLaunch(SecurityAuditActivity instance,
      RecordLaunchDependencyInterface recordLaunch) {
    instance.recordLaunch = recordLaunch;
  }
}
