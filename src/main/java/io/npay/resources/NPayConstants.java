/*
 * Defines the shared constants for the package: list-type codes, log tags, dialog button ids,
 * connectivity, identification and business-model codes, subscription status keys, renewal
 * intervals with their day lengths, and a table of terms-and-conditions pages by country. The
 * status keys are used as prefixes for the preference names that NPayGetSuscriptionRules writes.
 * Renaming one of these keys leaves values saved under the old name unreachable.
 * getUrlFromCountryCode maps a two-letter country code to its entry in that table. An unknown code
 * falls back to one fixed entry.
 */
package io.npay.resources;

public class NPayConstants {

	/**************************************
	 * GENERAL
	 **************************************/

	public static final int CATALOG_ITEMS = 1;
	public static final int PURCHASED_ITEMS = 2;
    
    public static final String START_PAYMENT_ERROR_TAG = "START_PAYMENT_ERROR";
    public static final String START_PAYMENT_INFO_TAG = "START_PAYMENT_INFO";
    public static final String HTTP_HELPER_TAG = "HTTP_CLIENT";

    /**************************************
	 * DIALOG CONFIGURATIONS
	 **************************************/

	public static int EMPTY_BUTTON = 0;
	public static int ACCEPTANCE_BUTTON = 1;
	public static int CANCEL_BUTTON = 2;
	public static int GENERIC_BUTTON = 3;
	public static int EXIT_BUTTON = 4;

	/**************************************
	 * CONNECTIVITY TYPES
	 **************************************/


	public static int TYPE_WIFI = 1;
	public static int TYPE_MOBILE = 2;
	public static int TYPE_NOT_CONNECTED = 0;

	/**************************************
	 * USER IDENTIFICATION TYPES
	 **************************************/


	public static int MSISDN = 1;
	public static int LOG_IN = 2;
	public static int HEADERS = 3;
	public static int TIGO_HEADERS = 4;

	/**************************************
	 * BUSINESS MODEL TYPES
	 **************************************/


	public static int ON_DEMAND_MODEL = 1;
	public static int SUBSCRIPTION_MODEL = 2;

	/**************************************
	 * LOG CONSTANTS
	 **************************************/

	//Registers
	public static final String REGISTER = "1";
	public static final String TEMPORAL = "0";

	/**************************************
	 * PARENT SUBSCRIPTION STATUS
	 **************************************/
			public static String NULL_KEY = "nulo";
			/**
			 * Like the null key above, each status key becomes the prefix of action_<key>,
			 * <key>_msj_en/_es/_pt and <key>_url in the subscription preferences. Several of these
			 * keys differ from the JSON field they are read from. For example, pending_renewal
			 * here corresponds to the field "pending renewal" in the response.
			 */
			public static String CREATED_KEY = "created";
			public static String PENDING_KEY = "pending";
			public static String ACTIVE_KEY = "active";
			public static String PENDING_RENEWAL_KEY = "pending_renewal";
			public static String SUCCESFUL_RENEWAL_KEY = "successful_renewal";
			public static String CANCELING_KEY = "canceling";
			public static String CANCELED_KEY = "canceled";
			public static String OFFLINE_ALLOW_KEY = "offline_allow";
			public static String OFFLINE_DENY_KEY = "offline_deny";
			public static String CANCELED_ALLOW_KEY = "canceled_allow";

			/**************************************
			 * INTERVALS
			 **************************************/
			public static String _NA_INTERVAL = "";
			public static String _DAY_INTERVAL = "day";
			public static String _WEEK_INTERVAL = "week";
			public static String _MONTH_INTERVAL = "month";
			public static String _YEAR_INTERVAL = "year";

			/**************************************
			 * INTERVAL DAY COUNTER
			 **************************************/
			public static int _DAY = 1;
	
			public static int _WEEK_DAYS = 7;
	
			/**
			 * A month is counted as a flat 30 days and a year as 365. Interval lengths are
			 * therefore fixed day counts, not calendar spans.
			 */
			public static int _MONTH_DAYS = 30;
	
			public static int _YEAR_DAYS = 365;
	

	/**
	 * 24 h × 60 min × 60 s × 1000 ms = 86,400,000. The field is long, so multiplying it by an int
	 * day count runs in 64-bit arithmetic. This matters because 30 days gives 2,592,000,000, which
	 * is above Integer.MAX_VALUE.
	 */
	public static long _DAY_MS = 86400000; // 1 day

