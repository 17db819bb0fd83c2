package com.peldenia.android_apps.keeper.common;

/**
 * Holds only nested classes of int constants and is final, so it has no subclasses. Each field is
 * static final with a literal initializer, which makes it a compile-time constant. Java copies the
 * number itself into every class that reads it, so a changed value reaches those classes only
 * after they are recompiled. The same rule lets these fields be used as switch case labels and as
 * annotation element values.
 */
public final class R2 {
	/**
	 * Has 387 constants running from 3329 to 3715 with no gaps: 3715 − 3329 + 1 = 387. Each value
	 * is exactly one more than the line above it, so a value's position in the list fixes its
	 * number.
	 */
	public static final class drawable {
		/**
		 * The run starts here. Adding a name in the middle keeps the list sorted only if every
		 * later value moves up by one. For example, a name placed before this line would take 3329
		 * and push the last entry to 3716. Every class that read one of the moved constants then
		 * holds stale numbers until it is recompiled.
		 */
		public static final int abc_ab_share_pack_mtrl_alpha = 3329;
		public static final int abc_action_bar_item_background_material = 3330;
		public static final int abc_btn_borderless_material = 3331;
		public static final int abc_btn_check_material = 3332;
		public static final int abc_btn_check_material_anim = 3333;
		public static final int abc_btn_check_to_on_mtrl_000 = 3334;
		public static final int abc_btn_check_to_on_mtrl_015 = 3335;
		public static final int abc_btn_colored_material = 3336;
		public static final int abc_btn_default_mtrl_shape = 3337;
		public static final int abc_btn_radio_material = 3338;
		public static final int abc_btn_radio_material_anim = 3339;
		public static final int abc_btn_radio_to_on_mtrl_000 = 3340;
		public static final int abc_btn_radio_to_on_mtrl_015 = 3341;
		public static final int abc_btn_switch_to_on_mtrl_00001 = 3342;
		public static final int abc_btn_switch_to_on_mtrl_00012 = 3343;
		public static final int abc_cab_background_internal_bg = 3344;
		public static final int abc_cab_background_top_material = 3345;
		public static final int abc_cab_background_top_mtrl_alpha = 3346;
		public static final int abc_control_background_material = 3347;
		public static final int abc_dialog_material_background = 3348;
		public static final int abc_edit_text_material = 3349;
		public static final int abc_ic_ab_back_material = 3350;
		public static final int abc_ic_arrow_drop_right_black_24dp = 3351;
		public static final int abc_ic_clear_material = 3352;
		public static final int abc_ic_commit_search_api_mtrl_alpha = 3353;
		public static final int abc_ic_go_search_api_material = 3354;
		public static final int abc_ic_menu_copy_mtrl_am_alpha = 3355;
		public static final int abc_ic_menu_cut_mtrl_alpha = 3356;
		public static final int abc_ic_menu_overflow_material = 3357;
		public static final int abc_ic_menu_paste_mtrl_am_alpha = 3358;
		public static final int abc_ic_menu_selectall_mtrl_alpha = 3359;
		public static final int abc_ic_menu_share_mtrl_alpha = 3360;
		public static final int abc_ic_search_api_material = 3361;
		public static final int abc_ic_star_black_16dp = 3362;
		public static final int abc_ic_star_black_36dp = 3363;
		public static final int abc_ic_star_black_48dp = 3364;
		public static final int abc_ic_star_half_black_16dp = 3365;
		public static final int abc_ic_star_half_black_36dp = 3366;
		public static final int abc_ic_star_half_black_48dp = 3367;
		public static final int abc_ic_voice_search_api_material = 3368;
		public static final int abc_item_background_holo_dark = 3369;
		public static final int abc_item_background_holo_light = 3370;
		public static final int abc_list_divider_material = 3371;
		public static final int abc_list_divider_mtrl_alpha = 3372;
		public static final int abc_list_focused_holo = 3373;
		public static final int abc_list_longpressed_holo = 3374;
		public static final int abc_list_pressed_holo_dark = 3375;
		public static final int abc_list_pressed_holo_light = 3376;
		public static final int abc_list_selector_background_transition_holo_dark = 3377;
		public static final int abc_list_selector_background_transition_holo_light = 3378;
		public static final int abc_list_selector_disabled_holo_dark = 3379;
		public static final int abc_list_selector_disabled_holo_light = 3380;
		public static final int abc_list_selector_holo_dark = 3381;
		public static final int abc_list_selector_holo_light = 3382;
		public static final int abc_menu_hardkey_panel_mtrl_mult = 3383;
		public static final int abc_popup_background_mtrl_mult = 3384;
		public static final int abc_ratingbar_indicator_material = 3385;
		public static final int abc_ratingbar_material = 3386;
		public static final int abc_ratingbar_small_material = 3387;
		public static final int abc_scrubber_control_off_mtrl_alpha = 3388;
		public static final int abc_scrubber_control_to_pressed_mtrl_000 = 3389;
		public static final int abc_scrubber_control_to_pressed_mtrl_005 = 3390;
		public static final int abc_scrubber_primary_mtrl_alpha = 3391;
		public static final int abc_scrubber_track_mtrl_alpha = 3392;
		public static final int abc_seekbar_thumb_material = 3393;
		public static final int abc_seekbar_tick_mark_material = 3394;
		public static final int abc_seekbar_track_material = 3395;
		public static final int abc_spinner_mtrl_am_alpha = 3396;
		public static final int abc_spinner_textfield_background_material = 3397;
		public static final int abc_star_black_48dp = 3398;
		public static final int abc_star_half_black_48dp = 3399;
		public static final int abc_switch_thumb_material = 3400;
		public static final int abc_switch_track_mtrl_alpha = 3401;
		public static final int abc_tab_indicator_material = 3402;
		public static final int abc_tab_indicator_mtrl_alpha = 3403;
		public static final int abc_text_cursor_material = 3404;
		public static final int abc_text_select_handle_left_mtrl = 3405;
		public static final int abc_text_select_handle_left_mtrl_dark = 3406;
		public static final int abc_text_select_handle_left_mtrl_light = 3407;
		public static final int abc_text_select_handle_middle_mtrl = 3408;
		public static final int abc_text_select_handle_middle_mtrl_dark = 3409;
		public static final int abc_text_select_handle_middle_mtrl_light = 3410;
		public static final int abc_text_select_handle_right_mtrl = 3411;
		public static final int abc_text_select_handle_right_mtrl_dark = 3412;
		public static final int abc_text_select_handle_right_mtrl_light = 3413;
		public static final int abc_textfield_activated_mtrl_alpha = 3414;
		public static final int abc_textfield_default_mtrl_alpha = 3415;
		public static final int abc_textfield_search_activated_mtrl_alpha = 3416;
		public static final int abc_textfield_search_default_mtrl_alpha = 3417;
		public static final int abc_textfield_search_material = 3418;
		public static final int abc_vector_test = 3419;
		/**
		 * The count carries straight on from 3419 to 3420 when the prefix changes. Numbering runs
		 * across the whole sorted list of names, not per prefix group, so a new entry under any
		 * prefix shifts everything after it.
		 */
		public static final int afganistan = 3420;
		public static final int aland = 3421;
		public static final int albania = 3422;
		public static final int alert_icon_orange_24dp = 3423;
		public static final int algeria = 3424;
		public static final int andorra = 3425;
		public static final int angola = 3426;
		public static final int anguilla = 3427;
		public static final int antigua_barbuda = 3428;
		public static final int app_icon_small = 3429;
		public static final int argentina = 3430;
		public static final int armenia = 3431;
		public static final int arrow_back = 3432;
		public static final int aruba = 3433;
		public static final int australia = 3434;
		public static final int austria = 3435;
		public static final int avd_hide_password = 3436;
		public static final int avd_show_password = 3437;
		public static final int azerbaijan = 3438;
		public static final int background_gradient_red = 3439;
		public static final int background_gradient_yellow = 3440;
		public static final int bahamas = 3441;
		public static final int bahrain = 3442;
		public static final int bangladesh = 3443;
		public static final int barbados = 3444;
		public static final int baseline_arrow_drop_up_24 = 3445;
		public static final int baseline_border_color_black_24dp = 3446;
		public static final int belarus = 3447;
		public static final int belgium = 3448;
		public static final int belize = 3449;
		public static final int benin = 3450;
		public static final int bermuda = 3451;
		public static final int bhutan = 3452;
		public static final int bolivia = 3453;
		public static final int bosnia_herzegovina = 3454;
		public static final int botswana = 3455;
		public static final int bottom_sheet_background = 3456;
		public static final int brazil = 3457;
		public static final int breachwatch_black_text = 3458;
		public static final int breachwatch_logo_with_text = 3459;
		public static final int british_indian_ocean_territory = 3460;
		public static final int british_virgin_islands = 3461;
		public static final int brunei = 3462;
		public static final int btn_checkbox_checked_mtrl = 3463;
		public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 3464;
		public static final int btn_checkbox_unchecked_mtrl = 3465;
		public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 3466;
		public static final int btn_radio_off_mtrl = 3467;
		public static final int btn_radio_off_to_on_mtrl_animation = 3468;
		public static final int btn_radio_on_mtrl = 3469;
		public static final int btn_radio_on_to_off_mtrl_animation = 3470;
		public static final int btn_trans_base10 = 3471;
		public static final int bulgaria = 3472;
		public static final int burkina_faso = 3473;
		public static final int burundi = 3474;
		public static final int cambodia = 3475;
		public static final int camera_preview_rounded = 3476;
		public static final int camera_retake = 3477;
		public static final int cameroon = 3478;
		public static final int canada = 3479;
		public static final int cape_verde = 3480;
		public static final int card_american_express_24dp = 3481;
		public static final int card_diners_24dp = 3482;
		public static final int card_discover_24dp = 3483;
		public static final int card_jcb_24dp = 3484;
		public static final int card_maestro_24dp = 3485;
		public static final int card_mastercard_24dp = 3486;
		public static final int card_visa_24dp = 3487;
		public static final int cayman_islands = 3488;
		public static final int central_african_republic = 3489;
		public static final int chad = 3490;
		public static final int chile = 3491;
		public static final int china = 3492;
		public static final int christmas_island = 3493;
		public static final int circle_filled = 3494;
		public static final int cocos_island = 3495;
		public static final int colombia = 3496;
		public static final int colored_folder_border_blue = 3497;
		public static final int colored_folder_border_gray = 3498;
		public static final int colored_folder_border_green = 3499;
		public static final int colored_folder_border_orange = 3500;
		public static final int colored_folder_border_red = 3501;
		public static final int colored_folder_border_yellow = 3502;
		public static final int comeback_notification = 3503;
		public static final int common_full_open_on_phone = 3504;
		public static final int common_google_signin_btn_icon_dark = 3505;
		public static final int common_google_signin_btn_icon_dark_focused = 3506;
		public static final int common_google_signin_btn_icon_dark_normal = 3507;
		public static final int common_google_signin_btn_icon_dark_normal_background = 3508;
		public static final int common_google_signin_btn_icon_disabled = 3509;
		public static final int common_google_signin_btn_icon_light = 3510;
		public static final int common_google_signin_btn_icon_light_focused = 3511;
		public static final int common_google_signin_btn_icon_light_normal = 3512;
		public static final int common_google_signin_btn_icon_light_normal_background = 3513;
		public static final int common_google_signin_btn_text_dark = 3514;
		public static final int common_google_signin_btn_text_dark_focused = 3515;
		public static final int common_google_signin_btn_text_dark_normal = 3516;
		public static final int common_google_signin_btn_text_dark_normal_background = 3517;
		public static final int common_google_signin_btn_text_disabled = 3518;
		public static final int common_google_signin_btn_text_light = 3519;
		public static final int common_google_signin_btn_text_light_focused = 3520;
		public static final int common_google_signin_btn_text_light_normal = 3521;
		public static final int common_google_signin_btn_text_light_normal_background = 3522;
		public static final int comoros = 3523;
		public static final int confirm_photo = 3524;
		public static final int congo = 3525;
		public static final int congo_democratic = 3526;
		public static final int cook_islands = 3527;
		public static final int costa_rica = 3528;
		public static final int croatia = 3529;
		public static final int cuba = 3530;
		public static final int curacao = 3531;
		public static final int cyprus = 3532;
		public static final int czech_republic = 3533;
		public static final int denmark = 3534;
		public static final int design_bottom_navigation_item_background = 3535;
		public static final int design_fab_background = 3536;
		public static final int design_ic_visibility = 3537;
		public static final int design_ic_visibility_off = 3538;
		public static final int design_password_eye = 3539;
		public static final int design_snackbar_background = 3540;
		public static final int detail_pane_shadow = 3541;
		public static final int dialog_background = 3542;
		public static final int dialog_background_login_transparent = 3543;
		public static final int dialog_border = 3544;
		public static final int djibouti = 3545;
		public static final int dna_logo_black = 3546;
		public static final int dna_logo_white = 3547;
		public static final int dominica = 3548;
		public static final int dominican_republic = 3549;
		public static final int download_48dp = 3550;
		public static final int drawer_shadow = 3551;
		public static final int duo_spinner_logo_black_150x18dp = 3552;
		public static final int duo_spinner_logo_white_150x18dp = 3553;
		public static final int ecuador = 3554;
		public static final int edit_text_underline = 3555;
		public static final int egypt = 3556;
		public static final int el_salvador = 3557;
		public static final int equatorial_guinea = 3558;
		public static final int eritrea = 3559;
		public static final int error_message_background = 3560;
		public static final int estonia = 3561;
		public static final int ethiopia = 3562;
		public static final int expired_banner_background = 3563;
		public static final int falkland_islands = 3564;
		public static final int faroe_islands = 3565;
		public static final int fiji = 3566;
		public static final int fingerprint_dialog_error = 3567;
		public static final int fingerprint_dialog_fp_icon = 3568;
		public static final int finland = 3569;
		public static final int folder_selector_confirm = 3570;
		public static final int folder_settings_palette_circle_default = 3571;
		public static final int folder_settings_palette_circle_selection_outline = 3572;
		public static final int folder_settings_palette_circle_variable_tint = 3573;
		public static final int france = 3574;
		public static final int french_guiana = 3575;
		public static final int french_polynesia = 3576;
		public static final int gabon = 3577;
		public static final int gambia = 3578;
		public static final int georgia = 3579;
		public static final int germany = 3580;
		public static final int ghana = 3581;
		public static final int gibraltar = 3582;
		public static final int gift_box = 3583;
		public static final int googleg_disabled_color_18 = 3584;
		public static final int googleg_standard_color_18 = 3585;
		public static final int gray_circle_background = 3586;
		public static final int greece = 3587;
		public static final int greenland = 3588;
		public static final int grenada = 3589;
		public static final int guadeloupe = 3590;
		public static final int guam = 3591;
		public static final int guatemala = 3592;
		public static final int guernsey = 3593;
		public static final int guinea = 3594;
		public static final int guinea_bissau = 3595;
		public static final int guyana = 3596;
		public static final int haiti = 3597;
		public static final int hint_changer = 3598;
		public static final int honduras = 3599;
		public static final int hong_kong = 3600;
		public static final int hungary = 3601;
		public static final int ic_100tb = 3602;
		public static final int ic_a_z_black_24dp = 3603;
		public static final int ic_account_box_black_24dp = 3604;
		public static final int ic_account_circle_black_24dp = 3605;
		public static final int ic_action_add_shared_folder_black_24dp = 3606;
		public static final int ic_action_attachment = 3607;
		public static final int ic_action_attachment_white_small = 3608;
		public static final int ic_action_can_manage_records = 3609;
		public static final int ic_action_can_manage_users = 3610;
		public static final int ic_action_dna_helix_icon = 3611;
		public static final int ic_action_email = 3612;
		public static final int ic_action_group = 3613;
		public static final int ic_action_input = 3614;
		public static final int ic_action_input_black = 3615;
		public static final int ic_action_mode_edit = 3616;
		public static final int ic_action_mode_edit_white = 3617;
		public static final int ic_action_person = 3618;
		public static final int ic_action_person_white_small = 3619;
		public static final int ic_action_search_black = 3620;
		public static final int ic_action_visibility = 3621;
		public static final int ic_action_visibility_black = 3622;
		public static final int ic_action_visibility_off = 3623;
		public static final int ic_action_visibility_off_black = 3624;
		public static final int ic_add = 3625;
		public static final int ic_add_black_24dp = 3626;
		public static final int ic_add_circle_black_24dp = 3627;
		public static final int ic_add_files = 3628;
		public static final int ic_address = 3629;
		public static final int ic_address_record = 3630;
		public static final int ic_app_icon_24dp = 3631;
		public static final int ic_app_icon_black_24dp = 3632;
		public static final int ic_app_icon_white_24dp = 3633;
		public static final int ic_arrow_back_black_24 = 3634;
		public static final int ic_arrow_back_white_24dp = 3635;
		public static final int ic_arrow_down_24dp = 3636;
		public static final int ic_arrow_drop_down = 3637;
		public static final int ic_arrow_drop_down_black_24dp = 3638;
		public static final int ic_arrow_forward_white_24dp = 3639;
		public static final int ic_attachment_black_24dp = 3640;
		public static final int ic_attachment_rotated_45deg = 3641;
		public static final int ic_bank_record = 3642;
		public static final int ic_baseline_add_circle_24 = 3643;
		public static final int ic_baseline_dialpad_24 = 3644;
		public static final int ic_baseline_edit_24 = 3645;
		public static final int ic_baseline_error_outline_24 = 3646;
		public static final int ic_baseline_image = 3647;
		public static final int ic_baseline_library_add_black_24dp = 3648;
		public static final int ic_baseline_menu_24 = 3649;
		public static final int ic_baseline_photo_camera = 3650;
		public static final int ic_baseline_view_headline_24 = 3651;
		public static final int ic_block_black_24dp = 3652;
		public static final int ic_breachwatch_black_24dp = 3653;
		public static final int ic_breachwatch_selected = 3654;
		public static final int ic_business_center_black_24dp = 3655;
		public static final int ic_call_answer = 3656;
		public static final int ic_call_answer_low = 3657;
		public static final int ic_call_answer_video = 3658;
		public static final int ic_call_answer_video_low = 3659;
		public static final int ic_call_decline = 3660;
		public static final int ic_call_decline_low = 3661;
		public static final int ic_cancel_black_18dp = 3662;
		public static final int ic_cancel_black_24dp = 3663;
		public static final int ic_cancel_black_66dp = 3664;
		public static final int ic_card_black = 3665;
		public static final int ic_card_record = 3666;
		public static final int ic_certificate = 3667;
		public static final int ic_check_black_24dp = 3668;
		public static final int ic_check_circle_24dp = 3669;
		public static final int ic_check_circle_black_24dp = 3670;
		public static final int ic_check_circle_black_48dp = 3671;
		public static final int ic_check_circle_black_66dp = 3672;
		public static final int ic_check_white_24dp = 3673;
		public static final int ic_chevron_right = 3674;
		public static final int ic_circle_checkmark_24dp = 3675;
		public static final int ic_circle_checkmark_white_24dp = 3676;
		public static final int ic_clear_black_24 = 3677;
		public static final int ic_clock_black_24dp = 3678;
		public static final int ic_close_black_24dp = 3679;
		public static final int ic_contact_record = 3680;
		public static final int ic_content_copy_black_24dp = 3681;
		public static final int ic_create_new_folder_black_24dp = 3682;
		public static final int ic_create_shortcut = 3683;
		public static final int ic_custom_record_filled = 3684;
		public static final int ic_custom_template = 3685;
		public static final int ic_database = 3686;
		public static final int ic_date = 3687;
		public static final int ic_delete_outline_black_24dp = 3688;
		public static final int ic_description_black_24dp = 3689;
		public static final int ic_description_black_48dp = 3690;
		public static final int ic_description_white_24dp = 3691;
		public static final int ic_devices = 3692;
		public static final int ic_dice = 3693;
		public static final int ic_dice_black_24dp = 3694;
		public static final int ic_dice_white = 3695;
		public static final int ic_dna_black_24dp = 3696;
		public static final int ic_dna_black_48dp = 3697;
		public static final int ic_drivers_license = 3698;
		public static final int ic_email_black_24dp = 3699;
		public static final int ic_encrypted_notes = 3700;
		public static final int ic_error_outline = 3701;
		public static final int ic_expand_less_black_24dp = 3702;
		public static final int ic_expand_more_black_24dp = 3703;
		public static final int ic_favorite = 3704;
		public static final int ic_favorite_selected = 3705;
		public static final int ic_field_password = 3706;
		public static final int ic_file_cloud_black_24dp = 3707;
		public static final int ic_filter_date = 3708;
		public static final int ic_folder_24dp = 3709;
		public static final int ic_folder_move_black_24dp = 3710;
		public static final int ic_folder_white_24dp = 3711;
		public static final int ic_gift_icon_new_black_24dp = 3712;
		public static final int ic_globe_ffc700_24dp = 3713;
		public static final int ic_group_black_24dp = 3714;
		/**
		 * This is the highest drawable value. An entry appended after it would get 3716, which is
		 * still below the 4663 where id begins, so the two classes' ranges stay apart.
		 */
		public static final int ic_group_custom_black_24dp = 3715;
	}

