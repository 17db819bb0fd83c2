/*
 * Defines an immutable Protocol Buffers message with a oneof target, which holds either a
 * RecordTarget (field 1) or a FolderTarget (field 2), plus a bytes fingerprint (field 10). The
 * message keeps the chosen oneof member as a field-number/object pair in targetCase_ and target_.
 * Its nested Builder collects changes and buildPartial copies them into a new message. Parsing
 * runs through PARSER, which creates a Builder, runs its tag-reading mergeFrom loop and returns
 * buildPartial, attaching the partial result to any exception. Serialization writes only the
 * chosen oneof member and a non-empty fingerprint, caching size and hash code in memoized fields.
 */
package com.veltalix.proto.api.folder.v3.remove;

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
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ItemFingerprint extends GeneratedMessage implements ItemFingerprintOrBuilder {
    private static final long serialVersionUID = 0L;
    static {
        // Runs once when the class loads and asks the protobuf runtime to validate the code
        // version declared here, so an incompatible runtime fails at class load rather than later
        // during parsing.
        RuntimeVersion.validateProtobufGencodeVersion(
                RuntimeVersion.RuntimeDomain.PUBLIC,
                /* major= */ 4,
                /* minor= */ 33,
                /* patch= */ 2,
                /* suffix= */ "",
                "ItemFingerprint");
    }
    // Use ItemFingerprint.newBuilder() to construct.
    private ItemFingerprint(GeneratedMessage.Builder<?> builder) {
        // The superclass constructor only takes over builder-level state such as unknown fields;
        // buildPartial assigns the target and fingerprint fields after this constructor returns.
        super(builder);
    }
    /**
     * Used only to create DEFAULT_INSTANCE, so all fields keep their initial values: targetCase_
     * 0, target_ null and fingerprint_ empty.
     */
    private ItemFingerprint() {
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // The descriptor is held by the Remove outer class, so both the message and Builder return
        // the same object.
        return com.veltalix.proto.api.folder.v3.remove.Remove.internal_static_folder_v3_remove_ItemFingerprint_descriptor;
    }

    @Override
    public FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the reflective field accessors to this class and its Builder on first use, and
        // later calls reuse them.
        return com.veltalix.proto.api.folder.v3.remove.Remove.internal_static_folder_v3_remove_ItemFingerprint_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        ItemFingerprint.class, Builder.class);
    }

    /**
     * On the wire each tag is (number << 3) | 2 for length-delimited data, giving 1 -> 10, 2 -> 18
     * and 10 -> 82, the cases matched in Builder.mergeFrom.
     */
    public static final int RECORD_FIELD_NUMBER = 1;
    public static final int FOLDER_FIELD_NUMBER = 2;
    public static final int FINGERPRINT_FIELD_NUMBER = 10;
    /**
     * Each constant's number equals the field number of the oneof member it names, and 0 means no
     * member is chosen.
     */
    public enum TargetCase implements AbstractMessageLite.InternalOneOfEnum, Internal.EnumLite {
        RECORD(1),
        FOLDER(2),
        TARGET_NOT_SET(0);
        private final int value;

        @Deprecated
        public static TargetCase valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Unknown numbers map to null. targetCase_ is only ever assigned 0, 1 or 2 in this class,
         * so getTargetCase does not return null.
         */
        public static TargetCase forNumber(int value) {
            switch (value) {
                case 1:
                    return RECORD;
                case 2:
                    return FOLDER;
                case 0:
                    return TARGET_NOT_SET;
                default:
                    return null;
            }
        }

        
        public int getNumber() {
            return this.value;
        }
        TargetCase(int value) {
            this.value = value;
        }
    }
    /**
     * targetCase_ holds the field number of the chosen member and target_ holds its message. The
     * two are always read together, and target_ is cast according to targetCase_.
     */
    private int targetCase_ = 0;
    private Object target_;

    public TargetCase getTargetCase() {
        return TargetCase.forNumber(targetCase_);
    }
    /**
     * Never null: it starts as EMPTY and is only replaced by a value that passed the Builder's
     * null check or was read by the parser.
     */
    private ByteString fingerprint_ = ByteString.EMPTY;
    public boolean hasRecord() {
        return targetCase_ == 1;
    }

    /**
     * Never returns null. When the folder member or no member is chosen, it returns the shared
     * default RecordTarget, so callers need hasRecord to tell "unset" from "set but empty".
     */
    public RecordTarget getRecord() {
        if (targetCase_ == 1) {
            return (RecordTarget) target_;
        }
        return RecordTarget.getDefaultInstance();
    }

    /**
     * The message is immutable, so the stored RecordTarget itself serves as the read-only view.
     */
    public RecordTargetOrBuilder getRecordOrBuilder() {
        if (targetCase_ == 1) {
            return (RecordTarget) target_;
        }
        return RecordTarget.getDefaultInstance();
    }

    public boolean hasFolder() {
        return targetCase_ == 2;
    }

    public FolderTarget getFolder() {
        if (targetCase_ == 2) {
            return (FolderTarget) target_;
        }
        return FolderTarget.getDefaultInstance();
    }

    public FolderTargetOrBuilder getFolderOrBuilder() {
        if (targetCase_ == 2) {
            return (FolderTarget) target_;
        }
        return FolderTarget.getDefaultInstance();
    }

    public ByteString getFingerprint() {
        return fingerprint_;
    }

    /**
     * A value of -1 means not yet computed, 1 means initialized and 0 means not initialized. With
     * no required fields, the first call stores 1 and every call returns true.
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
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Writes in field-number order (target, then fingerprint, then unknown fields). At most
        // one of the first two branches runs because targetCase_ holds a single value.
        if (targetCase_ == 1) {
            output.writeMessage(1, (RecordTarget) target_);
        }
        if (targetCase_ == 2) {
            output.writeMessage(2, (FolderTarget) target_);
        }
        // An empty fingerprint is omitted, so after a round trip it reads back as EMPTY, which
        // matches the default.
        if (!fingerprint_.isEmpty()) {
            output.writeBytes(10, fingerprint_);
        }
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // The value -1 marks an uncomputed size. Caching works because the fields cannot change
        // after build.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (targetCase_ == 1) {
            // computeMessageSize counts the tag, the length prefix and the nested message bytes,
            // matching what writeMessage emits.
            size += CodedOutputStream.computeMessageSize(1, (RecordTarget) target_);
        }
        if (targetCase_ == 2) {
            size += CodedOutputStream.computeMessageSize(2, (FolderTarget) target_);
        }
        if (!fingerprint_.isEmpty()) {
            size += CodedOutputStream.computeBytesSize(10, fingerprint_);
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
        if (!(obj instanceof ItemFingerprint)) {
            // Objects of other types are passed to the superclass comparison instead of being
            // rejected directly.
            return super.equals(obj);
        }
        ItemFingerprint other = (ItemFingerprint) obj;

        if (!getFingerprint()
                .equals(other.getFingerprint())) return false;
        // Comparing cases first is needed because getRecord returns a default for an unset member.
        // For example, a message with an empty RecordTarget set and one with no target would
        // otherwise compare equal.
        if (!getTargetCase().equals(other.getTargetCase())) return false;
        switch (targetCase_) {
            case 1:
                if (!getRecord()
                        .equals(other.getRecord())) return false;
                break;
            case 2:
                if (!getFolder()
                        .equals(other.getFolder())) return false;
                break;
            case 0:
            default:
        }
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Zero marks "not computed", so a hash that happens to be 0 is recomputed on each call but
        // always comes out the same.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Mixes the descriptor, each field number and each value with different multipliers. The
        // fingerprint is always included, even when empty, but a target only when one is chosen.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + FINGERPRINT_FIELD_NUMBER;
        hash = (53 * hash) + getFingerprint().hashCode();
        switch (targetCase_) {
            case 1:
                hash = (37 * hash) + RECORD_FIELD_NUMBER;
                hash = (53 * hash) + getRecord().hashCode();
                break;
            case 2:
                hash = (37 * hash) + FOLDER_FIELD_NUMBER;
                hash = (53 * hash) + getFolder().hashCode();
                break;
            case 0:
            default:
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static ItemFingerprint parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        // Byte-based overloads let PARSER throw InvalidProtocolBufferException directly. Stream
        // overloads below go through parseWithIOException so plain I/O errors surface as
        // IOException.
        return PARSER.parseFrom(data);
    }

    public static ItemFingerprint parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ItemFingerprint parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ItemFingerprint parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ItemFingerprint parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ItemFingerprint parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ItemFingerprint parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessage
                .parseWithIOException(PARSER, input);
    }

    public static ItemFingerprint parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessage
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static ItemFingerprint parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // be read one after another from the same stream.
        return GeneratedMessage
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static ItemFingerprint parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessage
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static ItemFingerprint parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessage
                .parseWithIOException(PARSER, input);
    }

    public static ItemFingerprint parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessage
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // toBuilder on the default instance takes its shortcut and returns a new empty Builder, so
        // no merge work is done.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ItemFingerprint prototype) {
        // Copies the prototype through mergeFrom(ItemFingerprint), so an empty fingerprint in the
        // prototype leaves the builder's EMPTY value in place.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so only other instances pay for mergeFrom.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(
            AbstractMessage.BuilderParent parent) {
        // The parent is informed of this builder's changes, which lets a message that contains an
        // ItemFingerprint track edits made through a nested builder.
        Builder builder = new Builder(parent);
        return builder;
    }


    /**
     * Mutable counterpart of the message. Its chosen oneof member is stored directly in target_
     * until a nested builder is requested; after that it lives in recordBuilder_ or
     * folderBuilder_. bitField0_ bit 0x4 records that the fingerprint was set.
     */
    public static final class Builder extends
            GeneratedMessage.Builder<Builder> implements
            
            ItemFingerprintOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return com.veltalix.proto.api.folder.v3.remove.Remove.internal_static_folder_v3_remove_ItemFingerprint_descriptor;
        }

        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return com.veltalix.proto.api.folder.v3.remove.Remove.internal_static_folder_v3_remove_ItemFingerprint_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            ItemFingerprint.class, Builder.class);
        }

        // Construct using ItemFingerprint.newBuilder()
        private Builder() {

        }

        private Builder(
                AbstractMessage.BuilderParent parent) {
            super(parent);

        }
        @Override
        public Builder clear() {
            // Nested builders are cleared but kept. Resetting targetCase_ to 0 makes every getter
            // return defaults until a member is chosen again.
            super.clear();
            bitField0_ = 0;
            if (recordBuilder_ != null) {
                recordBuilder_.clear();
            }
            if (folderBuilder_ != null) {
                folderBuilder_.clear();
            }
            fingerprint_ = ByteString.EMPTY;
            targetCase_ = 0;
            target_ = null;
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return com.veltalix.proto.api.folder.v3.remove.Remove.internal_static_folder_v3_remove_ItemFingerprint_descriptor;
        }

        @Override
        public ItemFingerprint getDefaultInstanceForType() {
            return ItemFingerprint.getDefaultInstance();
        }

        @Override
        public ItemFingerprint build() {
            // isInitialized is always true for this type, so build throws only when buildPartial
            // itself fails.
            ItemFingerprint result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public ItemFingerprint buildPartial() {
            // The constructor takes unknown fields from the builder, and the two helper calls
            // below then copy the declared fields.
            ItemFingerprint result = new ItemFingerprint(this);
            // When no bit is set, the message keeps its EMPTY fingerprint from field
            // initialization.
            if (bitField0_ != 0) { buildPartial0(result); }
            buildPartialOneofs(result);
            onBuilt();
            return result;
        }

        private void buildPartial0(ItemFingerprint result) {
            int from_bitField0_ = bitField0_;
            // Only bit 0x4 is set or tested in this class, and it belongs to the fingerprint.
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.fingerprint_ = fingerprint_;
            }
        }

        private void buildPartialOneofs(ItemFingerprint result) {
            // The raw target_ is copied first and then replaced by the nested builder's result
            // when one exists, because creating a nested builder nulls target_ and moves the value
            // into that builder.
            result.targetCase_ = targetCase_;
            result.target_ = this.target_;
            if (targetCase_ == 1 &&
                    recordBuilder_ != null) {
                result.target_ = recordBuilder_.build();
            }
            if (targetCase_ == 2 &&
                    folderBuilder_ != null) {
                result.target_ = folderBuilder_.build();
            }
        }

        @Override
        public Builder mergeFrom(Message other) {
            // Any other Message type goes through the superclass's descriptor-driven merge.
            if (other instanceof ItemFingerprint) {
                return mergeFrom((ItemFingerprint)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(ItemFingerprint other) {
            // An identity check with the default instance skips work when there is nothing to
            // merge.
            if (other == ItemFingerprint.getDefaultInstance()) return this;
            // A non-empty fingerprint overwrites the current one, but an empty one leaves it
            // unchanged. For example, a builder holding A merged with a message holding EMPTY
            // still holds A.
            if (!other.getFingerprint().isEmpty()) {
                setFingerprint(other.getFingerprint());
            }
            // When both sides have the same member chosen, the values merge field by field. When
            // the other side chose a different member, mergeRecord or mergeFolder replaces the
            // current value and switches the case.
            switch (other.getTargetCase()) {
                case RECORD: {
                    mergeRecord(other.getRecord());
                    break;
                }
                case FOLDER: {
                    mergeFolder(other.getFolder());
                    break;
                }
                case TARGET_NOT_SET: {
                    break;
                }
            }
            // Unknown fields from the other message are added to this builder's own unknown fields
            // rather than discarding them.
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
            // A null registry is rejected before any input is consumed.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of input or at the end of a length-limited
                    // nested message, which ends the loop.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // Reads field 1 into the nested record builder.
                            // internalGetRecordFieldBuilder also sets targetCase_ to 1, and
                            // consecutive occurrences of field 1 merge into the same builder
                            // instead of replacing it.
                            input.readMessage(
                                    internalGetRecordFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            targetCase_ = 1;
                            break;
                        } // case 10
                        case 18: {
                            input.readMessage(
                                    internalGetFolderFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            targetCase_ = 2;
                            break;
                        } // case 18
                        case 82: {
                            // The bit is set even for an empty value, so buildPartial copies
                            // whatever was read.
                            fingerprint_ = input.readBytes();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 82
                        default: {
                            // Unrecognized fields are kept as unknown fields. A false result means
                            // an end-group tag was read, which also ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // Returns the underlying IOException when the protobuf exception is only wrapping
                // one, so I/O failures keep their original type.
                throw e.unwrapIOException();
            } finally {
                // Placed in finally so a parent builder is notified about partly applied input
                // even when parsing throws.
                onChanged();
            } // finally
            return this;
        }
        /**
         * Separate from the message's fields of the same name. It follows the same rule that
         * targetCase_ decides how target_, or the nested builder, is read.
         */
        private int targetCase_ = 0;
        private Object target_;
        public TargetCase
        getTargetCase() {
            return TargetCase.forNumber(
                    targetCase_);
        }

        /**
         * Only the case and target_ are reset. A nested builder that already exists keeps its
         * object and contents.
         */
        public Builder clearTarget() {
            targetCase_ = 0;
            target_ = null;
            onChanged();
            return this;
        }

        private int bitField0_;

        private SingleFieldBuilder<
                RecordTarget, RecordTarget.Builder, RecordTargetOrBuilder> recordBuilder_;
        public boolean hasRecord() {
            return targetCase_ == 1;
        }

        /**
         * Two storage modes are used. Before a nested builder exists, the value sits in target_;
         * afterwards recordBuilder_ holds it. In both modes an unchosen record reads as the
         * default instance.
         */
        public RecordTarget getRecord() {
            if (recordBuilder_ == null) {
                if (targetCase_ == 1) {
                    return (RecordTarget) target_;
                }
                return RecordTarget.getDefaultInstance();
            } else {
                if (targetCase_ == 1) {
                    return recordBuilder_.getMessage();
                }
                return RecordTarget.getDefaultInstance();
            }
        }

        public Builder setRecord(RecordTarget value) {
            if (recordBuilder_ == null) {
                // The explicit null check is needed only in direct mode; in builder mode the value
                // goes to setMessage.
                if (value == null) {
                    throw new NullPointerException();
                }
                target_ = value;
                onChanged();
            } else {
                recordBuilder_.setMessage(value);
            }
            // Setting the case after storing makes the record the chosen member. Because target_
            // is shared, setFolder(f) followed by setRecord(r) leaves getFolder returning the
            // default.
            targetCase_ = 1;
            return this;
        }

        public Builder setRecord(
                RecordTarget.Builder builderForValue) {
            if (recordBuilder_ == null) {
                // The passed builder is built right away, so later changes to builderForValue do
                // not affect this builder.
                target_ = builderForValue.build();
                onChanged();
            } else {
                recordBuilder_.setMessage(builderForValue.build());
            }
            targetCase_ = 1;
            return this;
        }

        public Builder mergeRecord(RecordTarget value) {
            if (recordBuilder_ == null) {
                // Merges field by field only when a non-default record is already chosen.
                // Otherwise value is stored as is, which avoids copying the shared empty default.
                if (targetCase_ == 1 &&
                        target_ != RecordTarget.getDefaultInstance()) {
                    target_ = RecordTarget.newBuilder((RecordTarget) target_)
                            .mergeFrom(value).buildPartial();
                } else {
                    target_ = value;
                }
                onChanged();
            } else {
                if (targetCase_ == 1) {
                    // In builder mode the merge happens only when the record was already chosen;
                    // otherwise the nested builder's contents are replaced.
                    recordBuilder_.mergeFrom(value);
                } else {
                    recordBuilder_.setMessage(value);
                }
            }
            targetCase_ = 1;
            return this;
        }

        /**
         * Does nothing to the case unless the record is the chosen member. In builder mode the
         * nested builder is cleared either way.
         */
        public Builder clearRecord() {
            if (recordBuilder_ == null) {
                if (targetCase_ == 1) {
                    targetCase_ = 0;
                    target_ = null;
                    onChanged();
                }
            } else {
                if (targetCase_ == 1) {
                    targetCase_ = 0;
                    target_ = null;
                }
                recordBuilder_.clear();
            }
            return this;
        }

        public RecordTarget.Builder getRecordBuilder() {
            // Switches to builder mode and selects the record member even if the folder was chosen
            // before, so callers get a live builder whose edits show up in later builds.
            return internalGetRecordFieldBuilder().getBuilder();
        }

        public RecordTargetOrBuilder getRecordOrBuilder() {
            // In builder mode this returns the nested builder's live view rather than a built
            // message.
            if ((targetCase_ == 1) && (recordBuilder_ != null)) {
                return recordBuilder_.getMessageOrBuilder();
            } else {
                if (targetCase_ == 1) {
                    return (RecordTarget) target_;
                }
                return RecordTarget.getDefaultInstance();
            }
        }

        private SingleFieldBuilder<
                RecordTarget, RecordTarget.Builder, RecordTargetOrBuilder>
        internalGetRecordFieldBuilder() {
            // Created lazily and seeded with the current record, or with the default when the
            // record is not chosen. It gets a parent so that later edits call this builder's
            // onChanged.
            if (recordBuilder_ == null) {
                if (!(targetCase_ == 1)) {
                    target_ = RecordTarget.getDefaultInstance();
                }
                recordBuilder_ = new SingleFieldBuilder<
                        RecordTarget, RecordTarget.Builder, RecordTargetOrBuilder>(
                        (RecordTarget) target_,
                        getParentForChildren(),
                        isClean());
                // After the value moves into recordBuilder_, target_ is nulled, and
                // buildPartialOneofs then takes the value from the builder.
                target_ = null;
            }
            targetCase_ = 1;
            onChanged();
            return recordBuilder_;
        }

        private SingleFieldBuilder<
                FolderTarget, FolderTarget.Builder, FolderTargetOrBuilder> folderBuilder_;
        public boolean hasFolder() {
            return targetCase_ == 2;
        }

        public FolderTarget getFolder() {
            // Folder storage follows the same direct-versus-nested-builder rule as getRecord,
            // keyed on case 2.
            if (folderBuilder_ == null) {
                if (targetCase_ == 2) {
                    return (FolderTarget) target_;
                }
                return FolderTarget.getDefaultInstance();
            } else {
                if (targetCase_ == 2) {
                    return folderBuilder_.getMessage();
                }
                return FolderTarget.getDefaultInstance();
            }
        }

        public Builder setFolder(FolderTarget value) {
            if (folderBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                target_ = value;
                onChanged();
            } else {
                folderBuilder_.setMessage(value);
            }
            // Selecting the folder overwrites the shared target_, so a previously chosen record
            // then reads as the default.
            targetCase_ = 2;
            return this;
        }

        public Builder setFolder(
                FolderTarget.Builder builderForValue) {
            if (folderBuilder_ == null) {
                target_ = builderForValue.build();
                onChanged();
            } else {
                folderBuilder_.setMessage(builderForValue.build());
            }
            targetCase_ = 2;
            return this;
        }

        public Builder mergeFolder(FolderTarget value) {
            if (folderBuilder_ == null) {
                // Merges into a copy only when a non-default folder is already chosen; otherwise
                // value is stored directly.
                if (targetCase_ == 2 &&
                        target_ != FolderTarget.getDefaultInstance()) {
                    target_ = FolderTarget.newBuilder((FolderTarget) target_)
                            .mergeFrom(value).buildPartial();
                } else {
                    target_ = value;
                }
                onChanged();
            } else {
                if (targetCase_ == 2) {
                    folderBuilder_.mergeFrom(value);
                } else {
                    folderBuilder_.setMessage(value);
                }
            }
            targetCase_ = 2;
            return this;
        }

        /**
         * Does nothing to the case unless the folder is the chosen member. In builder mode the
         * nested builder is cleared either way.
         */
        public Builder clearFolder() {
            if (folderBuilder_ == null) {
                if (targetCase_ == 2) {
                    targetCase_ = 0;
                    target_ = null;
                    onChanged();
                }
            } else {
                if (targetCase_ == 2) {
                    targetCase_ = 0;
                    target_ = null;
                }
                folderBuilder_.clear();
            }
            return this;
        }

        /**
         * Selects the folder member and returns a live nested builder.
         */
        public FolderTarget.Builder getFolderBuilder() {
            return internalGetFolderFieldBuilder().getBuilder();
        }

        public FolderTargetOrBuilder getFolderOrBuilder() {
            if ((targetCase_ == 2) && (folderBuilder_ != null)) {
                return folderBuilder_.getMessageOrBuilder();
            } else {
                if (targetCase_ == 2) {
                    return (FolderTarget) target_;
                }
                return FolderTarget.getDefaultInstance();
            }
        }

        private SingleFieldBuilder<
                FolderTarget, FolderTarget.Builder, FolderTargetOrBuilder>
        internalGetFolderFieldBuilder() {
            // Seeds the nested builder with the current folder, or with the default when another
            // member or none was chosen, and then nulls target_.
            if (folderBuilder_ == null) {
                if (!(targetCase_ == 2)) {
                    target_ = FolderTarget.getDefaultInstance();
                }
                folderBuilder_ = new SingleFieldBuilder<
                        FolderTarget, FolderTarget.Builder, FolderTargetOrBuilder>(
                        (FolderTarget) target_,
                        getParentForChildren(),
                        isClean());
                target_ = null;
            }
            targetCase_ = 2;
            onChanged();
            return folderBuilder_;
        }

        /**
         * Never null, because setFingerprint rejects null and the parser always supplies a value.
         */
        private ByteString fingerprint_ = ByteString.EMPTY;
        public ByteString getFingerprint() {
            return fingerprint_;
        }

        public Builder setFingerprint(ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            fingerprint_ = value;
            // The bit tells buildPartial0 to copy this value into the message. It is set even for
            // EMPTY.
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        public Builder clearFingerprint() {
            // Clearing the bit makes buildPartial leave the message's EMPTY initial value,
            // matching the default instance's fingerprint assigned here.
            bitField0_ = (bitField0_ & ~0x00000004);
            fingerprint_ = getDefaultInstance().getFingerprint();
            onChanged();
            return this;
        }

    }

    /**
     * A single shared empty instance. newBuilder, getDefaultInstance and the equality shortcut in
     * Builder.mergeFrom all rely on this one object.
     */
    private static final ItemFingerprint DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new ItemFingerprint();
    }

    public static ItemFingerprint getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<ItemFingerprint>
            PARSER = new AbstractParser<ItemFingerprint>() {
        // Builds a fresh Builder for each parse and returns buildPartial without an initialization
        // check, which for this type never fails.
        @Override
        public ItemFingerprint parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // The partly filled message is attached to the exception so callers can inspect
                // what was read before the failure.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // Converted so that every failure from this parser arrives as
                // InvalidProtocolBufferException, each carrying the partial message.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Other I/O errors are wrapped the same way and keep the partial result.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
        }
    };

    /**
     * Returns the same shared parser that the static parseFrom methods use.
     */
    public static Parser<ItemFingerprint> parser() {
        return PARSER;
    }

    @Override
    public Parser<ItemFingerprint> getParserForType() {
        return PARSER;
    }

    @Override
    public ItemFingerprint getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
