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

/**
 * Holds the state of one shared folder at a time. loadSharedFolder resets newFolder and
 * sharedFolderUid, and refreshFolder reads both, so folders must be loaded one after another, not
 * interleaved.
 */
class SharedFolderDownloadHandler(
    private val sharedFolderDao: SharedFolderDAO,
    private val teamDao: TeamDAO,
    private val loginStatus: LoginStatus,
    encryptionHelper: RecordEncryptionHelper,
    syncRecordMap: SyncRecordMap
) {
    /**
     * This is the uid of the most recently loaded folder. It is used for key matching and as the
     * log tag, even when loading stopped early.
     */
    private var sharedFolderUid: String = ""
    private val recordHandler = SharedFolderRecordDownloadHandler(encryptionHelper, syncRecordMap)
    private val userHandler = SharedFolderUserDownloadHandler(loginStatus)
    private val teamHandler = SharedFolderTeamDownloadHandler(teamDao)

    /**
     * Keys accumulate across every folder loaded by this handler, keyed by base64url uid. This
     * lets processRecords decrypt records of any earlier folder.
     */
    private val sharedFolderKeys = HashMap<String, Pair<ByteArray, Records.RecordKeyType>>()

    private lateinit var newFolder: SharedFolderVo

    init {
        // Auto-commit is off for the whole life of the handler, so rows written here depend on
        // explicit commits such as commitSharedFolder.
        sharedFolderDao.setAutoCommit(false)
    }

    private fun matchesFolderUid(key: SharedFolderKey) = sharedFolderUid == key.sharedFolderUid

    // Without a key type, the key for the shared folder comes from a team that shares the folder with the user
    private fun resolveFolderKey(keyType: Int, sfKey: String): ByteArray? = try {
        // NO_KEY means the key comes from the first stored team key whose folder uid matches. If
        // no team matches, blockingFirst throws NoSuchElementException.
        if (keyType == Records.RecordKeyType.NO_KEY.ordinal) {
            Observable.fromIterable(teamDao.loadTeams())
                .flatMap { teamKeysObservable(it) }
                .filter { matchesFolderUid(it) }
                .take(1)
                .map { getKeyBytes(it) }
                .blockingFirst()
        } else {
            // The flags mirror toBase64Url: URL-safe, unpadded, no line breaks.
            val data = Base64.decode(sfKey, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
            EncryptionUtil.decryptKey(KeyType.fromValue(keyType), data)
        }
    } catch (e: NoSuchElementException) {
        ErrorLogger.logError("sharedFolderKey:$sharedFolderUid", "missing sfKey from teams", e)
        null
    } catch (e: RuntimeException) {
        // The value -1 is logged as a team key. Any other type is logged by its KeyType name.
        val keyName = if (keyType == -1) "sfKey from team" else KeyType.fromValue(keyType).name
        ErrorLogger.logError("sharedFolderKey:$sharedFolderUid", keyName, e)
        null
    }

    /**
     * Returns null when the key is rejected, after handleInvalidKeyException, or when decryption
     * fails. Decrypted bytes are read as UTF-8.
     */
    private fun decryptName(encryptedName: ByteArray, key: ByteArray): String? {
        val encrypter = try {
            EncrypterFactory.createEncrypter(key)
        } catch (ex: InvalidKeyException) {
            EncryptionExceptionUtils.handleInvalidKeyException()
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
     * Returns the folder uid once the folder is stored or merged. Returns "" when the uid is
     * empty, the key can't be resolved, or the name is empty or undecryptable.
     */
    fun loadSharedFolder(sharedFolder: Vault.SharedFolder, rsFullSync: Boolean): String {
        var uid = sharedFolder.sharedFolderUid.toBase64Url()
        sharedFolderUid = uid
        if (StringUtil.isEmpty(uid)) return ""
        newFolder = SharedFolderVo()

        val sfKey = sharedFolder.keyTypeValue
        val data = sharedFolder.sharedFolderKey.toBase64Url()
        // A folder without a usable key is skipped before anything is stored. Its records later
        // see a null key.
        val folderKey = resolveFolderKey(sfKey, data) ?: return ""

        // The key is kept even if name decryption below fails and the folder itself is dropped.
        sharedFolderKeys[uid] = Pair(folderKey, sharedFolder.keyType)

        newFolder.key = folderKey
        newFolder.synced = true
        newFolder.uid = uid
        newFolder.revision = sharedFolder.revision
        newFolder.hasOwner = !sharedFolder.ownerAccountUid.isEmpty()
        newFolder.defaultCanEdit = sharedFolder.defaultCanEdit
        newFolder.defaultCanReshare = sharedFolder.defaultCanReshare
        newFolder.defaultManageRecords = sharedFolder.defaultManageRecords
        newFolder.defaultManageUsers = sharedFolder.defaultManageUsers
        // When the data blob is present the plain name field is never read.
        if (!sharedFolder.data.isEmpty) {
            val data = JSONObject(decryptName(sharedFolder.data.toByteArray(), newFolder.key) ?: "")
            newFolder.data = data
        } else {
            val name = decryptName(sharedFolder.name.toByteArray(), newFolder.key)
            if (StringUtil.isEmpty(name)) return ""
            newFolder.name = name
        }

        // A full sync replaces the row outright. Otherwise the server copy is merged against the
        // local last-good and current rows.
        if (rsFullSync) {
            sharedFolderDao.deleteSharedFolder(uid)
            sharedFolderDao.insertSharedFolder(newFolder)
            sharedFolderDao.commitSharedFolder(uid)
        } else {
            refreshFolder()
        }
        return uid
    }

    fun processUsers(users: MutableList<Vault.SharedFolderUser>) {
        if (users.isEmpty()) return
        val userVos = userHandler.toSharedFolderUserVos(users)
        sharedFolderDao.saveSharedFolderUsers(userVos, false, true)
    }

    fun processRecords(
        sharedFolderRecords: MutableList<Vault.SharedFolderRecord>,
        syncRecordVersionInfo: SyncRecordVersionInfo,
        canceled: AtomicBoolean
    ) {
        if (sharedFolderRecords.isEmpty()) return
        val newSFRecords =
            recordHandler.buildRecords(sharedFolderRecords, sharedFolderKeys, syncRecordVersionInfo, canceled)
        sharedFolderDao.saveSharedFolderRecords(newSFRecords, false, true)
    }

    fun processTeams(sfTeams: MutableList<Vault.SharedFolderTeam>, teams: MutableList<Vault.Team>) {
        if (sfTeams.isEmpty()) return
        val newSFTeams = teamHandler.buildTeams(sfTeams, teams)
        sharedFolderDao.saveSharedFolderTeams(newSFTeams, false, true)
    }

    /**
     * Exactly one branch applies, chosen by which of the last-good and current rows exist.
     */
    private fun refreshFolder() {
        val lastGoodFolder = sharedFolderDao.loadLastGoodFolder(sharedFolderUid)
        val currentFolder = sharedFolderDao.loadCurrentFolder(sharedFolderUid)

        if (handleMissingFolder(lastGoodFolder, currentFolder)) return
        if (handleNewFolder(lastGoodFolder, currentFolder)) return
        if (handleRemovedFolder(lastGoodFolder, currentFolder)) return

        applyFolderChanges(lastGoodFolder, currentFolder)
    }

    private fun handleMissingFolder(lastGoodFolder: SharedFolderVo?, currentFolder: SharedFolderVo?): Boolean {
        if (lastGoodFolder == null && currentFolder == null) {
            // Unlike handleNewFolder, this insert is not followed by a commit.
            sharedFolderDao.insertSharedFolder(newFolder)
            return true
        }
        return false
    }

    private fun handleNewFolder(lastGoodFolder: SharedFolderVo?, currentFolder: SharedFolderVo?): Boolean {
        if (lastGoodFolder == null && currentFolder != null) {
            // The row is replaced only when the server revision is strictly newer. An equal or
            // older revision leaves the local row alone.
            if (currentFolder.revision < newFolder.revision) {
                sharedFolderDao.insertSharedFolder(newFolder)
                sharedFolderDao.commitSharedFolder(sharedFolderUid)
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
            // Only the revision is advanced. The last-good content is written back unchanged.
            lastGoodFolder.revision = newFolder.revision
            sharedFolderDao.updateSharedFolder(lastGoodFolder, true, false)
            return true
        }
        return false
    }

    private fun applyFolderChanges(lastGoodFolder: SharedFolderVo?, currentFolder: SharedFolderVo?) {
        if (lastGoodFolder == null || currentFolder == null) return

        val change = SharedFolderComparison.compare(lastGoodFolder, currentFolder)
        // With no differences, this takes the new-folder path: insert and commit only if the
        // revision is newer.
        if (change.changeCount == 0) {
            handleNewFolder(null, currentFolder)
            return
        }

        sharedFolderDao.updateSharedFolder(newFolder, true, false)

        var records = currentFolder.records
        // Entries whose uid is not among the local changes are inserted from the server. Locally
        // changed entries keep their local version.
        for (record in newFolder.records) {
            if (!change.changedRecordUids().contains(record.recordUid)) {
                sharedFolderDao.insertSharedFolderRecord(record)
                records.add(record)
            }
        }

        var users = currentFolder.users
        for (user in newFolder.users) {
            if (!change.changedUserUids().contains(user.userId)) {
                sharedFolderDao.insertSharedFolderUser(user)
                users.add(user)
            }
        }

        var teams = currentFolder.teams
        for (team in newFolder.teams) {
            if (!change.changedTeamUids().contains(team.teamUid)) {
                sharedFolderDao.insertSharedFolderTeam(team)
                teams.add(team)
            }
        }

        // The name is taken only if it changed. Every other default and the data blob come from
        // the server unconditionally.
        if (change.nameChanged) {
            currentFolder.name = newFolder.name
        }
        currentFolder.records = records
        currentFolder.users = users
        currentFolder.teams = teams
        currentFolder.revision = newFolder.revision
        currentFolder.defaultCanEdit = newFolder.defaultCanEdit
        currentFolder.defaultCanReshare = newFolder.defaultCanReshare
        currentFolder.defaultManageUsers = newFolder.defaultManageUsers
        currentFolder.defaultManageRecords = newFolder.defaultManageRecords
        currentFolder.data = newFolder.data

        sharedFolderDao.insertSharedFolder(currentFolder)
    }

    companion object {
        private val TAG = SharedFolderDownloadHandler::class.java.simpleName

        private fun teamKeysObservable(team: Team) = Observable.fromIterable(team.sharedFolderKeys)

        private fun getKeyBytes(key: SharedFolderKey) = key.sharedFolderKey
    }
}
