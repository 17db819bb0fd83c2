/*
 * Holds one page of a folder-access lookup as a read-only message. It has a repeated list of
 * GetFolderAccessResult entries (field 1), an optional ContinuationToken (field 2) and a hasMore
 * flag (field 3). Incoming bytes pass through the static parse methods to PARSER, which fills a
 * Builder via Builder.mergeFrom(CodedInputStream, ...) and freezes it with buildPartial. To
 * assemble a response, call newBuilder, set fields and call build. writeTo and getSerializedSize
 * turn the message back into bytes in field-number order. The Builder keeps each message field
 * either as a plain value or list or through a nested field builder, and tracks set and owned
 * state in bitField0_.
 */
package com.veltalix.proto.api.folder.v3;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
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
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.RuntimeVersion;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class GetFolderAccessResponse extends GeneratedMessage implements
        GetFolderAccessResponseOrBuilder {
    /**
     * Wire field numbers. writeTo, getSerializedSize and the parse loop use the same numbers 1, 2
     * and 3 as literals, so they must change together with these constants.
     */
    public static final int CONTINUATIONTOKEN_FIELD_NUMBER = 2;
    public static final int FOLDERACCESSRESULTS_FIELD_NUMBER = 1;
    public static final int HASMORE_FIELD_NUMBER = 3;
    private static final long serialVersionUID = 0;
    /**
     * Shared empty message. newBuilder starts from it, and toBuilder and mergeFrom compare against
     * it by identity to skip work.
     */
    private static final GetFolderAccessResponse DEFAULT_INSTANCE;
    private static final Parser<GetFolderAccessResponse> PARSER;

    static {
        // Fails class loading if the protobuf runtime on the classpath is not compatible with the
        // one this class was built against, before any instance exists.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 2, "", "GetFolderAccessResponse");
        DEFAULT_INSTANCE = new GetFolderAccessResponse();
        // Parses by filling a fresh Builder. On failure the partially read message is attached to
        // the thrown exception, so callers can see what was decoded before the error.
        PARSER = new AbstractParser<GetFolderAccessResponse>() {
            public GetFolderAccessResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                GetFolderAccessResponse.Builder builder = GetFolderAccessResponse.newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    // Converts an uninitialized-message error into the parse exception type
                    // callers expect, again carrying the partial result.
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    // Plain I/O failures are wrapped so that parsePartialFrom only throws
                    // InvalidProtocolBufferException.
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
                }
                // buildPartial skips the initialization check here; the parseFrom methods of
                // AbstractParser perform that check afterwards.
                return builder.buildPartial();
            }
        };
    }

    /**
     * Presence bits for the built message: bit 1 means continuationToken_ was set. buildPartial0
     * copies it from the builder's bit 2, so the two classes number their bits differently.
     */
    private int bitField0_;
    /**
     * Null when no token was set; the getters then return ContinuationToken's default instance
     * instead of null.
     */
    private ContinuationToken continuationToken_;
    /**
     * Has no presence bit: false counts as absent and is neither serialized nor merged.
     */
    private boolean hasMore_ = false;
    /**
     * Cache for isInitialized: -1 means not yet computed, 1 means true, 0 means false.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Handed over by the builder without copying, or the empty list for the default instance;
     * nothing in this class modifies it.
     */
    private List<GetFolderAccessResult> folderAccessResults_;

    /**
     * Used for DEFAULT_INSTANCE. Other instances come from the builder constructor, which leaves
     * the list for buildPartialRepeatedFields to fill.
     */
    private GetFolderAccessResponse() {
        this.folderAccessResults_ = Collections.emptyList();
    }

    private GetFolderAccessResponse(GeneratedMessage.Builder<?> builder) {
        super(builder);
    }

    public static GetFolderAccessResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return FolderAccess.internal_static_folder_v3_GetFolderAccessResponse_descriptor;
    }

    public static Builder newBuilder() {
        // Starts from the default instance, so toBuilder returns a fresh, empty Builder without
        // merging.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(GetFolderAccessResponse prototype) {
        // Copies prototype's fields into a new builder. The repeated list is adopted by reference
        // until the builder next edits it.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Reads a varint length prefix first, so several messages can be read one after another from
     * one stream; returns null if the stream is already at its end.
     */
    public static GetFolderAccessResponse parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
    }

    public static GetFolderAccessResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static GetFolderAccessResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static GetFolderAccessResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static GetFolderAccessResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static GetFolderAccessResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static GetFolderAccessResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static GetFolderAccessResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * IOExceptions from the stream propagate unchanged, unlike the ByteString and array forms,
     * which only throw InvalidProtocolBufferException.
     */
    public static GetFolderAccessResponse parseFrom(InputStream input) throws IOException {
        return GeneratedMessage.parseWithIOException(PARSER, input);
    }

    public static GetFolderAccessResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static GetFolderAccessResponse parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessage.parseWithIOException(PARSER, input);
    }

    public static GetFolderAccessResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Parser<GetFolderAccessResponse> parser() {
        return PARSER;
    }

    /**
     * Compares the result lists in order, the token only when both have one, then the flag, then
     * unknown fields. Two messages that differ only in unrecognized wire data are therefore
     * unequal.
     */
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof GetFolderAccessResponse)) {
            // Other message types fall back to the superclass comparison instead of returning
            // false outright.
            return super.equals(obj);
        } else {
            GetFolderAccessResponse other = (GetFolderAccessResponse) obj;
            if (!this.getFolderAccessResultsList().equals(other.getFolderAccessResultsList())) {
                return false;
            } else if (this.hasContinuationToken() != other.hasContinuationToken()) {
                return false;
            } else if (this.hasContinuationToken() && !this.getContinuationToken().equals(other.getContinuationToken())) {
                return false;
            } else if (this.getHasMore() != other.getHasMore()) {
                return false;
            } else {
                return this.getUnknownFields().equals(other.getUnknownFields());
            }
        }
    }

    public ContinuationToken getContinuationToken() {
        // Never returns null. An unset token reads as the default instance, so use
        // hasContinuationToken to tell unset from empty.
        return this.continuationToken_ == null ? ContinuationToken.getDefaultInstance() : this.continuationToken_;
    }

    public ContinuationTokenOrBuilder getContinuationTokenOrBuilder() {
        return this.continuationToken_ == null ? ContinuationToken.getDefaultInstance() : this.continuationToken_;
    }

    public GetFolderAccessResult getFolderAccessResults(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0..count-1.
        return this.folderAccessResults_.get(index);
    }

    public int getFolderAccessResultsCount() {
        return this.folderAccessResults_.size();
    }

    public List<GetFolderAccessResult> getFolderAccessResultsList() {
        // Returns the stored list directly instead of a copy.
        return this.folderAccessResults_;
    }

    public GetFolderAccessResultOrBuilder getFolderAccessResultsOrBuilder(int index) {
        return this.folderAccessResults_.get(index);
    }

    public List<? extends GetFolderAccessResultOrBuilder> getFolderAccessResultsOrBuilderList() {
        return this.folderAccessResults_;
    }

    public boolean getHasMore() {
        return this.hasMore_;
    }

    public Parser<GetFolderAccessResponse> getParserForType() {
        return PARSER;
    }

    public int getSerializedSize() {
        // memoizedSize is -1 until the first call. Fields are only assigned while building, so the
        // cached total stays valid afterwards.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;

            // Each entry costs its tag, a length prefix and its own encoded size; an empty list
            // adds nothing.
            for (int i = 0; i < this.folderAccessResults_.size(); ++i) {
                size += CodedOutputStream.computeMessageSize(1, this.folderAccessResults_.get(i));
            }

            // Checks the presence bit, not null. A token explicitly set to the default still costs
            // a tag byte and a zero length byte, 2 bytes in all.
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputStream.computeMessageSize(2, this.getContinuationToken());
            }

            // false is skipped as the default. true adds computeBoolSize(3, true) = 2 bytes: one
            // tag byte and one value byte.
            if (this.hasMore_) {
                size += CodedOutputStream.computeBoolSize(3, this.hasMore_);
            }

            // Unknown fields kept from parsing are counted too, since writeTo writes them back.
            size += this.getUnknownFields().getSerializedSize();
            this.memoizedSize = size;
            return size;
        }
    }

    public boolean hasContinuationToken() {
        return (this.bitField0_ & 1) != 0;
    }

    public int hashCode() {
        // 0 doubles as "not computed". A hash that happens to come out 0 is recomputed on every
        // call but stays correct.
        int hash = this.memoizedHashCode;
        if (hash != 0) {
            return hash;
        } else {
            // Mixes in the descriptor, then each present field's number and value with fixed
            // primes. This mirrors equals: the list counts only when non-empty and the token only
            // when present.
            hash = 41;
            hash = 19 * hash + getDescriptor().hashCode();
            if (this.getFolderAccessResultsCount() > 0) {
                hash = 37 * hash + 1;
                hash = 53 * hash + this.getFolderAccessResultsList().hashCode();
            }

            if (this.hasContinuationToken()) {
                hash = 37 * hash + 2;
                hash = 53 * hash + this.getContinuationToken().hashCode();
            }

            // hasMore is mixed in even when false; equal messages still hash equally because both
            // take this path.
            hash = 37 * hash + 3;
            hash = 53 * hash + Internal.hashBoolean(this.getHasMore());
            hash = 29 * hash + this.getUnknownFields().hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }
    }

    public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds reflection accessors to this class and its Builder on first use; later calls
        // return the same table.
        return FolderAccess.internal_static_folder_v3_GetFolderAccessResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(GetFolderAccessResponse.class, GetFolderAccessResponse.Builder.class);
    }

    public final boolean isInitialized() {
        // No field here needs checking, so the first call stores 1 and later calls return the
        // cached true.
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

    public Builder newBuilderForType() {
        return newBuilder();
    }

    public Builder newBuilderForType(AbstractMessage.BuilderParent parent) {
        // Builder tied to a parent builder, so edits here notify the parent when this message is
        // nested inside another message being built.
        return new Builder(parent);
    }

    public Builder toBuilder() {
        // The default instance skips mergeFrom, which would return early anyway through its
        // identity check.
        return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // Order matches getSerializedSize: every result under field 1, the token only when its
        // presence bit is set, the flag only when true, then unknown fields.
        for (int i = 0; i < this.folderAccessResults_.size(); ++i) {
            output.writeMessage(1, this.folderAccessResults_.get(i));
        }

        if ((this.bitField0_ & 1) != 0) {
            output.writeMessage(2, this.getContinuationToken());
        }

        if (this.hasMore_) {
            output.writeBool(3, this.hasMore_);
        }

        this.getUnknownFields().writeTo(output);
    }

    public GetFolderAccessResponse getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Mutable counterpart used both to assemble messages and to parse them. For each message field
     * it holds a plain value or list, or a field builder that hands out nested builders; each
     * accessor branches on which form is active.
     */
    public static final class Builder extends GeneratedMessage.Builder<GetFolderAccessResponse.Builder> implements
            GetFolderAccessResponseOrBuilder {
        /**
         * Plain list form. It may be shared with a built message or another message until
         * ensureFolderAccessResultsIsMutable copies it, and it is null while
         * folderAccessResultsBuilder_ holds the entries.
         */
        private List<GetFolderAccessResult> folderAccessResults_;
        private RepeatedFieldBuilder<GetFolderAccessResult, GetFolderAccessResult.Builder, GetFolderAccessResultOrBuilder> folderAccessResultsBuilder_;
        private ContinuationToken continuationToken_;
        /**
         * Created lazily when a nested builder is requested. continuationToken_ is then null, and
         * this holds the value.
         */
        private SingleFieldBuilder<ContinuationToken, ContinuationToken.Builder, ContinuationTokenOrBuilder> continuationTokenBuilder_;
        private boolean hasMore_;
        /**
         * Bit 1: folderAccessResults_ is a private ArrayList this builder may modify. Bit 2: the
         * continuation token is set. Bit 4: hasMore is set.
         */
        private int bitField0_;

        private Builder() {
            this.folderAccessResults_ = Collections.emptyList();
            // Creates field builders up front only when the library flag alwaysUseFieldBuilders is
            // on; otherwise they stay null until needed.
            this.maybeForceBuilderInitialization();
        }

        private Builder(AbstractMessage.BuilderParent parent) {
            super(parent);
            this.folderAccessResults_ = Collections.emptyList();
            this.maybeForceBuilderInitialization();
        }

        /**
         * Copies singular fields into result, translating builder bit 2 to the message's bit 1.
         * Bit 4 only decides whether hasMore_ is copied, because the message keeps no bit for it.
         */
        private void buildPartial0(GetFolderAccessResponse result) {
            int from_bitField0_ = this.bitField0_;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 2) != 0) {
                // Takes the token from whichever form is active: it builds the field builder's
                // current state, or uses the plain value.
                result.continuationToken_ = this.continuationTokenBuilder_ == null ? this.continuationToken_ : this.continuationTokenBuilder_.build();
                to_bitField0_ |= 1;
            }

            if ((from_bitField0_ & 4) != 0) {
                result.hasMore_ = this.hasMore_;
            }

            // ORs into the result's existing bits, which start at 0 for a new instance.
            result.bitField0_ = result.bitField0_ | to_bitField0_;
        }

        /**
         * Hands the list to result without copying. If the builder owned a mutable ArrayList, it
         * is wrapped as unmodifiable and bit 1 is cleared, so the next edit here copies the list
         * instead of changing the built message's list.
         */
        private void buildPartialRepeatedFields(GetFolderAccessResponse result) {
            if (this.folderAccessResultsBuilder_ == null) {
                if ((this.bitField0_ & 1) != 0) {
                    this.folderAccessResults_ = Collections.unmodifiableList(this.folderAccessResults_);
                    this.bitField0_ &= -2;
                }

                result.folderAccessResults_ = this.folderAccessResults_;
            } else {
                result.folderAccessResults_ = this.folderAccessResultsBuilder_.build();
            }

        }

        /**
         * Copy-on-write. If bit 1 is clear, the list is copied into a new ArrayList and bit 1 is
         * set; later edits reuse that copy. Example: after build with two entries, an add copies
         * both into a new list, then appends a third.
         */
        private void ensureFolderAccessResultsIsMutable() {
            if ((this.bitField0_ & 1) == 0) {
                this.folderAccessResults_ = new ArrayList<>(this.folderAccessResults_);
                this.bitField0_ |= 1;
            }

        }

        public static final Descriptors.Descriptor getDescriptor() {
            return FolderAccess.internal_static_folder_v3_GetFolderAccessResponse_descriptor;
        }

        private SingleFieldBuilder<ContinuationToken, ContinuationToken.Builder, ContinuationTokenOrBuilder> internalGetContinuationTokenFieldBuilder() {
            if (this.continuationTokenBuilder_ == null) {
                // Seeds the field builder with the current token (or the default) and this
                // builder's clean state, so it can report changes upward. The plain field is
                // nulled because the field builder now owns the value.
                this.continuationTokenBuilder_ = new SingleFieldBuilder<>(this.getContinuationToken(), this.getParentForChildren(), this.isClean());
                this.continuationToken_ = null;
            }

            return this.continuationTokenBuilder_;
        }

        private RepeatedFieldBuilder<GetFolderAccessResult, GetFolderAccessResult.Builder, GetFolderAccessResultOrBuilder> internalGetFolderAccessResultsFieldBuilder() {
            if (this.folderAccessResultsBuilder_ == null) {
                // Passes bit 1 so the field builder knows whether it may modify the list in place
                // or must copy it first.
                this.folderAccessResultsBuilder_ = new RepeatedFieldBuilder<>(this.folderAccessResults_, (this.bitField0_ & 1) != 0, this.getParentForChildren(), this.isClean());
                this.folderAccessResults_ = null;
            }

            return this.folderAccessResultsBuilder_;
        }

        private void maybeForceBuilderInitialization() {
            if (GeneratedMessage.alwaysUseFieldBuilders) {
                this.internalGetFolderAccessResultsFieldBuilder();
                this.internalGetContinuationTokenFieldBuilder();
            }

        }

        /**
         * Both branches append in iteration order; the library helper rejects null elements.
         */
        public Builder addAllFolderAccessResults(Iterable<? extends GetFolderAccessResult> values) {
            if (this.folderAccessResultsBuilder_ == null) {
                this.ensureFolderAccessResultsIsMutable();
                AbstractMessageLite.Builder.addAll(values, this.folderAccessResults_);
                this.onChanged();
            } else {
                this.folderAccessResultsBuilder_.addAllMessages(values);
            }

            return this;
        }

        public Builder addFolderAccessResults(GetFolderAccessResult value) {
            if (this.folderAccessResultsBuilder_ == null) {
                // Null is rejected before the list is touched, so a failed call leaves the list as
                // it was.
                Objects.requireNonNull(value);
                this.ensureFolderAccessResultsIsMutable();
                this.folderAccessResults_.add(value);
                this.onChanged();
            } else {
                this.folderAccessResultsBuilder_.addMessage(value);
            }

            return this;
        }

        public Builder addFolderAccessResults(int index, GetFolderAccessResult value) {
            if (this.folderAccessResultsBuilder_ == null) {
                Objects.requireNonNull(value);
                this.ensureFolderAccessResultsIsMutable();
                this.folderAccessResults_.add(index, value);
                this.onChanged();
            } else {
                this.folderAccessResultsBuilder_.addMessage(index, value);
            }

            return this;
        }

        /**
         * The given builder is built now; later edits to it do not reach this list.
         */
        public Builder addFolderAccessResults(GetFolderAccessResult.Builder builderForValue) {
            if (this.folderAccessResultsBuilder_ == null) {
                this.ensureFolderAccessResultsIsMutable();
                this.folderAccessResults_.add(builderForValue.build());
                this.onChanged();
            } else {
                this.folderAccessResultsBuilder_.addMessage(builderForValue.build());
            }

            return this;
        }

        public Builder addFolderAccessResults(int index, GetFolderAccessResult.Builder builderForValue) {
            if (this.folderAccessResultsBuilder_ == null) {
                this.ensureFolderAccessResultsIsMutable();
                this.folderAccessResults_.add(index, builderForValue.build());
                this.onChanged();
            } else {
                this.folderAccessResultsBuilder_.addMessage(index, builderForValue.build());
            }

            return this;
        }

        public GetFolderAccessResult.Builder addFolderAccessResultsBuilder() {
            // Switches the list to field-builder form, appends a default entry and returns its
            // live builder. Edits through that builder show up here and in later builds.
            return (GetFolderAccessResult.Builder) this.internalGetFolderAccessResultsFieldBuilder().addBuilder(GetFolderAccessResult.getDefaultInstance());
        }

        public GetFolderAccessResult.Builder addFolderAccessResultsBuilder(int index) {
            return (GetFolderAccessResult.Builder) this.internalGetFolderAccessResultsFieldBuilder().addBuilder(index, GetFolderAccessResult.getDefaultInstance());
        }

        public GetFolderAccessResponse build() {
            // Checks initialization after building. No field here is required, so for this type
            // the check passes.
            GetFolderAccessResponse result = this.buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        public GetFolderAccessResponse buildPartial() {
            GetFolderAccessResponse result = new GetFolderAccessResponse(this);
            this.buildPartialRepeatedFields(result);
            // buildPartialRepeatedFields runs first, so its clearing of bit 1 is already
            // reflected; with no bits left, singular copying is skipped.
            if (this.bitField0_ != 0) {
                this.buildPartial0(result);
            }

            // Marks this builder clean for change tracking by a parent.
            this.onBuilt();
            return result;
        }

        public Builder clear() {
            // Resets to the empty state. A list field builder is kept and cleared in place, while
            // the token field builder is disposed and dropped.
            super.clear();
            this.bitField0_ = 0;
            if (this.folderAccessResultsBuilder_ == null) {
                this.folderAccessResults_ = Collections.emptyList();
            } else {
                this.folderAccessResults_ = null;
                this.folderAccessResultsBuilder_.clear();
            }

            this.bitField0_ &= -2;
            this.continuationToken_ = null;
            if (this.continuationTokenBuilder_ != null) {
                this.continuationTokenBuilder_.dispose();
                this.continuationTokenBuilder_ = null;
            }

            this.hasMore_ = false;
            return this;
        }

        public Builder clearContinuationToken() {
            // -3 is ~2, so this clears only the token bit.
            this.bitField0_ &= -3;
            this.continuationToken_ = null;
            if (this.continuationTokenBuilder_ != null) {
                this.continuationTokenBuilder_.dispose();
                this.continuationTokenBuilder_ = null;
            }

            this.onChanged();
            return this;
        }

        public Builder clearFolderAccessResults() {
            if (this.folderAccessResultsBuilder_ == null) {
                this.folderAccessResults_ = Collections.emptyList();
                // Also clears bit 1 because the empty list is shared and immutable, so the next
                // add must copy it.
                this.bitField0_ &= -2;
                this.onChanged();
            } else {
                this.folderAccessResultsBuilder_.clear();
            }

            return this;
        }

        public Builder clearHasMore() {
            // -5 is ~4, so this clears only the hasMore bit; buildPartial then leaves the message
            // flag false.
            this.bitField0_ &= -5;
            this.hasMore_ = false;
            this.onChanged();
            return this;
        }

        public ContinuationToken getContinuationToken() {
            if (this.continuationTokenBuilder_ == null) {
                // Like the message getter, an unset token reads as the default instance, never
                // null.
                return this.continuationToken_ == null ? ContinuationToken.getDefaultInstance() : this.continuationToken_;
            } else {
                return this.continuationTokenBuilder_.getMessage();
            }
        }

        public ContinuationToken.Builder getContinuationTokenBuilder() {
            // Marks the token as set before handing out its builder, since the caller edits
            // through it. Calling this alone makes hasContinuationToken true with an empty token.
            this.bitField0_ |= 2;
            this.onChanged();
            return (ContinuationToken.Builder) this.internalGetContinuationTokenFieldBuilder().getBuilder();
        }

        public ContinuationTokenOrBuilder getContinuationTokenOrBuilder() {
            if (this.continuationTokenBuilder_ != null) {
                return this.continuationTokenBuilder_.getMessageOrBuilder();
            } else {
                return this.continuationToken_ == null ? ContinuationToken.getDefaultInstance() : this.continuationToken_;
            }
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return FolderAccess.internal_static_folder_v3_GetFolderAccessResponse_descriptor;
        }

        public GetFolderAccessResult getFolderAccessResults(int index) {
            return this.folderAccessResultsBuilder_ == null ? this.folderAccessResults_.get(index) : this.folderAccessResultsBuilder_.getMessage(index);
        }

        public GetFolderAccessResult.Builder getFolderAccessResultsBuilder(int index) {
            return (GetFolderAccessResult.Builder) this.internalGetFolderAccessResultsFieldBuilder().getBuilder(index);
        }

        public List<GetFolderAccessResult.Builder> getFolderAccessResultsBuilderList() {
            return this.internalGetFolderAccessResultsFieldBuilder().getBuilderList();
        }

        public int getFolderAccessResultsCount() {
            return this.folderAccessResultsBuilder_ == null ? this.folderAccessResults_.size() : this.folderAccessResultsBuilder_.getCount();
        }

        public List<GetFolderAccessResult> getFolderAccessResultsList() {
            // Read-only view in plain form; in field-builder form the list comes from the field
            // builder.
            return this.folderAccessResultsBuilder_ == null ? Collections.unmodifiableList(this.folderAccessResults_) : this.folderAccessResultsBuilder_.getMessageList();
        }

        public GetFolderAccessResultOrBuilder getFolderAccessResultsOrBuilder(int index) {
            return this.folderAccessResultsBuilder_ == null ? this.folderAccessResults_.get(index) : this.folderAccessResultsBuilder_.getMessageOrBuilder(index);
        }

        public List<? extends GetFolderAccessResultOrBuilder> getFolderAccessResultsOrBuilderList() {
            return this.folderAccessResultsBuilder_ != null ? this.folderAccessResultsBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.folderAccessResults_);
        }

        public boolean getHasMore() {
            return this.hasMore_;
        }

        public boolean hasContinuationToken() {
            // Reads builder bit 2, not bit 1 as in the message.
            return (this.bitField0_ & 2) != 0;
        }

        public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return FolderAccess.internal_static_folder_v3_GetFolderAccessResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(GetFolderAccessResponse.class, GetFolderAccessResponse.Builder.class);
        }

        public final boolean isInitialized() {
            // No field is required, so a builder is always ready to build.
            return true;
        }

        /**
         * Merges value field by field into an existing non-default token. When no token is set, or
         * the stored token is the default instance, value replaces it outright without copying.
         */
        public Builder mergeContinuationToken(ContinuationToken value) {
            if (this.continuationTokenBuilder_ == null) {
                if ((this.bitField0_ & 2) != 0 && this.continuationToken_ != null && this.continuationToken_ != ContinuationToken.getDefaultInstance()) {
                    this.getContinuationTokenBuilder().mergeFrom(value);
                } else {
                    this.continuationToken_ = value;
                }
            } else {
                this.continuationTokenBuilder_.mergeFrom(value);
            }

            // Checks only the plain field, which is null while continuationTokenBuilder_ is
            // active. The branch through getContinuationTokenBuilder above has already set bit 2.
            if (this.continuationToken_ != null) {
                this.bitField0_ |= 2;
                this.onChanged();
            }

            return this;
        }

        public Builder mergeFrom(GetFolderAccessResponse other) {
            // Identity check against the default instance short-cuts a merge that would change
            // nothing.
            if (other == GetFolderAccessResponse.getDefaultInstance()) {
                return this;
            } else {
                if (this.folderAccessResultsBuilder_ == null) {
                    // Lists append: existing entries stay and other's follow. When this list is
                    // empty, other's list is adopted by reference and bit 1 cleared, so nothing is
                    // copied until this builder next edits it.
                    if (!other.folderAccessResults_.isEmpty()) {
                        if (this.folderAccessResults_.isEmpty()) {
                            this.folderAccessResults_ = other.folderAccessResults_;
                            this.bitField0_ &= -2;
                        } else {
                            this.ensureFolderAccessResultsIsMutable();
                            this.folderAccessResults_.addAll(other.folderAccessResults_);
                        }

                        this.onChanged();
                    }
                } else if (!other.folderAccessResults_.isEmpty()) {
                    // An empty field builder is dropped in favour of adopting other's list
                    // directly; it is re-created only under alwaysUseFieldBuilders.
                    if (this.folderAccessResultsBuilder_.isEmpty()) {
                        this.folderAccessResultsBuilder_.dispose();
                        this.folderAccessResultsBuilder_ = null;
                        this.folderAccessResults_ = other.folderAccessResults_;
                        this.bitField0_ &= -2;
                        this.folderAccessResultsBuilder_ = GeneratedMessage.alwaysUseFieldBuilders ? this.internalGetFolderAccessResultsFieldBuilder() : null;
                    } else {
                        this.folderAccessResultsBuilder_.addAllMessages(other.folderAccessResults_);
                    }
                }

                // The token merges only when other has one, so an absent token never erases ours.
                if (other.hasContinuationToken()) {
                    this.mergeContinuationToken(other.getContinuationToken());
                }

                // hasMore is copied only when true. A false in other cannot overwrite true here,
                // because false and unset look the same on the wire.
                if (other.getHasMore()) {
                    this.setHasMore(other.getHasMore());
                }

                this.mergeUnknownFields(other.getUnknownFields());
                this.onChanged();
                return this;
            }
        }

        public Builder mergeFrom(Message other) {
            if (other instanceof GetFolderAccessResponse) {
                return this.mergeFrom((GetFolderAccessResponse) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // A null registry is rejected up front; pass ExtensionRegistryLite.getEmptyRegistry()
            // when no extensions are used.
            Objects.requireNonNull(extensionRegistry);

            try {
                boolean done = false;

                while (!done) {
                    // A tag is the field number shifted left 3 bits, ORed with the wire type: 10 =
                    // 1<<3|2 (result), 18 = 2<<3|2 (token), 24 = 3<<3|0 (varint flag). 0 marks the
                    // end of input.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            // Each occurrence of field 1 appends one entry, so wire order becomes
                            // list order.
                            GetFolderAccessResult message = input.readMessage(GetFolderAccessResult.parser(), extensionRegistry);
                            if (this.folderAccessResultsBuilder_ == null) {
                                this.ensureFolderAccessResultsIsMutable();
                                this.folderAccessResults_.add(message);
                            } else {
                                this.folderAccessResultsBuilder_.addMessage(message);
                            }
                            break;
                        case 18:
                            // Merges into the existing token builder instead of replacing it. If
                            // field 2 appears twice, their contents combine, and later values win
                            // for singular subfields.
                            input.readMessage(this.internalGetContinuationTokenFieldBuilder().getBuilder(), extensionRegistry);
                            this.bitField0_ |= 2;
                            break;
                        case 24:
                            this.hasMore_ = input.readBool();
                            this.bitField0_ |= 4;
                            break;
                        default:
                            // Unrecognized fields are kept in the unknown-field set for writeTo. A
                            // false return means an end-group tag, which ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                    }
                }

                return this;
            } catch (InvalidProtocolBufferException e) {
                // Rethrows the underlying IOException when the parse error wraps one, so stream
                // failures keep their original type.
                throw e.unwrapIOException();
            } finally {
                // Runs even on failure, so a parent builder is notified of any fields merged
                // before the error.
                this.onChanged();
            }
        }

        public Builder removeFolderAccessResults(int index) {
            if (this.folderAccessResultsBuilder_ == null) {
                this.ensureFolderAccessResultsIsMutable();
                // An index outside the list throws IndexOutOfBoundsException, possibly after the
                // list was already copied.
                this.folderAccessResults_.remove(index);
                this.onChanged();
            } else {
                this.folderAccessResultsBuilder_.remove(index);
            }

            return this;
        }

        /**
         * Replaces any token, including one being edited through a nested builder, and marks it
         * set.
         */
        public Builder setContinuationToken(ContinuationToken value) {
            if (this.continuationTokenBuilder_ == null) {
                Objects.requireNonNull(value);
                this.continuationToken_ = value;
            } else {
                this.continuationTokenBuilder_.setMessage(value);
            }

            this.bitField0_ |= 2;
            this.onChanged();
            return this;
        }

        public Builder setContinuationToken(ContinuationToken.Builder builderForValue) {
            if (this.continuationTokenBuilder_ == null) {
                // Builds the given builder immediately; later changes to it are not seen here.
                this.continuationToken_ = builderForValue.build();
            } else {
                this.continuationTokenBuilder_.setMessage(builderForValue.build());
            }

            this.bitField0_ |= 2;
            this.onChanged();
            return this;
        }

        public Builder setFolderAccessResults(int index, GetFolderAccessResult value) {
            if (this.folderAccessResultsBuilder_ == null) {
                Objects.requireNonNull(value);
                this.ensureFolderAccessResultsIsMutable();
                // Replaces the entry at index, which must be within 0..count-1.
                this.folderAccessResults_.set(index, value);
                this.onChanged();
            } else {
                this.folderAccessResultsBuilder_.setMessage(index, value);
            }

            return this;
        }

        public Builder setFolderAccessResults(int index, GetFolderAccessResult.Builder builderForValue) {
            if (this.folderAccessResultsBuilder_ == null) {
                this.ensureFolderAccessResultsIsMutable();
                this.folderAccessResults_.set(index, builderForValue.build());
                this.onChanged();
            } else {
                this.folderAccessResultsBuilder_.setMessage(index, builderForValue.build());
            }

            return this;
        }

        public Builder setHasMore(boolean value) {
            // Sets bit 4 even for false, so buildPartial copies the false value, which equals the
            // message default anyway.
            this.hasMore_ = value;
            this.bitField0_ |= 4;
            this.onChanged();
            return this;
        }

        public GetFolderAccessResponse getDefaultInstanceForType() {
            // Shares the message's default instance, which newBuilder also starts from.
            return GetFolderAccessResponse.getDefaultInstance();
        }
    }
}
