/*
 * Builds a map of account, locale, device and ad-identifier parameters, posts it to the API's
 * emergency_check endpoint, saves the raw reply and copies the reply's JSON keys into fields with
 * the same names by reflection. When the reply's result_code is auth_failed, checkForNotification
 * sends a fresh auth request and calls itself again, so the copy and the analytics update happen
 * only in the innermost call. Getters and is* predicates then expose the copied values, and each
 * grouped predicate such as isAfterLoginMessage is true only when all of its strings arrived
 * non-empty. EmergencyCheckState reads an instance afterwards to pick a single State.
 */
package com.peldenia.android_apps.keeper.bi;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.peldenia.android_apps.keeper.KeeperApp;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdjustIdentifier;
import unnamed.AdjustIds;
import unnamed.AdvertisingIds;
import unnamed.AnalyticsTracker;
import unnamed.AppEnvironment;
import unnamed.AuthRequests;
import unnamed.DownloadException;
import unnamed.EncryptedPreferences;
import unnamed.FileHeaderParser;
import unnamed.FileKeyStore;
import unnamed.HttpFileDownloader;
import unnamed.HttpResponse;
import unnamed.LocaleProvider;
import unnamed.NetworkInfo;
import unnamed.PlayAdvertisingIds;
import unnamed.PreferenceStore;
import unnamed.ProgressTransformer;
import unnamed.SessionHolder;
import unnamed.SkipReflection;
import unnamed.StringUtils;

public class EmergencyCheck {
    /**
     * SkipReflection keeps populateFields from touching this field; every unannotated declared
     * field, static ones included, is offered to processField under its own name.
     */
    @SkipReflection
    private static final String TAG = "EmergencyCheck";
    /**
     * Caps re-authentication retries. Trace from a fresh instance where every reply is
     * auth_failed: attempts 0 leads to a retry, 1 leads to a retry, and at 2 the check fails, so
     * three posts are made and the last auth_failed reply is processed with authSuccess false.
     */
    private static final int MAX_AUTH_ATTEMPTS = 2;
    public static final int PRODUCT_ID = 244;

    /**
     * Each field name below is also the JSON key processField reads for it, so renaming a field
     * changes which reply key fills it. Absent keys leave String fields as "", int fields as 0 and
     * boolean fields at their initial value.
     */
    private String admin;
    private boolean after_login_lockout;
    private String after_login_message;
    private String after_login_title;
    private String after_login_buy;
    private String after_login_cancel;
    private String alsbt;
    private String alsc;
    private String alscbt;
    private String alsm;
    private String alst;
    private String alu;
    private String alubt;
    private String alucbt;
    private String alum;
    private String alut;
    private String app_store_link;
    private String appstore_token;
    private String appstore_type;
    private String backup_screen_title;
    private BasePlan base_plan;
    private BasePlans[] base_plans;
    private String best_code;
    /**
     * These start true, so a reply without the key keeps the permission, because processField
     * writes a boolean only when its key is present.
     */
    private boolean can_view_files = true;
    private boolean can_upload_files = true;
    private boolean can_download_files = true;
    private String command;
    private String cp_id;
    private String create_lockout_popup_buy;
    private String create_lockout_popup_cancel;
    private String create_lockout_popup_message;
    private String create_lockout_popup_title;
    private boolean double_optout;
    private String double_optout_buy;
    private String double_optout_cancel;
    private String double_optout_message;
    private String double_optout_title;
    private String event_id;
    private FilesPlan files_plan;
    private FilesPlans[] files_plans;
    private boolean free_trial;
    private String free_trial_days;
    private boolean file_plan_active = true;
    private String file_plan_days;
    private String file_plan_type;
    private String in_app_buy;
    private String in_app_cancel;
    private String in_app_message1;
    private String in_app_message2;
    private String in_app_message3;
    private String in_app_pid;
    private String in_app_pid_auto;
    private String in_app_title1;
    private String in_app_title2;
    private String in_app_title3;
    private String join_list_button;
    private int license_type;
    private String num_devices;
    private String num_records;
    private String paid_subcode;
    private String restore;
    private boolean show_title_warning;
    private String simple_alert_message;
    private String simple_alert_title;
    private String simple_buy_message;
    private String simple_buy_title;
    private boolean subscription_active = true;
    private String twostep_checkout;
    private String twostep_option1;
    private String twostep_option2;
    private String twostep_option3;
    private String twostep_pid1;
    private String twostep_pid2;
    private String twostep_title;
    private boolean unauthorized_device;
    private String upsell_button;
    private String upsell_message;
    private String upsell_message_sm;
    private String upsell_title;
    private String result_code;

