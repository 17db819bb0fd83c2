/*
 * Holds one protobuf message whose only declared field is the string name, field number 1,
 * together with any unknown fields read from the wire. Bytes become a message through the static
 * PARSER, which runs a new Builder through its tag loop and returns buildPartial; writeTo and
 * getSerializedSize turn it back into bytes and skip an empty name. The message and its Builder
 * both keep name_ as either a String or a UTF-8 ByteString and swap it to whichever form was last
 * requested. A Builder marks a set name in bit 0 of bitField0_, and buildPartial copies the value
 * into the new message only when that bit is set.
 */
package com.veltalix.proto.api.record.v3.details;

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
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * <pre>
 * name => name of the accessor associated with this object.
 * </pre>
 *
 * Protobuf type {@code com.veltalix.proto.api.record.v3.details.AccessorInfo}
 */
public final class AccessorInfo extends GeneratedMessage implements AccessorInfoOrBuilder {
    private static final long serialVersionUID = 0L;

    public static final Descriptors.Descriptor getDescriptor() {
        return RecordDetails.internal_static_record_v3_details_AccessorInfo_descriptor;
    }

    public static AccessorInfo parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(buffer);
    }

    @Override
    public AccessorInfo getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public AccessorInfo.Builder newBuilderForType(AbstractMessage.BuilderParent parent) {
        // The new builder is tied to parent, which is told of its changes through onChanged.
        return new Builder(parent, (SyntheticTag) null);
    }

    @Override
    public AccessorInfo.Builder newBuilderForType() {
        return newBuilder();
    }

    public static AccessorInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return RecordDetails.internal_static_record_v3_details_AccessorInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(AccessorInfo.class, AccessorInfo.Builder.class);
    }

    public static Parser<AccessorInfo> parser() {
        return PARSER;
    }

    @Override
    public Parser<AccessorInfo> getParserForType() {
        return PARSER;
    }

    public static AccessorInfo.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static AccessorInfo.Builder newBuilder(AccessorInfo prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public AccessorInfo.Builder toBuilder() {
        // The default instance has nothing to copy, so it gets an empty builder; any other message
        // is merged into a new builder, which copies name only when it is non-empty.
        return this == DEFAULT_INSTANCE ? new AccessorInfo.Builder((SyntheticTag) null) : (new AccessorInfo.Builder((SyntheticTag) null)).mergeFrom(this);
    }

    public static AccessorInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static AccessorInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AccessorInfo parseFrom(ByteBuffer buffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(buffer, extensionRegistry);
    }

    public static AccessorInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static AccessorInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AccessorInfo parseFrom(InputStream input) throws IOException {
        return parseWithIOException(PARSER, input);
    }

    public static AccessorInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static AccessorInfo parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // follow one another on one stream.
        return parseDelimitedWithIOException(PARSER, input);
    }

    public static AccessorInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static AccessorInfo parseFrom(CodedInputStream input) throws IOException {
        return parseWithIOException(PARSER, input);
    }

    public static AccessorInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reached through Builder.buildPartial; name_ starts empty here and buildPartial0 overwrites
     * it only when the builder's bit 0 is set.
     */
    private AccessorInfo(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.name_ = "";
        this.memoizedIsInitialized = -1;
    }

    /**
     * Called only to create DEFAULT_INSTANCE in the static block.
     */
    private AccessorInfo() {
        this.name_ = "";
        this.memoizedIsInitialized = -1;
        this.name_ = "";
    }

    /**
     * -1 means not yet checked and 1 means initialized; nothing in this class stores 0.
     */
    private byte memoizedIsInitialized;

    /**
     * The message declares no required fields, so the first call stores 1 and every call returns
     * true.
     */
    @Override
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

    public static final int NAME_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString of its UTF-8 bytes; volatile so a conversion cached by
     * one getter is seen by other threads.
     */
    private volatile Object name_;

    @Override
    public String getName() {
        Object ref = this.name_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bytes = (ByteString) ref;
            // Decodes once and caches the String, so later calls skip the conversion until
            // getNameBytes swaps it back.
            String name = bytes.toStringUtf8();
            this.name_ = name;
            return name;
        }
    }

    @Override
    public ByteString getNameBytes() {
        Object ref = this.name_;
        if (ref instanceof String) {
            // name_ now holds bytes, so a later getName decodes them once more.
            ByteString bytes = ByteString.copyFromUtf8((String) ref);
            this.name_ = bytes;
            return bytes;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // An empty name is left off the wire, so an absent field reads back as empty.
        if (!isStringEmpty(this.name_)) {
            writeString(output, 1, this.name_);
        }

        // Unknown fields kept from parsing are written back, so fields this type does not declare
        // survive a parse-and-write round trip.
        this.getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed; the first result is cached and reused. Example: name "ab"
        // costs 1 tag byte, 1 length byte and 2 data bytes, 4 in all, plus the unknown fields'
        // size.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if (!isStringEmpty(this.name_)) {
                size += computeStringSize(1, this.name_);
            }

            size += this.getUnknownFields().getSerializedSize();
            this.memoizedSize = size;
            return size;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof AccessorInfo)) {
            // Objects of any other type are left to the superclass equals.
            return super.equals(obj);
        } else {
            AccessorInfo other = (AccessorInfo) obj;
            // Compares decoded names, so a message holding a String and one holding the same text
            // as a ByteString still match.
            if (!this.getName().equals(other.getName())) {
                return false;
            } else {
                return this.getUnknownFields().equals(other.getUnknownFields());
            }
        }
    }

    @Override
    public int hashCode() {
        // 0 marks a hash not yet computed, so a hash that works out to 0 is recomputed on every
        // call.
        int hash = this.memoizedHashCode;
        if (hash != 0) {
            return hash;
        } else {
            hash = 41;
            // Mixes in the descriptor, then field number 1 and the name, then the unknown fields,
            // each step with its own multiplier.
            hash = 19 * hash + getDescriptor().hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + this.getName().hashCode();
            hash = 29 * hash + this.getUnknownFields().hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }
    }

    // Raw accessor for the name field, used by the builder.
    public static Object getName2(AccessorInfo info) {
        return info.name_;
    }

    // Raw setter for the name field, used by the builder.
    public static void setName3(AccessorInfo info, Object name) {
        info.name_ = name;
    }

    /**
     * Entry point used by Builder.buildPartial; it forwards to the private builder constructor.
     */
    public AccessorInfo(GeneratedMessage.Builder builder, SyntheticTag tag) {
        this(builder);
    }

    /** Only tells the constructors taking it apart from the plain ones; always passed as null. */
    static final class SyntheticTag {}

    private static final AccessorInfo DEFAULT_INSTANCE;
    private static final Parser<AccessorInfo> PARSER;

    static {
        // Checks at class load that the linked protobuf runtime accepts this message code, and
        // fails class initialization otherwise.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 2, "", "AccessorInfo");
        // DEFAULT_INSTANCE has to exist before PARSER runs, because every parse starts from
        // newBuilder, which calls DEFAULT_INSTANCE.toBuilder().
        DEFAULT_INSTANCE = new AccessorInfo();
        PARSER = new AbstractParser<AccessorInfo>() {
            @Override
            public AccessorInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                AccessorInfo.Builder builder = AccessorInfo.newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Each failure carries the fields read so far, so a caller can take the
                    // partial message from the exception.
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    // Plain stream errors are wrapped, so this parser only throws
                    // InvalidProtocolBufferException.
                    throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
                }
                // buildPartial skips the initialization check that build performs.
                return builder.buildPartial();
            }
        };
    }

    public static final class Builder extends GeneratedMessage.Builder<AccessorInfo.Builder> implements AccessorInfoOrBuilder {
        public static final Descriptors.Descriptor getDescriptor() {
            return RecordDetails.internal_static_record_v3_details_AccessorInfo_descriptor;
        }

        @Override
        public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return RecordDetails.internal_static_record_v3_details_AccessorInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(AccessorInfo.class, AccessorInfo.Builder.class);
        }

        private Builder() {
            // name starts empty with bit 0 clear, so building straight away leaves the message's
            // name at its default.
            this.name_ = "";
        }

        private Builder(AbstractMessage.BuilderParent parent) {
            super(parent);
            this.name_ = "";
        }

        @Override
        public AccessorInfo.Builder clear() {
            super.clear();
            // Clearing bit 0 makes buildPartial skip copying name.
            this.bitField0_ = 0;
            this.name_ = "";
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return RecordDetails.internal_static_record_v3_details_AccessorInfo_descriptor;
        }

        @Override
        public AccessorInfo getDefaultInstanceForType() {
            return AccessorInfo.getDefaultInstance();
        }

        @Override
        public AccessorInfo build() {
            AccessorInfo result = this.buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        @Override
        public AccessorInfo buildPartial() {
            // Each call makes a new message, so one builder can produce several separate messages.
            AccessorInfo result = new AccessorInfo(this, (SyntheticTag) null);
            // With no bit set, buildPartial0 is skipped and the new message keeps the empty name
            // from its constructor.
            if (this.bitField0_ != 0) {
                this.buildPartial0(result);
            }

            this.onBuilt();
            return result;
        }

        private void buildPartial0(AccessorInfo result) {
            int fromBitField0 = this.bitField0_;
            // Bit 0 (value 1) marks name as set.
            if ((fromBitField0 & 1) != 0) {
                AccessorInfo.setName3(result, this.name_);
            }

        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public AccessorInfo.Builder mergeFrom(Message other) {
            // Messages of other types go through the superclass merge.
            if (other instanceof AccessorInfo) {
                return this.mergeFrom((AccessorInfo) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public AccessorInfo.Builder mergeFrom(AccessorInfo other) {
            // Merging the default instance changes nothing, so it returns without calling
            // onChanged.
            if (other == AccessorInfo.getDefaultInstance()) {
                return this;
            } else {
                // An empty incoming name does not overwrite this builder's name; for example,
                // merging an empty name into a builder holding "x" keeps "x".
                if (!other.getName().isEmpty()) {
                    // Copies the raw String or ByteString without converting it.
                    this.name_ = other.name_;
                    this.bitField0_ |= 1;
                    this.onChanged();
                }

                this.mergeUnknownFields(other.getUnknownFields());
                this.onChanged();
                return this;
            }
        }

        @Override
        public AccessorInfo.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // Throws NullPointerException on a null registry before any input is read.
            extensionRegistry.getClass();
            boolean done = false;

            try {
                while (!done) {
                    // readTag returns 0 at the end of input, which ends the loop.
                    int tag = input.readTag();
                    switch(tag) {
                    case 0:
                        done = true;
                        break;
                    // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the length-delimited form
                    // that name uses.
                    case 10:
                        // Rejects bytes that are not valid UTF-8.
                        this.name_ = input.readStringRequireUtf8();
                        this.bitField0_ |= 1;
                        break;
                    // Any other tag is stored as an unknown field; parseUnknownField returns false
                    // on an end-group tag, which also stops the loop.
                    default:
                        if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                            done = true;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Unwraps an IOException carried inside the protobuf exception, so the caller sees
                // the original stream error.
                throw e.unwrapIOException();
            } finally {
                // Runs on failure too, so a parent builder learns of fields already merged.
                this.onChanged();
            }

            return this;
        }

        /**
         * Bit 0 records that name was set; buildPartial and buildPartial0 read it.
         */
        private int bitField0_;
        /**
         * String or ByteString, converted on demand as in the message.
         */
        private Object name_;

        @Override
        public String getName() {
            Object ref = this.name_;
            if (!(ref instanceof String)) {
                ByteString bytes = (ByteString) ref;
                String name = bytes.toStringUtf8();
                this.name_ = name;
                return name;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getNameBytes() {
            Object ref = this.name_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.name_ = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
        }

        public AccessorInfo.Builder setName(String name) {
            if (name == null) {
                // Null is refused up front; an empty string is accepted and still sets bit 0,
                // though writeTo later leaves it off the wire.
                throw new NullPointerException();
            } else {
                this.name_ = name;
                this.bitField0_ |= 1;
                this.onChanged();
                return this;
            }
        }

        public AccessorInfo.Builder clearName() {
            // Restores the default name and clears bit 0 (-2 has every bit set except the lowest),
            // so buildPartial no longer copies name.
            this.name_ = getDefaultInstance().getName();
            this.bitField0_ &= -2;
            this.onChanged();
            return this;
        }

        public AccessorInfo.Builder setNameBytes(ByteString name) {
            if (name == null) {
                throw new NullPointerException();
            } else {
                // Throws if the bytes are not valid UTF-8, so getName can always decode name_.
                checkByteStringIsUtf8(name);
                this.name_ = name;
                this.bitField0_ |= 1;
                this.onChanged();
                return this;
            }
        }

        /**
         * Public form used by toBuilder; the tag only selects this overload.
         */
        public Builder(SyntheticTag tag) {
            this();
        }

        /**
         * Public form used by newBuilderForType(parent); the tag only selects this overload.
         */
        public Builder(AbstractMessage.BuilderParent parent, SyntheticTag tag) {
            this(parent);
        }
    }
}
