package com.peldenia.android_apps.keeper.login;

/**
 * Every field here is a static final int with a constant initializer, so it is a compile-time
 * constant. The compiler copies the number into every class that reads it. Changing a value here
 * has no effect on classes that are already compiled until those classes are recompiled. Being
 * constant is also what lets these fields appear as switch case labels and annotation arguments,
 * which a non-final field could not.
 */
public final class R2 {
  /**
   * Numbering starts at 1 and increases by one per name, in alphabetical order, up to 55. Each
   * value is unique within the class. An entry added here has to avoid 56 and up, which array
   * already uses.
   */
  public static final class anim {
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
     * This is the last anim value. The next number, 56, belongs to the first entry in array, so
     * anim cannot grow at its end without a clash.
     */
    public static final int rotate_dice = 55;
  }

  /**
   * Numbering picks up at 56, right after anim's last value of 55, and ends at 62 with seven
   * entries. No value in this class equals one in anim or attr. A switch that mixes constants from
   * several nested classes would fail to compile on a duplicate case label, so keep the numbers
   * distinct.
   */
  public static final class array {
    public static final int assume_strong_biometrics_models = 56;

    public static final int countries_array = 57;

    public static final int crypto_fingerprint_fallback_prefixes = 58;

    public static final int crypto_fingerprint_fallback_vendors = 59;

    public static final int delay_showing_prompt_models = 60;

    public static final int fastfill_blacklist_packages = 61;

    public static final int hide_fingerprint_instantly_prefixes = 62;
  }

  /**
   * Values run from 1054 to 1373 in steps of one, which makes 320 entries (1373 - 1054 + 1). They
   * follow the names in case-sensitive alphabetical order. Inserting a name in the middle under
   * this scheme renumbers every entry after it, and every class that reads one of them has to be
   * recompiled.
   */
  public static final class attr {
    public static final int removeEmbeddedFabElevation = 1054;

    public static final int restoreState = 1055;

    public static final int reverseLayout = 1056;

    public static final int rippleColor = 1057;

    public static final int round = 1058;

    public static final int roundPercent = 1059;

    public static final int route = 1060;

    public static final int rsaLogo = 1061;

    public static final int saturation = 1062;

    public static final int scopeUris = 1063;

    public static final int scrimAnimationDuration = 1064;

    public static final int scrimBackground = 1065;

    public static final int scrimVisibleHeightTrigger = 1066;

    public static final int searchHintIcon = 1067;

    public static final int searchIcon = 1068;

    public static final int searchPrefixText = 1069;

    public static final int searchViewStyle = 1070;

    public static final int secondaryActivityAction = 1071;

    public static final int secondaryActivityName = 1072;

    public static final int seekBarIncrement = 1073;

    public static final int seekBarPreferenceStyle = 1074;

    public static final int seekBarStyle = 1075;

    public static final int selectable = 1076;

    public static final int selectableItemBackground = 1077;

    public static final int selectableItemBackgroundBorderless = 1078;

    public static final int selectionRequired = 1079;

    public static final int selectorSize = 1080;

    public static final int shadow_start_color = 1081;

    public static final int shapeAppearance = 1082;

    public static final int shapeAppearanceCornerExtraLarge = 1083;

    public static final int shapeAppearanceCornerExtraSmall = 1084;

    public static final int shapeAppearanceCornerLarge = 1085;

    public static final int shapeAppearanceCornerMedium = 1086;

    public static final int shapeAppearanceCornerSmall = 1087;

    public static final int shapeAppearanceLargeComponent = 1088;

    public static final int shapeAppearanceMediumComponent = 1089;

    public static final int shapeAppearanceOverlay = 1090;

    public static final int shapeAppearanceSmallComponent = 1091;

    public static final int shapeCornerFamily = 1092;

    public static final int shortcutMatchRequired = 1093;

    public static final int shouldDisableView = 1094;

    public static final int shouldRemoveExpandedCorners = 1095;

    public static final int showAnimationBehavior = 1096;

    public static final int showAsAction = 1097;

    public static final int showDelay = 1098;

    public static final int showDividers = 1099;

    public static final int showMotionSpec = 1100;

    public static final int showPaths = 1101;

    public static final int showSeekBarValue = 1102;

    public static final int showText = 1103;

    public static final int showTitle = 1104;

    public static final int shrinkMotionSpec = 1105;

    public static final int sideSheetDialogTheme = 1106;

