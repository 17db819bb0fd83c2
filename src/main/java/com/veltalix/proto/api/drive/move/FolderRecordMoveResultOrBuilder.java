/*
 * Read access to one record-move outcome: the source folder, target folder and record ids as
 * bytes, two status enums each with its raw number, and a message as text or bytes.
 */
package com.veltalix.proto.api.drive.move;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;
import com.veltalix.proto.Folder;

public interface FolderRecordMoveResultOrBuilder extends MessageOrBuilder {
    String getMessage();

    ByteString getMessageBytes();

    MoveResultStatus getMoveResultStatus();

    int getMoveResultStatusValue();

    ByteString getRecordUid();

    ByteString getSourceFolderUid();

    Folder.FolderModifyStatus getStatus();

    int getStatusValue();

    ByteString getTargetFolderUid();
}
