/*
 * Holds a request made of a client timestamp and a list of record UIDs as raw bytes, and reads and
 * writes it in protobuf wire format. Messages are not changed after they are built: values go into
 * the nested Builder, whose bitField0_ records which fields were touched, and buildPartial copies
 * only those fields into a new message. Parsing runs from the static parseFrom methods through
 * PARSER, which fills a fresh Builder with its tag-reading mergeFrom and then builds a partial
 * message. writeTo and getSerializedSize leave out a zero clientTime and write one tagged entry
 * per UID, and the size and hash code are cached after they are first computed.
 */
package com.veltalix.proto.api.record.v3.details;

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
import com.google.protobuf.RuntimeVersion;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Protobuf type {@code com.veltalix.proto.api.record.v3.details.RecordDataRequest}
 */
public final class RecordDataRequest extends GeneratedMessage implements RecordDataRequestOrBuilder {
  private static final long serialVersionUID = 0L;
  /**
   * With the varint wire type this field's tag byte is (1 << 3) | 0 = 8, which is the case the
   * Builder's parser switches on.
   */
  public static final int CLIENTTIME_FIELD_NUMBER = 1;
  @SuppressWarnings("serial")
  private long clientTime_ = 0L;

  /**
   * With the length-delimited wire type the tag is (3 << 3) | 2 = 26, so each element on the wire
   * costs one tag byte plus its length prefix and bytes.
   */
  public static final int RECORDUIDS_FIELD_NUMBER = 3;
  /**
   * A built message is handed the builder's list only after the builder has frozen it with
   * makeImmutable, so this object never changes the list.
   */
  @SuppressWarnings("serial")
  private Internal.ProtobufList<ByteString> recordUids_ = GeneratedMessage.emptyList(ByteString.class);

  /**
   * Tri-state cache for isInitialized: -1 means not yet checked, 0 means false and 1 means true.
   */
  private byte memoizedIsInitialized = -1;

