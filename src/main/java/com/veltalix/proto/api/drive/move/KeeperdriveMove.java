package com.veltalix.proto.api.drive.move;

import com.google.api.AnnotationsProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;
import com.veltalix.proto.Folder;

public final class KeeperdriveMove extends GeneratedFile {
    private static Descriptors.FileDescriptor descriptor;
    static final Descriptors.Descriptor internal_static_drive_move_FolderMoveRequest_descriptor;
    static final GeneratedMessage.FieldAccessorTable internal_static_drive_move_FolderMoveRequest_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_drive_move_FolderMoveResponse_descriptor;
    static final GeneratedMessage.FieldAccessorTable internal_static_drive_move_FolderMoveResponse_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_drive_move_FolderMoveResult_descriptor;
    static final GeneratedMessage.FieldAccessorTable internal_static_drive_move_FolderMoveResult_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_drive_move_FolderMove_descriptor;
    static final GeneratedMessage.FieldAccessorTable internal_static_drive_move_FolderMove_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_drive_move_FolderRecordMoveRequest_descriptor;
    static final GeneratedMessage.FieldAccessorTable internal_static_drive_move_FolderRecordMoveRequest_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_drive_move_FolderRecordMoveResponse_descriptor;
    static final GeneratedMessage.FieldAccessorTable internal_static_drive_move_FolderRecordMoveResponse_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_drive_move_FolderRecordMoveResult_descriptor;
    static final GeneratedMessage.FieldAccessorTable internal_static_drive_move_FolderRecordMoveResult_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_drive_move_FolderRecordMove_descriptor;
    static final GeneratedMessage.FieldAccessorTable internal_static_drive_move_FolderRecordMove_fieldAccessorTable;

