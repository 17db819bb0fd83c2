/*
 * Models one stored entry with folder, title, login, password, link and notes, plus three JSON
 * side stores: custom fields, extra (whose files array lists attached files and their thumbnails)
 * and nonSharedData (favorite, watch display, revision). Custom fields arrive as a JSONArray or as
 * JSON text, have null entries stripped, and are searched case-insensitively alongside the text
 * fields. Files are appended through addFile, pruned against the ids in a udata object by
 * mergeFileIds, and exported back as a flat id list by getUdataWithFileIds. Access checks go
 * through policy objects built lazily from this record, and ownership overrides the editable and
 * full-access flags. equals and hashCode look only at the content fields.
 */
package com.peldenia.android_apps.keeper.record;

import android.annotation.TargetApi;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PasswordChangeNotifier;
import unnamed.AttachmentDao;
import unnamed.RecordKeyType;
import unnamed.ExtraSupport;
import unnamed.UrlUtils;
import unnamed.OwnerPolicy;
import unnamed.RecordPolicy;
import unnamed.FileKeyStore;
import unnamed.SharePolicy;
import unnamed.EditPolicy;
import unnamed.TransferPolicy;
import unnamed.JsonUtils;
import unnamed.StringUtils;
import unnamed.LocaleProvider;
import unnamed.ReliablePipeSupport;
import unnamed.CryptoUtils;
import unnamed.AttachmentEntry;
import unnamed.Attachment;
import unnamed.StorageManager;

public class Record implements Parcelable {
    private static final String TAG = "Record";

    private String uid;
    private String folder;
    private String title;
    private String login;
    private String password;
    /**
     * Starts as an empty string while the other text fields start as null, and getLink returns it
     * unchanged, so equals and toString see "" rather than null unless setLink is handed null.
     */
    private String link = "";
    private String notes;
    /**
     * Held as Object; the helpers below act only when it is a JSONArray and treat anything else as
     * having no custom fields.
     */
    private Object customFields;
    /**
     * Expected to be a JSONObject whose files key holds the file entries; getExtraJson and
     * getFiles fall back to new empty JSON when it holds anything else.
     */
    private Object extra;
    /**
     * Side JSON whose file_ids key getUdataWithFileIds rewrites from the current files on each
     * call.
     */
    private JSONObject udata;
    /**
     * Mirrors favorite, display_on_watch and revision; the matching setters write both the JSON
     * key and the field, and setNonSharedData reloads all three fields from the JSON.
     */
    private JSONObject nonSharedData = new JSONObject();

    private Ownership ownership = Ownership.OWNER;
    private RecordKeyType keyType = RecordKeyType.OWNER_DATA_KEY;
    /**
     * The record key; null or empty means regenerateKey(false) will create one.
     */
    private byte[] keyBytes;
    /**
     * Milliseconds from System.currentTimeMillis kept as a double; key generation and file pruning
     * in mergeFileIds also bump it.
     */
    private double timestamp;
    private long lastUsed;
    private double lastOpened;
    /**
     * isActive treats only the value 1 as active, so the default 0 is inactive.
     */
    private int state = 0;
    private int category;
    private int order;
    private int priority;
    private boolean dirty;

    private StorageManager.StorageType storageType;

    public double getExtraScore() {
        return extraScore;
    }

    public void setExtraScore(double extraScore) {
        this.extraScore = extraScore;
    }

    public double getExtraRank() {
        return extraRank;
    }

    public void setExtraRank(double extraRank) {
        this.extraRank = extraRank;
    }

    private double extraScore;
    private double extraRank;
    /**
     * Kept in step with the files: the setters raise it to EXTRA_SUPPORTED while files exist and
     * map NONE to EXTRA_UNSUPPORTED.
     */
    private ExtraSupport extraSupport = ExtraSupport.EXTRA_SUPPORTED;

    private boolean fullAccess;

    /**
     * Filled lazily by getAttachments; null means not loaded yet.
     */
    private List<Attachment> attachments;
    private boolean attachmentsParsed = false;
    private boolean favorite = false;
    private long revision;

    private boolean displayOnWatch;

    private PasswordChangeNotifier notifier = new PasswordChangeNotifier();

    /**
     * Each policy object is built on first use by its getter and then reused for the rest of this
     * record's lifetime.
     */
    private RecordPolicy ownerPolicy;
    private boolean forceOwner;

    private RecordPolicy sharedPolicy;

    private RecordPolicy editPolicy;
    private boolean locked;
    private RecordPolicy transferPolicy;

    private boolean editable;

    /**
     * A single shared instance made with the no-argument constructor, so its timestamp is the time
     * the class was initialized.
     */
    public static final Record EMPTY_RECORD = new Record();

