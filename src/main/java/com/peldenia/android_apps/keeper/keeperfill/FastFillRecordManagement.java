/*
 * Holds static state shared across the fast-fill keyboard: the records that match the current site
 * or app, the selected record, an unsaved new record and an optional searched record.
 * setCurrentInformation supplies the context, domain and domain set that updateUserRecords uses to
 * reload and filter records from the database. loadViewWithRecords then copies those records into
 * the fill view's parallel lists. The edit path (addNewRecord, save, removeUnsavedRecord) works on
 * the same current record. The chosen record's uid is stored as a setting keyed by the domain set,
 * so the same record is selected again later. Login, password and URL access switches between
 * typed-record fields and the legacy record fields.
 */
package com.peldenia.android_apps.keeper.keeperfill;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.autofill_api.util.AutofillUtils;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.keeperfill.DomainDownloader;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDAO;
import com.peldenia.android_apps.keeper.common.record.RecordFilterHelper;
import com.peldenia.android_apps.keeper.common.record.RecordFilterUtil;
import com.peldenia.android_apps.keeper.common.record.RecordUtil;
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil;
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils;
import com.peldenia.android_apps.keeper.keeperfill.layouts.FastFillEdit;
import com.peldenia.android_apps.keeper.keeperfill.layouts.FastFillFill;
import com.peldenia.android_apps.keeper.keeperfill.spinners.ListEntryWithNameValuePair;
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType;
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData;
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes;
import com.peldenia.android_apps.keeper.utils.CoreUtils;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utils.UserLocale;
import com.peldenia.android_apps.keeper.utilsui.BitmapUtils;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FastFillRecordManagement {
    /**
     * Set once by setContext, but setCurrentInformation overwrites it on every call.
     */
    private static Context mContext;
    private static String mDomain = "";
    private static String mPackageName;
    /**
     * Its toString form also builds the settings key for the default record, so two different sets
     * give two different saved defaults.
     */
    private static Set<String> mAllDomainUrls = new HashSet<>();

    /**
     * Live list shared with callers through getRecordList; its order matches the rows the fill
     * view builds from it.
     */
    private static List<Record> recordList = new ArrayList<>();
    private static Record sCurrentRecord;
    private static int sCurrentCustomFieldPosition;
    /**
     * True from addNewRecord until the new record is saved or removed; while it is set,
     * updateUserRecords leaves the list untouched.
     */
    private static boolean isNewRecord;
    public static boolean isNewCustomField;

    /**
     * Set by setInRecordSearchMode and reset once loadViewWithRecords has selected the searched
     * record.
     */
    private static boolean sInRecordSearchMode;
    private static Record sSearchedRecord;

    private static RecordTypeLinkUtil recordTypeLinkUtil = RecordTypeLinkUtil.newInstance();
    private static RecordTypeFieldUtils recordTypeFieldUtils = new RecordTypeFieldUtils(recordTypeLinkUtil);

    private static final String TAG = "FastFillRecordManagement";

    public static void setContext(Context context) {
        // Only the first non-null context is kept; later calls have no effect.
        if (mContext == null) {
            mContext = context;
        }
    }

    @SuppressWarnings("unused")
    public static void setCurrentInformation(Context context, String domain, Set<String> allDomainUrls, String packageName) {
        mContext = context;
        mDomain = domain;
        mAllDomainUrls = allDomainUrls;
        mPackageName = packageName;
    }

    /**
     * Returns true when the refresh is skipped, and otherwise returns whether any usable record
     * remains.
     */
    public static boolean updateUserRecords() {
        // no need to update records since we are still editing
        if (isNewRecord() || FastFillInputMethodService.listenForShowWindowMiscall) {
            // The show-window flag suppresses exactly one refresh: it is cleared here, so the next
            // call reloads.
            if (FastFillInputMethodService.listenForShowWindowMiscall) {
                // the skipped update is allowed only once
                FastFillInputMethodService.listenForShowWindowMiscall = false;
            }
            return true;
        }
        List<Record> allRecords = getFilteredRecords();
        // The list is rebuilt only if clearRecords actually emptied it; while a searched record is
        // open, the filtered records are appended to the existing list.
        clearRecords();
        //add only non-empty records - one without all empty fields
        for (Record item : allRecords) {
            if (isRecordValid(item)) {
                recordList.add(item);
            }
        }
        // The first record is the fallback selection; selectDefaultRecord then replaces it
        // whenever a saved uid exists.
        if (!recordList.isEmpty())
            setCurrentRecord(recordList.get(0));
        selectDefaultRecord();
        if (sInRecordSearchMode) {
            // Reloads the searched record from the database so that edits appear and it stays in
            // the list.
            updateSearchedRecord();
        }
        return hasRecords();
    }

    /**
     * Clear previously set values, unless a searched record is currently open.
     */
    public static void clearRecords() {
        // The list and selection are kept while the shared searched-record holder has a record.
        if (KeeperFillSearchedRecord.INSTANCE.getSearchedRecord() == null) {
            recordList.clear();
            sCurrentRecord = null;
            sSearchedRecord = null;
            sCurrentCustomFieldPosition = 0;
        }
    }

    public static boolean hasRecords() {
        return recordList.size() > 0;
    }

    private static boolean isRecordValid(Record item) {
        // A record is usable when it has a login, a password or at least one custom field;
        // otherwise it is left out of the fill list.
        return !TextUtils.isEmpty(getLogin(item)) ||
                !TextUtils.isEmpty(getPassword(item)) ||
                item.getCustomFieldsAsJSON().length() > 0;
    }

    private static List<Record> getFilteredRecords() {
        List<Record> fromDatabase = getAllRecords();
        RecordFilterUtil filterUtil = new RecordFilterUtil(mContext);

        // Null domain values fall back to empty values so the filter helper always gets non-null
        // arguments.
        String domain = mDomain != null ? mDomain : "";
        Set<String> allDomains = mAllDomainUrls != null ? mAllDomainUrls : Collections.emptySet();

        RecordFilterHelper recordFilterHelper = new RecordFilterHelper(filterUtil);
        return recordFilterHelper.getFilteredRecords(domain, allDomains, fromDatabase);
    }

    public static String getDefaultRecordUid() {
        // The key is the set's string form plus a suffix, e.g. a set holding a.com gives
        // "[a.com]_savedRecordUid". An empty result means no default is saved.
        return Database.getStringSetting(mAllDomainUrls + "_savedRecordUid", "");
    }

    public static void saveDefaultRecordId(Record record) {
        // A null record leaves the saved default unchanged.
        if (record != null)
            Database.setStringSettingPlaintext(mAllDomainUrls + "_savedRecordUid", record.getUid());
    }

    private static List<Record> getAllRecords() {
        return RecordDAO.getRecordsWithoutDeletions();
    }

    /* Code to manage/create the fill view */

    public static boolean loadViewWithRecords(FastFillFill view) {
        // Clears the view first so that repeated loads do not duplicate rows.
        view.clearData();
        if (hasRecords()) {
            for (Record item : recordList) {
                // Index 0 makes every record's custom fields also go into the flat spinner
                // content.
                addRecordToContentLists(view, item, 0);
            }
        } else {
            return false;
        }
        if (sInRecordSearchMode) {
            // Search mode lasts for a single load: the searched record is selected once, then the
            // normal default selection resumes.
            selectSearchedRecord();
            sInRecordSearchMode = false;
        } else {
            selectDefaultRecord();
        }
        view.setDisplayedValues();
        return true;
    }

    /**
     * When no uid matches, a new empty Record is returned instead of null, so callers always get a
     * record object.
     */
    public static Record getMatchingRecordByUid(List<Record> records, String recordUid) {
        for (Record record : records) {
            if (recordUid.equals(record.getUid())) {
                return record;
            }
        }
        return new Record();
    }

    public static void updateOrAddRecordInRecordList(Record recordToSave) {
        if (recordToSave == null) return;
        List<Record> recordList = getRecordList();
        int indexToUpdateAt = -1;
        // Only records with a non-blank uid can replace an existing entry by uid.
        if (StringUtil.notBlank(recordToSave.getUid())) {
            for (int i = 0; i < recordList.size(); i++) {
                Record localRecord = recordList.get(i);
                if (localRecord != null) {
                    if (recordToSave.getUid().equals(localRecord.getUid())) {
                        indexToUpdateAt = i;
                        break;
                    }
                }
            }
        }
        if (indexToUpdateAt >= 0 && indexToUpdateAt < recordList.size()) {
            recordList.set(indexToUpdateAt, recordToSave);
        } else {
            // With no uid match, a trailing record without a uid (the unsaved one from
            // addNewRecord) is replaced in place; otherwise the record is appended. An empty list
            // goes straight to the append.
            int indexToAddAt = recordList.size() - 1;
            if (!recordList.isEmpty() && recordList.get(indexToAddAt) != null && StringUtil.isBlank(recordList.get(indexToAddAt).getUid())) {
                recordList.set(indexToAddAt, recordToSave);
            } else {
                recordList.add(recordToSave);
            }
        }
    }

    public static void addNewRecord() {
        Record record = new Record();
        String title = null;
        // In a browser, the title comes from the first label of the page's domain. For example,
        // "example.com" splits into "example" and becomes "Example". In an app, the app label is
        // used instead.
        if (MainService.isBrowser()) {
            String domain = DomainDownloader.getDomainFromUrl(MainService.getBrowserUrl());
            if (!StringUtil.isBlank(domain)) {
                // Capitalize title
                String[] linkArr = domain.split("\\.");
                char[] charArray = linkArr[0].toCharArray();
                charArray[0] = Character.toUpperCase(charArray[0]); //first char in word
                title = new String(charArray);
            }
        } else {
            title = CoreUtils.getAppLabel(mContext, mPackageName);
        }
        // The link uses the full browser URL, not the reduced domain, when a browser is active.
        String domain = MainService.isBrowser() ? MainService.getBrowserUrl() : mDomain;
        if (title != null) {
            record.setTitle(title);
        }
        record.validateAndSetLink(domain);
        JSONArray customFields = new JSONArray();
        record.setCustomFields(customFields);
        // The new record becomes current and is appended last, where removeUnsavedRecord and
        // updateOrAddRecordInRecordList expect to find it.
        setCurrentRecord(record);
        setCurrentCustomFieldPosition(0);
        getRecordList().add(record);
        setNewRecord(true);
    }

    public static void addRecordToContentLists(FastFillFill view, Record item, int indexOfView) {
        // A record whose uid is already in the view is skipped, so the parallel lists never hold
        // duplicates.
        for (String uid : view.getRecordUidList()) {
            if (item != null && item.getUid() != null && uid != null && uid.equals(item.getUid())) {
                return;
            }
        }

        // Appends one entry at the same index to the username, password, uid and custom-field
        // lists, keeping them aligned by record position.
        ListEntryWithNameValuePair listEntryWithNameValuePair = new ListEntryWithNameValuePair(item.getTitle(), getLogin(item));
        view.getUsernameSpinnerContent().add(listEntryWithNameValuePair);
        view.getPasswordList().add(getPassword(item));
        view.getRecordUidList().add(item.getUid());
        loadCustomFields(item.getCustomFieldsAsJSON(),
                view.getCustomFieldsSpinnerContent(),
                view.getCustomFieldsSpinnerContentList(),
                indexOfView);
    }

    public static String getLogin(Record record) {
        // Typed records use their typed fields only when the record type can autofill; all other
        // records use the legacy login field.
        if (isValidTypedRecord(record)) {
            return recordTypeFieldUtils.getTypedRecordLogin(record.getTypedRecord());
        } else {
            return record.getLogin();
        }
    }

    public static String getPassword(Record record) {
        if (isValidTypedRecord(record)) {
            return recordTypeFieldUtils.getTypedRecordPassword(record.getTypedRecord());
        } else {
            return record.getPassword();
        }
    }

    public static String getUrl(Record record) {
        if (isValidTypedRecord(record)) {
            return recordTypeFieldUtils.getTypedRecordUrl(record.getTypedRecord());
        } else {
            return record.getLink();
        }
    }

    /**
     * A blank new value falls back to the searched record's value. If there is no searched record
     * either, the record is left unchanged.
     */
    public static void setLogin(Record record, Record searchedRecord, String newValue) {
        if (isValidTypedRecord(record)) {
            setV3RecordFieldData(record, searchedRecord, FieldTypes.Types.Login.getTypeName(), newValue);
        } else {
            if (StringUtil.notBlank(newValue)) {
                record.setLogin(newValue);
            } else if (searchedRecord != null) {
                record.setLogin(searchedRecord.getLogin());
            }
        }
    }

    public static void setPassword(Record record, Record searchedRecord, String newValue) {
        if (isValidTypedRecord(record)) {
            setV3RecordFieldData(record, searchedRecord, FieldTypes.Types.Password.getTypeName(), newValue);
        } else {
            if (StringUtil.notBlank(newValue)) {
                record.setPassword(newValue);
            } else if (searchedRecord != null) {
                record.setPassword(searchedRecord.getPassword());
            }
        }
    }

    public static void setUrl(Record record, Record searchedRecord, String newValue) {
        if (isValidTypedRecord(record)) {
            setV3RecordFieldData(record, searchedRecord, FieldTypes.Types.Url.getTypeName(), newValue);
        } else {
            if (StringUtil.notBlank(newValue)) {
                record.setLink(newValue);
            } else if (searchedRecord != null) {
                record.setLink(searchedRecord.getLink());
            }
        }
    }

    private static void setV3RecordFieldData(Record record, Record searchedRecord, String fieldName, String newValue) {
        // Updates only the first string-typed field whose type name matches; the loop stops after
        // it.
        for (int i = 0; i < record.getTypedRecord().getFields().size(); i++) {
            FieldTypeJsonData field = record.getTypedRecord().getFields().get(i);

            if (field instanceof DataStringType && field.getType().equals(fieldName)) {
                if (StringUtil.notBlank(newValue)) {
                    // The copy into an ArrayList gives a mutable list, since List.of returns an
                    // immutable one.
                    List<String> value = new ArrayList<>(List.of(newValue));
                    ((DataStringType) field).setValue(value);
                } else if (searchedRecord != null) {
                    // The fallback reads the searched record's field at the same index, taking the
                    // first value in its list; this relies on both records having the same field
                    // layout.
                    List<String> value = new ArrayList<>(List.of(((DataStringType) searchedRecord.getTypedRecord().getFields().get(i)).getValue().get(0)));
                    ((DataStringType) field).setValue(value);
                }
                break;
            }
        }
    }

    /**
     * The Boolean result is auto-unboxed where it is used in conditions.
     */
    private static Boolean isValidTypedRecord(Record record) {
        return record.isTyped() && recordTypeFieldUtils.isAutoFillCapable(record);
    }

    /**
     * Builds a text custom field object with "name", "type" set to "text", and "value".
     */
    public static JSONObject createNameValuePair(String name, String value) {
        JSONObject customField = new JSONObject();
        try {
            customField.put("name", name);
            customField.put("type", "text");
            customField.put("value", value);
        } catch (JSONException ignored) {
        }
        return customField;
    }

    private static void loadCustomFields(JSONArray customFieldsAsJSON,
                                         List<ListEntryWithNameValuePair> spinnerContent,
                                         List<List<ListEntryWithNameValuePair>> spinnerContentList,
                                         int indexOfView) {
        List<ListEntryWithNameValuePair> customFields = new ArrayList<>();

        // Custom fields are grouped by name, so one name with several values gives several pairs.
        // The order of names follows the HashMap, not the record.
        for (Map.Entry<String, List<String>> customField : getCustomFieldsAsMap(customFieldsAsJSON).entrySet()) {
            int customFieldValuesCount = customField.getValue().size();
            for (int i = 0; i < customFieldValuesCount; ++i) {
                String name = customField.getKey();
                String value = customField.getValue().get(i);

                customFields.add(new ListEntryWithNameValuePair(name, value));

                // With index 0, the pairs also go to the flat spinner content used by the current
                // view.
                if (indexOfView == 0) {
                    // these are used only in the current view
                    spinnerContent.add(new ListEntryWithNameValuePair(name, value));
                }
            }
        }

        // Adds one list per record, including an empty one, so spinnerContentList stays aligned
        // with the record uid list.
        spinnerContentList.add(new ArrayList<>(customFields));
    }

    private static Map<String, List<String>> getCustomFieldsAsMap(JSONArray customFieldsAsJSON) {
        Map<String, List<String>> result = new HashMap<>();
        List<String> value;

        // optString returns an empty string for a missing key, so entries without a name are
        // grouped under "".
        for (int i = 0, cnt = customFieldsAsJSON.length(); i < cnt; ++i) {
            JSONObject jobj = customFieldsAsJSON.optJSONObject(i);
            String name = jobj.optString("name");
            String value1 = jobj.optString("value");
            value = result.get(name);
            if (value == null) {
                value = new ArrayList<>(1);
                result.put(name, value);
            }
            value.add(value1);
        }
        return result;
    }

    /* code to manage the edit view */

    public static boolean save(FastFillEdit fastFillEdit) {
        // The spinner position picks the target: 0 is login, 1 is password, 2 is a custom field.
        int customFieldsType = fastFillEdit.getFieldNameSpinner().getSelectedItemPosition();
        String newCustomFieldValue = fastFillEdit.getFieldValueAutocomplete().getText().toString().trim();
        // An empty trimmed value shows a toast and returns false without saving.
        if (TextUtils.isEmpty(newCustomFieldValue)) {
            Context context = fastFillEdit.getContext();
            DisplayUtils.makeSecureToast(context, R.string.fastfill_enterValue, Toast.LENGTH_SHORT).show();
            return false;
        }
        // Editing with no selected record starts from a new, blank record.
        if(sCurrentRecord == null){
            sCurrentRecord = new Record();
        }
        switch (customFieldsType) {
            case 0: //Login
                setLogin(sCurrentRecord, null, newCustomFieldValue);
                break;
            case 1: //Password
                setPassword(sCurrentRecord, null, newCustomFieldValue);
                break;
            case 2: //Other
                String newCustomFieldName = fastFillEdit.getCustomFieldNameAutocomplete().getText().toString();
                // A name typed by the user adds a new custom field entry and reloads the view
                // before saving.
                if (!TextUtils.isEmpty(newCustomFieldName)) {
                    JSONObject jobj = setCustomFieldAsJson(newCustomFieldName, newCustomFieldValue);
                    sCurrentRecord.getCustomFieldsAsJSON().put(jobj);
                    FastFillInputMethodService.reloadCurrentView();
                } else {
                    // Without a typed name, a name must be picked in the spinner, or a toast is
                    // shown and nothing is saved.
                    if (fastFillEdit.getCustomFieldNameSpinner().getSelectedItem() == null) {
                        Context context = fastFillEdit.getContext();
                        DisplayUtils.makeSecureToast(context, R.string.fastfill_enterCustomFieldName, Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    String customFieldName = fastFillEdit.getCustomFieldNameSpinner()
                            .getSelectedItem()
                            .toString();

                    int valueIndex = 0;
                    JSONObject jobj = setCustomFieldAsJson(customFieldName, newCustomFieldValue);
                    JSONArray allCustomFields = sCurrentRecord.getCustomFieldsAsJSON();
                    // Scans the entries with the chosen name. If one already holds the same value,
                    // save returns false and skips saving. Otherwise valueIndex ends at the last
                    // entry with that name.
                    for (int i =0; i < allCustomFields.length(); i++) {
                        String value;
                        String name;
                        try {
                            JSONObject currentObj = allCustomFields.getJSONObject(i);
                            name = currentObj.optString("name");
                            value = currentObj.optString("value");

                            if (!customFieldName.equals(name)) {
                                continue;
                            }
                        } catch (JSONException e) {
                            continue;
                        }
                        // the same value is already stored under this name
                        if (!TextUtils.isEmpty(value) && value.contentEquals(newCustomFieldValue)) {
                            return false;
                        }
                        valueIndex = i;
                    }
                    try {
                        // put with an index replaces the entry at that position, so the chosen
                        // field's value is overwritten rather than appended.
                        sCurrentRecord.getCustomFieldsAsJSON().put(valueIndex,jobj);
                    } catch (JSONException e) {

                    }
                }
                break;
        }
        Context context = fastFillEdit.getContext();
        // Returns true and shows the saved toast only when the data layer reports a successful
        // save.
        if (FastFillDataManagement.saveRecord(context, sCurrentRecord)) {
            fastFillEdit.showSavedToast();
            return true;
        }
        return false;
    }

    private static JSONObject setCustomFieldAsJson(String newCustomFieldName, String newCustomFieldValue) {
        // Returns null only when both name and value are empty; save has already rejected an empty
        // value.
        if (newCustomFieldName.length() == 0 && newCustomFieldValue.length() == 0) {
            return null;
        }
        try {
            JSONObject jobj = new JSONObject();
            jobj.put("type", "text");
            jobj.put("name", newCustomFieldName);
            jobj.put("value", newCustomFieldValue);
            return jobj;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Maps each custom field name to its first value; later entries with the same name are
     * ignored. Returns an empty map when no record is selected.
     */
    public static Map<String, String> getCurrentRecordCustomFields() {
        Map<String, String> result = new HashMap<>();

        String name;
        String value;

        if (sCurrentRecord == null) {
            return result;
        }

        JSONArray customFields = sCurrentRecord.getCustomFieldsAsJSON();
        JSONObject jobj;
        for (int i = 0, cnt = customFields.length(); i < cnt; ++i) {
            jobj = customFields.optJSONObject(i);

            name = jobj.optString("name");
            value = jobj.optString("value");
            if (result.get(name) == null) {
                result.put(name, value);
            }
        }

        return result;
    }

    /**
     * The names and values loaders walk the same unchanged map, so their target lists line up
     * index by index.
     */
    public static void loadCustomFieldNamesFromMap(Map<String, String> map, List<String> target) {
        target.clear();
        Set<Map.Entry<String,String>> entries = map.entrySet();

        for (Map.Entry<String,String> entry : entries) {
            target.add(entry.getKey());
        }
    }

    public static void loadCustomFieldValuesFromMap(Map<String, String> map, List<String> target) {
        target.clear();
        Set<Map.Entry<String,String>> entries = map.entrySet();

        for (Map.Entry<String,String> entry : entries) {
            target.add(entry.getValue());
        }
    }

    @SuppressWarnings("unused")
    public static void attachCurrentDomainToRecord(FastFillInputMethodService service, Record record) {
        // With no domain, a browser attaches nothing, while an app gets its label stored as a
        // custom field.
        if (TextUtils.isEmpty(mDomain)) {
            if (MainService.isBrowser()) {
                //If it is used with browser, it will intentionally attach nothing
            } else {
                //when app is not a browser, the app label is attached as a custom field
                String appLabel = CoreUtils.getAppLabel(service, mPackageName);
                JSONArray customFieldsAsJSON = record.getCustomFieldsAsJSON();
                JSONObject jobj = createNameValuePair(service.getString(R.string.app_name_custom), appLabel);
                customFieldsAsJSON.put(jobj);
            }
        } else if (!AutofillUtils.hasEnabledAutofillServices(mContext)) {
            // convert to https, validate and attach current domain:
            mDomain = StringUtil.convertToHttps(mDomain);
            if (RecordUtil.validateUrl(mDomain)) {
                record.getCustomFieldsAsJSON().put(createNameValuePair(service.getString(R.string.Login_Link), mDomain));
            } else {
                mDomain = "";
            }
        }
        // After saving, the record becomes the default for this domain set and is selected before
        // being appended to the list.
        FastFillDataManagement.saveRecord(service, record);
        saveDefaultRecordId(record);
        selectDefaultRecord();
        if (TextUtils.isEmpty(mDomain)) {
            MainService.setDomainUrl("");
        } else {
            // From this point, mDomain holds only the bare domain rather than the https URL.
            mDomain = DomainDownloader.getDomainFromUrl(mDomain); // reduce to the bare domain
        }
        recordList.add(record);
        // Requests a refocus, and lets updateUserRecords skip one refresh if it runs within about
        // one second.
        FastFillInputMethodService.isRefocusNeeded = true;
        FastFillInputMethodService.listenForShowWindowMiscall = true;
        // Handler() with no arguments binds to the calling thread's looper, so this method must
        // run on a looper thread such as the main thread.
        new Handler().postDelayed(() -> FastFillInputMethodService.listenForShowWindowMiscall = false, 1000);
    }

    private static void selectDefaultRecord() {
        // Only a stored uid changes the selection; when the uid is missing from the list, the
        // current record becomes an empty Record.
        if (!TextUtils.isEmpty(getDefaultRecordUid())) {
            setCurrentRecord(FastFillRecordManagement.getMatchingRecordByUid(recordList, getDefaultRecordUid()));
        }
    }

    @SuppressWarnings("unused")
    public static void attachExtraDomainsToRecord(FastFillInputMethodService service, Record record) {
        if (AutofillUtils.hasEnabledAutofillServices(mContext)) {
            return;
        }
        // An empty domain set or a null record empties the set and stops without saving.
        if (mAllDomainUrls.size() < 1 || record == null) {
            mAllDomainUrls.clear();
            return;
        }
        Locale current = UserLocale.INSTANCE.getLocale();
        // The loop walks a copy, so removing from mAllDomainUrls inside it does not throw a
        // ConcurrentModificationException.
        for (String domain : new ArrayList<>(mAllDomainUrls)) {
            if (!StringUtil.isBlank(domain)) {
                // A domain is skipped when it already appears, case-insensitively under the user's
                // locale, in the record's URL or in its custom fields text.
                if (!(StringUtil.notBlank(getUrl(record)) && getUrl(record).toLowerCase(current).contains(domain.toLowerCase(current)))
                        && !(record.getCustomFieldsAsString() != null && record.getCustomFieldsAsString()
                        .toLowerCase(current).contains(domain.toLowerCase(current)))) {
                    domain = StringUtil.convertToHttps(domain);
                    if (RecordUtil.validateUrl(domain)) {
                        record.getCustomFieldsAsJSON().put(createNameValuePair(service.getString(R.string.Login_Link),
                                domain));
                    }
                    if (mAllDomainUrls.size() > 0) {
                        mAllDomainUrls.remove(domain);
                    }
                }
            }
        }
        // The record is saved even when no domain was added.
        FastFillDataManagement.saveRecord(service, record);
    }

    public static List<Record> getRecordList() {
        return recordList;
    }

    public static Record getCurrentRecord() {
        return sCurrentRecord;
    }

    public static void setCurrentRecord(Record currentRecord) {
        FastFillRecordManagement.sCurrentRecord = currentRecord;
    }

    public static int getCurrentCustomFieldPosition() {
        return sCurrentCustomFieldPosition;
    }

    public static void setCurrentCustomFieldPosition(int currentCustomFieldPosition) {
        FastFillRecordManagement.sCurrentCustomFieldPosition = currentCustomFieldPosition;
    }

    /**
     * Undoes addNewRecord; it does nothing unless a new record is pending.
     */
    public static void removeUnsavedRecord() {
        if (!isNewRecord()) {
            return;
        }
        int lastPosition = recordList.size();
        // With one record or none, the whole list is cleared (subject to clearRecords'
        // searched-record rule), and the searched record is put back in search mode.
        if (lastPosition <= 1) {
            clearRecords();

            if (sInRecordSearchMode) {
                addSearchedRecord();
            }
            setNewRecord(false);
            return;
        }

        // Removes the last entry, which is the unsaved record, and selects the one before it. For
        // example, with size 3 it removes index 2 and selects index 1.
        lastPosition--;

        int indexToRemoveAt = lastPosition;
        int indexToSetCurrentAt = lastPosition - 1;
        recordList.remove(indexToRemoveAt);
        setCurrentRecord(recordList.get(indexToSetCurrentAt));
        setCurrentCustomFieldPosition(indexToSetCurrentAt);
        saveDefaultRecordId(sCurrentRecord);
        setNewRecord(false);
    }

    public static boolean isNewRecord() {
        return isNewRecord;
    }

    public static void setNewRecord(boolean aNewRecord) {
        isNewRecord = aNewRecord;
    }

    /* code to manage the record search feature */
    public static void setInRecordSearchMode(Record searchedRecord) {
        sInRecordSearchMode = true;
        sSearchedRecord = searchedRecord;

        //keep the searched record in the record list
        addSearchedRecord();
    }

    private static void updateSearchedRecord() {
        if(sSearchedRecord == null) {
            sInRecordSearchMode = false;
            return;
        }
        // Reloads by uid so the list holds the database's latest copy of the searched record.
        Record newRec = RecordDAO.getRecordByUid(sSearchedRecord.getUid());
        sSearchedRecord = newRec;
        addSearchedRecord();
    }

    private static void addSearchedRecord() {
        // A missing searched record ends search mode instead of adding null to the list.
        if (sSearchedRecord == null) {
            sInRecordSearchMode = false;
            return;
        }
        if(!recordList.contains(sSearchedRecord)) {
            recordList.add(sSearchedRecord);
        }
        selectSearchedRecord();
    }

    private static void selectSearchedRecord() {
        setCurrentRecord(sSearchedRecord);
        saveDefaultRecordId(sSearchedRecord);
    }
    public static Bitmap getFavicon(Context context) {
        // In a browser, the browser service supplies the page favicon. Otherwise the app's icon is
        // converted to a bitmap, and null is returned when the package is not installed.
        if (MainService.isBrowser()) {
            return MainService.getFavicon();
        } else {
            try {
                Drawable appIco = context.getPackageManager().getApplicationIcon(mPackageName);
                return BitmapUtils.drawableToBitmap(appIco);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            return null;
        }
    }

    /**
     * The private constructor prevents instances; all state and methods are static.
     */
    private FastFillRecordManagement() {}
}
