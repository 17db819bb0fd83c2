/*
 * Read access to a repeated list of FolderRecordMoveResult entries: by index, as a count, as the
 * whole list, or as OrBuilder views that work for both messages and builders.
 */
package com.veltalix.proto.api.drive.move;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface FolderRecordMoveResponseOrBuilder extends MessageOrBuilder {
    FolderRecordMoveResult getResults(int index);

    int getResultsCount();

    List<FolderRecordMoveResult> getResultsList();

    FolderRecordMoveResultOrBuilder getResultsOrBuilder(int index);

    List<? extends FolderRecordMoveResultOrBuilder> getResultsOrBuilderList();
}
