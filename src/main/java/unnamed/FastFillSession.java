/*
 * Keeps the static, process-wide state of one fill session: the page or app address, its linked
 * domains, the matching records and which record is selected. init sets the address and domains,
 * loadFillRecords filters stored records into the list, and fillForm copies that list into a
 * FastFillFill view's parallel lists. Edits, new records and pending records all change
 * currentRecord and the list in place. The selected record's UID is persisted under a key built
 * from the domain set, so restoreCurrentRecord can select it again on the next load. No field is
 * synchronized.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.fastfill.FastFillInputMethodService;
import com.peldenia.android_apps.keeper.fastfill.MainService;
import com.peldenia.android_apps.keeper.fastfill.layouts.FastFillEdit;
import com.peldenia.android_apps.keeper.fastfill.layouts.FastFillFill;
import com.peldenia.android_apps.keeper.record.Record;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds state for the in progress FastFill activity
 *
 */
public class FastFillSession
{
    private static final String TAG = FastFillSession.class.getSimpleName();

    /**
     * Set by initContext only when still null, and always replaced by init; used for app labels
     * and the autofill-service check.
     */
    private static Context appContext;
    public static boolean needsRefresh = false;


    private static String domainUrl       = "";
    /**
     * Its string form is part of the saved-UID key, and applyDomainFields removes entries from it.
     */
    private static Set<String> domainSet  = new HashSet<>();
    /**
     * Records offered to the user; fillForm reads them in order, and createNewRecord, saveRecord
     * and commitPendingRecord append to it.
     */
    private static List<Record> records   = new ArrayList<>();
    private static Record currentRecord   = null;
    private static int recordIndex        = 0;
    private static String packageName;

    /**
     * While true, loadFillRecords leaves the list untouched; createNewRecord sets it and
     * removeLastRecord clears it.
     */
    private static boolean sessionActive  = false;
    /**
     * Set by setPendingRecord and cleared by fillForm after the pending record is selected, or
     * wherever no pending record exists.
     */
    private static boolean pendingSave      = false;
    private static Record pendingRecord = null;

    // Static Only Class: no instantiation
    private FastFillSession() {}

    public static void initContext(Context context) {
        if (appContext == null) {
            appContext = context;
        }
    }

    /**
     * The set is stored as given, so applyDomainFields removes entries from the caller's set as
     * well.
     */
    public static void init(Context context, String url, Set<String> linkedUrls, String package_name)
    {
        appContext = context;
        domainUrl = url;
        domainSet = linkedUrls;
        packageName = package_name;
    }


    /**
     * Loads the records matching the current domain or app.
     */
    public static boolean loadFillRecords() {

        // Reloads only when no new record is being created and no save has just happened;
        // otherwise the existing list is kept and true is returned. saveRecord sets autoShow for
        // one second, so a load within that window consumes the flag instead of reloading.
        if(!FastFillSession.isSessionActive() && !FastFillInputMethodService.autoShow)
        {
            List<Record> tempRecords = filterRecords();

            int tempIndex = 0;

            // Clears the list only when RecordHolder holds no record; otherwise the filtered
            // records are appended to the existing list.
            resetRecords();

            // Example: filtered records A (all empty), B and C give a list of B and C, with B
            // current unless a saved UID selects another.
            for (Record r : tempRecords) {
                // don't include records that are entirely empty
                if (!hasFillableData(r)) {
                    continue;
                }
                // The first fillable record becomes current here. restoreCurrentRecord below
                // replaces it when a saved UID exists.
                if (tempIndex == 0) {
                    setCurrentRecord(r);
                }
                tempIndex++;

                records.add(r);
            }

            // A saved UID that matches no loaded record makes an empty new Record current, because
            // findRecordByUid returns one on a miss.
            restoreCurrentRecord();

            // With a pending save, the pending record is reloaded from storage, added if missing
            // and made current, overriding the restored choice.
            if(pendingSave)
            {
                refreshPendingRecord();
                return hasRecords();
            }
            else
             {
                 restoreCurrentRecord();
                 return hasRecords();
             }
        }
        else
        {
            if(FastFillInputMethodService.autoShow)
            {
                FastFillInputMethodService.autoShow = false;
            }
            return true;
        }

    }

