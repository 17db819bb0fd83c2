/*
 * Read access to a request's ordered move list, shared by FolderMoveRequest and its Builder so
 * code can read either one.
 */
package com.veltalix.proto.api.drive.move;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface FolderMoveRequestOrBuilder extends MessageOrBuilder {
    FolderMove getMoves(int i);

    int getMovesCount();

    List<FolderMove> getMovesList();

    FolderMoveOrBuilder getMovesOrBuilder(int i);

    List<? extends FolderMoveOrBuilder> getMovesOrBuilderList();
}
