/*
 * Holds one of six payload messages as a protobuf oneof. The int messageCase_ records which
 * payload is present (0 for none, 1 to 6 matching the field numbers), and the untyped slot
 * message_ holds the payload itself. Messages are immutable and come from Builder.buildPartial,
 * which copies the builder's case and payload, or from PARSER, which feeds wire tags through
 * Builder.mergeFrom and then builds. The Builder keeps the same case and slot pair, but it may
 * hand a payload to a lazily created SingleFieldBuilder, which from then on holds it instead.
 * Serialization, size, equality and hashing look only at the active case plus unknown fields.
 */
package com.peldenia.android_apps.keeper.wearapi;

/**
 * Protobuf type {@code WearMessage}
 */
public final class WearMessage extends
        com.google.protobuf.GeneratedMessage implements
        // @@protoc_insertion_point(message_implements:WearMessage)
        WearMessageOrBuilder {
private static final long serialVersionUID = 0L;
    static {
        // Runs once when the class loads and checks the protobuf runtime on the classpath against
        // the version numbers given here. A mismatched runtime therefore fails at load time
        // instead of misbehaving later during parsing or serialization.
        com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
                com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
                /* major= */ 4,
                /* minor= */ 33,
                /* patch= */ 2,
                /* suffix= */ "",
                "WearMessage");
    }
    // Use WearMessage.newBuilder() to construct.
    private WearMessage(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
        // The oneof case and payload are not set here. Builder.buildPartialOneofs copies them into
        // the new instance right after this constructor returns, so a message is complete only
        // once buildPartial finishes.
        super(builder);
    }
    /**
     * Used only to create DEFAULT_INSTANCE. It leaves messageCase_ at 0 and message_ null, so the
     * default instance reports MESSAGE_NOT_SET and every getter returns a default payload.
     */
    private WearMessage() {
    }

    public static final com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
        // Message and Builder both read this descriptor from the same static field in WearApi, so
        // reflection over either one sees the same type.
        return WearApi.internal_static_WearMessage_descriptor;
    }

    @Override
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
            internalGetFieldAccessorTable() {
        // The accessor table is shared with the Builder and is bound to both classes on first
        // reflective access. Later calls return the table that was already initialized.
        return WearApi.internal_static_WearMessage_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        WearMessage.class, WearMessage.Builder.class);
    }

    /**
     * Records which payload is present: 0 means none, and 1 to 6 equal the field numbers below.
     * Every reader checks this value before casting message_, because message_ is typed Object and
     * holds whichever payload type the case names.
     */
    private int messageCase_ = 0;
    /**
     * message_ is declared as Object, which the serialization lint would flag; the annotation
     * silences that warning for this one field only.
     */
    @SuppressWarnings("serial")
    private java.lang.Object message_;
    /**
     * Maps each oneof case to its field number, so messageCase_ can be stored as a plain int and
     * turned back into a named case on demand. MESSAGE_NOT_SET stands for 0.
     */
    public enum MessageCase
            implements com.google.protobuf.Internal.EnumLite,
                    com.google.protobuf.AbstractMessageLite.InternalOneOfEnum {
        GENERATETOTPMESSAGE(1),
        ISDNAENABLEDMESSAGE(2),
        SAVEPUBLICKEYMESSAGE(3),
        VERIFYTWOFACTORMESSAGE(4),
        GENERATETOTPRESPONSE(5),
        VERIFYTWOFACTORRESPONSE(6),
        MESSAGE_NOT_SET(0);
        private final int value;
        private MessageCase(int value) {
            this.value = value;
        }
        /**
         * @param value The number of the enum to look for.
         * @return The enum associated with the given number.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static MessageCase valueOf(int value) {
            // Kept only as an alias. It forwards to forNumber and gives the same null for unknown
            // numbers.
            return forNumber(value);
        }

        /**
         * Translates a stored number back to its case. Numbers outside 0 to 6, such as 7, yield
         * null rather than an exception, so code that switches on the result must pass only
         * numbers this class stores.
         */
        public static MessageCase forNumber(int value) {
            switch (value) {
                case 1: return GENERATETOTPMESSAGE;
                case 2: return ISDNAENABLEDMESSAGE;
                case 3: return SAVEPUBLICKEYMESSAGE;
                case 4: return VERIFYTWOFACTORMESSAGE;
                case 5: return GENERATETOTPRESPONSE;
                case 6: return VERIFYTWOFACTORRESPONSE;
                case 0: return MESSAGE_NOT_SET;
                default: return null;
            }
        }
        /**
         * Returns the number the constant was declared with, for example 4 for
         * VERIFYTWOFACTORMESSAGE and 0 for MESSAGE_NOT_SET.
         */
        public int getNumber() {
            return this.value;
        }
    };

    public MessageCase
    getMessageCase() {
        // Converts the stored int on each call rather than caching an enum. The result is always
        // one of the seven constants, because messageCase_ only ever receives 0 to 6.
        return MessageCase.forNumber(
                messageCase_);
    }

    /**
     * Each field number is also the value messageCase_ takes when that payload is set, and
     * hashCode mixes this constant into the hash of the active case.
     */
    public static final int GENERATETOTPMESSAGE_FIELD_NUMBER = 1;
    /**
     * <code>.GenerateTotpMessage generateTotpMessage = 1;</code>
     * @return Whether the generateTotpMessage field is set.
     */
    @java.lang.Override
    public boolean hasGenerateTotpMessage() {
        // True only while case 1 is active. A payload of another type sitting in message_ never
        // counts, even when that payload is non-empty.
        return messageCase_ == 1;
    }
    /**
     * <code>.GenerateTotpMessage generateTotpMessage = 1;</code>
     * @return The generateTotpMessage.
     */
    @java.lang.Override
    public GenerateTotpMessage getGenerateTotpMessage() {
        // Never returns null. When another case or no case is active, it returns the
        // GenerateTotpMessage default instance, so callers need hasGenerateTotpMessage to tell an
        // unset field from an explicitly set empty one.
        if (messageCase_ == 1) {
            return (GenerateTotpMessage) message_;
        }
        return GenerateTotpMessage.getDefaultInstance();
    }
    /**
     * <code>.GenerateTotpMessage generateTotpMessage = 1;</code>
     */
    @java.lang.Override
    public GenerateTotpMessageOrBuilder getGenerateTotpMessageOrBuilder() {
        // The message is immutable, so the read-only view is simply the stored payload or the
        // default instance, exactly as in getGenerateTotpMessage.
        if (messageCase_ == 1) {
            return (GenerateTotpMessage) message_;
        }
        return GenerateTotpMessage.getDefaultInstance();
    }

    /**
     * Case 2 follows the same pattern as case 1: the accessors below key on messageCase_ == 2 and
     * fall back to the IsDnaEnabledMessage default instance.
     */
    public static final int ISDNAENABLEDMESSAGE_FIELD_NUMBER = 2;
    /**
     * <code>.IsDnaEnabledMessage isDnaEnabledMessage = 2;</code>
     * @return Whether the isDnaEnabledMessage field is set.
     */
    @java.lang.Override
    public boolean hasIsDnaEnabledMessage() {
        return messageCase_ == 2;
    }
    /**
     * <code>.IsDnaEnabledMessage isDnaEnabledMessage = 2;</code>
     * @return The isDnaEnabledMessage.
     */
    @java.lang.Override
    public IsDnaEnabledMessage getIsDnaEnabledMessage() {
        // Example: with messageCase_ equal to 5, this returns
        // IsDnaEnabledMessage.getDefaultInstance(), never the GenerateTotpResponse that message_
        // holds at that moment.
        if (messageCase_ == 2) {
            return (IsDnaEnabledMessage) message_;
        }
        return IsDnaEnabledMessage.getDefaultInstance();
    }
    /**
     * <code>.IsDnaEnabledMessage isDnaEnabledMessage = 2;</code>
     */
    @java.lang.Override
    public IsDnaEnabledMessageOrBuilder getIsDnaEnabledMessageOrBuilder() {
        if (messageCase_ == 2) {
            return (IsDnaEnabledMessage) message_;
        }
        return IsDnaEnabledMessage.getDefaultInstance();
    }

    /**
     * The casts for case 3 rely on every builder path that sets case 3 also storing a
     * SavePublicKeyMessage, either in the slot or through its field builder.
     */
    public static final int SAVEPUBLICKEYMESSAGE_FIELD_NUMBER = 3;
    /**
     * <code>.SavePublicKeyMessage savePublicKeyMessage = 3;</code>
     * @return Whether the savePublicKeyMessage field is set.
     */
    @java.lang.Override
    public boolean hasSavePublicKeyMessage() {
        return messageCase_ == 3;
    }
    /**
     * <code>.SavePublicKeyMessage savePublicKeyMessage = 3;</code>
     * @return The savePublicKeyMessage.
     */
    @java.lang.Override
    public SavePublicKeyMessage getSavePublicKeyMessage() {
        if (messageCase_ == 3) {
            return (SavePublicKeyMessage) message_;
        }
        return SavePublicKeyMessage.getDefaultInstance();
    }
    /**
     * <code>.SavePublicKeyMessage savePublicKeyMessage = 3;</code>
     */
    @java.lang.Override
    public SavePublicKeyMessageOrBuilder getSavePublicKeyMessageOrBuilder() {
        if (messageCase_ == 3) {
            return (SavePublicKeyMessage) message_;
        }
        return SavePublicKeyMessage.getDefaultInstance();
    }

    /**
     * Case 4 accessors. Like the others, they return the VerifyTwoFactorMessage default instance
     * rather than null whenever case 4 is not active.
     */
    public static final int VERIFYTWOFACTORMESSAGE_FIELD_NUMBER = 4;
    /**
     * <code>.VerifyTwoFactorMessage verifyTwoFactorMessage = 4;</code>
     * @return Whether the verifyTwoFactorMessage field is set.
     */
    @java.lang.Override
    public boolean hasVerifyTwoFactorMessage() {
        return messageCase_ == 4;
    }
    /**
     * <code>.VerifyTwoFactorMessage verifyTwoFactorMessage = 4;</code>
     * @return The verifyTwoFactorMessage.
     */
    @java.lang.Override
    public VerifyTwoFactorMessage getVerifyTwoFactorMessage() {
        if (messageCase_ == 4) {
            return (VerifyTwoFactorMessage) message_;
        }
        return VerifyTwoFactorMessage.getDefaultInstance();
    }
    /**
     * <code>.VerifyTwoFactorMessage verifyTwoFactorMessage = 4;</code>
     */
    @java.lang.Override
    public VerifyTwoFactorMessageOrBuilder getVerifyTwoFactorMessageOrBuilder() {
        if (messageCase_ == 4) {
            return (VerifyTwoFactorMessage) message_;
        }
        return VerifyTwoFactorMessage.getDefaultInstance();
    }

    /**
     * Case 5 holds a GenerateTotpResponse. Presence is decided by messageCase_ alone, so a set but
     * empty response still makes hasGenerateTotpResponse true.
     */
    public static final int GENERATETOTPRESPONSE_FIELD_NUMBER = 5;
    /**
     * <code>.GenerateTotpResponse generateTotpResponse = 5;</code>
     * @return Whether the generateTotpResponse field is set.
     */
    @java.lang.Override
    public boolean hasGenerateTotpResponse() {
        return messageCase_ == 5;
    }
    /**
     * <code>.GenerateTotpResponse generateTotpResponse = 5;</code>
     * @return The generateTotpResponse.
     */
    @java.lang.Override
    public GenerateTotpResponse getGenerateTotpResponse() {
        if (messageCase_ == 5) {
            return (GenerateTotpResponse) message_;
        }
        return GenerateTotpResponse.getDefaultInstance();
    }
    /**
     * <code>.GenerateTotpResponse generateTotpResponse = 5;</code>
     */
    @java.lang.Override
    public GenerateTotpResponseOrBuilder getGenerateTotpResponseOrBuilder() {
        if (messageCase_ == 5) {
            return (GenerateTotpResponse) message_;
        }
        return GenerateTotpResponse.getDefaultInstance();
    }

    /**
     * Case 6 is the last oneof member. Adding another member would need matching branches in
     * MessageCase, writeTo, getSerializedSize, equals, hashCode, the Builder's merge and parse
     * switches, and buildPartialOneofs.
     */
    public static final int VERIFYTWOFACTORRESPONSE_FIELD_NUMBER = 6;
    /**
     * <code>.VerifyTwoFactorResponse verifyTwoFactorResponse = 6;</code>
     * @return Whether the verifyTwoFactorResponse field is set.
     */
    @java.lang.Override
    public boolean hasVerifyTwoFactorResponse() {
        return messageCase_ == 6;
    }
    /**
     * <code>.VerifyTwoFactorResponse verifyTwoFactorResponse = 6;</code>
     * @return The verifyTwoFactorResponse.
     */
    @java.lang.Override
    public VerifyTwoFactorResponse getVerifyTwoFactorResponse() {
        if (messageCase_ == 6) {
            return (VerifyTwoFactorResponse) message_;
        }
        return VerifyTwoFactorResponse.getDefaultInstance();
    }
    /**
     * <code>.VerifyTwoFactorResponse verifyTwoFactorResponse = 6;</code>
     */
    @java.lang.Override
    public VerifyTwoFactorResponseOrBuilder getVerifyTwoFactorResponseOrBuilder() {
        if (messageCase_ == 6) {
            return (VerifyTwoFactorResponse) message_;
        }
        return VerifyTwoFactorResponse.getDefaultInstance();
    }

    /**
     * Cache for isInitialized: -1 means not yet checked, 1 means initialized and 0 means not
     * initialized.
     */
    private byte memoizedIsInitialized = -1;
    @java.lang.Override
    public final boolean isInitialized() {
        // With no required fields there is nothing to check. The first call stores 1, and every
        // later call returns true from the cache; nothing in this class stores 0.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
        // Because messageCase_ holds a single value, at most one of these six branches writes.
        // Each one emits its payload as a length-delimited submessage under its field number, and
        // MESSAGE_NOT_SET writes no payload at all.
        if (messageCase_ == 1) {
            output.writeMessage(1, (GenerateTotpMessage) message_);
        }
        if (messageCase_ == 2) {
            output.writeMessage(2, (IsDnaEnabledMessage) message_);
        }
        if (messageCase_ == 3) {
            output.writeMessage(3, (SavePublicKeyMessage) message_);
        }
        if (messageCase_ == 4) {
            output.writeMessage(4, (VerifyTwoFactorMessage) message_);
        }
        if (messageCase_ == 5) {
            output.writeMessage(5, (GenerateTotpResponse) message_);
        }
        if (messageCase_ == 6) {
            output.writeMessage(6, (VerifyTwoFactorResponse) message_);
        }
        // Unknown fields kept from parsing are written last, so fields this class does not
        // recognise survive a parse followed by writeTo.
        getUnknownFields().writeTo(output);
    }

    @java.lang.Override
    public int getSerializedSize() {
        // memoizedSize is -1 until it is first computed. The message cannot change after it is
        // built, so the cached size stays valid for every later call.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        // computeMessageSize counts the tag, the length prefix and the payload. Example: a
        // GenerateTotpMessage that serializes to 5 bytes adds 1 tag byte, 1 length byte and 5
        // payload bytes, giving 7.
        if (messageCase_ == 1) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(1, (GenerateTotpMessage) message_);
        }
        if (messageCase_ == 2) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(2, (IsDnaEnabledMessage) message_);
        }
        if (messageCase_ == 3) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(3, (SavePublicKeyMessage) message_);
        }
        if (messageCase_ == 4) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(4, (VerifyTwoFactorMessage) message_);
        }
        if (messageCase_ == 5) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(5, (GenerateTotpResponse) message_);
        }
        if (messageCase_ == 6) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(6, (VerifyTwoFactorResponse) message_);
        }
        // Unknown fields are counted last, in the same order writeTo emits them, so the cached
        // size matches the bytes actually written.
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @java.lang.Override
    public boolean equals(final java.lang.Object obj) {
        // The same reference short-circuits to true. Anything that is not a WearMessage is left to
        // the base class comparison.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof WearMessage)) {
            return super.equals(obj);
        }
        WearMessage other = (WearMessage) obj;

        // Cases are compared first so payloads of different types are never compared with each
        // other. Two messages with MESSAGE_NOT_SET skip the switch and differ only if their
        // unknown fields differ.
        if (!getMessageCase().equals(other.getMessageCase())) return false;
        switch (messageCase_) {
            case 1:
                if (!getGenerateTotpMessage()
                        .equals(other.getGenerateTotpMessage())) return false;
                break;
            case 2:
                if (!getIsDnaEnabledMessage()
                        .equals(other.getIsDnaEnabledMessage())) return false;
                break;
            case 3:
                if (!getSavePublicKeyMessage()
                        .equals(other.getSavePublicKeyMessage())) return false;
                break;
            case 4:
                if (!getVerifyTwoFactorMessage()
                        .equals(other.getVerifyTwoFactorMessage())) return false;
                break;
            case 5:
                if (!getGenerateTotpResponse()
                        .equals(other.getGenerateTotpResponse())) return false;
                break;
            case 6:
                if (!getVerifyTwoFactorResponse()
                        .equals(other.getVerifyTwoFactorResponse())) return false;
                break;
            case 0:
            default:
        }
        // Unknown fields take part in equality, so two messages with the same payload but
        // different unrecognised fields are unequal.
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @java.lang.Override
    public int hashCode() {
        // A memoizedHashCode of 0 means not yet computed. A hash that happens to come out as 0 is
        // recomputed on every call but stays correct.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Starts at 41 and folds in the descriptor's hash. For the active case only, it then adds
        // the field number and the payload's hash, and finally the unknown fields. Mixing in the
        // field number means the case, and not just the contents, feeds the result.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        switch (messageCase_) {
            case 1:
                hash = (37 * hash) + GENERATETOTPMESSAGE_FIELD_NUMBER;
                hash = (53 * hash) + getGenerateTotpMessage().hashCode();
                break;
            case 2:
                hash = (37 * hash) + ISDNAENABLEDMESSAGE_FIELD_NUMBER;
                hash = (53 * hash) + getIsDnaEnabledMessage().hashCode();
                break;
            case 3:
                hash = (37 * hash) + SAVEPUBLICKEYMESSAGE_FIELD_NUMBER;
                hash = (53 * hash) + getSavePublicKeyMessage().hashCode();
                break;
            case 4:
                hash = (37 * hash) + VERIFYTWOFACTORMESSAGE_FIELD_NUMBER;
                hash = (53 * hash) + getVerifyTwoFactorMessage().hashCode();
                break;
            case 5:
                hash = (37 * hash) + GENERATETOTPRESPONSE_FIELD_NUMBER;
                hash = (53 * hash) + getGenerateTotpResponse().hashCode();
                break;
            case 6:
                hash = (37 * hash) + VERIFYTWOFACTORRESPONSE_FIELD_NUMBER;
                hash = (53 * hash) + getVerifyTwoFactorResponse().hashCode();
                break;
            // With no payload, only the descriptor and the unknown fields contribute to the hash.
            case 0:
            default:
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Every parseFrom overload hands its input to PARSER. The ByteBuffer, ByteString and byte
     * array forms report malformed data as InvalidProtocolBufferException.
     */
    public static WearMessage parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static WearMessage parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static WearMessage parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static WearMessage parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static WearMessage parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static WearMessage parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * The stream forms go through parseWithIOException, so read failures reach the caller as
     * IOException instead of being wrapped in a parse exception.
     */
    public static WearMessage parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessage
                .parseWithIOException(PARSER, input);
    }
    public static WearMessage parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessage
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * The delimited form first reads a varint length and then exactly that many bytes. Several
     * messages can therefore be read back one after another from a single stream.
     */
    public static WearMessage parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessage
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static WearMessage parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessage
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads from a CodedInputStream the caller has already created. Errors surface as IOException,
     * like the other stream forms.
     */
    public static WearMessage parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessage
                .parseWithIOException(PARSER, input);
    }
    public static WearMessage parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessage
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @java.lang.Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
        // DEFAULT_INSTANCE.toBuilder() takes the shortcut in toBuilder and returns a new empty
        // Builder without any merging.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(WearMessage prototype) {
        // Starts empty and merges the prototype, so the builder begins with the prototype's active
        // case, payload and unknown fields.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @java.lang.Override
    public Builder toBuilder() {
        // The default instance carries nothing to copy, so merging is skipped for it. Any other
        // message is merged into a fresh builder.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @java.lang.Override
    protected Builder newBuilderForType(
            com.google.protobuf.GeneratedMessage.BuilderParent parent) {
        // Builders created for nested use receive a parent, so their changes can be reported
        // upward through onChanged.
        Builder builder = new Builder(parent);
        return builder;
    }
    /**
     * Protobuf type {@code WearMessage}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessage.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:WearMessage)
            WearMessageOrBuilder {
        /**
         * The Builder mirrors the message's case and slot pair and adds one lazily created
         * SingleFieldBuilder per payload type. This descriptor is the same one the message
         * returns.
         */
        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            return WearApi.internal_static_WearMessage_descriptor;
        }

        @Override
        protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
                internalGetFieldAccessorTable() {
            return WearApi.internal_static_WearMessage_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            WearMessage.class, WearMessage.Builder.class);
        }

        // Construct using com.peldenia.android_apps.keeper.wearapi.WearMessage.newBuilder()
        private Builder() {

        }

        private Builder(
                com.google.protobuf.GeneratedMessage.BuilderParent parent) {
            // Parent-linked constructor, reached through newBuilderForType(BuilderParent).
            super(parent);

        }
        @java.lang.Override
        public Builder clear() {
            // Resets base state first, then empties every field builder that exists while keeping
            // the objects themselves. A later getXBuilder call therefore reuses the same field
            // builder. Finally the case and slot return to none.
            super.clear();
            bitField0_ = 0;
            if (generateTotpMessageBuilder_ != null) {
                generateTotpMessageBuilder_.clear();
            }
            if (isDnaEnabledMessageBuilder_ != null) {
                isDnaEnabledMessageBuilder_.clear();
            }
            if (savePublicKeyMessageBuilder_ != null) {
                savePublicKeyMessageBuilder_.clear();
            }
            if (verifyTwoFactorMessageBuilder_ != null) {
                verifyTwoFactorMessageBuilder_.clear();
            }
            if (generateTotpResponseBuilder_ != null) {
                generateTotpResponseBuilder_.clear();
            }
            if (verifyTwoFactorResponseBuilder_ != null) {
                verifyTwoFactorResponseBuilder_.clear();
            }
            messageCase_ = 0;
            message_ = null;
            return this;
        }

        @java.lang.Override
        public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
            return WearApi.internal_static_WearMessage_descriptor;
        }

        @java.lang.Override
        public WearMessage getDefaultInstanceForType() {
            return WearMessage.getDefaultInstance();
        }

        @java.lang.Override
        public WearMessage build() {
            // buildPartial does the copying. The initialization check cannot fail here, because
            // WearMessage.isInitialized returns true on every path.
            WearMessage result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @java.lang.Override
        public WearMessage buildPartial() {
            // Creates the message from this builder and copies non-oneof state only when
            // bitField0_ has bits set. It then copies the oneof and calls onBuilt before handing
            // the result back.
            WearMessage result = new WearMessage(this);
            if (bitField0_ != 0) { buildPartial0(result); }
            buildPartialOneofs(result);
            onBuilt();
            return result;
        }

        /**
         * Has nothing to copy, because all six fields of this message live in the oneof.
         */
        private void buildPartial0(WearMessage result) {
        }

        private void buildPartialOneofs(WearMessage result) {
            // Copies the raw slot first. When the active case is backed by a field builder, the
            // slot does not hold that payload, so the matching branch below replaces it with the
            // field builder's build(). Example: after getVerifyTwoFactorMessageBuilder(), the case
            // is 4 and the slot is null, so the result receives
            // verifyTwoFactorMessageBuilder_.build().
            result.messageCase_ = messageCase_;
            result.message_ = this.message_;
            if (messageCase_ == 1 &&
                    generateTotpMessageBuilder_ != null) {
                result.message_ = generateTotpMessageBuilder_.build();
            }
            if (messageCase_ == 2 &&
                    isDnaEnabledMessageBuilder_ != null) {
                result.message_ = isDnaEnabledMessageBuilder_.build();
            }
            if (messageCase_ == 3 &&
                    savePublicKeyMessageBuilder_ != null) {
                result.message_ = savePublicKeyMessageBuilder_.build();
            }
            if (messageCase_ == 4 &&
                    verifyTwoFactorMessageBuilder_ != null) {
                result.message_ = verifyTwoFactorMessageBuilder_.build();
            }
            if (messageCase_ == 5 &&
                    generateTotpResponseBuilder_ != null) {
                result.message_ = generateTotpResponseBuilder_.build();
            }
            if (messageCase_ == 6 &&
                    verifyTwoFactorResponseBuilder_ != null) {
                result.message_ = verifyTwoFactorResponseBuilder_.build();
            }
        }

        @java.lang.Override
        public Builder mergeFrom(com.google.protobuf.Message other) {
            // Sources of the same type take the typed path below. Other Message types fall back to
            // the base class's descriptor-driven merge.
            if (other instanceof WearMessage) {
                return mergeFrom((WearMessage)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(WearMessage other) {
            // Identity check against the default instance: merging it would change nothing, so the
            // method returns before calling onChanged.
            if (other == WearMessage.getDefaultInstance()) return this;
            // Each case calls the matching mergeX, which merges into this builder's payload if the
            // same case is active and otherwise replaces it. Example: this builder holds case 3
            // and other holds case 5; afterwards the case is 5 with other's GenerateTotpResponse,
            // and the case-3 payload is no longer reachable through the getters.
            switch (other.getMessageCase()) {
                case GENERATETOTPMESSAGE: {
                    mergeGenerateTotpMessage(other.getGenerateTotpMessage());
                    break;
                }
                case ISDNAENABLEDMESSAGE: {
                    mergeIsDnaEnabledMessage(other.getIsDnaEnabledMessage());
                    break;
                }
                case SAVEPUBLICKEYMESSAGE: {
                    mergeSavePublicKeyMessage(other.getSavePublicKeyMessage());
                    break;
                }
                case VERIFYTWOFACTORMESSAGE: {
                    mergeVerifyTwoFactorMessage(other.getVerifyTwoFactorMessage());
                    break;
                }
                case GENERATETOTPRESPONSE: {
                    mergeGenerateTotpResponse(other.getGenerateTotpResponse());
                    break;
                }
                case VERIFYTWOFACTORRESPONSE: {
                    mergeVerifyTwoFactorResponse(other.getVerifyTwoFactorResponse());
                    break;
                }
                case MESSAGE_NOT_SET: {
                    break;
                }
            }
            // Unknown fields from other are merged in regardless of which case it carried,
            // including MESSAGE_NOT_SET.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @java.lang.Override
        public final boolean isInitialized() {
            // There are no required fields, so a builder in any state can be built.
            return true;
        }

        @java.lang.Override
        public Builder mergeFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            // A null registry is rejected before any input is read, leaving the builder unchanged.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at end of input, which ends the loop. Each tag is the
                    // field number shifted left three bits plus wire type 2 for length-delimited
                    // data: 10 = 1*8+2, 18 = 2*8+2, and so on up to 50 = 6*8+2.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // readMessage merges the bytes into the field builder that
                            // internalGetGenerateTotpMessageFieldBuilder creates or reuses, and
                            // that call also switches to case 1. A later tag for another member
                            // changes the case, so the last member on the wire is the one kept.
                            input.readMessage(
                                    internalGetGenerateTotpMessageFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            messageCase_ = 1;
                            break;
                        } // case 10
                        case 18: {
                            // Tag 18 is field 2. It is handled like tag 10 but selects case 2 and
                            // the IsDnaEnabledMessage field builder.
                            input.readMessage(
                                    internalGetIsDnaEnabledMessageFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            messageCase_ = 2;
                            break;
                        } // case 18
                        case 26: {
                            // Tag 26 is field 3, read into the SavePublicKeyMessage field builder,
                            // with case 3 selected.
                            input.readMessage(
                                    internalGetSavePublicKeyMessageFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            messageCase_ = 3;
                            break;
                        } // case 26
                        case 34: {
                            // Tag 34 is field 4. A second occurrence merges into the same
                            // VerifyTwoFactorMessage field builder instead of starting over.
                            input.readMessage(
                                    internalGetVerifyTwoFactorMessageFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            messageCase_ = 4;
                            break;
                        } // case 34
                        case 42: {
                            // Tag 42 is field 5, read into the GenerateTotpResponse field builder.
                            input.readMessage(
                                    internalGetGenerateTotpResponseFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            messageCase_ = 5;
                            break;
                        } // case 42
                        case 50: {
                            // Tag 50 is field 6, the highest tag this switch recognises; any
                            // higher tag goes to the default branch.
                            input.readMessage(
                                    internalGetVerifyTwoFactorResponseFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            messageCase_ = 6;
                            break;
                        } // case 50
                        default: {
                            // Unrecognised tags are kept as unknown fields. parseUnknownField
                            // returns false only on an end-group tag, which ends this message's
                            // input.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // When the parse exception only wraps an I/O failure, the underlying IOException
                // is rethrown instead.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so a parent builder learns of the partial changes
                // made before the error.
                onChanged();
            } // finally
            return this;
        }
        /**
         * The builder's own case and slot, with the same meaning as in the message. The difference
         * is that the slot does not hold the active payload while a field builder owns it.
         */
        private int messageCase_ = 0;
        private java.lang.Object message_;
        public MessageCase
        getMessageCase() {
            return MessageCase.forNumber(
                    messageCase_);
        }

        /**
         * Resets only the case and the slot. Existing field builders keep their contents, and a
         * later getXBuilder call reuses a field builder together with whatever it still holds.
         */
        public Builder clearMessage() {
            messageCase_ = 0;
            message_ = null;
            onChanged();
            return this;
        }

        private int bitField0_;

        /**
         * Created on the first call to internalGetGenerateTotpMessageFieldBuilder and never reset
         * to null. From then on, setGenerateTotpMessage and mergeGenerateTotpMessage write through
         * it instead of through message_.
         */
        private com.google.protobuf.SingleFieldBuilder<
                GenerateTotpMessage, GenerateTotpMessage.Builder, GenerateTotpMessageOrBuilder> generateTotpMessageBuilder_;
        /**
         * <code>.GenerateTotpMessage generateTotpMessage = 1;</code>
         * @return Whether the generateTotpMessage field is set.
         */
        @java.lang.Override
        public boolean hasGenerateTotpMessage() {
            return messageCase_ == 1;
        }
        /**
         * <code>.GenerateTotpMessage generateTotpMessage = 1;</code>
         * @return The generateTotpMessage.
         */
        @java.lang.Override
        public GenerateTotpMessage getGenerateTotpMessage() {
            // Reads from wherever case 1 is stored: the slot before a field builder exists, and
            // the field builder afterwards. Any other case gives the default instance.
            if (generateTotpMessageBuilder_ == null) {
                if (messageCase_ == 1) {
                    return (GenerateTotpMessage) message_;
                }
                return GenerateTotpMessage.getDefaultInstance();
            } else {
                if (messageCase_ == 1) {
                    return generateTotpMessageBuilder_.getMessage();
                }
                return GenerateTotpMessage.getDefaultInstance();
            }
        }
        /**
         * <code>.GenerateTotpMessage generateTotpMessage = 1;</code>
         */
        public Builder setGenerateTotpMessage(GenerateTotpMessage value) {
            // The null check guards only the plain path. Either way the case becomes 1, and on the
            // plain path any payload of another case is overwritten in the slot.
            if (generateTotpMessageBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                message_ = value;
                onChanged();
            } else {
                generateTotpMessageBuilder_.setMessage(value);
            }
            messageCase_ = 1;
            return this;
        }
        /**
         * <code>.GenerateTotpMessage generateTotpMessage = 1;</code>
         */
        public Builder setGenerateTotpMessage(
                GenerateTotpMessage.Builder builderForValue) {
            // builderForValue is built immediately, so later edits to it do not reach this
            // builder.
            if (generateTotpMessageBuilder_ == null) {
                message_ = builderForValue.build();
                onChanged();
            } else {
                generateTotpMessageBuilder_.setMessage(builderForValue.build());
            }
            messageCase_ = 1;
            return this;
        }
        /**
         * <code>.GenerateTotpMessage generateTotpMessage = 1;</code>
         */
        public Builder mergeGenerateTotpMessage(GenerateTotpMessage value) {
            // Without a field builder: if case 1 already holds a non-default payload, a merged
            // copy is built with buildPartial; otherwise value is stored as is. The default check
            // compares references, so a separate empty instance still takes the merge path.
            if (generateTotpMessageBuilder_ == null) {
                if (messageCase_ == 1 &&
                        message_ != GenerateTotpMessage.getDefaultInstance()) {
                    message_ = GenerateTotpMessage.newBuilder((GenerateTotpMessage) message_)
                            .mergeFrom(value).buildPartial();
                } else {
                    message_ = value;
                }
                onChanged();
            } else {
                // With a field builder: it merges when case 1 is active and replaces otherwise.
                // Content left in the field builder from before another case took over is
                // therefore not merged back in.
                if (messageCase_ == 1) {
                    generateTotpMessageBuilder_.mergeFrom(value);
                } else {
                    generateTotpMessageBuilder_.setMessage(value);
                }
            }
            messageCase_ = 1;
            return this;
        }
        /**
         * <code>.GenerateTotpMessage generateTotpMessage = 1;</code>
         */
        public Builder clearGenerateTotpMessage() {
            // On the plain path, does nothing unless case 1 is active. With a field builder, its
            // contents are emptied even while another case is active, and that other case is left
            // untouched.
            if (generateTotpMessageBuilder_ == null) {
                if (messageCase_ == 1) {
                    messageCase_ = 0;
                    message_ = null;
                    onChanged();
                }
            } else {
                if (messageCase_ == 1) {
                    messageCase_ = 0;
                    message_ = null;
                }
                generateTotpMessageBuilder_.clear();
            }
            return this;
        }
        /**
         * <code>.GenerateTotpMessage generateTotpMessage = 1;</code>
         */
        public GenerateTotpMessage.Builder getGenerateTotpMessageBuilder() {
            // Makes case 1 active as a side effect, even if nothing is written afterwards.
            // Example: on an empty builder, calling this and then build() gives a message whose
            // case is 1, holding an empty GenerateTotpMessage.
            return internalGetGenerateTotpMessageFieldBuilder().getBuilder();
        }
        /**
         * <code>.GenerateTotpMessage generateTotpMessage = 1;</code>
         */
        @java.lang.Override
        public GenerateTotpMessageOrBuilder getGenerateTotpMessageOrBuilder() {
            // With an active field builder, this returns its live view, which reflects later edits
            // made through getGenerateTotpMessageBuilder.
            if ((messageCase_ == 1) && (generateTotpMessageBuilder_ != null)) {
                return generateTotpMessageBuilder_.getMessageOrBuilder();
            } else {
                if (messageCase_ == 1) {
                    return (GenerateTotpMessage) message_;
                }
                return GenerateTotpMessage.getDefaultInstance();
            }
        }
        /**
         * <code>.GenerateTotpMessage generateTotpMessage = 1;</code>
         */
        private com.google.protobuf.SingleFieldBuilder<
                GenerateTotpMessage, GenerateTotpMessage.Builder, GenerateTotpMessageOrBuilder>
                internalGetGenerateTotpMessageFieldBuilder() {
            // Seeds a new field builder with the current case-1 payload, or with the default
            // instance when another case is active. It then nulls the slot, because the field
            // builder now owns the value. Case 1 is selected and onChanged is called even when an
            // existing field builder is reused.
            if (generateTotpMessageBuilder_ == null) {
                if (!(messageCase_ == 1)) {
                    message_ = GenerateTotpMessage.getDefaultInstance();
                }
                generateTotpMessageBuilder_ = new com.google.protobuf.SingleFieldBuilder<
                        GenerateTotpMessage, GenerateTotpMessage.Builder, GenerateTotpMessageOrBuilder>(
                        (GenerateTotpMessage) message_,
                        getParentForChildren(),
                        isClean());
                message_ = null;
            }
            messageCase_ = 1;
            onChanged();
            return generateTotpMessageBuilder_;
        }

        /**
         * Field builder for case 2. It is made lazily like the case-1 one and, once made, holds
         * the case-2 payload in place of message_.
         */
        private com.google.protobuf.SingleFieldBuilder<
                IsDnaEnabledMessage, IsDnaEnabledMessage.Builder, IsDnaEnabledMessageOrBuilder> isDnaEnabledMessageBuilder_;
        /**
         * <code>.IsDnaEnabledMessage isDnaEnabledMessage = 2;</code>
         * @return Whether the isDnaEnabledMessage field is set.
         */
        @java.lang.Override
        public boolean hasIsDnaEnabledMessage() {
            return messageCase_ == 2;
        }
        /**
         * <code>.IsDnaEnabledMessage isDnaEnabledMessage = 2;</code>
         * @return The isDnaEnabledMessage.
         */
        @java.lang.Override
        public IsDnaEnabledMessage getIsDnaEnabledMessage() {
            // Example: with case 2 active and no field builder, this returns the
            // IsDnaEnabledMessage in the slot. With a field builder, it returns that builder's
            // current message. With case 4 active, it returns the default instance.
            if (isDnaEnabledMessageBuilder_ == null) {
                if (messageCase_ == 2) {
                    return (IsDnaEnabledMessage) message_;
                }
                return IsDnaEnabledMessage.getDefaultInstance();
            } else {
                if (messageCase_ == 2) {
                    return isDnaEnabledMessageBuilder_.getMessage();
                }
                return IsDnaEnabledMessage.getDefaultInstance();
            }
        }
        /**
         * <code>.IsDnaEnabledMessage isDnaEnabledMessage = 2;</code>
         */
        public Builder setIsDnaEnabledMessage(IsDnaEnabledMessage value) {
            // Switches to case 2. The plain path rejects null before storing, and the slot's
            // previous payload of any case is overwritten.
            if (isDnaEnabledMessageBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                message_ = value;
                onChanged();
            } else {
                isDnaEnabledMessageBuilder_.setMessage(value);
            }
            messageCase_ = 2;
            return this;
        }
        /**
         * <code>.IsDnaEnabledMessage isDnaEnabledMessage = 2;</code>
         */
        public Builder setIsDnaEnabledMessage(
                IsDnaEnabledMessage.Builder builderForValue) {
            // Builds builderForValue at once and stores the snapshot, so the caller's builder
            // stays independent.
            if (isDnaEnabledMessageBuilder_ == null) {
                message_ = builderForValue.build();
                onChanged();
            } else {
                isDnaEnabledMessageBuilder_.setMessage(builderForValue.build());
            }
            messageCase_ = 2;
            return this;
        }
        /**
         * <code>.IsDnaEnabledMessage isDnaEnabledMessage = 2;</code>
         */
        public Builder mergeIsDnaEnabledMessage(IsDnaEnabledMessage value) {
            // Merges or replaces as for case 1. A stored non-default payload is merged into a
            // fresh copy; otherwise value replaces whatever the slot held.
            if (isDnaEnabledMessageBuilder_ == null) {
                if (messageCase_ == 2 &&
                        message_ != IsDnaEnabledMessage.getDefaultInstance()) {
                    message_ = IsDnaEnabledMessage.newBuilder((IsDnaEnabledMessage) message_)
                            .mergeFrom(value).buildPartial();
                } else {
                    message_ = value;
                }
                onChanged();
            } else {
                if (messageCase_ == 2) {
                    isDnaEnabledMessageBuilder_.mergeFrom(value);
                } else {
                    isDnaEnabledMessageBuilder_.setMessage(value);
                }
            }
            messageCase_ = 2;
            return this;
        }
        /**
         * <code>.IsDnaEnabledMessage isDnaEnabledMessage = 2;</code>
         */
        public Builder clearIsDnaEnabledMessage() {
            // Leaves any other active case untouched. The field builder, if one exists, is emptied
            // regardless of the case.
            if (isDnaEnabledMessageBuilder_ == null) {
                if (messageCase_ == 2) {
                    messageCase_ = 0;
                    message_ = null;
                    onChanged();
                }
            } else {
                if (messageCase_ == 2) {
                    messageCase_ = 0;
                    message_ = null;
                }
                isDnaEnabledMessageBuilder_.clear();
            }
            return this;
        }
        /**
         * <code>.IsDnaEnabledMessage isDnaEnabledMessage = 2;</code>
         */
        public IsDnaEnabledMessage.Builder getIsDnaEnabledMessageBuilder() {
            // Side effect: activates case 2, even when the caller only reads through the returned
            // builder.
            return internalGetIsDnaEnabledMessageFieldBuilder().getBuilder();
        }
        /**
         * <code>.IsDnaEnabledMessage isDnaEnabledMessage = 2;</code>
         */
        @java.lang.Override
        public IsDnaEnabledMessageOrBuilder getIsDnaEnabledMessageOrBuilder() {
            // Prefers the field builder's live view when case 2 is active. Otherwise it falls back
            // to the slot or the default instance.
            if ((messageCase_ == 2) && (isDnaEnabledMessageBuilder_ != null)) {
                return isDnaEnabledMessageBuilder_.getMessageOrBuilder();
            } else {
                if (messageCase_ == 2) {
                    return (IsDnaEnabledMessage) message_;
                }
                return IsDnaEnabledMessage.getDefaultInstance();
            }
        }
        /**
         * <code>.IsDnaEnabledMessage isDnaEnabledMessage = 2;</code>
         */
        private com.google.protobuf.SingleFieldBuilder<
                IsDnaEnabledMessage, IsDnaEnabledMessage.Builder, IsDnaEnabledMessageOrBuilder>
                internalGetIsDnaEnabledMessageFieldBuilder() {
            // Moves the current case-2 payload, or an empty one, into a new field builder and
            // nulls the slot. It always ends with case 2 selected.
            if (isDnaEnabledMessageBuilder_ == null) {
                if (!(messageCase_ == 2)) {
                    message_ = IsDnaEnabledMessage.getDefaultInstance();
                }
                isDnaEnabledMessageBuilder_ = new com.google.protobuf.SingleFieldBuilder<
                        IsDnaEnabledMessage, IsDnaEnabledMessage.Builder, IsDnaEnabledMessageOrBuilder>(
                        (IsDnaEnabledMessage) message_,
                        getParentForChildren(),
                        isClean());
                message_ = null;
            }
            messageCase_ = 2;
            onChanged();
            return isDnaEnabledMessageBuilder_;
        }

        /**
         * Lazily made field builder for case 3. The parser fills it from tag 26.
         */
        private com.google.protobuf.SingleFieldBuilder<
                SavePublicKeyMessage, SavePublicKeyMessage.Builder, SavePublicKeyMessageOrBuilder> savePublicKeyMessageBuilder_;
        /**
         * <code>.SavePublicKeyMessage savePublicKeyMessage = 3;</code>
         * @return Whether the savePublicKeyMessage field is set.
         */
        @java.lang.Override
        public boolean hasSavePublicKeyMessage() {
            return messageCase_ == 3;
        }
        /**
         * <code>.SavePublicKeyMessage savePublicKeyMessage = 3;</code>
         * @return The savePublicKeyMessage.
         */
        @java.lang.Override
        public SavePublicKeyMessage getSavePublicKeyMessage() {
            // Never null: it returns the default SavePublicKeyMessage unless case 3 is active.
            if (savePublicKeyMessageBuilder_ == null) {
                if (messageCase_ == 3) {
                    return (SavePublicKeyMessage) message_;
                }
                return SavePublicKeyMessage.getDefaultInstance();
            } else {
                if (messageCase_ == 3) {
                    return savePublicKeyMessageBuilder_.getMessage();
                }
                return SavePublicKeyMessage.getDefaultInstance();
            }
        }
        /**
         * <code>.SavePublicKeyMessage savePublicKeyMessage = 3;</code>
         */
        public Builder setSavePublicKeyMessage(SavePublicKeyMessage value) {
            // Sets case 3. On the field-builder path the slot is not touched, and
            // buildPartialOneofs takes the payload from the field builder instead.
            if (savePublicKeyMessageBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                message_ = value;
                onChanged();
            } else {
                savePublicKeyMessageBuilder_.setMessage(value);
            }
            messageCase_ = 3;
            return this;
        }
        /**
         * <code>.SavePublicKeyMessage savePublicKeyMessage = 3;</code>
         */
        public Builder setSavePublicKeyMessage(
                SavePublicKeyMessage.Builder builderForValue) {
            // The value stored is a built snapshot of builderForValue, taken at the time of this
            // call.
            if (savePublicKeyMessageBuilder_ == null) {
                message_ = builderForValue.build();
                onChanged();
            } else {
                savePublicKeyMessageBuilder_.setMessage(builderForValue.build());
            }
            messageCase_ = 3;
            return this;
        }
        /**
         * <code>.SavePublicKeyMessage savePublicKeyMessage = 3;</code>
         */
        public Builder mergeSavePublicKeyMessage(SavePublicKeyMessage value) {
            // Merging into an existing case-3 payload produces a new SavePublicKeyMessage through
            // newBuilder(...).mergeFrom(value).buildPartial(), leaving the old instance unchanged.
            if (savePublicKeyMessageBuilder_ == null) {
                if (messageCase_ == 3 &&
                        message_ != SavePublicKeyMessage.getDefaultInstance()) {
                    message_ = SavePublicKeyMessage.newBuilder((SavePublicKeyMessage) message_)
                            .mergeFrom(value).buildPartial();
                } else {
                    message_ = value;
                }
                onChanged();
            } else {
                if (messageCase_ == 3) {
                    savePublicKeyMessageBuilder_.mergeFrom(value);
                } else {
                    savePublicKeyMessageBuilder_.setMessage(value);
                }
            }
            messageCase_ = 3;
            return this;
        }
        /**
         * <code>.SavePublicKeyMessage savePublicKeyMessage = 3;</code>
         */
        public Builder clearSavePublicKeyMessage() {
            // Resets to no case only if case 3 is active. Calling it while case 1 is active keeps
            // case 1.
            if (savePublicKeyMessageBuilder_ == null) {
                if (messageCase_ == 3) {
                    messageCase_ = 0;
                    message_ = null;
                    onChanged();
                }
            } else {
                if (messageCase_ == 3) {
                    messageCase_ = 0;
                    message_ = null;
                }
                savePublicKeyMessageBuilder_.clear();
            }
            return this;
        }
        /**
         * <code>.SavePublicKeyMessage savePublicKeyMessage = 3;</code>
         */
        public SavePublicKeyMessage.Builder getSavePublicKeyMessageBuilder() {
            // Returns a builder whose edits go straight into this builder's case-3 payload and
            // make case 3 active.
            return internalGetSavePublicKeyMessageFieldBuilder().getBuilder();
        }
        /**
         * <code>.SavePublicKeyMessage savePublicKeyMessage = 3;</code>
         */
        @java.lang.Override
        public SavePublicKeyMessageOrBuilder getSavePublicKeyMessageOrBuilder() {
            // Uses the live field builder only when both case 3 is active and the field builder
            // exists.
            if ((messageCase_ == 3) && (savePublicKeyMessageBuilder_ != null)) {
                return savePublicKeyMessageBuilder_.getMessageOrBuilder();
            } else {
                if (messageCase_ == 3) {
                    return (SavePublicKeyMessage) message_;
                }
                return SavePublicKeyMessage.getDefaultInstance();
            }
        }
        /**
         * <code>.SavePublicKeyMessage savePublicKeyMessage = 3;</code>
         */
        private com.google.protobuf.SingleFieldBuilder<
                SavePublicKeyMessage, SavePublicKeyMessage.Builder, SavePublicKeyMessageOrBuilder>
                internalGetSavePublicKeyMessageFieldBuilder() {
            // Same hand-over as the other field builders. Afterwards message_ is null and the
            // field builder is the only holder of the case-3 payload.
            if (savePublicKeyMessageBuilder_ == null) {
                if (!(messageCase_ == 3)) {
                    message_ = SavePublicKeyMessage.getDefaultInstance();
                }
                savePublicKeyMessageBuilder_ = new com.google.protobuf.SingleFieldBuilder<
                        SavePublicKeyMessage, SavePublicKeyMessage.Builder, SavePublicKeyMessageOrBuilder>(
                        (SavePublicKeyMessage) message_,
                        getParentForChildren(),
                        isClean());
                message_ = null;
            }
            messageCase_ = 3;
            onChanged();
            return savePublicKeyMessageBuilder_;
        }

        /**
         * Lazily made field builder for case 4. Parsing tag 34 fills it.
         */
        private com.google.protobuf.SingleFieldBuilder<
                VerifyTwoFactorMessage, VerifyTwoFactorMessage.Builder, VerifyTwoFactorMessageOrBuilder> verifyTwoFactorMessageBuilder_;
        /**
         * <code>.VerifyTwoFactorMessage verifyTwoFactorMessage = 4;</code>
         * @return Whether the verifyTwoFactorMessage field is set.
         */
        @java.lang.Override
        public boolean hasVerifyTwoFactorMessage() {
            return messageCase_ == 4;
        }
        /**
         * <code>.VerifyTwoFactorMessage verifyTwoFactorMessage = 4;</code>
         * @return The verifyTwoFactorMessage.
         */
        @java.lang.Override
        public VerifyTwoFactorMessage getVerifyTwoFactorMessage() {
            // Two sources for the case-4 payload, the slot or the field builder, depending on
            // whether the field builder exists yet.
            if (verifyTwoFactorMessageBuilder_ == null) {
                if (messageCase_ == 4) {
                    return (VerifyTwoFactorMessage) message_;
                }
                return VerifyTwoFactorMessage.getDefaultInstance();
            } else {
                if (messageCase_ == 4) {
                    return verifyTwoFactorMessageBuilder_.getMessage();
                }
                return VerifyTwoFactorMessage.getDefaultInstance();
            }
        }
        /**
         * <code>.VerifyTwoFactorMessage verifyTwoFactorMessage = 4;</code>
         */
        public Builder setVerifyTwoFactorMessage(VerifyTwoFactorMessage value) {
            // Case 4 becomes active whichever path stores the value.
            if (verifyTwoFactorMessageBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                message_ = value;
                onChanged();
            } else {
                verifyTwoFactorMessageBuilder_.setMessage(value);
            }
            messageCase_ = 4;
            return this;
        }
        /**
         * <code>.VerifyTwoFactorMessage verifyTwoFactorMessage = 4;</code>
         */
        public Builder setVerifyTwoFactorMessage(
                VerifyTwoFactorMessage.Builder builderForValue) {
            // Builds the passed builder at once, so later edits to it are not seen here.
            if (verifyTwoFactorMessageBuilder_ == null) {
                message_ = builderForValue.build();
                onChanged();
            } else {
                verifyTwoFactorMessageBuilder_.setMessage(builderForValue.build());
            }
            messageCase_ = 4;
            return this;
        }
        /**
         * <code>.VerifyTwoFactorMessage verifyTwoFactorMessage = 4;</code>
         */
        public Builder mergeVerifyTwoFactorMessage(VerifyTwoFactorMessage value) {
            // When case 4 is active but holds the default instance, value is stored directly
            // instead of merged, because merging into an empty payload would give the same
            // contents as value.
            if (verifyTwoFactorMessageBuilder_ == null) {
                if (messageCase_ == 4 &&
                        message_ != VerifyTwoFactorMessage.getDefaultInstance()) {
                    message_ = VerifyTwoFactorMessage.newBuilder((VerifyTwoFactorMessage) message_)
                            .mergeFrom(value).buildPartial();
                } else {
                    message_ = value;
                }
                onChanged();
            } else {
                if (messageCase_ == 4) {
                    verifyTwoFactorMessageBuilder_.mergeFrom(value);
                } else {
                    verifyTwoFactorMessageBuilder_.setMessage(value);
                }
            }
            messageCase_ = 4;
            return this;
        }
        /**
         * <code>.VerifyTwoFactorMessage verifyTwoFactorMessage = 4;</code>
         */
        public Builder clearVerifyTwoFactorMessage() {
            // Clearing case 4 while another case is active changes neither the case nor the slot.
            if (verifyTwoFactorMessageBuilder_ == null) {
                if (messageCase_ == 4) {
                    messageCase_ = 0;
                    message_ = null;
                    onChanged();
                }
            } else {
                if (messageCase_ == 4) {
                    messageCase_ = 0;
                    message_ = null;
                }
                verifyTwoFactorMessageBuilder_.clear();
            }
            return this;
        }
        /**
         * <code>.VerifyTwoFactorMessage verifyTwoFactorMessage = 4;</code>
         */
        public VerifyTwoFactorMessage.Builder getVerifyTwoFactorMessageBuilder() {
            // Activates case 4 and returns the field builder's nested builder for in-place edits.
            return internalGetVerifyTwoFactorMessageFieldBuilder().getBuilder();
        }
        /**
         * <code>.VerifyTwoFactorMessage verifyTwoFactorMessage = 4;</code>
         */
        @java.lang.Override
        public VerifyTwoFactorMessageOrBuilder getVerifyTwoFactorMessageOrBuilder() {
            // The read-only view follows the same preference as the other OrBuilder getters: field
            // builder first, then slot, then default.
            if ((messageCase_ == 4) && (verifyTwoFactorMessageBuilder_ != null)) {
                return verifyTwoFactorMessageBuilder_.getMessageOrBuilder();
            } else {
                if (messageCase_ == 4) {
                    return (VerifyTwoFactorMessage) message_;
                }
                return VerifyTwoFactorMessage.getDefaultInstance();
            }
        }
        /**
         * <code>.VerifyTwoFactorMessage verifyTwoFactorMessage = 4;</code>
         */
        private com.google.protobuf.SingleFieldBuilder<
                VerifyTwoFactorMessage, VerifyTwoFactorMessage.Builder, VerifyTwoFactorMessageOrBuilder>
                internalGetVerifyTwoFactorMessageFieldBuilder() {
            // Creates the case-4 field builder from the slot or from a default payload, nulls the
            // slot and selects case 4.
            if (verifyTwoFactorMessageBuilder_ == null) {
                if (!(messageCase_ == 4)) {
                    message_ = VerifyTwoFactorMessage.getDefaultInstance();
                }
                verifyTwoFactorMessageBuilder_ = new com.google.protobuf.SingleFieldBuilder<
                        VerifyTwoFactorMessage, VerifyTwoFactorMessage.Builder, VerifyTwoFactorMessageOrBuilder>(
                        (VerifyTwoFactorMessage) message_,
                        getParentForChildren(),
                        isClean());
                message_ = null;
            }
            messageCase_ = 4;
            onChanged();
            return verifyTwoFactorMessageBuilder_;
        }

        /**
         * Lazily made field builder for case 5. The parser fills it from tag 42.
         */
        private com.google.protobuf.SingleFieldBuilder<
                GenerateTotpResponse, GenerateTotpResponse.Builder, GenerateTotpResponseOrBuilder> generateTotpResponseBuilder_;
        /**
         * <code>.GenerateTotpResponse generateTotpResponse = 5;</code>
         * @return Whether the generateTotpResponse field is set.
         */
        @java.lang.Override
        public boolean hasGenerateTotpResponse() {
            return messageCase_ == 5;
        }
        /**
         * <code>.GenerateTotpResponse generateTotpResponse = 5;</code>
         * @return The generateTotpResponse.
         */
        @java.lang.Override
        public GenerateTotpResponse getGenerateTotpResponse() {
            // Never null, like the other getters. Outside case 5 it gives the GenerateTotpResponse
            // default instance.
            if (generateTotpResponseBuilder_ == null) {
                if (messageCase_ == 5) {
                    return (GenerateTotpResponse) message_;
                }
                return GenerateTotpResponse.getDefaultInstance();
            } else {
                if (messageCase_ == 5) {
                    return generateTotpResponseBuilder_.getMessage();
                }
                return GenerateTotpResponse.getDefaultInstance();
            }
        }
        /**
         * <code>.GenerateTotpResponse generateTotpResponse = 5;</code>
         */
        public Builder setGenerateTotpResponse(GenerateTotpResponse value) {
            // Switches to case 5, and on the plain path throws NullPointerException for null
            // before anything changes.
            if (generateTotpResponseBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                message_ = value;
                onChanged();
            } else {
                generateTotpResponseBuilder_.setMessage(value);
            }
            messageCase_ = 5;
            return this;
        }
        /**
         * <code>.GenerateTotpResponse generateTotpResponse = 5;</code>
         */
        public Builder setGenerateTotpResponse(
                GenerateTotpResponse.Builder builderForValue) {
            // Stores a built snapshot of builderForValue under case 5.
            if (generateTotpResponseBuilder_ == null) {
                message_ = builderForValue.build();
                onChanged();
            } else {
                generateTotpResponseBuilder_.setMessage(builderForValue.build());
            }
            messageCase_ = 5;
            return this;
        }
        /**
         * <code>.GenerateTotpResponse generateTotpResponse = 5;</code>
         */
        public Builder mergeGenerateTotpResponse(GenerateTotpResponse value) {
            // Merge or replace for case 5. Example: with case 2 active, the GenerateTotpResponse
            // is stored as is and case 5 takes over.
            if (generateTotpResponseBuilder_ == null) {
                if (messageCase_ == 5 &&
                        message_ != GenerateTotpResponse.getDefaultInstance()) {
                    message_ = GenerateTotpResponse.newBuilder((GenerateTotpResponse) message_)
                            .mergeFrom(value).buildPartial();
                } else {
                    message_ = value;
                }
                onChanged();
            } else {
                if (messageCase_ == 5) {
                    generateTotpResponseBuilder_.mergeFrom(value);
                } else {
                    generateTotpResponseBuilder_.setMessage(value);
                }
            }
            messageCase_ = 5;
            return this;
        }
        /**
         * <code>.GenerateTotpResponse generateTotpResponse = 5;</code>
         */
        public Builder clearGenerateTotpResponse() {
            // Only an active case 5 is reset to none. The field builder, if present, is emptied in
            // every case.
            if (generateTotpResponseBuilder_ == null) {
                if (messageCase_ == 5) {
                    messageCase_ = 0;
                    message_ = null;
                    onChanged();
                }
            } else {
                if (messageCase_ == 5) {
                    messageCase_ = 0;
                    message_ = null;
                }
                generateTotpResponseBuilder_.clear();
            }
            return this;
        }
        /**
         * <code>.GenerateTotpResponse generateTotpResponse = 5;</code>
         */
        public GenerateTotpResponse.Builder getGenerateTotpResponseBuilder() {
            // Activates case 5, so build() afterwards yields a message with case 5 even if nothing
            // was edited.
            return internalGetGenerateTotpResponseFieldBuilder().getBuilder();
        }
        /**
         * <code>.GenerateTotpResponse generateTotpResponse = 5;</code>
         */
        @java.lang.Override
        public GenerateTotpResponseOrBuilder getGenerateTotpResponseOrBuilder() {
            // Live view from the field builder when case 5 is active and one exists; otherwise the
            // slot or the default instance.
            if ((messageCase_ == 5) && (generateTotpResponseBuilder_ != null)) {
                return generateTotpResponseBuilder_.getMessageOrBuilder();
            } else {
                if (messageCase_ == 5) {
                    return (GenerateTotpResponse) message_;
                }
                return GenerateTotpResponse.getDefaultInstance();
            }
        }
        /**
         * <code>.GenerateTotpResponse generateTotpResponse = 5;</code>
         */
        private com.google.protobuf.SingleFieldBuilder<
                GenerateTotpResponse, GenerateTotpResponse.Builder, GenerateTotpResponseOrBuilder>
                internalGetGenerateTotpResponseFieldBuilder() {
            // Hands the case-5 payload, or an empty one, to a new field builder, nulls the slot
            // and selects case 5.
            if (generateTotpResponseBuilder_ == null) {
                if (!(messageCase_ == 5)) {
                    message_ = GenerateTotpResponse.getDefaultInstance();
                }
                generateTotpResponseBuilder_ = new com.google.protobuf.SingleFieldBuilder<
                        GenerateTotpResponse, GenerateTotpResponse.Builder, GenerateTotpResponseOrBuilder>(
                        (GenerateTotpResponse) message_,
                        getParentForChildren(),
                        isClean());
                message_ = null;
            }
            messageCase_ = 5;
            onChanged();
            return generateTotpResponseBuilder_;
        }

        /**
         * Lazily made field builder for case 6. The parser fills it from tag 50.
         */
        private com.google.protobuf.SingleFieldBuilder<
                VerifyTwoFactorResponse, VerifyTwoFactorResponse.Builder, VerifyTwoFactorResponseOrBuilder> verifyTwoFactorResponseBuilder_;
        /**
         * <code>.VerifyTwoFactorResponse verifyTwoFactorResponse = 6;</code>
         * @return Whether the verifyTwoFactorResponse field is set.
         */
        @java.lang.Override
        public boolean hasVerifyTwoFactorResponse() {
            return messageCase_ == 6;
        }
        /**
         * <code>.VerifyTwoFactorResponse verifyTwoFactorResponse = 6;</code>
         * @return The verifyTwoFactorResponse.
         */
        @java.lang.Override
        public VerifyTwoFactorResponse getVerifyTwoFactorResponse() {
            // Returns the field builder's message or the slot's payload for case 6, and the
            // default instance otherwise.
            if (verifyTwoFactorResponseBuilder_ == null) {
                if (messageCase_ == 6) {
                    return (VerifyTwoFactorResponse) message_;
                }
                return VerifyTwoFactorResponse.getDefaultInstance();
            } else {
                if (messageCase_ == 6) {
                    return verifyTwoFactorResponseBuilder_.getMessage();
                }
                return VerifyTwoFactorResponse.getDefaultInstance();
            }
        }
        /**
         * <code>.VerifyTwoFactorResponse verifyTwoFactorResponse = 6;</code>
         */
        public Builder setVerifyTwoFactorResponse(VerifyTwoFactorResponse value) {
            // Switches to case 6. The plain path rejects null, and the field-builder path leaves
            // the slot as it was.
            if (verifyTwoFactorResponseBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                message_ = value;
                onChanged();
            } else {
                verifyTwoFactorResponseBuilder_.setMessage(value);
            }
            messageCase_ = 6;
            return this;
        }
        /**
         * <code>.VerifyTwoFactorResponse verifyTwoFactorResponse = 6;</code>
         */
        public Builder setVerifyTwoFactorResponse(
                VerifyTwoFactorResponse.Builder builderForValue) {
            // Stores a built snapshot of builderForValue under case 6.
            if (verifyTwoFactorResponseBuilder_ == null) {
                message_ = builderForValue.build();
                onChanged();
            } else {
                verifyTwoFactorResponseBuilder_.setMessage(builderForValue.build());
            }
            messageCase_ = 6;
            return this;
        }
        /**
         * <code>.VerifyTwoFactorResponse verifyTwoFactorResponse = 6;</code>
         */
        public Builder mergeVerifyTwoFactorResponse(VerifyTwoFactorResponse value) {
            // Merge or replace for case 6, following the same rules as every other member.
            if (verifyTwoFactorResponseBuilder_ == null) {
                if (messageCase_ == 6 &&
                        message_ != VerifyTwoFactorResponse.getDefaultInstance()) {
                    message_ = VerifyTwoFactorResponse.newBuilder((VerifyTwoFactorResponse) message_)
                            .mergeFrom(value).buildPartial();
                } else {
                    message_ = value;
                }
                onChanged();
            } else {
                if (messageCase_ == 6) {
                    verifyTwoFactorResponseBuilder_.mergeFrom(value);
                } else {
                    verifyTwoFactorResponseBuilder_.setMessage(value);
                }
            }
            messageCase_ = 6;
            return this;
        }
        /**
         * <code>.VerifyTwoFactorResponse verifyTwoFactorResponse = 6;</code>
         */
        public Builder clearVerifyTwoFactorResponse() {
            // Only an active case 6 is reset to none. The field builder is emptied whenever it
            // exists.
            if (verifyTwoFactorResponseBuilder_ == null) {
                if (messageCase_ == 6) {
                    messageCase_ = 0;
                    message_ = null;
                    onChanged();
                }
            } else {
                if (messageCase_ == 6) {
                    messageCase_ = 0;
                    message_ = null;
                }
                verifyTwoFactorResponseBuilder_.clear();
            }
            return this;
        }
        /**
         * <code>.VerifyTwoFactorResponse verifyTwoFactorResponse = 6;</code>
         */
        public VerifyTwoFactorResponse.Builder getVerifyTwoFactorResponseBuilder() {
            // Activates case 6 and returns a nested builder bound to this one.
            return internalGetVerifyTwoFactorResponseFieldBuilder().getBuilder();
        }
        /**
         * <code>.VerifyTwoFactorResponse verifyTwoFactorResponse = 6;</code>
         */
        @java.lang.Override
        public VerifyTwoFactorResponseOrBuilder getVerifyTwoFactorResponseOrBuilder() {
            // Same field builder, then slot, then default order as the other read-only views.
            if ((messageCase_ == 6) && (verifyTwoFactorResponseBuilder_ != null)) {
                return verifyTwoFactorResponseBuilder_.getMessageOrBuilder();
            } else {
                if (messageCase_ == 6) {
                    return (VerifyTwoFactorResponse) message_;
                }
                return VerifyTwoFactorResponse.getDefaultInstance();
            }
        }
        /**
         * <code>.VerifyTwoFactorResponse verifyTwoFactorResponse = 6;</code>
         */
        private com.google.protobuf.SingleFieldBuilder<
                VerifyTwoFactorResponse, VerifyTwoFactorResponse.Builder, VerifyTwoFactorResponseOrBuilder>
                internalGetVerifyTwoFactorResponseFieldBuilder() {
            // Moves the case-6 payload, or an empty one, into a new field builder, nulls the slot
            // and selects case 6.
            if (verifyTwoFactorResponseBuilder_ == null) {
                if (!(messageCase_ == 6)) {
                    message_ = VerifyTwoFactorResponse.getDefaultInstance();
                }
                verifyTwoFactorResponseBuilder_ = new com.google.protobuf.SingleFieldBuilder<
                        VerifyTwoFactorResponse, VerifyTwoFactorResponse.Builder, VerifyTwoFactorResponseOrBuilder>(
                        (VerifyTwoFactorResponse) message_,
                        getParentForChildren(),
                        isClean());
                message_ = null;
            }
            messageCase_ = 6;
            onChanged();
            return verifyTwoFactorResponseBuilder_;
        }

        // @@protoc_insertion_point(builder_scope:WearMessage)
    }

    // @@protoc_insertion_point(class_scope:WearMessage)
    private static final WearMessage DEFAULT_INSTANCE;
    static {
        // Built once when the class loads, with no case set. newBuilder starts from this instance,
        // while toBuilder and the typed mergeFrom compare against it by reference.
        DEFAULT_INSTANCE = new WearMessage();
    }

    public static WearMessage getDefaultInstance() {
        // Every call returns the same shared empty instance, so callers can compare against it by
        // reference.
        return DEFAULT_INSTANCE;
    }

    private static final com.google.protobuf.Parser<WearMessage>
            PARSER = new com.google.protobuf.AbstractParser<WearMessage>() {
        @java.lang.Override
        public WearMessage parsePartialFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Each parse starts from a fresh empty builder, so this parser keeps no state between
            // calls.
            Builder builder = newBuilder();
            try {
                // On failure, whatever was read so far is built with buildPartial and attached to
                // the thrown exception, so callers can inspect the partial message.
                // Uninitialized-message errors and plain I/O errors are converted to
                // InvalidProtocolBufferException in the same way.
                builder.mergeFrom(input, extensionRegistry);
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (com.google.protobuf.UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (java.io.IOException e) {
                throw new com.google.protobuf.InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // No initialization check is made here; buildPartial returns the message exactly as
            // read.
            return builder.buildPartial();
        }
    };

    public static com.google.protobuf.Parser<WearMessage> parser() {
        // Returns the same parser instance on every call. It holds no fields, since each parse
        // makes its own builder.
        return PARSER;
    }

    @java.lang.Override
    public com.google.protobuf.Parser<WearMessage> getParserForType() {
        // Instance access to the same PARSER that the static parseFrom methods use.
        return PARSER;
    }

    @java.lang.Override
    public WearMessage getDefaultInstanceForType() {
        // Returns the shared empty message, the same one getDefaultInstance returns.
        return DEFAULT_INSTANCE;
    }

}