    static {
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 2, "",
                "KeeperdriveMove");
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\u0016keeperdrive-move.proto\u0012\ndrive.move\u001a\u001cgoogle/api/annotations.proto\u001a\ffolder.proto\"F\n\u0017FolderRecordMoveRequest\u0012+\n\u0005moves\u0018\u0001 \u0003(\u000b2\u001c.drive.move.FolderRecordMove\"z\n\u0010FolderRecordMove\u0012\u0019\n\u0011source_folder_uid\u0018\u0001 \u0001(\f\u0012\u0019\n\u0011target_folder_uid\u0018\u0002 \u0001(\f\u0012\u0012\n\nrecord_uid\u0018\u0003 \u0001(\f\u0012\u001c\n\u0014encrypted_record_key\u0018\u0004 \u0001(\f\"O\n\u0018FolderRecordMoveResponse\u00123\n\u0007results\u0018\u0001 \u0003(\u000b2\".drive.move.FolderRecordMoveResult\"\u00d9\u0001\n\u0016FolderRecordMoveResult\u0012\u0019\n\u0011source_folder_uid\u0018\u0001 \u0001(\f\u0012\u0019\n\u0011target_folder_uid\u0018\u0002 \u0001(\f\u0012\u0012\n\nrecord_uid\u0018\u0003 \u0001(\f\u0012*\n\u0006status\u0018\u0004 \u0001(\u000e2\u001a.Folder.FolderModifyStatus\u0012\u000f\n\u0007message\u0018\u0005 \u0001(\t\u00128\n\u0012move_result_status\u0018\u0006 \u0001(\u000e2\u001c.drive.move.MoveResultStatus\":\n\u0011FolderMoveRequest\u0012%\n\u0005moves\u0018\u0001 \u0003(\u000b2\u0016.drive.move.FolderMove\"Y\n\nFolderMove\u0012\u0012\n\nfolder_uid\u0018\u0001 \u0001(\f\u0012\u0019\n\u0011target_parent_uid\u0018\u0002 \u0001(\f\u0012\u001c\n\u0014encrypted_folder_key\u0018\u0003 \u0001(\f\"C\n\u0012FolderMoveResponse\u0012-\n\u0007results\u0018\u0001 \u0003(\u000b2\u001c.drive.move.FolderMoveResult\"\u00b8\u0001\n\u0010FolderMoveResult\u0012\u0012\n\nfolder_uid\u0018\u0001 \u0001(\f\u0012\u0019\n\u0011target_parent_uid\u0018\u0002 \u0001(\f\u0012*\n\u0006status\u0018\u0003 \u0001(\u000e2\u001a.Folder.FolderModifyStatus\u0012\u000f\n\u0007message\u0018\u0004 \u0001(\t\u00128\n\u0012move_result_status\u0018\u0005 \u0001(\u000e2\u001c.drive.move.MoveResultStatus*\u00a8\u0001\n\u0010MoveResultStatus\u0012\"\n\u001eMOVE_RESULT_STATUS_UNSPECIFIED\u0010\0\u0012\t\n\u0005MOVED\u0010\u0001\u0012)\n%TARGET_ALREADY_PRESENT_SOURCE_REMOVED\u0010\u0002\u0012\u0014\n\u0010SOURCE_NOT_FOUND\u0010\u0003\u0012\u0010\n\fINVALID_MOVE\u0010\u0004\u0012\u0012\n\u000eCYCLE_DETECTED\u0010\u00052\u00a7\u0001\n\u0017FolderRecordMoveService\u0012\u008b\u0001\n\u000bMoveRecords\u0012#.drive.move.FolderRecordMoveRequest\u001a$.drive.move.FolderRecordMoveResponse\"1\u0082\u00d3\u00e4\u0093\u0002+\"&/api/rest/vault/folders/v3/record_move:\u0001*2\u0094\u0001\n\u0011FolderMoveService\u0012\u007f\n\u000bMoveFolders\u0012\u001d.drive.move.FolderMoveRequest\u001a\u001e.drive.move.FolderMoveResponse\"1\u0082\u00d3\u00e4\u0093\u0002+\"&/api/rest/vault/folders/v3/folder_move:\u0001*B+\n'com.keepersecurity.proto.api.drive.moveP\u0001b\u0006proto3"}, new Descriptors.FileDescriptor[]{AnnotationsProto.getDescriptor(), Folder.getDescriptor()});
        String[] recordMoveRequestFields = new String[]{"Moves"};
        Descriptors.Descriptor recordMoveRequestType = getDescriptor().getMessageTypes().get(0);
        internal_static_drive_move_FolderRecordMoveRequest_descriptor = recordMoveRequestType;
        internal_static_drive_move_FolderRecordMoveRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(recordMoveRequestType, recordMoveRequestFields);
        String[] recordMoveFields = new String[]{"SourceFolderUid", "TargetFolderUid", "RecordUid", "EncryptedRecordKey"};
        Descriptors.Descriptor recordMoveType = getDescriptor().getMessageTypes().get(1);
        internal_static_drive_move_FolderRecordMove_descriptor = recordMoveType;
        internal_static_drive_move_FolderRecordMove_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(recordMoveType, recordMoveFields);
        String[] recordMoveResponseFields = new String[]{"Results"};
        Descriptors.Descriptor recordMoveResponseType = getDescriptor().getMessageTypes().get(2);
        internal_static_drive_move_FolderRecordMoveResponse_descriptor = recordMoveResponseType;
        internal_static_drive_move_FolderRecordMoveResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(recordMoveResponseType, recordMoveResponseFields);
        String[] recordMoveResultFields = new String[]{"SourceFolderUid", "TargetFolderUid", "RecordUid", "Status", "Message", "MoveResultStatus"};
        Descriptors.Descriptor recordMoveResultType = getDescriptor().getMessageTypes().get(3);
        internal_static_drive_move_FolderRecordMoveResult_descriptor = recordMoveResultType;
        internal_static_drive_move_FolderRecordMoveResult_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(recordMoveResultType, recordMoveResultFields);
        String[] folderMoveRequestFields = new String[]{"Moves"};
        Descriptors.Descriptor folderMoveRequestType = getDescriptor().getMessageTypes().get(4);
        internal_static_drive_move_FolderMoveRequest_descriptor = folderMoveRequestType;
        internal_static_drive_move_FolderMoveRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(folderMoveRequestType, folderMoveRequestFields);
        String[] folderMoveFields = new String[]{"FolderUid", "TargetParentUid", "EncryptedFolderKey"};
        Descriptors.Descriptor folderMoveType = getDescriptor().getMessageTypes().get(5);
        internal_static_drive_move_FolderMove_descriptor = folderMoveType;
        internal_static_drive_move_FolderMove_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(folderMoveType, folderMoveFields);
        String[] folderMoveResponseFields = new String[]{"Results"};
        Descriptors.Descriptor folderMoveResponseType = getDescriptor().getMessageTypes().get(6);
        internal_static_drive_move_FolderMoveResponse_descriptor = folderMoveResponseType;
        internal_static_drive_move_FolderMoveResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(folderMoveResponseType, folderMoveResponseFields);
        String[] folderMoveResultFields = new String[]{"FolderUid", "TargetParentUid", "Status", "Message", "MoveResultStatus"};
        Descriptors.Descriptor folderMoveResultType = getDescriptor().getMessageTypes().get(7);
        internal_static_drive_move_FolderMoveResult_descriptor = folderMoveResultType;
        internal_static_drive_move_FolderMoveResult_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(folderMoveResultType, folderMoveResultFields);
        descriptor.resolveAllFeaturesImmutable();
        AnnotationsProto.getDescriptor();
        Folder.getDescriptor();
        ExtensionRegistry registry = ExtensionRegistry.newInstance();
        registry.add(AnnotationsProto.http);
        Descriptors.FileDescriptor.internalUpdateFileDescriptor(descriptor, registry);
    }

    private KeeperdriveMove() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
        registerAllExtensions((ExtensionRegistryLite) extensionRegistry);
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }
}
