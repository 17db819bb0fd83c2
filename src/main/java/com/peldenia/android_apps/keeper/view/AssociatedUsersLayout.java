/*
 * Shows a collapsible list of who can reach one record: its owner, the other users it is shared
 * with, and the shared folders that hold it, and lets permitted rows be removed.
 * getAssociatedUsersForRecord resets the list, adds shared-folder rows from local data, then
 * downloads the record's share permissions and adds owner and user rows when the response arrives.
 * When instantDelete is set a removal calls the server at once; otherwise the row is only hidden
 * and its id queued in removedUsers until a caller runs doRemoveUsers. The size of the users id
 * set decides whether the whole layout is shown, queued removals survive save and restore through
 * a Bundle, and Rx subscriptions are cleared on detach.
 */
package com.peldenia.android_apps.keeper.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase;
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperProvider;
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType;
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.account.AccountPlan;
import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider;
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDAO;
import com.peldenia.android_apps.keeper.common.record.RecordDownloader;
import com.peldenia.android_apps.keeper.common.sharing.ShareAPI;
import com.peldenia.android_apps.keeper.common.sharing.ShareHelper;
import com.peldenia.android_apps.keeper.common.sharing.ShareUserAndKey;
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService;
import com.peldenia.android_apps.keeper.common.subfolders.data.PreDeleteObject;
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRecordVo;
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepositoryFactory;
import com.peldenia.android_apps.keeper.common.subfolders.sync.delete.DeleteFactory;
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory;
import com.peldenia.android_apps.keeper.common.vault.DeleteHelper;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo;
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver;
import com.peldenia.android_apps.keeper.utils.JSONUtil;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utils.ValidateUtil;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils;
import com.peldenia.android_apps.keeper.vault.VaultDialogs;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssociatedUsersLayout extends LinearLayout {
  private static final String TAG = AssociatedUsersLayout.class.getSimpleName();
  private static final String ARG_SUPER_STATE = "super_state";
  private static final String ARG_REMOVED_USERS = "removed_users";

  @BindView(R.id.associated_users_icon) ImageView icon;
  @BindView(R.id.associated_users_text) TextView associatedUsersText;
  @BindView(R.id.associated_users) LinearLayout associatedUsers;
  @BindView(R.id.associated_users_expander) ImageView expander;
  @BindView(R.id.associated_users_divider) View divider;
  private BaseFragmentActivity baseFragmentActivity;

  /**
   * Ids of rows already added: emails for owner and user rows, folder uids for shared-folder rows;
   * blocks duplicates and, by its size, shows or hides the layout.
   */
  private Set<String> users = new HashSet<>();
  /**
   * Ids removed in queued mode and not yet sent to the server; drained by doRemoveUsers and kept
   * across clear() and state restore.
   */
  private Set<String> removedUsers = new HashSet<>();

  /**
   * True when the owner row's email equals the signed-in account's email; user rows created
   * afterwards get a delete icon only while this is true.
   */
  private boolean isOwner;
  /**
   * Set by the first addOwner call; later owner candidates are ignored and user rows are inserted
   * after the owner at index 1.
   */
  private boolean foundOwner;
  private String recordUid;
  /**
   * Chooses between removing on the server immediately (true) and queueing removals for
   * doRemoveUsers (false).
   */
  private boolean instantDelete;

  private AssociatedUsersListener listener;

  private CompositeDisposable compositeDisposable = new CompositeDisposable();

  public AssociatedUsersLayout(Context context) {
    super(context);
    init(null);
  }

  public AssociatedUsersLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs);
  }

  public AssociatedUsersLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(attrs);
  }

  public AssociatedUsersLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(attrs);
  }

  private void init(AttributeSet attrs) {
    // Views must be inflated and bound before the listeners and attribute styling below, which all
    // dereference bound fields.
    inflate(getContext(), R.layout.associated_users_layout, this);

    ButterKnife.bind(this);

    expander.setOnClickListener(view -> expandCollapse());
    associatedUsersText.setOnClickListener(view -> expandCollapse());

    initAttributeSet(attrs);

    // users is still empty here, so a new layout starts hidden.
    updateVisibility();
  }

  private void initAttributeSet(AttributeSet attrs) {
    if (attrs == null) {
      return;
    }

    // Index 1 of the styleable sets instantDelete and index 0 turns on edit-text styling; both
    // default to false, and the array is recycled in the finally block even if styling throws.
    TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.AssociatedUsersLayout, 0, 0);

    try {
      instantDelete = a.getBoolean(1, false);

      boolean useEditTextStyle = a.getBoolean(0, false);

      if (useEditTextStyle) {
        int padding = getResources().getDimensionPixelSize(R.dimen.edit_text_padding_left);

        addLeftMarginToView(padding, associatedUsersText);
        addLeftMarginToView(padding, associatedUsers);
        divider.setBackgroundResource(R.drawable.edit_text_underline);
      }
    } finally {
      a.recycle();
    }
  }

  /**
   * Does nothing when logged out or when the uid has no local record, leaving any earlier rows in
   * place. The activity stored here is needed later to show dialogs.
   */
  public void getAssociatedUsersForRecord(final String recordUid, BaseFragmentActivity baseFragmentActivity) {
    if (!LoginStatus.INSTANCE.isLoggedIn()) {
      return;
    }
    Record record = RecordDAO.getRecordByUid(recordUid);
    if (record == null) {
      return;
    }

    this.recordUid = recordUid;
    this.baseFragmentActivity = baseFragmentActivity;

    clear();
    addSharedFolders();

    // With no shared-folder row and a record that is not shared there is nobody else to list, so
    // the layout is hidden and no download is made.
    if (users.size() <= 0 && !record.isShared()) {
      updateVisibility();

      return;
    }

    // Adding the signed-in account as owner first means the owner from the downloaded permissions
    // is skipped by addOwner's foundOwner check.
    if (record.isOwner()) {
      addOwner(Database.getStringSetting("email_address"));
    }

    updateVisibility();
    addUsers();
  }

  private void addUsers() {
    RecordDownloader downloader = new RecordDownloader(getContext())
        .includeShares()
        .addRecord(recordUid);

    downloader.download((json, context) -> {
      // A failed response, or a view whose bound list is already gone, leaves the current rows
      // untouched.
      if (!ApiResponseMessageUtils.isSuccess(json) || associatedUsers == null) {
        return;
      }

      JSONArray records = json.optJSONArray("records");

      if (records == null || records.length() <= 0) {
        updateVisibility();

        return;
      }

      // Only the first record is read because the downloader was given a single uid.
      JSONArray permissions = records.optJSONObject(0).optJSONArray("user_permissions");

      handleRecordPermissions(permissions);

      updateVisibility();
    });
  }

  /**
   * Two passes over the permissions: the first adds at most one owner (a no-op if foundOwner is
   * set), the second adds every non-owner except the signed-in account, matched ignoring case.
   * Example: entries A (owner), ME and B with ME signed in give an owner row A and one user row B.
   */
  private void handleRecordPermissions(JSONArray permissions) {
    if (permissions == null || permissions.length() <= 0) {

      return;
    }

    String myEmail = Database.getStringSetting("email_address").trim();

    JSONUtil.toJSONObjects(permissions)
        .filter(jsonObject -> jsonObject.optBoolean("owner"))
        .take(1)
        .forEach(jsonObject -> addOwner(jsonObject.optString("username")));

    JSONUtil.toJSONObjects(permissions)
        .filter(jsonObject -> !myEmail.equalsIgnoreCase(jsonObject.optString("username")))
        .filter(jsonObject -> !jsonObject.optBoolean("owner"))
        .forEach(jsonObject -> addUser(jsonObject.optString("username")));
  }

  /**
   * For each shared-folder link of the record, looks up the folder and adds a row only when the
   * folder exists and has a non-blank name.
   */
  private void addSharedFolders() {
    SharedFolderService.getInstance()
        .fetchRecordFromSharedFolders(recordUid)
        .map(sharedFolderRecord -> {
          String sharedFolderUid = sharedFolderRecord.getSharedFolderUid();

          return SharedFolderService.getInstance().fetchFolder(sharedFolderUid);
        })
        .filter(sharedFolder -> sharedFolder != null && !StringUtil.isBlank(sharedFolder.getName()))
        .forEach(this::addSharedFolder);
  }

  private void addOwner(String email) {
    if (foundOwner) {
      return;
    }

    // Compared after trimming the stored account email, with exact case.
    isOwner = Database.getStringSetting("email_address").trim().equals(email);
    foundOwner = true;

    // Owner rows are never deletable.
    addAssociatedUser(AssociatedUserRow.RowType.OWNER, email, email, false);
  }

  private void addUser(String email) {
    // isOwner is read at creation, so the owner must be added before user rows for them to be
    // deletable.
    addAssociatedUser(AssociatedUserRow.RowType.USER, email, email, isOwner);
  }

  private void addSharedFolder(SharedFolderVo sharedFolder) {
    // Row id is the folder uid and title its name; deletable only when the folder grants
    // manage-record permission.
    addAssociatedUser(
        AssociatedUserRow.RowType.SHARED_FOLDER,
        sharedFolder.getUid(),
        sharedFolder.getName(),
        sharedFolder.manageRecordPermission().granted()
    );
  }

  private void addAssociatedUser(AssociatedUserRow.RowType rowType, String rowId, String title, boolean canDelete) {
    AssociatedUserRow associatedUserRow = new AssociatedUserRow(getContext(), rowType, rowId);

    associatedUserRow.setUserTitleText(title);
    associatedUserRow.setCanDelete(canDelete);

    // Shared-folder rows go through a server-side pre-delete check; owner and user rows go through
    // a confirmation dialog.
    associatedUserRow.setDeleteClickListener(v -> {
      if (associatedUserRow.getRowType() == AssociatedUserRow.RowType.SHARED_FOLDER) {
        preDeleteSharedFolder(associatedUserRow);
      } else {
        showRemoveUserConfirmationDialog(associatedUserRow);
      }
    });

    addUserRow(associatedUserRow);
  }

  /**
   * Builds unlink requests for this record in the chosen folder and asks DeleteHelper for a
   * pre-delete result off the main thread, handling it on the main thread. A message leads to a
   * confirmation dialog whose confirm calls deleteSharedFolder; an upsell leads to the payment
   * dialog; other results and errors leave the row as it is.
   */
  private void preDeleteSharedFolder(AssociatedUserRow associatedUserRow) {
    compositeDisposable.add(
        getPreDeleteObjectsObservable(Collections.singletonList(associatedUserRow.getRowId()))
            .flatMap(preDeleteObjects -> createDeleteHelper().getPreDeleteMessageObservable(preDeleteObjects))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(preDeleteResult -> {
              if (preDeleteResult instanceof DeleteHelper.PreDeleteResult.PreDeleteMessage) {
                DeleteHelper.PreDeleteResult.PreDeleteMessage preDeleteMessage = (DeleteHelper.PreDeleteResult.PreDeleteMessage) preDeleteResult;
                VaultDialogs.showPreDeleteDialog(
                    baseFragmentActivity,
                    preDeleteMessage,
                    () -> deleteSharedFolder(associatedUserRow, preDeleteMessage)
                );
              } else if (preDeleteResult instanceof DeleteHelper.PreDeleteResult.ShowPaidFeatureUpsell) {
                DeleteHelper.PreDeleteResult.ShowPaidFeatureUpsell showPaidFeatureUpsell
                    = (DeleteHelper.PreDeleteResult.ShowPaidFeatureUpsell) preDeleteResult;
                showPlgPaymentDialog(
                    showPaidFeatureUpsell.getPaymentMode(), showPaidFeatureUpsell.getAnalyticsId(),
                    showPaidFeatureUpsell.getDialogType()
                );
              }
            }, throwable -> {

            })
    );
  }

  private void deleteSharedFolder(AssociatedUserRow associatedUserRow, DeleteHelper.PreDeleteResult.PreDeleteMessage preDeleteMessage) {
    // Queued mode only hides the row and records the folder uid; doRemoveUsers later repeats the
    // pre-delete and does the full delete.
    if (!instantDelete) {
      removedUsers.add(associatedUserRow.getRowId());

      removeUserRow(associatedUserRow);

      return;
    }

    // Instant deletion needs the token from the pre-delete step; without one nothing is removed.
    if (preDeleteMessage.getToken() == null) {
      return;
    }

    compositeDisposable.add(
        createDeleteHelper()
            .getDeleteObservable(preDeleteMessage.getToken())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(fullDeleteStatus -> {
              if (fullDeleteStatus.getSuccess()) {
                removeUserRow(associatedUserRow);
              } else {
                showErrorDialog(fullDeleteStatus.getMessage());
              }
            }, throwable -> {

            })
    );
  }

  private void addUserRow(AssociatedUserRow associatedUserRow) {
    // A duplicate id, such as the signed-in owner also returned by the download, adds no second
    // row.
    if (!users.add(associatedUserRow.getRowId())) {

      // users already has this User present in the user list
      return;
    }

    // Keeps a row the user already removed in queued mode hidden when the list is reloaded.
    if (!instantDelete && removedUsers.contains(associatedUserRow.getRowId())) {

      // not instantDelete mode and the user has pending deletion
      return;
    }

    if (associatedUserRow.getRowType() == AssociatedUserRow.RowType.OWNER) {
      // Order is owner first, users directly after it, folders last. Since each user is inserted
      // at index 1 when an owner exists, adding A then B yields owner, B, A.
      associatedUsers.addView(associatedUserRow, 0);
    } else if (associatedUserRow.getRowType() == AssociatedUserRow.RowType.USER) {
      int index = foundOwner ? 1 : 0;

      associatedUsers.addView(associatedUserRow, index);
    } else if (associatedUserRow.getRowType() == AssociatedUserRow.RowType.SHARED_FOLDER) {
      associatedUsers.addView(associatedUserRow);
    }
  }

  /**
   * Resets owner state and rows but keeps removedUsers, so pending removals still apply to the
   * next load.
   */
  private void clear() {
    isOwner = false;
    foundOwner = false;

    users.clear();
    associatedUsers.removeAllViews();
  }

  private void expandCollapse() {
    // Any visibility other than VISIBLE counts as collapsed, so GONE and INVISIBLE both expand on
    // click.
    boolean isCollapsed = associatedUsers.getVisibility() != View.VISIBLE;
    int iconRes = R.drawable.ic_expand_more_black_24dp;

    if (isCollapsed) {
      associatedUsers.setVisibility(VISIBLE);
      iconRes = R.drawable.ic_expand_less_black_24dp;
    } else {
      associatedUsers.setVisibility(GONE);
    }

    Drawable drawable = ResourceUtils.getThemeTintedDrawable(getContext(), iconRes, R.attr.colorOnSurface);
    expander.setImageDrawable(drawable);
  }

  /**
   * Removal happens only on the positive button; showing the dialog relies on the activity stored
   * by getAssociatedUsersForRecord.
   */
  private void showRemoveUserConfirmationDialog(final AssociatedUserRow userRow) {
    new KeeperDialogFragment.Builder()
        .title(getContext().getString(R.string.remove_user))
        .message(getContext().getString(R.string.remove_user_from_record))
        .positiveButtonText(getContext().getString(R.string.Remove))
        .negativeButtonText(getContext().getString(R.string.Cancel))
        .setEventReceiver(new SimpleDialogEventReceiver() {
          @Override
          public void onPositiveButtonClick() {
            removeUser(userRow);
          }
        })
        .build()
        .show(baseFragmentActivity.getSupportFragmentManager(), KeeperDialogFragment.TAG);
  }

  private void removeUser(AssociatedUserRow userRow) {
    if (!instantDelete) {
      removedUsers.add(userRow.getRowId());

      removeUserRow(userRow);

      return;
    }

    // The row title is passed as the email, which for user rows equals the row id. Success removes
    // the row; failure shows the server's message as a toast if the view still has a context.
    compositeDisposable.add(
        getRemoveSharesObservable(Collections.singletonList(userRow.getUserTitleText()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(resultJson -> {
              if (ApiResponseMessageUtils.isSuccess(resultJson)) {
                removeUserRow(userRow);
              } else if (getContext() != null) {
                DisplayUtils.makeSecureToast(
                    getContext(),
                    ApiResponseMessageUtils.resultMessage(resultJson),
                    Toast.LENGTH_LONG
                ).show();
              }
            }, throwable -> {

            })
    );
  }

  /**
   * A null or empty list returns a local success object without any network call, so doRemoveUsers
   * with no queued emails counts the user part as successful. The progress bar is shown only in
   * instant mode.
   */
  private Observable<JSONObject> getRemoveSharesObservable(List<String> emails) {
    if (emails != null && !emails.isEmpty()) {
      API.ProgressType progressType = instantDelete ? API.ProgressType.PROGRESS_BAR : API.ProgressType.NONE;

      ShareHelper shareHelper = new ShareHelper();
      Record record = RecordDAO.getRecordByUid(recordUid);
      List<ShareUserAndKey> userAndKeys = shareHelper.buildShareUserAndKeys(emails, record, null);
      ShareAPI shareApi = new ShareAPI(getContext(), progressType);
      JSONObject request = ShareAPI.updateShare(userAndKeys, ShareAPI.EditPermissionAction.DELETE);

      return shareApi.getObservableResponse(request);
    }

    return Observable.just(createSuccessResponse());
  }

  /**
   * Builds a minimal object with result set to success so ApiResponseMessageUtils.isSuccess
   * accepts it; the empty-object fallback only covers the checked JSONException.
   */
  private JSONObject createSuccessResponse() {
    try {
      JSONObject successResponse = new JSONObject();
      successResponse.put("result", "success");

      return successResponse;
    } catch (JSONException e) {
      // this should never happen
      return new JSONObject();
    }
  }

  /**
   * One PreDeleteObject per reference, each unlinking the record from its parent: the shared
   * folder uid when the record sits at the folder's root, else the subfolder uid. All are
   * collected into one list emitted once.
   */
  private Observable<List<PreDeleteObject>> getPreDeleteObjectsObservable(List<String> sharedFolderUids) {
    return getAllRecordReferencesInSharedFolderObservable(sharedFolderUids)
        .map(sharedFolderFolderRecordVo -> new PreDeleteObject(
            sharedFolderFolderRecordVo.getRecordUid(),
            PreDeleteObject.ObjectType.Record,
            sharedFolderFolderRecordVo.isInRoot() ? sharedFolderFolderRecordVo.getSharedFolderUid() : sharedFolderFolderRecordVo.getFolderUid(),
            PreDeleteObject.ObjectType.SharedFolderFolder,
            PreDeleteObject.DeleteResolution.Unlink
        ))
        .toList()
        .toObservable();
  }

  private Observable<SharedFolderFolderRecordVo> getAllRecordReferencesInSharedFolderObservable(List<String> sharedFolderUids) {
    // The repository is read only when subscribed, on whatever scheduler the caller applies, and
    // only links for this record inside the given folders are kept.
    return Observable
        .fromCallable(() -> SubfolderRepositoryFactory.INSTANCE.createSubfolderRepository(EncrypterFactory.INSTANCE, getContext()).getAllSharedFolderFolderRecords())
        .flatMapIterable(records -> records)
        .filter(sharedFolderFolderRecord -> {
          boolean isBeingRemoved = sharedFolderFolderRecord.getRecordUid().equals(recordUid);
          boolean isInSharedFolder = sharedFolderUids.contains(sharedFolderFolderRecord.getSharedFolderUid());

          return isBeingRemoved && isInSharedFolder;
        });
  }

  private void showErrorDialog(String message) {
    new KeeperDialogFragment.Builder()
        .title(getContext().getString(R.string.Error))
        .message(message)
        .positiveButtonText(getContext().getString(R.string.OK))
        .build()
        .show(baseFragmentActivity.getSupportFragmentManager(), KeeperDialogFragment.TAG);

  }

  private void showPlgPaymentDialog(int paymentMode, AppInitiatedPurchase.Id analyticsId, PlgDialogType dialogType) {
    // A null id or dialog type throws NullPointerException; a missing activity then makes the call
    // a silent no-op.
    Objects.requireNonNull(analyticsId);
    Objects.requireNonNull(dialogType);
    if (baseFragmentActivity == null) {
      return;
    }

    PaymentHelperProvider paymentHelperProvider = new PaymentHelperProvider(baseFragmentActivity);

    paymentHelperProvider.getPaymentHelper()
        .launchPaymentWithPlgDialog(baseFragmentActivity, paymentMode, analyticsId, dialogType);
  }

  /**
   * Removes the view if still bound, tells the listener with the record uid rather than the row
   * id, forgets the id and hides the layout once the last id is gone.
   */
  private void removeUserRow(AssociatedUserRow associatedUserRow) {
    if (associatedUserRow == null) {
      return;
    }

    if (associatedUsers != null) {
      associatedUsers.removeView(associatedUserRow);
    }
    if (listener != null) {
      listener.removedUser(recordUid);
    }

    users.remove(associatedUserRow.getRowId());
    updateVisibility();
  }

  private void updateVisibility() {
    if (users.size() >= 1) {
      setVisibility(VISIBLE);
    } else {
      setVisibility(GONE);
    }
  }

  private void addLeftMarginToView(int padding, View view) {
    // The cast assumes the child's layout params support margins; the padding is added to any
    // existing left margin.
    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    layoutParams.leftMargin += padding;
    view.setLayoutParams(layoutParams);
  }

  public void setAssociatedUsersListener(AssociatedUsersListener listener) {
    this.listener = listener;
  }

  public interface AssociatedUsersListener {
    void removedUser(String recordUid);
  }

  /**
   * Splits queued ids into valid emails, removed as user shares, and everything else, treated as
   * shared folder uids. Both requests run and are zipped; each group leaves the queue only if its
   * own part succeeded, so a retry resends only the failed group. No schedulers are applied here,
   * so the caller picks the threads.
   */
  public Observable<Boolean> doRemoveUsers() {
    List<String> emailsList = new ArrayList<>();
    List<String> sharedFolderUids = new ArrayList<>();

    for (String userTag : removedUsers) {
      if (ValidateUtil.isValidEmail(userTag)) {
        emailsList.add(userTag);
      } else {
        sharedFolderUids.add(userTag);
      }
    }

    return Observable.zip(
        getRemoveSharesObservable(emailsList),
        getSeamlessRemoveSharedFoldersObservable(sharedFolderUids),
        (removeShareJson, isRemoveSharedFolderRecordSuccessful) -> {
          boolean isRemoveUserSuccessful = ApiResponseMessageUtils.isSuccess(removeShareJson);

          if (isRemoveUserSuccessful) {
            removedUsers.removeAll(emailsList);
          }
          if (isRemoveSharedFolderRecordSuccessful) {
            removedUsers.removeAll(sharedFolderUids);
          }
          // Example: users succeed but folders fail gives false, with only the folder uids left
          // queued.
          return isRemoveUserSuccessful && isRemoveSharedFolderRecordSuccessful;
        }
    );
  }

  private Observable<Boolean> getSeamlessRemoveSharedFoldersObservable(List<String> sharedFolderUids) {
    // Nothing to delete counts as success.
    if (sharedFolderUids == null || sharedFolderUids.isEmpty()) {
      return Observable.just(true);
    }

    return getPreDeleteObjectsObservable(sharedFolderUids)
        .flatMap(preDeleteObjects -> createDeleteHelper().getFullDeleteObservable(preDeleteObjects))
        .flatMap(fullDeleteResult -> {
          // Only a completed full delete reports its own success flag; any other result counts as
          // failure.
          if (fullDeleteResult instanceof DeleteHelper.FullDeleteResult.FullDeleteCompleted) {
            return Observable.just(((DeleteHelper.FullDeleteResult.FullDeleteCompleted) fullDeleteResult).getSuccess());
          }

          return Observable.just(false);
        });
  }

  public boolean hasChanged() {
    // Instant mode never queues, so it always reports no change.
    return !instantDelete && !removedUsers.isEmpty();
  }

  @Override
  public Parcelable onSaveInstanceState() {
    // Wraps the parent state and the queued removals in one Bundle; onRestoreInstanceState must
    // unwrap it before passing state to the parent.
    Bundle bundle = new Bundle();

    bundle.putParcelable(ARG_SUPER_STATE, super.onSaveInstanceState());
    bundle.putStringArrayList(ARG_REMOVED_USERS, new ArrayList<>(removedUsers));

    return bundle;
  }

  @Override
  public void onRestoreInstanceState(Parcelable state) {
    // A non-Bundle state goes to the parent unchanged; a Bundle without a list keeps the current
    // removedUsers.
    if (state instanceof Bundle) {
      Bundle bundle = (Bundle) state;
      ArrayList<String> removedUsersList = bundle.getStringArrayList(ARG_REMOVED_USERS);

      if (removedUsersList != null) {
        removedUsers = new HashSet<>(removedUsersList);
      }

      state = bundle.getParcelable(ARG_SUPER_STATE);
    }

    super.onRestoreInstanceState(state);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    // clear() rather than dispose() cancels pending callbacks that would touch this view while
    // still allowing new subscriptions if it is attached again.
    compositeDisposable.clear();
  }

  /**
   * A fresh DeleteHelper is built from the current context on each call.
   */
  private DeleteHelper createDeleteHelper() {
    return new DeleteHelper(
      DeleteFactory.INSTANCE.createPreDeleteProcessor(getContext()),
      new AndroidResourceProvider(getContext()),
      new AccountPlan()
    );
  }

  public interface CompleteListener {
    void onCompleted();
  }
}
