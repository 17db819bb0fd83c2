/*
 * Lets the activity's component inject dependencies into an AddRecordsActivity instance.
 */
package com.peldenia.android_apps.keeper.common.record.add;

public interface AddRecordsActivity_GeneratedInjector {
  void injectAddRecordsActivity(AddRecordsActivity addRecordsActivity);
}
