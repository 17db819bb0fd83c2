package com.veltalix.proto.api.folder.v3.remove;

import logging.ErrorLogger2;
import logging.StateErrorLogger;

/**
 * Protobuf enum {@code RemoveStatus}
 */
public enum RemoveStatus
    implements com.google.protobuf.ProtocolMessageEnum {
  /**
   * <code>REMOVE_STATUS_UNKNOWN = 0;</code>
   */
  REMOVE_STATUS_UNKNOWN(0),
  /**
   * <code>REMOVE_STATUS_SUCCESS = 1;</code>
   */
  REMOVE_STATUS_SUCCESS(1),
  /**
   * <code>REMOVE_STATUS_STALE_PREVIEW = 2;</code>
   */
  REMOVE_STATUS_STALE_PREVIEW(2),
  /**
   * <code>REMOVE_STATUS_TOKEN_EXPIRED = 3;</code>
   */
  REMOVE_STATUS_TOKEN_EXPIRED(3),
  /**
   * <code>REMOVE_STATUS_TOKEN_INVALID = 4;</code>
   */
  REMOVE_STATUS_TOKEN_INVALID(4),
  /**
   * <code>REMOVE_STATUS_ACCESS_DENIED = 5;</code>
   */
  REMOVE_STATUS_ACCESS_DENIED(5),
  /**
   * <code>REMOVE_STATUS_VALIDATION_ERROR = 6;</code>
   */
  REMOVE_STATUS_VALIDATION_ERROR(6),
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
      "RemoveStatus");
  }
  /**
   * <code>REMOVE_STATUS_UNKNOWN = 0;</code>
   */
  public static final int REMOVE_STATUS_UNKNOWN_VALUE = 0;
  /**
   * <code>REMOVE_STATUS_SUCCESS = 1;</code>
   */
  public static final int REMOVE_STATUS_SUCCESS_VALUE = 1;
  /**
   * <code>REMOVE_STATUS_STALE_PREVIEW = 2;</code>
   */
  public static final int REMOVE_STATUS_STALE_PREVIEW_VALUE = 2;
  /**
   * <code>REMOVE_STATUS_TOKEN_EXPIRED = 3;</code>
   */
  public static final int REMOVE_STATUS_TOKEN_EXPIRED_VALUE = 3;
  /**
   * <code>REMOVE_STATUS_TOKEN_INVALID = 4;</code>
   */
  public static final int REMOVE_STATUS_TOKEN_INVALID_VALUE = 4;
  /**
   * <code>REMOVE_STATUS_ACCESS_DENIED = 5;</code>
   */
  public static final int REMOVE_STATUS_ACCESS_DENIED_VALUE = 5;
  /**
   * <code>REMOVE_STATUS_VALIDATION_ERROR = 6;</code>
   */
  public static final int REMOVE_STATUS_VALIDATION_ERROR_VALUE = 6;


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
  public static RemoveStatus valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static RemoveStatus forNumber(int value) {
    // Any number outside 0..6, such as 7 or -1, gives null, so callers must check for null.
    switch (value) {
      case 0: return REMOVE_STATUS_UNKNOWN;
      case 1: return REMOVE_STATUS_SUCCESS;
      case 2: return REMOVE_STATUS_STALE_PREVIEW;
      case 3: return REMOVE_STATUS_TOKEN_EXPIRED;
      case 4: return REMOVE_STATUS_TOKEN_INVALID;
      case 5: return REMOVE_STATUS_ACCESS_DENIED;
      case 6: return REMOVE_STATUS_VALIDATION_ERROR;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<RemoveStatus>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      RemoveStatus> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<RemoveStatus>() {
          public RemoveStatus findValueByNumber(int number) {
            return RemoveStatus.forNumber(number);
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
    // Index 4 is this enum's position in Remove's enum list. It must track the declaration order
    // there.
    return com.veltalix.proto.api.folder.v3.remove.Remove.getDescriptor().getEnumTypes().get(4);
  }

  /**
   * Cached once, because values() returns a fresh copy on every call.
   */
  private static final RemoveStatus[] VALUES = values();

  public static RemoveStatus valueOf(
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

  private RemoveStatus(int value) {
    this.value = value;
  }
}
