/*
 * Reads and writes vault records in the SQLite "password" table, encrypting the sensitive columns
 * on save and decrypting them when a row is turned back into a Record. Reads go through getRecord
 * or getRecords. Each builds its WHERE clause from an ordered clause-to-argument map and hands
 * every row to cursorToRecord. When decryption throws a RuntimeException caused by
 * BadPaddingException, the row is retried with a default encrypter. Writes go through save, and
 * saveAll and saveAfterSync wrap many saves in one Database transaction that ends early on an
 * SQLException or a cancel. Typed record bodies are loaded from and saved to a shared
 * TypedRecordProcessor, and hard deletes are passed on to a cascading delete processor.
 */
package com.peldenia.android_apps.keeper.common.record

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.SQLException
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.room.processors.TypedRecordProcessor
import com.peldenia.android_apps.keeper.utils.FileUtils
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.tasks.DbSuggestedItem
import com.peldenia.android_apps.keeper.common.tasks.SuggestedItem
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.Uid
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionExceptionUtils
import com.peldenia.android_apps.keeper.encryption.Encrypter
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException
import com.peldenia.android_apps.keeper.encryption.KeyType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.peldenia.android_apps.keeper.utils.extensions.base64Decode
import com.google.protobuf.InvalidProtocolBufferException
import com.veltalix.proto.Client
import java.security.GeneralSecurityException
import java.util.concurrent.atomic.AtomicBoolean
import javax.crypto.BadPaddingException
import org.json.JSONException
import org.json.JSONObject

object RecordDAO {

    private val TAG: String = RecordDAO::class.java.simpleName

    /**
     * getRecord and getRecords append WHERE clauses to this. cursorToRecord reads columns by name,
     * so the query must return every column it asks for.
     */
    private const val RECORD_SELECT: String = "SELECT * FROM password"

    private const val RECORD_SELECT_COUNT: String = "SELECT count(*) FROM password"

    /**
     * cursorToRecord uses this to load typed bodies after decryption, and save uses it to store
     * them after a row write succeeds.
     */
    private val typedRecordProcessor = TypedRecordProcessor()

    /**
     * With Save, save writes the encrypted "extra" column. With DoNotSave the column is left out
     * of the ContentValues, so an update keeps whatever is stored.
     */
    enum class Extra {
        Save,
        DoNotSave
    }

    /**
     * MarkRecordModified makes save set rec.modified and refresh the client modified time. The
     * sync paths pass DoNotMarkRecordModified so incoming records keep their own flags.
     */
    enum class RecordModified {
        MarkRecordModified,
        DoNotMarkRecordModified
    }

    /**
     * With Force, save updates an existing row even when rec.modified is false. With DoNotForce,
     * an unmodified existing row is not written.
     */
    enum class Force {
        Force,
        DoNotForce
    }

    /**
     * Returns the joiner for the next clause: " WHERE " when no clause has been added yet, and "
     * AND " otherwise. For example, with deleted rows excluded, the uid clause becomes " AND
     * password.record_uid=?" after " WHERE deleted=?".
     */
    private fun getWhereOrAnd(hasOptionalClause: Boolean): String =
        if (hasOptionalClause) {
            " AND "
        } else {
            " WHERE "
        }

    /**
     * Excludes soft-deleted rows and hides linked-key records the user does not own.
     */
    @JvmStatic
    fun getRecordByUid(uid: String?, decrypter: Encrypter?): Record? {
        return getRecordByUid(uid, false, decrypter, true)
    }

    /**
     * Same filters as above, using the cipher-3 record encrypter.
     */
    @JvmStatic
    fun getRecordByUid(uid: String?): Record? {
        return getRecordByUid(uid, false, null, true)
    }

    /**
     * Passes a null decrypter, so the record encrypter is picked in the four-argument overload.
     */
    @JvmStatic
    fun getRecordByUid(uid: String?, includeDeleted: Boolean, hideLinkedRecord: Boolean): Record? {
        return getRecordByUid(uid, includeDeleted, null, hideLinkedRecord)
    }

    /**
     * Passes onlyNonRecordTypeData as true, so cursorToRecord skips loading the typed body. A null
     * decrypter is passed on as is and resolved inside cursorToRecord.
     */
    @JvmStatic
    fun getNonRecordTypeData(uid: String?, decrypter: Encrypter?): Record? {
        return getRecord(uid, false, decrypter, true, true)
    }

    @JvmOverloads
    @JvmStatic
    fun getRecordByUid(
        uid: String?,
        includeDeleted: Boolean,
        decrypter: Encrypter?,
        hideLinkedRecord: Boolean
    ): Record? {
        // Resolves a null decrypter here. The result can still be null when getEncrypter hit an
        // InvalidKeyException.
        val encrypter = decrypter ?: getEncrypter(3)
        return getRecord(uid, includeDeleted, encrypter, hideLinkedRecord, false)
    }

    /**
     * Cipher 3 maps to the record encrypter, and any other id goes to getEncrypterForCipher with a
     * null second argument. On InvalidKeyException it calls restartApp and returns null, so
     * callers must handle null. Every call in this object passes 3.
     */
    private fun getEncrypter(cipher: Int): Encrypter? {
        var encrypter: Encrypter? = null
        try {
            encrypter = if (3 == cipher) {
                EncrypterFactory.getRecordEncrypter()
            } else {
                EncrypterFactory.getEncrypterForCipher(cipher, null)
            }
        } catch (e: InvalidKeyException) {
            EncryptionExceptionUtils.restartApp()
        }

        return encrypter
    }

