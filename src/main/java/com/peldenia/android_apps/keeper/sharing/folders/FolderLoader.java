/*
 * Builds, on a background thread, the list of folders a record can be placed in. It returns an
 * empty list when the user is logged out. Personal folders are listed only while subfolder
 * conversion status is NotConverted. Shared folders follow, but only those that do not already
 * hold the record and that grant the manage-record permission. The last delivered list is cached
 * in folderItems: onStartLoading redelivers it and reloads only when content changed or nothing is
 * cached yet, and onStopLoading cancels any load in progress.
 */
package com.peldenia.android_apps.keeper.sharing.folders;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.database.SharedFolderDAO;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDAO;
import com.peldenia.android_apps.keeper.common.sharing.folders.PersonalFolder;
import com.peldenia.android_apps.keeper.common.subfolders.conversion.SubfolderConversionStatus;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FolderLoader extends AsyncTaskLoader<List<FolderItem>> {

    private static final String TAG = FolderLoader.class.getSimpleName();
    /**
     * The record being placed; it is used only to drop shared folders that already contain it.
     */
    private final Record record;

    /**
     * Cache of the last delivered list. It stays null until the first delivery, which is what
     * makes onStartLoading force a load.
     */
    private List<FolderItem> folderItems;

    public FolderLoader(Context context, Record record) {
        super(context);
        this.record = record;
    }

    @Override
    public List<FolderItem> loadInBackground() {
        List<FolderItem> results = new ArrayList<>();

        // Returning early skips every DAO read while logged out, and the caller gets an immutable
        // empty list.
        if (!LoginStatus.INSTANCE.isLoggedIn()) {
            return Collections.emptyList();
        }

        // Stays empty unless the status below is NotConverted, so in any other state only shared
        // folders are offered.
        List<PersonalFolder> personalFolders = Collections.emptyList();

        if (SubfolderConversionStatus.INSTANCE.getSubfolderStatus() == SubfolderConversionStatus.SubfolderStatus.NotConverted) {
            personalFolders = RecordDAO.getFolders();
        }

        List<SharedFolderVo> sharedFolders = new SharedFolderDAO().fetchAllFolders();

        // With no scheduler given, fromIterable emits synchronously on this loader thread, so
        // every item is in results before the return, and personal folders always come first.
        Observable.fromIterable(personalFolders)
                .map(this::createFolderItem)
                .forEach(results::add);

        // For example, a shared folder whose shared records include this record's uid is dropped
        // even if manageable, and one without the record but with the manage permission not
        // granted is dropped too.
        Observable.fromIterable(sharedFolders)
                // show all shared folders except the ones the record is part of
                .filter((SharedFolderVo vo) -> !SharedFolderUtil.isRecordInSharedFolder(vo.getSharedRecords(), record))
                // show only shared folders whose records may be managed
                .filter((SharedFolderVo vo) -> vo.manageRecordPermission().granted())
                .map(this::createFolderItem)
                .forEach(results::add);

        return results;
    }

    /**
     * For personal folders the uid slot holds the folder's record uid, not a shared-folder uid.
     */
    private FolderItem createFolderItem(PersonalFolder pf) {
        return new FolderItem.Builder()
                .recordOrSharedFolderUid(pf.recordUid())
                .folderIconId(R.drawable.ic_folder_24dp)
                .folderName(pf.name())
                .folderType(FolderItem.FolderType.PersonalFolder)
                .build();
    }

    /**
     * For shared folders the uid slot holds the shared folder uid, which the selector later passes
     * back with the folder name.
     */
    private FolderItem createFolderItem(SharedFolderVo folderVo) {
        return new FolderItem.Builder()
                .recordOrSharedFolderUid(folderVo.getUid())
                .folderIconId(R.drawable.ic_shared_folder_black_24dp)
                .folderName(folderVo.getName())
                .folderType(FolderItem.FolderType.SharedFolder)
                .build();
    }

    @Override
    protected void onStartLoading() {
        // Redelivering the cache at once lets a restarted observer see data without waiting for a
        // reload.
        if (folderItems != null)
            deliverResult(folderItems);

        if (takeContentChanged() || folderItems == null)
            forceLoad();
    }

    @Override
    public void deliverResult(List<FolderItem> folders) {
        // After a reset the result is neither cached nor delivered.
        if (isReset())
            return;

        folderItems = folders;

        super.deliverResult(folderItems);
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }
}
