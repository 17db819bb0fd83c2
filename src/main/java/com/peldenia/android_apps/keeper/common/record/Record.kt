/*
 * Holds one vault record in memory: its plain fields, legacy custom fields and file metadata kept
 * as JSON, the user's non-shared settings, version, permissions and a Parcelable form. The
 * effective version is worked out on each read from whether a typed record is set and whether
 * extra holds any file entries, and setVersion will not go below the extra-supporting level while
 * files exist. File metadata lives in extra under "files" and feeds hasFiles, the file_ids that
 * getUdata reports, and removeDeletedFiles, which trims it against the server's udata. The
 * non-shared data JSON is mirrored by cached fields (favorite, watch, default payment, revision),
 * and its setters write both sides. Edit, share and view permissions are built lazily from the
 * record, while the parcel carries only the scalar fields.
 */
package com.peldenia.android_apps.keeper.common.record

import android.os.Parcel
import android.os.Parcelable
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchDataManagerUtil
import com.peldenia.android_apps.keeper.common.database.SharedFolderDAO
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.totp.RecordTotpHelper
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import com.peldenia.android_apps.keeper.encryption.KeyType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.utils.JSONUtil
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.peldenia.android_apps.keeper.utils.extensions.base64Encode
import com.veltalix.proto.Client
import java.io.Serializable
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * A mutable, open record model. Its equality covers the user-visible content (uid, title, login,
 * password, link, custom fields, notes and file metadata), not revision, flags or permissions.
 */
open class Record : Parcelable {

    var uid: String? = null
        set
    var title: String = ""
    var login: String = ""
        set
    private var mPassword: String? = null
    private var mNotes: String? = null
    var encrypted: Int = 0
        set
    // Raw field, read and written as a property by RecordDAO; the JVM names step aside for the get/set functions.
    @get:JvmName("deletedField") @set:JvmName("deletedField")
    var deleted: Int = 0
    var cipher: Int = 0
        set
    var ordering: Int = 0
        set
    var recordKey: ByteArray? = null
        set
    /**
     * Which kind of key recordKey is under; it is written to the parcel by enum name and read back
     * with valueOf.
     */
    var recordKeyType: KeyType = KeyType.OWNER_DATA_KEY
        set
    var modified: Boolean = false
        set
    var link: String? = ""
        set
    /** The folder name of accounts whose folders are not converted to subfolders yet. */
    var folder: String? = null
    var revision: Long = 0L
        set
    var isShared: Boolean = false
    var latitude: Double = 0.toDouble()
        set
    var longitude: Double = 0.toDouble()
        set
    /**
     * An opaque data string, set through the constructor or setData and carried through the parcel
     * unchanged.
     */
    private var data: String? = null
    var clientModifiedTime: Double = 0.toDouble()
        set
    /**
     * Owner or not; isOwner also grants hasMeta, canEditMeta and canShareMeta.
     */
    private var owner: Owner = Owner.OWNER
    private var watchFavorite: Boolean = false
    private var isDefaultPayment: Boolean = false
    /**
     * Cached copy of the "revision" entry in the non-shared data, kept in step by setNonSharedData
     * and setNsdRevision.
     */
    private var mNsdRevision: Long = 0L
    // Raw field, read and written as a property by RecordDAO; the JVM names step aside for the get/set functions.
    @get:JvmName("canEditField") @set:JvmName("canEditField")
    var canEdit: Boolean = false
    // Raw field, read and written as a property by RecordDAO; the JVM names step aside for the get/set functions.
    @get:JvmName("canShareField") @set:JvmName("canShareField")
    var canShare: Boolean = false
    var breachWatchData: Client.BreachWatchData? = null

    /**
     * The per-user JSON that is not shared with others (favorite, display on watch, default
     * payment, revision, colour). The cached boolean and revision fields are read from it in
     * setNonSharedData and written back into it by their setters.
     */
    private var mNonSharedData: JSONObject = JSONObject()
    /**
     * The stored version. Callers should read it through getVersion, which overrides it when a
     * typed record or files are present; only isPamConfiguration reads it directly.
     */
    private var mVersion: RecordVersion = RecordVersion.EXTRA_SUPPORTED

    /**
     * Each record has its own helper, used only by setPassword when an existing password changes.
     */
    private val breachWatchDataManagerUtil = BreachWatchDataManagerUtil()
    // Raw field, read and written as a property by RecordDAO; the JVM names step aside for the get/set functions.
    @get:JvmName("breachWatchSecurityDataField") @set:JvmName("breachWatchSecurityDataField")
    var breachWatchSecurityData: JSONObject? = JSONObject()

    /** Security score data from sync, and its {record_uid, revision} marker, as JSON. */
    var securityScoreDataJson: JSONObject? = null
    var securityScoreRevision: JSONObject? = null

    private var mIsFavorite: Boolean = false
    /**
     * Legacy extra JSON; when it is a JSONObject, its "files" array holds file metadata and TOTP
     * data is read from it. Any other type is treated as an empty object by getExtraAsJSON.
     */
    var extra: Any? = null
    // Raw field, read and written as a property by RecordDAO; the JVM names step aside for the get/set functions.
    @get:JvmName("customFieldsField") @set:JvmName("customFieldsField")
    var customFields: Any? = null
    /**
     * When set, getVersion reports TYPED_RECORD whatever mVersion holds.
     */
    private var mTypedRecord: TypedRecord? = null

    /**
     * Lazy cache of the shared folders holding this record; null means not loaded yet, so setting
     * null forces a reload on the next get.
     */
    private var sharedFolders: List<SharedFolderVo>? = null

    // Raw field, read and written as a property by RecordDAO; the JVM names step aside for the get/set functions.
    @get:JvmName("hasMetaField") @set:JvmName("hasMetaField")
    var hasMeta: Boolean = false

