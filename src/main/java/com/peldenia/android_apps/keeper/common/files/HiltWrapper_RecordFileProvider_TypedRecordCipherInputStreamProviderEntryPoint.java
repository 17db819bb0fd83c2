package com.peldenia.android_apps.keeper.common.files;

/**
 * Adds no members; it only extends RecordFileProvider.TypedRecordCipherInputStreamProviderEntryPoint under this name.
 */
public interface HiltWrapper_RecordFileProvider_TypedRecordCipherInputStreamProviderEntryPoint extends RecordFileProvider.TypedRecordCipherInputStreamProviderEntryPoint {
}
