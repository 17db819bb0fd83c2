/*
 * Loads a record's access list through GetRecordAccessUseCase, maps each entry to a
 * DriveRecordAccessVo and saves the list under that record. Both I/O steps run on the provider's
 * io context. The outcome goes to a callback: false with an empty string on failure, or true with
 * the owner's name after the save.
 */
package com.peldenia.android_apps.keeper.common.record

import com.peldenia.android_apps.keeper.common.database.room.repository.DriveRecordAccessRepository
import com.peldenia.android_apps.keeper.common.drive.GetRecordAccessUseCase
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.recordapi.access.DriveRecordAccessVo
import com.peldenia.android_apps.keeper.recordapi.access.DriveRecordTlaVo
import com.peldenia.android_apps.keeper.servicecallapi.record.GetRecordAccessApi
import kotlinx.coroutines.withContext

/**
 * Fetches a record's access entries from the server and stores them in the local record access table.
 */
class DriveRecordPermissions(
    private val getRecordAccessUseCase: GetRecordAccessUseCase,
    private val driveRecordAccessRepository: DriveRecordAccessRepository,
    private val coroutineContextProvider: CoroutineContextProvider
) {
    suspend fun execute(recordUid: String, callback: ServerDriveRecordPermissionsCallback) {
        when (val useCaseResult = withContext(coroutineContextProvider.io) { getRecordAccessUseCase.fetchRecordAccess(recordUid) }) {
            is GetRecordAccessUseCase.UseCaseResult.Failure -> callback.onResult(false, "")
            is GetRecordAccessUseCase.UseCaseResult.Success -> {

                val accessors = useCaseResult.accessors
                // The first entry flagged as owner supplies the name; if no entry is flagged, an
                // empty string is reported.
                val ownerName = accessors.find { it.owner }?.name ?: ""

                val access = toRecordAccessVos(accessors)

                // The callback fires only after the save returns, so an exception from the save
                // propagates out of execute without the callback being called.
                withContext(coroutineContextProvider.io) { driveRecordAccessRepository.saveRecordAccess(recordUid, access) }
                callback.onResult(true, ownerName)
            }
        }
    }

    /**
     * Copies fields one-to-one, storing accessType and accessRoleType as their numeric values and
     * converting tla separately.
     */
    fun toRecordAccessVos(recordAccessProtos: List<GetRecordAccessApi.RecordAccessEntry>): List<DriveRecordAccessVo> {
        return recordAccessProtos.map {
            DriveRecordAccessVo(
                it.recordUid,
                it.accessTypeUid,
                it.accessType.number,
                it.accessRoleType.number,
                it.owner,
                it.inherited,
                it.hidden,
                it.deniedAccess,
                it.canViewTitle,
                it.canEdit,
                it.canView,
                it.canListAccess,
                it.canUpdateAccess,
                it.canDelete,
                it.canChangeOwnership,
                it.canRequestAccess,
                it.canApproveAccess,
                it.dateCreated,
                it.lastModified,
                toDriveTlaVo(it.tla)
            )
        }
    }

    /**
     * A null tla maps to null; otherwise the expiration, notification type and
     * rotate-on-expiration flag are copied.
     */
    fun toDriveTlaVo(tla: GetRecordAccessApi.DriveTlaVo?): DriveRecordTlaVo? {
        return if (tla == null) null else {
            DriveRecordTlaVo(
                tla.expiration,
                tla.timerNotificationType,
                tla.rotateOnExpiration
            )
        }
    }

    interface ServerDriveRecordPermissionsCallback {
        fun onResult(success: Boolean, ownerEmail: String)
    }
}