    /**
     * Turns the cursor's current row into a Record, or returns null. It returns null when the row
     * is a linked-key record that must be hidden, or when a decryption inside the encrypted-field
     * block throws a RuntimeException caused by a GeneralSecurityException. BadPaddingException is
     * a GeneralSecurityException, so the BadPaddingException retries in getRecord, getRecords and
     * getAutoSuggestInfo only see failures from decrypt calls outside that block, such as
     * non_shared_data and the breach watch columns.
     */
    private fun cursorToRecord(
        cursor: Cursor,
        dec: Encrypter?,
        hideLinkedRecord: Boolean,
        onlyNonRecordTypeData: Boolean
    ): Record? {
        // The key type and owner flag are read first, so a hidden linked record returns before any
        // decryption is attempted.
        val keyType = KeyType.fromInt(cursor.getInt(cursor.getColumnIndex("record_key_type")))

        val isOwner = cursor.getInt(cursor.getColumnIndex("owner")) == 1
        if (keyType == KeyType.LINKED_RECORD_KEY && hideLinkedRecord && !isOwner) {
            return null
        }

        val rec = Record()
        // Falls back to the record encrypter. The !! throws NullPointerException if getEncrypter
        // returned null.
        val dec1 = dec ?: getEncrypter(3)!!
        rec.uid = cursor.getString(cursor.getColumnIndex("record_uid"))
        rec.revision = cursor.getLong(cursor.getColumnIndex("revision"))
        rec.clientModifiedTime = cursor.getDouble(cursor.getColumnIndex("client_modified_time"))
        // A stored time of 0.0 counts as unset and is replaced through updateClientModifiedTime.
        if (rec.clientModifiedTime == 0.0) {
            rec.updateClientModifiedTime()
        }
        rec.hasMeta = cursor.getInt(cursor.getColumnIndex("hasMeta")) == 1
        rec.modified = cursor.getInt(cursor.getColumnIndex("isModified")) == 1
        rec.canShare = cursor.getInt(cursor.getColumnIndex("shareable")) == 1
        rec.recordKeyType = keyType
        val nsd = cursor.getBlob(cursor.getColumnIndex("non_shared_data"))

        // A JSON parse failure leaves nonSharedData at the Record default. A decrypt failure is
        // not caught here and propagates.
        if (nsd != null) {
            try {
                val s = dec1.decryptString(nsd)
                rec.nonSharedData = JSONObject(s)
            } catch (e: JSONException) {
                // ignore
            }
        }

        // These run outside the try block below, so their decrypt failures reach the caller
        // instead of turning into a null return.
        setBreachWatchData(cursor, rec, dec1)
        setBreachWatchUpdateSecurityData(cursor, rec, dec1)

        rec.isFavorite = cursor.getInt(cursor.getColumnIndex("favorite")) == 1
        rec.isWatchFavorite = cursor.getInt(cursor.getColumnIndex("watch_favorite")) == 1
        rec.deleted = cursor.getInt(cursor.getColumnIndex("deleted"))
        rec.encrypted = cursor.getInt(cursor.getColumnIndex("encrypted"))
        rec.cipher = cursor.getInt(cursor.getColumnIndex("cipher"))
        rec.ordering = cursor.getInt(cursor.getColumnIndex("ordering"))
        rec.latitude = cursor.getDouble(cursor.getColumnIndex("latitude"))
        rec.longitude = cursor.getDouble(cursor.getColumnIndex("longitude"))
        rec.setVersion(cursor.getInt(cursor.getColumnIndex("version")))

        var owner = ""

        // Only rows with encrypted == 1 get the key, the text fields and the owner name. Other
        // rows keep the Record defaults, and owner stays "".
        if (rec.encrypted == 1) {
            try {
                rec.recordKey = dec1.decrypt(cursor.getBlob(cursor.getColumnIndex("record_key")))
                rec.title = dec1.decryptString(cursor.getBlob(cursor.getColumnIndex("title")))
                rec.login = dec1.decryptString(cursor.getBlob(cursor.getColumnIndex("secret1")))
                rec.password = dec1.decryptString(cursor.getBlob(cursor.getColumnIndex("secret2")))
                rec.notes = dec1.decryptString(cursor.getBlob(cursor.getColumnIndex("notes")))
                rec.link = dec1.decryptString(cursor.getBlob(cursor.getColumnIndex("link")))
                rec.setCustomFieldsFromString(dec1.decryptString(cursor.getBlob(cursor.getColumnIndex("custom"))))
                // The username column is read as raw bytes and is not decrypted. A null blob gives
                // an empty owner name.
                owner = String(cursor.getBlob(cursor.getColumnIndex("username")) ?: "".toByteArray())

                rec.setExtraFromString(dec1.decryptString(cursor.getBlob(cursor.getColumnIndex("extra"))))
                rec.setUdata(dec1.decryptString(cursor.getBlob(cursor.getColumnIndex("udata"))))

                // Loads the typed body by the local user id and the uid. Both !! operators require
                // a logged-in user and a non-null uid.
                if (!onlyNonRecordTypeData && rec.version == RecordVersion.TYPED_RECORD) {
                    rec.typedRecord = typedRecordProcessor.getRecord(LoginStatus.INSTANCE.getLocalUser()!!.id, rec.uid!!)
                }
            } catch (e: RuntimeException) {
                // Security failures drop the row as null. Any other RuntimeException is rethrown
                // for the caller's handler.
                if (e.cause is GeneralSecurityException) {
                    return null
                } else {
                    throw e
                }
            }
        }

        rec.canEdit = cursor.getInt(cursor.getColumnIndex("editable")) == 1
        rec.setIsShared(cursor.getInt(cursor.getColumnIndex("shared")) == 1)

        // Cipher-1 rows take ownership from the username read above: blank means owned. For
        // example, a cipher-1 row whose username is empty is treated as owned. All other ciphers
        // use the owner column.
        if (1 == rec.cipher) {
            rec.setIsOwner(owner.isBlank())
        } else {
            rec.setIsOwner(isOwner)
        }
        return rec
    }

    /**
     * Decodes the stored protocol buffer. Bytes that fail to parse leave breachWatchData unset.
     */
    private fun setBreachWatchData(cursor: Cursor, rec: Record, dec: Encrypter) {
        val breachWatchDataBB = cursor.getBlob(cursor.getColumnIndex("breach_watch_data"))
        val breachWatchDataBytes = dec.decrypt(breachWatchDataBB)

        if (breachWatchDataBB != null) {
            try {
                rec.breachWatchData = Client.BreachWatchData.parseFrom(breachWatchDataBytes)
            } catch (e: InvalidProtocolBufferException) {
                // ignore
            }
        }
    }

