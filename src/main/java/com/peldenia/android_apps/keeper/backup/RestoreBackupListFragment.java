/*
 * Lists the server-side backups for an email and verification code, and lets the user pick one or
 * delete one. onCreate starts LoadBackupsTask right away. When the fetch succeeds, the task stores
 * the list in the backups field and refreshes the adapter, which reads that same field for its row
 * count and row content. A tap passes the chosen backup to the SelectionListener. A row's delete
 * icon goes through a confirmation dialog, then a delete request, then a fresh load of the list.
 * The arguments that onCreate reads are set by newInstance.
 */
package com.peldenia.android_apps.keeper.backup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.R;

import java.text.NumberFormat;
import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.AlertDialogFragment;
import unnamed.BackupInfo;
import unnamed.BaseFragment;
import unnamed.DialogFactory2;
import unnamed.LayoutUtils;
import unnamed.LocaleManager;
import unnamed.RestoreBackupClient;
import unnamed.RestoreDialogs;
import unnamed.SettingStore;
import unnamed.ApiRequest;
import unnamed.RequestBuilder;
import unnamed.ThemeHelper;
import unnamed.dbv;
import unnamed.dcg;
import unnamed.dhg;

public class RestoreBackupListFragment extends BaseFragment {
    public static final String TAG = RestoreBackupListFragment.class.getSimpleName();

    private ListView listView;
    private BaseAdapter adapter;

    /**
     * Stays null until the first successful load, and the adapter treats null as an empty list.
     */
    private ArrayList<BackupInfo> backups;
    private BackupInfo selectedBackup;
    private String email, verificationCode;
    /**
     * Optional. Without a listener, a tap only updates selectedBackup.
     */
    private SelectionListener listener;

    public static RestoreBackupListFragment newInstance(String email, String verificationCode) {
        RestoreBackupListFragment fragment = new RestoreBackupListFragment();
        Bundle args = new Bundle();

        args.putString("email", email);
        args.putString("verification_code", verificationCode);

        fragment.setArguments(args);
        return fragment;
    }

    public interface SelectionListener {
        void select(BackupInfo backupInfo);
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.email = getArguments().getString("email");
        this.verificationCode = getArguments().getString("verification_code");

        // A null listener means a server-message failure on this first load shows its dialog with
        // no follow-up action.
        LoadBackupsTask loader = new LoadBackupsTask(null);
        loader.execute();//load the backup list in the background
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_restore_list_layout, container, false);
        setTitle(getString(R.string.restore));
        this.listView = (ListView) v.findViewById(android.R.id.list);
        // Adds 5 dp of padding on the left, right and bottom of the list, and none on top.
        listView.setPadding(LayoutUtils.dpToPx(getActivity(), 5), 0, LayoutUtils.dpToPx(getActivity(), 5), LayoutUtils.dpToPx(getActivity(), 5));
        listView.setItemsCanFocus(true);
        listView.setFocusable(false);
        listView.setFocusableInTouchMode(false);
        listView.setOnItemClickListener(this::onItemClick);

        adapter = new BackupListAdapter(getActivity(), this::confirmDelete);
        this.listView.setAdapter(adapter);

        Drawable icon = ThemeHelper.getDrawableWithDefaultTint(getActivity(), R.drawable.restore_backup_app_icon);
        ((ImageView)v.findViewById(R.id.restore_image)).setImageDrawable(icon);

