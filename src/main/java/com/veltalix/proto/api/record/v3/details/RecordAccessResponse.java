/*
 * Holds a response message with three fields and converts it to and from the protobuf wire format:
 * a repeated list of RecordAccess messages (field 1), a repeated list of raw byte strings (field
 * 2, forbiddenRecords) and an optional PageInfo (field 3). Messages come either from the static
 * PARSER, which runs a fresh Builder through its tag-reading mergeFrom loop, or from a Builder
 * filled through its setters and finished with build or buildPartial. The Builder keeps each field
 * either as a plain value or list or, once nested editing is requested, inside a
 * RepeatedFieldBuilder or SingleFieldBuilder. Bit flags in bitField0_ track list ownership and
 * field presence. buildPartial hands the lists to the new message frozen, so message and builder
 * share storage until the builder's next edit copies it. Serialized size and hash code are cached
 * on the message, whose fields do not change after building.
 */
package com.veltalix.proto.api.record.v3.details;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.RuntimeVersion;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UninitializedMessageException;
import com.veltalix.proto.api.common.PageInfo;
import com.veltalix.proto.api.common.PageInfoOrBuilder;

import java.io.IOException;

/**
 * Protobuf type {@code com.veltalix.proto.api.record.v3.details.RecordAccessResponse}
 */
