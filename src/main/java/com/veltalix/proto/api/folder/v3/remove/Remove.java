package com.veltalix.proto.api.folder.v3.remove;

import com.google.api.AnnotationsProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class Remove extends GeneratedFile {
   private static Descriptors.FileDescriptor descriptor;
   static final Descriptors.Descriptor internal_static_folder_v3_remove_RecordRemoval_descriptor;
   static final GeneratedMessage.FieldAccessorTable internal_static_folder_v3_remove_RecordRemoval_fieldAccessorTable;
   static final Descriptors.Descriptor internal_static_folder_v3_remove_FolderRemoval_descriptor;
   static final GeneratedMessage.FieldAccessorTable internal_static_folder_v3_remove_FolderRemoval_fieldAccessorTable;
   static final Descriptors.Descriptor internal_static_folder_v3_remove_RemoveRecordRequest_descriptor;
   static final GeneratedMessage.FieldAccessorTable internal_static_folder_v3_remove_RemoveRecordRequest_fieldAccessorTable;
   static final Descriptors.Descriptor internal_static_folder_v3_remove_RemoveFolderRequest_descriptor;
   static final GeneratedMessage.FieldAccessorTable internal_static_folder_v3_remove_RemoveFolderRequest_fieldAccessorTable;
   static final Descriptors.Descriptor internal_static_folder_v3_remove_RemoveResponse_descriptor;
   static final GeneratedMessage.FieldAccessorTable internal_static_folder_v3_remove_RemoveResponse_fieldAccessorTable;
   static final Descriptors.Descriptor internal_static_folder_v3_remove_RemoveResult_descriptor;
   static final GeneratedMessage.FieldAccessorTable internal_static_folder_v3_remove_RemoveResult_fieldAccessorTable;
   static final Descriptors.Descriptor internal_static_folder_v3_remove_Impact_descriptor;
   static final GeneratedMessage.FieldAccessorTable internal_static_folder_v3_remove_Impact_fieldAccessorTable;
   static final Descriptors.Descriptor internal_static_folder_v3_remove_RecordInfo_descriptor;
   static final GeneratedMessage.FieldAccessorTable internal_static_folder_v3_remove_RecordInfo_fieldAccessorTable;
   static final Descriptors.Descriptor internal_static_folder_v3_remove_ItemError_descriptor;
   static final GeneratedMessage.FieldAccessorTable internal_static_folder_v3_remove_ItemError_fieldAccessorTable;
   static final Descriptors.Descriptor internal_static_folder_v3_remove_RemovalTokenPayload_descriptor;
   static final GeneratedMessage.FieldAccessorTable internal_static_folder_v3_remove_RemovalTokenPayload_fieldAccessorTable;
   static final Descriptors.Descriptor internal_static_folder_v3_remove_ItemFingerprint_descriptor;
   static final GeneratedMessage.FieldAccessorTable internal_static_folder_v3_remove_ItemFingerprint_fieldAccessorTable;
   static final Descriptors.Descriptor internal_static_folder_v3_remove_RecordTarget_descriptor;
   static final GeneratedMessage.FieldAccessorTable internal_static_folder_v3_remove_RecordTarget_fieldAccessorTable;
   static final Descriptors.Descriptor internal_static_folder_v3_remove_FolderTarget_descriptor;
   static final GeneratedMessage.FieldAccessorTable internal_static_folder_v3_remove_FolderTarget_fieldAccessorTable;

   private Remove() {
   }

   public static void registerAllExtensions(ExtensionRegistryLite registry) {
   }

   public static void registerAllExtensions(ExtensionRegistry registry) {
      registerAllExtensions((ExtensionRegistryLite)registry);
   }

   public static Descriptors.FileDescriptor getDescriptor() {
      return descriptor;
   }

   static {
      RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 2, "", "Remove");
      String[] descriptorData = new String[]{"\n\fremove.proto\u0012\u0010folder.v3.remove\u001a\u001cgoogle/api/annotations.proto\"v\n\rRecordRemoval\u0012\u0012\n\nfolder_uid\u0018\u0001 \u0001(\f\u0012\u0012\n\nrecord_uid\u0018\u0002 \u0001(\f\u0012=\n\u000eoperation_type\u0018\u0003 \u0001(\u000e2%.folder.v3.remove.RecordOperationType\"b\n\rFolderRemoval\u0012\u0012\n\nfolder_uid\u0018\u0001 \u0001(\f\u0012=\n\u000eoperation_type\u0018\u0002 \u0001(\u000e2%.folder.v3.remove.FolderOperationType\"\u0093\u0001\n\u0013RemoveRecordRequest\u0012.\n\u0006action\u0018\u0001 \u0001(\u000e2\u001e.folder.v3.remove.RemoveAction\u00120\n\u0007records\u0018\u0002 \u0003(\u000b2\u001f.folder.v3.remove.RecordRemoval\u0012\u001a\n\u0012confirmation_token\u0018\u0003 \u0001(\f\"\u0093\u0001\n\u0013RemoveFolderRequest\u0012.\n\u0006action\u0018\u0001 \u0001(\u000e2\u001e.folder.v3.remove.RemoveAction\u00120\n\u0007folders\u0018\u0002 \u0003(\u000b2\u001f.folder.v3.remove.FolderRemoval\u0012\u001a\n\u0012confirmation_token\u0018\u0003 \u0001(\f\"\u008e\u0001\n\u000eRemoveResponse\u0012\u001a\n\u0012confirmation_token\u0018\u0001 \u0001(\f\u0012\u0018\n\u0010token_expires_at\u0018\u0002 \u0001(\u0003\u0012/\n\u0007results\u0018\u0003 \u0003(\u000b2\u001e.folder.v3.remove.RemoveResult\u0012\u0015\n\rerror_message\u0018\u0004 \u0001(\t\"\u00ba\u0001\n\fRemoveResult\u0012\u0010\n\bitem_uid\u0018\u0001 \u0001(\f\u0012\u0012\n\nfolder_uid\u0018\u0002 \u0001(\f\u0012.\n\u0006status\u0018\u0003 \u0001(\u000e2\u001e.folder.v3.remove.RemoveStatus\u0012(\n\u0006impact\u0018\u0004 \u0001(\u000b2\u0018.folder.v3.remove.Impact\u0012*\n\u0005error\u0018\u0005 \u0001(\u000b2\u001b.folder.v3.remove.ItemError\"\u00b7\u0001\n\u0006Impact\u0012\u0015\n\rfolders_count\u0018\u0001 \u0001(\u0005\u0012\u0015\n\rrecords_count\u0018\u0002 \u0001(\u0005\u0012\u001c\n\u0014affected_users_count\u0018\u0003 \u0001(\u0005\u0012\u001c\n\u0014affected_teams_count\u0018\u0004 \u0001(\u0005\u00121\n\u000brecord_info\u0018\u0005 \u0003(\u000b2\u001c.folder.v3.remove.RecordInfo\u0012\u0010\n\bwarnings\u0018\u0006 \u0003(\t\"9\n\nRecordInfo\u0012\u0012\n\nrecord_uid\u0018\u0001 \u0001(\f\u0012\u0017\n\u000flocations_count\u0018\u0002 \u0001(\u0005\"M\n\tItemError\u0012/\n\u0004code\u0018\u0001 \u0001(\u000e2!.folder.v3.remove.RemoveErrorCode\u0012\u000f\n\u0007message\u0018\u0002 \u0001(\t\"\u00a7\u0001\n\u0013RemovalTokenPayload\u0012<\n\u0011item_fingerprints\u0018\u0001 \u0003(\u000b2!.folder.v3.remove.ItemFingerprint\u0012\u000f\n\u0007user_id\u0018\u0002 \u0001(\u0005\u0012\u0011\n\tdevice_id\u0018\u0003 \u0001(\u0003\u0012\u0013\n\u000bsession_uid\u0018\u0004 \u0001(\f\u0012\u0019\n\u0011expires_at_millis\u0018\u0005 \u0001(\u0003\"\u0094\u0001\n\u000fItemFingerprint\u00120\n\u0006record\u0018\u0001 \u0001(\u000b2\u001e.folder.v3.remove.RecordTargetH\0\u00120\n\u0006folder\u0018\u0002 \u0001(\u000b2\u001e.folder.v3.remove.FolderTargetH\0\u0012\u0013\n\u000bfingerprint\u0018\n \u0001(\fB\b\n\u0006target\"u\n\fRecordTarget\u0012\u0012\n\nfolder_uid\u0018\u0001 \u0001(\f\u0012\u0012\n\nrecord_uid\u0018\u0002 \u0001(\f\u0012=\n\u000eoperation_type\u0018\u0003 \u0001(\u000e2%.folder.v3.remove.RecordOperationType\"a\n\fFolderTarget\u0012\u0012\n\nfolder_uid\u0018\u0001 \u0001(\f\u0012=\n\u000eoperation_type\u0018\u0002 \u0001(\u000e2%.folder.v3.remove.FolderOperationType*D\n\fRemoveAction\u0012\u0019\n\u0015REMOVE_ACTION_PREVIEW\u0010\0\u0012\u0019\n\u0015REMOVE_ACTION_CONFIRM\u0010\u0001*~\n\u0013RecordOperationType\u0012\u001c\n\u0018RECORD_OPERATION_UNKNOWN\u0010\0\u0012\u0016\n\u0012UNLINK_FROM_FOLDER\u0010\u0001\u0012\u0018\n\u0014MOVE_TO_FOLDER_TRASH\u0010\u0002\u0012\u0017\n\u0013MOVE_TO_OWNER_TRASH\u0010\u0003*\u0091\u0001\n\u0013FolderOperationType\u0012\u001c\n\u0018FOLDER_OPERATION_UNKNOWN\u0010\0\u0012\u001f\n\u001bFOLDER_MOVE_TO_FOLDER_TRASH\u0010\u0001\u0012\u001e\n\u001aFOLDER_MOVE_TO_OWNER_TRASH\u0010\u0002\u0012\u001b\n\u0017FOLDER_DELETE_PERMANENT\u0010\u0003*\u00cb\u0001\n\u000fRemoveErrorCode\u0012\u0018\n\u0014REMOVE_ERROR_UNKNOWN\u0010\0\u0012\u001a\n\u0016REMOVE_ERROR_NOT_FOUND\u0010\u0001\u0012\u001e\n\u001aREMOVE_ERROR_ACCESS_DENIED\u0010\u0002\u0012 \n\u001cREMOVE_ERROR_TRASHCAN_FOLDER\u0010\u0003\u0012\u001c\n\u0018REMOVE_ERROR_ROOT_FOLDER\u0010\u0004\u0012\"\n\u001eREMOVE_ERROR_DESCENDANT_DENIED\u0010\u0005*\u00ec\u0001\n\fRemoveStatus\u0012\u0019\n\u0015REMOVE_STATUS_UNKNOWN\u0010\0\u0012\u0019\n\u0015REMOVE_STATUS_SUCCESS\u0010\u0001\u0012\u001f\n\u001bREMOVE_STATUS_STALE_PREVIEW\u0010\u0002\u0012\u001f\n\u001bREMOVE_STATUS_TOKEN_EXPIRED\u0010\u0003\u0012\u001f\n\u001bREMOVE_STATUS_TOKEN_INVALID\u0010\u0004\u0012\u001f\n\u001bREMOVE_STATUS_ACCESS_DENIED\u0010\u0005\u0012\"\n\u001eREMOVE_STATUS_VALIDATION_ERROR\u0010\u00062\u00ad\u0002\n\rRemoveService\u0012\u008c\u0001\n\fRemoveRecord\u0012%.folder.v3.remove.RemoveRecordRequest\u001a .folder.v3.remove.RemoveResponse\"3\u0082\u00d3\u00e4\u0093\u0002-\"(/api/rest/vault/folders/v3/remove_record:\u0001*\u0012\u008c\u0001\n\fRemoveFolder\u0012%.folder.v3.remove.RemoveFolderRequest\u001a .folder.v3.remove.RemoveResponse\"3\u0082\u00d3\u00e4\u0093\u0002-\"(/api/rest/vault/folders/v3/remove_folder:\u0001*B1\n-com.keepersecurity.proto.api.folder.v3.removeP\u0001b\u0006proto3"};
      descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{AnnotationsProto.getDescriptor()});
      internal_static_folder_v3_remove_RecordRemoval_descriptor = getDescriptor().getMessageType(0);
      String[] fieldNames = new String[]{"FolderUid", "RecordUid", "OperationType"};
      internal_static_folder_v3_remove_RecordRemoval_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_folder_v3_remove_RecordRemoval_descriptor, fieldNames);
      internal_static_folder_v3_remove_FolderRemoval_descriptor = getDescriptor().getMessageType(1);
      fieldNames = new String[]{"FolderUid", "OperationType"};
      internal_static_folder_v3_remove_FolderRemoval_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_folder_v3_remove_FolderRemoval_descriptor, fieldNames);
      internal_static_folder_v3_remove_RemoveRecordRequest_descriptor = getDescriptor().getMessageType(2);
      fieldNames = new String[]{"Action", "Records", "ConfirmationToken"};
      internal_static_folder_v3_remove_RemoveRecordRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_folder_v3_remove_RemoveRecordRequest_descriptor, fieldNames);
      internal_static_folder_v3_remove_RemoveFolderRequest_descriptor = getDescriptor().getMessageType(3);
      fieldNames = new String[]{"Action", "Folders", "ConfirmationToken"};
      internal_static_folder_v3_remove_RemoveFolderRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_folder_v3_remove_RemoveFolderRequest_descriptor, fieldNames);
      internal_static_folder_v3_remove_RemoveResponse_descriptor = getDescriptor().getMessageType(4);
      fieldNames = new String[]{"ConfirmationToken", "TokenExpiresAt", "Results", "ErrorMessage"};
      internal_static_folder_v3_remove_RemoveResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_folder_v3_remove_RemoveResponse_descriptor, fieldNames);
      internal_static_folder_v3_remove_RemoveResult_descriptor = getDescriptor().getMessageType(5);
      fieldNames = new String[]{"ItemUid", "FolderUid", "Status", "Impact", "Error"};
      internal_static_folder_v3_remove_RemoveResult_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_folder_v3_remove_RemoveResult_descriptor, fieldNames);
      internal_static_folder_v3_remove_Impact_descriptor = getDescriptor().getMessageType(6);
      fieldNames = new String[]{"FoldersCount", "RecordsCount", "AffectedUsersCount", "AffectedTeamsCount", "RecordInfo", "Warnings"};
      internal_static_folder_v3_remove_Impact_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_folder_v3_remove_Impact_descriptor, fieldNames);
      internal_static_folder_v3_remove_RecordInfo_descriptor = getDescriptor().getMessageType(7);
      fieldNames = new String[]{"RecordUid", "LocationsCount"};
      internal_static_folder_v3_remove_RecordInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_folder_v3_remove_RecordInfo_descriptor, fieldNames);
      internal_static_folder_v3_remove_ItemError_descriptor = getDescriptor().getMessageType(8);
      fieldNames = new String[]{"Code", "Message"};
      internal_static_folder_v3_remove_ItemError_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_folder_v3_remove_ItemError_descriptor, fieldNames);
      internal_static_folder_v3_remove_RemovalTokenPayload_descriptor = getDescriptor().getMessageType(9);
      fieldNames = new String[]{"ItemFingerprints", "UserId", "DeviceId", "SessionUid", "ExpiresAtMillis"};
      internal_static_folder_v3_remove_RemovalTokenPayload_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_folder_v3_remove_RemovalTokenPayload_descriptor, fieldNames);
      internal_static_folder_v3_remove_ItemFingerprint_descriptor = getDescriptor().getMessageType(10);
      fieldNames = new String[]{"Record", "Folder", "Fingerprint", "Target"};
      internal_static_folder_v3_remove_ItemFingerprint_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_folder_v3_remove_ItemFingerprint_descriptor, fieldNames);
      internal_static_folder_v3_remove_RecordTarget_descriptor = getDescriptor().getMessageType(11);
      fieldNames = new String[]{"FolderUid", "RecordUid", "OperationType"};
      internal_static_folder_v3_remove_RecordTarget_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_folder_v3_remove_RecordTarget_descriptor, fieldNames);
      internal_static_folder_v3_remove_FolderTarget_descriptor = getDescriptor().getMessageType(12);
      fieldNames = new String[]{"FolderUid", "OperationType"};
      internal_static_folder_v3_remove_FolderTarget_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_folder_v3_remove_FolderTarget_descriptor, fieldNames);
      descriptor.resolveAllFeaturesImmutable();
      AnnotationsProto.getDescriptor();
      ExtensionRegistry registry = ExtensionRegistry.newInstance();
      registry.add(AnnotationsProto.http);
      Descriptors.FileDescriptor.internalUpdateFileDescriptor(descriptor, registry);
   }
}