    /**
     * Server-side JSON; getUdata rewrites its file_ids entry from the current file metadata on
     * each call.
     */
    private var udata: JSONObject? = null

    /**
     * Each permission is built on first request from this record and kept; a setter can replace
     * it, and setting null makes the next getter build a fresh one.
     */
    private var mCanEditPermission: Permission? = null
    private var mCanSharePermission: Permission? = null
    private var mCanViewPermission: Permission? = null
    private var viewPasswordPermission: Permission? = null

    // Property forms of the get/set functions below, for the callers that read and assign them as
    // properties. They go through the functions, and their JVM names step aside for them.
    var typedRecord: TypedRecord?
        @JvmName("typedRecordProperty") get() = getTypedRecord()
        @JvmName("typedRecordProperty") set(value) = setTypedRecord(value)

    var password: String
        @JvmName("passwordProperty") get() = getPassword()
        @JvmName("passwordProperty") set(value) = setPassword(value)

    var notes: String
        @JvmName("notesProperty") get() = getNotes()
        @JvmName("notesProperty") set(value) = setNotes(value)

    var version: RecordVersion
        @JvmName("versionProperty") get() = getVersion()
        @JvmName("versionProperty") set(value) = setVersion(value)

    var nonSharedData: JSONObject
        @JvmName("nonSharedDataProperty") get() = getNonSharedData()
        @JvmName("nonSharedDataProperty") set(value) = setNonSharedData(value)

    var isFavorite: Boolean
        @JvmName("isFavoriteProperty") get() = isFavorite()
        @JvmName("isFavoriteProperty") set(value) = setFavorite(value)

    var isOwner: Boolean
        @JvmName("isOwnerProperty") get() = isOwner()
        @JvmName("isOwnerProperty") set(value) = setIsOwner(value)

    var isWatchFavorite: Boolean
        @JvmName("isWatchFavoriteProperty") get() = isWatchFavorite()
        @JvmName("isWatchFavoriteProperty") set(value) = setWatchFavorite(value)

    val isDeleted: Boolean
        @JvmName("isDeletedProperty") get() = isDeleted()

    val deletedInt: Int
        @JvmName("deletedIntProperty") get() = getDeletedInt()

    val extraAsJSON: JSONObject
        @JvmName("extraAsJSONProperty") get() = getExtraAsJSON()

    val totpData: JSONArray
        @JvmName("totpDataProperty") get() = getTotpData()

    /**
     * Every parameter has a default, so Kotlin callers may name any subset; Creator passes all of
     * them in the parcel's order.
     */
    constructor(
        uid: String? = null,
        title: String = "",
        login: String = "",
        password: String? = null,
        notes: String? = null,
        encrypted: Int = 0,
        deleted: Int = 0,
        cipher: Int = 0,
        ordering: Int = 0,
        recordKey: ByteArray? = null,
        recordKeyType: KeyType = KeyType.OWNER_DATA_KEY,
        modified: Boolean = false,
        link: String? = "",
        revision: Long = 0L,
        isShared: Boolean = false,
        latitude: Double = 0.0,
        longitude: Double = 0.0,
        data: String? = null,
        clientModifiedTime: Double = 0.0,
        owner: Owner = Owner.OWNER,
        watchFavorite: Boolean = false,
        isDefaultPayment: Boolean = false,
        mNsdRevision: Long = 0L,
        canEdit: Boolean = false,
        canShare: Boolean = false,
        breachWatchData: Client.BreachWatchData? = null
    ) {
        this.uid = uid
        this.title = title
        this.login = login
        this.mPassword = password
        this.mNotes = notes
        this.encrypted = encrypted
        this.deleted = deleted
        this.cipher = cipher
        this.ordering = ordering
        this.recordKey = recordKey
        this.recordKeyType = recordKeyType
        this.modified = modified
        this.link = link
        this.revision = revision
        this.isShared = isShared
        this.latitude = latitude
        this.longitude = longitude
        this.data = data
        this.clientModifiedTime = clientModifiedTime
        this.owner = owner
        this.watchFavorite = watchFavorite
        this.isDefaultPayment = isDefaultPayment
        this.mNsdRevision = mNsdRevision
        this.canEdit = canEdit
        this.canShare = canShare
        this.breachWatchData = breachWatchData

        // This runs after every assignment. A clientModifiedTime of 0 is replaced with the current
        // time in milliseconds, and any other value passed in, including one from a parcel, is kept.
        if (clientModifiedTime == 0.0) {
            updateClientModifiedTime()
        }
    }

    /**
     * Delegates with all defaults, so a new empty record gets the current time as its
     * clientModifiedTime.
     */
    constructor() : this(uid = null)

    /**
     * On the first call, loads this record's shared folders from the database through
     * SharedFolderDAO and caches the list; later calls return the cache, even if the database has
     * changed, until setSharedFolders resets it.
     */
    fun getSharedFolders(): List<SharedFolderVo> {
        if (sharedFolders == null) {
            val dao = SharedFolderDAO()
            val sharedFolderRecords = dao.fetchRecords(uid)
            val list = ArrayList<SharedFolderVo>()
            // Only the first component of each entry from fetchRecords is used, as the key passed
            // to fetchSharedFolder.
            for ((key) in sharedFolderRecords) {
                list.add(dao.fetchSharedFolder(key))
            }
            sharedFolders = list
        }
        return sharedFolders!!
    }

    fun setSharedFolders(sharedFolders: List<SharedFolderVo>?) {
        this.sharedFolders = sharedFolders
    }

    fun isFavorite(): Boolean {
        return mIsFavorite
    }