    public static final int sideSheetModalStyle = 1107;

    public static final int simpleItemLayout = 1108;

    public static final int simpleItemSelectedColor = 1109;

    public static final int simpleItemSelectedRippleColor = 1110;

    public static final int simpleItems = 1111;

    public static final int singleChoiceItemLayout = 1112;

    public static final int singleLine = 1113;

    public static final int singleLineTitle = 1114;

    public static final int singleSelection = 1115;

    public static final int sizePercent = 1116;

    public static final int sliderStyle = 1117;

    public static final int snackbarButtonStyle = 1118;

    public static final int snackbarStyle = 1119;

    public static final int snackbarTextViewStyle = 1120;

    public static final int spanCount = 1121;

    public static final int spinBars = 1122;

    public static final int spinnerDropDownItemStyle = 1123;

    public static final int spinnerStyle = 1124;

    public static final int splitLayoutDirection = 1125;

    public static final int splitMinSmallestWidth = 1126;

    public static final int splitMinWidth = 1127;

    public static final int splitRatio = 1128;

    public static final int splitTrack = 1129;

    public static final int srcCompat = 1130;

    public static final int stackFromEnd = 1131;

    public static final int staggered = 1132;

    public static final int startDestination = 1133;

    public static final int startIconCheckable = 1134;

    public static final int startIconContentDescription = 1135;

    public static final int startIconDrawable = 1136;

    public static final int startIconMinSize = 1137;

    public static final int startIconScaleType = 1138;

    public static final int startIconTint = 1139;

    public static final int startIconTintMode = 1140;

    public static final int state_above_anchor = 1141;

    public static final int state_collapsed = 1142;

    public static final int state_collapsible = 1143;

    public static final int state_dragged = 1144;

    public static final int state_error = 1145;

    public static final int state_indeterminate = 1146;

    public static final int state_liftable = 1147;

    public static final int state_lifted = 1148;

    public static final int state_with_icon = 1149;

    public static final int statusBarBackground = 1150;

    public static final int statusBarForeground = 1151;

    public static final int statusBarScrim = 1152;

    public static final int strokeColor = 1153;

    public static final int strokeWidth = 1154;

    /**
     * subMenuArrow sorts before subheaderColor because the ordering is case-sensitive and
     * uppercase letters come first: "subM" precedes "subh" since 'M' is 77 and 'h' is 104. Keep
     * this ordering when placing a new name, or its value will sit out of sequence with its
     * neighbours.
     */
    public static final int subMenuArrow = 1155;

    public static final int subheaderColor = 1156;

    public static final int subheaderInsetEnd = 1157;

    public static final int subheaderInsetStart = 1158;

    public static final int subheaderTextAppearance = 1159;

    public static final int submitBackground = 1160;

    public static final int subtitle = 1161;

    public static final int subtitleCentered = 1162;

    public static final int subtitleTextAppearance = 1163;

    public static final int subtitleTextColor = 1164;

    public static final int subtitleTextStyle = 1165;

    public static final int suffixText = 1166;

    public static final int suffixTextAppearance = 1167;

    public static final int suffixTextColor = 1168;

    public static final int suggestionRowLayout = 1169;

    public static final int summary = 1170;

    public static final int summaryOff = 1171;

    public static final int summaryOn = 1172;

    public static final int swipeRefreshLayoutProgressSpinnerBackgroundColor = 1173;

    public static final int switchMinWidth = 1174;

    public static final int switchPadding = 1175;

    public static final int switchPreferenceCompatStyle = 1176;

    public static final int switchPreferenceStyle = 1177;

    public static final int switchStyle = 1178;

    public static final int switchTextAppearance = 1179;

    public static final int switchTextOff = 1180;

    public static final int switchTextOn = 1181;

    public static final int tabBackground = 1182;

    public static final int tabContentStart = 1183;

    public static final int tabGravity = 1184;

    public static final int tabIconTint = 1185;

    public static final int tabIconTintMode = 1186;

    public static final int tabIndicator = 1187;

    public static final int tabIndicatorAnimationDuration = 1188;

    public static final int tabIndicatorAnimationMode = 1189;

    public static final int tabIndicatorColor = 1190;

    public static final int tabIndicatorFullWidth = 1191;

    public static final int tabIndicatorGravity = 1192;

    public static final int tabIndicatorHeight = 1193;

    public static final int tabInlineLabel = 1194;

    public static final int tabMaxWidth = 1195;

