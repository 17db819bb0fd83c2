/*
 * Maps four record-removal use case interfaces to their implementations in the singleton
 * component: preview removal, removal, ownership transfer and unlinking from a folder. The
 * abstract @Binds methods hold no logic. Each one only tells Hilt which class to inject when its
 * interface is requested.
 */
package com.peldenia.android_apps.keeper.recordimpl.di

import com.peldenia.android_apps.keeper.recordapi.remove.PreviewRemoveDriveRecordsUseCase
import com.peldenia.android_apps.keeper.recordapi.remove.RemoveDriveRecordsUseCase
import com.peldenia.android_apps.keeper.recordapi.remove.TransferRecordOwnershipUseCase
import com.peldenia.android_apps.keeper.recordapi.remove.UnlinkDriveRecordFromFolderUseCase
import com.peldenia.android_apps.keeper.recordimpl.remove.PreviewRemoveDriveRecordsUseCaseImpl
import com.peldenia.android_apps.keeper.recordimpl.remove.RemoveDriveRecordsUseCaseImpl
import com.peldenia.android_apps.keeper.recordimpl.remove.TransferRecordOwnershipUseCaseImpl
import com.peldenia.android_apps.keeper.recordimpl.remove.UnlinkDriveRecordFromFolderUseCaseImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class RemoveRecordModule {

    /**
     * The parameter type decides the concrete class, so changing it here changes what every
     * injector of the interface receives, with no edits at the call sites.
     */
    @Binds
    abstract fun bindPreviewRemoveDriveRecordsUseCase(
        impl: PreviewRemoveDriveRecordsUseCaseImpl,
    ): PreviewRemoveDriveRecordsUseCase

    @Binds
    abstract fun bindRemoveDriveRecordsUseCase(
        impl: RemoveDriveRecordsUseCaseImpl,
    ): RemoveDriveRecordsUseCase

    @Binds
    abstract fun bindTransferRecordOwnershipUseCase(
        impl: TransferRecordOwnershipUseCaseImpl,
    ): TransferRecordOwnershipUseCase

    /**
     * Like the other bindings, this one carries no scope annotation, so instance lifetime follows
     * what the implementation class declares.
     */
    @Binds
    abstract fun bindUnlinkDriveRecordFromFolderUseCase(
        impl: UnlinkDriveRecordFromFolderUseCaseImpl
    ): UnlinkDriveRecordFromFolderUseCase
}