    public static void resetRecords()
    {
        if (RecordHolder.INSTANCE.getRecord() == null)
        {
            records.clear();
            currentRecord = null;
            pendingRecord = null;
            recordIndex = 0;
        }
    }

    public static boolean hasRecords()
    {
        return records.size() > 0;
    }

    /**
     * A record counts when it has a login, a password or at least one custom field; a record with
     * all three empty is skipped.
     */
    private static boolean hasFillableData(Record record) {
        return !TextUtils.isEmpty(record.getLogin()) || !TextUtils.isEmpty(record.getPassword()) || record.getCustomFields().length() > 0;
    }

    /**
     * Matching against the session address and linked domains is done by RecordFilter over every
     * stored record.
     */
    private static List<Record> filterRecords() {
        List<Record> allRecords = loadAllRecords();
        RecordFilter filter = new RecordFilter(domainUrl, domainSet, allRecords);
        return filter.search();
    }


    /**
     * The key is the domain set's string form plus a suffix, so each set of linked domains
     * remembers its own selection; an empty string means nothing is saved.
     */
    public static String getSavedRecordUid() {
        return AppContextProvider.getStringOrDefault(domainSet + "_savedRecordUid", "");
    }


    /**
     * A null record leaves the stored UID unchanged.
     */
    public static void saveRecordUid(Record record) {
        if (record != null) {
            String record_uid = record.getUid();
            AppContextProvider.putPlainString(domainSet + "_savedRecordUid", record_uid);
        }
    }


    private static List<Record> loadAllRecords() {
        return RecordDAO.listAllRecords();
    }


    /*********************
     * Form filling
     ********************/
    public static boolean fillForm(FastFillFill context) {
        context.canFill();
        if (!hasRecords()) {
            return false;
        }

        // Each record becomes one entry in the view's parallel username, password and UID lists;
        // UIDs already present in the view are skipped.
        for (Record r : records) {
            addRecordToFill(context, r, 0);
        }

        // The pending record takes priority over the saved selection, and pendingSave is cleared
        // only here, after the record has been shown once.
        if (pendingSave) {
            selectPendingRecord();
             pendingSave = false;
        }
        else
        {
            restoreCurrentRecord();
        }

        context.setDisplayedValues();

        return true;
    }


    /**
     * recordUid must not be null, since equals is called on it. Matching is exact, and a new empty
     * Record is returned, never null, when nothing matches.
     */
    public static Record findRecordByUid(List<Record> records, String recordUid) {
        for (Record record : records) {
            if (recordUid.equals(record.getUid())) {
                return record;
            }
        }

        return new Record();
    }


    /**
     * Example: with list [A (uid 1), B (no uid)], a new record with uid 1 replaces A, while one
     * with uid 2 replaces B because the last entry has a blank UID; with list [A] alone it is
     * appended. A null record is ignored.
     */
    public static void addOrReplaceRecord(Record newRecord)
    {
        if (newRecord == null) {
            return;
        }
        // Changes the shared session list in place.
        List<Record> records = getRecords();
        // Replace the record with the same UID if there is one.
        // Otherwise replace a last record that has no UID, or append.

        // Try getting index from records
        int index = -1;
        if (StringUtils.isNotBlank(newRecord.getUid())) {
            for (int idx = 0; idx < records.size(); idx++) {
                Record record = records.get(idx);
                if (record != null &&
                        newRecord.getUid().equals(record.getUid()) ) {
                    index = idx;
                    break;
                }

            }
        }

        if (index >= 0 && index < records.size()) {
            records.set(index, newRecord);

        } else {
            int lastRecord = records.size() - 1;
            if (!records.isEmpty() && records.get(lastRecord) != null &&
                    StringUtils.isBlank(records.get(lastRecord).getUid())) {
                records.set(lastRecord, newRecord);
            } else {
                records.add(newRecord);
            }
        }
    }



    /*******************
    * RECORD CREATION
     ******************/