    /**
     * The record's colour tag, kept in the non-shared data beside the favorite flag. Null when
     * none is set; setting null removes it.
     */
    var color: String?
        get() = mNonSharedData.optString(NonSharedData.Color).ifEmpty { null }
        set(value) {
            if (value == null) mNonSharedData.remove(NonSharedData.Color) else mNonSharedData.put(NonSharedData.Color, value)
        }

    /**
     * Writes the flag into the non-shared data as well as the cached field, so a later save of
     * that JSON carries it; a JSONException from put is swallowed and the cached flag is still
     * set.
     */
    fun setFavorite(value: Boolean) {
        try {
            mNonSharedData.put(NonSharedData.Favorite, value)
        } catch (ignored: JSONException) {
        }

        mIsFavorite = value
    }

    fun setViewPasswordPermission(viewPasswordPermission: Permission?) {
        this.viewPasswordPermission = viewPasswordPermission
    }

    /**
     * Lazily builds a ViewPasswordPermission for this record and keeps it until replaced.
     */
    fun getViewPasswordPermission(): Permission? {
        if (viewPasswordPermission == null) {
            viewPasswordPermission = ViewPasswordPermission(this)
        }
        return viewPasswordPermission
    }

    fun setIsShared(shared: Boolean) {
        isShared = shared
    }

    fun isOwner(): Boolean {
        return owner == Owner.OWNER
    }

    fun setIsOwner(isOwner: Boolean) {
        owner = if (isOwner) Owner.OWNER else Owner.NOT_OWNER
    }

    fun getNonSharedData(): JSONObject {
        return mNonSharedData
    }

    /**
     * Reads the cached values from the incoming object before adopting it; the favorite flag is
     * also written into the object held before the swap. Missing keys give false for the booleans
     * and 0 for the revision.
     */
    fun setNonSharedData(value: JSONObject) {
        setFavorite(value.optBoolean(NonSharedData.Favorite))
        watchFavorite = value.optBoolean(NonSharedData.DisplayOnWatch)
        mNsdRevision = value.optLong(NonSharedData.Revision)

        // True only when the "default" entry equals the bank card field id; a missing entry gives
        // "" and so false.
        isDefaultPayment =
            FieldTypes.FieldIds.BankCard.fieldId ==
                    value.optString(NonSharedData.DefaultPayment)

        // The object is kept by reference, so later changes made through the setters land in the
        // caller's JSONObject.
        this.mNonSharedData = value
    }

    /**
     * Priority order: a typed record wins, then the presence of any file entry forces
     * EXTRA_SUPPORTED, then a stored NONE reads as EXTRA_UNSUPPORTED, and only otherwise is
     * mVersion returned. For example, a record stored as EXTRA_UNSUPPORTED that gains one file
     * reads as EXTRA_SUPPORTED.
     */
    fun getVersion(): RecordVersion {
        return when {
            mTypedRecord != null -> {
                RecordVersion.TYPED_RECORD
            }

            hasFiles() -> {
                RecordVersion.EXTRA_SUPPORTED
            }

            mVersion == RecordVersion.NONE -> {
                RecordVersion.EXTRA_UNSUPPORTED
            }

            else -> {
                mVersion
            }
        }
    }

    /**
     * Normalises before storing: while files exist, any version whose value is below
     * EXTRA_SUPPORTED is raised to it, and NONE is stored as EXTRA_UNSUPPORTED.
     */
    fun setVersion(value: RecordVersion) {
        var value = value
        if (hasFiles() &&
            value.value < RecordVersion.EXTRA_SUPPORTED.value
        ) {
            value = RecordVersion.EXTRA_SUPPORTED
        } else if (value == RecordVersion.NONE) {
            value = RecordVersion.EXTRA_UNSUPPORTED
        }

        mVersion = value
    }

    fun getTypedRecord(): TypedRecord? {
        return mTypedRecord
    }

    /**
     * The version is raised before the typed record is stored; passing null clears the typed
     * record but leaves mVersion as it was.
     */
    fun setTypedRecord(value: TypedRecord?) {
        if (value != null) {
            setVersion(RecordVersion.TYPED_RECORD)
        }

        this.mTypedRecord = value
    }

    /**
     * Non-typed records count entries in the legacy customFields JSONArray; typed records count
     * the typed record's custom list, with a null list counting as zero.
     */
    fun hasCustomFields(): Boolean {
        if (getVersion() != RecordVersion.TYPED_RECORD) {
            return if (customFields is JSONArray && (customFields as JSONArray).length() > 0) {
                true
            } else false
        }

        return if (mTypedRecord?.custom?.size ?: 0 > 0) {
            true
        } else false
    }

    /**
     * The JvmOverloads annotation gives Java callers a one-argument form that passes doKeepHttp as
     * false.
     */
    @JvmOverloads
    fun validateAndSetLink(link: String, doKeepHttp: Boolean = false): Boolean {
        var link = link

        // Links with a non-web protocol skip the HTTPS rewrite and are validated as they stand.
        if (!RecordUtil.isNonWebProtocol(link)) {
            link = StringUtil.convertToHttps(link, doKeepHttp)
        }

        // A blank link is always accepted and stored, so this clears the link; an invalid
        // non-blank link returns false and leaves the old link in place.
        if (link.isNotBlank() && !RecordUtil.validateUrl(link)) {
            return false
        }

        this.link = link
        return true
    }

    fun isDeleted(): Boolean {
        return deleted == 1
    }

    fun getDeletedInt(): Int {
        return deleted
    }

    /**
     * Only 0 or 1 is accepted; any other value throws IllegalArgumentException from require before
     * the field changes.
     */
    fun setDeleted(deleted: Int) {
        require(deleted == 0 || deleted == 1)
        this.deleted = deleted
    }

