package com.peldenia.android_apps.keeper.keeperfill;

/**
 * Resource identifier constants for the keeperfill package.
 */
public final class R2 {
    /**
     * Every constant in this nested class is a compile-time constant. Java copies each value into
     * any class that reads it, and a switch may use it as a case label. Changing or renumbering a
     * value here has no effect on code already compiled against the old number until that code is
     * recompiled.
     */
    public static final class id {
        /**
         * The first id value is 0x115c. It sits above the drawable range, which ends at 0x0d5b, so
         * no id equals any drawable constant in this file.
         */
        public static final int group_divider = 0x115c;
        public static final int guideline = 0x115d;
        public static final int hardware = 0x115e;
        public static final int header = 0x115f;
        public static final int header_title = 0x1160;
        public static final int help_message = 0x1161;
        public static final int hide_in_inspector_tag = 0x1162;
        public static final int home = 0x1163;
        public static final int honorRequest = 0x1164;
        public static final int icon = 0x1165;
        public static final int icon_frame = 0x1166;
        public static final int icon_group = 0x1167;
        public static final int icon_only = 0x1168;
        public static final int icon_parent = 0x1169;
        public static final int ignore = 0x116a;
        public static final int ignoreRequest = 0x116b;
        public static final int image = 0x116c;
        public static final int imgFastFillLogo = 0x116d;
        public static final int imgMood = 0x116e;
        public static final int indeterminate = 0x116f;
        public static final int info = 0x1170;
        public static final int input = 0x1171;
        public static final int inputLayout = 0x1172;
        public static final int inspection_slot_table_set = 0x1173;
        public static final int invisible = 0x1174;
        public static final int inward = 0x1175;
        public static final int italic = 0x1176;
        public static final int item = 0x1177;
        public static final int item_touch_helper_previous_elevation = 0x1178;
        public static final int jumpToEnd = 0x1179;
        public static final int jumpToStart = 0x117a;
        public static final int keyboardview = 0x117b;
        public static final int labeled = 0x117c;
        public static final int largeLabel = 0x117d;
        public static final int layout = 0x117e;
        /**
         * layoutField sorts ahead of layout_container because 'F' (0x46) is below '_' (0x5f). This
         * is the same rule that puts camelCase names ahead of their snake_case neighbours
         * throughout the list.
         */
        public static final int layoutField = 0x117f;
        public static final int layout_container = 0x1180;
        public static final int left = 0x1181;
        public static final int leftToRight = 0x1182;
        public static final int legacy = 0x1183;
        public static final int light = 0x1184;
        public static final int line = 0x1185;
        /**
         * line1 and line3 take consecutive values, 0x1186 and 0x1187, because numbering follows
         * declaration order only. Digits in a name play no part in the value.
         */
        public static final int line1 = 0x1186;
        public static final int line3 = 0x1187;
        /**
         * linear follows line3 because '3' (0x33) is below 'a' (0x61). Digit suffixes therefore
         * sort ahead of letter suffixes on the same stem.
         */
        public static final int linear = 0x1188;
        public static final int list = 0x1189;
        public static final int listMode = 0x118a;
        public static final int list_header = 0x118b;
        public static final int list_item = 0x118c;
        public static final int locale = 0x118d;
        /**
         * loginButton, loginRow and login_button are three separate constants: 0x118e, 0x118f and
         * 0x1190. Names that differ only in case or underscores never share a value here, so
         * swapping one for another changes which identifier is used.
         */
        public static final int loginButton = 0x118e;
        public static final int loginRow = 0x118f;
        public static final int login_button = 0x1190;
        public static final int login_label = 0x1191;
        public static final int logo = 0x1192;
        public static final int lottie_layer_name = 0x1193;
        public static final int ltr = 0x1194;
        public static final int m3_side_sheet = 0x1195;
        public static final int main_dialog_container = 0x1196;
        public static final int manualSearchLayout = 0x1197;
        public static final int manualSearchProgressBar = 0x1198;
        public static final int marquee = 0x1199;
        public static final int masked = 0x119a;
        public static final int master_fragment_container = 0x119b;
        public static final int master_view = 0x119c;
        public static final int match_parent = 0x119d;
        public static final int material_clock_display = 0x119e;
        public static final int material_clock_display_and_toggle = 0x119f;
        public static final int material_clock_face = 0x11a0;
        public static final int material_clock_hand = 0x11a1;
        public static final int material_clock_level = 0x11a2;
        public static final int material_clock_period_am_button = 0x11a3;
        public static final int material_clock_period_pm_button = 0x11a4;
        public static final int material_clock_period_toggle = 0x11a5;
        public static final int material_hour_text_input = 0x11a6;
        public static final int material_hour_tv = 0x11a7;
        public static final int material_label = 0x11a8;
        public static final int material_minute_text_input = 0x11a9;
        public static final int material_minute_tv = 0x11aa;
        public static final int material_textinput_timepicker = 0x11ab;
        public static final int material_timepicker_cancel_button = 0x11ac;
        public static final int material_timepicker_container = 0x11ad;
        public static final int material_timepicker_edit_text = 0x11ae;
        public static final int material_timepicker_mode_button = 0x11af;
        public static final int material_timepicker_ok_button = 0x11b0;
        public static final int material_timepicker_view = 0x11b1;
        public static final int material_value_index = 0x11b2;
        public static final int matrix = 0x11b3;
        public static final int media_actions = 0x11b4;
        public static final int media_controller_compat_view_tag = 0x11b5;
        public static final int message = 0x11b6;
        public static final int message1 = 0x11b7;
        public static final int message2 = 0x11b8;
        public static final int messageLayout = 0x11b9;
        public static final int message_view_container = 0x11ba;
        public static final int middle = 0x11bb;
        public static final int mini = 0x11bc;
        public static final int month_grid = 0x11bd;
        public static final int month_navigation_bar = 0x11be;
        public static final int month_navigation_fragment_toggle = 0x11bf;
        public static final int month_navigation_next = 0x11c0;
        public static final int month_navigation_previous = 0x11c1;
        public static final int month_title = 0x11c2;
        public static final int more = 0x11c3;
        public static final int motion_base = 0x11c4;
        public static final int mtrl_anchor_parent = 0x11c5;
        public static final int mtrl_calendar_day_selector_frame = 0x11c6;
        public static final int mtrl_calendar_days_of_week = 0x11c7;
        public static final int mtrl_calendar_frame = 0x11c8;
        public static final int mtrl_calendar_main_pane = 0x11c9;
        public static final int mtrl_calendar_months = 0x11ca;
        public static final int mtrl_calendar_selection_frame = 0x11cb;
        public static final int mtrl_calendar_text_input_frame = 0x11cc;
        public static final int mtrl_calendar_year_selector_frame = 0x11cd;
        public static final int mtrl_card_checked_layer_id = 0x11ce;
        public static final int mtrl_child_content_container = 0x11cf;
        public static final int mtrl_internal_children_alpha_tag = 0x11d0;
        public static final int mtrl_motion_snapshot_view = 0x11d1;
        public static final int mtrl_picker_fullscreen = 0x11d2;
        public static final int mtrl_picker_header = 0x11d3;
        public static final int mtrl_picker_header_selection_text = 0x11d4;
        public static final int mtrl_picker_header_title_and_selection = 0x11d5;
        public static final int mtrl_picker_header_toggle = 0x11d6;
        public static final int mtrl_picker_text_input_date = 0x11d7;
        public static final int mtrl_picker_text_input_range_end = 0x11d8;
        public static final int mtrl_picker_text_input_range_start = 0x11d9;
        public static final int mtrl_picker_title_text = 0x11da;
        public static final int mtrl_view_tag_bottom_padding = 0x11db;
        public static final int multiply = 0x11dc;
        public static final int name_on_card_edit = 0x11dd;
        public static final int name_on_card_label = 0x11de;
        public static final int name_on_card_row = 0x11df;
        public static final int nav_controller_view_tag = 0x11e0;
        public static final int navigation_bar_item_active_indicator_view = 0x11e1;
        public static final int navigation_bar_item_icon_container = 0x11e2;
        public static final int navigation_bar_item_icon_view = 0x11e3;
        public static final int navigation_bar_item_labels_group = 0x11e4;
        public static final int navigation_bar_item_large_label_view = 0x11e5;
        public static final int navigation_bar_item_small_label_view = 0x11e6;
        public static final int navigation_header_container = 0x11e7;
        public static final int needHelpText = 0x11e8;
        public static final int negative = 0x11e9;
        public static final int newSiteLayout = 0x11ea;
        public static final int newSiteProgressBar = 0x11eb;
        public static final int none = 0x11ec;
        public static final int normal = 0x11ed;
        public static final int notification_background = 0x11ee;
        public static final int notification_dot = 0x11ef;
        public static final int notification_main_column = 0x11f0;
        public static final int notification_main_column_container = 0x11f1;
        public static final int off = 0x11f2;
        public static final int on = 0x11f3;
        public static final int onAttachStateChangeListener = 0x11f4;
        public static final int onDateChanged = 0x11f5;
        public static final int outline = 0x11f6;
        public static final int outward = 0x11f7;
        public static final int packed = 0x11f8;
        public static final int parallax = 0x11f9;
        public static final int parent = 0x11fa;
        public static final int parentPanel = 0x11fb;
        public static final int parentRelative = 0x11fc;
        public static final int parent_matrix = 0x11fd;
        public static final int passwordEditText = 0x11fe;
        public static final int passwordRow = 0x11ff;
        /**
         * The run passes from 0x11ff to 0x1200 with no skip. Crossing a hex digit boundary does
         * not break the step-of-one rule.
         */
        public static final int passwordTextInputLayout = 0x1200;
        public static final int password_label = 0x1201;
        public static final int password_strength_indicator = 0x1202;
        public static final int password_toggle = 0x1203;
        public static final int password_tuner_layout = 0x1204;
        public static final int password_view = 0x1205;
        public static final int path = 0x1206;
        public static final int pathRelative = 0x1207;
        public static final int payment_card_label = 0x1208;
        public static final int payment_card_row = 0x1209;
        public static final int payment_card_spinner_view = 0x120a;
        public static final int percent = 0x120b;
        public static final int person_placeholder = 0x120c;
        public static final int pin = 0x120d;
        public static final int position = 0x120e;
        public static final int positive = 0x120f;
        public static final int postLayout = 0x1210;
        public static final int pressed = 0x1211;
        public static final int productBillingCycle = 0x1212;
        public static final int productDetailRecyclerView = 0x1213;
        public static final int productNegativeButton = 0x1214;
        public static final int productPositiveButton = 0x1215;
        public static final int productPrice = 0x1216;
        public static final int productPrivacyPolicy = 0x1217;
        public static final int productTermsAndConditions = 0x1218;
        public static final int productTermsOfUse = 0x1219;
        public static final int productTitle = 0x121a;
        /**
         * This name and the three after it share a long prefix. They still take consecutive values
         * 0x121b to 0x121e because ordering goes character by character: "Image" < "Login" <
         * "Password" < "Wrong".
         */
        public static final int profileMasterPasswordViewImageId = 0x121b;
        public static final int profileMasterPasswordViewLoginButtonId = 0x121c;
        public static final int profileMasterPasswordViewPasswordId = 0x121d;
        public static final int profileMasterPasswordViewWrongPasswordTextView = 0x121e;
        public static final int progress_bar = 0x121f;
        public static final int progress_circular = 0x1220;
        public static final int progress_horizontal = 0x1221;
        public static final int progress_overlay = 0x1222;
        public static final int progress_text = 0x1223;
        public static final int radio = 0x1224;
        public static final int recordCount = 0x1225;
        public static final int recordStatusIcon = 0x1226;
        public static final int recordStatusText = 0x1227;
        public static final int recordTypeStatus = 0x1228;
        public static final int record_history_version = 0x1229;
        public static final int recordsTitle = 0x122a;
        public static final int rectangles = 0x122b;
        public static final int recyclerEmptyView = 0x122c;
        public static final int recycler_view = 0x122d;
        public static final int referralHeaderAnimation = 0x122e;
        public static final int report_drawn = 0x122f;
        public static final int restart = 0x1230;
        public static final int reverse = 0x1231;
        public static final int reverseSawtooth = 0x1232;
        public static final int right = 0x1233;
        public static final int rightToLeft = 0x1234;
        public static final int right_icon = 0x1235;
        public static final int right_side = 0x1236;
        public static final int root_container = 0x1237;
        public static final int rounded = 0x1238;
        public static final int row_index_key = 0x1239;
        public static final int rtl = 0x123a;
        public static final int save_image_matrix = 0x123b;
        public static final int save_non_transition_alpha = 0x123c;
        public static final int save_overlay_view = 0x123d;
        public static final int save_scale_type = 0x123e;
        public static final int save_site_prompt = 0x123f;
        public static final int sawtooth = 0x1240;
        public static final int scale = 0x1241;
        public static final int screen = 0x1242;
        public static final int scrollIndicatorDown = 0x1243;
        public static final int scrollIndicatorUp = 0x1244;
        /**
         * scrollView (0x1245), scrollViewLayout (0x1246), scroll_view (0x1247), scroll_wrapper
         * (0x1248), scrollable (0x1249) and scrollview (0x124a) are six distinct values. Looking
         * up one of these names never returns another's number.
         */
        public static final int scrollView = 0x1245;
        public static final int scrollViewLayout = 0x1246;
        public static final int scroll_view = 0x1247;
        public static final int scroll_wrapper = 0x1248;
        public static final int scrollable = 0x1249;
        public static final int scrollview = 0x124a;
        /**
         * searchBar (0x124b) and search_bar (0x1251) are distinct constants six apart. The
         * camelCase group searchBar..searchIcon runs from 0x124b to 0x124e and comes before every
         * search_ name because 'B', 'C' and 'I' are below '_'.
         */
        public static final int searchBar = 0x124b;
        public static final int searchClearIcon = 0x124c;
        public static final int searchContainer = 0x124d;
        public static final int searchIcon = 0x124e;
        public static final int search_autocomplete = 0x124f;
        public static final int search_badge = 0x1250;
        public static final int search_bar = 0x1251;
        public static final int search_bar_text_view = 0x1252;
        public static final int search_button = 0x1253;
        public static final int search_close_btn = 0x1254;
        public static final int search_edit_frame = 0x1255;
        public static final int search_for_record_button = 0x1256;
        public static final int search_go_btn = 0x1257;
        public static final int search_mag_icon = 0x1258;
        public static final int search_plate = 0x1259;
        public static final int search_src_text = 0x125a;
        public static final int search_view_background = 0x125b;
        public static final int search_view_clear_button = 0x125c;
        public static final int search_view_content_container = 0x125d;
        public static final int search_view_divider = 0x125e;
        public static final int search_view_dummy_toolbar = 0x125f;
        public static final int search_view_edit_text = 0x1260;
        public static final int search_view_header_container = 0x1261;
        public static final int search_view_root = 0x1262;
        public static final int search_view_scrim = 0x1263;
        public static final int search_view_search_prefix = 0x1264;
        public static final int search_view_status_bar_spacer = 0x1265;
        public static final int search_view_toolbar = 0x1266;
        public static final int search_view_toolbar_container = 0x1267;
        public static final int search_voice_btn = 0x1268;
        public static final int seekbar = 0x1269;
        public static final int seekbar_value = 0x126a;
        public static final int select_dialog_listview = 0x126b;
        public static final int selected = 0x126c;
        public static final int selectedIcon = 0x126d;
        public static final int selectionLayout = 0x126e;
        public static final int selection_type = 0x126f;
        public static final int shortcut = 0x1270;
        public static final int sin = 0x1271;
        public static final int siteDomain = 0x1272;
        public static final int siteLabel = 0x1273;
        public static final int slide = 0x1274;
        public static final int smallLabel = 0x1275;
        public static final int snackbar_action = 0x1276;
        public static final int snackbar_text = 0x1277;
        public static final int software = 0x1278;
        public static final int spacer = 0x1279;
        public static final int special_effects_controller_view_tag = 0x127a;
        public static final int spinner = 0x127b;
        public static final int spline = 0x127c;
        public static final int split_action_bar = 0x127d;
        public static final int spread = 0x127e;
        public static final int spread_inside = 0x127f;
        public static final int square = 0x1280;
        public static final int src_atop = 0x1281;
        public static final int src_in = 0x1282;
        public static final int src_over = 0x1283;
        public static final int ssoLoginLayout = 0x1284;
        public static final int ssoLoginWebview = 0x1285;
        public static final int standard = 0x1286;
        public static final int start = 0x1287;
        public static final int startHorizontal = 0x1288;
        public static final int startIcon = 0x1289;
        public static final int startToEnd = 0x128a;
        public static final int startVertical = 0x128b;
        public static final int staticLayout = 0x128c;
        public static final int staticPostLayout = 0x128d;
        public static final int status_bar_latest_event_content = 0x128e;
        public static final int stop = 0x128f;
        public static final int stretch = 0x1290;
        public static final int submenuarrow = 0x1291;
        public static final int submit_area = 0x1292;
        public static final int subtitle = 0x1293;
        public static final int supportText = 0x1294;
        public static final int switchWidget = 0x1295;
        public static final int symbols_button = 0x1296;
        public static final int tabLayout = 0x1297;
        public static final int tabMode = 0x1298;
        public static final int tablet_center_view = 0x1299;
        public static final int tag_accessibility_actions = 0x129a;
        public static final int tag_accessibility_clickable_spans = 0x129b;
        public static final int tag_accessibility_heading = 0x129c;
        public static final int tag_accessibility_pane_title = 0x129d;
        public static final int tag_on_apply_window_listener = 0x129e;
        public static final int tag_on_receive_content_listener = 0x129f;
        public static final int tag_on_receive_content_mime_types = 0x12a0;
        public static final int tag_screen_reader_focusable = 0x12a1;
        public static final int tag_state_description = 0x12a2;
        public static final int tag_transition_group = 0x12a3;
        public static final int tag_unhandled_key_event_manager = 0x12a4;
        public static final int tag_unhandled_key_listeners = 0x12a5;
        public static final int tag_window_insets_animation_callback = 0x12a6;
        public static final int terms = 0x12a7;
        /**
         * The four test_ names keep the same step-of-one numbering as every other entry, 0x12a8 to
         * 0x12ab. Dropping one would shift every later value down by one.
         */
        public static final int test_checkbox_android_button_tint = 0x12a8;
        public static final int test_checkbox_app_button_tint = 0x12a9;
        public static final int test_radiobutton_android_button_tint = 0x12aa;
        public static final int test_radiobutton_app_button_tint = 0x12ab;
        /**
         * text, text1, text2 and textInfo1 run 0x12ac to 0x12af. The bare stem sorts first because
         * a shorter string ranks ahead of any longer string that begins with it.
         */
        public static final int text = 0x12ac;
        public static final int text1 = 0x12ad;
        public static final int text2 = 0x12ae;
        public static final int textInfo1 = 0x12af;
        public static final int textProgressSelecting = 0x12b0;
        public static final int textSpacerNoButtons = 0x12b1;
        public static final int textSpacerNoTitle = 0x12b2;
        public static final int textWatcher = 0x12b3;
        public static final int text_input_end_icon = 0x12b4;
        public static final int text_input_error_icon = 0x12b5;
        public static final int text_input_password_toggle = 0x12b6;
        public static final int text_input_start_icon = 0x12b7;
        public static final int textinput_counter = 0x12b8;
        public static final int textinput_error = 0x12b9;
        public static final int textinput_helper_text = 0x12ba;
        public static final int textinput_placeholder = 0x12bb;
        public static final int textinput_prefix_text = 0x12bc;
        public static final int textinput_suffix_text = 0x12bd;
        public static final int time = 0x12be;
        public static final int title = 0x12bf;
        public static final int titleDividerNoCustom = 0x12c0;
        public static final int titleField = 0x12c1;
        public static final int titleImage = 0x12c2;
        public static final int titleLayout = 0x12c3;
        public static final int titleNotificationDot = 0x12c4;
        public static final int titleNotificationGroup = 0x12c5;
        public static final int titleNotificationText = 0x12c6;
        public static final int titleSpinner = 0x12c7;
        public static final int title_template = 0x12c8;
        public static final int toolTipHeaderText = 0x12c9;
        public static final int toolbar = 0x12ca;
        public static final int toolbarHideOnScrollLayout = 0x12cb;
        public static final int tooltipButton = 0x12cc;
        public static final int tooltip_background = 0x12cd;
        public static final int tooltip_nav_down = 0x12ce;
        public static final int tooltip_nav_up = 0x12cf;
        public static final int tooltip_text = 0x12d0;
        public static final int top = 0x12d1;
        public static final int topPanel = 0x12d2;
        public static final int touch_outside = 0x12d3;
        public static final int transfer_device_dialog = 0x12d4;
        public static final int transition_current_scene = 0x12d5;
        public static final int transition_layout_save = 0x12d6;
        public static final int transition_position = 0x12d7;
        public static final int transition_scene_layoutid_cache = 0x12d8;
        public static final int transition_transform = 0x12d9;
        public static final int trialBanner = 0x12da;
        public static final int trialText = 0x12db;
        public static final int triangle = 0x12dc;
        public static final int txtAddPhoto = 0x12dd;
        public static final int txtEmptyList = 0x12de;
        public static final int unchecked = 0x12df;
        public static final int uniform = 0x12e0;
        public static final int unlabeled = 0x12e1;
        public static final int unselectedIcon = 0x12e2;
        public static final int up = 0x12e3;
        public static final int upgradeButton = 0x12e4;
        public static final int user_info_view = 0x12e5;
        public static final int username_spinner_view = 0x12e6;
        public static final int version_history_record_icon = 0x12e7;
        public static final int version_history_record_title = 0x12e8;
        public static final int viewPager = 0x12e9;
        public static final int view_offset_helper = 0x12ea;
        public static final int view_tree_lifecycle_owner = 0x12eb;
        public static final int view_tree_on_back_pressed_dispatcher_owner = 0x12ec;
        public static final int view_tree_saved_state_registry_owner = 0x12ed;
        public static final int view_tree_view_model_store_owner = 0x12ee;
        public static final int visible = 0x12ef;
        public static final int visible_removing_fragment_view_tag = 0x12f0;
        public static final int webView = 0x12f1;
        public static final int wide = 0x12f2;
        public static final int with_icon = 0x12f3;
        public static final int withinBounds = 0x12f4;
        public static final int wrap = 0x12f5;
        public static final int wrap_content = 0x12f6;
        public static final int wrapped_composition_tag = 0x12f7;
        public static final int wrongPasswordText = 0x12f8;
        /**
         * This is the last id value, 0x12f9. A name sorting after zero_corner_chip would take
         * 0x12fa, and no entry before it would change.
         */
        public static final int zero_corner_chip = 0x12f9;
    }
    /**
     * As in the id class, each field is a compile-time constant. Code using it holds a copy of the
     * number and must be recompiled to see a change.
     */
    public static final class drawable {
        /**
         * The first drawable value is 0x0d13. The whole drawable range lies below 0x115c, where id
         * starts, so every value in this file belongs to exactly one nested class.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 0x0d13;
        public static final int abc_action_bar_item_background_material = 0x0d14;
        public static final int abc_btn_borderless_material = 0x0d15;
        public static final int abc_btn_check_material = 0x0d16;
        public static final int abc_btn_check_material_anim = 0x0d17;
        /**
         * abc_btn_check_to_on_mtrl_000 and _015 take consecutive values, 0x0d18 and 0x0d19. The
         * numeric suffix is only part of the name and does not set any gap in the numbering.
         */
        public static final int abc_btn_check_to_on_mtrl_000 = 0x0d18;
        public static final int abc_btn_check_to_on_mtrl_015 = 0x0d19;
        public static final int abc_btn_colored_material = 0x0d1a;
        public static final int abc_btn_default_mtrl_shape = 0x0d1b;
        public static final int abc_btn_radio_material = 0x0d1c;
        public static final int abc_btn_radio_material_anim = 0x0d1d;
        public static final int abc_btn_radio_to_on_mtrl_000 = 0x0d1e;
        public static final int abc_btn_radio_to_on_mtrl_015 = 0x0d1f;
        /**
         * abc_btn_switch_to_on_mtrl_00001 and _00012 sort by digit characters one at a time. They
         * take consecutive values 0x0d20 and 0x0d21, whatever the numbers in their names.
         */
        public static final int abc_btn_switch_to_on_mtrl_00001 = 0x0d20;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 0x0d21;
        public static final int abc_cab_background_internal_bg = 0x0d22;
        public static final int abc_cab_background_top_material = 0x0d23;
        public static final int abc_cab_background_top_mtrl_alpha = 0x0d24;
        public static final int abc_control_background_material = 0x0d25;
        public static final int abc_dialog_material_background = 0x0d26;
        public static final int abc_edit_text_material = 0x0d27;
        public static final int abc_ic_ab_back_material = 0x0d28;
        public static final int abc_ic_arrow_drop_right_black_24dp = 0x0d29;
        public static final int abc_ic_clear_material = 0x0d2a;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 0x0d2b;
        public static final int abc_ic_go_search_api_material = 0x0d2c;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x0d2d;
        public static final int abc_ic_menu_cut_mtrl_alpha = 0x0d2e;
        public static final int abc_ic_menu_overflow_material = 0x0d2f;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x0d30;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 0x0d31;
        public static final int abc_ic_menu_share_mtrl_alpha = 0x0d32;
        public static final int abc_ic_search_api_material = 0x0d33;
        /**
         * The star drawables at 16dp, 36dp and 48dp are separate constants, 0x0d34 to 0x0d36. The
         * size in the name is not encoded in the value.
         */
        public static final int abc_ic_star_black_16dp = 0x0d34;
        public static final int abc_ic_star_black_36dp = 0x0d35;
        public static final int abc_ic_star_black_48dp = 0x0d36;
        public static final int abc_ic_star_half_black_16dp = 0x0d37;
        public static final int abc_ic_star_half_black_36dp = 0x0d38;
        public static final int abc_ic_star_half_black_48dp = 0x0d39;
        public static final int abc_ic_voice_search_api_material = 0x0d3a;
        public static final int abc_item_background_holo_dark = 0x0d3b;
        public static final int abc_item_background_holo_light = 0x0d3c;
        public static final int abc_list_divider_material = 0x0d3d;
        public static final int abc_list_divider_mtrl_alpha = 0x0d3e;
        public static final int abc_list_focused_holo = 0x0d3f;
        public static final int abc_list_longpressed_holo = 0x0d40;
        public static final int abc_list_pressed_holo_dark = 0x0d41;
        public static final int abc_list_pressed_holo_light = 0x0d42;
        public static final int abc_list_selector_background_transition_holo_dark = 0x0d43;
        public static final int abc_list_selector_background_transition_holo_light = 0x0d44;
        public static final int abc_list_selector_disabled_holo_dark = 0x0d45;
        public static final int abc_list_selector_disabled_holo_light = 0x0d46;
        public static final int abc_list_selector_holo_dark = 0x0d47;
        public static final int abc_list_selector_holo_light = 0x0d48;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 0x0d49;
        public static final int abc_popup_background_mtrl_mult = 0x0d4a;
        public static final int abc_ratingbar_indicator_material = 0x0d4b;
        public static final int abc_ratingbar_material = 0x0d4c;
        public static final int abc_ratingbar_small_material = 0x0d4d;
        public static final int abc_scrubber_control_off_mtrl_alpha = 0x0d4e;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x0d4f;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x0d50;
        public static final int abc_scrubber_primary_mtrl_alpha = 0x0d51;
        public static final int abc_scrubber_track_mtrl_alpha = 0x0d52;
        public static final int abc_seekbar_thumb_material = 0x0d53;
        public static final int abc_seekbar_tick_mark_material = 0x0d54;
        public static final int abc_seekbar_track_material = 0x0d55;
        public static final int abc_spinner_mtrl_am_alpha = 0x0d56;
        public static final int abc_spinner_textfield_background_material = 0x0d57;
        /**
         * abc_star_black_48dp (0x0d58) and abc_ic_star_black_48dp (0x0d36) are different constants
         * despite the shared tail. Ordering uses the whole name, so "abc_ic_" and "abc_s" land far
         * apart.
         */
        public static final int abc_star_black_48dp = 0x0d58;
        public static final int abc_star_half_black_48dp = 0x0d59;
        public static final int abc_switch_thumb_material = 0x0d5a;
        /**
         * This is the last drawable value, 0x0d5b. A field added after it would take 0x0d5c. That
         * is still well below 0x115c, so it would not collide with any id constant.
         */
        public static final int abc_switch_track_mtrl_alpha = 0x0d5b;
    }
}
