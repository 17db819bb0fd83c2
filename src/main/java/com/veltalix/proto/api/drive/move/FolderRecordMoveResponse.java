/*
 * Holds a protobuf response message whose only field is a repeated list of FolderRecordMoveResult
 * entries, plus its mutable Builder. Bytes come in through the static parseFrom overloads, which
 * hand off to PARSER; PARSER fills a fresh Builder through mergeFrom(CodedInputStream) and returns
 * buildPartial(), attaching the partial message to any parse error. The Builder keeps the list
 * either as a plain List whose ownership is tracked by bit 0 of bitField0_ or, once nested
 * builders are asked for, inside a RepeatedFieldBuilder, and never uses both stores at once.
 * Serialization writes each entry as field 1 and then the unknown fields, caching size and hash.
 */
package com.veltalix.proto.api.drive.move;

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
 * A built message is not changed after buildPartial fills results_, and the read accessors hand
 * back that list directly without copying it.
 */
public final class FolderRecordMoveResponse extends GeneratedMessage implements FolderRecordMoveResponseOrBuilder {

    private static final long serialVersionUID = 0L;
    /**
     * The wire code uses the literal 1 rather than this constant, and the parser matches tag 10,
     * which is (1 << 3) | 2 for field 1 with the length-delimited wire type.
     */
    public static final int RESULTS_FIELD_NUMBER = 1;
    /**
     * Cache for isInitialized, where -1 means not yet computed, 1 means true and 0 means false.
     */
    private byte memoizedIsInitialized;
    /**
     * Never null on a built message, because the no-arg constructor sets the empty list and
     * buildPartialRepeatedFields always assigns it.
     */
    private List<FolderRecordMoveResult> results_;
    private static final FolderRecordMoveResponse DEFAULT_INSTANCE;
    private static final Parser<FolderRecordMoveResponse> PARSER;

    /**
     * Called only from Builder.buildPartial, which sets results_ right after this returns, so the
     * message must not be read before that step.
     */
    private FolderRecordMoveResponse(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
    }

    /**
     * Used for DEFAULT_INSTANCE, which therefore carries an empty results list.
     */
    private FolderRecordMoveResponse() {
        this.memoizedIsInitialized = -1;
        this.results_ = Collections.emptyList();
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return KeeperdriveMove.internal_static_drive_move_FolderRecordMoveResponse_descriptor;
    }

