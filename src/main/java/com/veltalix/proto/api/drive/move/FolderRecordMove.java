/*
 * Holds a message of four byte-string fields (source folder UID, target folder UID, record UID and
 * encrypted record key) and converts it to and from the protobuf wire format. Instances are made
 * through the nested Builder, which keeps a bit mask of the fields that were set or parsed and
 * copies only those into a new message in buildPartial. Parsing goes through the shared PARSER,
 * which runs Builder.mergeFrom over a CodedInputStream tag by tag and then builds a partial
 * message, so fields missing from the input stay empty. Serialization skips empty fields and
 * writes back any unknown fields kept from parsing. The serialized size and hash code are computed
 * once per instance and cached.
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
import com.google.protobuf.RuntimeVersion;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code com.veltalix.proto.api.drive.move.FolderRecordMove}
 */
public final class FolderRecordMove extends
    GeneratedMessage implements
    // @@protoc_insertion_point(message_implements:com.veltalix.proto.api.drive.move.FolderRecordMove)
    FolderRecordMoveOrBuilder {
private static final long serialVersionUID = 0L;
  static {
    // Runs once at class load and throws if the protobuf runtime on the classpath is not
    // compatible with the 4.33.2 level declared here, so a library mismatch fails at load time
    // instead of during a later parse.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 2,
      /* suffix= */ "",
      "FolderRecordMove");
  }
  // Use FolderRecordMove.newBuilder() to construct.
  private FolderRecordMove(GeneratedMessage.Builder<?> builder) {
    // Only the base state, such as unknown fields, comes from the builder here; buildPartial0 then
    // copies the builder's set fields, so any field whose bit is clear keeps the empty value from
    // its initializer.
    super(builder);
  }
  /**
   * Used only to create DEFAULT_INSTANCE, which therefore has all four fields empty.
   */
  private FolderRecordMove() {
    sourceFolderUid_ = ByteString.EMPTY;
    targetFolderUid_ = ByteString.EMPTY;
    recordUid_ = ByteString.EMPTY;
    encryptedRecordKey_ = ByteString.EMPTY;
  }

  public static final Descriptors.Descriptor
      getDescriptor() {
    return KeeperdriveMove.internal_static_drive_move_FolderRecordMove_descriptor;
  }

  @Override
  public FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Binds reflective accessors to this class and its Builder on first use, so descriptor-based
    // calls such as getField can read these fields by number.
    return KeeperdriveMove.internal_static_drive_move_FolderRecordMove_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            FolderRecordMove.class, FolderRecordMove.Builder.class);
  }

  /**
   * Field numbers fix the wire tags used in writeTo and mergeFrom: a bytes field has wire type 2,
   * so its tag is (number << 3) | 2, which gives 10 for field 1, 18 for 2, 26 for 3 and 34 for 4.
   */
  public static final int SOURCE_FOLDER_UID_FIELD_NUMBER = 1;
/**
 * Never null: it starts empty and is only assigned from builder fields whose setters reject null
 * or from readBytes.
 */
private ByteString sourceFolderUid_ = ByteString.EMPTY;
  /**
   * <pre>
   * Source folder UID
   * </pre>
   *
   * <code>bytes source_folder_uid = 1;</code>
   * @return The sourceFolderUid.
   */
  @Override
  public ByteString getSourceFolderUid() {
    return sourceFolderUid_;
  }

  public static final int TARGET_FOLDER_UID_FIELD_NUMBER = 2;
private ByteString targetFolderUid_ = ByteString.EMPTY;
  /**
   * <pre>
   * Target folder UID
   * </pre>
   *
   * <code>bytes target_folder_uid = 2;</code>
   * @return The targetFolderUid.
   */
  @Override
  public ByteString getTargetFolderUid() {
    return targetFolderUid_;
  }

  public static final int RECORD_UID_FIELD_NUMBER = 3;
private ByteString recordUid_ = ByteString.EMPTY;
  /**
   * <pre>
   * Record UID
   * </pre>
   *
   * <code>bytes record_uid = 3;</code>
   * @return The recordUid.
   */
  @Override
  public ByteString getRecordUid() {
    return recordUid_;
  }

  public static final int ENCRYPTED_RECORD_KEY_FIELD_NUMBER = 4;
