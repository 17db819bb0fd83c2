/*
 * Stores generated passwords per user in the database, encrypted with the data key from the key
 * manager, and decrypts them on read. Adding and reading both need that key: without it an add is
 * dropped and a read returns nothing. Trimming and clearing go straight to the DAO and do not need
 * the key.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.data

import com.peldenia.android_apps.keeper.common.database.room.dao.PasswordGeneratorHistoryDao
import com.peldenia.android_apps.keeper.common.database.room.data.DbPasswordGeneratorHistory
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorHistory
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorHistoryRepository

internal class PasswordGeneratorHistoryRepositoryImpl(
    private val historyDao: PasswordGeneratorHistoryDao,
    private val keyManager: KeyManager,
    private val encrypterCreator: EncrypterCreator
) : PasswordGeneratorHistoryRepository {
    override fun addHistory(userId: Int, item: PasswordGeneratorHistory): Boolean {
        // A blank password throws IllegalArgumentException and is never stored.
        require(item.password.isNotBlank())
        // Without the data key nothing is stored, and false tells the caller the item was
        // dropped.
        val key = keyManager.getDataKey() ?: return false
        val encrypter = encrypterCreator.createEncrypter(key)
        val historyItem = DbPasswordGeneratorHistory(
            userId = userId,
            createdMillis = item.createdMillis,
            encryptedData = encrypter.encryptString(item.password)
        )
        historyDao.insertHistory(historyItem)
        return true
    }

    override fun getHistory(userId: Int, limit: Int): List<PasswordGeneratorHistory> {
        val key = keyManager.getDataKey() ?: return emptyList()
        // A null DAO result is handled like an empty history. One encrypter is built per call and
        // reused for every row, and rows keep the DAO's order.
        return historyDao.getHistory(userId, limit)?.let { history ->
            val encrypter = encrypterCreator.createEncrypter(key)
            buildList(history.count()) {
                history.onEach {
                    // The decrypted bytes are read as UTF-8 to give back the password string.
                    val data = encrypter.decrypt(it.encryptedData).toString(Charsets.UTF_8)
                    this@buildList.add(PasswordGeneratorHistory(data, it.createdMillis))
                }
            }
        } ?: emptyList()
    }

    override fun trimHistory(userId: Int, limit: Int) {
        historyDao.trimHistory(userId, limit)
    }

    override fun clearHistory(userId: Int) {
        historyDao.deleteAllForUser(userId)
    }
}
