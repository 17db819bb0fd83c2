/*
 * Decodes one shared folder from a sync response, resolves and decrypts its key, decrypts its name
 * or JSON data, and writes the folder to the shared folder store. Users, records and teams then go
 * through helper handlers into value objects that are saved without verification. loadSharedFolder
 * must run first for a folder: it sets sharedFolderUid and newFolder, which refreshFolder and its
 * branch helpers read. It also fills sharedFolderKeys, which processRecords needs to unwrap record
 * keys. On a full sync the stored folder is replaced outright; otherwise refreshFolder compares
 * the last good copy and the current stored copy and merges.
 */
package com.peldenia.android_apps.keeper.syncimpl

import android.util.Base64
import com.peldenia.android_apps.keeper.common.database.SharedFolderDAO
import com.peldenia.android_apps.keeper.common.database.TeamDAO
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderComparison
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionExceptionUtils
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil
import com.peldenia.android_apps.keeper.common.util.encryption.RecordEncryptionHelper
import com.peldenia.android_apps.keeper.common.vos.SharedFolderKey
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import com.peldenia.android_apps.keeper.common.vos.Team
import com.peldenia.android_apps.keeper.encryption.ErrorLogger
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException
import com.peldenia.android_apps.keeper.encryption.KeyType
import com.peldenia.android_apps.keeper.syncapi.SyncRecordVersionInfo
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.peldenia.android_apps.keeper.utils.extensions.toBase64Url
import com.veltalix.proto.Records
import com.veltalix.proto.Vault
import io.reactivex.Observable
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

