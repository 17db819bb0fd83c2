/*
 * Holds named int constants and nothing else: the top-level class nests six classes, styleable,
 * style, drawable, id, color and dimen, and every field in them is a public static final int set
 * from an integer literal, with no methods, no instance state and no order of calls to keep.
 * Because each initializer is a constant expression, Java treats every field as a constant
 * variable, so it may appear as an annotation element value, a switch case label or part of
 * another constant, and the compiler copies the number into each class that reads it instead of
 * loading it at run time. The value ranges of the six nested classes do not overlap: color holds
 * 1393 to 1591, dimen 3120 to 3328, drawable 3329 to 3715, id 4656 to 4724, style 7579 to 7893 and
 * styleable 8971 to 10954 with gaps.
 */
package com.peldenia.android_apps.keeper.common;

/**
 * Being final, R2 cannot be extended, and since it declares no constructor Java gives it a public
 * no-argument one; every member is static, so code reads values as R2.styleable.X or R2.dimen.Y
 * and never needs an instance. An edit to any number here reaches other classes only when they are
 * recompiled, because javac inlines constant variables into the classes that read them, so a class
 * compiled against an old value keeps using that old value.
 */
public final class R2 {
    
    /**
     * Holds 1290 fields, each a public static final int with a value no other field in this class
     * shares, grouped by name prefix; the values fall in four runs, 8971 to 9527, 9637 to 9693,
     * 9911 to 10258 and 10627 to 10954, and inside each run every value is used exactly once.
     * Because no two fields here share a value, any set of them can serve together as case labels
     * in one switch; giving one field another's number would turn such a switch into a compile
     * error for duplicate labels.
     */
    public static final class styleable {
        /**
         * Declared first but numbered after the ActionBar_ group: 9000 is one above
         * ActionBar_titleTextStyle (8999) and one below ActionMenuItemView_android_minWidth
         * (9001), so reading the class top to bottom the values do not rise at this field.
         */
        public static final int ActionBarLayout_android_layout_gravity = 9000;

        /**
         * Starts the ActionBar_ run, 29 fields that rise by one each from 8971 to 8999;
         * ActionBar_elevation, twelve fields further on, is 8971 + 12 = 8983.
         */
        public static final int ActionBar_background = 8971;

        public static final int ActionBar_backgroundSplit = 8972;

        public static final int ActionBar_backgroundStacked = 8973;

        public static final int ActionBar_contentInsetEnd = 8974;

        public static final int ActionBar_contentInsetEndWithActions = 8975;

        public static final int ActionBar_contentInsetLeft = 8976;

        public static final int ActionBar_contentInsetRight = 8977;

        public static final int ActionBar_contentInsetStart = 8978;

        public static final int ActionBar_contentInsetStartWithNavigation = 8979;

        public static final int ActionBar_customNavigationLayout = 8980;

        public static final int ActionBar_displayOptions = 8981;

        public static final int ActionBar_divider = 8982;

        public static final int ActionBar_elevation = 8983;

        public static final int ActionBar_height = 8984;

        public static final int ActionBar_hideOnContentScroll = 8985;

        public static final int ActionBar_homeAsUpIndicator = 8986;

        public static final int ActionBar_homeLayout = 8987;

        public static final int ActionBar_icon = 8988;

        public static final int ActionBar_indeterminateProgressStyle = 8989;

        public static final int ActionBar_itemPadding = 8990;

        public static final int ActionBar_logo = 8991;

        public static final int ActionBar_navigationMode = 8992;

        public static final int ActionBar_popupTheme = 8993;

        public static final int ActionBar_progressBarPadding = 8994;

        public static final int ActionBar_progressBarStyle = 8995;

        public static final int ActionBar_subtitle = 8996;

        public static final int ActionBar_subtitleTextStyle = 8997;

        public static final int ActionBar_title = 8998;

        /**
         * 8999 closes the ActionBar_ run; the next number up, 9000, belongs to
         * ActionBarLayout_android_layout_gravity at the top of this class, and 9001 follows just
         * below.
         */
        public static final int ActionBar_titleTextStyle = 8999;

        /**
         * Takes 9001, picking the count up after 9000; from here each value in this class is one
         * more than the field before it, through Capability_shortcutMatchRequired at 9306.
         */
        public static final int ActionMenuItemView_android_minWidth = 9001;

        /**
         * ActionMode_ holds six values, 9002 to 9007; several of its suffixes also appear under
         * ActionBar_ with other numbers, so an equal suffix does not mean an equal value:
         * ActionBar_height is 8984 while ActionMode_height is 9005.
         */
        public static final int ActionMode_background = 9002;

        public static final int ActionMode_backgroundSplit = 9003;

        public static final int ActionMode_closeItemLayout = 9004;

        public static final int ActionMode_height = 9005;

        public static final int ActionMode_subtitleTextStyle = 9006;

        public static final int ActionMode_titleTextStyle = 9007;

        /**
         * Two fields, 9008 and 9009, directly after the last ActionMode_ value.
         */
        public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 9008;

        public static final int ActivityChooserView_initialActivityCount = 9009;

        /**
         * ActivityFilter_ takes 9010 and 9011, ActivityNavigator_ 9012 to 9016 and
         * ActivityRule_alwaysExpand 9017, so these three prefixes form one unbroken stretch.
         */
        public static final int ActivityFilter_activityAction = 9010;

        public static final int ActivityFilter_activityName = 9011;

        public static final int ActivityNavigator_action = 9012;

        public static final int ActivityNavigator_android_name = 9013;

        public static final int ActivityNavigator_data = 9014;

        public static final int ActivityNavigator_dataPattern = 9015;

        public static final int ActivityNavigator_targetPackage = 9016;

        public static final int ActivityRule_alwaysExpand = 9017;

        /**
         * AlertDialog_ runs 9018 to 9025, eight values; AlertDialog_showTitle, six fields on, is
         * 9018 + 6 = 9024.
         */
        public static final int AlertDialog_android_layout = 9018;

        public static final int AlertDialog_buttonIconDimen = 9019;

        public static final int AlertDialog_buttonPanelSideLayout = 9020;

        public static final int AlertDialog_listItemLayout = 9021;

        public static final int AlertDialog_listLayout = 9022;

        public static final int AlertDialog_multiChoiceItemLayout = 9023;

        public static final int AlertDialog_showTitle = 9024;

        public static final int AlertDialog_singleChoiceItemLayout = 9025;

        /**
         * These six AnimatedStateListDrawableCompat_ fields, 9026 to 9031, share their suffixes
         * and their order with the StateListDrawable_ fields near the end of this class, which sit
         * exactly 1686 higher (9026 + 1686 = 10712).
         */
        public static final int AnimatedStateListDrawableCompat_android_constantSize = 9026;

        public static final int AnimatedStateListDrawableCompat_android_dither = 9027;

        public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 9028;

        public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 9029;

        public static final int AnimatedStateListDrawableCompat_android_variablePadding = 9030;

        public static final int AnimatedStateListDrawableCompat_android_visible = 9031;

        /**
         * The Item and Transition prefixes continue the count: 9032 and 9033 here, then 9034 to
         * 9037.
         */
        public static final int AnimatedStateListDrawableItem_android_drawable = 9032;

        public static final int AnimatedStateListDrawableItem_android_id = 9033;

        public static final int AnimatedStateListDrawableTransition_android_drawable = 9034;

        public static final int AnimatedStateListDrawableTransition_android_fromId = 9035;

        public static final int AnimatedStateListDrawableTransition_android_reversible = 9036;

        public static final int AnimatedStateListDrawableTransition_android_toId = 9037;

        /**
         * Fields whose names begin AppBarLayout_ take 9038 to 9046 and, under
         * AppBarLayout_Layout_, 9051 to 9053; the four AppBarLayoutStates_ values 9047 to 9050 sit
         * between them, so matching names on the prefix AppBarLayout_ does not yield one
         * consecutive run of values.
         */
        public static final int AppBarLayout_android_background = 9038;

        public static final int AppBarLayout_android_keyboardNavigationCluster = 9039;

        public static final int AppBarLayout_android_touchscreenBlocksFocus = 9040;

        public static final int AppBarLayout_elevation = 9041;

        public static final int AppBarLayout_expanded = 9042;

        public static final int AppBarLayout_liftOnScroll = 9043;

        public static final int AppBarLayout_liftOnScrollColor = 9044;

        public static final int AppBarLayout_liftOnScrollTargetViewId = 9045;

        public static final int AppBarLayout_statusBarForeground = 9046;

        /**
         * Four values, 9047 to 9050, placed between the two AppBarLayout_ stretches.
         */
        public static final int AppBarLayoutStates_state_collapsed = 9047;

        public static final int AppBarLayoutStates_state_collapsible = 9048;

        public static final int AppBarLayoutStates_state_liftable = 9049;

        public static final int AppBarLayoutStates_state_lifted = 9050;

        public static final int AppBarLayout_Layout_layout_scrollEffect = 9051;

        public static final int AppBarLayout_Layout_layout_scrollFlags = 9052;

        public static final int AppBarLayout_Layout_layout_scrollInterpolator = 9053;

        /**
         * AppCompatImageView_ takes 9054 to 9057 and AppCompatSeekBar_ the next four, 9058 to
         * 9061.
         */
        public static final int AppCompatImageView_android_src = 9054;

        public static final int AppCompatImageView_srcCompat = 9055;

        public static final int AppCompatImageView_tint = 9056;

        public static final int AppCompatImageView_tintMode = 9057;

        public static final int AppCompatSeekBar_android_thumb = 9058;

        public static final int AppCompatSeekBar_tickMark = 9059;

        public static final int AppCompatSeekBar_tickMarkTint = 9060;

        public static final int AppCompatSeekBar_tickMarkTintMode = 9061;

        /**
         * Seven values, 9062 to 9068; AppCompatTextHelper_android_textAppearance is 9068, and the
         * same suffix under AppCompatTextView_ is the very next value, 9069.
         */
        public static final int AppCompatTextHelper_android_drawableBottom = 9062;

        public static final int AppCompatTextHelper_android_drawableEnd = 9063;

        public static final int AppCompatTextHelper_android_drawableLeft = 9064;

        public static final int AppCompatTextHelper_android_drawableRight = 9065;

        public static final int AppCompatTextHelper_android_drawableStart = 9066;

        public static final int AppCompatTextHelper_android_drawableTop = 9067;

        public static final int AppCompatTextHelper_android_textAppearance = 9068;

        /**
         * AppCompatTextView_ spans 9069 to 9090, 22 fields; AppCompatTextView_fontFamily, sixteen
         * fields on, is 9069 + 16 = 9085.
         */
        public static final int AppCompatTextView_android_textAppearance = 9069;

        public static final int AppCompatTextView_autoSizeMaxTextSize = 9070;

        public static final int AppCompatTextView_autoSizeMinTextSize = 9071;

        public static final int AppCompatTextView_autoSizePresetSizes = 9072;

        public static final int AppCompatTextView_autoSizeStepGranularity = 9073;

        public static final int AppCompatTextView_autoSizeTextType = 9074;

        public static final int AppCompatTextView_drawableBottomCompat = 9075;

        public static final int AppCompatTextView_drawableEndCompat = 9076;

        public static final int AppCompatTextView_drawableLeftCompat = 9077;

        public static final int AppCompatTextView_drawableRightCompat = 9078;

        public static final int AppCompatTextView_drawableStartCompat = 9079;

        public static final int AppCompatTextView_drawableTint = 9080;

        public static final int AppCompatTextView_drawableTintMode = 9081;

        public static final int AppCompatTextView_drawableTopCompat = 9082;

        public static final int AppCompatTextView_emojiCompatEnabled = 9083;

        public static final int AppCompatTextView_firstBaselineToTopHeight = 9084;

        public static final int AppCompatTextView_fontFamily = 9085;

        public static final int AppCompatTextView_fontVariationSettings = 9086;

        public static final int AppCompatTextView_lastBaselineToBottomHeight = 9087;

        public static final int AppCompatTextView_lineHeight = 9088;

        public static final int AppCompatTextView_textAllCaps = 9089;

        public static final int AppCompatTextView_textLocale = 9090;

        /**
         * AppCompatTheme_ is the largest group in this part of the class, 127 fields from 9091 to
         * 9217; AppCompatTheme_colorPrimary, 57 fields on, is 9091 + 57 = 9148.
         */
        public static final int AppCompatTheme_actionBarDivider = 9091;

        public static final int AppCompatTheme_actionBarItemBackground = 9092;

        public static final int AppCompatTheme_actionBarPopupTheme = 9093;

        public static final int AppCompatTheme_actionBarSize = 9094;

        public static final int AppCompatTheme_actionBarSplitStyle = 9095;

        public static final int AppCompatTheme_actionBarStyle = 9096;

        public static final int AppCompatTheme_actionBarTabBarStyle = 9097;

        public static final int AppCompatTheme_actionBarTabStyle = 9098;

        public static final int AppCompatTheme_actionBarTabTextStyle = 9099;

        public static final int AppCompatTheme_actionBarTheme = 9100;

        public static final int AppCompatTheme_actionBarWidgetTheme = 9101;

        public static final int AppCompatTheme_actionButtonStyle = 9102;

        public static final int AppCompatTheme_actionDropDownStyle = 9103;

        public static final int AppCompatTheme_actionMenuTextAppearance = 9104;

        public static final int AppCompatTheme_actionMenuTextColor = 9105;

        public static final int AppCompatTheme_actionModeBackground = 9106;

        public static final int AppCompatTheme_actionModeCloseButtonStyle = 9107;

        public static final int AppCompatTheme_actionModeCloseContentDescription = 9108;

        public static final int AppCompatTheme_actionModeCloseDrawable = 9109;

        public static final int AppCompatTheme_actionModeCopyDrawable = 9110;

        public static final int AppCompatTheme_actionModeCutDrawable = 9111;

        public static final int AppCompatTheme_actionModeFindDrawable = 9112;

        public static final int AppCompatTheme_actionModePasteDrawable = 9113;

        public static final int AppCompatTheme_actionModePopupWindowStyle = 9114;

        public static final int AppCompatTheme_actionModeSelectAllDrawable = 9115;

        public static final int AppCompatTheme_actionModeShareDrawable = 9116;

        public static final int AppCompatTheme_actionModeSplitBackground = 9117;

        public static final int AppCompatTheme_actionModeStyle = 9118;

        public static final int AppCompatTheme_actionModeTheme = 9119;

        public static final int AppCompatTheme_actionModeWebSearchDrawable = 9120;

        public static final int AppCompatTheme_actionOverflowButtonStyle = 9121;

        public static final int AppCompatTheme_actionOverflowMenuStyle = 9122;

        public static final int AppCompatTheme_activityChooserViewStyle = 9123;

        public static final int AppCompatTheme_alertDialogButtonGroupStyle = 9124;

        public static final int AppCompatTheme_alertDialogCenterButtons = 9125;

        public static final int AppCompatTheme_alertDialogStyle = 9126;

        public static final int AppCompatTheme_alertDialogTheme = 9127;

        /**
         * The two android_ names of this group, 9128 and 9129, sit mid-run between
         * alertDialogTheme (9127) and autoCompleteTextViewStyle (9130), so android_ fields are not
         * always placed at the start of their group as they are for Chip_.
         */
        public static final int AppCompatTheme_android_windowAnimationStyle = 9128;

        public static final int AppCompatTheme_android_windowIsFloating = 9129;

        public static final int AppCompatTheme_autoCompleteTextViewStyle = 9130;

        public static final int AppCompatTheme_borderlessButtonStyle = 9131;

        public static final int AppCompatTheme_buttonBarButtonStyle = 9132;

        public static final int AppCompatTheme_buttonBarNegativeButtonStyle = 9133;

        public static final int AppCompatTheme_buttonBarNeutralButtonStyle = 9134;

        public static final int AppCompatTheme_buttonBarPositiveButtonStyle = 9135;

        public static final int AppCompatTheme_buttonBarStyle = 9136;

        public static final int AppCompatTheme_buttonStyle = 9137;

        public static final int AppCompatTheme_buttonStyleSmall = 9138;

        public static final int AppCompatTheme_checkboxStyle = 9139;

        public static final int AppCompatTheme_checkedTextViewStyle = 9140;

        public static final int AppCompatTheme_colorAccent = 9141;

        public static final int AppCompatTheme_colorBackgroundFloating = 9142;

        public static final int AppCompatTheme_colorButtonNormal = 9143;

        public static final int AppCompatTheme_colorControlActivated = 9144;

        public static final int AppCompatTheme_colorControlHighlight = 9145;

        public static final int AppCompatTheme_colorControlNormal = 9146;

        public static final int AppCompatTheme_colorError = 9147;

        public static final int AppCompatTheme_colorPrimary = 9148;