    fun setDeleted(deleted: Boolean) {
        this.deleted = if (deleted) 1 else 0
    }

    fun getPassword(): String {
        return StringUtil.nullToEmpty(mPassword)
    }

    /**
     * The breach-watch helper is told about a change only when the old password is non-blank and
     * differs from the new one, so setting a first password does not notify it. The call is made
     * while the record still holds the old password.
     */
    fun setPassword(password: String?) {
        if (StringUtil.notBlank(this.mPassword) && this.mPassword != password) {
            breachWatchDataManagerUtil.changedPassword(this)
        }
        this.mPassword = password
    }

    fun getNotes(): String {
        return StringUtil.nullToEmpty(mNotes)
    }

    fun setNotes(notes: String?) {
        this.mNotes = notes
    }

    /**
     * Stores wall-clock milliseconds as a Double; makeRecordKey, removeDeletedFiles and the
     * constructor rely on it to mark local changes.
     */
    fun updateClientModifiedTime() {
        clientModifiedTime = System.currentTimeMillis().toDouble()
    }

    /** The record's date for date ordering: its client modified time. */
    fun getDate(): Double = clientModifiedTime

    fun setData(data: String?) {
        this.data = data
    }

    /**
     * Reading here first strips "null" entries, which can save the record through RecordDAO as a
     * side effect.
     */
    fun getCustomFields(): Any? {
        removeNullCustomFields()
        return customFields
    }

    /**
     * Returns the stored array itself, not a copy, when customFields is a JSONArray; otherwise
     * returns a new empty array that is not kept.
     */
    fun getCustomFieldsAsJSON(): JSONArray {
        return if (customFields is JSONArray) customFields as JSONArray else JSONArray()
    }

    fun getCustomFieldsAsString(): String {
        val customFields = customFields
        return if (customFields is JSONArray) customFields.toString() else ""
    }

    /**
     * Same as getCustomFieldsAsString, except that an empty array also gives "".
     */
    fun getNonEmptyCustomFieldsAsString(): String {
        val customFields = customFields
        if (customFields is JSONArray) {
            if (customFields.length() > 0) {
                return customFields.toString()
            }
        }
        return ""
    }

    /**
     * Builds one "name: value" line per custom field whose type is "text"; other types are
     * skipped. For example, [{"type":"text","name":"PIN","value":"1234"},{"type":"url",...}] gives
     * "PIN: 1234".
     */
    private fun getCustomFieldsAsPrintableString(): String {
        val sb = StringBuilder()
        try {
            val customFields = customFields
            if (customFields is JSONArray) {
                if (customFields.length() > 0) {
                    val cf = customFields
                    for (i in 0 until cf.length()) {
                        val field = cf.getJSONObject(i)
                        // A text field without a value makes getString throw, and the catch below
                        // ends the loop, keeping the lines built so far.
                        if ("text" == field.optString("type")) {
                            sb.append(field.optString("name")).append(": ").append(field.getString("value")).append('\n')
                        }
                    }
                }
            }
        } catch (ignored: JSONException) {
        }
        // Drops the trailing newline left by the last appended line.
        if (sb.isNotEmpty()) {
            sb.deleteCharAt(sb.length - 1)
        }
        return sb.toString()
    }

    fun setCustomFields(customFields: JSONArray?) {
        this.customFields = customFields ?: JSONArray()
    }

    /**
     * A null or empty string resets to an empty array. Malformed JSON is rethrown as a
     * RuntimeException, so callers must pass valid JSON or catch it.
     */
    fun setCustomFieldsFromString(customFieldString: String?) {
        if (customFieldString != null && customFieldString.isNotEmpty()) {
            try {
                customFields = JSONArray(customFieldString)
                removeNullCustomFields()
            } catch (e: JSONException) {
                // Wraps the JSONException, so the previous customFields value is kept and the
                // caller sees an unchecked exception.
                throw RuntimeException(e)
            }

        } else {
            this.customFields = JSONArray()
        }
    }

    /**
     * Collects the indexes of entries whose string form is "null" and removes them from the last
     * index back, so earlier indexes stay valid. For example, from [a, null, b, null] it removes
     * index 3, then index 1.
     */
    private fun removeNullCustomFields() {
        if (customFields !is JSONArray) {
            return
        }

        val indexesToRemove = ArrayList<Int?>()
        val customFields = customFields as JSONArray
        for (i in 0 until customFields.length()) {
            try {
                if (customFields.getString(i) == "null") {
                    indexesToRemove.add(i)
                }
            } catch (e: JSONException) {
                // no need to handle
            }

        }
        if (indexesToRemove.size > 0) {
            // remove from the end so the remaining indexes stay valid
            for (index in indexesToRemove.reversed()) {
                customFields.remove(index!!)
            }
            // Persists the cleaned record only when something was removed, so a clean array causes
            // no write.
            RecordDAO.save(this)
        }
    }

    /**
     * Asks the permission object, which may weigh more than the raw canEdit flag; canEditMeta and
     * isEditable read the flag directly.
     */
    fun canEdit(): Boolean {
        return getCanEditPermission()!!.granted()
    }

    /**
     * Owners can always edit metadata whatever the canEdit flag holds; canShareMeta follows the
     * same rule.
     */
    fun canEditMeta(): Boolean {
        return canEdit || isOwner()
    }

    fun setCanEdit(canEdit: Boolean) {
        this.canEdit = canEdit
    }

    fun isEditable(): Boolean = canEdit

    /**
     * Built on first use with EditPermission(this) and kept for later calls.
     */
    fun getCanEditPermission(): Permission? {
        if (mCanEditPermission == null) {
            mCanEditPermission = EditPermission(this)
        }

        return mCanEditPermission
    }

