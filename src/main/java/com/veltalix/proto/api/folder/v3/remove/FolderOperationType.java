package com.veltalix.proto.api.folder.v3.remove;

import com.google.protobuf.RuntimeVersion;

import logging.ErrorLogger2;
import logging.StateErrorLogger;

/**
 * Protobuf enum {@code com.veltalix.proto.api.folder.v3.remove.FolderOperationType}
 */
public enum FolderOperationType
    implements com.google.protobuf.ProtocolMessageEnum {
  /**
   * <code>FOLDER_OPERATION_UNKNOWN = 0;</code>
   */
  FOLDER_OPERATION_UNKNOWN(0),
  /**
   * <code>FOLDER_MOVE_TO_FOLDER_TRASH = 1;</code>
   */
  FOLDER_MOVE_TO_FOLDER_TRASH(1),
  /**
   * <code>FOLDER_MOVE_TO_OWNER_TRASH = 2;</code>
   */
  FOLDER_MOVE_TO_OWNER_TRASH(2),
  /**
   * <code>FOLDER_DELETE_PERMANENT = 3;</code>
   */
  FOLDER_DELETE_PERMANENT(3),
  UNRECOGNIZED(-1),
  ;

  static {
    // Checks at class load that the protobuf runtime is compatible with the code version declared
    // here; an incompatible runtime fails initialization of this enum.
    RuntimeVersion.validateProtobufGencodeVersion(
        RuntimeVersion.RuntimeDomain.PUBLIC,
        /* major= */ 4,
        /* minor= */ 33,
        /* patch= */ 2,
        /* suffix= */ "",
        "FolderOperationType");
  }

  /**
   * <code>FOLDER_OPERATION_UNKNOWN = 0;</code>
   */
  public static final int FOLDER_OPERATION_UNKNOWN_VALUE = 0;
  /**
   * <code>FOLDER_MOVE_TO_FOLDER_TRASH = 1;</code>
   */
  public static final int FOLDER_MOVE_TO_FOLDER_TRASH_VALUE = 1;
  /**
   * <code>FOLDER_MOVE_TO_OWNER_TRASH = 2;</code>
   */
  public static final int FOLDER_MOVE_TO_OWNER_TRASH_VALUE = 2;
  /**
   * <code>FOLDER_DELETE_PERMANENT = 3;</code>
   */
  public static final int FOLDER_DELETE_PERMANENT_VALUE = 3;


  public final int getNumber() {
    // UNRECOGNIZED has no wire number of its own, so this logs and throws.
    if (this == UNRECOGNIZED) {
      ErrorLogger2.log(
          "Can't get the number of an unknown enum value.");
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static FolderOperationType valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static FolderOperationType forNumber(int value) {
    switch (value) {
      case 0: return FOLDER_OPERATION_UNKNOWN;
      case 1: return FOLDER_MOVE_TO_FOLDER_TRASH;
      case 2: return FOLDER_MOVE_TO_OWNER_TRASH;
      case 3: return FOLDER_DELETE_PERMANENT;
      // Numbers outside 0..3 give null. Message getters turn that null into UNRECOGNIZED.
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<FolderOperationType>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      FolderOperationType> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<FolderOperationType>() {
          public FolderOperationType findValueByNumber(int number) {
            return FolderOperationType.forNumber(number);
          }
        };

  public final com.google.protobuf.Descriptors.EnumValueDescriptor
      getValueDescriptor() {
    // Logs and throws for UNRECOGNIZED. Otherwise the ordinal indexes the descriptor's
    // values, so the constants must keep the descriptor's order.
    if (this == UNRECOGNIZED) {
      StateErrorLogger.log(
          "Can't get the descriptor of an unrecognized enum value.");
      throw new java.lang.IllegalStateException(
          "Can't get the descriptor of an unrecognized enum value.");
    }
    return getDescriptor().getValues().get(ordinal());
  }
  public final com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptorForType() {
    return getDescriptor();
  }
  public static final com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptor() {
    // Relies on this enum being the third enum type, index 2, in the Remove file descriptor.
    return com.veltalix.proto.api.folder.v3.remove.Remove.getDescriptor().getEnumTypes().get(2);
  }

  private static final FolderOperationType[] VALUES = values();

  public static FolderOperationType valueOf(
      com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
    if (desc.getType() != getDescriptor()) {
      ErrorLogger2.log("EnumValueDescriptor is not for this type.");
      return null;
    }
    // An index of -1 marks a value the descriptor does not list.
    if (desc.getIndex() == -1) {
      return UNRECOGNIZED;
    }
    // The index doubles as the ordinal, under the same ordering rule as getValueDescriptor.
    return VALUES[desc.getIndex()];
  }

  private final int value;

  private FolderOperationType(int value) {
    this.value = value;
  }
}
