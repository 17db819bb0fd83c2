/*
 * Defines a protobuf message that carries three byte-string fields (folderUid, targetParentUid and
 * encryptedFolderKey), along with its mutable Builder and a shared PARSER. A message is made
 * either through Builder setters or by PARSER, which feeds a wire stream into Builder.mergeFrom
 * and then calls buildPartial to copy every field flagged in bitField0_ into a new instance.
 * Serialization writes only non-empty fields, in field-number order, followed by any unknown
 * fields kept from parsing. Serialized size and hash code are computed once and cached on the
 * instance; this works because a message's fields are only assigned inside buildPartial, before
 * the instance is handed out.
 */
package com.veltalix.proto.api.drive.move;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

/**
 * Protobuf type {@code com.veltalix.proto.api.drive.move.FolderMove}
 */
public final class FolderMove extends
    GeneratedMessage implements
    FolderMoveOrBuilder {
private static final long serialVersionUID = 0L;
  static {
    // Runs once at class load and checks that the protobuf runtime on the classpath is compatible
    // with the one this class expects; if it is not, class initialization fails instead of
    // misbehaving later.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 2,
      /* suffix= */ "",
      "FolderMove");
  }
  // Use FolderMove.newBuilder() to construct.
  private FolderMove(GeneratedMessage.Builder<?> builder) {
    // The base constructor takes over the builder's unknown fields; the three declared fields keep
    // their empty defaults here and are filled afterwards by Builder.buildPartial0.
    super(builder);
  }
  private FolderMove() {
    // Only the default instance is built through this constructor, so every getter on it returns
    // an empty ByteString rather than null.
    folderUid_ = ByteString.EMPTY;
    targetParentUid_ = ByteString.EMPTY;
    encryptedFolderKey_ = ByteString.EMPTY;
  }

  public static final Descriptors.Descriptor
      getDescriptor() {
    return com.veltalix.proto.api.drive.move.KeeperdriveMove.internal_static_drive_move_FolderMove_descriptor;
  }

  @Override
  public FieldAccessorTable
      internalGetFieldAccessorTable() {
    // The accessor table is initialized lazily on first use and binds reflective field access to
    // both this class and its Builder.
    return com.veltalix.proto.api.drive.move.KeeperdriveMove.internal_static_drive_move_FolderMove_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            FolderMove.class, Builder.class);
  }

  public static final int FOLDER_UID_FIELD_NUMBER = 1;
  private com.google.protobuf.ByteString folderUid_ = com.google.protobuf.ByteString.EMPTY;
  /**
   * @return The folderUid.
   */
  @Override
  public com.google.protobuf.ByteString getFolderUid() {
    return folderUid_;
  }

  public static final int TARGET_PARENT_UID_FIELD_NUMBER = 2;
  private com.google.protobuf.ByteString targetParentUid_ = com.google.protobuf.ByteString.EMPTY;
  /**
   * @return The targetParentUid.
   */
  @Override
  public com.google.protobuf.ByteString getTargetParentUid() {
    return targetParentUid_;
  }

  public static final int ENCRYPTED_FOLDER_KEY_FIELD_NUMBER = 3;
  private com.google.protobuf.ByteString encryptedFolderKey_ = com.google.protobuf.ByteString.EMPTY;
  /**
   * @return The encryptedFolderKey.
   */
  @Override
  public com.google.protobuf.ByteString getEncryptedFolderKey() {
    return encryptedFolderKey_;
  }

  /**
   * Tri-state cache: -1 means not yet computed, 1 means initialized, 0 means not initialized. With
   * no required fields, this class only ever stores 1.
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
    // An empty value is the field's default and is omitted from the wire, so a message whose three
    // fields are all empty serializes to just its unknown fields, if any.
    if (!folderUid_.isEmpty()) {
      output.writeBytes(1, folderUid_);
    }
    if (!targetParentUid_.isEmpty()) {
      output.writeBytes(2, targetParentUid_);
    }
    if (!encryptedFolderKey_.isEmpty()) {
      output.writeBytes(3, encryptedFolderKey_);
    }
    // Unknown fields go out last, so bytes read from a newer schema survive a parse-and-write
    // round trip.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize starts at -1, meaning not yet computed. Any other value is returned directly.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (!folderUid_.isEmpty()) {
      // Each present field costs one tag byte, a varint length and the payload; for example, a
      // 16-byte folderUid adds 1 + 1 + 16 = 18 bytes.
      size += com.google.protobuf.CodedOutputStream
        .computeBytesSize(1, folderUid_);
    }
    if (!targetParentUid_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeBytesSize(2, targetParentUid_);
    }
    if (!encryptedFolderKey_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeBytesSize(3, encryptedFolderKey_);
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
    if (!(obj instanceof FolderMove)) {
      // Objects of other types are handed to the base-class comparison, not simply rejected.
      return super.equals(obj);
    }
    FolderMove other = (FolderMove) obj;

    // Fields are compared by byte content, so two separately parsed messages holding the same
    // bytes are equal.
    if (!getFolderUid()
        .equals(other.getFolderUid())) return false;
    if (!getTargetParentUid()
        .equals(other.getTargetParentUid())) return false;
    if (!getEncryptedFolderKey()
        .equals(other.getEncryptedFolderKey())) return false;
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Zero means not yet cached, so in the rare case where the computed hash is 0 it is recomputed
    // on every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Mixing in the descriptor hash keeps messages of different types with identical field bytes
    // from hashing alike. Each field adds its number and then its value, with distinct
    // multipliers.
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + FOLDER_UID_FIELD_NUMBER;
    hash = (53 * hash) + getFolderUid().hashCode();
    hash = (37 * hash) + TARGET_PARENT_UID_FIELD_NUMBER;
    hash = (53 * hash) + getTargetParentUid().hashCode();
    hash = (37 * hash) + ENCRYPTED_FOLDER_KEY_FIELD_NUMBER;
    hash = (53 * hash) + getEncryptedFolderKey().hashCode();
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static FolderMove parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static FolderMove parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static FolderMove parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static FolderMove parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static FolderMove parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static FolderMove parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static FolderMove parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Stream variants go through a helper that rethrows parse failures as IOException, matching
    // the throws clause on these overloads.
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static FolderMove parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix first and then exactly that many bytes, so several messages can
   * be read one after another from a single stream.
   */
  public static FolderMove parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static FolderMove parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static FolderMove parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static FolderMove parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // A builder taken from the default instance starts empty because toBuilder skips merging in
    // that case.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(FolderMove prototype) {
    // Merging copies only non-empty fields of the prototype, and copying them onto an empty
    // builder reproduces the prototype.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // Skipping the merge for the default instance avoids a pointless copy, since all its fields
    // are empty anyway.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  public Builder newBuilderForType(
      BuilderParent parent) {
    // A builder with a parent reports its changes to that parent through onChanged, so an
    // enclosing builder can see nested edits.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.veltalix.proto.api.drive.move.FolderMove}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      FolderMoveOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return com.veltalix.proto.api.drive.move.KeeperdriveMove.internal_static_drive_move_FolderMove_descriptor;
    }

    @Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.veltalix.proto.api.drive.move.KeeperdriveMove.internal_static_drive_move_FolderMove_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              FolderMove.class, Builder.class);
    }

    // Construct using com.veltalix.proto.api.drive.move.FolderMove.newBuilder()
    private Builder() {

      folderUid_ = com.google.protobuf.ByteString.EMPTY;
      targetParentUid_ = com.google.protobuf.ByteString.EMPTY;
      encryptedFolderKey_ = com.google.protobuf.ByteString.EMPTY;
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      folderUid_ = com.google.protobuf.ByteString.EMPTY;
      targetParentUid_ = com.google.protobuf.ByteString.EMPTY;
      encryptedFolderKey_ = com.google.protobuf.ByteString.EMPTY;
    }

    @Override
    public Builder clear() {
      super.clear();
      // Resetting bitField0_ makes a later buildPartial leave every field at its empty default.
      bitField0_ = 0;
      folderUid_ = com.google.protobuf.ByteString.EMPTY;
      targetParentUid_ = com.google.protobuf.ByteString.EMPTY;
      encryptedFolderKey_ = com.google.protobuf.ByteString.EMPTY;
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return com.veltalix.proto.api.drive.move.KeeperdriveMove.internal_static_drive_move_FolderMove_descriptor;
    }

    @Override
    public FolderMove getDefaultInstanceForType() {
      return FolderMove.getDefaultInstance();
    }

    @Override
    public FolderMove build() {
      FolderMove result = buildPartial();
      // Always passes in practice, because isInitialized on this message only returns true. The
      // check keeps build consistent with the Builder contract.
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public FolderMove buildPartial() {
      FolderMove result = new FolderMove(this);
      // When no bit is set, the copy step is skipped entirely and the result keeps its empty field
      // initializers.
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    private void buildPartial0(FolderMove result) {
      int from_bitField0_ = bitField0_;
      // Bit 0x1 marks folderUid, 0x2 marks targetParentUid and 0x4 marks encryptedFolderKey; only
      // fields whose bit is set are copied across.
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.folderUid_ = folderUid_;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.targetParentUid_ = targetParentUid_;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.encryptedFolderKey_ = encryptedFolderKey_;
      }
    }

    @Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      if (other instanceof FolderMove) {
        // Same-type messages take the typed path below; anything else falls back to the base
        // class's descriptor-driven merge.
        return mergeFrom((FolderMove)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(FolderMove other) {
      // Comparing by identity with the default instance returns early when there is nothing to
      // merge.
      if (other == FolderMove.getDefaultInstance()) return this;
      // An empty field in other never overwrites a value already in this builder, so merging
      // cannot clear a field; use the clear methods for that.
      if (!other.getFolderUid().isEmpty()) {
        setFolderUid(other.getFolderUid());
      }
      if (!other.getTargetParentUid().isEmpty()) {
        setTargetParentUid(other.getTargetParentUid());
      }
      if (!other.getEncryptedFolderKey().isEmpty()) {
        setEncryptedFolderKey(other.getEncryptedFolderKey());
      }
      // Unknown fields from other are merged as well, so they are kept in the built message.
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
      // A null registry is rejected up front, before any input is read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // A tag is the field number shifted left by three and ORed with the wire type.
          // Length-delimited type 2 gives 1<<3|2 = 10, 2<<3|2 = 18 and 3<<3|2 = 26.
          int tag = input.readTag();
          switch (tag) {
            // readTag returns 0 at the end of input, which ends the loop normally.
            case 0:
              done = true;
              break;
            case 10: {
              // A repeated occurrence of the same field replaces the earlier value, so the last
              // one read wins.
              folderUid_ = input.readBytes();
              bitField0_ |= 0x00000001;
              break;
            } // case 10
            case 18: {
              targetParentUid_ = input.readBytes();
              bitField0_ |= 0x00000002;
              break;
            } // case 18
            case 26: {
              encryptedFolderKey_ = input.readBytes();
              bitField0_ |= 0x00000004;
              break;
            } // case 26
            default: {
              // parseUnknownField keeps unrecognized fields and returns false when it meets an
              // end-group tag, which also ends this loop.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Unwrapping lets a wrapped I/O failure reach the caller as the original IOException and
        // not as a protocol error.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so a parent builder is told about any fields that were
        // read before the error.
        onChanged();
      }
      return this;
    }
    /**
     * Bit set recording which fields were assigned; buildPartial0 reads it to decide what to copy
     * into the message.
     */
    private int bitField0_;

    private com.google.protobuf.ByteString folderUid_ = com.google.protobuf.ByteString.EMPTY;
    /**
     * @return The folderUid.
     */
    @Override
    public com.google.protobuf.ByteString getFolderUid() {
      return folderUid_;
    }
    /**
     * @param value The folderUid to set.
     * @return This builder for chaining.
     */
    public Builder setFolderUid(com.google.protobuf.ByteString value) {
      // Null is rejected; an empty ByteString is the way to express an absent value.
      if (value == null) { throw new NullPointerException(); }
      folderUid_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearFolderUid() {
      bitField0_ = (bitField0_ & ~0x00000001);
      // The default instance's value is an empty ByteString, so clearing leaves the getter
      // non-null.
      folderUid_ = getDefaultInstance().getFolderUid();
      onChanged();
      return this;
    }

    private com.google.protobuf.ByteString targetParentUid_ = com.google.protobuf.ByteString.EMPTY;
    /**
     * @return The targetParentUid.
     */
    @Override
    public com.google.protobuf.ByteString getTargetParentUid() {
      return targetParentUid_;
    }
    /**
     * @param value The targetParentUid to set.
     * @return This builder for chaining.
     */
    public Builder setTargetParentUid(com.google.protobuf.ByteString value) {
      // Same null rule and bit handling as setFolderUid, using bit 0x2.
      if (value == null) { throw new NullPointerException(); }
      targetParentUid_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearTargetParentUid() {
      bitField0_ = (bitField0_ & ~0x00000002);
      targetParentUid_ = getDefaultInstance().getTargetParentUid();
      onChanged();
      return this;
    }

    private com.google.protobuf.ByteString encryptedFolderKey_ = com.google.protobuf.ByteString.EMPTY;
    /**
     * @return The encryptedFolderKey.
     */
    @Override
    public com.google.protobuf.ByteString getEncryptedFolderKey() {
      return encryptedFolderKey_;
    }
    /**
     * @param value The encryptedFolderKey to set.
     * @return This builder for chaining.
     */
    public Builder setEncryptedFolderKey(com.google.protobuf.ByteString value) {
      // Same null rule and bit handling as setFolderUid, using bit 0x4.
      if (value == null) { throw new NullPointerException(); }
      encryptedFolderKey_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearEncryptedFolderKey() {
      bitField0_ = (bitField0_ & ~0x00000004);
      encryptedFolderKey_ = getDefaultInstance().getEncryptedFolderKey();
      onChanged();
      return this;
    }
  }

  private static final FolderMove DEFAULT_INSTANCE;
  static {
    // Built through the private no-arg constructor, so all three fields are empty. This instance
    // acts as the shared empty message and as the identity that the merge and toBuilder checks
    // look for.
    DEFAULT_INSTANCE = new FolderMove();
  }

  public static FolderMove getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final com.google.protobuf.Parser<FolderMove>
      PARSER = new com.google.protobuf.AbstractParser<FolderMove>() {
    @Override
    public FolderMove parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Each parse uses a fresh builder, so PARSER holds no state between calls and can be shared.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Attaches whatever was parsed before the failure, so callers can inspect the partial
        // message.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.google.protobuf.UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        // Any other I/O failure is wrapped as a protocol exception, matching this method's
        // declared throws clause.
        throw new com.google.protobuf.InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial is used instead of build, so the isInitialized check is left to the parseFrom
      // wrappers.
      return builder.buildPartial();
    }
  };

  public static com.google.protobuf.Parser<FolderMove> parser() {
    return PARSER;
  }

  @Override
  public com.google.protobuf.Parser<FolderMove> getParserForType() {
    return PARSER;
  }

  @Override
  public FolderMove getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
