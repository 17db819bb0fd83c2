/*
 * Lets a Dagger component inject the fields of a CreateRecordActivity.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation;

public interface CreateRecordActivity_GeneratedInjector {
  void injectCreateRecordActivity(CreateRecordActivity createRecordActivity);
}
