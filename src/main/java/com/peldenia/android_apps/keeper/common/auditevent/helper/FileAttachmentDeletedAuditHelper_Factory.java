/*
 * Supplies FileAttachmentDeletedAuditHelper instances through Dagger's Factory interface. get()
 * asks the provider for an EventAuditor on every call and builds a new helper, so no helper is
 * cached here. newInstance builds one directly from an auditor already at hand, and create only
 * wraps a provider.
 */
package com.peldenia.android_apps.keeper.common.auditevent.helper;

import com.peldenia.android_apps.keeper.common.auditevent.EventAuditor;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class FileAttachmentDeletedAuditHelper_Factory implements Factory<FileAttachmentDeletedAuditHelper> {
  private final Provider<EventAuditor> auditorProvider;

  public FileAttachmentDeletedAuditHelper_Factory(Provider<EventAuditor> auditorProvider) {
    this.auditorProvider = auditorProvider;
  }

  @Override
  public FileAttachmentDeletedAuditHelper get() {
    return newInstance(auditorProvider.get());
  }

  public static FileAttachmentDeletedAuditHelper_Factory create(
      Provider<EventAuditor> auditorProvider) {
    return new FileAttachmentDeletedAuditHelper_Factory(auditorProvider);
  }

  public static FileAttachmentDeletedAuditHelper newInstance(EventAuditor auditor) {
    return new FileAttachmentDeletedAuditHelper(auditor);
  }
}
