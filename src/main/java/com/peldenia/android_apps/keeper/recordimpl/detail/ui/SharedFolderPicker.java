/*
 * A dialog that lets the user pick one shared folder and link a list of record UIDs into it.
 * onViewCreated builds the folder stream, which keeps only folders where the user may manage
 * records, and the search-text stream. onResume combines the two so each folder list or text
 * change pushes a filtered list into SharedFolderAdapter, and onPause disposes those
 * subscriptions. Row taps set selectedFolderUid on the fragment. Confirm either prompts for
 * payment or links the records on an IO thread; on success it starts a sync and opens the folder,
 * otherwise it shows the returned message dialog.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase;
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.Global;
import com.peldenia.android_apps.keeper.common.SyncActivityController;
import com.peldenia.android_apps.keeper.common.activitymonitor.ActivityMonitoringDialogFragment;
import com.peldenia.android_apps.keeper.common.di.record.LinkRecordHelperProvider;
import com.peldenia.android_apps.keeper.common.dialogs.PayNowDialog;
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService;
import com.peldenia.android_apps.keeper.common.util.ActivityUtil;
import com.peldenia.android_apps.keeper.common.util.DialogUtils;
import com.peldenia.android_apps.keeper.common.util.Utils;
import com.peldenia.android_apps.keeper.common.vault.LinkRecordHelper;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo;
import com.peldenia.android_apps.keeper.recordimpl.R;
import com.peldenia.android_apps.keeper.recordimpl.databinding.SharedFolderSelectRowBinding;
import com.peldenia.android_apps.keeper.recordimpl.databinding.SharedFolderSelectionBinding;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utils.UserLocale;
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SharedFolderPicker extends ActivityMonitoringDialogFragment {

    public static final String TAG = SharedFolderPicker.class.getSimpleName();

    /**
     * Argument key; newInstance copies the UIDs into an ArrayList because Bundle stores string
     * lists only in that form.
     */
    private static final String RECORD_UIDS = "record_uids";
    /**
     * Holds both the filter subscription and any link call; clearing it in onPause also disposes a
     * link still in flight, so its result is never delivered.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public SharedFolderAdapter adapter = new SharedFolderAdapter();
    /**
     * Starts null and becomes an empty string when a row is deselected; onConfirmClicked links
     * only when StringUtil.isNotEmpty accepts it.
     */
    public String selectedFolderUid;

    public Observable<List<SharedFolderVo>> folderSource;
    public Observable<TextViewAfterTextChangeEvent> searchTextChanges;

    public SharedFolderSelectionBinding binding;

    public static SharedFolderPicker newInstance(List<String> recordUids) {
        SharedFolderPicker fragment = new SharedFolderPicker();
        Bundle args = new Bundle();
        args.putStringArrayList(RECORD_UIDS, new ArrayList<>(recordUids));
        fragment.setArguments(args);
        return fragment;
    }

    public final void setSearchIcon() {
        Drawable drawable = ResourceUtils.getTintedDrawable(requireContext(), R.drawable.ic_action_find_in_page_black_24dp);
        binding.imgSearchIcon.setImageDrawable(drawable);
    }

    /**
     * Does nothing without a host activity. The error handler shows only a generic toast; the
     * failure details are not shown.
     */
    public final void linkRecords(List<String> recordUids, String sharedFolderUid) {
        if (getActivity() == null) {
            return;
        }

        LinkRecordHelper linkRecordHelper = new LinkRecordHelperProvider(requireContext()).getLinkRecordHelper();
        // defer postpones building the helper's observable until subscription, so that work also
        // runs on the IO scheduler set below.
        Observable<LinkRecordHelper.LinkRecordResult> observable = Observable.defer(() ->
                linkRecordHelper.getLinkRecordsToSharedFolderObservable(recordUids, sharedFolderUid)
        );

        disposables.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(linkRecordResult -> onLinkResult(sharedFolderUid, linkRecordResult), throwable -> {
                    Utils.makeSecureToast(requireContext(), R.string.unknown_error, Toast.LENGTH_LONG).show();
                }));
    }

    public final void onLinkResult(String folderUid, LinkRecordHelper.LinkRecordResult result) {
        // The cast requires the host activity to implement SyncActivityController, or a
        // ClassCastException is thrown. The sync is started before navigating so the newly linked
        // records get synced.
        if (result.getSuccess()) {
            ((SyncActivityController) requireActivity()).startInternetSyncTask(false, false, false);
            openFolder(folderUid);
        } else {
            DialogUtils.displayMessageDialog((BaseFragmentActivity) getActivity(), result.getMessageProperties());
        }
    }

    private void openFolder(String folderUid) {
        BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
        if (activity == null) {
            return;
        }

        ActivityUtil.openSharedFolder(activity, folderUid);
        // The dialog closes only after a successful link has opened the folder; failures leave it
        // open for another choice.
        dismiss();
    }

    public final void onConfirmClicked(View view) {
        // The payment check wins: while it applies, nothing is linked even with a folder selected.
        if (Global.emergencyCheck.shouldPromptForBasePlanPayment()) {
            PayNowDialog.show((BaseFragmentActivity) getActivity(), AppInitiatedPurchase.Id.edit);
        } else if (StringUtil.isNotEmpty(selectedFolderUid) && getArguments() != null) {
            ArrayList<String> recordUids = getArguments().getStringArrayList(RECORD_UIDS);
            if (recordUids != null) {
                linkRecords(recordUids, selectedFolderUid);
            }
        }
    }

    public final void onCancelClicked(View view) {
        dismiss();
    }

    public final void setupRecyclerView() {
        binding.recyclerUser.setHasFixedSize(false);
        binding.recyclerUser.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerUser.setAdapter(adapter);
        binding.recyclerUser.setVisibility(View.VISIBLE);
    }

    public final void setupListeners() {
        binding.title.setText(getString(R.string.sf_shared_folders));
        binding.editSearch.setHint(R.string.Search);
        // afterTextChangeEvents emits the current text once on subscription, so combineLatest can
        // produce the unfiltered list as soon as the folders arrive instead of waiting for typing.
        searchTextChanges = RxTextView.afterTextChangeEvents(binding.editSearch);
        binding.btnOk.setOnClickListener(this::onConfirmClicked);
        binding.btnCancel.setOnClickListener(this::onCancelClicked);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = SharedFolderSelectionBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is valid only between onCreateView and onDestroyView; code touching it
        // outside that window would hit null.
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each onResume subscribes to folderSource again, so the folder list is rebuilt after
        // every pause.
        disposables.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-filters the folder list by name whenever the search text changes.
        disposables.add(
                Observable.combineLatest(
                        folderSource,
                        searchTextChanges,
                        (folders, event) ->
                                Observable.fromIterable(folders)
                                        .filter(vo -> {
                                            // The combiner filters the in-memory list
                                            // synchronously with blockingGet, on whichever thread
                                            // emitted: the IO thread when folders arrive, the main
                                            // thread on text edits. Only the result is moved to
                                            // the main thread for the adapter.
                                            String searchString =
                                                    event.getEditable() != null ? event.getEditable().toString() : "";

                                            Locale locale = UserLocale.INSTANCE.getLocale();
                                            // An empty search keeps every folder; otherwise
                                            // matching is a case-insensitive substring check in
                                            // the user's locale, so "fin" matches "Finance Team".
                                            return !StringUtil.isNotEmpty(searchString)
                                                    || vo.getName()
                                                    .toLowerCase(locale)
                                                    .contains(searchString.toLowerCase(locale));
                                        })
                                        .toList()
                                        .blockingGet()
                ).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(adapter));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSearchIcon();
        setupRecyclerView();
        setupListeners();

        binding.progressBar.setVisibility(View.GONE);

        // toList gathers the whole stream into one list, so nothing is shown until fetchAllFolders
        // completes; folders without manage-record permission never reach the picker.
        folderSource = SharedFolderService.getInstance()
                .fetchAllFolders()
                .subscribeOn(Schedulers.io())
                .filter(vo -> vo.manageRecordPermission().isAllowed())
                .toList()
                .toObservable();
    }

    /**
     * Also the Consumer subscribed in onResume: each accept swaps in the new list and redraws
     * every row.
     */
    public class SharedFolderAdapter extends RecyclerView.Adapter<SharedFolderAdapter.ViewHolder>
            implements Consumer<List<SharedFolderVo>> {

        public List<SharedFolderVo> folders = new ArrayList<>();
        public int selectedPosition;

        @Override
        public void accept(List<SharedFolderVo> folderVos) {
            this.folders = folderVos;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull SharedFolderAdapter.ViewHolder holder, int position) {
            SharedFolderVo vo = folders.get(position);
            holder.boundFolderUid = vo.getUid();
            holder.binding.txtLabel.setText(vo.getName());
            // Highlighting compares against the fragment's selectedFolderUid rather than a
            // position, so a selected folder stays highlighted after the filter moves it.
            holder.itemView.setSelected(vo.getUid().equals(selectedFolderUid));
        }

        @Override
        public SharedFolderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            SharedFolderSelectRowBinding binding = SharedFolderSelectRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ViewHolder(binding);
        }

        @Override
        public int getItemCount() {
            return folders.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public SharedFolderSelectRowBinding binding;
            public String boundFolderUid;

            public ViewHolder(SharedFolderSelectRowBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                this.itemView.setBackgroundResource(R.drawable.ripple);
                // The listener is set once per holder, but boundFolderUid is rewritten on every
                // bind, so a click always acts on the folder currently shown.
                itemView.setOnClickListener(this::onItemClicked);
                setFolderIcon();
            }

            // Tapping the selected folder again clears the selection.
            private void onItemClicked(View view) {
                if (boundFolderUid.equals(selectedFolderUid)) {
                    selectedFolderUid = "";
                } else {
                    selectedFolderUid = boundFolderUid;
                    adapter.notifyDataSetChanged();
                }

                adapter.notifyItemChanged(getAdapterPosition());
                selectedPosition = getAdapterPosition();
            }

            public final void setFolderIcon() {
                binding.imgIcon.setImageDrawable(
                        ResourceUtils.getTintedDrawable(
                                itemView.getContext(),
                                R.drawable.ic_shared_folder_black_24dp));

                binding.imgIcon.setVisibility(View.VISIBLE);
            }
        }
    }
}