    public static final int tabMinWidth = 1196;

    public static final int tabMode = 1197;

    public static final int tabPadding = 1198;

    public static final int tabPaddingBottom = 1199;

    public static final int tabPaddingEnd = 1200;

    public static final int tabPaddingStart = 1201;

    public static final int tabPaddingTop = 1202;

    public static final int tabRippleColor = 1203;

    public static final int tabSecondaryStyle = 1204;

    public static final int tabSelectedTextAppearance = 1205;

    public static final int tabSelectedTextColor = 1206;

    public static final int tabStyle = 1207;

    public static final int tabTextAppearance = 1208;

    public static final int tabTextColor = 1209;

    public static final int tabUnboundedRipple = 1210;

    public static final int targetId = 1211;

    public static final int targetPackage = 1212;

    public static final int telltales_tailColor = 1213;

    public static final int telltales_tailScale = 1214;

    public static final int telltales_velocityMode = 1215;

    public static final int textAllCaps = 1216;

    public static final int textAppearanceBody1 = 1217;

    public static final int textAppearanceBody2 = 1218;

    public static final int textAppearanceBodyLarge = 1219;

    public static final int textAppearanceBodyMedium = 1220;

    public static final int textAppearanceBodySmall = 1221;

    public static final int textAppearanceButton = 1222;

    public static final int textAppearanceCaption = 1223;

    public static final int textAppearanceDisplayLarge = 1224;

    public static final int textAppearanceDisplayMedium = 1225;

    public static final int textAppearanceDisplaySmall = 1226;

    public static final int textAppearanceHeadline1 = 1227;

    public static final int textAppearanceHeadline2 = 1228;

    public static final int textAppearanceHeadline3 = 1229;

    public static final int textAppearanceHeadline4 = 1230;

    public static final int textAppearanceHeadline5 = 1231;

    public static final int textAppearanceHeadline6 = 1232;

    public static final int textAppearanceHeadlineLarge = 1233;

    public static final int textAppearanceHeadlineMedium = 1234;

    public static final int textAppearanceHeadlineSmall = 1235;

    public static final int textAppearanceLabelLarge = 1236;

    public static final int textAppearanceLabelMedium = 1237;

    public static final int textAppearanceLabelSmall = 1238;

    public static final int textAppearanceLargePopupMenu = 1239;

    public static final int textAppearanceLineHeightEnabled = 1240;

    public static final int textAppearanceListItem = 1241;

    public static final int textAppearanceListItemSecondary = 1242;

    public static final int textAppearanceListItemSmall = 1243;

    public static final int textAppearanceOverline = 1244;

    public static final int textAppearancePopupMenuHeader = 1245;

    public static final int textAppearanceSearchResultSubtitle = 1246;

    public static final int textAppearanceSearchResultTitle = 1247;

    public static final int textAppearanceSmallPopupMenu = 1248;

    public static final int textAppearanceSubtitle1 = 1249;

    public static final int textAppearanceSubtitle2 = 1250;

    public static final int textAppearanceTitleLarge = 1251;

    public static final int textAppearanceTitleMedium = 1252;

    public static final int textAppearanceTitleSmall = 1253;

    public static final int textColorAlertDialogListItem = 1254;

    public static final int textColorSearchUrl = 1255;

    public static final int textEndPadding = 1256;

    public static final int textInputFilledDenseStyle = 1257;

    public static final int textInputFilledExposedDropdownMenuStyle = 1258;

    public static final int textInputFilledStyle = 1259;

    public static final int textInputLayoutFocusedRectEnabled = 1260;

    public static final int textInputOutlinedDenseStyle = 1261;

    public static final int textInputOutlinedExposedDropdownMenuStyle = 1262;

    public static final int textInputOutlinedStyle = 1263;

    public static final int textInputStyle = 1264;

    public static final int textLocale = 1265;

    public static final int textStartPadding = 1266;

    public static final int theme = 1267;

    public static final int themeLineHeight = 1268;

    public static final int thickness = 1269;

    public static final int thumbColor = 1270;

    public static final int thumbElevation = 1271;

    public static final int thumbIcon = 1272;

    public static final int thumbIconTint = 1273;

    public static final int thumbIconTintMode = 1274;

    public static final int thumbRadius = 1275;

    public static final int thumbStrokeColor = 1276;

    public static final int thumbStrokeWidth = 1277;

    public static final int thumbTextPadding = 1278;

    public static final int thumbTint = 1279;