    /**
     * Only a decrypted string that is not blank is parsed as JSON, and any parse exception leaves
     * breachWatchSecurityData unset.
     */
    private fun setBreachWatchUpdateSecurityData(cursor: Cursor, rec: Record, dec: Encrypter) {
        val breachWatchUpdateSecurityDataBB =
            cursor.getBlob(cursor.getColumnIndex("breach_watch_security_data"))
        val breachWatchUpdateSecurityDataStr = dec.decryptString(breachWatchUpdateSecurityDataBB)

        if (breachWatchUpdateSecurityDataBB != null) {
            if (breachWatchUpdateSecurityDataStr != null) {
                if (breachWatchUpdateSecurityDataStr.isNotBlank()) {
                    try {
                        rec.breachWatchSecurityData = JSONObject(breachWatchUpdateSecurityDataStr)
                    } catch (e: Exception) {
                        // ignore
                    }
                }
            }
        }
    }

    /**
     * Loads one record by uid. A LinkedHashMap keeps the clauses in insertion order so the "?"
     * placeholders line up with the argument array. For example, with includeDeleted false the
     * query is "SELECT * FROM password WHERE deleted=? AND password.record_uid=?" with args ["0",
     * uid].
     */
    private fun getRecord(
        uid: String?,
        includeDeleted: Boolean,
        dec: Encrypter?,
        hideLinkedRecord: Boolean,
        onlyNonRecordTypeData: Boolean
    ): Record? {
        if (uid.isNullOrBlank()) {
            return null
        }

        val builder = StringBuilder(RECORD_SELECT)
        val args = LinkedHashMap<String, String>()

        if (!includeDeleted) {
            args[" WHERE deleted=?"] = "0"
        }
        val having = getWhereOrAnd(args.isNotEmpty()) + "password.record_uid=?"
        args[having] = uid

        // Only the keys, which are clause text, go into the SQL. Their values become the bound
        // arguments.
        for ((key) in args) {
            builder.append(key)
        }

        val values = args.values.toTypedArray()

        var record: Record? = null
        var cursor: Cursor? = null

        try {
            cursor = Database.getDB().rawQuery(builder.toString(), values)
            // Only the first matching row is turned into a Record.
            if (cursor.moveToFirst()) {
                try {
                    record = cursorToRecord(cursor, dec, hideLinkedRecord, onlyNonRecordTypeData)
                } catch (e: RuntimeException) {
                    // Retries once with a default encrypter built from KeyManager's dataKey. A
                    // RuntimeException with any other cause is swallowed and leaves record null. A
                    // failure during the retry is not caught at this level.
                    if (e.cause is BadPaddingException) {
                        var defaultDec: Encrypter? = null
                        try {
                            defaultDec =
                                EncrypterFactory.getDefaultEncrypter(KeyManager.getInstance().dataKey)
                        } catch (e1: InvalidKeyException) {
                            EncryptionExceptionUtils.restartApp()
                            return null
                        }

                        record =
                            cursorToRecord(cursor, defaultDec, hideLinkedRecord, onlyNonRecordTypeData)
                    }
                }
            }
        } catch (e: SQLException) {

        } finally {
            cursor?.close()
        }
        // Null when the uid is blank, no row matches, the row is hidden or undecryptable, or an
        // SQLException was raised.
        return record
    }

    /**
     * A null selection returns the uid of every row, soft-deleted ones included.
     */
    @JvmStatic
    fun getAllRecordUids(): MutableList<String> {
        val where: String? = null
        val whereArgs: Array<String>? = null
        return getRecordUidsWhere(where, whereArgs)
    }

    /**
     * Lists only rows whose version column equals RecordVersion.EXTRA_SUPPORTED's value. A null
     * cursor yields an empty list.
     */
    @JvmStatic
    fun getNonRecordTypeUids(context: Context): MutableList<String> {
        val selection = "version = ${RecordVersion.EXTRA_SUPPORTED.value}"
        val result = mutableListOf<String>()
        Database.getDB(context.applicationContext).query(
                "password",
                arrayOf("record_uid"),
                selection,
                null,
                null,
                null,
                null
        )?.use {
            while (it.moveToNext()) {
                val uid = it.getString(it.getColumnIndex("record_uid"))
                result.add(uid)
            }
        }
        return result
    }

    /**
     * having is a raw SQL selection whose "?" placeholders are bound from args. The cursor is
     * always closed, but an SQLException is not caught here.
     */
    private fun getRecordUidsWhere(
        having: String?,
        args: Array<String>?
    ): MutableList<String> {
        val result = mutableListOf<String>()
        var cursor: Cursor? = null
        try {
            cursor = Database.getDB().query(
                "password",
                arrayOf("record_uid"),
                having,
                args,
                null,
                null,
                null
            )
            if (cursor == null) {
                return result
            }
            while (cursor.moveToNext()) {
                val uid = cursor.getString(cursor.getColumnIndex("record_uid"))
                result.add(uid)
            }
        } finally {
            cursor?.close()
        }
        return result
    }

    /**
     * Reads six columns from every row, soft-deleted rows included. cursorToDbSuggestedItem turns
     * each row into a suggestion, and the typed-record suggestions are added afterwards. The
     * padding retry here calls getDefaultEncrypter with no key argument, unlike getRecord, which
     * passes the dataKey.
     */
    @JvmStatic
    fun getAutoSuggestInfo(): Set<DbSuggestedItem> {
        var cursor: Cursor? = null
        val result = HashSet<DbSuggestedItem>()
        val dec = getEncrypter(3)
        val select = "SELECT encrypted,version,secret1,link,title,custom FROM password"

        try {
            cursor = Database.getDB().rawQuery(select, null)
            if (cursor == null) {
                return result
            }
            while (cursor.moveToNext()) {
                var dbSuggItem: DbSuggestedItem? = null
                try {
                    // dec!! throws NullPointerException if the record encrypter could not be
                    // obtained.
                    dbSuggItem = cursorToDbSuggestedItem(cursor, dec!!)
                } catch (e: RuntimeException) {
                    // A RuntimeException with any other cause leaves dbSuggItem null, so the row
                    // is skipped.
                    if (e.cause is BadPaddingException) {
                        var defaultDec: Encrypter? = null
                        try {
                            defaultDec = EncrypterFactory.getDefaultEncrypter()
                        } catch (e1: InvalidKeyException) {
                            EncryptionExceptionUtils.restartApp()
                            // Returns an empty set after restartApp. The finally block still
                            // closes the cursor.
                            return emptySet()
                        }

                        dbSuggItem = cursorToDbSuggestedItem(cursor, defaultDec!!)
                    }
                }

                if (dbSuggItem != null) {
                    result.add(dbSuggItem)
                }
            }
        } finally {
            cursor?.close()
        }
        // Runs after the cursor is closed and adds items built from the typed records.
        addAllTypeRecordSuggestions(result)
        return result
    }

