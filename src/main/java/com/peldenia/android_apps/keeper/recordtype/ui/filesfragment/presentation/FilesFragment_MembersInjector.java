/*
 * Fills four fields of an existing FilesFragment from Dagger providers instead of constructing the
 * fragment. injectMembers asks each provider once, in a fixed order, and hands each value to a
 * static setter that writes the field directly. Each setter can also be called on its own to set
 * one field. The fields must be visible from this package, because the setters assign them without
 * accessors.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation;

import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperInterface;
import com.peldenia.android_apps.keeper.record.edit.presentation.LoadFileThumbnailsHelper;
import com.peldenia.android_apps.keeper.recordtype.domain.FileFieldThumbsLoader;
import com.peldenia.android_apps.keeper.recordtype.ui.RecordTypeFragmentDialogs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FilesFragment_MembersInjector implements MembersInjector<FilesFragment> {
  private final Provider<RecordTypeFragmentDialogs> dialogsProvider;

  private final Provider<FileFieldThumbsLoader> fileFieldThumbsLoaderProvider;

  private final Provider<LoadFileThumbnailsHelper> loadFileThumbnailsHelperProvider;

  private final Provider<PaymentHelperInterface> paymentHelperInterfaceProvider;

  /**
   * Only stores the providers and resolves nothing, so an exception from a provider's get() is
   * thrown from injectMembers, not from here.
   */
  public FilesFragment_MembersInjector(Provider<RecordTypeFragmentDialogs> dialogsProvider,
      Provider<FileFieldThumbsLoader> fileFieldThumbsLoaderProvider,
      Provider<LoadFileThumbnailsHelper> loadFileThumbnailsHelperProvider,
      Provider<PaymentHelperInterface> paymentHelperInterfaceProvider) {
    this.dialogsProvider = dialogsProvider;
    this.fileFieldThumbsLoaderProvider = fileFieldThumbsLoaderProvider;
    this.loadFileThumbnailsHelperProvider = loadFileThumbnailsHelperProvider;
    this.paymentHelperInterfaceProvider = paymentHelperInterfaceProvider;
  }

  /**
   * Static equivalent of the constructor that returns a new injector on every call, holding the
   * same four providers.
   */
  public static MembersInjector<FilesFragment> create(
      Provider<RecordTypeFragmentDialogs> dialogsProvider,
      Provider<FileFieldThumbsLoader> fileFieldThumbsLoaderProvider,
      Provider<LoadFileThumbnailsHelper> loadFileThumbnailsHelperProvider,
      Provider<PaymentHelperInterface> paymentHelperInterfaceProvider) {
    return new FilesFragment_MembersInjector(dialogsProvider, fileFieldThumbsLoaderProvider, loadFileThumbnailsHelperProvider, paymentHelperInterfaceProvider);
  }

  @Override
  public void injectMembers(FilesFragment instance) {
    // Each get() happens here. Calling injectMembers twice asks every provider again and
    // overwrites all four fields. If a later get() throws, the fields set earlier stay set.
    injectDialogs(instance, dialogsProvider.get());
    injectFileFieldThumbsLoader(instance, fileFieldThumbsLoaderProvider.get());
    injectLoadFileThumbnailsHelper(instance, loadFileThumbnailsHelperProvider.get());
    injectPaymentHelperInterface(instance, paymentHelperInterfaceProvider.get());
  }

  /**
   * Plain field write with no null check, so passing null leaves dialogs null on the fragment.
   */
  public static void injectDialogs(FilesFragment instance, RecordTypeFragmentDialogs dialogs) {
    instance.dialogs = dialogs;
  }

  public static void injectFileFieldThumbsLoader(FilesFragment instance,
      FileFieldThumbsLoader fileFieldThumbsLoader) {
    instance.fileFieldThumbsLoader = fileFieldThumbsLoader;
  }

  public static void injectLoadFileThumbnailsHelper(FilesFragment instance,
      LoadFileThumbnailsHelper loadFileThumbnailsHelper) {
    instance.loadFileThumbnailsHelper = loadFileThumbnailsHelper;
  }

  public static void injectPaymentHelperInterface(FilesFragment instance,
      PaymentHelperInterface paymentHelperInterface) {
    instance.paymentHelperInterface = paymentHelperInterface;
  }
}
