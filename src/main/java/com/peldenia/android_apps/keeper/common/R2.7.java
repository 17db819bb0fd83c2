package com.peldenia.android_apps.keeper.common;

/**
 * Holds only int constants, grouped by nested class so a reference reads as R2.color.name or
 * R2.dimen.name. Every field is static final and set from a literal, so each is a compile-time
 * constant. Java copies such values into every class that uses them. After changing a number here,
 * recompile each user, or it keeps the old value.
 */
public final class R2 {

    /**
     * Color constants run from 1393 to 1591 with no gaps and no repeats. That is 1591 - 1393 + 1 =
     * 199 names, one per line. The values rise in the same order as the names are sorted, so a new
     * name placed alphabetically shifts every later value by one.
     */
    public static final class color {
        /**
         * Being constant expressions, these values can be used as switch case labels and
         * annotation arguments. That is also why two names must never share a value. A switch
         * listing both would fail to compile with a duplicate case label, and code mapping a value
         * back to one name could not tell them apart.
         */
        public static final int abc_background_cache_hint_selector_material_dark = 1393;
        public static final int abc_background_cache_hint_selector_material_light = 1394;
        public static final int abc_btn_colored_borderless_text_material = 1395;
        public static final int abc_btn_colored_text_material = 1396;
        public static final int abc_color_highlight_material = 1397;
        public static final int abc_decor_view_status_guard = 1398;
        public static final int abc_decor_view_status_guard_light = 1399;
        public static final int abc_hint_foreground_material_dark = 1400;
        public static final int abc_hint_foreground_material_light = 1401;
        public static final int abc_input_method_navigation_guard = 1402;
        public static final int abc_primary_text_disable_only_material_dark = 1403;
        public static final int abc_primary_text_disable_only_material_light = 1404;
        public static final int abc_primary_text_material_dark = 1405;
        public static final int abc_primary_text_material_light = 1406;
        public static final int abc_search_url_text = 1407;
        public static final int abc_search_url_text_normal = 1408;
        public static final int abc_search_url_text_pressed = 1409;
        public static final int abc_search_url_text_selected = 1410;
        public static final int abc_secondary_text_material_dark = 1411;
        public static final int abc_secondary_text_material_light = 1412;
        public static final int abc_tint_btn_checkable = 1413;
        public static final int abc_tint_default = 1414;
        public static final int abc_tint_edittext = 1415;
        public static final int abc_tint_seek_thumb = 1416;
        public static final int abc_tint_spinner = 1417;
        public static final int abc_tint_switch_track = 1418;
        public static final int accent_material_dark = 1419;
        public static final int accent_material_light = 1420;
        public static final int aluminum_gradient_end = 1421;
        public static final int aluminum_gradient_start = 1422;
        public static final int androidx_core_ripple_material_light = 1423;
        public static final int androidx_core_secondary_text_default_material_light = 1424;
        public static final int background_dim_overlay = 1425;
        public static final int background_floating_material_dark = 1426;
        public static final int background_floating_material_light = 1427;
        public static final int background_material_dark = 1428;
        public static final int background_material_light = 1429;
        public static final int base10 = 1430;
        public static final int biometric_error_color = 1431;
        public static final int black = 1432;
        public static final int black_alpha_10pct = 1433;
        public static final int blue_green_gradient_end = 1434;
        public static final int blue_green_gradient_start = 1435;
        public static final int bottom_bar = 1436;
        public static final int breachwatch_arc_bad = 1437;
        public static final int breachwatch_arc_good = 1438;
        public static final int bright_foreground_disabled_material_dark = 1439;
        public static final int bright_foreground_disabled_material_light = 1440;
        public static final int bright_foreground_inverse_material_dark = 1441;
        public static final int bright_foreground_inverse_material_light = 1442;
        public static final int bright_foreground_material_dark = 1443;
        public static final int bright_foreground_material_light = 1444;
        public static final int browser_actions_bg_grey = 1445;
        public static final int browser_actions_divider_color = 1446;
        public static final int browser_actions_text_color = 1447;
        public static final int browser_actions_title_color = 1448;
        public static final int burgundy_gradient_end = 1449;
        public static final int burgundy_gradient_start = 1450;
        public static final int button_color = 1451;
        public static final int button_material_dark = 1452;
        public static final int button_material_light = 1453;
        public static final int call_notification_answer_color = 1454;
        public static final int call_notification_decline_color = 1455;
        public static final int card_view_background = 1456;
        public static final int cardview_dark_background = 1457;
        public static final int cardview_light_background = 1458;
        public static final int cardview_shadow_end_color = 1459;
        public static final int cardview_shadow_start_color = 1460;
        public static final int checkbox_themeable_attribute_color = 1461;
        public static final int classic_blue_gradient_end = 1462;
        public static final int classic_blue_gradient_start = 1463;
        public static final int common_google_signin_btn_text_dark = 1464;
        public static final int common_google_signin_btn_text_dark_default = 1465;
        public static final int common_google_signin_btn_text_dark_disabled = 1466;
        public static final int common_google_signin_btn_text_dark_focused = 1467;
        public static final int common_google_signin_btn_text_dark_pressed = 1468;
        public static final int common_google_signin_btn_text_light = 1469;
        public static final int common_google_signin_btn_text_light_default = 1470;
        public static final int common_google_signin_btn_text_light_disabled = 1471;
        public static final int common_google_signin_btn_text_light_focused = 1472;
        public static final int common_google_signin_btn_text_light_pressed = 1473;
        public static final int common_google_signin_btn_tint = 1474;
        public static final int deep_ocean_gradient_end = 1475;
        public static final int deep_ocean_gradient_start = 1476;
        public static final int default_folder_color = 1477;
        public static final int default_icon_bg = 1478;
        public static final int design_bottom_navigation_shadow_color = 1479;
        public static final int design_box_stroke_color = 1480;
        public static final int design_dark_default_color_background = 1481;
        public static final int design_dark_default_color_error = 1482;
        public static final int design_dark_default_color_on_background = 1483;
        public static final int design_dark_default_color_on_error = 1484;
        public static final int design_dark_default_color_on_primary = 1485;
        public static final int design_dark_default_color_on_secondary = 1486;
        public static final int design_dark_default_color_on_surface = 1487;
        public static final int design_dark_default_color_primary = 1488;
        public static final int design_dark_default_color_primary_dark = 1489;
        public static final int design_dark_default_color_primary_variant = 1490;
        public static final int design_dark_default_color_secondary = 1491;
        public static final int design_dark_default_color_secondary_variant = 1492;
        public static final int design_dark_default_color_surface = 1493;
        public static final int design_default_color_background = 1494;
        public static final int design_default_color_error = 1495;
        public static final int design_default_color_on_background = 1496;
        public static final int design_default_color_on_error = 1497;
        public static final int design_default_color_on_primary = 1498;
        public static final int design_default_color_on_secondary = 1499;
        public static final int design_default_color_on_surface = 1500;
        public static final int design_default_color_primary = 1501;
        public static final int design_default_color_primary_dark = 1502;
        public static final int design_default_color_primary_variant = 1503;
        public static final int design_default_color_secondary = 1504;
        public static final int design_default_color_secondary_variant = 1505;
        public static final int design_default_color_surface = 1506;
        public static final int design_error = 1507;
        public static final int design_fab_shadow_end_color = 1508;
        public static final int design_fab_shadow_mid_color = 1509;
        public static final int design_fab_shadow_start_color = 1510;
        public static final int design_fab_stroke_end_inner_color = 1511;
        public static final int design_fab_stroke_end_outer_color = 1512;
        public static final int design_fab_stroke_top_inner_color = 1513;
        public static final int design_fab_stroke_top_outer_color = 1514;
        public static final int design_icon_tint = 1515;
        public static final int design_snackbar_background_color = 1516;
        public static final int design_tint_password_toggle = 1517;
        public static final int dim_foreground_disabled_material_dark = 1518;
        public static final int dim_foreground_disabled_material_light = 1519;
        public static final int dim_foreground_material_dark = 1520;
        public static final int dim_foreground_material_light = 1521;
        public static final int dimmed_text = 1522;
        public static final int disabled_button = 1523;
        public static final int divider = 1524;
        public static final int edit_field_box_states = 1525;
        public static final int edit_text_background_tint = 1526;
        public static final int error_color_material_dark = 1527;
        public static final int error_color_material_light = 1528;
        public static final int fill_login_window_background_dark = 1529;
        public static final int fill_login_window_background_light = 1530;
        public static final int flame_gradient_end = 1531;
        public static final int flame_gradient_start = 1532;
        public static final int folder_indicator_custom_color_blue = 1533;
        public static final int folder_indicator_custom_color_gray = 1534;
        public static final int folder_indicator_custom_color_green = 1535;
        public static final int folder_indicator_custom_color_orange = 1536;
        public static final int folder_indicator_custom_color_place_holder = 1537;
        public static final int folder_indicator_custom_color_red = 1538;
        public static final int folder_indicator_custom_color_slash = 1539;
        public static final int folder_indicator_custom_color_yellow = 1540;
        public static final int foreground_material_dark = 1541;
        public static final int foreground_material_light = 1542;
        public static final int glam_gradient_end = 1543;
        public static final int glam_gradient_start = 1544;
        public static final int gradient_red_end_color = 1545;
        public static final int gradient_red_start_color = 1546;
        public static final int gradient_yellow_end_color = 1547;
        public static final int gradient_yellow_start_color = 1548;
        public static final int green_gradient_end = 1549;
        public static final int green_gradient_start = 1550;
        public static final int highlighted_text_material_dark = 1551;
        public static final int highlighted_text_material_light = 1552;
        public static final int ic_launcher_background = 1553;
        public static final int ignore = 1554;
        public static final int incoming_approval_approve = 1555;
        public static final int incoming_approval_deny = 1556;
        public static final int incoming_approval_text = 1557;
        public static final int input_dialog_light_positive_button = 1558;
        public static final int keeper_autumn = 1559;
        public static final int keeper_black = 1560;
        public static final int keeper_black_2 = 1561;
        public static final int keeper_blue = 1562;
        public static final int keeper_blue2 = 1563;
        public static final int keeper_burgundy = 1564;
        public static final int keeper_charcoal = 1565;
        public static final int keeper_cobalt = 1566;
        public static final int keeper_dark_blue = 1567;
        public static final int keeper_dark_blue2 = 1568;
        public static final int keeper_dark_gold = 1569;
        public static final int keeper_dark_gold2 = 1570;
        public static final int keeper_dark_green = 1571;
        public static final int keeper_dark_green2 = 1572;
        public static final int keeper_dark_green3 = 1573;
        public static final int keeper_dark_grey = 1574;
        public static final int keeper_dark_grey2 = 1575;
        public static final int keeper_dark_grey3 = 1576;
        public static final int keeper_dark_grey4 = 1577;
        public static final int keeper_dark_grey5 = 1578;
        public static final int keeper_dark_grey6 = 1579;
        public static final int keeper_dark_red = 1580;
        public static final int keeper_forest = 1581;
        public static final int keeper_gold = 1582;
        public static final int keeper_light_autumn = 1583;
        public static final int keeper_light_blue = 1584;
        public static final int keeper_light_blue2 = 1585;
        public static final int keeper_light_blue3 = 1586;
        public static final int keeper_light_burgundy = 1587;
        public static final int keeper_light_charcoal = 1588;
        public static final int keeper_light_cobalt = 1589;
        public static final int keeper_light_forest = 1590;
        /**
         * Last color value is 1591. The next group starts at 3120, so the numbers in between
         * belong to neither group shown here. Nothing in this file checks a value for ranges or
         * overlaps, so a value copied between groups compiles silently.
         */
        public static final int keeper_light_gold = 1591;
    }

