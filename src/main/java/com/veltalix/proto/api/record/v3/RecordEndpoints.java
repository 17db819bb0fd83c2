/*
 * Holds the file descriptor for the record-add request and record-add message types, and the
 * reflection tables their generated classes use. At class load, a static block checks the runtime
 * version. A second block then builds the descriptor from serialized data and two dependency
 * descriptors, looks up each message type by index, and pairs it with a field-name table.
 */
package com.veltalix.proto.api.record.v3;

public final class RecordEndpoints extends com.google.protobuf.GeneratedFile {
  private RecordEndpoints() {}
  static {
    // Runs before the descriptor block below because static initializers execute in textual order,
    // so a mismatched runtime fails before any descriptor is built.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 2,
      /* suffix= */ "",
      "RecordEndpoints");
  }
  /**
   * Empty because the file declares no extensions, so there is nothing to register.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The cast picks the Lite overload; without it this call would resolve to itself and recurse.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Package-private so the message classes in this package can read the descriptor and accessor
   * table assigned below.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_record_v3_RecordsAddRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_record_v3_RecordsAddRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_record_v3_RecordAdd_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_record_v3_RecordAdd_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor that is parsed at load; any edit must remain a valid serialized
    // descriptor.
    String[] descriptorData = {
      "\n\026record_endpoints.proto\022\trecord.v3\032\014record" +
      ".proto\032\014folder.proto\"\203\001\n\021RecordsAddReques" +
      "t\022%\n\007records\030\001 \003(\0132\024.record.v3.RecordAdd" +
      "\022\022\n\nclientTime\030\002 \001(\003\0223\n\023securityDataKeyT" +
      "ype\030\003 \001(\0162\026.Records.RecordKeyType\"\316\003\n\tRe" +
      "cordAdd\022\021\n\trecordUid\030\001 \001(\014\022\021\n\trecordKey\030" +
      "\002 \001(\014\022/\n\rrecordKeyType\030\003 \001(\0162\030.Folder.En" +
      "cryptedKeyType\022=\n\024recordKeyEncryptedBy\030\004" +
      " \001(\0162\037.Folder.FolderKeyEncryptionType\022\032\n\022" +
      "clientModifiedTime\030\005 \001(\003\022\014\n\004data\030\006 \001(\014\022\025\n" +
      "\rnonSharedData\030\007 \001(\014\022\021\n\tfolderUid\030\010 \001(\014\022" +
      "(\n\013recordLinks\030\t \003(\0132\023.Records.RecordLin" +
      "k\022#\n\005audit\030\n \001(\0132\024.Records.RecordAudit\022+\n" +
      "\014securityData\030\013 \001(\0132\025.Records.SecurityDat" +
      "a\0225\n\021securityScoreData\030\014 \001(\0132\032.Records.Se" +
      "curityScoreData\022$\n\034recordKeyEncryptedByOw" +
      "nerKey\030\r \001(\014B$\n com.veltalix.proto." +
      "api.record.v3P\001b\006proto3"
    };
    // The array must hold the descriptors this file imports; calling their getDescriptor methods
    // also initializes those classes first.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.veltalix.proto.Records.getDescriptor(),
          com.veltalix.proto.Folder.getDescriptor(),
        });
    // Indexes 0 and 1 follow the order in which the message types appear in the serialized data.
    // The name arrays list fields in field-number order, each matched to accessors such as
    // getRecords or getClientTime.
    internal_static_record_v3_RecordsAddRequest_descriptor =
      getDescriptor().getMessageType(0);
    internal_static_record_v3_RecordsAddRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_record_v3_RecordsAddRequest_descriptor,
        new String[] { "Records", "ClientTime", "SecurityDataKeyType", });
    internal_static_record_v3_RecordAdd_descriptor =
      getDescriptor().getMessageType(1);
    internal_static_record_v3_RecordAdd_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_record_v3_RecordAdd_descriptor,
        new String[] { "RecordUid", "RecordKey", "RecordKeyType", "RecordKeyEncryptedBy", "ClientModifiedTime", "Data", "NonSharedData", "FolderUid", "RecordLinks", "Audit", "SecurityData", "SecurityScoreData", "RecordKeyEncryptedByOwnerKey", });
    // Resolves feature settings across the built descriptor once every lookup above is done.
    descriptor.resolveAllFeaturesImmutable();
    com.veltalix.proto.Records.getDescriptor();
    com.veltalix.proto.Folder.getDescriptor();
  }
}