        public static final int AppCompatTheme_colorPrimaryDark = 9149;

        public static final int AppCompatTheme_colorSwitchThumbNormal = 9150;

        public static final int AppCompatTheme_controlBackground = 9151;

        public static final int AppCompatTheme_dialogCornerRadius = 9152;

        public static final int AppCompatTheme_dialogPreferredPadding = 9153;

        public static final int AppCompatTheme_dialogTheme = 9154;

        public static final int AppCompatTheme_dividerHorizontal = 9155;

        public static final int AppCompatTheme_dividerVertical = 9156;

        public static final int AppCompatTheme_dropDownListViewStyle = 9157;

        public static final int AppCompatTheme_dropdownListPreferredItemHeight = 9158;

        public static final int AppCompatTheme_editTextBackground = 9159;

        public static final int AppCompatTheme_editTextColor = 9160;

        public static final int AppCompatTheme_editTextStyle = 9161;

        public static final int AppCompatTheme_homeAsUpIndicator = 9162;

        public static final int AppCompatTheme_imageButtonStyle = 9163;

        public static final int AppCompatTheme_listChoiceBackgroundIndicator = 9164;

        public static final int AppCompatTheme_listChoiceIndicatorMultipleAnimated = 9165;

        public static final int AppCompatTheme_listChoiceIndicatorSingleAnimated = 9166;

        public static final int AppCompatTheme_listDividerAlertDialog = 9167;

        public static final int AppCompatTheme_listMenuViewStyle = 9168;

        public static final int AppCompatTheme_listPopupWindowStyle = 9169;

        public static final int AppCompatTheme_listPreferredItemHeight = 9170;

        public static final int AppCompatTheme_listPreferredItemHeightLarge = 9171;

        public static final int AppCompatTheme_listPreferredItemHeightSmall = 9172;

        public static final int AppCompatTheme_listPreferredItemPaddingEnd = 9173;

        public static final int AppCompatTheme_listPreferredItemPaddingLeft = 9174;

        public static final int AppCompatTheme_listPreferredItemPaddingRight = 9175;

        public static final int AppCompatTheme_listPreferredItemPaddingStart = 9176;

        public static final int AppCompatTheme_panelBackground = 9177;

        public static final int AppCompatTheme_panelMenuListTheme = 9178;

        public static final int AppCompatTheme_panelMenuListWidth = 9179;

        public static final int AppCompatTheme_popupMenuStyle = 9180;

        public static final int AppCompatTheme_popupWindowStyle = 9181;

        public static final int AppCompatTheme_radioButtonStyle = 9182;

        public static final int AppCompatTheme_ratingBarStyle = 9183;

        public static final int AppCompatTheme_ratingBarStyleIndicator = 9184;

        public static final int AppCompatTheme_ratingBarStyleSmall = 9185;

        public static final int AppCompatTheme_searchViewStyle = 9186;

        public static final int AppCompatTheme_seekBarStyle = 9187;

        public static final int AppCompatTheme_selectableItemBackground = 9188;

        public static final int AppCompatTheme_selectableItemBackgroundBorderless = 9189;

        public static final int AppCompatTheme_spinnerDropDownItemStyle = 9190;

        public static final int AppCompatTheme_spinnerStyle = 9191;

        public static final int AppCompatTheme_switchStyle = 9192;

        public static final int AppCompatTheme_textAppearanceLargePopupMenu = 9193;

        public static final int AppCompatTheme_textAppearanceListItem = 9194;

        public static final int AppCompatTheme_textAppearanceListItemSecondary = 9195;

        public static final int AppCompatTheme_textAppearanceListItemSmall = 9196;

        public static final int AppCompatTheme_textAppearancePopupMenuHeader = 9197;

        public static final int AppCompatTheme_textAppearanceSearchResultSubtitle = 9198;

        public static final int AppCompatTheme_textAppearanceSearchResultTitle = 9199;

        public static final int AppCompatTheme_textAppearanceSmallPopupMenu = 9200;

        public static final int AppCompatTheme_textColorAlertDialogListItem = 9201;

        public static final int AppCompatTheme_textColorSearchUrl = 9202;

        public static final int AppCompatTheme_toolbarNavigationButtonStyle = 9203;

        public static final int AppCompatTheme_toolbarStyle = 9204;

        public static final int AppCompatTheme_tooltipForegroundColor = 9205;

        public static final int AppCompatTheme_tooltipFrameBackground = 9206;

        public static final int AppCompatTheme_viewInflaterClass = 9207;

        public static final int AppCompatTheme_windowActionBar = 9208;

        public static final int AppCompatTheme_windowActionBarOverlay = 9209;

        public static final int AppCompatTheme_windowActionModeOverlay = 9210;

        public static final int AppCompatTheme_windowFixedHeightMajor = 9211;

        public static final int AppCompatTheme_windowFixedHeightMinor = 9212;

        public static final int AppCompatTheme_windowFixedWidthMajor = 9213;

        public static final int AppCompatTheme_windowFixedWidthMinor = 9214;

        public static final int AppCompatTheme_windowMinWidthMajor = 9215;

        public static final int AppCompatTheme_windowMinWidthMinor = 9216;

        public static final int AppCompatTheme_windowNoTitle = 9217;

        /**
         * BackgroundStyle_ pairs an android_ and a plain spelling of the same suffix, 9218 and
         * 9219.
         */
        public static final int BackgroundStyle_android_selectableItemBackground = 9218;

        public static final int BackgroundStyle_selectableItemBackground = 9219;

        /**
         * Badge_ runs 22 fields from 9220 to 9241; Badge_number, eighteen fields on, is 9220 + 18
         * = 9238.
         */
        public static final int Badge_backgroundColor = 9220;

        public static final int Badge_badgeGravity = 9221;

        public static final int Badge_badgeHeight = 9222;

        public static final int Badge_badgeRadius = 9223;

        public static final int Badge_badgeShapeAppearance = 9224;

        public static final int Badge_badgeShapeAppearanceOverlay = 9225;

        public static final int Badge_badgeTextAppearance = 9226;

        public static final int Badge_badgeTextColor = 9227;

        public static final int Badge_badgeWidePadding = 9228;

        public static final int Badge_badgeWidth = 9229;

        public static final int Badge_badgeWithTextHeight = 9230;

        public static final int Badge_badgeWithTextRadius = 9231;

        public static final int Badge_badgeWithTextShapeAppearance = 9232;

        public static final int Badge_badgeWithTextShapeAppearanceOverlay = 9233;

        public static final int Badge_badgeWithTextWidth = 9234;

        public static final int Badge_horizontalOffset = 9235;

        public static final int Badge_horizontalOffsetWithText = 9236;

        public static final int Badge_maxCharacterCount = 9237;

        public static final int Badge_number = 9238;

        public static final int Badge_offsetAlignmentMode = 9239;

        public static final int Badge_verticalOffset = 9240;

        public static final int Badge_verticalOffsetWithText = 9241;

        /**
         * BaseProgressIndicator_ holds nine values, 9242 to 9250.
         */
        public static final int BaseProgressIndicator_android_indeterminate = 9242;

        public static final int BaseProgressIndicator_hideAnimationBehavior = 9243;

        public static final int BaseProgressIndicator_indicatorColor = 9244;

        public static final int BaseProgressIndicator_minHideDelay = 9245;

        public static final int BaseProgressIndicator_showAnimationBehavior = 9246;

        public static final int BaseProgressIndicator_showDelay = 9247;

        public static final int BaseProgressIndicator_trackColor = 9248;

        public static final int BaseProgressIndicator_trackCornerRadius = 9249;

        public static final int BaseProgressIndicator_trackThickness = 9250;

        /**
         * BottomAppBar_ holds 17 values from 9251 to 9267; BottomAppBar_hideOnScroll, ten fields
         * on, is 9251 + 10 = 9261.
         */
        public static final int BottomAppBar_addElevationShadow = 9251;

        public static final int BottomAppBar_backgroundTint = 9252;

        public static final int BottomAppBar_elevation = 9253;

        public static final int BottomAppBar_fabAlignmentMode = 9254;

        public static final int BottomAppBar_fabAlignmentModeEndMargin = 9255;

        public static final int BottomAppBar_fabAnchorMode = 9256;

        public static final int BottomAppBar_fabAnimationMode = 9257;

        public static final int BottomAppBar_fabCradleMargin = 9258;

        public static final int BottomAppBar_fabCradleRoundedCornerRadius = 9259;

        public static final int BottomAppBar_fabCradleVerticalOffset = 9260;

        public static final int BottomAppBar_hideOnScroll = 9261;

        public static final int BottomAppBar_menuAlignmentMode = 9262;

        public static final int BottomAppBar_navigationIconTint = 9263;

        public static final int BottomAppBar_paddingBottomSystemWindowInsets = 9264;

        public static final int BottomAppBar_paddingLeftSystemWindowInsets = 9265;

        public static final int BottomAppBar_paddingRightSystemWindowInsets = 9266;

        public static final int BottomAppBar_removeEmbeddedFabElevation = 9267;

        /**
         * BottomNavigationView_ holds twelve values, 9268 to 9279, ending at
         * BottomNavigationView_menu.
         */
        public static final int BottomNavigationView_android_minHeight = 9268;

        public static final int BottomNavigationView_compatShadowEnabled = 9269;

        public static final int BottomNavigationView_elevation = 9270;

        public static final int BottomNavigationView_itemBackground = 9271;

        public static final int BottomNavigationView_itemHorizontalTranslationEnabled = 9272;

        public static final int BottomNavigationView_itemIconSize = 9273;

        public static final int BottomNavigationView_itemIconTint = 9274;

        public static final int BottomNavigationView_itemTextAppearanceActive = 9275;

        public static final int BottomNavigationView_itemTextAppearanceInactive = 9276;

        public static final int BottomNavigationView_itemTextColor = 9277;

        public static final int BottomNavigationView_labelVisibilityMode = 9278;

        public static final int BottomNavigationView_menu = 9279;

        /**
         * BottomSheetBehavior_Layout_ spans 24 fields, 9280 to 9303, and keeps counting across the
         * spacing change that follows paddingBottomSystemWindowInsets (9297) into
         * paddingLeftSystemWindowInsets (9298).
         */
        public static final int BottomSheetBehavior_Layout_android_elevation = 9280;

        public static final int BottomSheetBehavior_Layout_android_maxHeight = 9281;

        public static final int BottomSheetBehavior_Layout_android_maxWidth = 9282;

        public static final int BottomSheetBehavior_Layout_backgroundTint = 9283;

        public static final int BottomSheetBehavior_Layout_behavior_draggable = 9284;

        public static final int BottomSheetBehavior_Layout_behavior_expandedOffset = 9285;

        public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 9286;

        public static final int BottomSheetBehavior_Layout_behavior_halfExpandedRatio = 9287;

        public static final int BottomSheetBehavior_Layout_behavior_hideable = 9288;

        public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 9289;

        public static final int BottomSheetBehavior_Layout_behavior_saveFlags = 9290;

        public static final int BottomSheetBehavior_Layout_behavior_significantVelocityThreshold = 9291;

        public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 9292;

        public static final int BottomSheetBehavior_Layout_gestureInsetBottomIgnored = 9293;

        public static final int BottomSheetBehavior_Layout_marginLeftSystemWindowInsets = 9294;

        public static final int BottomSheetBehavior_Layout_marginRightSystemWindowInsets = 9295;

        public static final int BottomSheetBehavior_Layout_marginTopSystemWindowInsets = 9296;

