/*
 * Shows and edits what one user may do with a shared record. The arguments carry the record uid
 * and that user's permission JSON: onCreate loads both, onCreateView creates the controller, and
 * onActivityCreated binds the switches and buttons to it, so this lifecycle order matters.
 * updateTitle and getHelper expose the parsed permissions and the record to the controller and the
 * click listeners. Only the record owner gets live controls. Make owner asks for confirmation,
 * then sends a transfer request that removes the record locally unless its uid is a shared folder
 * uid.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldenia.android_apps.keeper.ResultsActivity;
import com.peldenia.android_apps.keeper.fastfill.FastFillInputMethodService;
import com.peldenia.android_apps.keeper.record.Record;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SharedWithPermissionsFragment extends ToolbarFragment implements View.OnClickListener {
    public static final String TAG = "bvu";

    private View rootView;
    private JSONObject permissions;
    private Record record;
    private String username;
    private SharePermissionController presenter;


    /**
     * Returns the parsed permission JSON, which is null when the argument wasn't valid JSON.
     */
    JSONObject updateTitle() {
        return permissions;
    }
    /**
     * Returns the record loaded in onCreate.
     */
    Record getHelper() {
        return record;
    }

    /**
     * Permissions travel as a JSON string and are parsed in onCreate.
     */
    public static SharedWithPermissionsFragment newInstance(String recordUid, String permissions) {
        Bundle args = new Bundle();
        SharedWithPermissionsFragment fragment = new SharedWithPermissionsFragment();

        args.putString("record_uid", recordUid);
        args.putString("record_permissions", permissions);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String recordUid = getArguments().getString("record_uid");
        String recordPermissions = getArguments().getString("record_permissions");

        record = RecordRepository2.getRecord(recordUid);
        // A parse failure leaves permissions null, which the controller's canPerformAction treats
        // as not allowed.
        try {
            permissions = new JSONObject(recordPermissions);
        } catch (JSONException e) { }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.shared_with_permissions, container, false);
        // Created here so it exists before onActivityCreated hands it to the listeners.
        presenter = new SharePermissionController(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Drawable titleIcon = ((ImageView)rootView.findViewById(R.id.permissions_title_icon)).getDrawable();
        DrawableUtils.tintDrawable(getActivity(), titleIcon);

        // Kept for the make-owner dialog and the transfer request.
        username = permissions.optString("username");
        ((TextView)rootView.findViewById(R.id.perm_title)).setText(username);

        SwitchCompat editSwitch = (SwitchCompat) rootView.findViewById(R.id.editSwitch);
        SwitchCompat shareSwitch = (SwitchCompat) rootView.findViewById(R.id.shareSwitch);
        if (record.isOwner()) {
            editSwitch.setTag(ShareActionType.EDIT);
            // The initial state is set before the listener is attached, so showing it sends no
            // request.
            editSwitch.setChecked(permissions.optBoolean("editable"));
            editSwitch.setOnCheckedChangeListener(new SharePermissionToggleListener(presenter));
            shareSwitch.setTag(ShareActionType.SHARE);
            shareSwitch.setChecked(permissions.optBoolean("shareable"));
            shareSwitch.setOnCheckedChangeListener(new SharePermissionToggleListener(presenter));
            // The remove, remove-all and make-owner buttons are wired only for the owner.
            rootView.findViewById(R.id.removeShareButton).setOnClickListener(new RemoveShareClickListener(presenter, this));
            rootView.findViewById(R.id.removeAllSharesButton).setOnClickListener(new RemoveAllSharesClickListener(this));
            rootView.findViewById(R.id.makeOwner).setOnClickListener(this);
        } else {
            // Other users get disabled switches and greyed, disabled remove buttons, and make
            // owner gets no listener.
            editSwitch.setEnabled(false);
            shareSwitch.setEnabled(false);
            rootView.findViewById(R.id.removeShareButton).setEnabled(false);
            rootView.findViewById(R.id.removeAllSharesButton).setEnabled(false);
            rootView.findViewById(R.id.removeShareButton).setBackgroundColor(ContextColors.getColor(getActivity(), R.color.gray4));
            rootView.findViewById(R.id.removeAllSharesButton).setBackgroundColor(ContextColors.getColor(getActivity(), R.color.gray4));
        }

        Button resendInviteButton = (Button) rootView.findViewById(R.id.resendInvite);
        // The resend button is shown and wired only when awaiting_approval is true.
        if (permissions.optBoolean("awaiting_approval")) {
            resendInviteButton.setVisibility(View.VISIBLE);
            resendInviteButton.setOnClickListener(new ResendInviteClickListener(this));
        } else {
            resendInviteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the make-owner button is routed here.
        if (v.getId() == R.id.makeOwner) {
            showMakeOwnerDialog();
        }
    }

    private void showMakeOwnerDialog() {
        Activity activity = getActivity();

        new MessageDialogFragment.MessageDialogBuilder().setTitle(activity.getString(R.string.confirmation_title))
                .setMessage(activity.getString(R.string.make_owner_warning).replace("XXX", username))
                .setPositiveButton(activity.getString(R.string.yes))
                .setNegativeButton(activity.getString(R.string.no))
                .setButtonListener(new MessageDialogFragment.ButtonListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        transferOwnership();
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        dialog.cancel();
                    }

                    @Override
                    public void onNeutral(DialogInterface dialog) {

                    }
                }).build().show(getFragmentManager(), "SharedWithPermissionsMakeOwnerButton");
    }

    private void transferOwnership() {
        List<String> usernames = new ArrayList<>();
        usernames.add(username);

        // Builds a TRANSFER request for this single username.
        JSONObject postData = ShareRequests.createShareUpdateRequest(usernames, record, ShareRequests.ShareOperation.TRANSFER);
        LoginTask updateTask = new LoginTask(getActivity(), LoginTask.DialogStyle.NONE);
        // SERIAL_EXECUTOR queues the task behind other serially run tasks; no progress dialog is
        // shown, and a failed result does nothing.
        updateTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, postData, (LoginTask.LoginResultListener) (result, context) -> {
            if (ApiResults.isSuccess(result)) {
                String recordUid = record.getUid();
                // The fallback branch below uses this only when it isn't null.
                FragmentActivity activity = SharedWithPermissionsFragment.this.getActivity();

                // A record whose uid is a shared folder uid stays in place; any other record is
                // removed locally.
                if (!SharedFolderManager.getInstance().getFolderUids().contains(recordUid)) {
                    RecordRepository2.removeRecord(record.getUid(), false);

                    // With side navigation the list is resynced and refreshed in place; otherwise
                    // ResultsActivity is started with the clear-top and clear-task flags.
                    if (getBaseActivity().hasSideNavHelper()) {
                        getBaseActivity().startSync2();
                        FastFillInputMethodService.refreshView();
                        getBaseActivity().getSideNavHelper().getNavigation().refresh();
                    } else if (activity != null) {
                        Intent backToScreen = new Intent(activity, ResultsActivity.class);
                        backToScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(backToScreen);
                    }
                }
            }
        });
    }
}