	/**
	 * Has 62 constants running from 4663 to 4724, again one apart with no gaps: 4724 − 4663 + 1 =
	 * 62. This range does not overlap drawable's 3329–3715, so no number appears in both classes.
	 * Code that receives a bare int from either set cannot mistake one kind for the other. Keep
	 * any new value out of the other class's range to preserve that.
	 */
	public static final class id {
		/**
		 * Names here are ordered by character code, not by plain alphabet. Uppercase letters sort
		 * before the underscore, and the underscore sorts before lowercase letters. That is why
		 * titleDividerNoCustom (4669) comes before title_template (4677), and with_icon (4718)
		 * comes before withinBounds (4719). A new name has to be placed by the same rule, or the
		 * one-apart numbering stops following the sort order.
		 */
		public static final int textinput_helper_text = 4663;
		public static final int textinput_placeholder = 4664;
		public static final int textinput_prefix_text = 4665;
		public static final int textinput_suffix_text = 4666;
		public static final int time = 4667;
		/**
		 * Values within one class are all distinct, so any of them can share a single switch. If
		 * two constants in the same class held the same number, a switch that listed both would
		 * fail to compile with a duplicate case label.
		 */
		public static final int title = 4668;
		public static final int titleDividerNoCustom = 4669;
		public static final int titleField = 4670;
		public static final int titleImage = 4671;
		public static final int titleLayout = 4672;
		public static final int titleNotificationDot = 4673;
		public static final int titleNotificationGroup = 4674;
		public static final int titleNotificationText = 4675;
		public static final int titleSpinner = 4676;
		public static final int title_template = 4677;
		public static final int toolTipHeaderText = 4678;
		public static final int toolbarHideOnScrollLayout = 4679;
		public static final int tooltipButton = 4680;
		public static final int tooltip_background = 4681;
		public static final int tooltip_nav_down = 4682;
		public static final int tooltip_nav_up = 4683;
		public static final int tooltip_text = 4684;
		public static final int top = 4685;
		public static final int topPanel = 4686;
		public static final int touch_outside = 4687;
		public static final int transfer_device_dialog = 4688;
		public static final int transition_current_scene = 4689;
		public static final int transition_layout_save = 4690;
		public static final int transition_position = 4691;
		public static final int transition_scene_layoutid_cache = 4692;
		public static final int transition_transform = 4693;
		public static final int trialBanner = 4694;
		public static final int trialText = 4695;
		public static final int triangle = 4696;
		public static final int txtAddPhoto = 4697;
		public static final int txtEmptyList = 4698;
		public static final int unchecked = 4699;
		public static final int uniform = 4700;
		public static final int unlabeled = 4701;
		public static final int unselectedIcon = 4702;
		public static final int up = 4703;
		public static final int upgradeButton = 4704;
		public static final int user_info_view = 4705;
		public static final int version_history_record_icon = 4706;
		public static final int version_history_record_title = 4707;
		public static final int viewPager = 4708;
		public static final int view_offset_helper = 4709;
		public static final int view_tree_lifecycle_owner = 4710;
		public static final int view_tree_on_back_pressed_dispatcher_owner = 4711;
		public static final int view_tree_saved_state_registry_owner = 4712;
		public static final int view_tree_view_model_store_owner = 4713;
		public static final int visible = 4714;
		public static final int visible_removing_fragment_view_tag = 4715;
		public static final int webView = 4716;
		public static final int wide = 4717;
		public static final int with_icon = 4718;
		public static final int withinBounds = 4719;
		public static final int wrap = 4720;
		public static final int wrap_content = 4721;
		public static final int wrapped_composition_tag = 4722;
		public static final int wrongPasswordText = 4723;
		/**
		 * This is the highest id value and the last name in the sort order. Appending here adds
		 * 4725 without moving any existing number, so classes compiled earlier keep valid values
		 * for every constant already present.
		 */
		public static final int zero_corner_chip = 4724;
	}

}