        public static final int BottomSheetBehavior_Layout_paddingBottomSystemWindowInsets = 9297;
    
    
        /**
         * 9298 follows 9297 directly, so the change in spacing does not skip or repeat a value.
         */
        public static final int BottomSheetBehavior_Layout_paddingLeftSystemWindowInsets = 9298;
        public static final int BottomSheetBehavior_Layout_paddingRightSystemWindowInsets = 9299;
        public static final int BottomSheetBehavior_Layout_paddingTopSystemWindowInsets = 9300;
        public static final int BottomSheetBehavior_Layout_shapeAppearance = 9301;
        public static final int BottomSheetBehavior_Layout_shapeAppearanceOverlay = 9302;
        public static final int BottomSheetBehavior_Layout_shouldRemoveExpandedCorners = 9303;
        /**
         * ButtonBarLayout_allowStacking (9304) and the Capability_ pair (9305, 9306) are short
         * groups that sit between the BottomSheetBehavior_Layout_ and CardView_ values with no
         * gap.
         */
        public static final int ButtonBarLayout_allowStacking = 9304;
        public static final int Capability_queryPatterns = 9305;
        public static final int Capability_shortcutMatchRequired = 9306;
        /**
         * Declared before CardView_android_minHeight but one higher: minWidth is 9308 and
         * minHeight 9307, so the CardView_ group still covers 9307 to 9319 with no value skipped
         * or repeated, only not in source order.
         */
        public static final int CardView_android_minWidth = 9308;
        public static final int CardView_android_minHeight = 9307;
        /**
         * From here the CardView_ values rise in step with the declarations, 9309 to 9319, 13
         * CardView_ values in all.
         */
        public static final int CardView_cardBackgroundColor = 9309;
        public static final int CardView_cardCornerRadius = 9310;
        public static final int CardView_cardElevation = 9311;
        public static final int CardView_cardMaxElevation = 9312;
        public static final int CardView_cardPreventCornerOverlap = 9313;
        public static final int CardView_cardUseCompatPadding = 9314;
        public static final int CardView_contentPadding = 9315;
        public static final int CardView_contentPaddingBottom = 9316;
        public static final int CardView_contentPaddingLeft = 9317;
        public static final int CardView_contentPaddingRight = 9318;
        public static final int CardView_contentPaddingTop = 9319;
        /**
         * Six fields, 9320 to 9325: each of disableDependentsState, summaryOff and summaryOn
         * appears first with an android_ prefix (9320 to 9322) and then without (9323 to 9325), so
         * the two spellings of one suffix differ by 3.
         */
        public static final int CheckBoxPreference_android_disableDependentsState = 9320;
        public static final int CheckBoxPreference_android_summaryOff = 9321;
        public static final int CheckBoxPreference_android_summaryOn = 9322;
        public static final int CheckBoxPreference_disableDependentsState = 9323;
        public static final int CheckBoxPreference_summaryOff = 9324;
        public static final int CheckBoxPreference_summaryOn = 9325;
        /**
         * CheckedTextView_ holds four values, 9326 to 9329, the last run before the Chip_ fields.
         */
        public static final int CheckedTextView_android_checkMark = 9326;
        public static final int CheckedTextView_checkMarkCompat = 9327;
        public static final int CheckedTextView_checkMarkTint = 9328;
        public static final int CheckedTextView_checkMarkTintMode = 9329;
        /**
         * The seven Chip_android_ fields hold 9330 to 9336 but are declared as 9334, 9333, 9335,
         * 9336, 9330, 9331, 9332; the smallest, Chip_android_checkable, comes fifth. Each value
         * still appears once, so switches and lookups by value are unaffected; only source order
         * and numeric order differ.
         */
        public static final int Chip_android_textAppearance = 9334;
        public static final int Chip_android_text = 9333;
        public static final int Chip_android_textColor = 9335;
        public static final int Chip_android_textSize = 9336;
        public static final int Chip_android_checkable = 9330;
        public static final int Chip_android_ellipsize = 9331;
        public static final int Chip_android_maxWidth = 9332;
        /**
         * From here the Chip_ values rise one per field, 9337 to 9371; with the android_ fields
         * above, the Chip_ group holds 42 values in all. Chip_closeIcon, eighteen fields on, is
         * 9337 + 18 = 9355.
         */
        public static final int Chip_checkedIcon = 9337;
        public static final int Chip_checkedIconEnabled = 9338;
        public static final int Chip_checkedIconTint = 9339;
        public static final int Chip_checkedIconVisible = 9340;
        public static final int Chip_chipBackgroundColor = 9341;
        public static final int Chip_chipCornerRadius = 9342;
        public static final int Chip_chipEndPadding = 9343;
        public static final int Chip_chipIcon = 9344;
        public static final int Chip_chipIconEnabled = 9345;
        public static final int Chip_chipIconSize = 9346;
        public static final int Chip_chipIconTint = 9347;
        public static final int Chip_chipIconVisible = 9348;
        public static final int Chip_chipMinHeight = 9349;
        public static final int Chip_chipMinTouchTargetSize = 9350;
        public static final int Chip_chipStartPadding = 9351;
        public static final int Chip_chipStrokeColor = 9352;
        public static final int Chip_chipStrokeWidth = 9353;
        public static final int Chip_chipSurfaceColor = 9354;
        public static final int Chip_closeIcon = 9355;
        public static final int Chip_closeIconEnabled = 9356;
        public static final int Chip_closeIconEndPadding = 9357;
        public static final int Chip_closeIconSize = 9358;
        public static final int Chip_closeIconStartPadding = 9359;
        public static final int Chip_closeIconTint = 9360;
        public static final int Chip_closeIconVisible = 9361;
        public static final int Chip_ensureMinTouchTargetSize = 9362;
        public static final int Chip_hideMotionSpec = 9363;
        public static final int Chip_iconEndPadding = 9364;
        public static final int Chip_iconStartPadding = 9365;
        public static final int Chip_rippleColor = 9366;
        public static final int Chip_shapeAppearance = 9367;
        public static final int Chip_shapeAppearanceOverlay = 9368;
        public static final int Chip_showMotionSpec = 9369;
        public static final int Chip_textEndPadding = 9370;
        public static final int Chip_textStartPadding = 9371;
        /**
         * ChipGroup_ holds 9372 to 9378, seven values.
         */
        public static final int ChipGroup_checkedChip = 9372;
        public static final int ChipGroup_chipSpacing = 9373;
        public static final int ChipGroup_chipSpacingHorizontal = 9374;
        public static final int ChipGroup_chipSpacingVertical = 9375;
        public static final int ChipGroup_selectionRequired = 9376;
        public static final int ChipGroup_singleLine = 9377;
        public static final int ChipGroup_singleSelection = 9378;
        /**
         * CircularProgressIndicator_ (9379 to 9381), ClockFaceView_ (9382, 9383) and
         * ClockHandView_ (9384 to 9386) continue the count without gaps.
         */
        public static final int CircularProgressIndicator_indicatorDirectionCircular = 9379;
        public static final int CircularProgressIndicator_indicatorInset = 9380;
        public static final int CircularProgressIndicator_indicatorSize = 9381;
        public static final int ClockFaceView_clockFaceBackgroundColor = 9382;
        public static final int ClockFaceView_clockNumberTextColor = 9383;
        public static final int ClockHandView_clockHandColor = 9384;
        public static final int ClockHandView_materialCircleRadius = 9385;
        public static final int ClockHandView_selectorSize = 9386;
        /**
         * CollapsingToolbarLayout_ holds 24 fields, 9387 to 9410; CollapsingToolbarLayout_title,
         * eighteen on, is 9387 + 18 = 9405. The two CollapsingToolbarLayout_Layout_ fields right
         * after take 9411 and 9412.
         */
        public static final int CollapsingToolbarLayout_collapsedTitleGravity = 9387;
        public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance = 9388;
        public static final int CollapsingToolbarLayout_collapsedTitleTextColor = 9389;
        public static final int CollapsingToolbarLayout_contentScrim = 9390;
        public static final int CollapsingToolbarLayout_expandedTitleGravity = 9391;
        public static final int CollapsingToolbarLayout_expandedTitleMargin = 9392;
        public static final int CollapsingToolbarLayout_expandedTitleMarginBottom = 9393;
        public static final int CollapsingToolbarLayout_expandedTitleMarginEnd = 9394;
        public static final int CollapsingToolbarLayout_expandedTitleMarginStart = 9395;
        public static final int CollapsingToolbarLayout_expandedTitleMarginTop = 9396;
        public static final int CollapsingToolbarLayout_expandedTitleTextAppearance = 9397;
        public static final int CollapsingToolbarLayout_expandedTitleTextColor = 9398;
        public static final int CollapsingToolbarLayout_extraMultilineHeightEnabled = 9399;
        public static final int CollapsingToolbarLayout_forceApplySystemWindowInsetTop = 9400;
        public static final int CollapsingToolbarLayout_maxLines = 9401;
        public static final int CollapsingToolbarLayout_scrimAnimationDuration = 9402;
        public static final int CollapsingToolbarLayout_scrimVisibleHeightTrigger = 9403;
        public static final int CollapsingToolbarLayout_statusBarScrim = 9404;
        public static final int CollapsingToolbarLayout_title = 9405;
        public static final int CollapsingToolbarLayout_titleCollapseMode = 9406;
        public static final int CollapsingToolbarLayout_titleEnabled = 9407;
        public static final int CollapsingToolbarLayout_titlePositionInterpolator = 9408;
        public static final int CollapsingToolbarLayout_titleTextEllipsize = 9409;
        public static final int CollapsingToolbarLayout_toolbarId = 9410;
        public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 9411;
        public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 9412;
        /**
         * The five ColorStateListItem_ fields cover 9413 to 9417 in the source order 9415, 9414,
         * 9417, 9416, 9413; ColorStateListItem_alpha, declared last, has the lowest value, and
         * ColorStateListItem_lStar the highest.
         */
        public static final int ColorStateListItem_android_color = 9415;
        public static final int ColorStateListItem_android_alpha = 9414;
        public static final int ColorStateListItem_lStar = 9417;
        public static final int ColorStateListItem_android_lStar = 9416;
        public static final int ColorStateListItem_alpha = 9413;
        /**
         * ComposeThemeAdapterMaterial3Theme_android_fontFamily is 9419 yet sits above
         * android_colorBackground at 9418; after these two swapped fields the group rises one per
         * field from 9420, spanning 9418 to 9469, 52 values.
         */
        public static final int ComposeThemeAdapterMaterial3Theme_android_fontFamily = 9419;
        public static final int ComposeThemeAdapterMaterial3Theme_android_colorBackground = 9418;
        /**
         * ComposeThemeAdapterMaterial3Theme_textAppearanceBodyLarge, 35 fields on from here, is
         * 9420 + 35 = 9455.
         */
        public static final int ComposeThemeAdapterMaterial3Theme_colorError = 9420;
        public static final int ComposeThemeAdapterMaterial3Theme_colorErrorContainer = 9421;
        public static final int ComposeThemeAdapterMaterial3Theme_colorOnBackground = 9422;
        public static final int ComposeThemeAdapterMaterial3Theme_colorOnError = 9423;
        public static final int ComposeThemeAdapterMaterial3Theme_colorOnErrorContainer = 9424;
        public static final int ComposeThemeAdapterMaterial3Theme_colorOnPrimary = 9425;
        public static final int ComposeThemeAdapterMaterial3Theme_colorOnPrimaryContainer = 9426;
        public static final int ComposeThemeAdapterMaterial3Theme_colorOnSecondary = 9427;
        public static final int ComposeThemeAdapterMaterial3Theme_colorOnSecondaryContainer = 9428;
        public static final int ComposeThemeAdapterMaterial3Theme_colorOnSurface = 9429;
        public static final int ComposeThemeAdapterMaterial3Theme_colorOnSurfaceInverse = 9430;
        public static final int ComposeThemeAdapterMaterial3Theme_colorOnSurfaceVariant = 9431;
        public static final int ComposeThemeAdapterMaterial3Theme_colorOnTertiary = 9432;
        public static final int ComposeThemeAdapterMaterial3Theme_colorOnTertiaryContainer = 9433;
        public static final int ComposeThemeAdapterMaterial3Theme_colorOutline = 9434;
        public static final int ComposeThemeAdapterMaterial3Theme_colorPrimary = 9435;
        public static final int ComposeThemeAdapterMaterial3Theme_colorPrimaryContainer = 9436;
        public static final int ComposeThemeAdapterMaterial3Theme_colorPrimaryInverse = 9437;
        public static final int ComposeThemeAdapterMaterial3Theme_colorSecondary = 9438;
        public static final int ComposeThemeAdapterMaterial3Theme_colorSecondaryContainer = 9439;
        public static final int ComposeThemeAdapterMaterial3Theme_colorSurface = 9440;
        public static final int ComposeThemeAdapterMaterial3Theme_colorSurfaceInverse = 9441;
        public static final int ComposeThemeAdapterMaterial3Theme_colorSurfaceVariant = 9442;
        public static final int ComposeThemeAdapterMaterial3Theme_colorTertiary = 9443;
        public static final int ComposeThemeAdapterMaterial3Theme_colorTertiaryContainer = 9444;
        public static final int ComposeThemeAdapterMaterial3Theme_elevationOverlayColor = 9445;
        public static final int ComposeThemeAdapterMaterial3Theme_fontFamily = 9446;
        public static final int ComposeThemeAdapterMaterial3Theme_isLightTheme = 9447;
        public static final int ComposeThemeAdapterMaterial3Theme_isMaterial3Theme = 9448;
        public static final int ComposeThemeAdapterMaterial3Theme_scrimBackground = 9449;
        public static final int ComposeThemeAdapterMaterial3Theme_shapeAppearanceCornerExtraLarge = 9450;
        public static final int ComposeThemeAdapterMaterial3Theme_shapeAppearanceCornerExtraSmall = 9451;
        public static final int ComposeThemeAdapterMaterial3Theme_shapeAppearanceCornerLarge = 9452;
        public static final int ComposeThemeAdapterMaterial3Theme_shapeAppearanceCornerMedium = 9453;
        public static final int ComposeThemeAdapterMaterial3Theme_shapeAppearanceCornerSmall = 9454;
        public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceBodyLarge = 9455;
        public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceBodyMedium = 9456;
        public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceBodySmall = 9457;
        public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceDisplayLarge = 9458;
        public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceDisplayMedium = 9459;
        public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceDisplaySmall = 9460;
        public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceHeadlineLarge = 9461;
        public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceHeadlineMedium = 9462;
        public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceHeadlineSmall = 9463;
        public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceLabelLarge = 9464;
        public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceLabelMedium = 9465;
        public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceLabelSmall = 9466;
        public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceTitleLarge = 9467;
        public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceTitleMedium = 9468;
        public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceTitleSmall = 9469;
        /**
         * Six ComposeThemeAdapterShapeAppearance_ values, 9470 to 9475.
         */
        public static final int ComposeThemeAdapterShapeAppearance_cornerFamily = 9470;
        public static final int ComposeThemeAdapterShapeAppearance_cornerSize = 9471;
        public static final int ComposeThemeAdapterShapeAppearance_cornerSizeBottomLeft = 9472;
        public static final int ComposeThemeAdapterShapeAppearance_cornerSizeBottomRight = 9473;
        public static final int ComposeThemeAdapterShapeAppearance_cornerSizeTopLeft = 9474;
        public static final int ComposeThemeAdapterShapeAppearance_cornerSizeTopRight = 9475;
        /**
         * The 16 ComposeThemeAdapterTextAppearance_ fields use each value from 9476 to 9491 once,
         * in a source order unrelated to the numbers: this first field is 9487, the lowest
         * (android_fontFamily, 9476) is sixth, and the highest (lineHeight, 9491) is fourteenth.
         */
        public static final int ComposeThemeAdapterTextAppearance_android_textSize = 9487;
        public static final int ComposeThemeAdapterTextAppearance_android_letterSpacing = 9479;
        public static final int ComposeThemeAdapterTextAppearance_android_typeface = 9489;
        public static final int ComposeThemeAdapterTextAppearance_android_fontVariationSettings = 9478;
        public static final int ComposeThemeAdapterTextAppearance_android_textStyle = 9488;
        public static final int ComposeThemeAdapterTextAppearance_android_fontFamily = 9476;
        /**
         * ComposeThemeAdapterTextAppearance_fontFamily (9490) and
         * ComposeThemeAdapterTextAppearance_android_fontFamily (9476) are two separate fields 14
         * apart; the android_ and plain spellings never share a value here.
         */
        public static final int ComposeThemeAdapterTextAppearance_fontFamily = 9490;
        public static final int ComposeThemeAdapterTextAppearance_android_textColor = 9485;
        public static final int ComposeThemeAdapterTextAppearance_android_shadowColor = 9481;
        public static final int ComposeThemeAdapterTextAppearance_android_shadowDx = 9482;
        public static final int ComposeThemeAdapterTextAppearance_android_shadowDy = 9483;
        public static final int ComposeThemeAdapterTextAppearance_android_shadowRadius = 9484;
        public static final int ComposeThemeAdapterTextAppearance_android_lineHeight = 9480;
        /**
         * lineHeight also appears twice in this group, as android_lineHeight (9480) and plain
         * lineHeight (9491).
         */
        public static final int ComposeThemeAdapterTextAppearance_lineHeight = 9491;
        public static final int ComposeThemeAdapterTextAppearance_android_textFontWeight = 9486;
        public static final int ComposeThemeAdapterTextAppearance_android_fontFeatureSettings = 9477;
        /**
         * ComposeThemeAdapterTheme_ opens with the same swap as the Material3 group,
         * android_fontFamily 9493 above android_colorBackground 9492, then rises from 9494 to
         * 9523, 32 values in all.
         */
        public static final int ComposeThemeAdapterTheme_android_fontFamily = 9493;
        public static final int ComposeThemeAdapterTheme_android_colorBackground = 9492;
        public static final int ComposeThemeAdapterTheme_colorError = 9494;
        public static final int ComposeThemeAdapterTheme_colorOnBackground = 9495;
        public static final int ComposeThemeAdapterTheme_colorOnError = 9496;
        public static final int ComposeThemeAdapterTheme_colorOnPrimary = 9497;
        public static final int ComposeThemeAdapterTheme_colorOnSecondary = 9498;
        public static final int ComposeThemeAdapterTheme_colorOnSurface = 9499;
        public static final int ComposeThemeAdapterTheme_colorPrimary = 9500;
        public static final int ComposeThemeAdapterTheme_colorPrimaryVariant = 9501;
        public static final int ComposeThemeAdapterTheme_colorSecondary = 9502;
        public static final int ComposeThemeAdapterTheme_colorSecondaryVariant = 9503;
        public static final int ComposeThemeAdapterTheme_colorSurface = 9504;
        public static final int ComposeThemeAdapterTheme_fontFamily = 9505;
        public static final int ComposeThemeAdapterTheme_isLightTheme = 9506;
        public static final int ComposeThemeAdapterTheme_isMaterialTheme = 9507;
        public static final int ComposeThemeAdapterTheme_shapeAppearanceLargeComponent = 9508;
        public static final int ComposeThemeAdapterTheme_shapeAppearanceMediumComponent = 9509;
        public static final int ComposeThemeAdapterTheme_shapeAppearanceSmallComponent = 9510;
        public static final int ComposeThemeAdapterTheme_textAppearanceBody1 = 9511;
        public static final int ComposeThemeAdapterTheme_textAppearanceBody2 = 9512;
        public static final int ComposeThemeAdapterTheme_textAppearanceButton = 9513;
        public static final int ComposeThemeAdapterTheme_textAppearanceCaption = 9514;
        public static final int ComposeThemeAdapterTheme_textAppearanceHeadline1 = 9515;
        public static final int ComposeThemeAdapterTheme_textAppearanceHeadline2 = 9516;
        public static final int ComposeThemeAdapterTheme_textAppearanceHeadline3 = 9517;
        public static final int ComposeThemeAdapterTheme_textAppearanceHeadline4 = 9518;
        public static final int ComposeThemeAdapterTheme_textAppearanceHeadline5 = 9519;
        public static final int ComposeThemeAdapterTheme_textAppearanceHeadline6 = 9520;
        public static final int ComposeThemeAdapterTheme_textAppearanceOverline = 9521;
        public static final int ComposeThemeAdapterTheme_textAppearanceSubtitle1 = 9522;
        public static final int ComposeThemeAdapterTheme_textAppearanceSubtitle2 = 9523;
        /**
         * CompoundButton_ takes 9524 to 9527, the top of the first run of this class.
         */
        public static final int CompoundButton_android_button = 9524;
        public static final int CompoundButton_buttonCompat = 9525;
        public static final int CompoundButton_buttonTint = 9526;
        public static final int CompoundButton_buttonTintMode = 9527;
        /**
         * ConstraintLayout_Layout_ does not continue from 9527; it starts at 9637 and rises one
         * per field to 9693, 57 values. ConstraintLayout_Layout_layout_constraintBaseline_creator,
         * 41 fields on, is 9637 + 41 = 9678.
         */
        public static final int ConstraintLayout_Layout_android_elevation = 9637;
        public static final int ConstraintLayout_Layout_android_maxHeight = 9638;
        public static final int ConstraintLayout_Layout_android_maxWidth = 9639;
        public static final int ConstraintLayout_Layout_android_minHeight = 9640;
        public static final int ConstraintLayout_Layout_android_minWidth = 9641;
        public static final int ConstraintLayout_Layout_android_orientation = 9642;
        public static final int ConstraintLayout_Layout_android_padding = 9643;
        public static final int ConstraintLayout_Layout_android_paddingBottom = 9644;
        public static final int ConstraintLayout_Layout_android_paddingEnd = 9645;
        public static final int ConstraintLayout_Layout_android_paddingLeft = 9646;
        public static final int ConstraintLayout_Layout_android_paddingRight = 9647;
        public static final int ConstraintLayout_Layout_android_paddingStart = 9648;
        public static final int ConstraintLayout_Layout_android_paddingTop = 9649;
        public static final int ConstraintLayout_Layout_android_visibility = 9650;
        public static final int ConstraintLayout_Layout_barrierAllowsGoneWidgets = 9651;
        public static final int ConstraintLayout_Layout_barrierDirection = 9652;
        public static final int ConstraintLayout_Layout_barrierMargin = 9653;
        public static final int ConstraintLayout_Layout_chainUseRtl = 9654;
        public static final int ConstraintLayout_Layout_constraintSet = 9655;
        public static final int ConstraintLayout_Layout_constraint_referenced_ids = 9656;
        public static final int ConstraintLayout_Layout_flow_firstHorizontalBias = 9657;
        public static final int ConstraintLayout_Layout_flow_firstHorizontalStyle = 9658;
        public static final int ConstraintLayout_Layout_flow_firstVerticalBias = 9659;
        public static final int ConstraintLayout_Layout_flow_firstVerticalStyle = 9660;
        public static final int ConstraintLayout_Layout_flow_horizontalAlign = 9661;
        public static final int ConstraintLayout_Layout_flow_horizontalBias = 9662;
        public static final int ConstraintLayout_Layout_flow_horizontalGap = 9663;
        public static final int ConstraintLayout_Layout_flow_horizontalStyle = 9664;
        public static final int ConstraintLayout_Layout_flow_lastHorizontalBias = 9665;
        public static final int ConstraintLayout_Layout_flow_lastHorizontalStyle = 9666;
        public static final int ConstraintLayout_Layout_flow_lastVerticalBias = 9667;
        public static final int ConstraintLayout_Layout_flow_lastVerticalStyle = 9668;
        public static final int ConstraintLayout_Layout_flow_maxElementsWrap = 9669;
        public static final int ConstraintLayout_Layout_flow_verticalAlign = 9670;
        public static final int ConstraintLayout_Layout_flow_verticalBias = 9671;
        public static final int ConstraintLayout_Layout_flow_verticalGap = 9672;
        public static final int ConstraintLayout_Layout_flow_verticalStyle = 9673;
        public static final int ConstraintLayout_Layout_flow_wrapMode = 9674;
        public static final int ConstraintLayout_Layout_layoutDescription = 9675;
        public static final int ConstraintLayout_Layout_layout_constrainedHeight = 9676;
        public static final int ConstraintLayout_Layout_layout_constrainedWidth = 9677;
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_creator = 9678;
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_toBaselineOf = 9679;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_creator = 9680;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_toBottomOf = 9681;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_toTopOf = 9682;
        public static final int ConstraintLayout_Layout_layout_constraintCircle = 9683;
        public static final int ConstraintLayout_Layout_layout_constraintCircleAngle = 9684;
        public static final int ConstraintLayout_Layout_layout_constraintCircleRadius = 9685;
        public static final int ConstraintLayout_Layout_layout_constraintDimensionRatio = 9686;
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toEndOf = 9687;
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toStartOf = 9688;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_begin = 9689;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_end = 9690;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_percent = 9691;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_default = 9692;
        /**
         * 9693 ends this run; the next value up among these fields is 9911, at
         * FontFamily_fontProviderAuthority.
         */
        public static final int ConstraintLayout_Layout_layout_constraintHeight_max = 9693;
    
    
        /**
         * FontFamilyFont_ takes 9918 to 9927 yet is declared before FontFamily_, whose seven
         * fields hold the lower 9911 to 9917. The android_ and plain spellings of font, fontStyle,
         * fontVariationSettings, fontWeight and ttcIndex are five apart, as with
         * FontFamilyFont_android_font 9918 and FontFamilyFont_font 9923.
         */
        public static final int FontFamilyFont_android_font = 9918;
        public static final int FontFamilyFont_android_fontStyle = 9919;
        public static final int FontFamilyFont_android_fontVariationSettings = 9920;
        public static final int FontFamilyFont_android_fontWeight = 9921;
        public static final int FontFamilyFont_android_ttcIndex = 9922;
        public static final int FontFamilyFont_font = 9923;
        public static final int FontFamilyFont_fontStyle = 9924;
        public static final int FontFamilyFont_fontVariationSettings = 9925;
        public static final int FontFamilyFont_fontWeight = 9926;
        public static final int FontFamilyFont_ttcIndex = 9927;

