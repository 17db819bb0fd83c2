/*
 * Builds the protobuf file descriptor for the record details messages once, then gives other
 * classes in this package one descriptor and one field accessor table per message type, eight
 * pairs in all. Java runs the static blocks in source order. A runtime version check comes first.
 * Then the embedded serialized descriptor is parsed against four dependency descriptors. Each
 * message type is then looked up by index and paired with an accessor table, and the file's
 * options are re-read with the HTTP annotation extension registered. All state is static and is
 * assigned only during class initialization.
 */
package com.veltalix.proto.api.record.v3.details;

import com.google.protobuf.GeneratedFile;
import com.google.protobuf.RuntimeVersion;

public final class RecordDetails extends GeneratedFile {
  /**
   * The private constructor blocks instances; the class is used only through its static members.
   */
  private RecordDetails() {}
  static {
    // This block must stay above the descriptor block. It makes class initialization fail with a
    // version error if the protobuf runtime on the classpath cannot run code built for 4.33.2,
    // before any parsing is attempted. The last argument names this file in that error.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 2,
      /* suffix= */ "",
      "RecordDetails");
  }
  /**
   * Left empty because this file registers no extensions of its own; a registry passed in is left
   * unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The cast selects the lite overload above, so both entry points share one body.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    // Calling this from another class triggers class initialization, so callers always see the
    // descriptor assigned in the static block below. During that block, the message lookups also
    // call this method and read the value just assigned.
    return descriptor;
  }
  /**
   * Not final because it is assigned in a later static block rather than at its declaration; it is
   * written there once.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized descriptor is split into several literals only for line length; Java joins
    // them into one string constant. The bytes are handed unchanged to the builder below.
    String[] descriptorData = {
      "\n\024record_details.proto\022\021record.v3.details" +
      "\032\034google/api/annotations.proto\032\014folder.pr" +
      "oto\032\014record.proto\032\020pagination.proto\";\n\021R" +
      "ecordDataRequest\022\022\n\nclientTime\030\001 \001(\003\022\022\n\n" +
      "recordUids\030\003 \003(\014\"Q\n\022RecordDataResponse\022!" +
      "\n\004data\030\001 \003(\0132\023.Records.RecordData\022\030\n\020for" +
      "biddenRecords\030\002 \003(\014\"P\n\023RecordAccessReque" +
      "st\022\022\n\nrecordUids\030\003 \003(\014\022%\n\004page\030\002 \001(\0132\027.k" +
      "eeper.api.common.Page\"\230\001\n\024RecordAccessRe" +
      "sponse\0227\n\016recordAccesses\030\001 \003(\0132\037.record." +
      "v3.details.RecordAccess\022\030\n\020forbiddenReco" +
      "rds\030\002 \003(\014\022-\n\010pageInfo\030\003 \001(\0132\033.keeper.api" +
      ".common.PageInfo\"m\n\034RecordAccessorDetail" +
      "sRequest\022\021\n\trecordUid\030\001 \001(\014\022\023\n\013accessorU" +
      "id\030\002 \001(\014\022%\n\004page\030\003 \001(\0132\027.keeper.api.comm" +
      "on.Page\"\266\001\n\035RecordAccessorDetailsRespons" +
      "e\0222\n\020recordAccessData\030\001 \001(\0132\030.Folder.Rec" +
      "ordAccessData\0222\n\020folderAccessData\030\002 \003(\0132\030" +
      ".Folder.FolderAccessData\022-\n\010pageInfo\030\003 \001" +
      "(\0132\033.keeper.api.common.PageInfo\"m\n\014Recor" +
      "dAccess\022&\n\004data\030\001 \001(\0132\030.Folder.RecordAcc" +
      "essData\0225\n\014accessorInfo\030\002 \001(\0132\037.record.v" +
      "3.details.AccessorInfo\"\034\n\014AccessorInfo\022\014" +
      "\n\004name\030\001 \001(\t2\206\004\n\024RecordDetailsService\022\220\001\n" +
      "\rGetRecordData\022$.record.v3.details.Record" +
      "DataRequest\032%.record.v3.details.RecordDat" +
      "aResponse\"2\202\323\344\223\002,\"\'/api/rest/vault/records" +
      "/v3/details/data:\001*\022\233\001\n\022GetRecordAccesso" +
      "rs\022&.record.v3.details.RecordAccessReques" +
      "t\032\'.record.v3.details.RecordAccessRespons" +
      "e\"4\202\323\344\223\002.\")/api/rest/vault/records/v3/det" +
      "ails/access:\001*\022\274\001\n\030GetRecordAccessorDetai" +
      "ls\022/.record.v3.details.RecordAccessorDeta" +
      "ilsRequest\0320.record.v3.details.RecordAcce" +
      "ssorDetailsResponse\"=\202\323\344\223\0027\"2/api/rest/va" +
      "ult/records/v3/details/access/accessor:\001*" +
      "B,\n(com.veltalix.proto.api.record.v" +
      "3.detailsP\001b\006proto3"
    };
    // Parses the serialized data and links its type references against the dependency descriptors
    // in this array. Calling each dependency's getDescriptor() here initializes that class first,
    // if needed, so its descriptor exists before linking.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.google.api.AnnotationsProto.getDescriptor(),
          com.veltalix.proto.Folder.getDescriptor(),
          com.veltalix.proto.Records.getDescriptor(),
          com.veltalix.proto.api.common.Pagination.getDescriptor(),
        });
    // getMessageType returns message types by their position in the parsed file. Each index here
    // must be the position of the message this field is named for; the later blocks use 1 through
    // 7.
    internal_static_record_v3_details_RecordDataRequest_descriptor =
      getDescriptor().getMessageType(0);
    // Names are matched to fields by position, so they must follow the message's field order; here
    // there are two names for two fields. The library resolves the accessor methods lazily, on
    // first reflective use, so a wrong name fails then rather than during class loading.
    internal_static_record_v3_details_RecordDataRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        RecordDetails.internal_static_record_v3_details_RecordDataRequest_descriptor,
        new String[] { "ClientTime", "RecordUids", });
    internal_static_record_v3_details_RecordDataResponse_descriptor =
      getDescriptor().getMessageType(1);
    internal_static_record_v3_details_RecordDataResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        RecordDetails.internal_static_record_v3_details_RecordDataResponse_descriptor,
        new String[] { "Data", "ForbiddenRecords", });
    internal_static_record_v3_details_RecordAccessRequest_descriptor =
      getDescriptor().getMessageType(2);
    internal_static_record_v3_details_RecordAccessRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        RecordDetails.internal_static_record_v3_details_RecordAccessRequest_descriptor,
        new String[] { "RecordUids", "Page", });
    internal_static_record_v3_details_RecordAccessResponse_descriptor =
      getDescriptor().getMessageType(3);
    // Three names are paired one by one with the first three fields of the message at index 3.
    // Reordering them would bind accessors to the wrong fields.
    internal_static_record_v3_details_RecordAccessResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        RecordDetails.internal_static_record_v3_details_RecordAccessResponse_descriptor,
        new String[] { "RecordAccesses", "ForbiddenRecords", "PageInfo", });
    internal_static_record_v3_details_RecordAccessorDetailsRequest_descriptor =
      getDescriptor().getMessageType(4);
    internal_static_record_v3_details_RecordAccessorDetailsRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        RecordDetails.internal_static_record_v3_details_RecordAccessorDetailsRequest_descriptor,
        new String[] { "RecordUid", "AccessorUid", "Page", });
    internal_static_record_v3_details_RecordAccessorDetailsResponse_descriptor =
      getDescriptor().getMessageType(5);
    internal_static_record_v3_details_RecordAccessorDetailsResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        RecordDetails.internal_static_record_v3_details_RecordAccessorDetailsResponse_descriptor,
        new String[] { "RecordAccessData", "FolderAccessData", "PageInfo", });
    internal_static_record_v3_details_RecordAccess_descriptor =
      getDescriptor().getMessageType(6);
    internal_static_record_v3_details_RecordAccess_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        RecordDetails.internal_static_record_v3_details_RecordAccess_descriptor,
        new String[] { "Data", "AccessorInfo", });
    // Index 7 is the last message looked up. Its table holds a single name, Name, for its one
    // field.
    internal_static_record_v3_details_AccessorInfo_descriptor =
      getDescriptor().getMessageType(7);
    internal_static_record_v3_details_AccessorInfo_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        RecordDetails.internal_static_record_v3_details_AccessorInfo_descriptor,
        new String[] { "Name", });
    // Freezes the resolved feature settings for the whole file. It runs after every message lookup
    // above and before the options are re-read at the end of the block.
    descriptor.resolveAllFeaturesImmutable();
    // These results are discarded. Each dependency class was already initialized for the build
    // step, so these calls only touch the dependencies again before the registry is created.
    com.google.api.AnnotationsProto.getDescriptor();
    com.veltalix.proto.Folder.getDescriptor();
    com.veltalix.proto.Records.getDescriptor();
    com.veltalix.proto.api.common.Pagination.getDescriptor();
    // The fresh registry holds only the HTTP annotation extension. Only that custom option is
    // recognized when the descriptor is re-read, and any others stay as unknown fields.
    com.google.protobuf.ExtensionRegistry registry =
        com.google.protobuf.ExtensionRegistry.newInstance();
    registry.add(com.google.api.AnnotationsProto.http);
    // Re-parses the file's options using the registry, so the HTTP annotation on service methods
    // can be read as a typed extension value instead of raw unknown bytes.
    com.google.protobuf.Descriptors.FileDescriptor
        .internalUpdateFileDescriptor(descriptor, registry);
  }

  /**
   * Assigned exactly once in the static block; package-private so other classes in this package
   * can read it.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_record_v3_details_RecordDataRequest_descriptor;
  /**
   * One table per message type, shared by every instance of that type. Its accessors are filled in
   * on first use.
   */
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_record_v3_details_RecordDataRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_record_v3_details_RecordDataResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_record_v3_details_RecordDataResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_record_v3_details_RecordAccessRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_record_v3_details_RecordAccessRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_record_v3_details_RecordAccessResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_record_v3_details_RecordAccessResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_record_v3_details_RecordAccessorDetailsRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_record_v3_details_RecordAccessorDetailsRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_record_v3_details_RecordAccessorDetailsResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_record_v3_details_RecordAccessorDetailsResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_record_v3_details_RecordAccess_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_record_v3_details_RecordAccess_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_record_v3_details_AccessorInfo_descriptor;
  /**
   * The declaration order of these fields has no effect. Only the getMessageType index used in the
   * static block ties each field to a message.
   */
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_record_v3_details_AccessorInfo_fieldAccessorTable;
}
