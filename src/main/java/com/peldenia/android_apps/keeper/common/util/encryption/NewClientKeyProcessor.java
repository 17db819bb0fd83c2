/*
 * Moves locally stored encrypted data onto a client key, taken in turn from a password-wrapped
 * local copy, the in-memory key, a server copy encrypted with the data key, or a new random key.
 * processClientKey makes that choice. When local data must change keys, reEncryptWithClientKey
 * saves the wrapped key and rewrites records, shared folders, teams and encrypted settings in one
 * database transaction, decrypting with the old key and encrypting with the new. After each group,
 * the matching global EncrypterFactory encrypter is switched to the new key. A key not yet on the
 * server is uploaded asynchronously, and a static flag stops overlapping runs.
 */
package com.peldenia.android_apps.keeper.common.util.encryption;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.APICommand;
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.database.SharedFolderDAO;
import com.peldenia.android_apps.keeper.common.database.TeamDAO;
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalKeyType;
import com.peldenia.android_apps.keeper.common.login.LocalKeysVerifier;
import com.peldenia.android_apps.keeper.common.record.CannotSaveException;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDAO;
import com.peldenia.android_apps.keeper.common.util.KeyManager;
import com.peldenia.android_apps.keeper.common.util.ProgressActivity;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo;
import com.peldenia.android_apps.keeper.common.vos.Team;
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory;
import com.peldenia.android_apps.keeper.encryption.ClientKeyConversionStatus;
import com.peldenia.android_apps.keeper.encryption.ClientKeyStatus;
import com.peldenia.android_apps.keeper.encryption.Encrypter;
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException;
import com.peldenia.android_apps.keeper.utils.StringUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class NewClientKeyProcessor {

    private static final String TAG = NewClientKeyProcessor.class.getSimpleName();
    public static final String CLIENT_KEY = "client_key";

    /**
     * Shared by every instance: true while a processClientKey call is between its guard and its
     * finally block, so a second call from any instance returns at once without doing anything.
     */
    private static final AtomicBoolean running = new AtomicBoolean(false);

    private Context context;
    /**
     * The client key as delivered by the server, still encrypted with the data key; an empty array
     * means the server sent none. It must be non-null, since getServerClientKey reads its length.
     */
    private byte[] serverClientKey; // encrypted
    /**
     * Bit set built from Options constants; only HIDE_PROGRESS_DIALOG is read, by
     * reEncryptWithClientKey.
     */
    private int options;

    /**
     * Bitwise options.
     */
    public static class Options {
        /**
         * Bit 0: when set, no ProgressActivity is started and no finish broadcast is sent during
         * re-encryption.
         */
        public static final int HIDE_PROGRESS_DIALOG = 1;
    }

    public NewClientKeyProcessor(Context context, byte[] serverClientKey, int options) {
        this.context = context;
        this.serverClientKey = serverClientKey;
        this.options = options;
    }

    /**
     * Picks the client key in priority order and stops at the first non-null one. Local data is
     * re-encrypted only in the server-copy and generated cases; the local-copy and in-memory cases
     * just keep or save the key. For example, with no local copy, no in-memory key and an empty
     * serverClientKey, a key is generated, data moves from the data key to it with status
     * NotOnServer, and the key is then uploaded.
     */
    public void processClientKey(final String password) {
        // compareAndSet succeeds for one caller only; a losing caller returns without touching the
        // flag, so it cannot clear a run it does not own.
        if (!availableToRun()) return; // don't run concurrently
        // The flag is already set at this point, so it must be cleared before this early return or
        // every later call would be refused.
        if (StringUtil.isBlank(password)) {
            clearRunningStatus();
            return;
        }
        // Try assigning local client key first if found for the password.
        byte[] localClientKey = LocalKeysVerifier.getINSTANCE().getDecryptedLocalClientKeyByPassword(password);
        try {
            // whatever key we use here will be used throughout converting record to the new key
            if (localClientKey == null){
                // Reached only without a password-matched local copy; an in-memory key is stored
                // under the password and marked as already on the server, with no data conversion.
                localClientKey = KeyManager.getInstance().getClientKey();
                if (localClientKey != null) {
                    // the client key is confirmed to exist on server
                    saveClientKey(localClientKey, password, ClientKeyStatus.OnServer);
                }
            }
            // if local key is not found, check if there is one from the server and using that
            if (localClientKey == null) {
                // Decrypts the server copy with the data key and also installs it in KeyManager.
                localClientKey = getServerClientKey();
                if (localClientKey != null) {
                    // Argument order is new key, then old key: data currently under the data key
                    // is rewritten under the server's client key.
                    reEncryptWithClientKey(password, localClientKey, KeyManager.getInstance().getDataKey(), ClientKeyStatus.OnServer);
                }
            }
            // if neither local nor the server keys are available, we generate one from scratch
            if (localClientKey == null) {
                // A fresh key from EncryptionUtil.generateKey; its NotOnServer status makes the
                // next step upload it.
                localClientKey = generateClientKey();
                reEncryptWithClientKey(password, localClientKey, KeyManager.getInstance().getDataKey(), ClientKeyStatus.NotOnServer);
            }
            // needs to be sent to server
            if (AppClientKey.getInstance().getClientKeyStatus() == ClientKeyStatus.NotOnServer) {
                // Reads the persisted status, which may come from this run or an earlier one, so a
                // key still marked NotOnServer from before is sent here as well.
                sendClientKeyToServer(password, localClientKey);
            }
            // need to set in-memory clientKey to keyManager
            if (KeyManager.getInstance().getClientKey() == null) {
                // Only fills an empty slot: a key already installed, for example by
                // getServerClientKey, is left as it is.
                KeyManager.getInstance().setClientKey(localClientKey);
            }
        }
        catch (Exception e) {
            // Any exception from the branches above ends in an app restart instead of propagating
            // to the caller.
            EncryptionExceptionUtils.restartApp(context);
        }
        finally {
            clearRunningStatus();
        }
    }

    private boolean availableToRun() {
        return running.compareAndSet(false, true);
    }

    private void clearRunningStatus() {
        running.set(false);
    }

    private byte[] getServerClientKey() {
        // Zero length is the no-server-key case; returning null lets processClientKey move on to
        // generating a key.
        if (serverClientKey.length > 0) {
            byte[] inMemoryClientKey = AppClientKey.getInstance().decryptClientKeyWithDataKey(serverClientKey);
            // The decrypted key becomes the in-memory client key even before any data has been
            // converted to it.
            KeyManager.getInstance().setClientKey(inMemoryClientKey);
            return inMemoryClientKey;
        }
        return null;
    }

    private byte[] generateClientKey() {
        return EncryptionUtil.generateKey();
    }

    // encode for URL and encrypt
    private String encodeAndEncryptClientKey(byte[] clientKey) {
        Encrypter encrypter;
        try {
            // The client key travels encrypted under the data key, the same key getServerClientKey
            // uses to decrypt a server copy.
            encrypter = EncrypterFactory.getDefaultEncrypter(KeyManager.getInstance().getDataKey());
        } catch (InvalidKeyException e) {
            EncryptionExceptionUtils.restartApp(context);
            return null;
        }
        byte[] encryptedClientKey = encrypter.encrypt(clientKey);
        // URL-safe alphabet ('-' and '_' instead of '+' and '/'), one line, no '=' padding: a
        // 49-byte ciphertext gives 66 characters rather than 68.
        return Base64.encodeToString(encryptedClientKey, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    // send the encrypted key to the server
    private void sendClientKeyToServer(final String password, final byte[] clientKey) {
        // The raw key bytes stay captured by the listener below for a possible second conversion.
        String encryptedClientKey = encodeAndEncryptClientKey(clientKey);
        API.ResponseListener responseListener = (response, extra) -> {
            // On success only the status changes; the key and the local data already match.
            if (ApiResponseMessageUtils.isSuccess(response)) {
                AppClientKey.getInstance().saveClientKeyStatus(ClientKeyStatus.OnServer);
            } else if ("exists".equalsIgnoreCase(ApiResponseMessageUtils.resultCode(response))) {
                // if server already has a client key, we must reencrypt all records using the server key
                byte[] serverKey = KeyManager.getInstance().getClientKey();
                // Prefers the in-memory key, falling back to the server copy held by this
                // instance; if both are null the response is ignored and local data stays on the
                // key just sent.
                if (serverKey == null) {
                    serverKey = getServerClientKey();
                }
                if (serverKey != null) {
                    // Here the old key is the one this run sent, so data converted to it earlier
                    // is moved again onto the server's key.
                    reEncryptWithClientKey(password, serverKey, clientKey, ClientKeyStatus.OnServer);
                }
            }
        };
        API api = new API(context, API.ProgressType.NONE);
        // Handed to AsyncTask's thread pool executor, so processClientKey does not wait: the
        // listener, including any second conversion, can run after the running flag has been
        // cleared.
        api.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new APICommand().setClientKeyCommand(encryptedClientKey), responseListener);
    }

    /**
     * Splits one Encrypter across two keys: every encrypt call goes to the new-key encrypter and
     * every decrypt call to the old-key one, so a DAO that loads and saves through it moves data
     * between keys. The cipher id is 0 and the cipher and key-spec getters return null; only the
     * five byte and string methods delegate.
     */
    public static class ConversionEncrypter implements Encrypter {
        private final Encrypter encrypter;
        private final Encrypter decrypter;

        /**
         * First argument is the key to write with, second the key to read with; the conversion
         * methods pass (reEncryptionKey, decryptionKey) in that order. An invalid key on either
         * side throws before the object exists.
         */
        ConversionEncrypter(byte[] dataEncryptionKey, byte[] recordDecryptionKey) throws InvalidKeyException {
            this(EncrypterFactory.getDefaultEncrypter(dataEncryptionKey), EncrypterFactory.getDefaultEncrypter(recordDecryptionKey));
        }

        public ConversionEncrypter(Encrypter encrypter, Encrypter decrypter) {
            this.encrypter = encrypter;
            this.decrypter = decrypter;
        }

        @Override
        public int getCipherId() {
            return 0;
        }

        @Override
        public Cipher getEncryptCipher() {
            return null;
        }

        @Override
        public Cipher getDecryptCipher() {
            return null;
        }

        @Override
        public SecretKeySpec getSecretKeySpec() {
            return null;
        }

        @Override
        public byte[] encrypt(byte[] bytes) {
            return encrypter.encrypt(bytes);
        }

        @Override
        public byte[] encryptString(String string) {
            return encrypter.encryptString(string);
        }

        @Override
        public byte[] encryptTypedString(String plainText) {
            return encrypter.encryptTypedString(plainText);
        }

        @Override
        public byte[] decrypt(byte[] bytes) {
            return decrypter.decrypt(bytes);
        }

        @Override
        public String decryptString(byte[] encryptedBytes) {
            return decrypter.decryptString(encryptedBytes);
        }
    }

    /**
     * dataEncryptionKey is the new key data is written with, recordDecryptionKey the key data is
     * currently under. The order records, shared folders, teams, settings is fixed, each converter
     * switching its global encrypter when done. A CannotSaveException from any step restarts the
     * app; other exceptions propagate to the caller.
     */
    private void reEncryptWithClientKey(String password, byte[] dataEncryptionKey, byte[] recordDecryptionKey, ClientKeyStatus clientKeyStatus) {
        Database.setNumericSetting("enable_encryption", 1);
        try {
            // Bit test: options 0 shows the screen; options 1, or any value with bit 0 set such as
            // 3, hides it.
            if ((options & Options.HIDE_PROGRESS_DIALOG) != Options.HIDE_PROGRESS_DIALOG) {
                showLoadingScreen();
            }
            Database.startTransaction();
            saveClientKey(dataEncryptionKey, password, clientKeyStatus);
            // Each converter takes the old key first and the new key second, the reverse of this
            // method's own parameter order.
            convertRecords(recordDecryptionKey, dataEncryptionKey);
            convertSharedFolders(recordDecryptionKey, dataEncryptionKey);
            convertTeams(recordDecryptionKey, dataEncryptionKey);
            convertStringSettings(recordDecryptionKey, dataEncryptionKey);
            Database.finishSuccessfulTransaction();
        } catch (CannotSaveException cse) {
            // conversion failed; the transaction is ended without being marked successful and the
            // app restarts, so nothing goes on with the new key or the switched encrypters
            EncryptionExceptionUtils.restartApp(context);
        } finally {
            // Cleared here as well as inside each converter, so a failure midway cannot leave a
            // group flagged as still converting.
            ClientKeyConversionStatus.INSTANCE.setTeamConversionInProgress(false);
            ClientKeyConversionStatus.INSTANCE.setRecordConversionInProgress(false);
            ClientKeyConversionStatus.INSTANCE.setFolderConversionInProgress(false);
            ClientKeyConversionStatus.INSTANCE.setDatabaseSettingsConversionInProgress(false);
            Database.endTransaction(); // ends either the successful or the failed transaction
            // Same bit test as above, so the finish broadcast is sent only when the progress
            // screen was started.
            if ((options & Options.HIDE_PROGRESS_DIALOG) != Options.HIDE_PROGRESS_DIALOG) {
                notifyToFinishProgressActivity();
            }
        }
    }

    private void saveClientKey(byte[] clientKey, String password, ClientKeyStatus clientKeyStatus) {
        // Wraps the key with the password, stores it as a MasterPassword local key, then records
        // whether the server has it; used both with and without data conversion.
        ClientKey key = ClientKey.create(password, clientKey);
        AppClientKey.getInstance().saveClientKey(key,password,LocalKeyType.MasterPassword);
        AppClientKey.getInstance().saveClientKeyStatus(clientKeyStatus);
    }

    private void convertSharedFolders(final byte[] decryptionKey, final byte[] reEncryptionKey)
            throws CannotSaveException {
        // Raised for the duration of the folder rewrite; reset below on success and in
        // reEncryptWithClientKey's finally on failure.
        ClientKeyConversionStatus.INSTANCE.setFolderConversionInProgress(true);
        Encrypter encrypter;
        try {
            encrypter = new ConversionEncrypter(reEncryptionKey, decryptionKey);
        } catch (InvalidKeyException e) {
            EncryptionExceptionUtils.restartApp(context);
            encrypter = null;
        }
        final Encrypter finalConversionEncrypter = encrypter;
        // Mirrors the global factory except for shared folders, which get the conversion
        // encrypter; every other type keeps its current encrypter, so the DAO reads and writes it
        // unchanged.
        AbstractEncrypterFactory encrypterFactory = new AbstractEncrypterFactory() {
            @Override
            public Encrypter getRecordEncrypter() {
                try {
                    return EncrypterFactory.INSTANCE.getRecordEncrypter();
                } catch (InvalidKeyException e) {
                    EncryptionExceptionUtils.restartApp(NewClientKeyProcessor.this.context);
                }
                return null;
            }

            @Override
            public Encrypter getGCMRecordEncrypter() {
                try {
                    return EncrypterFactory.INSTANCE.getGCMRecordEncrypter();
                } catch (InvalidKeyException e) {
                    EncryptionExceptionUtils.restartApp(NewClientKeyProcessor.this.context);
                }
                return null;
            }

            @Override
            public Encrypter getSharedFolderEncrypter() {
                return finalConversionEncrypter;
            }

            @Override
            public Encrypter getTeamEncrypter() {
                try {
                    return EncrypterFactory.INSTANCE.getTeamEncrypter();
                } catch (InvalidKeyException e) {
                    EncryptionExceptionUtils.restartApp(NewClientKeyProcessor.this.context);
                }
                return null;
            }

            @Override
            public Encrypter getSubfolderEncrypter() {
                try {
                    return EncrypterFactory.INSTANCE.getSubfolderEncrypter();
                } catch (InvalidKeyException e) {
                    EncryptionExceptionUtils.restartApp(NewClientKeyProcessor.this.context);
                }
                return null;
            }

            @Override
            public Encrypter getDataKeyEncrypter() {
                try {
                    return EncrypterFactory.INSTANCE.getDataKeyEncrypter();
                } catch (InvalidKeyException e) {
                    EncryptionExceptionUtils.restartApp(NewClientKeyProcessor.this.context);
                }
                return null;
            }

            @Override
            public Encrypter getDataKeyGCMEncrypter() {
                try {
                    return EncrypterFactory.INSTANCE.getDataKeyGCMEncrypter();
                } catch (InvalidKeyException e) {
                    EncryptionExceptionUtils.restartApp(NewClientKeyProcessor.this.context);
                }
                return null;
            }

            @Override
            public Encrypter getClientKeyEncrypter() {
                try {
                    return EncrypterFactory.INSTANCE.getClientKeyEncrypter();
                } catch (InvalidKeyException e) {
                    // Unlike the other getters, an invalid client-key encrypter ends the process
                    // instead of restarting the app.
                    System.exit(0); // cannot handle this properly, exiting the app
                }
                return null;
            }
        };

        SharedFolderDAO sharedFolderDAO = new SharedFolderDAO(encrypterFactory);
        sharedFolderDAO.verify(false);

        // Both lists are loaded before any save, so every folder is read with the old key before
        // anything is written.
        List<SharedFolderVo> allFolders = sharedFolderDAO.fetchAllFolders();
        List<SharedFolderVo> allLastGoodFolders = sharedFolderDAO.fetchAllLastGoodFolders();

        int folderCount = allFolders.size();
        for (SharedFolderVo folder : allFolders) {
            // A null result from saveFolder counts as failure and aborts the whole conversion;
            // true goes with the current list, false with the last-good list.
            if (sharedFolderDAO.saveFolder(folder, true) == null) {
                throw new CannotSaveException("Failed to save shared folder " + folder.getUid() + " during client key conversion");
            }
        }

        for (SharedFolderVo folder : allLastGoodFolders) {
            if (sharedFolderDAO.saveFolder(folder, false) == null) {
                throw new CannotSaveException("Failed to save shared folder " + folder.getUid() + " during client key conversion");
            }
        }
        try {
            // From here on, shared folders are read and written with the new key through the
            // global factory.
            EncrypterFactory.INSTANCE.setSharedFolderEncrypter(EncrypterFactory.getDefaultEncrypter(reEncryptionKey));
        } catch (InvalidKeyException e) {
            EncryptionExceptionUtils.restartApp(context);
        }
        ClientKeyConversionStatus.INSTANCE.setFolderConversionInProgress(false);
    }

    /**
     * Same pattern as convertSharedFolders, but only the team encrypter is swapped and the DAO
     * works on the application-context database.
     */
    private void convertTeams(final byte[] decryptionKey, final byte[] reEncryptionKey) throws CannotSaveException {
        ClientKeyConversionStatus.INSTANCE.setTeamConversionInProgress(true);
        Encrypter encrypter;
        try {
            encrypter = new ConversionEncrypter(reEncryptionKey, decryptionKey);
        } catch (InvalidKeyException e) {
            EncryptionExceptionUtils.restartApp(context);
            encrypter = null;
        }
        final Encrypter finalConversionEncrypter = encrypter;
        AbstractEncrypterFactory encrypterFactory = new AbstractEncrypterFactory() {
            @Override
            public Encrypter getRecordEncrypter() {
                try {
                    return EncrypterFactory.INSTANCE.getRecordEncrypter();
                } catch (InvalidKeyException e) {
                    EncryptionExceptionUtils.restartApp(NewClientKeyProcessor.this.context);
                }
                return null;
            }

            @Override
            public Encrypter getGCMRecordEncrypter() {
                try {
                    return EncrypterFactory.INSTANCE.getGCMRecordEncrypter();
                } catch (InvalidKeyException e) {
                    EncryptionExceptionUtils.restartApp(NewClientKeyProcessor.this.context);
                }
                return null;
            }

            @Override
            public Encrypter getSharedFolderEncrypter() {
                try {
                    return EncrypterFactory.INSTANCE.getSharedFolderEncrypter();
                } catch (InvalidKeyException e) {
                    EncryptionExceptionUtils.restartApp(NewClientKeyProcessor.this.context);
                }
                return null;
            }

            @Override
            public Encrypter getTeamEncrypter() {
                return finalConversionEncrypter;
            }

            @Override
            public Encrypter getSubfolderEncrypter() {
                try {
                    return EncrypterFactory.INSTANCE.getSubfolderEncrypter();
                } catch (InvalidKeyException e) {
                    EncryptionExceptionUtils.restartApp(NewClientKeyProcessor.this.context);
                }
                return null;
            }

            @Override
            public Encrypter getDataKeyEncrypter() {
                try {
                    return EncrypterFactory.INSTANCE.getDataKeyEncrypter();
                } catch (InvalidKeyException e) {
                    EncryptionExceptionUtils.restartApp(NewClientKeyProcessor.this.context);
                }
                return null;
            }

            @Override
            public Encrypter getDataKeyGCMEncrypter() {
                try {
                    return EncrypterFactory.INSTANCE.getDataKeyGCMEncrypter();
                } catch (InvalidKeyException e) {
                    EncryptionExceptionUtils.restartApp(NewClientKeyProcessor.this.context);
                }
                return null;
            }

            @Override
            public Encrypter getClientKeyEncrypter() {
                try {
                    return EncrypterFactory.INSTANCE.getClientKeyEncrypter();
                } catch (InvalidKeyException e) {
                    System.exit(0); // cannot handle this properly, exiting the app
                }
                return null;
            }
        };

        TeamDAO teamDAO = new TeamDAO(Database.getDB(context.getApplicationContext()), encrypterFactory);
        List<Team> teams = teamDAO.getAll();
        for (Team team : teams) {
            // save returns false on failure, which aborts the whole conversion through
            // reEncryptWithClientKey.
            boolean teamSaved = teamDAO.save(team);
            if (!teamSaved) {
                throw new CannotSaveException("Failed to save team " + team.uid() + " during client key conversion");
            }
        }
        try {
            // Global team encryption switches only after every team has been rewritten.
            EncrypterFactory.INSTANCE.setTeamEncrypter(EncrypterFactory.getDefaultEncrypter(reEncryptionKey));
        } catch (InvalidKeyException e) {
            EncryptionExceptionUtils.restartApp(context);
        }
        ClientKeyConversionStatus.INSTANCE.setTeamConversionInProgress(false);
    }

    /**
     * Loads each record with a default encrypter for the old key and saves it with the new key
     * directly, so no conversion factory is needed. Records that load as null are skipped without
     * failing, and saves are forced without marking the record as modified.
     */
    private void convertRecords(final byte[] decryptionKey, final byte[] reEncryptionKey) throws CannotSaveException {
        ClientKeyConversionStatus.INSTANCE.setRecordConversionInProgress(true);
        // Only uids are collected up front; each record is then loaded and saved on its own.
        List<String> recordIds = RecordDAO.getAllRecordUids();
        for (String recordId : recordIds) {
            Record record = null;
            try {
                record = RecordDAO.getRecordByUid(
                        recordId, true, EncrypterFactory.getDefaultEncrypter(decryptionKey), false);
            } catch (InvalidKeyException e) {
                EncryptionExceptionUtils.restartApp(context);
            }
            if (record != null) {
                boolean recordSaved = RecordDAO.save(
                        record, RecordDAO.Extra.Save, RecordDAO.RecordModified.DoNotMarkRecordModified, RecordDAO.Force.Force, reEncryptionKey);
                if (!recordSaved) {
                    throw new CannotSaveException("Failed to save record " + recordId + " during client key conversion");
                }
            }
        }
        try {
            // Global record encryption switches only after every record has been saved.
            EncrypterFactory.INSTANCE.setRecordEncrypter(EncrypterFactory.getDefaultEncrypter(reEncryptionKey));
        } catch (InvalidKeyException e) {
            EncryptionExceptionUtils.restartApp(context);
        }
        ClientKeyConversionStatus.INSTANCE.setRecordConversionInProgress(false);
    }

    // Convert any database settings that are encrypted using the data key.
    private void convertStringSettings(byte[] decryptionKey, byte[] reEncryptionKey) throws CannotSaveException {
        ClientKeyConversionStatus.INSTANCE.setDatabaseSettingsConversionInProgress(true);
        Cursor c = null;
        try {
            // Selects names only, leaving out rows with cipher 5; each value is then fetched and
            // decrypted through Database with the old key.
            c = Database.getDB(context.getApplicationContext()).rawQuery(
                    "SELECT name FROM setting WHERE encrypted = 1 AND cipher != 5",
                    null);

            while (c.moveToNext()) {
                String name = c.getString(0);
                String value = Database.getStringSetting(name, decryptionKey);
                // Written back under the same name with the new key; a false result aborts the
                // conversion.
                boolean settingSaved = Database.setStringSetting(name, value, reEncryptionKey);
                if (!settingSaved) {
                    throw new CannotSaveException("Failed to save setting " + name + " during client key conversion");
                }
            }
        } finally {
            // Closes the cursor on both normal exit and a thrown CannotSaveException.
            if (c != null) {
                c.close();
            }
        }
        ClientKeyConversionStatus.INSTANCE.setDatabaseSettingsConversionInProgress(false);
    }

    private void showLoadingScreen() {
        // Starts ProgressActivity from the stored context; notifyToFinishProgressActivity later
        // sends the broadcast meant to close it.
        Intent intent = new Intent(context, ProgressActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sends the broadcast that finishes the progress activity after a short delay on the main thread.
     */
    private void notifyToFinishProgressActivity() {
        // Delay is 2000 ms; posting to the main looper sends the broadcast from the UI thread,
        // whatever thread ran the conversion.
        new Handler(Looper.getMainLooper()).postDelayed(this::broadcastClientKeyProcessorLoaded, 2000);
    }

    private void broadcastClientKeyProcessorLoaded() {
        // Receivers registered with LocalBroadcastManager for this exact action get the broadcast;
        // delivery stays inside the app's process.
        Intent intent = new Intent("com.peldenia.android_apps.keeper.common.util.progressActivityFilter");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