        /**
         * Seven values, 9911 to 9917, each below every FontFamilyFont_ value declared above.
         */
        public static final int FontFamily_fontProviderAuthority = 9911;
        public static final int FontFamily_fontProviderCerts = 9912;
        public static final int FontFamily_fontProviderFetchStrategy = 9913;
        public static final int FontFamily_fontProviderFetchTimeout = 9914;
        public static final int FontFamily_fontProviderPackage = 9915;
        public static final int FontFamily_fontProviderQuery = 9916;
        public static final int FontFamily_fontProviderSystemFontFamily = 9917;

        /**
         * From ForegroundLinearLayout_ (9928 to 9930) onward the values rise one per field through
         * MaterialComponentsTheme_materialButtonStyle at 10258, across the blank separators
         * between groups.
         */
        public static final int ForegroundLinearLayout_android_foreground = 9928;
        public static final int ForegroundLinearLayout_android_foregroundGravity = 9929;
        public static final int ForegroundLinearLayout_foregroundInsidePadding = 9930;

        /**
         * Fragment_ has 9931 to 9933 and FragmentContainerView_ follows with 9934 and 9935; the
         * android_name and android_tag suffixes appear in both with different values, such as
         * Fragment_android_name 9932 against FragmentContainerView_android_name 9934.
         */
        public static final int Fragment_android_id = 9931;
        public static final int Fragment_android_name = 9932;
        public static final int Fragment_android_tag = 9933;

        public static final int FragmentContainerView_android_name = 9934;
        public static final int FragmentContainerView_android_tag = 9935;

        /**
         * GradientColor_ holds twelve android_ fields, 9936 to 9947, and GradientColorItem_ the
         * two after, 9948 and 9949.
         */
        public static final int GradientColor_android_centerColor = 9936;
        public static final int GradientColor_android_centerX = 9937;
        public static final int GradientColor_android_centerY = 9938;
        public static final int GradientColor_android_endColor = 9939;
        public static final int GradientColor_android_endX = 9940;
        public static final int GradientColor_android_endY = 9941;
        public static final int GradientColor_android_gradientRadius = 9942;
        public static final int GradientColor_android_startColor = 9943;
        public static final int GradientColor_android_startX = 9944;
        public static final int GradientColor_android_startY = 9945;
        public static final int GradientColor_android_tileMode = 9946;
        public static final int GradientColor_android_type = 9947;

        public static final int GradientColorItem_android_color = 9948;
        public static final int GradientColorItem_android_offset = 9949;
        /**
         * ImageFilterView_ holds nine values, 9950 to 9958.
         */
        public static final int ImageFilterView_altSrc = 9950;
        public static final int ImageFilterView_brightness = 9951;
        public static final int ImageFilterView_contrast = 9952;
        public static final int ImageFilterView_crossfade = 9953;
        public static final int ImageFilterView_overlay = 9954;
        public static final int ImageFilterView_round = 9955;
        public static final int ImageFilterView_roundPercent = 9956;
        public static final int ImageFilterView_saturation = 9957;
        public static final int ImageFilterView_warmth = 9958;
        /**
         * Insets_ holds seven values, 9959 to 9965: three margin fields and four padding fields,
         * with no marginBottom name among them.
         */
        public static final int Insets_marginLeftSystemWindowInsets = 9959;
        public static final int Insets_marginRightSystemWindowInsets = 9960;
        public static final int Insets_marginTopSystemWindowInsets = 9961;
        public static final int Insets_paddingBottomSystemWindowInsets = 9962;
        public static final int Insets_paddingLeftSystemWindowInsets = 9963;
        public static final int Insets_paddingRightSystemWindowInsets = 9964;
        public static final int Insets_paddingTopSystemWindowInsets = 9965;

        /**
         * KeyAttribute_ holds 18 fields, 9966 to 9983; KeyAttribute_motionTarget, fifteen on, is
         * 9966 + 15 = 9981.
         */
        public static final int KeyAttribute_android_alpha = 9966;
        public static final int KeyAttribute_android_elevation = 9967;
        public static final int KeyAttribute_android_rotation = 9968;
        public static final int KeyAttribute_android_rotationX = 9969;
        public static final int KeyAttribute_android_rotationY = 9970;
        public static final int KeyAttribute_android_scaleX = 9971;
        public static final int KeyAttribute_android_scaleY = 9972;
        public static final int KeyAttribute_android_transformPivotX = 9973;
        public static final int KeyAttribute_android_transformPivotY = 9974;
        public static final int KeyAttribute_android_translationX = 9975;
        public static final int KeyAttribute_android_translationY = 9976;
        public static final int KeyAttribute_android_translationZ = 9977;
        public static final int KeyAttribute_curveFit = 9978;
        public static final int KeyAttribute_framePosition = 9979;
        public static final int KeyAttribute_motionProgress = 9980;
        public static final int KeyAttribute_motionTarget = 9981;
        public static final int KeyAttribute_transitionEasing = 9982;
        public static final int KeyAttribute_transitionPathRotate = 9983;
        /**
         * KeyCycle_ starts here with 9984 and 9985 and continues after the blank separator from
         * 9986 to 10003, 20 values; KeyCycle_waveShape is 10002.
         */
        public static final int KeyCycle_android_alpha = 9984;
        public static final int KeyCycle_android_elevation = 9985;

