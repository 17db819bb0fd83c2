/*
 * Fills the sortedRecordTemplates field of an already-constructed TypedRecordPreviewFragment.
 * create() wraps a SortedRecordTemplates provider. injectMembers() resolves it on each call and
 * passes the value to the static injectSortedRecordTemplates(), which assigns the field directly.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation;

import com.peldenia.android_apps.keeper.common.recordtype.data.template.sort.SortedRecordTemplates;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} for {@link TypedRecordPreviewFragment}
 */
public final class TypedRecordPreviewFragment_MembersInjector implements MembersInjector<TypedRecordPreviewFragment> {
  private final Provider<SortedRecordTemplates> sortedRecordTemplatesProvider;

  public TypedRecordPreviewFragment_MembersInjector(
      Provider<SortedRecordTemplates> sortedRecordTemplatesProvider) {
    this.sortedRecordTemplatesProvider = sortedRecordTemplatesProvider;
  }

  public static MembersInjector<TypedRecordPreviewFragment> create(
      Provider<SortedRecordTemplates> sortedRecordTemplatesProvider) {
    return new TypedRecordPreviewFragment_MembersInjector(sortedRecordTemplatesProvider);
  }

  @Override
  public void injectMembers(TypedRecordPreviewFragment instance) {
    // The provider is resolved inside injectMembers(), so each fragment gets whatever the provider
    // returns at injection time, not a value captured when this injector was built.
    injectSortedRecordTemplates(instance, sortedRecordTemplatesProvider.get());
  }

  /**
   * Injects {@code sortedRecordTemplates} into the
   * {@link TypedRecordPreviewFragment} field.
   */
  public static void injectSortedRecordTemplates(TypedRecordPreviewFragment instance,
      SortedRecordTemplates sortedRecordTemplates) {
    // Writes the field directly, which requires it to be visible from this package, and overwrites
    // any earlier value if injection runs again on the same fragment.
    instance.sortedRecordTemplates = sortedRecordTemplates;
  }
}