    fun setCanEditPermission(permission: Permission?) {
        mCanEditPermission = permission
    }

    fun canShareMeta(): Boolean {
        return canShare || isOwner()
    }

    fun canShare(): Boolean {
        return getCanSharePermission()!!.granted()
    }

    fun setCanShare(canShare: Boolean) {
        this.canShare = canShare
    }

    fun getCanSharePermission(): Permission? {
        if (mCanSharePermission == null) {
            mCanSharePermission = SharePermission(this)
        }

        return mCanSharePermission
    }

    fun setCanSharePermission(permission: Permission?) {
        mCanSharePermission = permission
    }

    fun getViewPermission(): Permission {
        if (mCanViewPermission == null) {
            mCanViewPermission = ViewPermission(this)
        }

        return mCanViewPermission!!
    }

    fun setCanViewPermission(permission: Permission?) {
        mCanViewPermission = permission
    }

    /**
     * Makes a key only when none exists, the key is empty, or overwrite is true, and then bumps
     * the modified time. Returns whether a new key was made, so addFileMetaData keeps any existing
     * key.
     */
    @JvmOverloads
    fun makeRecordKey(overwrite: Boolean = false): Boolean {
        if (recordKey == null || recordKey!!.size == 0 || overwrite) {
            recordKey = EncryptionUtil.generateKey()
            updateClientModifiedTime()
            return true
        }
        return false
    }

    /**
     * A non-JSONObject or null extra gives a fresh empty object that is not stored back into
     * extra.
     */
    fun getExtraAsJSON(): JSONObject {
        return if (extra != null && extra is JSONObject) extra as JSONObject else JSONObject()
    }

    /**
     * Replaces extra first (null becomes an empty object), then prunes file entries the server no
     * longer lists, so the pruning works on the new metadata.
     */
    fun setExtraAndRemoveDeletedFiles(extraJson: JSONObject?, serverUdata: JSONObject?) {
        extra = extraJson ?: JSONObject()
        removeDeletedFiles(serverUdata)
    }

    fun setExtraJsonObject(extraJson: JSONObject?) {
        extra = extraJson ?: JSONObject()
    }

    fun getBreachWatchSecurityData(): JSONObject? {
        return breachWatchSecurityData
    }

    fun setBreachWatchSecurityData(breachWatchSecurityData: JSONObject?) {
        this.breachWatchSecurityData = breachWatchSecurityData
    }

    /**
     * Drops file metadata and thumbnails whose ids are missing from the server's udata.
     *
     * @param serverUdata the server's udata holding the current file ids
     */
    fun removeDeletedFiles(serverUdata: JSONObject?) {
        // Does nothing when the record has no files. A null udata, one without file_ids, or an
        // empty file_ids list clears all file metadata; otherwise each file is kept only if the
        // server lists its id, and its thumbs are filtered the same way.
        if (hasFiles()) {
            // The clear-all branch is taken when serverUdata is null, has no file_ids key, or has
            // an empty file_ids array.
            if (serverUdata == null || !serverUdata.has(File.file_ids.value)
                || serverUdata.optJSONArray(File.file_ids.value) != null && serverUdata.optJSONArray(File.file_ids.value)!!.length() == 0
            ) {
                // remove file metadata
                setFileData(JSONArray())
                updateClientModifiedTime()
            } else {
                // Collects the server's ids as strings. For example, with files A (thumbs T1, T2)
                // and B, and server ids [A, T1], A is kept with thumbs [T1] and B is dropped.
                val fileIdArray = ArrayList<String>()
                val ids = serverUdata.optJSONArray(File.file_ids.value)

                for (i in 0 until ids!!.length()) {
                    val strId = ids.optString(i)
                    if (strId != null) {
                        fileIdArray.add(strId)
                    }
                }

                //sync
                val newItems = JSONArray()
                val fileDatas: JSONArray? = getFileData()
                for (i in 0 until fileDatas!!.length()) {
                    val metadata = fileDatas.optJSONObject(i)
                    // Files whose id is missing from the server list are left out of newItems,
                    // which removes them.
                    if (fileIdArray.contains(metadata.optString(File.id.value))) {
                        val validThumb = JSONArray()
                        if (metadata.has("thumbs") &&
                            metadata.optJSONArray("thumbs") != null &&
                            metadata.optJSONArray("thumbs")!!.length() > 0
                        ) {
                            val thumbData = metadata.optJSONArray("thumbs")
                            for (j in 0 until thumbData!!.length()) {
                                val thumb = thumbData.optJSONObject(j)
                                if (thumb != null && thumb.length() > 0) {
                                    val thumbId: String = thumb.optString(File.id.value)
                                    // Thumbs are kept only when their own id is in the server
                                    // list, independently of their parent file.
                                    if (fileIdArray.contains(thumbId)) {
                                        validThumb.put(thumb)
                                    }
                                }
                            }

                        }

                        // empty out the invalid thumb ids
                        metadata.remove("thumbs")
                        // Every kept file gets a "thumbs" array, empty if no thumb survived.
                        try {
                            metadata.put("thumbs", validThumb)
                        } catch (ignored: JSONException) {
                        }

                        newItems.put(metadata)
                    }
                }

                // Compares serialized forms so that the metadata and modified time change only
                // when pruning actually altered something.
                if (fileDatas.toString() != newItems.toString()) {
                    // reconcile our file metadata with the server's file ids
                    setFileData(newItems)
                    updateClientModifiedTime()
                }
            }
        }
    }