class SharedFolderDownloadHandler(
    private val sharedFolderDao: SharedFolderDAO,
    private val teamDao: TeamDAO,
    private val loginStatus: LoginStatus,
    encryptionHelper: RecordEncryptionHelper,
    syncRecordMap: SyncRecordMap
) {
    /**
     * UID of the folder most recently passed to loadSharedFolder. It is set even when loading
     * fails, stays set after the call returns, and is read by the key lookup, the error logs and
     * refreshFolder.
     */
    private var sharedFolderUid: String = ""
    private val recordHandler = SharedFolderRecordDownloadHandler(encryptionHelper, syncRecordMap)
    private val userHandler = SharedFolderUserDownloadHandler(loginStatus)
    private val teamHandler = SharedFolderTeamDownloadHandler(teamDao)

    /**
     * Maps each folder UID to its decrypted key and key type. Entries build up across every
     * loadSharedFolder call and are never cleared, so records of any folder loaded earlier on this
     * handler can still be unwrapped.
     */
    private val sharedFolderKeys = HashMap<String, Pair<ByteArray, Records.RecordKeyType>>()

    /**
     * Assigned only by loadSharedFolder once the UID is non-blank; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var newFolder: SharedFolderVo

    init {
        // Verification is off for the whole life of the handler, so rows written here are marked
        // synced only by explicit calls such as markSynced.
        sharedFolderDao.verify(false)
    }

    private fun matchesFolderUid(key: SharedFolderKey) = sharedFolderUid == key.uid()

    private fun markSynced(uid: String) {
        sharedFolderDao.synced(uid)
    }

    // Without a key type, the key for the shared folder comes from a team that shares the folder with the user
    private fun resolveFolderKey(keyType: Int, sfKey: String): ByteArray? = try {
        // keyType is the raw protobuf number, compared here against the enum ordinal of NO_KEY.
        if (keyType == Records.RecordKeyType.NO_KEY.ordinal) {
            // Flattens the shared folder keys of every stored team and keeps the first whose uid
            // equals sharedFolderUid, so that field must already be set. blockingFirst throws
            // NoSuchElementException when no team holds the key, and the first catch handles it.
            Observable.fromIterable(teamDao.getAll())
                .flatMap { teamKeysObservable(it) }
                .filter { matchesFolderUid(it) }
                .take(1)
                .map { getKeyBytes(it) }
                .blockingFirst()
        } else {
            // loadSharedFolder passed the key through toBase64Url, so it is decoded as unpadded
            // URL-safe Base64 before being decrypted with the key type named by keyType.
            val data = Base64.decode(sfKey, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
            EncryptionUtil.decryptKeyFor(KeyType.fromInt(keyType), data)
        }
    } catch (e: NoSuchElementException) {
        ErrorLogger.decryptionLog("sharedFolderKey:$sharedFolderUid", "missing sfKey from teams", e)
        null
    } catch (e: RuntimeException) {
        val keyName = if (keyType == -1) "sfKey from team" else KeyType.fromInt(keyType).name
        ErrorLogger.decryptionLog("sharedFolderKey:$sharedFolderUid", keyName, e)
        null
    }

    /**
     * Returns null when the key is rejected, after restartApp, or when decryption
     * fails. Decrypted bytes are read as UTF-8.
     */
    private fun decryptName(encryptedName: ByteArray, key: ByteArray): String? {
        // An InvalidKeyException while building the encrypter triggers restartApp before returning
        // null. Any runtime failure in decrypt itself just returns null.
        val encrypter = try {
            EncrypterFactory.getDefaultEncrypter(key)
        } catch (ex: InvalidKeyException) {
            EncryptionExceptionUtils.restartApp()
            return null
        }
        return try {
            encrypter.decrypt(encryptedName)
                .toString(Charsets.UTF_8)
        } catch (e: RuntimeException) {
            null
        }
    }

    /**
     * Returns the folder's Base64Url UID on success. It returns an empty string, without saving
     * the folder, when the UID is blank, the key can't be resolved, or the data or name can't be
     * decrypted or the name is blank.
     */
    fun loadSharedFolder(sharedFolder: Vault.SharedFolder, rsFullSync: Boolean): String {
        var uid = sharedFolder.sharedFolderUid.toBase64Url()
        sharedFolderUid = uid
        if (StringUtil.isBlank(uid)) return ""
        newFolder = SharedFolderVo()

        val sfKey = sharedFolder.keyTypeValue
        val data = sharedFolder.sharedFolderKey.toBase64Url()
        val folderKey = resolveFolderKey(sfKey, data) ?: return ""

        // forNumber returns null for an unrecognised number, so the type falls back to NO_KEY. The
        // key is stored before the name is decrypted, so it stays in the map even if the method
        // then returns an empty string.
        sharedFolderKeys[uid] = Pair(folderKey, Records.RecordKeyType.forNumber(sharedFolder.keyTypeValue) ?: Records.RecordKeyType.NO_KEY)

        newFolder.key = folderKey
        newFolder.setIsMember(true)
        newFolder.uid = uid
        newFolder.revision = sharedFolder.revision
        newFolder.setDefaultCanEdit(sharedFolder.defaultCanEdit)
        newFolder.setDefaultCanShare(sharedFolder.defaultCanReshare)
        newFolder.setDefaultManageRecords(sharedFolder.defaultManageRecords)
        newFolder.setDefaultManageUsers(sharedFolder.defaultManageUsers)
        // A non-empty data blob takes priority over the name. Its decrypted text must be valid
        // JSON, because a JSONException from the constructor is not caught here.
        if (!sharedFolder.data.isEmpty) {
            val decryptedData = decryptName(sharedFolder.data.toByteArray(), newFolder.key) ?: return ""
            val data = JSONObject(decryptedData)
            newFolder.data = data
        } else {
            val name = decryptName(sharedFolder.name.toByteArray(), newFolder.key)
            // Catches both a failed decryption (null) and a name that decrypts to blank text.
            if (StringUtil.isBlank(name)) return ""
            newFolder.name = name
        }

        // On a full sync any stored copy is deleted first, so the new folder replaces it
        // completely and is then marked synced. Otherwise the stored state decides what is
        // written.
        if (rsFullSync) {
            sharedFolderDao.deleteSharedFolder(uid)
            sharedFolderDao.saveFolder(newFolder)
            markSynced(uid)
        } else {
            refreshFolder()
        }
        return uid
    }

    /**
     * Each user value object is saved with the flag false, the same flag used for records and
     * teams.
     */
    fun processUsers(users: MutableList<Vault.SharedFolderUser>) {
        if (users.isEmpty()) return
        val userVos = userHandler.toSharedFolderUserVos(users)
        userVos.forEach { sharedFolderDao.saveUser(it, false) }
    }

    /**
     * The canceled flag goes to the record handler. If set, it skips the remaining entries, and
     * the records built so far are still saved.
     */
    fun processRecords(
        sharedFolderRecords: MutableList<Vault.SharedFolderRecord>,
        syncRecordVersionInfo: SyncRecordVersionInfo,
        canceled: AtomicBoolean
    ) {
        if (sharedFolderRecords.isEmpty()) return
        val newSFRecords =
            recordHandler.buildRecords(sharedFolderRecords, sharedFolderKeys, syncRecordVersionInfo, canceled)
        newSFRecords.forEach { sharedFolderDao.saveRecord(it, false) }
    }

    fun processTeams(sfTeams: MutableList<Vault.SharedFolderTeam>, teams: MutableList<Vault.Team>) {
        if (sfTeams.isEmpty()) return
        val newSFTeams = teamHandler.buildTeams(sfTeams, teams)
        sharedFolderDao.saveTeams(newSFTeams, false)
    }

    /**
     * Four cases, keyed on whether a last good and a current stored folder exist. The first helper
     * that returns true ends the method. Only when both exist does the merge in applyFolderChanges
     * run.
     */
    private fun refreshFolder() {
        val lastGoodFolder = sharedFolderDao.fetchLastGoodFolder(sharedFolderUid)
        val currentFolder = sharedFolderDao.fetchSharedFolder(sharedFolderUid)

        if (handleMissingFolder(lastGoodFolder, currentFolder)) return
        if (handleNewFolder(lastGoodFolder, currentFolder)) return
        if (handleRemovedFolder(lastGoodFolder, currentFolder)) return

        applyFolderChanges(lastGoodFolder, currentFolder)
    }

    private fun handleMissingFolder(lastGoodFolder: SharedFolderVo?, currentFolder: SharedFolderVo?): Boolean {
        if (lastGoodFolder == null && currentFolder == null) {
            // Unlike handleNewFolder, this save is not followed by markSynced.
            sharedFolderDao.saveFolder(newFolder)
            return true
        }
        return false
    }

    private fun handleNewFolder(lastGoodFolder: SharedFolderVo?, currentFolder: SharedFolderVo?): Boolean {
        if (lastGoodFolder == null && currentFolder != null) {
            // Only a strictly newer server revision overwrites. For example, stored revision 5 and
            // incoming 5 saves nothing. It still returns true, so no later branch runs.
            if (currentFolder.revision < newFolder.revision) {
                sharedFolderDao.saveFolder(newFolder)
                markSynced(sharedFolderUid)
            }
            return true
        }
        return false
    }

    private fun handleRemovedFolder(
        lastGoodFolder: SharedFolderVo?,
        currentFolder: SharedFolderVo?
    ): Boolean {
        if (lastGoodFolder != null && currentFolder == null) {
            // The last good copy is saved back with only its revision raised to the server's. Its
            // other fields and newFolder's decrypted contents are not written.
            lastGoodFolder.revision = newFolder.revision
            sharedFolderDao.saveFolder(lastGoodFolder, true, false)
            return true
        }
        return false
    }

    private fun applyFolderChanges(lastGoodFolder: SharedFolderVo?, currentFolder: SharedFolderVo?) {
        if (lastGoodFolder == null || currentFolder == null) return

        val change = SharedFolderComparison.build(lastGoodFolder, currentFolder)
        // With no differences, this takes the new-folder path: save and mark synced only if the
        // revision is newer.
        if (change.diffs == 0) {
            handleNewFolder(null, currentFolder)
            return
        }

        // newFolder is saved here with explicit flags, and then currentFolder is saved again at
        // the end with the default arguments.
        sharedFolderDao.saveFolder(newFolder, true, false)

        // records is the same list object as currentFolder.sharedRecords, so each add changes the
        // current folder directly. Entries from newFolder are saved and appended only when their
        // UID is absent from the record differences. The user and team loops below follow the same
        // pattern.
        var records = currentFolder.sharedRecords
        for (record in newFolder.sharedRecords) {
            if (!change.recordDifferences().contains(record.recordUid)) {
                sharedFolderDao.saveRecord(record, false)
                records.add(record)
            }
        }

        var users = currentFolder.sharedUsers
        for (user in newFolder.sharedUsers) {
            if (!change.userDifferences().contains(user.email())) {
                sharedFolderDao.saveUser(user, false)
                users.add(user)
            }
        }

        var teams = currentFolder.sharedTeams
        for (team in newFolder.sharedTeams) {
            if (!change.teamDifferences().contains(team.uid())) {
                sharedFolderDao.saveTeam(team, false)
                teams.add(team)
            }
        }

        // The server's name is taken only if the name was not changed locally. Every other default
        // and the data blob come from the server unconditionally.
        if (change.sameName) {
            currentFolder.name = newFolder.name
        }
        currentFolder.sharedRecords = records
        currentFolder.sharedUsers = users
        currentFolder.sharedTeams = teams
        currentFolder.revision = newFolder.revision
        currentFolder.setDefaultCanEdit(newFolder.isDefaultCanEdit)
        currentFolder.setDefaultCanShare(newFolder.isDefaultCanShare)
        currentFolder.setDefaultManageUsers(newFolder.isDefaultManageUsers)
        currentFolder.setDefaultManageRecords(newFolder.isDefaultManageRecords)
        currentFolder.data = newFolder.data

        sharedFolderDao.saveFolder(currentFolder)
    }

    companion object {
        private val TAG = SharedFolderDownloadHandler::class.java.simpleName

        /**
         * Emits the shared folder keys of one team; resolveFolderKey flatMaps these across all
         * stored teams.
         */
        private fun teamKeysObservable(team: Team) = Observable.fromIterable(team.sharedFolderKeys())

        private fun getKeyBytes(key: SharedFolderKey) = key.key()
    }
}
