/*
 * Maps a move outcome's wire numbers 0 to 5 to enum constants and back, with UNRECOGNIZED (-1) as
 * the extra constant. forNumber does the number lookup, and both the deprecated valueOf(int) and
 * the value map rely on it. valueOf(descriptor) instead indexes the cached VALUES array by the
 * descriptor's position. getNumber and getValueDescriptor throw for UNRECOGNIZED instead of
 * returning its -1.
 */
package com.veltalix.proto.api.drive.move;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RuntimeVersion;

import guard.CoroutineGuard;
import logging.ErrorLogger2;

public enum MoveResultStatus implements ProtocolMessageEnum {
    MOVE_RESULT_STATUS_UNSPECIFIED(0),
    MOVED(1),
    TARGET_ALREADY_PRESENT_SOURCE_REMOVED(2),
    SOURCE_NOT_FOUND(3),
    INVALID_MOVE(4),
    CYCLE_DETECTED(5),
    UNRECOGNIZED(-1);
    
    public static final int CYCLE_DETECTED_VALUE = 5;
    public static final int INVALID_MOVE_VALUE = 4;
    public static final int MOVED_VALUE = 1;
    public static final int MOVE_RESULT_STATUS_UNSPECIFIED_VALUE = 0;
    public static final int SOURCE_NOT_FOUND_VALUE = 3;
    public static final int TARGET_ALREADY_PRESENT_SOURCE_REMOVED_VALUE = 2;
    /**
     * Returned by internalGetValueMap; it only delegates to forNumber, so an unknown number yields
     * null here too.
     */
    private static final Internal.EnumLiteMap<MoveResultStatus> internalValueMap;
    private static final MoveResultStatus[] VALUES;
    private final int value;

    static {
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 2, "",
                "MoveResultStatus");
        internalValueMap = new Internal.EnumLiteMap<MoveResultStatus>() {
            @Override
            public MoveResultStatus findValueByNumber(int i) {
                return MoveResultStatus.forNumber(i);
            }
        };
        // values() returns a fresh array on each call, so it is cached once here. It follows
        // declaration order, so index 0 is MOVE_RESULT_STATUS_UNSPECIFIED and index 6 is
        // UNRECOGNIZED.
        VALUES = values();
    }

    private MoveResultStatus(int i) {
        this.value = i;
    }

    public static MoveResultStatus forNumber(int i) {
        if (i == 0) {
            return MOVE_RESULT_STATUS_UNSPECIFIED;
        }
        if (i == 1) {
            return MOVED;
        }
        if (i == 2) {
            return TARGET_ALREADY_PRESENT_SOURCE_REMOVED;
        }
        if (i == 3) {
            return SOURCE_NOT_FOUND;
        }
        if (i == 4) {
            return INVALID_MOVE;
        }
        // Any number outside 0 to 5, including -1, gives null rather than UNRECOGNIZED; for
        // example, forNumber(7) returns null.
        if (i != 5) {
            return null;
        }
        return CYCLE_DETECTED;
    }

    public static Descriptors.EnumDescriptor getDescriptor() {
        return KeeperdriveMove.getDescriptor().getEnumTypes().get(0);
    }

    public static Internal.EnumLiteMap<MoveResultStatus> internalGetValueMap() {
        return internalValueMap;
    }

    @Deprecated
    public static MoveResultStatus valueOf(int i) {
        return forNumber(i);
    }

    public static MoveResultStatus valueOf(Descriptors.EnumValueDescriptor enumValueDescriptor) {
        // A descriptor from another enum type is logged and gives null rather than an exception.
        if (enumValueDescriptor.getType() != getDescriptor()) {
            ErrorLogger2.log("EnumValueDescriptor is not for this type.");
            return null;
        } else if (enumValueDescriptor.getIndex() == -1) {
            return UNRECOGNIZED;
        } else {
            // Relies on VALUES having the same order as the descriptor's values; for example,
            // index 5 gives CYCLE_DETECTED.
            return VALUES[enumValueDescriptor.getIndex()];
        }
    }

    @Override
    public final Descriptors.EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    @Override
    public final int getNumber() {
        // UNRECOGNIZED stores -1, but that value is never returned: the caller gets an
        // IllegalArgumentException instead.
        if (this != UNRECOGNIZED) {
            return this.value;
        }
        ErrorLogger2.log("Can't get the number of an unknown enum value.");
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }

    @Override
    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        if (this != UNRECOGNIZED) {
            // ordinal() is used as the position in the descriptor's value list, so the constant
            // order here must match it. UNRECOGNIZED is excluded first and throws an
            // IllegalStateException instead.
            return getDescriptor().getValues().get(ordinal());
        }
        CoroutineGuard.log("Can't get the descriptor of an unrecognized enum value.");
        throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
    }
}
