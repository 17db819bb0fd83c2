package com.peldenia.android_apps.keeper.keeperfill;

/**
 * Holds only compile-time integer constants, grouped into nested classes by kind. Each field is a
 * static final int set from a literal, so javac copies the value into every class that reads it.
 * Changing a number here has no effect on already-compiled callers until they are rebuilt too. In
 * exchange, the constants can appear in switch case labels and annotation arguments.
 */
public final class R2 {
    /**
     * Numbers in this class run without a break from 1 to 55, in the same order as the field
     * names. A new entry added in the middle would need every later value shifted by one to keep
     * that pattern. Callers would also need recompiling, because the old values are inlined.
     */
    public static final class anim {
        /**
         * Numbering starts at 1 rather than 0. A zero field in a caller that was never assigned
         * can therefore never match any constant declared here.
         */
        public static final int abc_fade_in = 1;
        public static final int abc_fade_out = 2;
        public static final int abc_grow_fade_in_from_bottom = 3;
        public static final int abc_popup_enter = 4;
        public static final int abc_popup_exit = 5;
        public static final int abc_shrink_fade_out_from_bottom = 6;
        public static final int abc_slide_in_bottom = 7;
        public static final int abc_slide_in_top = 8;
        public static final int abc_slide_out_bottom = 9;
        public static final int abc_slide_out_top = 10;
        public static final int abc_tooltip_enter = 11;
        public static final int abc_tooltip_exit = 12;
        public static final int btn_checkbox_to_checked_box_inner_merged_animation = 13;
        public static final int btn_checkbox_to_checked_box_outer_merged_animation = 14;
        public static final int btn_checkbox_to_checked_icon_null_animation = 15;
        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 16;
        public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 17;
        public static final int btn_checkbox_to_unchecked_icon_null_animation = 18;
        public static final int btn_radio_to_off_mtrl_dot_group_animation = 19;
        public static final int btn_radio_to_off_mtrl_ring_outer_animation = 20;
        public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 21;
        public static final int btn_radio_to_on_mtrl_dot_group_animation = 22;
        public static final int btn_radio_to_on_mtrl_ring_outer_animation = 23;
        public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 24;
        public static final int design_bottom_sheet_slide_in = 25;
        public static final int design_bottom_sheet_slide_out = 26;
        public static final int design_snackbar_in = 27;
        public static final int design_snackbar_out = 28;
        public static final int enter_from_bottom = 29;
        public static final int enter_from_left = 30;
        public static final int enter_from_right = 31;
        public static final int exit_to_left = 32;
        public static final int exit_to_right = 33;
        public static final int exit_to_top = 34;
        public static final int fragment_close_enter = 35;
        public static final int fragment_close_exit = 36;
        public static final int fragment_fade_enter = 37;
        public static final int fragment_fade_exit = 38;
        public static final int fragment_fast_out_extra_slow_in = 39;
        public static final int fragment_open_enter = 40;
        public static final int fragment_open_exit = 41;
        public static final int linear_indeterminate_line1_head_interpolator = 42;
        public static final int linear_indeterminate_line1_tail_interpolator = 43;
        public static final int linear_indeterminate_line2_head_interpolator = 44;
        public static final int linear_indeterminate_line2_tail_interpolator = 45;
        public static final int m3_bottom_sheet_slide_in = 46;
        public static final int m3_bottom_sheet_slide_out = 47;
        public static final int m3_motion_fade_enter = 48;
        public static final int m3_motion_fade_exit = 49;
        public static final int m3_side_sheet_slide_in = 50;
        public static final int m3_side_sheet_slide_out = 51;
        public static final int mtrl_bottom_sheet_slide_in = 52;
        public static final int mtrl_bottom_sheet_slide_out = 53;
        public static final int mtrl_card_lowers_interpolator = 54;
        /**
         * This is the highest value in this class. The array class continues from 56, so the two
         * ranges share no number.
         */
        public static final int rotate_dice = 55;
    }

