/*
 * Builds the UI state for one record's detail screen. createScreenState first gets field states
 * from the typed creator or the v2 creator, depending on record.isTyped. It then lets the
 * DetailDisplayType pick one of three builders: active, deleted or version. Those builders share
 * the helper methods further down for the header status flags, the date texts and the PAM protocol
 * row. All date texts come from resource strings with an "XXX" placeholder, or from
 * VersioningDateFormatter, formatted in the user's locale.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.domain

import android.icu.text.DateFormat
import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeTemplateUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.subfolders.FolderPathCreator
import com.peldenia.android_apps.keeper.common.versioning.VersioningDateFormatter
import com.peldenia.android_apps.keeper.recordimpl.DuplicateRecordsUseCase
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.DetailDisplayType
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.FolderLocationIconType
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.MiddleAction
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.ProtocolType
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailActionsState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailLocationFieldState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailProtocolFieldState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.DefaultRecordDetailDialogState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.DefaultRecordDetailScreenState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.DefaultScreenHeaderState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.DeletedRecordDetailDialogState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.DeletedRecordDetailScreenState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.DeletedRecordHeaderState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.PamDisclaimer
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.RecordDetailScreenState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.RecordVersionDetailDialogState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.RecordVersionDetailScreenState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.footer.DeletedRecordFooterState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.footer.RecordVersionFooterState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.header.RecordStatusState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.header.RecordVersionHeaderState
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordStateHelper
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordIconState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootDetailFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.PamProtocol
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes.StandardTemplates
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.BaseField
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.utils.UserLocale
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import com.peldenia.android_apps.keeper.vaultapi.FolderParams

/**
 * Holds no mutable state, so each call builds new state objects only from its arguments and the
 * injected helpers.
 */
