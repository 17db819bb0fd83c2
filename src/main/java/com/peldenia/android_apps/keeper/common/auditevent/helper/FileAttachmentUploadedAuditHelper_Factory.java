/*
 * Supplies FileAttachmentUploadedAuditHelper instances through Dagger's Factory interface. Every
 * get() pulls an EventAuditor from the provider and constructs a new helper, and nothing is cached
 * between calls. newInstance builds a helper directly from an existing auditor, while create just
 * wraps the given provider.
 */
package com.peldenia.android_apps.keeper.common.auditevent.helper;

import com.peldenia.android_apps.keeper.common.auditevent.EventAuditor;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class FileAttachmentUploadedAuditHelper_Factory implements Factory<FileAttachmentUploadedAuditHelper> {
  private final Provider<EventAuditor> auditorProvider;

  public FileAttachmentUploadedAuditHelper_Factory(Provider<EventAuditor> auditorProvider) {
    this.auditorProvider = auditorProvider;
  }

  @Override
  public FileAttachmentUploadedAuditHelper get() {
    return newInstance(auditorProvider.get());
  }

  public static FileAttachmentUploadedAuditHelper_Factory create(
      Provider<EventAuditor> auditorProvider) {
    return new FileAttachmentUploadedAuditHelper_Factory(auditorProvider);
  }

  public static FileAttachmentUploadedAuditHelper newInstance(EventAuditor auditor) {
    return new FileAttachmentUploadedAuditHelper(auditor);
  }
}