    /**
     * True only for a JSONArray with at least one entry; the instanceof test already fails on
     * null.
     */
    public boolean hasCustomFields() {
        return customFields != null && customFields instanceof JSONArray && ((JSONArray) customFields).length() > 0;
    }

    /**
     * Does not lowercase filter itself, so callers must pass it lowercased, as matchesTextFields
     * does. Example: with a field {name: "PIN", type: "text", value: "1234"}, filter "pin" matches
     * through the name and "23" through the value; a field of any other type is checked by name
     * only.
     */
    public boolean customFieldsContain(String filter) {
        if (customFields == null) {
            return false;
        }

        if (customFields instanceof JSONArray && ((JSONArray) customFields).length() > 0) {

            JSONArray fields = (JSONArray) customFields;
            int length = fields.length();

            for (int i = 0; i < length; i++) {

                JSONObject field = fields.optJSONObject(i);

                String fieldName = field.optString("name", "");
                if (fieldName.toLowerCase(Locale.US).contains(filter)) {
                    return true;
                }

                if ("text".equals(field.optString("type"))) {
                    if (field.optString("value").toLowerCase(Locale.US).contains(filter)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public enum Ownership {
        OWNER,
        NOT_OWNER
    }

    public enum SortOrder {
        NONE,
        TITLE_ASC,
        TITLE_DESC,
        DATE_ASC,
        DATE_DESC,
        PASSWORD_STRENGTH
    }

    public enum AccessFilter {
        OWNED_ONLY,
        EDITABLE_OWNED_DELETED,
        IGNORE
    }

    /**
     * Constant names are used directly as JSON keys through name(), so renaming one changes the
     * JSON the record reads and writes.
     */
    public enum RecordKey {
        files,
        id,
        key,
        name,
        size,
        title,
        type,
        file_ids,
        thumbs
    }

    /**
     * Keys of each thumbnail entry and of singleFileEntry; the same name() rule as RecordKey
     * applies.
     */
    public enum FileAttribute {
        id,
        size,
        type
    }

    /**
     * Only this constructor stamps the time; Record(String) leaves timestamp at 0.
     */
    public Record() {
        updateTimestamp();
    }

    public Record(String folder) {
        this.folder = folder;
    }

    /**
     * Reads an int tag and then a serialized object; tag 0 returns that object cast to Record, and
     * any other tag returns null.
     */
    public static Parcelable.Creator<Record> CREATOR = new Parcelable.Creator<Record>() {
        public Record createFromParcel(Parcel in) {
            int type = in.readInt();
            Serializable obj = in.readSerializable();

            switch (type) {
                case 0:
                    return (Record) obj;
            }

            return null;
        }

        public Record[] newArray(int size) {
            return new Record[size];
        }
    };

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Adds a scheme through normalizeUrl when one is missing, then rejects a non-empty result that
     * UrlUtils does not accept, returning false and leaving link untouched; an empty link is
     * accepted and clears the field.
     */
    public boolean setLinkValidated(String link) {
        if (!UrlUtils.hasScheme(link)) {
            link = StringUtils.normalizeUrl(link);
        }

        if (!TextUtils.isEmpty(link) && !UrlUtils.isValid(link)) {
            return false;
        }

        this.link = link;
        return true;
    }

    public int getState() {
        return state;
    }

    public boolean isActive() {
        return getState() == 1;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int article) {
        this.category = article;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getTitle() {
        return StringUtils.nullToEmpty(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogin() {
        return StringUtils.nullToEmpty(login);
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return StringUtils.nullToEmpty(password);
    }

    public void setPassword(String password) {
        // Notifies only when an existing non-empty password is replaced by a different value;
        // setting the first password, or the same one again, is silent. The notifier runs before
        // the assignment, so it still sees the old password on this record.
        boolean passwordChanged = StringUtils.isNotEmpty(this.password) && !this.password.equals(password);
        if (passwordChanged) {
            notifier.onPasswordChanged(this);
        }

        this.password = password;
    }

    public String getNotes() {
        return StringUtils.nullToEmpty(notes);
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public double getTimestamp() {
        return timestamp;
    }

    public void updateTimestamp() {
        timestamp = System.currentTimeMillis();
    }

    public void setTimestamp(double timestamp) {
        this.timestamp = timestamp;
    }

    public String getFolder() {
        return StringUtils.nullToEmpty(folder);
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Calling this getter can strip null entries and, when any are found, push the record to
     * FileKeyStore, so it has side effects.
     */
    public Object getCustomFields() {
        removeNullEntries();
        return customFields;
    }

    /**
     * Returns the stored array itself, so edits to it change the record; any other type yields a
     * fresh empty array that the record does not keep.
     */
    public JSONArray getCustomFieldsArray() {
        if (customFields != null && customFields instanceof JSONArray) {
            return (JSONArray) customFields;
        }
        return new JSONArray();
    }

    /**
     * Returns "[]" for an empty array, unlike getCustomFieldsJson, which returns an empty string
     * then; equals and hashCode use this form.
     */
    public String getCustomFieldsString() {

        if (customFields instanceof JSONArray) {
            return customFields.toString();
        }

        return "";
    }

    public String getCustomFieldsJson() {
        if (customFields instanceof JSONArray && ((JSONArray) customFields).length() > 0) {
            return customFields.toString();
        }

        return "";
    }

    /**
     * Lists only text-type fields as name: value lines. Example: fields PIN=1234 and Note=x give
     * "PIN: 1234\nNote: x". A field missing type, name or value makes getString throw, which ends
     * the loop but keeps the lines built so far.
     */
    public String getCustomFieldsText() {
        StringBuilder text = new StringBuilder();
        try {
            if (customFields == null || !(customFields instanceof JSONArray) || ((JSONArray)customFields).length() <= 0) {
                return text.toString();
            }
            JSONArray fields = (JSONArray) customFields;
            int length = fields.length();
            for (int i = 0; i < length; i++) {
                JSONObject field = fields.getJSONObject(i);
                if ("text".equals(field.getString("type"))) {
                    text.append(field.getString("name")).append(": ").append(field.getString("value")).append('\n');
                }
            }
        } catch (JSONException e) {
        }

        // Drops the newline appended after the last line.
        if (text.length() > 0) {
            text.deleteCharAt(text.length() - 1);
        }

        return text.toString();
    }

    /**
     * Null becomes an empty array so later instanceof checks still find a JSONArray.
     */
    public void setCustomFields(JSONArray customFields) {

        this.customFields = customFields == null ? new JSONArray() : customFields;
    }

    /**
     * Null or empty text gives an empty array, while malformed JSON is rethrown unchecked.
     */
    public void setCustomFieldsFromJson(String jsonCustomFields) {
        if (jsonCustomFields == null || jsonCustomFields.length() == 0) {
            this.customFields = new JSONArray();
        } else {
            try {
                this.customFields = new JSONArray(jsonCustomFields);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            removeNullEntries();
        }
    }

    /**
     * Removes null entries from the custom fields array.
     */
    @TargetApi(19)
    private void removeNullEntries() {
        if (!(customFields instanceof JSONArray)) {
            return;
        }

        // Collects the indexes whose string form is "null"; entries for which getString throws are
        // skipped.
        List<Integer> nullIdx = new ArrayList<>();
        JSONArray array = (JSONArray) customFields;
        int length = array.length();

        for (int i = 0; i < length; i++) {
            try {
                if (array.getString(i).equals("null")) {
                    nullIdx.add(i);
                }
            } catch (JSONException e) {
            }
        }

        if (nullIdx.size() > 0) {

            // remove from the end so the remaining indexes stay valid
            for (int n = nullIdx.size() - 1; n >= 0; n--) {
                Integer idx = nullIdx.get(n);
                // JSONArray.remove(int) exists on Android only from API level 19; without it the
                // array is rebuilt from its JSONObject entries alone, which drops every non-object
                // entry, the null ones included, in one pass.
                if (ReliablePipeSupport.isSupported()) {
                    array.remove(idx);
                } else {
                    array = new JSONArray(toJsonObjectList(array));
                    customFields = array;
                }
            }

            // Persists the record only when at least one null entry was found.
            FileKeyStore.updateRecord(this);
        }
    }

    /**
     * removeIndex counts only JSONObject entries, because non-objects are dropped first. Example:
     * for [{a}, 5, {b}], index 1 removes {b} and returns [{a}]; an index past the object count
     * throws IndexOutOfBoundsException.
     */
    public static JSONArray removeJsonObjectAt(int removeIndex, JSONArray array) {
        List<JSONObject> list = toJsonObjectList(array);
        list.remove(removeIndex);
        JSONArray resultArray = new JSONArray();
        for (JSONObject object : list)
            resultArray.put(object);
        return resultArray;
    }

    /**
     * Skips entries that are not JSONObjects, so the result can be shorter than the array.
     */
    public static List<JSONObject> toJsonObjectList(JSONArray array) {
        int lastPos = array.length();
        List<JSONObject> resultList = new ArrayList<>(lastPos);
        for (int i = 0; i < lastPos; i++) {
            JSONObject jsonObject = array.optJSONObject(i);
            if (jsonObject != null)
                resultList.add(jsonObject);
        }
        return resultList;
    }

    public boolean canOwnerEdit() {
        return getOwnerPolicy().isAllowed();
    }

    /**
     * True for the real owner even when forceOwner is false.
     */
    public boolean isForcedOwner() {
        return forceOwner || isOwner();
    }

    public void setForceOwner(boolean forceOwner) {
        this.forceOwner = forceOwner;
    }

    public RecordPolicy getOwnerPolicy() {
        if (ownerPolicy == null) {
            ownerPolicy = new OwnerPolicy(this);
        }

        return ownerPolicy;
    }

    /**
     * Owners are always editable; the flag matters only for non-owners.
     */
    public boolean isEditable() {
        return editable || isOwner();
    }

    public boolean canShare() {
        return getSharedPolicy().isAllowed();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public RecordPolicy getSharedPolicy() {
        if (sharedPolicy == null) {
            sharedPolicy = new SharePolicy(this);
        }

        return sharedPolicy;
    }

    public RecordPolicy getEditPolicy() {
        if (editPolicy == null) {
            editPolicy = new EditPolicy(this);
        }

        return editPolicy;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public RecordPolicy getTransferPolicy() {
        if (transferPolicy == null) {
            transferPolicy = new TransferPolicy(this);
        }

        return transferPolicy;
    }

    public boolean isOwner() {
        return Ownership.OWNER == ownership;
    }

    public void setOwner(boolean owner) {
        if (owner) {
            ownership = Ownership.OWNER;
        } else {
            ownership = Ownership.NOT_OWNER;
        }
    }

    public boolean generateKeyIfEmpty() {
        return regenerateKey(false);
    }

    /**
     * Creates a key when none is stored or when forced, and bumps the timestamp; otherwise it
     * keeps the old key and returns false.
     */
    public boolean regenerateKey(boolean force) {
        if (keyBytes == null || keyBytes.length == 0 || force) {
            keyBytes = CryptoUtils.generateKey();
            updateTimestamp();
            return true;
        }

        return false;
    }

    public long getLastUsed() {
        return lastUsed;
    }

    public void setLastUsed(long lastUsed) {
        this.lastUsed = lastUsed;
    }

    public byte[] getKeyBytes() {
        return keyBytes;
    }

    public void setKeyBytes(byte[] keyBytes) {
        this.keyBytes = keyBytes;
    }

    public RecordKeyType getKeyType() {
        return keyType;
    }

    public void setKeyType(RecordKeyType value) {
        this.keyType = value;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object obj) {
        this.extra = obj;
    }

    public JSONObject getExtraJson() {
        if (extra != null && extra instanceof JSONObject) {
            return (JSONObject) extra;
        }

        return new JSONObject();
    }

    /**
     * Sets extra first so that mergeFileIds prunes the new files array; the udata argument is only
     * read and is not stored in the udata field.
     */
    public void setExtraAndUdata(JSONObject extra, JSONObject udata) {
        this.extra = extra == null ? new JSONObject() : extra;
        mergeFileIds(udata);
    }

    public void setExtraJson(JSONObject obj) {
        this.extra = obj == null ? new JSONObject() : obj;
    }

    public JSONObject getNonSharedData() {
        return nonSharedData;
    }

    /**
     * Missing keys load as false and 0. The given object replaces the old one, so later setters
     * write into it; a null argument throws NullPointerException on the first optBoolean.
     */
    public void setNonSharedData(JSONObject nonSharedData) {
        favorite = nonSharedData.optBoolean("favorite");
        displayOnWatch = nonSharedData.optBoolean("display_on_watch");
        revision = nonSharedData.optLong("revision");
        this.nonSharedData = nonSharedData;
    }

    public StorageManager.StorageType getStorageType() {
        return storageType;
    }

    public void setStorageType(StorageManager.StorageType storageType) {
        this.storageType = storageType;
    }

    /**
     * Keeps only the file entries whose id is listed in udata.file_ids and, inside those, only the
     * thumbnails whose id is also listed. With no files there is nothing to do; a null udata or a
     * missing or empty file_ids list clears every file and bumps the timestamp.
     */
    public void mergeFileIds(JSONObject udata) {
        if (!hasFiles()) {
            return;
        }

        if (udata == null
                || !udata.has(RecordKey.file_ids.name())
                || (udata.optJSONArray(RecordKey.file_ids.name())).length() == 0) {

            setFiles(new JSONArray());
            updateTimestamp();
            return;
        }

        JSONArray fileIdsJsonArray = udata.optJSONArray(RecordKey.file_ids.name());
        List<String> fileIdsList = new ArrayList<>();

        int count = fileIdsJsonArray.length();
        for (int i = 0; i < count; i++) {
            fileIdsList.add(fileIdsJsonArray.optString(i));
        }

        JSONArray filesJsonArray = getFiles();
        JSONArray newFileJsonArray = new JSONArray();
        count = filesJsonArray.length();

        // Example: file_ids ["F1","T1"] with files F1 (thumb T1) and F2 keeps F1 with thumb T1 and
        // drops F2. Kept entries are the stored objects themselves, so their thumbs are replaced
        // in place.
        for (int i = 0; i < count; i++) {
            JSONObject fileJson = filesJsonArray.optJSONObject(i);
            if (fileIdsList.contains(fileJson.optString(RecordKey.id.name()))) {

                JSONArray validThumbs = new JSONArray();

                if (fileJson.has(RecordKey.thumbs.name()) && fileJson.optJSONArray(RecordKey.thumbs.name()) != null
                        && fileJson.optJSONArray(RecordKey.thumbs.name()).length() > 0) {
                    JSONArray thumbsJsonArray = fileJson.optJSONArray(RecordKey.thumbs.name());
                    int listCount = thumbsJsonArray.length();

                    for (int j = 0; j < listCount; j++) {
                        if (fileIdsList.contains(thumbsJsonArray.optJSONObject(j).optString(FileAttribute.id.name()))) {
                            validThumbs.put(thumbsJsonArray.optJSONObject(j));
                        }
                    }
                }

                // Removing before putting leaves thumbs as an array, empty when no thumbnail id
                // matched.
                fileJson.remove(RecordKey.thumbs.name());

                try {
                    fileJson.put(RecordKey.thumbs.name(), validThumbs);
                } catch (JSONException e) {
                }

                newFileJsonArray.put(fileJson);
            }
        }

        // Only a changed array is written back, and only then is the timestamp bumped.
        if (!filesJsonArray.equals(newFileJsonArray)) {
            setFiles(newFileJsonArray);
            updateTimestamp();
        }
    }

    /**
     * Unlike setUdataFromString, malformed text here is rethrown unchecked; empty text resets
     * extra to an empty object.
     */
    public void setExtraFromString(String extraString) {

        if (TextUtils.isEmpty(extraString)) {
            extra = new JSONObject();
        } else {
            try {
                extra = new JSONObject(extraString);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Rebuilds file_ids from the files and their thumbs on each call and returns the stored udata
     * itself, creating it if null. With no files the array is null, and JSONObject.put with a null
     * value removes file_ids.
     */
    public JSONObject getUdataWithFileIds() {
        JSONArray fileIds = buildFileIdsArray();

        if (udata == null) {
            udata = new JSONObject();
        }
        try {
            udata.put(RecordKey.file_ids.name(), fileIds);
        } catch (JSONException e) {
        }

        return udata;
    }

    /**
     * Returns an empty list when there are no files, and stops at the first entry getString
     * rejects.
     */
    public List<String> getFileIds() {
        List<String> fileIdList = new ArrayList<>();
        JSONArray fileIds = buildFileIdsArray();

        if (fileIds == null) {
            return fileIdList;
        }

        int count = fileIds.length();
        for (int i = 0; i < count; i++) {
            try {
                fileIdList.add(fileIds.getString(i));
            } catch (JSONException e) {
                break;
            }
        }

        return fileIdList;
    }

    /**
     * Flattens the ids in order, each file id followed by its thumbnail ids. Example: files F1
     * with thumbs T1 and T2, then F2, give ["F1","T1","T2","F2"]. Returns null, not an empty
     * array, when there are no files.
     */
    private JSONArray buildFileIdsArray() {
        if (hasFiles()) {

            JSONArray fileIds = new JSONArray();
            JSONArray filesJsonArray = getFiles();
            int count = filesJsonArray.length();

            for (int i = 0; i < count; i++) {
                JSONObject fileJson = filesJsonArray.optJSONObject(i);
                fileIds.put(fileJson.optString(RecordKey.id.name()));

                if (fileJson.has(RecordKey.thumbs.name()) && fileJson.optJSONArray(RecordKey.thumbs.name()) != null
                        && fileJson.optJSONArray(RecordKey.thumbs.name()).length() > 0) {

                    JSONArray thumbsJsonArray = fileJson.optJSONArray(RecordKey.thumbs.name());
                    int listCount = thumbsJsonArray.length();

                    for (int j = 0; j < listCount; j++) {
                        fileIds.put(thumbsJsonArray.optJSONObject(j).optString(FileAttribute.id.name()));
                    }
                }
            }

            return fileIds;
        }

        return null;
    }

    public void setUdata(JSONObject obj) {
        udata = obj;
    }

    /**
     * Empty text resets udata to an empty object, while a parse failure is swallowed and leaves
     * the previous udata in place.
     */
    public void setUdataFromString(String udataStr) {

        if (TextUtils.isEmpty(udataStr)) {
            udata = new JSONObject();
        } else {
            try {
                udata = new JSONObject(udataStr);
            } catch (JSONException ignored) {

            }
        }
    }

    /**
     * Marks extra as supported, appends the entry, then makes sure a record key exists, which can
     * also bump the timestamp.
     */
    public void addFile(String fileId, byte[] key, String name, long size, String title, String type, JSONArray thumbs) {
        extraSupport = ExtraSupport.EXTRA_SUPPORTED;

        putFileEntry(fileId, key, name, size, title, type, thumbs);
        generateKeyIfEmpty();
    }

    /**
     * putOpt leaves out null values, so a null name, title, type or thumbs omits that key; a
     * JSONException drops the whole entry silently.
     */
    private void putFileEntry(String fileId, byte[] key, String name, long size, String title, String type, JSONArray thumbs) {
        if (extra == null) {
            extra = new JSONObject();
        }

        JSONObject extraJson = (JSONObject) extra;
        try {

            // Creates the files array on first use so that getJSONArray below finds it.
            if (!extraJson.has(RecordKey.files.name())) {
                extraJson.putOpt(RecordKey.files.name(), new JSONArray());
            }

            JSONObject fileEntry = new JSONObject();
            fileEntry.putOpt(RecordKey.id.name(), fileId);
            // URL-safe, no padding, no line wrap
            fileEntry.putOpt(RecordKey.key.name(), Base64.encodeToString(key, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));
            fileEntry.putOpt(RecordKey.name.name(), name);
            fileEntry.putOpt(RecordKey.size.name(), size);
            fileEntry.putOpt(RecordKey.title.name(), title);
            fileEntry.putOpt(RecordKey.type.name(), type);
            fileEntry.putOpt(RecordKey.thumbs.name(), thumbs);

            JSONArray filesArray = extraJson.getJSONArray(RecordKey.files.name());
            filesArray.put(fileEntry);
            extra = extraJson;

        } catch (JSONException ignored) {

        }
    }

    /**
     * Returns the array stored in extra, not a copy; null when files is present but not an array,
     * and a new empty array when it is absent.
     */
    public JSONArray getFiles() {
        JSONObject extra = getExtraJson();
        if (extra.has(RecordKey.files.name())) {
            return extra.optJSONArray(RecordKey.files.name());
        } else {
            return new JSONArray();
        }
    }

    /**
     * Has a lasting effect only when extra already holds a JSONObject, since getExtraJson
     * otherwise returns a new object the record does not keep; putOpt with a null array changes
     * nothing.
     */
    public void setFiles(JSONArray files) {
        try {
            getExtraJson().putOpt(RecordKey.files.name(), files);
        } catch (JSONException ignored) {
        }
    }

    /**
     * The null check covers a files key that holds something other than an array.
     */
    public boolean hasFiles() {
        return getFiles() != null && getFiles().length() > 0;
    }

    public int getFileCount() {
        return getFiles() != null ? getFiles().length() : 0;
    }

    /**
     * Builds a one-element array holding {id, size, type} under the FileAttribute keys.
     */
    public static JSONArray singleFileEntry(String fileId, long size, String fileType) {
        JSONArray fileEntries = new JSONArray();
        JSONObject entry = new JSONObject();
        try {
            entry.putOpt(FileAttribute.id.name(), fileId);
            entry.putOpt(FileAttribute.size.name(), size);
            entry.putOpt(FileAttribute.type.name(), fileType);
        } catch (JSONException ignored) {
        }
        fileEntries.put(entry);

        return fileEntries;
    }

    /**
     * Having files forces the supported value, and a stored NONE is reported as unsupported.
     */
    public int getExtraSupportValue() {
        if (hasFiles()) {
            return ExtraSupport.EXTRA_SUPPORTED.getValue();
        } else if (ExtraSupport.NONE.equals(extraSupport)) {
            return ExtraSupport.EXTRA_UNSUPPORTED.getValue();
        } else {
            return extraSupport.getValue();
        }
    }

    /**
     * While files exist, values below EXTRA_SUPPORTED are raised to it; NONE is mapped to
     * EXTRA_UNSUPPORTED.
     */
    public void setExtraSupport(ExtraSupport extraSupport) {
        if (hasFiles() && extraSupport.getValue() < ExtraSupport.EXTRA_SUPPORTED.getValue()) {
            this.extraSupport = ExtraSupport.EXTRA_SUPPORTED;
        } else if (extraSupport == ExtraSupport.NONE) {
            this.extraSupport = ExtraSupport.EXTRA_UNSUPPORTED;
        } else {
            this.extraSupport = extraSupport;
        }
    }

    /**
     * index picks a constant by its position in values(), except that 0 maps to EXTRA_UNSUPPORTED
     * and, while files exist, anything below the value of EXTRA_SUPPORTED maps to it; an index
     * outside the enum throws ArrayIndexOutOfBoundsException.
     */
    public void setExtraSupportIndex(int index) {

        if (hasFiles() && index < ExtraSupport.EXTRA_SUPPORTED.getValue()) {
            extraSupport = ExtraSupport.EXTRA_SUPPORTED;
        } else if (index == 0) {
            extraSupport = ExtraSupport.EXTRA_UNSUPPORTED;
        } else {
            extraSupport = ExtraSupport.values()[index];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the int tag 0 that createFromParcel reads first.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(describeContents());
    }

    /**
     * Compares content only: uid, key, timestamps, state, flags and nonSharedData are ignored.
     * Text fields compare through their getters, and files compare by their JSON text.
     */
    @Override
    public boolean equals(Object o) {

        if (!(o instanceof Record)) {
            return false;
        }

        Record compRecord = (Record) o;

        return compRecord.getFolder().equals(this.getFolder())
                && compRecord.getTitle().equals(this.getTitle())
                && compRecord.getLogin().equals(this.getLogin())
                && compRecord.getPassword().equals(this.getPassword())
                && compRecord.getLink().equals(this.getLink())
                && compRecord.getCustomFieldsString().equals(this.getCustomFieldsString())
                && compRecord.getNotes().equals(this.getNotes())
                && compRecord.getFiles().toString().equals(this.getFiles().toString());
    }

    /**
     * Mixes the content fields with the usual 31 multiplier. A null field and an empty string both
     * contribute 0, and files count only when non-empty, so missing and empty files hash alike,
     * matching equals, where both print as [].
     */
    @Override
    public int hashCode() {

        int result = 0;

        if (title != null) {
            result = title.hashCode();
        }

        result = (31 * result) + (login != null ? login.hashCode() : 0);
        result = (31 * result) + (password != null ? password.hashCode() : 0);
        result = (31 * result) + (notes != null ? notes.hashCode() : 0);
        result = (31 * result) + (folder != null ? folder.hashCode() : 0);
        result = (31 * result) + (link != null ? link.hashCode() : 0);
        result = (31 * result) + (getCustomFieldsString() != null ? getCustomFieldsString().hashCode() : 0);

        JSONArray files = getFiles();
        if (files != null && files.length() > 0) {
            result = (31 * result) + files.toString().hashCode();
        }

        return result;
    }

    /**
     * Each non-empty field goes on its own line as Label: value, followed by the custom text
     * fields and by extra and udata pretty-printed with an indent of 2. A JSONException stops the
     * remaining appends, but nonSharedData sits after the try and still shows.
     */
    @Override
    @SuppressWarnings("EmptyCatchBlock")
    public String toString() {
        StringBuilder result = new StringBuilder();
        try {
            if (!TextUtils.isEmpty(getUid())) {
                result.append("\n").append("UID").append(": ").append(getUid());
            }
            if (!TextUtils.isEmpty(getFolder())) {
                result.append("\n").append("Folder").append(": ").append(getFolder());
            }
            if (!TextUtils.isEmpty(getTitle())) {
                result.append("\n").append("Title").append(": ").append(getTitle());
            }
            if (!TextUtils.isEmpty(getLogin())) {
                result.append("\n").append("Login").append(": ").append(getLogin());
            }
            if (!TextUtils.isEmpty(getPassword())) {
                result.append("\n").append("Password").append(": ").append(getPassword());
            }
            if (!TextUtils.isEmpty(getLink())) {
                result.append("\n").append("Link").append(": ").append(getLink());
            }
            if (!TextUtils.isEmpty(getNotes())) {
                result.append("\n").append("Notes").append(": ").append(getNotes());
            }
            if (customFields != null && customFields instanceof JSONArray && ((JSONArray) customFields).length() > 0) {
                result.append("\n");
                result.append(getCustomFieldsText());
            }
            if (extra instanceof JSONObject) {
                JSONObject json = (JSONObject) extra;
                result.append("\nextra: ").append(json.toString(2));
            }

            if (udata != null) {
                result.append("\nudata: ").append(udata.toString(2));
            }

        } catch (JSONException e) {

        }

        if (nonSharedData != null) {
            result.append("\n").append("nonSharedData: ").append(nonSharedData);
        }

        return result.toString();

    }

    /**
     * An empty filter matches everything. The filter is lowercased once with the app locale; the
     * cheap checks run first, and attachments, which may be loaded from AttachmentDao, are checked
     * last and only when includeAttachments is true.
     */
    public boolean matchesSearch(String filter, boolean includeAttachments) {
        if (StringUtils.isEmpty(filter)) {
            return true;
        }

        filter = filter.toLowerCase(LocaleProvider.INSTANCE.getLocale());

        return matchesTextFields(filter)
                || getFolder().toLowerCase(LocaleProvider.INSTANCE.getLocale()).contains(filter)
                || getLogin().toLowerCase(LocaleProvider.INSTANCE.getLocale()).contains(filter)
                || getPassword().toLowerCase(LocaleProvider.INSTANCE.getLocale()).contains(filter)
                || matchesFileTitles(filter)
                || (includeAttachments && matchesAttachments(filter));
    }

    /**
     * Lowercases again so it can be called on its own; the custom field check then receives the
     * lowercased filter.
     */
    public boolean matchesTextFields(String filter) {
        if (StringUtils.isEmpty(filter)) {
            return true;
        }

        filter = filter.toLowerCase(LocaleProvider.INSTANCE.getLocale());

        return getTitle().toLowerCase(LocaleProvider.INSTANCE.getLocale()).contains(filter)
                || getNotes().toLowerCase(LocaleProvider.INSTANCE.getLocale()).contains(filter)
                || getLink().toLowerCase(LocaleProvider.INSTANCE.getLocale()).contains(filter)
                || customFieldsContain(filter);
    }

    /**
     * When attachments are flagged as parsed and present, only the first attachment's
     * matchesFilter decides; otherwise any attachment whose name contains the filter matches.
     * Either way getAttachments may load them first.
     */
    public boolean matchesAttachments(String filter) {
        filter = StringUtils.nullToEmpty(filter).toLowerCase(LocaleProvider.INSTANCE.getLocale());

        if (isAttachmentsParsed() && hasAttachments()) {
            return getAttachments().get(0).matchesFilter(filter);
        } else {
            for (Attachment attachment : getAttachments()) {
                if (attachment.getName().toLowerCase(LocaleProvider.INSTANCE.getLocale()).contains(filter)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * A null or empty filter becomes "", which every title contains, so any file makes this true;
     * a missing title reads as "".
     */
    public boolean matchesFileTitles(String filter) {
        filter = StringUtils.nullToEmpty(filter).toLowerCase(LocaleProvider.INSTANCE.getLocale());
        JSONArray files = getFiles();
        for (int idx = 0; idx < files.length(); idx++) {
            if (files.optJSONObject(idx).optString(RecordKey.title.name()).toLowerCase(LocaleProvider.INSTANCE.getLocale()).contains(filter)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Checks the raw fields, so uid, key, timestamps and udata do not count; JsonUtils decides
     * what counts as empty custom fields or extra.
     */
    public boolean isEmptyRecord() {
        return StringUtils.isEmpty(folder)
                && StringUtils.isEmpty(title)
                && StringUtils.isEmpty(login)
                && StringUtils.isEmpty(password)
                && StringUtils.isEmpty(link)
                && StringUtils.isEmpty(notes)
                && JsonUtils.isEmptyArray(customFields)
                && JsonUtils.isEmptyObject(extra);
    }

    /**
     * Loads once per record from AttachmentDao by uid, parsing each entry's content; the list
     * stays cached until setAttachments replaces it, and setting null forces a reload on the next
     * call.
     */
    public List<Attachment> getAttachments() {
        if (attachments == null) {
            AttachmentDao attachmentDao = new AttachmentDao();
            List<AttachmentEntry> records = attachmentDao.getAttachmentEntries(getUid());
            List<Attachment> attachments = new ArrayList<>();
            for (AttachmentEntry r : records) {
                attachments.add(attachmentDao.parseAttachment(r.getContent()));
            }
            setAttachments(attachments);
        }

        return attachments;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public boolean isAttachmentsParsed() {
        return attachmentsParsed;
    }

    /**
     * May trigger the load in getAttachments.
     */
    public boolean hasAttachments() {
        return getAttachments() != null && !getAttachments().isEmpty();
    }

    public void setFullAccess(boolean fullAccess) {
        this.fullAccess = fullAccess;
    }

    /**
     * Owners always have full access; the flag matters only for non-owners.
     */
    public boolean isFullAccess() {
        return fullAccess || isOwner();
    }

    /**
     * Sets lastOpened only; timestamp is left unchanged.
     */
    public void markOpened() {
        lastOpened = System.currentTimeMillis();
    }

    public boolean isFavorite() {
        return favorite;
    }

    /**
     * Writes the JSON key and the field together so nonSharedData stays in step; a JSONException
     * skips only the JSON write.
     */
    public void setFavorite(boolean favorite) {
        try {
            nonSharedData.put("favorite", favorite);
        } catch (JSONException ignored) {}
        this.favorite = favorite;
    }

    public boolean isDisplayOnWatch() {
        return displayOnWatch;
    }

    public void setDisplayOnWatch(boolean displayOnWatch) {
        try {
            nonSharedData.put("display_on_watch", displayOnWatch);
        } catch (JSONException ignored) {}
        this.displayOnWatch = displayOnWatch;
    }

    public long getRevision() {
        return revision;
    }

    /**
     * The boxed value is stored in nonSharedData and then unboxed into the field.
     */
    public void setRevision(Long revision) {
        try {
            nonSharedData.put("revision", revision);
        } catch (JSONException ignored) {}
        this.revision = revision;
    }
}
