package com.peldenia.android_apps.keeper.common.files;

/**
 * Adds no members; it only extends RecordFileProvider.RecordFileContentProviderEntryPoint under this name.
 */
public interface HiltWrapper_RecordFileProvider_RecordFileContentProviderEntryPoint extends RecordFileProvider.RecordFileContentProviderEntryPoint {
}
