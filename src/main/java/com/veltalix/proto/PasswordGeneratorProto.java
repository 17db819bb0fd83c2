/*
 * Holds one settings message with ten fields: a password length, four character-class switches, a
 * string of special characters, and four passphrase options. The class also encodes, decodes and
 * builds that message. Values are set on the mutable Builder, which records in a bit mask which
 * fields were set, and buildPartial copies those fields into an immutable DefaultSettings. writeTo
 * and getSerializedSize emit the fields in field-number order and skip defaults, and PARSER reads
 * the same tags back through Builder.mergeFrom. The outer static block turns the embedded
 * serialized schema into the descriptor and the accessor table that the message and its builder
 * both return.
 */
package com.veltalix.proto;

/**
 * Holder for the schema state that DefaultSettings and its Builder read through the
 * internal_static fields, so touching those fields loads and initializes this class first.
 */
public final class PasswordGeneratorProto extends com.google.protobuf.GeneratedFile {
  /**
   * The constructor is private and only static members are used, so no outside code can create an
   * instance.
   */
  private PasswordGeneratorProto() {}
  static {
    // Runs when the class loads and checks that the protobuf runtime on the classpath accepts the
    // version numbers given here; a rejected combination throws and this class fails to
    // initialize.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 2,
      /* suffix= */ "",
      "PasswordGeneratorProto");
  }
  /**
   * The schema declares no extensions, so there is nothing to add and the registry is left as it
   * was.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The full registry is a subtype of the lite one, so this overload just forwards to the empty
    // method above.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Read-only view shared by the immutable message and its Builder, so code that only reads
   * settings can take either one without building first; each getter returns 0, false or an empty
   * string when its field was never set.
   */
  public interface DefaultSettingsOrBuilder extends
      // @@protoc_insertion_point(interface_extends:PasswordGeneratorProto.DefaultSettings)
      com.google.protobuf.MessageOrBuilder {

    /**
     * <code>int32 passwordLength = 1;</code>
     * @return The passwordLength.
     */
    int getPasswordLength();

    /**
     * <code>bool upperCaseOn = 2;</code>
     * @return The upperCaseOn.
     */
    boolean getUpperCaseOn();

    /**
     * <code>bool lowerCaseOn = 3;</code>
     * @return The lowerCaseOn.
     */
    boolean getLowerCaseOn();

    /**
     * <code>bool digitsOn = 4;</code>
     * @return The digitsOn.
     */
    boolean getDigitsOn();

    /**
     * <code>bool specialCharsOn = 5;</code>
     * @return The specialCharsOn.
     */
    boolean getSpecialCharsOn();

    /**
     * <code>string specialChars = 6;</code>
     * @return The specialChars.
     */
    java.lang.String getSpecialChars();
    /**
     * <code>string specialChars = 6;</code>
     * @return The bytes for specialChars.
     */
    com.google.protobuf.ByteString
        getSpecialCharsBytes();

    /**
     * <code>int32 passphraseLength = 7;</code>
     * @return The passphraseLength.
     */
    int getPassphraseLength();

    /**
     * <code>int32 passphraseSeparatorChar = 8;</code>
     * @return The passphraseSeparatorChar.
     */
    int getPassphraseSeparatorChar();

    /**
     * <code>bool passphraseCapitalizeOn = 9;</code>
     * @return The passphraseCapitalizeOn.
     */
    boolean getPassphraseCapitalizeOn();

    /**
     * <code>bool passphraseNumberOn = 10;</code>
     * @return The passphraseNumberOn.
     */
    boolean getPassphraseNumberOn();
  }
  /**
   * Protobuf type {@code PasswordGeneratorProto.DefaultSettings}
   */
  public static final class DefaultSettings extends
      com.google.protobuf.GeneratedMessage implements
      // @@protoc_insertion_point(message_implements:PasswordGeneratorProto.DefaultSettings)
      DefaultSettingsOrBuilder {
  private static final long serialVersionUID = 0L;
    static {
      // Repeats the outer class's runtime check, because this nested class has its own static
      // initializer and can be loaded without the outer one.
      com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
        com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
        /* major= */ 4,
        /* minor= */ 33,
        /* patch= */ 2,
        /* suffix= */ "",
        "DefaultSettings");
    }
    // Use DefaultSettings.newBuilder() to construct.
    private DefaultSettings(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
      // Called by buildPartial; the base constructor takes the builder's unknown fields, and
      // buildPartial0 copies the set known fields in afterwards.
      super(builder);
    }
    /**
     * Used only to make DEFAULT_INSTANCE; specialChars_ is assigned explicitly so the getters
     * never see null.
     */
    private DefaultSettings() {
      specialChars_ = "";
    }

    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      // Reading this static field forces the outer class's static block to run if it has not
      // already done so.
      return PasswordGeneratorProto.internal_static_PasswordGeneratorProto_DefaultSettings_descriptor;
    }

    @java.lang.Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      // ensureFieldAccessorsInitialized fills the reflective accessors on first use, matching them
      // to the getters and setters of this class and Builder by the names listed in the outer
      // static block.
      return PasswordGeneratorProto.internal_static_PasswordGeneratorProto_DefaultSettings_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              DefaultSettings.class, Builder.class);
    }

    public static final int PASSWORDLENGTH_FIELD_NUMBER = 1;
    /**
     * Proto3 scalars carry no presence flag: 0 here means either never set or set to zero, and
     * writeTo treats both cases the same.
     */
    private int passwordLength_ = 0;
    /**
     * <code>int32 passwordLength = 1;</code>
     * @return The passwordLength.
     */
    @java.lang.Override
    public int getPasswordLength() {
      return passwordLength_;
    }

    public static final int UPPERCASEON_FIELD_NUMBER = 2;
    private boolean upperCaseOn_ = false;
    /**
     * <code>bool upperCaseOn = 2;</code>
     * @return The upperCaseOn.
     */
    @java.lang.Override
    public boolean getUpperCaseOn() {
      return upperCaseOn_;
    }

    public static final int LOWERCASEON_FIELD_NUMBER = 3;
    private boolean lowerCaseOn_ = false;
    /**
     * <code>bool lowerCaseOn = 3;</code>
     * @return The lowerCaseOn.
     */
    @java.lang.Override
    public boolean getLowerCaseOn() {
      return lowerCaseOn_;
    }

    public static final int DIGITSON_FIELD_NUMBER = 4;
    private boolean digitsOn_ = false;
    /**
     * <code>bool digitsOn = 4;</code>
     * @return The digitsOn.
     */
    @java.lang.Override
    public boolean getDigitsOn() {
      return digitsOn_;
    }

    public static final int SPECIALCHARSON_FIELD_NUMBER = 5;
    private boolean specialCharsOn_ = false;
    /**
     * <code>bool specialCharsOn = 5;</code>
     * @return The specialCharsOn.
     */
    @java.lang.Override
    public boolean getSpecialCharsOn() {
      return specialCharsOn_;
    }

    public static final int SPECIALCHARS_FIELD_NUMBER = 6;
    /**
     * Holds either a String or a ByteString of UTF-8 bytes; each getter converts on first use and
     * stores the converted form back, which is why this field stays mutable and volatile on an
     * otherwise immutable message.
     */
    @SuppressWarnings("serial")
    private volatile java.lang.Object specialChars_ = "";
    /**
     * <code>string specialChars = 6;</code>
     * @return The specialChars.
     */
    @java.lang.Override
    public java.lang.String getSpecialChars() {
      // The field is read once into a local, so the type test and the cast act on the same object
      // even if another call swaps its form in between.
      java.lang.Object ref = specialChars_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        // Caches the decoded String so later calls skip decoding; the field keeps this form until
        // getSpecialCharsBytes swaps it back.
        specialChars_ = s;
        return s;
      }
    }
    /**
     * <code>string specialChars = 6;</code>
     * @return The bytes for specialChars.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getSpecialCharsBytes() {
      java.lang.Object ref = specialChars_;
      if (ref instanceof java.lang.String) {
        // Encodes to UTF-8 once and caches the bytes, so callers that need the raw bytes avoid a
        // second encoding.
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        specialChars_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int PASSPHRASELENGTH_FIELD_NUMBER = 7;
    private int passphraseLength_ = 0;
    /**
     * <code>int32 passphraseLength = 7;</code>
     * @return The passphraseLength.
     */
    @java.lang.Override
    public int getPassphraseLength() {
      return passphraseLength_;
    }

    public static final int PASSPHRASESEPARATORCHAR_FIELD_NUMBER = 8;
    private int passphraseSeparatorChar_ = 0;
    /**
     * <code>int32 passphraseSeparatorChar = 8;</code>
     * @return The passphraseSeparatorChar.
     */
    @java.lang.Override
    public int getPassphraseSeparatorChar() {
      return passphraseSeparatorChar_;
    }

    public static final int PASSPHRASECAPITALIZEON_FIELD_NUMBER = 9;
    private boolean passphraseCapitalizeOn_ = false;
    /**
     * <code>bool passphraseCapitalizeOn = 9;</code>
     * @return The passphraseCapitalizeOn.
     */
    @java.lang.Override
    public boolean getPassphraseCapitalizeOn() {
      return passphraseCapitalizeOn_;
    }

    public static final int PASSPHRASENUMBERON_FIELD_NUMBER = 10;
    private boolean passphraseNumberOn_ = false;
    /**
     * <code>bool passphraseNumberOn = 10;</code>
     * @return The passphraseNumberOn.
     */
    @java.lang.Override
    public boolean getPassphraseNumberOn() {
      return passphraseNumberOn_;
    }

    /**
     * Cache for isInitialized: -1 means not yet computed, 0 means false, 1 means true.
     */
    private byte memoizedIsInitialized = -1;
    @java.lang.Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // No field of this message is required, so the first call stores true and every later call
      // returns it from the check above.
      memoizedIsInitialized = 1;
      return true;
    }

    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Writes each field only when it differs from its default, in field-number order. For
      // example, passwordLength 16 writes tag byte 8 and then varint 16, two bytes in all, while 0
      // writes nothing.
      if (passwordLength_ != 0) {
        output.writeInt32(1, passwordLength_);
      }
      if (upperCaseOn_ != false) {
        output.writeBool(2, upperCaseOn_);
      }
      if (lowerCaseOn_ != false) {
        output.writeBool(3, lowerCaseOn_);
      }
      if (digitsOn_ != false) {
        output.writeBool(4, digitsOn_);
      }
      if (specialCharsOn_ != false) {
        output.writeBool(5, specialCharsOn_);
      }
      // isStringEmpty accepts both the String and the ByteString form, so no conversion is forced
      // just to test for emptiness.
      if (!com.google.protobuf.GeneratedMessage.isStringEmpty(specialChars_)) {
        com.google.protobuf.GeneratedMessage.writeString(output, 6, specialChars_);
      }
      if (passphraseLength_ != 0) {
        output.writeInt32(7, passphraseLength_);
      }
      if (passphraseSeparatorChar_ != 0) {
        output.writeInt32(8, passphraseSeparatorChar_);
      }
      if (passphraseCapitalizeOn_ != false) {
        output.writeBool(9, passphraseCapitalizeOn_);
      }
      if (passphraseNumberOn_ != false) {
        output.writeBool(10, passphraseNumberOn_);
      }
      // Unknown fields kept from parsing are written last, so data for field numbers this schema
      // lacks survives a parse and re-serialize.
      getUnknownFields().writeTo(output);
    }

    @java.lang.Override
    public int getSerializedSize() {
      // memoizedSize stays -1 until it is computed; the message never changes afterwards, so the
      // first result holds for every later call.
      int size = memoizedSize;
      if (size != -1) return size;

      // Each term must match its write in writeTo exactly, because length-prefixed output relies
      // on this size. For example, upperCaseOn true adds one tag byte plus one value byte, while a
      // negative int32 takes ten value bytes as a sign-extended varint.
      size = 0;
      if (passwordLength_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(1, passwordLength_);
      }
      if (upperCaseOn_ != false) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(2, upperCaseOn_);
      }
      if (lowerCaseOn_ != false) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(3, lowerCaseOn_);
      }
      if (digitsOn_ != false) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(4, digitsOn_);
      }
      if (specialCharsOn_ != false) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(5, specialCharsOn_);
      }
      if (!com.google.protobuf.GeneratedMessage.isStringEmpty(specialChars_)) {
        size += com.google.protobuf.GeneratedMessage.computeStringSize(6, specialChars_);
      }
      if (passphraseLength_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(7, passphraseLength_);
      }
      if (passphraseSeparatorChar_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(8, passphraseSeparatorChar_);
      }
      if (passphraseCapitalizeOn_ != false) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(9, passphraseCapitalizeOn_);
      }
      if (passphraseNumberOn_ != false) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(10, passphraseNumberOn_);
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @java.lang.Override
    public boolean equals(final java.lang.Object obj) {
      // The same instance is equal without comparing any fields.
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof DefaultSettings)) {
        // Anything that is not a DefaultSettings is passed to the base class comparison instead of
        // being rejected here.
        return super.equals(obj);
      }
      DefaultSettings other = (DefaultSettings) obj;

      // Fields are compared through their getters, so specialChars is compared as a decoded String
      // whichever form each side currently caches.
      if (getPasswordLength()
          != other.getPasswordLength()) return false;
      if (getUpperCaseOn()
          != other.getUpperCaseOn()) return false;
      if (getLowerCaseOn()
          != other.getLowerCaseOn()) return false;
      if (getDigitsOn()
          != other.getDigitsOn()) return false;
      if (getSpecialCharsOn()
          != other.getSpecialCharsOn()) return false;
      if (!getSpecialChars()
          .equals(other.getSpecialChars())) return false;
      if (getPassphraseLength()
          != other.getPassphraseLength()) return false;
      if (getPassphraseSeparatorChar()
          != other.getPassphraseSeparatorChar()) return false;
      if (getPassphraseCapitalizeOn()
          != other.getPassphraseCapitalizeOn()) return false;
      if (getPassphraseNumberOn()
          != other.getPassphraseNumberOn()) return false;
      // Unknown fields count as well: two messages with equal known fields but different leftover
      // parsed data are not equal.
      if (!getUnknownFields().equals(other.getUnknownFields())) return false;
      return true;
    }

    @java.lang.Override
    public int hashCode() {
      // 0 stands for not yet computed, so a hash that happens to come out as 0 is recomputed on
      // every call instead of being cached.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // The hash starts at 41 and mixes in the descriptor hash; then, for every field, default or
      // not, it mixes the field number with multiplier 37 and the value with 53. The first step
      // gives 19 × 41 + descriptor hash = 779 + descriptor hash.
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + PASSWORDLENGTH_FIELD_NUMBER;
      hash = (53 * hash) + getPasswordLength();
      hash = (37 * hash) + UPPERCASEON_FIELD_NUMBER;
      hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
          getUpperCaseOn());
      hash = (37 * hash) + LOWERCASEON_FIELD_NUMBER;
      hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
          getLowerCaseOn());
      hash = (37 * hash) + DIGITSON_FIELD_NUMBER;
      hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
          getDigitsOn());
      hash = (37 * hash) + SPECIALCHARSON_FIELD_NUMBER;
      hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
          getSpecialCharsOn());
      hash = (37 * hash) + SPECIALCHARS_FIELD_NUMBER;
      hash = (53 * hash) + getSpecialChars().hashCode();
      hash = (37 * hash) + PASSPHRASELENGTH_FIELD_NUMBER;
      hash = (53 * hash) + getPassphraseLength();
      hash = (37 * hash) + PASSPHRASESEPARATORCHAR_FIELD_NUMBER;
      hash = (53 * hash) + getPassphraseSeparatorChar();
      hash = (37 * hash) + PASSPHRASECAPITALIZEON_FIELD_NUMBER;
      hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
          getPassphraseCapitalizeOn());
      hash = (37 * hash) + PASSPHRASENUMBERON_FIELD_NUMBER;
      hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
          getPassphraseNumberOn());
      // Unknown fields are mixed in last, with multiplier 29, to match equals, which also compares
      // them.
      hash = (29 * hash) + getUnknownFields().hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * Delegates to PARSER; malformed bytes raise InvalidProtocolBufferException, and the exception
     * carries the partially read message.
     */
    public static DefaultSettings parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static DefaultSettings parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static DefaultSettings parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static DefaultSettings parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static DefaultSettings parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static DefaultSettings parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static DefaultSettings parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      // Stream parsing goes through parseWithIOException, so read errors from the stream reach the
      // caller as plain IOException instead of staying wrapped.
      return com.google.protobuf.GeneratedMessage
          .parseWithIOException(PARSER, input);
    }
    public static DefaultSettings parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessage
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * The delimited form first reads a varint length and then parses exactly that many bytes, so
     * several messages can sit back to back in one stream.
     */
    public static DefaultSettings parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessage
          .parseDelimitedWithIOException(PARSER, input);
    }

    public static DefaultSettings parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessage
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static DefaultSettings parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessage
          .parseWithIOException(PARSER, input);
    }
    public static DefaultSettings parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessage
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @java.lang.Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      // toBuilder on the default instance returns a fresh empty Builder, so every new builder
      // starts with all defaults and no bits set.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(DefaultSettings prototype) {
      // Starts empty and merges in the prototype, so only the prototype's non-default fields are
      // copied and marked as set.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @java.lang.Override
    public Builder toBuilder() {
      // On the default instance a merge would add nothing, so it is skipped; any other message is
      // copied into the new builder through mergeFrom.
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @java.lang.Override
    public Builder newBuilderForType(
        BuilderParent parent) {
      // Builds a builder tied to an enclosing builder's parent, for when this message is built
      // inside another builder.
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code PasswordGeneratorProto.DefaultSettings}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:PasswordGeneratorProto.DefaultSettings)
        DefaultSettingsOrBuilder {
      /**
       * Returns the same descriptor as the message. Each setter in this Builder stores its value,
       * marks a bit in bitField0_ and calls onChanged; buildPartial then copies only the marked
       * fields.
       */
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return PasswordGeneratorProto.internal_static_PasswordGeneratorProto_DefaultSettings_descriptor;
      }

      @java.lang.Override
      public FieldAccessorTable
          internalGetFieldAccessorTable() {
        return PasswordGeneratorProto.internal_static_PasswordGeneratorProto_DefaultSettings_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                DefaultSettings.class, Builder.class);
      }

      // Construct using com.veltalix.proto.PasswordGeneratorProto.DefaultSettings.newBuilder()
      private Builder() {

      }

      private Builder(
          BuilderParent parent) {
        super(parent);

      }
      @java.lang.Override
      public Builder clear() {
        // super.clear resets the state held in the base class, such as unknown fields; the lines
        // after it return every field and the set-bits mask to their defaults.
        super.clear();
        bitField0_ = 0;
        passwordLength_ = 0;
        upperCaseOn_ = false;
        lowerCaseOn_ = false;
        digitsOn_ = false;
        specialCharsOn_ = false;
        specialChars_ = "";
        passphraseLength_ = 0;
        passphraseSeparatorChar_ = 0;
        passphraseCapitalizeOn_ = false;
        passphraseNumberOn_ = false;
        return this;
      }

      @java.lang.Override
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return PasswordGeneratorProto.internal_static_PasswordGeneratorProto_DefaultSettings_descriptor;
      }

      @java.lang.Override
      public DefaultSettings getDefaultInstanceForType() {
        // Both this method and toBuilder compare against the one shared default instance by
        // identity.
        return DefaultSettings.getDefaultInstance();
      }

      @java.lang.Override
      public DefaultSettings build() {
        // The message's isInitialized always returns true, so this check never throws and build
        // returns the same message as buildPartial.
        DefaultSettings result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @java.lang.Override
      public DefaultSettings buildPartial() {
        // The new message starts with all defaults; known fields are copied only when at least one
        // bit is set, so an untouched builder yields an all-default message.
        DefaultSettings result = new DefaultSettings(this);
        if (bitField0_ != 0) { buildPartial0(result); }
        onBuilt();
        return result;
      }

      private void buildPartial0(DefaultSettings result) {
        // Copies each field whose bit is set; the bits follow field numbers, 0x1 for field 1 up to
        // 0x200 for field 10. A field set back to its default keeps its bit, and copying that
        // default gives the same result as skipping it.
        int from_bitField0_ = bitField0_;
        if (((from_bitField0_ & 0x00000001) != 0)) {
          result.passwordLength_ = passwordLength_;
        }
        if (((from_bitField0_ & 0x00000002) != 0)) {
          result.upperCaseOn_ = upperCaseOn_;
        }
        if (((from_bitField0_ & 0x00000004) != 0)) {
          result.lowerCaseOn_ = lowerCaseOn_;
        }
        if (((from_bitField0_ & 0x00000008) != 0)) {
          result.digitsOn_ = digitsOn_;
        }
        if (((from_bitField0_ & 0x00000010) != 0)) {
          result.specialCharsOn_ = specialCharsOn_;
        }
        if (((from_bitField0_ & 0x00000020) != 0)) {
          // Copies the stored object as it is, String or ByteString, so no conversion happens
          // during building.
          result.specialChars_ = specialChars_;
        }
        if (((from_bitField0_ & 0x00000040) != 0)) {
          result.passphraseLength_ = passphraseLength_;
        }
        if (((from_bitField0_ & 0x00000080) != 0)) {
          result.passphraseSeparatorChar_ = passphraseSeparatorChar_;
        }
        if (((from_bitField0_ & 0x00000100) != 0)) {
          result.passphraseCapitalizeOn_ = passphraseCapitalizeOn_;
        }
        if (((from_bitField0_ & 0x00000200) != 0)) {
          result.passphraseNumberOn_ = passphraseNumberOn_;
        }
      }

      @java.lang.Override
      public Builder mergeFrom(com.google.protobuf.Message other) {
        // A message of this exact type takes the typed merge below; any other Message is merged by
        // the base class.
        if (other instanceof DefaultSettings) {
          return mergeFrom((DefaultSettings)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(DefaultSettings other) {
        // Merging the default instance changes nothing, so the method returns at once.
        if (other == DefaultSettings.getDefaultInstance()) return this;
        // Only non-default values overwrite. If this builder holds passwordLength 12 and other
        // holds 0, the result keeps 12, so a merge never resets a field to 0, false or empty.
        if (other.getPasswordLength() != 0) {
          setPasswordLength(other.getPasswordLength());
        }
        if (other.getUpperCaseOn() != false) {
          setUpperCaseOn(other.getUpperCaseOn());
        }
        if (other.getLowerCaseOn() != false) {
          setLowerCaseOn(other.getLowerCaseOn());
        }
        if (other.getDigitsOn() != false) {
          setDigitsOn(other.getDigitsOn());
        }
        if (other.getSpecialCharsOn() != false) {
          setSpecialCharsOn(other.getSpecialCharsOn());
        }
        if (!other.getSpecialChars().isEmpty()) {
          // Takes the other message's stored object directly, in whichever form it holds, and sets
          // bit 0x20 by hand because no setter accepts the raw form.
          specialChars_ = other.specialChars_;
          bitField0_ |= 0x00000020;
          onChanged();
        }
        if (other.getPassphraseLength() != 0) {
          setPassphraseLength(other.getPassphraseLength());
        }
        if (other.getPassphraseSeparatorChar() != 0) {
          setPassphraseSeparatorChar(other.getPassphraseSeparatorChar());
        }
        if (other.getPassphraseCapitalizeOn() != false) {
          setPassphraseCapitalizeOn(other.getPassphraseCapitalizeOn());
        }
        if (other.getPassphraseNumberOn() != false) {
          setPassphraseNumberOn(other.getPassphraseNumberOn());
        }
        // Unknown fields are merged, not replaced, and onChanged runs once more after all fields
        // are handled.
        this.mergeUnknownFields(other.getUnknownFields());
        onChanged();
        return this;
      }

      @java.lang.Override
      public final boolean isInitialized() {
        // No field is required, so a builder is always complete.
        return true;
      }

      @java.lang.Override
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        // A null registry is refused up front, even though this message has no extension fields to
        // look up.
        if (extensionRegistry == null) {
          throw new NullPointerException();
        }
        try {
          boolean done = false;
          while (!done) {
            // Each tag is the field number times 8 plus the wire type: 8 is field 1 as a varint,
            // and 50 is field 6 (6 × 8 + 2) as length-delimited. When a tag repeats, the later
            // value overwrites the earlier one, so the last occurrence wins.
            int tag = input.readTag();
            switch (tag) {
              // readTag returns 0 at the end of input, which ends the loop.
              case 0:
                done = true;
                break;
              case 8: {
                // The tag's bit is set even when the parsed value is 0, so buildPartial0 copies
                // it; the result is the same as leaving the default.
                passwordLength_ = input.readInt32();
                bitField0_ |= 0x00000001;
                break;
              } // case 8
              case 16: {
                upperCaseOn_ = input.readBool();
                bitField0_ |= 0x00000002;
                break;
              } // case 16
              case 24: {
                lowerCaseOn_ = input.readBool();
                bitField0_ |= 0x00000004;
                break;
              } // case 24
              case 32: {
                digitsOn_ = input.readBool();
                bitField0_ |= 0x00000008;
                break;
              } // case 32
              case 40: {
                specialCharsOn_ = input.readBool();
                bitField0_ |= 0x00000010;
                break;
              } // case 40
              case 50: {
                // Bytes that are not valid UTF-8 raise InvalidProtocolBufferException, so a parsed
                // specialChars_ always holds a proper String.
                specialChars_ = input.readStringRequireUtf8();
                bitField0_ |= 0x00000020;
                break;
              } // case 50
              case 56: {
                passphraseLength_ = input.readInt32();
                bitField0_ |= 0x00000040;
                break;
              } // case 56
              case 64: {
                passphraseSeparatorChar_ = input.readInt32();
                bitField0_ |= 0x00000080;
                break;
              } // case 64
              case 72: {
                passphraseCapitalizeOn_ = input.readBool();
                bitField0_ |= 0x00000100;
                break;
              } // case 72
              case 80: {
                passphraseNumberOn_ = input.readBool();
                bitField0_ |= 0x00000200;
                break;
              } // case 80
              default: {
                // Unrecognized tags, including known field numbers that arrive with an unexpected
                // wire type, are kept as unknown fields; a false return means an end-group tag,
                // which also stops the loop.
                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                  done = true; // was an endgroup tag
                }
                break;
              } // default:
            } // switch (tag)
          } // while (!done)
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // A stream IOException carried inside the protocol exception is unwrapped and rethrown
          // as the plain IOException; otherwise the protocol exception itself is rethrown.
          throw e.unwrapIOException();
        } finally {
          // Runs on failure as well, because fields read before the error have already changed the
          // builder.
          onChanged();
        } // finally
        return this;
      }
      /**
       * Holds one bit per field in field-number order, from 0x1 for passwordLength to 0x200 for
       * passphraseNumberOn; clear and each clear method unset the bits, and buildPartial0 reads
       * them.
       */
      private int bitField0_;

      private int passwordLength_ ;
      /**
       * <code>int32 passwordLength = 1;</code>
       * @return The passwordLength.
       */
      @java.lang.Override
      public int getPasswordLength() {
        return passwordLength_;
      }
      /**
       * <code>int32 passwordLength = 1;</code>
       * @param value The passwordLength to set.
       * @return This builder for chaining.
       */
      public Builder setPasswordLength(int value) {

        // Accepts any int, including 0 and negative values; the bit is set either way.
        passwordLength_ = value;
        bitField0_ |= 0x00000001;
        onChanged();
        return this;
      }
      /**
       * <code>int32 passwordLength = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearPasswordLength() {
        // Drops the bit and restores 0, so the field no longer counts as set when building.
        bitField0_ = (bitField0_ & ~0x00000001);
        passwordLength_ = 0;
        onChanged();
        return this;
      }

      private boolean upperCaseOn_ ;
      /**
       * <code>bool upperCaseOn = 2;</code>
       * @return The upperCaseOn.
       */
      @java.lang.Override
      public boolean getUpperCaseOn() {
        return upperCaseOn_;
      }
      /**
       * <code>bool upperCaseOn = 2;</code>
       * @param value The upperCaseOn to set.
       * @return This builder for chaining.
       */
      public Builder setUpperCaseOn(boolean value) {

        // A false value still sets the bit; building then copies false, which matches the default.
        upperCaseOn_ = value;
        bitField0_ |= 0x00000002;
        onChanged();
        return this;
      }
      /**
       * <code>bool upperCaseOn = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearUpperCaseOn() {
        bitField0_ = (bitField0_ & ~0x00000002);
        upperCaseOn_ = false;
        onChanged();
        return this;
      }

      private boolean lowerCaseOn_ ;
      /**
       * <code>bool lowerCaseOn = 3;</code>
       * @return The lowerCaseOn.
       */
      @java.lang.Override
      public boolean getLowerCaseOn() {
        return lowerCaseOn_;
      }
      /**
       * <code>bool lowerCaseOn = 3;</code>
       * @param value The lowerCaseOn to set.
       * @return This builder for chaining.
       */
      public Builder setLowerCaseOn(boolean value) {

        lowerCaseOn_ = value;
        bitField0_ |= 0x00000004;
        onChanged();
        return this;
      }
      /**
       * <code>bool lowerCaseOn = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearLowerCaseOn() {
        bitField0_ = (bitField0_ & ~0x00000004);
        lowerCaseOn_ = false;
        onChanged();
        return this;
      }

      private boolean digitsOn_ ;
      /**
       * <code>bool digitsOn = 4;</code>
       * @return The digitsOn.
       */
      @java.lang.Override
      public boolean getDigitsOn() {
        return digitsOn_;
      }
      /**
       * <code>bool digitsOn = 4;</code>
       * @param value The digitsOn to set.
       * @return This builder for chaining.
       */
      public Builder setDigitsOn(boolean value) {

        digitsOn_ = value;
        bitField0_ |= 0x00000008;
        onChanged();
        return this;
      }
      /**
       * <code>bool digitsOn = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearDigitsOn() {
        bitField0_ = (bitField0_ & ~0x00000008);
        digitsOn_ = false;
        onChanged();
        return this;
      }

      private boolean specialCharsOn_ ;
      /**
       * <code>bool specialCharsOn = 5;</code>
       * @return The specialCharsOn.
       */
      @java.lang.Override
      public boolean getSpecialCharsOn() {
        return specialCharsOn_;
      }
      /**
       * <code>bool specialCharsOn = 5;</code>
       * @param value The specialCharsOn to set.
       * @return This builder for chaining.
       */
      public Builder setSpecialCharsOn(boolean value) {

        specialCharsOn_ = value;
        bitField0_ |= 0x00000010;
        onChanged();
        return this;
      }
      /**
       * <code>bool specialCharsOn = 5;</code>
       * @return This builder for chaining.
       */
      public Builder clearSpecialCharsOn() {
        bitField0_ = (bitField0_ & ~0x00000010);
        specialCharsOn_ = false;
        onChanged();
        return this;
      }

      private java.lang.Object specialChars_ = "";
      /**
       * <code>string specialChars = 6;</code>
       * @return The specialChars.
       */
      public java.lang.String getSpecialChars() {
        // Same lazy conversion as the message's getter: a ByteString left by setSpecialCharsBytes
        // or by a merge is decoded once and replaced by the String.
        java.lang.Object ref = specialChars_;
        if (!(ref instanceof java.lang.String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
          java.lang.String s = bs.toStringUtf8();
          specialChars_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * <code>string specialChars = 6;</code>
       * @return The bytes for specialChars.
       */
      public com.google.protobuf.ByteString
          getSpecialCharsBytes() {
        java.lang.Object ref = specialChars_;
        // Encodes the String once and keeps the bytes, so later byte reads return the cached
        // ByteString.
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          specialChars_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <code>string specialChars = 6;</code>
       * @param value The specialChars to set.
       * @return This builder for chaining.
       */
      public Builder setSpecialChars(
          java.lang.String value) {
        // Refusing null keeps the field a String or a ByteString, which the getters' casts depend
        // on.
        if (value == null) { throw new NullPointerException(); }
        specialChars_ = value;
        bitField0_ |= 0x00000020;
        onChanged();
        return this;
      }
      /**
       * <code>string specialChars = 6;</code>
       * @return This builder for chaining.
       */
      public Builder clearSpecialChars() {
        // Restores the default instance's value and drops the bit, so buildPartial0 leaves the new
        // message's default in place.
        specialChars_ = getDefaultInstance().getSpecialChars();
        bitField0_ = (bitField0_ & ~0x00000020);
        onChanged();
        return this;
      }
      /**
       * <code>string specialChars = 6;</code>
       * @param value The bytes for specialChars to set.
       * @return This builder for chaining.
       */
      public Builder setSpecialCharsBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        // Throws on bytes that are not valid UTF-8, so getSpecialChars can decode them later
        // without loss.
        checkByteStringIsUtf8(value);
        specialChars_ = value;
        bitField0_ |= 0x00000020;
        onChanged();
        return this;
      }

      private int passphraseLength_ ;
      /**
       * <code>int32 passphraseLength = 7;</code>
       * @return The passphraseLength.
       */
      @java.lang.Override
      public int getPassphraseLength() {
        return passphraseLength_;
      }
      /**
       * <code>int32 passphraseLength = 7;</code>
       * @param value The passphraseLength to set.
       * @return This builder for chaining.
       */
      public Builder setPassphraseLength(int value) {

        // No range check is made: a zero or negative value is stored and serialized as given.
        passphraseLength_ = value;
        bitField0_ |= 0x00000040;
        onChanged();
        return this;
      }
      /**
       * <code>int32 passphraseLength = 7;</code>
       * @return This builder for chaining.
       */
      public Builder clearPassphraseLength() {
        bitField0_ = (bitField0_ & ~0x00000040);
        passphraseLength_ = 0;
        onChanged();
        return this;
      }

      private int passphraseSeparatorChar_ ;
      /**
       * <code>int32 passphraseSeparatorChar = 8;</code>
       * @return The passphraseSeparatorChar.
       */
      @java.lang.Override
      public int getPassphraseSeparatorChar() {
        return passphraseSeparatorChar_;
      }
      /**
       * <code>int32 passphraseSeparatorChar = 8;</code>
       * @param value The passphraseSeparatorChar to set.
       * @return This builder for chaining.
       */
      public Builder setPassphraseSeparatorChar(int value) {

        // Stored as a plain int32 and serialized as given, with no range check.
        passphraseSeparatorChar_ = value;
        bitField0_ |= 0x00000080;
        onChanged();
        return this;
      }
      /**
       * <code>int32 passphraseSeparatorChar = 8;</code>
       * @return This builder for chaining.
       */
      public Builder clearPassphraseSeparatorChar() {
        bitField0_ = (bitField0_ & ~0x00000080);
        passphraseSeparatorChar_ = 0;
        onChanged();
        return this;
      }

      private boolean passphraseCapitalizeOn_ ;
      /**
       * <code>bool passphraseCapitalizeOn = 9;</code>
       * @return The passphraseCapitalizeOn.
       */
      @java.lang.Override
      public boolean getPassphraseCapitalizeOn() {
        return passphraseCapitalizeOn_;
      }
      /**
       * <code>bool passphraseCapitalizeOn = 9;</code>
       * @param value The passphraseCapitalizeOn to set.
       * @return This builder for chaining.
       */
      public Builder setPassphraseCapitalizeOn(boolean value) {

        passphraseCapitalizeOn_ = value;
        bitField0_ |= 0x00000100;
        onChanged();
        return this;
      }
      /**
       * <code>bool passphraseCapitalizeOn = 9;</code>
       * @return This builder for chaining.
       */
      public Builder clearPassphraseCapitalizeOn() {
        bitField0_ = (bitField0_ & ~0x00000100);
        passphraseCapitalizeOn_ = false;
        onChanged();
        return this;
      }

      private boolean passphraseNumberOn_ ;
      /**
       * <code>bool passphraseNumberOn = 10;</code>
       * @return The passphraseNumberOn.
       */
      @java.lang.Override
      public boolean getPassphraseNumberOn() {
        return passphraseNumberOn_;
      }
      /**
       * <code>bool passphraseNumberOn = 10;</code>
       * @param value The passphraseNumberOn to set.
       * @return This builder for chaining.
       */
      public Builder setPassphraseNumberOn(boolean value) {

        passphraseNumberOn_ = value;
        bitField0_ |= 0x00000200;
        onChanged();
        return this;
      }
      /**
       * <code>bool passphraseNumberOn = 10;</code>
       * @return This builder for chaining.
       */
      public Builder clearPassphraseNumberOn() {
        bitField0_ = (bitField0_ & ~0x00000200);
        passphraseNumberOn_ = false;
        onChanged();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:PasswordGeneratorProto.DefaultSettings)
    }

    // @@protoc_insertion_point(class_scope:PasswordGeneratorProto.DefaultSettings)
    private static final DefaultSettings DEFAULT_INSTANCE;
    static {
      // Made with the private no-argument constructor, so every field holds its default;
      // newBuilder, toBuilder, mergeFrom and clearSpecialChars all rely on this shared instance.
      DEFAULT_INSTANCE = new DefaultSettings();
    }

    /**
     * Returns the shared all-default message; mergeFrom and toBuilder recognize it by identity.
     */
    public static DefaultSettings getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static final com.google.protobuf.Parser<DefaultSettings>
        PARSER = new com.google.protobuf.AbstractParser<DefaultSettings>() {
      @java.lang.Override
      public DefaultSettings parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        // Each call parses into its own fresh builder, so the parser keeps no state between calls.
        Builder builder = newBuilder();
        try {
          builder.mergeFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // Attaches whatever fields were read before the failure, so callers can inspect the
          // partial message.
          throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (com.google.protobuf.UninitializedMessageException e) {
          // UninitializedMessageException is turned into InvalidProtocolBufferException, so
          // callers see one exception type for every parse failure.
          throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
        } catch (java.io.IOException e) {
          // Any other IOException is wrapped in InvalidProtocolBufferException, the only checked
          // exception this method declares.
          throw new com.google.protobuf.InvalidProtocolBufferException(e)
              .setUnfinishedMessage(builder.buildPartial());
        }
        // Uses buildPartial instead of build; with no required fields, both give the same message.
        return builder.buildPartial();
      }
    };

    /**
     * One shared parser instance serves every caller, since each parse makes its own Builder.
     */
    public static com.google.protobuf.Parser<DefaultSettings> parser() {
      return PARSER;
    }

    @java.lang.Override
    public com.google.protobuf.Parser<DefaultSettings> getParserForType() {
      return PARSER;
    }

    @java.lang.Override
    public DefaultSettings getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Assigned once in the static block below and returned by both getDescriptor methods.
   */
  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_PasswordGeneratorProto_DefaultSettings_descriptor;
  /**
   * Maps the field names listed below to reflective accessors, which are filled in lazily on the
   * first ensureFieldAccessorsInitialized call.
   */
  private static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_PasswordGeneratorProto_DefaultSettings_fieldAccessorTable;

  /**
   * The nested message's getDescriptor reaches this class's static state, so calling that method
   * first also triggers the block below.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized schema split across string literals; it is read only by
    // internalBuildGeneratedFileFrom below.
    java.lang.String[] descriptorData = {
      "\n\024PasswordConfig.proto\022\026PasswordGenerator" +
      "Proto\"\212\002\n\017DefaultSettings\022\026\n\016passwordLen" +
      "gth\030\001 \001(\005\022\023\n\013upperCaseOn\030\002 \001(\010\022\023\n\013lowerC" +
      "aseOn\030\003 \001(\010\022\020\n\010digitsOn\030\004 \001(\010\022\026\n\016special" +
      "CharsOn\030\005 \001(\010\022\024\n\014specialChars\030\006 \001(\t\022\030\n\020p" +
      "assphraseLength\030\007 \001(\005\022\037\n\027passphraseSepar" +
      "atorChar\030\010 \001(\005\022\036\n\026passphraseCapitalizeOn" +
      "\030\t \001(\010\022\032\n\022passphraseNumberOn\030\n \001(\bB,\n\022co" +
      "m.veltalix.protoB\026PasswordGenerato" +
      "rProtob\006proto3"
    };
    // Builds the file descriptor from the serialized schema; the empty array means it is resolved
    // against no other files.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Must come after descriptor is assigned, because getDescriptor returns that field; index 0 is
    // the message type that DefaultSettings exposes.
    internal_static_PasswordGeneratorProto_DefaultSettings_descriptor =
      getDescriptor().getMessageType(0);
    // The names are listed in field-number order; each is the suffix of the get, set and clear
    // methods that the table looks up by reflection, so renaming a method breaks reflective
    // access.
    internal_static_PasswordGeneratorProto_DefaultSettings_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_PasswordGeneratorProto_DefaultSettings_descriptor,
        new java.lang.String[] { "PasswordLength", "UpperCaseOn", "LowerCaseOn", "DigitsOn", "SpecialCharsOn", "SpecialChars", "PassphraseLength", "PassphraseSeparatorChar", "PassphraseCapitalizeOn", "PassphraseNumberOn", });
    // Runs last, after the descriptor and accessor table fields are set, and fixes the
    // descriptor's feature settings before any message uses them.
    descriptor.resolveAllFeaturesImmutable();
  }

  // @@protoc_insertion_point(outer_class_scope)
}