    /**
     * Blank or null input gives an empty object; malformed JSON is rethrown as a RuntimeException
     * and extra keeps its previous value.
     */
    fun setExtraFromString(exJsonString: String?) {
        val jsonObject: JSONObject?
        if (exJsonString == null || exJsonString.isBlank()) {
            jsonObject = JSONObject()
        } else {
            try {
                jsonObject = JSONObject(exJsonString)
            } catch (e: JSONException) {
                throw RuntimeException(e)
            }

        }
        extra = jsonObject
    }

    /**
     * Creates udata on first use, then overwrites its file_ids with the ids taken from the current
     * file metadata, so the result always reflects the local files.
     */
    fun getUdata(): JSONObject {
        val fileIds = currentFileIds
        if (udata == null) {
            udata = JSONObject()
        }
        try {
            // With no files, currentFileIds is null, and org.json put with a null value removes
            // file_ids from udata.
            udata!!.put(File.file_ids.value, fileIds)
        } catch (ignored: JSONException) {
        }

        return udata!!
    }

    /**
     * Returns the file ids followed by each file's thumb ids, in metadata order, e.g. [A, T1, B];
     * an empty list when there are no files.
     */
    fun getFileIds(): List<String> {
        val fileIdArray = ArrayList<String>()
        val fileIds = currentFileIds ?: return fileIdArray
        for (i in 0 until fileIds.length()) {
            try {
                fileIdArray.add(fileIds.getString(i))
            } catch (ignored: JSONException) {
                break
            }

        }
        return fileIdArray
    }

    /**
     * Flattens the file metadata into one JSON array of ids: each file's id and then its thumbs'
     * ids.
     */
    private val currentFileIds: JSONArray?
        get() {
            val fileDatas = getFileData() ?: return null

            // Null rather than an empty array when there are no files, which lets getUdata drop
            // file_ids.
            if (fileDatas.length() == 0) return null

            val ids = JSONArray()
            for (i in 0 until fileDatas.length()) {
                val metadata = fileDatas.optJSONObject(i)
                ids.put(metadata.optString(File.id.value))
                if (metadata.has("thumbs")) {
                    val thumbData = metadata.optJSONArray("thumbs")
                    if (thumbData != null && thumbData.length() > 0) {
                        for (j in 0 until thumbData.length()) {
                            val thumb = thumbData.optJSONObject(j)
                            if (thumb != null) {
                                ids.put(thumb.optString(File.id.value))
                            }

                        }
                    }
                }
            }
            return ids
        }

    fun setUdata(udata: JSONObject?) {
        this.udata = udata
    }

    /**
     * Blank or null text resets udata to an empty object; text that fails to parse is ignored and
     * the previous udata stays.
     */
    fun setUdata(udataString: String?) {
        if (udataString == null || udataString.isBlank()) {
            udata = JSONObject()
        } else {
            try {
                udata = JSONObject(udataString)
            } catch (ignored: JSONException) {
            }

        }
    }

    /**
     * Order matters: the version is raised to EXTRA_SUPPORTED first, then the metadata entry is
     * appended to extra, then a record key is made if the record has none.
     */
    fun addFileMetaData(
        id: String?,
        key: ByteArray,
        name: String?,
        size: Long,
        title: String?,
        type: String?,
        thumbs: JSONArray?
    ) {
        setVersion(RecordVersion.EXTRA_SUPPORTED)
        addFileMetaDataToExtra(id, key, name, size, title, type, thumbs)
        makeRecordKey()
    }

    /**
     * Appends one file entry to extra's "files" array, creating extra and the array if needed; a
     * JSONException here is swallowed and nothing is added.
     */
    private fun addFileMetaDataToExtra(
        id: String?,
        key: ByteArray,
        name: String?,
        size: Long,
        title: String?,
        type: String?,
        thumbs: JSONArray?
    ) {
        // populate record JSON with meta data
        if (extra == null) {
            extra = JSONObject()
        }
        val recordJSON = extra as JSONObject
        try {
            // putOpt skips null values, so a null id, name, title, type or thumbs leaves that key
            // out of the entry.
            if (!recordJSON.has(File.files.value)) {
                recordJSON.putOpt(File.files.value, JSONArray())
            }

            val fileJSON = JSONObject()
            fileJSON.putOpt(File.id.value, id)
            // The file key is stored base64-encoded.
            fileJSON.putOpt(File.key.value, base64Encode(key))
            fileJSON.putOpt(File.Name.value, name)
            fileJSON.putOpt(File.size.value, size)
            fileJSON.putOpt(File.title.value, title)
            fileJSON.putOpt(File.type.value, type)
            fileJSON.putOpt("thumbs", thumbs)
            // This is the same array held inside extra, so putting into it changes the record
            // directly.
            val files: JSONArray? = recordJSON.getJSONArray(File.files.value)
            files!!.put(fileJSON)

            extra = recordJSON
        } catch (ignored: JSONException) {
        }

    }

    /**
     * Gives an empty array when extra has no "files" key, but null when the key exists and does
     * not hold an array; the callers here check for null.
     */
    fun getFileData(): JSONArray? {
        val recordJSON = getExtraAsJSON()
        return if (recordJSON.has(File.files.value)) {
            recordJSON.optJSONArray(File.files.value)
        } else {
            JSONArray()
        }
    }

    /**
     * Writes into the object getExtraAsJSON returns; putOpt ignores a null argument, so
     * setFileData(null) leaves the current metadata in place.
     */
    fun setFileData(fileDatas: JSONArray?) {
        try {
            getExtraAsJSON().putOpt(File.files.value, fileDatas)
        } catch (ignored: JSONException) {
        }

    }

    /**
     * TOTP entries come from the extra JSON through RecordTotpHelper; hasTotp is true only when
     * this array is non-empty.
     */
    fun getTotpData(): JSONArray {
        return RecordTotpHelper.newInstance().extractTotpFromExtras(getExtraAsJSON())
    }

