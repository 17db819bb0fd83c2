package com.peldenia.android_apps.keeper.keeperfill;

/**
 * Resource-constant class. Its nested resource groups (string, plurals, menu, layout)
 * hold the numeric resource IDs.
 */
public final class R2 {


    /**
     * Menu IDs run from 5258 to 5265, one apart, in the same name order as the other groups. They
     * pick up right after the last layout value (5257), and plurals takes the next one (5266). So
     * layout, menu and plurals together fill the unbroken run 5007 to 5266 with no value used
     * twice.
     */
    public static final class menu {
        /**
         * Each field is a static final int set to a literal, which makes it a constant variable.
         * Java lets it stand in switch case labels and annotation values. javac also copies the
         * number straight into every class that reads it. If a value here changes, any class
         * compiled against the old number keeps that old number until it is recompiled.
         */
        public static final int fast_fill_base_menu = 5258;
        public static final int fast_fill_edit_menu = 5259;
        public static final int fast_fill_fill_menu = 5260;
        public static final int fast_fill_manual_search_menu = 5261;
        public static final int fast_fill_new_site_menu = 5262;
        public static final int fast_fill_payment_menu = 5263;
        public static final int payment_edit_menu = 5264;
        /**
         * Last menu value is 5265. A new menu entry that keeps the one-step sequence would take
         * 5266, which the single plurals entry holds now.
         */
        public static final int save_menu = 5265;
    }