    /**
     * Dimension constants cover 3120 to 3328 exactly once each, which is 3328 - 3120 + 1 = 209
     * names. The lines are not in value order, so find the largest value in use by scanning all of
     * them, not by reading the last line.
     */
    public static final class dimen {
        /**
         * This line and the run that starts at 210 and ends at 250 are out of step with the rest.
         * They hold 3120, then scattered values from 3247 up to 3328. The lines from 251 on fill
         * the values those skip, starting again at 3121. Where a field is declared has no effect
         * on its value, so reordering lines is harmless, but editing a number must keep the whole
         * set free of repeats.
         */
        public static final int mtrl_extended_fab_icon_size = 3120;
        /**
         * Values on this and the next few lines skip ahead: 3247, 3251, 3252, 3283, 3286. The gaps
         * between them, such as 3248 to 3250, are taken by fields further down, at 377 to 379.
         * Check the whole class before reusing a number that looks free here.
         */
        public static final int progress_large = 3247;
        public static final int recordHistoryPaidFeatureDialogHeight = 3251;
        public static final int recordHistoryPaidFeatureDialogWidth = 3252;
        public static final int rt_file_thumbnail_size = 3283;
        public static final int status_icon_size = 3286;
        public static final int test_dimen = 3293;
        public static final int test_mtrl_calendar_day_cornerSize = 3294;
        public static final int test_navigation_bar_active_item_max_width = 3295;
        public static final int test_navigation_bar_active_item_min_width = 3296;
        public static final int test_navigation_bar_active_text_size = 3297;
        public static final int test_navigation_bar_elevation = 3298;
        public static final int test_navigation_bar_height = 3299;
        public static final int test_navigation_bar_icon_size = 3300;
        public static final int test_navigation_bar_item_max_width = 3301;
        public static final int test_navigation_bar_item_min_width = 3302;
        public static final int test_navigation_bar_label_padding = 3303;
        public static final int test_navigation_bar_shadow_height = 3304;
        public static final int test_navigation_bar_text_size = 3305;
        public static final int text_size_large = 3306;
        public static final int text_size_medium = 3307;
        public static final int text_size_micro = 3308;
        public static final int text_size_small = 3309;
        public static final int toolbar_shadow_height = 3310;
        public static final int toolbar_shadow_negative_margin = 3311;
        public static final int tooltip_corner_radius = 3312;
        public static final int tooltip_horizontal_padding = 3313;
        public static final int tooltip_margin = 3314;
        public static final int tooltip_precise_anchor_extra_offset = 3315;
        public static final int tooltip_precise_anchor_threshold = 3316;
        public static final int tooltip_vertical_padding = 3317;
        public static final int tooltip_y_offset_non_touch = 3318;
        public static final int tooltip_y_offset_touch = 3319;
        public static final int totp_progress_size = 3320;
        public static final int tour_description_margin_horizontal = 3321;
        public static final int tour_description_max_width = 3322;
        public static final int tour_description_text_size = 3323;
        public static final int tour_logo_margin_vertical = 3324;
        public static final int tour_logo_width = 3325;
        public static final int tour_section_margin_vertical = 3326;
        public static final int vertical_margin_header_footer = 3327;
        public static final int wrap_content = 3328;
        /**
         * Resumes at 3121 right after 3120 on 209 and runs upward. It steps over the values
         * already used on 210 to 214, for example going from 3246 on 376 to 3248 on 377 because
         * 3247 is on 210.
         */
        public static final int mtrl_extended_fab_icon_text_spacing = 3121;
        public static final int mtrl_extended_fab_min_height = 3122;
        public static final int mtrl_extended_fab_min_width = 3123;
        public static final int mtrl_extended_fab_start_padding = 3124;
        public static final int mtrl_extended_fab_start_padding_icon = 3125;
        public static final int mtrl_extended_fab_top_padding = 3126;
        public static final int mtrl_extended_fab_translation_z_base = 3127;
        public static final int mtrl_extended_fab_translation_z_hovered_focused = 3128;
        public static final int mtrl_extended_fab_translation_z_pressed = 3129;
        public static final int mtrl_fab_elevation = 3130;
        public static final int mtrl_fab_min_touch_target = 3131;
        public static final int mtrl_fab_translation_z_hovered_focused = 3132;
        public static final int mtrl_fab_translation_z_pressed = 3133;
        public static final int mtrl_high_ripple_default_alpha = 3134;
        public static final int mtrl_high_ripple_focused_alpha = 3135;
        public static final int mtrl_high_ripple_hovered_alpha = 3136;
        public static final int mtrl_high_ripple_pressed_alpha = 3137;
        public static final int mtrl_large_touch_target = 3138;
        public static final int mtrl_low_ripple_default_alpha = 3139;
        public static final int mtrl_low_ripple_focused_alpha = 3140;
        public static final int mtrl_low_ripple_hovered_alpha = 3141;
        public static final int mtrl_low_ripple_pressed_alpha = 3142;
        public static final int mtrl_min_touch_target_size = 3143;
        public static final int mtrl_navigation_bar_item_default_icon_size = 3144;
        public static final int mtrl_navigation_bar_item_default_margin = 3145;
        public static final int mtrl_navigation_elevation = 3146;
        public static final int mtrl_navigation_item_horizontal_padding = 3147;
        public static final int mtrl_navigation_item_icon_padding = 3148;
        public static final int mtrl_navigation_item_icon_size = 3149;
        public static final int mtrl_navigation_item_shape_horizontal_margin = 3150;
        public static final int mtrl_navigation_item_shape_vertical_margin = 3151;
        public static final int mtrl_navigation_rail_active_text_size = 3152;
        public static final int mtrl_navigation_rail_compact_width = 3153;
        public static final int mtrl_navigation_rail_default_width = 3154;
        public static final int mtrl_navigation_rail_elevation = 3155;
        public static final int mtrl_navigation_rail_icon_margin = 3156;
        public static final int mtrl_navigation_rail_icon_size = 3157;
        public static final int mtrl_navigation_rail_margin = 3158;
        public static final int mtrl_navigation_rail_text_bottom_margin = 3159;
        public static final int mtrl_navigation_rail_text_size = 3160;
        public static final int mtrl_progress_circular_inset = 3161;
        public static final int mtrl_progress_circular_inset_extra_small = 3162;
        public static final int mtrl_progress_circular_inset_medium = 3163;
        public static final int mtrl_progress_circular_inset_small = 3164;
        public static final int mtrl_progress_circular_radius = 3165;
        public static final int mtrl_progress_circular_size = 3166;
        public static final int mtrl_progress_circular_size_extra_small = 3167;
        public static final int mtrl_progress_circular_size_medium = 3168;
        public static final int mtrl_progress_circular_size_small = 3169;
        public static final int mtrl_progress_circular_track_thickness_extra_small = 3170;
        public static final int mtrl_progress_circular_track_thickness_medium = 3171;
        public static final int mtrl_progress_circular_track_thickness_small = 3172;
        public static final int mtrl_progress_indicator_full_rounded_corner_radius = 3173;
        public static final int mtrl_progress_track_thickness = 3174;
        public static final int mtrl_shape_corner_size_large_component = 3175;
        public static final int mtrl_shape_corner_size_medium_component = 3176;
        public static final int mtrl_shape_corner_size_small_component = 3177;
        public static final int mtrl_slider_halo_radius = 3178;
        public static final int mtrl_slider_label_padding = 3179;
        public static final int mtrl_slider_label_radius = 3180;
        public static final int mtrl_slider_label_square_side = 3181;
        public static final int mtrl_slider_thumb_elevation = 3182;
        public static final int mtrl_slider_thumb_radius = 3183;
        public static final int mtrl_slider_tick_radius = 3184;
        public static final int mtrl_slider_track_height = 3185;
        public static final int mtrl_slider_track_side_padding = 3186;
        public static final int mtrl_slider_track_top = 3187;
        public static final int mtrl_slider_widget_height = 3188;
        public static final int mtrl_snackbar_action_text_color_alpha = 3189;
        public static final int mtrl_snackbar_background_corner_radius = 3190;
        public static final int mtrl_snackbar_background_overlay_color_alpha = 3191;
        public static final int mtrl_snackbar_margin = 3192;
        public static final int mtrl_snackbar_message_margin_horizontal = 3193;
        public static final int mtrl_snackbar_padding_horizontal = 3194;
        public static final int mtrl_switch_text_padding = 3195;
        public static final int mtrl_switch_thumb_elevation = 3196;
        public static final int mtrl_switch_thumb_size = 3197;
        public static final int mtrl_switch_track_height = 3198;
        public static final int mtrl_switch_track_width = 3199;
        public static final int mtrl_textinput_box_bottom_offset = 3200;
        public static final int mtrl_textinput_box_corner_radius_medium = 3201;
        public static final int mtrl_textinput_box_corner_radius_small = 3202;
        public static final int mtrl_textinput_box_label_cutout_padding = 3203;
        public static final int mtrl_textinput_box_padding_end = 3204;
        public static final int mtrl_textinput_box_stroke_width_default = 3205;
        public static final int mtrl_textinput_box_stroke_width_focused = 3206;
        public static final int mtrl_textinput_counter_margin_start = 3207;
        public static final int mtrl_textinput_end_icon_margin_start = 3208;
        public static final int mtrl_textinput_outline_box_expanded_padding = 3209;
        public static final int mtrl_textinput_start_icon_margin_end = 3210;
        public static final int mtrl_toolbar_default_height = 3211;
        public static final int mtrl_tooltip_arrowSize = 3212;
        public static final int mtrl_tooltip_cornerSize = 3213;
        public static final int mtrl_tooltip_minHeight = 3214;
        public static final int mtrl_tooltip_minWidth = 3215;
        public static final int mtrl_tooltip_padding = 3216;
        public static final int mtrl_transition_shared_axis_slide_distance = 3217;
        public static final int nominal_row_height = 3218;
        public static final int notification_action_icon_size = 3219;
        public static final int notification_action_text_size = 3220;
        public static final int notification_big_circle_margin = 3221;
        public static final int notification_content_margin_start = 3222;
        public static final int notification_dot_size = 3223;
        public static final int notification_large_icon_height = 3224;
        public static final int notification_large_icon_width = 3225;
        public static final int notification_main_column_padding_top = 3226;
        public static final int notification_media_narrow_margin = 3227;
        public static final int notification_right_icon_size = 3228;
        public static final int notification_right_side_padding_top = 3229;
        public static final int notification_small_icon_background_padding = 3230;
        public static final int notification_small_icon_size_as_large = 3231;
        public static final int notification_subtext_size = 3232;
        public static final int notification_top_pad = 3233;
        public static final int notification_top_pad_large_text = 3234;
        public static final int overflow_menu_item_width = 3235;
        public static final int preference_dropdown_padding_start = 3236;
        public static final int preference_icon_minWidth = 3237;
        public static final int preference_seekbar_padding_horizontal = 3238;
        public static final int preference_seekbar_padding_vertical = 3239;
        public static final int preference_seekbar_value_minWidth = 3240;
        public static final int progress_bar_arc_content_top_padding = 3241;
        public static final int progress_bar_arc_height = 3242;
        public static final int progress_bar_arc_percentage_text_start_padding = 3243;
        public static final int progress_bar_arc_thickness = 3244;
        public static final int progress_bar_arc_width = 3245;
        public static final int progress_indicator_corner_radius = 3246;
        /**
         * Jumps from 3246 to 3248, since 3247 is progress_large on 210. In the same way 3251 and
         * 3252 on 211 and 212 sit between 3250 here on 379 and 3253 on 380.
         */
        public static final int progress_thickness = 3248;
        public static final int protect_your_business_height = 3249;
        public static final int protect_your_business_width = 3250;
        public static final int record_notes_line_spacing_extra = 3253;
        public static final int record_row_icon_margin = 3254;
        public static final int record_row_icon_size = 3255;
        public static final int record_type_delete_margin_end = 3256;
        public static final int record_type_delete_with_margins = 3257;
        public static final int record_type_field_height = 3258;
        public static final int referral_description_text_size = 3259;
        public static final int referral_description_width = 3260;
        public static final int referral_margin_edge = 3261;
        public static final int referral_margin_item_narrow = 3262;
        public static final int referral_margin_item_vertical = 3263;
        public static final int referral_title_width = 3264;
        public static final int registration_button_height = 3265;
        public static final int registration_copyright_margin_bottom = 3266;
        public static final int registration_corner_radius = 3267;
        public static final int registration_fine_print = 3268;
        public static final int registration_keeper_logo_height = 3269;
        public static final int registration_keeper_logo_margin_top = 3270;
        public static final int registration_main_view_container_max_width = 3271;
        public static final int registration_margin_from_title_to_first_item = 3272;
        public static final int registration_small_text_size = 3273;
        public static final int registration_text_size = 3274;
        public static final int registration_title_line_spacing_extra = 3275;
        public static final int registration_title_margin_top = 3276;
        public static final int registration_title_text_size = 3277;
        public static final int registration_truste_logo_width = 3278;
        public static final int registration_welcome_create_account_margin_bottom = 3279;
        public static final int registration_welcome_login_margin_bottom = 3280;
        public static final int registration_welcome_pager_margin_bottom = 3281;
        public static final int rt_edittext_visibility_icon_padding = 3282;
        /**
         * 3283 on 213 is the reason this run goes from 3282 on 409 to 3284. Likewise 3286 on 214
         * falls between 3285 on 411 and 3287 on 412.
         */
        public static final int space_between_elements_double = 3284;
        public static final int space_between_elements_standard = 3285;
        public static final int tab_bar_content_start = 3287;
        public static final int tab_bar_min_width = 3288;
        public static final int tablet_center_view_width = 3289;
        public static final int tablet_master_view_min_width = 3290;
        public static final int tablet_master_view_width = 3291;
        /**
         * 3292 is the last value in the second run. It meets the first run's 3293 on 215, which
         * closes the range 3120 to 3328 without gaps.
         */
        public static final int tablet_smallest_width = 3292;
    }
}