    private String family_plan_price;
    private String family_plan_sku;

    //-- Referral invite
    private String rt;
    private String rm1;
    private String rm2;
    private String rcbt;
    private String rbt;
    private String rsm;
    private String rsrym;
    private int rnum;

    /**
     * Set true by process and false by setAuthFailed; SkipReflection stops a reply key from
     * overwriting it.
     */
    @SkipReflection
    private boolean mIsDownloaded = false;
    /**
     * Not annotated, so a reply carrying a create_lockout key sets it through reflection.
     */
    private boolean create_lockout = false;
    /**
     * Rewritten by authenticated on every reply; being an unannotated boolean, it can also be set
     * by a reply key of the same name during process.
     */
    private boolean authSuccess = false;
    /**
     * Also an unannotated int, so each process call overwrites it with the reply's
     * authFailedAttempts value, 0 when absent, which resets the retry count for the next
     * checkForNotification.
     */
    private int authFailedAttempts = 0;

    /**
     * A null response or body returns before anything is saved. The body is saved before parsing,
     * so a reply that is not valid JSON is still stored, and the JSONException is then swallowed
     * along with DownloadException, leaving all fields unchanged.
     */
    public void checkForNotification(Context context) {
        String uri = AppEnvironment.getInstance().getApiBaseUrl() + "/emergency_check";
        Map<String, String> params = buildParams(context);
        try {
            HttpResponse httpResponse = new HttpFileDownloader(context).post(uri, params);
            if (httpResponse == null || httpResponse.getBody() == null) {
                return;
            }
            saveResponse(httpResponse.getBody());
            JSONObject jsonObject = new JSONObject(httpResponse.getBody());
            // Retries only on auth_failed while attempts remain. The recursive call builds fresh
            // params and posts again, and this frame returns so outer frames never process their
            // stale reply.
            if (!authenticated(jsonObject) && authFailedAttempts < MAX_AUTH_ATTEMPTS) {
                authenticate(context);
                authFailedAttempts++;
                checkForNotification(context);
                return;
            }
            process(jsonObject);
            updateAnalytics(jsonObject);

            // authSuccess is false here only when retries ran out or a reply key set it; clearing
            // these strings and flags makes isAfterLoginMessage, isCreateLockout,
            // isUnauthorizedDevice and isDownloaded report false even though process copied the
            // reply.
            if (!authSuccess) {
                setAuthFailed();
            }

        } catch (DownloadException | JSONException ignored) {
        }
    }

    private void setAuthFailed() {
        mIsDownloaded = false;
        unauthorized_device = false;
        create_lockout = false;
        after_login_title = "";
        after_login_message = "";
        after_login_cancel = "";
        after_login_buy = "";
    }

    /**
     * Stored under last_emergency_check in plaintext mode, replacing the previously saved reply on
     * each call.
     */
    private void saveResponse(String json) {
        new EncryptedPreferences(PreferenceStore.getInstance(), FileHeaderParser.DEFAULT)
                .write("last_emergency_check", json, EncryptedPreferences.Mode.PLAINTEXT);
    }