    /**
     * String IDs run from 7579 to 7762: 184 entries, each one above the one before. Values 5267
     * through 7578 appear nowhere in this file, so this group does not continue the layout, menu
     * and plurals run. A value taken from that gap would not clash with anything shown here.
     */
    public static final class string {
        /**
         * First string value (7579). Names below follow plain character-code order, not
         * case-insensitive order. The value always grows by exactly one from each line to the
         * next.
         */
        public static final int tour_already_have_account_text_html = 7579;
        public static final int tour_done_button = 7580;
        public static final int tour_master_password = 7581;
        public static final int tour_notification_title1 = 7582;
        public static final int tour_notification_title2 = 7583;
        public static final int tour_screen2_desc = 7584;
        public static final int tour_screen2_title = 7585;
        public static final int tour_screen4_desc = 7586;
        public static final int tour_screen4_title = 7587;
        public static final int tour_start_keeper = 7588;
        public static final int tour_terms_html = 7589;
        public static final int tour_terms_html_yellow = 7590;
        public static final int tour_terms_text = 7591;
        public static final int tour_welcome_desc = 7592;
        public static final int tour_welcome_title = 7593;
        public static final int transfer_record_pending_success = 7594;
        public static final int transfer_record_success = 7595;
        public static final int transfer_records_pending_success = 7596;
        public static final int transfer_records_success = 7597;
        public static final int transfer_result = 7598;
        public static final int transfer_success = 7599;
        public static final int transfer_title = 7600;
        public static final int transfer_warning = 7601;
        public static final int trash_bin = 7602;
        public static final int trial_expired = 7603;
        public static final int trial_expired_are_you_sure_subtitle = 7604;
        public static final int trial_expired_turn_on_backup = 7605;
        public static final int trial_expiring_dynamic_title = 7606;
        public static final int trial_expiring_subtitle = 7607;
        public static final int trouble_scanning_card = 7608;
        public static final int try_again = 7609;
        public static final int try_keeper = 7610;
        public static final int turn_off = 7611;
        public static final int turn_off_two_factor = 7612;
        public static final int turn_on_button_title = 7613;
        public static final int turn_on_dna_phone = 7614;
        public static final int two_fact_rsa_rsa_securid = 7615;
        public static final int two_fact_rsa_rsa_user = 7616;
        public static final int two_factor = 7617;
        public static final int two_factor_backup_codes = 7618;
        public static final int two_factor_backup_codes_desc = 7619;
        public static final int two_factor_backup_codes_desc2 = 7620;
        public static final int two_factor_backup_codes_havewritten = 7621;
        public static final int two_factor_backup_codes_loading = 7622;
        public static final int two_factor_backup_codes_whenwritten = 7623;
        public static final int two_factor_channel_google = 7624;
        public static final int two_factor_channel_push = 7625;
        public static final int two_factor_channel_rsa = 7626;
        public static final int two_factor_channel_sms = 7627;
        public static final int two_factor_channel_voice = 7628;
        public static final int two_factor_code = 7629;
        public static final int two_factor_code_duration = 7630;
        public static final int two_factor_codes = 7631;
        public static final int two_factor_contact_info = 7632;
        public static final int two_factor_desc = 7633;
        public static final int two_factor_failed_or_cancelled = 7634;
        public static final int two_factor_frequency = 7635;
        public static final int two_factor_frequency_explanation = 7636;
        public static final int two_factor_generic_code_prompt = 7637;
        public static final int two_factor_invalid_totp = 7638;
        public static final int two_factor_method_new = 7639;
        public static final int two_factor_need_totp = 7640;
        public static final int two_factor_oneline_desc = 7641;
        public static final int two_factor_phone = 7642;
        public static final int two_factor_qr_warn = 7643;
        public static final int two_factor_required = 7644;
        public static final int two_factor_scan_qr = 7645;
        public static final int two_factor_send_new_code = 7646;
        public static final int two_factor_setting_desc = 7647;
        public static final int two_factor_tooltip = 7648;
        public static final int two_factor_verification = 7649;
        public static final int two_factor_will_no_longer_be_required = 7650;
        public static final int two_factor_with_security_key_failed = 7651;
        /**
         * The underscore sorts before lowercase letters by character code. That is why every
         * two_factor_ name comes before twostep_popup_family, and typer_ names come after both.
         */
        public static final int twostep_popup_family = 7652;
        public static final int typer_share_mi = 7653;
        public static final int typer_share_title = 7654;
        public static final int unable_to_open_url = 7655;
        public static final int unable_to_parse_qr_code = 7656;
        public static final int unable_to_perform_scan = 7657;
        public static final int unable_to_perform_scan_message = 7658;
        public static final int unable_to_share_record_title = 7659;
        public static final int unable_to_share_send_invite = 7660;
        public static final int unable_to_share_with_self = 7661;
        public static final int unable_to_share_with_self2 = 7662;
        public static final int undelete_record_confirm = 7663;
        public static final int undelete_records_confirm = 7664;
        public static final int unexpected_error_with_code = 7665;
        public static final int unknown_2fa_error = 7666;
        public static final int unknown_delete_response_error = 7667;
        public static final int unknown_error = 7668;
        public static final int unknown_folder_add_result_error = 7669;
        public static final int unknown_folder_update_result_error = 7670;
        public static final int unknown_get_deleted_record_result_error = 7671;
        public static final int unknown_move_response_error = 7672;
        public static final int unknown_purge_deleted_record_result_error = 7673;
        public static final int unlimited_devices_sync = 7674;
        public static final int unlimited_expired_subtitle = 7675;
        public static final int unlimited_expired_title = 7676;
        public static final int unlimited_expiring_subtitle = 7677;
        public static final int unlimited_expiring_title = 7678;
        public static final int unlimited_password_storage = 7679;
        public static final int unlimited_record_sharing = 7680;
        public static final int unlimited_totp_codes = 7681;
        public static final int unopened = 7682;
        public static final int update_existing_passkey = 7683;
        public static final int update_passkey = 7684;
        public static final int update_xxx = 7685;
        public static final int updated_exclamation = 7686;
        public static final int updated_password = 7687;
        public static final int upgrade_now = 7688;
        public static final int upgrade_plan = 7689;
        public static final int upgrade_storage_feature_fiftygb = 7690;
        public static final int upgrade_storage_feature_hundredgb = 7691;
        public static final int upgrade_storage_fiftygb = 7692;
        public static final int upgrade_storage_hundredgb = 7693;
        public static final int upgrade_storage_limit_almost_reached = 7694;
        public static final int upgrade_storage_limit_reached = 7695;
        public static final int upload_file = 7696;
        public static final int upload_file_too_large_mobile = 7697;
        public static final int upload_progress_caps = 7698;
        public static final int upsell_trial_expired_subtitle = 7699;
        public static final int upsell_trial_expired_title = 7700;
        public static final int url = 7701;
        public static final int usage_title = 7702;
        public static final int use_another_method = 7703;
        public static final int use_face_or_fingerprint = 7704;
        public static final int use_passkey = 7705;
        public static final int use_passkey_for = 7706;
        public static final int use_record_for = 7707;
        public static final int use_two_factor_method = 7708;
        public static final int user_license_agreement = 7709;
        public static final int v7_preference_off = 7710;
        public static final int v7_preference_on = 7711;
        public static final int vault_cc_exp_w_format = 7712;
        public static final int vault_copy_link = 7713;
        public static final int verification_code = 7714;
        public static final int verification_code_text = 7715;
        public static final int verify = 7716;
        public static final int verify_my_recovery_phrase = 7717;
        public static final int verify_recovery_phrase = 7718;
        public static final int verify_your_identity = 7719;
        public static final int view_by = 7720;
        public static final int view_in_keeper = 7721;
        public static final int view_password_restriction = 7722;
        public static final int visa = 7723;
        public static final int visa_electron = 7724;
        public static final int voice_call = 7725;
        public static final int waiting = 7726;
        public static final int warning_not_backed_up = 7727;
        public static final int warning_turn_on = 7728;
        public static final int warning_turn_on_now = 7729;
        public static final int watch_favorite = 7730;
        public static final int watch_favorite_added = 7731;
        public static final int watch_favorite_removed = 7732;
        public static final int watch_favorites_description_other = 7733;
        public static final int watch_favorites_overlay_title = 7734;
        public static final int watch_payment_popup_generic = 7735;
        public static final int wear_countdown_animation_uri = 7736;
        /**
         * The two camel-case names sort before web_address_options because uppercase letters ('T',
         * 'V') have lower character codes than the underscore. A case-insensitive sort would place
         * them elsewhere and break the one-step numbering from 7737 on.
         */
        public static final int webTextViewClassName = 7737;
        public static final int webViewClassName = 7738;
        public static final int web_address_options = 7739;
        public static final int web_app = 7740;
        /**
         * webapp comes after web_app because '_' (95) sorts before 'a' (97). Putting these two in
         * the other order would swap 7740 and 7741.
         */
        public static final int webapp = 7741;
        public static final int webauthn_security_list_desc = 7742;
        public static final int website_about_20 = 7743;
        public static final int website_address_field = 7744;
        public static final int website_checkout_09 = 7745;
        public static final int website_checkout_29 = 7746;
        public static final int website_other = 7747;
        public static final int website_pricing_includes_23 = 7748;
        public static final int website_support_rev_02 = 7749;
        public static final int what_is_keeper_blurb = 7750;
        public static final int what_is_keeper_title = 7751;
        public static final int whats_new_android = 7752;
        public static final int wifi_required = 7753;
        public static final int without_password_or_phrase_no_access = 7754;
        public static final int work = 7755;
        public static final int would_like_to_share = 7756;
        public static final int would_you_like_to_remove_user = 7757;
        public static final int xxx_of_xxx_available = 7758;
        public static final int you_get_unlimited_devices = 7759;
        public static final int you_have_no_deleted_records = 7760;
        public static final int you_may_be_at_risk = 7761;
        /**
         * Last string value. 7762 - 7579 + 1 = 184 entries, which matches the number of fields in
         * this group. A gap or a repeated number would make those two counts differ.
         */
        public static final int zip_postal_code = 7762;
    }

