/*
 * Catalogs each REST call the client can make as an enum constant that bundles a path prefix, an
 * endpoint name, whether the session token is sent, which session token types the call accepts and
 * an optional fixed TLD. The prefix is private, so callers get the joined path through
 * restEndpointPath or path, and restRoot picks the BI root for bi/ entries and the KEEPER root for
 * the rest. Thanks to the constructor defaults, most entries state only a prefix and a name and
 * get SEND, a NO_RESTRICTION-only list and no fixed TLD. Every property is a val derived from
 * constructor arguments, so entries hold no mutable state and can be read in any order.
 */
package com.peldenia.android_apps.keeper.servicecallapi

import com.veltalix.proto.Authentication

/**
 * Parameter order is prefix, endpoint, sendSessionToken, sessionTokenTypes, fixedTld, and any
 * argument left out takes its default: the token is sent, only NO_RESTRICTION is listed and
 * fixedTld is null.
 */
enum class RestEndpoint(
    private val intermediatePath: IntermediatePath,
    val endpoint: String,
    val sendSessionToken: SendSessionToken = SendSessionToken.SEND,
    val sessionTokenTypes: List<Authentication.SessionTokenType> = listOf(Authentication.SessionTokenType.NO_RESTRICTION),
    val fixedTld: TLD? = null
) {
    /**
     * Passes an empty list instead of the default, so this is the only entry whose
     * sessionTokenTypes has no elements, and any lookup of a token type in that list finds nothing
     * here.
     */
    VAULT_EXECUTE_V2_COMMAND(IntermediatePath.VAULT, "execute_v2_command", sessionTokenTypes = emptyList()),
    BREACH_WATCH_ANONYMIZE_TOKEN(IntermediatePath.BREACH_WATCH, "anonymize_token"),
    /**
     * Accepts ACCOUNT_RECOVERY as well as NO_RESTRICTION. CHANGE_MASTER_PASSWORD lists the same
     * two types in a list written out separately, so editing one does not change the other.
     */
    BREACH_WATCH_INITIALIZE(
        IntermediatePath.BREACH_WATCH, "initialize", sessionTokenTypes = listOf(
        Authentication.SessionTokenType.NO_RESTRICTION,
        Authentication.SessionTokenType.ACCOUNT_RECOVERY
    )
    ),
    BREACH_WATCH_SAVE_TOKEN(IntermediatePath.BREACH_WATCH, "save_token"),
    /**
     * The only entry that sets fixedTld. It also sends no session token, so both of its
     * non-default settings have to be kept when it is edited.
     */
    BREACH_WATCH_STATUS(
        IntermediatePath.BREACH_WATCH, "status", sendSessionToken = SendSessionToken.DO_NOT_SEND,
        fixedTld = TLD.DOT_COM
    ),
    BREACH_WATCH_UPDATE_RECORD_DATA(IntermediatePath.BREACH_WATCH, "update_record_data"),
    /**
     * The ENTERPRISE prefix makes its path enterprise/update_security_data, whereas every other
     * BREACH_WATCH_ entry resolves under breachwatch/.
     */
    BREACH_WATCH_UPDATE_SECURITY_DATA(IntermediatePath.ENTERPRISE, "update_security_data"),
    /**
     * Shares the endpoint string get_enterprise_public_key with GET_ENTERPRISE_PUBLIC_KEY, but the
     * prefixes differ: this one resolves to breachwatch/get_enterprise_public_key and that one to
     * enterprise/get_enterprise_public_key. endpointName alone cannot tell the two apart, and this
     * entry keeps the default single-type list rather than the seven-type list.
     */
    BW_GET_ENTERPRISE_PUBLIC_KEY(IntermediatePath.BREACH_WATCH, "get_enterprise_public_key"),
    GET_DEVICE_TOKEN(IntermediatePath.AUTHENTICATION, "get_device_token", sendSessionToken = SendSessionToken.DO_NOT_SEND),
    REGISTER_DEVICE(IntermediatePath.AUTHENTICATION, "register_device", sendSessionToken = SendSessionToken.DO_NOT_SEND),
    UPDATE_DEVICE(IntermediatePath.AUTHENTICATION, "update_device"),
    REQUEST_CREATE_USER(IntermediatePath.AUTHENTICATION, "request_create_user", sendSessionToken = SendSessionToken.DO_NOT_SEND),
    CREATE_USER_SSO(IntermediatePath.AUTHENTICATION, "create_user_sso", sendSessionToken = SendSessionToken.DO_NOT_SEND),
    RESEND_CREATE_USER_VERIFICATION_CODE(
        IntermediatePath.AUTHENTICATION,
        "resend_create_user_verification_code",
        sendSessionToken = SendSessionToken.DO_NOT_SEND
    ),
    VALIDATE_CREATE_USER_VERIFICATION_CODE(
        IntermediatePath.AUTHENTICATION,
        "validate_create_user_verification_code",
        sendSessionToken = SendSessionToken.DO_NOT_SEND
    ),
    REGISTER_DEVICE_SNS(IntermediatePath.PUSHSERVER, "register_device_sns", sendSessionToken = SendSessionToken.DO_NOT_SEND),
    GET_DOMAIN_PASSWORD_RULES(
        IntermediatePath.AUTHENTICATION,
        "get_domain_password_rules",
        sendSessionToken = SendSessionToken.DO_NOT_SEND
    ),
    START_LOGIN(IntermediatePath.AUTHENTICATION, "start_login", sendSessionToken = SendSessionToken.DO_NOT_SEND),
    REQUEST_DEVICE_VERIFICATION(
        IntermediatePath.AUTHENTICATION,
        "request_device_verification",
        sendSessionToken = SendSessionToken.DO_NOT_SEND
    ),
    /**
     * SEND is written out here but equals the default, so dropping the argument would not change
     * behavior.
     */
    RECORDS_REVERT(IntermediatePath.VAULT, "records_revert", sendSessionToken = SendSessionToken.SEND),
    REQUEST_DEVICE_ADMIN_APPROVAL(
        IntermediatePath.AUTHENTICATION,
        "request_device_admin_approval",
        sendSessionToken = SendSessionToken.DO_NOT_SEND
    ),
    APPROVE_DEVICE(IntermediatePath.AUTHENTICATION, "approve_device"),
    VALIDATE_DEVICE_VERIFICATION_CODE(
        IntermediatePath.AUTHENTICATION,
        "validate_device_verification_code",
        sendSessionToken = SendSessionToken.DO_NOT_SEND
    ),
    TWO_FACTOR_SEND_PUSH(IntermediatePath.AUTHENTICATION, "2fa_send_push", sendSessionToken = SendSessionToken.DO_NOT_SEND),
    VALIDATE_AUTH_HASH(IntermediatePath.AUTHENTICATION, "validate_auth_hash", sendSessionToken = SendSessionToken.DO_NOT_SEND),
    /**
     * ACCOUNT_SUMMARY, KEEP_ALIVE, GET_ENTERPRISE_PUBLIC_KEY and SYNC_DOWN each spell out this same
     * seven-type list separately, so editing one list does not change the others.
     */
    ACCOUNT_SUMMARY(
        IntermediatePath.LOGIN, "account_summary", sessionTokenTypes = listOf(
            Authentication.SessionTokenType.NO_RESTRICTION,
            Authentication.SessionTokenType.SHARE_ACCOUNT,
            Authentication.SessionTokenType.RESTRICT,
            Authentication.SessionTokenType.EXPIRED_BUT_ALLOWED_TO_SYNC,
            Authentication.SessionTokenType.PURCHASE,
            Authentication.SessionTokenType.ACCEPT_INVITE,
            Authentication.SessionTokenType.ACCOUNT_RECOVERY
        )
    ),
    GET_SSO_SERVICE_PROVIDER(IntermediatePath.ENTERPRISE, "get_sso_service_provider", sendSessionToken = SendSessionToken.DO_NOT_SEND),
    LOGOUT_V3(IntermediatePath.VAULT, "logout_v3"),
    DELETE_ACCOUNT(IntermediatePath.VAULT, "delete_user"),
    SET_USER_SETTING(IntermediatePath.SETTING, "set_user_setting"),
    TWO_FACTOR_VALIDATE(IntermediatePath.AUTHENTICATION, "2fa_validate", sendSessionToken = SendSessionToken.DO_NOT_SEND),
    /**
     * The NONE prefix adds nothing, so restEndpointPath is just keep_alive with no segment in
     * front. PING is the only other entry built this way.
     */
    KEEP_ALIVE(
        IntermediatePath.NONE, "keep_alive", sendSessionToken = SendSessionToken.SEND, sessionTokenTypes = listOf(
            Authentication.SessionTokenType.NO_RESTRICTION,
            Authentication.SessionTokenType.SHARE_ACCOUNT,
            Authentication.SessionTokenType.RESTRICT,
            Authentication.SessionTokenType.EXPIRED_BUT_ALLOWED_TO_SYNC,
            Authentication.SessionTokenType.PURCHASE,
            Authentication.SessionTokenType.ACCEPT_INVITE,
            Authentication.SessionTokenType.ACCOUNT_RECOVERY
        )
    ),
    SET_V2_ALTERNATE_PASSWORD(IntermediatePath.AUTHENTICATION, "set_v2_alternate_password"),
    DELETE_V2_ALTERNATE_PASSWORD(IntermediatePath.AUTHENTICATION, "delete_v2_alternate_password"),
    REGISTER_DEVICE_IN_REGION(
        IntermediatePath.AUTHENTICATION,
        "register_device_in_region",
        sendSessionToken = SendSessionToken.DO_NOT_SEND
    ),
    /**
     * Accepts SHARE_ACCOUNT tokens as well as NO_RESTRICTION, a two-type list that no other entry
     * uses.
     */
    SET_ENTERPRISE_USER_DATA_KEY(
        IntermediatePath.ENTERPRISE, "set_enterprise_user_data_key", sendSessionToken = SendSessionToken.SEND,
        sessionTokenTypes = listOf(
            Authentication.SessionTokenType.NO_RESTRICTION,
            Authentication.SessionTokenType.SHARE_ACCOUNT
        )
    ),
    REGISTER_ENCRYPTED_DATA_KEY_FOR_DEVICE(
        IntermediatePath.AUTHENTICATION, "register_encrypted_data_key_for_device",
        sendSessionToken = SendSessionToken.SEND
    ),
    RECORDS_ADD(IntermediatePath.VAULT, "records_add"),
    RECORDS_UPDATE(IntermediatePath.VAULT, "records_update"),
    GET_RECORD_TYPES(IntermediatePath.VAULT, "get_record_types"),
    FILES_ADD(IntermediatePath.VAULT, "files_add"),
    FILES_DOWNLOAD(IntermediatePath.VAULT, "files_download"),
    GET_PUBLIC_KEYS(IntermediatePath.VAULT, "get_public_keys"),
    RECORD_ADD_AUDIT_DATA(IntermediatePath.VAULT, "record_add_audit_data"),
    SEND_SHARE_INVITE(IntermediatePath.VAULT, "send_share_invite"),
    TWO_FACTOR_ADD(IntermediatePath.AUTHENTICATION, "2fa_add", sendSessionToken = SendSessionToken.SEND),
    TWO_FACTOR_ADD_VALIDATE(IntermediatePath.AUTHENTICATION, "2fa_add_validate", sendSessionToken = SendSessionToken.SEND),
    TWO_FACTOR_LIST(IntermediatePath.AUTHENTICATION, "2fa_list", sendSessionToken = SendSessionToken.SEND),
    TWO_FACTOR_DELETE(IntermediatePath.AUTHENTICATION, "2fa_delete", sendSessionToken = SendSessionToken.SEND),
    TWO_FACTOR_DUO_STATUS(IntermediatePath.AUTHENTICATION, "2fa_duo_status", sendSessionToken = SendSessionToken.SEND),
    SET_ECC_KEY_PAIR(IntermediatePath.VAULT, "set_ecc_key_pair"),
    GET_ENTERPRISE_PUBLIC_KEY(
        IntermediatePath.ENTERPRISE, "get_enterprise_public_key", sessionTokenTypes = listOf(
            Authentication.SessionTokenType.NO_RESTRICTION,
            Authentication.SessionTokenType.SHARE_ACCOUNT,
            Authentication.SessionTokenType.RESTRICT,
            Authentication.SessionTokenType.EXPIRED_BUT_ALLOWED_TO_SYNC,
            Authentication.SessionTokenType.PURCHASE,
            Authentication.SessionTokenType.ACCEPT_INVITE,
            Authentication.SessionTokenType.ACCOUNT_RECOVERY
        )
    ),
    /**
     * SendSessionToken.SEND is passed positionally as the third argument and binds to
     * sendSessionToken only because of the constructor's parameter order. EXTERNAL_SHARE_REMOVE
     * relies on the same order, so inserting or reordering constructor parameters would change
     * what both entries mean.
     */
    EXTERNAL_SHARE_ADD(IntermediatePath.VAULT, "external_share_add", SendSessionToken.SEND),
    EXTERNAL_SHARE_REMOVE(IntermediatePath.VAULT, "external_share_remove", SendSessionToken.SEND),
    GET_APP_INFO(IntermediatePath.VAULT, "get_app_info", sendSessionToken = SendSessionToken.SEND),
    MASTER_PASSWORD_RECOVERY_VERIFICATION_V2(
        IntermediatePath.AUTHENTICATION,
        "master_password_recovery_verification_v2",
        sendSessionToken = SendSessionToken.DO_NOT_SEND
    ),
    GET_DATA_KEY_BACKUP_V3(
        IntermediatePath.AUTHENTICATION, "get_data_key_backup_v3",
        sendSessionToken = SendSessionToken.DO_NOT_SEND
    ),
    SET_REUSED_PASSWORDS(IntermediatePath.ENTERPRISE, "set_reused_passwords", sendSessionToken = SendSessionToken.SEND),
    CHANGE_MASTER_PASSWORD(
        IntermediatePath.AUTHENTICATION, "change_master_password", sendSessionToken = SendSessionToken.SEND, sessionTokenTypes = listOf(
            Authentication.SessionTokenType.NO_RESTRICTION,
            Authentication.SessionTokenType.ACCOUNT_RECOVERY
        )
    ),
    ACCOUNT_RECOVERY_SETUP(IntermediatePath.AUTHENTICATION, "account_recovery_setup", sendSessionToken = SendSessionToken.SEND),
    ACCOUNT_RECOVERY_VERIFY_CODE(
        IntermediatePath.AUTHENTICATION, "account_recovery_verify_code",
        sendSessionToken = SendSessionToken.DO_NOT_SEND
    ),
    ACCOUNT_RECOVERY_VERIFY_PHRASE(
        IntermediatePath.AUTHENTICATION, "account_recovery_verify_phrase",
        sendSessionToken = SendSessionToken.SEND
    ),
    TWO_FACTOR_UPDATE_EXPIRATION(IntermediatePath.AUTHENTICATION, "2fa_update_expiration", sendSessionToken = SendSessionToken.SEND),
    TWO_FACTOR_SEND_DUO(IntermediatePath.AUTHENTICATION, "2fa_send_duo", sendSessionToken = SendSessionToken.DO_NOT_SEND),
    GET_SALT_AND_ITERATIONS(IntermediatePath.AUTHENTICATION, "get_salt_and_iterations"),
    VALIDATE_MASTER_PASSWORD(IntermediatePath.AUTHENTICATION, "validate_master_password"),
    MASTER_PASSWORD_RECOVERY_VERIFICATION(
        IntermediatePath.AUTHENTICATION, "master_password_recovery_verification",
        sendSessionToken = SendSessionToken.DO_NOT_SEND
    ),
    GET_SECURITY_QUESTION_V3(IntermediatePath.AUTHENTICATION, "get_security_question_v3", sendSessionToken = SendSessionToken.DO_NOT_SEND),
    DEVICE_USER_LIST(IntermediatePath.AUTHENTICATION, "device_user_list"),
    DEVICE_USER_ACTION(IntermediatePath.AUTHENTICATION, "device_user_action"),
    DEVICE_USER_RENAME(IntermediatePath.AUTHENTICATION, "device_user_rename"),
    SWITCH_ACCOUNT_LIST_AUTHENTICATED(IntermediatePath.LOGIN, "switch_account_list_authenticated"),
    SWITCH_ACCOUNT_FROM_AUTHENTICATED(IntermediatePath.LOGIN, "switch_account_from_authenticated"),
    /**
     * The unauthenticated switch-account pair sends no session token, while the authenticated pair
     * above takes the default SEND. All four share the login/ prefix.
     */
    SWITCH_ACCOUNT_LIST_UNAUTHENTICATED(
        IntermediatePath.LOGIN, "switch_account_list_unauthenticated", sendSessionToken = SendSessionToken.DO_NOT_SEND
    ),
    SWITCH_ACCOUNT_FROM_UNAUTHENTICATED(
        IntermediatePath.LOGIN, "switch_account_from_unauthenticated", sendSessionToken = SendSessionToken.DO_NOT_SEND
    ),
    SYNC_DOWN(
        IntermediatePath.VAULT, "sync_down", sessionTokenTypes = listOf(
            Authentication.SessionTokenType.NO_RESTRICTION,
            Authentication.SessionTokenType.SHARE_ACCOUNT,
            Authentication.SessionTokenType.RESTRICT,
            Authentication.SessionTokenType.EXPIRED_BUT_ALLOWED_TO_SYNC,
            Authentication.SessionTokenType.PURCHASE,
            Authentication.SessionTokenType.ACCEPT_INVITE,
            Authentication.SessionTokenType.ACCOUNT_RECOVERY
        )
    ),
    GET_RECORD_DETAILS(IntermediatePath.VAULT, "get_record_details"),
    RECORDS_DETAILS_DATA_V3(IntermediatePath.VAULT, "records_details_data_v3"),
    RECORDS_ADD_V3(IntermediatePath.VAULT, "records_add_v3"),
    RECORDS_ACCESS_V3(IntermediatePath.VAULT, "records_access_v3"),
    RECORDS_SHARE_V3(IntermediatePath.VAULT, "records_share_v3"),
    RECORDS_REMOVE_FOLDER_V3(IntermediatePath.VAULT, "records_remove_folder_v3"),
    RECORDS_OWNERSHIP_TRANSFER(IntermediatePath.VAULT, "records_ownership_transfer"),
    SHARE_RECORDS(IntermediatePath.VAULT, "share_records"),
    GET_SHARE_OBJECTS(IntermediatePath.VAULT, "get_share_objects"),
    FOLDERS_ADD_V3(IntermediatePath.VAULT, "folders_add_v3"),
    FOLDERS_UPDATE_V3(IntermediatePath.VAULT, "folders_update_v3"),
    FOLDERS_RECORD_UPDATE_V3(IntermediatePath.VAULT, "folders_record_update_v3"),
    FOLDERS_RECORD_MOVE_V3(IntermediatePath.VAULT, "folders_record_move_v3"),
    FOLDERS_MOVE_FOLDER_V3(IntermediatePath.VAULT, "folders_move_folder_v3"),
    FOLDERS_REMOVE_FOLDER_V3(IntermediatePath.VAULT, "folders_remove_folder_v3"),
    FOLDERS_ACCESS_V3(IntermediatePath.VAULT, "folders_access_v3"),
    FOLDERS_ACCESS_UPDATE_V3(IntermediatePath.VAULT, "folders_access_update_v3"),
    SHARED_FOLDER_UPDATE_V3(IntermediatePath.VAULT, "shared_folder_update_v3"),
    GET_TEAM_MEMBERS(IntermediatePath.VAULT, "get_team_members"),
    REQUEST_FILE_STORAGE(IntermediatePath.VAULT, "request_file_storage"),
    PROCESS_MARK_READ_EVENTS(IntermediatePath.VAULT, "process_mark_read_events"),
    /**
     * BI-prefix entries are the only ones whose restRoot is RestRoot.BI. For example,
     * BI_LOG_EVENTS has path bi/log_events under the BI root. Apart from their endpoint names, the
     * two PRE_LOGIN variants differ from their siblings only in not sending the session token.
     */
    BI_LOG_EVENTS(IntermediatePath.BI, "log_events"),
    BI_SINGULAR_EVENT(IntermediatePath.BI, "singular_event"),
    BI_SINGULAR_SESSION(IntermediatePath.BI, "singular_session"),
    BI_SINGULAR_EVENT_PRE_LOGIN(IntermediatePath.BI, "singular_event_pre_login", sendSessionToken = SendSessionToken.DO_NOT_SEND),
    BI_SINGULAR_SESSION_PRE_LOGIN(IntermediatePath.BI, "singular_session_pre_login", sendSessionToken = SendSessionToken.DO_NOT_SEND),
    /**
     * The semicolon closes the constant list, and the properties and nested types after it apply
     * to every entry.
     */
    PING(IntermediatePath.NONE, "ping", sendSessionToken = SendSessionToken.DO_NOT_SEND);

    /**
     * Joins prefix and endpoint by plain concatenation. Each non-empty prefix already ends in a
     * slash, so no separator is added here. For example, SYNC_DOWN gives "vault/" + "sync_down" =
     * vault/sync_down, and PING gives just ping.
     */
    val restEndpointPath get() = intermediatePath.value + endpoint

    /** The same path under the names that the newer service reads; BI entries go to the BI host. */
    val path get() = restEndpointPath
    val endpointName get() = endpoint
    /**
     * Returns fixedTld unchanged: TLD.NA for BREACH_WATCH_STATUS and null for every other entry,
     * so callers must handle null.
     */
    val tld get() = fixedTld
    /**
     * Chooses the root from the prefix, not the endpoint name. The BI prefix gives RestRoot.BI,
     * and every other prefix, including NONE, gives RestRoot.KEEPER, so moving an entry to another
     * prefix also moves it between roots.
     */
    val restRoot get() = if (intermediatePath == IntermediatePath.BI) RestRoot.BI else RestRoot.KEEPER

    enum class RestRoot { KEEPER, BI }

    /**
     * Private, so code outside the enum reaches a prefix only through restEndpointPath, path and
     * restRoot. Every value except NONE ends in a slash, which restEndpointPath relies on.
     */
    private enum class IntermediatePath(val value: String) {
        VAULT("vault/"),
        BREACH_WATCH("breachwatch/"),
        ENTERPRISE("enterprise/"),
        AUTHENTICATION("authentication/"),
        PUSHSERVER("pushserver/"),
        LOGIN("login/"),
        SETTING("setting/"),
        BI("bi/"),
        NONE("")
    }

    /**
     * Set per entry independently of sessionTokenTypes, so DO_NOT_SEND entries still carry the
     * default NO_RESTRICTION list.
     */
    enum class SendSessionToken {
        SEND,
        DO_NOT_SEND
    }

}
