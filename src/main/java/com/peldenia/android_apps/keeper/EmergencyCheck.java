/*
 * Fetches a JSON status response from the emergency_check endpoint, stores a plain-text copy in
 * the settings store, and copies its keys into same-named fields of this object by reflection.
 * checkForNotification builds the query from stored account values, device build constants and
 * locale, then calls saveResponse, process and updateAnalytics in that order. The getters and is*
 * checks only read the fields that process fills, so until a response has been parsed they return
 * the field initializers or null. EmergencyCheckState combines these checks to pick the prompt
 * EmergencyCheckUI shows.
 */
package com.peldenia.android_apps.keeper;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsTracker;
import unnamed.HostProvider;
import unnamed.DatabaseManager;
import unnamed.SettingsStore;
import unnamed.CipherFactory;
import unnamed.HttpClientResponse;
import unnamed.HttpRequester;
import unnamed.HttpException;
import unnamed.RecordRepository2;
import unnamed.DeviceInfo;
import unnamed.StringUtils;
import unnamed.LocaleHolder;
import unnamed.AdjustTracker;
import unnamed.DeviceIdProvider;
import unnamed.MarkerAnnotation;

public class EmergencyCheck {
    /**
     * The marker annotation makes populateFields skip this field, so no response key can overwrite
     * it.
     */
    @SuppressWarnings("unused")
    @MarkerAnnotation
    private static final String TAG = "EmergencyCheck";

    /**
     * Sent as the pid query parameter by buildParams.
     */
    public static final int PRODUCT_ID = 244;

    /**
     * Also skipped by reflection. Only process sets it, to true, when the response object has at
     * least one key; nothing sets it back to false.
     */
    @MarkerAnnotation
    private boolean mIsDownloaded = false;

    /**
     * Each field without the marker annotation is filled from the JSON key with exactly the same
     * name, so renaming a field changes which key it reads. Terse names such as alut or rt must
     * stay as the response spells them.
     */
    private String after_login_message;
    private String in_app_cancel;
    private String in_app_buy;
    private String after_login_title;
    private String after_login_cancel;
    private String after_login_buy;
    private String simple_alert_title;
    private String simple_alert_message;
    private String cp_id;
    private int license_type;
    private String num_devices;
    private String restore;
    private String in_app_pid;
    private String in_app_pid_auto;
    private String in_app_title1;
    private String in_app_message1;
    private String in_app_title2;
    private String in_app_message2;
    private String in_app_title3;
    private String in_app_message3;
    private String join_list_button;
    private String upsell_message_sm;
    private String upsell_title;
    private String upsell_button;
    private String upsell_message;
    /**
     * Boolean fields are written only when their key is present, so this initializer survives a
     * response that omits the key.
     */
    private boolean show_title_warning = false;
    private String simple_buy_title;
    private String simple_buy_message;
    private String paid_subcode;
    private String best_code;
    private String command;
    private String app_store_link;
    private String appstore_type;
    private String appstore_token;
    private String admin;
    private boolean after_login_lockout = false;

    private String alut;
    private String alum;
    private String alucbt;
    private String alubt;
    private String alu;
    private String alst;
    private String alsc;
    private String alscbt;
    private String alsm;
    private String alsbt;

    private String twostep_title;
    private String twostep_option1;
    private String twostep_option2;
    private String twostep_option3;
    private String twostep_pid1;
    private String twostep_pid2;
    private String twostep_checkout;
    private String backup_screen_title;

    /**
     * No initializer, so this is false until a response carries the key.
     */
    private boolean double_optout;
    private String double_optout_title;
    private String double_optout_message;
    private String double_optout_buy;
    private String double_optout_cancel;

