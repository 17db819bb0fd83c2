/*
 * Read-only view of the move list, shared by the built message and its Builder so code can read
 * either the same way.
 */
package com.veltalix.proto.api.drive.move;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface FolderRecordMoveRequestOrBuilder extends MessageOrBuilder {
    FolderRecordMove getMoves(int i);

    int getMovesCount();

    List<FolderRecordMove> getMovesList();

    FolderRecordMoveOrBuilder getMovesOrBuilder(int i);

    List<? extends FolderRecordMoveOrBuilder> getMovesOrBuilderList();
}
