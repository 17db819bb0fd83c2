package com.peldenia.android_apps.keeper.common;

/**
 * Every field below is a static final int set from a literal, so Java treats it as a compile-time
 * constant. Each use is copied into the calling class when that class is compiled. Changing a
 * value here has no effect on callers until they are recompiled too. The same rule lets these
 * names appear as switch case labels and annotation arguments.
 */
public final class R2 {

    /**
     * The values in this class run from 8971 to 9297 with no gaps and no repeats, 327 constants in
     * all. Lookups by value depend on that uniqueness. A new constant needs a value outside this
     * range, or two names will compare equal with ==.
     */
    public static final class styleable {

        /**
         * This value is 9000, one past ActionBar_titleTextStyle (8999), even though it is listed
         * above every ActionBar_ entry. Listing order here does not follow value order. Code that
         * takes a group's lowest and highest value as its bounds would wrongly include or miss
         * this constant.
         */
        public static final int ActionBarLayout_android_layout_gravity = 9000;

        /**
         * The ActionBar_ group takes 8971 through 8999, 29 values in alphabetical order of the
         * suffix. Reordering or inserting names here does not shift any value, because each number
         * is written out by hand.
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

        public static final int ActionBar_titleTextStyle = 8999;

        /**
         * ActionMenuItemView_android_minWidth is a one-entry group at 9001. It comes directly
         * after ActionBarLayout_android_layout_gravity's 9000, not after the ActionBar_ run.
         */
        public static final int ActionMenuItemView_android_minWidth = 9001;

        public static final int ActionMode_background = 9002;

        public static final int ActionMode_backgroundSplit = 9003;

        public static final int ActionMode_closeItemLayout = 9004;

        public static final int ActionMode_height = 9005;

        public static final int ActionMode_subtitleTextStyle = 9006;

        public static final int ActionMode_titleTextStyle = 9007;

        public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 9008;

        public static final int ActivityChooserView_initialActivityCount = 9009;

        public static final int ActivityFilter_activityAction = 9010;

        public static final int ActivityFilter_activityName = 9011;

        public static final int ActivityNavigator_action = 9012;

        public static final int ActivityNavigator_android_name = 9013;

        public static final int ActivityNavigator_data = 9014;

        public static final int ActivityNavigator_dataPattern = 9015;

        public static final int ActivityNavigator_targetPackage = 9016;

        /**
         * ActivityRule_alwaysExpand is the only constant in its group and holds 9017. It sits
         * between the ActivityNavigator_ run (9012 to 9016) and AlertDialog_ (9018 onward).
         */
        public static final int ActivityRule_alwaysExpand = 9017;

        public static final int AlertDialog_android_layout = 9018;

        public static final int AlertDialog_buttonIconDimen = 9019;

        public static final int AlertDialog_buttonPanelSideLayout = 9020;

        public static final int AlertDialog_listItemLayout = 9021;

        public static final int AlertDialog_listLayout = 9022;

        public static final int AlertDialog_multiChoiceItemLayout = 9023;

        public static final int AlertDialog_showTitle = 9024;

        public static final int AlertDialog_singleChoiceItemLayout = 9025;

        public static final int AnimatedStateListDrawableCompat_android_constantSize = 9026;

        public static final int AnimatedStateListDrawableCompat_android_dither = 9027;

        public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 9028;

        public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 9029;

        public static final int AnimatedStateListDrawableCompat_android_variablePadding = 9030;

        public static final int AnimatedStateListDrawableCompat_android_visible = 9031;

        public static final int AnimatedStateListDrawableItem_android_drawable = 9032;

        public static final int AnimatedStateListDrawableItem_android_id = 9033;

        public static final int AnimatedStateListDrawableTransition_android_drawable = 9034;

        public static final int AnimatedStateListDrawableTransition_android_fromId = 9035;

        public static final int AnimatedStateListDrawableTransition_android_reversible = 9036;

        public static final int AnimatedStateListDrawableTransition_android_toId = 9037;

        /**
         * The AppBarLayout_ group (9038 to 9046) is followed by AppBarLayoutStates_ (9047 to 9050)
         * and then AppBarLayout_Layout_ (9051 to 9053). A name-prefix test for "AppBarLayout_"
         * also matches the AppBarLayout_Layout_ entries, but not AppBarLayoutStates_.
         */
        public static final int AppBarLayout_android_background = 9038;

        public static final int AppBarLayout_android_keyboardNavigationCluster = 9039;

        public static final int AppBarLayout_android_touchscreenBlocksFocus = 9040;

