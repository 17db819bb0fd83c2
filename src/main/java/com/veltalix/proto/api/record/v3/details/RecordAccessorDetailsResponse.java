/*
 * Represents a response message with an optional record access entry (field 1), a repeated list of
 * folder access entries (field 2) and optional page info (field 3), and converts it to and from
 * the protobuf wire format. A built message does not change; the nested Builder collects values,
 * and buildPartial copies them into a new message and translates the builder's presence bits into
 * the message's. Parsing goes through PARSER, which creates a Builder, feeds it tags from the
 * stream in mergeFrom, and returns the partial result. Each nested field is held either as a plain
 * value or, once a nested builder is requested, by a field builder that then holds it alone.
 */
package com.veltalix.proto.api.record.v3.details;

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
import com.veltalix.proto.api.common.PageInfo;
import com.veltalix.proto.api.common.PageInfoOrBuilder;

public final class RecordAccessorDetailsResponse extends GeneratedMessage
    implements RecordAccessorDetailsResponseOrBuilder {
  private static final long serialVersionUID = 0L;

  static {
    // Runs once when the class loads and checks that the protobuf runtime on the classpath can
    // serve the version declared here; a mismatch stops class initialization with an exception
    // instead of letting messages misbehave later.
    RuntimeVersion.validateProtobufGencodeVersion(
        RuntimeVersion.RuntimeDomain.PUBLIC,
        /* major= */ 4,
        /* minor= */ 33,
        /* patch= */ 2,
        /* suffix= */ "",
        "RecordAccessorDetailsResponse");
  }
  // Use RecordAccessorDetailsResponse.newBuilder() to construct.
  private RecordAccessorDetailsResponse(GeneratedMessage.Builder<?> builder) {
    // Field values are not set here; Builder.buildPartial assigns them to the new instance right
    // after this constructor returns.
    super(builder);
  }
  private RecordAccessorDetailsResponse() {
    // Used only for DEFAULT_INSTANCE: the list starts empty and both nested fields stay null, so
    // every getter falls back to a default and each has-method reports false.
    folderAccessData_ = java.util.Collections.emptyList();
  }

  public static final Descriptors.Descriptor
      getDescriptor() {
    return RecordDetails.internal_static_record_v3_details_RecordAccessorDetailsResponse_descriptor;
  }

  @Override
  public FieldAccessorTable
      internalGetFieldAccessorTable() {
    // ensureFieldAccessorsInitialized binds the reflection accessors to this class and its Builder
    // on first use.
    return RecordDetails.internal_static_record_v3_details_RecordAccessorDetailsResponse_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            RecordAccessorDetailsResponse.class, Builder.class);
  }

  /**
   * Presence bits of the built message: 0x1 means recordAccessData_ was set and 0x2 means
   * pageInfo_ was set. The builder numbers its bits differently; see buildPartial0.
   */
  private int bitField0_;
  public static final int RECORDACCESSDATA_FIELD_NUMBER = 1;
  private Folder.RecordAccessData recordAccessData_;
  @Override
  public boolean hasRecordAccessData() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @Override
  public Folder.RecordAccessData getRecordAccessData() {
    // A null field yields the shared default instance, so callers never receive null; use
    // hasRecordAccessData to tell an unset field from one set to an empty value.
    return recordAccessData_ == null ? Folder.RecordAccessData.getDefaultInstance() : recordAccessData_;
  }
  @Override
  public Folder.RecordAccessDataOrBuilder getRecordAccessDataOrBuilder() {
    return recordAccessData_ == null ? Folder.RecordAccessData.getDefaultInstance() : recordAccessData_;
  }

  public static final int FOLDERACCESSDATA_FIELD_NUMBER = 2;
  @SuppressWarnings("serial")
  private java.util.List<Folder.FolderAccessData> folderAccessData_;
  @Override
  public java.util.List<Folder.FolderAccessData> getFolderAccessDataList() {
    // Returns the stored list itself without wrapping; the builder makes an owned list
    // unmodifiable before handing it over, or passes on the empty list or a list it shares with
    // another message.
    return folderAccessData_;
  }
  @Override
  public java.util.List<? extends Folder.FolderAccessDataOrBuilder>
      getFolderAccessDataOrBuilderList() {
    return folderAccessData_;
  }
  @Override
  public int getFolderAccessDataCount() {
    return folderAccessData_.size();
  }
  @Override
  public Folder.FolderAccessData getFolderAccessData(int index) {
    return folderAccessData_.get(index);
  }
  @Override
  public Folder.FolderAccessDataOrBuilder getFolderAccessDataOrBuilder(
      int index) {
    return folderAccessData_.get(index);
  }

  public static final int PAGEINFO_FIELD_NUMBER = 3;
  private PageInfo pageInfo_;
  @Override
  public boolean hasPageInfo() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @Override
  public PageInfo getPageInfo() {
    return pageInfo_ == null ? PageInfo.getDefaultInstance() : pageInfo_;
  }
  @Override
  public PageInfoOrBuilder getPageInfoOrBuilder() {
    return pageInfo_ == null ? PageInfo.getDefaultInstance() : pageInfo_;
  }

  /**
   * Cache for isInitialized: -1 not yet computed, 0 false, 1 true.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No field of this message adds a check, so the first call stores 1 and every call returns
    // true.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws java.io.IOException {
    // Fields are written in ascending field number (1, 2, 3), then the unknown fields kept from
    // parsing, so a round trip keeps data this class does not recognize.
    if (((bitField0_ & 0x00000001) != 0)) {
      output.writeMessage(1, getRecordAccessData());
    }
    // Each list element is written as its own field-2 entry; an empty list writes nothing.
    for (int i = 0; i < folderAccessData_.size(); i++) {
      output.writeMessage(2, folderAccessData_.get(i));
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      output.writeMessage(3, getPageInfo());
    }
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize is -1 until first computed; the message does not change after building, so the
    // cached value stays valid.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) != 0)) {
      size += CodedOutputStream.computeMessageSize(1, getRecordAccessData());
    }
    for (int i = 0; i < folderAccessData_.size(); i++) {
      size += CodedOutputStream.computeMessageSize(2, folderAccessData_.get(i));
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      size += CodedOutputStream.computeMessageSize(3, getPageInfo());
    }
    // Unknown fields count toward the size so that it matches exactly what writeTo emits.
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    // Objects of another type go to the superclass comparison instead of returning false outright.
    if (!(obj instanceof RecordAccessorDetailsResponse)) {
      return super.equals(obj);
    }
    RecordAccessorDetailsResponse other = (RecordAccessorDetailsResponse) obj;

    // Presence is compared before content, so an unset field and a field set to an empty message
    // count as different even though both getters return equal default values.
    if (hasRecordAccessData() != other.hasRecordAccessData()) return false;
    if (hasRecordAccessData()) {
      if (!getRecordAccessData()
          .equals(other.getRecordAccessData())) return false;
    }
    if (!getFolderAccessDataList()
        .equals(other.getFolderAccessDataList())) return false;
    if (hasPageInfo() != other.hasPageInfo()) return false;
    if (hasPageInfo()) {
      if (!getPageInfo()
          .equals(other.getPageInfo())) return false;
    }
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Zero marks the hash as not yet computed; if the mixed hash itself comes out as 0 it is
    // simply recomputed on each call, still giving the same value.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Each present field mixes in its field number (times 37) and then its value (times 53), so
    // equal values in different fields give different hashes; an empty list is skipped like an
    // unset field, matching equals.
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasRecordAccessData()) {
      hash = (37 * hash) + RECORDACCESSDATA_FIELD_NUMBER;
      hash = (53 * hash) + getRecordAccessData().hashCode();
    }
    if (getFolderAccessDataCount() > 0) {
      hash = (37 * hash) + FOLDERACCESSDATA_FIELD_NUMBER;
      hash = (53 * hash) + getFolderAccessDataList().hashCode();
    }
    if (hasPageInfo()) {
      hash = (37 * hash) + PAGEINFO_FIELD_NUMBER;
      hash = (53 * hash) + getPageInfo().hashCode();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static RecordAccessorDetailsResponse parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Every parseFrom overload delegates to PARSER; the ByteBuffer, ByteString and byte array
    // forms report only InvalidProtocolBufferException, while the stream forms also pass
    // IOException through parseWithIOException.
    return PARSER.parseFrom(data);
  }
  public static RecordAccessorDetailsResponse parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static RecordAccessorDetailsResponse parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static RecordAccessorDetailsResponse parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static RecordAccessorDetailsResponse parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static RecordAccessorDetailsResponse parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static RecordAccessorDetailsResponse parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static RecordAccessorDetailsResponse parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix and then exactly that many bytes, so several messages written one
   * after another can be read from one stream.
   */
  public static RecordAccessorDetailsResponse parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static RecordAccessorDetailsResponse parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }

  public static RecordAccessorDetailsResponse parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static RecordAccessorDetailsResponse parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // DEFAULT_INSTANCE.toBuilder() takes the empty-builder branch, so a new builder starts with
    // nothing set.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(RecordAccessorDetailsResponse prototype) {
    // Starts from an empty builder and merges the prototype, so its set fields are copied and its
    // list entries appended.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to merge, so that case skips mergeFrom.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  public Builder newBuilderForType(
      BuilderParent parent) {
    // The parent is told of changes to this builder through onChanged, so edits propagate to the
    // enclosing builder.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.veltalix.proto.api.record.v3.details.RecordAccessorDetailsResponse}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      RecordAccessorDetailsResponseOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return RecordDetails.internal_static_record_v3_details_RecordAccessorDetailsResponse_descriptor;
    }

    @Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      return RecordDetails.internal_static_record_v3_details_RecordAccessorDetailsResponse_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              RecordAccessorDetailsResponse.class, Builder.class);
    }

    // Construct using RecordAccessorDetailsResponse.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      // When the library flag alwaysUseFieldBuilders is on, all three fields switch to
      // field-builder mode at once; otherwise each stays a plain value until a nested builder is
      // requested.
      if (GeneratedMessage.alwaysUseFieldBuilders) {
        internalGetRecordAccessDataFieldBuilder();
        internalGetFolderAccessDataFieldBuilder();
        internalGetPageInfoFieldBuilder();
      }
    }
    @Override
    public Builder clear() {
      // Each nested single-field builder is disposed, detaching it and returning its field to
      // plain mode; a repeated field builder, if present, is kept and emptied while
      // folderAccessData_ stays null because that builder holds the list.
      super.clear();
      bitField0_ = 0;
      recordAccessData_ = null;
      if (recordAccessDataBuilder_ != null) {
        recordAccessDataBuilder_.dispose();
        recordAccessDataBuilder_ = null;
      }
      if (folderAccessDataBuilder_ == null) {
        folderAccessData_ = java.util.Collections.emptyList();
      } else {
        folderAccessData_ = null;
        folderAccessDataBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000002);
      pageInfo_ = null;
      if (pageInfoBuilder_ != null) {
        pageInfoBuilder_.dispose();
        pageInfoBuilder_ = null;
      }
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return RecordDetails.internal_static_record_v3_details_RecordAccessorDetailsResponse_descriptor;
    }

    @Override
    public RecordAccessorDetailsResponse getDefaultInstanceForType() {
      return RecordAccessorDetailsResponse.getDefaultInstance();
    }

    @Override
    public RecordAccessorDetailsResponse build() {
      // isInitialized on this message always returns true, so build never throws for this type and
      // returns the same result as buildPartial.
      RecordAccessorDetailsResponse result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public RecordAccessorDetailsResponse buildPartial() {
      RecordAccessorDetailsResponse result = new RecordAccessorDetailsResponse(this);
      // The list is handed over first; buildPartial0 runs only when some builder bit is still set,
      // since with none the result keeps null nested fields and zero bits.
      buildPartialRepeatedFields(result);
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    private void buildPartialRepeatedFields(RecordAccessorDetailsResponse result) {
      // In plain mode an owned list (bit 0x2) is wrapped unmodifiable and the bit cleared, so
      // message and builder share one list and the builder's next write copies it through
      // ensureFolderAccessDataIsMutable instead of changing the built message.
      if (folderAccessDataBuilder_ == null) {
        if (((bitField0_ & 0x00000002) != 0)) {
          folderAccessData_ = java.util.Collections.unmodifiableList(folderAccessData_);
          bitField0_ = (bitField0_ & ~0x00000002);
        }
        result.folderAccessData_ = folderAccessData_;
      } else {
        result.folderAccessData_ = folderAccessDataBuilder_.build();
      }
    }

    private void buildPartial0(RecordAccessorDetailsResponse result) {
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      // Translates builder bits into message bits: 0x1 stays 0x1, but the builder's page-info bit
      // 0x4 becomes the message's 0x2, since the message has no list-ownership bit. For example,
      // builder bits 0x5 (record and page info set) give message bits 0x3.
      if (((from_bitField0_ & 0x00000001) != 0)) {
        // In builder mode the nested builder is built here, so later edits to it do not reach this
        // result.
        result.recordAccessData_ = recordAccessDataBuilder_ == null
            ? recordAccessData_
            : recordAccessDataBuilder_.build();
        to_bitField0_ |= 0x00000001;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.pageInfo_ = pageInfoBuilder_ == null
            ? pageInfo_
            : pageInfoBuilder_.build();
        to_bitField0_ |= 0x00000002;
      }
      result.bitField0_ |= to_bitField0_;
    }

    @Override
    public Builder mergeFrom(Message other) {
      // Any other Message type goes to the generic superclass merge.
      if (other instanceof RecordAccessorDetailsResponse) {
        return mergeFrom((RecordAccessorDetailsResponse)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(RecordAccessorDetailsResponse other) {
      // Merging the shared default instance adds nothing, so it returns early.
      if (other == RecordAccessorDetailsResponse.getDefaultInstance()) return this;
      // Nested messages are merged field by field rather than replaced; list entries from other
      // are appended after this builder's own.
      if (other.hasRecordAccessData()) {
        mergeRecordAccessData(other.getRecordAccessData());
      }
      if (folderAccessDataBuilder_ == null) {
        if (!other.folderAccessData_.isEmpty()) {
          // An empty list here adopts the other message's list without copying and clears the
          // owned bit. For example, merging a message with 3 entries into an empty builder shares
          // those 3; a following add first copies them into a new ArrayList and then appends the
          // fourth.
          if (folderAccessData_.isEmpty()) {
            folderAccessData_ = other.folderAccessData_;
            bitField0_ = (bitField0_ & ~0x00000002);
          } else {
            ensureFolderAccessDataIsMutable();
            folderAccessData_.addAll(other.folderAccessData_);
          }
          onChanged();
        }
      } else {
        if (!other.folderAccessData_.isEmpty()) {
          // An empty field builder is discarded and the other list adopted the same way; the field
          // builder is recreated only when the library flag demands it, otherwise the list stays
          // in plain mode.
          if (folderAccessDataBuilder_.isEmpty()) {
            folderAccessDataBuilder_.dispose();
            folderAccessDataBuilder_ = null;
            folderAccessData_ = other.folderAccessData_;
            bitField0_ = (bitField0_ & ~0x00000002);
            folderAccessDataBuilder_ = 
              GeneratedMessage.alwaysUseFieldBuilders
                 ? internalGetFolderAccessDataFieldBuilder() : null;
          } else {
            folderAccessDataBuilder_.addAllMessages(other.folderAccessData_);
          }
        }
      }
      if (other.hasPageInfo()) {
        mergePageInfo(other.getPageInfo());
      }
      // Unknown fields of other are merged too, so they survive into the next serialization.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // Always true: no field of this type needs a check, matching the message's isInitialized.
      return true;
    }

    @Override
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // A null registry is rejected before any bytes are read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // Each tag combines field number and wire type as (number << 3) | type; with wire type 2
          // for length-delimited messages, fields 1, 2 and 3 arrive as 10, 18 and 26. Tag 0 means
          // end of input.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10: {
              // Reads straight into the nested builder, so a repeated field-1 occurrence merges
              // into the earlier value as the wire format requires for embedded messages; this
              // also switches the field to builder mode.
              input.readMessage(
                  internalGetRecordAccessDataFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000001;
              break;
            } // case 10
            case 18: {
              // Each field-2 entry is parsed into a complete message and appended, keeping wire
              // order.
              Folder.FolderAccessData m =
                  input.readMessage(
                      Folder.FolderAccessData.parser(),
                      extensionRegistry);
              if (folderAccessDataBuilder_ == null) {
                ensureFolderAccessDataIsMutable();
                folderAccessData_.add(m);
              } else {
                folderAccessDataBuilder_.addMessage(m);
              }
              break;
            } // case 18
            case 26: {
              input.readMessage(
                  internalGetPageInfoFieldBuilder().getBuilder(),
                  extensionRegistry);
              // The builder marks page info with 0x4, not the message's 0x2.
              bitField0_ |= 0x00000004;
              break;
            } // case 26
            default: {
              // Unrecognized tags are kept in the unknown field set; a false return means an
              // end-group tag, which ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Rethrows the underlying IOException when the parse error wraps one, so callers see the
        // real I/O failure.
        throw e.unwrapIOException();
      } finally {
        // Runs on success and on failure, so the parent learns of fields read before an error.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Builder bits: 0x1 record access data set, 0x2 folder list owned and changeable by this
     * builder (not presence), 0x4 page info set.
     */
    private int bitField0_;

    private Folder.RecordAccessData recordAccessData_;
    private com.google.protobuf.SingleFieldBuilder<
        Folder.RecordAccessData, Folder.RecordAccessData.Builder, Folder.RecordAccessDataOrBuilder> recordAccessDataBuilder_;
    public boolean hasRecordAccessData() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    public Folder.RecordAccessData getRecordAccessData() {
      // In builder mode the value lives only in recordAccessDataBuilder_, since recordAccessData_
      // is nulled when that builder is created.
      if (recordAccessDataBuilder_ == null) {
        return recordAccessData_ == null ? Folder.RecordAccessData.getDefaultInstance() : recordAccessData_;
      } else {
        return recordAccessDataBuilder_.getMessage();
      }
    }
    public Builder setRecordAccessData(Folder.RecordAccessData value) {
      if (recordAccessDataBuilder_ == null) {
        // Null is rejected here in plain mode; in builder mode the value goes on to the field
        // builder without this check.
        if (value == null) {
          throw new NullPointerException();
        }
        recordAccessData_ = value;
      } else {
        recordAccessDataBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    public Builder setRecordAccessData(
        Folder.RecordAccessData.Builder builderForValue) {
      if (recordAccessDataBuilder_ == null) {
        // The given builder is built at once, so later edits to it do not reach this field.
        recordAccessData_ = builderForValue.build();
      } else {
        recordAccessDataBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    public Builder mergeRecordAccessData(Folder.RecordAccessData value) {
      if (recordAccessDataBuilder_ == null) {
        // Merges into the current value only when one is set and is not the default; otherwise the
        // incoming value replaces it. With nothing set, merging x leaves exactly x; with y set,
        // the result is y with x's set fields laid over it.
        if (((bitField0_ & 0x00000001) != 0)
          && recordAccessData_ != null
          && recordAccessData_ != Folder.RecordAccessData.getDefaultInstance()) {
          // getRecordAccessDataBuilder moves the field into builder mode, seeded with the current
          // value, before merging.
          getRecordAccessDataBuilder().mergeFrom(value);
        } else {
          recordAccessData_ = value;
        }
      } else {
        recordAccessDataBuilder_.mergeFrom(value);
      }
      if (recordAccessData_ != null) {
        bitField0_ |= 0x00000001;
        onChanged();
      }
      return this;
    }
    public Builder clearRecordAccessData() {
      // Clearing the bit and value and disposing the field builder returns the field to plain
      // mode, so later setters use recordAccessData_ again.
      bitField0_ = (bitField0_ & ~0x00000001);
      recordAccessData_ = null;
      if (recordAccessDataBuilder_ != null) {
        recordAccessDataBuilder_.dispose();
        recordAccessDataBuilder_ = null;
      }
      onChanged();
      return this;
    }
    public Folder.RecordAccessData.Builder getRecordAccessDataBuilder() {
      // Requesting the nested builder marks the field present at once, so even an untouched
      // builder makes hasRecordAccessData true and the field is written, possibly as an empty
      // message.
      bitField0_ |= 0x00000001;
      onChanged();
      return internalGetRecordAccessDataFieldBuilder().getBuilder();
    }
    public Folder.RecordAccessDataOrBuilder getRecordAccessDataOrBuilder() {
      if (recordAccessDataBuilder_ != null) {
        return recordAccessDataBuilder_.getMessageOrBuilder();
      } else {
        return recordAccessData_ == null ?
            Folder.RecordAccessData.getDefaultInstance() : recordAccessData_;
      }
    }
    private com.google.protobuf.SingleFieldBuilder<
        Folder.RecordAccessData, Folder.RecordAccessData.Builder, Folder.RecordAccessDataOrBuilder> 
        internalGetRecordAccessDataFieldBuilder() {
      // Created lazily and seeded with the current value or the default; recordAccessData_ is then
      // nulled so the field builder is its only holder, and getParentForChildren lets its edits
      // reach this builder.
      if (recordAccessDataBuilder_ == null) {
        recordAccessDataBuilder_ = new com.google.protobuf.SingleFieldBuilder<
            Folder.RecordAccessData, Folder.RecordAccessData.Builder, Folder.RecordAccessDataOrBuilder>(
                getRecordAccessData(),
                getParentForChildren(),
                isClean());
        recordAccessData_ = null;
      }
      return recordAccessDataBuilder_;
    }

    /**
     * Starts as the shared empty list with the owned bit clear; ensureFolderAccessDataIsMutable
     * copies it before the first change.
     */
    private java.util.List<Folder.FolderAccessData> folderAccessData_ =
      java.util.Collections.emptyList();
    private void ensureFolderAccessDataIsMutable() {
      // Copy-on-write: a list not owned (bit 0x2 clear) may be shared with a built or merged
      // message, so it is copied into a fresh ArrayList before this builder changes it.
      if (!((bitField0_ & 0x00000002) != 0)) {
        folderAccessData_ = new java.util.ArrayList<Folder.FolderAccessData>(folderAccessData_);
        bitField0_ |= 0x00000002;
       }
    }

    private com.google.protobuf.RepeatedFieldBuilder<
        Folder.FolderAccessData, Folder.FolderAccessData.Builder, Folder.FolderAccessDataOrBuilder> folderAccessDataBuilder_;

    public java.util.List<Folder.FolderAccessData> getFolderAccessDataList() {
      if (folderAccessDataBuilder_ == null) {
        // An unmodifiable view stops callers from changing the list behind onChanged and the
        // copy-on-write check.
        return java.util.Collections.unmodifiableList(folderAccessData_);
      } else {
        return folderAccessDataBuilder_.getMessageList();
      }
    }
    public int getFolderAccessDataCount() {
      if (folderAccessDataBuilder_ == null) {
        return folderAccessData_.size();
      } else {
        return folderAccessDataBuilder_.getCount();
      }
    }
    public Folder.FolderAccessData getFolderAccessData(int index) {
      if (folderAccessDataBuilder_ == null) {
        return folderAccessData_.get(index);
      } else {
        return folderAccessDataBuilder_.getMessage(index);
      }
    }
    public Builder setFolderAccessData(
        int index, Folder.FolderAccessData value) {
      if (folderAccessDataBuilder_ == null) {
        // The index must lie within the current size; List.set throws IndexOutOfBoundsException
        // otherwise.
        if (value == null) {
          throw new NullPointerException();
        }
        ensureFolderAccessDataIsMutable();
        folderAccessData_.set(index, value);
        onChanged();
      } else {
        folderAccessDataBuilder_.setMessage(index, value);
      }
      return this;
    }
    public Builder setFolderAccessData(
        int index, Folder.FolderAccessData.Builder builderForValue) {
      if (folderAccessDataBuilder_ == null) {
        ensureFolderAccessDataIsMutable();
        folderAccessData_.set(index, builderForValue.build());
        onChanged();
      } else {
        folderAccessDataBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    public Builder addFolderAccessData(Folder.FolderAccessData value) {
      if (folderAccessDataBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureFolderAccessDataIsMutable();
        folderAccessData_.add(value);
        onChanged();
      } else {
        folderAccessDataBuilder_.addMessage(value);
      }
      return this;
    }
    public Builder addFolderAccessData(
        int index, Folder.FolderAccessData value) {
      if (folderAccessDataBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureFolderAccessDataIsMutable();
        folderAccessData_.add(index, value);
        onChanged();
      } else {
        folderAccessDataBuilder_.addMessage(index, value);
      }
      return this;
    }
    public Builder addFolderAccessData(
        Folder.FolderAccessData.Builder builderForValue) {
      if (folderAccessDataBuilder_ == null) {
        ensureFolderAccessDataIsMutable();
        folderAccessData_.add(builderForValue.build());
        onChanged();
      } else {
        folderAccessDataBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    public Builder addFolderAccessData(
        int index, Folder.FolderAccessData.Builder builderForValue) {
      if (folderAccessDataBuilder_ == null) {
        ensureFolderAccessDataIsMutable();
        folderAccessData_.add(index, builderForValue.build());
        onChanged();
      } else {
        folderAccessDataBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    public Builder addAllFolderAccessData(
        Iterable<? extends Folder.FolderAccessData> values) {
      if (folderAccessDataBuilder_ == null) {
        ensureFolderAccessDataIsMutable();
        // Appends each element of values to the owned list after the existing entries.
        com.google.protobuf.AbstractMessageLite.Builder.addAll(
            values, folderAccessData_);
        onChanged();
      } else {
        folderAccessDataBuilder_.addAllMessages(values);
      }
      return this;
    }
    public Builder clearFolderAccessData() {
      if (folderAccessDataBuilder_ == null) {
        // Dropping back to the shared empty list clears ownership, so nothing is copied until the
        // next write.
        folderAccessData_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000002);
        onChanged();
      } else {
        folderAccessDataBuilder_.clear();
      }
      return this;
    }
    public Builder removeFolderAccessData(int index) {
      if (folderAccessDataBuilder_ == null) {
        // Even a removal copies an unowned list first, so a list shared with a built message is
        // never shortened.
        ensureFolderAccessDataIsMutable();
        folderAccessData_.remove(index);
        onChanged();
      } else {
        folderAccessDataBuilder_.remove(index);
      }
      return this;
    }
    public Folder.FolderAccessData.Builder getFolderAccessDataBuilder(
        int index) {
      // Asking for an element builder switches the list to builder mode; from then on every list
      // accessor goes through folderAccessDataBuilder_.
      return internalGetFolderAccessDataFieldBuilder().getBuilder(index);
    }
    public Folder.FolderAccessDataOrBuilder getFolderAccessDataOrBuilder(
        int index) {
      if (folderAccessDataBuilder_ == null) {
        return folderAccessData_.get(index);  } else {
        return folderAccessDataBuilder_.getMessageOrBuilder(index);
      }
    }
    public java.util.List<? extends Folder.FolderAccessDataOrBuilder>
         getFolderAccessDataOrBuilderList() {
      if (folderAccessDataBuilder_ != null) {
        return folderAccessDataBuilder_.getMessageOrBuilderList();
      } else {
        return java.util.Collections.unmodifiableList(folderAccessData_);
      }
    }
    public Folder.FolderAccessData.Builder addFolderAccessDataBuilder() {
      // Appends a builder seeded with the default entry; the new element is part of the list at
      // once and counts toward getFolderAccessDataCount.
      return internalGetFolderAccessDataFieldBuilder().addBuilder(
          Folder.FolderAccessData.getDefaultInstance());
    }
    public Folder.FolderAccessData.Builder addFolderAccessDataBuilder(
        int index) {
      return internalGetFolderAccessDataFieldBuilder().addBuilder(
          index, Folder.FolderAccessData.getDefaultInstance());
    }
    public java.util.List<Folder.FolderAccessData.Builder>
         getFolderAccessDataBuilderList() {
      return internalGetFolderAccessDataFieldBuilder().getBuilderList();
    }
    private com.google.protobuf.RepeatedFieldBuilder<
        Folder.FolderAccessData, Folder.FolderAccessData.Builder, Folder.FolderAccessDataOrBuilder> 
        internalGetFolderAccessDataFieldBuilder() {
      if (folderAccessDataBuilder_ == null) {
        // Hands the field builder the current list together with whether this builder owns it (bit
        // 0x2); the plain field is then nulled so only the field builder holds the list.
        folderAccessDataBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
            Folder.FolderAccessData, Folder.FolderAccessData.Builder, Folder.FolderAccessDataOrBuilder>(
                folderAccessData_,
                ((bitField0_ & 0x00000002) != 0),
                getParentForChildren(),
                isClean());
        folderAccessData_ = null;
      }
      return folderAccessDataBuilder_;
    }

    private PageInfo pageInfo_;
    private com.google.protobuf.SingleFieldBuilder<
        PageInfo, PageInfo.Builder, PageInfoOrBuilder> pageInfoBuilder_;
    public boolean hasPageInfo() {
      // The builder tracks page info with bit 0x4; buildPartial0 maps it to the message's 0x2.
      return ((bitField0_ & 0x00000004) != 0);
    }
    public PageInfo getPageInfo() {
      if (pageInfoBuilder_ == null) {
        return pageInfo_ == null ? PageInfo.getDefaultInstance() : pageInfo_;
      } else {
        return pageInfoBuilder_.getMessage();
      }
    }
    public Builder setPageInfo(PageInfo value) {
      if (pageInfoBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        pageInfo_ = value;
      } else {
        pageInfoBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    public Builder setPageInfo(
        PageInfo.Builder builderForValue) {
      if (pageInfoBuilder_ == null) {
        pageInfo_ = builderForValue.build();
      } else {
        pageInfoBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    public Builder mergePageInfo(PageInfo value) {
      if (pageInfoBuilder_ == null) {
        // Same rule as mergeRecordAccessData: merge into a set, non-default value, otherwise
        // replace it.
        if (((bitField0_ & 0x00000004) != 0)
          && pageInfo_ != null
          && pageInfo_ != PageInfo.getDefaultInstance()) {
          getPageInfoBuilder().mergeFrom(value);
        } else {
          pageInfo_ = value;
        }
      } else {
        pageInfoBuilder_.mergeFrom(value);
      }
      if (pageInfo_ != null) {
        bitField0_ |= 0x00000004;
        onChanged();
      }
      return this;
    }
    public Builder clearPageInfo() {
      bitField0_ = (bitField0_ & ~0x00000004);
      pageInfo_ = null;
      if (pageInfoBuilder_ != null) {
        pageInfoBuilder_.dispose();
        pageInfoBuilder_ = null;
      }
      onChanged();
      return this;
    }
    public PageInfo.Builder getPageInfoBuilder() {
      // Like getRecordAccessDataBuilder, marks page info present before returning the builder.
      bitField0_ |= 0x00000004;
      onChanged();
      return internalGetPageInfoFieldBuilder().getBuilder();
    }
    public PageInfoOrBuilder getPageInfoOrBuilder() {
      if (pageInfoBuilder_ != null) {
        return pageInfoBuilder_.getMessageOrBuilder();
      } else {
        return pageInfo_ == null ?
            PageInfo.getDefaultInstance() : pageInfo_;
      }
    }
    private com.google.protobuf.SingleFieldBuilder<
        PageInfo, PageInfo.Builder, PageInfoOrBuilder> 
        internalGetPageInfoFieldBuilder() {
      if (pageInfoBuilder_ == null) {
        // Seeded with the current page info or the default, after which pageInfo_ is nulled so the
        // field builder is its only holder.
        pageInfoBuilder_ = new com.google.protobuf.SingleFieldBuilder<
            PageInfo, PageInfo.Builder, PageInfoOrBuilder>(
                getPageInfo(),
                getParentForChildren(),
                isClean());
        pageInfo_ = null;
      }
      return pageInfoBuilder_;
    }
  }

  /**
   * Shared empty message made by the no-arg constructor; newBuilder, getDefaultInstance and the
   * identity checks in toBuilder and mergeFrom all rely on this one instance.
   */
  private static final RecordAccessorDetailsResponse DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new RecordAccessorDetailsResponse();
  }

  public static RecordAccessorDetailsResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<RecordAccessorDetailsResponse>
      PARSER = new com.google.protobuf.AbstractParser<RecordAccessorDetailsResponse>() {
    @Override
    public RecordAccessorDetailsResponse parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Parses into a fresh builder; on any failure the fields read so far are attached through
      // setUnfinishedMessage so callers can inspect them.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        // An UninitializedMessageException is converted to the protocol exception type this method
        // declares.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        // Other I/O errors are wrapped, so only InvalidProtocolBufferException leaves this method.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial is used, so no initialization check is made here.
      return builder.buildPartial();
    }
  };

  public static Parser<RecordAccessorDetailsResponse> parser() {
    return PARSER;
  }

  @Override
  public Parser<RecordAccessorDetailsResponse> getParserForType() {
    return PARSER;
  }

  @Override
  public RecordAccessorDetailsResponse getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
