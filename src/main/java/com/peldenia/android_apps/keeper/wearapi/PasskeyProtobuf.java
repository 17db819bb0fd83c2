/*
 * Holds one passkey record as an immutable protocol-buffer message and pairs it with a mutable
 * Builder that is the only way to set its fields. The record has eight fields: a nested
 * JWKProtobuf key, byte strings for the credential id, user id and PRF secret, int64 sign count
 * and created date, and UTF-8 strings for relying party and username. Data comes in through the
 * static parseFrom methods, which go through PARSER into Builder.mergeFrom and then buildPartial.
 * It goes out through writeTo and getSerializedSize. The private key and the PRF secret carry
 * explicit presence bits. The other fields count as set only when they differ from zero or empty.
 */
package com.peldenia.android_apps.keeper.wearapi;

import com.google.protobuf.AbstractMessage;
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

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class PasskeyProtobuf extends GeneratedMessage implements PasskeyProtobufOrBuilder {
    private static final long serialVersionUID = 0;
    /**
     * Presence bits of the built message: bit 1 marks privateKey as present and bit 2 marks
     * prfSecret. The Builder keeps a separate eight-bit layout, and buildPartial0 maps it onto
     * these two bits.
     */
    private int bitField0_;
    public static final int PRIVATEKEY_FIELD_NUMBER = 1;
    /**
     * Null means the key was never set. The getters then return JWKProtobuf's default instance, so
     * callers never see null.
     */
    private JWKProtobuf privateKey_;
    public static final int CREDENTIALID_FIELD_NUMBER = 2;
    private ByteString credentialId_;
    public static final int SIGNCOUNT_FIELD_NUMBER = 3;
    private long signCount_;
    public static final int RELYINGPARTY_FIELD_NUMBER = 4;
    /**
     * Holds either a String or a UTF-8 ByteString, whichever form was last asked for. The getters
     * swap in the converted form, and volatile makes that cached form visible across threads. Both
     * forms carry the same text, so a race between two converting threads is harmless.
     */
    private volatile Object relyingParty_;
    public static final int USERNAME_FIELD_NUMBER = 5;
    private volatile Object username_;
    public static final int USERID_FIELD_NUMBER = 6;
    private ByteString userId_;
    public static final int CREATEDDATE_FIELD_NUMBER = 7;
    private long createdDate_;
    public static final int PRFSECRET_FIELD_NUMBER = 8;
    private ByteString prfSecret_;
    /**
     * Cached answer of isInitialized: -1 means not yet computed, 1 means true.
     */
    private byte memoizedIsInitialized;
    /**
     * Shared empty message, returned by getDefaultInstance and used as the starting point of
     * newBuilder. Because of that, toBuilder and Builder.mergeFrom can recognise it by identity.
     */
    private static final PasskeyProtobuf DEFAULT_INSTANCE;
    private static final Parser<PasskeyProtobuf> PARSER;

    /**
     * Used only by Builder.buildPartial. The super call takes the builder's unknown fields, and
     * every field starts at its default. buildPartial0 then overwrites only the fields whose
     * builder bits are set.
     */
    private PasskeyProtobuf(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.credentialId_ = ByteString.EMPTY;
        this.signCount_ = 0L;
        this.relyingParty_ = "";
        this.username_ = "";
        this.userId_ = ByteString.EMPTY;
        this.createdDate_ = 0L;
        this.prfSecret_ = ByteString.EMPTY;
        this.memoizedIsInitialized = -1;
    }

    /**
     * Builds the empty DEFAULT_INSTANCE. Some defaults are assigned twice, which changes nothing.
     */
    private PasskeyProtobuf() {
        this.credentialId_ = ByteString.EMPTY;
        this.signCount_ = 0L;
        this.relyingParty_ = "";
        this.username_ = "";
        this.userId_ = ByteString.EMPTY;
        this.createdDate_ = 0L;
        this.prfSecret_ = ByteString.EMPTY;
        this.memoizedIsInitialized = -1;
        this.credentialId_ = ByteString.EMPTY;
        this.relyingParty_ = "";
        this.username_ = "";
        this.userId_ = ByteString.EMPTY;
        this.prfSecret_ = ByteString.EMPTY;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return WearApi.internal_static_PasskeyProtobuf_descriptor;
    }

    /**
     * Gives protobuf reflection its accessors for this class and its Builder, using the descriptor
     * held by WearApi.
     */
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return WearApi.internal_static_PasskeyProtobuf_fieldAccessorTable.ensureFieldAccessorsInitialized(PasskeyProtobuf.class, PasskeyProtobuf.Builder.class);
    }

    /**
     * Reflects bit 1 only. A key that was set to an empty JWKProtobuf still counts as present and
     * is still serialized.
     */
    public boolean hasPrivateKey() {
        return (this.bitField0_ & 1) != 0;
    }

    /**
     * Falls back to the default key when unset, so calls such as getPrivateKey().hashCode() need
     * no null check.
     */
    public JWKProtobuf getPrivateKey() {
        return this.privateKey_ == null ? JWKProtobuf.getDefaultInstance() : this.privateKey_;
    }

    public JWKProtobufOrBuilder getPrivateKeyOrBuilder() {
        return this.privateKey_ == null ? JWKProtobuf.getDefaultInstance() : this.privateKey_;
    }

    public ByteString getCredentialId() {
        return this.credentialId_;
    }

    public long getSignCount() {
        return this.signCount_;
    }

    /**
     * Parsed messages hold the raw bytes. The first call decodes them as UTF-8 and caches the
     * String in place of the ByteString, so later calls only do a type check.
     */
    public String getRelyingParty() {
        Object ref = this.relyingParty_;
        if (ref instanceof String) {
            return (String)ref;
        } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.relyingParty_ = s;
            return s;
        }
    }

    /**
     * The reverse of getRelyingParty: it encodes a cached String once and keeps the bytes for
     * writeTo and for later calls.
     */
    public ByteString getRelyingPartyBytes() {
        Object ref = this.relyingParty_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.relyingParty_ = b;
            return b;
        } else {
            return (ByteString)ref;
        }
    }

    public String getUsername() {
        Object ref = this.username_;
        if (ref instanceof String) {
            return (String)ref;
        } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.username_ = s;
            return s;
        }
    }

    public ByteString getUsernameBytes() {
        Object ref = this.username_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.username_ = b;
            return b;
        } else {
            return (ByteString)ref;
        }
    }

    public ByteString getUserId() {
        return this.userId_;
    }

    public long getCreatedDate() {
        return this.createdDate_;
    }

    /**
     * Unlike the other scalar fields, prfSecret has explicit presence. An empty secret that was
     * set explicitly is still reported as present, and it is still written out.
     */
    public boolean hasPrfSecret() {
        return (this.bitField0_ & 2) != 0;
    }

    public ByteString getPrfSecret() {
        return this.prfSecret_;
    }

    /**
     * No field is required, so on first call this records and returns true. The shown code never
     * stores 0, so the false branch is never taken here.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        } else if (isInitialized == 0) {
            return false;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    /**
     * Writes the fields in ascending field-number order. Fields 2 to 7 are skipped while they hold
     * zero or empty values, because a reader gets those same defaults when a field is absent.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeMessage(1, this.getPrivateKey());
        }

        if (!this.credentialId_.isEmpty()) {
            output.writeBytes(2, this.credentialId_);
        }

        // A sign count of 0 produces no bytes at all. A reader therefore cannot tell 0 from a
        // field that was never set.
        if (this.signCount_ != 0L) {
            output.writeInt64(3, this.signCount_);
        }

        if (!isStringEmpty(this.relyingParty_)) {
            GeneratedMessage.writeString(output, 4, this.relyingParty_);
        }

        if (!isStringEmpty(this.username_)) {
            GeneratedMessage.writeString(output, 5, this.username_);
        }

        if (!this.userId_.isEmpty()) {
            output.writeBytes(6, this.userId_);
        }

        if (this.createdDate_ != 0L) {
            output.writeInt64(7, this.createdDate_);
        }

        // Gated on the presence bit and not on emptiness, so a present but empty secret is written
        // as field 8 with length 0.
        if ((this.bitField0_ & 2) != 0) {
            output.writeBytes(8, this.prfSecret_);
        }

        // Re-emits fields that were read but not recognised, so passing data through parse and
        // write keeps fields this class does not know.
        this.getUnknownFields().writeTo(output);
    }

    /**
     * Applies the same skip rules as writeTo, so the result matches the byte count writeTo
     * produces. The value is cached in memoizedSize, with -1 meaning not yet computed. This is
     * only sound because a built message never changes.
     */
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputStream.computeMessageSize(1, this.getPrivateKey());
            }

            if (!this.credentialId_.isEmpty()) {
                size += CodedOutputStream.computeBytesSize(2, this.credentialId_);
            }

            if (this.signCount_ != 0L) {
                size += CodedOutputStream.computeInt64Size(3, this.signCount_);
            }

            if (!isStringEmpty(this.relyingParty_)) {
                size += computeStringSize(4, this.relyingParty_);
            }

            if (!isStringEmpty(this.username_)) {
                size += computeStringSize(5, this.username_);
            }

            if (!this.userId_.isEmpty()) {
                size += CodedOutputStream.computeBytesSize(6, this.userId_);
            }

            if (this.createdDate_ != 0L) {
                size += CodedOutputStream.computeInt64Size(7, this.createdDate_);
            }

            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputStream.computeBytesSize(8, this.prfSecret_);
            }

            size += this.getUnknownFields().getSerializedSize();
            this.memoizedSize = size;
            return size;
        }
    }

    /**
     * Compares field by field in declaration order and stops at the first difference. The strings
     * are compared as decoded text, so a String-backed and a ByteString-backed copy of the same
     * text are equal.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof PasskeyProtobuf)) {
            // For other Message types, the reflective comparison in the superclass decides.
            return super.equals(obj);
        } else {
            PasskeyProtobuf other = (PasskeyProtobuf)obj;
            if (this.hasPrivateKey() != other.hasPrivateKey()) {
                return false;
            } else if (this.hasPrivateKey() && !this.getPrivateKey().equals(other.getPrivateKey())) {
                return false;
            } else if (!this.getCredentialId().equals(other.getCredentialId())) {
                return false;
            } else if (this.getSignCount() != other.getSignCount()) {
                return false;
            } else if (!this.getRelyingParty().equals(other.getRelyingParty())) {
                return false;
            } else if (!this.getUsername().equals(other.getUsername())) {
                return false;
            } else if (!this.getUserId().equals(other.getUserId())) {
                return false;
            } else if (this.getCreatedDate() != other.getCreatedDate()) {
                return false;
            } else if (this.hasPrfSecret() != other.hasPrfSecret()) {
                // prfSecret follows the same rule as the key: presence first, then the contents
                // only when both have it.
                return false;
            } else if (this.hasPrfSecret() && !this.getPrfSecret().equals(other.getPrfSecret())) {
                return false;
            } else {
                return this.getUnknownFields().equals(other.getUnknownFields());
            }
        }
    }

    /**
     * Computes and caches the hash in memoizedHashCode, where 0 means not yet computed. Each field
     * mixes in 37 times its field number and then 53 times its value hash. Fields with explicit
     * presence are included only when present, which keeps the hash consistent with equals.
     */
    public int hashCode() {
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        } else {
            int hash = 41;
            // Seeding with the descriptor keeps messages of different types with equal fields from
            // hashing alike.
            hash = 19 * hash + getDescriptor().hashCode();
            if (this.hasPrivateKey()) {
                hash = 37 * hash + 1;
                hash = 53 * hash + this.getPrivateKey().hashCode();
            }

            hash = 37 * hash + 2;
            hash = 53 * hash + this.getCredentialId().hashCode();
            hash = 37 * hash + 3;
            hash = 53 * hash + Internal.hashLong(this.getSignCount());
            hash = 37 * hash + 4;
            hash = 53 * hash + this.getRelyingParty().hashCode();
            hash = 37 * hash + 5;
            hash = 53 * hash + this.getUsername().hashCode();
            hash = 37 * hash + 6;
            hash = 53 * hash + this.getUserId().hashCode();
            hash = 37 * hash + 7;
            hash = 53 * hash + Internal.hashLong(this.getCreatedDate());
            if (this.hasPrfSecret()) {
                hash = 37 * hash + 8;
                hash = 53 * hash + this.getPrfSecret().hashCode();
            }

            // Unknown fields are mixed in last, matching their final check in equals.
            hash = 29 * hash + this.getUnknownFields().hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }
    }

    /**
     * Every byte-array, ByteString and ByteBuffer overload delegates to PARSER. That parser
     * rejects malformed input with InvalidProtocolBufferException and, through the parser base
     * class, checks initialization, which here always passes.
     */
    public static PasskeyProtobuf parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static PasskeyProtobuf parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static PasskeyProtobuf parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static PasskeyProtobuf parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static PasskeyProtobuf parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static PasskeyProtobuf parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * The stream overloads report stream read failures as IOException and not as
     * InvalidProtocolBufferException. They read until the end of the stream.
     */
    public static PasskeyProtobuf parseFrom(InputStream input) throws IOException {
        return GeneratedMessage.parseWithIOException(PARSER, input);
    }

    public static PasskeyProtobuf parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can be
     * stored one after another in a single stream. At a clean end of stream it returns null.
     */
    public static PasskeyProtobuf parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
    }

    public static PasskeyProtobuf parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static PasskeyProtobuf parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessage.parseWithIOException(PARSER, input);
    }

    public static PasskeyProtobuf parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public PasskeyProtobuf.Builder newBuilderForType() {
        return newBuilder();
    }

    public static PasskeyProtobuf.Builder newBuilder() {
        // Starts from the shared default. toBuilder spots that instance and returns a fresh, empty
        // Builder without merging anything.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static PasskeyProtobuf.Builder newBuilder(PasskeyProtobuf prototype) {
        // Copies the prototype's non-default fields through Builder.mergeFrom, so the new builder
        // starts as a copy of the prototype.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public PasskeyProtobuf.Builder toBuilder() {
        // Merging the default instance would add nothing, so the check saves a pointless pass over
        // the fields.
        return this == DEFAULT_INSTANCE ? new PasskeyProtobuf.Builder() : (new PasskeyProtobuf.Builder()).mergeFrom(this);
    }

    /**
     * Used when this message is nested in another builder. The parent link lets edits here mark
     * the outer builder as changed.
     */
    protected PasskeyProtobuf.Builder newBuilderForType(AbstractMessage.BuilderParent parent) {
        PasskeyProtobuf.Builder builder = new PasskeyProtobuf.Builder(parent);
        return builder;
    }

    public static PasskeyProtobuf getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<PasskeyProtobuf> parser() {
        return PARSER;
    }

    public Parser<PasskeyProtobuf> getParserForType() {
        return PARSER;
    }

    public PasskeyProtobuf getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    static {
        // Makes the protobuf runtime confirm it supports this class before DEFAULT_INSTANCE and
        // PARSER exist. This has to run first in the static block.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 2, "", "PasskeyProtobuf");
        DEFAULT_INSTANCE = new PasskeyProtobuf();
        // Parses into a fresh builder and returns buildPartial, which performs no initialization
        // check. The parser base class runs that check in its parseFrom methods.
        PARSER = new AbstractParser<PasskeyProtobuf>() {
            public PasskeyProtobuf parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                PasskeyProtobuf.Builder builder = PasskeyProtobuf.newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // On failure the exception carries whatever fields were decoded before the
                    // error, via setUnfinishedMessage, so callers can inspect the partial record.
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    // Any other IOException is wrapped so that every failure from the parser
                    // arrives as InvalidProtocolBufferException.
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
                }

                return builder.buildPartial();
            }
        };
    }

    /**
     * A mutable, single-threaded accumulator. Each setter stores a value, sets its bit in the
     * builder's own bitField0_, calls onChanged so that any parent builder is told, and returns
     * this for chaining.
     */
    public static final class Builder extends GeneratedMessage.Builder<PasskeyProtobuf.Builder> implements PasskeyProtobufOrBuilder {
        /**
         * One bit per field in field-number order: 1 privateKey, 2 credentialId, 4 signCount, 8
         * relyingParty, 16 username, 32 userId, 64 createdDate, 128 prfSecret. A set bit means the
         * value must be copied into the built message.
         */
        private int bitField0_;
        private JWKProtobuf privateKey_;
        /**
         * Once created, this owns the key value and privateKey_ is set to null. Each accessor
         * below first checks which of the two currently holds the key.
         */
        private SingleFieldBuilder<JWKProtobuf, JWKProtobuf.Builder, JWKProtobufOrBuilder> privateKeyBuilder_;
        private ByteString credentialId_;
        private long signCount_;
        private Object relyingParty_;
        private Object username_;
        private ByteString userId_;
        private long createdDate_;
        private ByteString prfSecret_;

        public static final Descriptors.Descriptor getDescriptor() {
            return WearApi.internal_static_PasskeyProtobuf_descriptor;
        }

        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return WearApi.internal_static_PasskeyProtobuf_fieldAccessorTable.ensureFieldAccessorsInitialized(PasskeyProtobuf.class, PasskeyProtobuf.Builder.class);
        }

        private Builder() {
            this.credentialId_ = ByteString.EMPTY;
            this.relyingParty_ = "";
            this.username_ = "";
            this.userId_ = ByteString.EMPTY;
            this.prfSecret_ = ByteString.EMPTY;
            this.maybeForceBuilderInitialization();
        }

        private Builder(AbstractMessage.BuilderParent parent) {
            super(parent);
            this.credentialId_ = ByteString.EMPTY;
            this.relyingParty_ = "";
            this.username_ = "";
            this.userId_ = ByteString.EMPTY;
            this.prfSecret_ = ByteString.EMPTY;
            this.maybeForceBuilderInitialization();
        }

        /**
         * When the runtime's alwaysUseFieldBuilders flag is set, the nested key builder is created
         * up front and not on first use.
         */
        private void maybeForceBuilderInitialization() {
            if (GeneratedMessage.alwaysUseFieldBuilders) {
                this.internalGetPrivateKeyFieldBuilder();
            }

        }

        /**
         * Resets every field to its default and clears all presence bits. It also disposes the
         * nested key builder so that it stops reporting changes to this builder.
         */
        public PasskeyProtobuf.Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            this.privateKey_ = null;
            if (this.privateKeyBuilder_ != null) {
                this.privateKeyBuilder_.dispose();
                this.privateKeyBuilder_ = null;
            }

            this.credentialId_ = ByteString.EMPTY;
            this.signCount_ = 0L;
            this.relyingParty_ = "";
            this.username_ = "";
            this.userId_ = ByteString.EMPTY;
            this.createdDate_ = 0L;
            this.prfSecret_ = ByteString.EMPTY;
            return this;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return WearApi.internal_static_PasskeyProtobuf_descriptor;
        }

        public PasskeyProtobuf getDefaultInstanceForType() {
            return PasskeyProtobuf.getDefaultInstance();
        }

        /**
         * The check cannot fail for this message, because isInitialized on the result always
         * returns true.
         */
        public PasskeyProtobuf build() {
            PasskeyProtobuf result = this.buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        /**
         * Skips the copy step when no bit is set, leaving the constructor's defaults. onBuilt lets
         * the superclass mark the builder as clean, so a later change notifies any parent again.
         */
        public PasskeyProtobuf buildPartial() {
            PasskeyProtobuf result = new PasskeyProtobuf(this);
            if (this.bitField0_ != 0) {
                this.buildPartial0(result);
            }

            this.onBuilt();
            return result;
        }

        /**
         * Copies only the fields whose builder bits are set. Example: builder bits 129 (key plus
         * prfSecret) become message bits 1|2 = 3. A builder with only bit 4 set (signCount) copies
         * the count but leaves the message bits at 0, because sign count has no presence bit.
         */
        private void buildPartial0(PasskeyProtobuf result) {
            int from_bitField0_ = this.bitField0_;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) != 0) {
                // When the key lives in the field builder, it is built at this point. Later edits
                // through that builder do not reach the message returned here.
                result.privateKey_ = this.privateKeyBuilder_ == null ? this.privateKey_ : this.privateKeyBuilder_.build();
                to_bitField0_ |= 1;
            }

            if ((from_bitField0_ & 2) != 0) {
                // Implicit-presence fields map to no bit in the message. Their presence is judged
                // later from the value alone.
                result.credentialId_ = this.credentialId_;
            }

            if ((from_bitField0_ & 4) != 0) {
                result.signCount_ = this.signCount_;
            }

            if ((from_bitField0_ & 8) != 0) {
                result.relyingParty_ = this.relyingParty_;
            }

            if ((from_bitField0_ & 16) != 0) {
                result.username_ = this.username_;
            }

            if ((from_bitField0_ & 32) != 0) {
                result.userId_ = this.userId_;
            }

            if ((from_bitField0_ & 64) != 0) {
                result.createdDate_ = this.createdDate_;
            }

            if ((from_bitField0_ & 128) != 0) {
                // The builder's bit 128 becomes message bit 2, which hasPrfSecret and writeTo
                // read.
                result.prfSecret_ = this.prfSecret_;
                to_bitField0_ |= 2;
            }

            // The bits are ORed in because the result may already carry bits.
            result.bitField0_ |= to_bitField0_;
        }

        /**
         * Another PasskeyProtobuf takes the typed merge path below. Any other message is merged
         * reflectively by the superclass.
         */
        public PasskeyProtobuf.Builder mergeFrom(Message other) {
            if (other instanceof PasskeyProtobuf) {
                return this.mergeFrom((PasskeyProtobuf)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Merges field by field. Non-default scalars and strings replace the builder's values, the
         * key is merged into the existing key, and a present prfSecret replaces the current one
         * even when it is empty. Default-valued fields in other leave the builder untouched.
         */
        public PasskeyProtobuf.Builder mergeFrom(PasskeyProtobuf other) {
            // Merging the shared default adds nothing, so it returns at once without calling
            // onChanged.
            if (other == PasskeyProtobuf.getDefaultInstance()) {
                return this;
            } else {
                // Uses mergePrivateKey and not setPrivateKey, so fields of an existing key that
                // other leaves unset are kept.
                if (other.hasPrivateKey()) {
                    this.mergePrivateKey(other.getPrivateKey());
                }

                if (!other.getCredentialId().isEmpty()) {
                    this.setCredentialId(other.getCredentialId());
                }

                if (other.getSignCount() != 0L) {
                    this.setSignCount(other.getSignCount());
                }

                if (!other.getRelyingParty().isEmpty()) {
                    // Copies the raw String or ByteString object without converting it. The check
                    // on the line above decodes other's value, though.
                    this.relyingParty_ = other.relyingParty_;
                    this.bitField0_ |= 8;
                    this.onChanged();
                }

                if (!other.getUsername().isEmpty()) {
                    this.username_ = other.username_;
                    this.bitField0_ |= 16;
                    this.onChanged();
                }

                if (!other.getUserId().isEmpty()) {
                    this.setUserId(other.getUserId());
                }

                if (other.getCreatedDate() != 0L) {
                    this.setCreatedDate(other.getCreatedDate());
                }

                // Keyed on presence and not emptiness, matching the message's explicit-presence
                // rule for the secret.
                if (other.hasPrfSecret()) {
                    this.setPrfSecret(other.getPrfSecret());
                }

                // Unknown fields from other are appended to this builder's own unknown fields, so
                // none are lost.
                this.mergeUnknownFields(other.getUnknownFields());
                this.onChanged();
                return this;
            }
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * Reads tag/value pairs until the input ends. A field that appears more than once keeps
         * its last value, except the key message, which merges every occurrence. Each case sets
         * the matching builder bit, so buildPartial0 copies the value even when it is zero or
         * empty.
         */
        public PasskeyProtobuf.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // The registry is required even though this message declares no extensions. Passing
            // null is rejected up front.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            } else {
                try {
                    boolean done = false;

                    while(!done) {
                        // A tag is the field number shifted left by 3, ORed with the wire type.
                        // Example: field 4 with wire type 2 (length-delimited) gives 4*8+2 = 34.
                        int tag = input.readTag();
                        switch (tag) {
                            // readTag returns 0 at the end of the input, which ends the loop
                            // normally.
                            case 0:
                                done = true;
                                break;
                            // 10 = 1*8+2, field 1 as a length-delimited nested message.
                            case 10:
                                // Reads into the nested key builder, so a second field-1 record in
                                // the stream merges into the first one and does not replace it.
                                input.readMessage(this.internalGetPrivateKeyFieldBuilder().getBuilder(), extensionRegistry);
                                this.bitField0_ |= 1;
                                break;
                            case 18:
                                this.credentialId_ = input.readBytes();
                                this.bitField0_ |= 2;
                                break;
                            case 24:
                                this.signCount_ = input.readInt64();
                                this.bitField0_ |= 4;
                                break;
                            case 34:
                                // Fields 4 and 5 are proto3 strings. readStringRequireUtf8 throws
                                // on invalid UTF-8, so a String stored here is always valid text.
                                this.relyingParty_ = input.readStringRequireUtf8();
                                this.bitField0_ |= 8;
                                break;
                            case 42:
                                this.username_ = input.readStringRequireUtf8();
                                this.bitField0_ |= 16;
                                break;
                            case 50:
                                this.userId_ = input.readBytes();
                                this.bitField0_ |= 32;
                                break;
                            // 56 = 7*8+0, field 7 as a varint.
                            case 56:
                                this.createdDate_ = input.readInt64();
                                this.bitField0_ |= 64;
                                break;
                            // 66 = 8*8+2. Reading this tag sets bit 128 even for a zero-length
                            // value, so the secret counts as present after the build.
                            case 66:
                                this.prfSecret_ = input.readBytes();
                                this.bitField0_ |= 128;
                                break;
                            default:
                                // Unrecognised tags are kept as unknown fields. A false return
                                // marks an end-group tag, which also ends this message.
                                if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // If the failure wraps an IOException, that is rethrown, so the caller sees
                    // the original stream error.
                    throw e.unwrapIOException();
                } finally {
                    // Runs even when parsing fails, so a parent builder still learns that this
                    // builder changed partway through.
                    this.onChanged();
                }

                return this;
            }
        }

        public boolean hasPrivateKey() {
            return (this.bitField0_ & 1) != 0;
        }

        public JWKProtobuf getPrivateKey() {
            if (this.privateKeyBuilder_ == null) {
                return this.privateKey_ == null ? JWKProtobuf.getDefaultInstance() : this.privateKey_;
            } else {
                return this.privateKeyBuilder_.getMessage();
            }
        }

        /**
         * Stores the message directly, or hands it to the field builder when one exists. Either
         * way bit 1 is set, so even the default JWKProtobuf is serialized.
         */
        public PasskeyProtobuf.Builder setPrivateKey(JWKProtobuf value) {
            if (this.privateKeyBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }

                this.privateKey_ = value;
            } else {
                this.privateKeyBuilder_.setMessage(value);
            }

            this.bitField0_ |= 1;
            this.onChanged();
            return this;
        }

        /**
         * Builds the given builder at once. Later changes to that builder do not reach this field.
         */
        public PasskeyProtobuf.Builder setPrivateKey(JWKProtobuf.Builder builderForValue) {
            if (this.privateKeyBuilder_ == null) {
                this.privateKey_ = builderForValue.build();
            } else {
                this.privateKeyBuilder_.setMessage(builderForValue.build());
            }

            this.bitField0_ |= 1;
            this.onChanged();
            return this;
        }

        /**
         * Replaces the key when none is set yet, or when the current key is the default instance.
         * Otherwise it merges field by field through getPrivateKeyBuilder, which also sets bit 1.
         */
        public PasskeyProtobuf.Builder mergePrivateKey(JWKProtobuf value) {
            if (this.privateKeyBuilder_ == null) {
                // All three checks are needed: the bit alone can be set while privateKey_ is null
                // after the field builder took over, and merging into the shared default is
                // pointless.
                if ((this.bitField0_ & 1) != 0 && this.privateKey_ != null && this.privateKey_ != JWKProtobuf.getDefaultInstance()) {
                    this.getPrivateKeyBuilder().mergeFrom(value);
                } else {
                    this.privateKey_ = value;
                }
            } else {
                this.privateKeyBuilder_.mergeFrom(value);
            }

            // Covers the replace branch, where privateKey_ now holds the new value. In the merge
            // branches privateKey_ is null at this point.
            if (this.privateKey_ != null) {
                this.bitField0_ |= 1;
                this.onChanged();
            }

            return this;
        }

        public PasskeyProtobuf.Builder clearPrivateKey() {
            // -2 is ~1 in two's complement, so only bit 1 is cleared. The other clear methods use
            // the same pattern: -3 is ~2, -5 is ~4, up to -129 for ~128.
            this.bitField0_ &= -2;
            this.privateKey_ = null;
            if (this.privateKeyBuilder_ != null) {
                this.privateKeyBuilder_.dispose();
                this.privateKeyBuilder_ = null;
            }

            this.onChanged();
            return this;
        }

        /**
         * Marks the key as present on call, even when the caller never edits the returned builder.
         * A later build will then write at least an empty key.
         */
        public JWKProtobuf.Builder getPrivateKeyBuilder() {
            this.bitField0_ |= 1;
            this.onChanged();
            return (JWKProtobuf.Builder)this.internalGetPrivateKeyFieldBuilder().getBuilder();
        }

        public JWKProtobufOrBuilder getPrivateKeyOrBuilder() {
            if (this.privateKeyBuilder_ != null) {
                return this.privateKeyBuilder_.getMessageOrBuilder();
            } else {
                return this.privateKey_ == null ? JWKProtobuf.getDefaultInstance() : this.privateKey_;
            }
        }

        /**
         * Creates the field builder lazily from the current key, or from the default key when
         * unset. The isClean flag tells it whether this builder has changes not yet built.
         */
        private SingleFieldBuilder<JWKProtobuf, JWKProtobuf.Builder, JWKProtobufOrBuilder> internalGetPrivateKeyFieldBuilder() {
            if (this.privateKeyBuilder_ == null) {
                this.privateKeyBuilder_ = new SingleFieldBuilder<>(this.getPrivateKey(), this.getParentForChildren(), this.isClean());
                // Ownership moves to the field builder. Leaving privateKey_ set would give two
                // copies that can drift apart.
                this.privateKey_ = null;
            }

            return this.privateKeyBuilder_;
        }

        public ByteString getCredentialId() {
            return this.credentialId_;
        }

        /**
         * Null is rejected, whereas an empty ByteString is accepted. The empty value still sets
         * bit 2, so it is copied, and writeTo then skips it.
         */
        public PasskeyProtobuf.Builder setCredentialId(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.credentialId_ = value;
                this.bitField0_ |= 2;
                this.onChanged();
                return this;
            }
        }

        public PasskeyProtobuf.Builder clearCredentialId() {
            // Clears bit 2 and restores the empty default taken from DEFAULT_INSTANCE.
            this.bitField0_ &= -3;
            this.credentialId_ = PasskeyProtobuf.getDefaultInstance().getCredentialId();
            this.onChanged();
            return this;
        }

        public long getSignCount() {
            return this.signCount_;
        }

        public PasskeyProtobuf.Builder setSignCount(long value) {
            this.signCount_ = value;
            this.bitField0_ |= 4;
            this.onChanged();
            return this;
        }

        public PasskeyProtobuf.Builder clearSignCount() {
            this.bitField0_ &= -5;
            this.signCount_ = 0L;
            this.onChanged();
            return this;
        }

        /**
         * Same lazy String caching as in the message, but without volatile, since a builder is
         * confined to one thread.
         */
        public String getRelyingParty() {
            Object ref = this.relyingParty_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.relyingParty_ = s;
                return s;
            } else {
                return (String)ref;
            }
        }

        public ByteString getRelyingPartyBytes() {
            Object ref = this.relyingParty_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.relyingParty_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public PasskeyProtobuf.Builder setRelyingParty(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.relyingParty_ = value;
                this.bitField0_ |= 8;
                this.onChanged();
                return this;
            }
        }

        public PasskeyProtobuf.Builder clearRelyingParty() {
            // Clears bit 8 and restores the empty default taken from DEFAULT_INSTANCE.
            this.relyingParty_ = PasskeyProtobuf.getDefaultInstance().getRelyingParty();
            this.bitField0_ &= -9;
            this.onChanged();
            return this;
        }

        /**
         * Stores the bytes as given and decodes them only when getRelyingParty is first called.
         */
        public PasskeyProtobuf.Builder setRelyingPartyBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                // Rejects bytes that are not valid UTF-8 before storing them, so the field holds
                // only valid text, as the parser requires.
                checkByteStringIsUtf8(value);
                this.relyingParty_ = value;
                this.bitField0_ |= 8;
                this.onChanged();
                return this;
            }
        }

        public String getUsername() {
            Object ref = this.username_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.username_ = s;
                return s;
            } else {
                return (String)ref;
            }
        }

        public ByteString getUsernameBytes() {
            Object ref = this.username_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.username_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public PasskeyProtobuf.Builder setUsername(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.username_ = value;
                this.bitField0_ |= 16;
                this.onChanged();
                return this;
            }
        }

        public PasskeyProtobuf.Builder clearUsername() {
            // Clears bit 16 and restores the empty default taken from DEFAULT_INSTANCE.
            this.username_ = PasskeyProtobuf.getDefaultInstance().getUsername();
            this.bitField0_ &= -17;
            this.onChanged();
            return this;
        }

        public PasskeyProtobuf.Builder setUsernameBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                // The same UTF-8 check as setRelyingPartyBytes, applied to field 5.
                checkByteStringIsUtf8(value);
                this.username_ = value;
                this.bitField0_ |= 16;
                this.onChanged();
                return this;
            }
        }

        public ByteString getUserId() {
            return this.userId_;
        }

        public PasskeyProtobuf.Builder setUserId(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.userId_ = value;
                this.bitField0_ |= 32;
                this.onChanged();
                return this;
            }
        }

        public PasskeyProtobuf.Builder clearUserId() {
            this.bitField0_ &= -33;
            this.userId_ = PasskeyProtobuf.getDefaultInstance().getUserId();
            this.onChanged();
            return this;
        }

        public long getCreatedDate() {
            return this.createdDate_;
        }

        public PasskeyProtobuf.Builder setCreatedDate(long value) {
            this.createdDate_ = value;
            this.bitField0_ |= 64;
            this.onChanged();
            return this;
        }

        public PasskeyProtobuf.Builder clearCreatedDate() {
            this.bitField0_ &= -65;
            this.createdDate_ = 0L;
            this.onChanged();
            return this;
        }

        /**
         * Reads builder bit 128, which buildPartial0 turns into message bit 2.
         */
        public boolean hasPrfSecret() {
            return (this.bitField0_ & 128) != 0;
        }

        public ByteString getPrfSecret() {
            return this.prfSecret_;
        }

        /**
         * Setting an empty ByteString still marks the secret present. After the build,
         * hasPrfSecret is true and writeTo emits an empty field 8.
         */
        public PasskeyProtobuf.Builder setPrfSecret(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.prfSecret_ = value;
                this.bitField0_ |= 128;
                this.onChanged();
                return this;
            }
        }

        public PasskeyProtobuf.Builder clearPrfSecret() {
            // Clearing removes presence as well as the value, so the built message reports
            // hasPrfSecret as false and writeTo omits field 8.
            this.bitField0_ &= -129;
            this.prfSecret_ = PasskeyProtobuf.getDefaultInstance().getPrfSecret();
            this.onChanged();
            return this;
        }
    }
}