    /**************************************
     * CUSTOM URL'S FOR TERMS AND CONDITIONS
     **************************************/
	public static final String[] TERMS_AND_CONDITIONS_URLS = {
			"https://paygate.example/TyC/AR/OP/es.html",
			"https://paygate.example/TyC/BR/OP/es.html",
			"https://paygate.example/TyC/CL/OP/es.html",
			"https://paygate.example/TyC/CO/OP/es.html",
			"https://paygate.example/TyC/CR/OP/es.html",
			"https://paygate.example/TyC/DO/OP/es.html",
			"https://paygate.example/TyC/EC/OP/es.html",
			"https://paygate.example/TyC/GT/OP/es.html",
			"https://paygate.example/TyC/HN/OP/es.html",
			"https://paygate.example/TyC/MX/OP/es.html",
			"https://paygate.example/TyC/NI/OP/es.html",
			"https://paygate.example/TyC/PA/OP/es.html",
			"https://paygate.example/TyC/PE/OP/es.html",
			"https://paygate.example/TyC/PR/OP/es.html",
			"https://paygate.example/TyC/PY/OP/es.html",
			"https://paygate.example/TyC/SV/OP/es.html"
	};

    /**
     * Compares case-insensitively and evaluates every branch. Each branch keeps the current url
     * unless its own code matches, and since the codes are distinct, at most one branch assigns.
     * The index in each branch must match the order of TERMS_AND_CONDITIONS_URLS. countryCode must
     * be non-null, because equalsIgnoreCase is called on it.
     */
    public static String getUrlFromCountryCode(String countryCode){
        String url = "";
        url = countryCode.equalsIgnoreCase("AR") ? NPayConstants.TERMS_AND_CONDITIONS_URLS[0] : url;
        url = countryCode.equalsIgnoreCase("BR") ? NPayConstants.TERMS_AND_CONDITIONS_URLS[1] : url;
        url = countryCode.equalsIgnoreCase("CL") ? NPayConstants.TERMS_AND_CONDITIONS_URLS[2] : url;
        url = countryCode.equalsIgnoreCase("CO") ? NPayConstants.TERMS_AND_CONDITIONS_URLS[3] : url;
        url = countryCode.equalsIgnoreCase("CR") ? NPayConstants.TERMS_AND_CONDITIONS_URLS[4] : url;
        url = countryCode.equalsIgnoreCase("DO") ? NPayConstants.TERMS_AND_CONDITIONS_URLS[5] : url;
        url = countryCode.equalsIgnoreCase("EC") ? NPayConstants.TERMS_AND_CONDITIONS_URLS[6] : url;
        url = countryCode.equalsIgnoreCase("GT") ? NPayConstants.TERMS_AND_CONDITIONS_URLS[7] : url;
        url = countryCode.equalsIgnoreCase("HN") ? NPayConstants.TERMS_AND_CONDITIONS_URLS[8] : url;
        url = countryCode.equalsIgnoreCase("MX") ? NPayConstants.TERMS_AND_CONDITIONS_URLS[9] : url;
        url = countryCode.equalsIgnoreCase("NI") ? NPayConstants.TERMS_AND_CONDITIONS_URLS[10] : url;
        url = countryCode.equalsIgnoreCase("PA") ? NPayConstants.TERMS_AND_CONDITIONS_URLS[11] : url;
        url = countryCode.equalsIgnoreCase("PE") ? NPayConstants.TERMS_AND_CONDITIONS_URLS[12] : url;
        url = countryCode.equalsIgnoreCase("PR") ? NPayConstants.TERMS_AND_CONDITIONS_URLS[13] : url;
        url = countryCode.equalsIgnoreCase("PY") ? NPayConstants.TERMS_AND_CONDITIONS_URLS[14] : url;
        url = countryCode.equalsIgnoreCase("SV") ? NPayConstants.TERMS_AND_CONDITIONS_URLS[15] : url;

        // Example: "br" matches the BR branch and returns index 1. "US" matches nothing, leaves
        // url empty, and so returns the entry at index 9, the MX page.
        url = url.equalsIgnoreCase("") ? NPayConstants.TERMS_AND_CONDITIONS_URLS[9] : url;
        return url;
    }


}
