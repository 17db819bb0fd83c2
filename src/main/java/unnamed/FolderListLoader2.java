/*
 * Builds the list of folders offered for a record: every personal folder, then each shared folder
 * that does not already hold the record and has a key cipher. loadFolders runs as the background
 * load and returns an empty list when no session is logged in. Each delivered list passes through
 * setFolders and is cached in folders. A later start can therefore hand the cached list back at
 * once and reload only when needed.
 */
package unnamed;

import android.content.Context;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.record.Record;
import com.peldenia.android_apps.keeper.sharing.folders.FolderItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FolderListLoader2 extends eu {
    private static final String TAG = "bwr";

    private final Record record;
    private List<FolderItem> folders;

    public FolderListLoader2(Context context, Record record) {
        super(context);
        this.record = record;
    }

    // Every delivered result goes through setFolders
    @SuppressWarnings("unchecked")
    @Override
    public void b(Object data) {
        // setFolders calls super.b rather than this method, so delivery does not loop back here.
        setFolders((List<FolderItem>) data);
    }

    // Background load
    @Override
    public Object d() {
        return loadFolders();
    }

    public List<FolderItem> loadFolders() {
        // With no logged-in session, no repository is queried.
        if(!SessionManager.INSTANCE.isLoggedIn()) {
            return Collections.emptyList();
        }

        List<PersonalFolderData> personalFolders = RecordRepository2.listFolders();
        List<AccountInfo> sharedFolders = new FolderListLoader().getAll();
        List<FolderItem> mergedFolders = new ArrayList<>();
        // Personal folders are appended first and shared folders after them, so the merged list
        // keeps that order.
        cua.a(personalFolders).e(folder -> toPersonalFolderItem(folder)).d(PersonalFolderCollector.of(mergedFolders));
        cua.a(sharedFolders)
                .b(sharedFolder -> !RecordMatcher.matchesAny(sharedFolder.getRecords(), record))
                .b(sharedFolder -> sharedFolder.getKeyCipher().isPresent())
                .e(sharedFolder -> toSharedFolderItem(sharedFolder)).d(SharedFolderCollector.of(mergedFolders));
        return mergedFolders;
    }

    private FolderItem toPersonalFolderItem(PersonalFolderData personalFolder) {
        return new FolderItem.Builder()
                .setUid(personalFolder.recordUid())
                .setIconId(R.drawable.personal_folder_small)
                .setFolderName(personalFolder.name())
                .setFolderType(FolderItem.FolderType.PersonalFolder)
                .build();
    }

    private FolderItem toSharedFolderItem(AccountInfo sharedFolder) {
        return new FolderItem.Builder()
                .setUid(sharedFolder.getUid())
                .setIconId(R.drawable.folder_shared_small)
                .setFolderName(sharedFolder.getName())
                .setFolderType(FolderItem.FolderType.SharedFolder)
                .build();
    }

    // Start loading: deliver cached folders and reload when needed
    @Override
    protected void i() {
        if (folders != null) {
            setFolders(folders);
        }

        // A null cache always forces a load, even when y() returns false.
        if (y() || folders == null) {
            t();
        }
    }

    public void setFolders(List<FolderItem> all) {
        // When q() is true the list is neither cached nor delivered.
        if (q()) {
            return;
        }

        // Cached before delivery so the next start can return it without reloading.
        folders = all;
        super.b(folders);
    }

    // Stop loading
    @Override
    protected void j() {
        s();
    }
}
