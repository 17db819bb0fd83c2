/*
 * Holds one immutable protobuf message with four fields: a byte-string record id and three sharing
 * flags, plus any unknown fields read off the wire. Instances come from the nested Builder or from
 * PARSER. The Builder records which fields were set in a bit mask and copies only those into a new
 * message in buildPartial. PARSER fills a fresh Builder from a CodedInputStream one tag at a time,
 * and every static parseFrom overload funnels into it. Serialization skips fields that hold their
 * default (empty bytes or false), and size and hash code are computed once and cached on the
 * instance.
 */
package com.veltalix.proto.api.record.v3.sharing;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.RuntimeVersion;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

/**
 * Both constructors are private, so callers obtain instances only through newBuilder, toBuilder,
 * the parse methods or getDefaultInstance.
 */
public final class RecordSharingState extends
        GeneratedMessage implements
        RecordSharingStateOrBuilder {
/**
 * Field numbers double as the wire numbers written by writeTo and as the salts mixed into
 * hashCode, so changing one breaks compatibility with bytes already stored.
 */
public static final int RECORDUID_FIELD_NUMBER = 1;
private static final long serialVersionUID = 0L;

static {
    // Runs once when the class loads and fails class initialization if the linked protobuf runtime
    // does not satisfy the version recorded here, before any message can be built.
    RuntimeVersion.validateProtobufGencodeVersion(
            RuntimeVersion.RuntimeDomain.PUBLIC,
            /* major= */ 4,
            /* minor= */ 33,
            /* patch= */ 2,
            /* suffix= */"",
            "RecordSharingState");
}
/**
 * Defaults to the empty byte string rather than null; writeTo and mergeFrom treat empty as "not
 * present".
 */
private ByteString recordUid_ = ByteString.EMPTY;

public static final int ISDIRECTLYSHARED_FIELD_NUMBER = 2;
private boolean isDirectlyShared_ = false;
public static final int ISINDIRECTLYSHARED_FIELD_NUMBER = 3;
private boolean isIndirectlyShared_ = false;
public static final int ISSHARED_FIELD_NUMBER = 4;
private boolean isShared_ = false;
/**
 * Shared all-default instance: newBuilder starts from it, mergeFrom returns early when handed this
 * exact object, and it serializes to zero bytes.
 */
@SuppressWarnings("serial")
private static final RecordSharingState
        DEFAULT_INSTANCE =
        new RecordSharingState();

/**
 * Single shared parser; every parseFrom overload and parser() route here, so changes to parsing
 * behaviour belong in Builder.mergeFrom.
 */
private static final Parser<RecordSharingState>
        PARSER = new AbstractParser<RecordSharingState>() {
    @Override
    public RecordSharingState parsePartialFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Parsing goes through a fresh Builder so fields can be filled in as their tags arrive.
        Builder builder = newBuilder();
        try {
            builder.mergeFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            // Each failure path attaches whatever was parsed so far, letting a caller inspect the
            // partial message from the exception.
            throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (UninitializedMessageException e) {
            throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e)
                    .setUnfinishedMessage(builder.buildPartial());
        }
        // buildPartial skips the isInitialized check; with no required fields the result would
        // pass it anyway.
        return builder.buildPartial();
    }
};

/**
 * Cache for isInitialized: -1 means not yet computed, 1 means true, 0 means false.
 */
private byte memoizedIsInitialized = -1;

/**
 * Fields keep their initializer defaults here; Builder.buildPartial0 assigns the set ones right
 * after construction.
 */
private RecordSharingState(
        GeneratedMessage.Builder<?> builder) {
    super(builder);
}

private RecordSharingState() {
    recordUid_ = com.google.protobuf.ByteString.EMPTY;
}

@Override
public ByteString getRecordUid() {
    return recordUid_;
}

@Override
public boolean getIsDirectlyShared() {
    return isDirectlyShared_;
}

@Override
public boolean getIsIndirectlyShared() {
    return isIndirectlyShared_;
}

@Override
public boolean getIsShared() {
    return isShared_;
}

