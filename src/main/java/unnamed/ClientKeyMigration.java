/*
 * Moves locally stored data from the data key to a client key. convertClientKey takes the key from
 * ClientKeyStore, else from the payload's client_key field, else generates one, and applyKey
 * re-encrypts records, shared folders, teams and encrypted settings in one database transaction.
 * After records, folders and teams are each saved, CipherFactory's primary, secondary or tertiary
 * cipher is switched to the client key. A FeatureFlags flag stays true while each group runs. A
 * static AtomicBoolean admits one conversion at a time, and a key still marked NotOnServer is
 * uploaded through LoginTask, where an 'exists' reply swaps in the server's key.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.peldenia.android_apps.keeper.record.Record;
import com.peldenia.android_apps.keeper.util.ProgressActivity;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class ClientKeyMigration {
    private static final String TAG = "cig";
    /**
     * Static, so the guard covers every instance in the process; set by acquireLock and reset in
     * convertClientKey's finally block.
     */
    private static final AtomicBoolean running = new AtomicBoolean(false);
    private Context context;
    private JSONObject payload;
    /**
     * Bit 1 set means a silent run: no ProgressActivity is launched and no delayed refresh
     * broadcast is sent. The two-argument constructor leaves it 0, which shows the progress
     * screen.
     */
    private int flags;

    public ClientKeyMigration(Context context, JSONObject payload, int flags) {
        this.context = context;
        this.payload = payload;
        this.flags = flags;
    }

    public ClientKeyMigration(Context context, JSONObject payload) {
        this.context = context;
        this.payload = payload;
    }

    /**
     * Returns at once if another conversion holds the lock. A key already in the session store is
     * reused with no conversion; a payload key is applied as OnServer and a generated one as
     * NotOnServer. The upload check runs on every path, so a stored key whose status is still
     * NotOnServer is sent here too. KeyUnlockException re-initializes crypto via CryptoHelper.init
     * instead of propagating.
     */
    public void convertClientKey() {
        if (!acquireLock())
            return;

        byte[] clientKey = loadSessionKey();

        try {
            if (clientKey == null) {
                clientKey = decodeClientKey(payload);
                if (clientKey != null) {
                    applyKey(clientKey, EncryptionManager.instance.getDataKey(), ServerStatus.OnServer);
                }
            }

            if (clientKey == null) {
                clientKey = generateNewKey();
                applyKey(clientKey, EncryptionManager.instance.getDataKey(), ServerStatus.NotOnServer);
            }

            if (ClientKeyStore.instance.getServerStatus() == ServerStatus.NotOnServer) {
                uploadKey(clientKey);
            }
        } catch (KeyUnlockException e) {
            CryptoHelper.init(context);
        } finally {
            // Runs even when applyKey rethrows, so a failed conversion does not block later calls.
            running.set(false);
        }
    }

    private boolean acquireLock() {
        return running.compareAndSet(false, true);
    }

    /**
     * Null when ClientKeyStore holds no key; otherwise the stored key decrypted with the current
     * password string.
     */
    private byte[] loadSessionKey() {
        byte[] clientKey = null;
        if (ClientKeyStore.instance.getClientKey() != null) {
            clientKey = ClientKeyStore.instance.getDecryptedKey(EncryptionManager.instance.getPasswordString());
        }
        return clientKey;
    }

    /**
     * The field is unpadded URL-safe Base64 without line wraps, and the decoded bytes go through
     * ClientKeyStore.wrapData. Returns null for a null payload or a missing field. Used both for
     * the incoming payload and for a server 'exists' reply.
     */
    private byte[] decodeClientKey(JSONObject payload) {
        byte[] clientKey = null;
        if (payload != null && payload.has("client_key")) {
            final byte[] encryptedKeyBytes = Base64.decode(payload.optString("client_key"), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            clientKey = ClientKeyStore.wrapData(encryptedKeyBytes);
        }
        return clientKey;
    }

    private byte[] generateNewKey() {
        return EncryptionUtil.generateKeyBytes();
    }

    /**
     * Encrypts the client key with a cipher built from the data key and encodes it with the same
     * Base64 flags that decodeClientKey reads. If the cipher fails, crypto is re-initialized and
     * null is returned.
     */
    private String encodeKeyBase64(byte[] clientKey) {
        String encodedKey = null;

        try {
            KeyCipher keyCipher = CipherFactory.createCipherFromKey(EncryptionManager.instance.getDataKey());
            byte[] encryptedClientKey = keyCipher.encrypt(clientKey);
            encodedKey = Base64.encodeToString(encryptedClientKey, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (KeyUnlockException | CipherException e) {
            CryptoHelper.init(context);
        }

        return encodedKey;
    }

    /**
     * The request runs on AsyncTask's thread pool, so its result is handled in the listener after
     * this method returns. Success marks the key OnServer. An 'exists' result carries the server's
     * key, which is applied with the current client key as the decrypt side, since local data is
     * already encrypted under it.
     */
    private void uploadKey(byte[] clientKey) {
        final String encodedKey = encodeKeyBase64(clientKey);
        final LoginTask.LoginResultListener listener = (decryptedData, loginContext) -> {
            if (ApiResults.isSuccess(decryptedData)) {
                ClientKeyStore.instance.setServerStatus(ServerStatus.OnServer);
                onProgressTick();
            } else if ("exists".equalsIgnoreCase(ApiResults.getResultCode(decryptedData))) {
                byte[] newKey = decodeClientKey(decryptedData);
                if (newKey != null) {
                    applyKey(newKey, clientKey, ServerStatus.OnServer);
                }
            }
        };
        new LoginTask(context, LoginTask.DialogStyle.NONE).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ApiRequests.buildSetClientKey(encodedKey), listener);
    }

    /**
     * Sets enable_encryption and optionally shows progress. Then, in one transaction, it stores
     * the key and its server status and converts records, shared folders, teams and settings, each
     * reading with dataKey and writing with clientKey. A CryptoException from a step is absorbed
     * here; any other Throwable is rethrown after the same cleanup. All four FeatureFlags are
     * reset on every exit, because a failing step leaves its own flag set.
     */
    private void applyKey(byte[] clientKey, byte[] dataKey, ServerStatus serverStatus) {
        // Written before beginTransaction, so it is outside the transaction that a failure
        // abandons.
        DatabaseManager.putSetting("enable_encryption", 1);
        onProgressTick();

        try {
            if ((flags & 1) != 1) {
                launchProgressActivity();
            }

            DatabaseManager.beginTransaction();
            ClientKeyStore.instance.setClientKey(ClientKeyBlob.fromEncryptedBytes(clientKey, EncryptionManager.instance));
            ClientKeyStore.instance.setServerStatus(serverStatus);

            onProgressTick();

            convertRecords(dataKey, clientKey);
            convertSharedFolders(dataKey, clientKey);
            convertTeams(dataKey, clientKey);
            convertSettings(EncryptionManager.instance.getPasswordString(), dataKey, clientKey);

            DatabaseManager.commitTransaction();
        } catch(CryptoException cryptoException) {
            FeatureFlags.INSTANCE.setSuppressed(false);
            FeatureFlags.INSTANCE.setBlocked(false);
            FeatureFlags.INSTANCE.setThrottled(false);
            FeatureFlags.INSTANCE.setDisabled(false);
            DatabaseManager.endTransaction();
            // the data rolled back to the old key while the client key and ciphers were switched,
            // so the app restarts and goes on with neither
            CryptoHelper.init(context);

            if ((flags & 1) != 1) {
                scheduleRefresh();
                onProgressTick();
            } else {
                onProgressTick();
            }

            return;
        } catch (Throwable t) {
            FeatureFlags.INSTANCE.setSuppressed(false);
            FeatureFlags.INSTANCE.setBlocked(false);
            FeatureFlags.INSTANCE.setThrottled(false);
            FeatureFlags.INSTANCE.setDisabled(false);
            DatabaseManager.endTransaction();

            if ((flags & 1) != 1) {
                scheduleRefresh();
            }

            throw t;
        }

        FeatureFlags.INSTANCE.setSuppressed(false);
        FeatureFlags.INSTANCE.setBlocked(false);
        FeatureFlags.INSTANCE.setThrottled(false);
        FeatureFlags.INSTANCE.setDisabled(false);
        DatabaseManager.endTransaction();

        if ((flags & 1) == 1) {
            onProgressTick();
        } else {
            scheduleRefresh();
            onProgressTick();
        }
    }

    /**
     * FolderListLoader reads through a KeySource whose second slot is a CompositeCipher that
     * decrypts with the data key and encrypts with the client key; the first and third slots come
     * from CipherFactory. Every internal and external folder is saved back through it, and a null
     * from saveFolder aborts the whole conversion with CryptoException. The secondary cipher
     * switches to the client key only after all folders are saved.
     */
    private void convertSharedFolders(byte[] dataKey, byte[] clientKey) throws CryptoException {
        FeatureFlags.INSTANCE.setThrottled(true);

        KeyCipher compositeCipher;

        try {
            compositeCipher = new CompositeCipher(clientKey, dataKey);
        } catch (KeyUnlockException | CipherException e) {
            // A cipher that cannot be built ends the process; the null assignment only satisfies
            // definite assignment for the final copy below.
            System.exit(0);
            compositeCipher = null;
        }

        final KeyCipher folderCipher = compositeCipher;

        KeySource keySource = new KeySource() {
            @Override
            public KeyCipher getFirstValue() {
                try {
                    return CipherFactory.instance.getFirstValue();
                } catch (KeyUnlockException | CipherException e) {
                    System.exit(0);
                }
                return null;
            }

            @Override
            public KeyCipher getSecondValue() {
                return folderCipher;
            }

            @Override
            public KeyCipher getThirdValue() {
                try {
                    return CipherFactory.instance.getThirdValue();
                } catch (KeyUnlockException | CipherException e) {
                    System.exit(0);
                }
                return null;
            }
        };

        FolderListLoader loader = new FolderListLoader(keySource);

        loader.load(false);

        List<AccountInfo> internal = loader.getInternalFolders();
        List<AccountInfo> external = loader.getExternalFolders();

        internal.size();

        for (AccountInfo info : internal) {
            if (loader.saveFolder(info, true) == null) {
                throw new CryptoException("Failed to save shared folder " + info.getUid() + " during client key conversion");
            }
        }

        for (AccountInfo info : external) {
            if (loader.saveFolder(info, false) == null) {
                throw new CryptoException("Failed to save shared folder " + info.getUid() + " during client key conversion");
            }
        }

        // set secondary cipher
        try {
            CipherFactory.instance.setSecondaryCipher(CipherFactory.createCipherFromKey(clientKey));
        } catch (KeyUnlockException | CipherException e) {
            System.exit(0);
        }

        FeatureFlags.INSTANCE.setThrottled(false);
    }

    /**
     * Follows the same pattern as convertSharedFolders, with the CompositeCipher in the third
     * slot. Each team from TeamStorage is saved back through it, a false from saveTeam aborts with
     * CryptoException, and the tertiary cipher moves to the client key only after every team is
     * saved.
     */
    private void convertTeams(byte[] dataKey, byte[] clientKey) throws CryptoException{
        FeatureFlags.INSTANCE.setSuppressed(true);
        KeyCipher compositeCipher;

        try {
            compositeCipher = new CompositeCipher(clientKey, dataKey);
         } catch (KeyUnlockException | CipherException e) {
            System.exit(0);
            compositeCipher = null;
        }

        final KeyCipher teamCipher = compositeCipher;

        KeySource keySource = new KeySource() {
            @Override
            public KeyCipher getFirstValue() {
                try {
                    return CipherFactory.instance.getFirstValue();
                } catch (KeyUnlockException | CipherException e) {
                    System.exit(0);
                }
                return null;
            }

            @Override
            public KeyCipher getSecondValue() {
                try {
                    return CipherFactory.instance.getSecondValue();
                } catch (KeyUnlockException | CipherException e) {
                    System.exit(0);
                }
                return null;
            }

            @Override
            public KeyCipher getThirdValue() {
                return teamCipher;
            }
        };

        TeamStorage storage = new TeamStorage(DatabaseManager.getDatabase(), keySource);
        for (RecordDetails team : storage.getAllTeams()) {
            if (!storage.saveTeam(team)) {
                throw new CryptoException("Failed to save team " + team.getUid() + " during client key conversion");
            }
        }

        try {
            CipherFactory.instance.setTertiaryCipher(CipherFactory.createCipherFromKey(clientKey));
        } catch (KeyUnlockException | CipherException e) {
            System.exit(0);
        }

        FeatureFlags.INSTANCE.setSuppressed(false);
    }

    /**
     * Each record is loaded by uid with a cipher made from the data key, then saved with the
     * client key as NotModified and forced. A record that loads as null is skipped, while a failed
     * save aborts with CryptoException. The primary cipher switches to the client key only once
     * every record is saved.
     */
    private void convertRecords(byte[] dataKey, byte[] clientKey) throws CryptoException {
        FeatureFlags.INSTANCE.setBlocked(true);

        // decrypt with dataKey
        for (String uid : RecordRepository2.listRecordUids()) {
            Record record = null;

            try {
                record = RecordRepository2.getRecord(uid, false, true, CipherFactory.createCipherFromKey(dataKey));
            } catch (KeyUnlockException | CipherException e) {
                System.exit(0);
            }

            if (record != null) {
                if (!RecordRepository2.saveRecord(record, RecordRepository2.SaveAction.Save, RecordRepository2.ModifiedState.NotModified, RecordRepository2.SaveTarget.DoNotSave, RecordRepository2.ForceFlag.Force, clientKey)) {
                    throw new CryptoException("Failed to save record " + uid + " during client key conversion");
                }
            }
        }

        // set primary cipher
        try {
            CipherFactory.instance.setPrimaryCipher(CipherFactory.createCipherFromKey(clientKey));
        } catch (KeyUnlockException | CipherException e) {
            System.exit(0);
        }

        FeatureFlags.INSTANCE.setBlocked(false);
    }

    /**
     * Takes every encrypted setting whose cipher column is not 5, decrypts it with the password
     * and data key, and stores it again under the client key; a failed put aborts with
     * CryptoException. The cursor is closed in finally even when that exception leaves the loop.
     */
    private void convertSettings(String password, byte[] dataKey, byte[] clientKey) throws CryptoException {
        FeatureFlags.INSTANCE.setDisabled(true);

        final String sql = "SELECT name FROM setting WHERE encrypted = 1 AND cipher != 5";

        Cursor cursor = null;
        try {
            cursor = DatabaseManager.getDatabase().rawQuery(sql, null);
            while (cursor.moveToNext()) {
                final String name = cursor.getString(0);
                String value = DatabaseManager.getEncryptedString(name, password, dataKey);
                if (!DatabaseManager.putEncryptedString(name, value, clientKey)) {
                    throw new CryptoException("Failed to save setting " + name + " during client key conversion");
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        FeatureFlags.INSTANCE.setDisabled(false);
    }

    private void launchProgressActivity() {
        Intent intent = new Intent(context, ProgressActivity.class);
        context.startActivity(intent);
    }

    /**
     * The handler uses the main looper, so the broadcast is sent on the UI thread 2000 ms later,
     * whichever thread calls this.
     */
    private void scheduleRefresh() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            sendProgressBroadcast();
        }, 2000);
    }

    private void sendProgressBroadcast() {
        Intent intent = new Intent("com.peldenia.android_apps.keeper.util.progressActivityFilter");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Called at each stage of applyKey and after a successful upload; it has no effect.
     */
    private void onProgressTick() {
        // no-op
    }

    /**
     * Routes encrypt and encryptString to one cipher and decrypt and decryptString to another, so
     * a store that loads and then saves through it moves data from the decrypt key to the encrypt
     * key. getVersion returns 0, and getKeySpec and getCipher return null, since no single key
     * stands behind it.
     */
    public static class CompositeCipher implements KeyCipher {
        private final KeyCipher encryptCipher;
        private final KeyCipher decryptCipher;

        /**
         * Argument order is encrypt key first, decrypt key second; the converters pass (clientKey,
         * dataKey).
         */
        public CompositeCipher(byte[] encryptKey, byte[] decryptKey) throws KeyUnlockException, CipherException {
            this(CipherFactory.createCipherFromKey(encryptKey), CipherFactory.createCipherFromKey(decryptKey));
        }

        public CompositeCipher(KeyCipher encryptCipher, KeyCipher decryptCipher) {
            this.encryptCipher = encryptCipher;
            this.decryptCipher = decryptCipher;
        }

        @Override
        public byte[] encrypt(byte[] clearBytes) {
            return encryptCipher.encrypt(clearBytes);
        }

        @Override
        public byte[] encryptString(String unencryptedString) {
            return encryptCipher.encryptString(unencryptedString);
        }

        @Override
        public byte[] decrypt(byte[] encryptedBytes) {
            return decryptCipher.decrypt(encryptedBytes);
        }

        @Override
        public String decryptString(byte[] encryptedBytes) {
            return decryptCipher.decryptString(encryptedBytes);
        }

        @Override
        public int getVersion() {
            return 0;
        }

        @Override
        public SecretKeySpec getKeySpec() {
            return null;
        }

        @Override
        public Cipher getCipher() {
            return null;
        }
    }
}