    /**
     * Walks every typed record of the local user. Each record's fields list is first replaced by
     * its fields followed by its custom fields, so both are walked in one loop. One
     * DbSuggestedItem is added per DataStringType field, carrying the record title and the values
     * gathered so far, with the legacy login, customField, url and title set to "".
     */
    private fun addAllTypeRecordSuggestions(dbSuggItems: MutableSet<DbSuggestedItem>) {
        val v3UrlSet = HashSet<String>()
        val v3TextNamesSet = HashSet<String>()
        val v3TextValuesSet = HashSet<String>()
        val v3EmailsSet = HashSet<String>()
        val v3HiddenNamesSet = HashSet<String>()
        val v3HiddenValuesSet = HashSet<String>()
        val typedRecordProcessor = TypedRecordProcessor()
        var password = ""
        val records = typedRecordProcessor.getAllRecords(LoginStatus.INSTANCE.getLocalUser()!!.id)
        for (record in records) {
            record.fields = (record.fields + record.custom).toMutableList()
            for (t in record.fields) {
                if (t is DataStringType) {
                    // Uses the first entry of the field's value list, or "" when the list is
                    // empty.
                    val value = if (t.value.isNotEmpty()) t.value[0] else ""
                    // A Login value is kept in password and becomes v4... is kept in password and
                    // becomes v3Login for this and later items. Types not listed here are not
                    // collected, but their field still produces an item.
                    when (t.type) {
                        FieldTypes.Types.Login.typeName -> password = value
                        FieldTypes.Types.Url.typeName -> v3UrlSet.add(value)
                        FieldTypes.Types.Text.typeName -> v3TextValuesSet.add(value)
                        FieldTypes.Types.Email.typeName -> v3EmailsSet.add(value)
                        FieldTypes.Types.Secret.typeName -> v3HiddenValuesSet.add(value)
                    }
                    val dbItem = DbSuggestedItem.builder()
                        .login("")
                        .customField("")
                        .urlTitle(SuggestedItem.builder().url("").title("").build())
                        .v3Title(record.title)
                        .v3Login(password)
                        .v3Urls(v3UrlSet)
                        .v3TextNames(v3TextNamesSet)
                        .v3TextValues(v3TextValuesSet)
                        .v3Emails(v3EmailsSet)
                        .v3HiddenNames(v3HiddenNamesSet)
                        .v3HiddenValues(v3HiddenValuesSet)
                        .build()
                    dbSuggItems.add(dbItem)
                }
            }
        }
    }

    /**
     * Returns null for typed-record rows, so they are left to addAllTypeRecordSuggestions. Other
     * rows read link, title, secret1 and custom, decrypted when encrypted is 1 and taken as plain
     * strings otherwise, with null turned into "". All v3 fields are left empty.
     */
    private fun cursorToDbSuggestedItem(c: Cursor, dec: Encrypter): DbSuggestedItem? {
        //don't use type record values for suggestions
        if (c.getInt(c.getColumnIndex("version")) != RecordVersion.TYPED_RECORD.value) {
            val isEncrypted = c.getInt(c.getColumnIndex("encrypted")) == 1

            val url =
                if (isEncrypted) dec.decryptString(c.getBlob(c.getColumnIndex("link")))
                else StringUtil.nullToEmpty(c.getString(c.getColumnIndex("link")))
            val title =
                if (isEncrypted) dec.decryptString(c.getBlob(c.getColumnIndex("title")))
                else StringUtil.nullToEmpty(c.getString(c.getColumnIndex("title")))
            val login =
                if (isEncrypted) dec.decryptString(c.getBlob(c.getColumnIndex("secret1")))
                else StringUtil.nullToEmpty(c.getString(c.getColumnIndex("secret1")))
            val customFields =
                if (isEncrypted) dec.decryptString(c.getBlob(c.getColumnIndex("custom")))
                else StringUtil.nullToEmpty(c.getString(c.getColumnIndex("custom")))

            return DbSuggestedItem.builder().login(login).customField(customFields)
                .urlTitle(SuggestedItem.builder().url(url).title(title).build())
                .v3Title("").v3Login("").v3Urls(HashSet()).v3TextNames(HashSet())
                .v3TextValues(HashSet()).v3Emails(HashSet()).v3HiddenNames(HashSet())
                .v3HiddenValues(HashSet())
                .build()
        }
        return null
    }

    /**
     * Saves synced records in one transaction, with extra kept, no modified marking and forced
     * updates. The first SQLException ends the transaction and returns, so later records are not
     * attempted. A false return from save is not treated as a failure, and a null list does
     * nothing.
     */
    @JvmStatic
    fun saveAfterSync(records: List<Record>?) {
        if (records == null) {
            return
        }
        Database.startTransaction()
        for (r in records) {
            try {
                save(
                    r,
                    Extra.Save,
                    RecordModified.DoNotMarkRecordModified,
                    Force.Force
                )
            } catch (e: SQLException) {
                Database.endTransaction()
                return
            }
        }

        Database.finishSuccessfulTransaction()
    }