/**
 * Returns the same object on every call, so identity comparison against it is meaningful, as
 * mergeFrom does.
 */
public static com.veltalix.proto.api.record.v3.sharing.RecordSharingState getDefaultInstance() {
    return
            DEFAULT_INSTANCE;
}


public static final
com.google.protobuf.Descriptors.Descriptor
getDescriptor() {
    return RecordSharing.internal_static_record_v3_sharing_RecordSharingState_descriptor;
}

/**
 * Malformed input raises InvalidProtocolBufferException; unrecognized fields are kept and written
 * back out by writeTo.
 */
public static com.veltalix.proto.api.record.v3.sharing.RecordSharingState parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(
            data);
}

public static com.veltalix.proto.api.record.v3.sharing.RecordSharingState parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(
            data, extensionRegistry);
}

public static com.veltalix.proto.api.record.v3.sharing.RecordSharingState parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(
            data);
}

public static com.veltalix.proto.api.record.v3.sharing.RecordSharingState parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(
            data, extensionRegistry);
}

public static com.veltalix.proto.api.record.v3.sharing.RecordSharingState parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(
            data);
}

public static com.veltalix.proto.api.record.v3.sharing.RecordSharingState parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(
            data, extensionRegistry);
}

/**
 * Reads the stream to its end as one message; I/O failures surface as IOException rather than
 * wrapped in a protocol exception.
 */
public static com.veltalix.proto.api.record.v3.sharing.RecordSharingState parseFrom(
        java.io.InputStream input)
        throws java.io.IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input);
}

public static com.veltalix.proto.api.record.v3.sharing.RecordSharingState parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
}

/**
 * Reads a varint length prefix first and then exactly that many bytes, so several messages can be
 * read back to back from one stream.
 */
public static com.veltalix.proto.api.record.v3.sharing.RecordSharingState parseDelimitedFrom(
        java.io.InputStream input)
        throws java.io.IOException {
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
}

public static com.veltalix.proto.api.record.v3.sharing.RecordSharingState parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
}

public static com.veltalix.proto.api.record.v3.sharing.RecordSharingState parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input);
}

public static com.veltalix.proto.api.record.v3.sharing.RecordSharingState parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
}

public static com.google.protobuf.Parser<RecordSharingState> parser() {
    return PARSER;
}


@Override
public com.google.protobuf.Parser<RecordSharingState> getParserForType() {
    return PARSER;
}

@Override
public com.veltalix.proto.api.record.v3.sharing.RecordSharingState getDefaultInstanceForType() {
    return
            DEFAULT_INSTANCE;
}

/**
 * Binds the reflective accessors to this class and its Builder on first use; later calls reuse the
 * bound table.
 */
@Override
public FieldAccessorTable internalGetFieldAccessorTable() {
    return RecordSharing.internal_static_record_v3_sharing_RecordSharingState_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                    RecordSharingState.class, Builder.class);
}

/**
 * No field is required, so the answer is always true; the cache only spares repeated work.
 */
@Override
public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
}

@Override
public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
    // Fields are written in ascending field-number order, and each is written only when it differs
    // from its default. A message with all defaults and no unknown fields therefore produces zero
    // bytes.
    if (!recordUid_.isEmpty()) {
        output.writeBytes(1, recordUid_);
    }
    if (isDirectlyShared_ != false) {
        output.writeBool(2, isDirectlyShared_);
    }
    if (isIndirectlyShared_ != false) {
        output.writeBool(3, isIndirectlyShared_);
    }
    if (isShared_ != false) {
        output.writeBool(4, isShared_);
    }
    // Unknown fields go last so data this class does not understand survives a
    // parse-and-reserialize round trip.
    getUnknownFields().writeTo(output);
}

