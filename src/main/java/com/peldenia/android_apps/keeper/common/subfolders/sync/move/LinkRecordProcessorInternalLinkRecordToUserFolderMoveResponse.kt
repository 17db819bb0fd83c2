/*
 * Function object that returns the moveResponse held in a RecordBuildMoveResponse, for callers
 * expecting a mapping to MoveResponse.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.move

internal object LinkRecordProcessorInternalLinkRecordToUserFolderMoveResponse : Function1<LinkRecordProcessor.RecordBuildMoveResponse, MoveResponse> {
    override fun invoke(it: LinkRecordProcessor.RecordBuildMoveResponse): MoveResponse {
        return it.moveResponse
    }
}
