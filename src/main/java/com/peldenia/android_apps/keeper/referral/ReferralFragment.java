/*
 * Shows the device's contacts that have an email address as a multi-select list and sends the
 * chosen ones as referral invitations. Contacts access goes through a permission helper. Its
 * result callback builds the list adapter and starts a cursor loader. The loaded cursor feeds the
 * list and is also copied into a JSON array whose indexes match list positions. A shared sparse
 * array of checked positions links the list, the select-all checkbox and the send step, which
 * needs at least the activity's minimum number of invites before it posts a request.
 */
package com.peldenia.android_apps.keeper.referral;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.analytics.Analytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseFragment;
import unnamed.ContactsCursorLoader;
import unnamed.PermissionHelper;
import unnamed.ProgressRequestTask;
import unnamed.ReferralDialogs;
import unnamed.RequestBuilder;
import unnamed.SettingStore;
import unnamed.StringUtils;
import unnamed.ThemeHelper;
import unnamed.ThemeUtil;
import unnamed.ToolbarHelper;

public class ReferralFragment extends BaseFragment implements LoaderManager.LoaderCallbacks {

    /**
     * _ID is included because a cursor adapter needs an _id column; the other two columns fill the
     * list rows and the JSON built in buildContactList.
     */
    public interface ContactQuery {
        @SuppressLint("InlinedApi")
        final static String[] PROJECTION = {ContactsContract.CommonDataKinds.Email._ID, ContactsContract.Data.DISPLAY_NAME_PRIMARY, ContactsContract.CommonDataKinds.Email.ADDRESS,};
    }

    public static final String FRAGMENT_TAG = ReferralFragment.class.getSimpleName();

    @SuppressLint("InlinedApi")
    private static final String[] FROM_COLUMNS = {ContactsContract.Data.DISPLAY_NAME_PRIMARY, ContactsContract.CommonDataKinds.Email.ADDRESS};

    /**
     * Paired by index with FROM_COLUMNS: the display name goes to R.id.display_name and the
     * address to R.id.address.
     */
    private static final int[] TO_VIEW_IDS = {R.id.display_name, R.id.address};
    private String sorryMessage;
    private String successMessage;
    private int minimumInvites;
    ListView contactList;
    Button sendButton;
    CheckBox selectAllCheckBox;
    TextView selectAllText;
    private SimpleCursorAdapter contactsAdapter;
    private ImageView logoImage;
    private View rootView;
    private Context appContext;
    /**
     * Maps list position to checked state. Item clicks and toggleSelectAll write it;
     * onRestrictionsChanged and sendInvites read it.
     */
    final SparseBooleanArray checkedPositions = new SparseBooleanArray();
    /**
     * Holds one JSON object per cursor row, in cursor order, so index i is the contact shown at
     * list position i.
     */
    private JSONArray contacts;
    /**
     * Name of the contact whose email matches the stored account email; it stays empty when no row
     * matches.
     */
    private String selfName = "";
    private String analyticsId;
    /**
     * Set after a successful send; from then on trackEvent logs nothing.
     */
    private boolean invitesSent;


    /**
     * The id is read back in onCreate under the same key, so the fragment expects to be built
     * here.
     */
    public static ReferralFragment newInstance(String analyticsId) {
        final ReferralFragment fragment = new ReferralFragment();
        final Bundle args = new Bundle();
        args.putString("analytics_id", analyticsId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so updateTitle can load resources from the application context rather than from the
        // activity.
        appContext = context.getApplicationContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analyticsId = getArguments().getString("analytics_id");
        trackEvent(Analytics.AnalyticsValueType.init);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.referral, container, false);
        ThemeUtil.setContentBackground((Context) getActivity(), rootView.findViewById(R.id.scrollView));
        updateTitle();
        ToolbarHelper.setToolbarTitle(getActivity(), getString(R.string.invite_to_loginvault));
        return rootView;
    }

    @Override
    public boolean handleBackPress() {
        // Logs the cancel before deferring to the base back handling.
        trackEvent(Analytics.AnalyticsValueType.cancel);
        return super.handleBackPress();
    }