    /**
     * Reflection accessors are bound on first call through ensureFieldAccessorsInitialized and
     * reused after that.
     */
    public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return KeeperdriveMove.internal_static_drive_move_FolderRecordMoveResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(FolderRecordMoveResponse.class, FolderRecordMoveResponse.Builder.class);
    }

    /**
     * Returns the stored list itself; no copy is made.
     */
    public List<FolderRecordMoveResult> getResultsList() {
        return this.results_;
    }

    /**
     * Same list as getResultsList, typed through the OrBuilder interface that each entry
     * implements.
     */
    public List<? extends FolderRecordMoveResultOrBuilder> getResultsOrBuilderList() {
        return this.results_;
    }

    public int getResultsCount() {
        return this.results_.size();
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0..count-1, coming straight from
     * List.get.
     */
    public FolderRecordMoveResult getResults(int index) {
        return this.results_.get(index);
    }

    public FolderRecordMoveResultOrBuilder getResultsOrBuilder(int index) {
        return this.results_.get(index);
    }

    /**
     * With no required fields to check, the first call caches 1 and returns true, and later calls
     * return the cached answer.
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
     * Each entry is written as tag 10, its length and its bytes, in list order; unknown fields
     * kept from parsing are written afterwards so they survive a round trip.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        for(int i = 0; i < this.results_.size(); ++i) {
            output.writeMessage(1, this.results_.get(i));
        }

        this.getUnknownFields().writeTo(output);
    }

    /**
     * Cached in memoizedSize, where -1 means not computed. Example: entries of 5 and 7 bytes each
     * add one tag byte and one length byte, giving 7 + 9 = 16, plus the unknown fields.
     */
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;

            for(int i = 0; i < this.results_.size(); ++i) {
                size += CodedOutputStream.computeMessageSize(1, this.results_.get(i));
            }

            size += this.getUnknownFields().getSerializedSize();
            this.memoizedSize = size;
            return size;
        }
    }

    /**
     * Objects of other types go to the base comparison; two responses match only when their
     * results lists are equal element by element in order and their unknown fields are equal.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof FolderRecordMoveResponse)) {
            return super.equals(obj);
        } else {
            FolderRecordMoveResponse other = (FolderRecordMoveResponse)obj;
            if (!this.getResultsList().equals(other.getResultsList())) {
                return false;
            } else {
                return this.getUnknownFields().equals(other.getUnknownFields());
            }
        }
    }

    /**
     * Zero means not computed, so a hash that works out to 0 is recomputed on every call. The
     * results term, using field number 1 with multipliers 37 and 53, is mixed in only when the
     * list is non-empty.
     */
    public int hashCode() {
        int hash = this.memoizedHashCode;
        if (hash != 0) {
            return hash;
        } else {
            hash = 779 + getDescriptor().hashCode();
            if (this.getResultsCount() > 0) {
                hash = (37 * hash + 1) * 53 + this.getResultsList().hashCode();
            }

            hash = 29 * hash + this.getUnknownFields().hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }
    }

    /**
     * The byte-based overloads throw InvalidProtocolBufferException on malformed input, while the
     * stream-based ones go through parseWithIOException so plain stream IOExceptions reach the
     * caller unwrapped.
     */
    public static FolderRecordMoveResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static FolderRecordMoveResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static FolderRecordMoveResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static FolderRecordMoveResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static FolderRecordMoveResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static FolderRecordMoveResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static FolderRecordMoveResponse parseFrom(InputStream input) throws IOException {
        return GeneratedMessage.parseWithIOException(PARSER, input);
    }

    public static FolderRecordMoveResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (FolderRecordMoveResponse)GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can be
     * read one after another from one stream.
     */
    public static FolderRecordMoveResponse parseDelimitedFrom(InputStream input) throws IOException {
        return (FolderRecordMoveResponse)GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
    }

    public static FolderRecordMoveResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (FolderRecordMoveResponse)GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static FolderRecordMoveResponse parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessage.parseWithIOException(PARSER, input);
    }

    public static FolderRecordMoveResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (FolderRecordMoveResponse)GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Starts from the default instance, whose toBuilder returns an empty Builder.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies the prototype's results and unknown fields into a fresh builder through mergeFrom.
     */
    public static Builder newBuilder(FolderRecordMoveResponse prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * The default instance skips mergeFrom because it has nothing to copy.
     */
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * The given parent is notified of changes made through the new builder, for when this message
     * is nested inside another builder.
     */
    public Builder newBuilderForType(AbstractMessage.BuilderParent parent) {
        return new Builder(parent);
    }

    public static FolderRecordMoveResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<FolderRecordMoveResponse> parser() {
        return PARSER;
    }

    public Parser<FolderRecordMoveResponse> getParserForType() {
        return PARSER;
    }

    public FolderRecordMoveResponse getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    static {
        // Runs first during class initialization and stops the class from loading if the linked
        // protobuf runtime rejects this message code.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 2, "", "FolderRecordMoveResponse");
        // Must be set before any parse, because parsePartialFrom calls newBuilder, which reads
        // DEFAULT_INSTANCE.
        DEFAULT_INSTANCE = new FolderRecordMoveResponse();
        PARSER = new AbstractParser<FolderRecordMoveResponse>() {
            // Skips the initialized check, and turns each failure into
            // InvalidProtocolBufferException carrying whatever entries were read so far through
            // buildPartial.
            public FolderRecordMoveResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                Builder builder = FolderRecordMoveResponse.newBuilder();

                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    // Plain I/O failures are wrapped so callers see a single exception type with
                    // the partial message attached.
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
                }

                return builder.buildPartial();
            }
        };
    }

    /**
     * Bit 0 of bitField0_ set means results_ is a private ArrayList this builder may mutate; clear
     * means the list may be shared with a built or merged message and must be copied before any
     * write.
     */
    public static final class Builder extends GeneratedMessage.Builder<Builder> implements FolderRecordMoveResponseOrBuilder {
        private int bitField0_;
        private List<FolderRecordMoveResult> results_;
        /**
         * Non-null once nested builders are used; from then on results_ is null and all list
         * access goes through this field builder.
         */
        private RepeatedFieldBuilder<FolderRecordMoveResult, FolderRecordMoveResult.Builder, FolderRecordMoveResultOrBuilder> resultsBuilder_;

        public static final Descriptors.Descriptor getDescriptor() {
            return KeeperdriveMove.internal_static_drive_move_FolderRecordMoveResponse_descriptor;
        }

        public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return KeeperdriveMove.internal_static_drive_move_FolderRecordMoveResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(FolderRecordMoveResponse.class, FolderRecordMoveResponse.Builder.class);
        }

        private Builder() {
            this.results_ = Collections.emptyList();
        }

        private Builder(BuilderParent parent) {
            super(parent);
            this.results_ = Collections.emptyList();
        }

        /**
         * Resets both storage modes; when a field builder is in use it is kept and emptied, and
         * results_ stays null.
         */
        public Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            if (this.resultsBuilder_ == null) {
                this.results_ = Collections.emptyList();
            } else {
                this.results_ = null;
                this.resultsBuilder_.clear();
            }

            this.bitField0_ &= -2;
            return this;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return KeeperdriveMove.internal_static_drive_move_FolderRecordMoveResponse_descriptor;
        }

        public FolderRecordMoveResponse getDefaultInstanceForType() {
            return FolderRecordMoveResponse.getDefaultInstance();
        }

        /**
         * Same as buildPartial followed by the initialized check, which the built message always
         * passes because it has no required fields.
         */
        public FolderRecordMoveResponse build() {
            FolderRecordMoveResponse result = this.buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        /**
         * Builds without the initialized check, which lets PARSER return or attach partial
         * results; each call makes a new message.
         */
        public FolderRecordMoveResponse buildPartial() {
            FolderRecordMoveResponse result = new FolderRecordMoveResponse(this);
            this.buildPartialRepeatedFields(result);
            if (this.bitField0_ != 0) {
                this.buildPartial0(result);
            }

            this.onBuilt();
            return result;
        }

        /**
         * An owned ArrayList is wrapped unmodifiable and bit 0 cleared, so message and builder
         * then share one read-only list. Example: after two addResults, build() shares a 2-entry
         * list; a third addResults copies into a new ArrayList of 3, leaving the built message at
         * 2.
         */
        private void buildPartialRepeatedFields(FolderRecordMoveResponse result) {
            if (this.resultsBuilder_ == null) {
                if ((this.bitField0_ & 1) != 0) {
                    this.results_ = Collections.unmodifiableList(this.results_);
                    this.bitField0_ &= -2;
                }

                result.results_ = this.results_;
            } else {
                result.results_ = this.resultsBuilder_.build();
            }

        }

        private void buildPartial0(FolderRecordMoveResponse result) {
        }

        /**
         * Messages of other types fall back to the base class merge.
         */
        public Builder mergeFrom(Message other) {
            if (other instanceof FolderRecordMoveResponse) {
                return this.mergeFrom((FolderRecordMoveResponse)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Merging appends and never replaces, so the other message's entries go after the ones
         * already held here.
         */
        public Builder mergeFrom(FolderRecordMoveResponse other) {
            if (other == FolderRecordMoveResponse.getDefaultInstance()) {
                return this;
            } else {
                if (this.resultsBuilder_ == null) {
                    if (!other.results_.isEmpty()) {
                        // When nothing is held yet, the other message's list is shared rather than
                        // copied and marked as not owned, so a later write copies it first.
                        if (this.results_.isEmpty()) {
                            this.results_ = other.results_;
                            this.bitField0_ &= -2;
                        } else {
                            this.ensureResultsIsMutable();
                            this.results_.addAll(other.results_);
                        }

                        this.onChanged();
                    }
                } else if (!other.results_.isEmpty()) {
                    // An empty field builder is dropped in favour of sharing the other list, and
                    // is recreated at once only when alwaysUseFieldBuilders is set.
                    if (this.resultsBuilder_.isEmpty()) {
                        this.resultsBuilder_.dispose();
                        this.resultsBuilder_ = null;
                        this.results_ = other.results_;
                        this.bitField0_ &= -2;
                        this.resultsBuilder_ = GeneratedMessage.alwaysUseFieldBuilders ? this.internalGetResultsFieldBuilder() : null;
                    } else {
                        this.resultsBuilder_.addAllMessages(other.results_);
                    }
                }

                this.mergeUnknownFields(other.getUnknownFields());
                this.onChanged();
                return this;
            }
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * Reads tags until end of input (tag 0) or until parseUnknownField returns false;
         * unrecognized fields are stored as unknown fields. Entries are appended, so parsing into
         * a non-empty builder adds to what it already holds.
         */
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // A null registry is rejected before any bytes are read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            } else {
                try {
                    boolean done = false;

                    while(!done) {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // tag 10: field 1 (results), length-delimited
                            if (tag == 10) {
                                FolderRecordMoveResult message = (FolderRecordMoveResult)input.readMessage(FolderRecordMoveResult.parser(), extensionRegistry);
                                if (this.resultsBuilder_ == null) {
                                    this.ensureResultsIsMutable();
                                    this.results_.add(message);
                                } else {
                                    this.resultsBuilder_.addMessage(message);
                                }
                            } else if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                        } else {
                            done = true;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // IOExceptions wrapped during nested parsing are unwrapped so the caller sees
                    // the original exception.
                    throw e.unwrapIOException();
                } finally {
                    // Runs on success and on failure, so a parent builder still learns of entries
                    // added before an error.
                    this.onChanged();
                }

                return this;
            }
        }

        /**
         * Copy-on-write: the first write after sharing copies into a new ArrayList and sets bit 0,
         * and later writes reuse it. Only valid while resultsBuilder_ is null, since results_ is
         * null otherwise.
         */
        private void ensureResultsIsMutable() {
            if ((this.bitField0_ & 1) == 0) {
                this.results_ = new ArrayList(this.results_);
                this.bitField0_ |= 1;
            }

        }

        /**
         * Returns an unmodifiable view, so changes must go through the add, set and remove
         * methods.
         */
        public List<FolderRecordMoveResult> getResultsList() {
            return this.resultsBuilder_ == null ? Collections.unmodifiableList(this.results_) : this.resultsBuilder_.getMessageList();
        }

        public int getResultsCount() {
            return this.resultsBuilder_ == null ? this.results_.size() : this.resultsBuilder_.getCount();
        }

        public FolderRecordMoveResult getResults(int index) {
            return this.resultsBuilder_ == null ? this.results_.get(index) : this.resultsBuilder_.getMessage(index);
        }

        /**
         * Replaces the entry at index, which must already exist (0..count-1); a null value is
         * rejected before any copy is made.
         */
        public Builder setResults(int index, FolderRecordMoveResult value) {
            if (this.resultsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }

                this.ensureResultsIsMutable();
                this.results_.set(index, value);
                this.onChanged();
            } else {
                this.resultsBuilder_.setMessage(index, value);
            }

            return this;
        }

        /**
         * builderForValue is built at call time, so later edits to that builder do not reach this
         * list.
         */
        public Builder setResults(int index, FolderRecordMoveResult.Builder builderForValue) {
            if (this.resultsBuilder_ == null) {
                this.ensureResultsIsMutable();
                this.results_.set(index, builderForValue.build());
                this.onChanged();
            } else {
                this.resultsBuilder_.setMessage(index, builderForValue.build());
            }

            return this;
        }

        public Builder addResults(FolderRecordMoveResult value) {
            if (this.resultsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }

                this.ensureResultsIsMutable();
                this.results_.add(value);
                this.onChanged();
            } else {
                this.resultsBuilder_.addMessage(value);
            }

            return this;
        }

        /**
         * index may range from 0 to count, and entries at and after it shift one place right.
         */
        public Builder addResults(int index, FolderRecordMoveResult value) {
            if (this.resultsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }

                this.ensureResultsIsMutable();
                this.results_.add(index, value);
                this.onChanged();
            } else {
                this.resultsBuilder_.addMessage(index, value);
            }

            return this;
        }

        public Builder addResults(FolderRecordMoveResult.Builder builderForValue) {
            if (this.resultsBuilder_ == null) {
                this.ensureResultsIsMutable();
                this.results_.add(builderForValue.build());
                this.onChanged();
            } else {
                this.resultsBuilder_.addMessage(builderForValue.build());
            }

            return this;
        }

        public Builder addResults(int index, FolderRecordMoveResult.Builder builderForValue) {
            if (this.resultsBuilder_ == null) {
                this.ensureResultsIsMutable();
                this.results_.add(index, builderForValue.build());
                this.onChanged();
            } else {
                this.resultsBuilder_.addMessage(index, builderForValue.build());
            }

            return this;
        }

        /**
         * Appends the values in iteration order after the current entries.
         */
        public Builder addAllResults(Iterable<? extends FolderRecordMoveResult> values) {
            if (this.resultsBuilder_ == null) {
                this.ensureResultsIsMutable();
                addAll(values, this.results_);
                this.onChanged();
            } else {
                this.resultsBuilder_.addAllMessages(values);
            }

            return this;
        }

        /**
         * Replaces the list with the empty list rather than clearing it in place, since it may be
         * shared with a built message.
         */
        public Builder clearResults() {
            if (this.resultsBuilder_ == null) {
                this.results_ = Collections.emptyList();
                this.bitField0_ &= -2;
                this.onChanged();
            } else {
                this.resultsBuilder_.clear();
            }

            return this;
        }

        /**
         * Copies first if the list is shared, so removing an entry never changes messages built
         * earlier.
         */
        public Builder removeResults(int index) {
            if (this.resultsBuilder_ == null) {
                this.ensureResultsIsMutable();
                this.results_.remove(index);
                this.onChanged();
            } else {
                this.resultsBuilder_.remove(index);
            }

            return this;
        }

        /**
         * Switches this builder to field-builder mode for good; the returned child builder edits
         * the entry in place.
         */
        public FolderRecordMoveResult.Builder getResultsBuilder(int index) {
            return (FolderRecordMoveResult.Builder)this.internalGetResultsFieldBuilder().getBuilder(index);
        }

        public FolderRecordMoveResultOrBuilder getResultsOrBuilder(int index) {
            return this.resultsBuilder_ == null ? this.results_.get(index) : this.resultsBuilder_.getMessageOrBuilder(index);
        }

        public List<? extends FolderRecordMoveResultOrBuilder> getResultsOrBuilderList() {
            return this.resultsBuilder_ != null ? this.resultsBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.results_);
        }

        /**
         * Appends an empty entry and returns its builder; edits made through it show up in this
         * builder's list and in the next build.
         */
        public FolderRecordMoveResult.Builder addResultsBuilder() {
            return (FolderRecordMoveResult.Builder)this.internalGetResultsFieldBuilder().addBuilder(FolderRecordMoveResult.getDefaultInstance());
        }

        public FolderRecordMoveResult.Builder addResultsBuilder(int index) {
            return (FolderRecordMoveResult.Builder)this.internalGetResultsFieldBuilder().addBuilder(index, FolderRecordMoveResult.getDefaultInstance());
        }

        public List<FolderRecordMoveResult.Builder> getResultsBuilderList() {
            return this.internalGetResultsFieldBuilder().getBuilderList();
        }

        /**
         * Moves the current list into a new RepeatedFieldBuilder, passing whether it is owned so
         * the field builder knows whether to copy before writing, then nulls results_ so only one
         * store is live.
         */
        private RepeatedFieldBuilder<FolderRecordMoveResult, FolderRecordMoveResult.Builder, FolderRecordMoveResultOrBuilder> internalGetResultsFieldBuilder() {
            if (this.resultsBuilder_ == null) {
                this.resultsBuilder_ = new RepeatedFieldBuilder(this.results_, (this.bitField0_ & 1) != 0, this.getParentForChildren(), this.isClean());
                this.results_ = null;
            }

            return this.resultsBuilder_;
        }
    }
}