    public static void createNewRecord() {

        final Record record = new Record();
        String title = null;

        if (MainService.isBrowser())
        {
            // Example: a base domain of example.com splits on dots to example, whose first letter
            // is upper-cased to give the title Example.
            String linkedUrl = LinkedUrlFinder.getBaseDomain(MainService.getBrowserUrl());
            if (!StringUtils.isBlank(linkedUrl))
            {
                String[] domainArray = linkedUrl.split("\\.");
                char[] chars = domainArray[0].toCharArray();
                chars[0] = Character.toUpperCase(chars[0]);
                title = new String(chars);
            }
        }
        else
        {
           // For apps the title is the installed app's label for the session package.
           title = DeviceUtils.getAppLabel(appContext, packageName);
        }

        // Browsers store the full current URL as the link; apps fall back to the session address.
        String url = domainUrl;

        if(MainService.isBrowser())
        {
            url = MainService.getBrowserUrl();
        }

        record.setTitle(title);
        record.setLink(url);
        record.setCustomFields(new JSONArray());

        // The new record becomes current at index 0 and is appended; marking the session active
        // stops loadFillRecords from replacing the list while the user fills the record in.
        setCurrentRecord(record);
        setRecordIndex(0);

        getRecords().add(record);

        setSessionActive(true);

    }

    /**
     * JSON errors are ignored, so a partly filled object can be returned.
     */
    public static JSONObject createTextField(String name, String value) {

        JSONObject customField = new JSONObject();
        try {
            customField.put("name", name);
            customField.put("type", "text");
            customField.put("value", value);
        }
        catch (JSONException ignored) {}

        return customField;
    }


    /**
     * counter is passed on to collectCustomFields, where only 0 also adds entries to the flat
     * custom-field list.
     */
    public static void addRecordToFill(FastFillFill context, Record r, int counter)
    {
        List<String> recordUidList = context.getRecordUidList();
        // check to see if we already have a Record with this uid
        for (String uid: recordUidList)
        {
            // UIDs compare ignoring case; a null UID on either side never counts as a duplicate.
            if (r != null && r.getUid() != null && uid != null &&
                    uid.toLowerCase().equals(r.getUid().toLowerCase())) {
                return;
            }
        }

        // The three adds below keep the username, password and UID lists the same length, so one
        // index picks one record across all of them.
        SpinnerItem usernameObj = new SpinnerItem(r.getTitle(), r.getLogin());
        List<SpinnerItem> usernameSpinnerContent = context.getUsernameSpinnerContent();
        usernameSpinnerContent.add(usernameObj);
        context.getPasswordList().add(r.getPassword());
        context.getRecordUidList().add(r.getUid());


        collectCustomFields(r.getCustomFields(), context.getCustomFieldsSpinnerContent(), context.getCustomFieldsSpinnerContentList(), counter);
    }


    /**
     * Every record adds exactly one list to customFieldsSpinnerContentList, even an empty one, so
     * that list also lines up by index with the others.
     */
    private static void collectCustomFields(JSONArray customFieldsArray,
                                     List<SpinnerItem> customFieldsSpinnerContent,
                                     List<List<SpinnerItem>> customFieldsSpinnerContentList,
                                     int counter)
    {
            List <SpinnerItem> itemList = new ArrayList<>();
            Map<String, List<String>> customFieldValueMap = groupFieldsByName(customFieldsArray);

            // Entries come from a HashMap, so field order within a record follows hashing rather
            // than the stored order.
            for(Map.Entry<String, List<String>> entry: customFieldValueMap.entrySet())
            {
                int values = entry.getValue().size();

                for(int i = 0; i < values; i++)
                {
                    String name = entry.getKey();
                    String value = entry.getValue().get(i);

                    itemList.add(new SpinnerItem(name, value));

                    if(counter == 0)
                    {
                        customFieldsSpinnerContent.add(new SpinnerItem(name, value));
                    }
                }
            }
            customFieldsSpinnerContentList.add(new ArrayList<>(itemList));
    }


