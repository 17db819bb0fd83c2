/*
 * Fetches account status and in-app prompt content from the server and exposes it through getters
 * and derived checks. checkForNotification posts device, account and locale parameters to the
 * emergency_check endpoint. process() then copies the JSON reply into this object's own fields by
 * reflection, matching each JSON key to a field name. authenticated() judges the reply together
 * with the stored session token type. On success this object goes to EmergencyCheckProcessor and
 * the raw reply is saved; otherwise setAuthFailed() clears the lockout and after-login values, and
 * several derived checks also depend on mIsDownloaded, which process() sets.
 */
package com.peldenia.android_apps.keeper.common.bi;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.peldenia.android_apps.keeper.accountlocal.AccountType;
import com.peldenia.android_apps.keeper.common.Ignore;
import com.peldenia.android_apps.keeper.common.api.HostProvider;
import com.peldenia.android_apps.keeper.common.api.Region;
import com.peldenia.android_apps.keeper.common.api.RegionGroup;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.httpapi.HttpClientResponse;
import com.peldenia.android_apps.keeper.common.http.HttpClientUtil;
import com.peldenia.android_apps.keeper.common.http.HttpException;
import com.peldenia.android_apps.keeper.common.record.RecordDAO;
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;
import com.peldenia.android_apps.keeper.common.util.DeviceUtils;
import com.peldenia.android_apps.keeper.settings.SettingsProvider;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utils.UserLocale;
import com.veltalix.proto.Authentication;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmergencyCheck
{
    private static final String TAG = EmergencyCheck.class.getSimpleName();

    public enum AuthStatus {
        INVALID_SESSION_TOKEN,
        SERVER_AUTH_FAILED,
        SUCCESS;
    }

    /**
     * Sent as the "pid" request parameter by buildParams.
     */
    public static final int PRODUCT_ID = 244;
    public static final int FREE_RECORD_LIMIT = 10;

    private static final int MAX_AUTH_ATTEMPTS = 2;

	/**
	 * Each field from here on is filled by populateFields from the JSON key with exactly the same
	 * name, so renaming a field changes which key it reads; string fields become "" when their key
	 * is missing.
	 */
	private String in_app_pid;
	private String in_app_title1;
	private String in_app_message1;
	
	private String simple_alert_message;
	private String simple_alert_title;

	private String simple_buy_message;
	private String simple_buy_title;
	
	private String cp_id;

	private String after_login_buy;
	private String after_login_cancel;
	private String after_login_title;
	private String after_login_message;
	private String alsc;
	
	private String upsell_title;
	private String upsell_message;
	private String upsell_message_sm;
	private String upsell_button;
	
	private boolean show_title_warning;
	
	private String in_app_cancel;
	private String in_app_buy;
	
	private String alut;
	private String alum;
	private String alucbt;
	private String alubt;
	private String alu;
	
	private String twostep_title;
	private String twostep_option1;
	private String twostep_option2;
	private String twostep_option3;
	private String twostep_pid1;
	private String twostep_pid2;
	private String twostep_checkout;

    private String family_plan_price;
    private String family_plan_sku;
    private String business_start_plan_price;
    private String business_start_plan_sku;

	private String rt;
	private String rm1;
	private String rm2;
	private String rcbt;
	private String rbt;
	private String rsm;
	private String rsrym;
	private int rnum;
	
	private String num_records;
	
	private String best_code;
	
	private String appstore_token;
	private String appstore_type;
	private int license_type;
	
	private String num_devices;
	private String free_trial_days;
	private boolean free_trial;
	private String file_plan_days;
	private String file_plan_type;
	
	/**
	 * These defaults of true survive a reply that omits the key, because boolean fields are only
	 * written when the key is present; e.g. a reply without subscription_active leaves
	 * isSubscriptionActive() true.
	 */
	private boolean file_plan_active = true;
    private boolean subscription_active = true;

	/**
	 * After process() none of these is null: a missing object becomes an instance with default
	 * fields (id 0), and a missing array becomes a zero-length array.
	 */
	private BasePlan base_plan;
    private BasePlans[] base_plans;
    private FilesPlan files_plan;
    private FilesPlans[] files_plans;

	private boolean can_view_files = true;
	private boolean can_upload_files = true;

	private boolean can_download_files = true;

	private String restore;

	private String join_list_button;

	private String paid_subcode;

	private String alst;
	private String alsm;
	private String alsbt;
	private String alscbt;

	private String admin;
    
	private String app_store_link;
	
	private boolean unauthorized_device;
	private String command;
	
	private String backup_screen_title;
	private boolean after_login_lockout;
	
	private String in_app_title2;
	private String in_app_title3;
	
	private String in_app_message2;
	private String in_app_message3;
	
	private String in_app_pid_auto;

	private boolean create_lockout;

	private String create_lockout_popup_title;

	private String create_lockout_popup_message;
	private String create_lockout_popup_buy;
	private String create_lockout_popup_cancel;
	private boolean double_optout;
	private String double_optout_title;
	private String double_optout_message;
	private String double_optout_buy;
	private String double_optout_cancel;
	private String event_id;
	private boolean referral_icon_animation;
	private String referral_url;

	private boolean customer_referral_supported_country;
	private String  customer_referral_amount;
	private String  customer_referral_currency;
	private String  customer_referral_formatted_amount;
	private String  customer_referral_text;
	private String  customer_referral_email_subject;
	private String  customer_referral_email_body;
	private String  customer_referral_email_body_link;
	private String  customer_referral_url;
	private String result_code;
	/**
	 * Results of authenticated(), read by isAuthSuccess(); both are reset at the start of every
	 * authenticated() call.
	 */
	private boolean authSuccess = false;
	private boolean validSessionTokenType = false;
	private int authFailedAttempts = 0;
	/**
	 * Set only when checkForNotification skips the request for enterprise or government-region
	 * accounts, and never cleared in this class.
	 */
	private boolean notRunningForEnterprise = false;

	/**
	 * Enterprise accounts and the government region group skip the request entirely. A null
	 * response, an HttpException or a reply that is not valid JSON leaves every field as it was,
	 * and no error reaches the caller.
	 */
	public void checkForNotification(Context context) {
		if (isEnterprise()) {
			notRunningForEnterprise = true;
			return;
		}
		String apiUrl = HostProvider.get().veltaLix();
		String address = String.format("%s/emergency_check", apiUrl);
		Map<String, String> params = buildParams(context);
		try {
			HttpClientUtil client = new HttpClientUtil(context);
			HttpClientResponse response = client.post(address, params);
			if (response != null) {
				String responseString = response.getResponseString();
				JSONObject jo = new JSONObject(response.getResponseString());
				// Fields are populated before the auth check, so even a rejected reply overwrites
				// them; setAuthFailed then clears only the lockout and after-login values.
				process(jo);
				if (authenticated(jo)) {
					EmergencyCheckProcessor emergencyCheckProcessor = EmergencyCheckProcessor.create(context);
					emergencyCheckProcessor.process(this);
					// The processor sees the populated object first; the raw reply text is saved
					// afterwards.
					emergencyCheckProcessor.saveEmergencyCheckResponse(response.getResponseString());
				} else {
					setAuthFailed();
				}
			}

		} catch (HttpException | JSONException e) {
		}
	}

	private boolean isEnterprise() {
		return AccountType.isEnterpriseAccount() ||
				Region.currentRegionGroup(HostProvider.get()) == RegionGroup.GOVERNMENT;
	}

	// Clear the vault status results if we're not authorized
	private void setAuthFailed() {
		// Clearing the download flag makes isCreateLockout() and shouldPromptForBasePlanPayment()
		// return false after a rejected reply, whatever create_lockout or subscription_active
		// values it carried.
		this.mIsDownloaded = false;
		this.unauthorized_device = false;
		this.create_lockout = false;
		this.after_login_title = "";
		this.after_login_message = "";
		this.after_login_cancel = "";
		this.after_login_buy = "";
	}

	/**
	 * Sends the fixed product id, app version and build type, plus stored account settings,
	 * locale, record count, device build fields and carrier data, under the key names the endpoint
	 * reads.
	 */
	private Map<String, String> buildParams(Context context) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pid", String.valueOf(PRODUCT_ID));
		params.put("v", "16.8.45");
		params.put("session_token", AppAuthenticationParams.INSTANCE.getSessionToken());
		params.put("uid", Database.getStringSetting("uid"));
		params.put("code", Database.getStringSetting("license_key"));
		params.put("email", Database.getStringSetting("email_address"));
		params.put("language", UserLocale.INSTANCE.getLocale().getLanguage());
		params.put("country", UserLocale.INSTANCE.getLocale().getCountry());
		params.put("theme", Database.getStringSetting("theme"));
		params.put("recs", String.valueOf(RecordDAO.getNumRecords()));
		params.put("mfg", Build.MANUFACTURER);
		params.put("model", Build.MODEL);
		params.put("brand", Build.BRAND);
		params.put("product", Build.PRODUCT);
		params.put("xdevice", Build.DEVICE);
		params.put("appstore_token", Database.getStringSetting("appstore_token"));
		params.put("appstore_type", Database.getStringSetting("appstore_type"));
		params.put("carrier", DeviceUtils.getCarrierName(context));
		params.put("format", "json");
		params.put("mcc_mnc", DeviceUtils.getSimOperator(context));
		params.put("build_type", "gplayProduction");

		// referrer_url is sent only when the stored install referrer is non-blank; otherwise the
		// key is absent from the request.
		String referrerUrl = loadFromSettings("install_referrer", context);
		if (!StringUtil.isBlank(referrerUrl)) {
			params.put("referrer_url", referrerUrl);
		}

		return params;
	}

	private String loadFromSettings(String key, Context context) {
		return new SettingsProvider(context).getSettings().getString(key);
	}

	/**
	 * Marks the object as fresh from the network (isLoadedFromDatabase false, mIsDownloaded true)
	 * before the fields are overwritten from the reply.
	 */
	public void process(JSONObject jo) {
		isLoadedFromDatabase = false;
		mIsDownloaded = true;
		populateFields(this, jo);
	}

	/**
	 * An auth_failed reply with an accepted token type gives validSessionTokenType true and
	 * authSuccess false. auth_failed with any other type leaves both false, as does a non-failed
	 * reply whose token type is rejected. Only a non-failed reply with an accepted type sets both
	 * true. The accepted types are NO_RESTRICTION, PURCHASE and RESTRICT.
	 */
	private boolean authenticated(JSONObject jo) {
		authSuccess = false;
		validSessionTokenType = false;
		if (authFailed(jo)) {
			validSessionTokenType = !invalidSessionTokenType();
			authSuccess = false;
		} else if (invalidSessionTokenType()) {
			validSessionTokenType = false;
			authSuccess = false;
		} else {
			validSessionTokenType = true;
			authSuccess = true;
		}
		return authSuccess;
	}

	private boolean authFailed(JSONObject jo) {
		// Only the exact string "auth_failed" counts; any other result_code, or none at all, is
		// treated as not failed.
		return jo.has("result_code") && jo.optString("result_code").equals("auth_failed");
	}
	/**
	 * The token type comes from AppAuthenticationParams, not from the reply, so the same reply can
	 * pass or fail depending on the session's stored type.
	 */
	private boolean invalidSessionTokenType() {
		return !Arrays.asList(
				Authentication.SessionTokenType.NO_RESTRICTION,
				Authentication.SessionTokenType.PURCHASE,
				Authentication.SessionTokenType.RESTRICT)
				.contains(AppAuthenticationParams.INSTANCE.getSessionTokenType());
	}
	
	/**
	 * Walks every field declared by the target's class, including private ones, because
	 * setAccessible(true) is called before each field is touched. Fields marked with Ignore are
	 * skipped, and a null object returns early so the target keeps its defaults. An
	 * IllegalAccessException, such as Field.set raises for static final fields like TAG, is
	 * swallowed per field so the rest still populate.
	 */
	private void populateFields(Object objectToPopulate, JSONObject jo) {
		if (jo == null) {
			return;
		}
        for (Field field : objectToPopulate.getClass().getDeclaredFields()) {

			field.setAccessible(true);
            if (field.getAnnotation(Ignore.class) != null) {
				continue;
			}

			try {
				processField(field, objectToPopulate, jo);
			} catch (IllegalAccessException ignored) {
			}
		}
	}

	/**
	 * Dispatches on the field's declared type; a field whose type matches no branch is left
	 * untouched.
	 */
	private void processField(Field field, Object objectToPopulate, JSONObject jo)
			  throws IllegalAccessException {
		String fieldName = field.getName();

		if (field.getType().isAssignableFrom(String.class)) {
			// A missing key gives "" rather than null, and optString turns a JSON number or
			// boolean into its string form.
			field.set(objectToPopulate, jo.optString(fieldName, ""));
		} else if (field.getType().isAssignableFrom(boolean.class)) {
			if (jo.has(fieldName)) {
				String value = jo.optString(fieldName);
				// Accepts "yes" as true; otherwise it falls back to optBoolean, which takes a JSON
				// true or the string "true" in any case. E.g. "yes" gives true, "TRUE" gives true,
				// and "no" or 1 gives false.
				boolean flagValue = !StringUtil.isBlank(value) && value.equals("yes");
				field.set(objectToPopulate, flagValue ? flagValue : jo.optBoolean(fieldName));
			}
		} else if (field.getType().isAssignableFrom(int.class)) {
			// A missing or unconvertible value gives 0; optInt also truncates a number such as 2.7
			// to 2 and parses numeric strings.
			field.set(objectToPopulate, jo.optInt(fieldName, 0));
		} else if (field.getType().isAssignableFrom(long.class)) {
			field.set(objectToPopulate, jo.optLong(fieldName, 0));
		} else if (field.getType().isAssignableFrom(BasePlan.class)) {
			// A fresh instance is always created and assigned, so a missing key still yields a
			// non-null plan with default fields.
			BasePlan instance = new BasePlan();
			populateFields(instance, jo.optJSONObject(fieldName));
			field.set(objectToPopulate, instance);
		} else if (field.getType().isAssignableFrom(FilesPlan.class)) {
			FilesPlan instance = new FilesPlan();
			populateFields(instance, jo.optJSONObject(fieldName));
			field.set(objectToPopulate, instance);
		} else if (field.getType().isAssignableFrom(FilesPlans[].class)) {
			// A missing or non-array key gives a zero-length array; a null or non-object element
			// still gets a default instance in its slot.
			JSONArray jsonArray = jo.optJSONArray(fieldName);
			int length = jsonArray == null ? 0 : jsonArray.length();
			FilesPlans[] filesPlans = new FilesPlans[length];
			for (int i = 0; i < length; i++) {
				FilesPlans instance = new FilesPlans();
				filesPlans[i] = instance;
				populateFields(instance, jsonArray.optJSONObject(i));
			}
			field.set(objectToPopulate, filesPlans);
        } else if (field.getType().isAssignableFrom(BasePlans[].class)) {
            JSONArray jsonArray = jo.optJSONArray(fieldName);
            int length = jsonArray == null ? 0 : jsonArray.length();
            BasePlans[] basePlans = new BasePlans[length];
            for (int i = 0; i < length; i++) {
                BasePlans instance = new BasePlans();
				basePlans[i] = instance;
                populateFields(instance, jsonArray.optJSONObject(i));
            }
            field.set(objectToPopulate, basePlans);
		}
	}

	/**
	 * True only after process() with subscription_active false; before any process() or after
	 * setAuthFailed() it returns false.
	 */
	public boolean shouldPromptForBasePlanPayment() {
		return !isSubscriptionActive() && mIsDownloaded;
	}

	public boolean isSubscriptionActive() {
		return subscription_active;
	}

	public void setSubscriptionActive(boolean subscriptionActive) {
		subscription_active = subscriptionActive;
	}

    /**
     * base_plan is non-null once process() has run, so after a reply this reduces to an inactive
     * subscription; before any reply it is false.
     */
    public boolean isKeeperFreePlan() {
        return base_plan != null && !isSubscriptionActive();
    }

	public boolean isFreeTrial() {
		return free_trial;
	}

	public boolean isKeeperUnlimited() {
		// Compares the nested plan's numeric id; a reply without base_plan leaves id 0.
		return base_plan != null && base_plan.id == ProductType.PRODUCT_TYPE_BACKUP_UNLIMITED.getId();
	}

	public boolean isKeeperFamily() {
		return base_plan != null && base_plan.id == ProductType.PRODUCT_TYPE_FAMILY.getId();
	}

    /**
     * Paid here means the subscription is active and free_trial is not set.
     */
    public boolean isActivePaid() {
        return isSubscriptionActive() && !isFreeTrial();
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
	
	public String getAfterLoginShareContent() {
		return alsc;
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

	public String getInAppBuyButton()
	{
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

	public String getBusinessStartPlanSku() {
        return business_start_plan_sku;
    }

	public String getBusinessStartPlanPrice() {
		return business_start_plan_price;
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

	/**
	 * Parses the string sent by the server: "3" gives 3, while null or a value with any non-digit,
	 * such as "3a" or "-1", gives 0.
	 */
	public int getFilePlanType() {
		if (file_plan_type == null) {
			return 0;
		}
		if(TextUtils.isDigitsOnly(file_plan_type))
			return Integer.parseInt(file_plan_type);
		return 0;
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

	/**
	 * All seven referral strings must be non-empty and the minimum invite count positive; one
	 * empty value disables the whole invite.
	 */
	public boolean isReferralInvite() {
		return !TextUtils.isEmpty(getReferralTitle())
				  && !TextUtils.isEmpty(getReferralMessage1())
				  && !TextUtils.isEmpty(getReferralMessage2())
				  && !TextUtils.isEmpty(getReferralCancelButtonTitle())
				  && !TextUtils.isEmpty(getReferralButtonTitle())
				  && !TextUtils.isEmpty(getReferralSuccessMessage())
				  && !TextUtils.isEmpty(getReferralSorryMessage())
				  && getReferralMinimumInvites() > 0;
	}

	/**
	 * Also requires the in-app buy button text, not only the five after-login URL values.
	 */
	public boolean isAfterLoginURL() {
		return !TextUtils.isEmpty(getAfterLoginURLTitle())
				  && !TextUtils.isEmpty(getAfterLoginURLMessage())
				  && !TextUtils.isEmpty(getAfterLoginURLCancelButtonText())
				  && !TextUtils.isEmpty(getAfterLoginURLButtonText())
				  && !TextUtils.isEmpty(getAfterLoginURL())
				  && !TextUtils.isEmpty(getInAppBuyButton());
	}

	/**
	 * All four after-login strings must be present; setAuthFailed blanks them, so a rejected reply
	 * never qualifies.
	 */
	public boolean isAfterLoginMessage() {
		return !TextUtils.isEmpty(getAfterLoginTitle())
				&& !TextUtils.isEmpty(getAfterLoginMessage())
				&& !TextUtils.isEmpty(getAfterLoginCancelButtonText())
				&& !TextUtils.isEmpty(getAfterLoginBuyButtonText());
	}

	/**
	 * Both title and message must be non-empty.
	 */
	public boolean isSimpleAlert() {
		return !TextUtils.isEmpty(getSimpleAlertTitle()) && !TextUtils.isEmpty(getSimpleAlertMessage());
	}

	// emergency check loaded from database
	private boolean isLoadedFromDatabase = false;
	
	/**
	 * process() resets this to false; otherwise it changes only through setLoadedFromDatabase.
	 */
	public boolean isLoadedFromDatabase() {
		return isLoadedFromDatabase;
	}
	public void setLoadedFromDatabase(boolean isLoadedFromDatabase) {
		this.isLoadedFromDatabase = isLoadedFromDatabase;
	}

	/**
	 * Set true by process() and false by setAuthFailed(); it gates isCreateLockout() and
	 * shouldPromptForBasePlanPayment().
	 */
	private boolean mIsDownloaded = false;

	public boolean isDownloaded() {
		return mIsDownloaded;
	}

	/**
	 * A create_lockout flag counts only while mIsDownloaded is true, so before process() or after
	 * a rejected reply this returns false.
	 */
	public boolean isCreateLockout() {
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



	public boolean isDoubleOptout(){return double_optout;}
	public String getDoubleOptoutTitle(){return double_optout_title;}
	public String getDoubleOptoutMessage(){return double_optout_message;}
	public String getDoubleOptoutBuy(){return double_optout_buy;}
	public String getDoubleOptoutCancel(){return double_optout_cancel;}
	public String getEventId() {
		return event_id;
	}
	public boolean getReferralIconAnimation() {
		return referral_icon_animation;
	}
	public String getReferralV1Url() {
		return referral_url;
	}

	public boolean isReferralSupportedCountry() {
		return customer_referral_supported_country;
	}

	public String getReferralFormattedAmount(){return customer_referral_formatted_amount;}
	public String getReferralEmailBody(){return customer_referral_email_body;}
	public String getReferralEmailBodyLink(){return customer_referral_email_body_link;}
	public String getReferralEmailSubject(){return customer_referral_email_subject;}
	public String getReferralText(){return customer_referral_text;}
	public String getResultCode(){return result_code;}

	public AuthStatus isAuthSuccess() {
		// The token-type check comes first. On a server auth_failed, authenticated() still records
		// the token type, so a valid token reports SERVER_AUTH_FAILED. Before any
		// check both flags are false.
		if (!validSessionTokenType) {
			return AuthStatus.INVALID_SESSION_TOKEN;
		}
		if (!authSuccess) {
			return AuthStatus.SERVER_AUTH_FAILED;
		}
		return AuthStatus.SUCCESS;
	}

	public boolean getNotRunningForEnterprise() {
		return notRunningForEnterprise;
	}

	/**
	 * These are inner (non-static) classes, so each instance holds an enclosing EmergencyCheck.
	 * populateFields fills their public fields by JSON key name, and the hidden enclosing
	 * reference matches no branch in processField, so it is left alone.
	 */
	public class BasePlan {
        public int id;
        public String desc;
        public String sku;
    }

    public class BasePlans {
        public int id;
        public String desc;
        public String sku;
        public double max_bytes;
        public String price;
    }


	public class FilesPlan {
		public int id;
		public String desc;
		public String quantity_desc;
		public String sku;
		public long max_bytes;
	}

	public class FilesPlans {
		public int id;
		public String desc;
		public String sku;
		public long max_bytes;
		public String price;
	}

	public interface EventId
	{
		String STORAGE_UPSELL = "files_upsell";
		String STORAGE_EXPIRED = "file_plan_expired";
		String STORAGE_WARNING = "storage_warning";
		String EARLY_RENEW = "early_renew";
		String TRIAL_EXPIRED = "expired_trial";
		String TRIAL_ACTIVE = "active_trial";
		String TRIAL_WARNING = "trial_warning";
		String PAID_EXPIRED = "expired_paid";
		String PAID_WARNING = "expired_warning";
		String BREACH_WATCH_UPSELL = "breachwatch_upsell";
		String IN_APP_PROMO = "in_app_promo";
	}
}