        /**
         * The elevation constants are separate per group: ActionBar_elevation is 8983,
         * AppBarLayout_elevation is 9041, BottomAppBar_elevation is 9253 and
         * BottomNavigationView_elevation is 9270. The suffix alone does not decide the value.
         */
        public static final int AppBarLayout_elevation = 9041;

        public static final int AppBarLayout_expanded = 9042;

        public static final int AppBarLayout_liftOnScroll = 9043;

        public static final int AppBarLayout_liftOnScrollColor = 9044;

        public static final int AppBarLayout_liftOnScrollTargetViewId = 9045;

        public static final int AppBarLayout_statusBarForeground = 9046;

        public static final int AppBarLayoutStates_state_collapsed = 9047;

        public static final int AppBarLayoutStates_state_collapsible = 9048;

        public static final int AppBarLayoutStates_state_liftable = 9049;

        public static final int AppBarLayoutStates_state_lifted = 9050;

        /**
         * The AppBarLayout_Layout_ constants continue the count straight after the last
         * AppBarLayoutStates_ value. For example, AppBarLayout_Layout_layout_scrollEffect is 9051
         * = 9050 + 1.
         */
        public static final int AppBarLayout_Layout_layout_scrollEffect = 9051;

        public static final int AppBarLayout_Layout_layout_scrollFlags = 9052;

        public static final int AppBarLayout_Layout_layout_scrollInterpolator = 9053;

        public static final int AppCompatImageView_android_src = 9054;

        public static final int AppCompatImageView_srcCompat = 9055;

        public static final int AppCompatImageView_tint = 9056;

        public static final int AppCompatImageView_tintMode = 9057;

        public static final int AppCompatSeekBar_android_thumb = 9058;

        public static final int AppCompatSeekBar_tickMark = 9059;

        public static final int AppCompatSeekBar_tickMarkTint = 9060;

        public static final int AppCompatSeekBar_tickMarkTintMode = 9061;

        public static final int AppCompatTextHelper_android_drawableBottom = 9062;

        public static final int AppCompatTextHelper_android_drawableEnd = 9063;

        public static final int AppCompatTextHelper_android_drawableLeft = 9064;

        public static final int AppCompatTextHelper_android_drawableRight = 9065;

        public static final int AppCompatTextHelper_android_drawableStart = 9066;

        public static final int AppCompatTextHelper_android_drawableTop = 9067;

        public static final int AppCompatTextHelper_android_textAppearance = 9068;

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
         * The AppCompatTheme_ group is the longest here, running from 9091 to 9217. That is 217 −
         * 91 + 1 = 127 values, and nothing from another group falls inside it.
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
         * These two AppCompatTheme_android_ entries sort inside the AppCompatTheme_ run by their
         * full suffix, between alertDialogTheme and autoCompleteTextViewStyle. Their values, 9128
         * and 9129, follow that position.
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

        /**
         * This constant (9162) and ActionBar_homeAsUpIndicator (8986) share the text after the
         * underscore but hold different values. Only the full name identifies a constant, so the
         * two are not interchangeable.
         */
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
         * The pair here differs only by the "android_" segment and takes two adjacent values, 9218
         * and 9219. They are distinct constants, and merging them would leave one of the two names
         * without a value.
         */
        public static final int BackgroundStyle_android_selectableItemBackground = 9218;

        public static final int BackgroundStyle_selectableItemBackground = 9219;

        /**
         * The Badge_ group spans 9220 to 9241, 22 values. BackgroundStyle_ sits just below it and
         * BaseProgressIndicator_ just above.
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
         * BaseProgressIndicator_ takes 9242 to 9250 and starts right after
         * Badge_verticalOffsetWithText (9241). Adjacent groups share no boundary value.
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
         * The BottomAppBar_ group runs from 9251 to 9267. Its elevation entry is 9253 and takes no
         * value from any other group's elevation constant.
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
         * BottomNavigationView_ covers 9268 to 9279. Its first entry comes from the platform
         * attribute namespace, and that "android_" segment is part of the name only, not a
         * separate constant.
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
         * The BottomSheetBehavior_Layout_ group holds the highest values in the class, 9280
         * through 9297. Its last entry, paddingBottomSystemWindowInsets, marks the top of the
         * range.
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

        /**
         * 9297 is the largest value in this class. 9297 − 8971 + 1 = 327 matches the number of
         * constants, which confirms the run has no holes.
         */
        public static final int BottomSheetBehavior_Layout_paddingBottomSystemWindowInsets = 9297;
    }
}