    private void updateTitle() {
        final ImageView titleImage = (ImageView) rootView.findViewById(R.id.logo);
        final Drawable titleDrawable = appContext.getResources().getDrawable(R.drawable.ic_invite_friends);
        // Tints the invite icon with the theme's colorAccent before it is shown in the logo view.
        ThemeHelper.setDrawableTint(titleDrawable, ThemeUtil.getThemeAttrData(getActivity(), R.attr.colorAccent));
        titleImage.setImageDrawable(titleDrawable);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The views are looked up through the activity's hierarchy, which by now contains the
        // layout inflated in onCreateView.
        contactList = (ListView) getActivity().findViewById(R.id.contact_list);

        sendButton = (Button) getActivity().findViewById(R.id.send_button);
        sendButton.setOnClickListener(clickListener);

        selectAllCheckBox = (CheckBox) getActivity().findViewById(R.id.select_all_check_box);
        selectAllCheckBox.setOnClickListener(clickListener);

        selectAllText = (TextView) getActivity().findViewById(R.id.select_all_text);

        // These values come from the hosting ReferralActivity, so the cast fails with a
        // ClassCastException under any other activity.
        minimumInvites = ((ReferralActivity) getActivity()).minimumInvites;
        successMessage = ((ReferralActivity) getActivity()).successMessage;
        sorryMessage = ((ReferralActivity) getActivity()).sorryMessage;

        ((TextView) getActivity().findViewById(R.id.select_error)).setText(sorryMessage);

        logoImage = (ImageView) getActivity().findViewById(R.id.logo);
    }

    /**
     * The result callback builds the adapter and starts the loader whatever the granted flag is.
     * The other two callbacks show the rationale dialog and the settings dialog.
     */
    private PermissionHelper permissionHelper = new PermissionHelper(this, Manifest.permission.READ_CONTACTS, 0, new PermissionHelper.PermissionCallback() {
        @Override
        public void onResult(boolean granted) {
            getActionMode();
        }

        @Override
        public void onGranted() {
            permissionHelper.showRationaleDialog(R.string.request_contact_permission);
        }

        @Override
        public void onDenied() {
            permissionHelper.showSettingsDialog(R.string.settings_request_contact_permission);
        }
    });