    /**
     * Returns true only when every record went through save without an SQLException and no cancel
     * was seen. With deleteAllFirst, deleteAll runs inside the same transaction before any save. A
     * null list returns false before any transaction is started.
     */
    @JvmOverloads
    @JvmStatic
    fun saveAll(
        records: List<Record>?,
        isModified: RecordModified,
        deleteAllFirst: Boolean,
        forceDelete: Boolean,
        cancel: AtomicBoolean = AtomicBoolean(false)
    ): Boolean {

        if (records == null) {
            return false
        }

        Database.startTransaction()

        if (deleteAllFirst) {
            try {
                deleteAll(forceDelete)
            } catch (e: SQLException) {
                Database.endTransaction()
                return false
            }
        }

        // cancel is checked before each record, so records already saved in this call are covered
        // by the transaction's end.
        for (r in records) {
            // A cancel rolls back what this call has saved so far.
            if (cancel.get()) {
                Database.endTransaction()
                return false
            }
            try {
                save(r, Extra.Save, isModified, Force.Force)
            } catch (e: SQLException) {
                Database.endTransaction()
                return false
            }
        }

        Database.finishSuccessfulTransaction()
        return true
    }

    /**
     * Writes one record and returns true only if a row was inserted or updated. It returns false
     * without writing when KeyManager has no keys, rec is null or empty, or no encrypter can be
     * obtained. On success it also saves rec.typedRecord through the shared processor.
     */
    @JvmOverloads
    @JvmStatic
    fun save(
        rec: Record?,
        extra: Extra = Extra.Save,
        recordModified: RecordModified = RecordModified.MarkRecordModified,
        forceSave: Force = Force.DoNotForce,
        encryptionKey: ByteArray? = null
    ): Boolean {

        val saveExtra = extra == Extra.Save
        var updateRecModified = recordModified == RecordModified.MarkRecordModified
        val forceSaveRecord = forceSave == Force.Force
        val keyManager = KeyManager.getInstance()

        if (!keyManager.haveKeys() || rec == null || rec.isEmpty) {
            return false
        }

        var didSaveOrUpdate = false

        // A record with no key type gets a new record key and is always marked modified, whatever
        // recordModified says.
        if (rec.recordKeyType == KeyType.NONE) {
            rec.makeRecordKey(true)
            updateRecModified = true
        }

        if (updateRecModified) {
            rec.modified = true
            rec.updateClientModifiedTime()
        }

        val link = rec.link

        // Strips characters at or below ' ' from both ends, then removes every space. For example,
        // "  ex ample.com \n" becomes "ex ample.com" and then "example.com".
        if (link != null && link.isNotBlank()) {
            //trim the link
            var st = 0
            var endTrim = link.length - 1
            var foundStart = false
            while (st <= endTrim) {
                // Indexes st while the first visible character is still being searched for, and
                // endTrim after it is found.
                val len = if (!foundStart) st else endTrim
                val b = link[len] <= ' '
                if (!foundStart) {
                    if (!b) {
                        foundStart = true
                    } else {
                        st++
                    }
                } else {
                    if (!b) {
                        break
                    } else {
                        endTrim = endTrim - 1
                    }
                }
            }
            // The substring runs from st to endTrim, both inclusive.
            rec.link = link.subSequence(st, endTrim + 1).toString()

            //Remove all spaces from the link
            rec.link = rec.link!!.replace(" ", "")
        }

        // Set up mapping
        val values = ContentValues()

        // These columns are stored unencrypted, so they can be used in WHERE clauses such as
        // deleted=? and revision > ?.
        values.put("ordering", rec.ordering)
        values.put("latitude", rec.latitude)
        values.put("longitude", rec.longitude)
        values.put("client_modified_time", rec.clientModifiedTime)
        values.put("revision", rec.revision)
        values.put("hasMeta", if (rec.hasMeta) 1 else 0)
        values.put("isModified", if (rec.modified) 1 else 0)
        values.put("deleted", rec.deletedInt)
        values.put("record_key_type", rec.recordKeyType.value)

        var enc: Encrypter? = null

        // An explicit encryptionKey builds a default encrypter from it. Otherwise the record
        // encrypter is used. An InvalidKeyException restarts the app and returns false.
        if (encryptionKey == null) {
            enc = getEncrypter(3)
        } else {
            try {
                enc = EncrypterFactory.getDefaultEncrypter(encryptionKey)
            } catch (e: InvalidKeyException) {
                EncryptionExceptionUtils.restartApp()
                return didSaveOrUpdate
            }
        }

        if (enc == null) {
            return false
        }

        // Every saved row is marked encrypted, with the encrypter's cipherId, which cursorToRecord
        // later reads back into rec.cipher.
        values.put("encrypted", 1)
        values.put("cipher", enc.cipherId)
        values.put("title", enc.encryptString(rec.title))
        values.put("secret1", enc.encryptString(rec.login))
        values.put("secret2", enc.encryptString(rec.password))
        values.put("notes", enc.encryptString(rec.notes))
        // A null link is stored as an encrypted "" and is also written back to rec.
        if (rec.link == null) {
            rec.link = ""
        }

        values.put("link", enc.encryptString(rec.link))

        // Without customFields, the custom column is left out, so an update keeps the stored
        // value.
        if (rec.customFields != null) {
            values.put("custom", enc.encryptString(rec.customFields.toString()))
        }

        // The record key is created before it is encrypted, so every saved row carries one.
        if (rec.recordKey == null) {
            rec.makeRecordKey()
        }

        values.put("record_key", enc.encrypt(rec.recordKey))
        if (rec.extra != null && saveExtra) {
            values.put("extra", enc.encryptString(rec.extra.toString()))
        }
        // editable and shareable come from canEditMeta and canShareMeta, not from the canEdit and
        // canShare fields.
        values.put("editable", if (rec.canEditMeta()) 1 else 0)
        values.put("shareable", if (rec.canShareMeta()) 1 else 0)
        values.put("shared", if (rec.isShared) 1 else 0)
        values.put("owner", if (rec.isOwner) 1 else 0)
        // Any version below TYPED_RECORD is stored as 2, and any other version as TYPED_RECORD's
        // value. For example, a version with value 1 is written as 2.
        values.put("version", if (rec.version.value < RecordVersion.TYPED_RECORD.value) 2 else RecordVersion.TYPED_RECORD.value)
        values.put("favorite", rec.isFavorite)
        values.put("watch_favorite", if (rec.isWatchFavorite) 1 else 0)
        values.put("udata", enc.encryptString(rec.getUdata().toString()))
        values.put("non_shared_data", enc.encryptString(rec.nonSharedData.toString()))
        val breachWatchData = rec.breachWatchData
        if (breachWatchData != null) {
            values.put("breach_watch_data", enc.encrypt(breachWatchData.toByteArray()))
        }
        if (rec.breachWatchSecurityData != null) {
            values.put("breach_watch_security_data", enc.encryptString(rec.breachWatchSecurityData.toString()))
        }

        // A blank uid gets a new Uid and is inserted. For a known uid, the row is inserted when
        // the lookup finds nothing. Otherwise it is updated only when modified or forced, falling
        // back to an insert when the update touches no rows.
        val uid = rec.uid
        if (uid == null || uid.isBlank()) {
            // brand new record
            rec.uid = Uid().toString()
            values.put("record_uid", rec.uid)

            if (Database.getDB().insert("password", null, values) != -1L) {
                didSaveOrUpdate = true
            }
        } else {
            // We have a record_uid.
            values.put("record_uid", uid)
            val recordUid = arrayOf(uid)

            // The lookup includes deleted rows. A null result for any reason, including a hidden
            // linked record or a decryption failure, takes the insert path.
            if (getRecordByUid(uid, true, getEncrypter(3), true) == null) {
                // Does not exist...must add to DB
                values.put("record_uid", uid)
                val insertResult = Database.getDB().insert("password", null, values)
                if (insertResult != -1L) {
                    didSaveOrUpdate = true
                }
            } else {

                // We only want to update the db if this record was changed or if we are forced to
                // persist the record regardless.
                if (rec.modified || forceSaveRecord) {
                    val updateCount = Database.getDB().update("password", values, "record_uid=?", recordUid)

                    if (updateCount != 0) {
                        didSaveOrUpdate = true
                    } else {
                        // A zero update count means no row had this uid, so the row is inserted
                        // instead.
                        val insertResult = Database.getDB().insert("password", null, values)
                        if (insertResult != -1L) {
                            didSaveOrUpdate = true
                        }
                    }
                }
            }
        }

        // The typed body is saved only after the password row was written. rec.typedRecord is
        // passed as is.
        if (didSaveOrUpdate) {
            val typedData = rec.typedRecord
            typedRecordProcessor.saveOrUpdateRecord(typedData)
        }
        return didSaveOrUpdate
    }

