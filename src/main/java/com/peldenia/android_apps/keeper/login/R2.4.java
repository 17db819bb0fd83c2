package com.peldenia.android_apps.keeper.login;

/**
 * Resource ID constants, grouped by resource type in nested holder classes.
 */
public final class R2 {
	/**
	 * Each field here is a static final int with a literal initializer, so it is a compile-time
	 * constant. Classes compiled against it copy the number into their own bytecode, and changing
	 * a value here does nothing for them until they are recompiled too. Being constant
	 * expressions, these fields can also appear where Java demands one, such as switch case labels
	 * and annotation arguments.
	 */
	public static final class dimen {
		/**
		 * This is the base of the dimen range. Any entry's value equals 2368 plus its zero-based
		 * position in this list.
		 */
		public static final int abc_action_bar_content_inset_material=2368;
		public static final int abc_action_bar_content_inset_with_nav=2369;
		public static final int abc_action_bar_default_height_material=2370;
		public static final int abc_action_bar_default_padding_end_material=2371;
		public static final int abc_action_bar_default_padding_start_material=2372;
		public static final int abc_action_bar_elevation_material=2373;
		public static final int abc_action_bar_icon_vertical_padding_material=2374;
		public static final int abc_action_bar_overflow_padding_end_material=2375;
		public static final int abc_action_bar_overflow_padding_start_material=2376;
		public static final int abc_action_bar_stacked_max_height=2377;
		public static final int abc_action_bar_stacked_tab_max_width=2378;
		public static final int abc_action_bar_subtitle_bottom_margin_material=2379;
		public static final int abc_action_bar_subtitle_top_margin_material=2380;
		public static final int abc_action_button_min_height_material=2381;
		public static final int abc_action_button_min_width_material=2382;
		public static final int abc_action_button_min_width_overflow_material=2383;
		public static final int abc_alert_dialog_button_bar_height=2384;
		public static final int abc_alert_dialog_button_dimen=2385;
		public static final int abc_button_inset_horizontal_material=2386;
		public static final int abc_button_inset_vertical_material=2387;
		public static final int abc_button_padding_horizontal_material=2388;
		public static final int abc_button_padding_vertical_material=2389;
		public static final int abc_cascading_menus_min_smallest_width=2390;
		public static final int abc_config_prefDialogWidth=2391;
		public static final int abc_control_corner_material=2392;
		public static final int abc_control_inset_material=2393;
		public static final int abc_control_padding_material=2394;
		public static final int abc_dialog_corner_radius_material=2395;
		public static final int abc_dialog_fixed_height_major=2396;
		public static final int abc_dialog_fixed_height_minor=2397;
		public static final int abc_dialog_fixed_width_major=2398;
		public static final int abc_dialog_fixed_width_minor=2399;
		public static final int abc_dialog_list_padding_bottom_no_buttons=2400;
		public static final int abc_dialog_list_padding_top_no_title=2401;
		public static final int abc_dialog_min_width_major=2402;
		public static final int abc_dialog_min_width_minor=2403;
		public static final int abc_dialog_padding_material=2404;
		public static final int abc_dialog_padding_top_material=2405;
		public static final int abc_dialog_title_divider_material=2406;
		public static final int abc_disabled_alpha_material_dark=2407;
		public static final int abc_disabled_alpha_material_light=2408;
		public static final int abc_dropdownitem_icon_width=2409;
		public static final int abc_dropdownitem_text_padding_left=2410;
		public static final int abc_dropdownitem_text_padding_right=2411;
		public static final int abc_edit_text_inset_bottom_material=2412;
		public static final int abc_edit_text_inset_horizontal_material=2413;
		public static final int abc_edit_text_inset_top_material=2414;
		public static final int abc_floating_window_z=2415;
		public static final int abc_list_item_height_large_material=2416;
		public static final int abc_list_item_height_material=2417;
		public static final int abc_list_item_height_small_material=2418;
		public static final int abc_list_item_padding_horizontal_material=2419;
		public static final int abc_panel_menu_list_width=2420;
		public static final int abc_progress_bar_height_material=2421;
		public static final int abc_search_view_preferred_height=2422;
		public static final int abc_search_view_preferred_width=2423;
		public static final int abc_seekbar_track_background_height_material=2424;
		public static final int abc_seekbar_track_progress_height_material=2425;
		public static final int abc_select_dialog_padding_start_material=2426;
		/**
		 * Worked example of the position rule: this is the sixtieth entry, at zero-based position
		 * 59, so 2368 + 59 = 2427.
		 */
		public static final int abc_star_big=2427;
		public static final int abc_star_medium=2428;
		public static final int abc_star_small=2429;
		public static final int abc_switch_padding=2430;
		public static final int abc_text_size_body_1_material=2431;
		public static final int abc_text_size_body_2_material=2432;
		public static final int abc_text_size_button_material=2433;
		public static final int abc_text_size_caption_material=2434;
		public static final int abc_text_size_display_1_material=2435;
		public static final int abc_text_size_display_2_material=2436;
		public static final int abc_text_size_display_3_material=2437;
		public static final int abc_text_size_display_4_material=2438;
		public static final int abc_text_size_headline_material=2439;
		public static final int abc_text_size_large_material=2440;
		public static final int abc_text_size_medium_material=2441;
		public static final int abc_text_size_menu_header_material=2442;
		public static final int abc_text_size_menu_material=2443;
		public static final int abc_text_size_small_material=2444;
		public static final int abc_text_size_subhead_material=2445;
		public static final int abc_text_size_subtitle_material_toolbar=2446;
		public static final int abc_text_size_title_material=2447;
		public static final int abc_text_size_title_material_toolbar=2448;
		/**
		 * The names leave the abc_ prefix here, but the numbering does not restart. It carries
		 * straight on from 2448 to 2449, because the sequence follows the sorted order of all
		 * names in the holder, whatever their prefix.
		 */
		public static final int account_recovery_phrase_dialog_width=2449;
		public static final int action_bar_size=2450;
		public static final int activate_dialog_text_width=2451;
		public static final int align_with_indicator_in_folder_row=2452;
		public static final int appcompat_dialog_background_inset=2453;
		public static final int bordered_card_border_width=2454;
		public static final int bordered_card_corner_size=2455;
		public static final int bottom_menu_item_height=2456;
		public static final int bottom_menu_item_width=2457;
		public static final int bottom_nav_height=2458;
		public static final int bottom_nav_max_width=2459;
		public static final int browser_actions_context_menu_max_width=2460;
		public static final int browser_actions_context_menu_min_padding=2461;
		public static final int button_height=2462;
		public static final int button_inset_bottom=2463;
		public static final int button_inset_top=2464;
		public static final int button_small_height=2465;
		public static final int button_small_inset_bottom=2466;
		public static final int button_small_inset_top=2467;
		public static final int button_small_padding_horizontal=2468;
		public static final int button_small_padding_vertical=2469;
		public static final int camera_button_bottom_margin=2470;
		public static final int cardview_compat_inset_shadow=2471;
		public static final int cardview_default_elevation=2472;
		public static final int cardview_default_radius=2473;
		public static final int chip_spacing=2474;
		public static final int clock_face_margin_start=2475;
		public static final int colored_folder_border_thickness=2476;
		public static final int compat_button_inset_horizontal_material=2477;
		public static final int compat_button_inset_vertical_material=2478;
		public static final int compat_button_padding_horizontal_material=2479;
		public static final int compat_button_padding_vertical_material=2480;
		public static final int compat_control_corner_material=2481;
		public static final int compat_notification_large_icon_max_height=2482;
		public static final int compat_notification_large_icon_max_width=2483;
		public static final int content_wrapper_margin=2484;
		public static final int corner_radius=2485;
		public static final int custom_nav_text_size=2486;
		public static final int def_drawer_elevation=2487;
		public static final int default_button_min_height=2488;
		public static final int default_dimension=2489;
		public static final int design_appbar_elevation=2490;
		public static final int design_bottom_navigation_active_item_max_width=2491;
		public static final int design_bottom_navigation_active_item_min_width=2492;
		public static final int design_bottom_navigation_active_text_size=2493;
		public static final int design_bottom_navigation_elevation=2494;
		public static final int design_bottom_navigation_height=2495;
		public static final int design_bottom_navigation_icon_size=2496;
		public static final int design_bottom_navigation_item_max_width=2497;
		public static final int design_bottom_navigation_item_min_width=2498;
		public static final int design_bottom_navigation_label_padding=2499;
		public static final int design_bottom_navigation_margin=2500;
		public static final int design_bottom_navigation_shadow_height=2501;
		public static final int design_bottom_navigation_text_size=2502;
		public static final int design_bottom_sheet_elevation=2503;
		public static final int design_bottom_sheet_modal_elevation=2504;
		public static final int design_bottom_sheet_peek_height_min=2505;
		public static final int design_fab_border_width=2506;
		public static final int design_fab_elevation=2507;
		public static final int design_fab_image_size=2508;
		public static final int design_fab_size_mini=2509;
		public static final int design_fab_size_normal=2510;
		public static final int design_fab_translation_z_hovered_focused=2511;
		public static final int design_fab_translation_z_pressed=2512;
		public static final int design_navigation_elevation=2513;
		public static final int design_navigation_icon_padding=2514;
		public static final int design_navigation_icon_size=2515;
		public static final int design_navigation_item_horizontal_padding=2516;
		public static final int design_navigation_item_icon_padding=2517;
		public static final int design_navigation_item_vertical_padding=2518;
		public static final int design_navigation_max_width=2519;
		public static final int design_navigation_padding_bottom=2520;
		public static final int design_navigation_separator_vertical_padding=2521;
		public static final int design_snackbar_action_inline_max_width=2522;
		public static final int design_snackbar_action_text_color_alpha=2523;
		public static final int design_snackbar_background_corner_radius=2524;
		public static final int design_snackbar_elevation=2525;
		public static final int design_snackbar_extra_spacing_horizontal=2526;
		public static final int design_snackbar_max_width=2527;
		public static final int design_snackbar_min_width=2528;
		public static final int design_snackbar_padding_horizontal=2529;
		public static final int design_snackbar_padding_vertical=2530;
		public static final int design_snackbar_padding_vertical_2lines=2531;
		public static final int design_snackbar_text_size=2532;
		public static final int design_tab_max_width=2533;
		public static final int design_tab_scrollable_min_width=2534;
		public static final int design_tab_text_size=2535;
		public static final int design_tab_text_size_2line=2536;
		public static final int design_textinput_caption_translate_y=2537;
		public static final int dialog_title_start_padding=2538;
		public static final int disabled_alpha_material_dark=2539;
		public static final int disabled_alpha_material_light=2540;
		public static final int divider_inset_left=2541;
		public static final int divider_inset_right=2542;
		public static final int edittext_visibility_icon_padding=2543;
		public static final int fab_margin_bottom=2544;
		public static final int fab_margin_right=2545;
		public static final int fastscroll_default_thickness=2546;
		public static final int fastscroll_margin=2547;
		public static final int fastscroll_minimum_range=2548;
		public static final int fill_login_logo_height=2549;
		public static final int fingerprint_icon_size=2550;
		public static final int folder_dot_selector_width_height=2551;
		public static final int header_email_text_width=2552;
		public static final int highlight_alpha_material_colored=2553;
		public static final int highlight_alpha_material_dark=2554;
		public static final int highlight_alpha_material_light=2555;
		public static final int hint_alpha_material_dark=2556;
		public static final int hint_alpha_material_light=2557;
		public static final int hint_pressed_alpha_material_dark=2558;
		public static final int hint_pressed_alpha_material_light=2559;
		public static final int horizontal_margin_header_footer=2560;
		public static final int icon_size=2561;
		public static final int icon_size_large=2562;
		public static final int icon_with_border=2563;
		public static final int item_touch_helper_max_drag_scroll_per_frame=2564;
		public static final int item_touch_helper_swipe_escape_max_velocity=2565;
		public static final int item_touch_helper_swipe_escape_velocity=2566;
		public static final int keeperfill_smallest_screen_size_height=2567;
		public static final int keeperfill_smallest_screen_size_width=2568;
		public static final int list_end_padding=2569;
		public static final int list_fab_padding=2570;
		public static final int list_row_height=2571;
		public static final int list_start_padding=2572;
		/**
		 * The m3_ names sort after list_ and continue the same run without a gap, at 2572 + 1 =
		 * 2573.
		 */
		public static final int m3_alert_dialog_action_bottom_padding=2573;
		public static final int m3_alert_dialog_action_top_padding=2574;
		public static final int m3_alert_dialog_corner_size=2575;
		public static final int m3_alert_dialog_elevation=2576;
		public static final int m3_alert_dialog_icon_margin=2577;
		public static final int m3_alert_dialog_icon_size=2578;
		public static final int m3_alert_dialog_title_bottom_margin=2579;
		public static final int m3_appbar_expanded_title_margin_bottom=2580;
		public static final int m3_appbar_expanded_title_margin_horizontal=2581;
		public static final int m3_appbar_scrim_height_trigger=2582;
		public static final int m3_appbar_scrim_height_trigger_large=2583;
		public static final int m3_appbar_scrim_height_trigger_medium=2584;
		public static final int m3_appbar_size_compact=2585;
		public static final int m3_appbar_size_large=2586;
		public static final int m3_appbar_size_medium=2587;
		/**
		 * This is the last dimen entry: 2588 = 2368 + 220. The values from 2589 up to 3895 are not
		 * used by either holder in this file. So the dimen and drawable ranges do not overlap, and
		 * an id from one holder never equals an id from the other.
		 */
		public static final int m3_badge_horizontal_offset=2588;
	}
	/**
	 * The drawable constants follow the same rules as dimen. They are compile-time constants,
	 * inlined into the code that uses them, with names in ascending alphabetical order and values
	 * rising by one per entry. The range runs from 3896 to 4102, which is 4102 - 3896 + 1 = 207
	 * entries, all distinct. Because the order is purely alphabetical, entries of different kinds
	 * are interleaved, for example country names sit between material_ic_ and mtrl_ names.
	 * Position in this list therefore says nothing about what kind of drawable an entry is.
	 */
	public static final class drawable {
		/**
		 * This is the base of the drawable range. Any entry's value equals 3896 plus its
		 * zero-based position in this list.
		 */
		public static final int material_ic_keyboard_arrow_next_black_24dp=3896;
		public static final int material_ic_keyboard_arrow_previous_black_24dp=3897;
		public static final int material_ic_keyboard_arrow_right_black_24dp=3898;
		public static final int material_ic_menu_arrow_down_black_24dp=3899;
		public static final int material_ic_menu_arrow_up_black_24dp=3900;
		/**
		 * Field names are the identifiers that other code refers to, so they are kept exactly as
		 * listed. Renaming one means changing every reference to it in the same step, or
		 * compilation fails.
		 */
		public static final int mauritania=3901;
		/**
		 * This name sorts after mauritania because 't' comes before 'u' at the sixth letter. Its
		 * value is one higher, 3901 + 1 = 3902.
		 */
		public static final int mauriutus=3902;
		public static final int mayotte=3903;
		public static final int mexico=3904;
		public static final int micronesia=3905;
		public static final int moldova=3906;
		public static final int monaco=3907;
		public static final int mongolia=3908;
		public static final int montenegro=3909;
		public static final int montserrat=3910;
		public static final int morocco=3911;
		public static final int mozambique=3912;
		public static final int mtrl_bottomsheet_drag_handle=3913;
		public static final int mtrl_checkbox_button=3914;
		public static final int mtrl_checkbox_button_checked_unchecked=3915;
		public static final int mtrl_checkbox_button_icon=3916;
		public static final int mtrl_checkbox_button_icon_checked_indeterminate=3917;
		public static final int mtrl_checkbox_button_icon_checked_unchecked=3918;
		public static final int mtrl_checkbox_button_icon_indeterminate_checked=3919;
		public static final int mtrl_checkbox_button_icon_indeterminate_unchecked=3920;
		public static final int mtrl_checkbox_button_icon_unchecked_checked=3921;
		public static final int mtrl_checkbox_button_icon_unchecked_indeterminate=3922;
		public static final int mtrl_checkbox_button_unchecked_checked=3923;
		public static final int mtrl_dialog_background=3924;
		public static final int mtrl_dropdown_arrow=3925;
		public static final int mtrl_ic_arrow_drop_down=3926;
		public static final int mtrl_ic_arrow_drop_up=3927;
		public static final int mtrl_ic_cancel=3928;
		public static final int mtrl_ic_check_mark=3929;
		public static final int mtrl_ic_checkbox_checked=3930;
		public static final int mtrl_ic_checkbox_unchecked=3931;
		public static final int mtrl_ic_error=3932;
		public static final int mtrl_ic_indeterminate=3933;
		public static final int mtrl_navigation_bar_item_background=3934;
		public static final int mtrl_popupmenu_background=3935;
		public static final int mtrl_popupmenu_background_overlay=3936;
		public static final int mtrl_snackbar_background=3937;
		public static final int mtrl_switch_thumb=3938;
		public static final int mtrl_switch_thumb_checked=3939;
		public static final int mtrl_switch_thumb_checked_pressed=3940;
		public static final int mtrl_switch_thumb_checked_unchecked=3941;
		public static final int mtrl_switch_thumb_pressed=3942;
		public static final int mtrl_switch_thumb_pressed_checked=3943;
		public static final int mtrl_switch_thumb_pressed_unchecked=3944;
		public static final int mtrl_switch_thumb_unchecked=3945;
		public static final int mtrl_switch_thumb_unchecked_checked=3946;
		public static final int mtrl_switch_thumb_unchecked_pressed=3947;
		public static final int mtrl_switch_track=3948;
		public static final int mtrl_switch_track_decoration=3949;
		public static final int mtrl_tabs_default_indicator=3950;
		/**
		 * The country names resume after the mtrl_ block. The numbering runs on from 3950 to 3951
		 * with no gap, so a country's value alone does not mark it as a country.
		 */
		public static final int myanmar=3951;
		public static final int namibia=3952;
		public static final int nauru=3953;
		public static final int nav_drawer_circle=3954;
		public static final int navigation_empty_icon=3955;
		public static final int nepal=3956;
		public static final int netherlands=3957;
		public static final int netherlands_antilles=3958;
		public static final int new_caledonia=3959;
		public static final int new_zeland=3960;
		public static final int nicaragua=3961;
		public static final int niger=3962;
		public static final int nigeria=3963;
		public static final int niue=3964;
		public static final int norfolk_island=3965;
		public static final int north_korea=3966;
		public static final int northen_mariana_islands=3967;
		public static final int norway=3968;
		public static final int notification_action_background=3969;
		public static final int notification_bg=3970;
		public static final int notification_bg_low=3971;
		public static final int notification_bg_low_normal=3972;
		public static final int notification_bg_low_pressed=3973;
		public static final int notification_bg_normal=3974;
		public static final int notification_bg_normal_pressed=3975;
		public static final int notification_icon_background=3976;
		public static final int notification_oversize_large_icon_bg=3977;
		public static final int notification_template_icon_bg=3978;
		public static final int notification_template_icon_low_bg=3979;
		public static final int notification_tile_bg=3980;
		public static final int notify_panel_notification_icon_bg=3981;
		public static final int oman=3982;
		public static final int otp_spinner_bg_keeper_dark=3983;
		public static final int otp_spinner_bg_keeper_light=3984;
		public static final int outline_do_not_disturb_on_24=3985;
		public static final int pakistan=3986;
		public static final int palau=3987;
		public static final int palestine=3988;
		public static final int panama=3989;
		public static final int papua_new_guinea=3990;
		public static final int paraguay=3991;
		public static final int passkey_24dp=3992;
		public static final int passkey_40dp=3993;
		public static final int peru=3994;
		public static final int philippines=3995;
		public static final int pitcairn_island=3996;
		public static final int poland=3997;
		public static final int portugal=3998;
		public static final int preference_list_divider_material=3999;
		/**
		 * Worked example: 3896 + 104 = 4000. This entry is at zero-based position 104 in the
		 * drawable list.
		 */
		public static final int protect_your_business=4000;
		public static final int puerto_rico=4001;
		public static final int qatar=4002;
		public static final int record_delete=4003;
		public static final int registration_back_arrow=4004;
		public static final int registration_next_arrow=4005;
		public static final int registration_rounded_corners=4006;
		public static final int reunion=4007;
		public static final int ripple=4008;
		public static final int romania=4009;
		public static final int rounded_corners=4010;
		public static final int rounded_corners_black_4dp=4011;
		public static final int rounded_corners_icon_background=4012;
		public static final int rounded_corners_surface=4013;
		public static final int rounded_corners_top_black_4dp=4014;
		public static final int rounded_corners_top_white_4dp=4015;
		public static final int row_navigation_tab_ripple=4016;
		public static final int row_selection_off=4017;
		public static final int row_selection_on=4018;
		public static final int row_selector=4019;
		public static final int rsa_logo_black=4020;
		public static final int rsa_logo_white=4021;
		public static final int russia=4022;
		public static final int rwanda=4023;
		public static final int saint_helena=4024;
		public static final int saint_kitts=4025;
		public static final int saint_lucia=4026;
		public static final int saint_pierre_miquelon=4027;
		public static final int saint_vincent_grenadines=4028;
		public static final int samoa_american=4029;
		public static final int san_marino=4030;
		public static final int sao_tome_principe=4031;
		public static final int saudi_arabia=4032;
		public static final int scrollbar_vault=4033;
		public static final int secure_file_storage=4034;
		public static final int selectable_10_percent_transparent=4035;
		public static final int senegal=4036;
		public static final int serbia=4037;
		public static final int seychelles=4038;
		public static final int shutter_button=4039;
		public static final int sierra_leone=4040;
		public static final int singapore=4041;
		public static final int sint_maarten=4042;
		public static final int slovakia=4043;
		public static final int slovenia=4044;
		public static final int solomon_islands=4045;
		public static final int somalia=4046;
		public static final int south_africa=4047;
		public static final int south_georgia=4048;
		public static final int spain=4049;
		public static final int speedometer_48dp=4050;
		public static final int square_with_border=4051;
		public static final int sri_lanka=4052;
		public static final int sudan=4053;
		public static final int suriname=4054;
		public static final int swaziland=4055;
		public static final int sweden=4056;
		public static final int switzerland=4057;
		public static final int syria=4058;
		public static final int taiwan=4059;
		public static final int tajikistan=4060;
		public static final int tanzania=4061;
		public static final int test_custom_background=4062;
		public static final int test_level_drawable=4063;
		public static final int thailand=4064;
		public static final int thumbnail_rounded=4065;
		public static final int timor=4066;
		public static final int togo=4067;
		public static final int tokelau=4068;
		public static final int tonga=4069;
		public static final int toolbar_shadow=4070;
		public static final int tooltip_frame_dark=4071;
		public static final int tooltip_frame_light=4072;
		public static final int trial_banner_background=4073;
		public static final int triangle_black_24dp=4074;
		public static final int trinidad_tobago=4075;
		public static final int tunisia=4076;
		public static final int turkey=4077;
		public static final int turkmenistan=4078;
		public static final int turks_caicos_islands=4079;
		public static final int tuvalu=4080;
		public static final int uganda=4081;
		public static final int ukraine=4082;
		public static final int united_arab_emirates=4083;
		public static final int united_kingdom=4084;
		/**
		 * Worked example: this entry is at zero-based position 189, so 3896 + 189 = 4085.
		 */
		public static final int united_states=4085;
		public static final int united_states_minor_outlying_islands=4086;
		public static final int upsell_dialog_bg=4087;
		public static final int uruguay=4088;
		public static final int user_colorable_folder_indicator=4089;
		public static final int uzbekistan=4090;
		public static final int vanuatu=4091;
		public static final int vatican_city=4092;
		public static final int vault_outline=4093;
		public static final int venezuela=4094;
		public static final int vietnam=4095;
		public static final int virgin_islands_us=4096;
		public static final int wallis_futuna_islands=4097;
		public static final int welcome_item_circle=4098;
		public static final int western_sahara=4099;
		public static final int yemen=4100;
		public static final int zambia=4101;
		/**
		 * This is the last drawable entry: 4102 = 3896 + 206. If two constants in this file ever
		 * shared a value and were used as case labels in the same switch, compilation would fail
		 * with a duplicate label. As listed, every value in both holders is distinct.
		 */
		public static final int zimbabwe=4102;
	}
}
