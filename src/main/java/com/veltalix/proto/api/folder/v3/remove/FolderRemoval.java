/*
 * Carries a folder identifier as raw bytes plus the numeric value of a FolderOperationType, and
 * converts it to and from the protobuf wire format. A Builder collects field values and marks each
 * one it sets in a bit mask. buildPartial then copies only the marked fields into a new message
 * through the two public static setters. Every parse entry point goes through PARSER, which fills
 * a fresh Builder from a CodedInputStream and returns its partial build. getSerializedSize and
 * hashCode cache their results in the inherited memo fields after the first call.
 */
package com.veltalix.proto.api.folder.v3.remove;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

/**
 * Protobuf type {@code com.veltalix.proto.api.folder.v3.remove.FolderRemoval}
 */
public final class FolderRemoval extends
    GeneratedMessage implements
    FolderRemovalOrBuilder {
  private static final long serialVersionUID = 0L;
  static {
    // Runs once, when the class loads, to check that the protobuf runtime on the classpath is
    // compatible with the version this class declares; on a mismatch the runtime throws and class
    // initialization fails.
    RuntimeVersion.validateProtobufGencodeVersion(
        RuntimeVersion.RuntimeDomain.PUBLIC,
        /* major= */ 4,
        /* minor= */ 33,
        /* patch= */ 2,
        /* suffix= */ "",
        "FolderRemoval");
  }
  // Use FolderRemoval.newBuilder() to construct.
  private FolderRemoval(GeneratedMessage.Builder<?> builder) {
    super(builder);
  }
  /**
   * Used only for DEFAULT_INSTANCE, so that instance has empty bytes and operation number 0.
   */
  private FolderRemoval() {
    folderUid_ = com.google.protobuf.ByteString.EMPTY;
    operationType_ = 0;
  }

  // Used by the builder to copy the fields it has set.
  public static void setFolderUidField(FolderRemoval removal, com.google.protobuf.ByteString folderUid) {
    removal.folderUid_ = folderUid;
  }

  /**
   * Stores the raw number without checking it against FolderOperationType, so numbers the enum
   * does not list are kept as they are.
   */
  public static void setOperationTypeField(FolderRemoval removal, int operationType) {
    removal.operationType_ = operationType;
  }

  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return com.veltalix.proto.api.folder.v3.remove.Remove.internal_static_folder_v3_remove_FolderRemoval_descriptor;
  }

  @Override
  public FieldAccessorTable
      internalGetFieldAccessorTable() {
    return com.veltalix.proto.api.folder.v3.remove.Remove.internal_static_folder_v3_remove_FolderRemoval_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            com.veltalix.proto.api.folder.v3.remove.FolderRemoval.class, com.veltalix.proto.api.folder.v3.remove.FolderRemoval.Builder.class);
  }

  public static final int FOLDER_UID_FIELD_NUMBER = 1;
  private com.google.protobuf.ByteString folderUid_ = com.google.protobuf.ByteString.EMPTY;
  /**
   * <code>bytes folder_uid = 1;</code>
   * @return The folderUid.
   */
  @Override
  public com.google.protobuf.ByteString getFolderUid() {
    return folderUid_;
  }

  public static final int OPERATION_TYPE_FIELD_NUMBER = 2;
  private int operationType_ = 0;
  /**
   * <code>.folder.v3.remove.FolderOperationType operation_type = 2;</code>
   * @return The enum numeric value on the wire for operationType.
   */
  @Override public int getOperationTypeValue() {
    return operationType_;
  }
  /**
   * <code>.folder.v3.remove.FolderOperationType operation_type = 2;</code>
   * @return The operationType.
   */
  @Override public com.veltalix.proto.api.folder.v3.remove.FolderOperationType getOperationType() {
    // forNumber returns null for any number other than 0 to 3, and this maps null to UNRECOGNIZED;
    // for example, a stored 7 reads back here as UNRECOGNIZED while getOperationTypeValue still
    // returns 7.
    com.veltalix.proto.api.folder.v3.remove.FolderOperationType result = com.veltalix.proto.api.folder.v3.remove.FolderOperationType.forNumber(operationType_);
    return result == null ? com.veltalix.proto.api.folder.v3.remove.FolderOperationType.UNRECOGNIZED : result;
  }

  /**
   * Tri-state cache: -1 means not yet checked, 1 means initialized, 0 means not initialized. The
   * message has no required fields, so the check always settles on 1.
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
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Empty bytes equal the default and are left off the wire; a reader then sees the same empty
    // value.
    if (!folderUid_.isEmpty()) {
      output.writeBytes(1, folderUid_);
    }
    // FOLDER_OPERATION_UNKNOWN's number is 0, so only a non-zero operation is written; an
    // unrecognized number such as 7 is still written as is.
    if (operationType_ != com.veltalix.proto.api.folder.v3.remove.FolderOperationType.FOLDER_OPERATION_UNKNOWN.getNumber()) {
      output.writeEnum(2, operationType_);
    }
    // Fields read during parsing that this type does not define are written back out, so they
    // survive a parse and reserialize round trip.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // -1 marks the size as not yet computed; any other value is returned without recomputing.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (!folderUid_.isEmpty()) {
      // Worked example: a 16-byte uid costs 1 tag byte, 1 length byte and 16 data bytes, 18 in
      // all; operation 3 adds 1 tag byte and 1 value byte, so the total is 20 when there are no
      // unknown fields.
      size += com.google.protobuf.CodedOutputStream
        .computeBytesSize(1, folderUid_);
    }
    if (operationType_ != com.veltalix.proto.api.folder.v3.remove.FolderOperationType.FOLDER_OPERATION_UNKNOWN.getNumber()) {
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(2, operationType_);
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
    // For an object of another type, the decision is delegated to the superclass comparison.
    if (!(obj instanceof com.veltalix.proto.api.folder.v3.remove.FolderRemoval)) {
      return super.equals(obj);
    }
    com.veltalix.proto.api.folder.v3.remove.FolderRemoval other = (com.veltalix.proto.api.folder.v3.remove.FolderRemoval) obj;

    if (!getFolderUid()
        .equals(other.getFolderUid())) return false;
    // Raw numbers are compared rather than enum constants, so stored values 7 and 8 are unequal
    // even though both read as UNRECOGNIZED.
    if (operationType_ != other.operationType_) return false;
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 doubles as "not computed", so a hash that happens to come out as 0 is recomputed on every
    // call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Mixes in the descriptor and each field number before its value, so equal field values on
    // different message types or field positions tend not to collide.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + FOLDER_UID_FIELD_NUMBER;
    hash = (53 * hash) + getFolderUid().hashCode();
    hash = (37 * hash) + OPERATION_TYPE_FIELD_NUMBER;
    hash = (53 * hash) + operationType_;
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Each parseFrom overload hands its input to PARSER; a malformed input raises
   * InvalidProtocolBufferException.
   */
  public static com.veltalix.proto.api.folder.v3.remove.FolderRemoval parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.veltalix.proto.api.folder.v3.remove.FolderRemoval parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.veltalix.proto.api.folder.v3.remove.FolderRemoval parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.veltalix.proto.api.folder.v3.remove.FolderRemoval parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.veltalix.proto.api.folder.v3.remove.FolderRemoval parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.veltalix.proto.api.folder.v3.remove.FolderRemoval parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * parseWithIOException surfaces a stream read failure as the underlying IOException rather than
   * as a protocol buffer parse error.
   */
  public static com.veltalix.proto.api.folder.v3.remove.FolderRemoval parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static com.veltalix.proto.api.folder.v3.remove.FolderRemoval parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix first and parses only that many bytes, so several messages can be
   * read one after another from the same stream.
   */
  public static com.veltalix.proto.api.folder.v3.remove.FolderRemoval parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static com.veltalix.proto.api.folder.v3.remove.FolderRemoval parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static com.veltalix.proto.api.folder.v3.remove.FolderRemoval parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static com.veltalix.proto.api.folder.v3.remove.FolderRemoval parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // On the default instance, toBuilder skips merging and returns an empty Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(com.veltalix.proto.api.folder.v3.remove.FolderRemoval prototype) {
    // Merging only copies fields that are non-default in the prototype, so the result matches the
    // prototype apart from presence bits for default fields.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // Merging from the default instance would copy nothing, so that case skips the merge.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  public Builder newBuilderForType(
      BuilderParent parent) {
    // The parent builder is told of changes through onChanged when this Builder sits inside
    // another builder.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.veltalix.proto.api.folder.v3.remove.FolderRemoval}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      com.veltalix.proto.api.folder.v3.remove.FolderRemovalOrBuilder {
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return com.veltalix.proto.api.folder.v3.remove.Remove.internal_static_folder_v3_remove_FolderRemoval_descriptor;
    }

    @Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.veltalix.proto.api.folder.v3.remove.Remove.internal_static_folder_v3_remove_FolderRemoval_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.veltalix.proto.api.folder.v3.remove.FolderRemoval.class, com.veltalix.proto.api.folder.v3.remove.FolderRemoval.Builder.class);
    }

    // Construct using com.veltalix.proto.api.folder.v3.remove.FolderRemoval.newBuilder()
    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      super(parent);
    }
    @Override
    public Builder clear() {
      // Resetting bitField0_ makes a later buildPartial copy no fields at all.
      super.clear();
      bitField0_ = 0;
      folderUid_ = com.google.protobuf.ByteString.EMPTY;
      operationType_ = 0;
      return this;
    }

    @Override
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return com.veltalix.proto.api.folder.v3.remove.Remove.internal_static_folder_v3_remove_FolderRemoval_descriptor;
    }

    @Override
    public com.veltalix.proto.api.folder.v3.remove.FolderRemoval getDefaultInstanceForType() {
      return com.veltalix.proto.api.folder.v3.remove.FolderRemoval.getDefaultInstance();
    }

    @Override
    public com.veltalix.proto.api.folder.v3.remove.FolderRemoval build() {
      com.veltalix.proto.api.folder.v3.remove.FolderRemoval result = buildPartial();
      // isInitialized is always true for this type, so this branch never throws.
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public com.veltalix.proto.api.folder.v3.remove.FolderRemoval buildPartial() {
      // The builder constructor leaves the new message's fields at their declared defaults, which
      // buildPartial0 then overwrites field by field.
      com.veltalix.proto.api.folder.v3.remove.FolderRemoval result = new com.veltalix.proto.api.folder.v3.remove.FolderRemoval(this);
      // With no bits set, the result keeps empty bytes and operation 0.
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    private void buildPartial0(com.veltalix.proto.api.folder.v3.remove.FolderRemoval result) {
      // Bit 0x1 marks folder_uid and bit 0x2 marks operation_type; for example, after only
      // setFolderUid the mask is 0x1 and the built message keeps operation number 0.
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        FolderRemoval.setFolderUidField(result, folderUid_);
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        FolderRemoval.setOperationTypeField(result, operationType_);
      }
    }

    @Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      // Messages of any other type are merged field by field through the superclass's
      // descriptor-driven logic.
      if (other instanceof com.veltalix.proto.api.folder.v3.remove.FolderRemoval) {
        return mergeFrom((com.veltalix.proto.api.folder.v3.remove.FolderRemoval)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(com.veltalix.proto.api.folder.v3.remove.FolderRemoval other) {
      // Merging the default instance would change nothing, so it returns at once.
      if (other == com.veltalix.proto.api.folder.v3.remove.FolderRemoval.getDefaultInstance()) return this;
      // Only non-default values overwrite, so a default in the other message never clears a value
      // here: merging operation 0 into a builder holding 2 leaves 2.
      if (!other.getFolderUid().isEmpty()) {
        setFolderUid(other.getFolderUid());
      }
      if (other.operationType_ != 0) {
        setOperationTypeValue(other.getOperationTypeValue());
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
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // Throws NullPointerException on a null registry before any input is read.
      extensionRegistry.getClass();
      try {
        boolean done = false;
        while (!done) {
          // A tag is the field number shifted left 3 bits, OR'd with the wire type: 10 is field 1
          // as length-delimited bytes, 16 is field 2 as a varint, and 0 means the end of the
          // input.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10: {
              folderUid_ = input.readBytes();
              bitField0_ |= 0x00000001;
              break;
            } // case 10
            case 16: {
              // readEnum returns whatever int is on the wire; the value is not checked against
              // FolderOperationType here.
              operationType_ = input.readEnum();
              bitField0_ |= 0x00000002;
              break;
            } // case 16
            default: {
              // Fields this type does not define are kept in the builder's unknown field set; a
              // false return means an end-group tag, which stops the loop.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // If the parse error wraps an IOException, that IOException is rethrown instead.
        throw e.unwrapIOException();
      } finally {
        // Runs on success and failure alike, so a parent builder hears about fields read before an
        // error.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Presence mask telling buildPartial0 which fields were set, whether by a setter, a merge or
     * parsing.
     */
    private int bitField0_;

    private com.google.protobuf.ByteString folderUid_ = com.google.protobuf.ByteString.EMPTY;
    /**
     * <code>bytes folder_uid = 1;</code>
     * @return The folderUid.
     */
    @Override
    public com.google.protobuf.ByteString getFolderUid() {
      return folderUid_;
    }
    /**
     * <code>bytes folder_uid = 1;</code>
     * @param value The folderUid to set.
     * @return This builder for chaining.
     */
    public Builder setFolderUid(com.google.protobuf.ByteString value) {
      // Rejects null with NullPointerException before anything is changed.
      value.getClass();
      folderUid_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>bytes folder_uid = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearFolderUid() {
      bitField0_ = (bitField0_ & ~0x00000001);
      // The default instance's uid is empty bytes, so this restores the initial value.
      folderUid_ = getDefaultInstance().getFolderUid();
      onChanged();
      return this;
    }

    private int operationType_ = 0;
    /**
     * <code>.folder.v3.remove.FolderOperationType operation_type = 2;</code>
     * @return The enum numeric value on the wire for operationType.
     */
    @Override public int getOperationTypeValue() {
      return operationType_;
    }
    /**
     * <code>.folder.v3.remove.FolderOperationType operation_type = 2;</code>
     * @param value The enum numeric value on the wire for operationType to set.
     * @return This builder for chaining.
     */
    public Builder setOperationTypeValue(int value) {
      // Accepts any int, including numbers outside 0 to 3, which getOperationType then reports as
      // UNRECOGNIZED.
      operationType_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>.folder.v3.remove.FolderOperationType operation_type = 2;</code>
     * @return The operationType.
     */
    @Override public com.veltalix.proto.api.folder.v3.remove.FolderOperationType getOperationType() {
      com.veltalix.proto.api.folder.v3.remove.FolderOperationType result = com.veltalix.proto.api.folder.v3.remove.FolderOperationType.forNumber(operationType_);
      return result == null ? com.veltalix.proto.api.folder.v3.remove.FolderOperationType.UNRECOGNIZED : result;
    }
    /**
     * <code>.folder.v3.remove.FolderOperationType operation_type = 2;</code>
     * @param value The operationType to set.
     * @return This builder for chaining.
     */
    public Builder setOperationType(com.veltalix.proto.api.folder.v3.remove.FolderOperationType value) {
      // A null value throws NullPointerException here before the bit is touched.
      value.getClass();
      bitField0_ |= 0x00000002;
      // For UNRECOGNIZED, getNumber logs and throws IllegalArgumentException; by then the presence
      // bit has already been set, and operationType_ keeps its old value.
      operationType_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * <code>.folder.v3.remove.FolderOperationType operation_type = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearOperationType() {
      bitField0_ = (bitField0_ & ~0x00000002);
      operationType_ = 0;
      onChanged();
      return this;
    }
  }

  private static final com.veltalix.proto.api.folder.v3.remove.FolderRemoval DEFAULT_INSTANCE;
  static {
    // Made through the no-argument constructor, so every field holds its default.
    DEFAULT_INSTANCE = new com.veltalix.proto.api.folder.v3.remove.FolderRemoval();
  }

  public static com.veltalix.proto.api.folder.v3.remove.FolderRemoval getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Parses into a fresh Builder and returns its partial build; on failure, the fields read so far
   * are attached to the thrown exception as the unfinished message.
   */
  private static final com.google.protobuf.Parser<FolderRemoval>
      PARSER = new com.google.protobuf.AbstractParser<FolderRemoval>() {
    @Override
    public FolderRemoval parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.google.protobuf.UninitializedMessageException e) {
        // Converted so that callers only see InvalidProtocolBufferException, with the partial
        // message attached.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        // A plain read failure is wrapped the same way, with whatever was parsed attached.
        throw new com.google.protobuf.InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial skips the initialization check that build would make.
      return builder.buildPartial();
    }
  };

  public static com.google.protobuf.Parser<FolderRemoval> parser() {
    return PARSER;
  }

  @Override
  public com.google.protobuf.Parser<FolderRemoval> getParserForType() {
    return PARSER;
  }

  @Override
  public com.veltalix.proto.api.folder.v3.remove.FolderRemoval getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