    private String family_plan_price;
    private String family_plan_sku;
    /**
     * After process this always holds a fresh BasePlan; when the key is missing or not an object,
     * its fields keep Java defaults (id 0, strings null).
     */
    private BasePlan base_plan;
    /**
     * Rebuilt on every process call; a missing or non-array key gives an empty array, not null.
     */
    private BasePlans[] base_plans;
    private FilesPlan files_plan;
    private FilesPlans[] files_plans;
    /**
     * These true defaults mean a response that omits subscription_active or a can_* key leaves the
     * user treated as active and allowed, and shouldPromptForBasePlanPayment then returns false.
     */
    private boolean subscription_active = true;
    private boolean free_trial = false;
    private boolean can_view_files = true;
    private boolean can_upload_files = true;
    private boolean can_download_files = true;
    private boolean unauthorized_device = false;
    private boolean create_lockout = false;
    private String create_lockout_popup_title;
    private String create_lockout_popup_message;
    private String create_lockout_popup_buy;
    private String create_lockout_popup_cancel;

    private String rt;
    private String rm1;
    private String rm2;
    private String rcbt;
    private String rbt;
    private String rsm;
    private String rsrym;
    /**
     * A missing key writes 0 here, which alone makes isReferralInvite false.
     */
    private int rnum;

    private String file_plan_days;
    private String free_trial_days;
    private boolean file_plan_active = true;
    /**
     * Stored as text by processField; updateAnalytics reads the same key separately from the raw
     * JSON as an int.
     */
    private String file_plan_type;
    private String event_id;

    /**
     * HttpException and JSONException are swallowed, leaving every field as it was. A null
     * response or null body skips saving, parsing and analytics entirely.
     */
    public void checkForNotification(Context context) {
        String host = HostProvider.getInstance().getBaseUrl();
        String path = "/emergency_check";
        String url = host + path;

        Map<String, String> params = buildParams(context);

        HttpRequester requester = new HttpRequester(context);
        try {
            HttpClientResponse response = requester.get(url, params);
            if (response != null && response.getResponseString() != null) {
                // Saved before parsing, so a body that is not valid JSON is still stored, while
                // process and updateAnalytics are skipped by the JSONException.
                saveResponse(response.getResponseString());

                JSONObject json = new JSONObject(response.getResponseString());
                // process must finish before any getter is read. updateAnalytics parses nothing
                // new; it reads the same JSONObject directly rather than the populated fields.
                process(json);
                updateAnalytics(json);
            }
        } catch (HttpException e) {
            //ignored
        } catch (JSONException e) {
            //ignored
        }
    }

    /**
     * Overwrites the previous copy under last_emergency_check, using the store's plaintext mode.
     */
    private void saveResponse(String responseString) {
        SettingsStore settingsStore = new SettingsStore(DatabaseManager.getDatabase(), CipherFactory.INSTANCE);
        settingsStore.putString("last_emergency_check", responseString, SettingsStore.Encryption.PLAINTEXT);
    }

    /**
     * Assembles the GET query. A helper that returns null puts a null value, which HashMap
     * accepts.
     */
    private Map<String, String> buildParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("pid", String.valueOf(PRODUCT_ID));
        params.put("v", "12.1.1");

        params.put("uid", DatabaseManager.getString("uid"));
        params.put("code", DatabaseManager.getString("license_key"));
        params.put("email", DatabaseManager.getString("email_address"));
        // Read as an int and sent as its decimal string.
        params.put("user_id", String.valueOf(DatabaseManager.getInt("user_id")));
        params.put("language", LocaleHolder.INSTANCE.getLocale().getLanguage());
        params.put("country", LocaleHolder.INSTANCE.getLocale().getCountry());
        params.put("theme", DatabaseManager.getString("theme"));
        // Record count at call time; updateAnalytics counts again after the response arrives.
        params.put("recs", String.valueOf(RecordRepository2.countRecords()));

        //Build information
        params.put("mfg", Build.MANUFACTURER);
        params.put("model", Build.MODEL);
        params.put("brand", Build.BRAND);
        params.put("product", Build.PRODUCT);
        params.put("xdevice", Build.DEVICE);

        //App store information
        params.put("appstore_token", DatabaseManager.getString("appstore_token"));
        params.put("appstore_type", DatabaseManager.getString("appstore_type"));

        //phone specific information
        params.put("carrier", DeviceInfo.getCarrierName());

        params.put("format", "json");
        params.put("mcc_mnc", DeviceInfo.getSimOperatorCode());
        params.put("build_type", "gplayProduction");

        params.put("adjust_adid", AdjustTracker.getAdid());
        params.put("adjust_client_id", DeviceIdProvider.getClientId(context));

