/*
 * Holds one record with an integer user id, six text fields, a list of custom-field messages, an
 * optional nested passkey message and a favourite flag, as an immutable protocol buffer message
 * with a mutable Builder. A record is made in one of two ways: by Builder setters followed by
 * build or buildPartial, or by the static PARSER, which feeds a CodedInputStream into
 * Builder.mergeFrom and then builds. The built message writes itself in field-number order through
 * writeTo and memoizes its size and hash. A Builder and the messages it builds can share the
 * custom-field list, and one builder bit decides which side has to copy that list before changing
 * it.
 */
package com.peldenia.android_apps.keeper.wearapi;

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
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.RuntimeVersion;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WearRecordProtobuf extends GeneratedMessage implements WearRecordProtobufOrBuilder {
    /**
     * Wire field numbers used by writeTo, getSerializedSize and hashCode. Each parser tag is the
     * number shifted left three bits plus a wire type, for example 7 << 3 | 2 = 58 for
     * customFields and 10 << 3 | 0 = 80 for watchFavorite.
     */
    public static final int CUSTOMFIELDS_FIELD_NUMBER = 7;
    public static final int LINK_FIELD_NUMBER = 6;
    public static final int LOGIN_FIELD_NUMBER = 4;
    public static final int NOTES_FIELD_NUMBER = 8;
    public static final int PASSKEYFIELD_FIELD_NUMBER = 9;
    public static final int PASSWORD_FIELD_NUMBER = 5;
    public static final int TITLE_FIELD_NUMBER = 3;
    public static final int UID_FIELD_NUMBER = 2;
    public static final int USERID_FIELD_NUMBER = 1;
    public static final int WATCHFAVORITE_FIELD_NUMBER = 10;
    /**
     * The shared empty record built in the static block; newBuilder starts from it, toBuilder
     * turns it into a blank Builder, and mergeFrom(WearRecordProtobuf) returns at once when given
     * it.
     */
    private static final WearRecordProtobuf DEFAULT_INSTANCE;
    private static final Parser<WearRecordProtobuf> PARSER;
    private static final long serialVersionUID = 0L;
    /**
     * A built message uses only bit value 1, which means a passkey was set; every other field
     * counts as present when it holds a non-default value.
     */
    private int bitField0_;
    private List<CustomFieldProtobuf> customFields_;
    /**
     * Each text field holds either a String or a ByteString. The two getters convert between these
     * forms and store the form they produced, so a repeated call to the same getter skips the
     * conversion.
     */
    private volatile Object link_;
    private volatile Object login_;
    /**
     * Holds -1 until isInitialized first runs, and 1 after that.
     */
    private byte memoizedIsInitialized;
    private volatile Object notes_;
    /**
     * Null when no passkey was set; the getters then return PasskeyProtobuf's default instance, so
     * callers never get null.
     */
    private PasskeyProtobuf passkeyField_;
    private volatile Object password_;
    private volatile Object title_;
    private volatile Object uid_;
    private int userId_;
    private boolean watchFavorite_;

    /**
     * Mutable counterpart of the record. It tracks in its own bitField0_ which fields were set,
     * and buildPartial copies only those fields into a new message.
     */
    public static final class Builder extends GeneratedMessage.Builder<WearRecordProtobuf.Builder> implements WearRecordProtobufOrBuilder {
        /**
         * Builder bits: 1 userId, 2 uid, 4 title, 8 login, 16 password, 32 link, 64 customFields_
         * is a list this builder owns and may mutate, 128 notes, 256 passkeyField, 512
         * watchFavorite.
         */
        private int bitField0_;
        /**
         * Once this is created, customFields_ is set to null and every custom-field method goes
         * through this builder instead.
         */
        private RepeatedFieldBuilder<CustomFieldProtobuf, CustomFieldProtobuf.Builder, CustomFieldProtobufOrBuilder> customFieldsBuilder_;
        /**
         * Starts as the shared immutable empty list; while bit 64 is clear it must be copied
         * before any write.
         */
        private List<CustomFieldProtobuf> customFields_;
        private Object link_;
        private Object login_;
        private Object notes_;
        /**
         * Works like customFieldsBuilder_: once created it takes over from passkeyField_, which is
         * then nulled.
         */
        private SingleFieldBuilder<PasskeyProtobuf, PasskeyProtobuf.Builder, PasskeyProtobufOrBuilder> passkeyFieldBuilder_;
        private PasskeyProtobuf passkeyField_;
        private Object password_;
        private Object title_;
        private Object uid_;
        private int userId_;
        private boolean watchFavorite_;

        public static final Descriptors.Descriptor getDescriptor() {
            return WearApi.internal_static_WearRecordProtobuf_descriptor;
        }

        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return WearApi.internal_static_WearRecordProtobuf_fieldAccessorTable.ensureFieldAccessorsInitialized(WearRecordProtobuf.class, Builder.class);
        }

        /**
         * Every string starts as the empty string and the list starts as the shared immutable
         * empty list. Bit 64 stays clear, so the first add copies that list before it writes.
         */
        private Builder() {
            this.uid_ = "";
            this.title_ = "";
            this.login_ = "";
            this.password_ = "";
            this.link_ = "";
            this.customFields_ = Collections.emptyList();
            this.notes_ = "";
            maybeForceBuilderInitialization();
        }

        /**
         * Used for a builder nested inside a parent builder; the parent goes to the base class so
         * that changes here can be reported upward.
         */
        private Builder(AbstractMessage.BuilderParent parent) {
            super(parent);
            this.uid_ = "";
            this.title_ = "";
            this.login_ = "";
            this.password_ = "";
            this.link_ = "";
            this.customFields_ = Collections.emptyList();
            this.notes_ = "";
            maybeForceBuilderInitialization();
        }

        /**
         * When GeneratedMessage's static alwaysUseFieldBuilders flag is on, both nested-field
         * builders are created at once instead of on first use.
         */
        private void maybeForceBuilderInitialization() {
            if (WearRecordProtobuf.alwaysUseFieldBuilders) {
                internalGetCustomFieldsFieldBuilder();
                internalGetPasskeyFieldFieldBuilder();
            }
        }

        /**
         * Returns the builder to the empty record. The value -65 is ~64, so that step clears the
         * ownership bit of the custom-field list. The passkey builder is disposed and dropped, so
         * a later access creates a new one seeded with the default passkey.
         */
        public Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            this.userId_ = 0;
            this.uid_ = "";
            this.title_ = "";
            this.login_ = "";
            this.password_ = "";
            this.link_ = "";
            if (this.customFieldsBuilder_ == null) {
                this.customFields_ = Collections.emptyList();
            } else {
                this.customFields_ = null;
                this.customFieldsBuilder_.clear();
            }
            this.bitField0_ &= -65;
            this.notes_ = "";
            this.passkeyField_ = null;
            if (this.passkeyFieldBuilder_ != null) {
                this.passkeyFieldBuilder_.dispose();
                this.passkeyFieldBuilder_ = null;
            }
            this.watchFavorite_ = false;
            return this;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return WearApi.internal_static_WearRecordProtobuf_descriptor;
        }

        /**
         * The blank record this builder type starts from; it is the message's shared
         * DEFAULT_INSTANCE.
         */
        public WearRecordProtobuf getDefaultInstanceForType() {
            return WearRecordProtobuf.getDefaultInstance();
        }

        /**
         * The message's isInitialized always returns true, so the exception branch never runs and
         * build returns the same thing buildPartial does.
         */
        public WearRecordProtobuf build() {
            WearRecordProtobuf result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw newUninitializedMessageException(result);
        }

        /**
         * The message constructor takes this builder's unknown fields. The list is then handed
         * over. The scalar copy is skipped entirely when no bit is set, which leaves the
         * constructor's defaults in place.
         */
        public WearRecordProtobuf buildPartial() {
            WearRecordProtobuf result = new WearRecordProtobuf(this);
            buildPartialRepeatedFields(result);
            if (this.bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        /**
         * When a field builder exists, it produces the list. Otherwise, if this builder owns a
         * mutable list (bit 64), the list is wrapped unmodifiable and the bit cleared. Message and
         * builder then share one read-only list, and a later edit in the builder copies it first
         * through ensureCustomFieldsIsMutable.
         */
        private void buildPartialRepeatedFields(WearRecordProtobuf result) {
            if (this.customFieldsBuilder_ != null) {
                result.customFields_ = this.customFieldsBuilder_.build();
                return;
            }
            if ((this.bitField0_ & 64) != 0) {
                this.customFields_ = Collections.unmodifiableList(this.customFields_);
                this.bitField0_ &= -65;
            }
            result.customFields_ = this.customFields_;
        }

        /**
         * Copies only the fields whose builder bit is set; unset fields keep the defaults from the
         * message constructor. Bit 64 is left out here because buildPartialRepeatedFields handles
         * it.
         */
        private void buildPartial0(WearRecordProtobuf result) {
            int from_bitField0_ = this.bitField0_;
            // The built message keeps only the passkey presence bit (bit 0).
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) != 0) {
                result.userId_ = this.userId_;
            }
            if ((from_bitField0_ & 2) != 0) {
                result.uid_ = this.uid_;
            }
            if ((from_bitField0_ & 4) != 0) {
                result.title_ = this.title_;
            }
            if ((from_bitField0_ & 8) != 0) {
                result.login_ = this.login_;
            }
            if ((from_bitField0_ & 16) != 0) {
                result.password_ = this.password_;
            }
            if ((from_bitField0_ & 32) != 0) {
                result.link_ = this.link_;
            }
            if ((from_bitField0_ & 128) != 0) {
                result.notes_ = this.notes_;
            }
            // Builder bit 256 maps to message bit 1, the bit the message's hasPasskeyField reads.
            // When a nested builder exists, a new passkey message is built from it at this point.
            if ((from_bitField0_ & 256) != 0) {
                result.passkeyField_ = this.passkeyFieldBuilder_ == null ? this.passkeyField_ : this.passkeyFieldBuilder_.build();
                to_bitField0_ |= 1;
            }
            if ((from_bitField0_ & 512) != 0) {
                result.watchFavorite_ = this.watchFavorite_;
            }
            result.bitField0_ |= to_bitField0_;
        }

        /**
         * Any message that is not a WearRecordProtobuf falls back to the base class's merge.
         */
        public Builder mergeFrom(Message other) {
            if (other instanceof WearRecordProtobuf) {
                return mergeFrom((WearRecordProtobuf) other);
            }
            super.mergeFrom(other);
            return this;
        }

        /**
         * Merge rules: a non-zero, non-empty or true value overwrites, and a default value leaves
         * this builder unchanged. For example, if this builder's title is "A", an empty other
         * title keeps "A" and other title "B" gives "B". Custom fields are appended, the passkey
         * is merged field by field, and unknown fields are merged last.
         */
        public Builder mergeFrom(WearRecordProtobuf other) {
            if (other == WearRecordProtobuf.getDefaultInstance()) {
                return this;
            }
            // An id of 0 is treated as unset and never overwrites an id already in this builder.
            if (other.getUserId() != 0) {
                setUserId(other.getUserId());
            }
            if (!other.getUid().isEmpty()) {
                // The raw String-or-ByteString object is copied rather than the decoded String;
                // the getUid call in the test above has already made it a String.
                this.uid_ = other.uid_;
                this.bitField0_ |= 2;
                onChanged();
            }
            if (!other.getTitle().isEmpty()) {
                this.title_ = other.title_;
                this.bitField0_ |= 4;
                onChanged();
            }
            if (!other.getLogin().isEmpty()) {
                this.login_ = other.login_;
                this.bitField0_ |= 8;
                onChanged();
            }
            if (!other.getPassword().isEmpty()) {
                this.password_ = other.password_;
                this.bitField0_ |= 16;
                onChanged();
            }
            if (!other.getLink().isEmpty()) {
                this.link_ = other.link_;
                this.bitField0_ |= 32;
                onChanged();
            }
            // Without a field builder: if this list is empty, the other message's read-only list
            // is shared as is and bit 64 is cleared so that a later add copies it. Otherwise the
            // list is made mutable and the other's entries are appended.
            if (this.customFieldsBuilder_ == null) {
                if (!other.customFields_.isEmpty()) {
                    if (this.customFields_.isEmpty()) {
                        this.customFields_ = other.customFields_;
                        this.bitField0_ &= -65;
                    } else {
                        ensureCustomFieldsIsMutable();
                        this.customFields_.addAll(other.customFields_);
                    }
                    onChanged();
                }
            } else if (!other.customFields_.isEmpty()) {
                // An empty field builder is discarded and the other's list is adopted in the same
                // shared way. A new field builder is then created only when alwaysUseFieldBuilders
                // is set.
                if (this.customFieldsBuilder_.isEmpty()) {
                    this.customFieldsBuilder_.dispose();
                    this.customFieldsBuilder_ = null;
                    this.customFields_ = other.customFields_;
                    this.bitField0_ &= -65;
                    this.customFieldsBuilder_ = WearRecordProtobuf.alwaysUseFieldBuilders ? internalGetCustomFieldsFieldBuilder() : null;
                } else {
                    this.customFieldsBuilder_.addAllMessages(other.customFields_);
                }
            }
            if (!other.getNotes().isEmpty()) {
                this.notes_ = other.notes_;
                this.bitField0_ |= 128;
                onChanged();
            }
            // Presence decides here, not value. A passkey set to its default instance is still
            // carried over, and an existing passkey is merged rather than replaced.
            if (other.hasPasskeyField()) {
                mergePasskeyField(other.getPasskeyField());
            }
            // A false value never overwrites, so merging cannot reset a true flag to false.
            if (other.getWatchFavorite()) {
                setWatchFavorite(other.getWatchFavorite());
            }
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        /**
         * Always true, matching the message's isInitialized, because nothing is checked.
         */
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Reads tags until the end of input (tag 0) or until a tag that parseUnknownField rejects.
         * When a scalar or string field appears more than once, the later value overwrites the
         * earlier one.
         */
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // A null registry is refused up front, even when no nested message would use it.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        CustomFieldProtobuf m;
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.userId_ = input.readInt32();
                                this.bitField0_ |= 1;
                                break;
                            case 18:
                                // readStringRequireUtf8 throws on invalid UTF-8, so a stored
                                // String here is always properly decoded text.
                                this.uid_ = input.readStringRequireUtf8();
                                this.bitField0_ |= 2;
                                break;
                            case 26:
                                this.title_ = input.readStringRequireUtf8();
                                this.bitField0_ |= 4;
                                break;
                            case 34:
                                this.login_ = input.readStringRequireUtf8();
                                this.bitField0_ |= 8;
                                break;
                            case 42:
                                this.password_ = input.readStringRequireUtf8();
                                this.bitField0_ |= 16;
                                break;
                            case 50:
                                this.link_ = input.readStringRequireUtf8();
                                this.bitField0_ |= 32;
                                break;
                            case 58:
                                // Each occurrence of field 7 appends one more custom field, in
                                // stream order.
                                m = input.readMessage(CustomFieldProtobuf.parser(), extensionRegistry);
                                if (this.customFieldsBuilder_ == null) {
                                    ensureCustomFieldsIsMutable();
                                    this.customFields_.add(m);
                                    break;
                                }
                                this.customFieldsBuilder_.addMessage(m);
                                break;
                            case 66:
                                this.notes_ = input.readStringRequireUtf8();
                                this.bitField0_ |= 128;
                                break;
                            case 74:
                                // Parsing straight into the nested builder means several field-9
                                // entries in one stream merge into one passkey instead of
                                // replacing one another.
                                input.readMessage(internalGetPasskeyFieldFieldBuilder().getBuilder(), extensionRegistry);
                                this.bitField0_ |= 256;
                                break;
                            case 80:
                                this.watchFavorite_ = input.readBool();
                                this.bitField0_ |= 512;
                                break;
                            default:
                                // Unknown tags are kept so they can be written out again; a false
                                // result, as for an end-group tag, ends the loop.
                                if (parseUnknownField(input, extensionRegistry, tag)) {
                                    break;
                                }
                                done = true;
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // If the protobuf exception wraps an IOException, that IOException is
                        // rethrown, so the caller sees the original I/O error.
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    // onChanged still runs on failure, so a parent builder learns of fields that
                    // were already read.
                    onChanged();
                    throw th;
                }
            }
            onChanged();
            return this;
        }

        public int getUserId() {
            return this.userId_;
        }

        /**
         * Any int is accepted, including 0; a set 0 is still omitted by writeTo, just like an
         * unset id.
         */
        public Builder setUserId(int value) {
            this.userId_ = value;
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        public Builder clearUserId() {
            // The value -2 is ~1; it clears the userId bit so buildPartial0 does not copy the
            // field.
            this.bitField0_ &= -2;
            this.userId_ = 0;
            onChanged();
            return this;
        }

        /**
         * Decodes a ByteString given through setUidBytes and stores the String. setUidBytes has
         * checked the bytes as UTF-8, so no characters are lost in decoding.
         */
        public String getUid() {
            Object ref = this.uid_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.uid_ = s;
            return s;
        }

        /**
         * Encodes the String once and stores the bytes. Alternating calls of getUid and
         * getUidBytes therefore convert each time, because each call swaps the stored form.
         */
        public ByteString getUidBytes() {
            Object ref = this.uid_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.uid_ = b;
            return b;
        }

        /**
         * A null value throws NullPointerException instead of clearing the field; clearUid is the
         * way to unset it.
         */
        public Builder setUid(String value) {
            if (value != null) {
                this.uid_ = value;
                this.bitField0_ |= 2;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        /**
         * The default instance's uid is the empty string, so this writes "" and drops bit 2. The
         * built message then has "" from its constructor, the same result as setUid("").
         */
        public Builder clearUid() {
            this.uid_ = WearRecordProtobuf.getDefaultInstance().getUid();
            this.bitField0_ &= -3;
            onChanged();
            return this;
        }

        /**
         * checkByteStringIsUtf8 throws before any field changes, so a failed call leaves the
         * builder as it was.
         */
        public Builder setUidBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.uid_ = value;
                this.bitField0_ |= 2;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        public String getTitle() {
            Object ref = this.title_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.title_ = s;
            return s;
        }

        public ByteString getTitleBytes() {
            Object ref = this.title_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.title_ = b;
            return b;
        }

        /**
         * Same String-or-ByteString storage and null rule as setUid, tracked by bit 4.
         */
        public Builder setTitle(String value) {
            if (value != null) {
                this.title_ = value;
                this.bitField0_ |= 4;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        public Builder clearTitle() {
            this.title_ = WearRecordProtobuf.getDefaultInstance().getTitle();
            this.bitField0_ &= -5;
            onChanged();
            return this;
        }

        public Builder setTitleBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.title_ = value;
                this.bitField0_ |= 4;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        public String getLogin() {
            Object ref = this.login_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.login_ = s;
            return s;
        }

        public ByteString getLoginBytes() {
            Object ref = this.login_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.login_ = b;
            return b;
        }

        /**
         * Same storage and null rule as setUid, tracked by bit 8.
         */
        public Builder setLogin(String value) {
            if (value != null) {
                this.login_ = value;
                this.bitField0_ |= 8;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        public Builder clearLogin() {
            this.login_ = WearRecordProtobuf.getDefaultInstance().getLogin();
            this.bitField0_ &= -9;
            onChanged();
            return this;
        }

        public Builder setLoginBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.login_ = value;
                this.bitField0_ |= 8;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        public String getPassword() {
            Object ref = this.password_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.password_ = s;
            return s;
        }

        public ByteString getPasswordBytes() {
            Object ref = this.password_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.password_ = b;
            return b;
        }

        /**
         * Same storage and null rule as setUid, tracked by bit 16; the value is kept as given and
         * is not encoded or altered here.
         */
        public Builder setPassword(String value) {
            if (value != null) {
                this.password_ = value;
                this.bitField0_ |= 16;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        public Builder clearPassword() {
            this.password_ = WearRecordProtobuf.getDefaultInstance().getPassword();
            this.bitField0_ &= -17;
            onChanged();
            return this;
        }

        public Builder setPasswordBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.password_ = value;
                this.bitField0_ |= 16;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        public String getLink() {
            Object ref = this.link_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.link_ = s;
            return s;
        }

        public ByteString getLinkBytes() {
            Object ref = this.link_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.link_ = b;
            return b;
        }

        /**
         * Same storage and null rule as setUid, tracked by bit 32; the text is not checked for any
         * format.
         */
        public Builder setLink(String value) {
            if (value != null) {
                this.link_ = value;
                this.bitField0_ |= 32;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        public Builder clearLink() {
            this.link_ = WearRecordProtobuf.getDefaultInstance().getLink();
            this.bitField0_ &= -33;
            onChanged();
            return this;
        }

        public Builder setLinkBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.link_ = value;
                this.bitField0_ |= 32;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        /**
         * While bit 64 is clear, customFields_ may be the shared empty list or a list shared with
         * a built or merged message. It is copied into a new ArrayList before the first write, and
         * the bit is set so later writes reuse that copy.
         */
        private void ensureCustomFieldsIsMutable() {
            if ((this.bitField0_ & 64) == 0) {
                this.customFields_ = new ArrayList<>(this.customFields_);
                this.bitField0_ |= 64;
            }
        }

        /**
         * The list is wrapped unmodifiable so callers cannot edit it behind the ownership bit.
         */
        public List<CustomFieldProtobuf> getCustomFieldsList() {
            if (this.customFieldsBuilder_ == null) {
                return Collections.unmodifiableList(this.customFields_);
            }
            return this.customFieldsBuilder_.getMessageList();
        }

        public int getCustomFieldsCount() {
            if (this.customFieldsBuilder_ == null) {
                return this.customFields_.size();
            }
            return this.customFieldsBuilder_.getCount();
        }

        public CustomFieldProtobuf getCustomFields(int index) {
            if (this.customFieldsBuilder_ == null) {
                return this.customFields_.get(index);
            }
            return this.customFieldsBuilder_.getMessage(index);
        }

        /**
         * With a field builder, null handling is left to RepeatedFieldBuilder.setMessage; without
         * one, null throws NullPointerException here. An index out of range throws from the
         * underlying list.
         */
        public Builder setCustomFields(int index, CustomFieldProtobuf value) {
            if (this.customFieldsBuilder_ != null) {
                this.customFieldsBuilder_.setMessage(index, value);
            } else if (value != null) {
                ensureCustomFieldsIsMutable();
                this.customFields_.set(index, value);
                onChanged();
            } else {
                throw new NullPointerException();
            }
            return this;
        }

        /**
         * The given builder is built right away, so later changes to it do not reach this list.
         */
        public Builder setCustomFields(int index, CustomFieldProtobuf.Builder builderForValue) {
            if (this.customFieldsBuilder_ == null) {
                ensureCustomFieldsIsMutable();
                this.customFields_.set(index, builderForValue.build());
                onChanged();
            } else {
                this.customFieldsBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        public Builder addCustomFields(CustomFieldProtobuf value) {
            if (this.customFieldsBuilder_ != null) {
                this.customFieldsBuilder_.addMessage(value);
            } else if (value != null) {
                ensureCustomFieldsIsMutable();
                this.customFields_.add(value);
                onChanged();
            } else {
                throw new NullPointerException();
            }
            return this;
        }

        public Builder addCustomFields(int index, CustomFieldProtobuf value) {
            if (this.customFieldsBuilder_ != null) {
                this.customFieldsBuilder_.addMessage(index, value);
            } else if (value != null) {
                ensureCustomFieldsIsMutable();
                this.customFields_.add(index, value);
                onChanged();
            } else {
                throw new NullPointerException();
            }
            return this;
        }

        /**
         * Appends a snapshot of the given builder's current state, built at call time.
         */
        public Builder addCustomFields(CustomFieldProtobuf.Builder builderForValue) {
            if (this.customFieldsBuilder_ == null) {
                ensureCustomFieldsIsMutable();
                this.customFields_.add(builderForValue.build());
                onChanged();
            } else {
                this.customFieldsBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        public Builder addCustomFields(int index, CustomFieldProtobuf.Builder builderForValue) {
            if (this.customFieldsBuilder_ == null) {
                ensureCustomFieldsIsMutable();
                this.customFields_.add(index, builderForValue.build());
                onChanged();
            } else {
                this.customFieldsBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * Makes the list owned first, then appends every value in iteration order.
         */
        public Builder addAllCustomFields(Iterable<? extends CustomFieldProtobuf> values) {
            if (this.customFieldsBuilder_ == null) {
                ensureCustomFieldsIsMutable();
                AbstractMessageLite.Builder.addAll(values, this.customFields_);
                onChanged();
            } else {
                this.customFieldsBuilder_.addAllMessages(values);
            }
            return this;
        }

        /**
         * Returns to the shared empty list and drops ownership, so the next add creates a new
         * list.
         */
        public Builder clearCustomFields() {
            if (this.customFieldsBuilder_ == null) {
                this.customFields_ = Collections.emptyList();
                this.bitField0_ &= -65;
                onChanged();
            } else {
                this.customFieldsBuilder_.clear();
            }
            return this;
        }

        /**
         * An index out of range throws from the list or the field builder, and nothing is removed.
         */
        public Builder removeCustomFields(int index) {
            if (this.customFieldsBuilder_ == null) {
                ensureCustomFieldsIsMutable();
                this.customFields_.remove(index);
                onChanged();
            } else {
                this.customFieldsBuilder_.remove(index);
            }
            return this;
        }

        /**
         * The first call moves the list into the field builder for good. Edits made through the
         * returned builder appear in the next build.
         */
        public CustomFieldProtobuf.Builder getCustomFieldsBuilder(int index) {
            return (CustomFieldProtobuf.Builder) internalGetCustomFieldsFieldBuilder().getBuilder(index);
        }

        public CustomFieldProtobufOrBuilder getCustomFieldsOrBuilder(int index) {
            if (this.customFieldsBuilder_ == null) {
                return this.customFields_.get(index);
            }
            return this.customFieldsBuilder_.getMessageOrBuilder(index);
        }

        public List<? extends CustomFieldProtobufOrBuilder> getCustomFieldsOrBuilderList() {
            if (this.customFieldsBuilder_ != null) {
                return this.customFieldsBuilder_.getMessageOrBuilderList();
            }
            return Collections.unmodifiableList(this.customFields_);
        }

        /**
         * Appends a new entry seeded from CustomFieldProtobuf's default instance and returns its
         * builder for editing in place.
         */
        public CustomFieldProtobuf.Builder addCustomFieldsBuilder() {
            return (CustomFieldProtobuf.Builder) internalGetCustomFieldsFieldBuilder().addBuilder(CustomFieldProtobuf.getDefaultInstance());
        }

        public CustomFieldProtobuf.Builder addCustomFieldsBuilder(int index) {
            return (CustomFieldProtobuf.Builder) internalGetCustomFieldsFieldBuilder().addBuilder(index, CustomFieldProtobuf.getDefaultInstance());
        }

        public List<CustomFieldProtobuf.Builder> getCustomFieldsBuilderList() {
            return internalGetCustomFieldsFieldBuilder().getBuilderList();
        }

        /**
         * Hands the current list to RepeatedFieldBuilder and passes bit 64 to say whether the list
         * may be edited in place or must be copied first. customFields_ is then nulled so no path
         * reads an outdated list.
         */
        private RepeatedFieldBuilder<CustomFieldProtobuf, CustomFieldProtobuf.Builder, CustomFieldProtobufOrBuilder> internalGetCustomFieldsFieldBuilder() {
            if (this.customFieldsBuilder_ == null) {
                this.customFieldsBuilder_ = new RepeatedFieldBuilder<>(this.customFields_, (this.bitField0_ & 64) != 0, getParentForChildren(), isClean());
                this.customFields_ = null;
            }
            return this.customFieldsBuilder_;
        }

        public String getNotes() {
            Object ref = this.notes_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.notes_ = s;
            return s;
        }

        public ByteString getNotesBytes() {
            Object ref = this.notes_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.notes_ = b;
            return b;
        }

        /**
         * Same storage and null rule as setUid, tracked by bit 128; notes are field 8 on the wire.
         */
        public Builder setNotes(String value) {
            if (value != null) {
                this.notes_ = value;
                this.bitField0_ |= 128;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        public Builder clearNotes() {
            this.notes_ = WearRecordProtobuf.getDefaultInstance().getNotes();
            this.bitField0_ &= -129;
            onChanged();
            return this;
        }

        public Builder setNotesBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.notes_ = value;
                this.bitField0_ |= 128;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        /**
         * Presence is tracked only by bit 256, so an explicitly set default PasskeyProtobuf still
         * counts as present and is written by the built message.
         */
        public boolean hasPasskeyField() {
            return (this.bitField0_ & 256) != 0;
        }

        /**
         * Never returns null; an unset field reads as PasskeyProtobuf's default instance.
         */
        public PasskeyProtobuf getPasskeyField() {
            if (this.passkeyFieldBuilder_ != null) {
                return this.passkeyFieldBuilder_.getMessage();
            }
            return this.passkeyField_ == null ? PasskeyProtobuf.getDefaultInstance() : this.passkeyField_;
        }

        /**
         * Without a nested builder, null throws NullPointerException before bit 256 is set, so the
         * field stays unset.
         */
        public Builder setPasskeyField(PasskeyProtobuf value) {
            if (this.passkeyFieldBuilder_ != null) {
                this.passkeyFieldBuilder_.setMessage(value);
            } else if (value != null) {
                this.passkeyField_ = value;
            } else {
                throw new NullPointerException();
            }
            this.bitField0_ |= 256;
            onChanged();
            return this;
        }

        public Builder setPasskeyField(PasskeyProtobuf.Builder builderForValue) {
            if (this.passkeyFieldBuilder_ == null) {
                this.passkeyField_ = builderForValue.build();
            } else {
                this.passkeyFieldBuilder_.setMessage(builderForValue.build());
            }
            this.bitField0_ |= 256;
            onChanged();
            return this;
        }

        /**
         * If no passkey is set, or the stored one is null or the default instance, the incoming
         * value is adopted as is. Otherwise the nested builder is created and the value is merged
         * field by field into the existing passkey.
         */
        public Builder mergePasskeyField(PasskeyProtobuf value) {
            if (this.passkeyFieldBuilder_ != null) {
                this.passkeyFieldBuilder_.mergeFrom(value);
            } else if ((this.bitField0_ & 256) == 0 || this.passkeyField_ == null || this.passkeyField_ == PasskeyProtobuf.getDefaultInstance()) {
                this.passkeyField_ = value;
            } else {
                getPasskeyFieldBuilder().mergeFrom(value);
            }
            if (this.passkeyField_ != null) {
                this.bitField0_ |= 256;
                onChanged();
            }
            return this;
        }

        /**
         * Disposing the nested builder detaches it, so a builder taken earlier from
         * getPasskeyFieldBuilder no longer affects this record.
         */
        public Builder clearPasskeyField() {
            this.bitField0_ &= -257;
            this.passkeyField_ = null;
            if (this.passkeyFieldBuilder_ != null) {
                this.passkeyFieldBuilder_.dispose();
                this.passkeyFieldBuilder_ = null;
            }
            onChanged();
            return this;
        }

        /**
         * Marks the field present even if the returned builder is never edited, so the built
         * message then carries a passkey, the default one if it stays untouched.
         */
        public PasskeyProtobuf.Builder getPasskeyFieldBuilder() {
            this.bitField0_ |= 256;
            onChanged();
            return (PasskeyProtobuf.Builder) internalGetPasskeyFieldFieldBuilder().getBuilder();
        }

        public PasskeyProtobufOrBuilder getPasskeyFieldOrBuilder() {
            if (this.passkeyFieldBuilder_ != null) {
                return this.passkeyFieldBuilder_.getMessageOrBuilder();
            }
            return this.passkeyField_ == null ? PasskeyProtobuf.getDefaultInstance() : this.passkeyField_;
        }

        /**
         * Seeds the nested builder with the current value, or the default when unset, then nulls
         * passkeyField_ so the nested builder is the only holder.
         */
        private SingleFieldBuilder<PasskeyProtobuf, PasskeyProtobuf.Builder, PasskeyProtobufOrBuilder> internalGetPasskeyFieldFieldBuilder() {
            if (this.passkeyFieldBuilder_ == null) {
                this.passkeyFieldBuilder_ = new SingleFieldBuilder<>(getPasskeyField(), getParentForChildren(), isClean());
                this.passkeyField_ = null;
            }
            return this.passkeyFieldBuilder_;
        }

        public boolean getWatchFavorite() {
            return this.watchFavorite_;
        }

        /**
         * Setting false still sets bit 512, yet the message writes field 10 only when the flag is
         * true, so false and unset serialize the same way.
         */
        public Builder setWatchFavorite(boolean value) {
            this.watchFavorite_ = value;
            this.bitField0_ |= 512;
            onChanged();
            return this;
        }

        public Builder clearWatchFavorite() {
            this.bitField0_ &= -513;
            this.watchFavorite_ = false;
            onChanged();
            return this;
        }
    }

    static {
        // Checks at class load that the protobuf runtime accepts this generated code; a mismatch
        // fails class initialization.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 2, "", "WearRecordProtobuf");
        DEFAULT_INSTANCE = new WearRecordProtobuf();
        // Parses into a new builder. On any failure it still attaches whatever was read, through
        // buildPartial, to the thrown InvalidProtocolBufferException. A plain IOException is
        // wrapped in that type, and an UninitializedMessageException is converted to it.
        PARSER = new AbstractParser<WearRecordProtobuf>() {
            public WearRecordProtobuf parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                Builder builder = WearRecordProtobuf.newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
                    return builder.buildPartial();
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
                }
            }
        };
    }

    /**
     * Builder path: scalars start at their defaults and buildPartial0 overwrites the ones that
     * were set; buildPartialRepeatedFields fills customFields_ before this message is returned.
     */
    private WearRecordProtobuf(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.userId_ = 0;
        this.uid_ = "";
        this.title_ = "";
        this.login_ = "";
        this.password_ = "";
        this.link_ = "";
        this.notes_ = "";
        this.watchFavorite_ = false;
        this.memoizedIsInitialized = -1;
    }

    /**
     * Called once, from the static block, to make DEFAULT_INSTANCE with every field at its empty
     * default and the shared immutable empty list.
     */
    private WearRecordProtobuf() {
        this.userId_ = 0;
        this.uid_ = "";
        this.title_ = "";
        this.login_ = "";
        this.password_ = "";
        this.link_ = "";
        this.notes_ = "";
        this.watchFavorite_ = false;
        this.memoizedIsInitialized = -1;
        this.uid_ = "";
        this.title_ = "";
        this.login_ = "";
        this.password_ = "";
        this.link_ = "";
        this.customFields_ = Collections.emptyList();
        this.notes_ = "";
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return WearApi.internal_static_WearRecordProtobuf_descriptor;
    }

    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return WearApi.internal_static_WearRecordProtobuf_fieldAccessorTable.ensureFieldAccessorsInitialized(WearRecordProtobuf.class, Builder.class);
    }

    public int getUserId() {
        return this.userId_;
    }

    public String getUid() {
        Object ref = this.uid_;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((ByteString) ref).toStringUtf8();
        this.uid_ = s;
        return s;
    }

    public ByteString getUidBytes() {
        Object ref = this.uid_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.uid_ = b;
        return b;
    }

    public String getTitle() {
        Object ref = this.title_;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((ByteString) ref).toStringUtf8();
        this.title_ = s;
        return s;
    }

    public ByteString getTitleBytes() {
        Object ref = this.title_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.title_ = b;
        return b;
    }

    public String getLogin() {
        Object ref = this.login_;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((ByteString) ref).toStringUtf8();
        this.login_ = s;
        return s;
    }

    public ByteString getLoginBytes() {
        Object ref = this.login_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.login_ = b;
        return b;
    }

    public String getPassword() {
        Object ref = this.password_;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((ByteString) ref).toStringUtf8();
        this.password_ = s;
        return s;
    }

    public ByteString getPasswordBytes() {
        Object ref = this.password_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.password_ = b;
        return b;
    }

    public String getLink() {
        Object ref = this.link_;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((ByteString) ref).toStringUtf8();
        this.link_ = s;
        return s;
    }

    public ByteString getLinkBytes() {
        Object ref = this.link_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.link_ = b;
        return b;
    }

    /**
     * Returns the stored list itself without copying or wrapping it.
     */
    public List<CustomFieldProtobuf> getCustomFieldsList() {
        return this.customFields_;
    }

    public List<? extends CustomFieldProtobufOrBuilder> getCustomFieldsOrBuilderList() {
        return this.customFields_;
    }

    public int getCustomFieldsCount() {
        return this.customFields_.size();
    }

    public CustomFieldProtobuf getCustomFields(int index) {
        return this.customFields_.get(index);
    }

    public CustomFieldProtobufOrBuilder getCustomFieldsOrBuilder(int index) {
        return this.customFields_.get(index);
    }

    public String getNotes() {
        Object ref = this.notes_;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((ByteString) ref).toStringUtf8();
        this.notes_ = s;
        return s;
    }

    public ByteString getNotesBytes() {
        Object ref = this.notes_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.notes_ = b;
        return b;
    }

    /**
     * Reads message bit 1, which only buildPartial0 sets, and only when builder bit 256 was set.
     */
    public boolean hasPasskeyField() {
        return (this.bitField0_ & 1) != 0;
    }

    /**
     * Never returns null; a record without a passkey gives PasskeyProtobuf's default instance.
     */
    public PasskeyProtobuf getPasskeyField() {
        return this.passkeyField_ == null ? PasskeyProtobuf.getDefaultInstance() : this.passkeyField_;
    }

    public PasskeyProtobufOrBuilder getPasskeyFieldOrBuilder() {
        return this.passkeyField_ == null ? PasskeyProtobuf.getDefaultInstance() : this.passkeyField_;
    }

    public boolean getWatchFavorite() {
        return this.watchFavorite_;
    }

    /**
     * Nothing is checked, so the first call stores 1 and every call returns true; this class never
     * stores 0.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == (byte) 1) {
            return true;
        }
        if (isInitialized == (byte) 0) {
            return false;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    /**
     * Writes fields in number order and skips 0, empty strings and false, so default values take
     * no bytes. Custom fields are written as one message per entry. The passkey is written only
     * when its presence bit is set, and unknown fields go last so they survive a parse-and-write
     * round trip.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.userId_ != 0) {
            output.writeInt32(1, this.userId_);
        }
        if (!isStringEmpty(this.uid_)) {
            writeString(output, 2, this.uid_);
        }
        if (!isStringEmpty(this.title_)) {
            writeString(output, 3, this.title_);
        }
        if (!isStringEmpty(this.login_)) {
            writeString(output, 4, this.login_);
        }
        if (!isStringEmpty(this.password_)) {
            writeString(output, 5, this.password_);
        }
        if (!isStringEmpty(this.link_)) {
            writeString(output, 6, this.link_);
        }
        for (int i = 0; i < this.customFields_.size(); i++) {
            output.writeMessage(7, this.customFields_.get(i));
        }
        if (!isStringEmpty(this.notes_)) {
            writeString(output, 8, this.notes_);
        }
        if ((this.bitField0_ & 1) != 0) {
            output.writeMessage(9, getPasskeyField());
        }
        if (this.watchFavorite_) {
            output.writeBool(10, this.watchFavorite_);
        }
        getUnknownFields().writeTo(output);
    }

    /**
     * memoizedSize is -1 until the first call, and because the message is immutable that first
     * result is reused. For example, a record with only userId 5 is computeInt32Size(1, 5) = one
     * tag byte plus one varint byte, 2 bytes in all.
     */
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int computedSize = 0;
        if (this.userId_ != 0) {
            computedSize = 0 + CodedOutputStream.computeInt32Size(1, this.userId_);
        }
        if (!isStringEmpty(this.uid_)) {
            computedSize += GeneratedMessage.computeStringSize(2, this.uid_);
        }
        if (!isStringEmpty(this.title_)) {
            computedSize += GeneratedMessage.computeStringSize(3, this.title_);
        }
        if (!isStringEmpty(this.login_)) {
            computedSize += GeneratedMessage.computeStringSize(4, this.login_);
        }
        if (!isStringEmpty(this.password_)) {
            computedSize += GeneratedMessage.computeStringSize(5, this.password_);
        }
        if (!isStringEmpty(this.link_)) {
            computedSize += GeneratedMessage.computeStringSize(6, this.link_);
        }
        for (int i = 0; i < this.customFields_.size(); i++) {
            computedSize += CodedOutputStream.computeMessageSize(7, this.customFields_.get(i));
        }
        if (!isStringEmpty(this.notes_)) {
            computedSize += GeneratedMessage.computeStringSize(8, this.notes_);
        }
        // The passkey size is counted under the same presence-bit rule as writeTo, so the computed
        // size matches the bytes written.
        if ((this.bitField0_ & 1) != 0) {
            computedSize += CodedOutputStream.computeMessageSize(9, getPasskeyField());
        }
        if (this.watchFavorite_) {
            computedSize += CodedOutputStream.computeBoolSize(10, this.watchFavorite_);
        }
        size = computedSize + getUnknownFields().getSerializedSize();
        this.memoizedSize = size;
        return size;
    }

    /**
     * Compares decoded values, so a field held as a String in one message and as a ByteString in
     * the other still compares equal. The passkeys are compared only when both have one set, after
     * their presence flags matched.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof WearRecordProtobuf)) {
            return super.equals(obj);
        }
        WearRecordProtobuf other = (WearRecordProtobuf) obj;
        if (getUserId() != other.getUserId() || !getUid().equals(other.getUid()) || !getTitle().equals(other.getTitle()) || !getLogin().equals(other.getLogin()) || !getPassword().equals(other.getPassword()) || !getLink().equals(other.getLink()) || !getCustomFieldsList().equals(other.getCustomFieldsList()) || !getNotes().equals(other.getNotes()) || hasPasskeyField() != other.hasPasskeyField()) {
            return false;
        }
        if ((!hasPasskeyField() || getPasskeyField().equals(other.getPasskeyField())) && getWatchFavorite() == other.getWatchFavorite() && getUnknownFields().equals(other.getUnknownFields())) {
            return true;
        }
        return false;
    }

    /**
     * memoizedHashCode 0 means not computed yet. Each field mixes in as hash = (hash * 37 + field
     * number) * 53 + value hash; for example, userId 5 turns the running value h into (h * 37 + 1)
     * * 53 + 5. Custom fields and the passkey are mixed in only when present.
     */
    public int hashCode() {
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        int hash = ((((((((((((779 + getDescriptor().hashCode()) * 37) + USERID_FIELD_NUMBER) * 53) + getUserId()) * 37) + UID_FIELD_NUMBER) * 53) + getUid().hashCode()) * 37) + TITLE_FIELD_NUMBER) * 53) + getTitle().hashCode();
        hash = (((hash * 37) + LOGIN_FIELD_NUMBER) * 53) + getLogin().hashCode();
        hash = (((hash * 37) + PASSWORD_FIELD_NUMBER) * 53) + getPassword().hashCode();
        hash = (((hash * 37) + LINK_FIELD_NUMBER) * 53) + getLink().hashCode();
        if (getCustomFieldsCount() > 0) {
            hash = (((hash * 37) + CUSTOMFIELDS_FIELD_NUMBER) * 53) + getCustomFieldsList().hashCode();
        }
        hash = (((hash * 37) + NOTES_FIELD_NUMBER) * 53) + getNotes().hashCode();
        if (hasPasskeyField()) {
            hash = (((hash * 37) + PASSKEYFIELD_FIELD_NUMBER) * 53) + getPasskeyField().hashCode();
        }
        hash = (((hash * 37) + WATCHFAVORITE_FIELD_NUMBER) * 53) + Internal.hashBoolean(getWatchFavorite());
        hash = (hash * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = hash;
        return hash;
    }

    /**
     * Every byte-based overload delegates to PARSER, which parses the whole input as one record.
     */
    public static WearRecordProtobuf parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static WearRecordProtobuf parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static WearRecordProtobuf parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static WearRecordProtobuf parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static WearRecordProtobuf parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static WearRecordProtobuf parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Stream and CodedInputStream variants go through parseWithIOException, which rethrows wrapped
     * I/O failures as plain IOException.
     */
    public static WearRecordProtobuf parseFrom(InputStream input) throws IOException {
        return GeneratedMessage.parseWithIOException(PARSER, input);
    }

    public static WearRecordProtobuf parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several records can
     * follow one another in one stream.
     */
    public static WearRecordProtobuf parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
    }

    public static WearRecordProtobuf parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static WearRecordProtobuf parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessage.parseWithIOException(PARSER, input);
    }

    public static WearRecordProtobuf parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Starts from DEFAULT_INSTANCE, which toBuilder turns into a new Builder without any merge.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies the prototype's non-default fields into a new builder, following the rules of
     * mergeFrom(WearRecordProtobuf).
     */
    public static Builder newBuilder(WearRecordProtobuf prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Any record other than the default is merged into a new Builder, so only its non-default
     * values and a set passkey are carried over.
     */
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Called by the base class for nested builders that must report changes to a parent builder.
     */
    protected Builder newBuilderForType(AbstractMessage.BuilderParent parent) {
        return new Builder(parent);
    }

    public static WearRecordProtobuf getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<WearRecordProtobuf> parser() {
        return PARSER;
    }

    /**
     * The same PARSER that parser() returns, reached through an instance instead of statically.
     */
    public Parser<WearRecordProtobuf> getParserForType() {
        return PARSER;
    }

    public WearRecordProtobuf getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }
}
