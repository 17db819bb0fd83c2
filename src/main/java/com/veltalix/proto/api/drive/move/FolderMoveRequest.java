/*
 * Holds an ordered list of FolderMove messages under field 1 and converts it to and from the
 * protobuf wire format. The immutable FolderMoveRequest is made only through its nested Builder.
 * The Builder keeps moves either in a copy-on-write list or, once per-element builders are
 * requested, in a RepeatedFieldBuilder, and buildPartial hands that list to the new message. Every
 * parseFrom overload goes through PARSER, which feeds bytes into Builder.mergeFrom and then builds
 * the result, so there is one decoding path. Serialized size and hash code are computed once and
 * cached on the message.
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

public final class FolderMoveRequest extends GeneratedMessage implements FolderMoveRequestOrBuilder {
    private static final long serialVersionUID = 0L;

    static {
        // Runs once at class load. It asks the protobuf runtime to accept the version numbers
        // passed here and throws if it does not, before any message can be created.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 2, "",
                "FolderMoveRequest");
    }

    /**
     * Used by Builder.buildPartial; the moves list is assigned afterwards by
     * buildPartialRepeatedFields, not here.
     */
    private FolderMoveRequest(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = (byte) -1;
    }

    /**
     * Only used for DEFAULT_INSTANCE, which therefore holds an empty, immutable move list.
     */
    private FolderMoveRequest() {
        this.memoizedIsInitialized = (byte) -1;
        this.moves_ = Collections.emptyList();
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return KeeperdriveMove.internal_static_drive_move_FolderMoveRequest_descriptor;
    }

    @Override // com.google.protobuf.GeneratedMessage
    public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        // Reflection accessors for this message and its Builder; the shared table is initialized
        // lazily on first request.
        return KeeperdriveMove.internal_static_drive_move_FolderMoveRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(FolderMoveRequest.class, Builder.class);
    }

    public static final int MOVES_FIELD_NUMBER = 1;
    /**
     * Never null: Collections.emptyList, a list the builder wrapped as unmodifiable, or a list
     * shared with another message, so callers of getMovesList cannot change it.
     */
    private List<FolderMove> moves_;

    @Override // com.veltalix.proto.api.drive.move.FolderMoveRequestOrBuilder
    public List<FolderMove> getMovesList() {
        return this.moves_;
    }

    @Override // com.veltalix.proto.api.drive.move.FolderMoveRequestOrBuilder
    public List<? extends FolderMoveOrBuilder> getMovesOrBuilderList() {
        // Same list object as getMovesList; it can be returned as the OrBuilder type because
        // FolderMove is a FolderMoveOrBuilder.
        return this.moves_;
    }

    @Override // com.veltalix.proto.api.drive.move.FolderMoveRequestOrBuilder
    public int getMovesCount() {
        return this.moves_.size();
    }

    @Override // com.veltalix.proto.api.drive.move.FolderMoveRequestOrBuilder
    public FolderMove getMoves(int i) {
        // An index outside 0 to getMovesCount() - 1 makes the underlying list throw
        // IndexOutOfBoundsException.
        return this.moves_.get(i);
    }

    @Override // com.veltalix.proto.api.drive.move.FolderMoveRequestOrBuilder
    public FolderMoveOrBuilder getMovesOrBuilder(int i) {
        return this.moves_.get(i);
    }

    /**
     * Cache for isInitialized: -1 means not yet checked, 1 means initialized.
     */
    private byte memoizedIsInitialized;

    @Override // com.google.protobuf.MessageLiteOrBuilder
    public final boolean isInitialized() {
        byte initialized = this.memoizedIsInitialized;
        if (initialized == 1) {
            return true;
        }
        if (initialized == 0) {
            return false;
        }
        // There are no required fields to check, so the first call stores 1 and every call returns
        // true.
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override // com.google.protobuf.MessageLite
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Each move is written as field 1, length-delimited, in list order; parsing appends, so
        // the order survives a round trip.
        for (int i = 0; i < this.moves_.size(); i++) {
            codedOutputStream.writeMessage(1, this.moves_.get(i));
        }
        // Unknown fields kept from parsing are written back after the moves, so fields this class
        // does not know are not lost.
        getUnknownFields().writeTo(codedOutputStream);
    }

    @Override // com.google.protobuf.MessageLite
    public int getSerializedSize() {
        // -1 means not yet computed; caching is sound because a built message cannot change.
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        int j = 0;
        for (int k = 0; k < this.moves_.size(); k++) {
            // Per move: one tag byte (10), a varint length, then the payload. A 20-byte move costs
            // 1 + 1 + 20 = 22 bytes; a 200-byte move needs a two-byte length, so 203.
            j += CodedOutputStream.computeMessageSize(1, this.moves_.get(k));
        }
        int result = j + getUnknownFields().getSerializedSize();
        this.memoizedSize = result;
        return result;
    }

    @Override // com.google.protobuf.Message, com.google.protobuf.AbstractMessage
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof FolderMoveRequest)) {
            // Other Message types go to the descriptor-based comparison in the superclass instead
            // of returning false here.
            return super.equals(other);
        }
        FolderMoveRequest request = (FolderMoveRequest) other;
        // List equality compares moves pairwise in order, so the same moves in another order are
        // unequal; unknown fields must match too.
        return getMovesList().equals(request.getMovesList()) &&
                getUnknownFields().equals(request.getUnknownFields());
    }

    @Override // com.google.protobuf.Message, com.google.protobuf.AbstractMessage
    public int hashCode() {
        // 0 marks a hash that has not been computed yet.
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        }
        // With moves present: i = 779 + descriptorHash, then 53 * (37 * i + 1) + listHash, where 1
        // is the field number, then 29 * i + unknownHash. With no moves the middle step is
        // skipped, which is consistent with equals because all empty lists are equal.
        int i = 779 + getDescriptor().hashCode();
        if (getMovesCount() > 0) {
            i = (53 * ((37 * i) + 1)) + getMovesList().hashCode();
        }
        int hashCode = (29 * i) + getUnknownFields().hashCode();
        this.memoizedHashCode = hashCode;
        return hashCode;
    }

    /**
     * The byte-based overloads report malformed data as InvalidProtocolBufferException, with the
     * moves decoded before the error attached as the unfinished message.
     */
    public static FolderMoveRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer);
    }

    public static FolderMoveRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
    }

    public static FolderMoveRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString);
    }

    public static FolderMoveRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString, extensionRegistryLite);
    }

    public static FolderMoveRequest parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bytes);
    }

    public static FolderMoveRequest parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bytes, extensionRegistryLite);
    }

    public static FolderMoveRequest parseFrom(InputStream inputStream) throws IOException {
        // The stream overloads let plain IOExceptions from the stream through instead of wrapping
        // them as parse errors.
        return GeneratedMessage.parseWithIOException(PARSER, inputStream);
    }

    public static FolderMoveRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessage.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static FolderMoveRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // be read one after another from one stream.
        return GeneratedMessage.parseDelimitedWithIOException(PARSER, inputStream);
    }

    public static FolderMoveRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessage.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static FolderMoveRequest parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessage.parseWithIOException(PARSER, codedInputStream);
    }

    public static FolderMoveRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessage.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // The default instance takes the fast path in toBuilder and yields an empty Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(FolderMoveRequest request) {
        // Copies the given request's moves and unknown fields into a fresh builder.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(request);
    }

    @Override // com.google.protobuf.Message
    public Builder toBuilder() {
        // Skipping the merge for the default instance avoids needless work; any other message is
        // copied in through mergeFrom.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override // com.google.protobuf.GeneratedMessage
    public Builder newBuilderForType(AbstractMessage.BuilderParent builderParent) {
        // The parent lets edits in this builder be reported to an enclosing builder.
        return new Builder(builderParent);
    }

    /**
     * Builds FolderMoveRequest instances. While movesBuilder_ is null the moves live in moves_.
     * After internalGetMovesFieldBuilder runs they live in movesBuilder_ and moves_ is null, so
     * every accessor checks movesBuilder_ first.
     */
    public static final class Builder extends GeneratedMessage.Builder<Builder> implements FolderMoveRequestOrBuilder {

        /**
         * Bit 1 set means moves_ is an ArrayList owned by this builder and may be modified. Clear
         * means moves_ may be the empty list or shared with a message, so it must be copied before
         * any edit.
         */
        private int bitField0_;
        private List<FolderMove> moves_ = Collections.emptyList();
        /**
         * Non-null only after a per-element builder was requested, or when alwaysUseFieldBuilders
         * is set during a merge.
         */
        private RepeatedFieldBuilder<FolderMove, FolderMove.Builder, FolderMoveOrBuilder> movesBuilder_;

        public static final Descriptors.Descriptor
        getDescriptor() {
            return KeeperdriveMove.internal_static_drive_move_FolderMoveRequest_descriptor;
        }

        @Override
        public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return KeeperdriveMove.internal_static_drive_move_FolderMoveRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(FolderMoveRequest.class, Builder.class);
        }

        private Builder() {
        }

        private Builder(BuilderParent builderParent) {
            super(builderParent);
        }

        @Override
        public Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            // In list mode an empty list replaces the data. In builder mode the field builder is
            // emptied but kept, so moves_ stays null.
            if (this.movesBuilder_ == null) {
                this.moves_ = Collections.emptyList();
            } else {
                this.moves_ = null;
                this.movesBuilder_.clear();
            }
            this.bitField0_ &= -2;
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return KeeperdriveMove.internal_static_drive_move_FolderMoveRequest_descriptor;
        }

        @Override
        public FolderMoveRequest getDefaultInstanceForType() {
            return FolderMoveRequest.getDefaultInstance();
        }

        @Override
        public FolderMoveRequest build() {
            FolderMoveRequest result = buildPartial();
            // isInitialized always returns true here, so build does not throw on content and an
            // empty request is valid.
            if (!result.isInitialized()) {
                throw newUninitializedMessageException((Message) result);
            }
            return result;
        }

        @Override
        public FolderMoveRequest buildPartial() {
            FolderMoveRequest result = new FolderMoveRequest(this);
            buildPartialRepeatedFields(result);
            // buildPartial0 has no singular fields to copy, and the bitField0_ check usually skips
            // it.
            if (this.bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        private void buildPartialRepeatedFields(FolderMoveRequest result) {
            if (this.movesBuilder_ == null) {
                if ((this.bitField0_ & 1) != 0) {
                    // The built message will share this list, so it is frozen and bit 1 cleared.
                    // The next edit then goes through ensureMovesIsMutable and copies the list
                    // instead of changing the one the message holds.
                    this.moves_ = Collections.unmodifiableList(this.moves_);
                    this.bitField0_ &= -2;
                }
                result.moves_ = this.moves_;
            } else {
                // In builder mode the RepeatedFieldBuilder produces an immutable list of built
                // moves.
                result.moves_ = this.movesBuilder_.build();
            }
        }

        private void buildPartial0(FolderMoveRequest result) {
        }

        @Override
        public Builder mergeFrom(Message other) {
            // Uses the typed merge when possible; any other Message is merged by the superclass
            // through its descriptor.
            if (other instanceof FolderMoveRequest) {
                return mergeFrom((FolderMoveRequest) other);
            }
            super.mergeFrom(other);
            return this;
        }

        public Builder mergeFrom(FolderMoveRequest request) {
            // Merging the default instance changes nothing, so it returns early.
            if (request == FolderMoveRequest.getDefaultInstance()) {
                return this;
            }
            if (this.movesBuilder_ == null) {
                if (!request.moves_.isEmpty()) {
                    // Merging [A] into an empty builder adopts the other message's list without
                    // copying and clears bit 1, so a later addMoves copies it first. Merging [B]
                    // into a builder holding [A] makes the list mutable if needed and appends,
                    // giving [A, B].
                    if (this.moves_.isEmpty()) {
                        this.moves_ = request.moves_;
                        this.bitField0_ &= -2;
                    } else {
                        ensureMovesIsMutable();
                        this.moves_.addAll(request.moves_);
                    }
                    onChanged();
                }
            } else if (!request.moves_.isEmpty()) {
                // An empty field builder is dropped and the other list adopted as is, instead of
                // wrapping each move in a builder. A new field builder is created at once only
                // when alwaysUseFieldBuilders is set.
                if (this.movesBuilder_.isEmpty()) {
                    this.movesBuilder_.dispose();
                    this.movesBuilder_ = null;
                    this.moves_ = request.moves_;
                    this.bitField0_ &= -2;
                    this.movesBuilder_ = GeneratedMessage.alwaysUseFieldBuilders ? internalGetMovesFieldBuilder() : null;
                } else {
                    this.movesBuilder_.addAllMessages(request.moves_);
                }
            }
            // Unknown fields of both messages are merged, and onChanged runs even when no moves
            // were added.
            mergeUnknownFields(request.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            // A null registry throws NullPointerException before any input is read.
            extensionRegistryLite.getClass();
            boolean done = false;
            try {
                while (!done) {
                    // readTag returns 0 at the end of input, which ends the loop.
                    int tag = codedInputStream.readTag();
                    if (tag != 0) {
                        // 10 is field 1 with wire type 2, length-delimited: (1 << 3) | 2.
                        if (tag == 10) {
                            // Each occurrence appends one move, so repeated field-1 entries
                            // accumulate: three entries yield three moves.
                            FolderMove newMove = codedInputStream.readMessage(FolderMove.parser(), extensionRegistryLite);
                            if (this.movesBuilder_ == null) {
                                ensureMovesIsMutable();
                                this.moves_.add(newMove);
                            } else {
                                this.movesBuilder_.addMessage(newMove);
                            }
                        } else if (!super.parseUnknownField(codedInputStream, extensionRegistryLite, tag)) {
                            // parseUnknownField keeps unrecognized fields in the unknown set and
                            // returns false on an end-group tag, which ends this message.
                            done = true;
                        }
                    } else {
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Rethrows the IOException that the parse error wrapped, or the parse error itself
                // if none was wrapped.
                throw e.unwrapIOException();
            } finally {
                // Runs even on failure, so moves read before the error stay in the builder and any
                // parent is notified.
                onChanged();
            }
            return this;
        }

        private void ensureMovesIsMutable() {
            // Copy-on-write: only the first edit after adopting or freezing a list copies it, and
            // later edits reuse that copy.
            if ((this.bitField0_ & 1) == 0) {
                this.moves_ = new ArrayList<>(this.moves_);
                this.bitField0_ |= 1;
            }
        }

        @Override
        public List<FolderMove> getMovesList() {
            if (this.movesBuilder_ == null) {
                // Wrapped so callers cannot edit the builder's own list without going through the
                // builder.
                return Collections.unmodifiableList(this.moves_);
            }
            return this.movesBuilder_.getMessageList();
        }

        @Override
        public int getMovesCount() {
            if (this.movesBuilder_ == null) {
                return this.moves_.size();
            }
            return this.movesBuilder_.getCount();
        }

        @Override
        public FolderMove getMoves(int index) {
            if (this.movesBuilder_ == null) {
                return this.moves_.get(index);
            }
            return this.movesBuilder_.getMessage(index);
        }

        public Builder setMoves(int index, FolderMove value) {
            if (this.movesBuilder_ == null) {
                // A null value throws NullPointerException before anything changes.
                value.getClass();
                ensureMovesIsMutable();
                this.moves_.set(index, value);
                onChanged();
            } else {
                this.movesBuilder_.setMessage(index, value);
            }
            return this;
        }

        public Builder setMoves(int index, FolderMove.Builder builderForValue) {
            if (this.movesBuilder_ == null) {
                ensureMovesIsMutable();
                // Stores a built snapshot, so later edits to builderForValue do not reach this
                // list.
                this.moves_.set(index, builderForValue.build());
                onChanged();
            } else {
                this.movesBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        public Builder addMoves(FolderMove value) {
            if (this.movesBuilder_ == null) {
                value.getClass();
                ensureMovesIsMutable();
                this.moves_.add(value);
                onChanged();
            } else {
                this.movesBuilder_.addMessage(value);
            }
            return this;
        }

        public Builder addMoves(int index, FolderMove value) {
            if (this.movesBuilder_ == null) {
                value.getClass();
                ensureMovesIsMutable();
                this.moves_.add(index, value);
                onChanged();
            } else {
                this.movesBuilder_.addMessage(index, value);
            }
            return this;
        }

        public Builder addMoves(FolderMove.Builder builderForValue) {
            if (this.movesBuilder_ == null) {
                ensureMovesIsMutable();
                this.moves_.add(builderForValue.build());
                onChanged();
            } else {
                this.movesBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        public Builder addMoves(int index, FolderMove.Builder builderForValue) {
            if (this.movesBuilder_ == null) {
                ensureMovesIsMutable();
                this.moves_.add(index, builderForValue.build());
                onChanged();
            } else {
                this.movesBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        public Builder addAllMoves(Iterable<? extends FolderMove> values) {
            if (this.movesBuilder_ == null) {
                ensureMovesIsMutable();
                // Appends the values in iteration order after the existing moves.
                AbstractMessageLite.Builder.addAll(values, this.moves_);
                onChanged();
            } else {
                this.movesBuilder_.addAllMessages(values);
            }
            return this;
        }

        public Builder clearMoves() {
            if (this.movesBuilder_ == null) {
                // Replaces the reference instead of clearing in place, because the list may be
                // shared with a built message.
                this.moves_ = Collections.emptyList();
                this.bitField0_ &= -2;
                onChanged();
            } else {
                this.movesBuilder_.clear();
            }
            return this;
        }

        public Builder removeMoves(int index) {
            if (this.movesBuilder_ == null) {
                ensureMovesIsMutable();
                // The moves after index shift down by one.
                this.moves_.remove(index);
                onChanged();
            } else {
                this.movesBuilder_.remove(index);
            }
            return this;
        }

        public FolderMove.Builder getMovesBuilder(int index) {
            // Forces builder mode; edits made through the returned builder change this request
            // directly.
            return (FolderMove.Builder) internalGetMovesFieldBuilder().getBuilder(index);
        }

        @Override
        public FolderMoveOrBuilder getMovesOrBuilder(int index) {
            if (this.movesBuilder_ == null) {
                return this.moves_.get(index);
            }
            return this.movesBuilder_.getMessageOrBuilder(index);
        }

        @Override
        public List<? extends FolderMoveOrBuilder> getMovesOrBuilderList() {
            if (this.movesBuilder_ != null) {
                return this.movesBuilder_.getMessageOrBuilderList();
            }
            return Collections.unmodifiableList(this.moves_);
        }

        public FolderMove.Builder addMovesBuilder() {
            // Appends an empty FolderMove builder that the caller fills in place.
            return (FolderMove.Builder) internalGetMovesFieldBuilder().addBuilder(FolderMove.getDefaultInstance());
        }

        public FolderMove.Builder addMovesBuilder(int index) {
            return (FolderMove.Builder) internalGetMovesFieldBuilder().addBuilder(index, FolderMove.getDefaultInstance());
        }

        public List<FolderMove.Builder> getMovesBuilderList() {
            return internalGetMovesFieldBuilder().getBuilderList();
        }

        private RepeatedFieldBuilder<FolderMove, FolderMove.Builder, FolderMoveOrBuilder> internalGetMovesFieldBuilder() {
            if (this.movesBuilder_ == null) {
                // Hands over the current list and whether bit 1 marks it as owned, so a shared
                // list is copied before any change. moves_ then becomes null, and the builder
                // stays in builder mode afterwards.
                this.movesBuilder_ = new RepeatedFieldBuilder<>(this.moves_, (this.bitField0_ & 1) != 0, getParentForChildren(), isClean());
                this.moves_ = null;
            }
            return this.movesBuilder_;
        }
    }

    /**
     * Empty message used by getDefaultInstance and newBuilder, and by the identity checks in
     * toBuilder and mergeFrom.
     */
    private static final FolderMoveRequest DEFAULT_INSTANCE = new FolderMoveRequest();

    public static FolderMoveRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<FolderMoveRequest> PARSER = new AbstractParser<FolderMoveRequest>() {
        @Override
        public FolderMoveRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            // Decodes by merging into a fresh builder; buildPartial skips the initialization
            // check.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, (ExtensionRegistryLite) extensionRegistry);
                return builder.buildPartial();
            } catch (InvalidProtocolBufferException e) {
                // On any failure the moves read so far are attached to the exception as the
                // unfinished message, and other IOExceptions are wrapped as parse errors.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
            }
        }
    };

    public static Parser<FolderMoveRequest> parser() {
        return PARSER;
    }

    @Override
    public Parser<FolderMoveRequest> getParserForType() {
        return PARSER;
    }

    @Override
    public FolderMoveRequest getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }
}
