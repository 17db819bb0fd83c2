/*
 * Shows a dialog that lists the shared folders in which the user may manage records, lets the user
 * filter them by name and pick one, then links the given records into that folder. onViewCreated
 * binds the views, wires the list, search box and buttons, and builds the folder source. onResume
 * combines that source with the search text and feeds each filtered list to the adapter; onPause
 * drops those subscriptions. The picked folder uid lives in selectedFolder, which row clicks set
 * and clear and the OK button reads. A successful link starts a sync, opens the folder and closes
 * the dialog.
 */
package com.peldenia.android_apps.keeper.sharing.folders;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase;
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.Global;
import com.peldenia.android_apps.keeper.common.activitymonitor.ActivityMonitoringDialogFragment;
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider;
import com.peldenia.android_apps.keeper.common.dialogs.PayNowDialog;
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService;
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepositoryFactory;
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.LinkRecordFactory;
import com.peldenia.android_apps.keeper.common.util.DialogUtils;
import com.peldenia.android_apps.keeper.common.util.Utils;
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory;
import com.peldenia.android_apps.keeper.common.vault.LinkRecordHelper;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo;
import com.peldenia.android_apps.keeper.util.ActivityUtil;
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

  public static final String TAG = "SharedFolderPicker";
  @BindView(R.id.recyclerUser) RecyclerView recycler;
  @BindView(R.id.editSearch) EditText search;
  @BindView(R.id.btnOk) Button okButton;
  @BindView(R.id.btnCancel) Button cancelButton;
  @BindView(R.id.title) TextView title;
  @BindView(R.id.imgSearchIcon) ImageView searchIcon;
  @BindView(R.id.progress_bar) ProgressBar progressBar;

  /**
   * Argument key under which instance stores the record uids that the OK button later reads back.
   */
  private static final String RECORD_UIDS = "record_uids";
  private Observable<TextViewAfterTextChangeEvent> searchObservable;
  private Observable<List<SharedFolderVo>> sfObservable;
  /**
   * Holds the search and link subscriptions; onPause clears it, which disposes them while leaving
   * the container usable for the next onResume.
   */
  private CompositeDisposable compositeDisposable = new CompositeDisposable();
  private SharedFolderAdapter adapter = new SharedFolderAdapter();
  /**
   * Uid of the chosen folder: null before any pick, and "" after a pick is toggled off, and the OK
   * button treats both as no choice.
   */
  private String selectedFolder;

  /**
   * Copies the uids into an ArrayList, the list type a Bundle stores, so the caller's list itself
   * is not kept.
   */
  public static SharedFolderPicker instance(List<String> recordUids) {
    SharedFolderPicker picker = new SharedFolderPicker();
    Bundle bundle = new Bundle();
    bundle.putStringArrayList(RECORD_UIDS, new ArrayList<>(recordUids));
    picker.setArguments(bundle);
    return picker;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.shared_folder_selection, container, false);
    return v;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding must come before the setup calls below, which all use the bound views.
    ButterKnife.bind(this, view);
    addSearchIcon();
    setupRecyclerView();
    setupSearch();

    progressBar.setVisibility(View.GONE);

    // Only folders whose manage-record permission is granted reach the list, and toList gathers
    // them into a single list emission; the chain is only built here and is subscribed in
    // onResume.
    sfObservable = SharedFolderService.getInstance().fetchAllFolders()
        .subscribeOn(Schedulers.io())
        .filter(vo -> vo.manageRecordPermission().granted())
        .toList().toObservable();
  }

  // Programmatically tint the drawable
  private void addSearchIcon() {
    Drawable d = ResourceUtils.getTintedDrawable(getActivity(), R.drawable.ic_action_find_in_page_black_24dp);
    searchIcon.setImageDrawable(d);
  }

  private void setupRecyclerView() {
    recycler.setHasFixedSize(false);
    recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
    recycler.setAdapter(adapter);
    recycler.setVisibility(View.VISIBLE);
  }

  private void setupSearch() {
    title.setText(getString(R.string.sf_shared_folders));
    search.setHint(R.string.Search);

    // The text-change source emits the current text on subscribe, so the list appears before the
    // user types anything.
    searchObservable = RxTextView.afterTextChangeEvents(search);

    okButton.setOnClickListener(v -> {
      // The payment prompt takes precedence: while it applies, OK shows the pay dialog and links
      // nothing.
      if (Global.emergencyCheck.shouldPromptForBasePlanPayment()) {
        PayNowDialog.show((BaseFragmentActivity) getActivity(), AppInitiatedPurchase.Id.edit);
      } else {
        // With no folder picked, or no record uids in the arguments, the click does nothing and
        // the dialog stays open.
        if (!StringUtil.isBlank(selectedFolder)) {
          if (getArguments() != null) {
            ArrayList<String> uids = getArguments().getStringArrayList(RECORD_UIDS);
            if (uids != null) {
              addUidsToFolder(uids, selectedFolder);
            }
          }
        }
      }
    });

    cancelButton.setOnClickListener(v -> {
      dismiss();
    });
  }

  /**
   * Returns at once if the fragment is detached, since the helper below needs the activity's
   * application context.
   */
  private void addUidsToFolder(List<String> uids, String folderUid) {
    if (getActivity() == null) { return; }

    LinkRecordHelper linkRecordHelper = new LinkRecordHelper(
        LinkRecordFactory.INSTANCE.createMoveSync(
            EncrypterFactory.INSTANCE,
            getActivity().getApplicationContext()
        ),
        SubfolderRepositoryFactory.INSTANCE.createSubfolderRepository(
            EncrypterFactory.INSTANCE,
            requireContext().getApplicationContext()
        ),
        new AndroidResourceProvider(getActivity().getApplicationContext())
    );
    // The link work runs on an io thread and its result comes back on the main thread; because it
    // sits in compositeDisposable, a pause before it finishes disposes it and neither branch runs.
    compositeDisposable.add(
        linkRecordHelper.getLinkRecordsToSharedFolderObservable(uids, folderUid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(messageProperties -> {
              // On success a sync starts and the folder opens; otherwise the returned message
              // properties are shown in a dialog and the picker stays open.
              if (messageProperties.getSuccess()) {
                ((BaseFragmentActivity) getActivity()).startInternetSyncTask();
                launchSharedFolder(folderUid);
              } else {
                DialogUtils.displayMessageDialog((BaseFragmentActivity) getActivity(), messageProperties.getMessageProperties());
              }
            }, this::showError)
    );
  }

  /**
   * Navigates and dismisses only while still attached; a detached fragment does neither.
   */
  private void launchSharedFolder(String folderUid) {
    BaseFragmentActivity baseFragmentActivity = (BaseFragmentActivity) getActivity();
    if (baseFragmentActivity != null) {
      ActivityUtil.launchSharedFolder(baseFragmentActivity, folderUid);
      dismiss();
    }
  }

  /**
   * Every error, whatever its kind, ends as the same generic toast; nothing shows if the fragment
   * has no context.
   */
  private void showError(Throwable throwable) {
    if (getContext() != null) {
      Utils.makeSecureToast(getContext(), R.string.unknown_error, Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // combineLatest emits once both sources have a value, then again on each new folder list or
    // text change, each time filtering the latest list by the latest text. Example: text "fin"
    // keeps "Finance" but not "Sales", since both sides are lowercased in the user's locale; blank
    // text keeps every folder.
    compositeDisposable.add(
        Observable.combineLatest(sfObservable, searchObservable,
            (sfList, tvaeEvent) ->
                Observable.fromIterable(sfList)
                    .filter(sfvo -> {
                      Editable editable = tvaeEvent.getEditable();
                      String filter = editable != null ? editable.toString() : "";
                      Locale locale = UserLocale.INSTANCE.getLocale();
                      return StringUtil.isBlank(filter) ||
                          sfvo.getName().toLowerCase(locale).contains(filter.toLowerCase(locale));
                    })
                    .toList().blockingGet()
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(adapter, this::showError)
    );
  }

  @Override
  public void onPause() {
    super.onPause();
    compositeDisposable.clear();
  }

  /**
   * Adapter to show shared folders.
   *
   */
  public class SharedFolderAdapter extends RecyclerView.Adapter<SharedFolderAdapter.ViewHolder> implements Consumer<List<SharedFolderVo>> {

    private List<SharedFolderVo> sharedFolders = new ArrayList<>();
    /**
     * Adapter position of the row clicked last, so the next pick can redraw that row as
     * unselected; it starts at 0.
     */
    private int lastSelectPosition;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView = LayoutInflater.from(parent.getContext()).inflate(

          R.layout.shared_folder_select_row, parent, false);

      return new ViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
      SharedFolderVo sfVo =sharedFolders.get(position);
      holder.uid = sfVo.getUid();
      holder.label.setText(sfVo.getName());
      // Selection is matched by uid, not position, so a picked folder stays highlighted when
      // filtering moves it.
      holder.itemView.setSelected(sfVo.getUid().equals(selectedFolder));
    }

    @Override
    public int getItemCount() {
      return sharedFolders.size();
    }

    @Override
    public void accept(List<SharedFolderVo> sharedFolderVos) {
      // Keeps the given list reference rather than a copy, and redraws every row because no diff
      // is computed.
      this.sharedFolders = sharedFolderVos;
      notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

      @BindView(R.id.txtLabel) TextView label;
      @BindView(R.id.imgIcon) ImageView icon;
      /**
       * Uid of the folder this row shows; it is set on each bind and read by the click listener.
       */
      String uid;

      public ViewHolder(View itemView) {
        super(itemView);
        itemView.setBackgroundResource(R.drawable.ripple);
        ButterKnife.bind(this, itemView);

        itemView.setOnClickListener(v -> {
          // Clicking the picked row clears the choice; clicking another row picks it and redraws
          // the row clicked before so its highlight goes away. Either way the clicked row is
          // redrawn and its position remembered.
          if (uid.equals(selectedFolder)) {
            selectedFolder = "";
          } else {
            selectedFolder = uid;
            notifyItemChanged(lastSelectPosition); // Deselect last selected item
          }
          notifyItemChanged(getAdapterPosition());
          lastSelectPosition = getAdapterPosition();
        });

        setIcon();
      }

      private void setIcon() {
        Drawable drawable = ResourceUtils.getTintedDrawable(getContext(), R.drawable.ic_shared_folder_black_24dp);
        icon.setImageDrawable(drawable);
        icon.setVisibility(View.VISIBLE);
      }
    }
  }

}