private ByteString encryptedRecordKey_ = ByteString.EMPTY;
  /**
   * <pre>
   * Encrypted record key
   * </pre>
   *
   * <code>bytes encrypted_record_key = 4;</code>
   * @return The encryptedRecordKey.
   */
  @Override
  public ByteString getEncryptedRecordKey() {
    return encryptedRecordKey_;
  }

  /**
   * A value of -1 means not yet checked, 1 means initialized and 0 means not; this message has no
   * required fields, so the check below always settles on 1.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // An empty byte string is not written at all, so a field set to empty and a field never set
    // produce the same bytes and read back the same way.
    if (!sourceFolderUid_.isEmpty()) {
      output.writeBytes(1, sourceFolderUid_);
    }
    if (!targetFolderUid_.isEmpty()) {
      output.writeBytes(2, targetFolderUid_);
    }
    if (!recordUid_.isEmpty()) {
      output.writeBytes(3, recordUid_);
    }
    if (!encryptedRecordKey_.isEmpty()) {
      output.writeBytes(4, encryptedRecordKey_);
    }
    // Unknown fields kept from parsing are written after the known ones, so data from newer field
    // numbers survives a parse-and-write round trip.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // A cached value of -1 means not yet computed; caching is sound because a built message's
    // fields do not change.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (!sourceFolderUid_.isEmpty()) {
      // computeBytesSize counts the tag, the varint length and the payload; for example, a 16-byte
      // UID in field 1 costs 1 + 1 + 16 = 18 bytes.
      size += CodedOutputStream
        .computeBytesSize(1, sourceFolderUid_);
    }
    if (!targetFolderUid_.isEmpty()) {
      size += CodedOutputStream
        .computeBytesSize(2, targetFolderUid_);
    }
    if (!recordUid_.isEmpty()) {
      size += CodedOutputStream
        .computeBytesSize(3, recordUid_);
    }
    if (!encryptedRecordKey_.isEmpty()) {
      size += CodedOutputStream
        .computeBytesSize(4, encryptedRecordKey_);
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    // Objects of another type are passed to the base-class comparison rather than being treated as
    // unequal here.
    if (!(obj instanceof FolderRecordMove)) {
      return super.equals(obj);
    }
    FolderRecordMove other = (FolderRecordMove) obj;

    // Byte strings compare by content, so two messages built from separate but identical arrays
    // are equal.
    if (!getSourceFolderUid()
        .equals(other.getSourceFolderUid())) return false;
    if (!getTargetFolderUid()
        .equals(other.getTargetFolderUid())) return false;
    if (!getRecordUid()
        .equals(other.getRecordUid())) return false;
    if (!getEncryptedRecordKey()
        .equals(other.getEncryptedRecordKey())) return false;
    // Unknown fields count too, so two messages with the same known fields but different unknown
    // data are not equal.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Zero means not yet computed; a hash that really comes out as zero is recomputed on each
    // call, which is slower but still correct.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Mixes in the descriptor and each field number with the field's hash, so the result matches
    // equals, which compares the same fields plus the unknown set.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + SOURCE_FOLDER_UID_FIELD_NUMBER;
    hash = (53 * hash) + getSourceFolderUid().hashCode();
    hash = (37 * hash) + TARGET_FOLDER_UID_FIELD_NUMBER;
    hash = (53 * hash) + getTargetFolderUid().hashCode();
    hash = (37 * hash) + RECORD_UID_FIELD_NUMBER;
    hash = (53 * hash) + getRecordUid().hashCode();
    hash = (37 * hash) + ENCRYPTED_RECORD_KEY_FIELD_NUMBER;
    hash = (53 * hash) + getEncryptedRecordKey().hashCode();
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Each byte-based overload delegates to PARSER and throws InvalidProtocolBufferException on
   * malformed input.
   */
  public static FolderRecordMove parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static FolderRecordMove parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static FolderRecordMove parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static FolderRecordMove parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static FolderRecordMove parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static FolderRecordMove parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * The stream overloads route through parseWithIOException so that read errors surface as plain
   * IOException rather than wrapped ones.
   */
  public static FolderRecordMove parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static FolderRecordMove parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix and then exactly that many bytes, so several messages can be read
   * in turn from one stream; it returns null when the stream is already at its end.
   */
  public static FolderRecordMove parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static FolderRecordMove parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }

  public static FolderRecordMove parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static FolderRecordMove parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Calls toBuilder on the default instance, which takes the branch that returns a fresh empty
    // Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(FolderRecordMove prototype) {
    // Only the prototype's non-empty fields are copied, as mergeFrom(FolderRecordMove) skips empty
    // ones.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so it skips the merge; any other message has its
    // non-empty fields and unknown fields copied into the new builder.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  public Builder newBuilderForType(
      BuilderParent parent) {
    // A builder with a parent reports its changes to that parent through onChanged, which lets it
    // act as a nested builder inside an enclosing message's builder.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.veltalix.proto.api.drive.move.FolderRecordMove}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.veltalix.proto.api.drive.move.FolderRecordMove)
      FolderRecordMoveOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return KeeperdriveMove.internal_static_drive_move_FolderRecordMove_descriptor;
    }

    @Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      return KeeperdriveMove.internal_static_drive_move_FolderRecordMove_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              FolderRecordMove.class, FolderRecordMove.Builder.class);
    }

    // Construct using FolderRecordMove.newBuilder()
    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      super(parent);

    }
    @Override
    public Builder clear() {
      // The base-class clear also drops unknown fields; the bit mask is reset so a later build
      // copies no field values.
      super.clear();
      bitField0_ = 0;
      sourceFolderUid_ = ByteString.EMPTY;
      targetFolderUid_ = ByteString.EMPTY;
      recordUid_ = ByteString.EMPTY;
      encryptedRecordKey_ = ByteString.EMPTY;
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return KeeperdriveMove.internal_static_drive_move_FolderRecordMove_descriptor;
    }

    @Override
    public FolderRecordMove getDefaultInstanceForType() {
      return FolderRecordMove.getDefaultInstance();
    }

    @Override
    public FolderRecordMove build() {
      FolderRecordMove result = buildPartial();
      // This message has no required fields and isInitialized always returns true, so this check
      // does not throw and build gives the same result as buildPartial.
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public FolderRecordMove buildPartial() {
      FolderRecordMove result = new FolderRecordMove(this);
      // With no bits set there is nothing to copy, and the new message keeps all-empty fields.
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    private void buildPartial0(FolderRecordMove result) {
      int from_bitField0_ = bitField0_;
      // Bit 0x1 marks field 1, 0x2 field 2, 0x4 field 3 and 0x8 field 4; for example, after only
      // setRecordUid the mask is 0x4, so only recordUid_ is copied.
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.sourceFolderUid_ = sourceFolderUid_;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.targetFolderUid_ = targetFolderUid_;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.recordUid_ = recordUid_;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        result.encryptedRecordKey_ = encryptedRecordKey_;
      }
    }

    @Override
    public Builder mergeFrom(Message other) {
      // Messages of any other type are merged by the base class through descriptors instead of the
      // typed path below.
      if (other instanceof FolderRecordMove) {
        return mergeFrom((FolderRecordMove)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(FolderRecordMove other) {
      // Merging the default instance would change nothing, so it returns at once.
      if (other == FolderRecordMove.getDefaultInstance()) return this;
      // Only non-empty values from other are taken, and each one replaces the current bytes
      // instead of appending to them; empty fields in other leave this builder's values as they
      // are.
      if (!other.getSourceFolderUid().isEmpty()) {
        setSourceFolderUid(other.getSourceFolderUid());
      }
      if (!other.getTargetFolderUid().isEmpty()) {
        setTargetFolderUid(other.getTargetFolderUid());
      }
      if (!other.getRecordUid().isEmpty()) {
        setRecordUid(other.getRecordUid());
      }
      if (!other.getEncryptedRecordKey().isEmpty()) {
        setEncryptedRecordKey(other.getEncryptedRecordKey());
      }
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
      // A null registry is rejected before any input is read, even though none of these fields use
      // extensions.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of the input, which the case below uses to stop the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10: {
              // If the same field appears twice in the input, the later value overwrites the
              // earlier one.
              sourceFolderUid_ = input.readBytes();
              bitField0_ |= 0x00000001;
              break;
            } // case 10
            case 18: {
              targetFolderUid_ = input.readBytes();
              bitField0_ |= 0x00000002;
              break;
            } // case 18
            case 26: {
              recordUid_ = input.readBytes();
              bitField0_ |= 0x00000004;
              break;
            } // case 26
            case 34: {
              encryptedRecordKey_ = input.readBytes();
              bitField0_ |= 0x00000008;
              break;
            } // case 34
            default: {
              // Unrecognized tags are stored in the builder's unknown-field set; a false return
              // means an end-group tag was read, which also ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // If the parse error wraps an underlying I/O failure, that IOException is thrown in its
        // place.
        throw e.unwrapIOException();
      } finally {
        // Runs on failure as well, so fields assigned before the error stay in the builder, and
        // PARSER uses them to build the unfinished message it attaches to the exception.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Tracks which fields were explicitly set or parsed, including ones set to an empty value, and
     * is read only by buildPartial and buildPartial0.
     */
    private int bitField0_;

    private ByteString sourceFolderUid_ = ByteString.EMPTY;
    /**
     * <pre>
     * Source folder UID
     * </pre>
     *
     * <code>bytes source_folder_uid = 1;</code>
     * @return The sourceFolderUid.
     */
    @Override
    public ByteString getSourceFolderUid() {
      return sourceFolderUid_;
    }
    /**
     * <pre>
     * Source folder UID
     * </pre>
     *
     * <code>bytes source_folder_uid = 1;</code>
     * @param value The sourceFolderUid to set.
     * @return This builder for chaining.
     */
    public Builder setSourceFolderUid(ByteString value) {
      // Null is rejected, but an empty value is accepted and still marks the field as set, though
      // writeTo will not emit it.
      if (value == null) { throw new NullPointerException(); }
      sourceFolderUid_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Source folder UID
     * </pre>
     *
     * <code>bytes source_folder_uid = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearSourceFolderUid() {
      // Clears the field's bit so buildPartial0 skips it, and restores the empty default taken
      // from the default instance.
      bitField0_ = (bitField0_ & ~0x00000001);
      sourceFolderUid_ = getDefaultInstance().getSourceFolderUid();
      onChanged();
      return this;
    }

    private ByteString targetFolderUid_ = ByteString.EMPTY;
    /**
     * <pre>
     * Target folder UID
     * </pre>
     *
     * <code>bytes target_folder_uid = 2;</code>
     * @return The targetFolderUid.
     */
    @Override
    public ByteString getTargetFolderUid() {
      return targetFolderUid_;
    }
    /**
     * <pre>
     * Target folder UID
     * </pre>
     *
     * <code>bytes target_folder_uid = 2;</code>
     * @param value The targetFolderUid to set.
     * @return This builder for chaining.
     */
    public Builder setTargetFolderUid(ByteString value) {
      // Same rule as the other setters: null throws NullPointerException before the field or bit
      // mask changes.
      if (value == null) { throw new NullPointerException(); }
      targetFolderUid_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Target folder UID
     * </pre>
     *
     * <code>bytes target_folder_uid = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearTargetFolderUid() {
      bitField0_ = (bitField0_ & ~0x00000002);
      targetFolderUid_ = getDefaultInstance().getTargetFolderUid();
      onChanged();
      return this;
    }

    private ByteString recordUid_ = ByteString.EMPTY;
    /**
     * <pre>
     * Record UID
     * </pre>
     *
     * <code>bytes record_uid = 3;</code>
     * @return The recordUid.
     */
    @Override
    public ByteString getRecordUid() {
      return recordUid_;
    }
    /**
     * <pre>
     * Record UID
     * </pre>
     *
     * <code>bytes record_uid = 3;</code>
     * @param value The recordUid to set.
     * @return This builder for chaining.
     */
    public Builder setRecordUid(ByteString value) {
      // Marking bit 0x4 means buildPartial0 will copy this value into the next built message.
      if (value == null) { throw new NullPointerException(); }
      recordUid_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Record UID
     * </pre>
     *
     * <code>bytes record_uid = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearRecordUid() {
      bitField0_ = (bitField0_ & ~0x00000004);
      recordUid_ = getDefaultInstance().getRecordUid();
      onChanged();
      return this;
    }

    private ByteString encryptedRecordKey_ = ByteString.EMPTY;
    /**
     * <pre>
     * Encrypted record key
     * </pre>
     *
     * <code>bytes encrypted_record_key = 4;</code>
     * @return The encryptedRecordKey.
     */
    @Override
    public ByteString getEncryptedRecordKey() {
      return encryptedRecordKey_;
    }
    /**
     * <pre>
     * Encrypted record key
     * </pre>
     *
     * <code>bytes encrypted_record_key = 4;</code>
     * @param value The encryptedRecordKey to set.
     * @return This builder for chaining.
     */
    public Builder setEncryptedRecordKey(ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      encryptedRecordKey_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Encrypted record key
     * </pre>
     *
     * <code>bytes encrypted_record_key = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearEncryptedRecordKey() {
      // After the clear, a built message has an empty key and writeTo omits field 4.
      bitField0_ = (bitField0_ & ~0x00000008);
      encryptedRecordKey_ = getDefaultInstance().getEncryptedRecordKey();
      onChanged();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.veltalix.proto.api.drive.move.FolderRecordMove)
  }

  // @@protoc_insertion_point(class_scope:com.veltalix.proto.api.drive.move.FolderRecordMove)
  private static final FolderRecordMove DEFAULT_INSTANCE;
  static {
    // Static blocks run in order, so the runtime version check above runs before this instance is
    // created.
    DEFAULT_INSTANCE = new FolderRecordMove();
  }

  public static FolderRecordMove getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<FolderRecordMove>
      PARSER = new AbstractParser<FolderRecordMove>() {
    @Override
    public FolderRecordMove parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Each parse uses a fresh builder, so PARSER holds no state between calls and can be shared.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // Attaches whatever was parsed before the error, so callers can read it through
        // getUnfinishedMessage.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        // Other I/O failures are wrapped in an InvalidProtocolBufferException so this method only
        // throws that one checked type.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // Returns without an initialization check; that check is left to callers such as
      // AbstractParser.parseFrom, and it always passes for this message.
      return builder.buildPartial();
    }
  };

  /**
   * Exposes the same shared parser instance that the static parseFrom overloads use.
   */
  public static Parser<FolderRecordMove> parser() {
    return PARSER;
  }

  @Override
  public Parser<FolderRecordMove> getParserForType() {
    return PARSER;
  }

  @Override
  public FolderRecordMove getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