class RecordDetailStateCreator(
    private val typedRecordFieldStatesCreator: TypedRecordDetailFieldStatesCreator,
    private val v2RecordFieldStatesCreator: V2RecordDetailFieldStatesCreator,
    private val recordTypeTemplateUtil: RecordTypeTemplateUtil,
    private val recordTypeFieldUtils: RecordTypeFieldUtils,
    private val recordProxy: RecordProxy,
    private val folderPathCreator: FolderPathCreator,
    private val detailStateHelper: RecordDetailStateHelper,
    private val recordStateHelper: RecordStateHelper,
    private val resourceProvider: ResourceProvider,
    private val versioningDateFormatter: VersioningDateFormatter,
    private val userLocale: UserLocale,
    private val duplicateRecordsUseCase: DuplicateRecordsUseCase,
) {

    /**
     * Entry point: derives the template, the field states and the protocol row once, then hands
     * them with the type name and icon to the builder that matches displayType.
     */
    fun createScreenState(
        record: Record,
        recordColor: String,
        isPamRecord: Boolean,
        isReadOnlyRecord: Boolean,
        canManageRecords: Boolean,
        folderParams: FolderParams?,
        domainPrivacyEnforced: Boolean,
        displayType: DetailDisplayType
    ): RecordDetailScreenState? {
        // The three vals are declared without values so that each branch of the if below assigns
        // all of them exactly once, which Kotlin checks at compile time.
        val recordTemplate: RecordTemplate?
        val fieldStates: List<RootDetailFieldState>
        val protocolState: RecordDetailProtocolFieldState?

        if (record.isTyped) {
            // Relies on isTyped meaning typedRecord is set; if a typed record ever lacks it, the
            // !! throws a NullPointerException here.
            val typedRecord = record.typedRecord!!
            // The lookup is by the typed record's type id and may yield null, which the field
            // creator, the type name lookup and isBankCardTemplate must all accept.
            recordTemplate = recordTypeTemplateUtil.findTemplate(typedRecord.type)

            // The rotation data travels only for the deleted-record view; for Default and
            // RecordVersion the safe cast fails and null is passed instead.
            val result: TypedRecordDetailFieldStatesCreator.FieldStatesCreationResult =
                typedRecordFieldStatesCreator.createFieldStates(
                    record,
                    typedRecord,
                    recordTemplate,
                    domainPrivacyEnforced,
                    (displayType as? DetailDisplayType.DeletedRecord)?.rotationData
                )

            // The creator may produce null entries, and these are dropped so the screens get a
            // list without nulls.
            fieldStates = result.fieldStates.filterNotNull()
            val standardFieldDataMap = result.standardFieldDataMap

            // Only typed records can carry the PamSettings field data, so the protocol row is
            // computed only on this branch.
            protocolState = createProtocolFieldState(isPamRecord, typedRecord, standardFieldDataMap)
        } else {
            recordTemplate = null
            protocolState = null
            // v2 records have no template and no protocol row, so both stay null and only the
            // fields are built.
            fieldStates = v2RecordFieldStatesCreator.createFieldStates(record, domainPrivacyEnforced).filterNotNull()
        }

        // Type name and icon are built before the dispatch because all three screen variants take
        // the same icon, and the active and deleted variants both use the type name.
        val recordTypeName = recordStateHelper.getRecordTypeName(record, recordTemplate)
        val recordIconState = recordStateHelper.buildIconState(record, recordColor)

        // The when has no else branch, so it only compiles while it covers every DetailDisplayType
        // subtype.
        return when (displayType) {
            is DetailDisplayType.Default -> createActiveScreenState(
                record,
                recordTypeName,
                folderParams,
                fieldStates,
                isPamRecord,
                isReadOnlyRecord,
                canManageRecords,
                recordIconState,
                recordTemplate,
                protocolState
            )

            is DetailDisplayType.DeletedRecord -> createDeletedScreenState(
                record,
                recordTypeName,
                protocolState,
                fieldStates,
                isPamRecord,
                recordIconState,
                displayType.deletedTime
            )

            is DetailDisplayType.RecordVersion -> createVersionScreenState(
                record,
                protocolState,
                fieldStates,
                isPamRecord,
                recordIconState,
                displayType.recordVersion,
                displayType.isCurrentRecordVersion
            )
        }
    }

    /**
     * Builds the live-record screen. PAM configuration records get a reduced screen with no
     * actions, location, BreachWatch status, protocol or fields.
     */
    fun createActiveScreenState(
        record: Record,
        recordType: String,
        folderParams: FolderParams?,
        fieldStates: List<RootDetailFieldState>,
        isPamRecord: Boolean,
        isReadOnlyRecord: Boolean,
        canManageRecords: Boolean,
        recordIconState: RecordIconState,
        recordTemplate: RecordTemplate?,
        protocolState: RecordDetailProtocolFieldState?
    ): DefaultRecordDetailScreenState {
        // With a null actions state, PAM configuration records show no action menu in the header.
        val actionsState = if (record.isPamConfiguration()) {
            null
        } else {
            createActionsState(record, recordTemplate, folderParams, isReadOnlyRecord, canManageRecords)
        }

        val headerState = DefaultScreenHeaderState(
            title = record.title,
            recordType = recordType,
            recordStatusState = createStatusState(record),
            recordIconState = recordIconState,
            recordDetailActionsState = actionsState
        )

        // The fieldStates and protocolState passed in are ignored here: the screen keeps only the
        // header, the PamConfig disclaimer and the modified date.
        if (record.isPamConfiguration()) {
            return DefaultRecordDetailScreenState(
                headerState = headerState,
                recordLocationState = null,
                breachWatchStatus = null,
                pamDisclaimer = PamDisclaimer.PamConfig,
                protocolState = null,
                dateModified = getModifiedDateText(record.clientModifiedTime.toLong()),
                dialogState = DefaultRecordDetailDialogState(),
                fieldStates = emptyList()
            )
        }

        // For the normal case, the location row is null when folderParams is null or the folder
        // path cannot be resolved, and the BreachWatch status is null when the feature is off.
        return DefaultRecordDetailScreenState(
            headerState = headerState,
            recordLocationState = createLocationFieldState(folderParams),
            breachWatchStatus = detailStateHelper.getBreachWatchStatus(record),
            pamDisclaimer = if (isPamRecord) PamDisclaimer.Default else null,
            protocolState = protocolState,
            dateModified = getModifiedDateText(record.clientModifiedTime.toLong()),
            dialogState = DefaultRecordDetailDialogState(),
            fieldStates = fieldStates,
            // The record carries no rotation settings here, so the QR code alert stays off.
            showQrCodeAlert = false
        )
    }

    /**
     * Deleted records get no action menu. Their footer shows both the last modified date and the
     * deletion date, and the PAM disclaimer is a plain flag.
     */
    fun createDeletedScreenState(
        record: Record,
        recordType: String,
        protocolState: RecordDetailProtocolFieldState?,
        fieldStates: List<RootDetailFieldState>,
        isPamRecord: Boolean,
        recordIconState: RecordIconState,
        deletedTime: Long
    ) = DeletedRecordDetailScreenState(
        headerState = DeletedRecordHeaderState(
            title = record.title,
            recordType = recordType,
            recordStatusState = createStatusState(record),
            recordIconState = recordIconState,
        ),
        fieldStates = fieldStates,
        showPamDisclaimer = isPamRecord,
        protocolState = protocolState,
        footerState = createDeletedFooterState(record, deletedTime),
        dialogState = DeletedRecordDetailDialogState(),
    )

    /**
     * Builds a history-version screen. The header shows the version label instead of the type
     * name, and the footer uses the versioning formatter, which includes the time.
     */
    fun createVersionScreenState(
        record: Record,
        protocolState: RecordDetailProtocolFieldState?,
        fieldStates: List<RootDetailFieldState>,
        isPamRecord: Boolean,
        recordIconState: RecordIconState,
        recordVersion: String,
        isCurrentRecordVersion: Boolean
    ): RecordVersionDetailScreenState {
        // For example, a current version "3" is labelled "(" + the currentText resource + ") 3",
        // while older versions show just "3".
        val versionText = when {
            isCurrentRecordVersion -> "(${getString(R.string.currentText)}) $recordVersion"
            else -> recordVersion
        }

        return RecordVersionDetailScreenState(
            headerState = RecordVersionHeaderState(
                title = record.title,
                recordIconState = recordIconState,
                recordVersion = versionText,
            ),
            fieldStates = fieldStates,
            showPamDisclaimer = isPamRecord,
            protocolState = protocolState,
            footerState = RecordVersionFooterState(
                lastModified = getLastModifiedText(record.clientModifiedTime)
            ),
            dialogState = RecordVersionDetailDialogState()
        )
    }

    /**
     * Returns null for non-PAM records. It also returns null when a PAM record has no protocol
     * that can be resolved, so no protocol row appears.
     */
    fun createProtocolFieldState(
        isPamRecord: Boolean,
        typedRecord: TypedRecord,
        standardFieldDataMap: List<Pair<BaseField, FieldTypeJsonData>>
    ): RecordDetailProtocolFieldState? {
        if (!isPamRecord) {
            return null
        }

        // The remote browser type gets its protocol from the type id alone, without reading any
        // field data.
        val protocol = if (typedRecord.type == PAM_REMOTE_BROWSER_TYPE_ID) {
            PamProtocol.REMOTE_BROWSER_ISOLATION
        } else {
            // Only the first PamSettings entry is used. If there is none, fromJsonData is passed
            // null, and whenever it yields null the elvis return exits the whole function with
            // null.
            PamProtocol.fromJsonData(
                standardFieldDataMap.firstOrNull { it.first.fieldType == FieldTypes.Types.PamSettings }?.second
            ) ?: return null
        }

        return RecordDetailProtocolFieldState(
            protocolName = protocol.displayName,
            protocolType = protocol.toProtocolType()
        )
    }

    /**
     * The deletedTime passed in and the record's Double modified time (truncated to Long) both go
     * through formatDate, so the two dates share the "MMM d, yyyy" pattern.
     */
    fun createDeletedFooterState(
        record: Record,
        deletedTime: Long
    ) = DeletedRecordFooterState(
        dateModified = getModifiedDateText(record.clientModifiedTime.toLong()),
        dateDeleted = resourceProvider.getString(R.string.date_deleted_with_value)
            .replace("XXX", formatDate(deletedTime)),
    )

    /**
     * Computes the header's middle button and which overflow menu items are visible, mostly from
     * record.canEdit() and the flags passed in.
     */
    fun createActionsState(
        record: Record,
        recordTemplate: RecordTemplate?,
        folderParams: FolderParams?,
        isReadOnlyRecord: Boolean,
        canManageRecords: Boolean
    ): RecordDetailActionsState {
        // A blank link makes Info the middle button. Otherwise the button is Launch, and Info
        // moves into the menu through showRecordInfoMenuItem.
        val middleAction =
            if (recordProxy.getLink(record).isBlank()) MiddleAction.Info else MiddleAction.Launch
        // True only when BreachWatch is paid and this record's scan result is ResolvedIgnored, so
        // the "add to scan" item shows only for ignored records.
        val ignored = detailStateHelper.isRecordBreachIgnored(record)
        // One-time share needs all three: a typed record, not read-only, and editable. A v2 record
        // never offers it.
        val isOneTimeShared = record.isTyped && !isReadOnlyRecord && record.canEdit()
        val isAddToNewFolder = record.canEdit()
        val isAddToExistingFolder = record.canEdit()
        val isCreateShortcut = record.canEdit()
        // Despite its name, this comes from the duplicate-records rule, not from isReadOnlyRecord,
        // and it only hides the Duplicate item.
        val isReadOnly = duplicateRecordsUseCase.shouldSkipRecord(
            canManageRecords = canManageRecords,
            record = record,
            folderParams = folderParams
        )

        return RecordDetailActionsState(
            middleAction = middleAction,
            isFavorite = record.isFavorite,
            isWatchFavorite = record.isWatchFavorite(),
            isDefaultPaymentCard = record.isDefaultPayment(),
            showRecordInfoMenuItem = middleAction != MiddleAction.Info,
            showDefaultCardMenuItem = isBankCardTemplate(recordTemplate),
            showMoveMenuItem = folderParams != null,
            showCreateShortcutMenuItem = isCreateShortcut,
            showAddToBreachWatchScanMenuItem = ignored,
            showOneTimeShareMenuItem = isOneTimeShared,
            showAddToNewSharedFolderMenuItem = isAddToNewFolder,
            showAddToSharedFolderMenuItem = isAddToExistingFolder,
            showDuplicateMenuItem = !isReadOnly
        )
    }

    /**
     * Returns null when there is no folder context or the path cannot be resolved. A missing or
     * blank uid means the record sits at the root, shown with a Root icon and no path.
     */
    fun createLocationFieldState(folderParams: FolderParams?): RecordDetailLocationFieldState? {
        if (folderParams == null) return null

        val folderUid = folderParams.uid
        if (folderUid.isNullOrBlank()) {
            return RecordDetailLocationFieldState(
                folderPath = null, iconType = FolderLocationIconType.Root
            )
        }

        // The elvis return runs while the constructor arguments are evaluated, so an unresolved
        // path makes the whole function return null before any icon type is picked.
        return RecordDetailLocationFieldState(
            folderPath = folderPathCreator.resolveFolderPath(folderUid, folderParams.folderType)
                ?: return null,
            iconType = when (folderParams) {
                is FolderParams.RootFolderParams -> FolderLocationIconType.Root
                is FolderParams.DriveFolderParams -> if (folderParams.shared) {
                    // Drive folders pick between the shared and the plain folder icon from their
                    // shared flag. The other FolderParams subtypes map to a fixed icon each.
                    FolderLocationIconType.SharedFolder
                } else {
                    FolderLocationIconType.Folder
                }

                is FolderParams.UserFolderParams -> FolderLocationIconType.LegacyFolder
                is FolderParams.SharedFolderParams -> FolderLocationIconType.LegacySharedFolder
                is FolderParams.SharedFolderFolderParams -> FolderLocationIconType.LegacyFolder
            }
        )
    }

    /**
     * Builds a new ICU formatter in the user's locale on every call. The Long is treated as epoch
     * milliseconds, giving an abbreviated month, an unpadded day and a four-digit year.
     */
    fun formatDate(time: Long): String {
        val format = "MMM d, yyyy"
        return DateFormat.getPatternInstance(format, userLocale.locale).format(time)
    }

    /**
     * Callers convert the record's Double clientModifiedTime with toLong(), which drops any
     * fraction before formatting.
     */
    fun getModifiedDateText(lastModified: Long): String {
        return resourceProvider.getString(R.string.date_modified_with_value)
            .replace("XXX", formatDate(lastModified))
    }

    /**
     * Unlike getModifiedDateText, this uses VersioningDateFormatter.formatDateAtTime and a "title:
     * value" text, and it takes the raw Double, truncating it itself.
     */
    fun getLastModifiedText(clientModifiedTime: Double): String {
        val lastModifiedDate = versioningDateFormatter.formatDateAtTime(clientModifiedTime.toLong())
        return "${getString(R.string.last_modified_title)}: $lastModifiedDate"
    }

    /**
     * Controls the default-card menu item. A null template gives a null typeName, so v2 records
     * and records with an unknown type never show it.
     */
    fun isBankCardTemplate(recordTemplate: RecordTemplate?): Boolean {
        return recordTemplate?.typeName == StandardTemplates.PaymentCard.id
    }

    /**
     * Shared by the active and deleted headers. File and TOTP flags come from recordProxy, and
     * hasRotation is fixed to false, just as showQrCodeAlert is on the active screen.
     */
    fun createStatusState(record: Record): RecordStatusState {
        return RecordStatusState(
            isShared = record.isShared,
            hasFiles = recordProxy.hasFiles(record),
            isWatchFavorite = record.isWatchFavorite(),
            isFavorite = record.isFavorite,
            hasTotp = recordProxy.hasTotp(record),
            isDefaultPaymentCard = record.isDefaultPayment(),
            hasRotation = false,
        )
    }

    fun getString(stringRes: Int): String {
        return resourceProvider.getString(stringRes)
    }

    /**
     * A one-to-one mapping. The when expression has no else branch, so adding a PamProtocol
     * constant stops compilation until it is mapped here.
     */
    fun PamProtocol.toProtocolType() = when (this) {
        PamProtocol.RDP -> ProtocolType.RDP
        PamProtocol.SSH -> ProtocolType.SSH
        PamProtocol.KUBERNETES -> ProtocolType.Kubernetes
        PamProtocol.MYSQL -> ProtocolType.MySQL
        PamProtocol.POSTGRESQL -> ProtocolType.PostgreSQL
        PamProtocol.SQL_SERVER -> ProtocolType.SQLServer
        PamProtocol.REMOTE_BROWSER_ISOLATION -> ProtocolType.RemoteBrowserIsolation
        PamProtocol.VNC -> ProtocolType.VNC
        PamProtocol.TELNET -> ProtocolType.Telnet
    }

    private companion object {
        // Type id of the PAM remote browser template, which has no StandardTemplates entry.
        const val PAM_REMOTE_BROWSER_TYPE_ID = "pamRemoteBrowser"
    }
}