    /**
     * Soft delete: sets deleted to 1 and removes the uid from shared folders. It returns true for
     * any non-blank uid, even when no row matched.
     */
    @JvmStatic
    fun delete(recordUid: String?): Boolean {
        val result: Boolean
        if (!recordUid.isNullOrBlank()) {
            val args = ContentValues()
            args.put("deleted", 1)
            val where = arrayOf(recordUid)
            Database.getDB().update("password", args, "record_uid=?", where)

            SharedFolderService.getInstance().removeRecordFromSharedFolders(recordUid)
            result = true
        } else {
            result = false
        }

        return result
    }

    /**
     * Removes the row outright. The cascading delete processor is told, and true is returned, only
     * when at least one row was deleted.
     */
    @JvmStatic
    fun deleteHard(recordUid: String?): Boolean {
        if (recordUid.isNullOrBlank()) {
            return false
        }

        val where = arrayOf(recordUid)

        val deletedCount =
            Database.getDB().delete("password", "record_uid = ?", where)

        if (deletedCount > 0) {
            val processor = createCascadingDeleteProcessor()
            processor.onRecordDeleted(recordUid)
            return true
        }

        return false
    }

    /**
     * With force, every row is removed, the cascade processor is told if any row was removed, and
     * the database handle is closed. Without force, each non-deleted record the user can see is
     * soft-deleted, except records the user does not own whose uid is in the sharing service's
     * set. For owned records in that set, the matching shared folder is also deleted. An
     * SQLException is swallowed.
     */
    @JvmStatic
    fun deleteAll(force: Boolean) {
        val sharingService = SharedFolderService.getInstance()
        // An empty set when the sharing service is missing, which makes every non-owned record
        // deletable below.
        val ownedRecordsSharedByUser = if (sharingService != null) {
            sharingService.fetchAllRecordUids()
        } else {
            emptySet()
        }

        try {
            if (force) {
                val db = Database.getDB()
                val deletedCount =
                    db.delete("password", null, null)
                if (deletedCount > 0) {
                    val processor = createCascadingDeleteProcessor()
                    processor.onAllRecordsDeleted()
                }
                db.close()
            } else {
                // Excludes soft-deleted rows and hides linked records the user does not own.
                val records = getRecords(false, Record.RecordSharedStatus.IGNORE, AtomicBoolean(false), true)

                for (rec in records) {
                    val isRecordSharedByUser = !ownedRecordsSharedByUser.isEmpty() &&
                            ownedRecordsSharedByUser.contains(rec.uid)

                    if (rec.isOwner) {
                        delete(rec.uid)

                        if (isRecordSharedByUser && sharingService != null) {
                            sharingService.deleteSharedFolder(rec.uid)
                        }
                    } else {
                        if (!isRecordSharedByUser) {
                            delete(rec.uid)
                        }
                    }
                }
            }
        } catch (e: SQLException) {

        }
    }

