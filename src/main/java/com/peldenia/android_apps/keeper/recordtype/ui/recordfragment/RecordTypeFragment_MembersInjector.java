/*
 * Fills three fields of a RecordTypeFragment from Dagger Providers held since construction.
 * injectMembers fetches one value from each provider and hands it to a static setter. The setters
 * can also be used on their own to assign a single field by hand.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment;

import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeBuilder;
import com.peldenia.android_apps.keeper.common.recordtype.data.template.sort.SortedRecordTemplates;
import com.peldenia.android_apps.keeper.recordtype.ui.RecordTypeFragmentDialogs;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RecordTypeFragment_MembersInjector implements MembersInjector<RecordTypeFragment> {
  private final Provider<RecordTypeFragmentDialogs> dialogsProvider;

  private final Provider<SortedRecordTemplates> sortedRecordTemplatesProvider;

  private final Provider<RecordTypeBuilder> recordTypeBuilderProvider;

  public RecordTypeFragment_MembersInjector(Provider<RecordTypeFragmentDialogs> dialogsProvider,
      Provider<SortedRecordTemplates> sortedRecordTemplatesProvider,
      Provider<RecordTypeBuilder> recordTypeBuilderProvider) {
    this.dialogsProvider = dialogsProvider;
    this.sortedRecordTemplatesProvider = sortedRecordTemplatesProvider;
    this.recordTypeBuilderProvider = recordTypeBuilderProvider;
  }

  public static MembersInjector<RecordTypeFragment> create(
      Provider<RecordTypeFragmentDialogs> dialogsProvider,
      Provider<SortedRecordTemplates> sortedRecordTemplatesProvider,
      Provider<RecordTypeBuilder> recordTypeBuilderProvider) {
    return new RecordTypeFragment_MembersInjector(dialogsProvider, sortedRecordTemplatesProvider, recordTypeBuilderProvider);
  }

  @Override
  public void injectMembers(RecordTypeFragment instance) {
    // Assigns dialogs, then sortedRecordTemplates, then recordTypeBuilder. Each provider's get
    // runs once per injectMembers call, so injecting the same fragment twice replaces all three
    // fields with whatever the providers return the second time.
    injectDialogs(instance, dialogsProvider.get());
    injectSortedRecordTemplates(instance, sortedRecordTemplatesProvider.get());
    injectRecordTypeBuilder(instance, recordTypeBuilderProvider.get());
  }

  // These setters write the fragment's fields directly, so those fields must keep at least package
  // visibility and must not be final.
  public static void injectDialogs(RecordTypeFragment instance, RecordTypeFragmentDialogs dialogs) {
    instance.dialogs = dialogs;
  }

  public static void injectSortedRecordTemplates(RecordTypeFragment instance,
      SortedRecordTemplates sortedRecordTemplates) {
    instance.sortedRecordTemplates = sortedRecordTemplates;
  }

  public static void injectRecordTypeBuilder(RecordTypeFragment instance,
      RecordTypeBuilder recordTypeBuilder) {
    instance.recordTypeBuilder = recordTypeBuilder;
  }
}
