/*
 * Holds an ordered list of FolderRecordMove messages as Protocol Buffers field 1 and converts it
 * to and from the wire format. A built instance is read through the getters and written by
 * writeTo, and it stores its size and hash on first use. The nested Builder keeps the moves either
 * in a plain list or, once a nested builder is asked for, in a RepeatedFieldBuilder, and
 * buildPartial hands that list to a new message. PARSER runs Builder.mergeFrom over the input and
 * builds the result, and each static parseFrom overload goes through it.
 */
package com.veltalix.proto.api.drive.move;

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
import java.util.Objects;

public final class FolderRecordMoveRequest extends GeneratedMessage implements FolderRecordMoveRequestOrBuilder {
    private static final long serialVersionUID = 0;

    static {
        // Runs while the class loads and fails loading if the Protocol Buffers runtime on the
        // classpath cannot serve messages of this shape, so a mismatch shows up at once rather
        // than during parsing.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 2, "", "FolderRecordMoveRequest");
    }

    public static final int MOVES_FIELD_NUMBER = 1;
    /**
     * In a built message this list is never changed again: it is the empty list, or a list the
     * Builder froze or handed over in buildPartialRepeatedFields.
     */
    private List<FolderRecordMove> moves_;
    /**
     * Cache for isInitialized: -1 means not yet computed and 1 means initialized.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * Leaves moves_ unset; buildPartialRepeatedFields assigns it right after this constructor
     * runs.
     */
    private FolderRecordMoveRequest(GeneratedMessage.Builder<?> builder) {
        super(builder);
    }

    /**
     * Used only for DEFAULT_INSTANCE, so the default message has an empty, shared and unmodifiable
     * moves list.
     */
    private FolderRecordMoveRequest() {
        this.moves_ = Collections.emptyList();
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return KeeperdriveMove.internal_static_drive_move_FolderRecordMoveRequest_descriptor;
    }