@Override
public int getSerializedSize() {
    // -1 marks "not yet computed"; the size is cached because writing length-delimited output asks
    // for it repeatedly.
    int size = memoizedSize;
    if (size != -1) return size;

    // Each field contributes a tag byte plus its payload: a 16-byte recordUid costs 1 + 1 length
    // byte + 16 = 18, each true flag costs 2, so all four set gives 18 + 2 + 2 + 2 = 24.
    size = 0;
    if (!recordUid_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
                .computeBytesSize(1, recordUid_);
    }
    if (isDirectlyShared_ != false) {
        size += com.google.protobuf.CodedOutputStream
                .computeBoolSize(2, isDirectlyShared_);
    }
    if (isIndirectlyShared_ != false) {
        size += com.google.protobuf.CodedOutputStream
                .computeBoolSize(3, isIndirectlyShared_);
    }
    if (isShared_ != false) {
        size += com.google.protobuf.CodedOutputStream
                .computeBoolSize(4, isShared_);
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
}

/**
 * Two messages are equal only if all four fields and the unknown-field sets match; a set-to-false
 * flag equals an unset one, since both read as false.
 */
@Override
public boolean equals(final Object obj) {
    if (obj == this) {
        return true;
    }
    if (!(obj instanceof com.veltalix.proto.api.record.v3.sharing.RecordSharingState)) {
        // Other Message types are compared by the superclass, which works from descriptors rather
        // than these getters.
        return super.equals(obj);
    }
    com.veltalix.proto.api.record.v3.sharing.RecordSharingState other = (com.veltalix.proto.api.record.v3.sharing.RecordSharingState) obj;

    if (!getRecordUid()
            .equals(other.getRecordUid())) return false;
    if (getIsDirectlyShared()
            != other.getIsDirectlyShared()) return false;
    if (getIsIndirectlyShared()
            != other.getIsIndirectlyShared()) return false;
    if (getIsShared()
            != other.getIsShared()) return false;
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
}

@Override
public int hashCode() {
    // Zero marks "not yet computed"; a hash that happens to come out as 0 is recomputed on every
    // call but stays correct.
    if (memoizedHashCode != 0) {
        return memoizedHashCode;
    }
    // Mixes the descriptor, then each field number with its value, so equal values in different
    // fields produce different hashes.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + RECORDUID_FIELD_NUMBER;
    hash = (53 * hash) + getRecordUid().hashCode();
    hash = (37 * hash) + ISDIRECTLYSHARED_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
            getIsDirectlyShared());
    hash = (37 * hash) + ISINDIRECTLYSHARED_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
            getIsIndirectlyShared());
    hash = (37 * hash) + ISSHARED_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
            getIsShared());
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
}

@Override
public Builder newBuilderForType() {
    return newBuilder();
}

/**
 * Starting from the default instance yields a builder with every field at its default and no bits
 * set.
 */
public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
}

/**
 * Copies only the prototype's non-default fields, following mergeFrom's rules.
 */
public static Builder newBuilder(com.veltalix.proto.api.record.v3.sharing.RecordSharingState prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
}

@Override
public Builder newBuilderForType(
        AbstractMessage.BuilderParent parent) {
    return new Builder(parent);
}

@Override
public Builder toBuilder() {
    // The default instance has nothing to copy, so a plain new Builder is equivalent and skips the
    // merge.
    return this == DEFAULT_INSTANCE
            ? new Builder() : new Builder().mergeFrom(this);
}

/**
 * Protobuf type {@code com.veltalix.proto.api.record.v3.sharing.RecordSharingState}
 */
