/*
 * Creates CreateTypedRecordHelper for Dagger from a RecordTypeBuilder provider and a
 * TypedRecordCreator provider. The constructor and create only store the providers. get() resolves
 * both and hands them to newInstance, which calls the helper's constructor.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.util;

import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeBuilder;
import com.peldenia.android_apps.keeper.common.recordtype.domain.TypedRecordCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateTypedRecordHelper_Factory implements Factory<CreateTypedRecordHelper> {
  private final Provider<RecordTypeBuilder> recordTypeBuilderProvider;

  private final Provider<TypedRecordCreator> typedRecordCreatorProvider;

  public CreateTypedRecordHelper_Factory(Provider<RecordTypeBuilder> recordTypeBuilderProvider,
      Provider<TypedRecordCreator> typedRecordCreatorProvider) {
    this.recordTypeBuilderProvider = recordTypeBuilderProvider;
    this.typedRecordCreatorProvider = typedRecordCreatorProvider;
  }

  @Override
  public CreateTypedRecordHelper get() {
    // The builder is resolved before the creator, matching newInstance's parameters. Each call
    // returns a new helper.
    return newInstance(recordTypeBuilderProvider.get(), typedRecordCreatorProvider.get());
  }

  public static CreateTypedRecordHelper_Factory create(
      Provider<RecordTypeBuilder> recordTypeBuilderProvider,
      Provider<TypedRecordCreator> typedRecordCreatorProvider) {
    return new CreateTypedRecordHelper_Factory(recordTypeBuilderProvider, typedRecordCreatorProvider);
  }

  /**
   * Skips the providers. The two parameter types differ, so swapped arguments would not compile.
   */
  public static CreateTypedRecordHelper newInstance(RecordTypeBuilder recordTypeBuilder,
      TypedRecordCreator typedRecordCreator) {
    return new CreateTypedRecordHelper(recordTypeBuilder, typedRecordCreator);
  }
}
