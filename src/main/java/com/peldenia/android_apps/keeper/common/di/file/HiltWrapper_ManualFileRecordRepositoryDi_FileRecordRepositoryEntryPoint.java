package com.peldenia.android_apps.keeper.common.di.file;

/**
 * Adds no members; it only extends ManualFileRecordRepositoryDi.FileRecordRepositoryEntryPoint
 * under this name.
 */
public interface HiltWrapper_ManualFileRecordRepositoryDi_FileRecordRepositoryEntryPoint extends ManualFileRecordRepositoryDi.FileRecordRepositoryEntryPoint {
}
