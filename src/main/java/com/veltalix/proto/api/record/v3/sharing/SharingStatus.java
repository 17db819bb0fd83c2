package com.veltalix.proto.api.record.v3.sharing;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RuntimeVersion;

import guard.CoroutineGuard;
import logging.ErrorLogger2;

/**
 * Protobuf enum {@code com.veltalix.proto.api.record.v3.sharing.SharingStatus}
 */
public enum SharingStatus implements ProtocolMessageEnum {
    /**
     * <code>SUCCESS = 0;</code>
     */
    SUCCESS(0),
    /**
     * <code>PENDING_ACCEPT = 1;</code>
     */
    PENDING_ACCEPT(1),
    /**
     * <code>USER_NOT_FOUND = 2;</code>
     */
    USER_NOT_FOUND(2),
    /**
     * <code>ALREADY_SHARED = 3;</code>
     */
    ALREADY_SHARED(3),
    /**
     * <code>NOT_ALLOWED_TO_SHARE = 4;</code>
     */
    NOT_ALLOWED_TO_SHARE(4),
    /**
     * <code>ACCESS_DENIED = 5;</code>
     */
    ACCESS_DENIED(5),
    /**
     * <code>NOT_ALLOWED_TO_SET_PERMISSIONS = 6;</code>
     */
    NOT_ALLOWED_TO_SET_PERMISSIONS(6),
    /**
     * Stands for wire numbers this enum does not list. It has no number of its own.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>SUCCESS = 0;</code>
     */
    public static final int SUCCESS_VALUE = 0;
    /**
     * <code>PENDING_ACCEPT = 1;</code>
     */
    public static final int PENDING_ACCEPT_VALUE = 1;
    /**
     * <code>USER_NOT_FOUND = 2;</code>
     */
    public static final int USER_NOT_FOUND_VALUE = 2;
    /**
     * <code>ALREADY_SHARED = 3;</code>
     */
    public static final int ALREADY_SHARED_VALUE = 3;
    /**
     * <code>NOT_ALLOWED_TO_SHARE = 4;</code>
     */
    public static final int NOT_ALLOWED_TO_SHARE_VALUE = 4;
    /**
     * <code>ACCESS_DENIED = 5;</code>
     */
    public static final int ACCESS_DENIED_VALUE = 5;
    /**
     * <code>NOT_ALLOWED_TO_SET_PERMISSIONS = 6;</code>
     */
    public static final int NOT_ALLOWED_TO_SET_PERMISSIONS_VALUE = 6;

    @Override
    public final int getNumber() {
        // Reports and throws, because UNRECOGNIZED has no number of its own.
        if (this == UNRECOGNIZED) {
            ErrorLogger2.report(
                    "Can't get the number of an unknown enum value.");
            throw new IllegalArgumentException(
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
    public static SharingStatus valueOf(int value) {
        return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static SharingStatus forNumber(int value) {
        // Unlisted numbers give null, not UNRECOGNIZED, so callers must handle null.
        switch (value) {
            case 0:
                return SUCCESS;
            case 1:
                return PENDING_ACCEPT;
            case 2:
                return USER_NOT_FOUND;
            case 3:
                return ALREADY_SHARED;
            case 4:
                return NOT_ALLOWED_TO_SHARE;
            case 5:
                return ACCESS_DENIED;
            case 6:
                return NOT_ALLOWED_TO_SET_PERMISSIONS;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<SharingStatus>
    internalGetValueMap() {
        return internalValueMap;
    }

    private static final Internal.EnumLiteMap<
            SharingStatus> internalValueMap =
            new Internal.EnumLiteMap<SharingStatus>() {
                @Override
                public SharingStatus findValueByNumber(int number) {
                    return SharingStatus.forNumber(number);
                }
            };

    @Override
    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        // Reports and throws, because UNRECOGNIZED has no descriptor entry.
        if (this == UNRECOGNIZED) {
            CoroutineGuard.report(
                    "Can't get the descriptor of an unrecognized enum value.");
            throw new IllegalStateException(
                    "Can't get the descriptor of an unrecognized enum value.");
        }
        // Relies on the declaration order matching the descriptor's value order.
        return getDescriptor().getValues().get(ordinal());
    }

    @Override
    public final Descriptors.EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public static final Descriptors.EnumDescriptor getDescriptor() {
        // Index 0 is the first enum type declared in RecordSharing. Reordering enums there changes
        // this result.
        return RecordSharing.getDescriptor().getEnumTypes().get(0);
    }

    /**
     * Cached because values() returns a new array on every call.
     */
    private static final SharingStatus[] VALUES = values();

    public static SharingStatus valueOf(
            Descriptors.EnumValueDescriptor desc) {
        // A descriptor from another enum type is reported, and null is returned.
        if (desc.getType() != getDescriptor()) {
            ErrorLogger2.report(
                    "EnumValueDescriptor is not for this type.");
            return null;
        }
        // Index -1 marks a value unknown to the descriptor.
        if (desc.getIndex() == -1) {
            return UNRECOGNIZED;
        }
        return VALUES[desc.getIndex()];
    }

    private final int value;

    private SharingStatus(int value) {
        this.value = value;
    }

    static {
        RuntimeVersion.validateProtobufGencodeVersion(
                RuntimeVersion.RuntimeDomain.PUBLIC,
                /* major= */ 4,
                /* minor= */ 33,
                /* patch= */ 2,
                /* suffix= */ "",
                "SharingStatus");
    }

    // @@protoc_insertion_point(enum_scope:com.veltalix.proto.api.record.v3.sharing.SharingStatus)
}
