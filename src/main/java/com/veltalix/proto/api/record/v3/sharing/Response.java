/*
 * Defines a read-only protocol-buffers message that carries three repeated lists of Status
 * messages, under field numbers 1, 2 and 3, together with a mutable Builder that assembles it. A
 * Builder holds each list in one of two forms: a plain list whose ownership is tracked by a
 * copy-on-write bit in bitField0_, or a RepeatedFieldBuilder once nested element builders are
 * requested. Only one of these forms is live at a time. build and buildPartial freeze the
 * builder's lists and pass them to a new message, which afterwards only reads them. Wire input
 * goes through the static PARSER into Builder.mergeFrom, which sends each tag to the matching
 * list, and writeTo and getSerializedSize walk the lists in field order.
 */
package com.veltalix.proto.api.record.v3.sharing;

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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Only the Builder and the private constructor assign the three list fields. Every getter returns
 * the stored list without copying, so callers see exactly the list that buildPartial handed over.
 */
public final class Response extends GeneratedMessage implements ResponseOrBuilder {
  private static final long serialVersionUID = 0L;
  static {
    // Runs once when the class is initialized. It throws if the protobuf runtime on the classpath
    // does not match the runtime this code expects, so a mismatch fails early instead of at the
    // first parse.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 2,
      /* suffix= */ "",
      "Response");
  }
  // Use Response.newBuilder() to construct.
  private Response(GeneratedMessage.Builder<?> builder) {
    // Takes no field values here. Builder.buildPartialRepeatedFields assigns the three lists right
    // after this constructor returns, so the object is complete only when buildPartial finishes.
    super(builder);
  }
  /**
   * Used only for DEFAULT_INSTANCE. All three lists start as the shared immutable empty list, so
   * the default message reports a count of 0 for each field and writes no field records.
   */
  private Response() {
    createdSharingStatus_ = java.util.Collections.emptyList();
    updatedSharingStatus_ = java.util.Collections.emptyList();
    revokedSharingStatus_ = java.util.Collections.emptyList();
  }

  public static final Descriptors.Descriptor
      getDescriptor() {
    // The descriptor comes from the RecordSharing holder class and is the same object the Builder
    // returns, so reflection sees the same three fields on both.
    return RecordSharing.internal_static_record_v3_sharing_Response_descriptor;
  }

  @Override
  public FieldAccessorTable
      internalGetFieldAccessorTable() {
    // ensureFieldAccessorsInitialized binds the reflective accessors to this class and its Builder
    // on first use. Later calls return the table that is already set up.
    return RecordSharing.internal_static_record_v3_sharing_Response_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Response.class, Builder.class);
  }

  /**
   * Field number 1. On the wire each element of this list is preceded by the tag (1 << 3) | 2 =
   * 10, where 2 is the length-delimited wire type; Builder.mergeFrom matches this value in its
   * switch.
   */
  public static final int CREATEDSHARINGSTATUS_FIELD_NUMBER = 1;
  /**
   * In a built message this is never null. buildPartialRepeatedFields always stores either a
   * builder-side list or the field builder's built list.
   */
  @SuppressWarnings("serial")
  private List<com.veltalix.proto.api.record.v3.sharing.Status> createdSharingStatus_;
  /**
   * <code>repeated .record.v3.sharing.Status createdSharingStatus = 1;</code>
   */
  @Override
  public List<com.veltalix.proto.api.record.v3.sharing.Status> getCreatedSharingStatusList() {
    // Hands out the message's own list rather than a copy. buildPartial wraps lists the builder
    // owned as unmodifiable before storing them, so the message cannot be changed through this
    // reference.
    return createdSharingStatus_;
  }
  /**
   * <code>repeated .record.v3.sharing.Status createdSharingStatus = 1;</code>
   */
  @Override
  public List<? extends com.veltalix.proto.api.record.v3.sharing.StatusOrBuilder>
      getCreatedSharingStatusOrBuilderList() {
    // This is the same list as getCreatedSharingStatusList. A Status already satisfies
    // StatusOrBuilder, so no conversion or wrapping is needed.
    return createdSharingStatus_;
  }
  /**
   * <code>repeated .record.v3.sharing.Status createdSharingStatus = 1;</code>
   */
  @Override
  public int getCreatedSharingStatusCount() {
    // hashCode uses this count to leave the field out entirely when it is zero.
    return createdSharingStatus_.size();
  }
  /**
   * <code>repeated .record.v3.sharing.Status createdSharingStatus = 1;</code>
   */
  @Override
  public com.veltalix.proto.api.record.v3.sharing.Status getCreatedSharingStatus(int index) {
    // Follows the List.get contract: it throws IndexOutOfBoundsException unless 0 <= index <
    // getCreatedSharingStatusCount().
    return createdSharingStatus_.get(index);
  }
  /**
   * <code>repeated .record.v3.sharing.Status createdSharingStatus = 1;</code>
   */
  @Override
  public com.veltalix.proto.api.record.v3.sharing.StatusOrBuilder getCreatedSharingStatusOrBuilder(
      int index) {
    return createdSharingStatus_.get(index);
  }

  /**
   * Field number 2. Its elements arrive under the tag (2 << 3) | 2 = 18.
   */
  public static final int UPDATEDSHARINGSTATUS_FIELD_NUMBER = 2;
  @SuppressWarnings("serial")
  private List<com.veltalix.proto.api.record.v3.sharing.Status> updatedSharingStatus_;
  /**
   * <code>repeated .record.v3.sharing.Status updatedSharingStatus = 2;</code>
   */
  @Override
  public List<com.veltalix.proto.api.record.v3.sharing.Status> getUpdatedSharingStatusList() {
    // Returned without copying, like the created list.
    return updatedSharingStatus_;
  }
  /**
   * <code>repeated .record.v3.sharing.Status updatedSharingStatus = 2;</code>
   */
  @Override
  public List<? extends com.veltalix.proto.api.record.v3.sharing.StatusOrBuilder>
      getUpdatedSharingStatusOrBuilderList() {
    return updatedSharingStatus_;
  }
  /**
   * <code>repeated .record.v3.sharing.Status updatedSharingStatus = 2;</code>
   */
  @Override
  public int getUpdatedSharingStatusCount() {
    return updatedSharingStatus_.size();
  }
  /**
   * <code>repeated .record.v3.sharing.Status updatedSharingStatus = 2;</code>
   */
  @Override
  public com.veltalix.proto.api.record.v3.sharing.Status getUpdatedSharingStatus(int index) {
    // Throws IndexOutOfBoundsException for an index outside 0 to count - 1, as List.get does.
    return updatedSharingStatus_.get(index);
  }
  /**
   * <code>repeated .record.v3.sharing.Status updatedSharingStatus = 2;</code>
   */
  @Override
  public com.veltalix.proto.api.record.v3.sharing.StatusOrBuilder getUpdatedSharingStatusOrBuilder(
      int index) {
    return updatedSharingStatus_.get(index);
  }

  /**
   * Field number 3. Its elements arrive under the tag (3 << 3) | 2 = 26.
   */
  public static final int REVOKEDSHARINGSTATUS_FIELD_NUMBER = 3;
  @SuppressWarnings("serial")
  private List<com.veltalix.proto.api.record.v3.sharing.Status> revokedSharingStatus_;
  /**
   * <code>repeated .record.v3.sharing.Status revokedSharingStatus = 3;</code>
   */
  @Override
  public List<com.veltalix.proto.api.record.v3.sharing.Status> getRevokedSharingStatusList() {
    // Returned without copying, like the other two lists.
    return revokedSharingStatus_;
  }
  /**
   * <code>repeated .record.v3.sharing.Status revokedSharingStatus = 3;</code>
   */
  @Override
  public List<? extends com.veltalix.proto.api.record.v3.sharing.StatusOrBuilder>
      getRevokedSharingStatusOrBuilderList() {
    return revokedSharingStatus_;
  }
  /**
   * <code>repeated .record.v3.sharing.Status revokedSharingStatus = 3;</code>
   */
  @Override
  public int getRevokedSharingStatusCount() {
    return revokedSharingStatus_.size();
  }
  /**
   * <code>repeated .record.v3.sharing.Status revokedSharingStatus = 3;</code>
   */
  @Override
  public com.veltalix.proto.api.record.v3.sharing.Status getRevokedSharingStatus(int index) {
    return revokedSharingStatus_.get(index);
  }
  /**
   * <code>repeated .record.v3.sharing.Status revokedSharingStatus = 3;</code>
   */
  @Override
  public com.veltalix.proto.api.record.v3.sharing.StatusOrBuilder getRevokedSharingStatusOrBuilder(
      int index) {
    return revokedSharingStatus_.get(index);
  }

  /**
   * Caches the isInitialized answer: -1 means not yet computed, 1 means true and 0 means false.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // There are no required fields to test and the Status elements are not inspected here, so the
    // first call stores 1 and later calls return through the cached branch.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Fields are written in number order: every created element under field 1, then updated under
    // 2, then revoked under 3. Each element becomes its own tag-length-value record, so a list of
    // three Status messages yields three field-1 records in list order.
    for (int i = 0; i < createdSharingStatus_.size(); i++) {
      output.writeMessage(1, createdSharingStatus_.get(i));
    }
    for (int i = 0; i < updatedSharingStatus_.size(); i++) {
      output.writeMessage(2, updatedSharingStatus_.get(i));
    }
    for (int i = 0; i < revokedSharingStatus_.size(); i++) {
      output.writeMessage(3, revokedSharingStatus_.get(i));
    }
    // Unknown fields kept from parsing are written last, so re-serializing a parsed message
    // preserves data this class has no field for.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize starts at -1. The first call computes the size and stores it, and later calls
    // return the stored value. Reusing it holds because a built message's lists are not changed
    // afterwards.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < createdSharingStatus_.size(); i++) {
      // computeMessageSize counts the tag, the varint length prefix and the nested bytes. For
      // example, a Status that serializes to 5 bytes under field 1 costs 1 + 1 + 5 = 7 bytes.
      size += CodedOutputStream.computeMessageSize(1, createdSharingStatus_.get(i));
    }
    for (int i = 0; i < updatedSharingStatus_.size(); i++) {
      size += CodedOutputStream.computeMessageSize(2, updatedSharingStatus_.get(i));
    }
    for (int i = 0; i < revokedSharingStatus_.size(); i++) {
      size += CodedOutputStream.computeMessageSize(3, revokedSharingStatus_.get(i));
    }
    // Adds the unknown fields so the total matches exactly what writeTo emits.
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    // An argument that is not a Response is passed to the superclass comparison instead of
    // returning false here.
    if (!(obj instanceof com.veltalix.proto.api.record.v3.sharing.Response)) {
      return super.equals(obj);
    }
    com.veltalix.proto.api.record.v3.sharing.Response other = (com.veltalix.proto.api.record.v3.sharing.Response) obj;

    // Lists compare element by element through List.equals, so order matters: [a, b] and [b, a]
    // make two messages unequal.
    if (!getCreatedSharingStatusList()
        .equals(other.getCreatedSharingStatusList())) return false;
    if (!getUpdatedSharingStatusList()
        .equals(other.getUpdatedSharingStatusList())) return false;
    if (!getRevokedSharingStatusList()
        .equals(other.getRevokedSharingStatusList())) return false;
    // Unknown fields take part as well. Two messages with equal lists but different unparsed data
    // are not equal.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 marks the hash as not yet computed. A hash that happens to come out as 0 is therefore
    // recomputed on each call, though it always gives the same value.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Mixing in the descriptor's hash makes the result depend on the message type as well as its
    // contents.
    hash = (19 * hash) + getDescriptor().hashCode();
    // Empty lists add nothing, consistent with equals treating an empty list as the default. With
    // all three lists empty the result is 29 * (779 + D) + U, where 779 = 19 * 41, D is the
    // descriptor hash and U the unknown-fields hash.
    if (getCreatedSharingStatusCount() > 0) {
      // The field number is mixed in before the list hash. As a result, the same list placed under
      // field 1 or under field 2 gives different hashes: 37 * h + 1 versus 37 * h + 2 before the
      // multiply by 53.
      hash = (37 * hash) + CREATEDSHARINGSTATUS_FIELD_NUMBER;
      hash = (53 * hash) + getCreatedSharingStatusList().hashCode();
    }
    if (getUpdatedSharingStatusCount() > 0) {
      hash = (37 * hash) + UPDATEDSHARINGSTATUS_FIELD_NUMBER;
      hash = (53 * hash) + getUpdatedSharingStatusList().hashCode();
    }
    if (getRevokedSharingStatusCount() > 0) {
      hash = (37 * hash) + REVOKEDSHARINGSTATUS_FIELD_NUMBER;
      hash = (53 * hash) + getRevokedSharingStatusList().hashCode();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Every byte-based parseFrom overload hands off to PARSER. PARSER fills a Builder through
   * mergeFrom and returns buildPartial's result; malformed bytes raise
   * InvalidProtocolBufferException.
   */
  public static com.veltalix.proto.api.record.v3.sharing.Response parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.veltalix.proto.api.record.v3.sharing.Response parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    // The registry is passed down to nested Status parsing. This message's own switch has no
    // extension cases.
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.veltalix.proto.api.record.v3.sharing.Response parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.veltalix.proto.api.record.v3.sharing.Response parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.veltalix.proto.api.record.v3.sharing.Response parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.veltalix.proto.api.record.v3.sharing.Response parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * Stream overloads go through parseWithIOException, so an I/O failure from the stream surfaces
   * as an IOException instead of a wrapped parse error.
   */
  public static com.veltalix.proto.api.record.v3.sharing.Response parseFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static com.veltalix.proto.api.record.v3.sharing.Response parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix and then exactly that many bytes. This lets several Response
   * messages be read one after another from a single stream.
   */
  public static com.veltalix.proto.api.record.v3.sharing.Response parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static com.veltalix.proto.api.record.v3.sharing.Response parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Parsing starts at the coded stream's current position, and the stream advances past what this
   * message consumes.
   */
  public static com.veltalix.proto.api.record.v3.sharing.Response parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static com.veltalix.proto.api.record.v3.sharing.Response parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * Starts from the default instance, which toBuilder turns into a fresh, empty Builder.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Merges prototype into a fresh builder. Because the builder's lists start empty, mergeFrom
   * adopts prototype's lists by reference instead of copying elements.
   */
  public static Builder newBuilder(com.veltalix.proto.api.record.v3.sharing.Response prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so mergeFrom is skipped. Any other message is
    // merged into a new builder that shares its lists until the first edit copies them.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  public Builder newBuilderForType(
      BuilderParent parent) {
    // A builder with a parent reports its edits to that parent. This is used when a Response is
    // edited as a nested field inside another builder.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.veltalix.proto.api.record.v3.sharing.Response}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.veltalix.proto.api.record.v3.sharing.Response)
      com.veltalix.proto.api.record.v3.sharing.ResponseOrBuilder {
    /**
     * Returns the same descriptor as the message class.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return RecordSharing.internal_static_record_v3_sharing_Response_descriptor;
    }

    @Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      return RecordSharing.internal_static_record_v3_sharing_Response_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.veltalix.proto.api.record.v3.sharing.Response.class, com.veltalix.proto.api.record.v3.sharing.Response.Builder.class);
    }

    // Construct using com.veltalix.proto.api.record.v3.sharing.Response.newBuilder()
    private Builder() {
      // Each list starts as the shared immutable empty list with its ownership bit clear. The
      // first edit replaces it with a private ArrayList through the matching ensure...IsMutable
      // method, so a builder that is never edited allocates no list.
      createdSharingStatus_ = java.util.Collections.emptyList();
      updatedSharingStatus_ = java.util.Collections.emptyList();
      revokedSharingStatus_ = java.util.Collections.emptyList();
    }

    private Builder(
        BuilderParent parent) {
      // Registers the parent so that onChanged can pass edits up to an enclosing builder. The
      // lists start empty, exactly as in the no-argument constructor.
      super(parent);
      createdSharingStatus_ = java.util.Collections.emptyList();
      updatedSharingStatus_ = java.util.Collections.emptyList();
      revokedSharingStatus_ = java.util.Collections.emptyList();
    }

    @Override
    public Builder clear() {
      // The superclass resets unknown fields and its own bookkeeping before the field state here
      // is reset.
      super.clear();
      bitField0_ = 0;
      // If a field builder exists, it stays in place and is emptied. The plain list is set to null
      // because only one of the two forms may hold the elements at a time.
      if (createdSharingStatusBuilder_ == null) {
        createdSharingStatus_ = java.util.Collections.emptyList();
      } else {
        createdSharingStatus_ = null;
        createdSharingStatusBuilder_.clear();
      }
      // Clearing the bit marks the list as not owned. The next edit then copies it before writing,
      // which is required because the shared empty list cannot be modified.
      bitField0_ = (bitField0_ & ~0x00000001);
      if (updatedSharingStatusBuilder_ == null) {
        updatedSharingStatus_ = java.util.Collections.emptyList();
      } else {
        updatedSharingStatus_ = null;
        updatedSharingStatusBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000002);
      if (revokedSharingStatusBuilder_ == null) {
        revokedSharingStatus_ = java.util.Collections.emptyList();
      } else {
        revokedSharingStatus_ = null;
        revokedSharingStatusBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000004);
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return RecordSharing.internal_static_record_v3_sharing_Response_descriptor;
    }

    @Override
    public com.veltalix.proto.api.record.v3.sharing.Response getDefaultInstanceForType() {
      return com.veltalix.proto.api.record.v3.sharing.Response.getDefaultInstance();
    }

    @Override
    public com.veltalix.proto.api.record.v3.sharing.Response build() {
      // Unlike buildPartial, build rejects a message that isInitialized reports as incomplete.
      // Response.isInitialized only ever returns true, so both methods return equal messages here.
      com.veltalix.proto.api.record.v3.sharing.Response result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public com.veltalix.proto.api.record.v3.sharing.Response buildPartial() {
      // The message constructor takes builder-level state such as unknown fields from the
      // superclass; the three lists are attached in the next step.
      com.veltalix.proto.api.record.v3.sharing.Response result = new com.veltalix.proto.api.record.v3.sharing.Response(this);
      buildPartialRepeatedFields(result);
      if (bitField0_ != 0) { buildPartial0(result); }
      // Marks the builder clean, so the next edit reports a change to any parent builder.
      onBuilt();
      return result;
    }

    /**
     * Hands each list to result in one of two ways. A plain list this builder owns (bit set) is
     * wrapped as unmodifiable and its bit cleared, so message and builder share it but any later
     * builder edit copies it first and leaves the message untouched. A list held in a field
     * builder is built from that builder instead.
     */
    private void buildPartialRepeatedFields(com.veltalix.proto.api.record.v3.sharing.Response result) {
      if (createdSharingStatusBuilder_ == null) {
        if (((bitField0_ & 0x00000001) != 0)) {
          createdSharingStatus_ = java.util.Collections.unmodifiableList(createdSharingStatus_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        // An unowned list is the shared empty list, an earlier frozen wrapper, or a list adopted
        // from another message, so it is passed on as it is.
        result.createdSharingStatus_ = createdSharingStatus_;
      } else {
        // The field builder assembles the final list, building any element builders handed out
        // through getCreatedSharingStatusBuilder.
        result.createdSharingStatus_ = createdSharingStatusBuilder_.build();
      }
      // The updated list gets the same two-way hand-off, using bit 0x2.
      if (updatedSharingStatusBuilder_ == null) {
        if (((bitField0_ & 0x00000002) != 0)) {
          updatedSharingStatus_ = java.util.Collections.unmodifiableList(updatedSharingStatus_);
          bitField0_ = (bitField0_ & ~0x00000002);
        }
        result.updatedSharingStatus_ = updatedSharingStatus_;
      } else {
        result.updatedSharingStatus_ = updatedSharingStatusBuilder_.build();
      }
      // The revoked list gets the same hand-off, using bit 0x4.
      if (revokedSharingStatusBuilder_ == null) {
        if (((bitField0_ & 0x00000004) != 0)) {
          revokedSharingStatus_ = java.util.Collections.unmodifiableList(revokedSharingStatus_);
          bitField0_ = (bitField0_ & ~0x00000004);
        }
        result.revokedSharingStatus_ = revokedSharingStatus_;
      } else {
        result.revokedSharingStatus_ = revokedSharingStatusBuilder_.build();
      }
    }

    private void buildPartial0(com.veltalix.proto.api.record.v3.sharing.Response result) {
    }

    @Override
    public Builder mergeFrom(Message other) {
      // Another Response takes the typed merge below. Any other message type goes through the
      // superclass's reflective, field-by-field merge.
      if (other instanceof com.veltalix.proto.api.record.v3.sharing.Response) {
        return mergeFrom((com.veltalix.proto.api.record.v3.sharing.Response)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(com.veltalix.proto.api.record.v3.sharing.Response other) {
      // Merging the default instance adds nothing, so this returns at once, without calling
      // onChanged.
      if (other == com.veltalix.proto.api.record.v3.sharing.Response.getDefaultInstance()) return this;
      // Merging appends other's elements after this builder's own, never replacing them. If this
      // list is empty, other's list is adopted by reference and the bit cleared, so nothing is
      // copied until a later edit. For example, merging [a, b] into an empty builder stores
      // other's list itself, while merging it into [c] copies and gives [c, a, b].
      if (createdSharingStatusBuilder_ == null) {
        if (!other.createdSharingStatus_.isEmpty()) {
          if (createdSharingStatus_.isEmpty()) {
            createdSharingStatus_ = other.createdSharingStatus_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            ensureCreatedSharingStatusIsMutable();
            createdSharingStatus_.addAll(other.createdSharingStatus_);
          }
          // Parent builders are notified only when elements were actually added.
          onChanged();
        }
      } else {
        if (!other.createdSharingStatus_.isEmpty()) {
          // An empty field builder is disposed and other's list adopted, the same way as the plain
          // path. A new field builder is created right away only when alwaysUseFieldBuilders is
          // on; otherwise the next builder request creates one.
          if (createdSharingStatusBuilder_.isEmpty()) {
            createdSharingStatusBuilder_.dispose();
            createdSharingStatusBuilder_ = null;
            createdSharingStatus_ = other.createdSharingStatus_;
            bitField0_ = (bitField0_ & ~0x00000001);
            createdSharingStatusBuilder_ =
              GeneratedMessage.alwaysUseFieldBuilders ?
                 internalGetCreatedSharingStatusFieldBuilder() : null;
          } else {
            // A non-empty field builder appends other's messages after its existing ones.
            createdSharingStatusBuilder_.addAllMessages(other.createdSharingStatus_);
          }
        }
      }
      // The updated list follows the same merge rules as the created list, using bit 0x2.
      if (updatedSharingStatusBuilder_ == null) {
        if (!other.updatedSharingStatus_.isEmpty()) {
          if (updatedSharingStatus_.isEmpty()) {
            updatedSharingStatus_ = other.updatedSharingStatus_;
            bitField0_ = (bitField0_ & ~0x00000002);
          } else {
            ensureUpdatedSharingStatusIsMutable();
            updatedSharingStatus_.addAll(other.updatedSharingStatus_);
          }
          onChanged();
        }
      } else {
        if (!other.updatedSharingStatus_.isEmpty()) {
          if (updatedSharingStatusBuilder_.isEmpty()) {
            updatedSharingStatusBuilder_.dispose();
            updatedSharingStatusBuilder_ = null;
            updatedSharingStatus_ = other.updatedSharingStatus_;
            bitField0_ = (bitField0_ & ~0x00000002);
            updatedSharingStatusBuilder_ =
              GeneratedMessage.alwaysUseFieldBuilders ?
                 internalGetUpdatedSharingStatusFieldBuilder() : null;
          } else {
            updatedSharingStatusBuilder_.addAllMessages(other.updatedSharingStatus_);
          }
        }
      }
      // The revoked list follows the same merge rules, using bit 0x4.
      if (revokedSharingStatusBuilder_ == null) {
        if (!other.revokedSharingStatus_.isEmpty()) {
          if (revokedSharingStatus_.isEmpty()) {
            revokedSharingStatus_ = other.revokedSharingStatus_;
            bitField0_ = (bitField0_ & ~0x00000004);
          } else {
            ensureRevokedSharingStatusIsMutable();
            revokedSharingStatus_.addAll(other.revokedSharingStatus_);
          }
          onChanged();
        }
      } else {
        if (!other.revokedSharingStatus_.isEmpty()) {
          if (revokedSharingStatusBuilder_.isEmpty()) {
            revokedSharingStatusBuilder_.dispose();
            revokedSharingStatusBuilder_ = null;
            revokedSharingStatus_ = other.revokedSharingStatus_;
            bitField0_ = (bitField0_ & ~0x00000004);
            revokedSharingStatusBuilder_ =
              GeneratedMessage.alwaysUseFieldBuilders ?
                 internalGetRevokedSharingStatusFieldBuilder() : null;
          } else {
            revokedSharingStatusBuilder_.addAllMessages(other.revokedSharingStatus_);
          }
        }
      }
      // Unknown fields from other are merged as well. The final onChanged covers this step even
      // when all three of other's lists were empty.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // The message has no required fields, so a builder is always complete.
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // A null registry is rejected at the start instead of failing partway through a nested
      // Status.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of input, which ends the loop. Every other tag has the
          // form (field number << 3) | wire type.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tag 10 is field 1 with wire type 2. One length-delimited Status is read and appended
            // to whichever form of the list is live, so records arriving in several places are
            // joined in arrival order.
            case 10: {
              com.veltalix.proto.api.record.v3.sharing.Status m =
                  input.readMessage(
                      com.veltalix.proto.api.record.v3.sharing.Status.parser(),
                      extensionRegistry);
              if (createdSharingStatusBuilder_ == null) {
                ensureCreatedSharingStatusIsMutable();
                createdSharingStatus_.add(m);
              } else {
                createdSharingStatusBuilder_.addMessage(m);
              }
              break;
            } // case 10
            // Tag 18 = (2 << 3) | 2 reads one Status for the updated list.
            case 18: {
              com.veltalix.proto.api.record.v3.sharing.Status m =
                  input.readMessage(
                      com.veltalix.proto.api.record.v3.sharing.Status.parser(),
                      extensionRegistry);
              if (updatedSharingStatusBuilder_ == null) {
                ensureUpdatedSharingStatusIsMutable();
                updatedSharingStatus_.add(m);
              } else {
                updatedSharingStatusBuilder_.addMessage(m);
              }
              break;
            } // case 18
            // Tag 26 = (3 << 3) | 2 reads one Status for the revoked list.
            case 26: {
              com.veltalix.proto.api.record.v3.sharing.Status m =
                  input.readMessage(
                      com.veltalix.proto.api.record.v3.sharing.Status.parser(),
                      extensionRegistry);
              if (revokedSharingStatusBuilder_ == null) {
                ensureRevokedSharingStatusIsMutable();
                revokedSharingStatus_.add(m);
              } else {
                revokedSharingStatusBuilder_.addMessage(m);
              }
              break;
            } // case 26
            // Any other tag, including a known field number sent with a different wire type, goes
            // to parseUnknownField. That method returns false only for an end-group tag, which
            // ends this message.
            default: {
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // unwrapIOException turns a parse error that wraps an underlying I/O failure back into
        // that IOException. Other parse errors are thrown as they are.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so a parent builder learns about the elements already
        // appended before the error.
        onChanged();
      }
      return this;
    }
    /**
     * Bits 0x1, 0x2 and 0x4 mark the created, updated and revoked plain lists as private
     * ArrayLists owned by this builder. A clear bit means the list may be shared or immutable and
     * must be copied before any write.
     */
    private int bitField0_;

    /**
     * Set to null whenever createdSharingStatusBuilder_ holds the elements instead.
     */
    private List<com.veltalix.proto.api.record.v3.sharing.Status> createdSharingStatus_ =
      java.util.Collections.emptyList();
    private void ensureCreatedSharingStatusIsMutable() {
      // Copy-on-write: the first write after construction, after buildPartial or after mergeFrom
      // adopts a list copies the elements into a new ArrayList and sets bit 0x1. Later writes
      // reuse that list until the bit is cleared again.
      if (!((bitField0_ & 0x00000001) != 0)) {
        createdSharingStatus_ = new ArrayList<com.veltalix.proto.api.record.v3.sharing.Status>(createdSharingStatus_);
        bitField0_ |= 0x00000001;
       }
    }

    /**
     * Created lazily by internalGetCreatedSharingStatusFieldBuilder when element builders are
     * requested. While it exists, every accessor below works through it.
     */
    private RepeatedFieldBuilder<
        com.veltalix.proto.api.record.v3.sharing.Status, com.veltalix.proto.api.record.v3.sharing.Status.Builder, com.veltalix.proto.api.record.v3.sharing.StatusOrBuilder> createdSharingStatusBuilder_;

    /**
     * <code>repeated .record.v3.sharing.Status createdSharingStatus = 1;</code>
     */
    public List<com.veltalix.proto.api.record.v3.sharing.Status> getCreatedSharingStatusList() {
      // Returns a read-only view while the plain list is live. The view follows later in-place
      // edits but not a list that ensureCreatedSharingStatusIsMutable has replaced with a copy.
      if (createdSharingStatusBuilder_ == null) {
        return java.util.Collections.unmodifiableList(createdSharingStatus_);
      } else {
        return createdSharingStatusBuilder_.getMessageList();
      }
    }
    /**
     * <code>repeated .record.v3.sharing.Status createdSharingStatus = 1;</code>
     */
    public int getCreatedSharingStatusCount() {
      if (createdSharingStatusBuilder_ == null) {
        return createdSharingStatus_.size();
      } else {
        return createdSharingStatusBuilder_.getCount();
      }
    }
    /**
     * <code>repeated .record.v3.sharing.Status createdSharingStatus = 1;</code>
     */
    public com.veltalix.proto.api.record.v3.sharing.Status getCreatedSharingStatus(int index) {
      if (createdSharingStatusBuilder_ == null) {
        return createdSharingStatus_.get(index);
      } else {
        return createdSharingStatusBuilder_.getMessage(index);
      }
    }
    /**
     * <code>repeated .record.v3.sharing.Status createdSharingStatus = 1;</code>
     */
    public Builder setCreatedSharingStatus(
        int index, com.veltalix.proto.api.record.v3.sharing.Status value) {
      if (createdSharingStatusBuilder_ == null) {
        // Null is rejected before the copy-on-write step, so a failing call leaves the list as it
        // was.
        if (value == null) {
          throw new NullPointerException();
        }
        ensureCreatedSharingStatusIsMutable();
        // List.set throws IndexOutOfBoundsException unless 0 <= index < count. The list may
        // already have been copied by then, but its contents are unchanged.
        createdSharingStatus_.set(index, value);
        onChanged();
      } else {
        createdSharingStatusBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .record.v3.sharing.Status createdSharingStatus = 1;</code>
     */
    public Builder setCreatedSharingStatus(
        int index, com.veltalix.proto.api.record.v3.sharing.Status.Builder builderForValue) {
      if (createdSharingStatusBuilder_ == null) {
        ensureCreatedSharingStatusIsMutable();
        // builderForValue is built immediately, so later edits to that builder do not reach the
        // stored Status.
        createdSharingStatus_.set(index, builderForValue.build());
        onChanged();
      } else {
        createdSharingStatusBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .record.v3.sharing.Status createdSharingStatus = 1;</code>
     */
    public Builder addCreatedSharingStatus(com.veltalix.proto.api.record.v3.sharing.Status value) {
      if (createdSharingStatusBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureCreatedSharingStatusIsMutable();
        // Appends at the end, then notifies any parent builder.
        createdSharingStatus_.add(value);
        onChanged();
      } else {
        createdSharingStatusBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <code>repeated .record.v3.sharing.Status createdSharingStatus = 1;</code>
     */
    public Builder addCreatedSharingStatus(
        int index, com.veltalix.proto.api.record.v3.sharing.Status value) {
      if (createdSharingStatusBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureCreatedSharingStatusIsMutable();
        // Inserts at index and shifts later elements right. index may equal the count to append;
        // for example, index 2 in a 2-element list adds at the end.
        createdSharingStatus_.add(index, value);
        onChanged();
      } else {
        createdSharingStatusBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .record.v3.sharing.Status createdSharingStatus = 1;</code>
     */
    public Builder addCreatedSharingStatus(
        com.veltalix.proto.api.record.v3.sharing.Status.Builder builderForValue) {
      if (createdSharingStatusBuilder_ == null) {
        ensureCreatedSharingStatusIsMutable();
        createdSharingStatus_.add(builderForValue.build());
        onChanged();
      } else {
        createdSharingStatusBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .record.v3.sharing.Status createdSharingStatus = 1;</code>
     */
    public Builder addCreatedSharingStatus(
        int index, com.veltalix.proto.api.record.v3.sharing.Status.Builder builderForValue) {
      if (createdSharingStatusBuilder_ == null) {
        ensureCreatedSharingStatusIsMutable();
        createdSharingStatus_.add(index, builderForValue.build());
        onChanged();
      } else {
        createdSharingStatusBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .record.v3.sharing.Status createdSharingStatus = 1;</code>
     */
    public Builder addAllCreatedSharingStatus(
        Iterable<? extends com.veltalix.proto.api.record.v3.sharing.Status> values) {
      if (createdSharingStatusBuilder_ == null) {
        ensureCreatedSharingStatusIsMutable();
        // The list is made mutable first because the library helper appends each value from the
        // iterable, in order, directly into it.
        com.google.protobuf.AbstractMessageLite.Builder.addAll(
            values, createdSharingStatus_);
        onChanged();
      } else {
        createdSharingStatusBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <code>repeated .record.v3.sharing.Status createdSharingStatus = 1;</code>
     */
    public Builder clearCreatedSharingStatus() {
      if (createdSharingStatusBuilder_ == null) {
        // Swaps in the shared empty list instead of calling clear(). This works even when the
        // current list is immutable or shared with a built message.
        createdSharingStatus_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
        onChanged();
      } else {
        // On the field-builder path the builder is emptied and stays in place.
        createdSharingStatusBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>repeated .record.v3.sharing.Status createdSharingStatus = 1;</code>
     */
    public Builder removeCreatedSharingStatus(int index) {
      if (createdSharingStatusBuilder_ == null) {
        ensureCreatedSharingStatusIsMutable();
        // List.remove(int) shifts later elements left. An out-of-range index throws after the
        // copy-on-write step.
        createdSharingStatus_.remove(index);
        onChanged();
      } else {
        createdSharingStatusBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <code>repeated .record.v3.sharing.Status createdSharingStatus = 1;</code>
     */
    public com.veltalix.proto.api.record.v3.sharing.Status.Builder getCreatedSharingStatusBuilder(
        int index) {
      // Moves the field into a field builder if needed, then returns a live builder for the
      // element at index. Edits made through it appear in the next build.
      return internalGetCreatedSharingStatusFieldBuilder().getBuilder(index);
    }
    /**
     * <code>repeated .record.v3.sharing.Status createdSharingStatus = 1;</code>
     */
    public com.veltalix.proto.api.record.v3.sharing.StatusOrBuilder getCreatedSharingStatusOrBuilder(
        int index) {
      if (createdSharingStatusBuilder_ == null) {
        // On the plain-list path the stored Status itself is returned.
        return createdSharingStatus_.get(index);  } else {
        return createdSharingStatusBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <code>repeated .record.v3.sharing.Status createdSharingStatus = 1;</code>
     */
    public List<? extends com.veltalix.proto.api.record.v3.sharing.StatusOrBuilder>
         getCreatedSharingStatusOrBuilderList() {
      if (createdSharingStatusBuilder_ != null) {
        return createdSharingStatusBuilder_.getMessageOrBuilderList();
      } else {
        return java.util.Collections.unmodifiableList(createdSharingStatus_);
      }
    }
    /**
     * <code>repeated .record.v3.sharing.Status createdSharingStatus = 1;</code>
     */
    public com.veltalix.proto.api.record.v3.sharing.Status.Builder addCreatedSharingStatusBuilder() {
      // Appends a new element that starts as the default Status and returns its builder. From then
      // on the field uses the field-builder form, unless a later merge into an empty field builder
      // drops it.
      return internalGetCreatedSharingStatusFieldBuilder().addBuilder(
          com.veltalix.proto.api.record.v3.sharing.Status.getDefaultInstance());
    }
    /**
     * <code>repeated .record.v3.sharing.Status createdSharingStatus = 1;</code>
     */
    public com.veltalix.proto.api.record.v3.sharing.Status.Builder addCreatedSharingStatusBuilder(
        int index) {
      return internalGetCreatedSharingStatusFieldBuilder().addBuilder(
          index, com.veltalix.proto.api.record.v3.sharing.Status.getDefaultInstance());
    }
    /**
     * <code>repeated .record.v3.sharing.Status createdSharingStatus = 1;</code>
     */
    public List<com.veltalix.proto.api.record.v3.sharing.Status.Builder>
         getCreatedSharingStatusBuilderList() {
      // Returns the live list of element builders, forcing the field-builder form.
      return internalGetCreatedSharingStatusFieldBuilder().getBuilderList();
    }
    private RepeatedFieldBuilder<
        com.veltalix.proto.api.record.v3.sharing.Status, com.veltalix.proto.api.record.v3.sharing.Status.Builder, com.veltalix.proto.api.record.v3.sharing.StatusOrBuilder>
        internalGetCreatedSharingStatusFieldBuilder() {
      // The first call moves the plain list into a new RepeatedFieldBuilder. The ownership bit
      // tells it whether the list may be modified in place, and the parent and isClean let it
      // report element edits. The plain list is then set to null so only the field builder holds
      // the elements.
      if (createdSharingStatusBuilder_ == null) {
        createdSharingStatusBuilder_ = new RepeatedFieldBuilder<
            com.veltalix.proto.api.record.v3.sharing.Status, com.veltalix.proto.api.record.v3.sharing.Status.Builder, com.veltalix.proto.api.record.v3.sharing.StatusOrBuilder>(
                createdSharingStatus_,
                ((bitField0_ & 0x00000001) != 0),
                getParentForChildren(),
                isClean());
        createdSharingStatus_ = null;
      }
      return createdSharingStatusBuilder_;
    }

    /**
     * Starts as the shared empty list and is set to null while updatedSharingStatusBuilder_ holds
     * the elements.
     */
    private List<com.veltalix.proto.api.record.v3.sharing.Status> updatedSharingStatus_ =
      java.util.Collections.emptyList();
    private void ensureUpdatedSharingStatusIsMutable() {
      // The same copy-on-write step as for the created list, using bit 0x2.
      if (!((bitField0_ & 0x00000002) != 0)) {
        updatedSharingStatus_ = new ArrayList<com.veltalix.proto.api.record.v3.sharing.Status>(updatedSharingStatus_);
        bitField0_ |= 0x00000002;
       }
    }

    /**
     * Created on demand by internalGetUpdatedSharingStatusFieldBuilder. While it is non-null,
     * every updated-list accessor uses it.
     */
    private RepeatedFieldBuilder<
        com.veltalix.proto.api.record.v3.sharing.Status, com.veltalix.proto.api.record.v3.sharing.Status.Builder, com.veltalix.proto.api.record.v3.sharing.StatusOrBuilder> updatedSharingStatusBuilder_;

    /**
     * <code>repeated .record.v3.sharing.Status updatedSharingStatus = 2;</code>
     */
    public List<com.veltalix.proto.api.record.v3.sharing.Status> getUpdatedSharingStatusList() {
      // Returns a read-only view of the plain list, or the field builder's message list once that
      // form is live.
      if (updatedSharingStatusBuilder_ == null) {
        return java.util.Collections.unmodifiableList(updatedSharingStatus_);
      } else {
        return updatedSharingStatusBuilder_.getMessageList();
      }
    }
    /**
     * <code>repeated .record.v3.sharing.Status updatedSharingStatus = 2;</code>
     */
    public int getUpdatedSharingStatusCount() {
      if (updatedSharingStatusBuilder_ == null) {
        return updatedSharingStatus_.size();
      } else {
        return updatedSharingStatusBuilder_.getCount();
      }
    }
    /**
     * <code>repeated .record.v3.sharing.Status updatedSharingStatus = 2;</code>
     */
    public com.veltalix.proto.api.record.v3.sharing.Status getUpdatedSharingStatus(int index) {
      if (updatedSharingStatusBuilder_ == null) {
        return updatedSharingStatus_.get(index);
      } else {
        return updatedSharingStatusBuilder_.getMessage(index);
      }
    }
    /**
     * <code>repeated .record.v3.sharing.Status updatedSharingStatus = 2;</code>
     */
    public Builder setUpdatedSharingStatus(
        int index, com.veltalix.proto.api.record.v3.sharing.Status value) {
      if (updatedSharingStatusBuilder_ == null) {
        // Null is rejected before any copy, so the list stays unchanged on failure.
        if (value == null) {
          throw new NullPointerException();
        }
        ensureUpdatedSharingStatusIsMutable();
        updatedSharingStatus_.set(index, value);
        onChanged();
      } else {
        updatedSharingStatusBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .record.v3.sharing.Status updatedSharingStatus = 2;</code>
     */
    public Builder setUpdatedSharingStatus(
        int index, com.veltalix.proto.api.record.v3.sharing.Status.Builder builderForValue) {
      if (updatedSharingStatusBuilder_ == null) {
        ensureUpdatedSharingStatusIsMutable();
        // The Status is built at call time, so later edits to builderForValue do not reach the
        // list.
        updatedSharingStatus_.set(index, builderForValue.build());
        onChanged();
      } else {
        updatedSharingStatusBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .record.v3.sharing.Status updatedSharingStatus = 2;</code>
     */
    public Builder addUpdatedSharingStatus(com.veltalix.proto.api.record.v3.sharing.Status value) {
      if (updatedSharingStatusBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureUpdatedSharingStatusIsMutable();
        updatedSharingStatus_.add(value);
        onChanged();
      } else {
        updatedSharingStatusBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <code>repeated .record.v3.sharing.Status updatedSharingStatus = 2;</code>
     */
    public Builder addUpdatedSharingStatus(
        int index, com.veltalix.proto.api.record.v3.sharing.Status value) {
      if (updatedSharingStatusBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureUpdatedSharingStatusIsMutable();
        // Inserts at index, shifting later elements. index may equal the current count.
        updatedSharingStatus_.add(index, value);
        onChanged();
      } else {
        updatedSharingStatusBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .record.v3.sharing.Status updatedSharingStatus = 2;</code>
     */
    public Builder addUpdatedSharingStatus(
        com.veltalix.proto.api.record.v3.sharing.Status.Builder builderForValue) {
      if (updatedSharingStatusBuilder_ == null) {
        ensureUpdatedSharingStatusIsMutable();
        updatedSharingStatus_.add(builderForValue.build());
        onChanged();
      } else {
        updatedSharingStatusBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .record.v3.sharing.Status updatedSharingStatus = 2;</code>
     */
    public Builder addUpdatedSharingStatus(
        int index, com.veltalix.proto.api.record.v3.sharing.Status.Builder builderForValue) {
      if (updatedSharingStatusBuilder_ == null) {
        ensureUpdatedSharingStatusIsMutable();
        updatedSharingStatus_.add(index, builderForValue.build());
        onChanged();
      } else {
        updatedSharingStatusBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .record.v3.sharing.Status updatedSharingStatus = 2;</code>
     */
    public Builder addAllUpdatedSharingStatus(
        Iterable<? extends com.veltalix.proto.api.record.v3.sharing.Status> values) {
      if (updatedSharingStatusBuilder_ == null) {
        ensureUpdatedSharingStatusIsMutable();
        // The list is made owned first because the helper appends the iterable's values straight
        // into it.
        com.google.protobuf.AbstractMessageLite.Builder.addAll(
            values, updatedSharingStatus_);
        onChanged();
      } else {
        updatedSharingStatusBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <code>repeated .record.v3.sharing.Status updatedSharingStatus = 2;</code>
     */
    public Builder clearUpdatedSharingStatus() {
      if (updatedSharingStatusBuilder_ == null) {
        // Replaces the reference instead of clearing in place, because the old list may be
        // immutable or shared.
        updatedSharingStatus_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000002);
        onChanged();
      } else {
        updatedSharingStatusBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>repeated .record.v3.sharing.Status updatedSharingStatus = 2;</code>
     */
    public Builder removeUpdatedSharingStatus(int index) {
      if (updatedSharingStatusBuilder_ == null) {
        ensureUpdatedSharingStatusIsMutable();
        // Later elements shift left; an out-of-range index throws.
        updatedSharingStatus_.remove(index);
        onChanged();
      } else {
        updatedSharingStatusBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <code>repeated .record.v3.sharing.Status updatedSharingStatus = 2;</code>
     */
    public com.veltalix.proto.api.record.v3.sharing.Status.Builder getUpdatedSharingStatusBuilder(
        int index) {
      // Forces the field-builder form and returns a live builder for the element at index.
      return internalGetUpdatedSharingStatusFieldBuilder().getBuilder(index);
    }
    /**
     * <code>repeated .record.v3.sharing.Status updatedSharingStatus = 2;</code>
     */
    public com.veltalix.proto.api.record.v3.sharing.StatusOrBuilder getUpdatedSharingStatusOrBuilder(
        int index) {
      if (updatedSharingStatusBuilder_ == null) {
        return updatedSharingStatus_.get(index);  } else {
        return updatedSharingStatusBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <code>repeated .record.v3.sharing.Status updatedSharingStatus = 2;</code>
     */
    public List<? extends com.veltalix.proto.api.record.v3.sharing.StatusOrBuilder>
         getUpdatedSharingStatusOrBuilderList() {
      if (updatedSharingStatusBuilder_ != null) {
        return updatedSharingStatusBuilder_.getMessageOrBuilderList();
      } else {
        return java.util.Collections.unmodifiableList(updatedSharingStatus_);
      }
    }
    /**
     * <code>repeated .record.v3.sharing.Status updatedSharingStatus = 2;</code>
     */
    public com.veltalix.proto.api.record.v3.sharing.Status.Builder addUpdatedSharingStatusBuilder() {
      // Adds a default Status and returns its builder, switching the updated list to the
      // field-builder form.
      return internalGetUpdatedSharingStatusFieldBuilder().addBuilder(
          com.veltalix.proto.api.record.v3.sharing.Status.getDefaultInstance());
    }
    /**
     * <code>repeated .record.v3.sharing.Status updatedSharingStatus = 2;</code>
     */
    public com.veltalix.proto.api.record.v3.sharing.Status.Builder addUpdatedSharingStatusBuilder(
        int index) {
      return internalGetUpdatedSharingStatusFieldBuilder().addBuilder(
          index, com.veltalix.proto.api.record.v3.sharing.Status.getDefaultInstance());
    }
    /**
     * <code>repeated .record.v3.sharing.Status updatedSharingStatus = 2;</code>
     */
    public List<com.veltalix.proto.api.record.v3.sharing.Status.Builder>
         getUpdatedSharingStatusBuilderList() {
      return internalGetUpdatedSharingStatusFieldBuilder().getBuilderList();
    }
    private RepeatedFieldBuilder<
        com.veltalix.proto.api.record.v3.sharing.Status, com.veltalix.proto.api.record.v3.sharing.Status.Builder, com.veltalix.proto.api.record.v3.sharing.StatusOrBuilder>
        internalGetUpdatedSharingStatusFieldBuilder() {
      // Moves the updated list into a field builder on first use, passing bit 0x2 as the ownership
      // flag, then sets the plain list to null.
      if (updatedSharingStatusBuilder_ == null) {
        updatedSharingStatusBuilder_ = new RepeatedFieldBuilder<
            com.veltalix.proto.api.record.v3.sharing.Status, com.veltalix.proto.api.record.v3.sharing.Status.Builder, com.veltalix.proto.api.record.v3.sharing.StatusOrBuilder>(
                updatedSharingStatus_,
                ((bitField0_ & 0x00000002) != 0),
                getParentForChildren(),
                isClean());
        updatedSharingStatus_ = null;
      }
      return updatedSharingStatusBuilder_;
    }

    /**
     * Starts as the shared empty list and is set to null while revokedSharingStatusBuilder_ holds
     * the elements.
     */
    private List<com.veltalix.proto.api.record.v3.sharing.Status> revokedSharingStatus_ =
      java.util.Collections.emptyList();
    private void ensureRevokedSharingStatusIsMutable() {
      // Copy-on-write for the revoked list, using bit 0x4.
      if (!((bitField0_ & 0x00000004) != 0)) {
        revokedSharingStatus_ = new ArrayList<com.veltalix.proto.api.record.v3.sharing.Status>(revokedSharingStatus_);
        bitField0_ |= 0x00000004;
       }
    }

    /**
     * Created on demand by internalGetRevokedSharingStatusFieldBuilder. It holds the revoked
     * elements whenever it is non-null.
     */
    private RepeatedFieldBuilder<
        com.veltalix.proto.api.record.v3.sharing.Status, com.veltalix.proto.api.record.v3.sharing.Status.Builder, com.veltalix.proto.api.record.v3.sharing.StatusOrBuilder> revokedSharingStatusBuilder_;

    /**
     * <code>repeated .record.v3.sharing.Status revokedSharingStatus = 3;</code>
     */
    public List<com.veltalix.proto.api.record.v3.sharing.Status> getRevokedSharingStatusList() {
      // Returns a read-only view of the plain list, or the field builder's message list.
      if (revokedSharingStatusBuilder_ == null) {
        return java.util.Collections.unmodifiableList(revokedSharingStatus_);
      } else {
        return revokedSharingStatusBuilder_.getMessageList();
      }
    }
    /**
     * <code>repeated .record.v3.sharing.Status revokedSharingStatus = 3;</code>
     */
    public int getRevokedSharingStatusCount() {
      if (revokedSharingStatusBuilder_ == null) {
        return revokedSharingStatus_.size();
      } else {
        return revokedSharingStatusBuilder_.getCount();
      }
    }
    /**
     * <code>repeated .record.v3.sharing.Status revokedSharingStatus = 3;</code>
     */
    public com.veltalix.proto.api.record.v3.sharing.Status getRevokedSharingStatus(int index) {
      if (revokedSharingStatusBuilder_ == null) {
        return revokedSharingStatus_.get(index);
      } else {
        return revokedSharingStatusBuilder_.getMessage(index);
      }
    }
    /**
     * <code>repeated .record.v3.sharing.Status revokedSharingStatus = 3;</code>
     */
    public Builder setRevokedSharingStatus(
        int index, com.veltalix.proto.api.record.v3.sharing.Status value) {
      if (revokedSharingStatusBuilder_ == null) {
        // The null check comes before the copy-on-write step, so a failed call changes nothing.
        if (value == null) {
          throw new NullPointerException();
        }
        ensureRevokedSharingStatusIsMutable();
        revokedSharingStatus_.set(index, value);
        onChanged();
      } else {
        revokedSharingStatusBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .record.v3.sharing.Status revokedSharingStatus = 3;</code>
     */
    public Builder setRevokedSharingStatus(
        int index, com.veltalix.proto.api.record.v3.sharing.Status.Builder builderForValue) {
      if (revokedSharingStatusBuilder_ == null) {
        ensureRevokedSharingStatusIsMutable();
        // Builds builderForValue now; later edits to it are not seen by this list.
        revokedSharingStatus_.set(index, builderForValue.build());
        onChanged();
      } else {
        revokedSharingStatusBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .record.v3.sharing.Status revokedSharingStatus = 3;</code>
     */
    public Builder addRevokedSharingStatus(com.veltalix.proto.api.record.v3.sharing.Status value) {
      if (revokedSharingStatusBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureRevokedSharingStatusIsMutable();
        // Appends at the end and notifies any parent builder.
        revokedSharingStatus_.add(value);
        onChanged();
      } else {
        revokedSharingStatusBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <code>repeated .record.v3.sharing.Status revokedSharingStatus = 3;</code>
     */
    public Builder addRevokedSharingStatus(
        int index, com.veltalix.proto.api.record.v3.sharing.Status value) {
      if (revokedSharingStatusBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureRevokedSharingStatusIsMutable();
        // Inserts at index and shifts later elements; index equal to the count appends.
        revokedSharingStatus_.add(index, value);
        onChanged();
      } else {
        revokedSharingStatusBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .record.v3.sharing.Status revokedSharingStatus = 3;</code>
     */
    public Builder addRevokedSharingStatus(
        com.veltalix.proto.api.record.v3.sharing.Status.Builder builderForValue) {
      if (revokedSharingStatusBuilder_ == null) {
        ensureRevokedSharingStatusIsMutable();
        revokedSharingStatus_.add(builderForValue.build());
        onChanged();
      } else {
        revokedSharingStatusBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .record.v3.sharing.Status revokedSharingStatus = 3;</code>
     */
    public Builder addRevokedSharingStatus(
        int index, com.veltalix.proto.api.record.v3.sharing.Status.Builder builderForValue) {
      if (revokedSharingStatusBuilder_ == null) {
        ensureRevokedSharingStatusIsMutable();
        revokedSharingStatus_.add(index, builderForValue.build());
        onChanged();
      } else {
        revokedSharingStatusBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .record.v3.sharing.Status revokedSharingStatus = 3;</code>
     */
    public Builder addAllRevokedSharingStatus(
        Iterable<? extends com.veltalix.proto.api.record.v3.sharing.Status> values) {
      if (revokedSharingStatusBuilder_ == null) {
        ensureRevokedSharingStatusIsMutable();
        // The list must be owned before the helper appends the iterable's values into it.
        com.google.protobuf.AbstractMessageLite.Builder.addAll(
            values, revokedSharingStatus_);
        onChanged();
      } else {
        revokedSharingStatusBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <code>repeated .record.v3.sharing.Status revokedSharingStatus = 3;</code>
     */
    public Builder clearRevokedSharingStatus() {
      if (revokedSharingStatusBuilder_ == null) {
        // Replaces the reference instead of clearing in place, because the current list may be
        // immutable or shared.
        revokedSharingStatus_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000004);
        onChanged();
      } else {
        revokedSharingStatusBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>repeated .record.v3.sharing.Status revokedSharingStatus = 3;</code>
     */
    public Builder removeRevokedSharingStatus(int index) {
      if (revokedSharingStatusBuilder_ == null) {
        ensureRevokedSharingStatusIsMutable();
        // Shifts later elements left; an out-of-range index throws.
        revokedSharingStatus_.remove(index);
        onChanged();
      } else {
        revokedSharingStatusBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <code>repeated .record.v3.sharing.Status revokedSharingStatus = 3;</code>
     */
    public com.veltalix.proto.api.record.v3.sharing.Status.Builder getRevokedSharingStatusBuilder(
        int index) {
      // Switches to the field-builder form and returns a live builder for the element at index.
      return internalGetRevokedSharingStatusFieldBuilder().getBuilder(index);
    }
    /**
     * <code>repeated .record.v3.sharing.Status revokedSharingStatus = 3;</code>
     */
    public com.veltalix.proto.api.record.v3.sharing.StatusOrBuilder getRevokedSharingStatusOrBuilder(
        int index) {
      if (revokedSharingStatusBuilder_ == null) {
        return revokedSharingStatus_.get(index);  } else {
        return revokedSharingStatusBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <code>repeated .record.v3.sharing.Status revokedSharingStatus = 3;</code>
     */
    public List<? extends com.veltalix.proto.api.record.v3.sharing.StatusOrBuilder>
         getRevokedSharingStatusOrBuilderList() {
      if (revokedSharingStatusBuilder_ != null) {
        return revokedSharingStatusBuilder_.getMessageOrBuilderList();
      } else {
        return java.util.Collections.unmodifiableList(revokedSharingStatus_);
      }
    }
    /**
     * <code>repeated .record.v3.sharing.Status revokedSharingStatus = 3;</code>
     */
    public com.veltalix.proto.api.record.v3.sharing.Status.Builder addRevokedSharingStatusBuilder() {
      // Appends a default Status and returns its builder, switching the revoked list to the
      // field-builder form.
      return internalGetRevokedSharingStatusFieldBuilder().addBuilder(
          com.veltalix.proto.api.record.v3.sharing.Status.getDefaultInstance());
    }
    /**
     * <code>repeated .record.v3.sharing.Status revokedSharingStatus = 3;</code>
     */
    public com.veltalix.proto.api.record.v3.sharing.Status.Builder addRevokedSharingStatusBuilder(
        int index) {
      // Inserts a default Status at index and returns its builder; index may equal the count.
      return internalGetRevokedSharingStatusFieldBuilder().addBuilder(
          index, com.veltalix.proto.api.record.v3.sharing.Status.getDefaultInstance());
    }
    /**
     * <code>repeated .record.v3.sharing.Status revokedSharingStatus = 3;</code>
     */
    public List<com.veltalix.proto.api.record.v3.sharing.Status.Builder>
         getRevokedSharingStatusBuilderList() {
      return internalGetRevokedSharingStatusFieldBuilder().getBuilderList();
    }
    private RepeatedFieldBuilder<
        com.veltalix.proto.api.record.v3.sharing.Status, com.veltalix.proto.api.record.v3.sharing.Status.Builder, com.veltalix.proto.api.record.v3.sharing.StatusOrBuilder>
        internalGetRevokedSharingStatusFieldBuilder() {
      // Moves the revoked list into a field builder on first use, passing bit 0x4 as the ownership
      // flag, then sets the plain list to null.
      if (revokedSharingStatusBuilder_ == null) {
        revokedSharingStatusBuilder_ = new RepeatedFieldBuilder<
            com.veltalix.proto.api.record.v3.sharing.Status, com.veltalix.proto.api.record.v3.sharing.Status.Builder, com.veltalix.proto.api.record.v3.sharing.StatusOrBuilder>(
                revokedSharingStatus_,
                ((bitField0_ & 0x00000004) != 0),
                getParentForChildren(),
                isClean());
        revokedSharingStatus_ = null;
      }
      return revokedSharingStatusBuilder_;
    }

    // @@protoc_insertion_point(builder_scope:com.veltalix.proto.api.record.v3.sharing.Response)
  }

  // @@protoc_insertion_point(class_scope:com.veltalix.proto.api.record.v3.sharing.Response)
  private static final com.veltalix.proto.api.record.v3.sharing.Response DEFAULT_INSTANCE;
  static {
    // Built through the private no-argument constructor, so it holds three empty lists. toBuilder
    // and the merge shortcut compare against it by identity.
    DEFAULT_INSTANCE = new com.veltalix.proto.api.record.v3.sharing.Response();
  }

  public static com.veltalix.proto.api.record.v3.sharing.Response getDefaultInstance() {
    // This single shared instance is read-only, so it can be returned to any caller.
    return DEFAULT_INSTANCE;
  }

  /**
   * Every parseFrom and parseDelimitedFrom variant ends up here.
   */
  private static final Parser<Response>
      PARSER = new AbstractParser<Response>() {
    @Override
    public Response parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Each parse starts from a fresh, empty builder, so no state carries over between parses.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // On a parse error the elements read so far are attached to the exception, so callers can
        // still reach what arrived before the failure.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.google.protobuf.UninitializedMessageException e) {
        // An uninitialized-message error is converted to the parse exception type this method
        // declares, again carrying the partial message.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        // Any other I/O failure is wrapped the same way, and parseWithIOException in the stream
        // overloads unwraps it back into an IOException.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // Returns buildPartial without an isInitialized check. With no required fields, the result
      // is the same as build would give.
      return builder.buildPartial();
    }
  };

  public static Parser<Response> parser() {
    // Returns the same instance as PARSER, for code that parses Response generically or as a
    // nested field.
    return PARSER;
  }

  @Override
  public Parser<Response> getParserForType() {
    return PARSER;
  }

  @Override
  public com.veltalix.proto.api.record.v3.sharing.Response getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
