/*
 * Defines an immutable protobuf message with one int64 field, lastModified (field 1), and its
 * mutable nested Builder. Callers fill a Builder, and buildPartial copies any field whose presence
 * bit is set into a new message. Parsing goes through PARSER, which feeds a fresh Builder from a
 * CodedInputStream and builds it. Both classes read their descriptor and field accessor table from
 * static fields of FolderAccess, so loading them runs FolderAccess's static initializer. The
 * serialized size and hash code are cached in inherited memo fields, which is sound because a
 * built message never changes.
 */
package com.veltalix.proto.api.folder.v3;

import com.google.protobuf.AbstractMessage;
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

public final class ContinuationToken extends GeneratedMessage
    implements ContinuationTokenOrBuilder {

  private static final long serialVersionUID = 0L;

  static {
    // Runs once when the class loads, and fails the load with an exception if the protobuf runtime
    // on the classpath is not compatible with the version declared here.
    RuntimeVersion.validateProtobufGencodeVersion(
        RuntimeVersion.RuntimeDomain.PUBLIC,
        /* major= */ 4,
        /* minor= */ 33,
        /* patch= */ 2,
        /* suffix= */ "",
        "ContinuationToken");
  }

  /**
   * Called only by Builder.buildPartial; the superclass constructor takes the builder's unknown
   * fields, and lastModified_ stays 0 until buildPartial0 copies it.
   */
  private ContinuationToken(GeneratedMessage.Builder<?> builder) {
    super(builder);
  }

  /**
   * Used only to create DEFAULT_INSTANCE, so every field keeps its zero default.
   */
  private ContinuationToken() {
  }

  public static final Descriptors.Descriptor getDescriptor() {
    return FolderAccess.internal_static_folder_v3_ContinuationToken_descriptor;
  }

  @Override
  public FieldAccessorTable internalGetFieldAccessorTable() {
    // The accessor table is shared with Builder, and ensureFieldAccessorsInitialized binds its
    // reflective accessors on the first call.
    return FolderAccess.internal_static_folder_v3_ContinuationToken_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            ContinuationToken.class, ContinuationToken.Builder.class);
  }

  /**
   * Field number 1 with the varint wire type gives tag (1 << 3) | 0 = 8, which is the case the
   * Builder's parse loop matches.
   */
  public static final int LASTMODIFIED_FIELD_NUMBER = 1;
  private long lastModified_ = 0L;

  /**
   * <code>int64 lastModified = 1;</code>
   * @return The lastModified.
   */
  @Override
  public long getLastModified() {
    return lastModified_;
  }

  /**
   * -1 means not yet computed, 1 means initialized and 0 means not; with no required fields the
   * check always settles on 1.
   */
  private byte memoizedIsInitialized = -1;

  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1)
      return true;
    if (isInitialized == 0)
      return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws java.io.IOException {
    // A zero value is omitted, so a token with lastModified 0 and no unknown fields serializes to
    // zero bytes. A value of 1 serializes to the two bytes 0x08 0x01.
    if (lastModified_ != 0L) {
      output.writeInt64(1, lastModified_);
    }
    // Fields that were read but not recognized are written back unchanged.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize is -1 until the first call.
    int size = memoizedSize;
    if (size != -1)
      return size;

    size = 0;
    if (lastModified_ != 0L) {
      // For example, value 1 costs 1 tag byte plus 1 varint byte, which is 2; a negative value is
      // sign-extended to a 10-byte varint, which is 11 in total.
      size += CodedOutputStream.computeInt64Size(1, lastModified_);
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
    if (!(obj instanceof ContinuationToken)) {
      // Other Message types go to the superclass comparison.
      return super.equals(obj);
    }
    ContinuationToken other = (ContinuationToken) obj;

    if (getLastModified()
        != other.getLastModified()) return false;
    // Unknown fields count toward equality, so two tokens with the same lastModified but different
    // unknown fields are not equal.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 marks "not computed", so a hash that really comes out as 0 is recomputed on each call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // The descriptor, the field number and the value are mixed with different primes.
    // Internal.hashLong folds the long into an int by XORing its high and low halves. The field is
    // hashed even when it is 0.
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + LASTMODIFIED_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getLastModified());
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Every overload delegates to PARSER. The byte, ByteString and ByteBuffer forms throw
   * InvalidProtocolBufferException, and the stream forms let the underlying IOException through.
   */
  public static ContinuationToken parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ContinuationToken parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ContinuationToken parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ContinuationToken parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ContinuationToken parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ContinuationToken parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ContinuationToken parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static ContinuationToken parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix and then exactly that many bytes, so several messages can be read
   * one after another from one stream.
   */
  public static ContinuationToken parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static ContinuationToken parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static ContinuationToken parseFrom(
      CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static ContinuationToken parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Starting from DEFAULT_INSTANCE yields an empty builder, through the toBuilder shortcut.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(ContinuationToken prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // No merge is needed for the default instance, because its only field is already 0.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  public Builder newBuilderForType(
      AbstractMessage.BuilderParent parent) {
    // Used when this message is nested in a parent builder, so that changes here notify the
    // parent.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code folder.v3.ContinuationToken}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:folder.v3.ContinuationToken)
      ContinuationTokenOrBuilder {
    public static final Descriptors.Descriptor getDescriptor() {
      return FolderAccess.internal_static_folder_v3_ContinuationToken_descriptor;
    }

    @Override
    public FieldAccessorTable internalGetFieldAccessorTable() {
      return FolderAccess.internal_static_folder_v3_ContinuationToken_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              ContinuationToken.class, ContinuationToken.Builder.class);
    }

    // Construct using com.veltalix.proto.api.folder.v3.ContinuationToken.newBuilder()
    private Builder() {

    }

    private Builder(
        AbstractMessage.BuilderParent parent) {
      super(parent);

    }
    @Override
    public Builder clear() {
      super.clear();
      // Bit 0 of bitField0_ records whether lastModified was set on this builder.
      bitField0_ = 0;
      lastModified_ = 0L;
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return FolderAccess.internal_static_folder_v3_ContinuationToken_descriptor;
    }

    @Override
    public ContinuationToken getDefaultInstanceForType() {
      return ContinuationToken.getDefaultInstance();
    }

    @Override
    public ContinuationToken build() {
      // The check cannot fail here, because isInitialized always returns true.
      ContinuationToken result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public ContinuationToken buildPartial() {
      ContinuationToken result = new ContinuationToken(this);
      // With no bits set, the copy is skipped and the result keeps lastModified 0.
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    private void buildPartial0(ContinuationToken result) {
      int from_bitField0_ = bitField0_;
      // Presence is taken from the bit, not the value; setLastModified(0) sets the bit and copies
      // 0, which gives the same result.
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.lastModified_ = lastModified_;
      }
    }

    @Override
    public Builder mergeFrom(Message other) {
      // A Message of another type is merged field by field by the superclass, using reflection.
      if (other instanceof ContinuationToken) {
        return mergeFrom((ContinuationToken)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(ContinuationToken other) {
      // The identity check skips work for the default instance and also skips onChanged.
      if (other == ContinuationToken.getDefaultInstance()) return this;
      // A zero value never overwrites: a builder holding 500 that merges a token with 0 still
      // holds 500.
      if (other.getLastModified() != 0L) {
        setLastModified(other.getLastModified());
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
        throws java.io.IOException {
      // A null registry is rejected before any input is read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of the input, which ends the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // If field 1 appears more than once, the last value read wins.
            case 8: {
              lastModified_ = input.readInt64();
              bitField0_ |= 0x00000001;
              break;
            } // case 8
            default: {
              // An unrecognized tag is stored with the unknown fields; false means an end-group
              // tag was seen, which also stops the loop.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // An I/O failure wrapped during parsing is rethrown as the original IOException.
        throw e.unwrapIOException();
      } finally {
        // Runs in finally, so a parent builder is notified even when parsing stops partway.
        onChanged();
      } // finally
      return this;
    }
    private int bitField0_;

    private long lastModified_ ;
    /**
     * <code>int64 lastModified = 1;</code>
     * @return The lastModified.
     */
    @Override
    public long getLastModified() {
      return lastModified_;
    }
    /**
     * <code>int64 lastModified = 1;</code>
     * @param value The lastModified to set.
     * @return This builder for chaining.
     */
    public Builder setLastModified(long value) {

      // Any long is accepted, including 0, and the presence bit is set in every case.
      lastModified_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>int64 lastModified = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearLastModified() {
      // Clears both the presence bit and the value, so buildPartial0 then copies nothing.
      bitField0_ = (bitField0_ & ~0x00000001);
      lastModified_ = 0L;
      onChanged();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:folder.v3.ContinuationToken)
  }

  // @@protoc_insertion_point(class_scope:folder.v3.ContinuationToken)
  private static final ContinuationToken DEFAULT_INSTANCE;
  static {
    // This single shared all-default instance is what getDefaultInstance and the builder shortcuts
    // compare against by identity.
    DEFAULT_INSTANCE = new ContinuationToken();
  }

  public static ContinuationToken getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<ContinuationToken>
      PARSER = new AbstractParser<ContinuationToken>() {
    @Override
    public ContinuationToken parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // On any failure, the fields read so far are built with buildPartial and attached as the
      // unfinished message, so the caller can inspect them.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial skips the initialization check, which is why this method is the partial
      // variant.
      return builder.buildPartial();
    }
  };

  public static Parser<ContinuationToken> parser() {
    return PARSER;
  }

  @Override
  public Parser<ContinuationToken> getParserForType() {
    return PARSER;
  }

  @Override
  public ContinuationToken getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