        /**
         * 9986 follows 9985 directly, so the separator does not skip a value.
         */
        public static final int KeyCycle_android_rotation = 9986;
        public static final int KeyCycle_android_rotationX = 9987;
        public static final int KeyCycle_android_rotationY = 9988;
        public static final int KeyCycle_android_scaleX = 9989;
        public static final int KeyCycle_android_scaleY = 9990;
        public static final int KeyCycle_android_translationX = 9991;
        public static final int KeyCycle_android_translationY = 9992;
        public static final int KeyCycle_android_translationZ = 9993;
        public static final int KeyCycle_curveFit = 9994;
        public static final int KeyCycle_framePosition = 9995;
        public static final int KeyCycle_motionProgress = 9996;
        public static final int KeyCycle_motionTarget = 9997;
        public static final int KeyCycle_transitionEasing = 9998;
        public static final int KeyCycle_transitionPathRotate = 9999;
        public static final int KeyCycle_waveOffset = 10000;
        public static final int KeyCycle_wavePeriod = 10001;
        public static final int KeyCycle_waveShape = 10002;
        public static final int KeyCycle_waveVariesBy = 10003;
        /**
         * KeyPosition_ takes twelve values, 10004 to 10015.
         */
        public static final int KeyPosition_curveFit = 10004;
        public static final int KeyPosition_drawPath = 10005;
        public static final int KeyPosition_framePosition = 10006;
        public static final int KeyPosition_keyPositionType = 10007;
        public static final int KeyPosition_motionTarget = 10008;
        public static final int KeyPosition_pathMotionArc = 10009;
        public static final int KeyPosition_percentHeight = 10010;
        public static final int KeyPosition_percentWidth = 10011;
        public static final int KeyPosition_percentX = 10012;
        public static final int KeyPosition_percentY = 10013;
        public static final int KeyPosition_sizePercent = 10014;
        public static final int KeyPosition_transitionEasing = 10015;
        /**
         * KeyTimeCycle_ holds 20 values, 10016 to 10035; it shares most suffixes with KeyCycle_
         * but adds waveDecay (10032) and has no waveVariesBy.
         */
        public static final int KeyTimeCycle_android_alpha = 10016;
        public static final int KeyTimeCycle_android_elevation = 10017;
        public static final int KeyTimeCycle_android_rotation = 10018;
        public static final int KeyTimeCycle_android_rotationX = 10019;
        public static final int KeyTimeCycle_android_rotationY = 10020;
        public static final int KeyTimeCycle_android_scaleX = 10021;
        public static final int KeyTimeCycle_android_scaleY = 10022;
        public static final int KeyTimeCycle_android_translationX = 10023;
        public static final int KeyTimeCycle_android_translationY = 10024;
        public static final int KeyTimeCycle_android_translationZ = 10025;
        public static final int KeyTimeCycle_curveFit = 10026;
        public static final int KeyTimeCycle_framePosition = 10027;
        public static final int KeyTimeCycle_motionProgress = 10028;
        public static final int KeyTimeCycle_motionTarget = 10029;
        public static final int KeyTimeCycle_transitionEasing = 10030;
        public static final int KeyTimeCycle_transitionPathRotate = 10031;
        public static final int KeyTimeCycle_waveDecay = 10032;
        public static final int KeyTimeCycle_waveOffset = 10033;
        public static final int KeyTimeCycle_wavePeriod = 10034;
        public static final int KeyTimeCycle_waveShape = 10035;
        /**
         * KeyTrigger_ takes ten values, 10036 to 10045.
         */
        public static final int KeyTrigger_framePosition = 10036;
        public static final int KeyTrigger_motionTarget = 10037;
        public static final int KeyTrigger_motion_postLayoutCollision = 10038;
        public static final int KeyTrigger_motion_triggerOnCollision = 10039;
        public static final int KeyTrigger_onCross = 10040;
        public static final int KeyTrigger_onNegativeCross = 10041;
        public static final int KeyTrigger_onPositiveCross = 10042;
        public static final int KeyTrigger_triggerId = 10043;
        public static final int KeyTrigger_triggerReceiver = 10044;
        public static final int KeyTrigger_triggerSlack = 10045;
        /**
         * Layout_ holds 67 fields, 10046 to 10112; Layout_layout_constraintHeight_max, 31 fields
         * on, is 10077, while the field with the same suffix under ConstraintLayout_Layout_ is
         * 9693, so the two groups cannot stand in for one another.
         */
        public static final int Layout_android_layout_height = 10046;
        public static final int Layout_android_layout_marginBottom = 10047;
        public static final int Layout_android_layout_marginEnd = 10048;
        public static final int Layout_android_layout_marginLeft = 10049;
        public static final int Layout_android_layout_marginRight = 10050;
        public static final int Layout_android_layout_marginStart = 10051;
        public static final int Layout_android_layout_marginTop = 10052;
        public static final int Layout_android_layout_width = 10053;
        public static final int Layout_android_orientation = 10054;
        public static final int Layout_barrierAllowsGoneWidgets = 10055;
        public static final int Layout_barrierDirection = 10056;
        public static final int Layout_barrierMargin = 10057;
        public static final int Layout_chainUseRtl = 10058;
        public static final int Layout_constraint_referenced_ids = 10059;
        public static final int Layout_layout_constrainedHeight = 10060;
        public static final int Layout_layout_constrainedWidth = 10061;
        public static final int Layout_layout_constraintBaseline_creator = 10062;
        public static final int Layout_layout_constraintBaseline_toBaselineOf = 10063;
        public static final int Layout_layout_constraintBottom_creator = 10064;
        public static final int Layout_layout_constraintBottom_toBottomOf = 10065;
        public static final int Layout_layout_constraintBottom_toTopOf = 10066;
        public static final int Layout_layout_constraintCircle = 10067;
        public static final int Layout_layout_constraintCircleAngle = 10068;
        public static final int Layout_layout_constraintCircleRadius = 10069;
        public static final int Layout_layout_constraintDimensionRatio = 10070;
        public static final int Layout_layout_constraintEnd_toEndOf = 10071;
        public static final int Layout_layout_constraintEnd_toStartOf = 10072;
        public static final int Layout_layout_constraintGuide_begin = 10073;
        public static final int Layout_layout_constraintGuide_end = 10074;
        public static final int Layout_layout_constraintGuide_percent = 10075;
        public static final int Layout_layout_constraintHeight_default = 10076;
        public static final int Layout_layout_constraintHeight_max = 10077;
        public static final int Layout_layout_constraintHeight_min = 10078;
        public static final int Layout_layout_constraintHeight_percent = 10079;
        public static final int Layout_layout_constraintHorizontal_bias = 10080;
        public static final int Layout_layout_constraintHorizontal_chainStyle = 10081;
        public static final int Layout_layout_constraintHorizontal_weight = 10082;
        public static final int Layout_layout_constraintLeft_creator = 10083;
        public static final int Layout_layout_constraintLeft_toLeftOf = 10084;
        public static final int Layout_layout_constraintLeft_toRightOf = 10085;
        public static final int Layout_layout_constraintRight_creator = 10086;
        public static final int Layout_layout_constraintRight_toLeftOf = 10087;
        public static final int Layout_layout_constraintRight_toRightOf = 10088;
        public static final int Layout_layout_constraintStart_toEndOf = 10089;
        public static final int Layout_layout_constraintStart_toStartOf = 10090;
        public static final int Layout_layout_constraintTop_creator = 10091;
        public static final int Layout_layout_constraintTop_toBottomOf = 10092;
        public static final int Layout_layout_constraintTop_toTopOf = 10093;
        public static final int Layout_layout_constraintVertical_bias = 10094;
        public static final int Layout_layout_constraintVertical_chainStyle = 10095;
        public static final int Layout_layout_constraintVertical_weight = 10096;
        public static final int Layout_layout_constraintWidth_default = 10097;
        public static final int Layout_layout_constraintWidth_max = 10098;
        public static final int Layout_layout_constraintWidth_min = 10099;
        public static final int Layout_layout_constraintWidth_percent = 10100;
        public static final int Layout_layout_editor_absoluteX = 10101;
        public static final int Layout_layout_editor_absoluteY = 10102;
        public static final int Layout_layout_goneMarginBottom = 10103;
        public static final int Layout_layout_goneMarginEnd = 10104;
        public static final int Layout_layout_goneMarginLeft = 10105;
        public static final int Layout_layout_goneMarginRight = 10106;
        public static final int Layout_layout_goneMarginStart = 10107;
        public static final int Layout_layout_goneMarginTop = 10108;
        public static final int Layout_maxHeight = 10109;
        public static final int Layout_maxWidth = 10110;
        public static final int Layout_minHeight = 10111;
        public static final int Layout_minWidth = 10112;
        /**
         * LinearLayoutCompat_ takes 10113 to 10121 and LinearLayoutCompat_Layout_ the four values
         * after, 10122 to 10125.
         */
        public static final int LinearLayoutCompat_android_baselineAligned = 10113;
        public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 10114;
        public static final int LinearLayoutCompat_android_gravity = 10115;
        public static final int LinearLayoutCompat_android_orientation = 10116;
        public static final int LinearLayoutCompat_android_weightSum = 10117;
        public static final int LinearLayoutCompat_divider = 10118;
        public static final int LinearLayoutCompat_dividerPadding = 10119;
        public static final int LinearLayoutCompat_measureWithLargestChild = 10120;
        public static final int LinearLayoutCompat_showDividers = 10121;
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 10122;
        public static final int LinearLayoutCompat_Layout_android_layout_height = 10123;
        public static final int LinearLayoutCompat_Layout_android_layout_weight = 10124;
        public static final int LinearLayoutCompat_Layout_android_layout_width = 10125;
        /**
         * Short groups in a row: LinearProgressIndicator_ 10126 and 10127, ListPopupWindow_ 10128
         * and 10129, ListPreference_ 10130 to 10134, LoadingImageView_ 10135 to 10137.
         */
        public static final int LinearProgressIndicator_indeterminateAnimationType = 10126;
        public static final int LinearProgressIndicator_indicatorDirectionLinear = 10127;
        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 10128;
        public static final int ListPopupWindow_android_dropDownVerticalOffset = 10129;
        /**
         * entries and entryValues each appear with and without android_, two apart:
         * ListPreference_android_entries is 10130 and ListPreference_entries 10132.
         */
        public static final int ListPreference_android_entries = 10130;
        public static final int ListPreference_android_entryValues = 10131;
        public static final int ListPreference_entries = 10132;
        public static final int ListPreference_entryValues = 10133;
        public static final int ListPreference_useSimpleSummaryProvider = 10134;
        public static final int LoadingImageView_circleCrop = 10135;
        public static final int LoadingImageView_imageAspectRatio = 10136;
        public static final int LoadingImageView_imageAspectRatioAdjust = 10137;
        /**
         * LottieAnimationView_ holds 20 values, 10138 to 10157; LottieAnimationView_lottie_loop,
         * eleven on, is 10138 + 11 = 10149.
         */
        public static final int LottieAnimationView_lottie_asyncUpdates = 10138;
        public static final int LottieAnimationView_lottie_autoPlay = 10139;
        public static final int LottieAnimationView_lottie_cacheComposition = 10140;
        public static final int LottieAnimationView_lottie_clipToCompositionBounds = 10141;
        public static final int LottieAnimationView_lottie_colorFilter = 10142;
        public static final int LottieAnimationView_lottie_defaultFontFileExtension = 10143;
        public static final int LottieAnimationView_lottie_enableMergePathsForKitKatAndAbove = 10144;
        public static final int LottieAnimationView_lottie_fallbackRes = 10145;
        public static final int LottieAnimationView_lottie_fileName = 10146;
        public static final int LottieAnimationView_lottie_ignoreDisabledSystemAnimations = 10147;
        public static final int LottieAnimationView_lottie_imageAssetsFolder = 10148;
        public static final int LottieAnimationView_lottie_loop = 10149;
        public static final int LottieAnimationView_lottie_progress = 10150;
        public static final int LottieAnimationView_lottie_rawRes = 10151;
        public static final int LottieAnimationView_lottie_renderMode = 10152;
        public static final int LottieAnimationView_lottie_repeatCount = 10153;
        public static final int LottieAnimationView_lottie_repeatMode = 10154;
        public static final int LottieAnimationView_lottie_speed = 10155;
        public static final int LottieAnimationView_lottie_url = 10156;
        public static final int LottieAnimationView_lottie_useCompositionFrameRate = 10157;
        /**
         * MaterialAlertDialog_ (10158 to 10161), MaterialAlertDialogTheme_ (10162 to 10167) and
         * MaterialAutoCompleteTextView_ (10168 to 10173) follow one another with no gap.
         */
        public static final int MaterialAlertDialog_backgroundInsetBottom = 10158;
        public static final int MaterialAlertDialog_backgroundInsetEnd = 10159;
        public static final int MaterialAlertDialog_backgroundInsetStart = 10160;
        public static final int MaterialAlertDialog_backgroundInsetTop = 10161;
        public static final int MaterialAlertDialogTheme_materialAlertDialogBodyTextStyle = 10162;
        public static final int MaterialAlertDialogTheme_materialAlertDialogButtonSpacerVisibility = 10163;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTheme = 10164;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitleIconStyle = 10165;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitlePanelStyle = 10166;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitleTextStyle = 10167;
        public static final int MaterialAutoCompleteTextView_android_inputType = 10168;
        public static final int MaterialAutoCompleteTextView_android_popupElevation = 10169;
        public static final int MaterialAutoCompleteTextView_simpleItemLayout = 10170;
        public static final int MaterialAutoCompleteTextView_simpleItemSelectedColor = 10171;
        public static final int MaterialAutoCompleteTextView_simpleItemSelectedRippleColor = 10172;
        public static final int MaterialAutoCompleteTextView_simpleItems = 10173;
        /**
         * MaterialButton_ holds 22 values, 10174 to 10195; MaterialButton_iconGravity, eleven on,
         * is 10174 + 11 = 10185.
         */
        public static final int MaterialButton_android_background = 10174;
        public static final int MaterialButton_android_checkable = 10175;
        public static final int MaterialButton_android_insetBottom = 10176;
        public static final int MaterialButton_android_insetLeft = 10177;
        public static final int MaterialButton_android_insetRight = 10178;
        public static final int MaterialButton_android_insetTop = 10179;
        public static final int MaterialButton_backgroundTint = 10180;
        public static final int MaterialButton_backgroundTintMode = 10181;
        public static final int MaterialButton_cornerRadius = 10182;
        public static final int MaterialButton_elevation = 10183;
        public static final int MaterialButton_icon = 10184;
        public static final int MaterialButton_iconGravity = 10185;
        public static final int MaterialButton_iconPadding = 10186;
        public static final int MaterialButton_iconSize = 10187;
        public static final int MaterialButton_iconTint = 10188;
        public static final int MaterialButton_iconTintMode = 10189;
        public static final int MaterialButton_rippleColor = 10190;
        public static final int MaterialButton_shapeAppearance = 10191;
        public static final int MaterialButton_shapeAppearanceOverlay = 10192;
        public static final int MaterialButton_strokeColor = 10193;
        public static final int MaterialButton_strokeWidth = 10194;
        public static final int MaterialButton_toggleCheckedStateOnClick = 10195;
        /**
         * Four values, 10196 to 10199; MaterialButtonToggleGroup_selectionRequired and
         * singleSelection share suffixes with ChipGroup_selectionRequired (9376) and
         * ChipGroup_singleSelection (9378) but not their values.
         */
        public static final int MaterialButtonToggleGroup_android_enabled = 10196;
        public static final int MaterialButtonToggleGroup_checkedButton = 10197;
        public static final int MaterialButtonToggleGroup_selectionRequired = 10198;
        public static final int MaterialButtonToggleGroup_singleSelection = 10199;
        /**
         * MaterialCalendar_ and MaterialCalendarItem_ each hold ten values, 10200 to 10209 and
         * 10210 to 10219.
         */
        public static final int MaterialCalendar_android_windowFullscreen = 10200;
        public static final int MaterialCalendar_dayInvalidStyle = 10201;
        public static final int MaterialCalendar_daySelectedStyle = 10202;
        public static final int MaterialCalendar_dayStyle = 10203;
        public static final int MaterialCalendar_dayTodayStyle = 10204;
        public static final int MaterialCalendar_nestedScrollable = 10205;
        public static final int MaterialCalendar_rangeFillColor = 10206;
        public static final int MaterialCalendar_yearSelectedStyle = 10207;
        public static final int MaterialCalendar_yearStyle = 10208;
        public static final int MaterialCalendar_yearTodayStyle = 10209;
        public static final int MaterialCalendarItem_android_insetBottom = 10210;
        public static final int MaterialCalendarItem_android_insetLeft = 10211;
        public static final int MaterialCalendarItem_android_insetRight = 10212;
        public static final int MaterialCalendarItem_android_insetTop = 10213;
        public static final int MaterialCalendarItem_itemFillColor = 10214;
        public static final int MaterialCalendarItem_itemShapeAppearance = 10215;
        public static final int MaterialCalendarItem_itemShapeAppearanceOverlay = 10216;
        public static final int MaterialCalendarItem_itemStrokeColor = 10217;
        public static final int MaterialCalendarItem_itemStrokeWidth = 10218;
        public static final int MaterialCalendarItem_itemTextColor = 10219;
        /**
         * MaterialCardView_ holds 13 values, 10220 to 10232.
         */
        public static final int MaterialCardView_android_checkable = 10220;
        public static final int MaterialCardView_cardForegroundColor = 10221;
        public static final int MaterialCardView_checkedIcon = 10222;
        public static final int MaterialCardView_checkedIconGravity = 10223;
        public static final int MaterialCardView_checkedIconMargin = 10224;
        public static final int MaterialCardView_checkedIconSize = 10225;
        public static final int MaterialCardView_checkedIconTint = 10226;
        public static final int MaterialCardView_rippleColor = 10227;
        public static final int MaterialCardView_shapeAppearance = 10228;
        public static final int MaterialCardView_shapeAppearanceOverlay = 10229;
        public static final int MaterialCardView_state_dragged = 10230;
        public static final int MaterialCardView_strokeColor = 10231;
        public static final int MaterialCardView_strokeWidth = 10232;
        /**
         * MaterialCheckBox_ holds eleven values, 10233 to 10243, and MaterialCheckBoxStates_ the
         * next two, 10244 and 10245.
         */
        public static final int MaterialCheckBox_android_button = 10233;
        public static final int MaterialCheckBox_buttonCompat = 10234;
        public static final int MaterialCheckBox_buttonIcon = 10235;
        public static final int MaterialCheckBox_buttonIconTint = 10236;
        public static final int MaterialCheckBox_buttonIconTintMode = 10237;
        public static final int MaterialCheckBox_buttonTint = 10238;
        public static final int MaterialCheckBox_centerIfNoTextEnabled = 10239;
        public static final int MaterialCheckBox_checkedState = 10240;
        public static final int MaterialCheckBox_errorAccessibilityLabel = 10241;
        public static final int MaterialCheckBox_errorShown = 10242;
        public static final int MaterialCheckBox_useMaterialThemeColors = 10243;
        public static final int MaterialCheckBoxStates_state_error = 10244;
        public static final int MaterialCheckBoxStates_state_indeterminate = 10245;
        /**
         * MaterialComponentsTheme_ holds 13 values, 10246 to 10258.
         */
        public static final int MaterialComponentsTheme_bottomSheetDialogTheme = 10246;
        public static final int MaterialComponentsTheme_bottomSheetStyle = 10247;
        public static final int MaterialComponentsTheme_chipGroupStyle = 10248;
        public static final int MaterialComponentsTheme_chipStandaloneStyle = 10249;
        public static final int MaterialComponentsTheme_chipStyle = 10250;
        public static final int MaterialComponentsTheme_colorAccent = 10251;
        public static final int MaterialComponentsTheme_colorBackgroundFloating = 10252;
        public static final int MaterialComponentsTheme_colorPrimary = 10253;
        public static final int MaterialComponentsTheme_colorPrimaryDark = 10254;
        public static final int MaterialComponentsTheme_colorSecondary = 10255;
        public static final int MaterialComponentsTheme_editTextStyle = 10256;
        public static final int MaterialComponentsTheme_floatingActionButtonStyle = 10257;
        /**
         * 10258 ends this run; the next value up among these fields is 10627, at
         * ShapeAppearance_cornerSizeBottomRight.
         */
        public static final int MaterialComponentsTheme_materialButtonStyle = 10258;
    
    
        /**
         * From here to the end of the class the values rise one per field from 10627 to 10954, 328
         * fields, with no reordering.
         */
        public static final int ShapeAppearance_cornerSizeBottomRight = 10627;
        public static final int ShapeAppearance_cornerSizeTopLeft = 10628;
        public static final int ShapeAppearance_cornerSizeTopRight = 10629;
        /**
         * ShapeableImageView_ holds eleven values, 10630 to 10640.
         */
        public static final int ShapeableImageView_contentPadding = 10630;
        public static final int ShapeableImageView_contentPaddingBottom = 10631;
        public static final int ShapeableImageView_contentPaddingEnd = 10632;
        public static final int ShapeableImageView_contentPaddingLeft = 10633;
        public static final int ShapeableImageView_contentPaddingRight = 10634;
        public static final int ShapeableImageView_contentPaddingStart = 10635;
        public static final int ShapeableImageView_contentPaddingTop = 10636;
        public static final int ShapeableImageView_shapeAppearance = 10637;
        public static final int ShapeableImageView_shapeAppearanceOverlay = 10638;
        public static final int ShapeableImageView_strokeColor = 10639;
        public static final int ShapeableImageView_strokeWidth = 10640;
        /**
         * SideSheetBehavior_Layout_ holds eight values, 10641 to 10648; some suffixes, such as
         * behavior_draggable, also occur under BottomSheetBehavior_Layout_, where
         * behavior_draggable is 9284 against 10645 here.
         */
        public static final int SideSheetBehavior_Layout_android_elevation = 10641;
        public static final int SideSheetBehavior_Layout_android_maxHeight = 10642;
        public static final int SideSheetBehavior_Layout_android_maxWidth = 10643;
        public static final int SideSheetBehavior_Layout_backgroundTint = 10644;
        public static final int SideSheetBehavior_Layout_behavior_draggable = 10645;
        public static final int SideSheetBehavior_Layout_coplanarSiblingViewId = 10646;
        public static final int SideSheetBehavior_Layout_shapeAppearance = 10647;
        public static final int SideSheetBehavior_Layout_shapeAppearanceOverlay = 10648;
        /**
         * SignInButton_ holds three values, 10649 to 10651.
         */
        public static final int SignInButton_buttonSize = 10649;
        public static final int SignInButton_colorScheme = 10650;
        public static final int SignInButton_scopeUris = 10651;
        /**
         * Slider_ holds 25 values, 10652 to 10676; Slider_thumbRadius, twelve on, is 10652 + 12 =
         * 10664.
         */
        public static final int Slider_android_enabled = 10652;
        public static final int Slider_android_stepSize = 10653;
        public static final int Slider_android_value = 10654;
        public static final int Slider_android_valueFrom = 10655;
        public static final int Slider_android_valueTo = 10656;
        public static final int Slider_haloColor = 10657;
        public static final int Slider_haloRadius = 10658;
        public static final int Slider_labelBehavior = 10659;
        public static final int Slider_labelStyle = 10660;
        public static final int Slider_minTouchTargetSize = 10661;
        public static final int Slider_thumbColor = 10662;
        public static final int Slider_thumbElevation = 10663;
        public static final int Slider_thumbRadius = 10664;
        public static final int Slider_thumbStrokeColor = 10665;
        public static final int Slider_thumbStrokeWidth = 10666;
        public static final int Slider_tickColor = 10667;
        public static final int Slider_tickColorActive = 10668;
        public static final int Slider_tickColorInactive = 10669;
        public static final int Slider_tickRadiusActive = 10670;
        public static final int Slider_tickRadiusInactive = 10671;
        public static final int Slider_tickVisible = 10672;
        public static final int Slider_trackColor = 10673;
        public static final int Slider_trackColorActive = 10674;
        public static final int Slider_trackColorInactive = 10675;
        public static final int Slider_trackHeight = 10676;
        /**
         * Snackbar_ takes 10677 to 10679 and SnackbarLayout_ the next ten, 10680 to 10689.
         */
        public static final int Snackbar_snackbarButtonStyle = 10677;
        public static final int Snackbar_snackbarStyle = 10678;
        public static final int Snackbar_snackbarTextViewStyle = 10679;
        public static final int SnackbarLayout_actionTextColorAlpha = 10680;
        public static final int SnackbarLayout_android_maxWidth = 10681;
        public static final int SnackbarLayout_animationMode = 10682;
        public static final int SnackbarLayout_backgroundOverlayColorAlpha = 10683;
        public static final int SnackbarLayout_backgroundTint = 10684;
        public static final int SnackbarLayout_backgroundTintMode = 10685;
        public static final int SnackbarLayout_elevation = 10686;
        public static final int SnackbarLayout_maxActionInlineWidth = 10687;
        public static final int SnackbarLayout_shapeAppearance = 10688;
        public static final int SnackbarLayout_shapeAppearanceOverlay = 10689;
        /**
         * Spinner_ holds five values, 10690 to 10694.
         */
        public static final int Spinner_android_dropDownWidth = 10690;
        public static final int Spinner_android_entries = 10691;
        public static final int Spinner_android_popupBackground = 10692;
        public static final int Spinner_android_prompt = 10693;
        public static final int Spinner_popupTheme = 10694;
        /**
         * The three Split prefixes run back to back: SplitPairFilter_ 10695 to 10697,
         * SplitPairRule_ 10698 to 10704, SplitPlaceholderRule_ 10705 to 10709; splitRatio is 10704
         * under SplitPairRule_ and 10709 under SplitPlaceholderRule_.
         */
        public static final int SplitPairFilter_primaryActivityName = 10695;
        public static final int SplitPairFilter_secondaryActivityAction = 10696;
        public static final int SplitPairFilter_secondaryActivityName = 10697;
        public static final int SplitPairRule_clearTop = 10698;
        public static final int SplitPairRule_finishPrimaryWithSecondary = 10699;
        public static final int SplitPairRule_finishSecondaryWithPrimary = 10700;
        public static final int SplitPairRule_splitLayoutDirection = 10701;
        public static final int SplitPairRule_splitMinSmallestWidth = 10702;
        public static final int SplitPairRule_splitMinWidth = 10703;
        public static final int SplitPairRule_splitRatio = 10704;
        public static final int SplitPlaceholderRule_placeholderActivityName = 10705;
        public static final int SplitPlaceholderRule_splitLayoutDirection = 10706;
        public static final int SplitPlaceholderRule_splitMinSmallestWidth = 10707;
        public static final int SplitPlaceholderRule_splitMinWidth = 10708;
        public static final int SplitPlaceholderRule_splitRatio = 10709;
        /**
         * State_ takes 10710 and 10711.
         */
        public static final int State_android_id = 10710;
        public static final int State_constraints = 10711;
        /**
         * StateListDrawable_ holds six values, 10712 to 10717, in the same suffix order as
         * AnimatedStateListDrawableCompat_ (9026 to 9031).
         */
        public static final int StateListDrawable_android_constantSize = 10712;
        public static final int StateListDrawable_android_dither = 10713;
        public static final int StateListDrawable_android_enterFadeDuration = 10714;
        public static final int StateListDrawable_android_exitFadeDuration = 10715;
        public static final int StateListDrawable_android_variablePadding = 10716;
        public static final int StateListDrawable_android_visible = 10717;
        /**
         * Single-field groups: StateListDrawableItem_ 10718, StateSet_ 10719 and
         * SwipeRefreshLayout_ 10720.
         */
        public static final int StateListDrawableItem_android_drawable = 10718;
        public static final int StateSet_defaultState = 10719;
        public static final int SwipeRefreshLayout_swipeRefreshLayoutProgressSpinnerBackgroundColor = 10720;
        /**
         * SwitchCompat_ holds 14 values, 10721 to 10734.
         */
        public static final int SwitchCompat_android_textOff = 10721;
        public static final int SwitchCompat_android_textOn = 10722;
        public static final int SwitchCompat_android_thumb = 10723;
        public static final int SwitchCompat_showText = 10724;
        public static final int SwitchCompat_splitTrack = 10725;
        public static final int SwitchCompat_switchMinWidth = 10726;
        public static final int SwitchCompat_switchPadding = 10727;
        public static final int SwitchCompat_switchTextAppearance = 10728;
        public static final int SwitchCompat_thumbTextPadding = 10729;
        public static final int SwitchCompat_thumbTint = 10730;
        public static final int SwitchCompat_thumbTintMode = 10731;
        public static final int SwitchCompat_track = 10732;
        public static final int SwitchCompat_trackTint = 10733;
        public static final int SwitchCompat_trackTintMode = 10734;
        /**
         * A one-field group with the value 10735.
         */
        public static final int SwitchMaterial_useMaterialThemeColors = 10735;
        /**
         * SwitchPreference_ and SwitchPreferenceCompat_ each hold ten fields with the same
         * suffixes in the same order, so matching fields differ by exactly 10: summaryOn is 10743
         * under SwitchPreference_ and 10753 under SwitchPreferenceCompat_.
         */
        public static final int SwitchPreference_android_disableDependentsState = 10736;
        public static final int SwitchPreference_android_summaryOff = 10737;
        public static final int SwitchPreference_android_summaryOn = 10738;
        public static final int SwitchPreference_android_switchTextOff = 10739;
        public static final int SwitchPreference_android_switchTextOn = 10740;
        public static final int SwitchPreference_disableDependentsState = 10741;
        public static final int SwitchPreference_summaryOff = 10742;
        public static final int SwitchPreference_summaryOn = 10743;
        public static final int SwitchPreference_switchTextOff = 10744;
        public static final int SwitchPreference_switchTextOn = 10745;
        public static final int SwitchPreferenceCompat_android_disableDependentsState = 10746;
        public static final int SwitchPreferenceCompat_android_summaryOff = 10747;
        public static final int SwitchPreferenceCompat_android_summaryOn = 10748;
        public static final int SwitchPreferenceCompat_android_switchTextOff = 10749;
        public static final int SwitchPreferenceCompat_android_switchTextOn = 10750;
        public static final int SwitchPreferenceCompat_disableDependentsState = 10751;
        public static final int SwitchPreferenceCompat_summaryOff = 10752;
        public static final int SwitchPreferenceCompat_summaryOn = 10753;
        public static final int SwitchPreferenceCompat_switchTextOff = 10754;
        public static final int SwitchPreferenceCompat_switchTextOn = 10755;
        /**
         * TabItem_ holds three android_ values, 10756 to 10758.
         */
        public static final int TabItem_android_icon = 10756;
        public static final int TabItem_android_layout = 10757;
        public static final int TabItem_android_text = 10758;
        /**
         * TabLayout_ holds 27 values, 10759 to 10785; TabLayout_tabMode, fifteen on, is 10759 + 15
         * = 10774.
         */
        public static final int TabLayout_tabBackground = 10759;
        public static final int TabLayout_tabContentStart = 10760;
        public static final int TabLayout_tabGravity = 10761;
        public static final int TabLayout_tabIconTint = 10762;
        public static final int TabLayout_tabIconTintMode = 10763;
        public static final int TabLayout_tabIndicator = 10764;
        public static final int TabLayout_tabIndicatorAnimationDuration = 10765;
        public static final int TabLayout_tabIndicatorAnimationMode = 10766;
        public static final int TabLayout_tabIndicatorColor = 10767;
        public static final int TabLayout_tabIndicatorFullWidth = 10768;
        public static final int TabLayout_tabIndicatorGravity = 10769;
        public static final int TabLayout_tabIndicatorHeight = 10770;
        public static final int TabLayout_tabInlineLabel = 10771;
        public static final int TabLayout_tabMaxWidth = 10772;
        public static final int TabLayout_tabMinWidth = 10773;
        public static final int TabLayout_tabMode = 10774;
        public static final int TabLayout_tabPadding = 10775;
        public static final int TabLayout_tabPaddingBottom = 10776;
        public static final int TabLayout_tabPaddingEnd = 10777;
        public static final int TabLayout_tabPaddingStart = 10778;
        public static final int TabLayout_tabPaddingTop = 10779;
        public static final int TabLayout_tabRippleColor = 10780;
        public static final int TabLayout_tabSelectedTextAppearance = 10781;
        public static final int TabLayout_tabSelectedTextColor = 10782;
        public static final int TabLayout_tabTextAppearance = 10783;
        public static final int TabLayout_tabTextColor = 10784;
        public static final int TabLayout_tabUnboundedRipple = 10785;
        /**
         * TextAppearance_ holds 16 values, 10786 to 10801, and TextInputEditText_ the single value
         * 10802 after them.
         */
        public static final int TextAppearance_android_fontFamily = 10786;
        public static final int TextAppearance_android_shadowColor = 10787;
        public static final int TextAppearance_android_shadowDx = 10788;
        public static final int TextAppearance_android_shadowDy = 10789;
        public static final int TextAppearance_android_shadowRadius = 10790;
        public static final int TextAppearance_android_textColor = 10791;
        public static final int TextAppearance_android_textColorHint = 10792;
        public static final int TextAppearance_android_textColorLink = 10793;
        public static final int TextAppearance_android_textFontWeight = 10794;
        public static final int TextAppearance_android_textSize = 10795;
        public static final int TextAppearance_android_textStyle = 10796;
        public static final int TextAppearance_android_typeface = 10797;
        public static final int TextAppearance_fontFamily = 10798;
        public static final int TextAppearance_fontVariationSettings = 10799;
        public static final int TextAppearance_textAllCaps = 10800;
        public static final int TextAppearance_textLocale = 10801;
        public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 10802;
        /**
         * TextInputLayout_ is the largest group in this last run, 72 fields from 10803 to 10874;
         * TextInputLayout_endIconMode, 28 on, is 10831, and TextInputLayout_passwordToggleEnabled,
         * 51 on, is 10854.
         */
        public static final int TextInputLayout_android_enabled = 10803;
        public static final int TextInputLayout_android_hint = 10804;
        public static final int TextInputLayout_android_maxEms = 10805;
        public static final int TextInputLayout_android_maxWidth = 10806;
        public static final int TextInputLayout_android_minEms = 10807;
        public static final int TextInputLayout_android_minWidth = 10808;
        public static final int TextInputLayout_android_textColorHint = 10809;
        public static final int TextInputLayout_boxBackgroundColor = 10810;
        public static final int TextInputLayout_boxBackgroundMode = 10811;
        public static final int TextInputLayout_boxCollapsedPaddingTop = 10812;
        public static final int TextInputLayout_boxCornerRadiusBottomEnd = 10813;
        public static final int TextInputLayout_boxCornerRadiusBottomStart = 10814;
        public static final int TextInputLayout_boxCornerRadiusTopEnd = 10815;
        public static final int TextInputLayout_boxCornerRadiusTopStart = 10816;
        public static final int TextInputLayout_boxStrokeColor = 10817;
        public static final int TextInputLayout_boxStrokeErrorColor = 10818;
        public static final int TextInputLayout_boxStrokeWidth = 10819;
        public static final int TextInputLayout_boxStrokeWidthFocused = 10820;
        public static final int TextInputLayout_counterEnabled = 10821;
        public static final int TextInputLayout_counterMaxLength = 10822;
        public static final int TextInputLayout_counterOverflowTextAppearance = 10823;
        public static final int TextInputLayout_counterOverflowTextColor = 10824;
        public static final int TextInputLayout_counterTextAppearance = 10825;
        public static final int TextInputLayout_counterTextColor = 10826;
        public static final int TextInputLayout_endIconCheckable = 10827;
        public static final int TextInputLayout_endIconContentDescription = 10828;
        public static final int TextInputLayout_endIconDrawable = 10829;
        public static final int TextInputLayout_endIconMinSize = 10830;
        public static final int TextInputLayout_endIconMode = 10831;
        public static final int TextInputLayout_endIconScaleType = 10832;
        public static final int TextInputLayout_endIconTint = 10833;
        public static final int TextInputLayout_endIconTintMode = 10834;
        public static final int TextInputLayout_errorAccessibilityLiveRegion = 10835;
        public static final int TextInputLayout_errorContentDescription = 10836;
        public static final int TextInputLayout_errorEnabled = 10837;
        public static final int TextInputLayout_errorIconDrawable = 10838;
        public static final int TextInputLayout_errorIconTint = 10839;
        public static final int TextInputLayout_errorIconTintMode = 10840;
        public static final int TextInputLayout_errorTextAppearance = 10841;
        public static final int TextInputLayout_errorTextColor = 10842;
        public static final int TextInputLayout_expandedHintEnabled = 10843;
        public static final int TextInputLayout_helperText = 10844;
        public static final int TextInputLayout_helperTextEnabled = 10845;
        public static final int TextInputLayout_helperTextTextAppearance = 10846;
        public static final int TextInputLayout_helperTextTextColor = 10847;
        public static final int TextInputLayout_hintAnimationEnabled = 10848;
        public static final int TextInputLayout_hintEnabled = 10849;
        public static final int TextInputLayout_hintTextAppearance = 10850;
        public static final int TextInputLayout_hintTextColor = 10851;
        public static final int TextInputLayout_passwordToggleContentDescription = 10852;
        public static final int TextInputLayout_passwordToggleDrawable = 10853;
        public static final int TextInputLayout_passwordToggleEnabled = 10854;
        public static final int TextInputLayout_passwordToggleTint = 10855;
        public static final int TextInputLayout_passwordToggleTintMode = 10856;
        public static final int TextInputLayout_placeholderText = 10857;
        public static final int TextInputLayout_placeholderTextAppearance = 10858;
        public static final int TextInputLayout_placeholderTextColor = 10859;
        public static final int TextInputLayout_prefixText = 10860;
        public static final int TextInputLayout_prefixTextAppearance = 10861;
        public static final int TextInputLayout_prefixTextColor = 10862;
        public static final int TextInputLayout_shapeAppearance = 10863;
        public static final int TextInputLayout_shapeAppearanceOverlay = 10864;
        public static final int TextInputLayout_startIconCheckable = 10865;
        public static final int TextInputLayout_startIconContentDescription = 10866;
        public static final int TextInputLayout_startIconDrawable = 10867;
        public static final int TextInputLayout_startIconMinSize = 10868;
        public static final int TextInputLayout_startIconScaleType = 10869;
        public static final int TextInputLayout_startIconTint = 10870;
        public static final int TextInputLayout_startIconTintMode = 10871;
        public static final int TextInputLayout_suffixText = 10872;
        public static final int TextInputLayout_suffixTextAppearance = 10873;
        public static final int TextInputLayout_suffixTextColor = 10874;
        /**
         * ThemeEnforcement_ takes 10875 to 10877.
         */
        public static final int ThemeEnforcement_android_textAppearance = 10875;
        public static final int ThemeEnforcement_enforceMaterialTheme = 10876;
        public static final int ThemeEnforcement_enforceTextAppearance = 10877;
        /**
         * Toolbar_ holds 30 values, 10878 to 10907; Toolbar_title, 21 on, is 10899. Its
         * contentInset suffixes repeat those of ActionBar_ with other values,
         * ActionBar_contentInsetEnd being 8974 against Toolbar_contentInsetEnd 10883.
         */
        public static final int Toolbar_android_gravity = 10878;
        public static final int Toolbar_android_minHeight = 10879;
        public static final int Toolbar_buttonGravity = 10880;
        public static final int Toolbar_collapseContentDescription = 10881;
        public static final int Toolbar_collapseIcon = 10882;
        public static final int Toolbar_contentInsetEnd = 10883;
        public static final int Toolbar_contentInsetEndWithActions = 10884;
        public static final int Toolbar_contentInsetLeft = 10885;
        public static final int Toolbar_contentInsetRight = 10886;
        public static final int Toolbar_contentInsetStart = 10887;
        public static final int Toolbar_contentInsetStartWithNavigation = 10888;
        public static final int Toolbar_logo = 10889;
        public static final int Toolbar_logoDescription = 10890;
        public static final int Toolbar_maxButtonHeight = 10891;
        public static final int Toolbar_menu = 10892;
        public static final int Toolbar_navigationContentDescription = 10893;
        public static final int Toolbar_navigationIcon = 10894;
        public static final int Toolbar_popupTheme = 10895;
        public static final int Toolbar_subtitle = 10896;
        public static final int Toolbar_subtitleTextAppearance = 10897;
        public static final int Toolbar_subtitleTextColor = 10898;
        public static final int Toolbar_title = 10899;
        public static final int Toolbar_titleMargin = 10900;
        public static final int Toolbar_titleMarginBottom = 10901;
        public static final int Toolbar_titleMarginEnd = 10902;
        public static final int Toolbar_titleMarginStart = 10903;
        public static final int Toolbar_titleMarginTop = 10904;
        public static final int Toolbar_titleMargins = 10905;
        public static final int Toolbar_titleTextAppearance = 10906;
        public static final int Toolbar_titleTextColor = 10907;
        /**
         * Tooltip_ holds eight values, 10908 to 10915.
         */
        public static final int Tooltip_android_layout_margin = 10908;
        public static final int Tooltip_android_minHeight = 10909;
        public static final int Tooltip_android_minWidth = 10910;
        public static final int Tooltip_android_padding = 10911;
        public static final int Tooltip_android_text = 10912;
        public static final int Tooltip_android_textAppearance = 10913;
        public static final int Tooltip_android_textColor = 10914;
        public static final int Tooltip_backgroundTint = 10915;
        /**
         * Transform_ holds eleven android_ values, 10916 to 10926, and Transition_ the next
         * eleven, 10927 to 10937.
         */
        public static final int Transform_android_elevation = 10916;
        public static final int Transform_android_rotation = 10917;
        public static final int Transform_android_rotationX = 10918;
        public static final int Transform_android_rotationY = 10919;
        public static final int Transform_android_scaleX = 10920;
        public static final int Transform_android_scaleY = 10921;
        public static final int Transform_android_transformPivotX = 10922;
        public static final int Transform_android_transformPivotY = 10923;
        public static final int Transform_android_translationX = 10924;
        public static final int Transform_android_translationY = 10925;
        public static final int Transform_android_translationZ = 10926;
        public static final int Transition_android_id = 10927;
        public static final int Transition_autoTransition = 10928;
        public static final int Transition_constraintSetEnd = 10929;
        public static final int Transition_constraintSetStart = 10930;
        public static final int Transition_duration = 10931;
        public static final int Transition_layoutDuringTransition = 10932;
        public static final int Transition_motionInterpolator = 10933;
        public static final int Transition_pathMotionArc = 10934;
        public static final int Transition_staggered = 10935;
        public static final int Transition_transitionDisable = 10936;
        public static final int Transition_transitionFlags = 10937;
        /**
         * Variant_ (10938 to 10942) and View_ (10943 to 10947) hold five values each.
         */
        public static final int Variant_constraints = 10938;
        public static final int Variant_region_heightLessThan = 10939;
        public static final int Variant_region_heightMoreThan = 10940;
        public static final int Variant_region_widthLessThan = 10941;
        public static final int Variant_region_widthMoreThan = 10942;
        public static final int View_android_focusable = 10943;
        public static final int View_android_theme = 10944;
        public static final int View_paddingEnd = 10945;
        public static final int View_paddingStart = 10946;
        public static final int View_theme = 10947;
        /**
         * ViewBackgroundHelper_ takes 10948 to 10950 and ViewPager2_android_orientation the single
         * value 10951.
         */
        public static final int ViewBackgroundHelper_android_background = 10948;
        public static final int ViewBackgroundHelper_backgroundTint = 10949;
        public static final int ViewBackgroundHelper_backgroundTintMode = 10950;
        public static final int ViewPager2_android_orientation = 10951;
        /**
         * ViewStubCompat_ closes the class with 10952 to 10954; 10954 is the highest value
         * anywhere in R2.
         */
        public static final int ViewStubCompat_android_id = 10952;
        public static final int ViewStubCompat_android_inflatedId = 10953;
        public static final int ViewStubCompat_android_layout = 10954;
    
    }

    
    /**
     * Holds 315 fields covering every value from 7579 to 7893 once, in declaration order, so each
     * field is the one above plus 1; part of the class is written in decimal and part in
     * hexadecimal, which Java reads as the same int type.
     */
    public static final class style {
        /**
         * Decimal run of 33 values, from 7579 here to 7611 at Base_TextAppearance_AppCompat_Large;
         * Base_CardView, fifteen fields on, is 7579 + 15 = 7594.
         */
        public static final int AlertDialog_AppCompat = 7579;
        public static final int AlertDialog_AppCompat_Light = 7580;
        public static final int AndroidThemeColorAccentYellow = 7581;
        public static final int Animation_AppCompat_Dialog = 7582;
        public static final int Animation_AppCompat_DropDownUp = 7583;
        public static final int Animation_AppCompat_Tooltip = 7584;
        public static final int Animation_Design_BottomSheetDialog = 7585;
        public static final int Animation_Material3_BottomSheetDialog = 7586;
        public static final int Animation_Material3_SideSheetDialog = 7587;
        public static final int Animation_MaterialComponents_BottomSheetDialog = 7588;
        public static final int Base_AlertDialog_AppCompat = 7589;
        public static final int Base_AlertDialog_AppCompat_Light = 7590;
        public static final int Base_Animation_AppCompat_Dialog = 7591;
        public static final int Base_Animation_AppCompat_DropDownUp = 7592;
        public static final int Base_Animation_AppCompat_Tooltip = 7593;
        public static final int Base_CardView = 7594;
        public static final int Base_DialogWindowTitleBackground_AppCompat = 7595;
        public static final int Base_DialogWindowTitle_AppCompat = 7596;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 7597;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 7598;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 7599;
        public static final int Base_TextAppearance_AppCompat = 7600;
        public static final int Base_TextAppearance_AppCompat_Body1 = 7601;
        public static final int Base_TextAppearance_AppCompat_Body2 = 7602;
        public static final int Base_TextAppearance_AppCompat_Button = 7603;
        public static final int Base_TextAppearance_AppCompat_Caption = 7604;
        public static final int Base_TextAppearance_AppCompat_Display1 = 7605;
        public static final int Base_TextAppearance_AppCompat_Display2 = 7606;
        public static final int Base_TextAppearance_AppCompat_Display3 = 7607;
        public static final int Base_TextAppearance_AppCompat_Display4 = 7608;
        public static final int Base_TextAppearance_AppCompat_Headline = 7609;
        public static final int Base_TextAppearance_AppCompat_Inverse = 7610;
        /**
         * 7611 is the last decimal value in this class; the hexadecimal literals below continue
         * from 7612.
         */
        public static final int Base_TextAppearance_AppCompat_Large = 7611;
    
    
        /**
         * From here the literals are hexadecimal but continue the same count: 0x00001dbc is 7424 +
         * 188 = 7612, one more than Base_TextAppearance_AppCompat_Large; the leading zeros change
         * nothing, and each following field adds one up to 0x00001ed5.
         */
        public static final int Base_TextAppearance_AppCompat_Large_Inverse = 0x00001dbc;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x00001dbd;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x00001dbe;
        public static final int Base_TextAppearance_AppCompat_Medium = 0x00001dbf;
        public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 0x00001dc0;
        public static final int Base_TextAppearance_AppCompat_Menu = 0x00001dc1;
        public static final int Base_TextAppearance_AppCompat_SearchResult = 0x00001dc2;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 0x00001dc3;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 0x00001dc4;
        public static final int Base_TextAppearance_AppCompat_Small = 0x00001dc5;
        public static final int Base_TextAppearance_AppCompat_Small_Inverse = 0x00001dc6;
        public static final int Base_TextAppearance_AppCompat_Subhead = 0x00001dc7;
        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 0x00001dc8;
        public static final int Base_TextAppearance_AppCompat_Title = 0x00001dc9;
        public static final int Base_TextAppearance_AppCompat_Title_Inverse = 0x00001dca;
        public static final int Base_TextAppearance_AppCompat_Tooltip = 0x00001dcb;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x00001dcc;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x00001dcd;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x00001dce;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 0x00001dcf;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x00001dd0;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x00001dd1;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 0x00001dd2;
        public static final int Base_TextAppearance_AppCompat_Widget_Button = 0x00001dd3;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 0x00001dd4;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 0x00001dd5;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 0x00001dd6;
        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 0x00001dd7;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 0x00001dd8;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x00001dd9;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x00001dda;
        public static final int Base_TextAppearance_AppCompat_Widget_Switch = 0x00001ddb;
        public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x00001ddc;
        public static final int Base_TextAppearance_Material3_LabelLarge = 0x00001ddd;
        public static final int Base_TextAppearance_Material3_LabelMedium = 0x00001dde;
        public static final int Base_TextAppearance_Material3_LabelSmall = 0x00001ddf;
        public static final int Base_TextAppearance_Material3_Search = 0x00001de0;
        public static final int Base_TextAppearance_Material3_TitleMedium = 0x00001de1;
        public static final int Base_TextAppearance_Material3_TitleSmall = 0x00001de2;
        public static final int Base_TextAppearance_MaterialComponents_Badge = 0x00001de3;
        public static final int Base_TextAppearance_MaterialComponents_Button = 0x00001de4;
        public static final int Base_TextAppearance_MaterialComponents_Headline6 = 0x00001de5;
        public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 0x00001de6;
        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x00001de7;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x00001de8;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 0x00001de9;
        public static final int Base_ThemeOverlay_AppCompat = 0x00001dea;
        public static final int Base_ThemeOverlay_AppCompat_ActionBar = 0x00001deb;
        public static final int Base_ThemeOverlay_AppCompat_Dark = 0x00001dec;
        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 0x00001ded;
        public static final int Base_ThemeOverlay_AppCompat_Dialog = 0x00001dee;
        public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 0x00001def;
        public static final int Base_ThemeOverlay_AppCompat_Light = 0x00001df0;
        public static final int Base_ThemeOverlay_Material3_AutoCompleteTextView = 0x00001df1;
        public static final int Base_ThemeOverlay_Material3_BottomSheetDialog = 0x00001df2;
        public static final int Base_ThemeOverlay_Material3_Dialog = 0x00001df3;
        public static final int Base_ThemeOverlay_Material3_SideSheetDialog = 0x00001df4;
        public static final int Base_ThemeOverlay_Material3_TextInputEditText = 0x00001df5;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 0x00001df6;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 0x00001df7;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 0x00001df8;
        public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 0x00001df9;
        public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x00001dfa;
        /**
         * Base_Theme_AppCompat is 0x00001dfb, that is 7675, or 63 fields after 7612.
         */
        public static final int Base_Theme_AppCompat = 0x00001dfb;
        public static final int Base_Theme_AppCompat_CompactMenu = 0x00001dfc;
        public static final int Base_Theme_AppCompat_Dialog = 0x00001dfd;
        public static final int Base_Theme_AppCompat_DialogWhenLarge = 0x00001dfe;
        public static final int Base_Theme_AppCompat_Dialog_Alert = 0x00001dff;
        /**
         * 0x00001e00 is 7680 and follows 0x00001dff (7679) one field above; the carry into the
         * next hexadecimal digit is still a step of exactly one.
         */
        public static final int Base_Theme_AppCompat_Dialog_FixedSize = 0x00001e00;
        public static final int Base_Theme_AppCompat_Dialog_MinWidth = 0x00001e01;
        public static final int Base_Theme_AppCompat_Light = 0x00001e02;
        public static final int Base_Theme_AppCompat_Light_DarkActionBar = 0x00001e03;
        public static final int Base_Theme_AppCompat_Light_Dialog = 0x00001e04;
        public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 0x00001e05;
        public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 0x00001e06;
        public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 0x00001e07;
        public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 0x00001e08;
        public static final int Base_Theme_Keeper_M2 = 0x00001e09;
        public static final int Base_Theme_Keeper_M3 = 0x00001e0a;
        public static final int Base_Theme_Keeper_TM3_DayNight_BottomSheetDialog = 0x00001e0b;
        public static final int Base_Theme_Keeper_TM3_DayNight_Dialog = 0x00001e0c;
        public static final int Base_Theme_Material3_Dark = 0x00001e0d;
        public static final int Base_Theme_Material3_Dark_BottomSheetDialog = 0x00001e0e;
        public static final int Base_Theme_Material3_Dark_Dialog = 0x00001e0f;
        public static final int Base_Theme_Material3_Dark_SideSheetDialog = 0x00001e10;
        public static final int Base_Theme_Material3_Light = 0x00001e11;
        public static final int Base_Theme_Material3_Light_BottomSheetDialog = 0x00001e12;
        public static final int Base_Theme_Material3_Light_Dialog = 0x00001e13;
        public static final int Base_Theme_Material3_Light_SideSheetDialog = 0x00001e14;
        public static final int Base_Theme_MaterialComponents = 0x00001e15;
        public static final int Base_Theme_MaterialComponents_Bridge = 0x00001e16;
        public static final int Base_Theme_MaterialComponents_CompactMenu = 0x00001e17;
        public static final int Base_Theme_MaterialComponents_Dialog = 0x00001e18;
        public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 0x00001e19;
        public static final int Base_Theme_MaterialComponents_Dialog_Alert = 0x00001e1a;
        public static final int Base_Theme_MaterialComponents_Dialog_Bridge = 0x00001e1b;
        public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 0x00001e1c;
        public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 0x00001e1d;
        public static final int Base_Theme_MaterialComponents_Light = 0x00001e1e;
        public static final int Base_Theme_MaterialComponents_Light_Bridge = 0x00001e1f;
        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 0x00001e20;
        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x00001e21;
        public static final int Base_Theme_MaterialComponents_Light_Dialog = 0x00001e22;
        public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 0x00001e23;
        public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 0x00001e24;
        public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge = 0x00001e25;
        public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 0x00001e26;
        public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 0x00001e27;
        public static final int Base_V14_ThemeOverlay_Material3_BottomSheetDialog = 0x00001e28;
        public static final int Base_V14_ThemeOverlay_Material3_SideSheetDialog = 0x00001e29;
        public static final int Base_V14_ThemeOverlay_MaterialComponents_BottomSheetDialog = 0x00001e2a;
        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 0x00001e2b;
        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 0x00001e2c;
        public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x00001e2d;
        public static final int Base_V14_Theme_Material3_Dark = 0x00001e2e;
        public static final int Base_V14_Theme_Material3_Dark_BottomSheetDialog = 0x00001e2f;
        public static final int Base_V14_Theme_Material3_Dark_Dialog = 0x00001e30;
        public static final int Base_V14_Theme_Material3_Dark_SideSheetDialog = 0x00001e31;
        public static final int Base_V14_Theme_Material3_Light = 0x00001e32;
        public static final int Base_V14_Theme_Material3_Light_BottomSheetDialog = 0x00001e33;
        public static final int Base_V14_Theme_Material3_Light_Dialog = 0x00001e34;
        public static final int Base_V14_Theme_Material3_Light_SideSheetDialog = 0x00001e35;
        public static final int Base_V14_Theme_MaterialComponents = 0x00001e36;
        public static final int Base_V14_Theme_MaterialComponents_Bridge = 0x00001e37;
        public static final int Base_V14_Theme_MaterialComponents_Dialog = 0x00001e38;
        public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge = 0x00001e39;
        public static final int Base_V14_Theme_MaterialComponents_Light = 0x00001e3a;
        public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 0x00001e3b;
        public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x00001e3c;
        public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 0x00001e3d;
        public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 0x00001e3e;
        public static final int Base_V14_Widget_MaterialComponents_AutoCompleteTextView = 0x00001e3f;
        public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 0x00001e40;
        public static final int Base_V21_ThemeOverlay_Material3_BottomSheetDialog = 0x00001e41;
        public static final int Base_V21_ThemeOverlay_Material3_SideSheetDialog = 0x00001e42;
        public static final int Base_V21_ThemeOverlay_MaterialComponents_BottomSheetDialog = 0x00001e43;
        public static final int Base_V21_Theme_AppCompat = 0x00001e44;
        public static final int Base_V21_Theme_AppCompat_Dialog = 0x00001e45;
        public static final int Base_V21_Theme_AppCompat_Light = 0x00001e46;
        public static final int Base_V21_Theme_AppCompat_Light_Dialog = 0x00001e47;
        public static final int Base_V21_Theme_MaterialComponents = 0x00001e48;
        public static final int Base_V21_Theme_MaterialComponents_Dialog = 0x00001e49;
        public static final int Base_V21_Theme_MaterialComponents_Light = 0x00001e4a;
        public static final int Base_V21_Theme_MaterialComponents_Light_Dialog = 0x00001e4b;
        public static final int Base_V22_Theme_AppCompat = 0x00001e4c;
        public static final int Base_V22_Theme_AppCompat_Light = 0x00001e4d;
        public static final int Base_V23_Theme_AppCompat = 0x00001e4e;
        public static final int Base_V23_Theme_AppCompat_Light = 0x00001e4f;
        public static final int Base_V24_Theme_Material3_Dark = 0x00001e50;
        public static final int Base_V24_Theme_Material3_Dark_Dialog = 0x00001e51;
        public static final int Base_V24_Theme_Material3_Light = 0x00001e52;
        public static final int Base_V24_Theme_Material3_Light_Dialog = 0x00001e53;
        public static final int Base_V26_Theme_AppCompat = 0x00001e54;
        public static final int Base_V26_Theme_AppCompat_Light = 0x00001e55;
        public static final int Base_V26_Widget_AppCompat_Toolbar = 0x00001e56;
        public static final int Base_V28_Theme_AppCompat = 0x00001e57;
        public static final int Base_V28_Theme_AppCompat_Light = 0x00001e58;
        public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 0x00001e59;
        public static final int Base_V7_Theme_AppCompat = 0x00001e5a;
        public static final int Base_V7_Theme_AppCompat_Dialog = 0x00001e5b;
        public static final int Base_V7_Theme_AppCompat_Light = 0x00001e5c;
        public static final int Base_V7_Theme_AppCompat_Light_Dialog = 0x00001e5d;
        public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 0x00001e5e;
        public static final int Base_V7_Widget_AppCompat_EditText = 0x00001e5f;
        public static final int Base_V7_Widget_AppCompat_Toolbar = 0x00001e60;
        public static final int Base_Widget_AppCompat_ActionBar = 0x00001e61;
        public static final int Base_Widget_AppCompat_ActionBar_Solid = 0x00001e62;
        public static final int Base_Widget_AppCompat_ActionBar_TabBar = 0x00001e63;
        public static final int Base_Widget_AppCompat_ActionBar_TabText = 0x00001e64;
        public static final int Base_Widget_AppCompat_ActionBar_TabView = 0x00001e65;
        public static final int Base_Widget_AppCompat_ActionButton = 0x00001e66;
        public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 0x00001e67;
        public static final int Base_Widget_AppCompat_ActionButton_Overflow = 0x00001e68;
        public static final int Base_Widget_AppCompat_ActionMode = 0x00001e69;
        public static final int Base_Widget_AppCompat_ActivityChooserView = 0x00001e6a;
        public static final int Base_Widget_AppCompat_AutoCompleteTextView = 0x00001e6b;
        public static final int Base_Widget_AppCompat_Button = 0x00001e6c;
        public static final int Base_Widget_AppCompat_ButtonBar = 0x00001e6d;
        public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 0x00001e6e;
        public static final int Base_Widget_AppCompat_Button_Borderless = 0x00001e6f;
        public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 0x00001e70;
        public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x00001e71;
        public static final int Base_Widget_AppCompat_Button_Colored = 0x00001e72;
        public static final int Base_Widget_AppCompat_Button_Small = 0x00001e73;
        public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 0x00001e74;
        public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 0x00001e75;
        public static final int Base_Widget_AppCompat_CompoundButton_Switch = 0x00001e76;
        public static final int Base_Widget_AppCompat_DrawerArrowToggle = 0x00001e77;
        public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 0x00001e78;
        public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 0x00001e79;
        public static final int Base_Widget_AppCompat_EditText = 0x00001e7a;
        public static final int Base_Widget_AppCompat_ImageButton = 0x00001e7b;
        public static final int Base_Widget_AppCompat_Light_ActionBar = 0x00001e7c;
        public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 0x00001e7d;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 0x00001e7e;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 0x00001e7f;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x00001e80;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 0x00001e81;
        public static final int Base_Widget_AppCompat_Light_PopupMenu = 0x00001e82;
        public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 0x00001e83;
        public static final int Base_Widget_AppCompat_ListMenuView = 0x00001e84;
        public static final int Base_Widget_AppCompat_ListPopupWindow = 0x00001e85;
        public static final int Base_Widget_AppCompat_ListView = 0x00001e86;
        public static final int Base_Widget_AppCompat_ListView_DropDown = 0x00001e87;
        public static final int Base_Widget_AppCompat_ListView_Menu = 0x00001e88;
        public static final int Base_Widget_AppCompat_PopupMenu = 0x00001e89;
        public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 0x00001e8a;
        public static final int Base_Widget_AppCompat_PopupWindow = 0x00001e8b;
        public static final int Base_Widget_AppCompat_ProgressBar = 0x00001e8c;
        public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 0x00001e8d;
        public static final int Base_Widget_AppCompat_RatingBar = 0x00001e8e;
        public static final int Base_Widget_AppCompat_RatingBar_Indicator = 0x00001e8f;
        public static final int Base_Widget_AppCompat_RatingBar_Small = 0x00001e90;
        public static final int Base_Widget_AppCompat_SearchView = 0x00001e91;
        public static final int Base_Widget_AppCompat_SearchView_ActionBar = 0x00001e92;
        public static final int Base_Widget_AppCompat_SeekBar = 0x00001e93;
        public static final int Base_Widget_AppCompat_SeekBar_Discrete = 0x00001e94;
        public static final int Base_Widget_AppCompat_Spinner = 0x00001e95;
        public static final int Base_Widget_AppCompat_Spinner_Underlined = 0x00001e96;
        public static final int Base_Widget_AppCompat_TextView = 0x00001e97;
        public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 0x00001e98;
        public static final int Base_Widget_AppCompat_Toolbar = 0x00001e99;
        public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 0x00001e9a;
        public static final int Base_Widget_Design_TabLayout = 0x00001e9b;
        public static final int Base_Widget_Material3_ActionBar_Solid = 0x00001e9c;
        public static final int Base_Widget_Material3_ActionMode = 0x00001e9d;
        public static final int Base_Widget_Material3_BottomNavigationView = 0x00001e9e;
        public static final int Base_Widget_Material3_CardView = 0x00001e9f;
        public static final int Base_Widget_Material3_Chip = 0x00001ea0;
        public static final int Base_Widget_Material3_CollapsingToolbar = 0x00001ea1;
        public static final int Base_Widget_Material3_CompoundButton_CheckBox = 0x00001ea2;
        public static final int Base_Widget_Material3_CompoundButton_RadioButton = 0x00001ea3;
        public static final int Base_Widget_Material3_CompoundButton_Switch = 0x00001ea4;
        public static final int Base_Widget_Material3_ExtendedFloatingActionButton = 0x00001ea5;
        public static final int Base_Widget_Material3_ExtendedFloatingActionButton_Icon = 0x00001ea6;
        public static final int Base_Widget_Material3_FloatingActionButton = 0x00001ea7;
        public static final int Base_Widget_Material3_FloatingActionButton_Large = 0x00001ea8;
        public static final int Base_Widget_Material3_FloatingActionButton_Small = 0x00001ea9;
        public static final int Base_Widget_Material3_Light_ActionBar_Solid = 0x00001eaa;
        public static final int Base_Widget_Material3_MaterialCalendar_NavigationButton = 0x00001eab;
        public static final int Base_Widget_Material3_Snackbar = 0x00001eac;
        public static final int Base_Widget_Material3_TabLayout = 0x00001ead;
        public static final int Base_Widget_Material3_TabLayout_OnSurface = 0x00001eae;
        public static final int Base_Widget_Material3_TabLayout_Secondary = 0x00001eaf;
        public static final int Base_Widget_MaterialComponents_AutoCompleteTextView = 0x00001eb0;
        public static final int Base_Widget_MaterialComponents_CheckedTextView = 0x00001eb1;
        public static final int Base_Widget_MaterialComponents_Chip = 0x00001eb2;
        public static final int Base_Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 0x00001eb3;
        public static final int Base_Widget_MaterialComponents_MaterialCalendar_NavigationButton = 0x00001eb4;
        public static final int Base_Widget_MaterialComponents_PopupMenu = 0x00001eb5;
        public static final int Base_Widget_MaterialComponents_PopupMenu_ContextMenu = 0x00001eb6;
        public static final int Base_Widget_MaterialComponents_PopupMenu_ListPopupWindow = 0x00001eb7;
        public static final int Base_Widget_MaterialComponents_PopupMenu_Overflow = 0x00001eb8;
        public static final int Base_Widget_MaterialComponents_Slider = 0x00001eb9;
        public static final int Base_Widget_MaterialComponents_Snackbar = 0x00001eba;
        public static final int Base_Widget_MaterialComponents_TextInputEditText = 0x00001ebb;
        public static final int Base_Widget_MaterialComponents_TextInputLayout = 0x00001ebc;
        public static final int Base_Widget_MaterialComponents_TextView = 0x00001ebd;
        /**
         * CardView is 0x00001ebe, or 7870, with CardView_Dark and CardView_Light at 7871 and 7872;
         * the styleable fields whose names begin CardView_ are separate members of another nested
         * class, for instance styleable CardView_cardCornerRadius is 9310.
         */
        public static final int CardView = 0x00001ebe;
        public static final int CardView_Dark = 0x00001ebf;
        public static final int CardView_Light = 0x00001ec0;
        public static final int ChangeLocalMasterPasswordDialog = 0x00001ec1;
        public static final int ChangeLocalPasswordDialogTextInput = 0x00001ec2;
        public static final int DialogWindowTheme = 0x00001ec3;
        public static final int DrawerListHeaderTextViewStyle = 0x00001ec4;
        public static final int EmptyTheme = 0x00001ec5;
        public static final int ErrorText = 0x00001ec6;
        public static final int FloatingDialogTheme = 0x00001ec7;
        public static final int FloatingDialogWindowTheme = 0x00001ec8;
        public static final int GovCloudNotice = 0x00001ec9;
        public static final int HelpItem = 0x00001eca;
        public static final int HelpText = 0x00001ecb;
        public static final int InputDialogTextInputHintAppearance = 0x00001ecc;
        public static final int Keeper_M2_MaterialAlertDialog_BodyText = 0x00001ecd;
        public static final int Keeper_M2_MaterialAlertDialog_Button = 0x00001ece;
        public static final int Keeper_M2_MaterialAlertDialog_Button_Negative = 0x00001ecf;
        public static final int Keeper_M2_MaterialAlertDialog_Button_Neutral = 0x00001ed0;
        public static final int Keeper_M2_MaterialAlertDialog_Button_Positive = 0x00001ed1;
        public static final int Keeper_M2_MaterialAlertDialog_Button_Positive_Alert = 0x00001ed2;
        public static final int Keeper_M2_MaterialAlertDialog_TitleText = 0x00001ed3;
        public static final int Keeper_M2_TextAppearance_Body1 = 0x00001ed4;
        /**
         * 0x00001ed5 is 7680 + 213 = 7893, the highest style value; 7893 − 7579 + 1 gives the 315
         * fields of this class.
         */
        public static final int Keeper_M2_TextAppearance_Body2 = 0x00001ed5;
    
    }

	
    /**
     * Holds 387 fields with every value from 3329 to 3715 once, rising one per field in
     * declaration order; 3329 is one above the highest dimen value, 3328.
     */
    public static final class drawable {
		/**
		 * The abc_ fields open the class, 91 values from 3329 here to 3419 at abc_vector_test.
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
		 * After the abc_ fields the values keep rising by one whatever the name, so afganistan at
		 * 3420 is simply 3419 + 1.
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
		/**
		 * ic_100tb is 3602, which is 273 fields after 3329; the ic_ fields from here rise to 3715
		 * at ic_group_custom_black_24dp.
		 */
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
		 * 3715 is the highest drawable value; the id values start higher, at 4656.
		 */
		public static final int ic_group_custom_black_24dp = 3715;
	
    }

	
    /**
     * Holds 69 fields, 4656 to 4724, every value once and rising one per field in declaration
     * order.
     */
    public static final class id {
		/**
		 * The ids that the ButterKnife bindings of this module read (CustomNav,
		 * SimpleBottomSheetDialogFragment), numbered below textinput_helper_text in the same order.
		 */
		public static final int icon = 4656;
		/**
		 * nav_title is 4657, one above icon; each field below adds one.
		 */
		public static final int nav_title = 4657;
		public static final int nav_title_off = 4658;
		public static final int nav_title_on = 4659;
		public static final int nav_title_on_text = 4660;
		public static final int recycler_view = 4661;
		public static final int share_pending_notification = 4662;
		/**
		 * textinput_helper_text is 4663, and the other three textinput_ fields follow at 4664 to
		 * 4666.
		 */
		public static final int textinput_helper_text = 4663;
		public static final int textinput_placeholder = 4664;
		public static final int textinput_prefix_text = 4665;
		public static final int textinput_suffix_text = 4666;
		public static final int time = 4667;
		/**
		 * title here (4668) and the styleable fields ending in _title, such as ActionBar_title
		 * (8998) and Toolbar_title (10899), are distinct members; written out, R2.id.title is told
		 * apart only by its nested class name.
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
		/**
		 * wrap_content is 4721 here and 3328 in dimen; R2.id.wrap_content and
		 * R2.dimen.wrap_content are two different fields, and statically importing both would make
		 * the bare name wrap_content ambiguous, so any use of it would fail to compile.
		 */
		public static final int wrap_content = 4721;
		public static final int wrapped_composition_tag = 4722;
		public static final int wrongPasswordText = 4723;
		/**
		 * 4724 closes the class; 4724 − 4656 + 1 = 69 values.
		 */
		public static final int zero_corner_chip = 4724;
	
    }

    
    /**
     * Holds 199 fields covering every value from 1393 to 1591 once, rising one per field in
     * declaration order; these are the lowest values in R2.
     */
    public static final class color {
        /**
         * Opens at 1393; black, 39 fields on, is 1393 + 39 = 1432.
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
        /**
         * The eight folder_indicator_custom_color_ fields take 1533 to 1540 in declaration order.
         */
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
         * 1591 ends the class and is the highest color value, well below the lowest dimen value,
         * 3120.
         */
        public static final int keeper_light_gold = 1591;
    
    }

    
    /**
     * Holds 209 fields that use every value from 3120 to 3328 once, but not in declaration order:
     * six fields lead the class with values taken from across the range, then test_dimen to
     * wrap_content run 3293 to 3328, and the rest restart at 3121 and rise while stepping over the
     * values already held above.
     */
    public static final class dimen {
        /**
         * 3120 is the lowest dimen value; the next value up, 3121, belongs to
         * mtrl_extended_fab_icon_text_spacing much further down.
         */
        public static final int mtrl_extended_fab_icon_size = 3120;
        /**
         * progress_large (3247) is declared here although its value lies between
         * progress_indicator_corner_radius (3246) and progress_thickness (3248), both declared far
         * below.
         */
        public static final int progress_large = 3247;
        /**
         * The two recordHistoryPaidFeatureDialog fields take 3251 and 3252, between
         * protect_your_business_width (3250) and record_notes_line_spacing_extra (3253).
         */
        public static final int recordHistoryPaidFeatureDialogHeight = 3251;
        public static final int recordHistoryPaidFeatureDialogWidth = 3252;
        /**
         * rt_file_thumbnail_size is 3283, between rt_edittext_visibility_icon_padding (3282) and
         * space_between_elements_double (3284).
         */
        public static final int rt_file_thumbnail_size = 3283;
        /**
         * status_icon_size is 3286, between space_between_elements_standard (3285) and
         * tab_bar_content_start (3287).
         */
        public static final int status_icon_size = 3286;
        /**
         * From test_dimen at 3293 to wrap_content at 3328 the values rise one per field, 36
         * values.
         */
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
        /**
         * wrap_content (3328) is the highest dimen value and one below the lowest drawable value,
         * 3329.
         */
        public static final int wrap_content = 3328;
        /**
         * The count restarts here at 3121 and rises one per field to 3292 at
         * tablet_smallest_width, except where it steps over a value one of the leading fields
         * already holds.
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
         * progress_thickness is 3248, not 3247, because progress_large holds 3247.
         */
        public static final int progress_thickness = 3248;
        public static final int protect_your_business_height = 3249;
        public static final int protect_your_business_width = 3250;
        /**
         * record_notes_line_spacing_extra is 3253, because 3251 and 3252 are held by the two
         * recordHistoryPaidFeatureDialog fields.
         */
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
         * space_between_elements_double is 3284, one past 3283, which rt_file_thumbnail_size
         * holds.
         */
        public static final int space_between_elements_double = 3284;
        public static final int space_between_elements_standard = 3285;
        /**
         * tab_bar_content_start is 3287, skipping 3286, which status_icon_size holds.
         */
        public static final int tab_bar_content_start = 3287;
        public static final int tab_bar_min_width = 3288;
        public static final int tablet_center_view_width = 3289;
        public static final int tablet_master_view_min_width = 3290;
        public static final int tablet_master_view_width = 3291;
        /**
         * tablet_smallest_width ends the restarted run at 3292, one below test_dimen (3293), so
         * together the runs leave no value from 3120 to 3328 unused and none used twice.
         */
        public static final int tablet_smallest_width = 3292;
    
    }

}
