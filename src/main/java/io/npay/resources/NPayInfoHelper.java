/*
 * Central list of the service endpoints, plus a canned not-found JSON body and the choice of SDK
 * language. The verification and rules tasks append "?sdk_key=" and the key to
 * ENDPOINT_APP_VALIDATION_INFO and ENDPOINT_BUSSINES_RULES. getSystemLanguage narrows the device
 * locale to one of the three languages in which subscription messages are stored.
 */
package io.npay.resources;

import java.util.Locale;

public class NPayInfoHelper {

	// Endpoints
	public static final String ENDPOINT_HUB_SUBSCRIPTIONS_SERVICE = "https://api.paygate.example/subscriptions/v2/service/";
	public static final String ENDPOINT_HUB_SUBSCRIPTION_MSISDN = "https://api.paygate.example/subscriptions/v2/subscription/cb/msisdn/";
	public static final String ENDPOINT_HUB_SUBSCRIPTIONS_SUB = "https://api.paygate.example/subscriptions/v2/subscription/";

	// Carrier headers
	public static final String ENDPOINT_NPAY_TIGO_NETCODE = "prod.api.carrier.example/v1/carrier/mobile/msisdnAuth/net_code";
	public static final String ENDPOINT_NPAY_TIGO_TOKEN = "https://api.paygate.example/config/v1/carrier/token/";
	public static final String ENDPOINT_NPAY_TIGO_CUSTOMER = "https://api.paygate.example/config/v1/carrier/customer/";
	public static final String ENDPOINT_NPAY_TIGO_LOG = "https://api.paygate.example/config/v1/carrier/log/";
	public static final String ENDPOINT_NPAY_TIGO_CALLBACK = "api.appmarket.carrier.example/carrier/hen";

	// On demand and subscription endpoints
	public static final String ENDPOINT_APP_VALIDATION_INFO = "https://api.paygate.example/inapp/v1/app/";
	public static final String ENDPOINT_SEND_PIN = "https://api.paygate.example/inapp/v1/pin/send";
	public static final String ENDPOINT_VALIDATE_PIN =  "https://api.paygate.example/inapp/v1/pin/validate";
	public static final String ENDPOINT_CATALOG = "https://api.paygate.example/inapp/v1/catalog";
	public static final String ENDPOINT_PURCHASE_REQUEST =  "https://api.paygate.example/inapp/v1/checkout";
	public static final String ENDPOINT_BUSSINES_RULES = "https://api.paygate.example/subscriptions/v1/business_model/";
	public static final String ENDPOINT_USER_IDENTIFICATION = "https://api.paygate.example/inapp/v1/customer/msisdn/";
	public static final String ENDPOINT_LOGIN = "https://api.paygate.example/inapp/v1/customer/login/";
	public static final String ENDPOINT_TRANSACTIONS = "https://api.paygate.example/inapp/v1/transaction/restore";
	public static final String ENDPOINT_PARENT_SUBSCRIPTION_STATUS = "https://api.paygate.example/subscriptions/v1/parent_subscription/status";
	public static final String ENDPOINT_TIGO_HEADER_ENRICHMENT = "https://api.paygate.example/inapp/v1/customer/carrier_headers/";
	public static final String ENDPOINT_HEADER_ENRICHMENT = "https://api.paygate.example/inapp/v1/customer/headers/";
	public static final String ENDPOINT_COUNTRIES = "https://api.paygate.example/config/v1/countries/";
	public static final String ENDPOINT_HUB_PIN = "https://api.paygate.example/subscriptions/v2/pin/";

	/**
	 * Uses the same meta/data shape that the tasks parse, with meta.code 404 and an empty
	 * data.message. A reader that checks for code 200 therefore takes its failure path on this
	 * body.
	 */
	public static final String JSON_STATUS_404 = "{\"meta\":{\"code\":404,\"status\":\"Not Found\",\"description\":\"The resource you are trying to reach is unavailable or does not exist.\"},\"data\":{\"message\":\"\"}}";

	// Default language
	public static final String DEFAULT_LANGUAGE = "en";

	/**
	 * Locale language codes are lowercase, and any language other than en, pt or es falls back to
	 * en. For example, fr gives en and pt gives pt. The three results match the _msj_en, _msj_es
	 * and _msj_pt suffixes saved with the subscription rules.
	 */
	public static String getSystemLanguage(){
		String language = Locale.getDefault().getLanguage();
		return (language.equals(DEFAULT_LANGUAGE) || language.equals("pt") || language.equals("es")) ? language : DEFAULT_LANGUAGE;
	}
}
