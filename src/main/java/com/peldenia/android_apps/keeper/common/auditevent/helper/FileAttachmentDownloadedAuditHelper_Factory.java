/*
 * Supplies FileAttachmentDownloadedAuditHelper instances through Dagger's Factory interface. Each
 * get() call fetches an EventAuditor from the provider and constructs a fresh helper, so no
 * instance is kept here. newInstance builds a helper from an auditor the caller already holds, and
 * create only wraps a provider.
 */
package com.peldenia.android_apps.keeper.common.auditevent.helper;

import com.peldenia.android_apps.keeper.common.auditevent.EventAuditor;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class FileAttachmentDownloadedAuditHelper_Factory implements Factory<FileAttachmentDownloadedAuditHelper> {
  private final Provider<EventAuditor> auditorProvider;

  public FileAttachmentDownloadedAuditHelper_Factory(Provider<EventAuditor> auditorProvider) {
    this.auditorProvider = auditorProvider;
  }

  @Override
  public FileAttachmentDownloadedAuditHelper get() {
    return newInstance(auditorProvider.get());
  }

  public static FileAttachmentDownloadedAuditHelper_Factory create(
      Provider<EventAuditor> auditorProvider) {
    return new FileAttachmentDownloadedAuditHelper_Factory(auditorProvider);
  }

  public static FileAttachmentDownloadedAuditHelper newInstance(EventAuditor auditor) {
    return new FileAttachmentDownloadedAuditHelper(auditor);
  }
}