    /**
     * Continues the shared sequence at 56 and ends at 62. A value therefore names exactly one
     * field across anim and array. A switch that mixes constants from both classes compiles,
     * because case labels may not repeat and none do here.
     */
    public static final class array {
        /**
         * The fields are plain int with no type annotation. The compiler accepts an array constant
         * wherever an anim or attr constant is expected, and only the numeric value shows which
         * one was meant.
         */
        public static final int assume_strong_biometrics_models = 56;
        public static final int countries_array = 57;
        public static final int crypto_fingerprint_fallback_prefixes = 58;
        public static final int crypto_fingerprint_fallback_vendors = 59;
        public static final int delay_showing_prompt_models = 60;
        public static final int fastfill_blacklist_packages = 61;
        /**
         * The last array value, 62, is far below the first attr value, 978. A constant read as a
         * bare number can be traced back to its class by its range alone.
         */
        public static final int hide_fingerprint_instantly_prefixes = 62;
    }

    /**
     * Values run without a break from 978 to 1369, one per field in name order. That gives 392
     * entries, none reused in anim or array.
     */
    public static final class attr {
        /**
         * The first attr value is 978, not 63. Code should compare against these fields by name
         * and never assume the attr range starts right after array.
         */
        public static final int paddingLeftSystemWindowInsets = 978;
        public static final int paddingRightSystemWindowInsets = 979;
        public static final int paddingStart = 980;
        public static final int paddingTopNoTitle = 981;
        public static final int paddingTopSystemWindowInsets = 982;
        public static final int panelBackground = 983;
        public static final int panelMenuListTheme = 984;
        public static final int panelMenuListWidth = 985;
        public static final int passwordToggleContentDescription = 986;
        public static final int passwordToggleDrawable = 987;
        public static final int passwordToggleEnabled = 988;
        public static final int passwordToggleTint = 989;
        public static final int passwordToggleTintMode = 990;
        public static final int pathMotionArc = 991;
        /**
         * The order is by character code, not by a case-insensitive alphabet. The underscore in
         * path_percent sorts after the capital M in pathMotionArc, so path_percent takes the next
         * number, 992. Any new name has to be placed by the same rule, or the values stop
         * following the field order.
         */
        public static final int path_percent = 992;
        public static final int percent = 993;
        public static final int percentHeight = 994;
        public static final int percentWidth = 995;
        public static final int percentX = 996;
        public static final int percentY = 997;
        public static final int perpendicularPath_percent = 998;
        public static final int persistent = 999;
        /**
         * Values pass from three digits to four here, 999 then 1000. Anything that stores or
         * prints these numbers at a fixed width has to allow at least four digits.
         */
        public static final int pivotAnchor = 1000;
        public static final int placeholderActivityName = 1001;
        public static final int placeholderText = 1002;
        public static final int placeholderTextAppearance = 1003;
        public static final int placeholderTextColor = 1004;
        /**
         * For the same reason, placeholder_emptyVisibility follows placeholderTextColor. The
         * underscore sorts after every capital letter, so this field takes 1005, not a value
         * before the placeholderText fields.
         */
        public static final int placeholder_emptyVisibility = 1005;
        public static final int popEnterAnim = 1006;
        public static final int popExitAnim = 1007;
        public static final int popUpTo = 1008;
        public static final int popUpToInclusive = 1009;
        public static final int popUpToSaveState = 1010;
        public static final int popupMenuBackground = 1011;
        public static final int popupMenuStyle = 1012;
        public static final int popupTheme = 1013;
        public static final int popupWindowStyle = 1014;
        public static final int positiveButtonText = 1015;
        public static final int preferenceCategoryStyle = 1016;
        public static final int preferenceCategoryTitleTextAppearance = 1017;
        public static final int preferenceFragmentCompatStyle = 1018;
        public static final int preferenceFragmentListStyle = 1019;
        public static final int preferenceFragmentStyle = 1020;
        public static final int preferenceInformationStyle = 1021;
        public static final int preferenceScreenStyle = 1022;
        public static final int preferenceStyle = 1023;
        public static final int preferenceTheme = 1024;
        public static final int prefixText = 1025;
        public static final int prefixTextAppearance = 1026;
        public static final int prefixTextColor = 1027;
        public static final int preserveIconSpacing = 1028;
        public static final int pressedTranslationZ = 1029;
        public static final int primaryActivityName = 1030;
        public static final int progressBarColor = 1031;
        public static final int progressBarPadding = 1032;
        public static final int progressBarStyle = 1033;
        public static final int progressBarWidth = 1034;
        public static final int progressPlaceHolderColor = 1035;
        public static final int progressPlaceHolderWidth = 1036;
        public static final int queryBackground = 1037;
        public static final int queryHint = 1038;
        public static final int queryPatterns = 1039;
        public static final int radioButtonStyle = 1040;
        public static final int rangeFillColor = 1041;
        public static final int ratingBarStyle = 1042;
        public static final int ratingBarStyleIndicator = 1043;
        public static final int ratingBarStyleSmall = 1044;
        public static final int recyclerViewStyle = 1045;
        public static final int region_heightLessThan = 1046;
        public static final int region_heightMoreThan = 1047;
        public static final int region_widthLessThan = 1048;
        public static final int region_widthMoreThan = 1049;
        public static final int removeEmbeddedFabElevation = 1050;
        public static final int restoreState = 1051;
        public static final int reverseLayout = 1052;
        public static final int rippleColor = 1053;
        public static final int round = 1054;
        public static final int roundPercent = 1055;
        public static final int route = 1056;
        public static final int rsaLogo = 1057;
        public static final int saturation = 1058;
        public static final int scopeUris = 1059;
        public static final int scrimAnimationDuration = 1060;
        public static final int scrimBackground = 1061;
        public static final int scrimVisibleHeightTrigger = 1062;
        public static final int searchHintIcon = 1063;
        public static final int searchIcon = 1064;
        public static final int searchPrefixText = 1065;
        public static final int searchViewStyle = 1066;
        public static final int secondaryActivityAction = 1067;
        public static final int secondaryActivityName = 1068;
        public static final int seekBarIncrement = 1069;
        public static final int seekBarPreferenceStyle = 1070;
        public static final int seekBarStyle = 1071;
        public static final int selectable = 1072;
        public static final int selectableItemBackground = 1073;
        public static final int selectableItemBackgroundBorderless = 1074;
        public static final int selectionRequired = 1075;
        public static final int selectorSize = 1076;
        public static final int shadow_start_color = 1077;
        public static final int shapeAppearance = 1078;
        public static final int shapeAppearanceCornerExtraLarge = 1079;
        public static final int shapeAppearanceCornerExtraSmall = 1080;
        public static final int shapeAppearanceCornerLarge = 1081;
        public static final int shapeAppearanceCornerMedium = 1082;
        public static final int shapeAppearanceCornerSmall = 1083;
        public static final int shapeAppearanceLargeComponent = 1084;
        public static final int shapeAppearanceMediumComponent = 1085;
        public static final int shapeAppearanceOverlay = 1086;
        public static final int shapeAppearanceSmallComponent = 1087;
        public static final int shapeCornerFamily = 1088;
        public static final int shortcutMatchRequired = 1089;
        public static final int shouldDisableView = 1090;
        public static final int shouldRemoveExpandedCorners = 1091;
        public static final int showAnimationBehavior = 1092;
        public static final int showAsAction = 1093;
        public static final int showDelay = 1094;
        public static final int showDividers = 1095;
        public static final int showMotionSpec = 1096;
        public static final int showPaths = 1097;
        public static final int showSeekBarValue = 1098;
        public static final int showText = 1099;
        public static final int showTitle = 1100;
        public static final int shrinkMotionSpec = 1101;
        public static final int sideSheetDialogTheme = 1102;
        public static final int sideSheetModalStyle = 1103;
        public static final int simpleItemLayout = 1104;
        public static final int simpleItemSelectedColor = 1105;
        public static final int simpleItemSelectedRippleColor = 1106;
        public static final int simpleItems = 1107;
        public static final int singleChoiceItemLayout = 1108;
        public static final int singleLine = 1109;
        public static final int singleLineTitle = 1110;
        public static final int singleSelection = 1111;
        public static final int sizePercent = 1112;
        public static final int sliderStyle = 1113;
        public static final int snackbarButtonStyle = 1114;
        public static final int snackbarStyle = 1115;
        public static final int snackbarTextViewStyle = 1116;
        public static final int spanCount = 1117;
        public static final int spinBars = 1118;
        public static final int spinnerDropDownItemStyle = 1119;
        public static final int spinnerStyle = 1120;
        public static final int splitLayoutDirection = 1121;
        public static final int splitMinSmallestWidth = 1122;
        public static final int splitMinWidth = 1123;
        public static final int splitRatio = 1124;
        public static final int splitTrack = 1125;
        public static final int srcCompat = 1126;
        public static final int stackFromEnd = 1127;
        public static final int staggered = 1128;
        public static final int startDestination = 1129;
        public static final int startIconCheckable = 1130;
        public static final int startIconContentDescription = 1131;
        public static final int startIconDrawable = 1132;
        public static final int startIconMinSize = 1133;
        public static final int startIconScaleType = 1134;
        public static final int startIconTint = 1135;
        public static final int startIconTintMode = 1136;
        public static final int state_above_anchor = 1137;
        public static final int state_collapsed = 1138;
        public static final int state_collapsible = 1139;
        public static final int state_dragged = 1140;
        public static final int state_error = 1141;
        public static final int state_indeterminate = 1142;
        public static final int state_liftable = 1143;
        public static final int state_lifted = 1144;
        public static final int state_with_icon = 1145;
        public static final int statusBarBackground = 1146;
        public static final int statusBarForeground = 1147;
        public static final int statusBarScrim = 1148;
        public static final int strokeColor = 1149;
        public static final int strokeWidth = 1150;
        public static final int subMenuArrow = 1151;
        public static final int subheaderColor = 1152;
        public static final int subheaderInsetEnd = 1153;
        public static final int subheaderInsetStart = 1154;
        public static final int subheaderTextAppearance = 1155;
        public static final int submitBackground = 1156;
        public static final int subtitle = 1157;
        public static final int subtitleCentered = 1158;
        public static final int subtitleTextAppearance = 1159;
        public static final int subtitleTextColor = 1160;
        public static final int subtitleTextStyle = 1161;
        public static final int suffixText = 1162;
        public static final int suffixTextAppearance = 1163;
        public static final int suffixTextColor = 1164;
        public static final int suggestionRowLayout = 1165;
        public static final int summary = 1166;
        public static final int summaryOff = 1167;
        public static final int summaryOn = 1168;
        public static final int swipeRefreshLayoutProgressSpinnerBackgroundColor = 1169;
        public static final int switchMinWidth = 1170;
        public static final int switchPadding = 1171;
        public static final int switchPreferenceCompatStyle = 1172;
        public static final int switchPreferenceStyle = 1173;
        public static final int switchStyle = 1174;
        public static final int switchTextAppearance = 1175;
        public static final int switchTextOff = 1176;
        public static final int switchTextOn = 1177;
        public static final int tabBackground = 1178;
        public static final int tabContentStart = 1179;
        public static final int tabGravity = 1180;
        public static final int tabIconTint = 1181;
        public static final int tabIconTintMode = 1182;
        public static final int tabIndicator = 1183;
        public static final int tabIndicatorAnimationDuration = 1184;
        public static final int tabIndicatorAnimationMode = 1185;
        public static final int tabIndicatorColor = 1186;
        public static final int tabIndicatorFullWidth = 1187;
        public static final int tabIndicatorGravity = 1188;
        public static final int tabIndicatorHeight = 1189;
        public static final int tabInlineLabel = 1190;
        public static final int tabMaxWidth = 1191;
        public static final int tabMinWidth = 1192;
        public static final int tabMode = 1193;
        public static final int tabPadding = 1194;
        public static final int tabPaddingBottom = 1195;
        public static final int tabPaddingEnd = 1196;
        public static final int tabPaddingStart = 1197;
        public static final int tabPaddingTop = 1198;
        public static final int tabRippleColor = 1199;
        public static final int tabSecondaryStyle = 1200;
        public static final int tabSelectedTextAppearance = 1201;
        public static final int tabSelectedTextColor = 1202;
        public static final int tabStyle = 1203;
        public static final int tabTextAppearance = 1204;
        public static final int tabTextColor = 1205;
        public static final int tabUnboundedRipple = 1206;
        public static final int targetId = 1207;
        public static final int targetPackage = 1208;
        /**
         * The three telltales_ fields sit between targetPackage and textAllCaps, at 1209 to 1211.
         * Character-code order puts the lowercase e after the a in targetPackage and before the x
         * in textAllCaps.
         */
        public static final int telltales_tailColor = 1209;
        public static final int telltales_tailScale = 1210;
        public static final int telltales_velocityMode = 1211;
        public static final int textAllCaps = 1212;
        public static final int textAppearanceBody1 = 1213;
        public static final int textAppearanceBody2 = 1214;
        public static final int textAppearanceBodyLarge = 1215;
        public static final int textAppearanceBodyMedium = 1216;
        public static final int textAppearanceBodySmall = 1217;
        public static final int textAppearanceButton = 1218;
        public static final int textAppearanceCaption = 1219;
        public static final int textAppearanceDisplayLarge = 1220;
        public static final int textAppearanceDisplayMedium = 1221;
        public static final int textAppearanceDisplaySmall = 1222;
        public static final int textAppearanceHeadline1 = 1223;
        public static final int textAppearanceHeadline2 = 1224;
        public static final int textAppearanceHeadline3 = 1225;
        public static final int textAppearanceHeadline4 = 1226;
        public static final int textAppearanceHeadline5 = 1227;
        public static final int textAppearanceHeadline6 = 1228;
        public static final int textAppearanceHeadlineLarge = 1229;
        public static final int textAppearanceHeadlineMedium = 1230;
        public static final int textAppearanceHeadlineSmall = 1231;
        public static final int textAppearanceLabelLarge = 1232;
        public static final int textAppearanceLabelMedium = 1233;
        public static final int textAppearanceLabelSmall = 1234;
        public static final int textAppearanceLargePopupMenu = 1235;
        public static final int textAppearanceLineHeightEnabled = 1236;
        public static final int textAppearanceListItem = 1237;
        public static final int textAppearanceListItemSecondary = 1238;
        public static final int textAppearanceListItemSmall = 1239;
        public static final int textAppearanceOverline = 1240;
        public static final int textAppearancePopupMenuHeader = 1241;
        public static final int textAppearanceSearchResultSubtitle = 1242;
        public static final int textAppearanceSearchResultTitle = 1243;
        public static final int textAppearanceSmallPopupMenu = 1244;
        public static final int textAppearanceSubtitle1 = 1245;
        public static final int textAppearanceSubtitle2 = 1246;
        public static final int textAppearanceTitleLarge = 1247;
        public static final int textAppearanceTitleMedium = 1248;
        public static final int textAppearanceTitleSmall = 1249;
        public static final int textColorAlertDialogListItem = 1250;
        public static final int textColorSearchUrl = 1251;
        public static final int textEndPadding = 1252;
        public static final int textInputFilledDenseStyle = 1253;
        public static final int textInputFilledExposedDropdownMenuStyle = 1254;
        public static final int textInputFilledStyle = 1255;
        public static final int textInputLayoutFocusedRectEnabled = 1256;
        public static final int textInputOutlinedDenseStyle = 1257;
        public static final int textInputOutlinedExposedDropdownMenuStyle = 1258;
        public static final int textInputOutlinedStyle = 1259;
        public static final int textInputStyle = 1260;
        public static final int textLocale = 1261;
        public static final int textStartPadding = 1262;
        public static final int theme = 1263;
        public static final int themeLineHeight = 1264;
        public static final int thickness = 1265;
        public static final int thumbColor = 1266;
        public static final int thumbElevation = 1267;
        public static final int thumbIcon = 1268;
        public static final int thumbIconTint = 1269;
        public static final int thumbIconTintMode = 1270;
        public static final int thumbRadius = 1271;
        public static final int thumbStrokeColor = 1272;
        public static final int thumbStrokeWidth = 1273;
        public static final int thumbTextPadding = 1274;
        public static final int thumbTint = 1275;
        public static final int thumbTintMode = 1276;
        public static final int tickColor = 1277;
        public static final int tickColorActive = 1278;
        public static final int tickColorInactive = 1279;
        public static final int tickMark = 1280;
        public static final int tickMarkTint = 1281;
        public static final int tickMarkTintMode = 1282;
        public static final int tickRadiusActive = 1283;
        public static final int tickRadiusInactive = 1284;
        public static final int tickVisible = 1285;
        public static final int tint = 1286;
        public static final int tintMode = 1287;
        public static final int tintNavigationIcon = 1288;
        public static final int title = 1289;
        public static final int titleCentered = 1290;
        public static final int titleCollapseMode = 1291;
        public static final int titleEnabled = 1292;
        public static final int titleMargin = 1293;
        public static final int titleMarginBottom = 1294;
        public static final int titleMarginEnd = 1295;
        public static final int titleMarginStart = 1296;
        public static final int titleMarginTop = 1297;
        public static final int titleMargins = 1298;
        public static final int titlePositionInterpolator = 1299;
        public static final int titleTextAppearance = 1300;
        public static final int titleTextColor = 1301;
        public static final int titleTextEllipsize = 1302;
        public static final int titleTextStyle = 1303;
        public static final int toggleCheckedStateOnClick = 1304;
        public static final int toolbarId = 1305;
        public static final int toolbarNavigationButtonStyle = 1306;
        public static final int toolbarStyle = 1307;
        public static final int toolbarSurfaceStyle = 1308;
        public static final int tooltipForegroundColor = 1309;
        public static final int tooltipFrameBackground = 1310;
        public static final int tooltipStyle = 1311;
        public static final int tooltipText = 1312;
        public static final int topInsetScrimEnabled = 1313;
        public static final int touchAnchorId = 1314;
        public static final int touchAnchorSide = 1315;
        public static final int touchRegionId = 1316;
        public static final int track = 1317;
        public static final int trackColor = 1318;
        public static final int trackColorActive = 1319;
        public static final int trackColorInactive = 1320;
        public static final int trackCornerRadius = 1321;
        public static final int trackDecoration = 1322;
        public static final int trackDecorationTint = 1323;
        public static final int trackDecorationTintMode = 1324;
        public static final int trackHeight = 1325;
        public static final int trackThickness = 1326;
        public static final int trackTint = 1327;
        public static final int trackTintMode = 1328;
        public static final int transitionDisable = 1329;
        public static final int transitionEasing = 1330;
        public static final int transitionFlags = 1331;
        public static final int transitionPathRotate = 1332;
        public static final int transitionShapeAppearance = 1333;
        public static final int triggerId = 1334;
        public static final int triggerReceiver = 1335;
        public static final int triggerSlack = 1336;
        /**
         * Only the name and the number are known here. The value 1337 is just its position in the
         * sequence, one after triggerSlack at 1336.
         */
        public static final int ttcIndex = 1337;
        public static final int updatesContinuously = 1338;
        public static final int uri = 1339;
        public static final int useCompatPadding = 1340;
        public static final int useDrawerArrowDrawable = 1341;
        public static final int useMaterialThemeColors = 1342;
        public static final int useSimpleSummaryProvider = 1343;
        public static final int values = 1344;
        public static final int verticalOffset = 1345;
        public static final int verticalOffsetWithText = 1346;
        public static final int viewInflaterClass = 1347;
        public static final int visibilityMode = 1348;
        public static final int voiceIcon = 1349;
        public static final int warmth = 1350;
        public static final int waveDecay = 1351;
        public static final int waveOffset = 1352;
        public static final int wavePeriod = 1353;
        public static final int waveShape = 1354;
        public static final int waveVariesBy = 1355;
        public static final int widgetLayout = 1356;
        public static final int windowActionBar = 1357;
        public static final int windowActionBarOverlay = 1358;
        public static final int windowActionModeOverlay = 1359;
        public static final int windowFixedHeightMajor = 1360;
        public static final int windowFixedHeightMinor = 1361;
        public static final int windowFixedWidthMajor = 1362;
        public static final int windowFixedWidthMinor = 1363;
        public static final int windowMinWidthMajor = 1364;
        public static final int windowMinWidthMinor = 1365;
        public static final int windowNoTitle = 1366;
        public static final int yearSelectedStyle = 1367;
        public static final int yearStyle = 1368;
        /**
         * This is the highest value in the file. A lookup table indexed by these numbers needs at
         * least 1370 slots.
         */
        public static final int yearTodayStyle = 1369;
    }

}