    /**
     * Deletes every row with revision above 0 whose uid is not in the set, and an empty set
     * deletes every row with revision above 0. For example, with {"a"} and rows a (revision 5), b
     * (revision 3) and c (revision 0), only b is removed. It returns false only on an
     * SQLException.
     */
    @JvmStatic
    fun deleteExistingRecordsNotInUidList(allRecordUids: Set<String>): Boolean {

        val selection = StringBuilder()

        if (!allRecordUids.isEmpty()) {
            selection.append("record_uid NOT IN (")
            var sep = ""
            for (uid in  allRecordUids) {
                selection.append(sep)
                // quotes inside the uid are doubled so they stay part of the SQL literal
                selection.append("'").append(uid.replace("'", "''")).append("'")
                sep = ","
            }
            // The uids are written into the SQL as literals, and only the revision bound is passed
            // as a placeholder.
            selection.append(") AND revision > ?")
        } else {
            selection.append("revision > ?")
        }

        val selectionArgs = arrayOf("0")
        try {
            // The uids are collected with the same selection before deleting, so the cascade
            // processor can be told exactly which rows went.
            val uidsToDelete = getRecordUidsWhere(selection.toString(), selectionArgs)

            val recordsAffectedCount = Database.getDB().delete(
                        "password",
                        selection.toString(),
                        selectionArgs
                    )

            if (recordsAffectedCount > 0) {
                val processor = createCascadingDeleteProcessor()
                processor.onRecordsDeleted(uidsToDelete)
            }

            return true
        } catch (e: SQLException) {
            return false
        }
    }

    @JvmOverloads
    @JvmStatic
    fun getRecordsWithoutDeletions(cancel: AtomicBoolean = AtomicBoolean(false)): List<Record> {
        return RecordDAO.getRecords(false, Record.RecordSharedStatus.IGNORE, cancel, true)
    }

    @JvmStatic
    fun getRecords(
        includeDeleted: Boolean,
        recordSharedStatus: Record.RecordSharedStatus
    ): List<Record> {
        // Uses a cancel flag that is never set and hides linked records the user does not own.
        return getRecords(includeDeleted, recordSharedStatus, AtomicBoolean(false), true)
    }

    /**
     * Builds the query like getRecord, with an optional owner=1 clause. A set cancel flag stops
     * the loop and returns the records read so far. An SQLException or IllegalStateException
     * returns an empty list.
     */
    @JvmOverloads
    @JvmStatic
    fun getRecords(
        includeDeleted: Boolean,
        recordSharedStatus: Record.RecordSharedStatus,
        cancel: AtomicBoolean,
        hideLinkedRecord: Boolean
    ): List<Record> {
        val builder = StringBuilder(RECORD_SELECT)
        val args = LinkedHashMap<String, String>()

        if (!includeDeleted) {
            args[" WHERE deleted=?"] = "0"
        }

        // For example, includeDeleted false with OWNED_ONLY gives "SELECT * FROM password WHERE
        // deleted=? AND owner=?" with args ["0", "1"].
        if (Record.RecordSharedStatus.OWNED_ONLY == recordSharedStatus) {
            val where = getWhereOrAnd(!args.isEmpty()) + "owner=?"
            args[where] = "1"
        }

        for ((key) in args) {
            builder.append(key)
        }

        val values = args.values.toTypedArray()

        val result = ArrayList<Record>()
        var cursor: Cursor? = null
        try {
            cursor = Database.getDB().rawQuery(builder.toString(), values)
            if (cursor == null) {
                return emptyList()
            }
            if (cursor.count == 0) {
                return emptyList()
            }
            while (!cancel.get() && cursor.moveToNext()) {

                var rec: Record? = null

                try {
                    rec = cursorToRecord(cursor, null, hideLinkedRecord, false )
                    // Typed records are left out while record types are turned off.
                    if (!RecordTypeStatus.getInstance().isRecordTypesEnabled &&
                        rec!!.version == RecordVersion.TYPED_RECORD) {
                        continue
                    }
                } catch (e: RuntimeException) {
                    // Retries the row once with a default encrypter built without a key argument.
                    if (e.cause is BadPaddingException) {
                        var defaultDec: Encrypter? = null
                        try {
                            defaultDec = EncrypterFactory.getDefaultEncrypter()
                        } catch (e1: InvalidKeyException) {
                            EncryptionExceptionUtils.restartApp()
                            return emptyList()
                        }

                        rec = cursorToRecord(cursor, defaultDec, hideLinkedRecord, false)
                    }
                }

                if (rec != null) {
                    // EDITABLE_OWNED_DELETED keeps records that are editable, owned or deleted.
                    // Every other status keeps all decoded records.
                    if (Record.RecordSharedStatus.EDITABLE_OWNED_DELETED == recordSharedStatus) {
                        if (rec.canEdit || rec.isOwner || rec.isDeleted) {
                            result.add(rec)
                        }
                    } else {
                        result.add(rec)
                    }
                }
            }
        } catch (e: SQLException) {
            return emptyList()
        } catch (e: IllegalStateException) {
            return emptyList()
        } finally {
            cursor?.close()
        }
        return result
    }

    /**
     * Counts rows that are not soft-deleted. It returns 0 when the cursor is null or has no row.
     */
    @JvmStatic
    fun getNumRecords(): Int {
        var recordCount = 0
        var cursor: Cursor? = null
        try {
            cursor = Database.getDB().rawQuery(
                "SELECT COUNT(*) as counter FROM password WHERE deleted=0",
                null
            )
            if (cursor != null && cursor.moveToFirst()) {
                recordCount = cursor.getInt(0)
            }
        } finally {
            cursor?.close()
        }
        return recordCount
    }

    @JvmStatic
    fun getOwnedRecordsCount(): Int {

        // A null cursor or an empty result gives 0. The use block closes the cursor.
        return Database.getDB().rawQuery(
            "SELECT COUNT(*) FROM password WHERE deleted=0 AND owner=1",
            null
        )?.use {
            if (it.moveToFirst()) {
                it.getInt(0)
            } else {
                0
            }
        } ?: 0
    }

    /**
     * Counts the records in the db that are not marked as deleted
     * @return the number of not deleted rows in the password table
     */
    @JvmStatic
    fun countNumRecords(): Int {
        var recordCount = 0
        var cursor: Cursor? = null

        try {
            cursor =
                Database.getDB().rawQuery("SELECT count(*) as counter FROM password WHERE deleted=0", null)
                    ?: return recordCount

            // The count is checked after moveToFirst, so getInt(0) is never called on an empty
            // cursor.
            cursor.moveToFirst()

            if (cursor.count == 0) {
                return recordCount
            }

            recordCount = cursor.getInt(0)
        } finally {
            cursor?.close()
        }

        return recordCount
    }