public final class RecordAccessResponse extends
        GeneratedMessage implements
        RecordAccessResponseOrBuilder {
private static final long serialVersionUID = 0L;
    static {
        // Runs once at class load and fails it if the protobuf runtime on the classpath is
        // incompatible with the version this class declares.
        RuntimeVersion.validateProtobufGencodeVersion(
                RuntimeVersion.RuntimeDomain.PUBLIC,
                /* major= */ 4,
                /* minor= */ 33,
                /* patch= */ 2,
                /* suffix= */ "",
                "RecordAccessResponse");
    }
    // Use RecordAccessResponse.newBuilder() to construct.
    private RecordAccessResponse(GeneratedMessage.Builder<?> builder) {
        // Takes no field values itself; buildPartial copies the builder's fields into the new
        // instance right after this call.
        super(builder);
    }
    /**
     * Called only to create DEFAULT_INSTANCE: both lists start empty and pageInfo_ stays null, so
     * getPageInfo answers with PageInfo's default instance.
     */
    private RecordAccessResponse() {
        recordAccesses_ = java.util.Collections.emptyList();
        forbiddenRecords_ = emptyList(com.google.protobuf.ByteString.class);
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // Returns the message schema from RecordDetails, which reflection-based access and the
        // builder use to find fields by number or name.
        return RecordDetails.internal_static_record_v3_details_RecordAccessResponse_descriptor;
    }

    @Override
    public GeneratedMessage.FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the reflective field accessors to this class and its Builder on first use; later
        // calls return the already initialized table.
        return RecordDetails.internal_static_record_v3_details_RecordAccessResponse_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        RecordAccessResponse.class, Builder.class);
    }

    /**
     * Only bit 0x1 is used here, marking pageInfo as present; the lists need no presence bit
     * because an empty list counts as absent.
     */
    private int bitField0_;
    public static final int RECORDACCESSES_FIELD_NUMBER = 1;
    @SuppressWarnings("serial")
    private java.util.List<RecordAccess> recordAccesses_;
    @Override
    public java.util.List<RecordAccess> getRecordAccessesList() {
        return recordAccesses_;
    }
    @Override
    public java.util.List<? extends RecordAccessOrBuilder>
    getRecordAccessesOrBuilderList() {
        // The same list serves as the OrBuilder view because every RecordAccess is also a
        // RecordAccessOrBuilder.
        return recordAccesses_;
    }
    @Override
    public int getRecordAccessesCount() {
        return recordAccesses_.size();
    }
    @Override
    public RecordAccess getRecordAccesses(int index) {
        return recordAccesses_.get(index);
    }
    @Override
    public RecordAccessOrBuilder getRecordAccessesOrBuilder(
            int index) {
        return recordAccesses_.get(index);
    }

    public static final int FORBIDDENRECORDS_FIELD_NUMBER = 2;
    @SuppressWarnings("serial")
    private Internal.ProtobufList<com.google.protobuf.ByteString> forbiddenRecords_ =
            emptyList(com.google.protobuf.ByteString.class);
    /**
     * @return A list containing the forbiddenRecords.
     */
    @Override
    public java.util.List<com.google.protobuf.ByteString>
    getForbiddenRecordsList() {
        return forbiddenRecords_;
    }
    /**
     * @return The count of forbiddenRecords.
     */
    public int getForbiddenRecordsCount() {
        return forbiddenRecords_.size();
    }
    /**
     * @param index The index of the element to return.
     * @return The forbiddenRecords at the given index.
     */
    public com.google.protobuf.ByteString getForbiddenRecords(int index) {
        return forbiddenRecords_.get(index);
    }

    public static final int PAGEINFO_FIELD_NUMBER = 3;
    /**
     * Null when absent; the getters substitute PageInfo's default instance so callers never see
     * null, and hasPageInfo tells an unset field from one set to the default.
     */
    private PageInfo pageInfo_;
    /**
     * @return Whether the pageInfo field is set.
     */
    @Override
    public boolean hasPageInfo() {
        return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * @return The pageInfo.
     */
    @Override
    public PageInfo getPageInfo() {
        return pageInfo_ == null ? PageInfo.getDefaultInstance() : pageInfo_;
    }
    @Override
    public PageInfoOrBuilder getPageInfoOrBuilder() {
        return pageInfo_ == null ? PageInfo.getDefaultInstance() : pageInfo_;
    }

    /**
     * Caches the required-field check: -1 means not yet computed, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // No field of this message is required, so the check can only succeed; caching 1 lets
        // later calls return at once.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields are written in field-number order: each RecordAccess as a length-delimited
        // message under field 1, then each byte string under field 2, then pageInfo only when its
        // presence bit is set, and last any unknown fields kept from parsing so they survive a
        // round trip.
        for (int i = 0; i < recordAccesses_.size(); i++) {
            output.writeMessage(1, recordAccesses_.get(i));
        }
        for (int i = 0; i < forbiddenRecords_.size(); i++) {
            output.writeBytes(2, forbiddenRecords_.get(i));
        }
        if (((bitField0_ & 0x00000001) != 0)) {
            output.writeMessage(3, getPageInfo());
        }
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until the first call; the cached value stays valid because the
        // message's fields do not change after building.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < recordAccesses_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(1, recordAccesses_.get(i));
        }
        {
            // computeBytesSizeNoTag counts each entry's length prefix plus its bytes; the tag
            // bytes are added separately below.
            int dataSize = 0;
            for (int i = 0; i < forbiddenRecords_.size(); i++) {
                dataSize += CodedOutputStream.computeBytesSizeNoTag(forbiddenRecords_.get(i));
            }
            size += dataSize;
            // Field 2 with wire type 2 has tag 18, which fits in one varint byte, so each entry
            // adds exactly one tag byte; three 5-byte entries give dataSize 3*(1+5) = 18 plus 3
            // tag bytes, 21 in total.
            size += 1 * getForbiddenRecordsList().size();
        }
        if (((bitField0_ & 0x00000001) != 0)) {
            size += CodedOutputStream.computeMessageSize(3, getPageInfo());
        }
        // Unknown fields are counted too, so the result matches the byte count writeTo emits.
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // An object of another type goes to the base class comparison rather than being answered
        // false outright.
        if (!(obj instanceof RecordAccessResponse)) {
            return super.equals(obj);
        }
        RecordAccessResponse other = (RecordAccessResponse) obj;

        if (!getRecordAccessesList()
                .equals(other.getRecordAccessesList())) return false;
        if (!getForbiddenRecordsList()
                .equals(other.getForbiddenRecordsList())) return false;
        // Presence is compared first so an unset pageInfo differs from one explicitly set to the
        // default instance, even though both getters return the same value.
        if (hasPageInfo() != other.hasPageInfo()) return false;
        if (hasPageInfo()) {
            if (!getPageInfo()
                    .equals(other.getPageInfo())) return false;
        }
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // 0 marks a hash not yet computed; a hash that happens to come out as 0 is simply
        // recomputed on each call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Each present field mixes in its field number and its value with fixed prime multipliers;
        // empty lists and an absent pageInfo add nothing, which matches equals treating them as
        // absent.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        if (getRecordAccessesCount() > 0) {
            hash = (37 * hash) + RECORDACCESSES_FIELD_NUMBER;
            hash = (53 * hash) + getRecordAccessesList().hashCode();
        }
        if (getForbiddenRecordsCount() > 0) {
            hash = (37 * hash) + FORBIDDENRECORDS_FIELD_NUMBER;
            hash = (53 * hash) + getForbiddenRecordsList().hashCode();
        }
        if (hasPageInfo()) {
            hash = (37 * hash) + PAGEINFO_FIELD_NUMBER;
            hash = (53 * hash) + getPageInfo().hashCode();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Each byte-based parseFrom overload delegates to PARSER, which throws
     * InvalidProtocolBufferException on malformed data with the partly read message attached.
     */
    public static RecordAccessResponse parseFrom(
            java.nio.ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static RecordAccessResponse parseFrom(
            java.nio.ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static RecordAccessResponse parseFrom(
            com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static RecordAccessResponse parseFrom(
            com.google.protobuf.ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static RecordAccessResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static RecordAccessResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Stream overloads go through parseWithIOException so a read failure reaches the caller as an
     * IOException instead of wrapped in InvalidProtocolBufferException.
     */
    public static RecordAccessResponse parseFrom(java.io.InputStream input)
            throws IOException {
        return GeneratedMessage
                .parseWithIOException(PARSER, input);
    }
    public static RecordAccessResponse parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessage
                .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Delimited forms read a varint length prefix first and parse only that many bytes, so several
     * messages can follow one another in one stream.
     */
    public static RecordAccessResponse parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        return GeneratedMessage
                .parseDelimitedWithIOException(PARSER, input);
    }
    public static RecordAccessResponse parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessage
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static RecordAccessResponse parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessage
                .parseWithIOException(PARSER, input);
    }
    public static RecordAccessResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessage
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
        // Starts from DEFAULT_INSTANCE, so the builder begins with every field empty and unset.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(RecordAccessResponse prototype) {
        // Copies the prototype's fields into a fresh builder through the typed mergeFrom, so
        // repeated entries are shared and copied only on the first edit.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so it gets a fresh builder and skips the
        // merge.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(
            BuilderParent parent) {
        // A builder given a parent reports its edits to that parent through onChanged, which lets
        // an enclosing message's builder track this nested one.
        Builder builder = new Builder(parent);
        return builder;
    }
    /**
     * Protobuf type {@code com.veltalix.proto.api.record.v3.details.RecordAccessResponse}
     */
    public static final class Builder extends
            GeneratedMessage.Builder<Builder> implements
            RecordAccessResponseOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return RecordDetails.internal_static_record_v3_details_RecordAccessResponse_descriptor;
        }

        @Override
        public GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return RecordDetails.internal_static_record_v3_details_RecordAccessResponse_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            RecordAccessResponse.class, Builder.class);
        }

        // Construct using com.veltalix.proto.api.record.v3.details.RecordAccessResponse.newBuilder()
        private Builder() {
            // Nested field builders are created eagerly only when the runtime flag
            // alwaysUseFieldBuilders is set; otherwise they appear on first request.
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }
        private void maybeForceBuilderInitialization() {
            if (GeneratedMessage.alwaysUseFieldBuilders) {
                internalGetRecordAccessesFieldBuilder();
                internalGetPageInfoFieldBuilder();
            }
        }
        @Override
        public Builder clear() {
            // Resets every field and presence bit: a nested builder for recordAccesses is cleared
            // in place, while the pageInfo builder is disposed and dropped so a later request
            // starts from the default.
            super.clear();
            bitField0_ = 0;
            if (recordAccessesBuilder_ == null) {
                recordAccesses_ = java.util.Collections.emptyList();
            } else {
                recordAccesses_ = null;
                recordAccessesBuilder_.clear();
            }
            // The ownership bit is cleared after both branches so the next list edit works on a
            // fresh copy.
            bitField0_ = (bitField0_ & ~0x00000001);
            forbiddenRecords_ = emptyList(com.google.protobuf.ByteString.class);
            pageInfo_ = null;
            if (pageInfoBuilder_ != null) {
                pageInfoBuilder_.dispose();
                pageInfoBuilder_ = null;
            }
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return RecordDetails.internal_static_record_v3_details_RecordAccessResponse_descriptor;
        }

        @Override
        public RecordAccessResponse getDefaultInstanceForType() {
            return RecordAccessResponse.getDefaultInstance();
        }

        @Override
        public RecordAccessResponse build() {
            // Differs from buildPartial only by the required-field check, which for this message
            // always passes.
            RecordAccessResponse result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public RecordAccessResponse buildPartial() {
            RecordAccessResponse result = new RecordAccessResponse(this);
            // Repeated message entries are transferred first; buildPartial0 runs only when some
            // bit is set, since otherwise the result's defaults already match the builder.
            buildPartialRepeatedFields(result);
            if (bitField0_ != 0) { buildPartial0(result); }
            onBuilt();
            return result;
        }

        private void buildPartialRepeatedFields(RecordAccessResponse result) {
            if (recordAccessesBuilder_ == null) {
                if (((bitField0_ & 0x00000001) != 0)) {
                    // Wrapping the builder's own list and clearing bit 0x1 lets the message keep
                    // that list while a later builder edit first copies it through
                    // ensureRecordAccessesIsMutable.
                    recordAccesses_ = java.util.Collections.unmodifiableList(recordAccesses_);
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                result.recordAccesses_ = recordAccesses_;
            } else {
                // With a field builder in use, its build returns the list of built entries that
                // the message stores.
                result.recordAccesses_ = recordAccessesBuilder_.build();
            }
        }

        private void buildPartial0(RecordAccessResponse result) {
            // Builder bits are remapped: builder bit 0x4 for pageInfo becomes message bit 0x1, and
            // bit 0x2 decides whether the builder's byte-string list replaces the message's empty
            // default.
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000002) != 0)) {
                // Freezing the list before sharing it means the next builder edit finds it
                // unmodifiable and copies it.
                forbiddenRecords_.makeImmutable();
                result.forbiddenRecords_ = forbiddenRecords_;
            }
            int to_bitField0_ = 0;
            if (((from_bitField0_ & 0x00000004) != 0)) {
                // Takes the plain value or builds the nested one, whichever currently holds
                // pageInfo.
                result.pageInfo_ = pageInfoBuilder_ == null
                        ? pageInfo_
                        : pageInfoBuilder_.build();
                to_bitField0_ |= 0x00000001;
            }
            result.bitField0_ |= to_bitField0_;
        }

        @Override
        public Builder mergeFrom(com.google.protobuf.Message other) {
            // A message of another type is merged by the base class through the descriptors, field
            // by field.
            if (other instanceof RecordAccessResponse) {
                return mergeFrom((RecordAccessResponse)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(RecordAccessResponse other) {
            // Merging the default instance would change nothing, so it returns at once.
            if (other == RecordAccessResponse.getDefaultInstance()) return this;
            if (recordAccessesBuilder_ == null) {
                if (!other.recordAccesses_.isEmpty()) {
                    // When this builder's list is empty, the other message's immutable list is
                    // shared rather than copied, with bit 0x1 cleared so an edit copies it first;
                    // otherwise the entries are appended after the existing ones.
                    if (recordAccesses_.isEmpty()) {
                        recordAccesses_ = other.recordAccesses_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                    } else {
                        ensureRecordAccessesIsMutable();
                        recordAccesses_.addAll(other.recordAccesses_);
                    }
                    onChanged();
                }
            } else {
                if (!other.recordAccesses_.isEmpty()) {
                    // An empty nested builder is discarded in favour of the shared list and
                    // recreated straight away only when alwaysUseFieldBuilders is set, keeping the
                    // rule that either the list or the builder holds the entries, not both.
                    if (recordAccessesBuilder_.isEmpty()) {
                        recordAccessesBuilder_.dispose();
                        recordAccessesBuilder_ = null;
                        recordAccesses_ = other.recordAccesses_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                        recordAccessesBuilder_ =
                                GeneratedMessage.alwaysUseFieldBuilders
                                        ? internalGetRecordAccessesFieldBuilder() : null;
                    } else {
                        recordAccessesBuilder_.addAllMessages(other.recordAccesses_);
                    }
                }
            }
            if (!other.forbiddenRecords_.isEmpty()) {
                // Same sharing rule for byte strings: an empty list takes the other's list, frozen
                // so a later add copies it, and bit 0x2 marks that the builder has a list to hand
                // over.
                if (forbiddenRecords_.isEmpty()) {
                    forbiddenRecords_ = other.forbiddenRecords_;
                    forbiddenRecords_.makeImmutable();
                    bitField0_ |= 0x00000002;
                } else {
                    ensureForbiddenRecordsIsMutable();
                    forbiddenRecords_.addAll(other.forbiddenRecords_);
                }
                onChanged();
            }
            // A present pageInfo is merged field by field into the current value rather than
            // replacing it.
            if (other.hasPageInfo()) {
                mergePageInfo(other.getPageInfo());
            }
            // Unknown fields from the other message are kept alongside this builder's own.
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
            // A null registry is rejected before any input is consumed.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // Each tag is fieldNumber*8 + wireType: 10 is field 1, 18 field 2 and 26 field
                    // 3, all length-delimited; readTag returns 0 at the end of input, which ends
                    // the loop.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // Each occurrence of field 1 adds a new element, so entries accumulate
                            // in wire order.
                            RecordAccess m =
                                    input.readMessage(
                                            RecordAccess.parser(),
                                            extensionRegistry);
                            if (recordAccessesBuilder_ == null) {
                                ensureRecordAccessesIsMutable();
                                recordAccesses_.add(m);
                            } else {
                                recordAccessesBuilder_.addMessage(m);
                            }
                            break;
                        } // case 10
                        case 18: {
                            com.google.protobuf.ByteString bs = input.readBytes();
                            ensureForbiddenRecordsIsMutable();
                            forbiddenRecords_.add(bs);
                            break;
                        } // case 18
                        case 26: {
                            // Repeated occurrences of field 3 are merged into the same nested
                            // builder, so later ones update the earlier value rather than replace
                            // it.
                            input.readMessage(
                                    internalGetPageInfoFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 26
                        default: {
                            // Unrecognised fields are kept as unknown fields; false means an
                            // end-group tag closed an enclosing group, which ends this message.
                            if (!super.parseUnknownField(
                                    input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // unwrapIOException rethrows the underlying IOException itself when one caused the
                // parse error.
                throw e.unwrapIOException();
            } finally {
                // Listeners are notified even when parsing fails partway, because fields read
                // before the failure remain in the builder.
                onChanged();
            } // finally
            return this;
        }
        /**
         * Builder bits: 0x1 means recordAccesses_ is this builder's own mutable ArrayList, 0x2
         * that forbiddenRecords_ was set, 0x4 that pageInfo was set.
         */
        private int bitField0_;

        /**
         * Starts as the shared immutable empty list and is copied into an ArrayList before the
         * first edit.
         */
        private java.util.List<RecordAccess> recordAccesses_ =
                java.util.Collections.emptyList();
        private void ensureRecordAccessesIsMutable() {
            if (!((bitField0_ & 0x00000001) != 0)) {
                // Copying on first write leaves lists shared with built or merged messages
                // unchanged.
                recordAccesses_ = new java.util.ArrayList<RecordAccess>(recordAccesses_);
                bitField0_ |= 0x00000001;
            }
        }

        /**
         * Created on demand by internalGetRecordAccessesFieldBuilder; once it exists it holds the
         * entries and recordAccesses_ is null.
         */
        private RepeatedFieldBuilder<
                RecordAccess, RecordAccess.Builder, RecordAccessOrBuilder> recordAccessesBuilder_;

        public java.util.List<RecordAccess> getRecordAccessesList() {
            if (recordAccessesBuilder_ == null) {
                // Wrapped so callers cannot edit the builder's list through the returned view.
                return java.util.Collections.unmodifiableList(recordAccesses_);
            } else {
                return recordAccessesBuilder_.getMessageList();
            }
        }
        public int getRecordAccessesCount() {
            if (recordAccessesBuilder_ == null) {
                return recordAccesses_.size();
            } else {
                return recordAccessesBuilder_.getCount();
            }
        }
        public RecordAccess getRecordAccesses(int index) {
            if (recordAccessesBuilder_ == null) {
                return recordAccesses_.get(index);
            } else {
                return recordAccessesBuilder_.getMessage(index);
            }
        }
        /**
         * On the plain-list path an index outside 0..count-1 throws IndexOutOfBoundsException from
         * ArrayList.set.
         */
        public Builder setRecordAccesses(
                int index, RecordAccess value) {
            if (recordAccessesBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureRecordAccessesIsMutable();
                recordAccesses_.set(index, value);
                onChanged();
            } else {
                recordAccessesBuilder_.setMessage(index, value);
            }
            return this;
        }
        /**
         * The given builder is built at once, so later edits to it do not reach this list.
         */
        public Builder setRecordAccesses(
                int index, RecordAccess.Builder builderForValue) {
            if (recordAccessesBuilder_ == null) {
                ensureRecordAccessesIsMutable();
                recordAccesses_.set(index, builderForValue.build());
                onChanged();
            } else {
                recordAccessesBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }
        public Builder addRecordAccesses(RecordAccess value) {
            if (recordAccessesBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureRecordAccessesIsMutable();
                recordAccesses_.add(value);
                onChanged();
            } else {
                recordAccessesBuilder_.addMessage(value);
            }
            return this;
        }
        /**
         * Inserts at index and shifts later entries up; an index equal to the count appends.
         */
        public Builder addRecordAccesses(
                int index, RecordAccess value) {
            if (recordAccessesBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureRecordAccessesIsMutable();
                recordAccesses_.add(index, value);
                onChanged();
            } else {
                recordAccessesBuilder_.addMessage(index, value);
            }
            return this;
        }
        public Builder addRecordAccesses(
                RecordAccess.Builder builderForValue) {
            if (recordAccessesBuilder_ == null) {
                ensureRecordAccessesIsMutable();
                recordAccesses_.add(builderForValue.build());
                onChanged();
            } else {
                recordAccessesBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }
        public Builder addRecordAccesses(
                int index, RecordAccess.Builder builderForValue) {
            if (recordAccessesBuilder_ == null) {
                ensureRecordAccessesIsMutable();
                recordAccesses_.add(index, builderForValue.build());
                onChanged();
            } else {
                recordAccessesBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }
        /**
         * AbstractMessageLite.Builder.addAll copies every value into the list and rejects null
         * elements with an exception.
         */
        public Builder addAllRecordAccesses(
                Iterable<? extends RecordAccess> values) {
            if (recordAccessesBuilder_ == null) {
                ensureRecordAccessesIsMutable();
                AbstractMessageLite.Builder.addAll(
                        values, recordAccesses_);
                onChanged();
            } else {
                recordAccessesBuilder_.addAllMessages(values);
            }
            return this;
        }
        /**
         * Resets to the shared empty list and clears the ownership bit instead of emptying the
         * current list, which a built message may still hold.
         */
        public Builder clearRecordAccesses() {
            if (recordAccessesBuilder_ == null) {
                recordAccesses_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
            } else {
                recordAccessesBuilder_.clear();
            }
            return this;
        }
        public Builder removeRecordAccesses(int index) {
            if (recordAccessesBuilder_ == null) {
                ensureRecordAccessesIsMutable();
                recordAccesses_.remove(index);
                onChanged();
            } else {
                recordAccessesBuilder_.remove(index);
            }
            return this;
        }
        /**
         * Asking for an element builder switches the field to the RepeatedFieldBuilder, so later
         * accessors take the builder branch.
         */
        public RecordAccess.Builder getRecordAccessesBuilder(
                int index) {
            return internalGetRecordAccessesFieldBuilder().getBuilder(index);
        }
        public RecordAccessOrBuilder getRecordAccessesOrBuilder(
                int index) {
            if (recordAccessesBuilder_ == null) {
                return recordAccesses_.get(index);  } else {
                return recordAccessesBuilder_.getMessageOrBuilder(index);
            }
        }
        public java.util.List<? extends RecordAccessOrBuilder>
        getRecordAccessesOrBuilderList() {
            if (recordAccessesBuilder_ != null) {
                return recordAccessesBuilder_.getMessageOrBuilderList();
            } else {
                return java.util.Collections.unmodifiableList(recordAccesses_);
            }
        }
        /**
         * Appends a default RecordAccess and returns its builder; edits made through it appear in
         * this list when the message is built.
         */
        public RecordAccess.Builder addRecordAccessesBuilder() {
            return internalGetRecordAccessesFieldBuilder().addBuilder(
                    RecordAccess.getDefaultInstance());
        }
        public RecordAccess.Builder addRecordAccessesBuilder(
                int index) {
            return internalGetRecordAccessesFieldBuilder().addBuilder(
                    index, RecordAccess.getDefaultInstance());
        }
        public java.util.List<RecordAccess.Builder>
        getRecordAccessesBuilderList() {
            return internalGetRecordAccessesFieldBuilder().getBuilderList();
        }
        private RepeatedFieldBuilder<
                RecordAccess, RecordAccess.Builder, RecordAccessOrBuilder>
        internalGetRecordAccessesFieldBuilder() {
            if (recordAccessesBuilder_ == null) {
                // The list and bit 0x1 pass to the field builder so it knows whether it owns the
                // list, and getParentForChildren lets nested edits mark this builder changed.
                recordAccessesBuilder_ = new RepeatedFieldBuilder<
                        RecordAccess, RecordAccess.Builder, RecordAccessOrBuilder>(
                        recordAccesses_,
                        ((bitField0_ & 0x00000001) != 0),
                        getParentForChildren(),
                        isClean());
                // Nulled so the field builder alone holds the entries from here on.
                recordAccesses_ = null;
            }
            return recordAccessesBuilder_;
        }

        private Internal.ProtobufList<com.google.protobuf.ByteString> forbiddenRecords_ = emptyList(com.google.protobuf.ByteString.class);
        private void ensureForbiddenRecordsIsMutable() {
            // Copies only when the current list is frozen, as the shared empty list or one already
            // handed to a message is; bit 0x2 is set either way.
            if (!forbiddenRecords_.isModifiable()) {
                forbiddenRecords_ = makeMutableCopy(forbiddenRecords_);
            }
            bitField0_ |= 0x00000002;
        }
        /**
         * @return A list containing the forbiddenRecords.
         */
        public java.util.List<com.google.protobuf.ByteString>
        getForbiddenRecordsList() {
            // Freezing before returning keeps callers from editing the builder's list, and the
            // next edit then makes a fresh copy.
            forbiddenRecords_.makeImmutable();
            return forbiddenRecords_;
        }
        /**
         * @return The count of forbiddenRecords.
         */
        public int getForbiddenRecordsCount() {
            return forbiddenRecords_.size();
        }
        /**
         * @param index The index of the element to return.
         * @return The forbiddenRecords at the given index.
         */
        public com.google.protobuf.ByteString getForbiddenRecords(int index) {
            return forbiddenRecords_.get(index);
        }
        /**
         * @param index The index to set the value at.
         * @param value The forbiddenRecords to set.
         * @return This builder for chaining.
         */
        public Builder setForbiddenRecords(
                int index, com.google.protobuf.ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            ensureForbiddenRecordsIsMutable();
            forbiddenRecords_.set(index, value);
            // Marks the list as set so buildPartial0 hands it to the message.
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }
        /**
         * @param value The forbiddenRecords to add.
         * @return This builder for chaining.
         */
        public Builder addForbiddenRecords(com.google.protobuf.ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            ensureForbiddenRecordsIsMutable();
            forbiddenRecords_.add(value);
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }
        /**
         * @param values The forbiddenRecords to add.
         * @return This builder for chaining.
         */
        public Builder addAllForbiddenRecords(
                Iterable<? extends com.google.protobuf.ByteString> values) {
            ensureForbiddenRecordsIsMutable();
            AbstractMessageLite.Builder.addAll(
                    values, forbiddenRecords_);
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearForbiddenRecords() {
            // Replaced rather than emptied, because the current list may be the one a built
            // message holds.
            forbiddenRecords_ = emptyList(com.google.protobuf.ByteString.class);
            bitField0_ = (bitField0_ & ~0x00000002);
            onChanged();
            return this;
        }

        /**
         * Holds pageInfo until a SingleFieldBuilder is requested; after that pageInfo_ is null and
         * pageInfoBuilder_ holds the value.
         */
        private PageInfo pageInfo_;
        private SingleFieldBuilder<
                PageInfo, PageInfo.Builder, PageInfoOrBuilder> pageInfoBuilder_;
        /**
         * @return Whether the pageInfo field is set.
         */
        public boolean hasPageInfo() {
            return ((bitField0_ & 0x00000004) != 0);
        }
        /**
         * @return The pageInfo.
         */
        public PageInfo getPageInfo() {
            if (pageInfoBuilder_ == null) {
                return pageInfo_ == null ? PageInfo.getDefaultInstance() : pageInfo_;
            } else {
                return pageInfoBuilder_.getMessage();
            }
        }
        public Builder setPageInfo(PageInfo value) {
            if (pageInfoBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                pageInfo_ = value;
            } else {
                pageInfoBuilder_.setMessage(value);
            }
            // The presence bit is set in both branches, so even a value equal to the default
            // counts as set.
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }
        public Builder setPageInfo(
                PageInfo.Builder builderForValue) {
            if (pageInfoBuilder_ == null) {
                pageInfo_ = builderForValue.build();
            } else {
                pageInfoBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }
        public Builder mergePageInfo(PageInfo value) {
            if (pageInfoBuilder_ == null) {
                // An existing non-default value is merged field by field through the nested
                // builder; otherwise the argument simply replaces it, since merging into nothing
                // gives the same result.
                if (((bitField0_ & 0x00000004) != 0) &&
                        pageInfo_ != null &&
                        pageInfo_ != PageInfo.getDefaultInstance()) {
                    getPageInfoBuilder().mergeFrom(value);
                } else {
                    pageInfo_ = value;
                }
            } else {
                pageInfoBuilder_.mergeFrom(value);
            }
            // The presence bit and change notice follow only when pageInfo_ holds a value after
            // the steps above.
            if (pageInfo_ != null) {
                bitField0_ |= 0x00000004;
                onChanged();
            }
            return this;
        }
        public Builder clearPageInfo() {
            // Clears presence and drops both the plain value and any nested builder, so
            // getPageInfo falls back to the default instance.
            bitField0_ = (bitField0_ & ~0x00000004);
            pageInfo_ = null;
            if (pageInfoBuilder_ != null) {
                pageInfoBuilder_.dispose();
                pageInfoBuilder_ = null;
            }
            onChanged();
            return this;
        }
        public PageInfo.Builder getPageInfoBuilder() {
            // Handing out a builder counts as setting the field, so the bit is set before the
            // caller edits it.
            bitField0_ |= 0x00000004;
            onChanged();
            return internalGetPageInfoFieldBuilder().getBuilder();
        }
        public PageInfoOrBuilder getPageInfoOrBuilder() {
            if (pageInfoBuilder_ != null) {
                return pageInfoBuilder_.getMessageOrBuilder();
            } else {
                return pageInfo_ == null ?
                        PageInfo.getDefaultInstance() : pageInfo_;
            }
        }
        private SingleFieldBuilder<
                PageInfo, PageInfo.Builder, PageInfoOrBuilder>
        internalGetPageInfoFieldBuilder() {
            if (pageInfoBuilder_ == null) {
                // Seeded with the current value, or the default instance when unset, and pageInfo_
                // is nulled so the field builder holds the only copy.
                pageInfoBuilder_ = new SingleFieldBuilder<
                        PageInfo, PageInfo.Builder, PageInfoOrBuilder>(
                        getPageInfo(),
                        getParentForChildren(),
                        isClean());
                pageInfo_ = null;
            }
            return pageInfoBuilder_;
        }
    }

    private static final RecordAccessResponse DEFAULT_INSTANCE;
    static {
        // Built with the private no-argument constructor; newBuilder and toBuilder start from it,
        // and mergeFrom compares against it by identity to skip merges that would change nothing.
        DEFAULT_INSTANCE = new RecordAccessResponse();
    }

    public static RecordAccessResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<RecordAccessResponse>
            PARSER = new AbstractParser<RecordAccessResponse>() {
        @Override
        public RecordAccessResponse parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Fills a fresh builder and returns buildPartial, without the required-field check
            // that build performs.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // Each failure attaches the fields read so far via buildPartial so callers can
                // inspect a partly parsed message; a plain IOException is wrapped as
                // InvalidProtocolBufferException.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
        }
    };

    public static Parser<RecordAccessResponse> parser() {
        // Shared stateless parser; each call works on its own new builder.
        return PARSER;
    }

    @Override
    public Parser<RecordAccessResponse> getParserForType() {
        return PARSER;
    }

    @Override
    public RecordAccessResponse getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
