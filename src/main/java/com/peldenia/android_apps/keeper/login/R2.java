package com.peldenia.android_apps.keeper.login;

// Nested styleable holder, which maps attribute names to their resource ID integers.
public final class R2 {
  /**
   * Holds only int constants and is never instantiated or extended. The 322 entries cover every
   * value from 9108 to 9429 exactly once, with no gaps or repeats. Each is a compile-time
   * constant, so classes compiled against it copy the number in. Changing a value here without
   * rebuilding those classes leaves them using the old one.
   */
  public static final class styleable {
    /**
     * The values follow the sorted group name, not the order of the lines. This entry is written
     * first but holds 9137, one past ActionBar_titleTextStyle at 9136, because the ActionBar group
     * sorts before ActionBarLayout. Look entries up by name, never by position in the file.
     */
    public static final int ActionBarLayout_android_layout_gravity = 9137;
    /**
     * The lowest value in the class. The ActionBar group runs from 9108 to 9136, which is 29
     * attributes numbered in the alphabetical order of their names.
     */
    public static final int ActionBar_background = 9108;
    public static final int ActionBar_backgroundSplit = 9109;
    public static final int ActionBar_backgroundStacked = 9110;
    public static final int ActionBar_contentInsetEnd = 9111;
    public static final int ActionBar_contentInsetEndWithActions = 9112;
    public static final int ActionBar_contentInsetLeft = 9113;
    public static final int ActionBar_contentInsetRight = 9114;
    public static final int ActionBar_contentInsetStart = 9115;
    public static final int ActionBar_contentInsetStartWithNavigation = 9116;
    public static final int ActionBar_customNavigationLayout = 9117;
    public static final int ActionBar_displayOptions = 9118;
    public static final int ActionBar_divider = 9119;
    public static final int ActionBar_elevation = 9120;
    public static final int ActionBar_height = 9121;
    public static final int ActionBar_hideOnContentScroll = 9122;
    public static final int ActionBar_homeAsUpIndicator = 9123;
    public static final int ActionBar_homeLayout = 9124;
    public static final int ActionBar_icon = 9125;
    public static final int ActionBar_indeterminateProgressStyle = 9126;
    public static final int ActionBar_itemPadding = 9127;
    public static final int ActionBar_logo = 9128;
    public static final int ActionBar_navigationMode = 9129;
    public static final int ActionBar_popupTheme = 9130;
    public static final int ActionBar_progressBarPadding = 9131;
    public static final int ActionBar_progressBarStyle = 9132;
    public static final int ActionBar_subtitle = 9133;
    public static final int ActionBar_subtitleTextStyle = 9134;
    public static final int ActionBar_title = 9135;
    public static final int ActionBar_titleTextStyle = 9136;
    /**
     * A group with a single attribute still takes its own number, so ActionMenuItemView uses only
     * 9138. The next group starts at 9139.
     */
    public static final int ActionMenuItemView_android_minWidth = 9138;
    public static final int ActionMode_background = 9139;
    public static final int ActionMode_backgroundSplit = 9140;
    public static final int ActionMode_closeItemLayout = 9141;
    public static final int ActionMode_height = 9142;
    public static final int ActionMode_subtitleTextStyle = 9143;
    public static final int ActionMode_titleTextStyle = 9144;
    public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 9145;
    public static final int ActivityChooserView_initialActivityCount = 9146;
    /**
     * The numbers are dense and follow sort order. A name added inside the sequence would push
     * every later value up by one, and code built against the earlier numbers would keep reading
     * the old ones.
     */
    public static final int ActivityFilter_activityAction = 9147;
    public static final int ActivityFilter_activityName = 9148;
    public static final int ActivityNavigator_action = 9149;
    public static final int ActivityNavigator_android_name = 9150;
    public static final int ActivityNavigator_data = 9151;
    public static final int ActivityNavigator_dataPattern = 9152;
    public static final int ActivityNavigator_targetPackage = 9153;
    public static final int ActivityRule_alwaysExpand = 9154;
    public static final int AlertDialog_android_layout = 9155;
    public static final int AlertDialog_buttonIconDimen = 9156;
    public static final int AlertDialog_buttonPanelSideLayout = 9157;
    public static final int AlertDialog_listItemLayout = 9158;
    public static final int AlertDialog_listLayout = 9159;
    public static final int AlertDialog_multiChoiceItemLayout = 9160;
    public static final int AlertDialog_showTitle = 9161;
    public static final int AlertDialog_singleChoiceItemLayout = 9162;
    /**
     * Names of the form Group_android_attr refer to the platform's android: namespace attribute
     * rather than one declared by the app or a library. They still get numbers from the same
     * sequence as the other names.
     */
    public static final int AnimatedStateListDrawableCompat_android_constantSize = 9163;
    public static final int AnimatedStateListDrawableCompat_android_dither = 9164;
    public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 9165;
    public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 9166;
    public static final int AnimatedStateListDrawableCompat_android_variablePadding = 9167;
    public static final int AnimatedStateListDrawableCompat_android_visible = 9168;
    public static final int AnimatedStateListDrawableItem_android_drawable = 9169;
    public static final int AnimatedStateListDrawableItem_android_id = 9170;
    public static final int AnimatedStateListDrawableTransition_android_drawable = 9171;
    public static final int AnimatedStateListDrawableTransition_android_fromId = 9172;
    public static final int AnimatedStateListDrawableTransition_android_reversible = 9173;
    public static final int AnimatedStateListDrawableTransition_android_toId = 9174;
    public static final int AppBarLayout_android_background = 9175;
    public static final int AppBarLayout_android_keyboardNavigationCluster = 9176;
    public static final int AppBarLayout_android_touchscreenBlocksFocus = 9177;
    public static final int AppBarLayout_elevation = 9178;
    public static final int AppBarLayout_expanded = 9179;
    public static final int AppBarLayout_liftOnScroll = 9180;
    public static final int AppBarLayout_liftOnScrollColor = 9181;
    public static final int AppBarLayout_liftOnScrollTargetViewId = 9182;
    public static final int AppBarLayout_statusBarForeground = 9183;
    /**
     * AppBarLayoutStates falls between AppBarLayout (ending 9183) and AppBarLayout_Layout
     * (starting 9188) because 'S' sorts before '_'. It therefore takes 9184 to 9187.
     */
    public static final int AppBarLayoutStates_state_collapsed = 9184;
    public static final int AppBarLayoutStates_state_collapsible = 9185;
    public static final int AppBarLayoutStates_state_liftable = 9186;
    public static final int AppBarLayoutStates_state_lifted = 9187;
    /**
     * The attribute part can contain underscores too, as in layout_scrollFlags here or
     * behavior_peekHeight further down. Splitting a name at its first or last underscore does not
     * reliably recover the group and the attribute.
     */
    public static final int AppBarLayout_Layout_layout_scrollEffect = 9188;
    public static final int AppBarLayout_Layout_layout_scrollFlags = 9189;
    public static final int AppBarLayout_Layout_layout_scrollInterpolator = 9190;
    public static final int AppCompatImageView_android_src = 9191;
    public static final int AppCompatImageView_srcCompat = 9192;
    public static final int AppCompatImageView_tint = 9193;
    public static final int AppCompatImageView_tintMode = 9194;
    public static final int AppCompatSeekBar_android_thumb = 9195;
    public static final int AppCompatSeekBar_tickMark = 9196;
    public static final int AppCompatSeekBar_tickMarkTint = 9197;
    public static final int AppCompatSeekBar_tickMarkTintMode = 9198;
    public static final int AppCompatTextHelper_android_drawableBottom = 9199;
    public static final int AppCompatTextHelper_android_drawableEnd = 9200;
    public static final int AppCompatTextHelper_android_drawableLeft = 9201;
    public static final int AppCompatTextHelper_android_drawableRight = 9202;
    public static final int AppCompatTextHelper_android_drawableStart = 9203;
    public static final int AppCompatTextHelper_android_drawableTop = 9204;
    public static final int AppCompatTextHelper_android_textAppearance = 9205;
    public static final int AppCompatTextView_android_textAppearance = 9206;
    public static final int AppCompatTextView_autoSizeMaxTextSize = 9207;
    public static final int AppCompatTextView_autoSizeMinTextSize = 9208;
    public static final int AppCompatTextView_autoSizePresetSizes = 9209;
    public static final int AppCompatTextView_autoSizeStepGranularity = 9210;
    public static final int AppCompatTextView_autoSizeTextType = 9211;
    public static final int AppCompatTextView_drawableBottomCompat = 9212;
    public static final int AppCompatTextView_drawableEndCompat = 9213;
    public static final int AppCompatTextView_drawableLeftCompat = 9214;
    public static final int AppCompatTextView_drawableRightCompat = 9215;
    public static final int AppCompatTextView_drawableStartCompat = 9216;
    public static final int AppCompatTextView_drawableTint = 9217;
    public static final int AppCompatTextView_drawableTintMode = 9218;
    public static final int AppCompatTextView_drawableTopCompat = 9219;
    public static final int AppCompatTextView_emojiCompatEnabled = 9220;
    public static final int AppCompatTextView_firstBaselineToTopHeight = 9221;
    public static final int AppCompatTextView_fontFamily = 9222;
    public static final int AppCompatTextView_fontVariationSettings = 9223;
    public static final int AppCompatTextView_lastBaselineToBottomHeight = 9224;
    public static final int AppCompatTextView_lineHeight = 9225;
    public static final int AppCompatTextView_textAllCaps = 9226;
    public static final int AppCompatTextView_textLocale = 9227;
    public static final int AppCompatTheme_actionBarDivider = 9228;
    public static final int AppCompatTheme_actionBarItemBackground = 9229;
    public static final int AppCompatTheme_actionBarPopupTheme = 9230;
    public static final int AppCompatTheme_actionBarSize = 9231;
    public static final int AppCompatTheme_actionBarSplitStyle = 9232;
    public static final int AppCompatTheme_actionBarStyle = 9233;
    public static final int AppCompatTheme_actionBarTabBarStyle = 9234;
    public static final int AppCompatTheme_actionBarTabStyle = 9235;
    public static final int AppCompatTheme_actionBarTabTextStyle = 9236;
    public static final int AppCompatTheme_actionBarTheme = 9237;
    public static final int AppCompatTheme_actionBarWidgetTheme = 9238;
    public static final int AppCompatTheme_actionButtonStyle = 9239;
    public static final int AppCompatTheme_actionDropDownStyle = 9240;
    public static final int AppCompatTheme_actionMenuTextAppearance = 9241;
    public static final int AppCompatTheme_actionMenuTextColor = 9242;
    public static final int AppCompatTheme_actionModeBackground = 9243;
    public static final int AppCompatTheme_actionModeCloseButtonStyle = 9244;
    public static final int AppCompatTheme_actionModeCloseContentDescription = 9245;
    public static final int AppCompatTheme_actionModeCloseDrawable = 9246;
    public static final int AppCompatTheme_actionModeCopyDrawable = 9247;
    public static final int AppCompatTheme_actionModeCutDrawable = 9248;
    public static final int AppCompatTheme_actionModeFindDrawable = 9249;
    public static final int AppCompatTheme_actionModePasteDrawable = 9250;
    public static final int AppCompatTheme_actionModePopupWindowStyle = 9251;
    public static final int AppCompatTheme_actionModeSelectAllDrawable = 9252;
    public static final int AppCompatTheme_actionModeShareDrawable = 9253;
    public static final int AppCompatTheme_actionModeSplitBackground = 9254;
    public static final int AppCompatTheme_actionModeStyle = 9255;
    public static final int AppCompatTheme_actionModeTheme = 9256;
    public static final int AppCompatTheme_actionModeWebSearchDrawable = 9257;
    public static final int AppCompatTheme_actionOverflowButtonStyle = 9258;
    public static final int AppCompatTheme_actionOverflowMenuStyle = 9259;
    public static final int AppCompatTheme_activityChooserViewStyle = 9260;
    public static final int AppCompatTheme_alertDialogButtonGroupStyle = 9261;
    public static final int AppCompatTheme_alertDialogCenterButtons = 9262;
    public static final int AppCompatTheme_alertDialogStyle = 9263;
    public static final int AppCompatTheme_alertDialogTheme = 9264;
    /**
     * The android_ prefix is sorted as ordinary text within a group. That places
     * android_windowAnimationStyle (9265) between alertDialogTheme (9264) and
     * autoCompleteTextViewStyle (9267), not at the start or end of AppCompatTheme.
     */
    public static final int AppCompatTheme_android_windowAnimationStyle = 9265;
    public static final int AppCompatTheme_android_windowIsFloating = 9266;
    public static final int AppCompatTheme_autoCompleteTextViewStyle = 9267;
    public static final int AppCompatTheme_borderlessButtonStyle = 9268;
    public static final int AppCompatTheme_buttonBarButtonStyle = 9269;
    public static final int AppCompatTheme_buttonBarNegativeButtonStyle = 9270;
    public static final int AppCompatTheme_buttonBarNeutralButtonStyle = 9271;
    public static final int AppCompatTheme_buttonBarPositiveButtonStyle = 9272;
    public static final int AppCompatTheme_buttonBarStyle = 9273;
    public static final int AppCompatTheme_buttonStyle = 9274;
    public static final int AppCompatTheme_buttonStyleSmall = 9275;
    public static final int AppCompatTheme_checkboxStyle = 9276;
    public static final int AppCompatTheme_checkedTextViewStyle = 9277;
    public static final int AppCompatTheme_colorAccent = 9278;
    public static final int AppCompatTheme_colorBackgroundFloating = 9279;
    public static final int AppCompatTheme_colorButtonNormal = 9280;
    public static final int AppCompatTheme_colorControlActivated = 9281;
    public static final int AppCompatTheme_colorControlHighlight = 9282;
    public static final int AppCompatTheme_colorControlNormal = 9283;
    public static final int AppCompatTheme_colorError = 9284;
    public static final int AppCompatTheme_colorPrimary = 9285;
    public static final int AppCompatTheme_colorPrimaryDark = 9286;
    public static final int AppCompatTheme_colorSwitchThumbNormal = 9287;
    public static final int AppCompatTheme_controlBackground = 9288;
    public static final int AppCompatTheme_dialogCornerRadius = 9289;
    public static final int AppCompatTheme_dialogPreferredPadding = 9290;
    public static final int AppCompatTheme_dialogTheme = 9291;
    public static final int AppCompatTheme_dividerHorizontal = 9292;
    public static final int AppCompatTheme_dividerVertical = 9293;
    public static final int AppCompatTheme_dropDownListViewStyle = 9294;
    public static final int AppCompatTheme_dropdownListPreferredItemHeight = 9295;
    public static final int AppCompatTheme_editTextBackground = 9296;
    public static final int AppCompatTheme_editTextColor = 9297;
    public static final int AppCompatTheme_editTextStyle = 9298;
    public static final int AppCompatTheme_homeAsUpIndicator = 9299;
    public static final int AppCompatTheme_imageButtonStyle = 9300;
    public static final int AppCompatTheme_listChoiceBackgroundIndicator = 9301;
    public static final int AppCompatTheme_listChoiceIndicatorMultipleAnimated = 9302;
    public static final int AppCompatTheme_listChoiceIndicatorSingleAnimated = 9303;
    public static final int AppCompatTheme_listDividerAlertDialog = 9304;
    public static final int AppCompatTheme_listMenuViewStyle = 9305;
    public static final int AppCompatTheme_listPopupWindowStyle = 9306;
    public static final int AppCompatTheme_listPreferredItemHeight = 9307;
    public static final int AppCompatTheme_listPreferredItemHeightLarge = 9308;
    public static final int AppCompatTheme_listPreferredItemHeightSmall = 9309;
    public static final int AppCompatTheme_listPreferredItemPaddingEnd = 9310;
    public static final int AppCompatTheme_listPreferredItemPaddingLeft = 9311;
    public static final int AppCompatTheme_listPreferredItemPaddingRight = 9312;
    public static final int AppCompatTheme_listPreferredItemPaddingStart = 9313;
    public static final int AppCompatTheme_panelBackground = 9314;
    public static final int AppCompatTheme_panelMenuListTheme = 9315;
    public static final int AppCompatTheme_panelMenuListWidth = 9316;
    public static final int AppCompatTheme_popupMenuStyle = 9317;
    public static final int AppCompatTheme_popupWindowStyle = 9318;
    public static final int AppCompatTheme_radioButtonStyle = 9319;
    public static final int AppCompatTheme_ratingBarStyle = 9320;
    public static final int AppCompatTheme_ratingBarStyleIndicator = 9321;
    public static final int AppCompatTheme_ratingBarStyleSmall = 9322;
    public static final int AppCompatTheme_searchViewStyle = 9323;
    public static final int AppCompatTheme_seekBarStyle = 9324;
    public static final int AppCompatTheme_selectableItemBackground = 9325;
    public static final int AppCompatTheme_selectableItemBackgroundBorderless = 9326;
    public static final int AppCompatTheme_spinnerDropDownItemStyle = 9327;
    public static final int AppCompatTheme_spinnerStyle = 9328;
    public static final int AppCompatTheme_switchStyle = 9329;
    public static final int AppCompatTheme_textAppearanceLargePopupMenu = 9330;
    public static final int AppCompatTheme_textAppearanceListItem = 9331;
    public static final int AppCompatTheme_textAppearanceListItemSecondary = 9332;
    public static final int AppCompatTheme_textAppearanceListItemSmall = 9333;
    public static final int AppCompatTheme_textAppearancePopupMenuHeader = 9334;
    public static final int AppCompatTheme_textAppearanceSearchResultSubtitle = 9335;
    public static final int AppCompatTheme_textAppearanceSearchResultTitle = 9336;
    public static final int AppCompatTheme_textAppearanceSmallPopupMenu = 9337;
    public static final int AppCompatTheme_textColorAlertDialogListItem = 9338;
    public static final int AppCompatTheme_textColorSearchUrl = 9339;
    public static final int AppCompatTheme_toolbarNavigationButtonStyle = 9340;
    public static final int AppCompatTheme_toolbarStyle = 9341;
    public static final int AppCompatTheme_tooltipForegroundColor = 9342;
    public static final int AppCompatTheme_tooltipFrameBackground = 9343;
    public static final int AppCompatTheme_viewInflaterClass = 9344;
    public static final int AppCompatTheme_windowActionBar = 9345;
    public static final int AppCompatTheme_windowActionBarOverlay = 9346;
    public static final int AppCompatTheme_windowActionModeOverlay = 9347;
    public static final int AppCompatTheme_windowFixedHeightMajor = 9348;
    public static final int AppCompatTheme_windowFixedHeightMinor = 9349;
    public static final int AppCompatTheme_windowFixedWidthMajor = 9350;
    public static final int AppCompatTheme_windowFixedWidthMinor = 9351;
    public static final int AppCompatTheme_windowMinWidthMajor = 9352;
    public static final int AppCompatTheme_windowMinWidthMinor = 9353;
    public static final int AppCompatTheme_windowNoTitle = 9354;
    public static final int BackgroundStyle_android_selectableItemBackground = 9355;
    public static final int BackgroundStyle_selectableItemBackground = 9356;
    /**
     * Names sort character by character, so backgroundColor (9357) comes before badgeGravity
     * (9358): the third letter 'c' precedes 'd'.
     */
    public static final int Badge_backgroundColor = 9357;
    public static final int Badge_badgeGravity = 9358;
    public static final int Badge_badgeHeight = 9359;
    public static final int Badge_badgeRadius = 9360;
    public static final int Badge_badgeShapeAppearance = 9361;
    public static final int Badge_badgeShapeAppearanceOverlay = 9362;
    public static final int Badge_badgeTextAppearance = 9363;
    public static final int Badge_badgeTextColor = 9364;
    public static final int Badge_badgeWidePadding = 9365;
    public static final int Badge_badgeWidth = 9366;
    public static final int Badge_badgeWithTextHeight = 9367;
    public static final int Badge_badgeWithTextRadius = 9368;
    public static final int Badge_badgeWithTextShapeAppearance = 9369;
    public static final int Badge_badgeWithTextShapeAppearanceOverlay = 9370;
    public static final int Badge_badgeWithTextWidth = 9371;
    public static final int Badge_horizontalOffset = 9372;
    public static final int Badge_horizontalOffsetWithText = 9373;
    public static final int Badge_maxCharacterCount = 9374;
    public static final int Badge_number = 9375;
    public static final int Badge_offsetAlignmentMode = 9376;
    public static final int Badge_verticalOffset = 9377;
    public static final int Badge_verticalOffsetWithText = 9378;
    public static final int BaseProgressIndicator_android_indeterminate = 9379;
    public static final int BaseProgressIndicator_hideAnimationBehavior = 9380;
    public static final int BaseProgressIndicator_indicatorColor = 9381;
    public static final int BaseProgressIndicator_minHideDelay = 9382;
    public static final int BaseProgressIndicator_showAnimationBehavior = 9383;
    public static final int BaseProgressIndicator_showDelay = 9384;
    public static final int BaseProgressIndicator_trackColor = 9385;
    public static final int BaseProgressIndicator_trackCornerRadius = 9386;
    public static final int BaseProgressIndicator_trackThickness = 9387;
    public static final int BottomAppBar_addElevationShadow = 9388;
    public static final int BottomAppBar_backgroundTint = 9389;
    public static final int BottomAppBar_elevation = 9390;
    public static final int BottomAppBar_fabAlignmentMode = 9391;
    public static final int BottomAppBar_fabAlignmentModeEndMargin = 9392;
    public static final int BottomAppBar_fabAnchorMode = 9393;
    public static final int BottomAppBar_fabAnimationMode = 9394;
    public static final int BottomAppBar_fabCradleMargin = 9395;
    public static final int BottomAppBar_fabCradleRoundedCornerRadius = 9396;
    public static final int BottomAppBar_fabCradleVerticalOffset = 9397;
    public static final int BottomAppBar_hideOnScroll = 9398;
    public static final int BottomAppBar_menuAlignmentMode = 9399;
    public static final int BottomAppBar_navigationIconTint = 9400;
    public static final int BottomAppBar_paddingBottomSystemWindowInsets = 9401;
    public static final int BottomAppBar_paddingLeftSystemWindowInsets = 9402;
    public static final int BottomAppBar_paddingRightSystemWindowInsets = 9403;
    public static final int BottomAppBar_removeEmbeddedFabElevation = 9404;
    /**
     * All values are plain ints with no group-specific type. The compiler accepts any of them
     * wherever an int fits, including one taken from an unrelated group.
     */
    public static final int BottomNavigationView_android_minHeight = 9405;
    public static final int BottomNavigationView_compatShadowEnabled = 9406;
    public static final int BottomNavigationView_elevation = 9407;
    public static final int BottomNavigationView_itemBackground = 9408;
    public static final int BottomNavigationView_itemHorizontalTranslationEnabled = 9409;
    public static final int BottomNavigationView_itemIconSize = 9410;
    public static final int BottomNavigationView_itemIconTint = 9411;
    public static final int BottomNavigationView_itemTextAppearanceActive = 9412;
    public static final int BottomNavigationView_itemTextAppearanceInactive = 9413;
    public static final int BottomNavigationView_itemTextColor = 9414;
    public static final int BottomNavigationView_labelVisibilityMode = 9415;
    public static final int BottomNavigationView_menu = 9416;
    /**
     * This group's name already ends in _Layout. The attribute name begins after that, so
     * android_elevation here is the attribute and BottomSheetBehavior_Layout is the group.
     */
    public static final int BottomSheetBehavior_Layout_android_elevation = 9417;
    public static final int BottomSheetBehavior_Layout_android_maxHeight = 9418;
    public static final int BottomSheetBehavior_Layout_android_maxWidth = 9419;
    public static final int BottomSheetBehavior_Layout_backgroundTint = 9420;
    public static final int BottomSheetBehavior_Layout_behavior_draggable = 9421;
    public static final int BottomSheetBehavior_Layout_behavior_expandedOffset = 9422;
    public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 9423;
    public static final int BottomSheetBehavior_Layout_behavior_halfExpandedRatio = 9424;
    public static final int BottomSheetBehavior_Layout_behavior_hideable = 9425;
    public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 9426;
    public static final int BottomSheetBehavior_Layout_behavior_saveFlags = 9427;
    public static final int BottomSheetBehavior_Layout_behavior_significantVelocityThreshold = 9428;
    /**
     * The highest value in the class. 9429 minus 9108 plus one gives 322, which matches the number
     * of entries and confirms the sequence has no gaps.
     */
    public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 9429;
  }
}
