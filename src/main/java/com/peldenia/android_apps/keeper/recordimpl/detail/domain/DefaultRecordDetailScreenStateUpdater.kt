/*
 * Builds updated copies of the default record detail screen state from a record, a color, a
 * progress flag or a field id. Each method returns a new copy and leaves its input unchanged. The
 * favorite, watch-favorite and default-payment flags are written into both the optional actions
 * state and the status state so the two agree. A null actions state stays null. getFieldPosition
 * turns a field id into a list index for scrolling by adding one slot for each optional row above
 * the fields. withRecord chains the record-driven updaters into one pass.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.domain

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.DefaultRecordDetailScreenState

class DefaultRecordDetailScreenStateUpdater(private val stateHelper: RecordDetailStateHelper) {

    /**
     * Example: a field at index 2, with a PAM disclaimer and a BreachWatch status but no protocol
     * or location row, gives 2 + 1 header + 1 + 1 = 5.
     */
    fun getFieldPosition(
        uiState: DefaultRecordDetailScreenState,
        fieldId: String,
    ): Int? {
        // Returns null for an unknown id, and withFieldPosition then sets scrollToListIndex to
        // null.
        val fieldState = uiState.fieldStates.findRootByFieldId(fieldId) ?: return null

        // indexOf compares by equality, so it gives -1 when the found entry is not itself an
        // element of this list.
        val fieldPosition = uiState.fieldStates.indexOf(fieldState)

        // Invalid case.
        if (fieldPosition < 0) {
            return null
        }

        // Each optional row adds exactly one slot, and only when its state is non-null. The order
        // of the checks does not change the sum.
        return fieldPosition
            .plus(1) // We have the detail header
            .run {
                // If there's a PAM disclaimer -- but if there's not, we don't take
                // into account the extra position.
                if (uiState.pamDisclaimer != null) {
                    plus(1)
                } else {
                    this
                }
            }
            .run {
                // If there's a BreachWatch status item, take it into account.
                if (uiState.breachWatchStatus != null) {
                    plus(1)
                } else {
                    this
                }
            }
            .run {
                // Protocol info
                if (uiState.protocolState != null) {
                    plus(1)
                } else {
                    this
                }
            }
            .run {
                // "Other locations" section.
                if (uiState.recordLocationState != null) {
                    plus(1)
                } else {
                    this
                }
            }
    }

    fun withProgress(uiState: DefaultRecordDetailScreenState, showProgress: Boolean): DefaultRecordDetailScreenState {
        return uiState.copy(
            showProgress = showProgress,
        )
    }

    /**
     * The add-to-scan menu item shows only when the record's breach is ignored. The refreshed
     * status row also shifts the indexes from getFieldPosition once it is non-null.
     */
    fun withScanStatus(uiState: DefaultRecordDetailScreenState, record: Record): DefaultRecordDetailScreenState {
        val isRecordBreachIgnored = stateHelper.isRecordBreachIgnored(record)
        // The safe call leaves the actions state null when there is none. Only the status row is
        // updated then.
        val headerState = uiState.headerState.recordDetailActionsState?.copy(
            showAddToBreachWatchScanMenuItem = isRecordBreachIgnored,
        )

        val breachWatchState = stateHelper.getBreachWatchStatus(record)

        return uiState.copy(
            headerState = uiState.headerState.copy(
                recordDetailActionsState = headerState,
            ),
            breachWatchStatus = breachWatchState,
        )
    }

    fun withDefaultPaymentCard(uiState: DefaultRecordDetailScreenState, record: Record): DefaultRecordDetailScreenState {
        val isDefaultPaymentCard = record.isDefaultPayment()
        val headerState = uiState.headerState.recordDetailActionsState?.copy(
            isDefaultPaymentCard = isDefaultPaymentCard,
        )

        val statusState = uiState.headerState.recordStatusState.copy(
            isDefaultPaymentCard = isDefaultPaymentCard,
        )

        return uiState.copy(
            headerState = uiState.headerState.copy(
                recordDetailActionsState = headerState,
                recordStatusState = statusState,
            ),
        )
    }

    fun withFavorite(uiState: DefaultRecordDetailScreenState, record: Record): DefaultRecordDetailScreenState {
        val isRecordFavorite = record.isFavorite
        val headerState = uiState.headerState.recordDetailActionsState?.copy(
            isFavorite = isRecordFavorite,
        )

        val statusState = uiState.headerState.recordStatusState.copy(
            isFavorite = isRecordFavorite,
        )

        return uiState.copy(
            headerState = uiState.headerState.copy(
                recordDetailActionsState = headerState,
                recordStatusState = statusState,
            ),
        )
    }

    /**
     * Changes only the icon color. Flags, title and scroll index are carried over.
     */
    fun withIconColor(uiState: DefaultRecordDetailScreenState, color: String?): DefaultRecordDetailScreenState {
        return uiState.copy(
            headerState = uiState.headerState.copy(
                recordIconState = uiState.headerState.recordIconState.copy(
                    recordColor = color,
                ),
            ),
        )
    }

    /**
     * Reads the field list and the optional rows from uiState. Call it after those are set so the
     * index counts them.
     */
    fun withFieldPosition(uiState: DefaultRecordDetailScreenState, fieldId: String): DefaultRecordDetailScreenState {
        return uiState.copy(
            scrollToListIndex = getFieldPosition(uiState, fieldId),
        )
    }

    fun withWatchFavorite(uiState: DefaultRecordDetailScreenState, record: Record): DefaultRecordDetailScreenState {
        val isWatchFlagged = record.isWatchFavorite()
        val headerState = uiState.headerState.recordDetailActionsState?.copy(
            isWatchFavorite = isWatchFlagged,
        ) ?: uiState.headerState.recordDetailActionsState

        val statusState = uiState.headerState.recordStatusState.copy(
            isWatchFavorite = isWatchFlagged,
        )

        return uiState.copy(
            headerState = uiState.headerState.copy(
                recordDetailActionsState = headerState,
                recordStatusState = statusState,
            ),
        )
    }

    /**
     * Takes over the record's title and every header flag that the record carries.
     */
    fun withRecord(uiState: DefaultRecordDetailScreenState, record: Record): DefaultRecordDetailScreenState {
        // Default payment, favorite, watch favorite and scan status each change separate fields,
        // so their order does not matter. The title is applied last on top.
        val updated = withScanStatus(withWatchFavorite(withFavorite(withDefaultPaymentCard(uiState, record), record), record), record)
        return updated.copy(headerState = updated.headerState.copy(title = record.title))
    }
}