    /**
     * Groups values by field name in input order, so two fields both named PIN give PIN mapped to
     * [first, second]; missing names or values read as empty strings.
     */
    private static Map<String, List<String>> groupFieldsByName(JSONArray fields)
    {
        Map<String, List<String>> fieldValues = new HashMap<>();
        final int n = fields.length();

        for (int i = 0; i < n; i++)
        {
            JSONObject customField = fields.optJSONObject(i);
            String fieldName  = customField.optString("name");
            String fieldValue = customField.optString("value");

            List<String> values = fieldValues.get(fieldName);

            if (values == null)
            {
                // a field name is probably only going to have 1 value
                values = new ArrayList<>(1);
                fieldValues.put(fieldName, values);
            }
            values.add(fieldValue);
        }
        return fieldValues;
    }



    /**
     * The name spinner's position picks the target: 0 is the login, 1 the password, 2 a custom
     * field. The trimmed value must be non-empty. The edit goes to currentRecord, which is created
     * empty if there is none, and is then saved; the views are rebound only when the save
     * succeeds.
     */
    public static boolean saveEdit(FastFillEdit fastFillEdit)
    {
        boolean record_updated = false;

        int selected = fastFillEdit.getFieldNameSpinner().getSelectedItemPosition();

        String newEditFieldValue = fastFillEdit.getFieldValueAutocomplete().getText().toString().trim();

        if (TextUtils.isEmpty(newEditFieldValue))
        {
            Toast.makeText(fastFillEdit.getContext(), R.string.fastfill_required_field_edit, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (currentRecord==null)
        {
            currentRecord = new Record();
        }

        switch(selected)
        {
            case 0:
                currentRecord.setLogin(newEditFieldValue);
            break;

            case 1:
                currentRecord.setPassword(newEditFieldValue);
            break;
        /*
            Edit an existing custom field or add a new one
        */
            case 2:
                // A typed name adds a new custom field; an empty name overwrites the field chosen
                // in the custom-field spinner.
                String combo_label = fastFillEdit.getCustomFieldNameAutocomplete().getText().toString();

                if(TextUtils.isEmpty(combo_label))
                {
                    // If a saved custom field is selected to edit
                    if(fastFillEdit.getCustomFieldNameSpinner().getSelectedItem() != null)
                    {
                        String selectedFieldName = fastFillEdit.getCustomFieldNameSpinner().getSelectedItem().toString();
                        // Never null here, since the value was checked non-empty above.
                        JSONObject customField = buildFieldObject(selectedFieldName, newEditFieldValue);
                        JSONArray customArray = currentRecord.getCustomFields();

                        int index = 0;


                        // The last field whose name matches sets index; if it already holds the
                        // same value, the edit is dropped and false is returned without saving.
                        for (int i = 0; i < customArray.length(); i++)
                        {
                            try // save the current field index for overwriting later
                            {
                                JSONObject customFieldObj = customArray.getJSONObject(i);
                                String customLabel = customFieldObj.optString("name");
                                String customValue = customFieldObj.optString("value");
                                if (customLabel != null)
                                {
                                    if (selectedFieldName.equals(customLabel))
                                    {

                                        index = i;
                                        if (!TextUtils.isEmpty(customValue))
                                        {
                                            if (customValue.contentEquals(newEditFieldValue))
                                            {
                                                return false;
                                            }
                                        }
                                    }
                                }
                            }
                            catch (JSONException ignored){}
                        }

                            try
                            {
                                // put with an index replaces the element at that position.
                                currentRecord.getCustomFields().put(index,customField);
                            }
                            catch (JSONException ignored){}
                    }
                    else
                    {
                        Toast.makeText(fastFillEdit.getContext(), R.string.fastfill_required_field_edit_name, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
                else // If the edit is a new custom field
                {
                    // add custom field
                    JSONObject customField = buildFieldObject(combo_label, newEditFieldValue);
                    // Appended, so an existing field with the same name is kept and both stay in
                    // the record.
                    currentRecord.getCustomFields().put(customField);
                    FastFillInputMethodService.refreshView();
                }
            break;
        }

        record_updated = RecordSaver.saveRecord(fastFillEdit.getContext(), currentRecord);

        if(record_updated) {

            fastFillEdit.bindViews();
            return  true;
        }
        else {
            return  false;
        }

    }


    /**
     * Returns null only when both name and value are empty; a JSON error becomes an unchecked
     * exception.
     */
    private static JSONObject buildFieldObject(String name, String value)
    {
        if(name.length()==0 && value.length()==0)
        {
            return null;
        }

        JSONObject field;
        try
        {
            field = new JSONObject();
            field.put("type", "text");
            field.put("name", name);
            field.put("value", value);
        }
        catch (JSONException exception)
        {
            throw new RuntimeException(exception);
        }
        return field;
    }


    /**
     * When a name appears more than once, only its first value is kept; with no current record the
     * map is empty.
     */
    public static Map<String, String> getCustomFieldsMap()
    {
        Map<String, String> customFieldNameMap = new HashMap<>();

        if (currentRecord == null)
        {
            return customFieldNameMap;
        }

        final JSONArray fields = currentRecord.getCustomFields();
        final int n = fields.length();

        for (int i = 0; i < n; i++)
        {
            JSONObject customField = fields.optJSONObject(i);
            String fieldName  = customField.optString("name");
            String fieldValue = customField.optString("value");

            String values = customFieldNameMap.get(fieldName);
            if (values == null)
            {
                customFieldNameMap.put(fieldName, fieldValue);
            }

        }
        return customFieldNameMap;
    }


    /**
     * The list is cleared first, then filled with the map's keys in iteration order; collectValues
     * does the same with the values.
     */
    public static void collectKeys(Map<String, String> map, List<String> result) {
        result.clear();
        for (Map.Entry<String, String> entry: map.entrySet())
        {
            result.add(entry.getKey());
        }
    }


    public static void collectValues(Map<String, String> map, List<String> result) {
        result.clear();
        for (Map.Entry<String, String> entry: map.entrySet())
        {
            result.add(entry.getValue());
        }
    }


    /**
     * Adds a location field, saves the record, stores it as the selection for this domain set and
     * appends it to the list, then flags the keyboard to reopen. With no session address in an
     * app, the app label becomes the site-address field. With an address and no autofill services,
     * the normalized URL is stored if it is a valid link; otherwise the address is cleared.
     * Browsers without an address, or any session with autofill services, get no field.
     */
    public static void saveRecord(FastFillInputMethodService context, Record record)
    {
        Record foundRecord = null;

        if (TextUtils.isEmpty(domainUrl))
        {
            if (!MainService.isBrowser())
            {
                String app_label = DeviceUtils.getAppLabel(context, packageName);
                foundRecord = record;
                foundRecord.getCustomFields().put(createTextField(context.getString(R.string.field_title_site_address), app_label));
            }
        }
        // check to see if we have any autofill services
        else if (!ClassificationMapper.hasAutofillServices(appContext))
        {
            domainUrl = StringUtils.normalizeUrl(domainUrl);
            if (PasswordVisibilityHelper.isValidLink(domainUrl))
            {
                foundRecord = record;
                foundRecord.getCustomFields().put(createTextField(context.getString(R.string.field_title_url), domainUrl));
            }
            else {
                domainUrl = "";
            }
        }

        RecordSaver.saveRecord(context, record);

        // save the uid of the current record for future
        // reference
        saveRecordUid(record);
        restoreCurrentRecord();

        // An empty address also clears MainService's copy; otherwise the session keeps only the
        // base domain.
        if(TextUtils.isEmpty(domainUrl))
        {
            MainService.setDomainUrl("");
        }
        else
             {
                 domainUrl = LinkedUrlFinder.getBaseDomain(domainUrl);
             }

        records.add(record);

        FastFillInputMethodService.reopenPending = true;
        FastFillInputMethodService.autoShow = true;

        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. After one second autoShow is cleared again, closing the window in which
        // loadFillRecords skips reloading.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FastFillInputMethodService.autoShow = false;
            }
        }, 1000);
    }

    /**
     * Does nothing when no UID is saved, leaving the current record as it was.
     */
    private static void restoreCurrentRecord() {
        String recordUid = getSavedRecordUid();
        if (!TextUtils.isEmpty(recordUid)) {

            Record selected_record = findRecordByUid(records, recordUid);

            setCurrentRecord(selected_record);
        }
    }


    /**
     * For each linked domain found in neither the record's link nor its notes (ignoring case),
     * adds a URL field when the normalized domain is a valid link, removes the normalized domain
     * from the set, then saves the record. Looping over a copy lets the set shrink during the loop
     * without a ConcurrentModificationException. With no domains or no record, the set is only
     * cleared.
     */
    public static void applyDomainFields(FastFillInputMethodService context, Record record) {

        if (domainSet.size() >= 1 && record != null) {

            Locale locale = LocaleHelper.INSTANCE.getLocale();

            for (String domain : new ArrayList<>(domainSet)) {

                if (!StringUtils.isBlank(domain) && ((record.getLink() == null || !record.getLink().toLowerCase(locale).contains(domain.toLowerCase(locale))) && (record.getNotes() == null || !record.getNotes().toLowerCase(locale).contains(domain.toLowerCase(locale)))))
                {
                    domain = StringUtils.normalizeUrl(domain);
                    if (PasswordVisibilityHelper.isValidLink(domain)) {
                        record.getCustomFields().put(createTextField(context.getString(R.string.field_title_url), domain));
                    }
                    if(domainSet.size() > 0) {
                        domainSet.remove(domain);
                    }
                }

            }
            RecordSaver.saveRecord(context, record);
        }
        else
        {
            domainSet.clear();
        }
    }



    /************************
     * Getters/Setters
     *******************************/


    public static List<Record> getRecords() { return records; }


    public static Record getCurrentRecord() { return currentRecord; }


    public static void setCurrentRecord(Record r) {
        currentRecord = r;
    }


    public static int getRecordIndex() { return recordIndex; }


    public static void setRecordIndex(int i) {
        recordIndex = i;
    }

    /**
     *  Removes the last record and selects the one before it.
     */
    public static void removeLastRecord() {
        // Only undoes while a new record is being created; otherwise returns at once.
        if (!isSessionActive()) {
            return;
        }

        int i = records.size();
        // With one record or none, the list is cleared (when RecordHolder holds no record), and
        // any pending record is added back and selected.
        if (i <= 1) {
            resetRecords();
            if (pendingSave) {
                commitPendingRecord();
            }
            return;
        }

        // Example: three records lose index 2, and index 1 becomes current and is saved as the
        // selection for this domain set.
        int removed_index = i-1;

        records.remove(removed_index);
        int new_index = removed_index - 1;

        setCurrentRecord(records.get(new_index));
        setRecordIndex(new_index);
        // save the uid of the current record for future reference
        saveRecordUid(currentRecord);
        setSessionActive(false);
    }

    public static boolean isSessionActive() { return sessionActive; }

    public static void setSessionActive(boolean active) {
        sessionActive = active;
    }

    /**
     * Marks a save as pending and at once adds the record to the list if absent and selects it;
     * fillForm selects it again and then clears the flag.
     */
    public static void setPendingRecord(Record record) {
        pendingSave = true;
        pendingRecord = record;
        commitPendingRecord();
    }

    /**
     * Replaces the held object with a copy read again by UID; that copy is what
     * commitPendingRecord adds and selects.
     */
    private static void refreshPendingRecord() {
        if (pendingRecord == null) {
            pendingSave = false;
            return;
        }

        pendingRecord = RecordDAO.getRecord(pendingRecord.getUid(), false);
        commitPendingRecord();
    }

    /**
     * A null pending record clears pendingSave and changes nothing else.
     */
    private static void commitPendingRecord() {
        if (pendingRecord == null) {
            pendingSave = false;
            return;
        }

        if(!records.contains(pendingRecord)) {
            records.add(pendingRecord);
        }
        selectPendingRecord();
    }

    private static void selectPendingRecord() {
        setCurrentRecord(pendingRecord);
        saveRecordUid(pendingRecord);
    }

    /**
     * Browsers return MainService's browser icon; apps return their application icon, or null when
     * the package is not found or the conversion gives null.
     */
    public static Bitmap getAppIcon(Context context) {
        if(MainService.isBrowser()){
            return MainService.getBrowserIcon();
        }
        else
        {
            try {
                Bitmap bitmap = BitmapUtils.drawableToBitmap(context.getPackageManager().getApplicationIcon(packageName));
                if (bitmap != null) {
                    return bitmap;
                }
            } catch (PackageManager.NameNotFoundException e) {}
        }
        return null;
    }

}
