/*
 * Declares the one method Hilt's component implements to inject dependencies into a
 * DeletedRecordsActivity.
 */
package com.peldenia.android_apps.keeper.versioning.deletedrecords.presentation;

public interface DeletedRecordsActivity_GeneratedInjector {
  void injectDeletedRecordsActivity(
      DeletedRecordsActivity deletedRecordsActivity);
}