    public static final int thumbTintMode = 1280;

    public static final int tickColor = 1281;

    public static final int tickColorActive = 1282;

    public static final int tickColorInactive = 1283;

    public static final int tickMark = 1284;

    public static final int tickMarkTint = 1285;

    public static final int tickMarkTintMode = 1286;

    public static final int tickRadiusActive = 1287;

    public static final int tickRadiusInactive = 1288;

    public static final int tickVisible = 1289;

    public static final int tint = 1290;

    public static final int tintMode = 1291;

    public static final int tintNavigationIcon = 1292;

    public static final int title = 1293;

    public static final int titleCentered = 1294;

    public static final int titleCollapseMode = 1295;

    public static final int titleEnabled = 1296;

    public static final int titleMargin = 1297;

    public static final int titleMarginBottom = 1298;

    public static final int titleMarginEnd = 1299;

    public static final int titleMarginStart = 1300;

    public static final int titleMarginTop = 1301;

    public static final int titleMargins = 1302;

    public static final int titlePositionInterpolator = 1303;

    public static final int titleTextAppearance = 1304;

    public static final int titleTextColor = 1305;

    public static final int titleTextEllipsize = 1306;

    public static final int titleTextStyle = 1307;

    public static final int toggleCheckedStateOnClick = 1308;

    public static final int toolbarId = 1309;

    public static final int toolbarNavigationButtonStyle = 1310;

    public static final int toolbarStyle = 1311;

    public static final int toolbarSurfaceStyle = 1312;

    public static final int tooltipForegroundColor = 1313;

    public static final int tooltipFrameBackground = 1314;

    public static final int tooltipStyle = 1315;

    public static final int tooltipText = 1316;

    public static final int topInsetScrimEnabled = 1317;

    public static final int touchAnchorId = 1318;

    public static final int touchAnchorSide = 1319;

    public static final int touchRegionId = 1320;

    public static final int track = 1321;

    public static final int trackColor = 1322;

    public static final int trackColorActive = 1323;

    public static final int trackColorInactive = 1324;

    public static final int trackCornerRadius = 1325;

    public static final int trackDecoration = 1326;

    public static final int trackDecorationTint = 1327;

    public static final int trackDecorationTintMode = 1328;

    public static final int trackHeight = 1329;

    public static final int trackThickness = 1330;

    public static final int trackTint = 1331;

    public static final int trackTintMode = 1332;

    public static final int transitionDisable = 1333;

    public static final int transitionEasing = 1334;

    public static final int transitionFlags = 1335;

    public static final int transitionPathRotate = 1336;

    public static final int transitionShapeAppearance = 1337;

    public static final int triggerId = 1338;

    public static final int triggerReceiver = 1339;

    public static final int triggerSlack = 1340;

    public static final int ttcIndex = 1341;

    public static final int updatesContinuously = 1342;

    public static final int uri = 1343;

    public static final int useCompatPadding = 1344;

    public static final int useDrawerArrowDrawable = 1345;

    public static final int useMaterialThemeColors = 1346;

    public static final int useSimpleSummaryProvider = 1347;

    public static final int values = 1348;

    public static final int verticalOffset = 1349;

    public static final int verticalOffsetWithText = 1350;

    public static final int viewInflaterClass = 1351;

    public static final int visibilityMode = 1352;

    public static final int voiceIcon = 1353;

    public static final int warmth = 1354;

    public static final int waveDecay = 1355;

    public static final int waveOffset = 1356;

    public static final int wavePeriod = 1357;

    public static final int waveShape = 1358;

    public static final int waveVariesBy = 1359;

    public static final int widgetLayout = 1360;

    public static final int windowActionBar = 1361;

    public static final int windowActionBarOverlay = 1362;

    public static final int windowActionModeOverlay = 1363;

    public static final int windowFixedHeightMajor = 1364;

    public static final int windowFixedHeightMinor = 1365;

    public static final int windowFixedWidthMajor = 1366;

    public static final int windowFixedWidthMinor = 1367;

    public static final int windowMinWidthMajor = 1368;

    public static final int windowMinWidthMinor = 1369;

    public static final int windowNoTitle = 1370;

    public static final int yearSelectedStyle = 1371;

    public static final int yearStyle = 1372;

    /**
     * This is the highest value in the file. A name sorting after this one would take 1374, which
     * nothing shown here uses.
     */
    public static final int yearTodayStyle = 1373;
  }
}
