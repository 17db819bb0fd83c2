/*
 * Declares the one entry point that fills a FilesFragment's injected fields.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation;

/**
 * Injects [FilesFragment]
 *
 * @see FilesFragment
 */
public interface FilesFragment_GeneratedInjector {
  void injectFilesFragment(FilesFragment filesFragment);
}