    fun hasTotp(): Boolean {
        return getTotpData().length() > 0
    }

    fun hasFiles(): Boolean {
        val fileDatas = getFileData()
        return if (fileDatas != null) fileDatas.length() > 0 else false
    }

    fun numberOfFiles(): Int {
        val fileDatas = getFileData()
        return if (fileDatas != null) fileDatas.length() else 0
    }

    /**
     * Since getVersion reports TYPED_RECORD whenever mTypedRecord is set, this is true exactly
     * when a typed record is present.
     */
    val isTyped: Boolean
        get() = getVersion() == RecordVersion.TYPED_RECORD && mTypedRecord != null

    fun isTypedRecord(): Boolean = isTyped

    /**
     * Reads the stored mVersion, not getVersion, so a typed record or files do not change the
     * answer.
     */
    fun isPamConfiguration(): Boolean = mVersion == RecordVersion.PAM_CONFIG

    val recordUid: String?
        get() = uid

    fun isDriveRecord(): Boolean = getTypedRecord()?.isDriveRecord == true

    /**
     * Returns the numeric value of the same version that getVersion reports, using the same
     * priority order.
     */
    fun getVersionAsInt(): Int {
        return when {
            mTypedRecord != null -> {
                RecordVersion.TYPED_RECORD.value
            }
            hasFiles() -> {
                RecordVersion.EXTRA_SUPPORTED.value
            }
            RecordVersion.NONE == getVersion() -> {
                RecordVersion.EXTRA_UNSUPPORTED.value
            }
            else -> getVersion().value
        }
    }

    /**
     * Applies the same file and NONE rules as setVersion(RecordVersion), then looks the enum up by
     * position in values(); this assumes the declaration order matches the numbers, and an
     * out-of-range number throws ArrayIndexOutOfBoundsException.
     */
    fun setVersion(version: Int) {
        if (hasFiles() && version < RecordVersion.EXTRA_SUPPORTED.value) {
            setVersion(RecordVersion.EXTRA_SUPPORTED)
        } else if (version == 0) {
            setVersion(RecordVersion.EXTRA_UNSUPPORTED)
        } else {
            setVersion(RecordVersion.values()[version])
        }
    }

    /**
     * Password and notes are compared through their getters, so null and "" count as equal; file
     * metadata and custom fields are compared as serialized JSON text.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Record) {
            return false
        }

        val r2 = other as Record?

        return r2!!.uid == uid
                && r2.title == title
                && r2.login == login
                && r2.getPassword() == getPassword()
                && r2.link == link
                && r2.getCustomFieldsAsString() == getCustomFieldsAsString()
                && r2.getNotes() == getNotes()
                && r2.getFileData().toString() == getFileData().toString()

    }

    /**
     * Uses the standard 31-multiplier fold over the content fields. File metadata is mixed in only
     * when at least one file exists, so an empty file list leaves the hash unchanged.
     */
    override fun hashCode(): Int {
        var result = uid?.hashCode() ?: 0
        result = 31 * result + title.hashCode()
        result = 31 * result + login.hashCode()
        result = 31 * result + (mPassword?.hashCode() ?: 0)
        result = 31 * result + (mNotes?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        result = 31 * result + getCustomFieldsAsString().hashCode()
        val fileData: JSONArray? = getFileData()
        if (fileData?.length() ?: 0 > 0) {
            result = 31 * result + fileData.toString().hashCode()
        }
        return result
    }

    /**
     * Builds a multi-line dump; each labelled line appears only when its value is non-blank.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        if (!uid.isNullOrBlank()) {
            sb.append("UID: ").append(uid)
        }
        if (title.isNotBlank()) {
            sb.append("\nTitle: ").append(title)
        }
        if (login.isNotBlank()) {
            sb.append("\nLogin: ").append(login)
        }
        if (getPassword().isNotBlank()) {
            sb.append("\nPassword: ").append(getPassword())
        }
        if (!link.isNullOrBlank()) {
            sb.append("\nLink: ").append(link)
        }
        // Revision is always printed, even when it is 0.
        sb.append("\nRevision: ").append(revision)
        if (getNotes().isNotBlank()) {
            sb.append("\nNotes: ").append(getNotes())
        }
        // Only text-type custom fields are printed, one "name: value" per line.
        if (customFields is JSONArray) {
            if ((customFields as JSONArray).length() > 0) {
                sb.append("\n").append(getCustomFieldsAsPrintableString())
            }
        }
        try {
            if (extra is JSONObject) sb.append("\nextra: ").append((extra as JSONObject).toString(2))
            if (udata != null) sb.append("\nudata: ").append(udata!!.toString(2))
        } catch (ignored: JSONException) {
        }

        sb.append("\nnonSharedData: ").append(mNonSharedData)
        if (mTypedRecord != null) sb.append("\ntypedRecord: ").append(typedRecord)

        return sb.toString()
    }

    /**
     * True only when every content field is blank or absent, the custom fields and extra are empty
     * by JSONUtil's checks, and no typed record is set.
     */
    val isEmpty: Boolean
        get() = title.isBlank() &&
                login.isBlank() &&
                mPassword.isNullOrBlank() &&
                link.isNullOrBlank() &&
                mNotes.isNullOrBlank() &&
                JSONUtil.isJSONArrayEmpty(customFields) &&
                JSONUtil.isJSONObjectEmpty(extra) &&
                mTypedRecord == null

    fun setHasMeta(hasMeta: Boolean) {
        this.hasMeta = hasMeta
    }

    /**
     * Owners always count as having meta, whatever the stored flag holds.
     */
    fun hasMeta(): Boolean {
        return hasMeta || isOwner()
    }

    fun isWatchFavorite(): Boolean {
        return watchFavorite
    }

    /**
     * Keeps the "display_on_watch" entry and the cached flag in step; a JSONException from put is
     * swallowed.
     */
    fun setWatchFavorite(watchFavorite: Boolean) {
        try {
            mNonSharedData.put(NonSharedData.DisplayOnWatch, watchFavorite)
        } catch (ignored: JSONException) {
        }

        this.watchFavorite = watchFavorite
    }

    fun isDefaultPayment(): Boolean {
        return isDefaultPayment
    }

    /**
     * Setting true stores the bank card field id under "default", which is what setNonSharedData
     * reads back as true; setting false removes the entry.
     */
    fun setIsDefaultPayment(defaultPayment: Boolean) {
        try {
            if (defaultPayment) {
                mNonSharedData.put(
                    NonSharedData.DefaultPayment,
                    FieldTypes.FieldIds.BankCard.fieldId
                )
            } else {
                mNonSharedData.remove(Record.NonSharedData.DefaultPayment)
            }
        } catch (ignored: JSONException) {
        }

        isDefaultPayment = defaultPayment
    }

    fun getNsdRevision(): Long {
        return mNsdRevision
    }

    /**
     * Writes the revision into the non-shared data and the cache together, so a later
     * setNonSharedData with this object reads the same value.
     */
    fun setNsdRevision(revision: Long) {
        try {
            mNonSharedData.put(NonSharedData.Revision, revision)
        } catch (ignored: JSONException) {
        }

        mNsdRevision = revision
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match Creator.createFromParcel exactly. Booleans travel as 1 or 0
     * and enums by name; extra, custom fields, non-shared data, typed record, udata and
     * permissions are not written, so a record read back has them at their defaults.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uid)
        out.writeString(title)
        out.writeString(login)
        out.writeString(mPassword)
        out.writeString(mNotes)
        out.writeInt(encrypted)
        out.writeInt(deleted)
        out.writeInt(cipher)
        out.writeInt(ordering)
        out.writeByteArray(recordKey)
        out.writeString(recordKeyType.name)
        out.writeInt(if (modified) 1 else 0)
        out.writeString(link)
        out.writeLong(revision)
        out.writeInt(if (isShared) 1 else 0)
        out.writeDouble(latitude)
        out.writeDouble(longitude)
        out.writeString(data)
        out.writeDouble(clientModifiedTime)
        out.writeString(owner.name)
        out.writeInt(if (watchFavorite) 1 else 0)
        out.writeInt(if (isDefaultPayment) 1 else 0)
        out.writeLong(mNsdRevision)
        out.writeInt(if (canEdit) 1 else 0)
        out.writeInt(if (canShare) 1 else 0)
        // The breach-watch data is written as a Serializable and read back by readSerializable in
        // Creator.
        out.writeSerializable(breachWatchData as Serializable?)
    }

