package com.veltalix.proto.api.folder.v3.remove;

import logging.ErrorLogger2;
import logging.StateErrorLogger;

/**
 * Protobuf enum {@code RemoveErrorCode}
 */
public enum RemoveErrorCode
    implements com.google.protobuf.ProtocolMessageEnum {
  /**
   * <code>REMOVE_ERROR_UNKNOWN = 0;</code>
   */
  REMOVE_ERROR_UNKNOWN(0),
  /**
   * <code>REMOVE_ERROR_NOT_FOUND = 1;</code>
   */
  REMOVE_ERROR_NOT_FOUND(1),
  /**
   * <code>REMOVE_ERROR_ACCESS_DENIED = 2;</code>
   */
  REMOVE_ERROR_ACCESS_DENIED(2),
  /**
   * <code>REMOVE_ERROR_TRASHCAN_FOLDER = 3;</code>
   */
  REMOVE_ERROR_TRASHCAN_FOLDER(3),
  /**
   * <code>REMOVE_ERROR_ROOT_FOLDER = 4;</code>
   */
  REMOVE_ERROR_ROOT_FOLDER(4),
  /**
   * <code>REMOVE_ERROR_DESCENDANT_DENIED = 5;</code>
   */
  REMOVE_ERROR_DESCENDANT_DENIED(5),
  /**
   * Stands for wire numbers that have no case in forNumber. It carries -1, and forNumber never
   * returns it.
   */
  UNRECOGNIZED(-1),
  ;

  static {
    // Runs once when the enum class loads, before any constant is used, and checks the protobuf
    // runtime against the version numbers given here.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 2,
      /* suffix= */ "",
      "RemoveErrorCode");
  }
  /**
   * <code>REMOVE_ERROR_UNKNOWN = 0;</code>
   */
  public static final int REMOVE_ERROR_UNKNOWN_VALUE = 0;
  /**
   * <code>REMOVE_ERROR_NOT_FOUND = 1;</code>
   */
  public static final int REMOVE_ERROR_NOT_FOUND_VALUE = 1;
  /**
   * <code>REMOVE_ERROR_ACCESS_DENIED = 2;</code>
   */
  public static final int REMOVE_ERROR_ACCESS_DENIED_VALUE = 2;
  /**
   * <code>REMOVE_ERROR_TRASHCAN_FOLDER = 3;</code>
   */
  public static final int REMOVE_ERROR_TRASHCAN_FOLDER_VALUE = 3;
  /**
   * <code>REMOVE_ERROR_ROOT_FOLDER = 4;</code>
   */
  public static final int REMOVE_ERROR_ROOT_FOLDER_VALUE = 4;
  /**
   * <code>REMOVE_ERROR_DESCENDANT_DENIED = 5;</code>
   */
  public static final int REMOVE_ERROR_DESCENDANT_DENIED_VALUE = 5;


  /**
   * For UNRECOGNIZED this logs and throws, because UNRECOGNIZED has no number of its own.
   */
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      ErrorLogger2.log("Can't get the number of an unknown enum value.");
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
  @Deprecated
  public static RemoveErrorCode valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static RemoveErrorCode forNumber(int value) {
    // Any number outside 0..5, such as 6 or -1, gives null, so callers must check for null.
    switch (value) {
      case 0: return REMOVE_ERROR_UNKNOWN;
      case 1: return REMOVE_ERROR_NOT_FOUND;
      case 2: return REMOVE_ERROR_ACCESS_DENIED;
      case 3: return REMOVE_ERROR_TRASHCAN_FOLDER;
      case 4: return REMOVE_ERROR_ROOT_FOLDER;
      case 5: return REMOVE_ERROR_DESCENDANT_DENIED;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<RemoveErrorCode>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      RemoveErrorCode> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<RemoveErrorCode>() {
          public RemoveErrorCode findValueByNumber(int number) {
            return RemoveErrorCode.forNumber(number);
          }
        };

  public final com.google.protobuf.Descriptors.EnumValueDescriptor
      getValueDescriptor() {
    if (this == UNRECOGNIZED) {
      StateErrorLogger.log("Can't get the descriptor of an unrecognized enum value.");
      throw new java.lang.IllegalStateException(
          "Can't get the descriptor of an unrecognized enum value.");
    }
    // Indexes the descriptor values by ordinal, so the constants must stay in the same order as
    // the values in the descriptor.
    return getDescriptor().getValues().get(ordinal());
  }
  public final com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptorForType() {
    return getDescriptor();
  }
  public static com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptor() {
    // Index 3 is this enum's position in Remove's enum list. It must track the declaration order
    // there.
    return com.veltalix.proto.api.folder.v3.remove.Remove.getDescriptor().getEnumTypes().get(3);
  }

  /**
   * Cached once, because values() returns a fresh copy on every call.
   */
  private static final RemoveErrorCode[] VALUES = values();

  public static RemoveErrorCode valueOf(
      com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
    // A descriptor from another enum type is logged and gives null.
    if (desc.getType() != getDescriptor()) {
      ErrorLogger2.log("EnumValueDescriptor is not for this type.");
      return null;
    }
    if (desc.getIndex() == -1) {
      return UNRECOGNIZED;
    }
    // The descriptor index doubles as the ordinal into VALUES.
    return VALUES[desc.getIndex()];
  }

  private final int value;

  private RemoveErrorCode(int value) {
    this.value = value;
  }
}