    /**
     * Only one plurals ID, 5266. It sits right after the last menu value, so it closes the run
     * that begins with the first layout value.
     */
    public static final class plurals {
        /**
         * This number is unique in the file. No menu, layout or string field shares 5266, so a
         * lookup by value alone can name the group it came from.
         */
        public static final int mtrl_badge_content_description = 5266;
    }

    /**
     * Layout IDs run from 5007 to 5257: 251 entries, one apart, in character-code name order. This
     * group holds the lowest numbers in the file, and menu continues directly from its end.
     */
    public static final class layout {
        /**
         * First value of the whole file (5007). Nothing shown uses a smaller number.
         */
        public static final int abc_action_bar_title_item = 5007;
        public static final int abc_action_bar_up_container = 5008;
        public static final int abc_action_menu_item_layout = 5009;
        public static final int abc_action_menu_layout = 5010;
        public static final int abc_action_mode_bar = 5011;
        public static final int abc_action_mode_close_item_material = 5012;
        public static final int abc_activity_chooser_view = 5013;
        public static final int abc_activity_chooser_view_list_item = 5014;
        public static final int abc_alert_dialog_button_bar_material = 5015;
        public static final int abc_alert_dialog_material = 5016;
        public static final int abc_alert_dialog_title_material = 5017;
        public static final int abc_cascading_menu_item_layout = 5018;
        public static final int abc_dialog_title_material = 5019;
        public static final int abc_expanded_menu_layout = 5020;
        /**
         * The abc_list_menu_item_ names sort by their last word (checkbox, icon, layout, radio).
         * Their values 5021 to 5024 follow that order, not the order of any grouping by meaning.
         */
        public static final int abc_list_menu_item_checkbox = 5021;
        public static final int abc_list_menu_item_icon = 5022;
        public static final int abc_list_menu_item_layout = 5023;
        public static final int abc_list_menu_item_radio = 5024;
        public static final int abc_popup_menu_header_item_layout = 5025;
        public static final int abc_popup_menu_item_layout = 5026;
        public static final int abc_screen_content_include = 5027;
        public static final int abc_screen_simple = 5028;
        public static final int abc_screen_simple_overlay_action_mode = 5029;
        public static final int abc_screen_toolbar = 5030;
        public static final int abc_search_dropdown_item_icons_2line = 5031;
        public static final int abc_search_view = 5032;
        public static final int abc_select_dialog_material = 5033;
        public static final int abc_tooltip = 5034;
        public static final int action_dice = 5035;
        public static final int appbar = 5036;
        public static final int appbar_deprecated = 5037;
        public static final int appbar_detail_pane = 5038;
        public static final int appbar_no_shadow = 5039;
        public static final int appbar_no_shadow_deprecated = 5040;
        public static final int autofill_activate_alert = 5041;
        public static final int base_radio_button = 5042;
        public static final int bottom_sheet_extended_list = 5043;
        public static final int bottom_sheet_extended_list_row = 5044;
        public static final int bottom_sheet_grid = 5045;
        public static final int bottom_sheet_grid_row = 5046;
        public static final int bottom_sheet_list = 5047;
        public static final int bottom_sheet_list_row = 5048;
        public static final int bottom_sheet_product_detail = 5049;
        public static final int bottom_sheet_product_detail_row = 5050;
        public static final int bottom_sheet_simple_alert = 5051;
        public static final int bottom_sheet_title_row = 5052;
        public static final int browser_actions_context_menu_page = 5053;
        public static final int browser_actions_context_menu_row = 5054;
        public static final int center_pane_appbar = 5055;
        public static final int center_pane_appbar_deprecated = 5056;
        public static final int center_pane_layout = 5057;
        public static final int center_pane_no_appbar_layout = 5058;
        public static final int change_local_master_password = 5059;
        public static final int custom_dialog = 5060;
        public static final int custom_simple_choice = 5061;
        public static final int design_bottom_navigation_item = 5062;
        public static final int design_bottom_sheet_dialog = 5063;
        public static final int design_layout_snackbar = 5064;
        public static final int design_layout_snackbar_include = 5065;
        public static final int design_layout_tab_icon = 5066;
        public static final int design_layout_tab_text = 5067;
        public static final int design_menu_item_action_area = 5068;
        public static final int design_navigation_item = 5069;
        public static final int design_navigation_item_header = 5070;
        public static final int design_navigation_item_separator = 5071;
        public static final int design_navigation_item_subheader = 5072;
        public static final int design_navigation_menu = 5073;
        public static final int design_navigation_menu_item = 5074;
        public static final int design_text_input_end_icon = 5075;
        public static final int design_text_input_password_icon = 5076;
        public static final int design_text_input_start_icon = 5077;
        public static final int dialog_input = 5078;
        public static final int dialog_keeper_custom = 5079;
        public static final int dialog_pay_now = 5080;
        public static final int dim_overlay = 5081;
        public static final int drawer_list_header = 5082;
        public static final int drawer_list_item = 5083;
        public static final int dual_pane = 5084;
        public static final int dual_pane_fab_layout = 5085;
        public static final int dual_pane_layout = 5086;
        public static final int empty_list_view = 5087;
        public static final int error_bubble = 5088;
        public static final int expand_button = 5089;
        public static final int expired_banner = 5090;
        public static final int exposed_drop_down_item = 5091;
        /**
         * Every fast_fill_ name (5092 to 5105) comes before every fastfill_ name (5106 to 5109)
         * because '_' sorts before 'f'. Renaming one spelling to the other would move it across
         * that boundary and shift the numbers between.
         */
        public static final int fast_fill_activate_alert = 5092;
        public static final int fast_fill_edit = 5093;
        public static final int fast_fill_fill = 5094;
        public static final int fast_fill_keyboard = 5095;
        public static final int fast_fill_lock_toast = 5096;
        public static final int fast_fill_login = 5097;
        public static final int fast_fill_manual_search = 5098;
        public static final int fast_fill_new_site = 5099;
        public static final int fast_fill_payment = 5100;
        public static final int fast_fill_payment_edit = 5101;
        public static final int fast_fill_quick_info = 5102;
        public static final int fast_fill_search_dialog = 5103;
        public static final int fast_fill_site_label = 5104;
        public static final int fast_fill_toolbar = 5105;
        public static final int fastfill_design_layout_snackbar = 5106;
        public static final int fastfill_design_layout_snackbar_include = 5107;
        public static final int fastfill_dropdown_item = 5108;
        public static final int fastfill_key_preview = 5109;
        public static final int fingerprint_dialog_layout = 5110;
        public static final int fragment_add_records = 5111;
        public static final int fragment_enterprise_verification_dialog = 5112;
        public static final int fragment_layout = 5113;
        public static final int fragment_layout_no_appbar = 5114;
        public static final int fragment_layout_no_appbar_reg = 5115;
        public static final int fragment_layout_no_drawer = 5116;
        public static final int fragment_layout_no_drawer_deprecated = 5117;
        public static final int fragment_protect_a_friend = 5118;
        public static final int fragment_tabs = 5119;
        public static final int image_frame = 5120;
        public static final int input_method_picker_overlay = 5121;
        public static final int item_contact = 5122;
        public static final int keeper_dialog_fragment_title = 5123;
        public static final int keeper_drawer_layout = 5124;
        public static final int keeperfill_progress = 5125;
        public static final int labeled_image_view_with_circle_background = 5126;
        /**
         * m3_ names come before master_password_view and the material_ names because '3' (51)
         * sorts before 'a' (97). The mtrl_ names come after the material_ ones because 't' sorts
         * after 'a'.
         */
        public static final int m3_alert_dialog = 5127;
        public static final int m3_alert_dialog_actions = 5128;
        public static final int m3_alert_dialog_title = 5129;
        public static final int m3_auto_complete_simple_item = 5130;
        public static final int m3_side_sheet_dialog = 5131;
        public static final int master_password_view = 5132;
        public static final int material_chip_input_combo = 5133;
        public static final int material_clock_display = 5134;
        public static final int material_clock_display_divider = 5135;
        public static final int material_clock_period_toggle = 5136;
        public static final int material_clock_period_toggle_land = 5137;
        public static final int material_clockface_textview = 5138;
        public static final int material_clockface_view = 5139;
        public static final int material_radial_view_group = 5140;
        public static final int material_textinput_timepicker = 5141;
        public static final int material_time_chip = 5142;
        public static final int material_time_input = 5143;
        public static final int material_timepicker = 5144;
        public static final int material_timepicker_dialog = 5145;
        public static final int material_timepicker_textinput_display = 5146;
        public static final int mtrl_alert_dialog = 5147;
        public static final int mtrl_alert_dialog_actions = 5148;
        public static final int mtrl_alert_dialog_title = 5149;
        public static final int mtrl_alert_select_dialog_item = 5150;
        public static final int mtrl_alert_select_dialog_multichoice = 5151;
        public static final int mtrl_alert_select_dialog_singlechoice = 5152;
        public static final int mtrl_auto_complete_simple_item = 5153;
        public static final int mtrl_calendar_day = 5154;
        public static final int mtrl_calendar_day_of_week = 5155;
        public static final int mtrl_calendar_days_of_week = 5156;
        public static final int mtrl_calendar_horizontal = 5157;
        public static final int mtrl_calendar_month = 5158;
        public static final int mtrl_calendar_month_labeled = 5159;
        public static final int mtrl_calendar_month_navigation = 5160;
        public static final int mtrl_calendar_months = 5161;
        public static final int mtrl_calendar_vertical = 5162;
        public static final int mtrl_calendar_year = 5163;
        public static final int mtrl_layout_snackbar = 5164;
        public static final int mtrl_layout_snackbar_include = 5165;
        public static final int mtrl_navigation_rail_item = 5166;
        public static final int mtrl_picker_actions = 5167;
        public static final int mtrl_picker_dialog = 5168;
        public static final int mtrl_picker_fullscreen = 5169;
        public static final int mtrl_picker_header_dialog = 5170;
        public static final int mtrl_picker_header_fullscreen = 5171;
        public static final int mtrl_picker_header_selection_text = 5172;
        public static final int mtrl_picker_header_title_text = 5173;
        public static final int mtrl_picker_header_toggle = 5174;
        public static final int mtrl_picker_text_input_date = 5175;
        public static final int mtrl_picker_text_input_date_range = 5176;
        public static final int mtrl_search_bar = 5177;
        public static final int mtrl_search_view = 5178;
        public static final int need_help_layout = 5179;
        public static final int notification_action = 5180;
        public static final int notification_action_tombstone = 5181;
        public static final int notification_media_action = 5182;
        public static final int notification_media_cancel_action = 5183;
        public static final int notification_template_big_media = 5184;
        public static final int notification_template_big_media_custom = 5185;
        public static final int notification_template_big_media_narrow = 5186;
        public static final int notification_template_big_media_narrow_custom = 5187;
        public static final int notification_template_custom_big = 5188;
        public static final int notification_template_icon_group = 5189;
        public static final int notification_template_lines_media = 5190;
        public static final int notification_template_media = 5191;
        public static final int notification_template_media_custom = 5192;
        public static final int notification_template_part_chronometer = 5193;
        public static final int notification_template_part_time = 5194;
        public static final int preference = 5195;
        public static final int preference_category = 5196;
        public static final int preference_category_material = 5197;
        public static final int preference_dialog_edittext = 5198;
        public static final int preference_dropdown = 5199;
        public static final int preference_dropdown_material = 5200;
        public static final int preference_information = 5201;
        public static final int preference_information_material = 5202;
        public static final int preference_list_fragment = 5203;
        public static final int preference_material = 5204;
        public static final int preference_recyclerview = 5205;
        public static final int preference_widget_checkbox = 5206;
        public static final int preference_widget_seekbar = 5207;
        public static final int preference_widget_seekbar_material = 5208;
        public static final int preference_widget_switch = 5209;
        public static final int preference_widget_switch_compat = 5210;
        public static final int progress_view = 5211;
        public static final int recordtype_change_dialog = 5212;
        public static final int recordtype_status = 5213;
        public static final int recycler_view_empty = 5214;
        public static final int referral_bottom_sheet = 5215;
        public static final int referral_message = 5216;
        public static final int referral_terms_webview = 5217;
        public static final int registration_progress_bar = 5218;
        public static final int registration_sso_login_webview = 5219;
        public static final int row_add_records = 5220;
        public static final int row_default = 5221;
        public static final int row_record_types_header = 5222;
        public static final int row_selection = 5223;
        public static final int row_vault_default = 5224;
        public static final int search_bar = 5225;
        public static final int select_dialog_item_material = 5226;
        public static final int select_dialog_multichoice_material = 5227;
        public static final int select_dialog_singlechoice_material = 5228;
        public static final int simple_spinner_listview = 5229;
        public static final int spinner_more_dropdown_fastfill = 5230;
        public static final int spinner_more_item = 5231;
        public static final int spinner_toolbar_dropdown_item = 5232;
        public static final int spinner_toolbar_item = 5233;
        public static final int spinner_with_drop_down_footer = 5234;
        public static final int support_simple_spinner_dropdown_item = 5235;
        public static final int test_action_chip = 5236;
        public static final int test_chip_zero_corner_radius = 5237;
        public static final int test_design_checkbox = 5238;
        public static final int test_design_radiobutton = 5239;
        public static final int test_navigation_bar_item_layout = 5240;
        public static final int test_reflow_chipgroup = 5241;
        public static final int test_toolbar = 5242;
        public static final int test_toolbar_custom_background = 5243;
        public static final int test_toolbar_elevation = 5244;
        public static final int test_toolbar_surface = 5245;
        public static final int text_view_with_line_height_from_appearance = 5246;
        public static final int text_view_with_line_height_from_layout = 5247;
        public static final int text_view_with_line_height_from_style = 5248;
        public static final int text_view_with_theme_line_height = 5249;
        /**
         * text_view_without_line_height comes last of the text_view_ names because "with_" sorts
         * before "witho" ('_' before 'o'). So 5250 follows the four with_ entries at 5246 to 5249.
         */
        public static final int text_view_without_line_height = 5250;
        public static final int toolbar_action_mode = 5251;
        public static final int toolbar_action_mode_detail_pane = 5252;
        public static final int toolbar_hide_on_scroll = 5253;
        public static final int toolbar_layout = 5254;
        public static final int tooltip_layout = 5255;
        public static final int trial_banner = 5256;
        /**
         * Last layout value, 5257. The first menu value is 5258, so a layout entry added here with
         * the next number would collide with fast_fill_base_menu unless the menu and plurals
         * values move up too.
         */
        public static final int version_history_record_header = 5257;
    }
}