  static {
    // Runs at class load and makes the protobuf runtime on the classpath check that it accepts the
    // version this class declares; class initialization fails if it does not.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 2,
      /* suffix= */ "",
      "RecordDataRequest");
  }

  /**
   * Used by buildPartial; Builder.buildPartial0 then assigns fields directly, so any field not
   * marked in the builder keeps its default here.
   */
  private RecordDataRequest(GeneratedMessage.Builder<?> builder) {
    super(builder);
  }

  /**
   * Only used to create DEFAULT_INSTANCE, whose clientTime is 0 and whose UID list is empty.
   */
  private RecordDataRequest() {
    recordUids_ = emptyList(ByteString.class);
  }

  /**
   * Shared empty instance; toBuilder checks for identity with it and skips the merge step.
   */
  public static RecordDataRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final Descriptors.Descriptor
  getDescriptor() {
    return RecordDetails.internal_static_record_v3_details_RecordDataRequest_descriptor;
  }

  @Override
  public GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Binds the reflection accessors to this class and its Builder the first time it is called;
    // later calls return the table that is already set up.
    return RecordDetails.internal_static_record_v3_details_RecordDataRequest_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            RecordDataRequest.class, Builder.class);
  }

  /**
   * <code>int64 clientTime = 1;</code>
   * @return The clientTime.
   */
  @Override
  public long getClientTime() {
    return clientTime_;
  }

  /**
   * <pre>
   *array of record UIDs
   * </pre>
   *
   * <code>repeated bytes recordUids = 3;</code>
   * @return A list containing the recordUids.
   */
  @Override
  public List<ByteString>
      getRecordUidsList() {
    // Returns the internal list itself rather than a copy; the builder froze it before this
    // message received it.
    return recordUids_;
  }
  /**
   * <pre>
   *array of record UIDs
   * </pre>
   *
   * <code>repeated bytes recordUids = 3;</code>
   * @return The count of recordUids.
   */
  @Override
  public int getRecordUidsCount() {
    return recordUids_.size();
  }
  /**
   * <pre>
   *array of record UIDs
   * </pre>
   *
   * <code>repeated bytes recordUids = 3;</code>
   * @param index The index of the element to return.
   * @return The recordUids at the given index.
   */
  @Override
  public ByteString getRecordUids(int index) {
    return recordUids_.get(index);
  }

  @Override
  public final boolean isInitialized() {
    // The message has no required fields, so the first call just stores 1 and returns true, and
    // later calls return from the cache.
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // A zero clientTime is not written, and a parser reading a message without the field gets 0,
    // so the value survives a round trip.
    if (clientTime_ != 0L) {
      output.writeInt64(1, clientTime_);
    }
    // Each UID is written as its own tagged, length-prefixed entry in list order; an empty
    // ByteString still writes its tag and a zero length.
    for (int i = 0; i < recordUids_.size(); i++) {
      output.writeBytes(3, recordUids_.get(i));
    }
    // Unknown fields kept from parsing are written back out, so data from other fields is not lost
    // when a message is passed along.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // -1 means not computed yet; caching holds because the fields of a built message do not
    // change.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (clientTime_ != 0L) {
      size += CodedOutputStream.computeInt64Size(1, clientTime_);
    }
    {
      int dataSize = 0;
      for (int i = 0; i < recordUids_.size(); i++) {
        // Each element's size counts the length varint plus its bytes, so a 16-byte UID costs 1 +
        // 16 = 17.
        dataSize += CodedOutputStream
          .computeBytesSizeNoTag(recordUids_.get(i));
      }
      size += dataSize;
      // Adds one byte of tag 26 per element; for two 16-byte UIDs the field totals 2 * 17 + 2 = 36
      // bytes.
      size += 1 * getRecordUidsList().size();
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
    if (!(obj instanceof RecordDataRequest)) {
      return super.equals(obj);
    }
    RecordDataRequest other = (RecordDataRequest) obj;

    // Compares field by field, unknown fields included, so two messages that differ only in
    // unknown fields are not equal.
    if (getClientTime()
        != other.getClientTime()) return false;
    if (!getRecordUidsList()
        .equals(other.getRecordUidsList())) return false;
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 is read as "not computed", so a hash that really is 0 is recomputed on each call, though
    // the result stays correct.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    // clientTime is always mixed in, even when it is 0, while the UID list adds to the hash only
    // when it is non-empty.
    hash = (37 * hash) + CLIENTTIME_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getClientTime());
    if (getRecordUidsCount() > 0) {
      hash = (37 * hash) + RECORDUIDS_FIELD_NUMBER;
      hash = (53 * hash) + getRecordUidsList().hashCode();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Every parseFrom overload goes through PARSER; the stream overloads below use
   * parseWithIOException so that I/O failures reach the caller as IOException.
   */
  public static RecordDataRequest parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static RecordDataRequest parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static RecordDataRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static RecordDataRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static RecordDataRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static RecordDataRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static RecordDataRequest parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static RecordDataRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix first and then only that many bytes, so several messages can
   * follow each other in one stream.
   */
  public static RecordDataRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static RecordDataRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static RecordDataRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static RecordDataRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(RecordDataRequest prototype) {
    // Starts from an empty builder and merges prototype into it, following the merge rules of
    // Builder.mergeFrom.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so it gets a plain new Builder with no merge step.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  public Builder newBuilderForType(
      AbstractMessage.BuilderParent parent) {
    // The parent is passed to the superclass so that changes to this builder are reported to an
    // enclosing builder.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.veltalix.proto.api.record.v3.details.RecordDataRequest}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.veltalix.proto.api.record.v3.details.RecordDataRequest)
      RecordDataRequestOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return RecordDetails.internal_static_record_v3_details_RecordDataRequest_descriptor;
    }

    @Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      return RecordDetails.internal_static_record_v3_details_RecordDataRequest_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              RecordDataRequest.class, Builder.class);
    }

    // Construct using RecordDataRequest.newBuilder()
    private Builder() {

    }

    private Builder(
        AbstractMessage.BuilderParent parent) {
      super(parent);

    }
    @Override
    public Builder clear() {
      super.clear();
      // Clearing the flags means that a later buildPartial copies nothing and the result has
      // default values.
      bitField0_ = 0;
      clientTime_ = 0L;
      recordUids_ = emptyList(ByteString.class);
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return RecordDetails.internal_static_record_v3_details_RecordDataRequest_descriptor;
    }

    @Override
    public RecordDataRequest getDefaultInstanceForType() {
      return RecordDataRequest.getDefaultInstance();
    }

    @Override
    public RecordDataRequest build() {
      // isInitialized on the result always returns true here, so build never throws and returns
      // what buildPartial returns.
      RecordDataRequest result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public RecordDataRequest buildPartial() {
      RecordDataRequest result = new RecordDataRequest(this);
      // When no field is marked, the new message keeps all its defaults and no copying happens.
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    private void buildPartial0(RecordDataRequest result) {
      int from_bitField0_ = bitField0_;
      // Bit 0x1 marks clientTime and bit 0x2 marks recordUids.
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.clientTime_ = clientTime_;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        // After freezing, the builder and the message share one list; any later edit in the
        // builder goes through ensureRecordUidsIsMutable, which copies it first, so the built
        // message is not affected.
        recordUids_.makeImmutable();
        result.recordUids_ = recordUids_;
      }
    }

    @Override
    public Builder mergeFrom(Message other) {
      // A message of the same type takes the typed merge below; any other message goes through the
      // reflective merge in the superclass.
      if (other instanceof RecordDataRequest) {
        return mergeFrom((RecordDataRequest)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(RecordDataRequest other) {
      // Merging the default instance would add nothing, so it returns at once.
      if (other == RecordDataRequest.getDefaultInstance()) return this;
      // A zero clientTime in other does not overwrite; a builder holding 5 that merges an other
      // holding 0 keeps 5.
      if (other.getClientTime() != 0L) {
        setClientTime(other.getClientTime());
      }
      // UIDs are appended, not replaced; if this list is empty it takes other's list frozen
      // instead of copying it and marks the bit so buildPartial0 picks it up.
      if (!other.recordUids_.isEmpty()) {
        if (recordUids_.isEmpty()) {
          recordUids_ = other.recordUids_;
          recordUids_.makeImmutable();
          bitField0_ |= 0x00000002;
        } else {
          // Otherwise it copies on write and appends, so [a] merged with [b, c] gives [a, b, c].
          ensureRecordUidsIsMutable();
          recordUids_.addAll(other.recordUids_);
        }
        onChanged();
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
      // A null registry is rejected before any input is read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of input, which ends the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tag 8 is field 1 as a varint.
            case 8: {
              clientTime_ = input.readInt64();
              bitField0_ |= 0x00000001;
              break;
            } // case 8
            // Tag 26 is field 3, length-delimited; each occurrence appends one UID, and duplicates
            // are kept.
            case 26: {
              ByteString v = input.readBytes();
              ensureRecordUidsIsMutable();
              recordUids_.add(v);
              break;
            } // case 26
            default: {
              // Tags not listed above are kept as unknown fields; a false return marks an
              // end-group tag and stops reading.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // Gives back the underlying IOException when the protobuf exception only wraps one.
        throw e.unwrapIOException();
      } finally {
        // Runs on failure as well, so a parent builder is told about fields that were read before
        // the error.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Tracks which fields have been set since the last clear; buildPartial0 reads it.
     */
    private int bitField0_;

    private long clientTime_ ;
    /**
     * <code>int64 clientTime = 1;</code>
     * @return The clientTime.
     */
    @Override
    public long getClientTime() {
      return clientTime_;
    }
    /**
     * <code>int64 clientTime = 1;</code>
     * @param value The clientTime to set.
     * @return This builder for chaining.
     */
    public Builder setClientTime(long value) {

      clientTime_ = value;
      // Setting 0 still marks the bit, so buildPartial0 copies 0, which matches the default
      // anyway.
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    public Builder clearClientTime() {
      // Clears both the bit and the value, so buildPartial leaves the message's default in place.
      bitField0_ = (bitField0_ & ~0x00000001);
      clientTime_ = 0L;
      onChanged();
      return this;
    }

    private Internal.ProtobufList<ByteString> recordUids_ = emptyList(ByteString.class);
    /**
     * The list may be shared with a built message or a merged source, so it is copied before any
     * change; the call also marks the field as set.
     */
    private void ensureRecordUidsIsMutable() {
      if (!recordUids_.isModifiable()) {
        recordUids_ = makeMutableCopy(recordUids_);
      }
      bitField0_ |= 0x00000002;
    }
    /**
     * <pre>
     *array of record UIDs
     * </pre>
     *
     * <code>repeated bytes recordUids = 3;</code>
     * @return A list containing the recordUids.
     */
    @Override
    public List<ByteString> getRecordUidsList() {
      // Frozen before it is returned so callers cannot change the builder through the list; the
      // next edit makes a copy first.
      recordUids_.makeImmutable();
      return recordUids_;
    }
    /**
     * <pre>
     *array of record UIDs
     * </pre>
     *
     * <code>repeated bytes recordUids = 3;</code>
     * @return The count of recordUids.
     */
    @Override
    public int getRecordUidsCount() {
      return recordUids_.size();
    }
    /**
     * <pre>
     *array of record UIDs
     * </pre>
     *
     * <code>repeated bytes recordUids = 3;</code>
     * @param index The index of the element to return.
     * @return The recordUids at the given index.
     */
    @Override
    public ByteString getRecordUids(int index) {
      return recordUids_.get(index);
    }
    /**
     * <pre>
     *array of record UIDs
     * </pre>
     *
     * <code>repeated bytes recordUids = 3;</code>
     * @param index The index to set the value at.
     * @param value The recordUids to set.
     * @return This builder for chaining.
     */
    public Builder setRecordUids(
        int index, ByteString value) {
      // A null value is rejected before the list is copied or changed.
      if (value == null) { throw new NullPointerException(); }
      ensureRecordUidsIsMutable();
      recordUids_.set(index, value);
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <pre>
     *array of record UIDs
     * </pre>
     *
     * <code>repeated bytes recordUids = 3;</code>
     * @param value The recordUids to add.
     * @return This builder for chaining.
     */
    public Builder addRecordUids(ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      ensureRecordUidsIsMutable();
      recordUids_.add(value);
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <pre>
     *array of record UIDs
     * </pre>
     *
     * <code>repeated bytes recordUids = 3;</code>
     * @param values The recordUids to add.
     * @return This builder for chaining.
     */
    public Builder addAllRecordUids(
        Iterable<? extends ByteString> values) {
      ensureRecordUidsIsMutable();
      // Appends each element of values in iteration order to the list that was just made mutable.
      AbstractMessageLite.Builder.addAll(
          values, recordUids_);
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <pre>
     *array of record UIDs
     * </pre>
     *
     * <code>repeated bytes recordUids = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearRecordUids() {
      // Swaps in an empty list instead of clearing the current one, because the current list may
      // be shared with a built message.
      recordUids_ = emptyList(ByteString.class);
      bitField0_ = (bitField0_ & ~0x00000002);
      onChanged();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.veltalix.proto.api.record.v3.details.RecordDataRequest)
  }

  // @@protoc_insertion_point(class_scope:com.veltalix.proto.api.record.v3.details.RecordDataRequest)
  private static final RecordDataRequest DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new RecordDataRequest();
  }

  private static final Parser<RecordDataRequest>
      PARSER = new AbstractParser<RecordDataRequest>() {
    @Override
    public RecordDataRequest parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Each parse gets a fresh builder, so parses share no state.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // Attaches the message as parsed so far, so callers can see what was read before the
        // failure.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        // Reports a missing required field as a protobuf parse error, again with the partial
        // message attached.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        // Other I/O errors are wrapped so that the method throws only
        // InvalidProtocolBufferException.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial skips the initialization check that build performs.
      return builder.buildPartial();
    }
  };

  public static Parser<RecordDataRequest> parser() {
    return PARSER;
  }

  @Override
  public Parser<RecordDataRequest> getParserForType() {
    return PARSER;
  }

  @Override
  public RecordDataRequest getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