        return params;
    }

    /**
     * An empty object leaves the downloaded flag unchanged but still runs populateFields, which
     * resets every string field to empty and every int field to 0.
     */
    public void process(JSONObject obj) throws JSONException {
        if (obj.length() > 0) {
            mIsDownloaded = true;
        }
        populateFields(this, obj);
    }

    private void updateAnalytics(JSONObject obj) {
        // -1 is the fallback for a missing or non-numeric value, so plan types are reported only
        // when both keys hold numbers. For example, license_type 2 with no file_plan_type reports
        // nothing.
        int licenseType = obj.optInt("license_type", -1);
        int filePlanType = obj.optInt("file_plan_type", -1);
        if (licenseType != -1 && filePlanType != -1) {
            AnalyticsTracker.setPlanTypes(KeeperApp.getAppContext(), licenseType, filePlanType);
        }

        String active = obj.optString("subscription_active");
        // Only the exact text yes counts here. A JSON true becomes the text true and is reported
        // as inactive, although processField stores that same value as true in
        // subscription_active.
        boolean isSubActive = !StringUtils.isBlank(active) && active.equals("yes");
        AnalyticsTracker.setSubscriptionActive(KeeperApp.getAppContext(), isSubActive);

        AnalyticsTracker.setRecordCount(KeeperApp.getAppContext(), RecordRepository2.countRecords());
    }

    /**
     * Walks only the fields declared on the object's own class, not inherited ones, and recurses
     * for nested plan objects and arrays. A null json returns at once, so the target keeps its
     * defaults.
     */
    private void populateFields(Object obj, JSONObject json) {
        if (json == null) {
            return;
        }

        Field[] fields = obj.getClass().getDeclaredFields();
        for (Field field : fields) {
            // Needed because the fields are private; without it every set call would fail.
            field.setAccessible(true);

            // fields marked with the annotation are not read from the response
            Annotation annotation = field.getAnnotation(MarkerAnnotation.class);
            if (annotation == null) {
                try {
                    // An IllegalAccessException on one field is dropped, so the remaining fields
                    // are still filled.
                    processField(field, obj, json);
                } catch (IllegalAccessException e) {
                }
            }
        }
    }

    /**
     * Picks a conversion from the declared field type; the first matching branch wins. String,
     * boolean, int, long, the two plan types and the two plan array types are handled, and any
     * other type is left untouched.
     */
    private void processField(Field field, Object obj, JSONObject json) throws IllegalAccessException {
        String fieldName = field.getName();

        if (field.getType().isAssignableFrom(String.class)) {
            // A missing key writes an empty string over any earlier value, so string getters
            // return empty text rather than null after process.
            field.set(obj, json.optString(fieldName, ""));
        } else if (field.getType().isAssignableFrom(boolean.class)) {
            if (json.has(fieldName)) {
                String value = json.optString(fieldName);
                // yes gives true. Otherwise optBoolean accepts JSON true or the text true in any
                // case; anything else, such as no or 1, gives false.
                if (!StringUtils.isBlank(value) && value.equals("yes")) {
                    field.set(obj, true);
                } else {
                    field.set(obj, json.optBoolean(fieldName));
                }
            }
        } else if (field.getType().isAssignableFrom(int.class)) {
            // Numbers and numeric text are coerced, so "3" and 3.9 both give 3; a missing or
            // unparseable value gives 0.
            field.set(obj, json.optInt(fieldName, 0));
        } else if (field.getType().isAssignableFrom(long.class)) {
            field.set(obj, json.optLong(fieldName, 0));
        } else if (field.getType().isAssignableFrom(BasePlan.class)) {
            // Recurses with the nested object; processField runs inside an EmergencyCheck
            // instance, which lets it create this inner class directly.
            BasePlan sub = new BasePlan();
            populateFields(sub, json.optJSONObject(fieldName));
            field.set(obj, sub);
        } else if (field.getType().isAssignableFrom(FilesPlan.class)) {
            FilesPlan sub = new FilesPlan();
            populateFields(sub, json.optJSONObject(fieldName));
            field.set(obj, sub);
        } else if (field.getType().isAssignableFrom(FilesPlans[].class)) {
            JSONArray array = json.optJSONArray(fieldName);
            int length = array == null ? 0 : array.length();
            FilesPlans[] files = new FilesPlans[length];
            for (int i = 0; i < length; i++) {
                files[i] = new FilesPlans();
                // An element that is not an object passes null, which populateFields returns from
                // at once, leaving that entry with default fields.
                populateFields(files[i], array.optJSONObject(i));
            }
            field.set(obj, files);
        } else if (field.getType().isAssignableFrom(BasePlans[].class)) {
            JSONArray array = json.optJSONArray(fieldName);
            int length = array == null ? 0 : array.length();
            BasePlans[] files = new BasePlans[length];
            for (int i = 0; i < length; i++) {
                files[i] = new BasePlans();
                populateFields(files[i], array.optJSONObject(i));
            }
            field.set(obj, files);
        }
    }

    /**
     * Because subscription_active defaults to true, this returns false before any response has
     * been processed.
     */
    public boolean shouldPromptForBasePlanPayment() {
        return !isSubscriptionActive();
    }

    public boolean isSubscriptionActive() {
        return subscription_active;
    }

    /**
     * Local override only; the next process call replaces it whenever the response contains
     * subscription_active.
     */
    public void setSubscriptionActive(boolean active) {
        subscription_active = active;
    }

    public boolean isFreeTrial() {
        return free_trial;
    }

    public boolean isFilePlanActive() {
        return file_plan_active;
    }

    public boolean canViewFiles() {
        return can_view_files;
    }

    public boolean canUploadFiles() {
        return can_upload_files;
    }

    public boolean canDownloadFiles() {
        return can_download_files;
    }

    public int getLicenseType() {
        return license_type;
    }

    public String getCommercePopupID() {
        return cp_id;
    }

    public String getInAppPaymentId() {
        return in_app_pid;
    }

    public String getSimpleAlertTitle() {
        return simple_alert_title;
    }

    public String getSimpleAlertMessage() {
        return simple_alert_message;
    }

    /**
     * Sync alert text comes from the first in_app title and message pair.
     */
    public String getSyncAlertTitle() {
        return in_app_title1;
    }

    public String getSyncAlertMessage() {
        return in_app_message1;
    }

    public String getAfterLoginTitle() {
        return after_login_title;
    }

    public String getAfterLoginMessage() {
        return after_login_message;
    }

    public String getAfterLoginBuyButtonText() {
        return after_login_buy;
    }

    public String getAfterLoginCancelButtonText() {
        return after_login_cancel;
    }

    public String getUpsellTitle() {
        return upsell_title;
    }

    public String getUpsellMessage() {
        return upsell_message;
    }

    public String getUpsellButton() {
        return upsell_button;
    }

    public boolean isShowTitleWarning() {
        return show_title_warning;
    }

    public String getInAppCancelButton() {
        return in_app_cancel;
    }

    public String getInAppBuyButton() {
        return in_app_buy;
    }

    public String getAfterLoginURLTitle() {
        return alut;
    }

    public String getAfterLoginURLMessage() {
        return alum;
    }

    public String getAfterLoginURLCancelButtonText() {
        return alucbt;
    }

    public String getAfterLoginURLButtonText() {
        return alubt;
    }

    public String getAfterLoginURL() {
        return alu;
    }

    public boolean isUnauthorizedDevice() {
        return unauthorized_device;
    }

    public boolean isLockedOutLoginAfter() {
        return after_login_lockout;
    }

    public String getTwoStepTitle() {
        return twostep_title;
    }

    public String getTwoStepOption1() {
        return twostep_option1;
    }

    public String getTwoStepOption2() {
        return twostep_option2;
    }

    public String getTwoStepPid1() {
        return twostep_pid1;
    }

    public String getTwoStepPid2() {
        return twostep_pid2;
    }

    public String getFamilyPlanPrice() {
        return family_plan_price;
    }

    public String getFamilyPlanSku() {
        return family_plan_sku;
    }

    public BasePlan getBasePlan() {
        return base_plan;
    }

    public BasePlans[] getBasePlans() {
        return base_plans;
    }

    public FilesPlan getFilePlan() {
        return files_plan;
    }

    public FilesPlans[] getFilePlans() {
        return files_plans;
    }

    public String getReferralTitle() {
        return rt;
    }

    public String getReferralMessage1() {
        return rm1;
    }

    public String getReferralMessage2() {
        return rm2;
    }

    public String getReferralCancelButtonTitle() {
        return rcbt;
    }

    public String getReferralButtonTitle() {
        return rbt;
    }

    public String getReferralSuccessMessage() {
        return rsm;
    }

    public String getReferralSorryMessage() {
        return rsrym;
    }

    public int getReferralMinimumInvites() {
        return rnum;
    }

    /**
     * Needs all seven referral texts non-empty and rnum above zero; for example, every text
     * present with rnum 0 still gives false.
     */
    public boolean isReferralInvite() {
        return !TextUtils.isEmpty(getReferralTitle()) &&
                !TextUtils.isEmpty(getReferralMessage1()) &&
                !TextUtils.isEmpty(getReferralMessage2()) &&
                !TextUtils.isEmpty(getReferralCancelButtonTitle()) &&
                !TextUtils.isEmpty(getReferralButtonTitle()) &&
                !TextUtils.isEmpty(getReferralSuccessMessage()) &&
                !TextUtils.isEmpty(getReferralSorryMessage()) &&
                getReferralMinimumInvites() > 0;
    }

    /**
     * Besides the five URL-prompt fields, this also requires in_app_buy to be non-empty.
     */
    public boolean isAfterLoginURL() {
        return !TextUtils.isEmpty(getAfterLoginURLTitle()) &&
                !TextUtils.isEmpty(getAfterLoginURLMessage()) &&
                !TextUtils.isEmpty(getAfterLoginURLCancelButtonText()) &&
                !TextUtils.isEmpty(getAfterLoginURLButtonText()) &&
                !TextUtils.isEmpty(getAfterLoginURL()) &&
                !TextUtils.isEmpty(getInAppBuyButton());
    }

    public boolean isSimpleAlert() {
        return !TextUtils.isEmpty(getSimpleAlertTitle()) &&
                !TextUtils.isEmpty(getSimpleAlertMessage());

    }

    /**
     * EmergencyCheckState tests this first, so it outranks the simple-alert, URL and referral
     * checks.
     */
    public boolean isAfterLoginMessage() {
        return !TextUtils.isEmpty(getAfterLoginTitle()) &&
                !TextUtils.isEmpty(getAfterLoginMessage()) &&
                !TextUtils.isEmpty(getAfterLoginCancelButtonText()) &&
                !TextUtils.isEmpty(getAfterLoginBuyButtonText());
    }

    public boolean isDownloaded() {
        return mIsDownloaded;
    }

    public boolean isCreateLockout() {
        return create_lockout;
    }

    public String getCreateLockoutPopupTitle() {
        return create_lockout_popup_title;
    }

    public String getCreateLockoutPopupMessage() {
        return create_lockout_popup_message;
    }

    public String getCreateLockoutPoupBuy() {
        return create_lockout_popup_buy;
    }

    public String getCreateLockoutPopupCancel() {
        return create_lockout_popup_cancel;
    }

    public boolean isDoubleOptout() {
        return double_optout;
    }

    public String getDoubleOptoutTitle() {
        return double_optout_title;
    }

    public String getDoubleOptoutMessage() {
        return double_optout_message;
    }

    public String getDoubleOptoutBuy() {
        return double_optout_buy;
    }

    public String getDoubleOptoutCancel() {
        return double_optout_cancel;
    }

    public String getEventId() {
        return event_id;
    }

    public class BasePlan {
        public int id;
        public String desc;
        public String sku;
    }

    public class BasePlans {
        public int id;
        public String desc;
        public String sku;
        public String price;
        /**
         * No processField branch matches double, so this stays 0.0 after population.
         */
        public double max_bytes;
    }

    public class FilesPlan {
        public int id;
        public String desc;
        public String sku;
        public long max_bytes;
        public String quantity_desc;
    }

    public class FilesPlans {
        public int id;
        public String desc;
        public String sku;
        public long max_bytes;
        public String price;
    }
}
