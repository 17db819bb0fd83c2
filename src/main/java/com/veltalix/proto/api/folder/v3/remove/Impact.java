/*
 * Holds a protobuf message made of four int32 counts, a repeated RecordInfo list and a repeated
 * UTF-8 string list, plus static parse entry points and a mutable Builder. Incoming bytes go
 * through PARSER, which feeds a fresh Builder via Builder.mergeFrom(CodedInputStream);
 * buildPartial then copies the builder's state into a new Impact. Going out, writeTo and
 * getSerializedSize walk the same fields in field-number order, skipping zero counts and empty
 * lists. The Builder records in bitField0_ which scalars it has set and whether it owns its list
 * copies, and buildPartial reads those bits to decide what to transfer. Lists are shared between a
 * built message and a builder until the builder next edits them, when they are copied first.
 */
package com.veltalix.proto.api.folder.v3.remove;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.RuntimeVersion;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Message side of the pair: values arrive only through the Builder or a parser and are read
 * through the getters. The field-number constants below match the tags decoded in
 * Builder.mergeFrom, where a tag is the field number times 8 plus the wire type.
 */
public final class Impact extends GeneratedMessage implements ImpactOrBuilder {
    public static final int AFFECTED_TEAMS_COUNT_FIELD_NUMBER = 4;
    public static final int AFFECTED_USERS_COUNT_FIELD_NUMBER = 3;
    public static final int FOLDERS_COUNT_FIELD_NUMBER = 1;
    public static final int RECORDS_COUNT_FIELD_NUMBER = 2;
    public static final int RECORD_INFO_FIELD_NUMBER = 5;
    public static final int WARNINGS_FIELD_NUMBER = 6;
    /**
     * Has every count 0 and both lists empty. toBuilder and Builder.mergeFrom compare against it
     * by identity to skip work.
     */
    private static final Impact DEFAULT_INSTANCE;
    private static final Parser<Impact> PARSER;
    private static final long serialVersionUID = 0L;
    private int affectedTeamsCount_;
    private int affectedUsersCount_;
    private int foldersCount_ = 0;
    /**
     * Holds -1 until isInitialized first runs, then 1, so later calls return at once.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Starts as the shared immutable empty list. Builder.buildPartialRepeatedFields replaces it
     * with the builder's list, wrapped unmodifiable or produced by RepeatedFieldBuilder.
     */
    private List<RecordInfo> recordInfo_ = Collections.emptyList();
    private int recordsCount_;
    /**
     * Each element may be held as a String or as UTF-8 bytes and is converted on demand by the
     * getters.
     */
    private LazyStringArrayList warnings_ = LazyStringArrayList.emptyList();