    @Override
    public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return KeeperdriveMove.internal_static_drive_move_FolderRecordMoveRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(FolderRecordMoveRequest.class, Builder.class);
    }

    @Override // com.veltalix.proto.api.drive.move.FolderRecordMoveRequestOrBuilder
    public List<FolderRecordMove> getMovesList() {
        // Returns the stored list itself, which is unmodifiable or the empty list, so callers
        // cannot change the message through it.
        return this.moves_;
    }

    @Override // com.veltalix.proto.api.drive.move.FolderRecordMoveRequestOrBuilder
    public List<? extends FolderRecordMoveOrBuilder> getMovesOrBuilderList() {
        return this.moves_;
    }

    @Override // com.veltalix.proto.api.drive.move.FolderRecordMoveRequestOrBuilder
    public int getMovesCount() {
        return this.moves_.size();
    }

    @Override // com.veltalix.proto.api.drive.move.FolderRecordMoveRequestOrBuilder
    public FolderRecordMove getMoves(int index) {
        return this.moves_.get(index);
    }

    @Override // com.veltalix.proto.api.drive.move.FolderRecordMoveRequestOrBuilder
    public FolderRecordMoveOrBuilder getMovesOrBuilder(int index) {
        return this.moves_.get(index);
    }

    @Override // com.google.protobuf.AbstractMessageLite, com.google.protobuf.MessageLiteOrBuilder
    public final boolean isInitialized() {
        // The message has no required fields and checks nothing in its moves, so the first call
        // stores 1 and every later call returns true from the cache.
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override // com.google.protobuf.MessageLite
    public void writeTo(CodedOutputStream output) throws IOException {
        // Each element is written as field 1 with a length prefix, in list order, so repeated
        // entries survive a round trip in the same order.
        for (int i = 0; i < this.moves_.size(); i++) {
            output.writeMessage(1, this.moves_.get(i));
        }
        // Unknown fields kept from parsing are written after the moves, so data from fields this
        // class does not know about is not lost.
        getUnknownFields().writeTo(output);
    }

    @Override // com.google.protobuf.AbstractMessageLite, com.google.protobuf.MessageLite
    public int getSerializedSize() {
        // -1 marks a size not yet computed; because the message cannot change, the computed size
        // is reused by later calls and by writeTo.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        for (int i = 0; i < this.moves_.size(); i++) {
            // Each entry costs a one-byte tag, a length varint and the body: a move whose body is
            // 5 bytes adds 1 + 1 + 5 = 7 bytes.
            size2 += CodedOutputStream.computeMessageSize(1, this.moves_.get(i));
        }
        int size3 = size2 + getUnknownFields().getSerializedSize();
        this.memoizedSize = size3;
        return size3;
    }

    @Override // com.google.protobuf.AbstractMessage, com.google.protobuf.Message, com.google.protobuf.AbstractMessageLite, com.google.protobuf.MessageLite
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FolderRecordMoveRequest)) {
            // Other message types go to the library's generic field-by-field comparison instead of
            // returning false directly.
            return super.equals(obj);
        }
        FolderRecordMoveRequest other = (FolderRecordMoveRequest) obj;
        // Lists compare element by element in order, so the same moves in another order make the
        // messages unequal.
        return getMovesList().equals(other.getMovesList()) && getUnknownFields().equals(other.getUnknownFields());
    }

    @Override // com.google.protobuf.AbstractMessage, com.google.protobuf.Message, com.google.protobuf.AbstractMessageLite, com.google.protobuf.MessageLite
    public int hashCode() {
        // 0 marks a hash not yet computed, so a hash that works out to 0 is computed again on each
        // call instead of being served from the cache.
        int hash = this.memoizedHashCode;
        if (hash != 0) {
            return hash;
        }
        int hash2 = 779 + getDescriptor().hashCode();
        if (getMovesCount() > 0) {
            // The field number 1 is mixed in only when the list is non-empty, so an empty list
            // hashes the same as an absent field and matches equals.
            hash2 = ((hash2 * 37) + 1) * 53 + getMovesList().hashCode();
        }
        int hash3 = (29 * hash2) + getUnknownFields().hashCode();
        this.memoizedHashCode = hash3;
        return hash3;
    }

    public static FolderRecordMoveRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static FolderRecordMoveRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static FolderRecordMoveRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static FolderRecordMoveRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static FolderRecordMoveRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static FolderRecordMoveRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static FolderRecordMoveRequest parseFrom(InputStream input) throws IOException {
        return GeneratedMessage.parseWithIOException(PARSER, input);
    }

    public static FolderRecordMoveRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * be stored one after another in one stream.
     */
    public static FolderRecordMoveRequest parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
    }

    public static FolderRecordMoveRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static FolderRecordMoveRequest parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessage.parseWithIOException(PARSER, input);
    }

    public static FolderRecordMoveRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override // com.google.protobuf.AbstractMessage, com.google.protobuf.MessageLite, com.google.protobuf.Message
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // The default instance is empty, so this yields a fresh empty Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(FolderRecordMoveRequest prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override // com.google.protobuf.AbstractMessage, com.google.protobuf.MessageLite, com.google.protobuf.Message
    public Builder toBuilder() {
        // Skips the merge for the default instance because it has nothing to copy.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override // com.google.protobuf.GeneratedMessage
    public Builder newBuilderForType(AbstractMessage.BuilderParent parent) {
        return new Builder(parent);
    }

    /**
     * Builder for the move list; it is not thread safe and is meant to be used by one thread at a
     * time.
     */
    public static final class Builder extends GeneratedMessage.Builder<Builder> implements FolderRecordMoveRequestOrBuilder {
        /**
         * Bit 0 set means moves_ is an ArrayList owned by this builder and may be changed in
         * place; clear means it may be shared with a message or be the empty list and must be
         * copied before any change.
         */
        private int bitField0_;
        /**
         * Null until a nested builder is asked for; once created it holds all elements, moves_ is
         * set to null, and every accessor goes through it.
         */
        private RepeatedFieldBuilder<FolderRecordMove, FolderRecordMove.Builder, FolderRecordMoveOrBuilder> movesBuilder_;
        private List<FolderRecordMove> moves_;

        public static final Descriptors.Descriptor getDescriptor() {
            return KeeperdriveMove.internal_static_drive_move_FolderRecordMoveRequest_descriptor;
        }

        @Override // com.google.protobuf.GeneratedMessage.Builder
        public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return KeeperdriveMove.internal_static_drive_move_FolderRecordMoveRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(FolderRecordMoveRequest.class, Builder.class);
        }

        private Builder() {
            this.moves_ = Collections.emptyList();
        }

        private Builder(AbstractMessage.BuilderParent parent) {
            super(parent);
            this.moves_ = Collections.emptyList();
        }

        @Override // com.google.protobuf.GeneratedMessage.Builder, com.google.protobuf.AbstractMessage.Builder, com.google.protobuf.MessageLite.Builder, com.google.protobuf.Message.Builder
        public Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            RepeatedFieldBuilder<FolderRecordMove, FolderRecordMove.Builder, FolderRecordMoveOrBuilder> repeatedFieldBuilder = this.movesBuilder_;
            if (repeatedFieldBuilder == null) {
                this.moves_ = Collections.emptyList();
            } else {
                // In field-builder mode the elements live in movesBuilder_, so moves_ stays null
                // and the field builder is emptied instead.
                this.moves_ = null;
                repeatedFieldBuilder.clear();
            }
            int i = this.bitField0_;
            this.bitField0_ = i & (-2);
            return this;
        }

        @Override // com.google.protobuf.AbstractMessage.Builder, com.google.protobuf.Message.Builder
        public Descriptors.Descriptor getDescriptorForType() {
            return KeeperdriveMove.internal_static_drive_move_FolderRecordMoveRequest_descriptor;
        }

        @Override // com.google.protobuf.GeneratedMessage.Builder, com.google.protobuf.AbstractMessage.Builder, com.google.protobuf.MessageLiteOrBuilder, com.google.protobuf.MessageOrBuilder
        public FolderRecordMoveRequest getDefaultInstanceForType() {
            return FolderRecordMoveRequest.getDefaultInstance();
        }

        @Override // com.google.protobuf.GeneratedMessage.Builder, com.google.protobuf.AbstractMessage.Builder, com.google.protobuf.MessageLite.Builder, com.google.protobuf.Message.Builder
        public FolderRecordMoveRequest build() {
            FolderRecordMoveRequest result = buildPartial();
            // Never throws here, since isInitialized always returns true for this message.
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override // com.google.protobuf.GeneratedMessage.Builder, com.google.protobuf.AbstractMessage.Builder, com.google.protobuf.MessageLite.Builder, com.google.protobuf.Message.Builder
        public FolderRecordMoveRequest buildPartial() {
            FolderRecordMoveRequest result = new FolderRecordMoveRequest(this);
            buildPartialRepeatedFields(result);
            if (this.bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        private void buildPartialRepeatedFields(FolderRecordMoveRequest result) {
            RepeatedFieldBuilder<FolderRecordMove, FolderRecordMove.Builder, FolderRecordMoveOrBuilder> repeatedFieldBuilder = this.movesBuilder_;
            if (repeatedFieldBuilder == null) {
                if ((this.bitField0_ & 1) != 0) {
                    // Freezes the list and clears bit 0 so the built message and this builder
                    // share it; the next change through the builder copies it in
                    // ensureMovesIsMutable instead of writing to the frozen wrapper, which would
                    // throw.
                    this.moves_ = Collections.unmodifiableList(this.moves_);
                    this.bitField0_ &= -2;
                }
                result.moves_ = this.moves_;
                return;
            }
            // The field builder produces its own list of built moves, so later edits to nested
            // builders do not reach this message.
            result.moves_ = repeatedFieldBuilder.build();
        }

        private void buildPartial0(FolderRecordMoveRequest result) {
        }

        @Override // com.google.protobuf.AbstractMessage.Builder, com.google.protobuf.AbstractMessageLite.Builder, com.google.protobuf.MessageLite.Builder
        public Builder mergeFrom(Message other) {
            // A message of this exact type takes the faster typed merge; any other message goes to
            // the library's descriptor-based merge.
            if (other instanceof FolderRecordMoveRequest) {
                return mergeFrom((FolderRecordMoveRequest) other);
            }
            super.mergeFrom(other);
            return this;
        }

        public Builder mergeFrom(FolderRecordMoveRequest other) {
            // Merging the default instance changes nothing, so it returns early and skips
            // onChanged.
            if (other == FolderRecordMoveRequest.getDefaultInstance()) {
                return this;
            }
            if (this.movesBuilder_ == null) {
                if (!other.moves_.isEmpty()) {
                    if (this.moves_.isEmpty()) {
                        // With nothing of its own, the builder adopts the other message's list
                        // without copying and clears bit 0, so it is copied only if it is changed
                        // later; if this has [a] and other has [b, c], the else branch gives [a,
                        // b, c] instead.
                        this.moves_ = other.moves_;
                        this.bitField0_ &= -2;
                    } else {
                        ensureMovesIsMutable();
                        this.moves_.addAll(other.moves_);
                    }
                    onChanged();
                }
            } else if (!other.moves_.isEmpty()) {
                if (this.movesBuilder_.isEmpty()) {
                    // An empty field builder is dropped so the other list can be adopted without
                    // copying; a new field builder is made at once only when the library forces
                    // field builders, otherwise it is made lazily on demand.
                    this.movesBuilder_.dispose();
                    this.movesBuilder_ = null;
                    this.moves_ = other.moves_;
                    this.bitField0_ &= -2;
                    this.movesBuilder_ = GeneratedMessage.alwaysUseFieldBuilders ? internalGetMovesFieldBuilder() : null;
                } else {
                    this.movesBuilder_.addAllMessages(other.moves_);
                }
            }
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override // com.google.protobuf.AbstractMessage.Builder, com.google.protobuf.MessageLite.Builder
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // Rejects a null registry up front, before any input is read.
            Objects.requireNonNull(extensionRegistry);
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    // readTag returns 0 at the end of the input, which ends the loop normally.
                    if (tag == 0) {
                        done = true;
                    } else if (tag == 10) {
                        FolderRecordMove m = (FolderRecordMove) input.readMessage(FolderRecordMove.parser(), extensionRegistry);
                        RepeatedFieldBuilder<FolderRecordMove, FolderRecordMove.Builder, FolderRecordMoveOrBuilder> repeatedFieldBuilder = this.movesBuilder_;
                        if (repeatedFieldBuilder == null) {
                            ensureMovesIsMutable();
                            this.moves_.add(m);
                        } else {
                            repeatedFieldBuilder.addMessage(m);
                        }
                    } else if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // If the error wraps an IOException from the stream, that IOException is rethrown
                // instead, so callers see the real I/O failure.
                throw e.unwrapIOException();
            } finally {
                // Runs on failure too: moves read before the error stay in the builder and change
                // listeners are still told.
                onChanged();
            }
            return this;
        }

        private void ensureMovesIsMutable() {
            // Copies at most once while the builder owns its list; after a build or an adopted
            // merge the bit is clear and the next change makes a fresh copy.
            if ((this.bitField0_ & 1) == 0) {
                this.moves_ = new ArrayList(this.moves_);
                this.bitField0_ |= 1;
            }
        }

        @Override // com.veltalix.proto.api.drive.move.FolderRecordMoveRequestOrBuilder
        public List<FolderRecordMove> getMovesList() {
            RepeatedFieldBuilder<FolderRecordMove, FolderRecordMove.Builder, FolderRecordMoveOrBuilder> repeatedFieldBuilder = this.movesBuilder_;
            if (repeatedFieldBuilder == null) {
                // Wrapped so callers cannot change the builder's list without going through the
                // add, set and remove methods.
                return Collections.unmodifiableList(this.moves_);
            }
            return repeatedFieldBuilder.getMessageList();
        }

        @Override // com.veltalix.proto.api.drive.move.FolderRecordMoveRequestOrBuilder
        public int getMovesCount() {
            RepeatedFieldBuilder<FolderRecordMove, FolderRecordMove.Builder, FolderRecordMoveOrBuilder> repeatedFieldBuilder = this.movesBuilder_;
            if (repeatedFieldBuilder == null) {
                return this.moves_.size();
            }
            return repeatedFieldBuilder.getCount();
        }

        @Override // com.veltalix.proto.api.drive.move.FolderRecordMoveRequestOrBuilder
        public FolderRecordMove getMoves(int index) {
            RepeatedFieldBuilder<FolderRecordMove, FolderRecordMove.Builder, FolderRecordMoveOrBuilder> repeatedFieldBuilder = this.movesBuilder_;
            if (repeatedFieldBuilder == null) {
                return this.moves_.get(index);
            }
            return repeatedFieldBuilder.getMessage(index);
        }

        /**
         * Replaces the entry at index; a bad index throws IndexOutOfBoundsException from the list.
         */
        public Builder setMoves(int index, FolderRecordMove value) {
            RepeatedFieldBuilder<FolderRecordMove, FolderRecordMove.Builder, FolderRecordMoveOrBuilder> repeatedFieldBuilder = this.movesBuilder_;
            if (repeatedFieldBuilder == null) {
                // Rejects null here because a null element in the list would later fail during
                // serialization.
                Objects.requireNonNull(value);
                ensureMovesIsMutable();
                this.moves_.set(index, value);
                onChanged();
            } else {
                repeatedFieldBuilder.setMessage(index, value);
            }
            return this;
        }

        public Builder setMoves(int index, FolderRecordMove.Builder builderForValue) {
            RepeatedFieldBuilder<FolderRecordMove, FolderRecordMove.Builder, FolderRecordMoveOrBuilder> repeatedFieldBuilder = this.movesBuilder_;
            if (repeatedFieldBuilder == null) {
                ensureMovesIsMutable();
                // The given builder is built at once, so later changes to it do not reach this
                // list.
                this.moves_.set(index, builderForValue.build());
                onChanged();
            } else {
                repeatedFieldBuilder.setMessage(index, builderForValue.build());
            }
            return this;
        }

        public Builder addMoves(FolderRecordMove value) {
            RepeatedFieldBuilder<FolderRecordMove, FolderRecordMove.Builder, FolderRecordMoveOrBuilder> repeatedFieldBuilder = this.movesBuilder_;
            if (repeatedFieldBuilder == null) {
                Objects.requireNonNull(value);
                ensureMovesIsMutable();
                this.moves_.add(value);
                onChanged();
            } else {
                repeatedFieldBuilder.addMessage(value);
            }
            return this;
        }

        public Builder addMoves(int index, FolderRecordMove value) {
            RepeatedFieldBuilder<FolderRecordMove, FolderRecordMove.Builder, FolderRecordMoveOrBuilder> repeatedFieldBuilder = this.movesBuilder_;
            if (repeatedFieldBuilder == null) {
                Objects.requireNonNull(value);
                ensureMovesIsMutable();
                this.moves_.add(index, value);
                onChanged();
            } else {
                repeatedFieldBuilder.addMessage(index, value);
            }
            return this;
        }

        public Builder addMoves(FolderRecordMove.Builder builderForValue) {
            RepeatedFieldBuilder<FolderRecordMove, FolderRecordMove.Builder, FolderRecordMoveOrBuilder> repeatedFieldBuilder = this.movesBuilder_;
            if (repeatedFieldBuilder == null) {
                ensureMovesIsMutable();
                this.moves_.add(builderForValue.build());
                onChanged();
            } else {
                repeatedFieldBuilder.addMessage(builderForValue.build());
            }
            return this;
        }

        public Builder addMoves(int index, FolderRecordMove.Builder builderForValue) {
            RepeatedFieldBuilder<FolderRecordMove, FolderRecordMove.Builder, FolderRecordMoveOrBuilder> repeatedFieldBuilder = this.movesBuilder_;
            if (repeatedFieldBuilder == null) {
                ensureMovesIsMutable();
                this.moves_.add(index, builderForValue.build());
                onChanged();
            } else {
                repeatedFieldBuilder.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * Adds the elements of values to the end in iteration order.
         */
        public Builder addAllMoves(Iterable<? extends FolderRecordMove> values) {
            RepeatedFieldBuilder<FolderRecordMove, FolderRecordMove.Builder, FolderRecordMoveOrBuilder> repeatedFieldBuilder = this.movesBuilder_;
            if (repeatedFieldBuilder == null) {
                ensureMovesIsMutable();
                AbstractMessageLite.Builder.addAll(values, this.moves_);
                onChanged();
            } else {
                repeatedFieldBuilder.addAllMessages(values);
            }
            return this;
        }

        public Builder clearMoves() {
            RepeatedFieldBuilder<FolderRecordMove, FolderRecordMove.Builder, FolderRecordMoveOrBuilder> repeatedFieldBuilder = this.movesBuilder_;
            if (repeatedFieldBuilder == null) {
                // Goes back to the shared empty list rather than emptying the current list, which
                // may be frozen or shared with a built message.
                this.moves_ = Collections.emptyList();
                this.bitField0_ &= -2;
                onChanged();
            } else {
                repeatedFieldBuilder.clear();
            }
            return this;
        }

        public Builder removeMoves(int index) {
            RepeatedFieldBuilder<FolderRecordMove, FolderRecordMove.Builder, FolderRecordMoveOrBuilder> repeatedFieldBuilder = this.movesBuilder_;
            if (repeatedFieldBuilder == null) {
                ensureMovesIsMutable();
                this.moves_.remove(index);
                onChanged();
            } else {
                repeatedFieldBuilder.remove(index);
            }
            return this;
        }

        public FolderRecordMove.Builder getMovesBuilder(int index) {
            // Switches this builder to field-builder mode for good; the returned builder stays
            // linked, so edits to it appear in the next build.
            return (FolderRecordMove.Builder) internalGetMovesFieldBuilder().getBuilder(index);
        }

        @Override // com.veltalix.proto.api.drive.move.FolderRecordMoveRequestOrBuilder
        public FolderRecordMoveOrBuilder getMovesOrBuilder(int index) {
            RepeatedFieldBuilder<FolderRecordMove, FolderRecordMove.Builder, FolderRecordMoveOrBuilder> repeatedFieldBuilder = this.movesBuilder_;
            if (repeatedFieldBuilder == null) {
                return this.moves_.get(index);
            }
            return repeatedFieldBuilder.getMessageOrBuilder(index);
        }

        @Override // com.veltalix.proto.api.drive.move.FolderRecordMoveRequestOrBuilder
        public List<? extends FolderRecordMoveOrBuilder> getMovesOrBuilderList() {
            RepeatedFieldBuilder<FolderRecordMove, FolderRecordMove.Builder, FolderRecordMoveOrBuilder> repeatedFieldBuilder = this.movesBuilder_;
            if (repeatedFieldBuilder != null) {
                return repeatedFieldBuilder.getMessageOrBuilderList();
            }
            return Collections.unmodifiableList(this.moves_);
        }

        public FolderRecordMove.Builder addMovesBuilder() {
            // Appends a new empty move and returns its builder, also switching to field-builder
            // mode.
            return (FolderRecordMove.Builder) internalGetMovesFieldBuilder().addBuilder(FolderRecordMove.getDefaultInstance());
        }

        public FolderRecordMove.Builder addMovesBuilder(int index) {
            return (FolderRecordMove.Builder) internalGetMovesFieldBuilder().addBuilder(index, FolderRecordMove.getDefaultInstance());
        }

        public List<FolderRecordMove.Builder> getMovesBuilderList() {
            return internalGetMovesFieldBuilder().getBuilderList();
        }

        private RepeatedFieldBuilder<FolderRecordMove, FolderRecordMove.Builder, FolderRecordMoveOrBuilder> internalGetMovesFieldBuilder() {
            if (this.movesBuilder_ == null) {
                // Passes bit 0 so the field builder knows whether it may change the list in place
                // or must copy it first; moves_ is then set to null because the field builder now
                // owns the elements.
                this.movesBuilder_ = new RepeatedFieldBuilder<>(this.moves_, (this.bitField0_ & 1) != 0, getParentForChildren(), isClean());
                this.moves_ = null;
            }
            return this.movesBuilder_;
        }
    }

    private static final FolderRecordMoveRequest DEFAULT_INSTANCE = new FolderRecordMoveRequest();

    public static FolderRecordMoveRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<FolderRecordMoveRequest> PARSER = new AbstractParser<FolderRecordMoveRequest>() {
        @Override // com.google.protobuf.Parser
        public FolderRecordMoveRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            // Fills a fresh builder; buildPartial returns the message without checks, and the
            // parseFrom overloads in AbstractParser run the initialization check afterwards.
            Builder builder = FolderRecordMoveRequest.newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
                return builder.buildPartial();
            } catch (InvalidProtocolBufferException e) {
                // Attaches whatever was read before the failure, so callers can inspect the
                // partial message from the exception.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e2) {
                throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e3) {
                // Any other I/O failure is wrapped so this method only throws
                // InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
            }
        }
    };

    public static Parser<FolderRecordMoveRequest> parser() {
        return PARSER;
    }

    @Override // com.google.protobuf.GeneratedMessage
    public Parser<FolderRecordMoveRequest> getParserForType() {
        return PARSER;
    }

    @Override // com.google.protobuf.GeneratedMessage, com.google.protobuf.AbstractMessage, com.google.protobuf.MessageLite, com.google.protobuf.Message
    public FolderRecordMoveRequest getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }
}
