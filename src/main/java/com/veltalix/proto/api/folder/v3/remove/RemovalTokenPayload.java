/*
 * Holds an immutable message made of a repeated list of ItemFingerprint entries, a 32-bit user id,
 * a 64-bit device id, a session uid as raw bytes and a 64-bit expiry in milliseconds. It also has
 * a nested Builder for assembling or changing one, and a PARSER for reading one from the protobuf
 * wire format. Data enters either through the Builder setters or through
 * Builder.mergeFrom(CodedInputStream), which PARSER drives after calling newBuilder. buildPartial
 * then copies into a fresh message only the builder fields whose bit is set in bitField0_. Writing
 * emits fields in field-number order and skips zero or empty values; the serialized size and the
 * hash are cached after the first computation. The shared DEFAULT_INSTANCE is the starting point
 * for both static newBuilder methods and a no-op shortcut in mergeFrom.
 */
package com.veltalix.proto.api.folder.v3.remove;

import com.google.protobuf.Parser;

/**
 * Protobuf type {@code com.veltalix.proto.api.folder.v3.remove.RemovalTokenPayload}
 */
public final class RemovalTokenPayload extends
        com.google.protobuf.GeneratedMessage implements
        RemovalTokenPayloadOrBuilder {
    /**
     * Fixed serial version id used by Java serialization of the message class.
     */
    private static final long serialVersionUID = 0L;

    static {
        // Runs at class load, before DEFAULT_INSTANCE and PARSER are created, and checks that the
        // protobuf runtime on the classpath accepts code declaring these major, minor and patch
        // numbers; a mismatch fails class initialization.
        com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
                com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
                /* major= */ 4,
                /* minor= */ 33,
                /* patch= */ 2,
                /* suffix= */ "",
                "RemovalTokenPayload");
    }

    // Use RemovalTokenPayload.newBuilder() to construct.
    private RemovalTokenPayload(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
        // Only the base state comes from the builder here; buildPartial assigns the field values
        // afterwards, so until then the fields hold their initializer defaults.
        super(builder);
    }

    /**
     * Private, and used only to create DEFAULT_INSTANCE; it sets the list to the shared immutable
     * empty list and the bytes to empty, so the getters never return null.
     */
    private RemovalTokenPayload() {
        itemFingerprints_ = java.util.Collections.emptyList();
        sessionUid_ = com.google.protobuf.ByteString.EMPTY;
    }

    public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
        // The descriptor lives in the Remove holder class and is shared by the message and its
        // Builder for reflective access.
        return Remove.internal_static_folder_v3_remove_RemovalTokenPayload_descriptor;
    }

    public static RemovalTokenPayload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @java.lang.Override
    public RemovalTokenPayload getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<RemovalTokenPayload> parser() {
        return PARSER;
    }

    @SuppressWarnings("unchecked")
    @java.lang.Override
    public Parser<RemovalTokenPayload> getParserForType() {
        return PARSER;
    }

    public static Builder newBuilder() {
        // toBuilder on the default instance returns a plain new Builder, so every builder made
        // here starts with all bits in bitField0_ clear and every field at its default.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(RemovalTokenPayload prototype) {
        // Fields of the prototype that are zero or empty are not copied, because
        // mergeFrom(RemovalTokenPayload) skips default values.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @java.lang.Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @java.lang.Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so merging is skipped; any other instance is
        // merged into a new builder, which takes over its fingerprint list by reference until the
        // first change.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    public static RemovalTokenPayload parseFrom(java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // The byte-based overloads all delegate to PARSER, which throws
        // InvalidProtocolBufferException on malformed input and attaches the partly read message
        // to that exception.
        return PARSER.parseFrom(data);
    }

    public static RemovalTokenPayload parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static RemovalTokenPayload parseFrom(com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static RemovalTokenPayload parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static RemovalTokenPayload parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static RemovalTokenPayload parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static RemovalTokenPayload parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        // Stream overloads go through parseWithIOException so that an I/O failure of the stream
        // reaches the caller as an IOException rather than being wrapped as a protocol error.
        return com.google.protobuf.GeneratedMessage
                .parseWithIOException(PARSER, input);
    }

    public static RemovalTokenPayload parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessage
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static RemovalTokenPayload parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        // Delimited parsing first reads a varint length prefix and then reads exactly that many
        // bytes, which allows several messages to be read one after another from the same stream.
        return com.google.protobuf.GeneratedMessage
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static RemovalTokenPayload parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessage
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static RemovalTokenPayload parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessage
                .parseWithIOException(PARSER, input);
    }

    @java.lang.Override
    public Builder newBuilderForType(
            BuilderParent parent) {
        // A builder with a parent is used when this message is edited inside an enclosing builder;
        // its changes are reported to that parent through onChanged.
        Builder builder = new Builder(parent);
        return builder;
    }

    @java.lang.Override
    public FieldAccessorTable
    internalGetFieldAccessorTable() {
        // The accessor table is initialized on first use and drives the reflective get and set of
        // fields by descriptor.
        return Remove.internal_static_folder_v3_remove_RemovalTokenPayload_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        RemovalTokenPayload.class, Builder.class);
    }

    public static RemovalTokenPayload parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessage
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @java.lang.Override
    public boolean equals(final java.lang.Object obj) {
        if (obj == this) {
            return true;
        }
        // An object of another type is handed to the base-class comparison instead of returning
        // false directly.
        if (!(obj instanceof RemovalTokenPayload)) {
            return super.equals(obj);
        }
        RemovalTokenPayload other = (RemovalTokenPayload) obj;

        // The list comparison is element by element and order-sensitive, so the same fingerprints
        // in a different order make the messages unequal.
        if (!getItemFingerprintsList()
                .equals(other.getItemFingerprintsList())) return false;
        if (getUserId()
                != other.getUserId()) return false;
        if (getDeviceId()
                != other.getDeviceId()) return false;
        if (!getSessionUid()
                .equals(other.getSessionUid())) return false;
        if (getExpiresAtMillis()
                != other.getExpiresAtMillis()) return false;
        // Unknown fields also count, so two messages with equal known fields but different
        // unrecognized wire data are not equal.
        return getUnknownFields().equals(other.getUnknownFields());
    }

    @java.lang.Override
    public int hashCode() {
        // A cached value of 0 means not yet computed, so a hash that really works out to 0 is
        // recomputed on every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        // The list is mixed in only when non-empty, so an empty list adds nothing; the scalar
        // fields are always mixed in, each preceded by its field number.
        if (getItemFingerprintsCount() > 0) {
            hash = (37 * hash) + ITEM_FINGERPRINTS_FIELD_NUMBER;
            hash = (53 * hash) + getItemFingerprintsList().hashCode();
        }
        hash = (37 * hash) + USER_ID_FIELD_NUMBER;
        hash = (53 * hash) + getUserId();
        hash = (37 * hash) + DEVICE_ID_FIELD_NUMBER;
        // hashLong folds the 64-bit value into an int so that both halves of the long affect the
        // hash.
        hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
                getDeviceId());
        hash = (37 * hash) + SESSION_UID_FIELD_NUMBER;
        hash = (53 * hash) + getSessionUid().hashCode();
        hash = (37 * hash) + EXPIRES_AT_MILLIS_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
                getExpiresAtMillis());
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Field 1 is length-delimited on the wire, so its tag is (1 << 3) | 2 = 10, which is the case
     * value read in Builder.mergeFrom.
     */
    public static final int ITEM_FINGERPRINTS_FIELD_NUMBER = 1;
    @SuppressWarnings("serial")
    private java.util.List<ItemFingerprint> itemFingerprints_;

    @java.lang.Override
    public java.util.List<ItemFingerprint> getItemFingerprintsList() {
        // Returns the backing list directly; it is either an unmodifiable view or a list the
        // builder no longer mutates.
        return itemFingerprints_;
    }

    @java.lang.Override
    public java.util.List<? extends ItemFingerprintOrBuilder>
    getItemFingerprintsOrBuilderList() {
        return itemFingerprints_;
    }

    @java.lang.Override
    public int getItemFingerprintsCount() {
        return itemFingerprints_.size();
    }

    @java.lang.Override
    public ItemFingerprint getItemFingerprints(int index) {
        // Throws IndexOutOfBoundsException when index is negative or not below
        // getItemFingerprintsCount().
        return itemFingerprints_.get(index);
    }

    @java.lang.Override
    public ItemFingerprintOrBuilder getItemFingerprintsOrBuilder(
            int index) {
        return itemFingerprints_.get(index);
    }

    public static final int USER_ID_FIELD_NUMBER = 2;
    /**
     * These scalars have no presence tracking, so a value of 0 cannot be told apart from a field
     * that was never set.
     */
    private int userId_ = 0;

    @java.lang.Override
    public int getUserId() {
        return userId_;
    }

    public static final int DEVICE_ID_FIELD_NUMBER = 3;
    private long deviceId_ = 0L;

    @java.lang.Override
    public long getDeviceId() {
        return deviceId_;
    }

    public static final int SESSION_UID_FIELD_NUMBER = 4;
    private com.google.protobuf.ByteString sessionUid_ = com.google.protobuf.ByteString.EMPTY;

    @java.lang.Override
    public com.google.protobuf.ByteString getSessionUid() {
        return sessionUid_;
    }

    public static final int EXPIRES_AT_MILLIS_FIELD_NUMBER = 5;
    private long expiresAtMillis_ = 0L;

    @java.lang.Override
    public long getExpiresAtMillis() {
        return expiresAtMillis_;
    }

    /**
     * Caches the result of isInitialized: -1 means unknown, 0 false and 1 true.
     */
    private byte memoizedIsInitialized = -1;

    @java.lang.Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // No field of this message is required, so the check always settles on true and caches it.
        memoizedIsInitialized = 1;
        return true;
    }

    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        // Each list element is written with tag 1 and a length prefix, even an element that is
        // itself all defaults, so the count survives a round trip.
        for (int i = 0; i < itemFingerprints_.size(); i++) {
            output.writeMessage(1, itemFingerprints_.get(i));
        }
        // Zero scalars are skipped, so a message with every field at its default serializes to
        // zero bytes plus any unknown fields.
        if (userId_ != 0) {
            output.writeInt32(2, userId_);
        }
        if (deviceId_ != 0L) {
            output.writeInt64(3, deviceId_);
        }
        // An empty session uid is not written, so after parsing it reads back as ByteString.EMPTY
        // exactly as if it had never been set.
        if (!sessionUid_.isEmpty()) {
            output.writeBytes(4, sessionUid_);
        }
        if (expiresAtMillis_ != 0L) {
            output.writeInt64(5, expiresAtMillis_);
        }
        // Unknown fields are written last, so data from fields this class does not know survives a
        // parse-and-write round trip.
        getUnknownFields().writeTo(output);
    }

    @java.lang.Override
    public int getSerializedSize() {
        // -1 means not yet computed; the message is immutable, so the cached size stays valid once
        // set.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < itemFingerprints_.size(); i++) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(1, itemFingerprints_.get(i));
        }
        // Example: userId 5 costs 1 tag byte plus 1 varint byte, 2 in total; a negative userId
        // such as -1 is sign-extended to a 10-byte varint, making 11 bytes.
        if (userId_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(2, userId_);
        }
        if (deviceId_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(3, deviceId_);
        }
        if (!sessionUid_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(4, sessionUid_);
        }
        // Example: expiresAtMillis 1000 needs 2 varint bytes plus 1 tag byte, so 3 bytes are
        // added.
        if (expiresAtMillis_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(5, expiresAtMillis_);
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    /**
     * Protobuf type {@code com.veltalix.proto.api.folder.v3.remove.RemovalTokenPayload}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessage.Builder<Builder> implements
            RemovalTokenPayloadOrBuilder {
        public static final com.google.protobuf.Descriptors.Descriptor
                getDescriptor() {
            return Remove.internal_static_folder_v3_remove_RemovalTokenPayload_descriptor;
        }

        @java.lang.Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return Remove.internal_static_folder_v3_remove_RemovalTokenPayload_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            RemovalTokenPayload.class, Builder.class);
        }

        // Construct using com.veltalix.proto.api.folder.v3.remove.RemovalTokenPayload.newBuilder()
        private Builder() {

        }

        private Builder(
                BuilderParent parent) {
            super(parent);
        }

        @java.lang.Override
        public Builder clear() {
            // Resets every field to its default and clears all bits, so a later buildPartial
            // copies no scalars.
            super.clear();
            bitField0_ = 0;
            // Once the nested field builder exists it owns the elements, so it is cleared in place
            // and the plain list slot stays null.
            if (itemFingerprintsBuilder_ == null) {
                itemFingerprints_ = java.util.Collections.emptyList();
            } else {
                itemFingerprints_ = null;
                itemFingerprintsBuilder_.clear();
            }
            bitField0_ = (bitField0_ & ~0x00000001);
            userId_ = 0;
            deviceId_ = 0L;
            sessionUid_ = com.google.protobuf.ByteString.EMPTY;
            expiresAtMillis_ = 0L;
            return this;
        }

        @java.lang.Override
        public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
            return Remove.internal_static_folder_v3_remove_RemovalTokenPayload_descriptor;
        }

        @java.lang.Override
        public RemovalTokenPayload getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @java.lang.Override
        public RemovalTokenPayload build() {
            // buildPartial followed by the initialization check; for this message the check always
            // passes, so build does not throw on missing fields.
            RemovalTokenPayload result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @java.lang.Override
        public RemovalTokenPayload buildPartial() {
            // The repeated field is always transferred, while the scalars are copied only when at
            // least one bit is set; with no bits set the result keeps its initializer defaults.
            RemovalTokenPayload result = new RemovalTokenPayload(this);
            buildPartialRepeatedFields(result);
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        /**
         * Moves the fingerprint list into the result, either from the plain list or by building
         * every element of the field builder.
         */
        private void buildPartialRepeatedFields(RemovalTokenPayload result) {
            if (itemFingerprintsBuilder_ == null) {
                // When the builder owns a private mutable copy, it is wrapped read-only and its
                // bit cleared, so the builder's next edit copies again instead of changing a list
                // the message now shares.
                if (((bitField0_ & 0x00000001) != 0)) {
                    itemFingerprints_ = java.util.Collections.unmodifiableList(itemFingerprints_);
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                result.itemFingerprints_ = itemFingerprints_;
            } else {
                result.itemFingerprints_ = itemFingerprintsBuilder_.build();
            }
        }

        @SuppressWarnings("checkstyle:fallthrough")
        private void buildPartial0(RemovalTokenPayload result) {
            // Bits 0x2, 0x4, 0x8 and 0x10 stand for userId, deviceId, sessionUid and
            // expiresAtMillis; unflagged fields keep the defaults set by their initializers.
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.userId_ = userId_;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.deviceId_ = deviceId_;
            }
            if (((from_bitField0_ & 0x00000008) != 0)) {
                result.sessionUid_ = sessionUid_;
            }
            if (((from_bitField0_ & 0x00000010) != 0)) {
                result.expiresAtMillis_ = expiresAtMillis_;
            }
        }

        @java.lang.Override
        public Builder mergeFrom(com.google.protobuf.Message other) {
            // A message of another type is merged by the base class through its descriptor.
            if (other instanceof RemovalTokenPayload) {
                return mergeFrom((RemovalTokenPayload) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(RemovalTokenPayload other) {
            // Merging the default instance changes nothing, so it returns without touching the
            // list or calling onChanged.
            if (other == getDefaultInstance()) return this;
            if (itemFingerprintsBuilder_ == null) {
                if (!other.itemFingerprints_.isEmpty()) {
                    // If this side is empty it adopts the other message's list by reference and
                    // clears the mutable bit, so the next edit copies it first; otherwise it
                    // copies into a private list and appends.
                    if (itemFingerprints_.isEmpty()) {
                        itemFingerprints_ = other.itemFingerprints_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                    } else {
                        ensureItemFingerprintsIsMutable();
                        itemFingerprints_.addAll(other.itemFingerprints_);
                    }
                    onChanged();
                }
            } else {
                if (!other.itemFingerprints_.isEmpty()) {
                    // An empty field builder is disposed of and replaced by the other message's
                    // list; a new field builder is created only when alwaysUseFieldBuilders is
                    // set.
                    if (itemFingerprintsBuilder_.isEmpty()) {
                        itemFingerprintsBuilder_.dispose();
                        itemFingerprintsBuilder_ = null;
                        itemFingerprints_ = other.itemFingerprints_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                        itemFingerprintsBuilder_ = com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders ?
                                internalGetItemFingerprintsFieldBuilder() : null;
                    } else {
                        itemFingerprintsBuilder_.addAllMessages(other.itemFingerprints_);
                    }
                }
            }
            // Only non-default scalars are copied, so a zero in other never overwrites a value
            // here: with userId 7 here and 0 in other, the result keeps 7.
            if (other.getUserId() != 0) {
                setUserId(other.getUserId());
            }
            if (other.getDeviceId() != 0L) {
                setDeviceId(other.getDeviceId());
            }
            if (!other.getSessionUid().isEmpty()) {
                setSessionUid(other.getSessionUid());
            }
            if (other.getExpiresAtMillis() != 0L) {
                setExpiresAtMillis(other.getExpiresAtMillis());
            }
            // Unknown fields from other are merged into this builder's unknown field set.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @java.lang.Override
        public Builder mergeFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            // A null registry is rejected before any byte is read, so the builder is left
            // unchanged.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of the input, which ends the loop through case
                    // 0.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 10 is field 1 with wire type 2; each occurrence appends one element,
                        // so repeated merges accumulate fingerprints rather than replacing them.
                        case 10: {
                            ItemFingerprint m =
                                    input.readMessage(
                                            ItemFingerprint.parser(),
                                            extensionRegistry);
                            if (itemFingerprintsBuilder_ == null) {
                                ensureItemFingerprintsIsMutable();
                                itemFingerprints_.add(m);
                            } else {
                                itemFingerprintsBuilder_.addMessage(m);
                            }
                            break;
                        } // case 10
                        // Tag 16 is (2 << 3) | 0, a varint; if the field appears more than once
                        // the last value read wins, and its bit is set even when that value is 0.
                        case 16: {
                            userId_ = input.readInt32();
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 16
                        // Tag 24 is field 3 read as a varint int64.
                        case 24: {
                            deviceId_ = input.readInt64();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 24
                        // Tag 34 is (4 << 3) | 2, a length-prefixed byte string.
                        case 34: {
                            sessionUid_ = input.readBytes();
                            bitField0_ |= 0x00000008;
                            break;
                        } // case 34
                        // Tag 40 is field 5 read as a varint int64.
                        case 40: {
                            expiresAtMillis_ = input.readInt64();
                            bitField0_ |= 0x00000010;
                            break;
                        } // case 40
                        default: {
                            // Any other tag is kept in the unknown field set; parseUnknownField
                            // returns false only for an end-group tag, which stops the loop.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // If the protocol error wraps an underlying IOException, that IOException is
                // rethrown instead.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails partway, so a parent builder learns about fields
                // that were already assigned.
                onChanged();
            } // finally
            return this;
        }

        /**
         * Bit 0x1 marks the fingerprint list as a private mutable copy; bits 0x2 to 0x10 mark
         * which scalars buildPartial must copy.
         */
        private int bitField0_;

        /**
         * Starts as the shared immutable empty list; it is replaced by a private ArrayList before
         * the first change.
         */
        private java.util.List<ItemFingerprint> itemFingerprints_ =
                java.util.Collections.emptyList();

        /**
         * Copy-on-write: shared lists, such as the empty list or one adopted from another message,
         * are copied before any mutation and never changed in place.
         */
        private void ensureItemFingerprintsIsMutable() {
            if (!((bitField0_ & 0x00000001) != 0)) {
                itemFingerprints_ = new java.util.ArrayList<ItemFingerprint>(itemFingerprints_);
                bitField0_ |= 0x00000001;
            }
        }

        /**
         * Null until created on demand; once it exists it holds the elements, itemFingerprints_ is
         * null, and every list method takes the branch for the field builder.
         */
        private com.google.protobuf.RepeatedFieldBuilder<
                ItemFingerprint, ItemFingerprint.Builder, ItemFingerprintOrBuilder> itemFingerprintsBuilder_;

        /**
         * <code>repeated .folder.v3.remove.ItemFingerprint item_fingerprints = 1;</code>
         */
        public java.util.List<ItemFingerprint> getItemFingerprintsList() {
            if (itemFingerprintsBuilder_ == null) {
                // A read-only view, so callers cannot change the list without going through the
                // methods that manage bits and call onChanged.
                return java.util.Collections.unmodifiableList(itemFingerprints_);
            } else {
                return itemFingerprintsBuilder_.getMessageList();
            }
        }

        /**
         * <code>repeated .folder.v3.remove.ItemFingerprint item_fingerprints = 1;</code>
         */
        public int getItemFingerprintsCount() {
            if (itemFingerprintsBuilder_ == null) {
                return itemFingerprints_.size();
            } else {
                return itemFingerprintsBuilder_.getCount();
            }
        }

        /**
         * <code>repeated .folder.v3.remove.ItemFingerprint item_fingerprints = 1;</code>
         */
        public ItemFingerprint getItemFingerprints(int index) {
            if (itemFingerprintsBuilder_ == null) {
                return itemFingerprints_.get(index);
            } else {
                return itemFingerprintsBuilder_.getMessage(index);
            }
        }

        /**
         * <code>repeated .folder.v3.remove.ItemFingerprint item_fingerprints = 1;</code>
         */
        public Builder setItemFingerprints(
                int index, ItemFingerprint value) {
            if (itemFingerprintsBuilder_ == null) {
                // The plain-list path checks for null itself before copying the list for the
                // change.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureItemFingerprintsIsMutable();
                itemFingerprints_.set(index, value);
                onChanged();
            } else {
                itemFingerprintsBuilder_.setMessage(index, value);
            }
            return this;
        }

        /**
         * <code>repeated .folder.v3.remove.ItemFingerprint item_fingerprints = 1;</code>
         */
        public Builder setItemFingerprints(
                int index, ItemFingerprint.Builder builderForValue) {
            if (itemFingerprintsBuilder_ == null) {
                ensureItemFingerprintsIsMutable();
                // The element is built from builderForValue now, so later changes to that builder
                // do not reach the stored element.
                itemFingerprints_.set(index, builderForValue.build());
                onChanged();
            } else {
                itemFingerprintsBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .folder.v3.remove.ItemFingerprint item_fingerprints = 1;</code>
         */
        public Builder addItemFingerprints(ItemFingerprint value) {
            if (itemFingerprintsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureItemFingerprintsIsMutable();
                itemFingerprints_.add(value);
                onChanged();
            } else {
                itemFingerprintsBuilder_.addMessage(value);
            }
            return this;
        }

        /**
         * <code>repeated .folder.v3.remove.ItemFingerprint item_fingerprints = 1;</code>
         */
        public Builder addItemFingerprints(
                int index, ItemFingerprint value) {
            if (itemFingerprintsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureItemFingerprintsIsMutable();
                itemFingerprints_.add(index, value);
                onChanged();
            } else {
                itemFingerprintsBuilder_.addMessage(index, value);
            }
            return this;
        }

        /**
         * <code>repeated .folder.v3.remove.ItemFingerprint item_fingerprints = 1;</code>
         */
        public Builder addItemFingerprints(
                ItemFingerprint.Builder builderForValue) {
            if (itemFingerprintsBuilder_ == null) {
                ensureItemFingerprintsIsMutable();
                itemFingerprints_.add(builderForValue.build());
                onChanged();
            } else {
                itemFingerprintsBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .folder.v3.remove.ItemFingerprint item_fingerprints = 1;</code>
         */
        public Builder addItemFingerprints(
                int index, ItemFingerprint.Builder builderForValue) {
            if (itemFingerprintsBuilder_ == null) {
                ensureItemFingerprintsIsMutable();
                itemFingerprints_.add(index, builderForValue.build());
                onChanged();
            } else {
                itemFingerprintsBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .folder.v3.remove.ItemFingerprint item_fingerprints = 1;</code>
         */
        public Builder addAllItemFingerprints(
                Iterable<? extends ItemFingerprint> values) {
            if (itemFingerprintsBuilder_ == null) {
                ensureItemFingerprintsIsMutable();
                // Appends through the protobuf helper, which checks the elements for null as it
                // adds them.
                com.google.protobuf.AbstractMessageLite.Builder.addAll(
                        values, itemFingerprints_);
                onChanged();
            } else {
                itemFingerprintsBuilder_.addAllMessages(values);
            }
            return this;
        }

        /**
         * <code>repeated .folder.v3.remove.ItemFingerprint item_fingerprints = 1;</code>
         */
        public Builder clearItemFingerprints() {
            if (itemFingerprintsBuilder_ == null) {
                // Dropping back to the shared empty list also clears the mutable bit, so the next
                // add copies again.
                itemFingerprints_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
            } else {
                itemFingerprintsBuilder_.clear();
            }
            return this;
        }

        /**
         * <code>repeated .folder.v3.remove.ItemFingerprint item_fingerprints = 1;</code>
         */
        public Builder removeItemFingerprints(int index) {
            if (itemFingerprintsBuilder_ == null) {
                ensureItemFingerprintsIsMutable();
                // The int argument picks List.remove(int index) and removes by position; an
                // out-of-range index throws IndexOutOfBoundsException.
                itemFingerprints_.remove(index);
                onChanged();
            } else {
                itemFingerprintsBuilder_.remove(index);
            }
            return this;
        }

        /**
         * <code>repeated .folder.v3.remove.ItemFingerprint item_fingerprints = 1;</code>
         */
        public ItemFingerprint.Builder getItemFingerprintsBuilder(
                int index) {
            // Creates the field builder if needed, which switches this Builder to field-builder
            // mode for the list from then on.
            return internalGetItemFingerprintsFieldBuilder().getBuilder(index);
        }

        /**
         * <code>repeated .folder.v3.remove.ItemFingerprint item_fingerprints = 1;</code>
         */
        public ItemFingerprintOrBuilder getItemFingerprintsOrBuilder(
                int index) {
            if (itemFingerprintsBuilder_ == null) {
                return itemFingerprints_.get(index);
            } else {
                return itemFingerprintsBuilder_.getMessageOrBuilder(index);
            }
        }

        /**
         * <code>repeated .folder.v3.remove.ItemFingerprint item_fingerprints = 1;</code>
         */
        public java.util.List<? extends ItemFingerprintOrBuilder>
        getItemFingerprintsOrBuilderList() {
            if (itemFingerprintsBuilder_ != null) {
                return itemFingerprintsBuilder_.getMessageOrBuilderList();
            } else {
                return java.util.Collections.unmodifiableList(itemFingerprints_);
            }
        }

        /**
         * <code>repeated .folder.v3.remove.ItemFingerprint item_fingerprints = 1;</code>
         */
        public ItemFingerprint.Builder addItemFingerprintsBuilder() {
            // Appends a default element and returns its builder; edits made through it show up in
            // this list and in the next build.
            return internalGetItemFingerprintsFieldBuilder().addBuilder(
                    ItemFingerprint.getDefaultInstance());
        }

        /**
         * <code>repeated .folder.v3.remove.ItemFingerprint item_fingerprints = 1;</code>
         */
        public ItemFingerprint.Builder addItemFingerprintsBuilder(
                int index) {
            return internalGetItemFingerprintsFieldBuilder().addBuilder(
                    index, ItemFingerprint.getDefaultInstance());
        }

        /**
         * <code>repeated .folder.v3.remove.ItemFingerprint item_fingerprints = 1;</code>
         */
        public java.util.List<ItemFingerprint.Builder>
        getItemFingerprintsBuilderList() {
            return internalGetItemFingerprintsFieldBuilder().getBuilderList();
        }

        private com.google.protobuf.RepeatedFieldBuilder<
                ItemFingerprint, ItemFingerprint.Builder, ItemFingerprintOrBuilder>
        internalGetItemFingerprintsFieldBuilder() {
            // The current list is handed over together with whether it is privately owned (bit
            // 0x1), then itemFingerprints_ is nulled so only the field builder holds the elements.
            if (itemFingerprintsBuilder_ == null) {
                itemFingerprintsBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
                        ItemFingerprint, ItemFingerprint.Builder, ItemFingerprintOrBuilder>(
                        itemFingerprints_,
                        ((bitField0_ & 0x00000001) != 0),
                        getParentForChildren(),
                        isClean());
                itemFingerprints_ = null;
            }
            return itemFingerprintsBuilder_;
        }

        private int userId_;

        /**
         * <code>int32 user_id = 2;</code>
         *
         * @return The userId.
         */
        @java.lang.Override
        public int getUserId() {
            return userId_;
        }

        /**
         * <code>int32 user_id = 2;</code>
         *
         * @param value The userId to set.
         * @return This builder for chaining.
         */
        public Builder setUserId(int value) {

            // Setting the bit makes buildPartial copy the value even when it is 0.
            userId_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * <code>int32 user_id = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearUserId() {
            // Clearing the bit makes buildPartial skip the field, so the result keeps its default
            // of 0.
            bitField0_ = (bitField0_ & ~0x00000002);
            userId_ = 0;
            onChanged();
            return this;
        }

        private long deviceId_;

        /**
         * <code>int64 device_id = 3;</code>
         *
         * @return The deviceId.
         */
        @java.lang.Override
        public long getDeviceId() {
            return deviceId_;
        }

        /**
         * <code>int64 device_id = 3;</code>
         *
         * @param value The deviceId to set.
         * @return This builder for chaining.
         */
        public Builder setDeviceId(long value) {

            deviceId_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * <code>int64 device_id = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearDeviceId() {
            bitField0_ = (bitField0_ & ~0x00000004);
            deviceId_ = 0L;
            onChanged();
            return this;
        }

        private com.google.protobuf.ByteString sessionUid_ = com.google.protobuf.ByteString.EMPTY;

        /**
         * <code>bytes session_uid = 4;</code>
         *
         * @return The sessionUid.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString getSessionUid() {
            return sessionUid_;
        }

        /**
         * <code>bytes session_uid = 4;</code>
         *
         * @param value The sessionUid to set.
         * @return This builder for chaining.
         */
        public Builder setSessionUid(com.google.protobuf.ByteString value) {
            // Null is rejected; empty bytes are accepted but are not written to the wire.
            if (value == null) {
                throw new NullPointerException();
            }
            sessionUid_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * <code>bytes session_uid = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearSessionUid() {
            bitField0_ = (bitField0_ & ~0x00000008);
            // Resets to the default instance's value, which is ByteString.EMPTY.
            sessionUid_ = getDefaultInstance().getSessionUid();
            onChanged();
            return this;
        }

        private long expiresAtMillis_;

        /**
         * <code>int64 expires_at_millis = 5;</code>
         *
         * @return The expiresAtMillis.
         */
        @java.lang.Override
        public long getExpiresAtMillis() {
            return expiresAtMillis_;
        }

        /**
         * <code>int64 expires_at_millis = 5;</code>
         *
         * @param value The expiresAtMillis to set.
         * @return This builder for chaining.
         */
        public Builder setExpiresAtMillis(long value) {

            // Setting the bit makes buildPartial copy the value, including 0 or a negative number.
            expiresAtMillis_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }

        /**
         * <code>int64 expires_at_millis = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearExpiresAtMillis() {
            bitField0_ = (bitField0_ & ~0x00000010);
            expiresAtMillis_ = 0L;
            onChanged();
            return this;
        }
    }

    /**
     * A single shared empty message, returned by getDefaultInstance and compared by identity in
     * toBuilder and mergeFrom.
     */
    private static final RemovalTokenPayload DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new RemovalTokenPayload();
    }

    private static final com.google.protobuf.Parser<RemovalTokenPayload>
            PARSER = new com.google.protobuf.AbstractParser<RemovalTokenPayload>() {
        @java.lang.Override
        public RemovalTokenPayload parsePartialFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Parsing fills a fresh builder and then builds without an initialization check, so a
            // message is returned even for input that carries no fields.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // Each failure attaches whatever had been read so far as the unfinished message,
                // so callers can inspect a partial result.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (com.google.protobuf.UninitializedMessageException e) {
                // A missing-field error is reported as a protocol error so that parseFrom callers
                // only need to handle InvalidProtocolBufferException.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (java.io.IOException e) {
                // Any other I/O failure is wrapped in the same exception type, again carrying the
                // partial message.
                throw new com.google.protobuf.InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
        }
    };
}
