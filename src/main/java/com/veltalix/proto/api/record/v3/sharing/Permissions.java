/*
 * Holds one sharing grant: a recipient UID, a record UID, a record key, a useEccKey flag and an
 * optional Folder.RecordAccessData rules sub-message. It converts that grant to and from the
 * protobuf wire format. Instances are immutable and come either from the nested Builder or from
 * PARSER, which runs Builder.mergeFrom(CodedInputStream) and then buildPartial. The Builder
 * records which fields were touched in its own bit field, and buildPartial0 copies only those into
 * the new message. Serialization skips empty byte fields and a false flag, and writes rules only
 * when its presence bit is set.
 */
package com.veltalix.proto.api.record.v3.sharing;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.RuntimeVersion;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UninitializedMessageException;
import com.veltalix.proto.Folder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * The message fields are written only by Builder.buildPartial0 before the instance is handed out.
 * After that, only the size, hash and initialization caches change.
 */
public final class Permissions extends
        GeneratedMessage implements
        PermissionsOrBuilder {
    private static final long serialVersionUID = 0L;

    static {
        // Checks during class initialization that the protobuf runtime is compatible with the
        // version these arguments name, and throws if it is not, so the class is never used
        // against a mismatched runtime.
        RuntimeVersion.validateProtobufGencodeVersion(
                RuntimeVersion.RuntimeDomain.PUBLIC,
                /* major= */ 4,
                /* minor= */ 33,
                /* patch= */ 2,
                /* suffix= */ "",
                "Permissions");
    }

    // Use Permissions.newBuilder() to construct.
    private Permissions(GeneratedMessage.Builder<?> builder) {
        // The superclass constructor takes the builder's unknown fields. The declared fields keep
        // their defaults until buildPartial0 copies the ones the builder marked as set.
        super(builder);
    }

    /**
     * These numbers match the tags that writeTo emits and that Builder.mergeFrom switches on, for
     * example field 1 becomes tag 10.
     */
    public static final int RECIPIENTUID_FIELD_NUMBER = 1;
    public static final int RECORDUID_FIELD_NUMBER = 3;
    public static final int RECORDKEY_FIELD_NUMBER = 4;
    public static final int USEECCKEY_FIELD_NUMBER = 5;

    public static final int RULES_FIELD_NUMBER = 6;
    /**
     * All bytes are empty, the flag is false and rules is absent. newBuilder starts from this
     * instance, and Builder.mergeFrom(Permissions) compares against it by identity to skip work.
     */
    private static final Permissions DEFAULT_INSTANCE = new Permissions();

    /**
     * Only bit 0x1 is used here, and it means rules is present; the scalar fields have no presence
     * bit and count as set when non-empty or true.
     */
    private int bitField0_;
    private ByteString recipientUid_ = ByteString.EMPTY;
    private ByteString recordUid_ = ByteString.EMPTY;
    private ByteString recordKey_ = ByteString.EMPTY;
    private boolean useEccKey_ = false;
    /**
     * Null means rules is absent; getRules and getRulesOrBuilder substitute the default instance
     * so callers never see null.
     */
    private Folder.RecordAccessData rules_;
    /**
     * Cache for isInitialized: -1 not yet computed, 1 true, 0 false.
     */
    private byte memoizedIsInitialized = -1;

    // Private constructor for default instance
    private Permissions() {
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        return RecordSharing.internal_static_record_v3_sharing_Permissions_descriptor;
    }

    public static Permissions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Permissions> parser() {
        return PARSER;
    }

    /**
     * Every parseFrom overload delegates to PARSER and throws InvalidProtocolBufferException on
     * malformed bytes.
     */
    public static Permissions parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Permissions parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Permissions parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Permissions parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Permissions parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Permissions parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Permissions parseFrom(InputStream input)
            throws IOException {
        // The InputStream and CodedInputStream variants go through parseWithIOException so that a
        // real I/O failure surfaces as IOException instead of staying wrapped as a protocol error.
        return GeneratedMessage
                .parseWithIOException(PARSER, input);
    }

    public static Permissions parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessage
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Permissions parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // be read one after another from one stream; returns null if the stream is already at its
        // end.
        return GeneratedMessage
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static Permissions parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessage
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static Permissions parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessage
                .parseWithIOException(PARSER, input);
    }

    public static Permissions parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessage
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Permissions prototype) {
        // Starts empty and merges the prototype, so only its non-empty bytes, a true flag and
        // present rules are carried over.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so a bare Builder is returned without running
        // mergeFrom.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(
            BuilderParent parent) {
        // The parent is notified through onChanged when this builder is edited while nested inside
        // another message's builder.
        Builder builder = new Builder(parent);
        return builder;
    }

    @Override
    public FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Reflection accessors are set up lazily on the first call and reused afterwards.
        return RecordSharing.internal_static_record_v3_sharing_Permissions_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Permissions.class, Builder.class);
    }

    @Override
    public ByteString getRecipientUid() {
        return recipientUid_;
    }

    @Override
    public ByteString getRecordUid() {
        return recordUid_;
    }

    @Override
    public ByteString getRecordKey() {
        return recordKey_;
    }

    @Override
    public boolean getUseEccKey() {
        return useEccKey_;
    }

    @Override
    public boolean hasRules() {
        return ((bitField0_ & 0x00000001) != 0);
    }

    @Override
    public Folder.RecordAccessData getRules() {
        // Returns the default RecordAccessData when rules is absent; use hasRules to tell absent
        // from explicitly set to the default.
        return rules_ == null ? Folder.RecordAccessData.getDefaultInstance() : rules_;
    }

    @Override
    public Folder.RecordAccessDataOrBuilder getRulesOrBuilder() {
        return rules_ == null ? Folder.RecordAccessData.getDefaultInstance() : rules_;
    }

    @Override
    public final boolean isInitialized() {
        // No field is required, so the first call stores 1 and every later call returns true from
        // the cache.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1)
            return true;
        if (isInitialized == 0)
            return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written in ascending field number. An empty ByteString is skipped, so a field
        // set to empty bytes is indistinguishable on the wire from one never set; a 16-byte
        // recipientUid is written as tag 10, length 16, then the 16 bytes.
        if (!recipientUid_.isEmpty()) {
            output.writeBytes(1, recipientUid_);
        }
        if (!recordUid_.isEmpty()) {
            output.writeBytes(3, recordUid_);
        }
        if (!recordKey_.isEmpty()) {
            output.writeBytes(4, recordKey_);
        }
        if (useEccKey_) {
            output.writeBool(5, useEccKey_);
        }
        // Rules is written whenever its presence bit is set, even if it equals the default, which
        // gives tag 50 followed by length 0.
        if (((bitField0_ & 0x00000001) != 0)) {
            output.writeMessage(6, getRules());
        }
        // Unknown fields collected while parsing are written back, so a round trip keeps fields
        // this class does not declare.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed. Caching is possible because the message cannot change, and
        // writeTo callers rely on this size matching what writeTo emits.
        int size = memoizedSize;
        if (size != -1)
            return size;

        size = 0;
        if (!recipientUid_.isEmpty()) {
            // Each term is tag plus length plus payload; a 16-byte recipientUid adds 1 + 1 + 16 =
            // 18, and a true useEccKey adds 2.
            size += CodedOutputStream
                    .computeBytesSize(1, recipientUid_);
        }
        if (!recordUid_.isEmpty()) {
            size += CodedOutputStream
                    .computeBytesSize(3, recordUid_);
        }
        if (!recordKey_.isEmpty()) {
            size += CodedOutputStream
                    .computeBytesSize(4, recordKey_);
        }
        if (useEccKey_) {
            size += CodedOutputStream
                    .computeBoolSize(5, useEccKey_);
        }
        if (((bitField0_ & 0x00000001) != 0)) {
            size += CodedOutputStream.computeMessageSize(6, getRules());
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
        if (!(obj instanceof Permissions)) {
            // Objects of other types fall back to the superclass comparison.
            return super.equals(obj);
        }
        Permissions other = (Permissions) obj;

        if (!getRecipientUid()
                .equals(other.getRecipientUid()))
            return false;
        if (!getRecordUid()
                .equals(other.getRecordUid()))
            return false;
        if (!getRecordKey()
                .equals(other.getRecordKey()))
            return false;
        if (getUseEccKey() != other.getUseEccKey())
            return false;
        // Presence is compared before content, so absent rules and rules explicitly set to the
        // default compare unequal.
        if (hasRules() != other.hasRules())
            return false;
        if (hasRules()) {
            if (!getRules()
                    .equals(other.getRules()))
                return false;
        }
        if (!getUnknownFields().equals(other.getUnknownFields()))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Zero means not cached. A hash that happens to compute to zero is simply recomputed each
        // time, with the same result.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Mixing in the descriptor and each field number means identical bytes in different
        // fields, or in a different message type, still hash differently.
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + 1;
        hash = (53 * hash) + getRecipientUid()
                .hashCode();
        hash = (37 * hash) + 3;
        hash = (53 * hash) + getRecordUid()
                .hashCode();
        hash = (37 * hash) + 4;
        hash = (53 * hash) + getRecordKey()
                .hashCode();
        hash = (37 * hash) + 5;
        hash = (53 * hash) + Internal.hashBoolean(getUseEccKey());
        // Rules only contributes when present, which keeps hashCode consistent with equals.
        if (hasRules()) {
            hash = (37 * hash) + 6;
            hash = (53 * hash) + getRules()
                    .hashCode();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Parser<Permissions> getParserForType() {
        return PARSER;
    }

    @Override
    public Permissions getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Protobuf type {@code com.veltalix.proto.api.record.v3.sharing.Permissions}
     */
    public static final class Builder extends
            GeneratedMessage.Builder<Builder> implements
            PermissionsOrBuilder {
        /**
         * Builder bits: 0x1 recipientUid, 0x2 recordUid, 0x4 recordKey, 0x8 useEccKey, 0x10 rules.
         * This differs from the single-bit layout of the message.
         */
        private int bitField0_;
        private ByteString recipientUid_ = ByteString.EMPTY;
        private ByteString recordUid_ = ByteString.EMPTY;
        private boolean useEccKey_ ;
        private ByteString recordKey_ = ByteString.EMPTY;
        /**
         * Rules lives in rules_ until a nested builder is requested; from then on rulesBuilder_
         * owns the value and rules_ stays null.
         */
        private Folder.RecordAccessData rules_;
        private SingleFieldBuilder<
                Folder.RecordAccessData, Folder.RecordAccessData.Builder, Folder.RecordAccessDataOrBuilder> rulesBuilder_;

        // Construct using Permissions.newBuilder()
        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return RecordSharing.internal_static_record_v3_sharing_Permissions_descriptor;
        }

        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return RecordSharing.internal_static_record_v3_sharing_Permissions_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Permissions.class, Builder.class);
        }

        private SingleFieldBuilder<Folder.RecordAccessData, Folder.RecordAccessData.Builder, Folder.RecordAccessDataOrBuilder>
        internalGetRulesFieldBuilder() {
            // Created on first use and seeded with the current rules value. Clearing rules_
            // afterwards makes every getter consult the nested builder instead of a stale copy.
            if (rulesBuilder_ == null) {
                rulesBuilder_ = new SingleFieldBuilder<Folder.RecordAccessData, Folder.RecordAccessData.Builder, Folder.RecordAccessDataOrBuilder>(
                        getRules(),
                        getParentForChildren(),
                        isClean());
                rules_ = null;
            }
            return rulesBuilder_;
        }

        private void maybeForceBuilderInitialization() {
            // When the library-wide flag is on, the nested rules builder is created eagerly
            // instead of on first use.
            boolean isMessageFieldOverrideBuilders =
                    GeneratedMessage.alwaysUseFieldBuilders;
            if (isMessageFieldOverrideBuilders) {
                internalGetRulesFieldBuilder();
            }
        }

        @Override
        public Builder clear() {
            // Resets every field and presence bit to the state of a fresh builder.
            super.clear();
            bitField0_ = 0;
            recipientUid_ = ByteString.EMPTY;
            recordUid_ = ByteString.EMPTY;
            recordKey_ = ByteString.EMPTY;

            useEccKey_ = false;
            rules_ = null;
            if (rulesBuilder_ != null) {
                // Disposing detaches the nested builder from this parent so later edits to it no
                // longer notify this builder.
                rulesBuilder_.dispose();
                rulesBuilder_ = null;
            }
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return RecordSharing.internal_static_record_v3_sharing_Permissions_descriptor;
        }

        @Override
        public Permissions getDefaultInstanceForType() {
            return Permissions.getDefaultInstance();
        }

        @Override
        public Permissions build() {
            // Throws if the result is not initialized, which cannot happen here because
            // isInitialized always returns true.
            Permissions result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Permissions buildPartial() {
            Permissions result = new Permissions(this);
            // With no bits set nothing is copied, and the result keeps the defaults from its field
            // initializers.
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        private void buildPartial0(Permissions result) {
            // Translates builder bits to message bits; builder bits 0x11 copy recipientUid and
            // rules and leave the result with bit 0x1.
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                result.recipientUid_ = recipientUid_;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.recordUid_ = recordUid_;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.recordKey_ = recordKey_;
            }
            if (((from_bitField0_ & 0x00000008) != 0)) {
                result.useEccKey_ = useEccKey_;
            }
            if (((from_bitField0_ & 0x00000010) != 0)) {
                // When a nested builder exists, its build() produces the immutable
                // RecordAccessData stored in the message.
                result.rules_ = rulesBuilder_ == null
                        ? rules_
                        : rulesBuilder_.build();
                to_bitField0_ |= 0x00000001;
            }
            result.bitField0_ |= to_bitField0_;
        }

        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof Permissions) {
                // A Permissions argument takes the typed path; any other Message is merged
                // reflectively by the superclass.
                return mergeFrom((Permissions) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(Permissions other) {
            // Merging the default instance would change nothing, so the identity check returns
            // early.
            if (other == Permissions.getDefaultInstance())
                return this;
            // Only non-default scalars overwrite, so a merge can never reset a field to empty or
            // false: this recordKey of "A" merged with an empty one stays "A".
            if (!other.getRecipientUid()
                    .isEmpty()) {
                setRecipientUid(other.getRecipientUid());
            }
            if (!other.getRecordUid()
                    .isEmpty()) {
                setRecordUid(other.getRecordUid());
            }
            if (!other.getRecordKey()
                    .isEmpty()) {
                setRecordKey(other.getRecordKey());
            }
            if (other.getUseEccKey()) {
                setUseEccKey(other.getUseEccKey());
            }
            if (other.hasRules()) {
                // Rules is merged field by field into any existing value instead of replacing it.
                mergeRules(other.getRules());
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
            // A null registry is rejected before reading, so a failure never leaves the builder
            // half-filled because of it.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // A tag is fieldNumber << 3 | wireType, and 0 means the input has ended.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // 10 = 1 << 3 | 2, a length-delimited bytes field; a later occurrence of
                        // the same field replaces the earlier one.
                        case 10: {
                            recipientUid_ = input.readBytes();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 10
                        case 26: {
                            recordUid_ = input.readBytes();
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 26
                        case 34: {
                            recordKey_ = input.readBytes();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 34
                        // 40 = 5 << 3 | 0, a varint, which readBool reads as false for zero and
                        // true otherwise.
                        case 40: {
                            useEccKey_ = input.readBool();
                            bitField0_ |= 0x00000008;
                            break;
                        } // case 40
                        // 50 = 6 << 3 | 2. Reading into the nested builder means repeated
                        // occurrences of rules merge together rather than overwrite.
                        case 50: {
                            input.readMessage(
                                    internalGetRulesFieldBuilder()
                                            .getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x00000010;
                            break;
                        } // case 50
                        default: {
                            // Unrecognised tags are kept as unknown fields; a false return means
                            // an end-group tag, which stops this message.
                            if (!super.parseUnknownField(input,
                                    extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // If the protocol error wraps an underlying I/O failure, the original IOException
                // is rethrown.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so a parent builder learns about fields already
                // applied.
                onChanged();
            } // finally
            return this;
        }

        @Override
        public ByteString getRecipientUid() {
            return recipientUid_;
        }

        public Builder setRecipientUid(ByteString value) {
            // Setters reject null, mark the field's bit and notify any parent builder.
            if (value == null) {
                throw new NullPointerException();
            }
            recipientUid_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        @Override
        public ByteString getRecordUid() {
            return recordUid_;
        }

        public Builder setRecordUid(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            recordUid_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        @Override
        public ByteString getRecordKey() {
            return recordKey_;
        }

        public Builder setRecordKey(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            recordKey_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        @Override
        public boolean getUseEccKey() {
            return useEccKey_;
        }

        public Builder setUseEccKey(boolean value) {

            // The bit is set even for false, but writeTo still omits a false flag, so setting
            // false has the same wire result as never setting it.
            useEccKey_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        @Override
        public boolean hasRules() {
            return ((bitField0_ & 0x00000010) != 0);
        }

        @Override
        public Folder.RecordAccessData getRules() {
            // Once a nested builder exists, it holds the current value.
            if (rulesBuilder_ == null) {
                return rules_ == null ? Folder.RecordAccessData.getDefaultInstance() : rules_;
            } else {
                return rulesBuilder_.getMessage();
            }
        }

        public Builder setRules(Folder.RecordAccessData value) {
            // Replaces any existing rules entirely, unlike mergeRules.
            if (rulesBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                rules_ = value;
            } else {
                rulesBuilder_.setMessage(value);
            }
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }

        public Builder setRules(Folder.RecordAccessData.Builder builderForValue) {
            if (rulesBuilder_ == null) {
                rules_ = builderForValue.build();
            } else {
                rulesBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }

        public Builder mergeRules(Folder.RecordAccessData value) {
            if (rulesBuilder_ == null) {
                // A real existing value is merged into through the nested builder; an absent or
                // default one is simply replaced by the argument.
                if (((bitField0_ & 0x00000010) != 0)
                        && rules_ != null
                        && rules_ != Folder.RecordAccessData.getDefaultInstance()) {
                    getRulesBuilder().mergeFrom(value);
                } else {
                    rules_ = value;
                }
            } else {
                rulesBuilder_.mergeFrom(value);
            }
            if (rules_ != null) {
                bitField0_ |= 0x00000010;
                onChanged();
            }
            return this;
        }

        public Folder.RecordAccessData.Builder getRulesBuilder() {
            // Marks rules present even if the returned builder is never edited, so build then
            // yields hasRules true with default content.
            bitField0_ |= 0x00000010;
            onChanged();
            return internalGetRulesFieldBuilder().getBuilder();
        }

        @Override
        public Folder.RecordAccessDataOrBuilder getRulesOrBuilder() {
            if (rulesBuilder_ != null) {
                // Returns a live view that reflects later edits made through the nested builder.
                return rulesBuilder_.getMessageOrBuilder();
            } else {
                return rules_ == null ?
                        Folder.RecordAccessData.getDefaultInstance() : rules_;
            }
        }

        public Builder clearRecipientUid() {
            bitField0_ = (bitField0_ & ~0x00000001);
            // Clearing restores the default instance's value, which is empty bytes, and drops the
            // presence bit.
            recipientUid_ = getDefaultInstance().getRecipientUid();
            onChanged();
            return this;
        }

        public Builder clearRecordUid() {
            bitField0_ = (bitField0_ & ~0x00000002);
            recordUid_ = getDefaultInstance().getRecordUid();
            onChanged();
            return this;
        }

        public Builder clearRecordKey() {
            bitField0_ = (bitField0_ & ~0x00000004);
            recordKey_ = getDefaultInstance().getRecordKey();
            onChanged();
            return this;
        }

        public Builder clearUseEccKey() {
            bitField0_ = (bitField0_ & ~0x00000008);
            useEccKey_ = false;
            onChanged();
            return this;
        }

        public Builder clearRules() {
            // Drops the presence bit and discards any nested builder, so the next getRulesBuilder
            // starts from the default.
            bitField0_ = (bitField0_ & ~0x00000010);
            rules_ = null;
            if (rulesBuilder_ != null) {
                rulesBuilder_.dispose();
                rulesBuilder_ = null;
            }
            onChanged();
            return this;
        }
    }

    /**
     * Shared, stateless parser used by every parseFrom overload and by getParserForType.
     */
    private static final Parser<Permissions> PARSER;

    static {
        PARSER = new AbstractParser<Permissions>() {
            @Override
            public Permissions parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                // Each parse uses a fresh builder. On any failure the partly filled message is
                // attached to the thrown exception so callers can inspect what was read.
                Builder builder = newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException()
                            .setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    // A plain IOException is wrapped so the parser's declared exception type
                    // holds, and the partial message is still attached.
                    throw new InvalidProtocolBufferException(e)
                            .setUnfinishedMessage(builder.buildPartial());
                }
                // buildPartial skips the initialization check, which build would otherwise
                // perform.
                return builder.buildPartial();
            }
        };
    }
}
