/*
 * Lets the user pick contacts that have an email address and sends them as referral invites.
 * onResume asks for READ_CONTACTS through permissionHelper, and its result callback runs
 * setupList, which binds a multiple-choice ListView and starts a CursorLoader over email rows.
 * When loading finishes, the rows become contactsJson and every row is then selected. checkedItems
 * mirrors the list's checked positions, and submitSelection pairs its entries with contactsJson by
 * index. The minimum invite count and the messages are read from the hosting ReferralActivity in
 * onActivityCreated, which runs before any list callback uses them.
 */
package unnamed;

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

import com.peldenia.android_apps.keeper.referral.ReferralActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the user pick contacts with an email address and sends them a referral invite.
 */
public class ContactPickerFragment extends ToolbarFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * These views are looked up through the activity in onActivityCreated, not from the inflated
     * view v.
     */
    Button submitButton;
    CheckBox selectAllBox;
    TextView statusText;
    ListView listView;

    public static final String TAG = "brp";
    private Context appContext;
    private SimpleCursorAdapter contactAdapter;
    /**
     * One JSON object per usable cursor row, holding firstName, lastName and email.
     * submitSelection reads entries by list position.
     */
    private JSONArray contactsJson;
    /**
     * Display name of the contact whose email matches the stored account email. It stays empty
     * until a match is found, and when set it is sent in place of that email.
     */
    private String ownerName = "";
    /**
     * Fewest checked contacts submitSelection accepts; copied from the host activity's
     * minimumInvites.
     */
    private int minSelection;
    /**
     * Title for the success dialog, taken from the activity's successMessage.
     */
    private String dialogTitle;
    private String headerText;
    private View v;
    private ImageView logoView;
    /**
     * Columns bound by position to TO_VIEW_IDS: the display name goes to text1 and the address to
     * text2.
     */
    @SuppressLint("InlinedApi")
    private static final String[] PROJECTION = new String[]{
                ContactsContract.CommonDataKinds.Email.DISPLAY_NAME_PRIMARY,
                ContactsContract.CommonDataKinds.Email.ADDRESS,
        };
        private static final int[] TO_VIEW_IDS = new int[]{
                R.id.text1,
                R.id.text2,
        };

    /**
     * Map from position to checked state, kept alongside the ListView's own check state.
     * updateSelectionState and submitSelection read only this map.
     */
    final SparseBooleanArray checkedItems = new SparseBooleanArray();

    /**
     * One listener serves both the select-all box and the submit button, routed by view id.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.selectAll:
                    toggleSelectAll();
                    break;
                case R.id.submit:
                    submitSelection();

                default:
                    break;
            }
        }
    };

    /**
     * Requests READ_CONTACTS with request code 0. onResult calls setupList whether or not the
     * permission was granted. The rationale and permanently-denied cases show dialogs that explain
     * the permission.
     */
    private PermissionRequester permissionHelper = new PermissionRequester(
            this,
            Manifest.permission.READ_CONTACTS,
            0,
            new PermissionRequester.PermissionCallback() {
                @Override
                public void onResult(boolean result) {
                    setupList();
                }

                @Override
                public void onShowRationale() {
                    permissionHelper.showRationaleDialog(R.string.app_permission_read_contacts);
                }

                @Override
                public void onPermanentlyDenied() {
                    permissionHelper.showSettingsDialog(R.string.app_permission_read_contacts_settings);
                }
            }
    );

    /**
     * Returns a new fragment with no arguments set.
     */
    public static ContactPickerFragment updateTitle() {
        ContactPickerFragment fragment = new ContactPickerFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        // getHelper uses this application context to load the help drawable.
        appContext = context.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_contact_list, container, false);
        // getHelper reads v, so it has to run after the inflate above.
        getHelper();
        ToolbarUtils.setToolbarTitle(getActivity(), getString(R.string.an_title));
        return v;
    }

    /**
     * Tints the help icon with the theme's toolbarIconTintColor attribute and sets it on
     * help_view.
     */
    private void getHelper(){
        ImageView imageView = (ImageView) v.findViewById(R.id.help_view);
        Drawable drawable = appContext.getResources().getDrawable(R.drawable.ic_help_outline_white_24px);
        int navigationIcon = ThemeUtil.resolveAttrData(getActivity(), R.attr.toolbarIconTintColor);
        DrawableUtils.tint(drawable, navigationIcon);
        imageView.setImageDrawable(drawable);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The views are found through the activity, so the layout must already be attached. The
        // casts below require the host to be a ReferralActivity.
        listView = (ListView)getActivity().findViewById(R.id.list);

        submitButton = (Button)getActivity().findViewById(R.id.submit);
        submitButton.setOnClickListener(clickListener);

        selectAllBox = (CheckBox) getActivity().findViewById(R.id.selectAll);
        selectAllBox.setOnClickListener(clickListener);

        statusText = (TextView)getActivity().findViewById(R.id.selectAllText);

        minSelection = ((ReferralActivity) getActivity()).minimumInvites;
        dialogTitle = ((ReferralActivity) getActivity()).successMessage;

        // This header shows sorryMessage. submitSelection makes it visible when too few contacts
        // are chosen, and updateSelectionState hides it once enough are checked.
        headerText = ((ReferralActivity) getActivity()).sorryMessage;
        TextView header = (TextView)getActivity().findViewById(R.id.contact_header);
        header.setText(headerText);

        logoView = (ImageView)getActivity().findViewById(R.id.help_view);
    }

    /**
     * The adapter starts with a null cursor and gets the loader's cursor in onContactsLoaded.
     * CHOICE_MODE_MULTIPLE makes the ListView keep its own checked state, which the item listener
     * copies into checkedItems.
     */
    private void setupList(){
        contactAdapter = new SimpleCursorAdapter(getActivity(),
                R.layout.contact_list_item, null,
                PROJECTION,
                TO_VIEW_IDS, 0);
        listView.setAdapter(contactAdapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Mirrors the list's checked state for the tapped position, so a tap can also
                // clear a selection in checkedItems.
                checkedItems.put(position, listView.isItemChecked(position));
                updateSelectionState(true);
            }
        });
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // Queries email rows whose DATA is neither null nor empty, with no selection arguments,
        // sorted by the primary sort key.
        return new CursorLoader(getActivity(),

                ContactsContract.CommonDataKinds.Email.CONTENT_URI, ContactQuery.COLUMNS,

                ContactsContract.CommonDataKinds.Email.DATA + " NOTNULL AND " + ContactsContract.CommonDataKinds.Email.DATA + "<>'' ",

                null,

                ContactsContract.CommonDataKinds.Email.SORT_KEY_PRIMARY);
    }

    /**
     * _ID is included because SimpleCursorAdapter needs an _id column in its cursor.
     */
    public interface ContactQuery {
        @SuppressLint("InlinedApi")
        final static String[] COLUMNS = {
                ContactsContract.CommonDataKinds.Email._ID,
                ContactsContract.CommonDataKinds.Email.DISPLAY_NAME_PRIMARY,
                ContactsContract.CommonDataKinds.Email.ADDRESS,


        };
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor contactData) {
        onContactsLoaded(loader, contactData);
    }

    /**
     * Builds contactsJson first. After a 5 ms delay on the main thread it checks the select-all
     * box and runs toggleSelectAll, so every row starts selected. swapCursor runs before that
     * posted task, so listView.getCount already reflects the loaded rows when the task runs.
     */
    public void onContactsLoaded(Loader<Cursor> loader, Cursor contactData){
        buildContactList(contactData);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                selectAllBox.setChecked(true);
                toggleSelectAll();
            }
        }, 5);

        contactAdapter.swapCursor(contactData);
    }



    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        // Drops the cursor from the adapter when the loader is reset.
        contactAdapter.swapCursor(null);
    }


    /**
     * Asks for the permission again if it is still missing. The status text then offers the
     * opposite action, and the box's state is written to every position in both checkedItems and
     * the ListView. updateSelectionState is told not to sync the box, because the box is the
     * source here. Example: 3 rows with the box checked gives positions 0 to 2 set true and the
     * text an_select_none.
     */
    private void toggleSelectAll(){
        if(!permissionHelper.areAllGranted()) {
            permissionHelper.resetResult();
            permissionHelper.checkAndRequest();
        }
        if(selectAllBox.isChecked()){
            statusText.setText(getString(R.string.an_select_none));
        } else {
            statusText.setText(getString(R.string.an_select_all));
        }
        for(int i = 0; i<listView.getCount(); i++){
            checkedItems.put(i, selectAllBox.isChecked());
            listView.setItemChecked(i, selectAllBox.isChecked());
        }
        updateSelectionState(false);
    }

    /**
     * A null or empty cursor leaves contactsJson unchanged. For each row, the trimmed name is
     * split at its first space: "Ann Lee Smith" gives firstName "Ann" and lastName "Lee Smith", a
     * name with no space is all firstName, and a blank name uses the email as firstName.
     */
    private void buildContactList(Cursor contacts){
        if(contacts != null && contacts.getCount() > 0) {
            contactsJson = new JSONArray();
            String selfEmail = StringUtils.nullToEmpty(DatabaseManager.getString("email_address"));

            for(contacts.moveToFirst(); !contacts.isAfterLast(); contacts.moveToNext()){
                String firstName;
                String lastName = "";

                String name = contacts.getString(contacts.getColumnIndex(ContactsContract.CommonDataKinds.Email.DISPLAY_NAME_PRIMARY));
                String email = contacts.getString(contacts.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS));

                name = StringUtils.nullToEmpty(name);
                email = StringUtils.nullToEmpty(email);

                name = name.trim();

                // Compares with the stored account email ignoring case, and needs both email and
                // name to be non-empty. A later matching row overwrites an earlier one.
                if(email.equalsIgnoreCase(selfEmail)
                        && !email.isEmpty() && !name.isEmpty()){
                    ownerName = new String(name);
                }

                if(TextUtils.isEmpty(name)) {
                    firstName = email;
                } else {
                    int splitIndex = name.indexOf(" ");

                    if(splitIndex > 0) {
                        firstName = name.substring(0, splitIndex);
                        lastName = name.substring(splitIndex + 1);
                    } else {
                        firstName = name;
                    }
                }

                JSONObject tempJson = new JSONObject();
                try {
                    // Rows with an empty email are not added to contactsJson.
                    if(!TextUtils.isEmpty(email)) {
                        tempJson.put("lastName", lastName);
                        tempJson.put("firstName", firstName);
                        tempJson.put("email", email);
                        contactsJson.put(tempJson);
                    }
                } catch(JSONException e){
                }
            }
        }
    }

    /**
     * Gathers the contactsJson entries at checked positions. Example: with minSelection 3 and two
     * rows checked, the header is shown and nothing is sent. Otherwise the request runs through a
     * LoginTask with a progress bar. On success it shows the an_thanks dialog titled dialogTitle;
     * on failure it shows the message from the server's JSON.
     */
    private void submitSelection(){
        JSONArray invites = new JSONArray();

        int numItems = checkedItems.size();
        for(int index = 0; index < numItems; index++){
            if(checkedItems.get(index)){
                invites.put(contactsJson.optJSONObject(index));
            }
        }


        if(invites.length() < minSelection) {
            getActivity().findViewById(R.id.contact_header).setVisibility(View.VISIBLE);
            return;
        }

        String email;

        if(!ownerName.isEmpty()){
            email = new String(ownerName);
        } else {
            email = DatabaseManager.getString("email_address");
        }

        LoginTask task = new LoginTask(getActivity(), LoginTask.DialogStyle.PROGRESS_BAR);
        JSONObject contactObject = ApiRequests.buildReferralContact(email, invites);
        task.execute(contactObject, new LoginTask.LoginResultListener() {
            @Override
            public void onResult(JSONObject results, Context context) {
                if(ApiResults.isSuccess(results)){
                    String message = getString(R.string.an_thanks);
                    ReferralDialogs.showInviteDialog(getActivity(), message, dialogTitle);
                } else {
                    ReferralDialogs.showJsonMessageDialog(getActivity(), results);
                }
            }
        });
    }
    /**
     * Counts the true entries. With none checked, including an empty map, the text offers
     * select-all. With all checked, the text offers select-none. A mix leaves the text unchanged.
     * Only row taps pass syncCheckbox true, so only they update the box. Example: 5 of 5 checked
     * gives the box checked and the text an_select_none.
     */
    public void updateSelectionState(boolean syncCheckbox){
        int numItems = checkedItems.size();
        int numChecked = 0;
        for(int i = 0; i<numItems; i++){
            if(checkedItems.get(i)) numChecked++;
        }
        if(numChecked == 0){
            if(syncCheckbox) selectAllBox.setChecked(false);
            statusText.setText(getString(R.string.an_select_all));
        } else if(numChecked == numItems){
            if(syncCheckbox) selectAllBox.setChecked(true);
            statusText.setText(getString(R.string.an_select_none));
        }

        if(numChecked >= minSelection)
            getActivity().findViewById(R.id.contact_header).setVisibility(View.GONE);
    }

    /**
     * Returns early when detached. logoView is looked up here if onActivityCreated has not set it.
     * The help icon shows only in portrait.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig){

        if(getActivity() == null){
            return;
        }

        if(logoView == null){
            logoView = (ImageView)getActivity().findViewById(R.id.help_view);
        }

        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            logoView.setVisibility(View.VISIBLE);
        } else {
            logoView.setVisibility(View.GONE);
        }
        super.onConfigurationChanged(newConfig);
    }


	/**
	 * Checks or requests the permission on every resume. setupList then runs from the permission
	 * callback.
	 */
	@Override
	public void onResume() {
		super.onResume();

        permissionHelper.checkAndRequest();
	}

    /**
     * permissionHelper handles its own request code, and any other result goes to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (!permissionHelper.onPermissionResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