    /**
     * Keys used inside the non-shared data JSON.
     */
    interface NonSharedData {
        companion object {
            const val Favorite = "favorite"
            const val DisplayOnWatch = "display_on_watch"
            const val AuthenticationDomains = "authentication_domains"
            const val Revision = "revision"
            const val DefaultPayment = "default"
            const val Color = "color"
        }
    }

    enum class Owner {
        OWNER, NOT_OWNER
    }

    /**
     * Rebuilds a record through the full constructor. Title, login, key type and owner must be
     * non-null in the parcel, or the !! and valueOf calls throw.
     */
    class Creator : Parcelable.Creator<Record> {
        override fun createFromParcel(parcel: Parcel): Record {
            // Reads must mirror writeToParcel one for one. The clientModifiedTime read here is kept
            // unless it is 0.
            return Record(
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.createByteArray(),
                    KeyType.valueOf(parcel.readString()!!),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readInt() != 0,
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readString(),
                    parcel.readDouble(),
                    Owner.valueOf(parcel.readString()!!),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readLong(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readSerializable() as Client.BreachWatchData?
            )
        }

        /**
         * Gives an array of nulls of the requested size, as the Parcelable contract expects.
         */
        override fun newArray(size: Int): Array<Record?> = arrayOfNulls(size)
    }

    enum class OrderBy {
        NONE, TITLE_ASC, TITLE_DESC, DATE_ASC, DATE_DESC, PASSWORD_STRENGTH
    }

    enum class RecordSharedStatus {
        OWNED_ONLY,
        EDITABLE_OWNED_DELETED,
        IGNORE
    }

    enum class Thumb {
        id, size, type
    }

    /**
     * Maps each file metadata field to the JSON key used inside extra and udata.
     */
    enum class File constructor(val value: String) {
        files("files"), id("id"), key("key"), Name("name"), size("size"), title("title"), type("type"), file_ids("file_ids"), thumbs("thumbsame");
    }

    companion object {
        const val DEFAULT_VERSION = 2

        @JvmField
        val CREATOR: Parcelable.Creator<Record> = Creator()

        /**
         * A shared default instance built with the no-arg constructor, so its clientModifiedTime
         * is the time the companion object was first loaded.
         */
        val EMPTY = Record()

        /**
         * Wraps one thumbnail description in a one-element array, keyed by the Thumb enum names
         * (id, size, type). That array is the shape addFileMetaData accepts for thumbs.
         */
        @JvmStatic
        fun jsonForThumb(id: String, size: Long, type: String): JSONArray {
            val thumbData = JSONArray()
            val thumb = JSONObject()
            try {
                thumb.putOpt(Record.Thumb.id.name, id)
                thumb.putOpt(Record.Thumb.size.name, size)
                thumb.putOpt(Record.Thumb.type.name, type)
            } catch (ignored: JSONException) {
            }

            thumbData.put(thumb)
            return thumbData
        }
    }
}
