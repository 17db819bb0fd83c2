/*
 * Carries the result of one move as a read-only protobuf message: source and target folder
 * identifiers and a record identifier as byte strings, two enum codes stored as raw ints, and a
 * text message. A mutable Builder assembles it. Data comes in through the Builder setters or
 * through PARSER, which runs Builder.mergeFrom(CodedInputStream) and then buildPartial. Data goes
 * out through writeTo, which skips each field still at its default. The Builder marks every
 * assigned field in a bit mask, so buildPartial copies only those fields and leaves the rest at
 * the constructor defaults. Serialized size and hash code are computed lazily and cached on the
 * message.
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
import com.google.protobuf.RuntimeVersion;
import com.google.protobuf.UninitializedMessageException;
import com.veltalix.proto.Folder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Fields are set only by the constructors and by Builder.buildPartial0. Later assignments happen
 * only in the message getters, which swap message_ between its String and ByteString forms.
 */
public final class FolderRecordMoveResult extends GeneratedMessage implements FolderRecordMoveResultOrBuilder {
   private static final long serialVersionUID = 0L;
   public static final int SOURCE_FOLDER_UID_FIELD_NUMBER = 1;
   private ByteString sourceFolderUid_;
   public static final int TARGET_FOLDER_UID_FIELD_NUMBER = 2;
   private ByteString targetFolderUid_;
   public static final int RECORD_UID_FIELD_NUMBER = 3;
   private ByteString recordUid_;
   public static final int STATUS_FIELD_NUMBER = 4;
   private int status_;
   public static final int MESSAGE_FIELD_NUMBER = 5;
   /**
    * Holds either a String or a ByteString of UTF-8 text. The getters replace it with whichever
    * form was last asked for, and volatile makes that cached form visible to other threads.
    */
   private volatile Object message_;
   public static final int MOVE_RESULT_STATUS_FIELD_NUMBER = 6;
   private int moveResultStatus_;
   /**
    * -1 means not yet computed and 1 means initialized. The shown code never stores any other
    * value.
    */
   private byte memoizedIsInitialized;

