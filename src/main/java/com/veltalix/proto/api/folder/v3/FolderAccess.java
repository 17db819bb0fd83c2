/*
 * Holds the file-level descriptor of the folder.v3 schema, plus a descriptor and field accessor
 * table for each of its five message types, in static fields that message classes such as
 * ContinuationToken read. A static initializer builds the file descriptor from serialized data and
 * two dependency descriptors. It then takes the message types by index 0 to 4 and pairs each with
 * an accessor table built from its field names. Finally it re-resolves options against a registry
 * holding the HTTP annotation extension. Touching any of these statics runs the whole initializer
 * first.
 */
package com.veltalix.proto.api.folder.v3;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class FolderAccess extends GeneratedFile {
  /**
   * Private, because only the static members are used.
   */
  private FolderAccess() {}
  static {
    // Fails class loading with an exception if the protobuf runtime is not compatible with the
    // declared version.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 2,
      /* suffix= */ "",
      "FolderAccess");
  }
  /**
   * This schema declares no extensions, so there is nothing to register.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    // ExtensionRegistry extends ExtensionRegistryLite, so the full registry is simply passed on to
    // the lite overload.
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }
  /**
   * Each descriptor and table is assigned once in the static block below and never reassigned.
   */
  static final Descriptors.Descriptor
    internal_static_folder_v3_GetFolderAccessRequest_descriptor;
  static final 
    GeneratedMessage.FieldAccessorTable internal_static_folder_v3_GetFolderAccessRequest_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_folder_v3_GetFolderAccessResponse_descriptor;
  static final 
    GeneratedMessage.FieldAccessorTable internal_static_folder_v3_GetFolderAccessResponse_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_folder_v3_ContinuationToken_descriptor;
  static final 
    GeneratedMessage.FieldAccessorTable internal_static_folder_v3_ContinuationToken_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_folder_v3_GetFolderAccessResult_descriptor;
  static final 
    GeneratedMessage.FieldAccessorTable internal_static_folder_v3_GetFolderAccessResult_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_folder_v3_FolderAccessError_descriptor;
  static final 
    GeneratedMessage.FieldAccessorTable internal_static_folder_v3_FolderAccessError_fieldAccessorTable;

  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  Descriptors.FileDescriptor
      descriptor;
  static {
    // A serialized file descriptor in protobuf binary form, split across string literals. Its
    // message order must agree with the getMessageType indexes used below.
    String[] descriptorData = {
      "\n\023folder_access.proto\022\tfolder.v3\032\014folder" +
      ".proto\032\034google/api/annotations.proto\"\243" +
      "\001\n\026GetFolderAccessRequest\022\021\n\tfolderUid\030" +
      "\001 \003(\014\022<\n\021continuationToken\030\002 \001(\0132\034.fold" +
      "er.v3.ContinuationTokenH\000\210\001\001\022\025\n\010pageSiz" +
      "e\030\003 \001(\005H\001\210\001\001B\024\n\022_continuationTokenB\013\n\t_p" +
      "ageSize\"\275\001\n\027GetFolderAccessResponse\022=\n\023f" +
      "olderAccessResults\030\001 \003(\0132 .folder.v3.Get" +
      "FolderAccessResult\022<\n\021continuationToken\030" +
      "\002 \001(\0132\034.folder.v3.ContinuationTokenH\000\210\001\001" +
      "\022\017\n\007hasMore\030\003 \001(\010B\024\n\022_continuationToken\"" +
      ")\n\021ContinuationToken\022\024\n\014lastModified\030\001 \001" +
      "(\003\"\223\001\n\025GetFolderAccessResult\022\021\n\tfolderUi" +
      "d\030\001 \001(\014\022+\n\taccessors\030\002 \003(\0132\030.Folder.Fold" +
      "erAccessData\0220\n\005error\030\003 \001(\0132\034.folder.v3." +
      "FolderAccessErrorH\000\210\001\001B\010\n\006_error\"P\n\021Fold" +
      "erAccessError\022*\n\006status\030\001 \001(\0162\032.Folder.F" +
      "olderModifyStatus\022\017\n\007message\030\002 \001(\t2\230\001\n\rF" +
      "olderService\022\206\001\n\017GetFolderAccess\022!.folder" +
      ".v3.GetFolderAccessRequest\032\".folder.v3.G" +
      "etFolderAccessResponse\",\202\323\344\223\002&\"!/api/res" +
      "t/vault/folders/v3/access:\001*B*\n&com.kee" +
      "persecurity.proto.api.folder.v3P\001b\006proto" +
      "3"
    };
    // Each dependency's getDescriptor call runs that class's own initializer first, so type
    // references into those files can be resolved.
    descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
          com.veltalix.proto.Folder.getDescriptor(),
          com.google.api.AnnotationsProto.getDescriptor(),
        });
    // getMessageType indexes follow the order in which the messages are declared in the
    // descriptor, so a shifted index would pair a table with the wrong message.
    internal_static_folder_v3_GetFolderAccessRequest_descriptor =
      getDescriptor().getMessageType(0);
    // The camel-case names are used to find the accessor methods reflectively, such as
    // getFolderUid, and must follow the field order in the descriptor.
    internal_static_folder_v3_GetFolderAccessRequest_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_folder_v3_GetFolderAccessRequest_descriptor,
        new String[] { "FolderUid", "ContinuationToken", "PageSize", });
    internal_static_folder_v3_GetFolderAccessResponse_descriptor =
      getDescriptor().getMessageType(1);
    internal_static_folder_v3_GetFolderAccessResponse_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_folder_v3_GetFolderAccessResponse_descriptor,
        new String[] { "FolderAccessResults", "ContinuationToken", "HasMore", });
    // Index 2 is the descriptor that ContinuationToken returns from getDescriptor.
    internal_static_folder_v3_ContinuationToken_descriptor =
      getDescriptor().getMessageType(2);
    internal_static_folder_v3_ContinuationToken_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_folder_v3_ContinuationToken_descriptor,
        new String[] { "LastModified", });
    internal_static_folder_v3_GetFolderAccessResult_descriptor =
      getDescriptor().getMessageType(3);
    internal_static_folder_v3_GetFolderAccessResult_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_folder_v3_GetFolderAccessResult_descriptor,
        new String[] { "FolderUid", "Accessors", "Error", });
    internal_static_folder_v3_FolderAccessError_descriptor =
      getDescriptor().getMessageType(4);
    internal_static_folder_v3_FolderAccessError_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_folder_v3_FolderAccessError_descriptor,
        new String[] { "Status", "Message", });
    // Resolves the descriptor's features and fixes them as immutable before any message class uses
    // the descriptor.
    descriptor.resolveAllFeaturesImmutable();
    com.veltalix.proto.Folder.getDescriptor();
    com.google.api.AnnotationsProto.getDescriptor();
    // Options that refer to the http extension stay unresolved until the descriptor is updated
    // with a registry that holds that extension; internalUpdateFileDescriptor then re-reads them
    // as typed values.
    ExtensionRegistry registry = ExtensionRegistry.newInstance();
    registry.add(com.google.api.AnnotationsProto.http);
    Descriptors.FileDescriptor
        .internalUpdateFileDescriptor(descriptor, registry);
  }

  // @@protoc_insertion_point(outer_class_scope)
}
