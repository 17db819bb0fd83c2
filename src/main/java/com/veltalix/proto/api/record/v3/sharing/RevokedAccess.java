/*
 * Defines an immutable protobuf message with two byte-string fields, recordUid (field 1) and
 * actorUid (field 2), plus its Builder and parser. Data comes in through the Builder setters or
 * through the static parseFrom overloads. Every parseFrom overload routes to PARSER, which fills a
 * fresh Builder with the tag-reading mergeFrom and then calls buildPartial. The Builder records in
 * bitField0_ which fields were assigned, and buildPartial copies only those into the new message,
 * so unset fields keep ByteString.EMPTY. Writing, sizing, equality and hashing skip empty fields
 * and include unknown fields, and the size and hash are cached after their first computation.
 */
package com.veltalix.proto.api.record.v3.sharing;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.RuntimeVersion;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

/**
 * Protobuf type {@code com.veltalix.proto.api.record.v3.sharing.RevokedAccess}
 */
public final class RevokedAccess extends
        GeneratedMessage implements
        // @@protoc_insertion_point(message_implements:com.veltalix.proto.api.record.v3.sharing.RevokedAccess)
        RevokedAccessOrBuilder {
    private static final long serialVersionUID = 0L;

    static {
        // Checks at class load that the linked protobuf runtime accepts this message's code; a
        // mismatch makes class initialization fail, so nothing below can run.
        RuntimeVersion.validateProtobufGencodeVersion(
                RuntimeVersion.RuntimeDomain.PUBLIC,
                /* major= */ 4,
                /* minor= */ 33,
                /* patch= */ 2,
                /* suffix= */ "",
                "RevokedAccess");
    }

    /**
     * Used by buildPartial; the superclass constructor takes over the builder's unknown fields,
     * and buildPartial0 then copies the assigned field values.
     */
    private RevokedAccess(GeneratedMessage.Builder<?> builder) {
        super(builder);
    }

    /**
     * Only used to create DEFAULT_INSTANCE, so both fields start as ByteString.EMPTY, the value
     * reported for any field that was never set.
     */
    private RevokedAccess() {
        recordUid_ = ByteString.EMPTY;
        actorUid_ = ByteString.EMPTY;
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        return RecordSharing.internal_static_record_v3_sharing_RevokedAccess_descriptor;
    }

    @Override
    public FieldAccessorTable
    internalGetFieldAccessorTable() {
        // ensureFieldAccessorsInitialized binds the reflective accessors to this class and its
        // Builder on first use, which descriptor-based get and set calls depend on.
        return RecordSharing.internal_static_record_v3_sharing_RevokedAccess_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        RevokedAccess.class, Builder.class);
    }

    /**
     * With the length-delimited wire type this number gives tag (1 << 3) | 2 = 10, the case the
     * Builder's mergeFrom reads for recordUid.
     */
    public static final int RECORDUID_FIELD_NUMBER = 1;
    /**
     * Never null here: assignments come from the EMPTY default, readBytes, or setters that reject
     * null.
     */
    private ByteString recordUid_ = ByteString.EMPTY;

    /**
     * <code>bytes recordUid = 1;</code>
     *
     * @return The recordUid.
     */
    @Override
    public ByteString getRecordUid() {
        return recordUid_;
    }

    /**
     * Gives tag (2 << 3) | 2 = 18, the case the Builder's mergeFrom reads for actorUid.
     */
    public static final int ACTORUID_FIELD_NUMBER = 2;
    private ByteString actorUid_ = ByteString.EMPTY;

    /**
     * <code>bytes actorUid = 2;</code>
     *
     * @return The actorUid.
     */
    @Override
    public ByteString getActorUid() {
        return actorUid_;
    }

    /**
     * Cache for isInitialized, where -1 means not yet computed, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // The check has nothing to test, so the first call stores 1 and every call returns true.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Empty values are not written, so a field set to an empty ByteString reads back the same
        // as a field never set.
        if (!recordUid_.isEmpty()) {
            output.writeBytes(1, recordUid_);
        }
        if (!actorUid_.isEmpty()) {
            output.writeBytes(2, actorUid_);
        }
        // Unknown fields kept from parsing are written last, so fields numbered other than 1 and 2
        // survive a parse-and-write round trip.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        // The cached total stays valid because the message never changes after it is built.
        if (size != -1) return size;

        size = 0;
        if (!recordUid_.isEmpty()) {
            // Counts tag, length prefix and payload; for example, a 16-byte recordUid adds 1 + 1 +
            // 16 = 18 bytes.
            size += CodedOutputStream
                    .computeBytesSize(1, recordUid_);
        }
        if (!actorUid_.isEmpty()) {
            size += CodedOutputStream
                    .computeBytesSize(2, actorUid_);
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof RevokedAccess)) {
            // Any object other than a RevokedAccess goes to the superclass's descriptor-based
            // comparison.
            return super.equals(obj);
        }
        RevokedAccess other = (RevokedAccess) obj;

        if (!getRecordUid()
                .equals(other.getRecordUid())) return false;
        if (!getActorUid()
                .equals(other.getActorUid())) return false;
        // Unknown fields count, so two messages with equal uids but different unknown fields are
        // not equal.
        if (!getUnknownFields().equals(other.getUnknownFields()))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Zero means not computed yet; a hash that really came out as 0 is simply recomputed on
        // every call, to the same value.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Mixes in the descriptor, then each field number with its value, then the unknown fields,
        // which are the same inputs equals compares, so equal messages hash alike.
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + RECORDUID_FIELD_NUMBER;
        hash = (53 * hash) + getRecordUid().hashCode();
        hash = (37 * hash) + ACTORUID_FIELD_NUMBER;
        hash = (53 * hash) + getActorUid().hashCode();
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static RevokedAccess parseFrom(
            java.nio.ByteBuffer data)
            throws InvalidProtocolBufferException {
        // Each parseFrom overload delegates to PARSER, so malformed input throws
        // InvalidProtocolBufferException that carries the partly parsed message.
        return PARSER.parseFrom(data);
    }

    public static RevokedAccess parseFrom(
            java.nio.ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static RevokedAccess parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static RevokedAccess parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static RevokedAccess parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static RevokedAccess parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static RevokedAccess parseFrom(java.io.InputStream input)
            throws IOException {
        // The stream overloads use parseWithIOException, which rethrows a stream failure as its
        // original IOException instead of the protobuf wrapper.
        return GeneratedMessage
                .parseWithIOException(PARSER, input);
    }

    public static RevokedAccess parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessage
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static RevokedAccess parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        // Reads a varint length prefix and then exactly that many bytes as one message, so several
        // messages can be read one after another from one stream.
        return GeneratedMessage
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static RevokedAccess parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessage
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static RevokedAccess parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessage
                .parseWithIOException(PARSER, input);
    }

    public static RevokedAccess parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessage
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // The default instance's toBuilder returns a plain new Builder, so this starts with
        // nothing set.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(RevokedAccess prototype) {
        // Copies only prototype's non-empty fields and its unknown fields, following
        // mergeFrom(RevokedAccess).
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // Compared by identity: the default instance has nothing to copy, while any other message
        // is merged into the new Builder.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(
            BuilderParent parent) {
        // A Builder with a parent reports its changes to that parent through onChanged, which is
        // how it works nested inside another message's builder.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code com.veltalix.proto.api.record.v3.sharing.RevokedAccess}
     */
    public static final class Builder extends
            GeneratedMessage.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:com.veltalix.proto.api.record.v3.sharing.RevokedAccess)
            RevokedAccessOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return RecordSharing.internal_static_record_v3_sharing_RevokedAccess_descriptor;
        }

        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return RecordSharing.internal_static_record_v3_sharing_RevokedAccess_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            RevokedAccess.class, Builder.class);
        }

        private Builder() {
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
        }

        @Override
        public Builder clear() {
            super.clear();
            // Resetting the bits makes buildPartial skip buildPartial0, so a cleared builder
            // yields a message whose fields are both empty.
            bitField0_ = 0;
            recordUid_ = ByteString.EMPTY;
            actorUid_ = ByteString.EMPTY;
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return RecordSharing.internal_static_record_v3_sharing_RevokedAccess_descriptor;
        }

        @Override
        public RevokedAccess getDefaultInstanceForType() {
            return RevokedAccess.getDefaultInstance();
        }

        @Override
        public RevokedAccess build() {
            // isInitialized always returns true for this message, so the exception branch is not
            // reached by any value these fields can hold.
            RevokedAccess result = buildPartial();
            if (!result.isInitialized()) {
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public RevokedAccess buildPartial() {
            // When no bit is set, the field copy is skipped and the message keeps its
            // ByteString.EMPTY initial values.
            RevokedAccess result = new RevokedAccess(this);
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        private void buildPartial0(RevokedAccess result) {
            // Bit 0x1 is recordUid and 0x2 is actorUid; for example, if only setActorUid was
            // called the bits are 0x2, so only actorUid_ is copied.
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                result.recordUid_ = recordUid_;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.actorUid_ = actorUid_;
            }
        }

        @Override
        public Builder mergeFrom(Message other) {
            // Other Message types fall back to the superclass's reflective field-by-field merge.
            if (other instanceof RevokedAccess) {
                return mergeFrom((RevokedAccess) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(RevokedAccess other) {
            // Merging the shared default instance would change nothing, so it returns right away.
            if (other == RevokedAccess.getDefaultInstance()) return this;
            // Only non-empty values overwrite, so merging a message with an empty recordUid keeps
            // this builder's current recordUid.
            if (!other.getRecordUid().isEmpty()) {
                setRecordUid(other.getRecordUid());
            }
            if (!other.getActorUid().isEmpty()) {
                setActorUid(other.getActorUid());
            }
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry is rejected before any bytes are read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of input, which ends the loop; 10 and 18 are
                    // fields 1 and 2 with the length-delimited wire type.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // A repeated field 1 overwrites the earlier value, so the last
                            // occurrence on the wire wins.
                            recordUid_ = input.readBytes();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 10
                        case 18: {
                            actorUid_ = input.readBytes();
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 18
                        default: {
                            // Any other tag, including field 1 or 2 sent with an unexpected wire
                            // type, is kept as an unknown field; parseUnknownField returns false
                            // only for an end-group tag, which ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // A wrapped stream failure is turned back into its original IOException, and a
                // protocol error is rethrown as it is.
                throw e.unwrapIOException();
            } finally {
                // Runs on failure too, so a parent builder still learns of fields assigned before
                // the error.
                onChanged();
            } // finally
            return this;
        }

        /**
         * Set by the setters and the parser, cleared by clear and the clear methods, and read only
         * in buildPartial.
         */
        private int bitField0_;

        private ByteString recordUid_ = ByteString.EMPTY;

        /**
         * <code>bytes recordUid = 1;</code>
         *
         * @return The recordUid.
         */
        @Override
        public ByteString getRecordUid() {
            return recordUid_;
        }

        public Builder setRecordUid(ByteString value) {
            // Null is rejected; clearRecordUid is the way to restore the empty default, and it
            // also drops the bit.
            if (value == null) {
                throw new NullPointerException();
            }
            recordUid_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        public Builder clearRecordUid() {
            // Dropping bit 0x1 stops buildPartial from copying this field, and the value goes back
            // to the default instance's empty recordUid.
            bitField0_ = (bitField0_ & ~0x00000001);
            recordUid_ = getDefaultInstance().getRecordUid();
            onChanged();
            return this;
        }

        private ByteString actorUid_ = ByteString.EMPTY;

        /**
         * <code>bytes actorUid = 2;</code>
         *
         * @return The actorUid.
         */
        @Override
        public ByteString getActorUid() {
            return actorUid_;
        }

        public Builder setActorUid(ByteString value) {
            // Null is rejected; clearActorUid is the way to restore the empty default, and it also
            // drops the bit.
            if (value == null) {
                throw new NullPointerException();
            }
            actorUid_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        public Builder clearActorUid() {
            // Dropping bit 0x2 stops buildPartial from copying this field, and actorUid goes back
            // to empty.
            bitField0_ = (bitField0_ & ~0x00000002);
            actorUid_ = getDefaultInstance().getActorUid();
            onChanged();
            return this;
        }
    }

    // @@protoc_insertion_point(class_scope:com.veltalix.proto.api.record.v3.sharing.RevokedAccess)
    private static final RevokedAccess DEFAULT_INSTANCE;

    static {
        // A single instance with both fields empty, shared by getDefaultInstance and newBuilder,
        // which toBuilder and mergeFrom compare against by identity.
        DEFAULT_INSTANCE = new RevokedAccess();
    }

    public static RevokedAccess getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<RevokedAccess>
            PARSER = new AbstractParser<RevokedAccess>() {
        @Override
        public RevokedAccess parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Parsing always fills a fresh Builder, so no state carries over between parse calls.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // Each kind of failure becomes an InvalidProtocolBufferException that carries
                // whatever fields were read before the error, built with buildPartial.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException()
                        .setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial skips the initialization check, which this message would pass in any
            // case.
            return builder.buildPartial();
        }
    };

    public static Parser<RevokedAccess> parser() {
        return PARSER;
    }

    @Override
    public Parser<RevokedAccess> getParserForType() {
        return PARSER;
    }

    @Override
    public RevokedAccess getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
