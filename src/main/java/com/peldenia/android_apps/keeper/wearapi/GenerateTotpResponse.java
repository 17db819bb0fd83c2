/*
 * Defines an immutable protobuf message whose single oneof, response, carries either a
 * TotpGeneratedResponse (field 1) or a DnaNotEnabledResponse (field 2), or nothing. The pair
 * responseCase_ and response_ records which branch is active and its payload, and writeTo,
 * getSerializedSize, equals and hashCode all switch on that case. Bytes come in through the static
 * parseFrom overloads, which hand off to PARSER; PARSER fills a Builder through
 * Builder.mergeFrom(CodedInputStream, ...) and then calls buildPartial. The Builder keeps the same
 * case/payload pair, or a lazily created SingleFieldBuilder per branch, and buildPartialOneofs
 * copies whichever form is live into the new message. Descriptors and reflection tables come from
 * WearApi.
 */
package com.peldenia.android_apps.keeper.wearapi;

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
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code GenerateTotpResponse}
 */
public final class GenerateTotpResponse extends
        GeneratedMessage implements
        // @@protoc_insertion_point(message_implements:GenerateTotpResponse)
        GenerateTotpResponseOrBuilder {
private static final long serialVersionUID = 0L;
  static {
    // Runs once at class load and checks that the protobuf runtime on the classpath is compatible
    // with the release numbers passed here, so a mismatch fails early instead of during parsing or
    // serialization.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 2,
      /* suffix= */ "",
      "GenerateTotpResponse");
  }
  // Use GenerateTotpResponse.newBuilder() to construct.
  private GenerateTotpResponse(GeneratedMessage.Builder<?> builder) {
    // Only Builder.buildPartial uses this constructor; the oneof state is assigned afterwards by
    // buildPartialOneofs, not here.
    super(builder);
  }
  /**
   * Leaves responseCase_ at 0 and response_ null, which makes this the empty message that
   * DEFAULT_INSTANCE holds.
   */
  private GenerateTotpResponse() {
  }

  public static final Descriptors.Descriptor
      getDescriptor() {
    return WearApi.internal_static_GenerateTotpResponse_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Initialises the accessors lazily on first use, binding reflective field access to this class
    // and its Builder.
    return WearApi.internal_static_GenerateTotpResponse_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            GenerateTotpResponse.class, Builder.class);
  }

  /**
   * Active oneof branch: 0 means none, 1 means response_ holds a TotpGeneratedResponse, 2 means it
   * holds a DnaNotEnabledResponse; every accessor below casts response_ according to this value.
   */
  private int responseCase_ = 0;
  /**
   * Typed as Object because it holds whichever branch message responseCase_ names; it is null when
   * the case is 0.
   */
  @SuppressWarnings("serial")
  private Object response_;
  /**
   * Maps the oneof's numeric case to a named constant; the numbers match the field numbers of the
   * branches, and 0 means unset.
   */
  public enum ResponseCase
      implements Internal.EnumLite,
          AbstractMessageLite.InternalOneOfEnum {
    TOTPGENERATEDRESPONSE(1),
    DNANOTENABLEDRESPONSE(2),
    RESPONSE_NOT_SET(0);
    private final int value;
    private ResponseCase(int value) {
      this.value = value;
    }
    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static ResponseCase valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Any number other than 0, 1 or 2 gives null, so callers that switch on the result should only
     * pass values taken from responseCase_.
     */
    public static ResponseCase forNumber(int value) {
      switch (value) {
        case 1: return TOTPGENERATEDRESPONSE;
        case 2: return DNANOTENABLEDRESPONSE;
        case 0: return RESPONSE_NOT_SET;
        default: return null;
      }
    }
    public int getNumber() {
      return this.value;
    }
  };

  public ResponseCase
  getResponseCase() {
    // responseCase_ is only ever set to 0, 1 or 2 in this class, so the result here is never null.
    return ResponseCase.forNumber(
        responseCase_);
  }

  public static final int TOTPGENERATEDRESPONSE_FIELD_NUMBER = 1;
  /**
   * <code>.TotpGeneratedResponse totpGeneratedResponse = 1;</code>
   * @return Whether the totpGeneratedResponse field is set.
   */
  @Override
  public boolean hasTotpGeneratedResponse() {
    return responseCase_ == 1;
  }
  /**
   * <code>.TotpGeneratedResponse totpGeneratedResponse = 1;</code>
   * @return The totpGeneratedResponse.
   */
  @Override
  public TotpGeneratedResponse getTotpGeneratedResponse() {
    // Returns the default instance instead of null when the other branch or no branch is set, so
    // callers must use hasTotpGeneratedResponse to tell an empty branch from an unset one.
    if (responseCase_ == 1) {
       return (TotpGeneratedResponse) response_;
    }
    return TotpGeneratedResponse.getDefaultInstance();
  }
  /**
   * <code>.TotpGeneratedResponse totpGeneratedResponse = 1;</code>
   */
  @Override
  public TotpGeneratedResponseOrBuilder getTotpGeneratedResponseOrBuilder() {
    // On an immutable message this returns the same object as the plain getter, because no nested
    // builder exists here.
    if (responseCase_ == 1) {
       return (TotpGeneratedResponse) response_;
    }
    return TotpGeneratedResponse.getDefaultInstance();
  }

  public static final int DNANOTENABLEDRESPONSE_FIELD_NUMBER = 2;
  /**
   * <code>.DnaNotEnabledResponse dnaNotEnabledResponse = 2;</code>
   * @return Whether the dnaNotEnabledResponse field is set.
   */
  @Override
  public boolean hasDnaNotEnabledResponse() {
    return responseCase_ == 2;
  }
  /**
   * <code>.DnaNotEnabledResponse dnaNotEnabledResponse = 2;</code>
   * @return The dnaNotEnabledResponse.
   */
  @Override
  public DnaNotEnabledResponse getDnaNotEnabledResponse() {
    // Works like getTotpGeneratedResponse: it returns the default DnaNotEnabledResponse whenever
    // responseCase_ is not 2.
    if (responseCase_ == 2) {
       return (DnaNotEnabledResponse) response_;
    }
    return DnaNotEnabledResponse.getDefaultInstance();
  }
  /**
   * <code>.DnaNotEnabledResponse dnaNotEnabledResponse = 2;</code>
   */
  @Override
  public DnaNotEnabledResponseOrBuilder getDnaNotEnabledResponseOrBuilder() {
    if (responseCase_ == 2) {
       return (DnaNotEnabledResponse) response_;
    }
    return DnaNotEnabledResponse.getDefaultInstance();
  }

  /**
   * Cache for isInitialized, where -1 means not yet computed, 1 means true and 0 means false.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    // Nothing in this message is required, so the first call stores 1 and every call returns true;
    // Builder.build therefore never throws for this type.
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // At most one of these two branches runs, because responseCase_ holds a single value; an unset
    // oneof writes nothing except any unknown fields.
    if (responseCase_ == 1) {
      output.writeMessage(1, (TotpGeneratedResponse) response_);
    }
    if (responseCase_ == 2) {
      output.writeMessage(2, (DnaNotEnabledResponse) response_);
    }
    // Fields this class does not recognise, kept from parsing, are written back after the known
    // field, so they survive a parse-and-reserialize round trip.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize is -1 until the first call; after that the stored total is returned. This
    // relies on the message being immutable once built.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (responseCase_ == 1) {
      // computeMessageSize counts the tag, the length prefix and the nested message bytes, so the
      // result matches what writeTo emits for the same branch.
      size += CodedOutputStream.computeMessageSize(1, (TotpGeneratedResponse) response_);
    }
    if (responseCase_ == 2) {
      size += CodedOutputStream.computeMessageSize(2, (DnaNotEnabledResponse) response_);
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
    // Any object that is not a GenerateTotpResponse falls back to the superclass comparison
    // instead of returning false straight away.
    if (!(obj instanceof GenerateTotpResponse)) {
      return super.equals(obj);
    }
    GenerateTotpResponse other = (GenerateTotpResponse) obj;

    // Messages with different active branches are unequal even when both payloads are empty
    // defaults; only after the cases match is the payload of that one branch compared.
    if (!getResponseCase().equals(other.getResponseCase())) return false;
    switch (responseCase_) {
      case 1:
        if (!getTotpGeneratedResponse()
            .equals(other.getTotpGeneratedResponse())) return false;
        break;
      case 2:
        if (!getDnaNotEnabledResponse()
            .equals(other.getDnaNotEnabledResponse())) return false;
        break;
      case 0:
      default:
    }
    // Unknown fields take part in equality, so two messages whose known fields match can still
    // differ here.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // A stored 0 counts as not yet computed, so a hash that works out to exactly 0 is recomputed
    // on every call rather than served from the cache.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // The descriptor, then the active branch's field number and payload hash, then the unknown
    // fields are mixed in with different multipliers. An unset oneof contributes only the
    // descriptor and unknown-field terms.
    hash = (19 * hash) + getDescriptor().hashCode();
    switch (responseCase_) {
      case 1:
        hash = (37 * hash) + TOTPGENERATEDRESPONSE_FIELD_NUMBER;
        hash = (53 * hash) + getTotpGeneratedResponse().hashCode();
        break;
      case 2:
        hash = (37 * hash) + DNANOTENABLEDRESPONSE_FIELD_NUMBER;
        hash = (53 * hash) + getDnaNotEnabledResponse().hashCode();
        break;
      case 0:
      default:
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static GenerateTotpResponse parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    // Every byte-array, ByteString and ByteBuffer overload hands off to PARSER and throws
    // InvalidProtocolBufferException on malformed input.
    return PARSER.parseFrom(data);
  }
  public static GenerateTotpResponse parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static GenerateTotpResponse parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static GenerateTotpResponse parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static GenerateTotpResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static GenerateTotpResponse parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static GenerateTotpResponse parseFrom(InputStream input)
      throws IOException {
    // The stream helper passes I/O failures from the InputStream through as IOException, so they
    // are not wrapped as protocol errors.
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static GenerateTotpResponse parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static GenerateTotpResponse parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix first and then exactly that many bytes, so several messages can
    // be read one after another from a single stream.
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static GenerateTotpResponse parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static GenerateTotpResponse parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static GenerateTotpResponse parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // A fresh builder starts from the empty default instance, with no branch set.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(GenerateTotpResponse prototype) {
    // Copies the prototype's active branch and unknown fields into a fresh builder.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // Skips the merge for the default instance, because merging an empty message would change
    // nothing.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // The parent is told of changes, which lets a builder nested inside another builder mark its
    // container as changed.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code GenerateTotpResponse}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:GenerateTotpResponse)
      GenerateTotpResponseOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return WearApi.internal_static_GenerateTotpResponse_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return WearApi.internal_static_GenerateTotpResponse_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              GenerateTotpResponse.class, Builder.class);
    }

    // Construct using com.peldenia.android_apps.keeper.wearapi.GenerateTotpResponse.newBuilder()
    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      super(parent);

    }
    @Override
    public Builder clear() {
      // Keeps existing nested field builders and clears them rather than discarding them, then
      // resets the oneof to unset.
      super.clear();
      bitField0_ = 0;
      if (totpGeneratedResponseBuilder_ != null) {
        totpGeneratedResponseBuilder_.clear();
      }
      if (dnaNotEnabledResponseBuilder_ != null) {
        dnaNotEnabledResponseBuilder_.clear();
      }
      responseCase_ = 0;
      response_ = null;
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return WearApi.internal_static_GenerateTotpResponse_descriptor;
    }

    @Override
    public GenerateTotpResponse getDefaultInstanceForType() {
      return GenerateTotpResponse.getDefaultInstance();
    }

    @Override
    public GenerateTotpResponse build() {
      GenerateTotpResponse result = buildPartial();
      // isInitialized always returns true for this message, so this branch does not throw for the
      // shown fields.
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public GenerateTotpResponse buildPartial() {
      GenerateTotpResponse result = new GenerateTotpResponse(this);
      // buildPartialOneofs runs unconditionally, so the oneof is copied even when bitField0_ is
      // zero.
      if (bitField0_ != 0) { buildPartial0(result); }
      buildPartialOneofs(result);
      onBuilt();
      return result;
    }

    private void buildPartial0(GenerateTotpResponse result) {
    }

    private void buildPartialOneofs(GenerateTotpResponse result) {
      // The case is copied first. If a nested builder exists for the active branch, its built
      // message replaces the raw response_, which is null whenever that builder has taken
      // ownership of the value.
      result.responseCase_ = responseCase_;
      result.response_ = this.response_;
      if (responseCase_ == 1 &&
          totpGeneratedResponseBuilder_ != null) {
        result.response_ = totpGeneratedResponseBuilder_.build();
      }
      if (responseCase_ == 2 &&
          dnaNotEnabledResponseBuilder_ != null) {
        result.response_ = dnaNotEnabledResponseBuilder_.build();
      }
    }

    @Override
    public Builder mergeFrom(Message other) {
      // Messages of other types go through the superclass's reflective merge.
      if (other instanceof GenerateTotpResponse) {
        return mergeFrom((GenerateTotpResponse)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(GenerateTotpResponse other) {
      // Identity comparison with the default instance is a shortcut for "nothing to merge".
      if (other == GenerateTotpResponse.getDefaultInstance()) return this;
      // Merging follows the other message's active branch. When that branch differs from this
      // builder's, the merge methods replace the payload and switch the case; an unset other
      // leaves this builder's branch alone.
      switch (other.getResponseCase()) {
        case TOTPGENERATEDRESPONSE: {
          mergeTotpGeneratedResponse(other.getTotpGeneratedResponse());
          break;
        }
        case DNANOTENABLEDRESPONSE: {
          mergeDnaNotEnabledResponse(other.getDnaNotEnabledResponse());
          break;
        }
        case RESPONSE_NOT_SET: {
          break;
        }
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
      // A registry is required here; parse calls that pass none supply an empty one before
      // reaching this method.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // Tags are encoded as (field number << 3) | wire type, so 10 is field 1 and 18 is field
          // 2, each length-delimited (type 2). A tag of 0 means the input has ended.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10: {
              // Reads straight into the branch's nested builder, which internalGet...FieldBuilder
              // creates and also uses to switch the case, so repeated occurrences of field 1 merge
              // into one message.
              input.readMessage(
                  internalGetTotpGeneratedResponseFieldBuilder().getBuilder(),
                  extensionRegistry);
              responseCase_ = 1;
              break;
            } // case 10
            case 18: {
              input.readMessage(
                  internalGetDnaNotEnabledResponseFieldBuilder().getBuilder(),
                  extensionRegistry);
              // If the input holds both fields, the one read last decides responseCase_, so the
              // later branch wins.
              responseCase_ = 2;
              break;
            } // case 18
            default: {
              // Unrecognised tags are kept as unknown fields; a false return marks an end-group
              // tag, which ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // Protocol errors that wrap an underlying I/O failure are rethrown as that IOException.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so the parent builder still learns that this builder was
        // partly filled.
        onChanged();
      } // finally
      return this;
    }
    /**
     * The builder's own copy of the oneof state, with the same 0/1/2 meaning as in the message.
     * While a branch's SingleFieldBuilder exists, response_ stays null for that branch and the
     * field builder holds the value.
     */
    private int responseCase_ = 0;
    private Object response_;
    public ResponseCase
        getResponseCase() {
      return ResponseCase.forNumber(
          responseCase_);
    }

    /**
     * Resets only the case and raw payload. Any existing nested builder is kept, but the getters
     * ignore it while the case does not match.
     */
    public Builder clearResponse() {
      responseCase_ = 0;
      response_ = null;
      onChanged();
      return this;
    }

    private int bitField0_;

    private SingleFieldBuilder<
        TotpGeneratedResponse, TotpGeneratedResponse.Builder, TotpGeneratedResponseOrBuilder> totpGeneratedResponseBuilder_;
    /**
     * <code>.TotpGeneratedResponse totpGeneratedResponse = 1;</code>
     * @return Whether the totpGeneratedResponse field is set.
     */
    @Override
    public boolean hasTotpGeneratedResponse() {
      return responseCase_ == 1;
    }
    /**
     * <code>.TotpGeneratedResponse totpGeneratedResponse = 1;</code>
     * @return The totpGeneratedResponse.
     */
    @Override
    public TotpGeneratedResponse getTotpGeneratedResponse() {
      // Two storage modes: without a field builder the value sits in response_; once one exists,
      // getMessage builds from it. Either way a non-matching case yields the default instance.
      if (totpGeneratedResponseBuilder_ == null) {
        if (responseCase_ == 1) {
          return (TotpGeneratedResponse) response_;
        }
        return TotpGeneratedResponse.getDefaultInstance();
      } else {
        if (responseCase_ == 1) {
          return totpGeneratedResponseBuilder_.getMessage();
        }
        return TotpGeneratedResponse.getDefaultInstance();
      }
    }
    /**
     * <code>.TotpGeneratedResponse totpGeneratedResponse = 1;</code>
     */
    public Builder setTotpGeneratedResponse(TotpGeneratedResponse value) {
      if (totpGeneratedResponseBuilder_ == null) {
        // The null check appears only on this path; with a field builder present, checking null is
        // left to setMessage.
        if (value == null) {
          throw new NullPointerException();
        }
        response_ = value;
        onChanged();
      } else {
        totpGeneratedResponseBuilder_.setMessage(value);
      }
      // Setting this branch always switches the case to 1, so any DnaNotEnabledResponse previously
      // held is dropped.
      responseCase_ = 1;
      return this;
    }
    /**
     * <code>.TotpGeneratedResponse totpGeneratedResponse = 1;</code>
     */
    public Builder setTotpGeneratedResponse(
        TotpGeneratedResponse.Builder builderForValue) {
      if (totpGeneratedResponseBuilder_ == null) {
        // The passed builder is built now, so later edits to it do not reach this message.
        response_ = builderForValue.build();
        onChanged();
      } else {
        totpGeneratedResponseBuilder_.setMessage(builderForValue.build());
      }
      responseCase_ = 1;
      return this;
    }
    /**
     * <code>.TotpGeneratedResponse totpGeneratedResponse = 1;</code>
     */
    public Builder mergeTotpGeneratedResponse(TotpGeneratedResponse value) {
      if (totpGeneratedResponseBuilder_ == null) {
        // An existing non-default payload of this branch is merged field by field into a copy.
        // Otherwise the value simply replaces whatever was there: if branch 2 was set, merging
        // here discards it and switches to 1.
        if (responseCase_ == 1 &&
            response_ != TotpGeneratedResponse.getDefaultInstance()) {
          response_ = TotpGeneratedResponse.newBuilder((TotpGeneratedResponse) response_)
              .mergeFrom(value).buildPartial();
        } else {
          response_ = value;
        }
        onChanged();
      } else {
        // With a field builder, a matching case merges into it, while a non-matching case replaces
        // its contents outright.
        if (responseCase_ == 1) {
          totpGeneratedResponseBuilder_.mergeFrom(value);
        } else {
          totpGeneratedResponseBuilder_.setMessage(value);
        }
      }
      responseCase_ = 1;
      return this;
    }
    /**
     * <code>.TotpGeneratedResponse totpGeneratedResponse = 1;</code>
     */
    public Builder clearTotpGeneratedResponse() {
      // Does nothing unless this branch is the active one, so clearing branch 1 never disturbs a
      // set branch 2.
      if (totpGeneratedResponseBuilder_ == null) {
        if (responseCase_ == 1) {
          responseCase_ = 0;
          response_ = null;
          onChanged();
        }
      } else {
        if (responseCase_ == 1) {
          responseCase_ = 0;
          response_ = null;
        }
        // The nested builder is cleared even when another branch is active, so stale contents
        // cannot reappear when this branch is selected again.
        totpGeneratedResponseBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.TotpGeneratedResponse totpGeneratedResponse = 1;</code>
     */
    public TotpGeneratedResponse.Builder getTotpGeneratedResponseBuilder() {
      // Has the side effect of selecting branch 1, with an empty default if another branch was
      // active, even when the caller never edits the returned builder.
      return internalGetTotpGeneratedResponseFieldBuilder().getBuilder();
    }
    /**
     * <code>.TotpGeneratedResponse totpGeneratedResponse = 1;</code>
     */
    @Override
    public TotpGeneratedResponseOrBuilder getTotpGeneratedResponseOrBuilder() {
      // Returns a live view of the nested builder when one exists, so the result can change as
      // that builder is edited.
      if ((responseCase_ == 1) && (totpGeneratedResponseBuilder_ != null)) {
        return totpGeneratedResponseBuilder_.getMessageOrBuilder();
      } else {
        if (responseCase_ == 1) {
          return (TotpGeneratedResponse) response_;
        }
        return TotpGeneratedResponse.getDefaultInstance();
      }
    }
    /**
     * <code>.TotpGeneratedResponse totpGeneratedResponse = 1;</code>
     */
    private SingleFieldBuilder<
        TotpGeneratedResponse, TotpGeneratedResponse.Builder, TotpGeneratedResponseOrBuilder> 
        internalGetTotpGeneratedResponseFieldBuilder() {
      // On first use, seeds the field builder with the current payload, or with the default
      // instance if another branch is active, then nulls response_ because ownership of the value
      // moves into the field builder.
      if (totpGeneratedResponseBuilder_ == null) {
        if (!(responseCase_ == 1)) {
          response_ = TotpGeneratedResponse.getDefaultInstance();
        }
        totpGeneratedResponseBuilder_ = new SingleFieldBuilder<>(
                (TotpGeneratedResponse) response_,
                getParentForChildren(),
                isClean());
        response_ = null;
      }
      // Runs on every call, even when the field builder already existed, so reaching it always
      // marks branch 1 active and the builder changed.
      responseCase_ = 1;
      onChanged();
      return totpGeneratedResponseBuilder_;
    }

    private SingleFieldBuilder<
        DnaNotEnabledResponse, DnaNotEnabledResponse.Builder, DnaNotEnabledResponseOrBuilder> dnaNotEnabledResponseBuilder_;
    /**
     * <code>.DnaNotEnabledResponse dnaNotEnabledResponse = 2;</code>
     * @return Whether the dnaNotEnabledResponse field is set.
     */
    @Override
    public boolean hasDnaNotEnabledResponse() {
      return responseCase_ == 2;
    }
    /**
     * <code>.DnaNotEnabledResponse dnaNotEnabledResponse = 2;</code>
     * @return The dnaNotEnabledResponse.
     */
    @Override
    public DnaNotEnabledResponse getDnaNotEnabledResponse() {
      // Same two storage modes as for branch 1: response_ without a field builder, the field
      // builder's message once it exists.
      if (dnaNotEnabledResponseBuilder_ == null) {
        if (responseCase_ == 2) {
          return (DnaNotEnabledResponse) response_;
        }
        return DnaNotEnabledResponse.getDefaultInstance();
      } else {
        if (responseCase_ == 2) {
          return dnaNotEnabledResponseBuilder_.getMessage();
        }
        return DnaNotEnabledResponse.getDefaultInstance();
      }
    }
    /**
     * <code>.DnaNotEnabledResponse dnaNotEnabledResponse = 2;</code>
     */
    public Builder setDnaNotEnabledResponse(DnaNotEnabledResponse value) {
      if (dnaNotEnabledResponseBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        // Replacing the payload also discards any TotpGeneratedResponse, since case 2 is set just
        // below.
        response_ = value;
        onChanged();
      } else {
        dnaNotEnabledResponseBuilder_.setMessage(value);
      }
      responseCase_ = 2;
      return this;
    }
    /**
     * <code>.DnaNotEnabledResponse dnaNotEnabledResponse = 2;</code>
     */
    public Builder setDnaNotEnabledResponse(
        DnaNotEnabledResponse.Builder builderForValue) {
      if (dnaNotEnabledResponseBuilder_ == null) {
        // The passed builder is built now, so later edits to it do not reach this message.
        response_ = builderForValue.build();
        onChanged();
      } else {
        dnaNotEnabledResponseBuilder_.setMessage(builderForValue.build());
      }
      responseCase_ = 2;
      return this;
    }
    /**
     * <code>.DnaNotEnabledResponse dnaNotEnabledResponse = 2;</code>
     */
    public Builder mergeDnaNotEnabledResponse(DnaNotEnabledResponse value) {
      if (dnaNotEnabledResponseBuilder_ == null) {
        // Merges into an existing non-default branch-2 payload; otherwise the value replaces the
        // payload and the case becomes 2.
        if (responseCase_ == 2 &&
            response_ != DnaNotEnabledResponse.getDefaultInstance()) {
          response_ = DnaNotEnabledResponse.newBuilder((DnaNotEnabledResponse) response_)
              .mergeFrom(value).buildPartial();
        } else {
          response_ = value;
        }
        onChanged();
      } else {
        if (responseCase_ == 2) {
          dnaNotEnabledResponseBuilder_.mergeFrom(value);
        } else {
          dnaNotEnabledResponseBuilder_.setMessage(value);
        }
      }
      responseCase_ = 2;
      return this;
    }
    /**
     * <code>.DnaNotEnabledResponse dnaNotEnabledResponse = 2;</code>
     */
    public Builder clearDnaNotEnabledResponse() {
      // Only acts on the payload when branch 2 is active; the nested builder, if any, is cleared
      // regardless.
      if (dnaNotEnabledResponseBuilder_ == null) {
        if (responseCase_ == 2) {
          responseCase_ = 0;
          response_ = null;
          onChanged();
        }
      } else {
        if (responseCase_ == 2) {
          responseCase_ = 0;
          response_ = null;
        }
        dnaNotEnabledResponseBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.DnaNotEnabledResponse dnaNotEnabledResponse = 2;</code>
     */
    public DnaNotEnabledResponse.Builder getDnaNotEnabledResponseBuilder() {
      // Calling this selects branch 2, seeding an empty default if branch 1 was active.
      return internalGetDnaNotEnabledResponseFieldBuilder().getBuilder();
    }
    /**
     * <code>.DnaNotEnabledResponse dnaNotEnabledResponse = 2;</code>
     */
    @Override
    public DnaNotEnabledResponseOrBuilder getDnaNotEnabledResponseOrBuilder() {
      // Prefers the nested builder's live view when branch 2 is active and a field builder exists.
      if ((responseCase_ == 2) && (dnaNotEnabledResponseBuilder_ != null)) {
        return dnaNotEnabledResponseBuilder_.getMessageOrBuilder();
      } else {
        if (responseCase_ == 2) {
          return (DnaNotEnabledResponse) response_;
        }
        return DnaNotEnabledResponse.getDefaultInstance();
      }
    }
    /**
     * <code>.DnaNotEnabledResponse dnaNotEnabledResponse = 2;</code>
     */
    private SingleFieldBuilder<
        DnaNotEnabledResponse, DnaNotEnabledResponse.Builder, DnaNotEnabledResponseOrBuilder> 
        internalGetDnaNotEnabledResponseFieldBuilder() {
      // On first use, moves the current branch-2 payload, or a default instance, into a new field
      // builder and nulls response_.
      if (dnaNotEnabledResponseBuilder_ == null) {
        if (!(responseCase_ == 2)) {
          response_ = DnaNotEnabledResponse.getDefaultInstance();
        }
        dnaNotEnabledResponseBuilder_ = new SingleFieldBuilder<>(
                (DnaNotEnabledResponse) response_,
                getParentForChildren(),
                isClean());
        response_ = null;
      }
      responseCase_ = 2;
      onChanged();
      return dnaNotEnabledResponseBuilder_;
    }

    // @@protoc_insertion_point(builder_scope:GenerateTotpResponse)
  }

  // @@protoc_insertion_point(class_scope:GenerateTotpResponse)
  private static final GenerateTotpResponse DEFAULT_INSTANCE;
  static {
    // The shared empty message with no branch set; merge and toBuilder compare against it by
    // identity, and the getters of other messages may return it.
    DEFAULT_INSTANCE = new GenerateTotpResponse();
  }

  public static GenerateTotpResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<GenerateTotpResponse>
      PARSER = new AbstractParser<GenerateTotpResponse>() {
    @Override
    public GenerateTotpResponse parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Parsing always merges into a fresh builder, so a failed parse never touches any caller's
      // state.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // Each failure path attaches whatever was parsed before the error, which callers can
        // recover from the exception.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial is enough here because this message has no required fields to check.
      return builder.buildPartial();
    }
  };

  public static Parser<GenerateTotpResponse> parser() {
    return PARSER;
  }

  @Override
  public Parser<GenerateTotpResponse> getParserForType() {
    return PARSER;
  }

  @Override
  public GenerateTotpResponse getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