   static {
      // Runs at class load and throws if the protobuf runtime on the classpath does not accept
      // this message class, so a mismatch fails before any message is built.
      RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 2, "", "FolderRecordMoveResult");
   }

   /**
    * Every field is at its default here. newBuilder starts from it, and toBuilder and
    * Builder.mergeFrom compare against it by identity to take shortcuts.
    */
   private static final FolderRecordMoveResult DEFAULT_INSTANCE = new FolderRecordMoveResult();
   private static final Parser<FolderRecordMoveResult> PARSER = new AbstractParser<FolderRecordMoveResult>() {
      @Override
      public FolderRecordMoveResult parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         FolderRecordMoveResult.Builder builder = FolderRecordMoveResult.newBuilder();

         try {
            builder.mergeFrom(input, extensionRegistry);
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(builder.buildPartial());
         } catch (UninitializedMessageException e) {
            // UninitializedMessageException is converted so that callers see a single exception
            // type from parsing.
            throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
         }

         // Returns buildPartial rather than build, so no initialization check runs here.
         return builder.buildPartial();
      }
   };

   /**
    * Sets all defaults first. Builder.buildPartial0 then overwrites only the fields whose bits are
    * set in the builder.
    */
   private FolderRecordMoveResult(GeneratedMessage.Builder<?> builder) {
      super(builder);
      this.sourceFolderUid_ = ByteString.EMPTY;
      this.targetFolderUid_ = ByteString.EMPTY;
      this.recordUid_ = ByteString.EMPTY;
      this.status_ = 0;
      this.message_ = "";
      this.moveResultStatus_ = 0;
      this.memoizedIsInitialized = -1;
   }

   /**
    * Used only for DEFAULT_INSTANCE, so each field keeps its empty or zero default.
    */
   private FolderRecordMoveResult() {
      this.sourceFolderUid_ = ByteString.EMPTY;
      this.targetFolderUid_ = ByteString.EMPTY;
      this.recordUid_ = ByteString.EMPTY;
      this.status_ = 0;
      this.message_ = "";
      this.moveResultStatus_ = 0;
      this.memoizedIsInitialized = -1;
      this.sourceFolderUid_ = ByteString.EMPTY;
      this.targetFolderUid_ = ByteString.EMPTY;
      this.recordUid_ = ByteString.EMPTY;
      this.status_ = 0;
      this.message_ = "";
      this.moveResultStatus_ = 0;
   }

   public static final Descriptors.Descriptor getDescriptor() {
      return KeeperdriveMove.internal_static_drive_move_FolderRecordMoveResult_descriptor;
   }

   @Override
   public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
      // Binds the descriptor's fields to this class and its Builder, for reflective access such as
      // the generic Message.Builder merge path.
      return KeeperdriveMove.internal_static_drive_move_FolderRecordMoveResult_fieldAccessorTable.ensureFieldAccessorsInitialized(FolderRecordMoveResult.class, FolderRecordMoveResult.Builder.class);
   }

   @Override
   public ByteString getSourceFolderUid() {
      return this.sourceFolderUid_;
   }

   @Override
   public ByteString getTargetFolderUid() {
      return this.targetFolderUid_;
   }

   @Override
   public ByteString getRecordUid() {
      return this.recordUid_;
   }

   @Override
   public int getStatusValue() {
      return this.status_;
   }

   @Override
   public Folder.FolderModifyStatus getStatus() {
      // forNumber gives null for a number with no constant. That case is reported as UNRECOGNIZED,
      // while getStatusValue still returns the raw number, for example 99.
      Folder.FolderModifyStatus result = Folder.FolderModifyStatus.forNumber(this.status_);
      return result == null ? Folder.FolderModifyStatus.UNRECOGNIZED : result;
   }

   @Override
   public String getMessage() {
      // Decodes lazily: a ByteString is turned into a String once, and the String is stored back
      // so later calls skip the decoding.
      Object ref = this.message_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.message_ = s;
         return s;
      }
   }

   @Override
   public ByteString getMessageBytes() {
      // The reverse of getMessage: it encodes the String to UTF-8 once and caches the bytes in
      // message_.
      Object ref = this.message_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.message_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   @Override
   public int getMoveResultStatusValue() {
      return this.moveResultStatus_;
   }

   @Override
   public MoveResultStatus getMoveResultStatus() {
      MoveResultStatus result = MoveResultStatus.forNumber(this.moveResultStatus_);
      return result == null ? MoveResultStatus.UNRECOGNIZED : result;
   }

   @Override
   public final boolean isInitialized() {
      // This message has no required fields, so the first call stores 1 and every call returns
      // true.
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

   @Override
   public void writeTo(CodedOutputStream output) throws IOException {
      // Writes fields in field-number order and omits any at its default. An empty byte string, an
      // empty message or a zero-like enum therefore adds no bytes.
      if (!this.sourceFolderUid_.isEmpty()) {
         output.writeBytes(1, this.sourceFolderUid_);
      }

      if (!this.targetFolderUid_.isEmpty()) {
         output.writeBytes(2, this.targetFolderUid_);
      }

      if (!this.recordUid_.isEmpty()) {
         output.writeBytes(3, this.recordUid_);
      }

      // status is left out when it equals SUCCESS's number. mergeFrom treats 0 as the status
      // default, so the two checks agree only if SUCCESS is numbered 0.
      if (this.status_ != Folder.FolderModifyStatus.SUCCESS.getNumber()) {
         output.writeEnum(4, this.status_);
      }

      if (!GeneratedMessage.isStringEmpty(this.message_)) {
         GeneratedMessage.writeString(output, 5, this.message_);
      }

      if (this.moveResultStatus_ != MoveResultStatus.MOVE_RESULT_STATUS_UNSPECIFIED.getNumber()) {
         output.writeEnum(6, this.moveResultStatus_);
      }

      // Unknown fields kept from parsing are written back out, so a parse-and-write round trip
      // preserves them.
      this.getUnknownFields().writeTo(output);
   }

   @Override
   public int getSerializedSize() {
      // memoizedSize is -1 until first computed. The cache is valid because the serialized form of
      // a built message does not change.
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if (!this.sourceFolderUid_.isEmpty()) {
            size += CodedOutputStream.computeBytesSize(1, this.sourceFolderUid_);
         }

         if (!this.targetFolderUid_.isEmpty()) {
            size += CodedOutputStream.computeBytesSize(2, this.targetFolderUid_);
         }

         if (!this.recordUid_.isEmpty()) {
            size += CodedOutputStream.computeBytesSize(3, this.recordUid_);
         }

         if (this.status_ != Folder.FolderModifyStatus.SUCCESS.getNumber()) {
            size += CodedOutputStream.computeEnumSize(4, this.status_);
         }

         if (!GeneratedMessage.isStringEmpty(this.message_)) {
            size += GeneratedMessage.computeStringSize(5, this.message_);
         }

         if (this.moveResultStatus_ != MoveResultStatus.MOVE_RESULT_STATUS_UNSPECIFIED.getNumber()) {
            size += CodedOutputStream.computeEnumSize(6, this.moveResultStatus_);
         }

         // Adds the bytes of retained unknown fields, matching what writeTo emits.
         size += this.getUnknownFields().getSerializedSize();
         this.memoizedSize = size;
         return size;
      }
   }

   @Override
   public boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof FolderRecordMoveResult)) {
         // Objects of another class are passed to the superclass comparison instead of being
         // rejected outright.
         return super.equals(obj);
      } else {
         FolderRecordMoveResult other = (FolderRecordMoveResult)obj;
         if (!this.getSourceFolderUid().equals(other.getSourceFolderUid())) {
            return false;
         } else if (!this.getTargetFolderUid().equals(other.getTargetFolderUid())) {
            return false;
         } else if (!this.getRecordUid().equals(other.getRecordUid())) {
            return false;
         } else if (this.status_ != other.status_) {
            return false;
         } else if (!this.getMessage().equals(other.getMessage())) {
            return false;
         } else if (this.moveResultStatus_ != other.moveResultStatus_) {
            return false;
         } else {
            // Unknown fields count too: two messages with the same known fields but different
            // unknown fields are not equal.
            return this.getUnknownFields().equals(other.getUnknownFields());
         }
      }
   }

   @Override
   public int hashCode() {
      // 0 marks not computed, so a hash that happens to come out as 0 is recomputed on each call.
      if (this.memoizedHashCode != 0) {
         return this.memoizedHashCode;
      } else {
         int hash = 41;
         // Seeds the hash with the descriptor, then mixes each field number with its value, so
         // equal messages always give equal hashes.
         hash = 19 * hash + getDescriptor().hashCode();
         hash = 37 * hash + 1;
         hash = 53 * hash + this.getSourceFolderUid().hashCode();
         hash = 37 * hash + 2;
         hash = 53 * hash + this.getTargetFolderUid().hashCode();
         hash = 37 * hash + 3;
         hash = 53 * hash + this.getRecordUid().hashCode();
         hash = 37 * hash + 4;
         hash = 53 * hash + this.status_;
         hash = 37 * hash + 5;
         hash = 53 * hash + this.getMessage().hashCode();
         hash = 37 * hash + 6;
         hash = 53 * hash + this.moveResultStatus_;
         hash = 29 * hash + this.getUnknownFields().hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }
   }

   /**
    * Each byte-based overload throws InvalidProtocolBufferException on malformed input. The stream
    * overloads below also let an underlying IOException through.
    */
   public static FolderRecordMoveResult parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static FolderRecordMoveResult parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static FolderRecordMoveResult parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static FolderRecordMoveResult parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static FolderRecordMoveResult parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static FolderRecordMoveResult parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static FolderRecordMoveResult parseFrom(InputStream input) throws IOException {
      return GeneratedMessage.parseWithIOException(PARSER, input);
   }

   public static FolderRecordMoveResult parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
   }

   /**
    * Reads a varint length prefix first and then exactly that many bytes, so several messages can
    * be read one after another from one stream.
    */
   public static FolderRecordMoveResult parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
   }

   public static FolderRecordMoveResult parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
   }

   public static FolderRecordMoveResult parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessage.parseWithIOException(PARSER, input);
   }

   public static FolderRecordMoveResult parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
   }

   @Override
   public Builder newBuilderForType() {
      return newBuilder();
   }

   public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   public static Builder newBuilder(FolderRecordMoveResult prototype) {
      // Starts from an empty builder and copies in the prototype's non-default fields.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
   }

   @Override
   public Builder toBuilder() {
      // For the default instance there is nothing to copy, so a fresh builder is enough.
      return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
   }

   @Override
   public Builder newBuilderForType(AbstractMessage.BuilderParent parent) {
      // The parent is notified of changes through onChanged when this builder sits inside an
      // enclosing builder.
      return new Builder(parent);
   }

   public static FolderRecordMoveResult getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<FolderRecordMoveResult> parser() {
      return PARSER;
   }

   @Override
   public Parser<FolderRecordMoveResult> getParserForType() {
      return PARSER;
   }

   @Override
   public FolderRecordMoveResult getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   /**
    * Mirrors the message's fields in mutable form. Each setter also records the field in
    * bitField0_, and every mutator calls onChanged so an enclosing parent builder sees the edit.
    */
   public static final class Builder extends GeneratedMessage.Builder<Builder> implements FolderRecordMoveResultOrBuilder {
      /**
       * Bits 1, 2, 4, 8, 16 and 32 mark sourceFolderUid, targetFolderUid, recordUid, status,
       * message and moveResultStatus as assigned.
       */
      private int bitField0_;
      private ByteString sourceFolderUid_;
      private ByteString targetFolderUid_;
      private ByteString recordUid_;
      private int status_;
      private Object message_;
      private int moveResultStatus_;

      public static final Descriptors.Descriptor getDescriptor() {
         return KeeperdriveMove.internal_static_drive_move_FolderRecordMoveResult_descriptor;
      }

      @Override
      public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
         return KeeperdriveMove.internal_static_drive_move_FolderRecordMoveResult_fieldAccessorTable.ensureFieldAccessorsInitialized(FolderRecordMoveResult.class, FolderRecordMoveResult.Builder.class);
      }

      private Builder() {
         this.sourceFolderUid_ = ByteString.EMPTY;
         this.targetFolderUid_ = ByteString.EMPTY;
         this.recordUid_ = ByteString.EMPTY;
         this.status_ = 0;
         this.message_ = "";
         this.moveResultStatus_ = 0;
      }

      private Builder(AbstractMessage.BuilderParent parent) {
         super(parent);
         this.sourceFolderUid_ = ByteString.EMPTY;
         this.targetFolderUid_ = ByteString.EMPTY;
         this.recordUid_ = ByteString.EMPTY;
         this.status_ = 0;
         this.message_ = "";
         this.moveResultStatus_ = 0;
      }

      @Override
      public Builder clear() {
         // Resets the bit mask along with the values, so a following buildPartial copies nothing
         // and yields all defaults.
         super.clear();
         this.bitField0_ = 0;
         this.sourceFolderUid_ = ByteString.EMPTY;
         this.targetFolderUid_ = ByteString.EMPTY;
         this.recordUid_ = ByteString.EMPTY;
         this.status_ = 0;
         this.message_ = "";
         this.moveResultStatus_ = 0;
         return this;
      }

      @Override
      public Descriptors.Descriptor getDescriptorForType() {
         return KeeperdriveMove.internal_static_drive_move_FolderRecordMoveResult_descriptor;
      }

      @Override
      public FolderRecordMoveResult getDefaultInstanceForType() {
         return FolderRecordMoveResult.getDefaultInstance();
      }

      @Override
      public FolderRecordMoveResult build() {
         // The message's isInitialized only returns true, so in practice build never throws and
         // returns the same result as buildPartial.
         FolderRecordMoveResult result = this.buildPartial();
         if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      @Override
      public FolderRecordMoveResult buildPartial() {
         FolderRecordMoveResult result = new FolderRecordMoveResult(this);
         // With no bits set, the new message already holds every default, so the copy is skipped.
         if (this.bitField0_ != 0) {
            this.buildPartial0(result);
         }

         // Lets the base builder react to the build before the message is handed out.
         this.onBuilt();
         return result;
      }

      /**
       * Copies only the marked fields. For example, bitField0_ = 5 (bits 1 and 4) copies
       * sourceFolderUid_ and recordUid_ and leaves the other four at their defaults.
       */
      private void buildPartial0(FolderRecordMoveResult result) {
         int from_bitField0_ = this.bitField0_;
         if ((from_bitField0_ & 1) != 0) {
            result.sourceFolderUid_ = this.sourceFolderUid_;
         }

         if ((from_bitField0_ & 2) != 0) {
            result.targetFolderUid_ = this.targetFolderUid_;
         }

         if ((from_bitField0_ & 4) != 0) {
            result.recordUid_ = this.recordUid_;
         }

         if ((from_bitField0_ & 8) != 0) {
            result.status_ = this.status_;
         }

         if ((from_bitField0_ & 16) != 0) {
            result.message_ = this.message_;
         }

         if ((from_bitField0_ & 32) != 0) {
            result.moveResultStatus_ = this.moveResultStatus_;
         }

      }

      @Override
      public Builder mergeFrom(Message other) {
         // Messages of this exact class take the typed fast path; any other Message goes through
         // the descriptor-driven merge of the superclass.
         if (other instanceof FolderRecordMoveResult) {
            return this.mergeFrom((FolderRecordMoveResult)other);
         } else {
            super.mergeFrom(other);
            return this;
         }
      }

      public Builder mergeFrom(FolderRecordMoveResult other) {
         // Merging the default instance changes nothing, so it returns at once.
         if (other == FolderRecordMoveResult.getDefaultInstance()) {
            return this;
         } else {
            // Only non-default fields of other overwrite this builder. For example, if other has
            // an empty recordUid, this builder's recordUid is kept, so a merge can never reset a
            // field to its default.
            if (!other.getSourceFolderUid().isEmpty()) {
               this.setSourceFolderUid(other.getSourceFolderUid());
            }

            if (!other.getTargetFolderUid().isEmpty()) {
               this.setTargetFolderUid(other.getTargetFolderUid());
            }

            if (!other.getRecordUid().isEmpty()) {
               this.setRecordUid(other.getRecordUid());
            }

            if (other.status_ != 0) {
               this.setStatusValue(other.getStatusValue());
            }

            if (!other.getMessage().isEmpty()) {
               // Copies the raw String or ByteString object without decoding it, and sets bit 16
               // by hand because there is no setter for the Object form.
               this.message_ = other.message_;
               this.bitField0_ |= 16;
               this.onChanged();
            }

            if (other.moveResultStatus_ != 0) {
               this.setMoveResultStatusValue(other.getMoveResultStatusValue());
            }

            // Unknown fields are combined rather than replaced.
            this.mergeUnknownFields(other.getUnknownFields());
            this.onChanged();
            return this;
         }
      }

      @Override
      public final boolean isInitialized() {
         return true;
      }

      @Override
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         // A null registry is rejected before any input is read.
         if (extensionRegistry == null) {
            throw new NullPointerException();
         } else {
            boolean done = false;

            try {
               while(!done) {
                  // Each tag is (field number << 3) | wire type. For example, 10 = (1 << 3) | 2 is
                  // a length-delimited field 1, and 32 = (4 << 3) | 0 is a varint field 4. A field
                  // that appears more than once keeps its last value.
                  int tag = input.readTag();
                  switch (tag) {
                     // readTag returns 0 at end of input, which ends the loop normally.
                     case 0:
                        done = true;
                        break;
                     case 10:
                        this.sourceFolderUid_ = input.readBytes();
                        this.bitField0_ |= 1;
                        break;
                     case 18:
                        this.targetFolderUid_ = input.readBytes();
                        this.bitField0_ |= 2;
                        break;
                     case 26:
                        this.recordUid_ = input.readBytes();
                        this.bitField0_ |= 4;
                        break;
                     case 32:
                        // readEnum keeps numbers that have no enum constant, so getStatus later
                        // reports them as UNRECOGNIZED rather than losing them.
                        this.status_ = input.readEnum();
                        this.bitField0_ |= 8;
                        break;
                     case 42:
                        // Input that is not valid UTF-8 makes this throw, so message_ only ever
                        // receives valid text from parsing.
                        this.message_ = input.readStringRequireUtf8();
                        this.bitField0_ |= 16;
                        break;
                     case 48:
                        this.moveResultStatus_ = input.readEnum();
                        this.bitField0_ |= 32;
                        break;
                     default:
                        // Unrecognized tags are stored as unknown fields. A false return, as for
                        // an end-group tag, stops the loop.
                        if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                           done = true;
                        }
                  }
               }
            } catch (InvalidProtocolBufferException e) {
               // An IOException wrapped inside the protobuf exception is rethrown as the original
               // IOException.
               throw e.unwrapIOException();
            } finally {
               // Runs even when parsing fails, so fields read before the error stay in the builder
               // and the parent is still notified.
               this.onChanged();
            }

            return this;
         }
      }

      @Override
      public ByteString getSourceFolderUid() {
         return this.sourceFolderUid_;
      }

      public Builder setSourceFolderUid(ByteString value) {
         // Null is rejected. An empty ByteString is accepted and still sets the bit, but writeTo
         // will omit it.
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.sourceFolderUid_ = value;
            this.bitField0_ |= 1;
            this.onChanged();
            return this;
         }
      }

      public Builder clearSourceFolderUid() {
         // -2 is ~1, which clears only bit 1; the clear methods below likewise use -3, -5, -9, -17
         // and -33 for bits 2, 4, 8, 16 and 32.
         this.bitField0_ &= -2;
         this.sourceFolderUid_ = FolderRecordMoveResult.getDefaultInstance().getSourceFolderUid();
         this.onChanged();
         return this;
      }

      @Override
      public ByteString getTargetFolderUid() {
         return this.targetFolderUid_;
      }

      public Builder setTargetFolderUid(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.targetFolderUid_ = value;
            this.bitField0_ |= 2;
            this.onChanged();
            return this;
         }
      }

      public Builder clearTargetFolderUid() {
         this.bitField0_ &= -3;
         this.targetFolderUid_ = FolderRecordMoveResult.getDefaultInstance().getTargetFolderUid();
         this.onChanged();
         return this;
      }

      @Override
      public ByteString getRecordUid() {
         return this.recordUid_;
      }

      public Builder setRecordUid(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.recordUid_ = value;
            this.bitField0_ |= 4;
            this.onChanged();
            return this;
         }
      }

      public Builder clearRecordUid() {
         this.bitField0_ &= -5;
         this.recordUid_ = FolderRecordMoveResult.getDefaultInstance().getRecordUid();
         this.onChanged();
         return this;
      }

      @Override
      public int getStatusValue() {
         return this.status_;
      }

      public Builder setStatusValue(int value) {
         // Any int is accepted without checking it against the enum, and it is serialized as
         // given.
         this.status_ = value;
         this.bitField0_ |= 8;
         this.onChanged();
         return this;
      }

      @Override
      public Folder.FolderModifyStatus getStatus() {
         Folder.FolderModifyStatus result = Folder.FolderModifyStatus.forNumber(this.status_);
         return result == null ? Folder.FolderModifyStatus.UNRECOGNIZED : result;
      }

      public Builder setStatus(Folder.FolderModifyStatus value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.bitField0_ |= 8;
            // Stores the constant's number. Passing UNRECOGNIZED here makes getNumber throw, so it
            // cannot be stored this way.
            this.status_ = value.getNumber();
            this.onChanged();
            return this;
         }
      }

      public Builder clearStatus() {
         this.bitField0_ &= -9;
         this.status_ = 0;
         this.onChanged();
         return this;
      }

      @Override
      public String getMessage() {
         Object ref = this.message_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.message_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      @Override
      public ByteString getMessageBytes() {
         Object ref = this.message_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.message_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public Builder setMessage(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.message_ = value;
            this.bitField0_ |= 16;
            this.onChanged();
            return this;
         }
      }

      public Builder clearMessage() {
         // Resets to the default instance's text, an empty string, which writeTo omits.
         this.message_ = FolderRecordMoveResult.getDefaultInstance().getMessage();
         this.bitField0_ &= -17;
         this.onChanged();
         return this;
      }

      public Builder setMessageBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            // Rejects bytes that are not valid UTF-8 with an exception, so getMessage can always
            // decode what is stored.
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.message_ = value;
            this.bitField0_ |= 16;
            this.onChanged();
            return this;
         }
      }

      @Override
      public int getMoveResultStatusValue() {
         return this.moveResultStatus_;
      }

      public Builder setMoveResultStatusValue(int value) {
         // Like setStatusValue, it takes any int without checking it, and getMoveResultStatus maps
         // an unknown value to UNRECOGNIZED.
         this.moveResultStatus_ = value;
         this.bitField0_ |= 32;
         this.onChanged();
         return this;
      }

      @Override
      public MoveResultStatus getMoveResultStatus() {
         MoveResultStatus result = MoveResultStatus.forNumber(this.moveResultStatus_);
         return result == null ? MoveResultStatus.UNRECOGNIZED : result;
      }

      public Builder setMoveResultStatus(MoveResultStatus value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.bitField0_ |= 32;
            this.moveResultStatus_ = value.getNumber();
            this.onChanged();
            return this;
         }
      }

      public Builder clearMoveResultStatus() {
         this.bitField0_ &= -33;
         // 0 is the value writeTo treats as absent only if MOVE_RESULT_STATUS_UNSPECIFIED is
         // numbered 0, since writeTo compares against that constant's number.
         this.moveResultStatus_ = 0;
         this.onChanged();
         return this;
      }
   }
}