    /**
     * Rebuilt on every call, including each retry. The two ad identifiers are replaced by "" when
     * null, so those entries never hold null.
     */
    private Map<String, String> buildParams(Context context) {
        Map<String, String> uriParams = new HashMap<>();
        uriParams.put("pid", String.valueOf(PRODUCT_ID));
        uriParams.put("v", "14.2.2");
        uriParams.put("session_token", SessionHolder.CURRENT.getSessionToken());
        uriParams.put("uid", PreferenceStore.getString("uid"));
        uriParams.put("code", PreferenceStore.getString("license_key"));
        uriParams.put("email", PreferenceStore.getString("email_address"));
        uriParams.put("user_id", String.valueOf(PreferenceStore.getLong("user_id")));
        uriParams.put("language", LocaleProvider.INSTANCE.getLocale().getLanguage());
        uriParams.put("country", LocaleProvider.INSTANCE.getLocale().getCountry());
        uriParams.put("theme", PreferenceStore.getString("theme"));
        uriParams.put("recs", String.valueOf(FileKeyStore.getRecordCount()));
        uriParams.put("mfg", Build.MANUFACTURER);
        uriParams.put("model", Build.MODEL);
        uriParams.put("brand", Build.BRAND);
        uriParams.put("product", Build.PRODUCT);
        uriParams.put("xdevice", Build.DEVICE);
        uriParams.put("appstore_token", PreferenceStore.getString("appstore_token"));
        uriParams.put("appstore_type", PreferenceStore.getString("appstore_type"));
        uriParams.put("carrier", NetworkInfo.getCarrierName());
        uriParams.put("format", "json");
        uriParams.put("mcc_mnc", NetworkInfo.getMccMnc());

        String buildType = "gplayProduction";
        uriParams.put("build_type", buildType);

        // The anonymous source is handed to AdjustIdentifier, whose fetch result supplies both
        // identifiers.
        AdjustIdentifier.AdjustIdSource facade = getAdjustFacade(context);
        AdjustIds adjustIds = new AdjustIdentifier(facade).fetch();
        uriParams.put("adjust_adid", adjustIds.getAdid() == null ? "" : adjustIds.getAdid());
        uriParams.put("adjust_client_id", adjustIds.getPlayAdid() == null ? "" : adjustIds.getPlayAdid());

        return uriParams;
    }

    /**
     * Marks the instance downloaded before copying the reply; with a null object populateFields
     * returns at once, so only the flag changes.
     */
    public void process(JSONObject jsonObject) {
        mIsDownloaded = true;
        populateFields(this, jsonObject);
    }

    /**
     * Only an exact result_code of auth_failed counts as failure; a missing key or any other code,
     * for example ok, leaves authSuccess true.
     */
    private boolean authenticated(JSONObject jsonObject) {
        authSuccess = true;
        if (jsonObject.has("result_code")){
            String resultCode = jsonObject.optString("result_code");
            if (resultCode.equals("auth_failed")) {
                authSuccess = false;
            }
        }
        return authSuccess;
    }

    /**
     * When no request is built nothing is sent, yet the caller still counts the attempt and
     * retries.
     */
    private void authenticate(Context context) {
        JSONObject jsonObject = AuthRequests.buildAuthRequest(PreferenceStore.getString("email_address"));
        if (jsonObject == null) {
            return;
        }

        new ProgressTransformer(context, ProgressTransformer.ProgressStyle.NONE).send(jsonObject);
    }

    /**
     * License dimensions are set only when both license_type and file_plan_type are present; for
     * example license 3 with no plan type is skipped. Subscription counts as active here only for
     * the exact string yes, so a JSON true, read by optString as "true", reports inactive, whereas
     * processField stores true in subscription_active for it.
     */
    private void updateAnalytics(JSONObject jsonObject) {
        int licenseType = jsonObject.optInt("license_type", -1);
        int planType = jsonObject.optInt("file_plan_type", -1);

        if (licenseType != -1 && planType != -1) {
            AnalyticsTracker.setLicenseDimensions(KeeperApp.getAppContext(), licenseType, planType);
        }

        String subscriptionActive = jsonObject.optString("subscription_active");
        boolean isActive = !StringUtils.isEmpty(subscriptionActive) && subscriptionActive.equals("yes");

        AnalyticsTracker.setSubscriptionActive(KeeperApp.getAppContext(), isActive);
        AnalyticsTracker.setRecordCount(KeeperApp.getAppContext(), FileKeyStore.getRecordCount());
    }