    public static Impact getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return Remove.internal_static_folder_v3_remove_Impact_descriptor;
    }

    /**
     * Starts from a blank builder and merges the prototype, so only its nonzero counts and
     * nonempty lists are carried over.
     */
    public static Builder newBuilder(Impact impact) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(impact);
    }

    public static Impact parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
    }

    public static Impact parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static Impact parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Impact parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Parser<Impact> parser() {
        return PARSER;
    }

    private Impact(GeneratedMessage.Builder<?> builder) {
        super(builder);
    }

    static {
        // Stops class initialization when the protobuf runtime on the classpath is not compatible
        // with this message's code, before any instance is created.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 2, "", "Impact");
        // Built with the private no-argument constructor, so all counts are 0 and both lists are
        // empty.
        DEFAULT_INSTANCE = new Impact();
        PARSER = new AbstractParser<Impact>() {
            @Override // com.google.protobuf.Parser
            public Impact parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                // Each parse uses its own builder, so concurrent parses share no state.
                Builder builder = Impact.newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
                    // buildPartial skips the isInitialized check, which has nothing to enforce for
                    // this message.
                    return builder.buildPartial();
                } catch (InvalidProtocolBufferException e) {
                    // The partly filled builder is still built and attached to the exception, so a
                    // caller can inspect the fields decoded before the error.
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    // Converted so that every failure leaves parsePartialFrom as an
                    // InvalidProtocolBufferException carrying the partial message.
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
                }
            }
        };
    }

    private Impact() {
        this.recordInfo_ = Collections.emptyList();
        this.warnings_ = LazyStringArrayList.emptyList();
    }

    @Override // com.google.protobuf.GeneratedMessage
    public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds the reflection accessors of the shared descriptor table to this class and Builder
        // on first use.
        return Remove.internal_static_folder_v3_remove_Impact_fieldAccessorTable.ensureFieldAccessorsInitialized(Impact.class, Builder.class);
    }

    @Override // com.veltalix.proto.api.folder.v3.remove.ImpactOrBuilder
    public int getFoldersCount() {
        return this.foldersCount_;
    }

    @Override // com.veltalix.proto.api.folder.v3.remove.ImpactOrBuilder
    public int getRecordsCount() {
        return this.recordsCount_;
    }

    @Override // com.veltalix.proto.api.folder.v3.remove.ImpactOrBuilder
    public int getAffectedUsersCount() {
        return this.affectedUsersCount_;
    }

    @Override // com.veltalix.proto.api.folder.v3.remove.ImpactOrBuilder
    public int getAffectedTeamsCount() {
        return this.affectedTeamsCount_;
    }

    @Override // com.veltalix.proto.api.folder.v3.remove.ImpactOrBuilder
    public List<RecordInfo> getRecordInfoList() {
        // Returns the stored list without copying; it is either the immutable empty list or the
        // list installed by Builder.buildPartialRepeatedFields.
        return this.recordInfo_;
    }

    @Override // com.veltalix.proto.api.folder.v3.remove.ImpactOrBuilder
    public List<? extends RecordInfoOrBuilder> getRecordInfoOrBuilderList() {
        // Same list as getRecordInfoList, typed as the read-only view the OrBuilder interface asks
        // for.
        return this.recordInfo_;
    }

    @Override // com.veltalix.proto.api.folder.v3.remove.ImpactOrBuilder
    public int getRecordInfoCount() {
        return this.recordInfo_.size();
    }

    @Override // com.veltalix.proto.api.folder.v3.remove.ImpactOrBuilder
    public RecordInfo getRecordInfo(int index) {
        // An index outside 0 to getRecordInfoCount() minus one throws IndexOutOfBoundsException
        // from the list.
        return this.recordInfo_.get(index);
    }

    @Override // com.veltalix.proto.api.folder.v3.remove.ImpactOrBuilder
    public RecordInfoOrBuilder getRecordInfoOrBuilder(int index) {
        return this.recordInfo_.get(index);
    }

    @Override // com.veltalix.proto.api.folder.v3.remove.ImpactOrBuilder
    public ProtocolStringList getWarningsList() {
        return this.warnings_;
    }

    @Override // com.veltalix.proto.api.folder.v3.remove.ImpactOrBuilder
    public int getWarningsCount() {
        return this.warnings_.size();
    }

    @Override // com.veltalix.proto.api.folder.v3.remove.ImpactOrBuilder
    public String getWarnings(int index) {
        return this.warnings_.get(index);
    }

    @Override // com.veltalix.proto.api.folder.v3.remove.ImpactOrBuilder
    public ByteString getWarningsBytes(int index) {
        // Returns the element as UTF-8 bytes, encoding it if it is held as a String.
        return this.warnings_.getByteString(index);
    }

    @Override
    public final boolean isInitialized() {
        // Cached result: 1 means the check already passed.
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        // No field of this message needs checking, so the first call records success and returns
        // true.
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Zero counts are not written at all; a reader sees 0 for an absent count, so nothing is
        // lost. For example foldersCount 0 writes no bytes, while 3 writes tag byte 8 followed by
        // 3.
        int foldersCount = this.foldersCount_;
        if (foldersCount != 0) {
            output.writeInt32(1, foldersCount);
        }
        int recordsCount = this.recordsCount_;
        if (recordsCount != 0) {
            output.writeInt32(2, recordsCount);
        }
        int affectedUsersCount = this.affectedUsersCount_;
        if (affectedUsersCount != 0) {
            output.writeInt32(3, affectedUsersCount);
        }
        int affectedTeamsCount = this.affectedTeamsCount_;
        if (affectedTeamsCount != 0) {
            output.writeInt32(4, affectedTeamsCount);
        }
        // Each record is written as its own length-delimited entry with tag 42, in list order.
        for (int i = 0; i < this.recordInfo_.size(); i++) {
            output.writeMessage(5, this.recordInfo_.get(i));
        }
        for (int i = 0; i < this.warnings_.size(); i++) {
            // getRaw passes either the String or the stored bytes, so elements already held as
            // bytes are not encoded again.
            GeneratedMessage.writeString(output, 6, this.warnings_.getRaw(i));
        }
        // Unknown fields kept from parsing are written last, so data this class does not decode
        // survives a round trip.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize stays -1 until first computed; the message does not change after build, so
        // the cached value stays valid.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int foldersCount = this.foldersCount_;
        // Same zero-skipping as writeTo. For example foldersCount 5 costs one tag byte plus one
        // varint byte, 2 bytes.
        int computed = foldersCount != 0 ? CodedOutputStream.computeInt32Size(1, foldersCount) + 0 : 0;
        int recordsCount = this.recordsCount_;
        if (recordsCount != 0) {
            computed += CodedOutputStream.computeInt32Size(2, recordsCount);
        }
        int affectedUsersCount = this.affectedUsersCount_;
        if (affectedUsersCount != 0) {
            computed += CodedOutputStream.computeInt32Size(3, affectedUsersCount);
        }
        int affectedTeamsCount = this.affectedTeamsCount_;
        if (affectedTeamsCount != 0) {
            computed += CodedOutputStream.computeInt32Size(4, affectedTeamsCount);
        }
        for (int i = 0; i < this.recordInfo_.size(); i++) {
            computed += CodedOutputStream.computeMessageSize(5, this.recordInfo_.get(i));
        }
        int dataSize = 0;
        // Sums each string's length prefix plus its UTF-8 bytes, without tags.
        for (int i = 0; i < this.warnings_.size(); i++) {
            dataSize += GeneratedMessage.computeStringSizeNoTag(this.warnings_.getRaw(i));
        }
        // Each warning adds one tag byte because tag 50 fits in a single varint byte. For example
        // warnings "a" and "bc" give data sizes 2 and 3 plus 2 tag bytes, 7 bytes in all. The
        // total must match exactly what writeTo emits.
        int total = ((computed + dataSize) + (getWarningsList().size() * 1)) + getUnknownFields().getSerializedSize();
        this.memoizedSize = total;
        return total;
    }

    @Override // com.google.protobuf.AbstractMessage, java.lang.Object
    public boolean equals(Object obj) {
        // Identity shortcut before any field comparison.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Impact)) {
            // Objects of other types go to the superclass comparison.
            return super.equals(obj);
        }
        Impact other = (Impact) obj;
        // Compares all six fields and the unknown fields; both lists are compared element by
        // element with List.equals.
        return getFoldersCount() == other.getFoldersCount() && getRecordsCount() == other.getRecordsCount() && getAffectedUsersCount() == other.getAffectedUsersCount() && getAffectedTeamsCount() == other.getAffectedTeamsCount() && getRecordInfoList().equals(other.getRecordInfoList()) && getWarningsList().equals(other.getWarningsList()) && getUnknownFields().equals(other.getUnknownFields());
    }

    @Override // com.google.protobuf.AbstractMessage, java.lang.Object
    public int hashCode() {
        // A value of 0 means not yet computed, so a hash that really comes out as 0 is recomputed
        // on every call.
        int cached = this.memoizedHashCode;
        if (cached != 0) {
            return cached;
        }
        // Mixes each count in as ((hash * 37) + field number) * 53 + value. For example, with hash
        // h before it, foldersCount 2 contributes ((h * 37) + 1) * 53 + 2.
        int hash = ((((((((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getFoldersCount()) * 37) + 2) * 53) + getRecordsCount()) * 37) + 3) * 53) + getAffectedUsersCount()) * 37) + 4) * 53) + getAffectedTeamsCount();
        // Empty lists are left out, so they hash the same as a message that never had them,
        // consistent with equals.
        if (getRecordInfoCount() > 0) {
            hash = (((hash * 37) + 5) * 53) + getRecordInfoList().hashCode();
        }
        if (getWarningsCount() > 0) {
            hash = (((hash * 37) + 6) * 53) + getWarningsList().hashCode();
        }
        // Unknown fields are folded in last, multiplied by 29.
        int result = (hash * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = result;
        return result;
    }

    public static Impact parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Impact parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Impact parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Impact parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Impact parseFrom(InputStream input) throws IOException {
        return GeneratedMessage.parseWithIOException(PARSER, input);
    }

    public static Impact parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Impact parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessage.parseWithIOException(PARSER, input);
    }

    public static Impact parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to merge, so a blank builder is returned directly.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override // com.google.protobuf.GeneratedMessage
    public Builder newBuilderForType(AbstractMessage.BuilderParent parent) {
        // The new builder reports its changes to the given parent.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code com.veltalix.proto.api.folder.v3.remove.Impact}
     */
    public static final class Builder extends GeneratedMessage.Builder<Builder> implements ImpactOrBuilder {
        private int affectedTeamsCount_;
        private int affectedUsersCount_;
        /**
         * Bits: 1 foldersCount, 2 recordsCount, 4 affectedUsersCount and 8 affectedTeamsCount were
         * set; 16 means recordInfo_ is a private ArrayList this builder may edit in place; 32
         * means warnings_ must be handed over on build. Masks such as -17 are the bitwise
         * complement of one bit (~16) and clear only that bit.
         */
        private int bitField0_;
        private int foldersCount_;
        /**
         * Null until nested RecordInfo builders are needed. Once created it holds the records and
         * recordInfo_ is null, so every record accessor checks it first.
         */
        private RepeatedFieldBuilder<RecordInfo, RecordInfo.Builder, RecordInfoOrBuilder> recordInfoBuilder_;
        private int recordsCount_;
        /**
         * Used only while recordInfoBuilder_ is null; may be shared with a built message or a
         * merged one while bit 16 is clear.
         */
        private List<RecordInfo> recordInfo_ = Collections.emptyList();
        private LazyStringArrayList warnings_ = LazyStringArrayList.emptyList();

        public static final Descriptors.Descriptor getDescriptor() {
            return Remove.internal_static_folder_v3_remove_Impact_descriptor;
        }

        @Override // com.google.protobuf.GeneratedMessage.Builder
        public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return Remove.internal_static_folder_v3_remove_Impact_fieldAccessorTable.ensureFieldAccessorsInitialized(Impact.class, Builder.class);
        }

        private Builder() {
        }

        private Builder(AbstractMessage.BuilderParent parent) {
            super(parent);
        }

        @Override
        public Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            this.foldersCount_ = 0;
            this.recordsCount_ = 0;
            this.affectedUsersCount_ = 0;
            this.affectedTeamsCount_ = 0;
            // Only one of recordInfo_ and recordInfoBuilder_ holds the records at a time, so
            // clearing must reset whichever one is active.
            RepeatedFieldBuilder<RecordInfo, RecordInfo.Builder, RecordInfoOrBuilder> repeatedFieldBuilder = this.recordInfoBuilder_;
            if (repeatedFieldBuilder == null) {
                this.recordInfo_ = Collections.emptyList();
            } else {
                this.recordInfo_ = null;
                repeatedFieldBuilder.clear();
            }
            // The list is no longer owned, so the next edit makes a fresh copy.
            this.bitField0_ &= -17;
            this.warnings_ = LazyStringArrayList.emptyList();
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return Remove.internal_static_folder_v3_remove_Impact_descriptor;
        }

        @Override // com.google.protobuf.MessageOrBuilder
        public Impact getDefaultInstanceForType() {
            return Impact.getDefaultInstance();
        }

        @Override
        public Impact build() {
            // Throws UninitializedMessageException when the result fails isInitialized.
            Impact result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(result);
        }

        @Override
        public Impact buildPartial() {
            // The new message starts with defaults: counts 0 and empty lists. Lists are installed
            // first, then only the scalars whose bits are set. For example after only
            // setRecordsCount(7), bitField0_ is 2 and only recordsCount_ is copied.
            Impact result = new Impact(this);
            buildPartialRepeatedFields(result);
            // When no bit is set, every scalar keeps its default and buildPartial0 has nothing to
            // do.
            if (this.bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        private void buildPartialRepeatedFields(Impact result) {
            List<RecordInfo> recordInfo;
            RepeatedFieldBuilder<RecordInfo, RecordInfo.Builder, RecordInfoOrBuilder> repeatedFieldBuilder = this.recordInfoBuilder_;
            if (repeatedFieldBuilder == null) {
                if ((this.bitField0_ & 16) != 0) {
                    // After wrapping, the ownership bit is dropped, so a later edit copies the
                    // list instead of changing the one the built message now holds.
                    this.recordInfo_ = Collections.unmodifiableList(this.recordInfo_);
                    this.bitField0_ &= -17;
                }
                recordInfo = this.recordInfo_;
            } else {
                // With a field builder active, the records come from its build result.
                recordInfo = repeatedFieldBuilder.build();
            }
            result.recordInfo_ = recordInfo;
        }

        private void buildPartial0(Impact result) {
            int from_bitField0_ = this.bitField0_;
            if ((from_bitField0_ & 1) != 0) {
                result.foldersCount_ = this.foldersCount_;
            }
            if ((from_bitField0_ & 2) != 0) {
                result.recordsCount_ = this.recordsCount_;
            }
            if ((from_bitField0_ & 4) != 0) {
                result.affectedUsersCount_ = this.affectedUsersCount_;
            }
            if ((from_bitField0_ & 8) != 0) {
                result.affectedTeamsCount_ = this.affectedTeamsCount_;
            }
            if ((from_bitField0_ & 32) != 0) {
                // Frozen before sharing; a later edit here finds the list unmodifiable and
                // ensureWarningsIsMutable copies it first.
                this.warnings_.makeImmutable();
                result.warnings_ = this.warnings_;
            }
        }

        @Override
        public Builder mergeFrom(Message other) {
            // Impact instances use the typed merge below; any other Message goes through the
            // reflective merge of the superclass.
            if (other instanceof Impact) {
                return mergeFrom((Impact) other);
            }
            super.mergeFrom(other);
            return this;
        }

        public Builder mergeFrom(Impact other) {
            // Merging the default instance would change nothing, so it returns at once.
            if (other == Impact.getDefaultInstance()) {
                return this;
            }
            // Only nonzero counts overwrite, so a merge cannot reset a count to 0. For example, if
            // this builder has 4 folders and other has 0, it keeps 4; if other has 2, it becomes
            // 2.
            if (other.getFoldersCount() != 0) {
                setFoldersCount(other.getFoldersCount());
            }
            if (other.getRecordsCount() != 0) {
                setRecordsCount(other.getRecordsCount());
            }
            if (other.getAffectedUsersCount() != 0) {
                setAffectedUsersCount(other.getAffectedUsersCount());
            }
            if (other.getAffectedTeamsCount() != 0) {
                setAffectedTeamsCount(other.getAffectedTeamsCount());
            }
            if (this.recordInfoBuilder_ == null) {
                if (!other.recordInfo_.isEmpty()) {
                    // An empty local list is replaced by other's list without copying; clearing
                    // bit 16 makes the next edit copy it.
                    if (this.recordInfo_.isEmpty()) {
                        this.recordInfo_ = other.recordInfo_;
                        this.bitField0_ &= -17;
                    } else {
                        // Otherwise other's records are appended after the current ones, in their
                        // order, to an owned copy.
                        ensureRecordInfoIsMutable();
                        this.recordInfo_.addAll(other.recordInfo_);
                    }
                    onChanged();
                }
            } else if (!other.recordInfo_.isEmpty()) {
                // An empty field builder is discarded and other's list adopted directly; a new
                // field builder is created only when alwaysUseFieldBuilders is on.
                if (this.recordInfoBuilder_.isEmpty()) {
                    this.recordInfoBuilder_.dispose();
                    this.recordInfoBuilder_ = null;
                    this.recordInfo_ = other.recordInfo_;
                    this.bitField0_ &= -17;
                    this.recordInfoBuilder_ = GeneratedMessage.alwaysUseFieldBuilders ? internalGetRecordInfoFieldBuilder() : null;
                } else {
                    this.recordInfoBuilder_.addAllMessages(other.recordInfo_);
                }
            }
            if (!other.warnings_.isEmpty()) {
                if (this.warnings_.isEmpty()) {
                    // Shares other's list. Bit 32 makes buildPartial hand it over, and because it
                    // is not modifiable, a later edit copies it first.
                    this.warnings_ = other.warnings_;
                    this.bitField0_ |= 32;
                } else {
                    ensureWarningsIsMutable();
                    this.warnings_.addAll(other.warnings_);
                }
                onChanged();
            }
            // Unknown fields from other are merged into this builder's unknown fields.
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override // com.google.protobuf.AbstractMessageLite.Builder, com.google.protobuf.MessageLite.Builder
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // Throws NullPointerException for a null registry before anything is read.
            extensionRegistry.getClass();
            boolean done = false;
            try {
                while (!done) {
                    try {
                        // A tag is field number times 8 plus wire type: 8, 16, 24 and 32 are
                        // fields 1 to 4 as varints, 42 (5*8+2) and 50 (6*8+2) are fields 5 and 6
                        // as length-delimited data, and 0 marks end of input.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag != 8) {
                            if (tag != 16) {
                                if (tag != 24) {
                                    if (tag != 32) {
                                        if (tag != 42) {
                                            if (tag != 50) {
                                                // Any other tag is kept as an unknown field; a false
                                                // return, as for an end-group tag, stops the loop.
                                                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                                    done = true;
                                                }
                                            } else {
                                                // Invalid UTF-8 makes this throw, so a malformed
                                                // warning aborts the parse.
                                                String s = input.readStringRequireUtf8();
                                                ensureWarningsIsMutable();
                                                this.warnings_.add(s);
                                            }
                                        } else {
                                            // Each occurrence of field 5 appends one record, so
                                            // repeated entries accumulate in wire order.
                                            RecordInfo message = input.readMessage(RecordInfo.parser(), extensionRegistry);
                                            RepeatedFieldBuilder<RecordInfo, RecordInfo.Builder, RecordInfoOrBuilder> repeatedFieldBuilder = this.recordInfoBuilder_;
                                            if (repeatedFieldBuilder == null) {
                                                ensureRecordInfoIsMutable();
                                                this.recordInfo_.add(message);
                                            } else {
                                                repeatedFieldBuilder.addMessage(message);
                                            }
                                        }
                                    } else {
                                        // A count that appears more than once ends with its last
                                        // value, since each read overwrites the field.
                                        this.affectedTeamsCount_ = input.readInt32();
                                        this.bitField0_ |= 8;
                                    }
                                } else {
                                    this.affectedUsersCount_ = input.readInt32();
                                    this.bitField0_ |= 4;
                                }
                            } else {
                                this.recordsCount_ = input.readInt32();
                                this.bitField0_ |= 2;
                            }
                        } else {
                            this.foldersCount_ = input.readInt32();
                            this.bitField0_ |= 1;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // If the parse error wraps an IOException, that IOException is rethrown
                        // instead.
                        throw e.unwrapIOException();
                    }
                }
            } finally {
                // Runs even when parsing throws, so a parent builder still learns about fields
                // already merged.
                onChanged();
            }
            return this;
        }

        @Override // com.veltalix.proto.api.folder.v3.remove.ImpactOrBuilder
        public int getFoldersCount() {
            return this.foldersCount_;
        }

        /**
         * Setting 0 still sets the bit, so buildPartial copies 0, which gives the same result as
         * leaving it unset.
         */
        public Builder setFoldersCount(int value) {
            this.foldersCount_ = value;
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        public Builder clearFoldersCount() {
            // -2 is ~1, so only the foldersCount bit is cleared.
            this.bitField0_ &= -2;
            this.foldersCount_ = 0;
            onChanged();
            return this;
        }

        @Override // com.veltalix.proto.api.folder.v3.remove.ImpactOrBuilder
        public int getRecordsCount() {
            return this.recordsCount_;
        }

        public Builder setRecordsCount(int value) {
            this.recordsCount_ = value;
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        public Builder clearRecordsCount() {
            // -3 is ~2, so only the recordsCount bit is cleared.
            this.bitField0_ &= -3;
            this.recordsCount_ = 0;
            onChanged();
            return this;
        }

        @Override // com.veltalix.proto.api.folder.v3.remove.ImpactOrBuilder
        public int getAffectedUsersCount() {
            return this.affectedUsersCount_;
        }

        public Builder setAffectedUsersCount(int value) {
            this.affectedUsersCount_ = value;
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        public Builder clearAffectedUsersCount() {
            // -5 is ~4, so only the affectedUsersCount bit is cleared.
            this.bitField0_ &= -5;
            this.affectedUsersCount_ = 0;
            onChanged();
            return this;
        }

        @Override // com.veltalix.proto.api.folder.v3.remove.ImpactOrBuilder
        public int getAffectedTeamsCount() {
            return this.affectedTeamsCount_;
        }

        public Builder setAffectedTeamsCount(int value) {
            this.affectedTeamsCount_ = value;
            this.bitField0_ |= 8;
            onChanged();
            return this;
        }

        public Builder clearAffectedTeamsCount() {
            // -9 is ~8, so only the affectedTeamsCount bit is cleared.
            this.bitField0_ &= -9;
            this.affectedTeamsCount_ = 0;
            onChanged();
            return this;
        }

        private void ensureRecordInfoIsMutable() {
            // While bit 16 is clear the list may be the immutable empty list or shared with a
            // message, so it is copied before the first in-place edit.
            if ((this.bitField0_ & 16) == 0) {
                this.recordInfo_ = new ArrayList<>(this.recordInfo_);
                this.bitField0_ |= 16;
            }
        }

        @Override // com.veltalix.proto.api.folder.v3.remove.ImpactOrBuilder
        public List<RecordInfo> getRecordInfoList() {
            RepeatedFieldBuilder<RecordInfo, RecordInfo.Builder, RecordInfoOrBuilder> repeatedFieldBuilder = this.recordInfoBuilder_;
            if (repeatedFieldBuilder == null) {
                // A read-only view, so callers cannot edit the builder's list directly.
                return Collections.unmodifiableList(this.recordInfo_);
            }
            return repeatedFieldBuilder.getMessageList();
        }

        @Override // com.veltalix.proto.api.folder.v3.remove.ImpactOrBuilder
        public int getRecordInfoCount() {
            RepeatedFieldBuilder<RecordInfo, RecordInfo.Builder, RecordInfoOrBuilder> repeatedFieldBuilder = this.recordInfoBuilder_;
            if (repeatedFieldBuilder == null) {
                return this.recordInfo_.size();
            }
            return repeatedFieldBuilder.getCount();
        }

        @Override // com.veltalix.proto.api.folder.v3.remove.ImpactOrBuilder
        public RecordInfo getRecordInfo(int index) {
            RepeatedFieldBuilder<RecordInfo, RecordInfo.Builder, RecordInfoOrBuilder> repeatedFieldBuilder = this.recordInfoBuilder_;
            if (repeatedFieldBuilder == null) {
                return this.recordInfo_.get(index);
            }
            return repeatedFieldBuilder.getMessage(index);
        }

        public Builder setRecordInfo(int index, RecordInfo value) {
            RepeatedFieldBuilder<RecordInfo, RecordInfo.Builder, RecordInfoOrBuilder> repeatedFieldBuilder = this.recordInfoBuilder_;
            if (repeatedFieldBuilder == null) {
                // Null is rejected here because the list itself would accept it.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureRecordInfoIsMutable();
                this.recordInfo_.set(index, value);
                onChanged();
            } else {
                repeatedFieldBuilder.setMessage(index, value);
            }
            return this;
        }

        public Builder setRecordInfo(int index, RecordInfo.Builder builderForValue) {
            RepeatedFieldBuilder<RecordInfo, RecordInfo.Builder, RecordInfoOrBuilder> repeatedFieldBuilder = this.recordInfoBuilder_;
            if (repeatedFieldBuilder == null) {
                ensureRecordInfoIsMutable();
                // The builder is built now, so later edits to builderForValue do not reach this
                // list.
                this.recordInfo_.set(index, builderForValue.build());
                onChanged();
            } else {
                repeatedFieldBuilder.setMessage(index, builderForValue.build());
            }
            return this;
        }

        public Builder addRecordInfo(RecordInfo value) {
            RepeatedFieldBuilder<RecordInfo, RecordInfo.Builder, RecordInfoOrBuilder> repeatedFieldBuilder = this.recordInfoBuilder_;
            if (repeatedFieldBuilder == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureRecordInfoIsMutable();
                this.recordInfo_.add(value);
                onChanged();
            } else {
                repeatedFieldBuilder.addMessage(value);
            }
            return this;
        }

        public Builder addRecordInfo(int index, RecordInfo value) {
            RepeatedFieldBuilder<RecordInfo, RecordInfo.Builder, RecordInfoOrBuilder> repeatedFieldBuilder = this.recordInfoBuilder_;
            if (repeatedFieldBuilder == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureRecordInfoIsMutable();
                this.recordInfo_.add(index, value);
                onChanged();
            } else {
                repeatedFieldBuilder.addMessage(index, value);
            }
            return this;
        }

        public Builder addRecordInfo(RecordInfo.Builder builderForValue) {
            RepeatedFieldBuilder<RecordInfo, RecordInfo.Builder, RecordInfoOrBuilder> repeatedFieldBuilder = this.recordInfoBuilder_;
            if (repeatedFieldBuilder == null) {
                ensureRecordInfoIsMutable();
                this.recordInfo_.add(builderForValue.build());
                onChanged();
            } else {
                repeatedFieldBuilder.addMessage(builderForValue.build());
            }
            return this;
        }

        public Builder addRecordInfo(int index, RecordInfo.Builder builderForValue) {
            RepeatedFieldBuilder<RecordInfo, RecordInfo.Builder, RecordInfoOrBuilder> repeatedFieldBuilder = this.recordInfoBuilder_;
            if (repeatedFieldBuilder == null) {
                ensureRecordInfoIsMutable();
                this.recordInfo_.add(index, builderForValue.build());
                onChanged();
            } else {
                repeatedFieldBuilder.addMessage(index, builderForValue.build());
            }
            return this;
        }

        public Builder addAllRecordInfo(Iterable<? extends RecordInfo> values) {
            RepeatedFieldBuilder<RecordInfo, RecordInfo.Builder, RecordInfoOrBuilder> repeatedFieldBuilder = this.recordInfoBuilder_;
            if (repeatedFieldBuilder == null) {
                ensureRecordInfoIsMutable();
                // Copies first, then appends every element of values in iteration order.
                AbstractMessageLite.Builder.addAll(values, this.recordInfo_);
                onChanged();
            } else {
                repeatedFieldBuilder.addAllMessages(values);
            }
            return this;
        }

        public Builder clearRecordInfo() {
            RepeatedFieldBuilder<RecordInfo, RecordInfo.Builder, RecordInfoOrBuilder> repeatedFieldBuilder = this.recordInfoBuilder_;
            if (repeatedFieldBuilder == null) {
                // Replaced with the shared empty list rather than cleared in place, because the
                // current list may be shared with a built message.
                this.recordInfo_ = Collections.emptyList();
                this.bitField0_ &= -17;
                onChanged();
            } else {
                repeatedFieldBuilder.clear();
            }
            return this;
        }

        public Builder removeRecordInfo(int index) {
            RepeatedFieldBuilder<RecordInfo, RecordInfo.Builder, RecordInfoOrBuilder> repeatedFieldBuilder = this.recordInfoBuilder_;
            if (repeatedFieldBuilder == null) {
                ensureRecordInfoIsMutable();
                // Copies first, then removes; an index out of range throws
                // IndexOutOfBoundsException.
                this.recordInfo_.remove(index);
                onChanged();
            } else {
                repeatedFieldBuilder.remove(index);
            }
            return this;
        }

        public RecordInfo.Builder getRecordInfoBuilder(int index) {
            // Switches this builder to field-builder mode for good; edits to the returned builder
            // show up in later builds.
            return (RecordInfo.Builder) internalGetRecordInfoFieldBuilder().getBuilder(index);
        }

        @Override // com.veltalix.proto.api.folder.v3.remove.ImpactOrBuilder
        public RecordInfoOrBuilder getRecordInfoOrBuilder(int index) {
            RepeatedFieldBuilder<RecordInfo, RecordInfo.Builder, RecordInfoOrBuilder> repeatedFieldBuilder = this.recordInfoBuilder_;
            if (repeatedFieldBuilder == null) {
                return this.recordInfo_.get(index);
            }
            return repeatedFieldBuilder.getMessageOrBuilder(index);
        }

        @Override // com.veltalix.proto.api.folder.v3.remove.ImpactOrBuilder
        public List<? extends RecordInfoOrBuilder> getRecordInfoOrBuilderList() {
            RepeatedFieldBuilder<RecordInfo, RecordInfo.Builder, RecordInfoOrBuilder> repeatedFieldBuilder = this.recordInfoBuilder_;
            if (repeatedFieldBuilder != null) {
                return repeatedFieldBuilder.getMessageOrBuilderList();
            }
            return Collections.unmodifiableList(this.recordInfo_);
        }

        public RecordInfo.Builder addRecordInfoBuilder() {
            // Appends a builder seeded with the default RecordInfo and returns it for editing in
            // place.
            return (RecordInfo.Builder) internalGetRecordInfoFieldBuilder().addBuilder(RecordInfo.getDefaultInstance());
        }

        public RecordInfo.Builder addRecordInfoBuilder(int index) {
            return (RecordInfo.Builder) internalGetRecordInfoFieldBuilder().addBuilder(index, RecordInfo.getDefaultInstance());
        }

        public List<RecordInfo.Builder> getRecordInfoBuilderList() {
            return internalGetRecordInfoFieldBuilder().getBuilderList();
        }

        private RepeatedFieldBuilder<RecordInfo, RecordInfo.Builder, RecordInfoOrBuilder> internalGetRecordInfoFieldBuilder() {
            if (this.recordInfoBuilder_ == null) {
                // Hands the current list and its ownership flag to the field builder; recordInfo_
                // is nulled so no code reads a stale copy.
                this.recordInfoBuilder_ = new RepeatedFieldBuilder<>(this.recordInfo_, (this.bitField0_ & 16) != 0, getParentForChildren(), isClean());
                this.recordInfo_ = null;
            }
            return this.recordInfoBuilder_;
        }

        private void ensureWarningsIsMutable() {
            // Copies only a list that cannot be edited in place, such as the empty list or one
            // shared after build or merge.
            if (!this.warnings_.isModifiable()) {
                this.warnings_ = new LazyStringArrayList(this.warnings_);
            }
            this.bitField0_ |= 32;
        }

        @Override // com.veltalix.proto.api.folder.v3.remove.ImpactOrBuilder
        public ProtocolStringList getWarningsList() {
            // Freezes the list before returning it, so the caller's list does not change; the next
            // edit on this builder copies it first.
            this.warnings_.makeImmutable();
            return this.warnings_;
        }

        @Override // com.veltalix.proto.api.folder.v3.remove.ImpactOrBuilder
        public int getWarningsCount() {
            return this.warnings_.size();
        }

        @Override // com.veltalix.proto.api.folder.v3.remove.ImpactOrBuilder
        public String getWarnings(int index) {
            return this.warnings_.get(index);
        }

        @Override // com.veltalix.proto.api.folder.v3.remove.ImpactOrBuilder
        public ByteString getWarningsBytes(int index) {
            return this.warnings_.getByteString(index);
        }

        public Builder setWarnings(int index, String value) {
            // Null is rejected before the list is touched.
            if (value == null) {
                throw new NullPointerException();
            }
            ensureWarningsIsMutable();
            this.warnings_.set(index, value);
            this.bitField0_ |= 32;
            onChanged();
            return this;
        }

        public Builder addWarnings(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureWarningsIsMutable();
            this.warnings_.add(value);
            this.bitField0_ |= 32;
            onChanged();
            return this;
        }

        public Builder addAllWarnings(Iterable<String> values) {
            ensureWarningsIsMutable();
            // Appends every element of values to the now-editable list in iteration order.
            AbstractMessageLite.Builder.addAll(values, this.warnings_);
            this.bitField0_ |= 32;
            onChanged();
            return this;
        }

        public Builder clearWarnings() {
            // Uses the shared empty list and clears bit 32, so buildPartial leaves the message's
            // empty default in place.
            this.warnings_ = LazyStringArrayList.emptyList();
            this.bitField0_ &= -33;
            onChanged();
            return this;
        }

        public Builder addWarningsBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Rejects bytes that are not valid UTF-8 here, so every stored element can later be
            // read back as a String.
            AbstractMessageLite.checkByteStringIsUtf8(value);
            ensureWarningsIsMutable();
            // Stored as bytes and decoded only when getWarnings is called.
            this.warnings_.add(value);
            this.bitField0_ |= 32;
            onChanged();
            return this;
        }
    }

    @Override
    public Parser<Impact> getParserForType() {
        return PARSER;
    }

    @Override
    public Impact getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }
}
