/*
 * Builds the protobuf file descriptor for the record sharing messages and gives classes in this
 * package one descriptor and one field accessor table per message type, six in all. Loading the
 * class first checks runtime compatibility. It then builds the descriptor from embedded bytes and
 * three dependency descriptors and looks each message up by index. Finally it re-reads the options
 * with the HTTP annotation extension registered. Nothing is modified after class initialization.
 */
package com.veltalix.proto.api.record.v3.sharing;

import com.google.protobuf.GeneratedFile;
import com.google.protobuf.RuntimeVersion;

public final class RecordSharing extends GeneratedFile {
  /**
   * No instances are needed; every member is static.
   */
  private RecordSharing() {}
  static {
    // This block must precede the descriptor block below. Static blocks run top to bottom, so an
    // incompatible protobuf runtime is reported as a version error before any parsing begins.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 2,
      /* suffix= */ "",
      "RecordSharing");
  }
  /**
   * Empty because this file declares no extensions; passing a registry adds nothing to it.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // Casting to the lite type makes the call resolve to the overload above instead of recursing
    // into this one.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    // Meaningful only once the static block below has assigned the field. Any outside call first
    // completes class initialization, so outside callers never see it unset.
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Escaped bytes of the serialized descriptor, read in order as one joined string.
    String[] descriptorData = {
      "\n\024record_sharing.proto\022\021record.v3.sharin" +
      "g\032\014folder.proto\032\ttla.proto\032\034google/api/an" +
      "notations.proto\"\335\001\n\007Request\022@\n\030createShari" +
      "ngPermissions\030\001 \003(\0132\036.record.v3.sharing.P" +
      "ermissions\022@\n\030updateSharingPermissions\030\002 " +
      "\003(\0132\036.record.v3.sharing.Permissions\022@\n\030re" +
      "vokeSharingPermissions\030\003 \003(\0132\036.record.v3." +
      "sharing.Permissions\022\014\n\004echo\030\004 \001(\t\"\205\001\n\013Pe" +
      "rmissions\022\024\n\014recipientUid\030\001 \001(\014\022\021\n\trecor" +
      "dUid\030\003 \001(\014\022\021\n\trecordKey\030\004 \001(\014\022\021\n\tuseEccK" +
      "ey\030\005 \001(\010\022\'\n\005rules\030\006 \001(\0132\030.Folder.RecordA" +
      "ccessData\"\265\001\n\010Response\0227\n\024createdSharing" +
      "Status\030\001 \003(\0132\031.record.v3.sharing.Status\0227" +
      "\n\024updatedSharingStatus\030\002 \003(\0132\031.record.v3." +
      "sharing.Status\0227\n\024revokedSharingStatus\030\003 " +
      "\003(\0132\031.record.v3.sharing.Status\"t\n\006Status" +
      "\022\021\n\trecordUid\030\001 \001(\014\0220\n\006status\030\002 \001(\0162 .rec" +
      "ord.v3.sharing.SharingStatus\022\017\n\007message\030\003" +
      " \001(\t\022\024\n\014recipientUid\030\004 \001(\014\"4\n\rRevokedAcc" +
      "ess\022\021\n\trecordUid\030\001 \001(\014\022\020\n\bactorUid\030\002 \001(\014" +
      "\"o\n\022RecordSharingState\022\021\n\trecordUid\030\001 \001(" +
      "\014\022\030\n\020isDirectlyShared\030\002 \001(\010\022\032\n\022isIndirect" +
      "lyShared\030\003 \001(\010\022\020\n\bisShared\030\004 \001(\010*\251\001\n\rShar" +
      "ingStatus\022\013\n\007SUCCESS\020\000\022\022\n\016PENDING_ACCEPT" +
      "\020\001\022\022\n\016USER_NOT_FOUND\020\002\022\022\n\016ALREADY_SHARED" +
      "\020\003\022\030\n\024NOT_ALLOWED_TO_SHARE\020\004\022\021\n\rACCESS_D" +
      "ENIED\020\005\022\"\n\036NOT_ALLOWED_TO_SET_PERMISSION" +
      "S\020\0062\213\001\n\024RecordSharingService\022s\n\013ShareRec" +
      "ord\022\032.record.v3.sharing.Request\032\033.record." +
      "v3.sharing.Response\"+\202\323\344\223\002%\" /api/rest/v" +
      "ault/records/v3/share:\001*B2\n.com.keeperse" +
      "curity.proto.api.record.v3.sharingP\001b\006pro" +
      "to3"
    };
    // Fetching each dependency's descriptor here initializes that class if needed. Its types can
    // then be resolved when the messages in this file refer to them.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.veltalix.proto.Folder.getDescriptor(),
          com.veltalix.proto.tla.Tla.getDescriptor(),
          com.google.api.AnnotationsProto.getDescriptor(),
        });
    // Index 0 must be the position of the Request message in the parsed file. Each later block
    // takes the next index, up to 5 for RecordSharingState.
    internal_static_record_v3_sharing_Request_descriptor =
      getDescriptor().getMessageType(0);
    // The four names are matched to fields by position. For example, the fourth, Echo, pairs with
    // the fourth declared field. The library later derives accessor method names from each name,
    // such as with a get or set prefix.
    internal_static_record_v3_sharing_Request_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        RecordSharing.internal_static_record_v3_sharing_Request_descriptor,
        new String[] { "CreateSharingPermissions", "UpdateSharingPermissions", "RevokeSharingPermissions", "Echo", });
    internal_static_record_v3_sharing_Permissions_descriptor =
      getDescriptor().getMessageType(1);
    // The five names line up, in the same order, with the getters declared in
    // PermissionsOrBuilder, from getRecipientUid through getRules.
    internal_static_record_v3_sharing_Permissions_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        RecordSharing.internal_static_record_v3_sharing_Permissions_descriptor,
        new String[] { "RecipientUid", "RecordUid", "RecordKey", "UseEccKey", "Rules", });
    internal_static_record_v3_sharing_Response_descriptor =
      getDescriptor().getMessageType(2);
    internal_static_record_v3_sharing_Response_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        RecordSharing.internal_static_record_v3_sharing_Response_descriptor,
        new String[] { "CreatedSharingStatus", "UpdatedSharingStatus", "RevokedSharingStatus", });
    internal_static_record_v3_sharing_Status_descriptor =
      getDescriptor().getMessageType(3);
    // As with every table here, a name that does not match the message class's methods fails only
    // on first reflective access, not while this class loads.
    internal_static_record_v3_sharing_Status_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        RecordSharing.internal_static_record_v3_sharing_Status_descriptor,
        new String[] { "RecordUid", "Status", "Message", "RecipientUid", });
    internal_static_record_v3_sharing_RevokedAccess_descriptor =
      getDescriptor().getMessageType(4);
    internal_static_record_v3_sharing_RevokedAccess_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        RecordSharing.internal_static_record_v3_sharing_RevokedAccess_descriptor,
        new String[] { "RecordUid", "ActorUid", });
    internal_static_record_v3_sharing_RecordSharingState_descriptor =
      getDescriptor().getMessageType(5);
    // This is the final lookup. An index past the last message type would throw inside the static
    // block and leave the class permanently unusable.
    internal_static_record_v3_sharing_RecordSharingState_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        RecordSharing.internal_static_record_v3_sharing_RecordSharingState_descriptor,
        new String[] { "RecordUid", "IsDirectlyShared", "IsIndirectlyShared", "IsShared", });
    // Runs only after every lookup above, and before the options update at the end of the block.
    descriptor.resolveAllFeaturesImmutable();
    // These results are discarded. The dependencies were already initialized by the build step
    // above.
    com.veltalix.proto.Folder.getDescriptor();
    com.veltalix.proto.tla.Tla.getDescriptor();
    com.google.api.AnnotationsProto.getDescriptor();
    com.google.protobuf.ExtensionRegistry registry =
        com.google.protobuf.ExtensionRegistry.newInstance();
    // Only the HTTP annotation extension is registered. Other custom options, if any, remain
    // unknown fields after the update.
    registry.add(com.google.api.AnnotationsProto.http);
    // Must run last, once the descriptor is complete. It replaces the parsed options so the HTTP
    // rule can be read as a typed value from method options.
    com.google.protobuf.Descriptors.FileDescriptor
        .internalUpdateFileDescriptor(descriptor, registry);
  }

  /**
   * Package-private and final: set once during class initialization and read by other classes in
   * this package.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_record_v3_sharing_Request_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_record_v3_sharing_Request_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_record_v3_sharing_Permissions_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_record_v3_sharing_Permissions_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_record_v3_sharing_Response_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_record_v3_sharing_Response_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_record_v3_sharing_Status_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_record_v3_sharing_Status_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_record_v3_sharing_RevokedAccess_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_record_v3_sharing_RevokedAccess_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_record_v3_sharing_RecordSharingState_descriptor;
  /**
   * Each table is shared by all messages of its type and is filled in lazily on first reflective
   * use.
   */
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_record_v3_sharing_RecordSharingState_fieldAccessorTable;
}