    /**
     * Creates the adapter with no cursor yet, puts the list in multiple-choice mode, and starts
     * the contacts loader, which later supplies the cursor through handleContactsCursor.
     */
    private void getActionMode() {

        contactsAdapter = new SimpleCursorAdapter(getActivity(), R.layout.contact_item, null, FROM_COLUMNS, TO_VIEW_IDS, 0);

        contactList.setAdapter(contactsAdapter);
        contactList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        contactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Copies the list's new checked state for this position, so the counts in
                // onRestrictionsChanged and sendInvites see the click.
                checkedPositions.put(position, contactList.isItemChecked(position));
                onRestrictionsChanged(true);
            }
        });

        // Loader id 0 is the only loader. initLoader reuses an existing loader with that id, so a
        // repeated call does not start a second query.
        getLoaderManager().initLoader(0, null, this);
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View view) {
            switch (view.getId()) {
                case R.id.send_button:
                    sendInvites();
                    break;

                case R.id.select_all_check_box:
                    toggleSelectAll();
                    break;
            }
        }
    };

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {

        // Selects email rows whose address is neither null nor empty, sorted by the contact sort
        // key. Because every row has an address, buildContactList appends one JSON object per row,
        // and list positions line up with indexes in contacts.
        return new ContactsCursorLoader(getActivity(), ContactsContract.CommonDataKinds.Email.CONTENT_URI, ContactQuery.PROJECTION, ContactsContract.CommonDataKinds.Email.ADDRESS + " NOTNULL AND " + ContactsContract.CommonDataKinds.Email.ADDRESS + "<>'' ", null, ContactsContract.Contacts.SORT_KEY_PRIMARY


        );
    }

    @Override
    public void onLoadFinished(final Loader loader, final Object o) {
        handleContactsCursor(loader, (Cursor) o);
    }

    /**
     * Rebuilds the JSON copy first, then hands the cursor to the adapter. It queues the select-all
     * step to run after both.
     */
    public void handleContactsCursor(final Loader<Cursor> loader, final Cursor cursor) {

        buildContactList(cursor);

        // Select all contacts once the list has been filled
        new Handler().postDelayed(new Runnable() {

            // Runs on a later pass of the main looper, after swapCursor below has given the list
            // its rows, so getCount in toggleSelectAll counts them. Every finished load, including
            // a reload, checks all contacts again.
            public void run() {
                selectAllCheckBox.setChecked(true);
                toggleSelectAll();
            }
        }, 5);

        // The adapter now owns the cursor; onLoaderReset releases it by swapping in null.
        contactsAdapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Delete the reference to the existing Cursor
        contactsAdapter.swapCursor(null);
    }

    private void toggleSelectAll() {

        // While contacts access is missing, this resets the helper's delivered flag and calls its
        // onGranted again, so tapping select-all re-enters the permission flow.
        if (!permissionHelper.hasAllPermissions()) {
            permissionHelper.resetResultDelivered();
            permissionHelper.onGranted();
        }

        if (selectAllCheckBox.isChecked() == true) {
            selectAllText.setText(getString(R.string.unselect_all_contacts));
        } else {
            selectAllText.setText(getString(R.string.select_all_contacts));
        }

        // Before the loader has delivered rows, getCount is 0 and nothing is marked.
        for (int i = 0; i < contactList.getCount(); i++) {

            checkedPositions.put(i, selectAllCheckBox.isChecked());

            contactList.setItemChecked(i, selectAllCheckBox.isChecked());
        }

        // Passing false keeps the checkbox as the user or the posted runnable just set it; only
        // the label and the error view are refreshed.
        onRestrictionsChanged(false);
    }

    private void buildContactList(final Cursor contactData) {

        // On a null or empty cursor, contacts and selfName keep their previous values.
        if (contactData != null) {
            if (contactData.getCount() > 0) {

                contacts = new JSONArray();

                // Stored account email, compared case-insensitively below to find the user's own
                // contact name.
                String email = SettingStore.getString("email_address");
                email = StringUtils.nullToEmpty(email);
                contactData.moveToFirst();

                while (!contactData.isAfterLast()) {

                    String displayName = contactData.getString(contactData.getColumnIndex(ContactsContract.Data.DISPLAY_NAME_PRIMARY));

                    String contactAddress = contactData.getString(contactData.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS));

                    displayName = StringUtils.nullToEmpty(displayName);
                    contactAddress = StringUtils.nullToEmpty(contactAddress);

                    String fullName = displayName.trim();

                    if (contactAddress.equalsIgnoreCase(email) && !contactAddress.isEmpty() && !fullName.isEmpty()) {
                        selfName = new String(fullName);
                    }

                    String firstName = "";
                    String lastName = "";
                    if (!TextUtils.isEmpty(fullName)) {
                        // The name is already trimmed, so indexOf gives -1 or a positive index.
                        // For "Ada King Lovelace", firstName is "Ada" and lastName is "King
                        // Lovelace"; for "Ada", firstName is "Ada" and lastName is "".
                        int indexOfSpace = fullName.indexOf(" ");
                        if (indexOfSpace > 0) {
                            firstName = fullName.substring(0, indexOfSpace);
                            lastName = fullName.substring(indexOfSpace + 1);
                        } else {
                            firstName = fullName;
                        }
                    } else if (!TextUtils.isEmpty(contactAddress)) {
                        // With no name, the address itself becomes firstName and lastName stays
                        // empty.
                        firstName = contactAddress;
                    }

                    JSONObject contact = new JSONObject();

                    try {
                        // The query excludes empty addresses, so this check always passes and
                        // keeps the array aligned with list positions.
                        if (!TextUtils.isEmpty(contactAddress)) {
                            contact.put("lastName", lastName);
                            contact.put("firstName", firstName);
                            contact.put("email", contactAddress);
                            contacts.put(contact);
                        }
                    } catch (JSONException e) {
                    }

                    contactData.moveToNext();
                }
            }
        }
    }


    /**
     * Gathers the checked contacts by position from contacts, checks them against the minimum,
     * then posts one request that carries the sender's name and the selection.
     */
    private void sendInvites() {

        JSONArray selectedContacts = new JSONArray();

        int size = checkedPositions.size();

        // Walks positions 0 to size-1; get returns false for any position never recorded.
        for (int key = 0; key < size; key++) {

            if (checkedPositions.get(key)) {
                selectedContacts.put(contacts.optJSONObject(key));
            }
        }

        // With minimumInvites 3 and two contacts checked, the error view is shown and nothing is
        // sent.
        if (selectedContacts.length() < minimumInvites) {
            getActivity().findViewById(R.id.select_error).setVisibility(View.VISIBLE);
        } else {

            // Prefers the user's own contact name and falls back to the stored account email.
            String yourName = !selfName.isEmpty() ? new String(selfName) : SettingStore.getString("email_address");

            ProgressRequestTask requestTask = new ProgressRequestTask(getActivity(), ProgressRequestTask.DialogStyle.PROGRESS_BAR);

            String message = RequestBuilder.build(yourName, selectedContacts);

            requestTask.execute(message, new ProgressRequestTask.ResultCallback2() {

                @Override
                public void onResponse(final JSONObject json, final Context context) {

                    // The next event is tracked before invitesSent is set, because trackEvent
                    // stops logging once it is true.
                    if (ProgressRequestTask.isSuccess(json)) {
                        trackEvent(Analytics.AnalyticsValueType.next);
                        invitesSent = true;
                        ReferralDialogs.showReferralPrompt(getActivity(), getString(R.string.invitations_sent_title), successMessage);
                    } else {
                        ReferralDialogs.showJsonMessage(getActivity(), json);
                    }
                }
            });
        }
    }

    /**
     * Counts the checked positions, then syncs the select-all checkbox and its label. It also
     * hides the error view once enough contacts are chosen.
     */
    public void onRestrictionsChanged(boolean triggeredFromList) {

        int count = 0;
        int size = checkedPositions.size();
        for (int key = 0; key < size; key++) {
            if (checkedPositions.get(key)) {
                count++;
            }
        }

        // Only the all-off and all-on cases change anything. With 5 entries and 2 checked, the
        // checkbox and label stay as they were. When size is 0, the count of 0 takes the first
        // branch.
        if (count == 0) {
            // The box is changed only for list clicks; on a select-all tap it already holds the
            // user's choice.
            if (triggeredFromList) {
                selectAllCheckBox.setChecked(false);
            }
            selectAllText.setText(getString(R.string.select_all_contacts));
        } else if (count == size) {
            if (triggeredFromList) {
                selectAllCheckBox.setChecked(true);
            }
            selectAllText.setText(getString(R.string.unselect_all_contacts));
        }

        // The error view is hidden here but only shown again by sendInvites.
        if (count >= minimumInvites) {
            getActivity().findViewById(R.id.select_error).setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // When the fragment is detached, nothing runs, including the base handling.
        if (getActivity() != null) {
            if (logoImage == null) {
                logoImage = (ImageView) getActivity().findViewById(R.id.logo);
            }
            // The logo is shown in portrait and hidden in landscape.
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                logoImage.setVisibility(View.VISIBLE);
            } else {
                logoImage.setVisibility(View.GONE);
            }
            super.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the permission flow is re-entered whenever the fragment returns
        // to the foreground.
        permissionHelper.onGranted();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The helper handles results it recognises; any other result goes to the base class.
        if (!permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void trackEvent(final Analytics.AnalyticsValueType valueType) {
        // Logs only when an analytics id was supplied and no invites have been sent yet.
        if (!StringUtils.isBlank(analyticsId) && !invitesSent) {
            getBaseActivity().logEventWithValue(analyticsId, Analytics.AnalyticsEventType.notification_complete, valueType);
        }
    }
}
