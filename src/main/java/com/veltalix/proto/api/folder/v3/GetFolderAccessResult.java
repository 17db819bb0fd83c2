/*
 * Holds the reply to a folder access lookup as an immutable protobuf message with three fields: a
 * byte-string folder id, a repeated list of FolderAccessData entries and an optional
 * FolderAccessError. Instances come from the nested Builder, or from PARSER, which fills a Builder
 * from the wire and then calls buildPartial. The Builder tracks which fields were set in its own
 * bit mask and, on build, copies values over and turns the error flag into the message's single
 * presence bit. Each repeated or nested field lives either in a plain value or in a lazily created
 * field builder, never both at once, so every builder accessor first checks which form is active.
 * Serialized size and hash are memoized on the immutable message after first use.
 */
package com.veltalix.proto.api.folder.v3;

public final class GetFolderAccessResult extends
        com.google.protobuf.GeneratedMessage
        implements GetFolderAccessResultOrBuilder {
  private static final long serialVersionUID = 0L;
  static {
    // Checks at class load that the protobuf runtime on the classpath is compatible with the
    // numbers given here; class initialization fails with an exception otherwise.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 2,
      /* suffix= */ "",
      "GetFolderAccessResult");
  }
  // Use GetFolderAccessResult.newBuilder() to construct.
  private GetFolderAccessResult(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
    super(builder);
  }
  /**
   * Used only for DEFAULT_INSTANCE: sets the empty byte string and an empty immutable list so
   * getters on the default never return null.
   */
  private GetFolderAccessResult() {
    folderUid_ = com.google.protobuf.ByteString.EMPTY;
    accessors_ = java.util.Collections.emptyList();
  }

  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return FolderAccess.internal_static_folder_v3_GetFolderAccessResult_descriptor;
  }

  /**
   * Reflective access, such as getField by descriptor, goes through this table;
   * ensureFieldAccessorsInitialized binds it to this class and its Builder on first use.
   */
  @Override
  public com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return FolderAccess.internal_static_folder_v3_GetFolderAccessResult_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            GetFolderAccessResult.class, GetFolderAccessResult.Builder.class);
  }

  /**
   * Presence bits for the message: only 0x1 is used, set when error was present in the builder.
   * folderUid has no presence bit, so an empty value and an unset one look the same.
   */
  private int bitField0_;
  public static final int FOLDERUID_FIELD_NUMBER = 1;
  private com.google.protobuf.ByteString folderUid_ = com.google.protobuf.ByteString.EMPTY;
  @Override
  public com.google.protobuf.ByteString getFolderUid() {
    return folderUid_;
  }

  public static final int ACCESSORS_FIELD_NUMBER = 2;
  @SuppressWarnings("serial")
  private java.util.List<com.veltalix.proto.Folder.FolderAccessData> accessors_;
  @Override
  public java.util.List<com.veltalix.proto.Folder.FolderAccessData> getAccessorsList() {
    // Returns the stored list object itself, the one the builder handed over at build time;
    // getAccessorsOrBuilderList below returns the same object.
    return accessors_;
  }
  @Override
  public java.util.List<? extends com.veltalix.proto.Folder.FolderAccessDataOrBuilder>
      getAccessorsOrBuilderList() {
    return accessors_;
  }
  @Override
  public int getAccessorsCount() {
    return accessors_.size();
  }
  @Override
  public com.veltalix.proto.Folder.FolderAccessData getAccessors(int index) {
    return accessors_.get(index);
  }
  @Override
  public com.veltalix.proto.Folder.FolderAccessDataOrBuilder getAccessorsOrBuilder(
      int index) {
    return accessors_.get(index);
  }

  public static final int ERROR_FIELD_NUMBER = 3;
  /**
   * Null when the error was never set; getError and getErrorOrBuilder substitute the default
   * instance, so callers must use hasError to tell unset from empty.
   */
  private com.veltalix.proto.api.folder.v3.FolderAccessError error_;
  @Override
  public boolean hasError() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @Override
  public com.veltalix.proto.api.folder.v3.FolderAccessError getError() {
    return error_ == null ? com.veltalix.proto.api.folder.v3.FolderAccessError.getDefaultInstance() : error_;
  }
  @Override
  public com.veltalix.proto.api.folder.v3.FolderAccessErrorOrBuilder getErrorOrBuilder() {
    return error_ == null ? com.veltalix.proto.api.folder.v3.FolderAccessError.getDefaultInstance() : error_;
  }

  /**
   * Tri-state cache: -1 not yet computed, 0 false, 1 true. This message has no required fields, so
   * the first call stores 1 and every later call returns true.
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

  /**
   * Writes fields in ascending field number order. folderUid is skipped when empty, each accessor
   * is written as its own length-delimited record under field 2, and error is written whenever its
   * presence bit is set, even if it equals the default instance. Unknown fields kept from parsing
   * are appended last so they survive a round trip.
   */
  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    if (!folderUid_.isEmpty()) {
      output.writeBytes(1, folderUid_);
    }
    for (int i = 0; i < accessors_.size(); i++) {
      output.writeMessage(2, accessors_.get(i));
    }
    if (((bitField0_ & 0x00000001) != 0)) {
      output.writeMessage(3, getError());
    }
    getUnknownFields().writeTo(output);
  }

  /**
   * The size is cached in memoizedSize, with -1 meaning not yet computed, which is valid because
   * the message is immutable. Example: a 16-byte folderUid adds 1 tag byte + 1 length byte + 16 =
   * 18 bytes; an error that is present but empty adds 2 bytes, the tag and a zero length.
   */
  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (!folderUid_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeBytesSize(1, folderUid_);
    }
    for (int i = 0; i < accessors_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(2, accessors_.get(i));
    }
    if (((bitField0_ & 0x00000001) != 0)) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(3, getError());
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @java.lang.Override
  public boolean equals(final java.lang.Object obj) {
    if (obj == this) {
     return true;
    }
    // An object of another type falls back to the base comparison rather than returning false
    // outright.
    if (!(obj instanceof GetFolderAccessResult)) {
      return super.equals(obj);
    }
    GetFolderAccessResult other = (GetFolderAccessResult) obj;

    if (!getFolderUid()
        .equals(other.getFolderUid())) return false;
    if (!getAccessorsList()
        .equals(other.getAccessorsList())) return false;
    // Presence must match first: an unset error and an explicitly set empty error compare unequal
    // even though getError returns equal values for both.
    if (hasError() != other.hasError()) return false;
    if (hasError()) {
      if (!getError()
          .equals(other.getError())) return false;
    }
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Zero marks the hash as not yet computed.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Mixes in the descriptor, then each field number and its value, so the same values under
    // another message type hash differently; accessors and error only contribute when non-empty or
    // present, which matches what equals compares.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + FOLDERUID_FIELD_NUMBER;
    hash = (53 * hash) + getFolderUid().hashCode();
    if (getAccessorsCount() > 0) {
      hash = (37 * hash) + ACCESSORS_FIELD_NUMBER;
      hash = (53 * hash) + getAccessorsList().hashCode();
    }
    if (hasError()) {
      hash = (37 * hash) + ERROR_FIELD_NUMBER;
      hash = (53 * hash) + getError().hashCode();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Every parseFrom overload delegates to PARSER; the ByteBuffer, ByteString and byte[] forms
   * throw InvalidProtocolBufferException on malformed input, while the stream forms use
   * parseWithIOException so plain IOExceptions from the stream reach the caller unwrapped.
   */
  public static GetFolderAccessResult parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static GetFolderAccessResult parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static GetFolderAccessResult parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static GetFolderAccessResult parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static GetFolderAccessResult parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static GetFolderAccessResult parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static GetFolderAccessResult parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static GetFolderAccessResult parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix first and then exactly that many bytes, so several messages can
   * be written back to back on one stream.
   */
  public static GetFolderAccessResult parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static GetFolderAccessResult parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static GetFolderAccessResult parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static GetFolderAccessResult parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * Starts from the default instance, for which toBuilder returns a fresh Builder without any
   * merge.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Copies the prototype in through mergeFrom, so an empty folderUid on the prototype is not
   * carried over and its accessors are appended to an empty list.
   */
  public static Builder newBuilder(GetFolderAccessResult prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // Merging the default instance would add nothing, so it gets a plain new Builder.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  /**
   * The parent receives change notifications from the new builder when it is nested inside another
   * message's builder.
   */
  @Override
  public Builder newBuilderForType(
      com.google.protobuf.AbstractMessage.BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.veltalix.proto.api.folder.v3.GetFolderAccessResult}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessage.Builder<Builder> implements
      GetFolderAccessResultOrBuilder {
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return FolderAccess.internal_static_folder_v3_GetFolderAccessResult_descriptor;
    }

    @Override
    public com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return FolderAccess.internal_static_folder_v3_GetFolderAccessResult_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              GetFolderAccessResult.class, GetFolderAccessResult.Builder.class);
    }

    // Construct using com.veltalix.proto.api.folder.v3.GetFolderAccessResult.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        com.google.protobuf.AbstractMessage.BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    /**
     * When the library-wide alwaysUseFieldBuilders flag is set, creates both nested field builders
     * up front, which nulls the plain accessors_ and error_ so all access goes through the field
     * builders.
     */
    private void maybeForceBuilderInitialization() {
      if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
        internalGetAccessorsFieldBuilder();
        internalGetErrorFieldBuilder();
      }
    }
    /**
     * Resets to the default state. An existing accessors field builder is kept and emptied, while
     * the error field builder is disposed and dropped, so the next access recreates it from the
     * default.
     */
    @Override
    public Builder clear() {
      super.clear();
      bitField0_ = 0;
      folderUid_ = com.google.protobuf.ByteString.EMPTY;
      if (accessorsBuilder_ == null) {
        accessors_ = java.util.Collections.emptyList();
      } else {
        accessors_ = null;
        accessorsBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000002);
      error_ = null;
      if (errorBuilder_ != null) {
        errorBuilder_.dispose();
        errorBuilder_ = null;
      }
      return this;
    }

    @Override
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return FolderAccess.internal_static_folder_v3_GetFolderAccessResult_descriptor;
    }

    @Override
    public GetFolderAccessResult getDefaultInstanceForType() {
      return GetFolderAccessResult.getDefaultInstance();
    }

    /**
     * isInitialized on this message always returns true, so build gives the same result as
     * buildPartial for this type.
     */
    @Override
    public GetFolderAccessResult build() {
      GetFolderAccessResult result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public GetFolderAccessResult buildPartial() {
      GetFolderAccessResult result = new GetFolderAccessResult(this);
      buildPartialRepeatedFields(result);
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    /**
     * Hands the list to the message without copying: a mutable list is wrapped as unmodifiable and
     * bit 0x2 is cleared, so the next edit on this builder copies it first and the built message
     * never sees later changes.
     */
    private void buildPartialRepeatedFields(GetFolderAccessResult result) {
      if (accessorsBuilder_ == null) {
        if (((bitField0_ & 0x00000002) != 0)) {
          accessors_ = java.util.Collections.unmodifiableList(accessors_);
          bitField0_ = (bitField0_ & ~0x00000002);
        }
        result.accessors_ = accessors_;
      } else {
        result.accessors_ = accessorsBuilder_.build();
      }
    }

    /**
     * Copies folderUid only when bit 0x1 is set; error comes from the field builder when one
     * exists, otherwise from error_. Example: a builder with bits 0x5, folderUid and error set,
     * gives a message whose bitField0_ is 0x1.
     */
    private void buildPartial0(GetFolderAccessResult result) {
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.folderUid_ = folderUid_;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.error_ = errorBuilder_ == null
            ? error_
            : errorBuilder_.build();
        to_bitField0_ |= 0x00000001;
      }
      result.bitField0_ |= to_bitField0_;
    }

    @Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      if (other instanceof GetFolderAccessResult) {
        return mergeFrom((GetFolderAccessResult)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Merges by protobuf rules: a non-empty folderUid replaces the current one, accessors are
     * appended, and a present error is merged field by field into any existing error. Merging the
     * default instance returns at once.
     */
    public Builder mergeFrom(GetFolderAccessResult other) {
      if (other == GetFolderAccessResult.getDefaultInstance()) return this;
      if (!other.getFolderUid().isEmpty()) {
        setFolderUid(other.getFolderUid());
      }
      if (accessorsBuilder_ == null) {
        if (!other.accessors_.isEmpty()) {
          // When this builder's list is empty it shares the other message's list instead of
          // copying it; clearing bit 0x2 marks the list as not owned, so a later add copies it
          // before editing.
          if (accessors_.isEmpty()) {
            accessors_ = other.accessors_;
            bitField0_ = (bitField0_ & ~0x00000002);
          } else {
            ensureAccessorsIsMutable();
            accessors_.addAll(other.accessors_);
          }
          onChanged();
        }
      } else {
        if (!other.accessors_.isEmpty()) {
          // An empty field builder is discarded and replaced by the shared list, avoiding a copy
          // per element; it is recreated straight away only when alwaysUseFieldBuilders is on.
          if (accessorsBuilder_.isEmpty()) {
            accessorsBuilder_.dispose();
            accessorsBuilder_ = null;
            accessors_ = other.accessors_;
            bitField0_ = (bitField0_ & ~0x00000002);
            accessorsBuilder_ = 
              com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders ?
                 internalGetAccessorsFieldBuilder() : null;
          } else {
            accessorsBuilder_.addAllMessages(other.accessors_);
          }
        }
      }
      if (other.hasError()) {
        mergeError(other.getError());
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
      // The registry must not be null; callers without extensions pass an empty registry.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      // Reads tags until tag 0 at end of input or an end-group tag. Each tag is the field number
      // shifted left by 3, or'd with wire type 2 for length-delimited data: field 1 gives 10,
      // field 2 gives 18, field 3 gives 26. A repeated field 1 keeps the last value, field 2
      // appends, and field 3 merges into the existing error.
      try {
        boolean done = false;
        while (!done) {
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
            case 18: {
              com.veltalix.proto.Folder.FolderAccessData m =
                  input.readMessage(
                      com.veltalix.proto.Folder.FolderAccessData.parser(),
                      extensionRegistry);
              if (accessorsBuilder_ == null) {
                ensureAccessorsIsMutable();
                accessors_.add(m);
              } else {
                accessorsBuilder_.addMessage(m);
              }
              break;
            } // case 18
            case 26: {
              // Parses straight into the nested error builder, so a second occurrence of field 3
              // merges into the first instead of replacing it.
              input.readMessage(
                  internalGetErrorFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000004;
              break;
            } // case 26
            default: {
              // Unrecognised fields are kept in the unknown-field set; false means an end-group
              // tag ended this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Rethrows the underlying IOException when the parse error wrapped one, so callers see the
        // original stream failure.
        throw e.unwrapIOException();
      } finally {
        // Runs even on failure so a parent builder learns of the fields merged before the error.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Builder presence bits: 0x1 folderUid set, 0x2 accessors_ is a private mutable ArrayList this
     * builder may edit, 0x4 error set. buildPartial0 turns 0x4 into the message's 0x1;
     * buildPartialRepeatedFields clears 0x2.
     */
    private int bitField0_;

    private com.google.protobuf.ByteString folderUid_ = com.google.protobuf.ByteString.EMPTY;
    @Override
    public com.google.protobuf.ByteString getFolderUid() {
      return folderUid_;
    }
    /**
     * Rejects null; an empty ByteString still sets bit 0x1, though the built message then writes
     * nothing for this field.
     */
    public Builder setFolderUid(com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      folderUid_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    public Builder clearFolderUid() {
      bitField0_ = (bitField0_ & ~0x00000001);
      folderUid_ = getDefaultInstance().getFolderUid();
      onChanged();
      return this;
    }

    private java.util.List<com.veltalix.proto.Folder.FolderAccessData> accessors_ =
      java.util.Collections.emptyList();
    /**
     * Copies into a fresh ArrayList once per loss of ownership; each plain-list mutator calls this
     * before editing, so a list shared with a built message or another message is not modified.
     */
    private void ensureAccessorsIsMutable() {
      if (!((bitField0_ & 0x00000002) != 0)) {
        accessors_ = new java.util.ArrayList<com.veltalix.proto.Folder.FolderAccessData>(accessors_);
        bitField0_ |= 0x00000002;
       }
    }

    /**
     * While this field builder exists, accessors_ is null; the merge path that replaces an empty
     * field builder is what discards it again.
     */
    private com.google.protobuf.RepeatedFieldBuilder<
        com.veltalix.proto.Folder.FolderAccessData, com.veltalix.proto.Folder.FolderAccessData.Builder, com.veltalix.proto.Folder.FolderAccessDataOrBuilder> accessorsBuilder_;

    @Override
    public java.util.List<com.veltalix.proto.Folder.FolderAccessData> getAccessorsList() {
      if (accessorsBuilder_ == null) {
        // Read-only views in either mode keep callers from editing the list past the ownership
        // tracking.
        return java.util.Collections.unmodifiableList(accessors_);
      } else {
        return accessorsBuilder_.getMessageList();
      }
    }
    @Override
    public int getAccessorsCount() {
      if (accessorsBuilder_ == null) {
        return accessors_.size();
      } else {
        return accessorsBuilder_.getCount();
      }
    }
    @Override
    public com.veltalix.proto.Folder.FolderAccessData getAccessors(int index) {
      if (accessorsBuilder_ == null) {
        return accessors_.get(index);
      } else {
        return accessorsBuilder_.getMessage(index);
      }
    }
    public Builder setAccessors(
        int index, com.veltalix.proto.Folder.FolderAccessData value) {
      if (accessorsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureAccessorsIsMutable();
        accessors_.set(index, value);
        onChanged();
      } else {
        accessorsBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * The given builder is built at call time, so later edits to it are not reflected here.
     */
    public Builder setAccessors(
        int index, com.veltalix.proto.Folder.FolderAccessData.Builder builderForValue) {
      if (accessorsBuilder_ == null) {
        ensureAccessorsIsMutable();
        accessors_.set(index, builderForValue.build());
        onChanged();
      } else {
        accessorsBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    public Builder addAccessors(com.veltalix.proto.Folder.FolderAccessData value) {
      if (accessorsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureAccessorsIsMutable();
        accessors_.add(value);
        onChanged();
      } else {
        accessorsBuilder_.addMessage(value);
      }
      return this;
    }
    public Builder addAccessors(
        int index, com.veltalix.proto.Folder.FolderAccessData value) {
      if (accessorsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureAccessorsIsMutable();
        accessors_.add(index, value);
        onChanged();
      } else {
        accessorsBuilder_.addMessage(index, value);
      }
      return this;
    }
    public Builder addAccessors(
        com.veltalix.proto.Folder.FolderAccessData.Builder builderForValue) {
      if (accessorsBuilder_ == null) {
        ensureAccessorsIsMutable();
        accessors_.add(builderForValue.build());
        onChanged();
      } else {
        accessorsBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    public Builder addAccessors(
        int index, com.veltalix.proto.Folder.FolderAccessData.Builder builderForValue) {
      if (accessorsBuilder_ == null) {
        ensureAccessorsIsMutable();
        accessors_.add(index, builderForValue.build());
        onChanged();
      } else {
        accessorsBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    public Builder addAllAccessors(
        Iterable<? extends com.veltalix.proto.Folder.FolderAccessData> values) {
      if (accessorsBuilder_ == null) {
        ensureAccessorsIsMutable();
        com.google.protobuf.AbstractMessageLite.Builder.addAll(
            values, accessors_);
        onChanged();
      } else {
        accessorsBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * In plain mode the list is replaced by the shared empty list rather than emptied, since the
     * current one may be shared with a built message.
     */
    public Builder clearAccessors() {
      if (accessorsBuilder_ == null) {
        accessors_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000002);
        onChanged();
      } else {
        accessorsBuilder_.clear();
      }
      return this;
    }
    public Builder removeAccessors(int index) {
      if (accessorsBuilder_ == null) {
        ensureAccessorsIsMutable();
        accessors_.remove(index);
        onChanged();
      } else {
        accessorsBuilder_.remove(index);
      }
      return this;
    }
    /**
     * Switches this field to field-builder mode; the returned element builder edits the entry in
     * place.
     */
    public com.veltalix.proto.Folder.FolderAccessData.Builder getAccessorsBuilder(
        int index) {
      return internalGetAccessorsFieldBuilder().getBuilder(index);
    }
    @Override
    public com.veltalix.proto.Folder.FolderAccessDataOrBuilder getAccessorsOrBuilder(
        int index) {
      if (accessorsBuilder_ == null) {
        return accessors_.get(index);  } else {
        return accessorsBuilder_.getMessageOrBuilder(index);
      }
    }
    @Override
    public java.util.List<? extends com.veltalix.proto.Folder.FolderAccessDataOrBuilder>
         getAccessorsOrBuilderList() {
      if (accessorsBuilder_ != null) {
        return accessorsBuilder_.getMessageOrBuilderList();
      } else {
        return java.util.Collections.unmodifiableList(accessors_);
      }
    }
    /**
     * Appends a default FolderAccessData and returns its builder; edits made through it show up
     * when this builder is built.
     */
    public com.veltalix.proto.Folder.FolderAccessData.Builder addAccessorsBuilder() {
      return internalGetAccessorsFieldBuilder().addBuilder(
          com.veltalix.proto.Folder.FolderAccessData.getDefaultInstance());
    }
    public com.veltalix.proto.Folder.FolderAccessData.Builder addAccessorsBuilder(
        int index) {
      return internalGetAccessorsFieldBuilder().addBuilder(
          index, com.veltalix.proto.Folder.FolderAccessData.getDefaultInstance());
    }
    public java.util.List<com.veltalix.proto.Folder.FolderAccessData.Builder>
         getAccessorsBuilderList() {
      return internalGetAccessorsFieldBuilder().getBuilderList();
    }
    /**
     * Created lazily from the current list and its ownership bit, so a shared list that is not
     * owned is copied by the field builder before its first edit; accessors_ is then nulled so
     * only the field builder holds the data.
     */
    private com.google.protobuf.RepeatedFieldBuilder<
        com.veltalix.proto.Folder.FolderAccessData, com.veltalix.proto.Folder.FolderAccessData.Builder, com.veltalix.proto.Folder.FolderAccessDataOrBuilder>
        internalGetAccessorsFieldBuilder() {
      if (accessorsBuilder_ == null) {
        accessorsBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
            com.veltalix.proto.Folder.FolderAccessData, com.veltalix.proto.Folder.FolderAccessData.Builder, com.veltalix.proto.Folder.FolderAccessDataOrBuilder>(
                accessors_,
                ((bitField0_ & 0x00000002) != 0),
                getParentForChildren(),
                isClean());
        accessors_ = null;
      }
      return accessorsBuilder_;
    }

    private com.veltalix.proto.api.folder.v3.FolderAccessError error_;
    private com.google.protobuf.SingleFieldBuilder<
        com.veltalix.proto.api.folder.v3.FolderAccessError, com.veltalix.proto.api.folder.v3.FolderAccessError.Builder, com.veltalix.proto.api.folder.v3.FolderAccessErrorOrBuilder> errorBuilder_;
    @Override
    public boolean hasError() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    @Override
    public com.veltalix.proto.api.folder.v3.FolderAccessError getError() {
      if (errorBuilder_ == null) {
        return error_ == null ? com.veltalix.proto.api.folder.v3.FolderAccessError.getDefaultInstance() : error_;
      } else {
        return errorBuilder_.getMessage();
      }
    }
    /**
     * Stores the value, or hands it to the field builder when one exists, and sets bit 0x4 either
     * way.
     */
    public Builder setError(com.veltalix.proto.api.folder.v3.FolderAccessError value) {
      if (errorBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        error_ = value;
      } else {
        errorBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    public Builder setError(
        com.veltalix.proto.api.folder.v3.FolderAccessError.Builder builderForValue) {
      if (errorBuilder_ == null) {
        error_ = builderForValue.build();
      } else {
        errorBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * When an error is already set and is not the default instance, value is merged into it field
     * by field through the nested builder; otherwise value replaces the current one.
     */
    public Builder mergeError(com.veltalix.proto.api.folder.v3.FolderAccessError value) {
      if (errorBuilder_ == null) {
        if (((bitField0_ & 0x00000004) != 0) &&
          error_ != null &&
          error_ != com.veltalix.proto.api.folder.v3.FolderAccessError.getDefaultInstance()) {
          getErrorBuilder().mergeFrom(value);
        } else {
          error_ = value;
        }
      } else {
        errorBuilder_.mergeFrom(value);
      }
      if (error_ != null) {
        bitField0_ |= 0x00000004;
        onChanged();
      }
      return this;
    }
    /**
     * Drops both the plain value and any field builder, so a later getErrorBuilder starts from the
     * default.
     */
    public Builder clearError() {
      bitField0_ = (bitField0_ & ~0x00000004);
      error_ = null;
      if (errorBuilder_ != null) {
        errorBuilder_.dispose();
        errorBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     * Marks error as present even if nothing is then changed, so the built message will write
     * field 3 as an empty message.
     */
    public com.veltalix.proto.api.folder.v3.FolderAccessError.Builder getErrorBuilder() {
      bitField0_ |= 0x00000004;
      onChanged();
      return internalGetErrorFieldBuilder().getBuilder();
    }
    @Override
    public com.veltalix.proto.api.folder.v3.FolderAccessErrorOrBuilder getErrorOrBuilder() {
      if (errorBuilder_ != null) {
        return errorBuilder_.getMessageOrBuilder();
      } else {
        return error_ == null ?
            com.veltalix.proto.api.folder.v3.FolderAccessError.getDefaultInstance() : error_;
      }
    }
    /**
     * Seeds the field builder from getError, which yields the default instance when unset, then
     * nulls error_ so the field builder alone holds the value.
     */
    private com.google.protobuf.SingleFieldBuilder<
        com.veltalix.proto.api.folder.v3.FolderAccessError, com.veltalix.proto.api.folder.v3.FolderAccessError.Builder, com.veltalix.proto.api.folder.v3.FolderAccessErrorOrBuilder> 
        internalGetErrorFieldBuilder() {
      if (errorBuilder_ == null) {
        errorBuilder_ = new com.google.protobuf.SingleFieldBuilder<
            com.veltalix.proto.api.folder.v3.FolderAccessError, com.veltalix.proto.api.folder.v3.FolderAccessError.Builder, com.veltalix.proto.api.folder.v3.FolderAccessErrorOrBuilder>(
                getError(),
                getParentForChildren(),
                isClean());
        error_ = null;
      }
      return errorBuilder_;
    }
  }

  /**
   * Shared empty message; newBuilder, toBuilder and mergeFrom's early return compare against this
   * exact object.
   */
  private static final GetFolderAccessResult DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new GetFolderAccessResult();
  }

  public static GetFolderAccessResult getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * On failure the exception carries the partly built message through setUnfinishedMessage, so
   * callers can inspect what was read before the error; UninitializedMessageException and plain
   * IOException are both converted to InvalidProtocolBufferException.
   */
  private static final com.google.protobuf.Parser<GetFolderAccessResult>
      PARSER = new com.google.protobuf.AbstractParser<GetFolderAccessResult>() {
    @Override
    public GetFolderAccessResult parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.google.protobuf.UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        throw new com.google.protobuf.InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      return builder.buildPartial();
    }
  };

  public static com.google.protobuf.Parser<GetFolderAccessResult> parser() {
    return PARSER;
  }

  @Override
  public com.google.protobuf.Parser<GetFolderAccessResult> getParserForType() {
    return PARSER;
  }

  @Override
  public GetFolderAccessResult getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