    /**
     * Walks the declared fields of the given object's runtime class, so the same routine fills
     * EmergencyCheck and the nested plan classes. An IllegalAccessException, as raised when
     * setting a static final field, is ignored so the remaining fields are still filled.
     */
    private void populateFields(Object thisObj, JSONObject jsonObject) {
        if (jsonObject == null) return;
        Field[] fields = thisObj.getClass().getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            if (field.getAnnotation(SkipReflection.class) == null) {
                try {
                    processField(field, thisObj, jsonObject);
                } catch (IllegalAccessException ignored) {
                }
            }
        }
    }

    /**
     * Chooses a conversion by the field's declared type; a field whose type matches no branch,
     * such as an inner class's reference to its enclosing instance, is left as it is.
     */
    private void processField(Field field, Object thisObj, JSONObject jsonObject) throws IllegalAccessException {
        String fieldName = field.getName();
        if (field.getType().isAssignableFrom(String.class)) {
            field.set(thisObj, jsonObject.optString(fieldName, ""));
        } else if (field.getType().isAssignableFrom(boolean.class)) {
            // The string yes gives true; any other value falls to optBoolean, so no or a number
            // gives false.
            if (jsonObject.has(fieldName)) {
                String value = jsonObject.optString(fieldName);
                field.set(thisObj, !StringUtils.isEmpty(value) && value.equals("yes")
                        ? true : jsonObject.optBoolean(fieldName));
            }
        } else if (field.getType().isAssignableFrom(int.class)) {
            field.set(thisObj, jsonObject.optInt(fieldName, 0));
        } else if (field.getType().isAssignableFrom(long.class)) {
            field.set(thisObj, jsonObject.optLong(fieldName, 0L));
        } else if (field.getType().isAssignableFrom(BasePlan.class)) {
            // A new instance is stored even when the key is missing, so getBasePlan returns an
            // object with null strings and zero numbers rather than null.
            BasePlan basePlan = new BasePlan();
            populateFields(basePlan, jsonObject.optJSONObject(fieldName));
            field.set(thisObj, basePlan);
        } else if (field.getType().isAssignableFrom(FilesPlan.class)) {
            FilesPlan filesPlan = new FilesPlan();
            populateFields(filesPlan, jsonObject.optJSONObject(fieldName));
            field.set(thisObj, filesPlan);
        } else if (field.getType().isAssignableFrom(FilesPlans[].class)) {
            // A missing array becomes length zero, and an element that is not an object yields an
            // entry left at its defaults.
            JSONArray jsonArray = jsonObject.optJSONArray(fieldName);
            if (jsonArray == null) jsonArray = new JSONArray();
            FilesPlans[] obfilesPlans = new FilesPlans[jsonArray.length()];
            for (int index = 0; index < jsonArray.length(); index++) {
                obfilesPlans[index] = new FilesPlans();
                populateFields(obfilesPlans[index], jsonArray.optJSONObject(index));
            }
            field.set(thisObj, obfilesPlans);
        } else if (field.getType().isAssignableFrom(BasePlans[].class)) {
            JSONArray jsonArray = jsonObject.optJSONArray(fieldName);
            if (jsonArray == null) jsonArray = new JSONArray();
            BasePlans[] obbasePlans = new BasePlans[jsonArray.length()];
            for (int index = 0; index < jsonArray.length(); index++) {
                obbasePlans[index] = new BasePlans();
                populateFields(obbasePlans[index], jsonArray.optJSONObject(index));
            }
            field.set(thisObj, obbasePlans);
        }
    }

    public boolean shouldPromptForBasePlanPayment() {
        // subscription_active starts true, so this stays false until a reply marks it inactive and
        // process has set the downloaded flag.
        return !isSubscriptionActive() && mIsDownloaded;
    }

    public boolean isSubscriptionActive() {
        return subscription_active;
    }

    public void setSubscriptionActive(boolean subscription_active) {
        this.subscription_active = subscription_active;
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

    public String getSyncAlertTitle() {
        // The sync alert title and message are backed by in_app_title1 and in_app_message1.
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

    // After Login URL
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

    public String getRecordCount() {
        return num_records;
    }

    public boolean isReferralInvite() {
        // Needs all seven strings non-empty and rnum above zero; because absent strings are stored
        // as "", one missing key or an rnum of 0 makes this false.
        return !TextUtils.isEmpty(getReferralTitle())
                && !TextUtils.isEmpty(getReferralMessage1())
                && !TextUtils.isEmpty(getReferralMessage2())
                && !TextUtils.isEmpty(getReferralCancelButtonTitle())
                && !TextUtils.isEmpty(getReferralButtonTitle())
                && !TextUtils.isEmpty(getReferralSuccessMessage())
                && !TextUtils.isEmpty(getReferralSorryMessage())
                && getReferralMinimumInvites() > 0;
    }

    public boolean isAfterLoginURL() {
        // Besides the five alu* strings this also requires in_app_buy to be non-empty.
        return !TextUtils.isEmpty(getAfterLoginURLTitle())
                && !TextUtils.isEmpty(getAfterLoginURLMessage())
                && !TextUtils.isEmpty(getAfterLoginURLCancelButtonText())
                && !TextUtils.isEmpty(getAfterLoginURLButtonText())
                && !TextUtils.isEmpty(getAfterLoginURL())
                && !TextUtils.isEmpty(getInAppBuyButton());
    }

    public boolean isSimpleAlert() {
        return !TextUtils.isEmpty(getSimpleAlertTitle()) && !TextUtils.isEmpty(getSimpleAlertMessage());
    }

    public boolean isAfterLoginMessage() {
        return !TextUtils.isEmpty(getAfterLoginTitle())
                && !TextUtils.isEmpty(getAfterLoginMessage())
                && !TextUtils.isEmpty(getAfterLoginCancelButtonText())
                && !TextUtils.isEmpty(getAfterLoginBuyButtonText());
    }

    public boolean isDownloaded() {
        return mIsDownloaded;
    }

    // Create and Lockout
    public boolean isCreateLockout() {
        // create_lockout alone is not enough; this is false before any reply is processed and
        // after setAuthFailed.
        return create_lockout && mIsDownloaded;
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

    // Double Opt-out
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

    public String getResultCode() {
        return result_code;
    }

    public boolean isAuthSuccess() {
        return authSuccess;
    }

    private AdjustIdentifier.AdjustIdSource getAdjustFacade(final Context context) {
        // The anonymous class captures context, and each getPlayAdid call looks the identifier up
        // with it again rather than caching it.
        return new AdjustIdentifier.AdjustIdSource() {
            @Override
            public String getAdid() {
                return AdvertisingIds.getAdid();
            }

            @Override
            public String getPlayAdid() {
                return PlayAdvertisingIds.getAdid(context);
            }
        };
    }

    /**
     * Inner classes filled by populateFields from each element of the matching reply array, key by
     * field name.
     */
    public class BasePlans {
        public int id;
        public String sku;
        public String desc;
        public String price;
        public double max_bytes;
    }

    public class BasePlan {
        public int id;
        public String sku;
        public String desc;
    }

    public class FilesPlans {
        public int id;
        public String sku;
        public String desc;
        public String price;
        public long max_bytes;
    }

    public class FilesPlan {
        public int id;
        public String sku;
        public String desc;
        public String quantity_desc;
        public long max_bytes;
    }

    /**
     * Values compared with event_id; EmergencyCheckState checks this one to pick
     * BREACH_WATCH_UPSELL.
     */
    public interface EventId {
        String BREACH_WATCH_UPSELL = "breachwatch_upsell";
    }
}