public static final class Builder extends
        GeneratedMessage.Builder<Builder> implements
        com.veltalix.proto.api.record.v3.sharing.RecordSharingStateOrBuilder {
    /**
     * Bit mask of fields set on this builder: 0x1 recordUid, 0x2 isDirectlyShared, 0x4
     * isIndirectlyShared, 0x8 isShared.
     */
    private int bitField0_;

    private ByteString recordUid_ = ByteString.EMPTY;
    private boolean isDirectlyShared_;
    private boolean isIndirectlyShared_;
    private boolean isShared_;


    public static final com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
        return RecordSharing.internal_static_record_v3_sharing_RecordSharingState_descriptor;
    }

    @Override
    public com.google.protobuf.GeneratedMessage.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return RecordSharing.internal_static_record_v3_sharing_RecordSharingState_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        com.veltalix.proto.api.record.v3.sharing.RecordSharingState.class,
                        Builder.class);
    }

    private Builder() {

    }

    private Builder(
            AbstractMessage.BuilderParent parent) {
        super(parent);

    }

    /**
     * Resets both the values and the set-bits, so a following buildPartial copies nothing.
     */
    @Override
    public Builder clear() {
        super.clear();
        bitField0_ = 0;
        recordUid_ = com.google.protobuf.ByteString.EMPTY;
        isDirectlyShared_ = false;
        isIndirectlyShared_ = false;
        isShared_ = false;
        return this;
    }

    @Override
    public com.google.protobuf.Descriptors.Descriptor
    getDescriptorForType() {
        return RecordSharing.internal_static_record_v3_sharing_RecordSharingState_descriptor;
    }

    @Override
    public com.veltalix.proto.api.record.v3.sharing.RecordSharingState getDefaultInstanceForType() {
        return com.veltalix.proto.api.record.v3.sharing.RecordSharingState.getDefaultInstance();
    }

    /**
     * isInitialized always returns true, so this never throws and behaves like buildPartial.
     */
    @Override
    public com.veltalix.proto.api.record.v3.sharing.RecordSharingState build() {
        com.veltalix.proto.api.record.v3.sharing.RecordSharingState result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public com.veltalix.proto.api.record.v3.sharing.RecordSharingState buildPartial() {
        // Built through the private constructor, which leaves every field at its default until
        // buildPartial0 runs.
        com.veltalix.proto.api.record.v3.sharing.RecordSharingState result = new com.veltalix.proto.api.record.v3.sharing.RecordSharingState(this);
        // With no bits set the result already holds all defaults, so the copy is skipped.
        if (bitField0_ != 0) {
            buildPartial0(result);
        }
        // Notifies the builder that a message was produced from it, before the result is returned.
        onBuilt();
        return result;
    }

    // Copies only the fields that were explicitly set on this builder.
    private void buildPartial0(com.veltalix.proto.api.record.v3.sharing.RecordSharingState result) {
        int from_bitField0_ = bitField0_;
        if (((from_bitField0_ & 0x00000001) != 0)) {
            result.recordUid_ = recordUid_;
        }
        if (((from_bitField0_ & 0x00000002) != 0)) {
            result.isDirectlyShared_ = isDirectlyShared_;
        }
        if (((from_bitField0_ & 0x00000004) != 0)) {
            result.isIndirectlyShared_ = isIndirectlyShared_;
        }
        if (((from_bitField0_ & 0x00000008) != 0)) {
            result.isShared_ = isShared_;
        }
    }

    @Override
    public Builder mergeFrom(
            com.google.protobuf.Message other) {
        // Anything that is not a RecordSharingState is merged field by field through the
        // superclass.
        if (other instanceof com.veltalix.proto.api.record.v3.sharing.RecordSharingState) {
            return mergeFrom((com.veltalix.proto.api.record.v3.sharing.RecordSharingState) other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    public Builder mergeFrom(com.veltalix.proto.api.record.v3.sharing.RecordSharingState other) {
        // Merging the shared default instance would change nothing, so it returns immediately.
        if (other ==
                com.veltalix.proto.api.record.v3.sharing.RecordSharingState.getDefaultInstance()) return this;
        // Only non-default values overwrite: merging a message whose isShared is false leaves this
        // builder's true in place, so merge cannot reset a field to empty or false; use the clear
        // methods for that.
        if (!other.getRecordUid().isEmpty()) {
            setRecordUid(other.getRecordUid());
        }
        if (other.getIsDirectlyShared() != false) {
            setIsDirectlyShared(other.getIsDirectlyShared());
        }
        if (other.getIsIndirectlyShared() != false) {
            setIsIndirectlyShared(other.getIsIndirectlyShared());
        }
        if (other.getIsShared() != false) {
            setIsShared(other.getIsShared());
        }
        // Unknown fields from the other message are added to this builder's own rather than
        // replacing them.
        this.mergeUnknownFields(other.getUnknownFields());
        onChanged();
        return this;
    }

    @Override
    public ByteString getRecordUid() {
        return recordUid_;
    }

    /**
     * Null is rejected up front; an empty ByteString is accepted and marks the field as set.
     */
    public Builder setRecordUid(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        recordUid_ = value;
        bitField0_ |= 0x00000001;
        onChanged();
        return this;
    }

    /**
     * Restores the default value taken from the default instance and drops the set-bit so
     * buildPartial0 skips this field.
     */
    public Builder clearRecordUid() {
        bitField0_ = (bitField0_ & ~0x00000001);
        recordUid_ = getDefaultInstance().getRecordUid();
        onChanged();
        return this;
    }

    @Override
    public boolean getIsDirectlyShared() {
        return isDirectlyShared_;
    }

    /**
     * Setting false still marks the field as set; buildPartial0 then copies false, matching the
     * default, so the output is unchanged.
     */
    public Builder setIsDirectlyShared(boolean value) {

        isDirectlyShared_ = value;
        bitField0_ |= 0x00000002;
        onChanged();
        return this;
    }

    public Builder clearIsDirectlyShared() {
        bitField0_ = (bitField0_ & ~0x00000002);
        isDirectlyShared_ = false;
        onChanged();
        return this;
    }

    @Override
    public boolean getIsIndirectlyShared() {
        return isIndirectlyShared_;
    }

    public Builder setIsIndirectlyShared(boolean value) {

        isIndirectlyShared_ = value;
        bitField0_ |= 0x00000004;
        onChanged();
        return this;
    }

    public Builder clearIsIndirectlyShared() {
        bitField0_ = (bitField0_ & ~0x00000004);
        isIndirectlyShared_ = false;
        onChanged();
        return this;
    }

    @Override
    public boolean getIsShared() {
        return isShared_;
    }

    public Builder setIsShared(boolean value) {

        isShared_ = value;
        bitField0_ |= 0x00000008;
        onChanged();
        return this;
    }

    public Builder clearIsShared() {
        bitField0_ = (bitField0_ & ~0x00000008);
        isShared_ = false;
        onChanged();
        return this;
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    /**
     * Fills this builder from the stream until end of input or an end-group tag. A field seen more
     * than once keeps the last value read.
     */
    @Override
    public Builder mergeFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        // The registry is required even though this message declares no extensions; it is passed
        // through to unknown-field parsing.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        try {
            boolean done = false;
            while (!done) {
                // Each tag packs the field number and wire type as (number << 3) | type.
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at end of input, which ends the loop normally.
                    case 0: {
                        done = true;
                        break;
                    }
                    // 10 = (1 << 3) | 2: field 1 with a length-delimited payload.
                    case 10: {
                        recordUid_ = input.readBytes();
                        bitField0_ |= 0x00000001;
                        break;
                    } // case 10
                    // 16 = (2 << 3) | 0: field 2 as a varint; the cases for 24 and 32 follow the
                    // same rule for fields 3 and 4.
                    case 16: {
                        isDirectlyShared_ = input.readBool();
                        bitField0_ |= 0x00000002;
                        break;
                    } // case 16
                    case 24: {
                        isIndirectlyShared_ = input.readBool();
                        bitField0_ |= 0x00000004;
                        break;
                    } // case 24
                    case 32: {
                        isShared_ = input.readBool();
                        bitField0_ |= 0x00000008;
                        break;
                    } // case 32
                    // Unrecognized tags are stored as unknown fields; parseUnknownField returns
                    // false on an end-group tag, which stops parsing.
                    default: {
                        if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    } // default:
                } // switch (tag)
            } // while (!done)
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // A protocol exception that only wraps an I/O failure is rethrown as the original
            // IOException.
            throw e.unwrapIOException();
        } finally {
            // Runs even when parsing fails, so fields read before the error stay set and listeners
            // still hear of the change.
            onChanged();
        } // finally
        return this;
    }

}

}
