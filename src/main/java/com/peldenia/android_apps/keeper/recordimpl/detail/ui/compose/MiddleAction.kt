package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose

/**
 * Middle action of a [RecordDetailActionsState].
 */
enum class MiddleAction {
    /** Show record information */
    Info,
    /** Launch the record */
    Launch,
}