    /**
     * This extracts any encryption key associated with the given file from the record.
     */
    @JvmStatic
    fun getEncryptionKeyForFile(record: Record, fileId: String): ByteArray? {
        // The key is read from the file entry that matches fileId directly, or through one of its
        // thumbnails, and then base64-decoded. It returns null when no entry matches.
        val extra: JSONObject = record.extraAsJSON
        // Extract file block for given file id
        val file = getFileJsonFromExtras(extra, fileId) ?: return null
        val b64key = file.optString(Record.File.key.value)

        return b64key.base64Decode()
    }

    /**
     * Searches the "files" array in the record's extra JSON. It returns the file entry whose own
     * id matches, or whose thumbs array holds an entry with a matching id. A JSONException gives
     * null.
     */
    private fun getFileJsonFromExtras(extraJson: JSONObject, fileId: String): JSONObject? {

        try {
            if (extraJson.has(Record.File.files.value)) {
                val files = extraJson.optJSONArray(Record.File.files.value) ?: return null

                for (i in 0 until files.length()) {
                    val fileJson = files.getJSONObject(i)

                    if (fileJson.has("id") &&
                        fileJson.opt(Record.File.id.value) == fileId
                    ) {
                        return fileJson
                    }

                    if (fileJson.has(Record.File.thumbs.value)) {
                        val thumbs = fileJson.optJSONArray(Record.File.thumbs.value) ?: return null

                        for (i in 0 until thumbs.length()) {
                            val thumbJson = thumbs.getJSONObject(i)
                            if (thumbJson.has("id") &&
                                thumbJson.opt("id") == fileId
                            ) {
                                // A thumbnail match returns the parent file object, so its key,
                                // type and name are what callers read.
                                return fileJson
                            }
                        }
                    }
                }
            }
        } catch (e: JSONException) {

        }

        return null
    }

    /**
     * Uses the entry's stored type when present. Otherwise it guesses from the file name through
     * FileUtils. It returns null when no entry matches.
     */
    @JvmStatic
    fun getMimeTypeForFile(record: Record, fileId: String): String? {
        val extra: JSONObject = record.extraAsJSON
        val file = getFileJsonFromExtras(extra, fileId) ?: return null
        val fileType = file.optString(Record.File.type.value)

        var fileMimeType: String? = fileType
        if (fileType.isBlank()) {
            val fileName = file.optString(Record.File.Name.value)
            fileMimeType = FileUtils.getMimeType(fileName)
        }
        return fileMimeType
    }

    /**
     * All three hard-delete paths get their cascade processor from here.
     */
    private fun createCascadingDeleteProcessor(): RecordManualCascadingDeleteProcessor {
        return RecordManualCascadingDeleteProcessor.create()
    }

    /**
     * Resets the revision, the modified flag and the client_modified_time of the given record
     * so that it is synced again. This change is restricted to only the given record.
     *
     * @param recordUid The uid of the record to sync
     * @return The number of rows affected
     */
    @JvmStatic
    fun decrementRevisionForResync(recordUid: String): Int {

        // A blank uid returns 0 without touching the database.
        if (recordUid.isBlank()) {
            return 0
        }

        var recordUpdateCount = 0

        val clientModifiedTime = "1"

        // The values are bound in placeholder order: revision, isModified, client_modified_time,
        // then the uid for the WHERE clause.
        val updateValues = arrayOf("1", "0", clientModifiedTime, recordUid)

        val db = Database.getDB()
        // The UPDATE goes through rawQuery, and moveToFirst on its cursor steps the statement
        // before changes() is queried on the same database.
        db.rawQuery(
            "UPDATE password SET revision = ?, isModified = ?, client_modified_time = ? WHERE record_uid = ?",
            updateValues
        )?.use { cursor ->
            cursor.moveToFirst()

            // Need to call changes(), otherwise we don't get the updated row count.
            db.rawQuery("select changes() as affected_row_count", null)?.use { changesCursor ->
                if (changesCursor.count > 0) {
                    // The count stays 0 if changes() returns no row.
                    if(changesCursor.moveToFirst()) {
                        recordUpdateCount = changesCursor.getLong(
                            changesCursor.getColumnIndex("affected_row_count")
                        ).toInt()
                    }
                }
            }
        }

        return recordUpdateCount
    }

    /**
     * Returns a key for every input uid. An empty list returns an empty map without a query, and
     * an SQLException leaves every entry false.
     */
    @JvmStatic
    fun recordsExist(uids: List<String>): Map<String, Boolean> {

        if(uids.isEmpty()) {
            return emptyMap()
        }

        val result = HashMap<String, Boolean>()
        val columns = arrayOf("record_uid")
        val selString = StringBuilder()
        // Blank uids get a NULL literal instead of a placeholder, which matches nothing. Every uid
        // starts as false and only rows found are flipped. Example: ["a", "b"] with only "a"
        // stored gives {a=true, b=false}.
        val selArgs = Array<String?>(uids.size) { null }

        for (i in uids.indices) {
            if (i > 0) {
                selString.append(",")
            }
            val uid = uids[i]

            if (uid.isNotBlank()) {
                selString.append("?")
                selArgs[i] = uid
            } else {
                selString.append("NULL")
            }

            // Duplicate uids in the input collapse into one map key.
            result[uid] = false
        }

        val selection = "password.record_uid IN ($selString)"

        var recordExistsCursor: Cursor? = null

        try {
            // The non-null args match the "?" placeholders one for one, because blank uids were
            // written as NULL.
            recordExistsCursor = Database.getDB().query(
                "password",
                columns,
                selection,
                selArgs.filterNotNull().toTypedArray(),
                null,
                null,
                null
            )

            while (recordExistsCursor.moveToNext()) {
                val recordUid = recordExistsCursor.getString(0)
                // Sets the entry for a uid the query returned to whether the input list holds it.
                result[recordUid] = uids.contains(recordUid)
            }
        } catch (e: SQLException) {

        } finally {
            recordExistsCursor?.close()
        }

        return result
    }
}