        return v;
    }

    private void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
        // The position indexes straight into backups, which works because the adapter's count is
        // the size of that list.
        selectedBackup = this.backups.get(position);

        if( this.listener != null ){
            this.listener.select(selectedBackup);
        }
    }

    private void confirmDelete(final int identifier, final String verificationCode, final String title) {
        // The XXX placeholder is replaced by the title in quotes with spaces around it. For a
        // title Work, the inserted text is a quote, a space, Work, a quote and a space.
        String message = getString(R.string.delete_question).replace("XXX", "\" " + title + "\" ");

        // Only the positive button deletes anything; the negative and neutral buttons do nothing.
        DialogFactory2.showDeleteConfirm((BaseFragmentActivity) getActivity(), message, new AlertDialogFragment.DialogActionListener() {
            @Override
            public void onPositive(DialogInterface dialog) {
                deleteBackup(verificationCode, identifier);
            }

            @Override
            public void onNegative(DialogInterface dialog) {

            }

            @Override
            public void onNeutral(DialogInterface dialog) {

            }
        });
    }

    private void deleteBackup(final String verificationCode, final int identifier) {
        // The delete request uses the stored email, not the email argument this fragment was
        // created with.
        final JSONObject request = RequestBuilder.createDeleteRequest(SettingStore.getString("email_address"), verificationCode, identifier);
        // The chain runs buildRestoreData as its work, then sends the response to
        // handleRestoreResult or any error to showError.
        dbv.a(() -> buildRestoreData(request))
                .b(dhg.b())
                .a(dcg.a())
                .a(this::handleRestoreResult, this::showError);
    }

    /**
     * Sends the given request through ApiRequest and returns the server's JSON response.
     */
    private JSONObject buildRestoreData( JSONObject data ) {
        final ApiRequest request = new ApiRequest(getActivity(), ApiRequest.RequestMode.NONE);
        return request.processRequest(data);
    }

    private void handleRestoreResult( JSONObject requestData ) {
        // After a successful delete, the list is loaded again. If that reload fails with a server
        // message, pressing the positive button finishes the activity.
        if (ApiRequest.isSuccess(requestData)) {
            LoadBackupsTask loader = new LoadBackupsTask(new AlertDialogFragment.DialogActionListener() {
                @Override
                public void onPositive(DialogInterface dialog) {
                    getActivity().finish();
                }

                @Override
                public void onNegative(DialogInterface dialog) {

                }

                @Override
                public void onNeutral(DialogInterface dialog) {

                }
            });
            loader.execute();
        } else {
            // If the server refuses the delete, its own message is shown.
            String message = ApiRequest.messageOf(requestData);
            RestoreDialogs.showServerMessage(getActivity(), message, null);
        }
    }

    private void showError(Throwable throwable) {
        // The throwable is ignored, and a fixed error message is shown instead.
        Toast.makeText(getActivity(), getString(R.string.error_while_deleting_backup), Toast.LENGTH_LONG).show();
    }

    /**
     * An inner class, so it reads the fragment's backups and verificationCode and calls the
     * fragment's getString.
     */
    public class BackupListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        Drawable icon;
        private DeleteCallback deleteListener;

        public class ViewHolder {
            @BindView(R.id.backup_icon)
            ImageView backupIcon;

            @BindView(R.id.delete_backup_icon)
            ImageView deleteBackupIcon;

            @BindView(R.id.backup_date)
            TextView backupDate;

            @BindView(R.id.backup_label)
            TextView backupLabel;

            @BindView(R.id.backup_record_count)
            TextView backupRecordCount;

            public ViewHolder (View view) {
                ButterKnife.bind(this, view);
            }
        }

        BackupListAdapter(Activity activity, final DeleteCallback deleteListener) {
            this.inflater = activity.getLayoutInflater();
            this.icon = ThemeHelper.getDrawableWithDefaultTint(activity, R.drawable.backup_restore_list_item_icon);
            this.deleteListener = deleteListener;
        }

        @Override
        public int getCount() {
            // No loaded list means zero rows.
            return backups == null ? 0 : backups.size();
        }

        @Override
        public Object getItem(int position) {
            return getBackup(position);
        }

        public BackupInfo getBackup(int position) {
            return backups == null ? null : backups.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position itself serves as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row view is inflated only when there is none to reuse. Its holder is stored as
            // the tag so a recycled view gets its bound fields back without another lookup.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.backup_restore_list_item, null, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (backups == null)
                return null;
            final BackupInfo backup = backups.get(position);
            viewHolder.backupIcon.setImageDrawable(icon);
            viewHolder.backupDate.setText(backup.getFormattedDate());
            viewHolder.backupLabel.setText(backup.getTitle());
            // The count is formatted for the app's locale and placed after the records label. For
            // example, 1234 in a US English locale shows as 1,234.
            viewHolder.backupRecordCount.setText(getString(R.string.records) + " " + NumberFormat.getInstance(LocaleManager.INSTANCE.getLocale()).format(backup.getNumRecords()));

            // The click listener is set again on every bind, so a recycled row deletes the backup
            // it currently shows.
            viewHolder.deleteBackupIcon.setOnClickListener(view -> onDeleteClicked(backup, view));

            return convertView;
        }

        private void onDeleteClicked(final BackupInfo backup, View view) {
            if (this.deleteListener != null) {
                // Every row passes the fragment's single verification code; only the id and title
                // come from the row.
                this.deleteListener.delete(backup.getId(), verificationCode, backup.getTitle());
            }
        }
    }

    public interface DeleteCallback {
        void delete(final int id, final String verificationCode, final String title);
    }

    /**
     * Loads the backup list off the main thread and applies it on the main thread. Its listener is
     * only used when loading fails with a server message.
     */
    class LoadBackupsTask extends AsyncTask<Void, Void, Void> {
        private final String tag = LoadBackupsTask.class.getSimpleName();

        ProgressDialog progressDialog;
        RestoreBackupClient loader;
        boolean succeeded = false;
        AlertDialogFragment.DialogActionListener listener;

        public LoadBackupsTask(AlertDialogFragment.DialogActionListener listener ) {
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.loading_your_backups), true);
        }

        @Override
        protected void onCancelled() {
            // If the task is cancelled, the progress dialog is dismissed here because
            // onPostExecute will not run.
            progressDialog.dismiss();
        }

        @Override
        protected Void doInBackground(Void... params) {
            loader = new RestoreBackupClient(email);
            loader.setVerificationCode(verificationCode);
            // This result is read in onPostExecute, which AsyncTask runs after doInBackground, so
            // the flag is set by then.
            succeeded = loader.loadBackupList();
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(Void value) {
            progressDialog.dismiss();
            // There are three outcomes: show the new list, show the server's message, or show a
            // generic failure dialog when there is no message.
            if (succeeded) {
                backups = loader.getBackups();
                // Clears earlier choices, because their positions referred to the old list.
                listView.clearChoices();
                adapter.notifyDataSetChanged();
            } else if (!TextUtils.isEmpty(loader.getMessage())) {
                RestoreDialogs.showServerMessage(getActivity(), loader.getMessage(), this.listener);
            } else {
                RestoreDialogs.showBackupListFailedError(getActivity());
            }
        }
    }
}
