/*
 * Holds one immutable protobuf message of thirteen fields and its mutable Builder. The fields are
 * byte-string identifiers and blobs, two enum codes kept as raw wire numbers, an int64 time, a
 * repeated list of RecordLink messages and three optional nested messages. Parsing runs through
 * PARSER, which streams input into a fresh Builder's mergeFrom and then calls buildPartial.
 * Serializing runs through writeTo, and the sizes and hashes it derives are cached in inherited
 * memoized fields. The Builder records which fields were set in its own bitField0_ and keeps the
 * list and nested messages either as plain values or, once asked for, inside field builders.
 */
package com.veltalix.proto.api.record.v3;

import com.google.protobuf.GeneratedMessage;

/**
 * Protobuf type {@code com.veltalix.proto.api.record.v3.RecordAdd}
 */
public final class RecordAdd extends
		com.google.protobuf.GeneratedMessage implements
		RecordAddOrBuilder {
	private static final long serialVersionUID = 0L;

	static {
		// Runs once when the class loads: the protobuf runtime checks that it is compatible with
		// the version numbers passed here, and class initialization fails if it is not.
		com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
				com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33,
				2, "", "RecordAdd");
	}

	// Use RecordAdd.newBuilder() to construct.
	private RecordAdd(GeneratedMessage.Builder<?> builder) {
		// Only hands the builder to the superclass; the field initializers below leave every field
		// at its default, and buildPartial then copies in the values the builder marked as set.
		super(builder);
	}

	/**
	 * Used only for DEFAULT_INSTANCE, so every field starts at its proto default; recordLinks_
	 * gets an immutable empty list because it has no field initializer.
	 */
	private RecordAdd() {
		recordUid_ = com.google.protobuf.ByteString.EMPTY;
		recordKey_ = com.google.protobuf.ByteString.EMPTY;
		recordKeyType_ = 0;
		recordKeyEncryptedBy_ = 0;
		data_ = com.google.protobuf.ByteString.EMPTY;
		nonSharedData_ = com.google.protobuf.ByteString.EMPTY;
		folderUid_ = com.google.protobuf.ByteString.EMPTY;
		recordLinks_ = java.util.Collections.emptyList();
		recordKeyEncryptedByOwnerKey_ = com.google.protobuf.ByteString.EMPTY;
	}

	/**
	 * The descriptor is held by the outer RecordEndpoints class, so reflection-based code and this
	 * class share one schema object.
	 */
	public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
		return com.veltalix.proto.api.record.v3.RecordEndpoints.internal_static_record_v3_RecordAdd_descriptor;
	}

	@Override
	public FieldAccessorTable internalGetFieldAccessorTable() {
		// Reflection-based getters and setters use this table; ensureFieldAccessorsInitialized
		// binds it to this class and Builder on first use, and later calls return the table
		// already bound.
		return com.veltalix.proto.api.record.v3.RecordEndpoints.internal_static_record_v3_RecordAdd_fieldAccessorTable
				.ensureFieldAccessorsInitialized(
						com.veltalix.proto.api.record.v3.RecordAdd.class,
						Builder.class);
	}

	public static Builder newBuilder() {
		// Goes through DEFAULT_INSTANCE.toBuilder(), which for the default instance returns an
		// empty Builder without merging anything.
		return DEFAULT_INSTANCE.toBuilder();
	}

	public static Builder newBuilder(
			com.veltalix.proto.api.record.v3.RecordAdd prototype) {
		// Copies the prototype into a new Builder with mergeFrom, so fields the prototype holds at
		// their defaults are not copied and stay unset in the builder's bits.
		return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
	}

	public static com.veltalix.proto.api.record.v3.RecordAdd parseDelimitedFrom(
			java.io.InputStream input) throws java.io.IOException {
		// Reads a varint length prefix and then exactly that many bytes, so several messages can
		// be written back to back on one stream.
		return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
	}

	public static com.veltalix.proto.api.record.v3.RecordAdd parseDelimitedFrom(
			java.io.InputStream input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws java.io.IOException {
		return GeneratedMessage.parseDelimitedWithIOException(PARSER, input,
				extensionRegistry);
	}

	public static com.veltalix.proto.api.record.v3.RecordAdd parseFrom(
			com.google.protobuf.ByteString data)
			throws com.google.protobuf.InvalidProtocolBufferException {
		// Throws InvalidProtocolBufferException if the bytes are not a well-formed encoding of
		// this message.
		return PARSER.parseFrom(data);
	}

	public static com.veltalix.proto.api.record.v3.RecordAdd parseFrom(
			com.google.protobuf.ByteString data,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws com.google.protobuf.InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static com.veltalix.proto.api.record.v3.RecordAdd parseFrom(
			byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}

	public static com.veltalix.proto.api.record.v3.RecordAdd parseFrom(
			byte[] data,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws com.google.protobuf.InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static com.veltalix.proto.api.record.v3.RecordAdd parseFrom(
			java.io.InputStream input) throws java.io.IOException {
		// Stream input can fail with a plain I/O error, so this path reports IOException rather
		// than only InvalidProtocolBufferException.
		return GeneratedMessage.parseWithIOException(PARSER, input);
	}

	public static com.veltalix.proto.api.record.v3.RecordAdd parseFrom(
			java.io.InputStream input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws java.io.IOException {
		return GeneratedMessage.parseWithIOException(PARSER, input,
				extensionRegistry);
	}

	public static com.veltalix.proto.api.record.v3.RecordAdd parseFrom(
			com.google.protobuf.CodedInputStream input) throws java.io.IOException {
		return GeneratedMessage.parseWithIOException(PARSER, input);
	}

	public static com.veltalix.proto.api.record.v3.RecordAdd parseFrom(
			com.google.protobuf.CodedInputStream input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws java.io.IOException {
		return GeneratedMessage.parseWithIOException(PARSER, input,
				extensionRegistry);
	}

	public static com.veltalix.proto.api.record.v3.RecordAdd parseFrom(
			java.nio.ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}

	public static com.veltalix.proto.api.record.v3.RecordAdd parseFrom(
			java.nio.ByteBuffer data,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws com.google.protobuf.InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static com.google.protobuf.Parser<com.veltalix.proto.api.record.v3.RecordAdd> parser() {
		// Returns the single shared parser that every parseFrom overload above delegates to.
		return PARSER;
	}

	/**
	 * Shared immutable instance with every field at its default; newBuilder, the clear* methods of
	 * Builder and the nested-field getters all read their defaults from instances like this one.
	 */
	private static final com.veltalix.proto.api.record.v3.RecordAdd DEFAULT_INSTANCE = new com.veltalix.proto.api.record.v3.RecordAdd();

	public static com.veltalix.proto.api.record.v3.RecordAdd getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Parses by merging into a fresh Builder; each failure path attaches whatever was read so far
	 * as the unfinished message so callers can inspect it.
	 */
	private static final com.google.protobuf.Parser<RecordAdd> PARSER = new com.google.protobuf.AbstractParser<RecordAdd>() {
		@Override
		public RecordAdd parsePartialFrom(
				com.google.protobuf.CodedInputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws com.google.protobuf.InvalidProtocolBufferException {
			// A new Builder per call keeps parses independent, so one PARSER can serve many
			// threads at once.
			Builder builder = RecordAdd.newBuilder();
			try {
				builder.mergeFrom(input, extensionRegistry);
			} catch (com.google.protobuf.InvalidProtocolBufferException e) {
				// The partial message carries every field parsed before the bad byte, for example
				// a recordUid read before a truncated data field.
				throw e.setUnfinishedMessage(builder.buildPartial());
			} catch (com.google.protobuf.UninitializedMessageException e) {
				// Missing required fields are reported as a protocol error so that every parse
				// failure has the same exception type.
				throw e.asInvalidProtocolBufferException().setUnfinishedMessage(
						builder.buildPartial());
			} catch (java.io.IOException e) {
				// Wraps plain stream errors so that parsePartialFrom only ever throws
				// InvalidProtocolBufferException.
				throw new com.google.protobuf.InvalidProtocolBufferException(e)
						.setUnfinishedMessage(builder.buildPartial());
			}
			// buildPartial skips the initialization check, which is fine here because
			// isInitialized never reports missing fields for this message.
			return builder.buildPartial();
		}
	};

	@Override
	public com.google.protobuf.Parser<RecordAdd> getParserForType() {
		return PARSER;
	}

	@Override
	public com.veltalix.proto.api.record.v3.RecordAdd getDefaultInstanceForType() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Presence bits of the built message, only for the nested fields: 0x1 audit, 0x2 securityData,
	 * 0x4 securityScoreData. Bytes, enum and int64 fields carry no presence bit and count as unset
	 * when they hold their default.
	 */
	private int bitField0_;
	public static final int RECORDUID_FIELD_NUMBER = 1;
	/**
	 * An empty ByteString is both the default and the value that leaves field 1 off the wire, so a
	 * set-but-empty identifier cannot be told apart from an absent one.
	 */
	private com.google.protobuf.ByteString recordUid_ = com.google.protobuf.ByteString.EMPTY;

	/**
	 * <code>bytes recordUid = 1;</code>
	 * 
	 * @return The recordUid.
	 */
	@Override
	public com.google.protobuf.ByteString getRecordUid() {
		return recordUid_;
	}

	public static final int RECORDKEY_FIELD_NUMBER = 2;
	private com.google.protobuf.ByteString recordKey_ = com.google.protobuf.ByteString.EMPTY;

	/**
	 * <code>bytes recordKey = 2;</code>
	 * 
	 * @return The recordKey.
	 */
	@Override
	public com.google.protobuf.ByteString getRecordKey() {
		return recordKey_;
	}

	public static final int RECORDKEYTYPE_FIELD_NUMBER = 3;
	private int recordKeyType_ = 0;

	/**
	 * @return The enum numeric value on the wire for recordKeyType.
	 */
	@Override
	public int getRecordKeyTypeValue() {
		// Returns the raw number as read or set, even if the enum has no constant for it, so
		// unknown values survive a parse-and-write round trip.
		return recordKeyType_;
	}

	/**
	 * @return The recordKeyType.
	 */
	@Override
	public com.veltalix.proto.Folder.EncryptedKeyType getRecordKeyType() {
		// forNumber returns null for a number the enum does not define; mapping that to
		// UNRECOGNIZED means this getter never returns null.
		com.veltalix.proto.Folder.EncryptedKeyType result = com.veltalix.proto.Folder.EncryptedKeyType.forNumber(
				recordKeyType_);
		return result == null ? com.veltalix.proto.Folder.EncryptedKeyType.UNRECOGNIZED : result;
	}

	public static final int RECORDKEYENCRYPTEDBY_FIELD_NUMBER = 4;
	private int recordKeyEncryptedBy_ = 0;

	/**
	 * @return The enum numeric value on the wire for recordKeyEncryptedBy.
	 */
	@Override
	public int getRecordKeyEncryptedByValue() {
		return recordKeyEncryptedBy_;
	}

	/**
	 * @return The recordKeyEncryptedBy.
	 */
	@Override
	public com.veltalix.proto.Folder.FolderKeyEncryptionType getRecordKeyEncryptedBy() {
		// Same mapping as getRecordKeyType: an undefined stored number reads back as UNRECOGNIZED
		// while the raw value stays in recordKeyEncryptedBy_.
		com.veltalix.proto.Folder.FolderKeyEncryptionType result = com.veltalix.proto.Folder.FolderKeyEncryptionType.forNumber(
				recordKeyEncryptedBy_);
		return result == null ? com.veltalix.proto.Folder.FolderKeyEncryptionType.UNRECOGNIZED : result;
	}

	public static final int CLIENTMODIFIEDTIME_FIELD_NUMBER = 5;
	/**
	 * Stored as a signed 64-bit number; the wire uses plain varint encoding, so a negative value
	 * takes ten bytes.
	 */
	private long clientModifiedTime_ = 0L;

	/**
	 * <code>int64 clientModifiedTime = 5;</code>
	 * 
	 * @return The clientModifiedTime.
	 */
	@Override
	public long getClientModifiedTime() {
		return clientModifiedTime_;
	}

	public static final int DATA_FIELD_NUMBER = 6;
	private com.google.protobuf.ByteString data_ = com.google.protobuf.ByteString.EMPTY;

	/**
	 * <code>bytes data = 6;</code>
	 * 
	 * @return The data.
	 */
	@Override
	public com.google.protobuf.ByteString getData() {
		return data_;
	}

	public static final int NONSHAREDDATA_FIELD_NUMBER = 7;
	private com.google.protobuf.ByteString nonSharedData_ = com.google.protobuf.ByteString.EMPTY;

	/**
	 * <code>bytes nonSharedData = 7;</code>
	 * 
	 * @return The nonSharedData.
	 */
	@Override
	public com.google.protobuf.ByteString getNonSharedData() {
		return nonSharedData_;
	}

	public static final int FOLDERUID_FIELD_NUMBER = 8;
	private com.google.protobuf.ByteString folderUid_ = com.google.protobuf.ByteString.EMPTY;

	/**
	 * <code>bytes folderUid = 8;</code>
	 * 
	 * @return The folderUid.
	 */
	@Override
	public com.google.protobuf.ByteString getFolderUid() {
		return folderUid_;
	}

	public static final int RECORDLINKS_FIELD_NUMBER = 9;
	/**
	 * In a built message this list is never mutated again: buildPartial hands over an unmodifiable
	 * list or one built by the repeated field builder.
	 */
	@SuppressWarnings("serial")
	private java.util.List<com.veltalix.proto.Records.RecordLink> recordLinks_;

	@Override
	public java.util.List<com.veltalix.proto.Records.RecordLink> getRecordLinksList() {
		return recordLinks_;
	}

	@Override
	public java.util.List<? extends com.veltalix.proto.Records.RecordLinkOrBuilder> getRecordLinksOrBuilderList() {
		return recordLinks_;
	}

	@Override
	public int getRecordLinksCount() {
		// The list getters below read recordLinks_ directly, so getRecordLinks throws
		// IndexOutOfBoundsException for an index outside zero to count minus one.
		return recordLinks_.size();
	}

	@Override
	public com.veltalix.proto.Records.RecordLink getRecordLinks(int index) {
		return recordLinks_.get(index);
	}

	@Override
	public com.veltalix.proto.Records.RecordLinkOrBuilder getRecordLinksOrBuilder(
			int index) {
		return recordLinks_.get(index);
	}

	public static final int AUDIT_FIELD_NUMBER = 10;
	private com.veltalix.proto.Records.RecordAudit audit_;

	/**
	 * @return Whether the audit field is set.
	 */
	@Override
	public boolean hasAudit() {
		// Presence comes from the bit, not from audit_ being non-null; buildPartial sets bit and
		// field together.
		return ((bitField0_ & 0x00000001) != 0);
	}

	/**
	 * @return The audit.
	 */
	@Override
	public com.veltalix.proto.Records.RecordAudit getAudit() {
		// An unset nested message reads as the shared RecordAudit default instance rather than
		// null, so callers can chain getters without null checks.
		return audit_ == null ? com.veltalix.proto.Records.RecordAudit.getDefaultInstance() : audit_;
	}

	@Override
	public com.veltalix.proto.Records.RecordAuditOrBuilder getAuditOrBuilder() {
		return audit_ == null ? com.veltalix.proto.Records.RecordAudit.getDefaultInstance() : audit_;
	}

	public static final int SECURITYDATA_FIELD_NUMBER = 11;
	private com.veltalix.proto.Records.SecurityData securityData_;

	/**
	 * @return Whether the securityData field is set.
	 */
	@Override
	public boolean hasSecurityData() {
		return ((bitField0_ & 0x00000002) != 0);
	}

	/**
	 * @return The securityData.
	 */
	@Override
	public com.veltalix.proto.Records.SecurityData getSecurityData() {
		// Same pattern as getAudit: an unset field reads as the SecurityData default instance, and
		// hasSecurityData is the only way to tell it from one that was set to an empty message.
		return securityData_ == null ? com.veltalix.proto.Records.SecurityData.getDefaultInstance() : securityData_;
	}

	@Override
	public com.veltalix.proto.Records.SecurityDataOrBuilder getSecurityDataOrBuilder() {
		return securityData_ == null ? com.veltalix.proto.Records.SecurityData.getDefaultInstance() : securityData_;
	}

	public static final int SECURITYSCOREDATA_FIELD_NUMBER = 12;
	private com.veltalix.proto.Records.SecurityScoreData securityScoreData_;

	/**
	 * <pre>
	 * Security score data
	 * </pre>
	 *
	 * @return Whether the securityScoreData field is set.
	 */
	@Override
	public boolean hasSecurityScoreData() {
		return ((bitField0_ & 0x00000004) != 0);
	}

	/**
	 * <pre>
	 * Security score data
	 * </pre>
	 *
	 * @return The securityScoreData.
	 */
	@Override
	public com.veltalix.proto.Records.SecurityScoreData getSecurityScoreData() {
		// Falls back to the SecurityScoreData default instance when unset; use
		// hasSecurityScoreData to check presence.
		return securityScoreData_ == null ? com.veltalix.proto.Records.SecurityScoreData.getDefaultInstance() : securityScoreData_;
	}

	/**
	 * <pre>
	 * Security score data
	 * </pre>
	 */
	@Override
	public com.veltalix.proto.Records.SecurityScoreDataOrBuilder getSecurityScoreDataOrBuilder() {
		return securityScoreData_ == null ? com.veltalix.proto.Records.SecurityScoreData.getDefaultInstance() : securityScoreData_;
	}

	public static final int RECORDKEYENCRYPTEDBYOWNERKEY_FIELD_NUMBER = 13;
	private com.google.protobuf.ByteString recordKeyEncryptedByOwnerKey_ = com.google.protobuf.ByteString.EMPTY;

	/**
	 * <code>bytes recordKeyEncryptedByOwnerKey = 13;</code>
	 * 
	 * @return The recordKeyEncryptedByOwnerKey.
	 */
	@Override
	public com.google.protobuf.ByteString getRecordKeyEncryptedByOwnerKey() {
		return recordKeyEncryptedByOwnerKey_;
	}

	/**
	 * Caches the initialization check: -1 not yet computed, 1 initialized, 0 not initialized; only
	 * -1 and 1 are ever stored here.
	 */
	private byte memoizedIsInitialized = -1;

	@Override
	public final boolean isInitialized() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized == 1)
			return true;
		if (isInitialized == 0)
			return false;

		// No field of this message is checked for initialization, so the first call caches 1 and
		// every later call returns true from the cache.
		memoizedIsInitialized = 1;
		return true;
	}

	@Override
	public void writeTo(com.google.protobuf.CodedOutputStream output)
			throws java.io.IOException {
		// Fields are written in field-number order; each bytes field is skipped when empty, so a
		// default-valued field costs no bytes on the wire.
		if (!recordUid_.isEmpty()) {
			output.writeBytes(1, recordUid_);
		}
		if (!recordKey_.isEmpty()) {
			output.writeBytes(2, recordKey_);
		}
		// The enum is written only when its raw number differs from the number of no_key; any
		// other value, including an undefined one, is written as is.
		if (recordKeyType_ != com.veltalix.proto.Folder.EncryptedKeyType.no_key
				.getNumber()) {
			output.writeEnum(3, recordKeyType_);
		}
		// Skipped when equal to the number of ENCRYPTED_BY_USER_KEY, so that value is never
		// written and reads back as the field default.
		if (recordKeyEncryptedBy_ != com.veltalix.proto.Folder.FolderKeyEncryptionType.ENCRYPTED_BY_USER_KEY
				.getNumber()) {
			output.writeEnum(4, recordKeyEncryptedBy_);
		}
		if (clientModifiedTime_ != 0L) {
			// Zero is the int64 default and is omitted; any other value, negative ones included,
			// is written as a varint.
			output.writeInt64(5, clientModifiedTime_);
		}
		if (!data_.isEmpty()) {
			output.writeBytes(6, data_);
		}
		if (!nonSharedData_.isEmpty()) {
			output.writeBytes(7, nonSharedData_);
		}
		if (!folderUid_.isEmpty()) {
			output.writeBytes(8, folderUid_);
		}
		// Every list element is written as its own field 9 entry in list order, even if it equals
		// the RecordLink default.
		for (int i = 0; i < recordLinks_.size(); i++) {
			output.writeMessage(9, recordLinks_.get(i));
		}
		// Nested messages are written whenever their presence bit is set, so an audit set to an
		// empty message still produces a field 10 entry with length zero.
		if (((bitField0_ & 0x00000001) != 0)) {
			output.writeMessage(10, getAudit());
		}
		if (((bitField0_ & 0x00000002) != 0)) {
			output.writeMessage(11, getSecurityData());
		}
		if (((bitField0_ & 0x00000004) != 0)) {
			output.writeMessage(12, getSecurityScoreData());
		}
		if (!recordKeyEncryptedByOwnerKey_.isEmpty()) {
			output.writeBytes(13, recordKeyEncryptedByOwnerKey_);
		}
		// Fields this class does not know, kept from parsing, are written back last so a message
		// passes through this code without losing data.
		getUnknownFields().writeTo(output);
	}

	@Override
	public int getSerializedSize() {
		// memoizedSize holds -1 until the first computation; the message is immutable, so the
		// cached size stays valid.
		int size = memoizedSize;
		if (size != -1)
			return size;

		size = 0;
		// Each bytes field costs its tag, a varint length and the payload; a 16-byte recordUid
		// adds 1 + 1 + 16 = 18 bytes.
		if (!recordUid_.isEmpty()) {
			size += com.google.protobuf.CodedOutputStream.computeBytesSize(1,
					recordUid_);
		}
		if (!recordKey_.isEmpty()) {
			size += com.google.protobuf.CodedOutputStream.computeBytesSize(2,
					recordKey_);
		}
		if (recordKeyType_ != com.veltalix.proto.Folder.EncryptedKeyType.no_key
				.getNumber()) {
			size += com.google.protobuf.CodedOutputStream.computeEnumSize(3,
					recordKeyType_);
		}
		if (recordKeyEncryptedBy_ != com.veltalix.proto.Folder.FolderKeyEncryptionType.ENCRYPTED_BY_USER_KEY
				.getNumber()) {
			size += com.google.protobuf.CodedOutputStream.computeEnumSize(4,
					recordKeyEncryptedBy_);
		}
		if (clientModifiedTime_ != 0L) {
			size += com.google.protobuf.CodedOutputStream.computeInt64Size(5,
					clientModifiedTime_);
		}
		if (!data_.isEmpty()) {
			size += com.google.protobuf.CodedOutputStream.computeBytesSize(6,
					data_);
		}
		if (!nonSharedData_.isEmpty()) {
			size += com.google.protobuf.CodedOutputStream.computeBytesSize(7,
					nonSharedData_);
		}
		if (!folderUid_.isEmpty()) {
			size += com.google.protobuf.CodedOutputStream.computeBytesSize(8,
					folderUid_);
		}
		// Each link contributes its tag, its length varint and its own serialized size, matching
		// the per-element writes in writeTo.
		for (int i = 0; i < recordLinks_.size(); i++) {
			size += com.google.protobuf.CodedOutputStream.computeMessageSize(9,
					recordLinks_.get(i));
		}
		if (((bitField0_ & 0x00000001) != 0)) {
			size += com.google.protobuf.CodedOutputStream
					.computeMessageSize(10, getAudit());
		}
		if (((bitField0_ & 0x00000002) != 0)) {
			size += com.google.protobuf.CodedOutputStream
					.computeMessageSize(11, getSecurityData());
		}
		if (((bitField0_ & 0x00000004) != 0)) {
			size += com.google.protobuf.CodedOutputStream
					.computeMessageSize(12, getSecurityScoreData());
		}
		if (!recordKeyEncryptedByOwnerKey_.isEmpty()) {
			size += com.google.protobuf.CodedOutputStream.computeBytesSize(13,
					recordKeyEncryptedByOwnerKey_);
		}
		// Unknown fields count toward the size because writeTo emits them after the known ones.
		size += getUnknownFields().getSerializedSize();
		memoizedSize = size;
		return size;
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj == this) {
			return true;
		}
		// For anything that is not a RecordAdd the decision is left to the superclass equality.
		if (!(obj instanceof com.veltalix.proto.api.record.v3.RecordAdd)) {
			return super.equals(obj);
		}
		com.veltalix.proto.api.record.v3.RecordAdd other = (com.veltalix.proto.api.record.v3.RecordAdd) obj;

		// Bytes fields compare by content, so two messages with equal payloads in different
		// ByteString objects are equal.
		if (!getRecordUid().equals(other.getRecordUid()))
			return false;
		if (!getRecordKey().equals(other.getRecordKey()))
			return false;
		// Enums compare by raw number, so two different undefined values are unequal even though
		// both read as UNRECOGNIZED.
		if (recordKeyType_ != other.recordKeyType_)
			return false;
		if (recordKeyEncryptedBy_ != other.recordKeyEncryptedBy_)
			return false;
		if (getClientModifiedTime() != other.getClientModifiedTime())
			return false;
		if (!getData().equals(other.getData()))
			return false;
		if (!getNonSharedData().equals(other.getNonSharedData()))
			return false;
		if (!getFolderUid().equals(other.getFolderUid()))
			return false;
		if (!getRecordLinksList().equals(other.getRecordLinksList()))
			return false;
		// Presence is compared first: a set-but-empty audit and an unset audit are unequal,
		// although getAudit returns equal values for both.
		if (hasAudit() != other.hasAudit())
			return false;
		if (hasAudit()) {
			if (!getAudit().equals(other.getAudit()))
				return false;
		}
		if (hasSecurityData() != other.hasSecurityData())
			return false;
		if (hasSecurityData()) {
			if (!getSecurityData().equals(other.getSecurityData()))
				return false;
		}
		if (hasSecurityScoreData() != other.hasSecurityScoreData())
			return false;
		if (hasSecurityScoreData()) {
			if (!getSecurityScoreData().equals(other.getSecurityScoreData()))
				return false;
		}
		if (!getRecordKeyEncryptedByOwnerKey()
				.equals(other.getRecordKeyEncryptedByOwnerKey()))
			return false;
		// Unknown fields take part in equality, so messages that differ only in fields this class
		// does not know are unequal.
		if (!getUnknownFields().equals(other.getUnknownFields()))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Zero marks the hash as not yet computed; if a hash really came out as zero it would be
		// recomputed on each call, with the same result.
		if (memoizedHashCode != 0) {
			return memoizedHashCode;
		}
		// Each field mixes in its field number times 37 and then its value times 53, so equal
		// values in different fields still change the hash differently.
		int hash = 41;
		hash = (19 * hash) + getDescriptor().hashCode();
		hash = (37 * hash) + RECORDUID_FIELD_NUMBER;
		hash = (53 * hash) + getRecordUid().hashCode();
		hash = (37 * hash) + RECORDKEY_FIELD_NUMBER;
		hash = (53 * hash) + getRecordKey().hashCode();
		hash = (37 * hash) + RECORDKEYTYPE_FIELD_NUMBER;
		hash = (53 * hash) + recordKeyType_;
		hash = (37 * hash) + RECORDKEYENCRYPTEDBY_FIELD_NUMBER;
		hash = (53 * hash) + recordKeyEncryptedBy_;
		hash = (37 * hash) + CLIENTMODIFIEDTIME_FIELD_NUMBER;
		hash = (53 * hash) + com.google.protobuf.Internal
				.hashLong(getClientModifiedTime());
		hash = (37 * hash) + DATA_FIELD_NUMBER;
		hash = (53 * hash) + getData().hashCode();
		hash = (37 * hash) + NONSHAREDDATA_FIELD_NUMBER;
		hash = (53 * hash) + getNonSharedData().hashCode();
		hash = (37 * hash) + FOLDERUID_FIELD_NUMBER;
		hash = (53 * hash) + getFolderUid().hashCode();
		// Optional parts contribute only when present or non-empty, matching equals, so messages
		// that are equal always hash alike.
		if (getRecordLinksCount() > 0) {
			hash = (37 * hash) + RECORDLINKS_FIELD_NUMBER;
			hash = (53 * hash) + getRecordLinksList().hashCode();
		}
		if (hasAudit()) {
			hash = (37 * hash) + AUDIT_FIELD_NUMBER;
			hash = (53 * hash) + getAudit().hashCode();
		}
		if (hasSecurityData()) {
			hash = (37 * hash) + SECURITYDATA_FIELD_NUMBER;
			hash = (53 * hash) + getSecurityData().hashCode();
		}
		if (hasSecurityScoreData()) {
			hash = (37 * hash) + SECURITYSCOREDATA_FIELD_NUMBER;
			hash = (53 * hash) + getSecurityScoreData().hashCode();
		}
		hash = (37 * hash) + RECORDKEYENCRYPTEDBYOWNERKEY_FIELD_NUMBER;
		hash = (53 * hash) + getRecordKeyEncryptedByOwnerKey().hashCode();
		hash = (29 * hash) + getUnknownFields().hashCode();
		memoizedHashCode = hash;
		return hash;
	}

	@Override
	public Builder newBuilderForType() {
		return newBuilder();
	}

	@Override
	public Builder toBuilder() {
		// The default instance has nothing to copy, so a bare Builder is returned; any other
		// message is merged in field by field.
		return this == DEFAULT_INSTANCE ? new Builder()
				: new Builder().mergeFrom(this);
	}

	@Override
	public Builder newBuilderForType(
			com.google.protobuf.AbstractMessage.BuilderParent parent) {
		// The parent is notified when this builder changes so that a builder of an enclosing
		// message can mark itself changed too.
		Builder builder = new Builder(parent);
		return builder;
	}

	/**
	 * Protobuf type {@code com.veltalix.proto.api.record.v3.RecordAdd}
	 */
	public static final class Builder extends
			com.google.protobuf.GeneratedMessage.Builder<Builder> implements
			com.veltalix.proto.api.record.v3.RecordAddOrBuilder {
		public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
			return com.veltalix.proto.api.record.v3.RecordEndpoints.internal_static_record_v3_RecordAdd_descriptor;
		}

		@Override
		public FieldAccessorTable internalGetFieldAccessorTable() {
			return com.veltalix.proto.api.record.v3.RecordEndpoints.internal_static_record_v3_RecordAdd_fieldAccessorTable
					.ensureFieldAccessorsInitialized(
							com.veltalix.proto.api.record.v3.RecordAdd.class,
							Builder.class);
		}

		// Construct using
		// com.veltalix.proto.api.record.v3.RecordAdd.newBuilder()
		private Builder() {
			// Field builders are normally created lazily; the alwaysUseFieldBuilders flag forces
			// them to exist from the start.
			maybeForceBuilderInitialization();
		}

		private Builder(
				com.google.protobuf.AbstractMessage.BuilderParent parent) {
			super(parent);
			maybeForceBuilderInitialization();
		}

		private void maybeForceBuilderInitialization() {
			// When the flag is set, the list and the three nested fields are switched into
			// field-builder mode at once, which leaves their plain fields null.
			if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
				internalGetRecordLinksFieldBuilder();
				internalGetAuditFieldBuilder();
				internalGetSecurityDataFieldBuilder();
				internalGetSecurityScoreDataFieldBuilder();
			}
		}

		@Override
		public Builder clear() {
			super.clear();
			bitField0_ = 0;
			recordUid_ = com.google.protobuf.ByteString.EMPTY;
			recordKey_ = com.google.protobuf.ByteString.EMPTY;
			recordKeyType_ = 0;
			recordKeyEncryptedBy_ = 0;
			clientModifiedTime_ = 0L;
			data_ = com.google.protobuf.ByteString.EMPTY;
			nonSharedData_ = com.google.protobuf.ByteString.EMPTY;
			folderUid_ = com.google.protobuf.ByteString.EMPTY;
			// With a field builder in use, the list lives inside it, so the builder is emptied and
			// the plain list stays null.
			if (recordLinksBuilder_ == null) {
				recordLinks_ = java.util.Collections.emptyList();
			} else {
				recordLinks_ = null;
				recordLinksBuilder_.clear();
			}
			bitField0_ = (bitField0_ & ~0x00000100);
			// Field builders for nested messages are disposed and dropped rather than cleared, so
			// the next access starts again with plain fields.
			audit_ = null;
			if (auditBuilder_ != null) {
				auditBuilder_.dispose();
				auditBuilder_ = null;
			}
			securityData_ = null;
			if (securityDataBuilder_ != null) {
				securityDataBuilder_.dispose();
				securityDataBuilder_ = null;
			}
			securityScoreData_ = null;
			if (securityScoreDataBuilder_ != null) {
				securityScoreDataBuilder_.dispose();
				securityScoreDataBuilder_ = null;
			}
			recordKeyEncryptedByOwnerKey_ = com.google.protobuf.ByteString.EMPTY;
			return this;
		}

		@Override
		public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
			return com.veltalix.proto.api.record.v3.RecordEndpoints.internal_static_record_v3_RecordAdd_descriptor;
		}

		@Override
		public com.veltalix.proto.api.record.v3.RecordAdd getDefaultInstanceForType() {
			return com.veltalix.proto.api.record.v3.RecordAdd
					.getDefaultInstance();
		}

		@Override
		public com.veltalix.proto.api.record.v3.RecordAdd build() {
			// isInitialized returns true for every result here, so build and buildPartial give the
			// same message; the check stays for the general contract.
			com.veltalix.proto.api.record.v3.RecordAdd result = buildPartial();
			if (!result.isInitialized()) {
				throw newUninitializedMessageException(result);
			}
			return result;
		}

		@Override
		public com.veltalix.proto.api.record.v3.RecordAdd buildPartial() {
			com.veltalix.proto.api.record.v3.RecordAdd result = new com.veltalix.proto.api.record.v3.RecordAdd(
					this);
			// Runs before the bit check below because recordLinks_ has no default in the new
			// message's field initializers and must be assigned even when no bit is set.
			buildPartialRepeatedFields(result);
			// With no bits set, every scalar and nested field of the result already holds its
			// default, so the copy step can be skipped.
			if (bitField0_ != 0) {
				buildPartial0(result);
			}
			// onBuilt lets the base builder note that a message was built from its current state.
			onBuilt();
			return result;
		}

		private void buildPartialRepeatedFields(
				com.veltalix.proto.api.record.v3.RecordAdd result) {
			if (recordLinksBuilder_ == null) {
				if (((bitField0_ & 0x00000100) != 0)) {
					// Freezing the list and clearing the mutable bit makes the next builder edit
					// copy the list first, so the built message keeps the elements it had at build
					// time.
					recordLinks_ = java.util.Collections
							.unmodifiableList(recordLinks_);
					bitField0_ = (bitField0_ & ~0x00000100);
				}
				result.recordLinks_ = recordLinks_;
			} else {
				// In field-builder mode the repeated builder produces the element list itself from
				// its current entries.
				result.recordLinks_ = recordLinksBuilder_.build();
			}
		}

		private void buildPartial0(
				com.veltalix.proto.api.record.v3.RecordAdd result) {
			// Builder bits map to fields in order: 0x1 recordUid through 0x80 folderUid, 0x100
			// marks the links list as a private mutable copy, 0x200 to 0x800 are the three nested
			// messages and 0x1000 is the owner-key field.
			int from_bitField0_ = bitField0_;
			if (((from_bitField0_ & 0x00000001) != 0)) {
				// Copied only when the bit is set; a field whose bit is clear keeps the empty
				// default already in the result.
				result.recordUid_ = recordUid_;
			}
			if (((from_bitField0_ & 0x00000002) != 0)) {
				result.recordKey_ = recordKey_;
			}
			if (((from_bitField0_ & 0x00000004) != 0)) {
				result.recordKeyType_ = recordKeyType_;
			}
			if (((from_bitField0_ & 0x00000008) != 0)) {
				result.recordKeyEncryptedBy_ = recordKeyEncryptedBy_;
			}
			if (((from_bitField0_ & 0x00000010) != 0)) {
				result.clientModifiedTime_ = clientModifiedTime_;
			}
			if (((from_bitField0_ & 0x00000020) != 0)) {
				result.data_ = data_;
			}
			if (((from_bitField0_ & 0x00000040) != 0)) {
				result.nonSharedData_ = nonSharedData_;
			}
			if (((from_bitField0_ & 0x00000080) != 0)) {
				result.folderUid_ = folderUid_;
			}
			// The message keeps presence bits only for nested fields, so builder bits 0x200, 0x400
			// and 0x800 are renumbered to 0x1, 0x2 and 0x4.
			int to_bitField0_ = 0;
			if (((from_bitField0_ & 0x00000200) != 0)) {
				// Takes the plain value when no field builder exists, otherwise asks the field
				// builder to build its current content.
				result.audit_ = auditBuilder_ == null
						? audit_
						: auditBuilder_.build();
				to_bitField0_ |= 0x00000001;
			}
			if (((from_bitField0_ & 0x00000400) != 0)) {
				result.securityData_ = securityDataBuilder_ == null
						? securityData_
						: securityDataBuilder_.build();
				to_bitField0_ |= 0x00000002;
			}
			if (((from_bitField0_ & 0x00000800) != 0)) {
				result.securityScoreData_ = securityScoreDataBuilder_ == null
						? securityScoreData_
						: securityScoreDataBuilder_.build();
				to_bitField0_ |= 0x00000004;
			}
			if (((from_bitField0_ & 0x00001000) != 0)) {
				result.recordKeyEncryptedByOwnerKey_ = recordKeyEncryptedByOwnerKey_;
			}
			// OR rather than assignment keeps any bit already set on the result; for a freshly
			// built result it starts at zero, so both give the same bits.
			result.bitField0_ |= to_bitField0_;
		}

		@Override
		public Builder mergeFrom(com.google.protobuf.Message other) {
			// A RecordAdd takes the typed merge below; any other message type is merged by the
			// superclass, which works field by field through the descriptor.
			if (other instanceof com.veltalix.proto.api.record.v3.RecordAdd) {
				return mergeFrom(
						(com.veltalix.proto.api.record.v3.RecordAdd) other);
			} else {
				super.mergeFrom(other);
				return this;
			}
		}

		public Builder mergeFrom(
				com.veltalix.proto.api.record.v3.RecordAdd other) {
			// Merging the default instance would change nothing, so it returns at once without
			// calling onChanged.
			if (other == com.veltalix.proto.api.record.v3.RecordAdd
					.getDefaultInstance())
				return this;
			// Scalar and bytes fields are copied only when they hold a non-default value, so a
			// set-but-empty field in other never overwrites a value here.
			if (!other.getRecordUid().isEmpty()) {
				setRecordUid(other.getRecordUid());
			}
			if (!other.getRecordKey().isEmpty()) {
				setRecordKey(other.getRecordKey());
			}
			// A raw number of zero counts as unset and is not copied; any other number, defined or
			// not, replaces the current value.
			if (other.recordKeyType_ != 0) {
				setRecordKeyTypeValue(other.getRecordKeyTypeValue());
			}
			if (other.recordKeyEncryptedBy_ != 0) {
				setRecordKeyEncryptedByValue(other.getRecordKeyEncryptedByValue());
			}
			if (other.getClientModifiedTime() != 0L) {
				setClientModifiedTime(other.getClientModifiedTime());
			}
			if (!other.getData().isEmpty()) {
				setData(other.getData());
			}
			if (!other.getNonSharedData().isEmpty()) {
				setNonSharedData(other.getNonSharedData());
			}
			if (!other.getFolderUid().isEmpty()) {
				setFolderUid(other.getFolderUid());
			}
			if (recordLinksBuilder_ == null) {
				// Links are appended, not replaced: merging a message with two links into a
				// builder with one leaves three.
				if (!other.recordLinks_.isEmpty()) {
					if (recordLinks_.isEmpty()) {
						// When this builder has no links yet, other's immutable list is shared
						// directly, and clearing the mutable bit makes any later edit copy it
						// first.
						recordLinks_ = other.recordLinks_;
						bitField0_ = (bitField0_ & ~0x00000100);
					} else {
						// The current list may be shared or immutable, so it is turned into a
						// private ArrayList before other's elements are appended.
						ensureRecordLinksIsMutable();
						recordLinks_.addAll(other.recordLinks_);
					}
					onChanged();
				}
			} else {
				if (!other.recordLinks_.isEmpty()) {
					// An empty field builder is replaced by sharing other's list, which avoids
					// wrapping each element in a builder entry.
					if (recordLinksBuilder_.isEmpty()) {
						recordLinksBuilder_.dispose();
						recordLinksBuilder_ = null;
						recordLinks_ = other.recordLinks_;
						bitField0_ = (bitField0_ & ~0x00000100);
						// When field builders are forced, a new one is created right away, taking
						// over the shared list and setting recordLinks_ back to null.
						recordLinksBuilder_ = com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders
								? internalGetRecordLinksFieldBuilder()
								: null;
					} else {
						recordLinksBuilder_.addAllMessages(other.recordLinks_);
					}
				}
			}
			// Nested messages are merged field by field into any value already present rather than
			// replacing it.
			if (other.hasAudit()) {
				mergeAudit(other.getAudit());
			}
			if (other.hasSecurityData()) {
				mergeSecurityData(other.getSecurityData());
			}
			if (other.hasSecurityScoreData()) {
				mergeSecurityScoreData(other.getSecurityScoreData());
			}
			if (!other.getRecordKeyEncryptedByOwnerKey().isEmpty()) {
				setRecordKeyEncryptedByOwnerKey(
						other.getRecordKeyEncryptedByOwnerKey());
			}
			// Unknown fields of other are added to this builder's, so they survive a later
			// serialization.
			this.mergeUnknownFields(other.getUnknownFields());
			// Called even when only unknown fields changed, so a parent builder sees the change.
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
			// Passing no registry is rejected up front instead of failing partway through nested
			// parsing.
			if (extensionRegistry == null) {
				throw new NullPointerException();
			}
			try {
				boolean done = false;
				while (!done) {
					// Each tag packs field number and wire type as number times 8 plus type;
					// readTag returns 0 at end of input.
					int tag = input.readTag();
					switch (tag) {
						// Tag 0 means the input is used up, which ends the loop normally.
						case 0 :
							done = true;
							break;
						// 10 is field 1 with wire type 2, a length-delimited value: 1 × 8 + 2 =
						// 10.
						case 10 :
							// A repeated field 1 in the input simply overwrites, so the last
							// occurrence wins.
							recordUid_ = input.readBytes();
							bitField0_ |= 0x00000001;
							break;
						case 18 :
							recordKey_ = input.readBytes();
							bitField0_ |= 0x00000002;
							break;
						// 24 is field 3 with wire type 0, a varint: 3 × 8 + 0 = 24.
						case 24 :
							// readEnum keeps any number, defined or not, so an unknown enum value
							// is stored raw rather than moved into the unknown fields.
							recordKeyType_ = input.readEnum();
							bitField0_ |= 0x00000004;
							break;
						case 32 :
							recordKeyEncryptedBy_ = input.readEnum();
							bitField0_ |= 0x00000008;
							break;
						// 40 is field 5 as a varint: 5 × 8 + 0 = 40.
						case 40 :
							clientModifiedTime_ = input.readInt64();
							bitField0_ |= 0x00000010;
							break;
						case 50 :
							data_ = input.readBytes();
							bitField0_ |= 0x00000020;
							break;
						case 58 :
							nonSharedData_ = input.readBytes();
							bitField0_ |= 0x00000040;
							break;
						case 66 :
							folderUid_ = input.readBytes();
							bitField0_ |= 0x00000080;
							break;
						// 74 is field 9, length-delimited: 9 × 8 + 2 = 74. Each occurrence is
						// parsed into a RecordLink and appended, so list order follows input
						// order.
						case 74 : {
							com.veltalix.proto.Records.RecordLink m = input
									.readMessage(
											com.veltalix.proto.Records.RecordLink
													.parser(),
											extensionRegistry);
							if (recordLinksBuilder_ == null) {
								ensureRecordLinksIsMutable();
								recordLinks_.add(m);
							} else {
								recordLinksBuilder_.addMessage(m);
							}
							break;
						} // case 74
						case 82 : {
							// 82 is field 10, length-delimited. Parsing straight into the audit
							// field builder means a second occurrence of field 10 merges into the
							// first instead of replacing it.
							input.readMessage(internalGetAuditFieldBuilder().getBuilder(),
									extensionRegistry);
							// The presence bit is set only after readMessage returns; if it
							// throws, the bit stays as it was.
							bitField0_ |= 0x00000200;
							break;
						} // case 82
						case 90 : {
							input.readMessage(
									internalGetSecurityDataFieldBuilder().getBuilder(),
									extensionRegistry);
							bitField0_ |= 0x00000400;
							break;
						} // case 90
						case 98 : {
							input.readMessage(
									internalGetSecurityScoreDataFieldBuilder()
											.getBuilder(),
									extensionRegistry);
							bitField0_ |= 0x00000800;
							break;
						} // case 98
						// 106 is field 13, length-delimited: 13 × 8 + 2 = 106.
						case 106 :
							recordKeyEncryptedByOwnerKey_ = input.readBytes();
							bitField0_ |= 0x00001000;
							break;
						default : {
							// Unrecognized tags go to the unknown field set so they are kept and
							// written back by writeTo.
							if (!super.parseUnknownField(input, extensionRegistry, tag)) {
								done = true; // was an endgroup tag
							}
							break;
						} // default:
					} // switch (tag)
				} // while (!done)
			} catch (com.google.protobuf.InvalidProtocolBufferException e) {
				// Errors wrapping an I/O failure are unwrapped so callers see the underlying
				// IOException.
				throw e.unwrapIOException();
			} finally {
				// Runs on success and failure alike, because fields read before an error have
				// already changed this builder.
				onChanged();
			} // finally
			return this;
		}

		/**
		 * Unlike the message bits, these track every field plus the links mutable-copy flag; the
		 * layout is spelled out in buildPartial0.
		 */
		private int bitField0_;

		private com.google.protobuf.ByteString recordUid_ = com.google.protobuf.ByteString.EMPTY;

		/**
		 * <code>bytes recordUid = 1;</code>
		 * 
		 * @return The recordUid.
		 */
		@Override
		public com.google.protobuf.ByteString getRecordUid() {
			return recordUid_;
		}

		/**
		 * <code>bytes recordUid = 1;</code>
		 * 
		 * @param value
		 *            The recordUid to set.
		 * @return This builder for chaining.
		 */
		public Builder setRecordUid(com.google.protobuf.ByteString value) {
			// Null is rejected; an empty ByteString is the way to hold the default, and it still
			// sets the presence bit.
			if (value == null) {
				throw new NullPointerException();
			}
			recordUid_ = value;
			// The bit tells buildPartial to copy this field, even when the value set is empty.
			bitField0_ |= 0x00000001;
			onChanged();
			return this;
		}

		/**
		 * <code>bytes recordUid = 1;</code>
		 * 
		 * @return This builder for chaining.
		 */
		public Builder clearRecordUid() {
			bitField0_ = (bitField0_ & ~0x00000001);
			// Resets to the default instance's value, an empty ByteString, and clears the bit so
			// buildPartial skips the field.
			recordUid_ = getDefaultInstance().getRecordUid();
			onChanged();
			return this;
		}

		private com.google.protobuf.ByteString recordKey_ = com.google.protobuf.ByteString.EMPTY;

		/**
		 * <code>bytes recordKey = 2;</code>
		 * 
		 * @return The recordKey.
		 */
		@Override
		public com.google.protobuf.ByteString getRecordKey() {
			return recordKey_;
		}

		/**
		 * <code>bytes recordKey = 2;</code>
		 * 
		 * @param value
		 *            The recordKey to set.
		 * @return This builder for chaining.
		 */
		public Builder setRecordKey(com.google.protobuf.ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			recordKey_ = value;
			bitField0_ |= 0x00000002;
			onChanged();
			return this;
		}

		/**
		 * <code>bytes recordKey = 2;</code>
		 * 
		 * @return This builder for chaining.
		 */
		public Builder clearRecordKey() {
			bitField0_ = (bitField0_ & ~0x00000002);
			recordKey_ = getDefaultInstance().getRecordKey();
			onChanged();
			return this;
		}

		private int recordKeyType_ = 0;

		/**
		 * @return The enum numeric value on the wire for recordKeyType.
		 */
		@Override
		public int getRecordKeyTypeValue() {
			return recordKeyType_;
		}

		/**
		 * @param value
		 *            The enum numeric value on the wire for recordKeyType to set.
		 * @return This builder for chaining.
		 */
		public Builder setRecordKeyTypeValue(int value) {
			// Any int is accepted without checking it against the enum, so a number with no
			// constant reads back as UNRECOGNIZED from getRecordKeyType.
			recordKeyType_ = value;
			bitField0_ |= 0x00000004;
			onChanged();
			return this;
		}

		/**
		 * @return The recordKeyType.
		 */
		@Override
		public com.veltalix.proto.Folder.EncryptedKeyType getRecordKeyType() {
			com.veltalix.proto.Folder.EncryptedKeyType result = com.veltalix.proto.Folder.EncryptedKeyType.forNumber(
					recordKeyType_);
			return result == null ? com.veltalix.proto.Folder.EncryptedKeyType.UNRECOGNIZED : result;
		}

		/**
		 * @param value
		 *            The recordKeyType to set.
		 * @return This builder for chaining.
		 */
		public Builder setRecordKeyType(
				com.veltalix.proto.Folder.EncryptedKeyType value) {
			if (value == null) {
				throw new NullPointerException();
			}
			bitField0_ |= 0x00000004;
			// Stores the constant's wire number; passing UNRECOGNIZED is not guarded here, and
			// getNumber is expected to reject it.
			recordKeyType_ = value.getNumber();
			onChanged();
			return this;
		}

		/**
		 * @return This builder for chaining.
		 */
		public Builder clearRecordKeyType() {
			bitField0_ = (bitField0_ & ~0x00000004);
			// Resets to zero, the proto3 enum default, rather than to a named constant.
			recordKeyType_ = 0;
			onChanged();
			return this;
		}

		private int recordKeyEncryptedBy_ = 0;

		/**
		 * @return The enum numeric value on the wire for recordKeyEncryptedBy.
		 */
		@Override
		public int getRecordKeyEncryptedByValue() {
			return recordKeyEncryptedBy_;
		}

		/**
		 * @param value
		 *            The enum numeric value on the wire for recordKeyEncryptedBy
		 *            to set.
		 * @return This builder for chaining.
		 */
		public Builder setRecordKeyEncryptedByValue(int value) {
			recordKeyEncryptedBy_ = value;
			bitField0_ |= 0x00000008;
			onChanged();
			return this;
		}

		/**
		 * @return The recordKeyEncryptedBy.
		 */
		@Override
		public com.veltalix.proto.Folder.FolderKeyEncryptionType getRecordKeyEncryptedBy() {
			com.veltalix.proto.Folder.FolderKeyEncryptionType result = com.veltalix.proto.Folder.FolderKeyEncryptionType.forNumber(
					recordKeyEncryptedBy_);
			return result == null ? com.veltalix.proto.Folder.FolderKeyEncryptionType.UNRECOGNIZED : result;
		}

		/**
		 * @param value
		 *            The recordKeyEncryptedBy to set.
		 * @return This builder for chaining.
		 */
		public Builder setRecordKeyEncryptedBy(
				com.veltalix.proto.Folder.FolderKeyEncryptionType value) {
			if (value == null) {
				throw new NullPointerException();
			}
			bitField0_ |= 0x00000008;
			recordKeyEncryptedBy_ = value.getNumber();
			onChanged();
			return this;
		}

		/**
		 * @return This builder for chaining.
		 */
		public Builder clearRecordKeyEncryptedBy() {
			bitField0_ = (bitField0_ & ~0x00000008);
			recordKeyEncryptedBy_ = 0;
			onChanged();
			return this;
		}

		/**
		 * Defaults to zero through Java field initialization, the same as the int64 proto default.
		 */
		private long clientModifiedTime_;

		/**
		 * <code>int64 clientModifiedTime = 5;</code>
		 * 
		 * @return The clientModifiedTime.
		 */
		@Override
		public long getClientModifiedTime() {
			return clientModifiedTime_;
		}

		/**
		 * <code>int64 clientModifiedTime = 5;</code>
		 * 
		 * @param value
		 *            The clientModifiedTime to set.
		 * @return This builder for chaining.
		 */
		public Builder setClientModifiedTime(long value) {

			// No range check: any long, negative ones included, is accepted and sets the bit.
			clientModifiedTime_ = value;
			bitField0_ |= 0x00000010;
			onChanged();
			return this;
		}

		/**
		 * <code>int64 clientModifiedTime = 5;</code>
		 * 
		 * @return This builder for chaining.
		 */
		public Builder clearClientModifiedTime() {
			bitField0_ = (bitField0_ & ~0x00000010);
			clientModifiedTime_ = 0L;
			onChanged();
			return this;
		}

		private com.google.protobuf.ByteString data_ = com.google.protobuf.ByteString.EMPTY;

		/**
		 * <code>bytes data = 6;</code>
		 * 
		 * @return The data.
		 */
		@Override
		public com.google.protobuf.ByteString getData() {
			return data_;
		}

		/**
		 * <code>bytes data = 6;</code>
		 * 
		 * @param value
		 *            The data to set.
		 * @return This builder for chaining.
		 */
		public Builder setData(com.google.protobuf.ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			data_ = value;
			bitField0_ |= 0x00000020;
			onChanged();
			return this;
		}

		/**
		 * <code>bytes data = 6;</code>
		 * 
		 * @return This builder for chaining.
		 */
		public Builder clearData() {
			bitField0_ = (bitField0_ & ~0x00000020);
			data_ = getDefaultInstance().getData();
			onChanged();
			return this;
		}

		private com.google.protobuf.ByteString nonSharedData_ = com.google.protobuf.ByteString.EMPTY;

		/**
		 * <code>bytes nonSharedData = 7;</code>
		 * 
		 * @return The nonSharedData.
		 */
		@Override
		public com.google.protobuf.ByteString getNonSharedData() {
			return nonSharedData_;
		}

		/**
		 * <code>bytes nonSharedData = 7;</code>
		 * 
		 * @param value
		 *            The nonSharedData to set.
		 * @return This builder for chaining.
		 */
		public Builder setNonSharedData(com.google.protobuf.ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			nonSharedData_ = value;
			bitField0_ |= 0x00000040;
			onChanged();
			return this;
		}

		/**
		 * <code>bytes nonSharedData = 7;</code>
		 * 
		 * @return This builder for chaining.
		 */
		public Builder clearNonSharedData() {
			bitField0_ = (bitField0_ & ~0x00000040);
			nonSharedData_ = getDefaultInstance().getNonSharedData();
			onChanged();
			return this;
		}

		private com.google.protobuf.ByteString folderUid_ = com.google.protobuf.ByteString.EMPTY;

		/**
		 * <code>bytes folderUid = 8;</code>
		 * 
		 * @return The folderUid.
		 */
		@Override
		public com.google.protobuf.ByteString getFolderUid() {
			return folderUid_;
		}

		/**
		 * <code>bytes folderUid = 8;</code>
		 * 
		 * @param value
		 *            The folderUid to set.
		 * @return This builder for chaining.
		 */
		public Builder setFolderUid(com.google.protobuf.ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			folderUid_ = value;
			bitField0_ |= 0x00000080;
			onChanged();
			return this;
		}

		/**
		 * <code>bytes folderUid = 8;</code>
		 * 
		 * @return This builder for chaining.
		 */
		public Builder clearFolderUid() {
			bitField0_ = (bitField0_ & ~0x00000080);
			folderUid_ = getDefaultInstance().getFolderUid();
			onChanged();
			return this;
		}

		/**
		 * Starts as a shared immutable empty list; bit 0x100 records whether recordLinks_ is this
		 * builder's own mutable copy.
		 */
		private java.util.List<com.veltalix.proto.Records.RecordLink> recordLinks_ = java.util.Collections
				.emptyList();

		/**
		 * Copy-on-write: the first change after a share or a build copies the elements into a new
		 * ArrayList, and later changes reuse it until the bit is cleared again.
		 */
		private void ensureRecordLinksIsMutable() {
			if (!((bitField0_ & 0x00000100) != 0)) {
				recordLinks_ = new java.util.ArrayList<com.veltalix.proto.Records.RecordLink>(
						recordLinks_);
				bitField0_ |= 0x00000100;
			}
		}

		/**
		 * Null until a nested builder view of the links is first needed; after that it owns the
		 * elements and recordLinks_ stays null.
		 */
		private com.google.protobuf.RepeatedFieldBuilder<com.veltalix.proto.Records.RecordLink, com.veltalix.proto.Records.RecordLink.Builder, com.veltalix.proto.Records.RecordLinkOrBuilder> recordLinksBuilder_;

		public java.util.List<com.veltalix.proto.Records.RecordLink> getRecordLinksList() {
			if (recordLinksBuilder_ == null) {
				// Callers get a read-only view, so they cannot change the list without going
				// through the builder's methods.
				return java.util.Collections.unmodifiableList(recordLinks_);
			} else {
				return recordLinksBuilder_.getMessageList();
			}
		}

		@Override
		public int getRecordLinksCount() {
			if (recordLinksBuilder_ == null) {
				return recordLinks_.size();
			} else {
				return recordLinksBuilder_.getCount();
			}
		}

		@Override
		public com.veltalix.proto.Records.RecordLink getRecordLinks(int index) {
			if (recordLinksBuilder_ == null) {
				return recordLinks_.get(index);
			} else {
				return recordLinksBuilder_.getMessage(index);
			}
		}

		public Builder setRecordLinks(int index,
				com.veltalix.proto.Records.RecordLink value) {
			// Each list method has two paths: the plain list when no field builder exists, or the
			// field builder once it was created.
			if (recordLinksBuilder_ == null) {
				if (value == null) {
					throw new NullPointerException();
				}
				ensureRecordLinksIsMutable();
				recordLinks_.set(index, value);
				onChanged();
			} else {
				recordLinksBuilder_.setMessage(index, value);
			}
			return this;
		}

		public Builder setRecordLinks(int index,
				com.veltalix.proto.Records.RecordLink.Builder builderForValue) {
			if (recordLinksBuilder_ == null) {
				ensureRecordLinksIsMutable();
				// The element builder is built right away, so later changes to builderForValue do
				// not reach this list.
				recordLinks_.set(index, builderForValue.build());
				onChanged();
			} else {
				recordLinksBuilder_.setMessage(index, builderForValue.build());
			}
			return this;
		}

		public Builder addRecordLinks(
				com.veltalix.proto.Records.RecordLink value) {
			if (recordLinksBuilder_ == null) {
				if (value == null) {
					throw new NullPointerException();
				}
				ensureRecordLinksIsMutable();
				recordLinks_.add(value);
				onChanged();
			} else {
				recordLinksBuilder_.addMessage(value);
			}
			return this;
		}

		public Builder addRecordLinks(int index,
				com.veltalix.proto.Records.RecordLink value) {
			if (recordLinksBuilder_ == null) {
				if (value == null) {
					throw new NullPointerException();
				}
				ensureRecordLinksIsMutable();
				recordLinks_.add(index, value);
				onChanged();
			} else {
				recordLinksBuilder_.addMessage(index, value);
			}
			return this;
		}

		public Builder addRecordLinks(
				com.veltalix.proto.Records.RecordLink.Builder builderForValue) {
			if (recordLinksBuilder_ == null) {
				ensureRecordLinksIsMutable();
				recordLinks_.add(builderForValue.build());
				onChanged();
			} else {
				recordLinksBuilder_.addMessage(builderForValue.build());
			}
			return this;
		}

		public Builder addRecordLinks(int index,
				com.veltalix.proto.Records.RecordLink.Builder builderForValue) {
			if (recordLinksBuilder_ == null) {
				ensureRecordLinksIsMutable();
				recordLinks_.add(index, builderForValue.build());
				onChanged();
			} else {
				recordLinksBuilder_.addMessage(index, builderForValue.build());
			}
			return this;
		}

		public Builder addAllRecordLinks(
				Iterable<? extends com.veltalix.proto.Records.RecordLink> values) {
			if (recordLinksBuilder_ == null) {
				ensureRecordLinksIsMutable();
				// Appends every element of values in iteration order to the now-private list.
				com.google.protobuf.AbstractMessageLite.Builder.addAll(values,
						recordLinks_);
				onChanged();
			} else {
				recordLinksBuilder_.addAllMessages(values);
			}
			return this;
		}

		public Builder clearRecordLinks() {
			if (recordLinksBuilder_ == null) {
				// Drops to the shared empty list and clears the mutable bit instead of emptying
				// the old list, which a built message may still reference.
				recordLinks_ = java.util.Collections.emptyList();
				bitField0_ = (bitField0_ & ~0x00000100);
				onChanged();
			} else {
				recordLinksBuilder_.clear();
			}
			return this;
		}

		public Builder removeRecordLinks(int index) {
			if (recordLinksBuilder_ == null) {
				ensureRecordLinksIsMutable();
				recordLinks_.remove(index);
				onChanged();
			} else {
				recordLinksBuilder_.remove(index);
			}
			return this;
		}

		public com.veltalix.proto.Records.RecordLink.Builder getRecordLinksBuilder(
				int index) {
			// Calling this switches the links to field-builder mode for the rest of this builder's
			// life, and the returned element builder edits the list in place.
			return internalGetRecordLinksFieldBuilder().getBuilder(index);
		}

		@Override
		public com.veltalix.proto.Records.RecordLinkOrBuilder getRecordLinksOrBuilder(
				int index) {
			if (recordLinksBuilder_ == null) {
				return recordLinks_.get(index);
			} else {
				return recordLinksBuilder_.getMessageOrBuilder(index);
			}
		}

		@Override
		public java.util.List<? extends com.veltalix.proto.Records.RecordLinkOrBuilder> getRecordLinksOrBuilderList() {
			if (recordLinksBuilder_ != null) {
				return recordLinksBuilder_.getMessageOrBuilderList();
			} else {
				return java.util.Collections.unmodifiableList(recordLinks_);
			}
		}

		public com.veltalix.proto.Records.RecordLink.Builder addRecordLinksBuilder() {
			// Appends an element builder that starts from the RecordLink default instance and also
			// moves the list into field-builder mode.
			return internalGetRecordLinksFieldBuilder().addBuilder(
					com.veltalix.proto.Records.RecordLink.getDefaultInstance());
		}

		public com.veltalix.proto.Records.RecordLink.Builder addRecordLinksBuilder(
				int index) {
			return internalGetRecordLinksFieldBuilder().addBuilder(index,
					com.veltalix.proto.Records.RecordLink.getDefaultInstance());
		}

		public java.util.List<com.veltalix.proto.Records.RecordLink.Builder> getRecordLinksBuilderList() {
			return internalGetRecordLinksFieldBuilder().getBuilderList();
		}

		private com.google.protobuf.RepeatedFieldBuilder<com.veltalix.proto.Records.RecordLink, com.veltalix.proto.Records.RecordLink.Builder, com.veltalix.proto.Records.RecordLinkOrBuilder> internalGetRecordLinksFieldBuilder() {
			if (recordLinksBuilder_ == null) {
				// Hands the current list and its mutable flag to the new field builder, together
				// with the parent to notify and whether this builder is currently clean.
				recordLinksBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<com.veltalix.proto.Records.RecordLink, com.veltalix.proto.Records.RecordLink.Builder, com.veltalix.proto.Records.RecordLinkOrBuilder>(
						recordLinks_,
						((bitField0_ & 0x00000100) != 0),
						getParentForChildren(),
						isClean());
				// From here on the field builder is the only holder of the elements, so every list
				// method takes its field-builder branch.
				recordLinks_ = null;
			}
			return recordLinksBuilder_;
		}

		private com.veltalix.proto.Records.RecordAudit audit_;
		private com.google.protobuf.SingleFieldBuilder<com.veltalix.proto.Records.RecordAudit, com.veltalix.proto.Records.RecordAudit.Builder, com.veltalix.proto.Records.RecordAuditOrBuilder> auditBuilder_;

		/**
		 * @return Whether the audit field is set.
		 */
		public boolean hasAudit() {
			// Reads the builder's own bit 0x200, which buildPartial renumbers to 0x1 on the
			// message.
			return ((bitField0_ & 0x00000200) != 0);
		}

		/**
		 * @return The audit.
		 */
		@Override
		public com.veltalix.proto.Records.RecordAudit getAudit() {
			// With no field builder, an unset audit reads as the default instance; otherwise the
			// field builder's current message is returned.
			if (auditBuilder_ == null) {
				return audit_ == null
						? com.veltalix.proto.Records.RecordAudit.getDefaultInstance()
						: audit_;
			} else {
				return auditBuilder_.getMessage();
			}
		}

		public Builder setAudit(com.veltalix.proto.Records.RecordAudit value) {
			if (auditBuilder_ == null) {
				if (value == null) {
					throw new NullPointerException();
				}
				// In plain mode the given message is stored as is; in field-builder mode it
				// replaces the field builder's content.
				audit_ = value;
			} else {
				auditBuilder_.setMessage(value);
			}
			bitField0_ |= 0x00000200;
			onChanged();
			return this;
		}

		public Builder setAudit(
				com.veltalix.proto.Records.RecordAudit.Builder builderForValue) {
			if (auditBuilder_ == null) {
				// The nested builder is built at once, so later changes to builderForValue are not
				// seen here.
				audit_ = builderForValue.build();
			} else {
				auditBuilder_.setMessage(builderForValue.build());
			}
			bitField0_ |= 0x00000200;
			onChanged();
			return this;
		}

		public Builder mergeAudit(com.veltalix.proto.Records.RecordAudit value) {
			if (auditBuilder_ == null) {
				// Merges field by field only when a non-default audit is already present;
				// otherwise the incoming value is simply stored, so merging into an unset field
				// equals setting it.
				if (((bitField0_ & 0x00000200) != 0) && audit_ != null && audit_ != com.veltalix.proto.Records.RecordAudit.getDefaultInstance()) {
					getAuditBuilder().mergeFrom(value);
				} else {
					audit_ = value;
				}
			} else {
				auditBuilder_.mergeFrom(value);
			}
			// The presence bit is set and the change reported when audit_ holds a value after the
			// merge.
			if (audit_ != null) {
				bitField0_ |= 0x00000200;
				onChanged();
			}
			return this;
		}

		public Builder clearAudit() {
			// Clears bit, value and field builder together, so hasAudit turns false and getAudit
			// returns the default instance again.
			bitField0_ = (bitField0_ & ~0x00000200);
			audit_ = null;
			if (auditBuilder_ != null) {
				auditBuilder_.dispose();
				auditBuilder_ = null;
			}
			onChanged();
			return this;
		}

		public com.veltalix.proto.Records.RecordAudit.Builder getAuditBuilder() {
			// Asking for the nested builder marks audit as present, so the field is serialized
			// even if the returned builder is never changed.
			bitField0_ |= 0x00000200;
			onChanged();
			return internalGetAuditFieldBuilder().getBuilder();
		}

		@Override
		public com.veltalix.proto.Records.RecordAuditOrBuilder getAuditOrBuilder() {
			if (auditBuilder_ != null) {
				return auditBuilder_.getMessageOrBuilder();
			} else {
				return audit_ == null
						? com.veltalix.proto.Records.RecordAudit.getDefaultInstance()
						: audit_;
			}
		}

		private com.google.protobuf.SingleFieldBuilder<com.veltalix.proto.Records.RecordAudit, com.veltalix.proto.Records.RecordAudit.Builder, com.veltalix.proto.Records.RecordAuditOrBuilder> internalGetAuditFieldBuilder() {
			if (auditBuilder_ == null) {
				// Seeds the new field builder with the current value, or the default instance when
				// unset, and wires it to this builder's parent.
				auditBuilder_ = new com.google.protobuf.SingleFieldBuilder<com.veltalix.proto.Records.RecordAudit, com.veltalix.proto.Records.RecordAudit.Builder, com.veltalix.proto.Records.RecordAuditOrBuilder>(
						getAudit(), getParentForChildren(), isClean());
				// After the move the field builder is the only holder of the value; getAudit and
				// buildPartial read from it from now on.
				audit_ = null;
			}
			return auditBuilder_;
		}

		private com.veltalix.proto.Records.SecurityData securityData_;
		private com.google.protobuf.SingleFieldBuilder<com.veltalix.proto.Records.SecurityData, com.veltalix.proto.Records.SecurityData.Builder, com.veltalix.proto.Records.SecurityDataOrBuilder> securityDataBuilder_;

		/**
		 * @return Whether the securityData field is set.
		 */
		public boolean hasSecurityData() {
			return ((bitField0_ & 0x00000400) != 0);
		}

		/**
		 * @return The securityData.
		 */
		@Override
		public com.veltalix.proto.Records.SecurityData getSecurityData() {
			if (securityDataBuilder_ == null) {
				return securityData_ == null
						? com.veltalix.proto.Records.SecurityData.getDefaultInstance()
						: securityData_;
			} else {
				return securityDataBuilder_.getMessage();
			}
		}

		public Builder setSecurityData(com.veltalix.proto.Records.SecurityData value) {
			if (securityDataBuilder_ == null) {
				if (value == null) {
					throw new NullPointerException();
				}
				securityData_ = value;
			} else {
				securityDataBuilder_.setMessage(value);
			}
			bitField0_ |= 0x00000400;
			onChanged();
			return this;
		}

		public Builder setSecurityData(
				com.veltalix.proto.Records.SecurityData.Builder builderForValue) {
			if (securityDataBuilder_ == null) {
				securityData_ = builderForValue.build();
			} else {
				securityDataBuilder_.setMessage(builderForValue.build());
			}
			bitField0_ |= 0x00000400;
			onChanged();
			return this;
		}

		public Builder mergeSecurityData(com.veltalix.proto.Records.SecurityData value) {
			if (securityDataBuilder_ == null) {
				// Same rule as mergeAudit: a field-by-field merge only into a present, non-default
				// value, otherwise a plain store.
				if (((bitField0_ & 0x00000400) != 0) && securityData_ != null && securityData_ != com.veltalix.proto.Records.SecurityData.getDefaultInstance()) {
					getSecurityDataBuilder().mergeFrom(value);
				} else {
					securityData_ = value;
				}
			} else {
				securityDataBuilder_.mergeFrom(value);
			}
			// As for audit, bit 0x400 is set and the change reported when securityData_ holds a
			// value after the merge.
			if (securityData_ != null) {
				bitField0_ |= 0x00000400;
				onChanged();
			}
			return this;
		}

		public Builder clearSecurityData() {
			bitField0_ = (bitField0_ & ~0x00000400);
			securityData_ = null;
			if (securityDataBuilder_ != null) {
				securityDataBuilder_.dispose();
				securityDataBuilder_ = null;
			}
			onChanged();
			return this;
		}

		public com.veltalix.proto.Records.SecurityData.Builder getSecurityDataBuilder() {
			// Marks securityData present before handing out its builder, so it is serialized even
			// if left untouched.
			bitField0_ |= 0x00000400;
			onChanged();
			return internalGetSecurityDataFieldBuilder().getBuilder();
		}

		@Override
		public com.veltalix.proto.Records.SecurityDataOrBuilder getSecurityDataOrBuilder() {
			if (securityDataBuilder_ != null) {
				return securityDataBuilder_.getMessageOrBuilder();
			} else {
				return securityData_ == null
						? com.veltalix.proto.Records.SecurityData.getDefaultInstance()
						: securityData_;
			}
		}

		private com.google.protobuf.SingleFieldBuilder<com.veltalix.proto.Records.SecurityData, com.veltalix.proto.Records.SecurityData.Builder, com.veltalix.proto.Records.SecurityDataOrBuilder> internalGetSecurityDataFieldBuilder() {
			if (securityDataBuilder_ == null) {
				// Moves the current value, or the SecurityData default, into a new field builder
				// and nulls securityData_.
				securityDataBuilder_ = new com.google.protobuf.SingleFieldBuilder<com.veltalix.proto.Records.SecurityData, com.veltalix.proto.Records.SecurityData.Builder, com.veltalix.proto.Records.SecurityDataOrBuilder>(
						getSecurityData(), getParentForChildren(), isClean());
				securityData_ = null;
			}
			return securityDataBuilder_;
		}

		private com.veltalix.proto.Records.SecurityScoreData securityScoreData_;
		private com.google.protobuf.SingleFieldBuilder<com.veltalix.proto.Records.SecurityScoreData, com.veltalix.proto.Records.SecurityScoreData.Builder, com.veltalix.proto.Records.SecurityScoreDataOrBuilder> securityScoreDataBuilder_;

		/**
		 * <pre>
		 * Security score data
		 * </pre>
		 *
		 * @return Whether the securityScoreData field is set.
		 */
		public boolean hasSecurityScoreData() {
			return ((bitField0_ & 0x00000800) != 0);
		}

		/**
		 * <pre>
		 * Security score data
		 * </pre>
		 *
		 * @return The securityScoreData.
		 */
		@Override
		public com.veltalix.proto.Records.SecurityScoreData getSecurityScoreData() {
			if (securityScoreDataBuilder_ == null) {
				return securityScoreData_ == null
						? com.veltalix.proto.Records.SecurityScoreData.getDefaultInstance()
						: securityScoreData_;
			} else {
				return securityScoreDataBuilder_.getMessage();
			}
		}

		/**
		 * <pre>
		 * Security score data
		 * </pre>
		 */
		public Builder setSecurityScoreData(com.veltalix.proto.Records.SecurityScoreData value) {
			if (securityScoreDataBuilder_ == null) {
				if (value == null) {
					throw new NullPointerException();
				}
				securityScoreData_ = value;
			} else {
				securityScoreDataBuilder_.setMessage(value);
			}
			bitField0_ |= 0x00000800;
			onChanged();
			return this;
		}

		/**
		 * <pre>
		 * Security score data
		 * </pre>
		 */
		public Builder setSecurityScoreData(
				com.veltalix.proto.Records.SecurityScoreData.Builder builderForValue) {
			if (securityScoreDataBuilder_ == null) {
				securityScoreData_ = builderForValue.build();
			} else {
				securityScoreDataBuilder_.setMessage(builderForValue.build());
			}
			bitField0_ |= 0x00000800;
			onChanged();
			return this;
		}

		/**
		 * <pre>
		 * Security score data
		 * </pre>
		 */
		public Builder mergeSecurityScoreData(com.veltalix.proto.Records.SecurityScoreData value) {
			if (securityScoreDataBuilder_ == null) {
				// Merges into an existing non-default value; when the field is unset or holds the
				// default, the incoming message is stored directly.
				if (((bitField0_ & 0x00000800) != 0) && securityScoreData_ != null && securityScoreData_ != com.veltalix.proto.Records.SecurityScoreData.getDefaultInstance()) {
					getSecurityScoreDataBuilder().mergeFrom(value);
				} else {
					securityScoreData_ = value;
				}
			} else {
				securityScoreDataBuilder_.mergeFrom(value);
			}
			// Bit 0x800 is set and the change reported when securityScoreData_ holds a value after
			// the merge.
			if (securityScoreData_ != null) {
				bitField0_ |= 0x00000800;
				onChanged();
			}
			return this;
		}

		/**
		 * <pre>
		 * Security score data
		 * </pre>
		 */
		public Builder clearSecurityScoreData() {
			bitField0_ = (bitField0_ & ~0x00000800);
			securityScoreData_ = null;
			if (securityScoreDataBuilder_ != null) {
				securityScoreDataBuilder_.dispose();
				securityScoreDataBuilder_ = null;
			}
			onChanged();
			return this;
		}

		/**
		 * <pre>
		 * Security score data
		 * </pre>
		 */
		public com.veltalix.proto.Records.SecurityScoreData.Builder getSecurityScoreDataBuilder() {
			// Sets bit 0x800 before returning the nested builder, so buildPartial copies this
			// field even with no edits made.
			bitField0_ |= 0x00000800;
			onChanged();
			return internalGetSecurityScoreDataFieldBuilder().getBuilder();
		}

		/**
		 * <pre>
		 * Security score data
		 * </pre>
		 */
		@Override
		public com.veltalix.proto.Records.SecurityScoreDataOrBuilder getSecurityScoreDataOrBuilder() {
			if (securityScoreDataBuilder_ != null) {
				return securityScoreDataBuilder_.getMessageOrBuilder();
			} else {
				return securityScoreData_ == null
						? com.veltalix.proto.Records.SecurityScoreData.getDefaultInstance()
						: securityScoreData_;
			}
		}

		/**
		 * <pre>
		 * Security score data
		 * </pre>
		 */
		private com.google.protobuf.SingleFieldBuilder<com.veltalix.proto.Records.SecurityScoreData, com.veltalix.proto.Records.SecurityScoreData.Builder, com.veltalix.proto.Records.SecurityScoreDataOrBuilder> internalGetSecurityScoreDataFieldBuilder() {
			if (securityScoreDataBuilder_ == null) {
				// Seeds the field builder with the current value or the SecurityScoreData default
				// instance, after which securityScoreData_ is null.
				securityScoreDataBuilder_ = new com.google.protobuf.SingleFieldBuilder<com.veltalix.proto.Records.SecurityScoreData, com.veltalix.proto.Records.SecurityScoreData.Builder, com.veltalix.proto.Records.SecurityScoreDataOrBuilder>(
						getSecurityScoreData(), getParentForChildren(), isClean());
				securityScoreData_ = null;
			}
			return securityScoreDataBuilder_;
		}

		private com.google.protobuf.ByteString recordKeyEncryptedByOwnerKey_ = com.google.protobuf.ByteString.EMPTY;

		/**
		 * <code>bytes recordKeyEncryptedByOwnerKey = 13;</code>
		 * 
		 * @return The recordKeyEncryptedByOwnerKey.
		 */
		@Override
		public com.google.protobuf.ByteString getRecordKeyEncryptedByOwnerKey() {
			return recordKeyEncryptedByOwnerKey_;
		}

		/**
		 * <code>bytes recordKeyEncryptedByOwnerKey = 13;</code>
		 * 
		 * @param value
		 *            The recordKeyEncryptedByOwnerKey to set.
		 * @return This builder for chaining.
		 */
		public Builder setRecordKeyEncryptedByOwnerKey(
				com.google.protobuf.ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			recordKeyEncryptedByOwnerKey_ = value;
			// Bit 0x1000 is the last builder bit; buildPartial0 copies this field only when it is
			// set.
			bitField0_ |= 0x00001000;
			onChanged();
			return this;
		}

		/**
		 * <code>bytes recordKeyEncryptedByOwnerKey = 13;</code>
		 * 
		 * @return This builder for chaining.
		 */
		public Builder clearRecordKeyEncryptedByOwnerKey() {
			bitField0_ = (bitField0_ & ~0x00001000);
			// Resets to the default instance's empty ByteString and clears bit 0x1000, so the
			// field is left off the wire.
			recordKeyEncryptedByOwnerKey_ = getDefaultInstance()
					.getRecordKeyEncryptedByOwnerKey();
			onChanged();
			return this;
		}
	}
}
