package com.peldenia.android_apps.keeper.keeperfill;

/**
 * Every field is a static final int set from a literal, so each is a compile-time constant. That
 * lets these fields appear in annotation values and as switch case labels. It also means the
 * compiler copies the number into every class that reads it. After changing a value here, every
 * user must be recompiled, or it keeps the old number.
 */
public final class R2 {

    /**
     * The values are unique across this whole nested class, not only within a prefix. Any set of
     * them can therefore share one switch. Two constants with equal values used as case labels in
     * the same switch would fail to compile.
     */
    public static final class styleable {

        /**
         * Numbering starts at 9164 and runs through the whole class. It does not restart at zero
         * for each group prefix, so no value here is a position within its group. For example,
         * ActionBar_background is 9164, not 0.
         */
        public static final int ActionBar_background = 9164;
        public static final int ActionBar_backgroundSplit = 9165;
        public static final int ActionBar_backgroundStacked = 9166;
        public static final int ActionBar_contentInsetEnd = 9167;
        public static final int ActionBar_contentInsetEndWithActions = 9168;
        public static final int ActionBar_contentInsetLeft = 9169;
        public static final int ActionBar_contentInsetRight = 9170;
        public static final int ActionBar_contentInsetStart = 9171;
        public static final int ActionBar_contentInsetStartWithNavigation = 9172;
        public static final int ActionBar_customNavigationLayout = 9173;
        public static final int ActionBar_displayOptions = 9174;
        public static final int ActionBar_divider = 9175;
        public static final int ActionBar_elevation = 9176;
        public static final int ActionBar_height = 9177;
        public static final int ActionBar_hideOnContentScroll = 9178;
        public static final int ActionBar_homeAsUpIndicator = 9179;
        public static final int ActionBar_homeLayout = 9180;
        public static final int ActionBar_icon = 9181;
        public static final int ActionBar_indeterminateProgressStyle = 9182;
        public static final int ActionBar_itemPadding = 9183;
        public static final int ActionBar_logo = 9184;
        public static final int ActionBar_navigationMode = 9185;
        public static final int ActionBar_popupTheme = 9186;
        public static final int ActionBar_progressBarPadding = 9187;
        public static final int ActionBar_progressBarStyle = 9188;
        public static final int ActionBar_subtitle = 9189;
        public static final int ActionBar_subtitleTextStyle = 9190;
        public static final int ActionBar_title = 9191;
        public static final int ActionBar_titleTextStyle = 9192;
        /**
         * ActionBarLayout is a separate group from ActionBar, though one name starts with the
         * other. Its single attribute takes the next number, 9193, right after
         * ActionBar_titleTextStyle at 9192.
         */
        public static final int ActionBarLayout_android_layout_gravity = 9193;
        /**
         * A group may hold only one attribute. ActionMenuItemView has just android_minWidth, at
         * 9194.
         */
        public static final int ActionMenuItemView_android_minWidth = 9194;
        public static final int ActionMode_background = 9195;
        public static final int ActionMode_backgroundSplit = 9196;
        public static final int ActionMode_closeItemLayout = 9197;
        public static final int ActionMode_height = 9198;
        public static final int ActionMode_subtitleTextStyle = 9199;
        public static final int ActionMode_titleTextStyle = 9200;
        public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 9201;
        public static final int ActivityChooserView_initialActivityCount = 9202;
        public static final int ActivityFilter_activityAction = 9203;
        public static final int ActivityFilter_activityName = 9204;
        public static final int ActivityNavigator_action = 9205;
        /**
         * An android_ segment after the group prefix marks an attribute from the platform's
         * android namespace, following the usual Android styleable naming. Names without it, such
         * as ActivityNavigator_action just above, are attributes declared outside that namespace.
         */
        public static final int ActivityNavigator_android_name = 9206;
        public static final int ActivityNavigator_data = 9207;
        public static final int ActivityNavigator_dataPattern = 9208;
        public static final int ActivityNavigator_targetPackage = 9209;
        public static final int ActivityRule_alwaysExpand = 9210;
        public static final int AlertDialog_android_layout = 9211;
        public static final int AlertDialog_buttonIconDimen = 9212;
        public static final int AlertDialog_buttonPanelSideLayout = 9213;
        public static final int AlertDialog_listItemLayout = 9214;
        public static final int AlertDialog_listLayout = 9215;
        public static final int AlertDialog_multiChoiceItemLayout = 9216;
        public static final int AlertDialog_showTitle = 9217;
        public static final int AlertDialog_singleChoiceItemLayout = 9218;
        public static final int AnimatedStateListDrawableCompat_android_constantSize = 9219;
        public static final int AnimatedStateListDrawableCompat_android_dither = 9220;
        public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 9221;
        public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 9222;
        public static final int AnimatedStateListDrawableCompat_android_variablePadding = 9223;
        public static final int AnimatedStateListDrawableCompat_android_visible = 9224;
        public static final int AnimatedStateListDrawableItem_android_drawable = 9225;
        public static final int AnimatedStateListDrawableItem_android_id = 9226;
        public static final int AnimatedStateListDrawableTransition_android_drawable = 9227;
        public static final int AnimatedStateListDrawableTransition_android_fromId = 9228;
        public static final int AnimatedStateListDrawableTransition_android_reversible = 9229;
        public static final int AnimatedStateListDrawableTransition_android_toId = 9230;
        public static final int AppBarLayout_android_background = 9231;
        public static final int AppBarLayout_android_keyboardNavigationCluster = 9232;
        public static final int AppBarLayout_android_touchscreenBlocksFocus = 9233;
        public static final int AppBarLayout_elevation = 9234;
        public static final int AppBarLayout_expanded = 9235;
        public static final int AppBarLayout_liftOnScroll = 9236;
        public static final int AppBarLayout_liftOnScrollColor = 9237;
        public static final int AppBarLayout_liftOnScrollTargetViewId = 9238;
        public static final int AppBarLayout_statusBarForeground = 9239;
        /**
         * AppBarLayoutStates is its own group, placed between AppBarLayout and
         * AppBarLayout_Layout. It must not be merged into either: its four values, 9240 to 9243,
         * belong to the state attributes only.
         */
        public static final int AppBarLayoutStates_state_collapsed = 9240;
        public static final int AppBarLayoutStates_state_collapsible = 9241;
        public static final int AppBarLayoutStates_state_liftable = 9242;
        public static final int AppBarLayoutStates_state_lifted = 9243;
        /**
         * AppBarLayout_Layout is a separate group from AppBarLayout. The underscore inside the
         * group name is part of that name, not a prefix-attribute split. Parsing a constant name
         * at its first underscore would file layout_scrollEffect under AppBarLayout.
         */
        public static final int AppBarLayout_Layout_layout_scrollEffect = 9244;
        public static final int AppBarLayout_Layout_layout_scrollFlags = 9245;
        public static final int AppBarLayout_Layout_layout_scrollInterpolator = 9246;
        public static final int AppCompatImageView_android_src = 9247;
        public static final int AppCompatImageView_srcCompat = 9248;
        public static final int AppCompatImageView_tint = 9249;
        public static final int AppCompatImageView_tintMode = 9250;
        public static final int AppCompatSeekBar_android_thumb = 9251;
        public static final int AppCompatSeekBar_tickMark = 9252;
        public static final int AppCompatSeekBar_tickMarkTint = 9253;
        public static final int AppCompatSeekBar_tickMarkTintMode = 9254;
        public static final int AppCompatTextHelper_android_drawableBottom = 9255;
        public static final int AppCompatTextHelper_android_drawableEnd = 9256;
        public static final int AppCompatTextHelper_android_drawableLeft = 9257;
        public static final int AppCompatTextHelper_android_drawableRight = 9258;
        public static final int AppCompatTextHelper_android_drawableStart = 9259;
        public static final int AppCompatTextHelper_android_drawableTop = 9260;
        public static final int AppCompatTextHelper_android_textAppearance = 9261;
        public static final int AppCompatTextView_android_textAppearance = 9262;
        public static final int AppCompatTextView_autoSizeMaxTextSize = 9263;
        public static final int AppCompatTextView_autoSizeMinTextSize = 9264;
        public static final int AppCompatTextView_autoSizePresetSizes = 9265;
        public static final int AppCompatTextView_autoSizeStepGranularity = 9266;
        public static final int AppCompatTextView_autoSizeTextType = 9267;
        public static final int AppCompatTextView_drawableBottomCompat = 9268;
        public static final int AppCompatTextView_drawableEndCompat = 9269;
        public static final int AppCompatTextView_drawableLeftCompat = 9270;
        public static final int AppCompatTextView_drawableRightCompat = 9271;
        public static final int AppCompatTextView_drawableStartCompat = 9272;
        public static final int AppCompatTextView_drawableTint = 9273;
        public static final int AppCompatTextView_drawableTintMode = 9274;
        public static final int AppCompatTextView_drawableTopCompat = 9275;
        public static final int AppCompatTextView_emojiCompatEnabled = 9276;
        public static final int AppCompatTextView_firstBaselineToTopHeight = 9277;
        public static final int AppCompatTextView_fontFamily = 9278;
        public static final int AppCompatTextView_fontVariationSettings = 9279;
        public static final int AppCompatTextView_lastBaselineToBottomHeight = 9280;
        public static final int AppCompatTextView_lineHeight = 9281;
        public static final int AppCompatTextView_textAllCaps = 9282;
        public static final int AppCompatTextView_textLocale = 9283;
        /**
         * AppCompatTheme is the largest group, running from 9284 to 9410, which is 127 constants.
         * Its android_ entries, such as android_windowAnimationStyle at 9321, sit alphabetically
         * among the rest rather than in a block.
         */
        public static final int AppCompatTheme_actionBarDivider = 9284;
        public static final int AppCompatTheme_actionBarItemBackground = 9285;
        public static final int AppCompatTheme_actionBarPopupTheme = 9286;
        public static final int AppCompatTheme_actionBarSize = 9287;
        public static final int AppCompatTheme_actionBarSplitStyle = 9288;
        public static final int AppCompatTheme_actionBarStyle = 9289;
        public static final int AppCompatTheme_actionBarTabBarStyle = 9290;
        public static final int AppCompatTheme_actionBarTabStyle = 9291;
        public static final int AppCompatTheme_actionBarTabTextStyle = 9292;
        public static final int AppCompatTheme_actionBarTheme = 9293;
        public static final int AppCompatTheme_actionBarWidgetTheme = 9294;
        public static final int AppCompatTheme_actionButtonStyle = 9295;
        public static final int AppCompatTheme_actionDropDownStyle = 9296;
        public static final int AppCompatTheme_actionMenuTextAppearance = 9297;
        public static final int AppCompatTheme_actionMenuTextColor = 9298;
        public static final int AppCompatTheme_actionModeBackground = 9299;
        public static final int AppCompatTheme_actionModeCloseButtonStyle = 9300;
        public static final int AppCompatTheme_actionModeCloseContentDescription = 9301;
        public static final int AppCompatTheme_actionModeCloseDrawable = 9302;
        public static final int AppCompatTheme_actionModeCopyDrawable = 9303;
        public static final int AppCompatTheme_actionModeCutDrawable = 9304;
        public static final int AppCompatTheme_actionModeFindDrawable = 9305;
        public static final int AppCompatTheme_actionModePasteDrawable = 9306;
        public static final int AppCompatTheme_actionModePopupWindowStyle = 9307;
        public static final int AppCompatTheme_actionModeSelectAllDrawable = 9308;
        public static final int AppCompatTheme_actionModeShareDrawable = 9309;
        public static final int AppCompatTheme_actionModeSplitBackground = 9310;
        public static final int AppCompatTheme_actionModeStyle = 9311;
        public static final int AppCompatTheme_actionModeTheme = 9312;
        public static final int AppCompatTheme_actionModeWebSearchDrawable = 9313;
        public static final int AppCompatTheme_actionOverflowButtonStyle = 9314;
        public static final int AppCompatTheme_actionOverflowMenuStyle = 9315;
        public static final int AppCompatTheme_activityChooserViewStyle = 9316;
        public static final int AppCompatTheme_alertDialogButtonGroupStyle = 9317;
        public static final int AppCompatTheme_alertDialogCenterButtons = 9318;
        public static final int AppCompatTheme_alertDialogStyle = 9319;
        public static final int AppCompatTheme_alertDialogTheme = 9320;
        public static final int AppCompatTheme_android_windowAnimationStyle = 9321;
        public static final int AppCompatTheme_android_windowIsFloating = 9322;
        public static final int AppCompatTheme_autoCompleteTextViewStyle = 9323;
        public static final int AppCompatTheme_borderlessButtonStyle = 9324;
        public static final int AppCompatTheme_buttonBarButtonStyle = 9325;
        public static final int AppCompatTheme_buttonBarNegativeButtonStyle = 9326;
        public static final int AppCompatTheme_buttonBarNeutralButtonStyle = 9327;
        public static final int AppCompatTheme_buttonBarPositiveButtonStyle = 9328;
        public static final int AppCompatTheme_buttonBarStyle = 9329;
        public static final int AppCompatTheme_buttonStyle = 9330;
        public static final int AppCompatTheme_buttonStyleSmall = 9331;
        public static final int AppCompatTheme_checkboxStyle = 9332;
        public static final int AppCompatTheme_checkedTextViewStyle = 9333;
        public static final int AppCompatTheme_colorAccent = 9334;
        public static final int AppCompatTheme_colorBackgroundFloating = 9335;
        public static final int AppCompatTheme_colorButtonNormal = 9336;
        public static final int AppCompatTheme_colorControlActivated = 9337;
        public static final int AppCompatTheme_colorControlHighlight = 9338;
        public static final int AppCompatTheme_colorControlNormal = 9339;
        public static final int AppCompatTheme_colorError = 9340;
        public static final int AppCompatTheme_colorPrimary = 9341;
        public static final int AppCompatTheme_colorPrimaryDark = 9342;
        public static final int AppCompatTheme_colorSwitchThumbNormal = 9343;
        public static final int AppCompatTheme_controlBackground = 9344;
        public static final int AppCompatTheme_dialogCornerRadius = 9345;
        public static final int AppCompatTheme_dialogPreferredPadding = 9346;
        public static final int AppCompatTheme_dialogTheme = 9347;
        public static final int AppCompatTheme_dividerHorizontal = 9348;
        public static final int AppCompatTheme_dividerVertical = 9349;
        public static final int AppCompatTheme_dropDownListViewStyle = 9350;
        public static final int AppCompatTheme_dropdownListPreferredItemHeight = 9351;
        public static final int AppCompatTheme_editTextBackground = 9352;
        public static final int AppCompatTheme_editTextColor = 9353;
        public static final int AppCompatTheme_editTextStyle = 9354;
        public static final int AppCompatTheme_homeAsUpIndicator = 9355;
        public static final int AppCompatTheme_imageButtonStyle = 9356;
        public static final int AppCompatTheme_listChoiceBackgroundIndicator = 9357;
        public static final int AppCompatTheme_listChoiceIndicatorMultipleAnimated = 9358;
        public static final int AppCompatTheme_listChoiceIndicatorSingleAnimated = 9359;
        public static final int AppCompatTheme_listDividerAlertDialog = 9360;
        public static final int AppCompatTheme_listMenuViewStyle = 9361;
        public static final int AppCompatTheme_listPopupWindowStyle = 9362;
        public static final int AppCompatTheme_listPreferredItemHeight = 9363;
        public static final int AppCompatTheme_listPreferredItemHeightLarge = 9364;
        public static final int AppCompatTheme_listPreferredItemHeightSmall = 9365;
        public static final int AppCompatTheme_listPreferredItemPaddingEnd = 9366;
        public static final int AppCompatTheme_listPreferredItemPaddingLeft = 9367;
        public static final int AppCompatTheme_listPreferredItemPaddingRight = 9368;
        public static final int AppCompatTheme_listPreferredItemPaddingStart = 9369;
        public static final int AppCompatTheme_panelBackground = 9370;
        public static final int AppCompatTheme_panelMenuListTheme = 9371;
        public static final int AppCompatTheme_panelMenuListWidth = 9372;
        public static final int AppCompatTheme_popupMenuStyle = 9373;
        public static final int AppCompatTheme_popupWindowStyle = 9374;
        public static final int AppCompatTheme_radioButtonStyle = 9375;
        public static final int AppCompatTheme_ratingBarStyle = 9376;
        public static final int AppCompatTheme_ratingBarStyleIndicator = 9377;
        public static final int AppCompatTheme_ratingBarStyleSmall = 9378;
        public static final int AppCompatTheme_searchViewStyle = 9379;
        public static final int AppCompatTheme_seekBarStyle = 9380;
        public static final int AppCompatTheme_selectableItemBackground = 9381;
        public static final int AppCompatTheme_selectableItemBackgroundBorderless = 9382;
        public static final int AppCompatTheme_spinnerDropDownItemStyle = 9383;
        public static final int AppCompatTheme_spinnerStyle = 9384;
        public static final int AppCompatTheme_switchStyle = 9385;
        public static final int AppCompatTheme_textAppearanceLargePopupMenu = 9386;
        public static final int AppCompatTheme_textAppearanceListItem = 9387;
        public static final int AppCompatTheme_textAppearanceListItemSecondary = 9388;
        public static final int AppCompatTheme_textAppearanceListItemSmall = 9389;
        public static final int AppCompatTheme_textAppearancePopupMenuHeader = 9390;
        public static final int AppCompatTheme_textAppearanceSearchResultSubtitle = 9391;
        public static final int AppCompatTheme_textAppearanceSearchResultTitle = 9392;
        public static final int AppCompatTheme_textAppearanceSmallPopupMenu = 9393;
        public static final int AppCompatTheme_textColorAlertDialogListItem = 9394;
        public static final int AppCompatTheme_textColorSearchUrl = 9395;
        public static final int AppCompatTheme_toolbarNavigationButtonStyle = 9396;
        public static final int AppCompatTheme_toolbarStyle = 9397;
        public static final int AppCompatTheme_tooltipForegroundColor = 9398;
        public static final int AppCompatTheme_tooltipFrameBackground = 9399;
        public static final int AppCompatTheme_viewInflaterClass = 9400;
        public static final int AppCompatTheme_windowActionBar = 9401;
        public static final int AppCompatTheme_windowActionBarOverlay = 9402;
        public static final int AppCompatTheme_windowActionModeOverlay = 9403;
        public static final int AppCompatTheme_windowFixedHeightMajor = 9404;
        public static final int AppCompatTheme_windowFixedHeightMinor = 9405;
        public static final int AppCompatTheme_windowFixedWidthMajor = 9406;
        public static final int AppCompatTheme_windowFixedWidthMinor = 9407;
        public static final int AppCompatTheme_windowMinWidthMajor = 9408;
        public static final int AppCompatTheme_windowMinWidthMinor = 9409;
        public static final int AppCompatTheme_windowNoTitle = 9410;
        /**
         * BackgroundStyle holds both a platform form and a plain form of selectableItemBackground,
         * at 9411 and 9412. They are two constants with distinct values and cannot be used
         * interchangeably.
         */
        public static final int BackgroundStyle_android_selectableItemBackground = 9411;
        public static final int BackgroundStyle_selectableItemBackground = 9412;
        public static final int Badge_backgroundColor = 9413;
        public static final int Badge_badgeGravity = 9414;
        public static final int Badge_badgeHeight = 9415;
        public static final int Badge_badgeRadius = 9416;
        public static final int Badge_badgeShapeAppearance = 9417;
        public static final int Badge_badgeShapeAppearanceOverlay = 9418;
        public static final int Badge_badgeTextAppearance = 9419;
        public static final int Badge_badgeTextColor = 9420;
        public static final int Badge_badgeWidePadding = 9421;
        public static final int Badge_badgeWidth = 9422;
        public static final int Badge_badgeWithTextHeight = 9423;
        public static final int Badge_badgeWithTextRadius = 9424;
        public static final int Badge_badgeWithTextShapeAppearance = 9425;
        public static final int Badge_badgeWithTextShapeAppearanceOverlay = 9426;
        public static final int Badge_badgeWithTextWidth = 9427;
        public static final int Badge_horizontalOffset = 9428;
        public static final int Badge_horizontalOffsetWithText = 9429;
        public static final int Badge_maxCharacterCount = 9430;
        public static final int Badge_number = 9431;
        public static final int Badge_offsetAlignmentMode = 9432;
        public static final int Badge_verticalOffset = 9433;
        public static final int Badge_verticalOffsetWithText = 9434;
        public static final int BaseProgressIndicator_android_indeterminate = 9435;
        public static final int BaseProgressIndicator_hideAnimationBehavior = 9436;
        public static final int BaseProgressIndicator_indicatorColor = 9437;
        public static final int BaseProgressIndicator_minHideDelay = 9438;
        public static final int BaseProgressIndicator_showAnimationBehavior = 9439;
        public static final int BaseProgressIndicator_showDelay = 9440;
        public static final int BaseProgressIndicator_trackColor = 9441;
        public static final int BaseProgressIndicator_trackCornerRadius = 9442;
        public static final int BaseProgressIndicator_trackThickness = 9443;
        public static final int BottomAppBar_addElevationShadow = 9444;
        public static final int BottomAppBar_backgroundTint = 9445;
        public static final int BottomAppBar_elevation = 9446;
        public static final int BottomAppBar_fabAlignmentMode = 9447;
        public static final int BottomAppBar_fabAlignmentModeEndMargin = 9448;
        public static final int BottomAppBar_fabAnchorMode = 9449;
        public static final int BottomAppBar_fabAnimationMode = 9450;
        public static final int BottomAppBar_fabCradleMargin = 9451;
        public static final int BottomAppBar_fabCradleRoundedCornerRadius = 9452;
        public static final int BottomAppBar_fabCradleVerticalOffset = 9453;
        public static final int BottomAppBar_hideOnScroll = 9454;
        public static final int BottomAppBar_menuAlignmentMode = 9455;
        public static final int BottomAppBar_navigationIconTint = 9456;
        public static final int BottomAppBar_paddingBottomSystemWindowInsets = 9457;
        public static final int BottomAppBar_paddingLeftSystemWindowInsets = 9458;
        public static final int BottomAppBar_paddingRightSystemWindowInsets = 9459;
        public static final int BottomAppBar_removeEmbeddedFabElevation = 9460;
        public static final int BottomNavigationView_android_minHeight = 9461;
        public static final int BottomNavigationView_compatShadowEnabled = 9462;
        public static final int BottomNavigationView_elevation = 9463;
        public static final int BottomNavigationView_itemBackground = 9464;
        public static final int BottomNavigationView_itemHorizontalTranslationEnabled = 9465;
        public static final int BottomNavigationView_itemIconSize = 9466;
        public static final int BottomNavigationView_itemIconTint = 9467;
        public static final int BottomNavigationView_itemTextAppearanceActive = 9468;
        public static final int BottomNavigationView_itemTextAppearanceInactive = 9469;
        public static final int BottomNavigationView_itemTextColor = 9470;
        public static final int BottomNavigationView_labelVisibilityMode = 9471;
        public static final int BottomNavigationView_menu = 9472;
        /**
         * BottomSheetBehavior_Layout, like AppBarLayout_Layout, has an underscore inside its group
         * name. Its attributes run from 9473 to 9485, including the out-of-order pair at the end.
         */
        public static final int BottomSheetBehavior_Layout_android_elevation = 9473;
        public static final int BottomSheetBehavior_Layout_android_maxHeight = 9474;
        public static final int BottomSheetBehavior_Layout_android_maxWidth = 9475;
        public static final int BottomSheetBehavior_Layout_backgroundTint = 9476;
        public static final int BottomSheetBehavior_Layout_behavior_draggable = 9477;
        public static final int BottomSheetBehavior_Layout_behavior_expandedOffset = 9478;
        public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 9479;
        public static final int BottomSheetBehavior_Layout_behavior_halfExpandedRatio = 9480;
        public static final int BottomSheetBehavior_Layout_behavior_hideable = 9481;
        public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 9482;
        public static final int BottomSheetBehavior_Layout_behavior_saveFlags = 9483;
        /**
         * Here the value order departs from the declaration order: skipCollapsed holds 9485 and
         * significantVelocityThreshold, declared after it, holds 9484. Each name still maps to its
         * own distinct value, so lookups by name are unaffected. Code that assumes values rise
         * down the file, or that the last constant holds the largest value, would be wrong at this
         * spot.
         */
        public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 9485;
        /**
         * This is the last constant, and its value 9484 is not the highest. The highest is 9485,
         * just above. The class spans 9164 to 9485, which is 322 values for 322 names with no gap
         * and no repeat.
         */
        public static final int BottomSheetBehavior_Layout_behavior_significantVelocityThreshold = 9484;
    }
}
