/*
 * Holds only int constants for the keeperfill package's resource names, grouped into nested static
 * classes (styleable, style, string, menu, plurals, layout, id, drawable, anim, array, attr), with
 * no methods and no code that reads them. Every field is public static final with a literal
 * initializer, so each is a compile-time constant that javac copies into any class using it, and a
 * changed number reaches that class only when it is recompiled. The groups shown use one rising
 * number line without overlap: anim begins at 1, and styleable ends at 11150. Ranges follow the
 * alphabetical order of the group class names (anim, array, attr, drawable, id, layout, menu,
 * plurals, string, style, styleable), even though the classes are declared in a different order.
 * Literals switch between decimal and hex notation, and this changes no value.
 */
package com.peldenia.android_apps.keeper.keeperfill;

/**
 * Every member is a static nested class, so no instance is needed and a use reads R2.group.name.
 * Each field is a constant expression, so it is legal as a switch case label or an annotation
 * argument, where a non-final field would not compile.
 */
public final class R2 {
    
    /**
     * Largest group, holding values from 9164 up to 11150. The closing brace of this class comes
     * only after the View_ and ViewStubCompat_ entries, so every field above that brace belongs to
     * styleable whatever its indentation. In several places declaration order differs from value
     * order, such as Constraint_ declared after ConstraintSet_ but numbered below it. When finding
     * a neighbour's number, read the values rather than the position.
     */
    public static final class styleable {
        /**
         * First styleable value: 9164 is one above 9163, the largest style constant
         * (textViewAppearance_Light = 0x23cb = 2*4096 + 3*256 + 12*16 + 11 = 9163), so the two
         * groups meet with no shared number.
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
         * ActionBarLayout_ takes 9193, right after the last ActionBar_ entry (titleTextStyle,
         * 9192). The shorter prefix finishes its run before the longer one begins.
         */
        public static final int ActionBarLayout_android_layout_gravity = 9193;
        public static final int ActionMenuItemView_android_minWidth = 9194;
        /**
         * ActionMode_ runs 9195 to 9200 and shares suffixes with ActionBar_, such as background
         * (9164 there, 9195 here). A constant with the same suffix under another prefix is a
         * different number and cannot stand in for this one.
         */
        public static final int ActionMode_background = 9195;
        public static final int ActionMode_backgroundSplit = 9196;
        public static final int ActionMode_closeItemLayout = 9197;
        public static final int ActionMode_height = 9198;
        public static final int ActionMode_subtitleTextStyle = 9199;
        public static final int ActionMode_titleTextStyle = 9200;
        /**
         * ActivityChooserView_ (9201, 9202), ActivityFilter_ (9203, 9204), ActivityNavigator_
         * (9205 to 9209) and ActivityRule_ (9210) follow one another with no unused value between
         * them.
         */
        public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 9201;
        public static final int ActivityChooserView_initialActivityCount = 9202;
        public static final int ActivityFilter_activityAction = 9203;
        public static final int ActivityFilter_activityName = 9204;
        public static final int ActivityNavigator_action = 9205;
        public static final int ActivityNavigator_android_name = 9206;
        public static final int ActivityNavigator_data = 9207;
        public static final int ActivityNavigator_dataPattern = 9208;
        public static final int ActivityNavigator_targetPackage = 9209;
        public static final int ActivityRule_alwaysExpand = 9210;
        /**
         * AlertDialog_ holds 9211 to 9218. Its android_layout entry sorts first because "android"
         * comes before "buttonIconDimen".
         */
        public static final int AlertDialog_android_layout = 9211;
        public static final int AlertDialog_buttonIconDimen = 9212;
        public static final int AlertDialog_buttonPanelSideLayout = 9213;
        public static final int AlertDialog_listItemLayout = 9214;
        public static final int AlertDialog_listLayout = 9215;
        public static final int AlertDialog_multiChoiceItemLayout = 9216;
        public static final int AlertDialog_showTitle = 9217;
        public static final int AlertDialog_singleChoiceItemLayout = 9218;
        /**
         * AnimatedStateListDrawableCompat_ (9219 to 9224), then ...Item_ (9225, 9226), then
         * ...Transition_ (9227 to 9230). Each prefix run takes the next free numbers after the one
         * before it.
         */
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
        /**
         * AppBarLayout_ occupies 9231 to 9239, with the android_-prefixed entries sorted among the
         * rest by their full suffix.
         */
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
         * AppBarLayoutStates_ (9240 to 9243) sits between AppBarLayout_ (ending 9239) and
         * AppBarLayout_Layout_ (starting 9244). Here declaration order and value order agree.
         */
        public static final int AppBarLayoutStates_state_collapsed = 9240;
        public static final int AppBarLayoutStates_state_collapsible = 9241;
        public static final int AppBarLayoutStates_state_liftable = 9242;
        public static final int AppBarLayoutStates_state_lifted = 9243;
        /**
         * AppBarLayout_Layout_ ends at 9246. The next prefix, AppCompatImageView_, begins at 9247.
         */
        public static final int AppBarLayout_Layout_layout_scrollEffect = 9244;
        public static final int AppBarLayout_Layout_layout_scrollFlags = 9245;
        public static final int AppBarLayout_Layout_layout_scrollInterpolator = 9246;
        /**
         * AppCompatImageView_ (9247 to 9250) and AppCompatSeekBar_ (9251 to 9254) each hold four
         * consecutive values.
         */
        public static final int AppCompatImageView_android_src = 9247;
        public static final int AppCompatImageView_srcCompat = 9248;
        public static final int AppCompatImageView_tint = 9249;
        public static final int AppCompatImageView_tintMode = 9250;
        public static final int AppCompatSeekBar_android_thumb = 9251;
        public static final int AppCompatSeekBar_tickMark = 9252;
        public static final int AppCompatSeekBar_tickMarkTint = 9253;
        public static final int AppCompatSeekBar_tickMarkTintMode = 9254;
        /**
         * AppCompatTextHelper_ holds 9255 to 9261, and every one of its seven entries carries the
         * android_ prefix.
         */
        public static final int AppCompatTextHelper_android_drawableBottom = 9255;
        public static final int AppCompatTextHelper_android_drawableEnd = 9256;
        public static final int AppCompatTextHelper_android_drawableLeft = 9257;
        public static final int AppCompatTextHelper_android_drawableRight = 9258;
        public static final int AppCompatTextHelper_android_drawableStart = 9259;
        public static final int AppCompatTextHelper_android_drawableTop = 9260;
        public static final int AppCompatTextHelper_android_textAppearance = 9261;
        /**
         * AppCompatTextView_ runs 9262 to 9283. android_textAppearance takes the first slot
         * because "android" sorts before "autoSize...".
         */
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
         * AppCompatTheme_ is the largest run in this stretch: 127 entries from 9284 to 9410 (9410
         * - 9284 + 1 = 127).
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
        /**
         * The android_ entries are not kept apart. android_windowAnimationStyle (9321) sits
         * between alertDialogTheme (9320) and autoCompleteTextViewStyle (9323), in plain name
         * order.
         */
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
         * BackgroundStyle_ defines selectableItemBackground twice, once with android_ (9411) and
         * once without (9412). The two are separate constants and are not interchangeable.
         */
        public static final int BackgroundStyle_android_selectableItemBackground = 9411;
        public static final int BackgroundStyle_selectableItemBackground = 9412;
        /**
         * Badge_ takes 22 values, 9413 to 9434.
         */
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
        /**
         * BaseProgressIndicator_ holds 9435 to 9443.
         */
        public static final int BaseProgressIndicator_android_indeterminate = 9435;
        public static final int BaseProgressIndicator_hideAnimationBehavior = 9436;
        public static final int BaseProgressIndicator_indicatorColor = 9437;
        public static final int BaseProgressIndicator_minHideDelay = 9438;
        public static final int BaseProgressIndicator_showAnimationBehavior = 9439;
        public static final int BaseProgressIndicator_showDelay = 9440;
        public static final int BaseProgressIndicator_trackColor = 9441;
        public static final int BaseProgressIndicator_trackCornerRadius = 9442;
        public static final int BaseProgressIndicator_trackThickness = 9443;
        /**
         * BottomAppBar_ holds 9444 to 9460. Its three elevation-related suffixes (elevation,
         * addElevationShadow, removeEmbeddedFabElevation) are spread by name order, not kept
         * together.
         */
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
        /**
         * BottomNavigationView_ holds 9461 to 9472.
         */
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
         * BottomSheetBehavior_Layout_ starts at 9473 and, counting the differently indented
         * entries below, ends at 9496 (24 entries).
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
         * Declared before behavior_significantVelocityThreshold yet numbered one above it (9485
         * against 9484). The numbers follow name order ("significant" before "skip"), not
         * declaration order, so adjacency in the source does not mean adjacent values.
         */
        public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 9485;
        public static final int BottomSheetBehavior_Layout_behavior_significantVelocityThreshold = 9484;
    
  
    /**
     * Indentation drops here, but these fields are still members of styleable because its closing
     * brace has not been reached. The value 9486 continues directly from 9485.
     */
    public static final int BottomSheetBehavior_Layout_gestureInsetBottomIgnored = 9486;

    public static final int BottomSheetBehavior_Layout_marginLeftSystemWindowInsets = 9487;

    public static final int BottomSheetBehavior_Layout_marginRightSystemWindowInsets = 9488;

    public static final int BottomSheetBehavior_Layout_marginTopSystemWindowInsets = 9489;

    public static final int BottomSheetBehavior_Layout_paddingBottomSystemWindowInsets = 9490;

    public static final int BottomSheetBehavior_Layout_paddingLeftSystemWindowInsets = 9491;

    public static final int BottomSheetBehavior_Layout_paddingRightSystemWindowInsets = 9492;

    public static final int BottomSheetBehavior_Layout_paddingTopSystemWindowInsets = 9493;

    public static final int BottomSheetBehavior_Layout_shapeAppearance = 9494;

    public static final int BottomSheetBehavior_Layout_shapeAppearanceOverlay = 9495;

    public static final int BottomSheetBehavior_Layout_shouldRemoveExpandedCorners = 9496;

    /**
     * ButtonBarLayout_allowStacking (9497) and the two Capability_ entries (9498, 9499) are
     * single- and two-entry runs that fill the numbers between BottomSheetBehavior_Layout_ and
     * CardView_.
     */
    public static final int ButtonBarLayout_allowStacking = 9497;

    public static final int Capability_queryPatterns = 9498;

    public static final int Capability_shortcutMatchRequired = 9499;

    /**
     * CardView_ runs 9500 to 9512. Its android_minHeight and android_minWidth entries come first,
     * ahead of the card... names.
     */
    public static final int CardView_android_minHeight = 9500;

    public static final int CardView_android_minWidth = 9501;

    public static final int CardView_cardBackgroundColor = 9502;

    public static final int CardView_cardCornerRadius = 9503;

    public static final int CardView_cardElevation = 9504;

    public static final int CardView_cardMaxElevation = 9505;

    public static final int CardView_cardPreventCornerOverlap = 9506;

    public static final int CardView_cardUseCompatPadding = 9507;

    public static final int CardView_contentPadding = 9508;

    public static final int CardView_contentPaddingBottom = 9509;

    public static final int CardView_contentPaddingLeft = 9510;

    public static final int CardView_contentPaddingRight = 9511;

    public static final int CardView_contentPaddingTop = 9512;

    /**
     * CheckBoxPreference_ (9513 to 9518) defines each of three suffixes twice, once with android_
     * (9513 to 9515) and once without (9516 to 9518).
     */
    public static final int CheckBoxPreference_android_disableDependentsState = 9513;

    public static final int CheckBoxPreference_android_summaryOff = 9514;

    public static final int CheckBoxPreference_android_summaryOn = 9515;

    public static final int CheckBoxPreference_disableDependentsState = 9516;

    public static final int CheckBoxPreference_summaryOff = 9517;

    public static final int CheckBoxPreference_summaryOn = 9518;

    /**
     * CheckedTextView_ holds 9519 to 9522.
     */
    public static final int CheckedTextView_android_checkMark = 9519;

    public static final int CheckedTextView_checkMarkCompat = 9520;

    public static final int CheckedTextView_checkMarkTint = 9521;

    public static final int CheckedTextView_checkMarkTintMode = 9522;

    /**
     * Chip_ is a 42-entry run from 9523 to 9564.
     */
    public static final int Chip_android_checkable = 9523;

    public static final int Chip_android_ellipsize = 9524;

    public static final int Chip_android_maxWidth = 9525;

    public static final int Chip_android_text = 9526;

    public static final int Chip_android_textAppearance = 9527;

    public static final int Chip_android_textColor = 9528;

    public static final int Chip_android_textSize = 9529;

    public static final int Chip_checkedIcon = 9530;

    public static final int Chip_checkedIconEnabled = 9531;

    public static final int Chip_checkedIconTint = 9532;

    public static final int Chip_checkedIconVisible = 9533;

    public static final int Chip_chipBackgroundColor = 9534;

    public static final int Chip_chipCornerRadius = 9535;

    public static final int Chip_chipEndPadding = 9536;

    public static final int Chip_chipIcon = 9537;

    public static final int Chip_chipIconEnabled = 9538;

    public static final int Chip_chipIconSize = 9539;

    public static final int Chip_chipIconTint = 9540;

    public static final int Chip_chipIconVisible = 9541;

    public static final int Chip_chipMinHeight = 9542;

    public static final int Chip_chipMinTouchTargetSize = 9543;

    public static final int Chip_chipStartPadding = 9544;

    public static final int Chip_chipStrokeColor = 9545;

    public static final int Chip_chipStrokeWidth = 9546;

    public static final int Chip_chipSurfaceColor = 9547;

    public static final int Chip_closeIcon = 9548;

    public static final int Chip_closeIconEnabled = 9549;

    public static final int Chip_closeIconEndPadding = 9550;

    public static final int Chip_closeIconSize = 9551;

    public static final int Chip_closeIconStartPadding = 9552;

    public static final int Chip_closeIconTint = 9553;

    public static final int Chip_closeIconVisible = 9554;

    public static final int Chip_ensureMinTouchTargetSize = 9555;

    public static final int Chip_hideMotionSpec = 9556;

    public static final int Chip_iconEndPadding = 9557;

    public static final int Chip_iconStartPadding = 9558;

    public static final int Chip_rippleColor = 9559;

    public static final int Chip_shapeAppearance = 9560;

    public static final int Chip_shapeAppearanceOverlay = 9561;

    public static final int Chip_showMotionSpec = 9562;

    public static final int Chip_textEndPadding = 9563;

    public static final int Chip_textStartPadding = 9564;

    /**
     * ChipGroup_ follows Chip_ directly at 9565 and ends at 9571.
     */
    public static final int ChipGroup_checkedChip = 9565;

    public static final int ChipGroup_chipSpacing = 9566;

    public static final int ChipGroup_chipSpacingHorizontal = 9567;

    public static final int ChipGroup_chipSpacingVertical = 9568;

    public static final int ChipGroup_selectionRequired = 9569;

    public static final int ChipGroup_singleLine = 9570;

    public static final int ChipGroup_singleSelection = 9571;

    /**
     * CircularProgressIndicator_ (9572 to 9574), ClockFaceView_ (9575, 9576) and ClockHandView_
     * (9577 to 9579) are short consecutive runs.
     */
    public static final int CircularProgressIndicator_indicatorDirectionCircular = 9572;

    public static final int CircularProgressIndicator_indicatorInset = 9573;

    public static final int CircularProgressIndicator_indicatorSize = 9574;

    public static final int ClockFaceView_clockFaceBackgroundColor = 9575;

    public static final int ClockFaceView_clockNumberTextColor = 9576;

    public static final int ClockHandView_clockHandColor = 9577;

    /**
     * This materialCircleRadius entry (9578) is distinct from RadialViewGroup_materialCircleRadius
     * further down (0x29f7 = 10743), even though the suffix is the same.
     */
    public static final int ClockHandView_materialCircleRadius = 9578;

    public static final int ClockHandView_selectorSize = 9579;

    /**
     * CollapsingToolbarLayout_ spans 9580 to 9603.
     */
    public static final int CollapsingToolbarLayout_collapsedTitleGravity = 9580;

    public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance = 9581;

    public static final int CollapsingToolbarLayout_collapsedTitleTextColor = 9582;

    public static final int CollapsingToolbarLayout_contentScrim = 9583;

    public static final int CollapsingToolbarLayout_expandedTitleGravity = 9584;

    public static final int CollapsingToolbarLayout_expandedTitleMargin = 9585;

    public static final int CollapsingToolbarLayout_expandedTitleMarginBottom = 9586;

    public static final int CollapsingToolbarLayout_expandedTitleMarginEnd = 9587;

    public static final int CollapsingToolbarLayout_expandedTitleMarginStart = 9588;

    public static final int CollapsingToolbarLayout_expandedTitleMarginTop = 9589;

    public static final int CollapsingToolbarLayout_expandedTitleTextAppearance = 9590;

    public static final int CollapsingToolbarLayout_expandedTitleTextColor = 9591;

    public static final int CollapsingToolbarLayout_extraMultilineHeightEnabled = 9592;

    public static final int CollapsingToolbarLayout_forceApplySystemWindowInsetTop = 9593;

    public static final int CollapsingToolbarLayout_maxLines = 9594;

    public static final int CollapsingToolbarLayout_scrimAnimationDuration = 9595;

    public static final int CollapsingToolbarLayout_scrimVisibleHeightTrigger = 9596;

    public static final int CollapsingToolbarLayout_statusBarScrim = 9597;

    public static final int CollapsingToolbarLayout_title = 9598;

    public static final int CollapsingToolbarLayout_titleCollapseMode = 9599;

    public static final int CollapsingToolbarLayout_titleEnabled = 9600;

    public static final int CollapsingToolbarLayout_titlePositionInterpolator = 9601;

    public static final int CollapsingToolbarLayout_titleTextEllipsize = 9602;

    public static final int CollapsingToolbarLayout_toolbarId = 9603;

    /**
     * CollapsingToolbarLayout_Layout_ takes 9604 and 9605, after every plain
     * CollapsingToolbarLayout_ entry.
     */
    public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 9604;

    public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 9605;

    /**
     * ColorStateListItem_ (9606 to 9610) has both alpha (9606) and android_alpha (9607), and both
     * lStar (9610) and android_lStar (9609). Each pair is two separate constants.
     */
    public static final int ColorStateListItem_alpha = 9606;

    public static final int ColorStateListItem_android_alpha = 9607;

    public static final int ColorStateListItem_android_color = 9608;

    public static final int ColorStateListItem_android_lStar = 9609;

    public static final int ColorStateListItem_lStar = 9610;

    /**
     * ComposeThemeAdapterMaterial3Theme_ holds 52 entries, 9611 to 9662.
     */
    public static final int ComposeThemeAdapterMaterial3Theme_android_colorBackground = 9611;

    public static final int ComposeThemeAdapterMaterial3Theme_android_fontFamily = 9612;

    public static final int ComposeThemeAdapterMaterial3Theme_colorError = 9613;

    public static final int ComposeThemeAdapterMaterial3Theme_colorErrorContainer = 9614;

    public static final int ComposeThemeAdapterMaterial3Theme_colorOnBackground = 9615;

    public static final int ComposeThemeAdapterMaterial3Theme_colorOnError = 9616;

    public static final int ComposeThemeAdapterMaterial3Theme_colorOnErrorContainer = 9617;

    public static final int ComposeThemeAdapterMaterial3Theme_colorOnPrimary = 9618;

    public static final int ComposeThemeAdapterMaterial3Theme_colorOnPrimaryContainer = 9619;

    public static final int ComposeThemeAdapterMaterial3Theme_colorOnSecondary = 9620;

    public static final int ComposeThemeAdapterMaterial3Theme_colorOnSecondaryContainer = 9621;

    public static final int ComposeThemeAdapterMaterial3Theme_colorOnSurface = 9622;

    public static final int ComposeThemeAdapterMaterial3Theme_colorOnSurfaceInverse = 9623;

    public static final int ComposeThemeAdapterMaterial3Theme_colorOnSurfaceVariant = 9624;

    public static final int ComposeThemeAdapterMaterial3Theme_colorOnTertiary = 9625;

    public static final int ComposeThemeAdapterMaterial3Theme_colorOnTertiaryContainer = 9626;

    public static final int ComposeThemeAdapterMaterial3Theme_colorOutline = 9627;

    public static final int ComposeThemeAdapterMaterial3Theme_colorPrimary = 9628;

    public static final int ComposeThemeAdapterMaterial3Theme_colorPrimaryContainer = 9629;

    public static final int ComposeThemeAdapterMaterial3Theme_colorPrimaryInverse = 9630;

    public static final int ComposeThemeAdapterMaterial3Theme_colorSecondary = 9631;

    public static final int ComposeThemeAdapterMaterial3Theme_colorSecondaryContainer = 9632;

    public static final int ComposeThemeAdapterMaterial3Theme_colorSurface = 9633;

    public static final int ComposeThemeAdapterMaterial3Theme_colorSurfaceInverse = 9634;

    public static final int ComposeThemeAdapterMaterial3Theme_colorSurfaceVariant = 9635;

    public static final int ComposeThemeAdapterMaterial3Theme_colorTertiary = 9636;

    public static final int ComposeThemeAdapterMaterial3Theme_colorTertiaryContainer = 9637;

    public static final int ComposeThemeAdapterMaterial3Theme_elevationOverlayColor = 9638;

    public static final int ComposeThemeAdapterMaterial3Theme_fontFamily = 9639;

    public static final int ComposeThemeAdapterMaterial3Theme_isLightTheme = 9640;

    public static final int ComposeThemeAdapterMaterial3Theme_isMaterial3Theme = 9641;

    public static final int ComposeThemeAdapterMaterial3Theme_scrimBackground = 9642;

    public static final int ComposeThemeAdapterMaterial3Theme_shapeAppearanceCornerExtraLarge = 9643;

    public static final int ComposeThemeAdapterMaterial3Theme_shapeAppearanceCornerExtraSmall = 9644;

    public static final int ComposeThemeAdapterMaterial3Theme_shapeAppearanceCornerLarge = 9645;

    public static final int ComposeThemeAdapterMaterial3Theme_shapeAppearanceCornerMedium = 9646;

    public static final int ComposeThemeAdapterMaterial3Theme_shapeAppearanceCornerSmall = 9647;

    public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceBodyLarge = 9648;

    public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceBodyMedium = 9649;

    public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceBodySmall = 9650;

    public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceDisplayLarge = 9651;

    public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceDisplayMedium = 9652;

    public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceDisplaySmall = 9653;

    public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceHeadlineLarge = 9654;

    public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceHeadlineMedium = 9655;

    public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceHeadlineSmall = 9656;

    public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceLabelLarge = 9657;

    public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceLabelMedium = 9658;

    public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceLabelSmall = 9659;

    public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceTitleLarge = 9660;

    public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceTitleMedium = 9661;

    public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceTitleSmall = 9662;

    /**
     * ComposeThemeAdapterShapeAppearance_ (9663 to 9668) reuses suffixes from ShapeAppearance_
     * further down (10816 onward) but with its own numbers.
     */
    public static final int ComposeThemeAdapterShapeAppearance_cornerFamily = 9663;

    public static final int ComposeThemeAdapterShapeAppearance_cornerSize = 9664;

    public static final int ComposeThemeAdapterShapeAppearance_cornerSizeBottomLeft = 9665;

    public static final int ComposeThemeAdapterShapeAppearance_cornerSizeBottomRight = 9666;

    public static final int ComposeThemeAdapterShapeAppearance_cornerSizeTopLeft = 9667;

    public static final int ComposeThemeAdapterShapeAppearance_cornerSizeTopRight = 9668;

    /**
     * ComposeThemeAdapterTextAppearance_ holds 9669 to 9684.
     */
    public static final int ComposeThemeAdapterTextAppearance_android_fontFamily = 9669;

    public static final int ComposeThemeAdapterTextAppearance_android_fontFeatureSettings = 9670;

    public static final int ComposeThemeAdapterTextAppearance_android_fontVariationSettings = 9671;

    public static final int ComposeThemeAdapterTextAppearance_android_letterSpacing = 9672;

    public static final int ComposeThemeAdapterTextAppearance_android_lineHeight = 9673;

    public static final int ComposeThemeAdapterTextAppearance_android_shadowColor = 9674;

    public static final int ComposeThemeAdapterTextAppearance_android_shadowDx = 9675;

    public static final int ComposeThemeAdapterTextAppearance_android_shadowDy = 9676;

    public static final int ComposeThemeAdapterTextAppearance_android_shadowRadius = 9677;

    public static final int ComposeThemeAdapterTextAppearance_android_textColor = 9678;

    public static final int ComposeThemeAdapterTextAppearance_android_textFontWeight = 9679;

    public static final int ComposeThemeAdapterTextAppearance_android_textSize = 9680;

    public static final int ComposeThemeAdapterTextAppearance_android_textStyle = 9681;

    public static final int ComposeThemeAdapterTextAppearance_android_typeface = 9682;

    public static final int ComposeThemeAdapterTextAppearance_fontFamily = 9683;

    public static final int ComposeThemeAdapterTextAppearance_lineHeight = 9684;

    /**
     * ComposeThemeAdapterTheme_ holds 9685 to 9716. Several suffixes repeat from the Material3 run
     * above with different values, for example colorError at 9613 there and 9687 here.
     */
    public static final int ComposeThemeAdapterTheme_android_colorBackground = 9685;

    public static final int ComposeThemeAdapterTheme_android_fontFamily = 9686;

    public static final int ComposeThemeAdapterTheme_colorError = 9687;

    public static final int ComposeThemeAdapterTheme_colorOnBackground = 9688;

    public static final int ComposeThemeAdapterTheme_colorOnError = 9689;

    public static final int ComposeThemeAdapterTheme_colorOnPrimary = 9690;

    public static final int ComposeThemeAdapterTheme_colorOnSecondary = 9691;

    public static final int ComposeThemeAdapterTheme_colorOnSurface = 9692;

    public static final int ComposeThemeAdapterTheme_colorPrimary = 9693;

    public static final int ComposeThemeAdapterTheme_colorPrimaryVariant = 9694;

    public static final int ComposeThemeAdapterTheme_colorSecondary = 9695;

    public static final int ComposeThemeAdapterTheme_colorSecondaryVariant = 9696;

    public static final int ComposeThemeAdapterTheme_colorSurface = 9697;

    public static final int ComposeThemeAdapterTheme_fontFamily = 9698;

    public static final int ComposeThemeAdapterTheme_isLightTheme = 9699;

    public static final int ComposeThemeAdapterTheme_isMaterialTheme = 9700;

    public static final int ComposeThemeAdapterTheme_shapeAppearanceLargeComponent = 9701;

    public static final int ComposeThemeAdapterTheme_shapeAppearanceMediumComponent = 9702;

    public static final int ComposeThemeAdapterTheme_shapeAppearanceSmallComponent = 9703;

    public static final int ComposeThemeAdapterTheme_textAppearanceBody1 = 9704;

    public static final int ComposeThemeAdapterTheme_textAppearanceBody2 = 9705;

    public static final int ComposeThemeAdapterTheme_textAppearanceButton = 9706;

    public static final int ComposeThemeAdapterTheme_textAppearanceCaption = 9707;

    public static final int ComposeThemeAdapterTheme_textAppearanceHeadline1 = 9708;

    public static final int ComposeThemeAdapterTheme_textAppearanceHeadline2 = 9709;

    public static final int ComposeThemeAdapterTheme_textAppearanceHeadline3 = 9710;

    public static final int ComposeThemeAdapterTheme_textAppearanceHeadline4 = 9711;

    public static final int ComposeThemeAdapterTheme_textAppearanceHeadline5 = 9712;

    public static final int ComposeThemeAdapterTheme_textAppearanceHeadline6 = 9713;

    public static final int ComposeThemeAdapterTheme_textAppearanceOverline = 9714;

    public static final int ComposeThemeAdapterTheme_textAppearanceSubtitle1 = 9715;

    public static final int ComposeThemeAdapterTheme_textAppearanceSubtitle2 = 9716;

    /**
     * CompoundButton_ ends at 9720. The next number, 9721, belongs to Constraint_android_alpha,
     * declared much further down, not to the ConstraintLayout_ entry that follows in the source.
     */
    public static final int CompoundButton_android_button = 9717;

    public static final int CompoundButton_buttonCompat = 9718;

    public static final int CompoundButton_buttonTint = 9719;

    public static final int CompoundButton_buttonTintMode = 9720;

    /**
     * ConstraintLayout_Layout_ starts at 9830, 110 above CompoundButton_'s 9720. The 109 numbers
     * between (9721 to 9829) are taken by the Constraint_ run declared below, from 0x25f9 to
     * 0x2665.
     */
    public static final int ConstraintLayout_Layout_android_elevation = 9830;

    public static final int ConstraintLayout_Layout_android_maxHeight = 9831;

    public static final int ConstraintLayout_Layout_android_maxWidth = 9832;

    public static final int ConstraintLayout_Layout_android_minHeight = 9833;

    public static final int ConstraintLayout_Layout_android_minWidth = 9834;

    public static final int ConstraintLayout_Layout_android_orientation = 9835;

    public static final int ConstraintLayout_Layout_android_padding = 9836;

    public static final int ConstraintLayout_Layout_android_paddingBottom = 9837;

    public static final int ConstraintLayout_Layout_android_paddingEnd = 9838;

    public static final int ConstraintLayout_Layout_android_paddingLeft = 9839;

    public static final int ConstraintLayout_Layout_android_paddingRight = 9840;

    public static final int ConstraintLayout_Layout_android_paddingStart = 9841;

    public static final int ConstraintLayout_Layout_android_paddingTop = 9842;

    public static final int ConstraintLayout_Layout_android_visibility = 9843;

    public static final int ConstraintLayout_Layout_barrierAllowsGoneWidgets = 9844;

    public static final int ConstraintLayout_Layout_barrierDirection = 9845;

    public static final int ConstraintLayout_Layout_barrierMargin = 9846;

    public static final int ConstraintLayout_Layout_chainUseRtl = 9847;

    public static final int ConstraintLayout_Layout_constraintSet = 9848;

    public static final int ConstraintLayout_Layout_constraint_referenced_ids = 9849;

    public static final int ConstraintLayout_Layout_flow_firstHorizontalBias = 9850;

    public static final int ConstraintLayout_Layout_flow_firstHorizontalStyle = 9851;

    public static final int ConstraintLayout_Layout_flow_firstVerticalBias = 9852;

    public static final int ConstraintLayout_Layout_flow_firstVerticalStyle = 9853;

    public static final int ConstraintLayout_Layout_flow_horizontalAlign = 9854;

    public static final int ConstraintLayout_Layout_flow_horizontalBias = 9855;

    public static final int ConstraintLayout_Layout_flow_horizontalGap = 9856;

    public static final int ConstraintLayout_Layout_flow_horizontalStyle = 9857;

    public static final int ConstraintLayout_Layout_flow_lastHorizontalBias = 9858;

    public static final int ConstraintLayout_Layout_flow_lastHorizontalStyle = 9859;

    public static final int ConstraintLayout_Layout_flow_lastVerticalBias = 9860;

    public static final int ConstraintLayout_Layout_flow_lastVerticalStyle = 9861;

    public static final int ConstraintLayout_Layout_flow_maxElementsWrap = 9862;

    public static final int ConstraintLayout_Layout_flow_verticalAlign = 9863;

    public static final int ConstraintLayout_Layout_flow_verticalBias = 9864;

    public static final int ConstraintLayout_Layout_flow_verticalGap = 9865;

    public static final int ConstraintLayout_Layout_flow_verticalStyle = 9866;

    public static final int ConstraintLayout_Layout_flow_wrapMode = 9867;

    /**
     * layoutDescription (9868) sits between flow_wrapMode (9867) and layout_constrainedHeight
     * (9869). Capital "D" is ordered ahead of "_" here, so "layoutD..." precedes "layout_...".
     */
    public static final int ConstraintLayout_Layout_layoutDescription = 9868;

    public static final int ConstraintLayout_Layout_layout_constrainedHeight = 9869;

    public static final int ConstraintLayout_Layout_layout_constrainedWidth = 9870;

    public static final int ConstraintLayout_Layout_layout_constraintBaseline_creator = 9871;

    public static final int ConstraintLayout_Layout_layout_constraintBaseline_toBaselineOf = 9872;

    public static final int ConstraintLayout_Layout_layout_constraintBottom_creator = 9873;

    public static final int ConstraintLayout_Layout_layout_constraintBottom_toBottomOf = 9874;

    public static final int ConstraintLayout_Layout_layout_constraintBottom_toTopOf = 9875;

    /**
     * Last decimal literal of the ConstraintLayout_Layout_ run. The entries that follow switch to
     * hex and pick up at 9877.
     */
    public static final int ConstraintLayout_Layout_layout_constraintCircle = 9876;
  
    
        /**
         * Hex from here: 0x00002695 = 2*4096 + 6*256 + 9*16 + 5 = 9877, one above
         * constraintCircle's 9876. The run continues unbroken across the change of notation and
         * indentation.
         */
        public static final int ConstraintLayout_Layout_layout_constraintCircleAngle= 0x00002695;
        public static final int ConstraintLayout_Layout_layout_constraintCircleRadius= 0x00002696;
        public static final int ConstraintLayout_Layout_layout_constraintDimensionRatio= 0x00002697;
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toEndOf= 0x00002698;
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toStartOf= 0x00002699;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_begin= 0x0000269a;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_end= 0x0000269b;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_percent= 0x0000269c;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_default= 0x0000269d;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_max= 0x0000269e;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_min= 0x0000269f;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_percent= 0x000026a0;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_bias= 0x000026a1;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_chainStyle= 0x000026a2;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_weight= 0x000026a3;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_creator= 0x000026a4;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_toLeftOf= 0x000026a5;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_toRightOf= 0x000026a6;
        public static final int ConstraintLayout_Layout_layout_constraintRight_creator= 0x000026a7;
        public static final int ConstraintLayout_Layout_layout_constraintRight_toLeftOf= 0x000026a8;
        public static final int ConstraintLayout_Layout_layout_constraintRight_toRightOf= 0x000026a9;
        public static final int ConstraintLayout_Layout_layout_constraintStart_toEndOf= 0x000026aa;
        public static final int ConstraintLayout_Layout_layout_constraintStart_toStartOf= 0x000026ab;
        public static final int ConstraintLayout_Layout_layout_constraintTag= 0x000026ac;
        public static final int ConstraintLayout_Layout_layout_constraintTop_creator= 0x000026ad;
        public static final int ConstraintLayout_Layout_layout_constraintTop_toBottomOf= 0x000026ae;
        public static final int ConstraintLayout_Layout_layout_constraintTop_toTopOf= 0x000026af;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_bias= 0x000026b0;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_chainStyle= 0x000026b1;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_weight= 0x000026b2;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_default= 0x000026b3;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_max= 0x000026b4;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_min= 0x000026b5;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_percent= 0x000026b6;
        public static final int ConstraintLayout_Layout_layout_editor_absoluteX= 0x000026b7;
        public static final int ConstraintLayout_Layout_layout_editor_absoluteY= 0x000026b8;
        public static final int ConstraintLayout_Layout_layout_goneMarginBottom= 0x000026b9;
        public static final int ConstraintLayout_Layout_layout_goneMarginEnd= 0x000026ba;
        public static final int ConstraintLayout_Layout_layout_goneMarginLeft= 0x000026bb;
        public static final int ConstraintLayout_Layout_layout_goneMarginRight= 0x000026bc;
        public static final int ConstraintLayout_Layout_layout_goneMarginStart= 0x000026bd;
        public static final int ConstraintLayout_Layout_layout_goneMarginTop= 0x000026be;
        /**
         * optimizationLevel = 0x26bf = 9919 closes ConstraintLayout_Layout_, which therefore has
         * 90 entries (9830 to 9919).
         */
        public static final int ConstraintLayout_Layout_layout_optimizationLevel= 0x000026bf;
        /**
         * The two ConstraintLayout_placeholder_ entries take 0x26c0 = 9920 and 0x26c1 = 9921,
         * after all ConstraintLayout_Layout_ values.
         */
        public static final int ConstraintLayout_placeholder_content= 0x000026c0;
        public static final int ConstraintLayout_placeholder_placeholder_emptyVisibility= 0x000026c1;
        /**
         * ConstraintSet_ starts at 0x26c2 = 9922 and ends at 0x2730 = 10032, 111 entries. Its
         * suffixes overlap Constraint_'s, but every number differs; for example android_alpha is
         * 0x26c2 here and 0x25f9 in Constraint_.
         */
        public static final int ConstraintSet_android_alpha= 0x000026c2;
        public static final int ConstraintSet_android_elevation= 0x000026c3;
        public static final int ConstraintSet_android_id= 0x000026c4;
        public static final int ConstraintSet_android_layout_height= 0x000026c5;
        public static final int ConstraintSet_android_layout_marginBottom= 0x000026c6;
        public static final int ConstraintSet_android_layout_marginEnd= 0x000026c7;
        public static final int ConstraintSet_android_layout_marginLeft= 0x000026c8;
        public static final int ConstraintSet_android_layout_marginRight= 0x000026c9;
        public static final int ConstraintSet_android_layout_marginStart= 0x000026ca;
        public static final int ConstraintSet_android_layout_marginTop= 0x000026cb;
        public static final int ConstraintSet_android_layout_width= 0x000026cc;
        public static final int ConstraintSet_android_maxHeight= 0x000026cd;
        public static final int ConstraintSet_android_maxWidth= 0x000026ce;
        public static final int ConstraintSet_android_minHeight= 0x000026cf;
        public static final int ConstraintSet_android_minWidth= 0x000026d0;
        public static final int ConstraintSet_android_orientation= 0x000026d1;
        public static final int ConstraintSet_android_pivotX= 0x000026d2;
        public static final int ConstraintSet_android_pivotY= 0x000026d3;
        public static final int ConstraintSet_android_rotation= 0x000026d4;
        public static final int ConstraintSet_android_rotationX= 0x000026d5;
        public static final int ConstraintSet_android_rotationY= 0x000026d6;
        public static final int ConstraintSet_android_scaleX= 0x000026d7;
        public static final int ConstraintSet_android_scaleY= 0x000026d8;
        public static final int ConstraintSet_android_transformPivotX= 0x000026d9;
        public static final int ConstraintSet_android_transformPivotY= 0x000026da;
        public static final int ConstraintSet_android_translationX= 0x000026db;
        public static final int ConstraintSet_android_translationY= 0x000026dc;
        public static final int ConstraintSet_android_translationZ= 0x000026dd;
        public static final int ConstraintSet_android_visibility= 0x000026de;
        public static final int ConstraintSet_animate_relativeTo= 0x000026df;
        public static final int ConstraintSet_barrierAllowsGoneWidgets= 0x000026e0;
        public static final int ConstraintSet_barrierDirection= 0x000026e1;
        public static final int ConstraintSet_barrierMargin= 0x000026e2;
        public static final int ConstraintSet_chainUseRtl= 0x000026e3;
        public static final int ConstraintSet_constraint_referenced_ids= 0x000026e4;
        /**
         * deriveConstraintsFrom, android_pivotX and android_pivotY exist only in ConstraintSet_,
         * and visibilityMode only in Constraint_. That is why the counts differ: 109 + 3 - 1 =
         * 111.
         */
        public static final int ConstraintSet_deriveConstraintsFrom= 0x000026e5;
        public static final int ConstraintSet_drawPath= 0x000026e6;
        public static final int ConstraintSet_flow_firstHorizontalBias= 0x000026e7;
        public static final int ConstraintSet_flow_firstHorizontalStyle= 0x000026e8;
        public static final int ConstraintSet_flow_firstVerticalBias= 0x000026e9;
        public static final int ConstraintSet_flow_firstVerticalStyle= 0x000026ea;
        public static final int ConstraintSet_flow_horizontalAlign= 0x000026eb;
        public static final int ConstraintSet_flow_horizontalBias= 0x000026ec;
        public static final int ConstraintSet_flow_horizontalGap= 0x000026ed;
        public static final int ConstraintSet_flow_horizontalStyle= 0x000026ee;
        public static final int ConstraintSet_flow_lastHorizontalBias= 0x000026ef;
        public static final int ConstraintSet_flow_lastHorizontalStyle= 0x000026f0;
        public static final int ConstraintSet_flow_lastVerticalBias= 0x000026f1;
        public static final int ConstraintSet_flow_lastVerticalStyle= 0x000026f2;
        public static final int ConstraintSet_flow_maxElementsWrap= 0x000026f3;
        public static final int ConstraintSet_flow_verticalAlign= 0x000026f4;
        public static final int ConstraintSet_flow_verticalBias= 0x000026f5;
        public static final int ConstraintSet_flow_verticalGap= 0x000026f6;
        public static final int ConstraintSet_flow_verticalStyle= 0x000026f7;
        public static final int ConstraintSet_flow_wrapMode= 0x000026f8;
        public static final int ConstraintSet_layout_constrainedHeight= 0x000026f9;
        public static final int ConstraintSet_layout_constrainedWidth= 0x000026fa;
        public static final int ConstraintSet_layout_constraintBaseline_creator= 0x000026fb;
        public static final int ConstraintSet_layout_constraintBaseline_toBaselineOf= 0x000026fc;
        public static final int ConstraintSet_layout_constraintBottom_creator= 0x000026fd;
        public static final int ConstraintSet_layout_constraintBottom_toBottomOf= 0x000026fe;
        public static final int ConstraintSet_layout_constraintBottom_toTopOf= 0x000026ff;
        public static final int ConstraintSet_layout_constraintCircle= 0x00002700;
        public static final int ConstraintSet_layout_constraintCircleAngle= 0x00002701;
        public static final int ConstraintSet_layout_constraintCircleRadius= 0x00002702;
        public static final int ConstraintSet_layout_constraintDimensionRatio= 0x00002703;
        public static final int ConstraintSet_layout_constraintEnd_toEndOf= 0x00002704;
        public static final int ConstraintSet_layout_constraintEnd_toStartOf= 0x00002705;
        public static final int ConstraintSet_layout_constraintGuide_begin= 0x00002706;
        public static final int ConstraintSet_layout_constraintGuide_end= 0x00002707;
        public static final int ConstraintSet_layout_constraintGuide_percent= 0x00002708;
        public static final int ConstraintSet_layout_constraintHeight_default= 0x00002709;
        public static final int ConstraintSet_layout_constraintHeight_max= 0x0000270a;
        public static final int ConstraintSet_layout_constraintHeight_min= 0x0000270b;
        public static final int ConstraintSet_layout_constraintHeight_percent= 0x0000270c;
        public static final int ConstraintSet_layout_constraintHorizontal_bias= 0x0000270d;
        public static final int ConstraintSet_layout_constraintHorizontal_chainStyle= 0x0000270e;
        public static final int ConstraintSet_layout_constraintHorizontal_weight= 0x0000270f;
        public static final int ConstraintSet_layout_constraintLeft_creator= 0x00002710;
        public static final int ConstraintSet_layout_constraintLeft_toLeftOf= 0x00002711;
        public static final int ConstraintSet_layout_constraintLeft_toRightOf= 0x00002712;
        public static final int ConstraintSet_layout_constraintRight_creator= 0x00002713;
        public static final int ConstraintSet_layout_constraintRight_toLeftOf= 0x00002714;
        public static final int ConstraintSet_layout_constraintRight_toRightOf= 0x00002715;
        public static final int ConstraintSet_layout_constraintStart_toEndOf= 0x00002716;
        public static final int ConstraintSet_layout_constraintStart_toStartOf= 0x00002717;
        public static final int ConstraintSet_layout_constraintTag= 0x00002718;
        public static final int ConstraintSet_layout_constraintTop_creator= 0x00002719;
        public static final int ConstraintSet_layout_constraintTop_toBottomOf= 0x0000271a;
        public static final int ConstraintSet_layout_constraintTop_toTopOf= 0x0000271b;
        public static final int ConstraintSet_layout_constraintVertical_bias= 0x0000271c;
        public static final int ConstraintSet_layout_constraintVertical_chainStyle= 0x0000271d;
        public static final int ConstraintSet_layout_constraintVertical_weight= 0x0000271e;
        public static final int ConstraintSet_layout_constraintWidth_default= 0x0000271f;
        public static final int ConstraintSet_layout_constraintWidth_max= 0x00002720;
        public static final int ConstraintSet_layout_constraintWidth_min= 0x00002721;
        public static final int ConstraintSet_layout_constraintWidth_percent= 0x00002722;
        public static final int ConstraintSet_layout_editor_absoluteX= 0x00002723;
        public static final int ConstraintSet_layout_editor_absoluteY= 0x00002724;
        public static final int ConstraintSet_layout_goneMarginBottom= 0x00002725;
        public static final int ConstraintSet_layout_goneMarginEnd= 0x00002726;
        public static final int ConstraintSet_layout_goneMarginLeft= 0x00002727;
        public static final int ConstraintSet_layout_goneMarginRight= 0x00002728;
        public static final int ConstraintSet_layout_goneMarginStart= 0x00002729;
        public static final int ConstraintSet_layout_goneMarginTop= 0x0000272a;
        public static final int ConstraintSet_motionProgress= 0x0000272b;
        public static final int ConstraintSet_motionStagger= 0x0000272c;
        public static final int ConstraintSet_pathMotionArc= 0x0000272d;
        public static final int ConstraintSet_pivotAnchor= 0x0000272e;
        public static final int ConstraintSet_transitionEasing= 0x0000272f;
        public static final int ConstraintSet_transitionPathRotate= 0x00002730;
        /**
         * Constraint_ is declared after ConstraintSet_ but owns the lower range: 0x25f9 = 2*4096 +
         * 5*256 + 15*16 + 9 = 9721 up to 0x2665 = 9829. This fills exactly the numbers between
         * CompoundButton_ and ConstraintLayout_Layout_.
         */
        public static final int Constraint_android_alpha= 0x000025f9;
        public static final int Constraint_android_elevation= 0x000025fa;
        public static final int Constraint_android_id= 0x000025fb;
        public static final int Constraint_android_layout_height= 0x000025fc;
        public static final int Constraint_android_layout_marginBottom= 0x000025fd;
        public static final int Constraint_android_layout_marginEnd= 0x000025fe;
        public static final int Constraint_android_layout_marginLeft= 0x000025ff;
        public static final int Constraint_android_layout_marginRight= 0x00002600;
        public static final int Constraint_android_layout_marginStart= 0x00002601;
        public static final int Constraint_android_layout_marginTop= 0x00002602;
        public static final int Constraint_android_layout_width= 0x00002603;
        public static final int Constraint_android_maxHeight= 0x00002604;
        public static final int Constraint_android_maxWidth= 0x00002605;
        public static final int Constraint_android_minHeight= 0x00002606;
        public static final int Constraint_android_minWidth= 0x00002607;
        public static final int Constraint_android_orientation= 0x00002608;
        public static final int Constraint_android_rotation= 0x00002609;
        public static final int Constraint_android_rotationX= 0x0000260a;
        public static final int Constraint_android_rotationY= 0x0000260b;
        public static final int Constraint_android_scaleX= 0x0000260c;
        public static final int Constraint_android_scaleY= 0x0000260d;
        public static final int Constraint_android_transformPivotX= 0x0000260e;
        public static final int Constraint_android_transformPivotY= 0x0000260f;
        public static final int Constraint_android_translationX= 0x00002610;
        public static final int Constraint_android_translationY= 0x00002611;
        public static final int Constraint_android_translationZ= 0x00002612;
        public static final int Constraint_android_visibility= 0x00002613;
        public static final int Constraint_animate_relativeTo= 0x00002614;
        public static final int Constraint_barrierAllowsGoneWidgets= 0x00002615;
        public static final int Constraint_barrierDirection= 0x00002616;
        public static final int Constraint_barrierMargin= 0x00002617;
        public static final int Constraint_chainUseRtl= 0x00002618;
        public static final int Constraint_constraint_referenced_ids= 0x00002619;
        public static final int Constraint_drawPath= 0x0000261a;
        public static final int Constraint_flow_firstHorizontalBias= 0x0000261b;
        public static final int Constraint_flow_firstHorizontalStyle= 0x0000261c;
        public static final int Constraint_flow_firstVerticalBias= 0x0000261d;
        public static final int Constraint_flow_firstVerticalStyle= 0x0000261e;
        public static final int Constraint_flow_horizontalAlign= 0x0000261f;
        public static final int Constraint_flow_horizontalBias= 0x00002620;
        public static final int Constraint_flow_horizontalGap= 0x00002621;
        public static final int Constraint_flow_horizontalStyle= 0x00002622;
        public static final int Constraint_flow_lastHorizontalBias= 0x00002623;
        public static final int Constraint_flow_lastHorizontalStyle= 0x00002624;
        public static final int Constraint_flow_lastVerticalBias= 0x00002625;
        public static final int Constraint_flow_lastVerticalStyle= 0x00002626;
        public static final int Constraint_flow_maxElementsWrap= 0x00002627;
        public static final int Constraint_flow_verticalAlign= 0x00002628;
        public static final int Constraint_flow_verticalBias= 0x00002629;
        public static final int Constraint_flow_verticalGap= 0x0000262a;
        public static final int Constraint_flow_verticalStyle= 0x0000262b;
        public static final int Constraint_flow_wrapMode= 0x0000262c;
        public static final int Constraint_layout_constrainedHeight= 0x0000262d;
        public static final int Constraint_layout_constrainedWidth= 0x0000262e;
        public static final int Constraint_layout_constraintBaseline_creator= 0x0000262f;
        public static final int Constraint_layout_constraintBaseline_toBaselineOf= 0x00002630;
        public static final int Constraint_layout_constraintBottom_creator= 0x00002631;
        public static final int Constraint_layout_constraintBottom_toBottomOf= 0x00002632;
        public static final int Constraint_layout_constraintBottom_toTopOf= 0x00002633;
        public static final int Constraint_layout_constraintCircle= 0x00002634;
        public static final int Constraint_layout_constraintCircleAngle= 0x00002635;
        public static final int Constraint_layout_constraintCircleRadius= 0x00002636;
        public static final int Constraint_layout_constraintDimensionRatio= 0x00002637;
        public static final int Constraint_layout_constraintEnd_toEndOf= 0x00002638;
        public static final int Constraint_layout_constraintEnd_toStartOf= 0x00002639;
        public static final int Constraint_layout_constraintGuide_begin= 0x0000263a;
        public static final int Constraint_layout_constraintGuide_end= 0x0000263b;
        public static final int Constraint_layout_constraintGuide_percent= 0x0000263c;
        public static final int Constraint_layout_constraintHeight_default= 0x0000263d;
        public static final int Constraint_layout_constraintHeight_max= 0x0000263e;
        public static final int Constraint_layout_constraintHeight_min= 0x0000263f;
        public static final int Constraint_layout_constraintHeight_percent= 0x00002640;
        public static final int Constraint_layout_constraintHorizontal_bias= 0x00002641;
        public static final int Constraint_layout_constraintHorizontal_chainStyle= 0x00002642;
        public static final int Constraint_layout_constraintHorizontal_weight= 0x00002643;
        public static final int Constraint_layout_constraintLeft_creator= 0x00002644;
        public static final int Constraint_layout_constraintLeft_toLeftOf= 0x00002645;
        public static final int Constraint_layout_constraintLeft_toRightOf= 0x00002646;
        public static final int Constraint_layout_constraintRight_creator= 0x00002647;
        public static final int Constraint_layout_constraintRight_toLeftOf= 0x00002648;
        public static final int Constraint_layout_constraintRight_toRightOf= 0x00002649;
        public static final int Constraint_layout_constraintStart_toEndOf= 0x0000264a;
        public static final int Constraint_layout_constraintStart_toStartOf= 0x0000264b;
        public static final int Constraint_layout_constraintTag= 0x0000264c;
        public static final int Constraint_layout_constraintTop_creator= 0x0000264d;
        public static final int Constraint_layout_constraintTop_toBottomOf= 0x0000264e;
        public static final int Constraint_layout_constraintTop_toTopOf= 0x0000264f;
        public static final int Constraint_layout_constraintVertical_bias= 0x00002650;
        public static final int Constraint_layout_constraintVertical_chainStyle= 0x00002651;
        public static final int Constraint_layout_constraintVertical_weight= 0x00002652;
        public static final int Constraint_layout_constraintWidth_default= 0x00002653;
        public static final int Constraint_layout_constraintWidth_max= 0x00002654;
        public static final int Constraint_layout_constraintWidth_min= 0x00002655;
        public static final int Constraint_layout_constraintWidth_percent= 0x00002656;
        public static final int Constraint_layout_editor_absoluteX= 0x00002657;
        public static final int Constraint_layout_editor_absoluteY= 0x00002658;
        public static final int Constraint_layout_goneMarginBottom= 0x00002659;
        public static final int Constraint_layout_goneMarginEnd= 0x0000265a;
        public static final int Constraint_layout_goneMarginLeft= 0x0000265b;
        public static final int Constraint_layout_goneMarginRight= 0x0000265c;
        public static final int Constraint_layout_goneMarginStart= 0x0000265d;
        public static final int Constraint_layout_goneMarginTop= 0x0000265e;
        public static final int Constraint_motionProgress= 0x0000265f;
        public static final int Constraint_motionStagger= 0x00002660;
        public static final int Constraint_pathMotionArc= 0x00002661;
        public static final int Constraint_pivotAnchor= 0x00002662;
        public static final int Constraint_transitionEasing= 0x00002663;
        public static final int Constraint_transitionPathRotate= 0x00002664;
        /**
         * Last Constraint_ value, 0x2665 = 9829, one below
         * ConstraintLayout_Layout_android_elevation (9830).
         */
        public static final int Constraint_visibilityMode= 0x00002665;
        /**
         * CoordinatorLayout_Layout_ is declared first but numbered from 0x2733 = 10035 to 0x2739 =
         * 10041. That is above keylines and statusBarBackground, which sit at 0x2731 and 0x2732
         * just after ConstraintSet_'s 0x2730.
         */
        public static final int CoordinatorLayout_Layout_android_layout_gravity= 0x00002733;
        public static final int CoordinatorLayout_Layout_layout_anchor= 0x00002734;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity= 0x00002735;
        public static final int CoordinatorLayout_Layout_layout_behavior= 0x00002736;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges= 0x00002737;
        public static final int CoordinatorLayout_Layout_layout_insetEdge= 0x00002738;
        public static final int CoordinatorLayout_Layout_layout_keyline= 0x00002739;
        /**
         * keylines (0x2731 = 10033) and statusBarBackground (0x2732 = 10034) are the plain
         * CoordinatorLayout_ entries and come before the _Layout_ ones in value order.
         */
        public static final int CoordinatorLayout_keylines= 0x00002731;
        public static final int CoordinatorLayout_statusBarBackground= 0x00002732;
        /**
         * CustomAttribute_ holds 0x273a = 10042 to 0x2742 = 10050.
         */
        public static final int CustomAttribute_attributeName= 0x0000273a;
        public static final int CustomAttribute_customBoolean= 0x0000273b;
        public static final int CustomAttribute_customColorDrawableValue= 0x0000273c;
        public static final int CustomAttribute_customColorValue= 0x0000273d;
        public static final int CustomAttribute_customDimension= 0x0000273e;
        public static final int CustomAttribute_customFloatValue= 0x0000273f;
        public static final int CustomAttribute_customIntegerValue= 0x00002740;
        public static final int CustomAttribute_customPixelDimension= 0x00002741;
        public static final int CustomAttribute_customStringValue= 0x00002742;
        /**
         * DesignTheme_ takes 0x2743 = 10051 and 0x2744 = 10052. MaterialComponentsTheme_ has the
         * same two suffixes at 0x28ca and 0x28cb, so these cannot be swapped for those.
         */
        public static final int DesignTheme_bottomSheetDialogTheme= 0x00002743;
        public static final int DesignTheme_bottomSheetStyle= 0x00002744;
        /**
         * DialogPreference_ runs 0x2745 = 10053 to 0x2750 = 10064. Six suffixes appear twice, with
         * android_ (first six) and without (last six).
         */
        public static final int DialogPreference_android_dialogIcon= 0x00002745;
        public static final int DialogPreference_android_dialogLayout= 0x00002746;
        public static final int DialogPreference_android_dialogMessage= 0x00002747;
        public static final int DialogPreference_android_dialogTitle= 0x00002748;
        public static final int DialogPreference_android_negativeButtonText= 0x00002749;
        public static final int DialogPreference_android_positiveButtonText= 0x0000274a;
        public static final int DialogPreference_dialogIcon= 0x0000274b;
        public static final int DialogPreference_dialogLayout= 0x0000274c;
        public static final int DialogPreference_dialogMessage= 0x0000274d;
        public static final int DialogPreference_dialogTitle= 0x0000274e;
        public static final int DialogPreference_negativeButtonText= 0x0000274f;
        public static final int DialogPreference_positiveButtonText= 0x00002750;
        /**
         * DrawerArrowToggle_ holds 0x2751 = 10065 to 0x2758 = 10072.
         */
        public static final int DrawerArrowToggle_arrowHeadLength= 0x00002751;
        public static final int DrawerArrowToggle_arrowShaftLength= 0x00002752;
        public static final int DrawerArrowToggle_barLength= 0x00002753;
        public static final int DrawerArrowToggle_color= 0x00002754;
        public static final int DrawerArrowToggle_drawableSize= 0x00002755;
        public static final int DrawerArrowToggle_gapBetweenBars= 0x00002756;
        public static final int DrawerArrowToggle_spinBars= 0x00002757;
        public static final int DrawerArrowToggle_thickness= 0x00002758;
        /**
         * DrawerLayout_elevation (0x2759 = 10073) and EditTextPreference_useSimpleSummaryProvider
         * (0x275a = 10074) are single-entry runs.
         */
        public static final int DrawerLayout_elevation= 0x00002759;
        public static final int EditTextPreference_useSimpleSummaryProvider= 0x0000275a;
        /**
         * The two Behavior_Layout_ entries are declared first but hold 0x2762 = 10082 and 0x2763 =
         * 10083, above every plain ExtendedFloatingActionButton_ value (10075 to 10081).
         */
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide= 0x00002762;
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoShrink= 0x00002763;
        /**
         * Plain ExtendedFloatingActionButton_ entries begin at 0x275b = 2*4096 + 7*256 + 5*16 + 11
         * = 10075.
         */
        public static final int ExtendedFloatingActionButton_collapsedSize= 0x0000275b;
        public static final int ExtendedFloatingActionButton_elevation= 0x0000275c;
        public static final int ExtendedFloatingActionButton_extendMotionSpec= 0x0000275d;
        public static final int ExtendedFloatingActionButton_extendStrategy= 0x0000275e;
        public static final int ExtendedFloatingActionButton_hideMotionSpec= 0x0000275f;
        public static final int ExtendedFloatingActionButton_showMotionSpec= 0x00002760;
        public static final int ExtendedFloatingActionButton_shrinkMotionSpec= 0x00002761;
    
    
        /**
         * Indentation changes again inside the same styleable class. FastFillSnackbarLayout_ holds
         * 0x2764 = 10084 to 0x2766 = 10086, continuing from 0x2763.
         */
        public static final int FastFillSnackbarLayout_android_maxWidth = 0x00002764;
        public static final int FastFillSnackbarLayout_elevation = 0x00002765;
        /**
         * fastfill_maxActionInlineWidth (10086) and SnackbarLayout_maxActionInlineWidth (10883)
         * are separate constants even though the attribute names are close.
         */
        public static final int FastFillSnackbarLayout_fastfill_maxActionInlineWidth = 0x00002766;
        /**
         * Declared first but holds 0x2778 = 10104, the highest of the FloatingActionButton_
         * values. It comes after useCompatPadding at 0x2777 = 10103.
         */
        public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 0x00002778;
        /**
         * Plain FloatingActionButton_ entries run 0x2767 = 10087 to 0x2777 = 10103.
         */
        public static final int FloatingActionButton_android_enabled = 0x00002767;
        public static final int FloatingActionButton_backgroundTint = 0x00002768;
        public static final int FloatingActionButton_backgroundTintMode = 0x00002769;
        public static final int FloatingActionButton_borderWidth = 0x0000276a;
        public static final int FloatingActionButton_elevation = 0x0000276b;
        public static final int FloatingActionButton_ensureMinTouchTargetSize = 0x0000276c;
        public static final int FloatingActionButton_fabCustomSize = 0x0000276d;
        public static final int FloatingActionButton_fabSize = 0x0000276e;
        public static final int FloatingActionButton_hideMotionSpec = 0x0000276f;
        public static final int FloatingActionButton_hoveredFocusedTranslationZ = 0x00002770;
        public static final int FloatingActionButton_maxImageSize = 0x00002771;
        public static final int FloatingActionButton_pressedTranslationZ = 0x00002772;
        public static final int FloatingActionButton_rippleColor = 0x00002773;
        public static final int FloatingActionButton_shapeAppearance = 0x00002774;
        public static final int FloatingActionButton_shapeAppearanceOverlay = 0x00002775;
        public static final int FloatingActionButton_showMotionSpec = 0x00002776;
        public static final int FloatingActionButton_useCompatPadding = 0x00002777;
        /**
         * FlowLayout_ takes 0x2779 = 10105 and 0x277a = 10106.
         */
        public static final int FlowLayout_itemSpacing = 0x00002779;
        public static final int FlowLayout_lineSpacing = 0x0000277a;
        /**
         * FontFamilyFont_ is declared before FontFamily_ but numbered above it: 0x2782 = 10114 to
         * 0x278b = 10123, against FontFamily_'s 10107 to 10113.
         */
        public static final int FontFamilyFont_android_font = 0x00002782;
        public static final int FontFamilyFont_android_fontStyle = 0x00002783;
        public static final int FontFamilyFont_android_fontVariationSettings = 0x00002784;
        public static final int FontFamilyFont_android_fontWeight = 0x00002785;
        public static final int FontFamilyFont_android_ttcIndex = 0x00002786;
        public static final int FontFamilyFont_font = 0x00002787;
        public static final int FontFamilyFont_fontStyle = 0x00002788;
        public static final int FontFamilyFont_fontVariationSettings = 0x00002789;
        public static final int FontFamilyFont_fontWeight = 0x0000278a;
        public static final int FontFamilyFont_ttcIndex = 0x0000278b;
        /**
         * FontFamily_ holds 0x277b = 10107 to 0x2781 = 10113, directly after
         * FlowLayout_lineSpacing.
         */
        public static final int FontFamily_fontProviderAuthority = 0x0000277b;
        public static final int FontFamily_fontProviderCerts = 0x0000277c;
        public static final int FontFamily_fontProviderFetchStrategy = 0x0000277d;
        public static final int FontFamily_fontProviderFetchTimeout = 0x0000277e;
        public static final int FontFamily_fontProviderPackage = 0x0000277f;
        public static final int FontFamily_fontProviderQuery = 0x00002780;
        public static final int FontFamily_fontProviderSystemFontFamily = 0x00002781;
        /**
         * ForegroundLinearLayout_ holds 0x278c = 10124 to 0x278e = 10126.
         */
        public static final int ForegroundLinearLayout_android_foreground = 0x0000278c;
        public static final int ForegroundLinearLayout_android_foregroundGravity = 0x0000278d;
        public static final int ForegroundLinearLayout_foregroundInsidePadding = 0x0000278e;
        /**
         * FragmentContainerView_ (0x2792 = 10130, 0x2793 = 10131) is declared before Fragment_ yet
         * numbered above it. Fragment_ uses 0x278f to 0x2791 (10127 to 10129).
         */
        public static final int FragmentContainerView_android_name = 0x00002792;
        public static final int FragmentContainerView_android_tag = 0x00002793;
        public static final int Fragment_android_id = 0x0000278f;
        public static final int Fragment_android_name = 0x00002790;
        public static final int Fragment_android_tag = 0x00002791;
        /**
         * GradientColorItem_ (0x27a0 = 10144, 0x27a1 = 10145) is declared first but follows all
         * GradientColor_ values, 0x2794 = 10132 to 0x279f = 10143.
         */
        public static final int GradientColorItem_android_color = 0x000027a0;
        public static final int GradientColorItem_android_offset = 0x000027a1;
        public static final int GradientColor_android_centerColor = 0x00002794;
        public static final int GradientColor_android_centerX = 0x00002795;
        public static final int GradientColor_android_centerY = 0x00002796;
        public static final int GradientColor_android_endColor = 0x00002797;
        public static final int GradientColor_android_endX = 0x00002798;
        public static final int GradientColor_android_endY = 0x00002799;
        public static final int GradientColor_android_gradientRadius = 0x0000279a;
        public static final int GradientColor_android_startColor = 0x0000279b;
        public static final int GradientColor_android_startX = 0x0000279c;
        public static final int GradientColor_android_startY = 0x0000279d;
        public static final int GradientColor_android_tileMode = 0x0000279e;
        public static final int GradientColor_android_type = 0x0000279f;
        /**
         * ImageFilterView_ holds 0x27a2 = 10146 to 0x27aa = 10154.
         */
        public static final int ImageFilterView_altSrc = 0x000027a2;
        public static final int ImageFilterView_brightness = 0x000027a3;
        public static final int ImageFilterView_contrast = 0x000027a4;
        public static final int ImageFilterView_crossfade = 0x000027a5;
        public static final int ImageFilterView_overlay = 0x000027a6;
        public static final int ImageFilterView_round = 0x000027a7;
        public static final int ImageFilterView_roundPercent = 0x000027a8;
        public static final int ImageFilterView_saturation = 0x000027a9;
        public static final int ImageFilterView_warmth = 0x000027aa;
        /**
         * Insets_ holds 0x27ab = 10155 to 0x27b1 = 10161. Several suffixes repeat those of
         * BottomSheetBehavior_Layout_ (9487 onward) with different numbers.
         */
        public static final int Insets_marginLeftSystemWindowInsets = 0x000027ab;
        public static final int Insets_marginRightSystemWindowInsets = 0x000027ac;
        public static final int Insets_marginTopSystemWindowInsets = 0x000027ad;
        public static final int Insets_paddingBottomSystemWindowInsets = 0x000027ae;
        public static final int Insets_paddingLeftSystemWindowInsets = 0x000027af;
        public static final int Insets_paddingRightSystemWindowInsets = 0x000027b0;
        public static final int Insets_paddingTopSystemWindowInsets = 0x000027b1;
        /**
         * KeyAttribute_ holds 0x27b2 = 10162 to 0x27c3 = 10179.
         */
        public static final int KeyAttribute_android_alpha = 0x000027b2;
        public static final int KeyAttribute_android_elevation = 0x000027b3;
        public static final int KeyAttribute_android_rotation = 0x000027b4;
        public static final int KeyAttribute_android_rotationX = 0x000027b5;
        public static final int KeyAttribute_android_rotationY = 0x000027b6;
        public static final int KeyAttribute_android_scaleX = 0x000027b7;
        public static final int KeyAttribute_android_scaleY = 0x000027b8;
        public static final int KeyAttribute_android_transformPivotX = 0x000027b9;
        public static final int KeyAttribute_android_transformPivotY = 0x000027ba;
        public static final int KeyAttribute_android_translationX = 0x000027bb;
        public static final int KeyAttribute_android_translationY = 0x000027bc;
        public static final int KeyAttribute_android_translationZ = 0x000027bd;
        public static final int KeyAttribute_curveFit = 0x000027be;
        public static final int KeyAttribute_framePosition = 0x000027bf;
        public static final int KeyAttribute_motionProgress = 0x000027c0;
        public static final int KeyAttribute_motionTarget = 0x000027c1;
        public static final int KeyAttribute_transitionEasing = 0x000027c2;
        public static final int KeyAttribute_transitionPathRotate = 0x000027c3;
        /**
         * KeyCycle_ holds 0x27c4 = 10180 to 0x27d7 = 10199.
         */
        public static final int KeyCycle_android_alpha = 0x000027c4;
        public static final int KeyCycle_android_elevation = 0x000027c5;
        public static final int KeyCycle_android_rotation = 0x000027c6;
        public static final int KeyCycle_android_rotationX = 0x000027c7;
        public static final int KeyCycle_android_rotationY = 0x000027c8;
        public static final int KeyCycle_android_scaleX = 0x000027c9;
        public static final int KeyCycle_android_scaleY = 0x000027ca;
        public static final int KeyCycle_android_translationX = 0x000027cb;
        public static final int KeyCycle_android_translationY = 0x000027cc;
        public static final int KeyCycle_android_translationZ = 0x000027cd;
        public static final int KeyCycle_curveFit = 0x000027ce;
        public static final int KeyCycle_framePosition = 0x000027cf;
        public static final int KeyCycle_motionProgress = 0x000027d0;
        public static final int KeyCycle_motionTarget = 0x000027d1;
        public static final int KeyCycle_transitionEasing = 0x000027d2;
        public static final int KeyCycle_transitionPathRotate = 0x000027d3;
        public static final int KeyCycle_waveOffset = 0x000027d4;
        public static final int KeyCycle_wavePeriod = 0x000027d5;
        public static final int KeyCycle_waveShape = 0x000027d6;
        public static final int KeyCycle_waveVariesBy = 0x000027d7;
        /**
         * KeyPosition_ holds 0x27d8 = 10200 to 0x27e3 = 10211.
         */
        public static final int KeyPosition_curveFit = 0x000027d8;
        public static final int KeyPosition_drawPath = 0x000027d9;
        public static final int KeyPosition_framePosition = 0x000027da;
        public static final int KeyPosition_keyPositionType = 0x000027db;
        public static final int KeyPosition_motionTarget = 0x000027dc;
        public static final int KeyPosition_pathMotionArc = 0x000027dd;
        public static final int KeyPosition_percentHeight = 0x000027de;
        public static final int KeyPosition_percentWidth = 0x000027df;
        public static final int KeyPosition_percentX = 0x000027e0;
        public static final int KeyPosition_percentY = 0x000027e1;
        public static final int KeyPosition_sizePercent = 0x000027e2;
        public static final int KeyPosition_transitionEasing = 0x000027e3;
        /**
         * KeyTimeCycle_ holds 0x27e4 = 10212 to 0x27f7 = 10231. It mirrors many KeyCycle_ suffixes
         * at different numbers.
         */
        public static final int KeyTimeCycle_android_alpha = 0x000027e4;
        public static final int KeyTimeCycle_android_elevation = 0x000027e5;
        public static final int KeyTimeCycle_android_rotation = 0x000027e6;
        public static final int KeyTimeCycle_android_rotationX = 0x000027e7;
        public static final int KeyTimeCycle_android_rotationY = 0x000027e8;
        public static final int KeyTimeCycle_android_scaleX = 0x000027e9;
        public static final int KeyTimeCycle_android_scaleY = 0x000027ea;
        public static final int KeyTimeCycle_android_translationX = 0x000027eb;
        public static final int KeyTimeCycle_android_translationY = 0x000027ec;
        public static final int KeyTimeCycle_android_translationZ = 0x000027ed;
        public static final int KeyTimeCycle_curveFit = 0x000027ee;
        public static final int KeyTimeCycle_framePosition = 0x000027ef;
        public static final int KeyTimeCycle_motionProgress = 0x000027f0;
        public static final int KeyTimeCycle_motionTarget = 0x000027f1;
        public static final int KeyTimeCycle_transitionEasing = 0x000027f2;
        public static final int KeyTimeCycle_transitionPathRotate = 0x000027f3;
        public static final int KeyTimeCycle_waveDecay = 0x000027f4;
        public static final int KeyTimeCycle_waveOffset = 0x000027f5;
        public static final int KeyTimeCycle_wavePeriod = 0x000027f6;
        public static final int KeyTimeCycle_waveShape = 0x000027f7;
        /**
         * KeyTrigger_ holds 0x27f8 = 10232 to 0x2801 = 10241.
         */
        public static final int KeyTrigger_framePosition = 0x000027f8;
        public static final int KeyTrigger_motionTarget = 0x000027f9;
        public static final int KeyTrigger_motion_postLayoutCollision = 0x000027fa;
        public static final int KeyTrigger_motion_triggerOnCollision = 0x000027fb;
        public static final int KeyTrigger_onCross = 0x000027fc;
        public static final int KeyTrigger_onNegativeCross = 0x000027fd;
        public static final int KeyTrigger_onPositiveCross = 0x000027fe;
        public static final int KeyTrigger_triggerId = 0x000027ff;
        public static final int KeyTrigger_triggerReceiver = 0x00002800;
        public static final int KeyTrigger_triggerSlack = 0x00002801;
        /**
         * Layout_ holds 0x2802 = 10242 to 0x2844 = 10308. It is not the same run as
         * ConstraintLayout_Layout_, even where the suffixes match.
         */
        public static final int Layout_android_layout_height = 0x00002802;
        public static final int Layout_android_layout_marginBottom = 0x00002803;
        public static final int Layout_android_layout_marginEnd = 0x00002804;
        public static final int Layout_android_layout_marginLeft = 0x00002805;
        public static final int Layout_android_layout_marginRight = 0x00002806;
        public static final int Layout_android_layout_marginStart = 0x00002807;
        public static final int Layout_android_layout_marginTop = 0x00002808;
        public static final int Layout_android_layout_width = 0x00002809;
        public static final int Layout_android_orientation = 0x0000280a;
        public static final int Layout_barrierAllowsGoneWidgets = 0x0000280b;
        public static final int Layout_barrierDirection = 0x0000280c;
        public static final int Layout_barrierMargin = 0x0000280d;
        public static final int Layout_chainUseRtl = 0x0000280e;
        public static final int Layout_constraint_referenced_ids = 0x0000280f;
        public static final int Layout_layout_constrainedHeight = 0x00002810;
        public static final int Layout_layout_constrainedWidth = 0x00002811;
        public static final int Layout_layout_constraintBaseline_creator = 0x00002812;
        public static final int Layout_layout_constraintBaseline_toBaselineOf = 0x00002813;
        public static final int Layout_layout_constraintBottom_creator = 0x00002814;
        public static final int Layout_layout_constraintBottom_toBottomOf = 0x00002815;
        public static final int Layout_layout_constraintBottom_toTopOf = 0x00002816;
        public static final int Layout_layout_constraintCircle = 0x00002817;
        public static final int Layout_layout_constraintCircleAngle = 0x00002818;
        public static final int Layout_layout_constraintCircleRadius = 0x00002819;
        public static final int Layout_layout_constraintDimensionRatio = 0x0000281a;
        public static final int Layout_layout_constraintEnd_toEndOf = 0x0000281b;
        public static final int Layout_layout_constraintEnd_toStartOf = 0x0000281c;
        public static final int Layout_layout_constraintGuide_begin = 0x0000281d;
        public static final int Layout_layout_constraintGuide_end = 0x0000281e;
        public static final int Layout_layout_constraintGuide_percent = 0x0000281f;
        public static final int Layout_layout_constraintHeight_default = 0x00002820;
        public static final int Layout_layout_constraintHeight_max = 0x00002821;
        public static final int Layout_layout_constraintHeight_min = 0x00002822;
        public static final int Layout_layout_constraintHeight_percent = 0x00002823;
        public static final int Layout_layout_constraintHorizontal_bias = 0x00002824;
        public static final int Layout_layout_constraintHorizontal_chainStyle = 0x00002825;
        public static final int Layout_layout_constraintHorizontal_weight = 0x00002826;
        public static final int Layout_layout_constraintLeft_creator = 0x00002827;
        public static final int Layout_layout_constraintLeft_toLeftOf = 0x00002828;
        public static final int Layout_layout_constraintLeft_toRightOf = 0x00002829;
        public static final int Layout_layout_constraintRight_creator = 0x0000282a;
        public static final int Layout_layout_constraintRight_toLeftOf = 0x0000282b;
        public static final int Layout_layout_constraintRight_toRightOf = 0x0000282c;
        public static final int Layout_layout_constraintStart_toEndOf = 0x0000282d;
        public static final int Layout_layout_constraintStart_toStartOf = 0x0000282e;
        public static final int Layout_layout_constraintTop_creator = 0x0000282f;
        public static final int Layout_layout_constraintTop_toBottomOf = 0x00002830;
        public static final int Layout_layout_constraintTop_toTopOf = 0x00002831;
        public static final int Layout_layout_constraintVertical_bias = 0x00002832;
        public static final int Layout_layout_constraintVertical_chainStyle = 0x00002833;
        public static final int Layout_layout_constraintVertical_weight = 0x00002834;
        public static final int Layout_layout_constraintWidth_default = 0x00002835;
        public static final int Layout_layout_constraintWidth_max = 0x00002836;
        public static final int Layout_layout_constraintWidth_min = 0x00002837;
        public static final int Layout_layout_constraintWidth_percent = 0x00002838;
        public static final int Layout_layout_editor_absoluteX = 0x00002839;
        public static final int Layout_layout_editor_absoluteY = 0x0000283a;
        public static final int Layout_layout_goneMarginBottom = 0x0000283b;
        public static final int Layout_layout_goneMarginEnd = 0x0000283c;
        public static final int Layout_layout_goneMarginLeft = 0x0000283d;
        public static final int Layout_layout_goneMarginRight = 0x0000283e;
        public static final int Layout_layout_goneMarginStart = 0x0000283f;
        public static final int Layout_layout_goneMarginTop = 0x00002840;
        public static final int Layout_maxHeight = 0x00002841;
        public static final int Layout_maxWidth = 0x00002842;
        public static final int Layout_minHeight = 0x00002843;
        public static final int Layout_minWidth = 0x00002844;
        /**
         * LinearLayoutCompat_Layout_ is declared first but numbered 0x284e = 10318 to 0x2851 =
         * 10321, above the plain LinearLayoutCompat_ run (0x2845 = 10309 to 0x284d = 10317).
         */
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 0x0000284e;
        public static final int LinearLayoutCompat_Layout_android_layout_height = 0x0000284f;
        public static final int LinearLayoutCompat_Layout_android_layout_weight = 0x00002850;
        public static final int LinearLayoutCompat_Layout_android_layout_width = 0x00002851;
        /**
         * Plain LinearLayoutCompat_ begins at 0x2845 = 10309, one above Layout_minWidth's 0x2844.
         */
        public static final int LinearLayoutCompat_android_baselineAligned = 0x00002845;
        public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 0x00002846;
        public static final int LinearLayoutCompat_android_gravity = 0x00002847;
        public static final int LinearLayoutCompat_android_orientation = 0x00002848;
        public static final int LinearLayoutCompat_android_weightSum = 0x00002849;
        public static final int LinearLayoutCompat_divider = 0x0000284a;
        public static final int LinearLayoutCompat_dividerPadding = 0x0000284b;
        public static final int LinearLayoutCompat_measureWithLargestChild = 0x0000284c;
        public static final int LinearLayoutCompat_showDividers = 0x0000284d;
        /**
         * LinearProgressIndicator_ (0x2852, 0x2853) and ListPopupWindow_ (0x2854, 0x2855) are
         * two-entry runs at 10322 to 10325.
         */
        public static final int LinearProgressIndicator_indeterminateAnimationType = 0x00002852;
        public static final int LinearProgressIndicator_indicatorDirectionLinear = 0x00002853;
        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 0x00002854;
        public static final int ListPopupWindow_android_dropDownVerticalOffset = 0x00002855;
        /**
         * ListPreference_ holds 0x2856 = 10326 to 0x285a = 10330. entries and entryValues each
         * appear with and without android_.
         */
        public static final int ListPreference_android_entries = 0x00002856;
        public static final int ListPreference_android_entryValues = 0x00002857;
        public static final int ListPreference_entries = 0x00002858;
        public static final int ListPreference_entryValues = 0x00002859;
        public static final int ListPreference_useSimpleSummaryProvider = 0x0000285a;
        /**
         * LoadingImageView_ holds 0x285b = 10331 to 0x285d = 10333.
         */
        public static final int LoadingImageView_circleCrop = 0x0000285b;
        public static final int LoadingImageView_imageAspectRatio = 0x0000285c;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0x0000285d;
        /**
         * LottieAnimationView_ holds 0x285e = 10334 to 0x2871 = 10353.
         */
        public static final int LottieAnimationView_lottie_asyncUpdates = 0x0000285e;
        public static final int LottieAnimationView_lottie_autoPlay = 0x0000285f;
        public static final int LottieAnimationView_lottie_cacheComposition = 0x00002860;
        public static final int LottieAnimationView_lottie_clipToCompositionBounds = 0x00002861;
        public static final int LottieAnimationView_lottie_colorFilter = 0x00002862;
        public static final int LottieAnimationView_lottie_defaultFontFileExtension = 0x00002863;
        public static final int LottieAnimationView_lottie_enableMergePathsForKitKatAndAbove = 0x00002864;
        public static final int LottieAnimationView_lottie_fallbackRes = 0x00002865;
        public static final int LottieAnimationView_lottie_fileName = 0x00002866;
        public static final int LottieAnimationView_lottie_ignoreDisabledSystemAnimations = 0x00002867;
        public static final int LottieAnimationView_lottie_imageAssetsFolder = 0x00002868;
        public static final int LottieAnimationView_lottie_loop = 0x00002869;
        public static final int LottieAnimationView_lottie_progress = 0x0000286a;
        public static final int LottieAnimationView_lottie_rawRes = 0x0000286b;
        public static final int LottieAnimationView_lottie_renderMode = 0x0000286c;
        public static final int LottieAnimationView_lottie_repeatCount = 0x0000286d;
        public static final int LottieAnimationView_lottie_repeatMode = 0x0000286e;
        public static final int LottieAnimationView_lottie_speed = 0x0000286f;
        public static final int LottieAnimationView_lottie_url = 0x00002870;
        public static final int LottieAnimationView_lottie_useCompositionFrameRate = 0x00002871;
        /**
         * MaterialAlertDialogTheme_ is declared first but holds 0x2876 = 10358 to 0x287b = 10363,
         * after MaterialAlertDialog_'s 0x2872 = 10354 to 0x2875 = 10357.
         */
        public static final int MaterialAlertDialogTheme_materialAlertDialogBodyTextStyle = 0x00002876;
        public static final int MaterialAlertDialogTheme_materialAlertDialogButtonSpacerVisibility = 0x00002877;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTheme = 0x00002878;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitleIconStyle = 0x00002879;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitlePanelStyle = 0x0000287a;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitleTextStyle = 0x0000287b;
        public static final int MaterialAlertDialog_backgroundInsetBottom = 0x00002872;
        public static final int MaterialAlertDialog_backgroundInsetEnd = 0x00002873;
        public static final int MaterialAlertDialog_backgroundInsetStart = 0x00002874;
        public static final int MaterialAlertDialog_backgroundInsetTop = 0x00002875;
        /**
         * MaterialAutoCompleteTextView_ holds 0x287c = 10364 to 0x2881 = 10369.
         */
        public static final int MaterialAutoCompleteTextView_android_inputType = 0x0000287c;
        public static final int MaterialAutoCompleteTextView_android_popupElevation = 0x0000287d;
        public static final int MaterialAutoCompleteTextView_simpleItemLayout = 0x0000287e;
        public static final int MaterialAutoCompleteTextView_simpleItemSelectedColor = 0x0000287f;
        public static final int MaterialAutoCompleteTextView_simpleItemSelectedRippleColor = 0x00002880;
        public static final int MaterialAutoCompleteTextView_simpleItems = 0x00002881;
        /**
         * MaterialButtonToggleGroup_ (0x2898 = 10392 to 0x289b = 10395) is declared before
         * MaterialButton_ but numbered after it. MaterialButton_ holds 0x2882 = 10370 to 0x2897 =
         * 10391.
         */
        public static final int MaterialButtonToggleGroup_android_enabled = 0x00002898;
        public static final int MaterialButtonToggleGroup_checkedButton = 0x00002899;
        public static final int MaterialButtonToggleGroup_selectionRequired = 0x0000289a;
        public static final int MaterialButtonToggleGroup_singleSelection = 0x0000289b;
        public static final int MaterialButton_android_background = 0x00002882;
        public static final int MaterialButton_android_checkable = 0x00002883;
        public static final int MaterialButton_android_insetBottom = 0x00002884;
        public static final int MaterialButton_android_insetLeft = 0x00002885;
        public static final int MaterialButton_android_insetRight = 0x00002886;
        public static final int MaterialButton_android_insetTop = 0x00002887;
        public static final int MaterialButton_backgroundTint = 0x00002888;
        public static final int MaterialButton_backgroundTintMode = 0x00002889;
        public static final int MaterialButton_cornerRadius = 0x0000288a;
        public static final int MaterialButton_elevation = 0x0000288b;
        public static final int MaterialButton_icon = 0x0000288c;
        public static final int MaterialButton_iconGravity = 0x0000288d;
        public static final int MaterialButton_iconPadding = 0x0000288e;
        public static final int MaterialButton_iconSize = 0x0000288f;
        public static final int MaterialButton_iconTint = 0x00002890;
        public static final int MaterialButton_iconTintMode = 0x00002891;
        public static final int MaterialButton_rippleColor = 0x00002892;
        public static final int MaterialButton_shapeAppearance = 0x00002893;
        public static final int MaterialButton_shapeAppearanceOverlay = 0x00002894;
        public static final int MaterialButton_strokeColor = 0x00002895;
        public static final int MaterialButton_strokeWidth = 0x00002896;
        public static final int MaterialButton_toggleCheckedStateOnClick = 0x00002897;
        /**
         * MaterialCalendarItem_ (0x28a6 = 10406 to 0x28af = 10415) is declared before
         * MaterialCalendar_ but numbered after it. MaterialCalendar_ holds 0x289c = 10396 to
         * 0x28a5 = 10405.
         */
        public static final int MaterialCalendarItem_android_insetBottom = 0x000028a6;
        public static final int MaterialCalendarItem_android_insetLeft = 0x000028a7;
        public static final int MaterialCalendarItem_android_insetRight = 0x000028a8;
        public static final int MaterialCalendarItem_android_insetTop = 0x000028a9;
        public static final int MaterialCalendarItem_itemFillColor = 0x000028aa;
        public static final int MaterialCalendarItem_itemShapeAppearance = 0x000028ab;
        public static final int MaterialCalendarItem_itemShapeAppearanceOverlay = 0x000028ac;
        public static final int MaterialCalendarItem_itemStrokeColor = 0x000028ad;
        public static final int MaterialCalendarItem_itemStrokeWidth = 0x000028ae;
        public static final int MaterialCalendarItem_itemTextColor = 0x000028af;
        public static final int MaterialCalendar_android_windowFullscreen = 0x0000289c;
        public static final int MaterialCalendar_dayInvalidStyle = 0x0000289d;
        public static final int MaterialCalendar_daySelectedStyle = 0x0000289e;
        public static final int MaterialCalendar_dayStyle = 0x0000289f;
        public static final int MaterialCalendar_dayTodayStyle = 0x000028a0;
        public static final int MaterialCalendar_nestedScrollable = 0x000028a1;
        public static final int MaterialCalendar_rangeFillColor = 0x000028a2;
        public static final int MaterialCalendar_yearSelectedStyle = 0x000028a3;
        public static final int MaterialCalendar_yearStyle = 0x000028a4;
        public static final int MaterialCalendar_yearTodayStyle = 0x000028a5;
        /**
         * MaterialCardView_ starts at 0x28b0 = 10416 and, through the re-indented entries below,
         * ends at 0x28bc = 10428.
         */
        public static final int MaterialCardView_android_checkable = 0x000028b0;
        public static final int MaterialCardView_cardForegroundColor = 0x000028b1;
        public static final int MaterialCardView_checkedIcon = 0x000028b2;
        public static final int MaterialCardView_checkedIconGravity = 0x000028b3;
        public static final int MaterialCardView_checkedIconMargin = 0x000028b4;
        public static final int MaterialCardView_checkedIconSize = 0x000028b5;
        public static final int MaterialCardView_checkedIconTint = 0x000028b6;
        public static final int MaterialCardView_rippleColor = 0x000028b7;
        public static final int MaterialCardView_shapeAppearance = 0x000028b8;
        public static final int MaterialCardView_shapeAppearanceOverlay = 0x000028b9;
        public static final int MaterialCardView_state_dragged = 0x000028ba;
    
  
    /**
     * Indentation changes, but these are still styleable members. strokeColor = 0x28bb = 10427
     * continues straight on from state_dragged's 0x28ba.
     */
    public static final int MaterialCardView_strokeColor=0x000028bb;
    public static final int MaterialCardView_strokeWidth=0x000028bc;
    /**
     * MaterialCheckBoxStates_ (0x28c8 = 10440, 0x28c9 = 10441) is declared before
     * MaterialCheckBox_ but numbered after its whole run, 0x28bd = 10429 to 0x28c7 = 10439.
     */
    public static final int MaterialCheckBoxStates_state_error=0x000028c8;
    public static final int MaterialCheckBoxStates_state_indeterminate=0x000028c9;
    public static final int MaterialCheckBox_android_button=0x000028bd;
    public static final int MaterialCheckBox_buttonCompat=0x000028be;
    public static final int MaterialCheckBox_buttonIcon=0x000028bf;
    public static final int MaterialCheckBox_buttonIconTint=0x000028c0;
    public static final int MaterialCheckBox_buttonIconTintMode=0x000028c1;
    public static final int MaterialCheckBox_buttonTint=0x000028c2;
    public static final int MaterialCheckBox_centerIfNoTextEnabled=0x000028c3;
    public static final int MaterialCheckBox_checkedState=0x000028c4;
    public static final int MaterialCheckBox_errorAccessibilityLabel=0x000028c5;
    public static final int MaterialCheckBox_errorShown=0x000028c6;
    public static final int MaterialCheckBox_useMaterialThemeColors=0x000028c7;
    /**
     * MaterialComponentsTheme_ holds 0x28ca = 10442 to 0x28e9 = 10473, 32 entries.
     */
    public static final int MaterialComponentsTheme_bottomSheetDialogTheme=0x000028ca;
    public static final int MaterialComponentsTheme_bottomSheetStyle=0x000028cb;
    public static final int MaterialComponentsTheme_chipGroupStyle=0x000028cc;
    public static final int MaterialComponentsTheme_chipStandaloneStyle=0x000028cd;
    public static final int MaterialComponentsTheme_chipStyle=0x000028ce;
    public static final int MaterialComponentsTheme_colorAccent=0x000028cf;
    public static final int MaterialComponentsTheme_colorBackgroundFloating=0x000028d0;
    public static final int MaterialComponentsTheme_colorPrimary=0x000028d1;
    public static final int MaterialComponentsTheme_colorPrimaryDark=0x000028d2;
    public static final int MaterialComponentsTheme_colorSecondary=0x000028d3;
    public static final int MaterialComponentsTheme_editTextStyle=0x000028d4;
    public static final int MaterialComponentsTheme_floatingActionButtonStyle=0x000028d5;
    public static final int MaterialComponentsTheme_materialButtonStyle=0x000028d6;
    public static final int MaterialComponentsTheme_materialCardViewStyle=0x000028d7;
    public static final int MaterialComponentsTheme_navigationViewStyle=0x000028d8;
    public static final int MaterialComponentsTheme_scrimBackground=0x000028d9;
    public static final int MaterialComponentsTheme_snackbarButtonStyle=0x000028da;
    public static final int MaterialComponentsTheme_tabStyle=0x000028db;
    public static final int MaterialComponentsTheme_textAppearanceBody1=0x000028dc;
    public static final int MaterialComponentsTheme_textAppearanceBody2=0x000028dd;
    public static final int MaterialComponentsTheme_textAppearanceButton=0x000028de;
    public static final int MaterialComponentsTheme_textAppearanceCaption=0x000028df;
    public static final int MaterialComponentsTheme_textAppearanceHeadline1=0x000028e0;
    public static final int MaterialComponentsTheme_textAppearanceHeadline2=0x000028e1;
    public static final int MaterialComponentsTheme_textAppearanceHeadline3=0x000028e2;
    public static final int MaterialComponentsTheme_textAppearanceHeadline4=0x000028e3;
    public static final int MaterialComponentsTheme_textAppearanceHeadline5=0x000028e4;
    public static final int MaterialComponentsTheme_textAppearanceHeadline6=0x000028e5;
    public static final int MaterialComponentsTheme_textAppearanceOverline=0x000028e6;
    public static final int MaterialComponentsTheme_textAppearanceSubtitle1=0x000028e7;
    public static final int MaterialComponentsTheme_textAppearanceSubtitle2=0x000028e8;
    public static final int MaterialComponentsTheme_textInputStyle=0x000028e9;
    /**
     * MaterialDivider_ holds 0x28ea = 10474 to 0x28ee = 10478.
     */
    public static final int MaterialDivider_dividerColor=0x000028ea;
    public static final int MaterialDivider_dividerInsetEnd=0x000028eb;
    public static final int MaterialDivider_dividerInsetStart=0x000028ec;
    public static final int MaterialDivider_dividerThickness=0x000028ed;
    public static final int MaterialDivider_lastItemDecorated=0x000028ee;
    /**
     * MaterialRadioButton_ (10479, 10480), MaterialShape_ (10481, 10482) and MaterialSwitch_
     * (0x28f3 = 10483 to 0x28f8 = 10488) follow each other with no unused number.
     */
    public static final int MaterialRadioButton_buttonTint=0x000028ef;
    public static final int MaterialRadioButton_useMaterialThemeColors=0x000028f0;
    public static final int MaterialShape_shapeAppearance=0x000028f1;
    public static final int MaterialShape_shapeAppearanceOverlay=0x000028f2;
    public static final int MaterialSwitch_thumbIcon=0x000028f3;
    public static final int MaterialSwitch_thumbIconTint=0x000028f4;
    public static final int MaterialSwitch_thumbIconTintMode=0x000028f5;
    public static final int MaterialSwitch_trackDecoration=0x000028f6;
    public static final int MaterialSwitch_trackDecorationTint=0x000028f7;
    public static final int MaterialSwitch_trackDecorationTintMode=0x000028f8;
    /**
     * MaterialTextAppearance_ (0x28f9 = 10489 to 0x28fb), MaterialTextView_ (0x28fc to 0x28fe =
     * 10494), MaterialTimePicker_ (10495, 10496) and MaterialToolbar_ (0x2901 = 10497 to 0x2905 =
     * 10501) continue the run.
     */
    public static final int MaterialTextAppearance_android_letterSpacing=0x000028f9;
    public static final int MaterialTextAppearance_android_lineHeight=0x000028fa;
    public static final int MaterialTextAppearance_lineHeight=0x000028fb;
    public static final int MaterialTextView_android_lineHeight=0x000028fc;
    public static final int MaterialTextView_android_textAppearance=0x000028fd;
    public static final int MaterialTextView_lineHeight=0x000028fe;
    public static final int MaterialTimePicker_clockIcon=0x000028ff;
    public static final int MaterialTimePicker_keyboardIcon=0x00002900;
    public static final int MaterialToolbar_logoAdjustViewBounds=0x00002901;
    public static final int MaterialToolbar_logoScaleType=0x00002902;
    public static final int MaterialToolbar_navigationIconTint=0x00002903;
    public static final int MaterialToolbar_subtitleCentered=0x00002904;
    public static final int MaterialToolbar_titleCentered=0x00002905;
    /**
     * MenuGroup_ holds 0x2906 = 10502 to 0x290b = 10507. Every entry carries android_.
     */
    public static final int MenuGroup_android_checkableBehavior=0x00002906;
    public static final int MenuGroup_android_enabled=0x00002907;
    public static final int MenuGroup_android_id=0x00002908;
    public static final int MenuGroup_android_menuCategory=0x00002909;
    public static final int MenuGroup_android_orderInCategory=0x0000290a;
    public static final int MenuGroup_android_visible=0x0000290b;
    /**
     * MenuItem_ holds 0x290c = 10508 to 0x2922 = 10530. Its android_ entries sit between
     * alphabeticModifiers and contentDescription by name.
     */
    public static final int MenuItem_actionLayout=0x0000290c;
    public static final int MenuItem_actionProviderClass=0x0000290d;
    public static final int MenuItem_actionViewClass=0x0000290e;
    public static final int MenuItem_alphabeticModifiers=0x0000290f;
    public static final int MenuItem_android_alphabeticShortcut=0x00002910;
    public static final int MenuItem_android_checkable=0x00002911;
    public static final int MenuItem_android_checked=0x00002912;
    public static final int MenuItem_android_enabled=0x00002913;
    public static final int MenuItem_android_icon=0x00002914;
    public static final int MenuItem_android_id=0x00002915;
    public static final int MenuItem_android_menuCategory=0x00002916;
    public static final int MenuItem_android_numericShortcut=0x00002917;
    public static final int MenuItem_android_onClick=0x00002918;
    public static final int MenuItem_android_orderInCategory=0x00002919;
    public static final int MenuItem_android_title=0x0000291a;
    public static final int MenuItem_android_titleCondensed=0x0000291b;
    public static final int MenuItem_android_visible=0x0000291c;
    public static final int MenuItem_contentDescription=0x0000291d;
    public static final int MenuItem_iconTint=0x0000291e;
    public static final int MenuItem_iconTintMode=0x0000291f;
    public static final int MenuItem_numericModifiers=0x00002920;
    public static final int MenuItem_showAsAction=0x00002921;
    public static final int MenuItem_tooltipText=0x00002922;
    /**
     * MenuView_ holds 0x2923 = 10531 to 0x292b = 10539.
     */
    public static final int MenuView_android_headerBackground=0x00002923;
    public static final int MenuView_android_horizontalDivider=0x00002924;
    public static final int MenuView_android_itemBackground=0x00002925;
    public static final int MenuView_android_itemIconDisabledAlpha=0x00002926;
    public static final int MenuView_android_itemTextAppearance=0x00002927;
    public static final int MenuView_android_verticalDivider=0x00002928;
    public static final int MenuView_android_windowAnimationStyle=0x00002929;
    public static final int MenuView_preserveIconSpacing=0x0000292a;
    public static final int MenuView_subMenuArrow=0x0000292b;
    /**
     * MockView_ holds 0x292c = 10540 to 0x2931 = 10545.
     */
    public static final int MockView_mock_diagonalsColor=0x0000292c;
    public static final int MockView_mock_label=0x0000292d;
    public static final int MockView_mock_labelBackgroundColor=0x0000292e;
    public static final int MockView_mock_labelColor=0x0000292f;
    public static final int MockView_mock_showDiagonals=0x00002930;
    public static final int MockView_mock_showLabel=0x00002931;
    /**
     * MotionHelper_ is declared before Motion_ but takes 0x2938 = 10552 and 0x2939 = 10553.
     * Motion_ fills 0x2932 = 10546 to 0x2937 = 10551 just before it.
     */
    public static final int MotionHelper_onHide=0x00002938;
    public static final int MotionHelper_onShow=0x00002939;
    /**
     * MotionLayout_ (0x293a = 10554 to 0x293f = 10559), MotionScene_ (10560, 10561) and
     * MotionTelltales_ (0x2942 = 10562 to 0x2944 = 10564) follow MotionHelper_ in value order.
     */
    public static final int MotionLayout_applyMotionScene=0x0000293a;
    public static final int MotionLayout_currentState=0x0000293b;
    public static final int MotionLayout_layoutDescription=0x0000293c;
    public static final int MotionLayout_motionDebug=0x0000293d;
    public static final int MotionLayout_motionProgress=0x0000293e;
    public static final int MotionLayout_showPaths=0x0000293f;
    public static final int MotionScene_defaultDuration=0x00002940;
    public static final int MotionScene_layoutDuringTransition=0x00002941;
    public static final int MotionTelltales_telltales_tailColor=0x00002942;
    public static final int MotionTelltales_telltales_tailScale=0x00002943;
    public static final int MotionTelltales_telltales_velocityMode=0x00002944;
    /**
     * Motion_ begins at 0x2932 = 10546, one above MockView_mock_showLabel (0x2931), although it is
     * declared after the MotionTelltales_ entries.
     */
    public static final int Motion_animate_relativeTo=0x00002932;
    public static final int Motion_drawPath=0x00002933;
    public static final int Motion_motionPathRotate=0x00002934;
    public static final int Motion_motionStagger=0x00002935;
    public static final int Motion_pathMotionArc=0x00002936;
    public static final int Motion_transitionEasing=0x00002937;
    /**
     * MultiSelectListPreference_ holds 0x2945 = 10565 to 0x2948 = 10568.
     */
    public static final int MultiSelectListPreference_android_entries=0x00002945;
    public static final int MultiSelectListPreference_android_entryValues=0x00002946;
    public static final int MultiSelectListPreference_entries=0x00002947;
    public static final int MultiSelectListPreference_entryValues=0x00002948;
    /**
     * NavAction_ holds 0x2949 = 10569 to 0x2953 = 10579.
     */
    public static final int NavAction_android_id=0x00002949;
    public static final int NavAction_destination=0x0000294a;
    public static final int NavAction_enterAnim=0x0000294b;
    public static final int NavAction_exitAnim=0x0000294c;
    public static final int NavAction_launchSingleTop=0x0000294d;
    public static final int NavAction_popEnterAnim=0x0000294e;
    public static final int NavAction_popExitAnim=0x0000294f;
    public static final int NavAction_popUpTo=0x00002950;
    public static final int NavAction_popUpToInclusive=0x00002951;
    public static final int NavAction_popUpToSaveState=0x00002952;
    public static final int NavAction_restoreState=0x00002953;
    /**
     * NavArgument_ (10580 to 10583), NavDeepLink_ (0x2958 = 10584 to 0x295b = 10587),
     * NavGraphNavigator_ (10588), NavHost_ (10589) and NavInclude_ (10590) are consecutive.
     */
    public static final int NavArgument_android_defaultValue=0x00002954;
    public static final int NavArgument_android_name=0x00002955;
    public static final int NavArgument_argType=0x00002956;
    public static final int NavArgument_nullable=0x00002957;
    public static final int NavDeepLink_action=0x00002958;
    public static final int NavDeepLink_android_autoVerify=0x00002959;
    public static final int NavDeepLink_mimeType=0x0000295a;
    public static final int NavDeepLink_uri=0x0000295b;
    public static final int NavGraphNavigator_startDestination=0x0000295c;
    public static final int NavHost_navGraph=0x0000295d;
    public static final int NavInclude_graph=0x0000295e;
    /**
     * NavigationBarActiveIndicator_ holds 0x295f = 10591 to 0x2963 = 10595.
     */
    public static final int NavigationBarActiveIndicator_android_color=0x0000295f;
    public static final int NavigationBarActiveIndicator_android_height=0x00002960;
    public static final int NavigationBarActiveIndicator_android_width=0x00002961;
    public static final int NavigationBarActiveIndicator_marginHorizontal=0x00002962;
    public static final int NavigationBarActiveIndicator_shapeAppearance=0x00002963;
    /**
     * NavigationBarView_ holds 0x2964 = 10596 to 0x2971 = 10609.
     */
    public static final int NavigationBarView_backgroundTint=0x00002964;
    public static final int NavigationBarView_elevation=0x00002965;
    public static final int NavigationBarView_itemActiveIndicatorStyle=0x00002966;
    public static final int NavigationBarView_itemBackground=0x00002967;
    public static final int NavigationBarView_itemIconSize=0x00002968;
    public static final int NavigationBarView_itemIconTint=0x00002969;
    public static final int NavigationBarView_itemPaddingBottom=0x0000296a;
    public static final int NavigationBarView_itemPaddingTop=0x0000296b;
    public static final int NavigationBarView_itemRippleColor=0x0000296c;
    public static final int NavigationBarView_itemTextAppearanceActive=0x0000296d;
    public static final int NavigationBarView_itemTextAppearanceInactive=0x0000296e;
    public static final int NavigationBarView_itemTextColor=0x0000296f;
    public static final int NavigationBarView_labelVisibilityMode=0x00002970;
    public static final int NavigationBarView_menu=0x00002971;
    /**
     * NavigationRailView_ holds 0x2972 = 10610 to 0x2976 = 10614.
     */
    public static final int NavigationRailView_headerLayout=0x00002972;
    public static final int NavigationRailView_itemMinHeight=0x00002973;
    public static final int NavigationRailView_menuGravity=0x00002974;
    public static final int NavigationRailView_paddingBottomSystemWindowInsets=0x00002975;
    public static final int NavigationRailView_paddingTopSystemWindowInsets=0x00002976;
    /**
     * NavigationView_ holds 0x2977 = 10615 to 0x2999 = 10649, 35 entries.
     */
    public static final int NavigationView_android_background=0x00002977;
    public static final int NavigationView_android_fitsSystemWindows=0x00002978;
    public static final int NavigationView_android_layout_gravity=0x00002979;
    public static final int NavigationView_android_maxWidth=0x0000297a;
    public static final int NavigationView_bottomInsetScrimEnabled=0x0000297b;
    public static final int NavigationView_dividerInsetEnd=0x0000297c;
    public static final int NavigationView_dividerInsetStart=0x0000297d;
    public static final int NavigationView_drawerLayoutCornerSize=0x0000297e;
    public static final int NavigationView_elevation=0x0000297f;
    public static final int NavigationView_headerLayout=0x00002980;
    public static final int NavigationView_itemBackground=0x00002981;
    public static final int NavigationView_itemHorizontalPadding=0x00002982;
    public static final int NavigationView_itemIconPadding=0x00002983;
    public static final int NavigationView_itemIconSize=0x00002984;
    public static final int NavigationView_itemIconTint=0x00002985;
    public static final int NavigationView_itemMaxLines=0x00002986;
    public static final int NavigationView_itemRippleColor=0x00002987;
    public static final int NavigationView_itemShapeAppearance=0x00002988;
    public static final int NavigationView_itemShapeAppearanceOverlay=0x00002989;
    public static final int NavigationView_itemShapeFillColor=0x0000298a;
    public static final int NavigationView_itemShapeInsetBottom=0x0000298b;
    public static final int NavigationView_itemShapeInsetEnd=0x0000298c;
    public static final int NavigationView_itemShapeInsetStart=0x0000298d;
    public static final int NavigationView_itemShapeInsetTop=0x0000298e;
    public static final int NavigationView_itemTextAppearance=0x0000298f;
    public static final int NavigationView_itemTextColor=0x00002990;
    public static final int NavigationView_itemVerticalPadding=0x00002991;
    public static final int NavigationView_menu=0x00002992;
    public static final int NavigationView_shapeAppearance=0x00002993;
    public static final int NavigationView_shapeAppearanceOverlay=0x00002994;
    public static final int NavigationView_subheaderColor=0x00002995;
    public static final int NavigationView_subheaderInsetEnd=0x00002996;
    public static final int NavigationView_subheaderInsetStart=0x00002997;
    public static final int NavigationView_subheaderTextAppearance=0x00002998;
    public static final int NavigationView_topInsetScrimEnabled=0x00002999;
    /**
     * Navigator_ (0x299a = 10650 to 0x299c) and OnClick_ (0x299d = 10653, 0x299e = 10654) are
     * short consecutive runs.
     */
    public static final int Navigator_android_id=0x0000299a;
    public static final int Navigator_android_label=0x0000299b;
    public static final int Navigator_route=0x0000299c;
    public static final int OnClick_clickAction=0x0000299d;
    public static final int OnClick_targetId=0x0000299e;
    /**
     * OnSwipe_ holds 0x299f = 10655 to 0x29aa = 10666.
     */
    public static final int OnSwipe_dragDirection=0x0000299f;
    public static final int OnSwipe_dragScale=0x000029a0;
    public static final int OnSwipe_dragThreshold=0x000029a1;
    public static final int OnSwipe_limitBoundsTo=0x000029a2;
    public static final int OnSwipe_maxAcceleration=0x000029a3;
    public static final int OnSwipe_maxVelocity=0x000029a4;
    public static final int OnSwipe_moveWhenScrollAtTop=0x000029a5;
    public static final int OnSwipe_nestedScrollFlags=0x000029a6;
    public static final int OnSwipe_onTouchUp=0x000029a7;
    public static final int OnSwipe_touchAnchorId=0x000029a8;
    public static final int OnSwipe_touchAnchorSide=0x000029a9;
    public static final int OnSwipe_touchRegionId=0x000029aa;
    /**
     * PopupWindowBackgroundState_ is declared first but holds 0x29ae = 10670, after PopupWindow_'s
     * three values 0x29ab = 10667 to 0x29ad = 10669.
     */
    public static final int PopupWindowBackgroundState_state_above_anchor=0x000029ae;
    public static final int PopupWindow_android_popupAnimationStyle=0x000029ab;
    public static final int PopupWindow_android_popupBackground=0x000029ac;
    public static final int PopupWindow_overlapAnchor=0x000029ad;
    /**
     * PreferenceFragmentCompat_ (0x29d7 = 10711 to 0x29da = 10714) is declared first but is the
     * highest of the three Preference runs declared around it.
     */
    public static final int PreferenceFragmentCompat_allowDividerAfterLastItem=0x000029d7;
    public static final int PreferenceFragmentCompat_android_divider=0x000029d8;
    public static final int PreferenceFragmentCompat_android_dividerHeight=0x000029d9;
    public static final int PreferenceFragmentCompat_android_layout=0x000029da;
    /**
     * PreferenceFragment_ holds 0x29d3 = 10707 to 0x29d6 = 10710, between Preference_ and
     * PreferenceFragmentCompat_ in value order.
     */
    public static final int PreferenceFragment_allowDividerAfterLastItem=0x000029d3;
    public static final int PreferenceFragment_android_divider=0x000029d4;
    public static final int PreferenceFragment_android_dividerHeight=0x000029d5;
    public static final int PreferenceFragment_android_layout=0x000029d6;
    /**
     * PreferenceGroup_ (0x29db = 10715 to 0x29dd) and PreferenceImageView_ (0x29de to 0x29e1 =
     * 10721) continue after PreferenceFragmentCompat_.
     */
    public static final int PreferenceGroup_android_orderingFromXml=0x000029db;
    public static final int PreferenceGroup_initialExpandedChildrenCount=0x000029dc;
    public static final int PreferenceGroup_orderingFromXml=0x000029dd;
    public static final int PreferenceImageView_android_maxHeight=0x000029de;
    public static final int PreferenceImageView_android_maxWidth=0x000029df;
    public static final int PreferenceImageView_maxHeight=0x000029e0;
    public static final int PreferenceImageView_maxWidth=0x000029e1;
    /**
     * PreferenceTheme_ holds 0x29e2 = 10722 to 0x29f1 = 10737.
     */
    public static final int PreferenceTheme_checkBoxPreferenceStyle=0x000029e2;
    public static final int PreferenceTheme_dialogPreferenceStyle=0x000029e3;
    public static final int PreferenceTheme_dropdownPreferenceStyle=0x000029e4;
    public static final int PreferenceTheme_editTextPreferenceStyle=0x000029e5;
    public static final int PreferenceTheme_preferenceCategoryStyle=0x000029e6;
    public static final int PreferenceTheme_preferenceCategoryTitleTextAppearance=0x000029e7;
    public static final int PreferenceTheme_preferenceFragmentCompatStyle=0x000029e8;
    public static final int PreferenceTheme_preferenceFragmentListStyle=0x000029e9;
    public static final int PreferenceTheme_preferenceFragmentStyle=0x000029ea;
    public static final int PreferenceTheme_preferenceInformationStyle=0x000029eb;
    public static final int PreferenceTheme_preferenceScreenStyle=0x000029ec;
    public static final int PreferenceTheme_preferenceStyle=0x000029ed;
    public static final int PreferenceTheme_preferenceTheme=0x000029ee;
    public static final int PreferenceTheme_seekBarPreferenceStyle=0x000029ef;
    public static final int PreferenceTheme_switchPreferenceCompatStyle=0x000029f0;
    public static final int PreferenceTheme_switchPreferenceStyle=0x000029f1;
    /**
     * Preference_ is declared last of its family but owns the lowest range, 0x29af = 10671 to
     * 0x29d2 = 10706 (36 entries). Names such as defaultValue exist with android_ (0x29b1) and
     * without (0x29c1).
     */
    public static final int Preference_allowDividerAbove=0x000029af;
    public static final int Preference_allowDividerBelow=0x000029b0;
    public static final int Preference_android_defaultValue=0x000029b1;
    public static final int Preference_android_dependency=0x000029b2;
    public static final int Preference_android_enabled=0x000029b3;
    public static final int Preference_android_fragment=0x000029b4;
    public static final int Preference_android_icon=0x000029b5;
    public static final int Preference_android_iconSpaceReserved=0x000029b6;
    public static final int Preference_android_key=0x000029b7;
    public static final int Preference_android_layout=0x000029b8;
    public static final int Preference_android_order=0x000029b9;
    public static final int Preference_android_persistent=0x000029ba;
    public static final int Preference_android_selectable=0x000029bb;
    public static final int Preference_android_shouldDisableView=0x000029bc;
    public static final int Preference_android_singleLineTitle=0x000029bd;
    public static final int Preference_android_summary=0x000029be;
    public static final int Preference_android_title=0x000029bf;
    public static final int Preference_android_widgetLayout=0x000029c0;
    public static final int Preference_defaultValue=0x000029c1;
    public static final int Preference_dependency=0x000029c2;
    public static final int Preference_enableCopying=0x000029c3;
    public static final int Preference_enabled=0x000029c4;
    public static final int Preference_fragment=0x000029c5;
    public static final int Preference_icon=0x000029c6;
    public static final int Preference_iconSpaceReserved=0x000029c7;
    public static final int Preference_isPreferenceVisible=0x000029c8;
    public static final int Preference_key=0x000029c9;
    public static final int Preference_layout=0x000029ca;
    public static final int Preference_order=0x000029cb;
    public static final int Preference_persistent=0x000029cc;
    public static final int Preference_selectable=0x000029cd;
    public static final int Preference_shouldDisableView=0x000029ce;
    public static final int Preference_singleLineTitle=0x000029cf;
    public static final int Preference_summary=0x000029d0;
    public static final int Preference_title=0x000029d1;
    public static final int Preference_widgetLayout=0x000029d2;
    /**
     * PropertySet_ holds 0x29f2 = 10738 to 0x29f6 = 10742.
     */
    public static final int PropertySet_android_alpha=0x000029f2;
    public static final int PropertySet_android_visibility=0x000029f3;
    public static final int PropertySet_layout_constraintTag=0x000029f4;
    public static final int PropertySet_motionProgress=0x000029f5;
    public static final int PropertySet_visibilityMode=0x000029f6;
    /**
     * RadialViewGroup_ (10743), RangeSlider_ (0x29f8 = 10744, 10745) and RecycleListView_ (0x29fa
     * = 10746, 10747) fill the numbers up to RecyclerView_.
     */
    public static final int RadialViewGroup_materialCircleRadius=0x000029f7;
    public static final int RangeSlider_minSeparation=0x000029f8;
    public static final int RangeSlider_values=0x000029f9;
    public static final int RecycleListView_paddingBottomNoButtons=0x000029fa;
    public static final int RecycleListView_paddingTopNoTitle=0x000029fb;
    /**
     * RecyclerView_ holds 0x29fc = 10748 to 0x2a07 = 10759.
     */
    public static final int RecyclerView_android_clipToPadding=0x000029fc;
    public static final int RecyclerView_android_descendantFocusability=0x000029fd;
    public static final int RecyclerView_android_orientation=0x000029fe;
    public static final int RecyclerView_fastScrollEnabled=0x000029ff;
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable=0x00002a00;
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable=0x00002a01;
    public static final int RecyclerView_fastScrollVerticalThumbDrawable=0x00002a02;
    public static final int RecyclerView_fastScrollVerticalTrackDrawable=0x00002a03;
    public static final int RecyclerView_layoutManager=0x00002a04;
    public static final int RecyclerView_reverseLayout=0x00002a05;
    public static final int RecyclerView_spanCount=0x00002a06;
    public static final int RecyclerView_stackFromEnd=0x00002a07;
    /**
     * ScrimInsetsFrameLayout_ (0x2a08 = 10760), ScrimInsetsView_ (0x2a09 = 10761) and
     * ScrollingViewBehavior_Layout_ (0x2a0a = 10762) are one-entry runs.
     */
    public static final int ScrimInsetsFrameLayout_insetForeground=0x00002a08;
    public static final int ScrimInsetsView_insetForegroundd=0x00002a09;
    public static final int ScrollingViewBehavior_Layout_behavior_overlapTop=0x00002a0a;
    /**
     * SearchBar_ holds 0x2a0b = 10763 to 0x2a16 = 10774.
     */
    public static final int SearchBar_android_hint=0x00002a0b;
    public static final int SearchBar_android_text=0x00002a0c;
    public static final int SearchBar_android_textAppearance=0x00002a0d;
    public static final int SearchBar_defaultMarginsEnabled=0x00002a0e;
    public static final int SearchBar_defaultScrollFlagsEnabled=0x00002a0f;
    public static final int SearchBar_elevation=0x00002a10;
    public static final int SearchBar_forceDefaultNavigationOnClickListener=0x00002a11;
    public static final int SearchBar_hideNavigationIcon=0x00002a12;
    public static final int SearchBar_navigationIconTint=0x00002a13;
    public static final int SearchBar_strokeColor=0x00002a14;
    public static final int SearchBar_strokeWidth=0x00002a15;
    public static final int SearchBar_tintNavigationIcon=0x00002a16;
    /**
     * SearchView_ begins at 0x2a17 = 10775 and continues in decimal below until 10801.
     */
    public static final int SearchView_android_focusable=0x00002a17;
    public static final int SearchView_android_hint=0x00002a18;
    public static final int SearchView_android_imeOptions=0x00002a19;
    public static final int SearchView_android_inputType=0x00002a1a;
    public static final int SearchView_android_maxWidth=0x00002a1b;
    public static final int SearchView_android_text=0x00002a1c;
    public static final int SearchView_android_textAppearance=0x00002a1d;
    public static final int SearchView_animateMenuItems=0x00002a1e;
    public static final int SearchView_animateNavigationIcon=0x00002a1f;
    /**
     * 0x2a20 = 2*4096 + 10*256 + 2*16 = 10784, the last hex-written value before decimal literals
     * resume.
     */
    public static final int SearchView_autoShowKeyboard=0x00002a20;
  
    
        /**
         * Back to decimal and to deeper indentation, still inside styleable. 10785 follows 0x2a20
         * = 10784 directly.
         */
        public static final int SearchView_closeIcon = 10785;
        public static final int SearchView_commitIcon = 10786;
        public static final int SearchView_defaultQueryHint = 10787;
        public static final int SearchView_goIcon = 10788;
        public static final int SearchView_headerLayout = 10789;
        public static final int SearchView_hideNavigationIcon = 10790;
        public static final int SearchView_iconifiedByDefault = 10791;
        public static final int SearchView_layout = 10792;
        public static final int SearchView_queryBackground = 10793;
        public static final int SearchView_queryHint = 10794;
        public static final int SearchView_searchHintIcon = 10795;
        public static final int SearchView_searchIcon = 10796;
        public static final int SearchView_searchPrefixText = 10797;
        public static final int SearchView_submitBackground = 10798;
        public static final int SearchView_suggestionRowLayout = 10799;
        public static final int SearchView_useDrawerArrowDrawable = 10800;
        public static final int SearchView_voiceIcon = 10801;
        /**
         * SeekBarPreference_ holds 10802 to 10808.
         */
        public static final int SeekBarPreference_adjustable = 10802;
        public static final int SeekBarPreference_android_layout = 10803;
        public static final int SeekBarPreference_android_max = 10804;
        public static final int SeekBarPreference_min = 10805;
        public static final int SeekBarPreference_seekBarIncrement = 10806;
        public static final int SeekBarPreference_showSeekBarValue = 10807;
        public static final int SeekBarPreference_updatesContinuously = 10808;
        /**
         * SemiCircleArcProgressBar_ holds 10809 to 10813, and ShadowView_ holds 10814 and 10815.
         */
        public static final int SemiCircleArcProgressBar_percent = 10809;
        public static final int SemiCircleArcProgressBar_progressBarColor = 10810;
        public static final int SemiCircleArcProgressBar_progressBarWidth = 10811;
        public static final int SemiCircleArcProgressBar_progressPlaceHolderColor = 10812;
        public static final int SemiCircleArcProgressBar_progressPlaceHolderWidth = 10813;
        public static final int ShadowView_android_gravity = 10814;
        public static final int ShadowView_shadow_start_color = 10815;
        /**
         * ShapeAppearance_ holds 10816 to 10825. ComposeThemeAdapterShapeAppearance_ repeats some
         * of these suffixes at 9663 to 9668, so the two cannot be mixed.
         */
        public static final int ShapeAppearance_cornerFamily = 10816;
        public static final int ShapeAppearance_cornerFamilyBottomLeft = 10817;
        public static final int ShapeAppearance_cornerFamilyBottomRight = 10818;
        public static final int ShapeAppearance_cornerFamilyTopLeft = 10819;
        public static final int ShapeAppearance_cornerFamilyTopRight = 10820;
        public static final int ShapeAppearance_cornerSize = 10821;
        public static final int ShapeAppearance_cornerSizeBottomLeft = 10822;
        public static final int ShapeAppearance_cornerSizeBottomRight = 10823;
        public static final int ShapeAppearance_cornerSizeTopLeft = 10824;
        public static final int ShapeAppearance_cornerSizeTopRight = 10825;
        /**
         * ShapeableImageView_ holds 10826 to 10836.
         */
        public static final int ShapeableImageView_contentPadding = 10826;
        public static final int ShapeableImageView_contentPaddingBottom = 10827;
        public static final int ShapeableImageView_contentPaddingEnd = 10828;
        public static final int ShapeableImageView_contentPaddingLeft = 10829;
        public static final int ShapeableImageView_contentPaddingRight = 10830;
        public static final int ShapeableImageView_contentPaddingStart = 10831;
        public static final int ShapeableImageView_contentPaddingTop = 10832;
        public static final int ShapeableImageView_shapeAppearance = 10833;
        public static final int ShapeableImageView_shapeAppearanceOverlay = 10834;
        public static final int ShapeableImageView_strokeColor = 10835;
        public static final int ShapeableImageView_strokeWidth = 10836;
        /**
         * SideSheetBehavior_Layout_ holds 10837 to 10844.
         */
        public static final int SideSheetBehavior_Layout_android_elevation = 10837;
        public static final int SideSheetBehavior_Layout_android_maxHeight = 10838;
        public static final int SideSheetBehavior_Layout_android_maxWidth = 10839;
        public static final int SideSheetBehavior_Layout_backgroundTint = 10840;
        public static final int SideSheetBehavior_Layout_behavior_draggable = 10841;
        public static final int SideSheetBehavior_Layout_coplanarSiblingViewId = 10842;
        public static final int SideSheetBehavior_Layout_shapeAppearance = 10843;
        public static final int SideSheetBehavior_Layout_shapeAppearanceOverlay = 10844;
        /**
         * SignInButton_ holds 10845 to 10847.
         */
        public static final int SignInButton_buttonSize = 10845;
        public static final int SignInButton_colorScheme = 10846;
        public static final int SignInButton_scopeUris = 10847;
        /**
         * Slider_ holds 10848 to 10872, 25 entries.
         */
        public static final int Slider_android_enabled = 10848;
        public static final int Slider_android_stepSize = 10849;
        public static final int Slider_android_value = 10850;
        public static final int Slider_android_valueFrom = 10851;
        public static final int Slider_android_valueTo = 10852;
        public static final int Slider_haloColor = 10853;
        public static final int Slider_haloRadius = 10854;
        public static final int Slider_labelBehavior = 10855;
        public static final int Slider_labelStyle = 10856;
        public static final int Slider_minTouchTargetSize = 10857;
        public static final int Slider_thumbColor = 10858;
        public static final int Slider_thumbElevation = 10859;
        public static final int Slider_thumbRadius = 10860;
        public static final int Slider_thumbStrokeColor = 10861;
        public static final int Slider_thumbStrokeWidth = 10862;
        public static final int Slider_tickColor = 10863;
        public static final int Slider_tickColorActive = 10864;
        public static final int Slider_tickColorInactive = 10865;
        public static final int Slider_tickRadiusActive = 10866;
        public static final int Slider_tickRadiusInactive = 10867;
        public static final int Slider_tickVisible = 10868;
        public static final int Slider_trackColor = 10869;
        public static final int Slider_trackColorActive = 10870;
        public static final int Slider_trackColorInactive = 10871;
        public static final int Slider_trackHeight = 10872;
        /**
         * Snackbar_ (10873 to 10875) precedes SnackbarLayout_ (10876 to 10885) in both source and
         * value order.
         */
        public static final int Snackbar_snackbarButtonStyle = 10873;
        public static final int Snackbar_snackbarStyle = 10874;
        public static final int Snackbar_snackbarTextViewStyle = 10875;
        public static final int SnackbarLayout_actionTextColorAlpha = 10876;
        public static final int SnackbarLayout_android_maxWidth = 10877;
        public static final int SnackbarLayout_animationMode = 10878;
        public static final int SnackbarLayout_backgroundOverlayColorAlpha = 10879;
        public static final int SnackbarLayout_backgroundTint = 10880;
        public static final int SnackbarLayout_backgroundTintMode = 10881;
        public static final int SnackbarLayout_elevation = 10882;
        public static final int SnackbarLayout_maxActionInlineWidth = 10883;
        public static final int SnackbarLayout_shapeAppearance = 10884;
        public static final int SnackbarLayout_shapeAppearanceOverlay = 10885;
        /**
         * Spinner_ holds 10886 to 10890.
         */
        public static final int Spinner_android_dropDownWidth = 10886;
        public static final int Spinner_android_entries = 10887;
        public static final int Spinner_android_popupBackground = 10888;
        public static final int Spinner_android_prompt = 10889;
        public static final int Spinner_popupTheme = 10890;
        /**
         * SplitPairFilter_ (10891 to 10893), SplitPairRule_ (10894 to 10900) and
         * SplitPlaceholderRule_ (10901 to 10905) run back to back. splitRatio, for example, is
         * 10900 in one and 10905 in the other.
         */
        public static final int SplitPairFilter_primaryActivityName = 10891;
        public static final int SplitPairFilter_secondaryActivityAction = 10892;
        public static final int SplitPairFilter_secondaryActivityName = 10893;
        public static final int SplitPairRule_clearTop = 10894;
        public static final int SplitPairRule_finishPrimaryWithSecondary = 10895;
        public static final int SplitPairRule_finishSecondaryWithPrimary = 10896;
        public static final int SplitPairRule_splitLayoutDirection = 10897;
        public static final int SplitPairRule_splitMinSmallestWidth = 10898;
        public static final int SplitPairRule_splitMinWidth = 10899;
        public static final int SplitPairRule_splitRatio = 10900;
        public static final int SplitPlaceholderRule_placeholderActivityName = 10901;
        public static final int SplitPlaceholderRule_splitLayoutDirection = 10902;
        public static final int SplitPlaceholderRule_splitMinSmallestWidth = 10903;
        public static final int SplitPlaceholderRule_splitMinWidth = 10904;
        public static final int SplitPlaceholderRule_splitRatio = 10905;
        /**
         * State_ (10906, 10907), StateListDrawable_ (10908 to 10913), StateListDrawableItem_
         * (10914) and StateSet_ (10915) follow in order.
         */
        public static final int State_android_id = 10906;
        public static final int State_constraints = 10907;
        /**
         * These six suffixes match AnimatedStateListDrawableCompat_ (9219 to 9224) but carry their
         * own numbers 10908 to 10913.
         */
        public static final int StateListDrawable_android_constantSize = 10908;
        public static final int StateListDrawable_android_dither = 10909;
        public static final int StateListDrawable_android_enterFadeDuration = 10910;
        public static final int StateListDrawable_android_exitFadeDuration = 10911;
        public static final int StateListDrawable_android_variablePadding = 10912;
        public static final int StateListDrawable_android_visible = 10913;
        public static final int StateListDrawableItem_android_drawable = 10914;
        public static final int StateSet_defaultState = 10915;
        /**
         * SwipeRefreshLayout_ has a single value, 10916.
         */
        public static final int SwipeRefreshLayout_swipeRefreshLayoutProgressSpinnerBackgroundColor = 10916;
        /**
         * SwitchCompat_ holds 10917 to 10930.
         */
        public static final int SwitchCompat_android_textOff = 10917;
        public static final int SwitchCompat_android_textOn = 10918;
        public static final int SwitchCompat_android_thumb = 10919;
        public static final int SwitchCompat_showText = 10920;
        public static final int SwitchCompat_splitTrack = 10921;
        public static final int SwitchCompat_switchMinWidth = 10922;
        public static final int SwitchCompat_switchPadding = 10923;
        public static final int SwitchCompat_switchTextAppearance = 10924;
        public static final int SwitchCompat_thumbTextPadding = 10925;
        public static final int SwitchCompat_thumbTint = 10926;
        public static final int SwitchCompat_thumbTintMode = 10927;
        public static final int SwitchCompat_track = 10928;
        public static final int SwitchCompat_trackTint = 10929;
        public static final int SwitchCompat_trackTintMode = 10930;
        /**
         * SwitchMaterial_ has one value, 10931.
         */
        public static final int SwitchMaterial_useMaterialThemeColors = 10931;
        /**
         * SwitchPreference_ (10932 to 10941) and SwitchPreferenceCompat_ (10942 to 10951) share
         * the same ten suffixes, offset by exactly 10.
         */
        public static final int SwitchPreference_android_disableDependentsState = 10932;
        public static final int SwitchPreference_android_summaryOff = 10933;
        public static final int SwitchPreference_android_summaryOn = 10934;
        public static final int SwitchPreference_android_switchTextOff = 10935;
        public static final int SwitchPreference_android_switchTextOn = 10936;
        public static final int SwitchPreference_disableDependentsState = 10937;
        public static final int SwitchPreference_summaryOff = 10938;
        public static final int SwitchPreference_summaryOn = 10939;
        public static final int SwitchPreference_switchTextOff = 10940;
        public static final int SwitchPreference_switchTextOn = 10941;
        public static final int SwitchPreferenceCompat_android_disableDependentsState = 10942;
        public static final int SwitchPreferenceCompat_android_summaryOff = 10943;
        public static final int SwitchPreferenceCompat_android_summaryOn = 10944;
        public static final int SwitchPreferenceCompat_android_switchTextOff = 10945;
        public static final int SwitchPreferenceCompat_android_switchTextOn = 10946;
        public static final int SwitchPreferenceCompat_disableDependentsState = 10947;
        public static final int SwitchPreferenceCompat_summaryOff = 10948;
        public static final int SwitchPreferenceCompat_summaryOn = 10949;
        public static final int SwitchPreferenceCompat_switchTextOff = 10950;
        public static final int SwitchPreferenceCompat_switchTextOn = 10951;
        /**
         * TabItem_ (10952 to 10954) comes just before TabLayout_ (10955 to 10981).
         */
        public static final int TabItem_android_icon = 10952;
        public static final int TabItem_android_layout = 10953;
        public static final int TabItem_android_text = 10954;
        public static final int TabLayout_tabBackground = 10955;
        public static final int TabLayout_tabContentStart = 10956;
        public static final int TabLayout_tabGravity = 10957;
        public static final int TabLayout_tabIconTint = 10958;
        public static final int TabLayout_tabIconTintMode = 10959;
        public static final int TabLayout_tabIndicator = 10960;
        public static final int TabLayout_tabIndicatorAnimationDuration = 10961;
        public static final int TabLayout_tabIndicatorAnimationMode = 10962;
        public static final int TabLayout_tabIndicatorColor = 10963;
        public static final int TabLayout_tabIndicatorFullWidth = 10964;
        public static final int TabLayout_tabIndicatorGravity = 10965;
        public static final int TabLayout_tabIndicatorHeight = 10966;
        public static final int TabLayout_tabInlineLabel = 10967;
        public static final int TabLayout_tabMaxWidth = 10968;
        public static final int TabLayout_tabMinWidth = 10969;
        public static final int TabLayout_tabMode = 10970;
        public static final int TabLayout_tabPadding = 10971;
        public static final int TabLayout_tabPaddingBottom = 10972;
        public static final int TabLayout_tabPaddingEnd = 10973;
        public static final int TabLayout_tabPaddingStart = 10974;
        public static final int TabLayout_tabPaddingTop = 10975;
        public static final int TabLayout_tabRippleColor = 10976;
        public static final int TabLayout_tabSelectedTextAppearance = 10977;
        public static final int TabLayout_tabSelectedTextColor = 10978;
        public static final int TabLayout_tabTextAppearance = 10979;
        public static final int TabLayout_tabTextColor = 10980;
        public static final int TabLayout_tabUnboundedRipple = 10981;
        /**
         * TextAppearance_ holds 10982 to 10997.
         */
        public static final int TextAppearance_android_fontFamily = 10982;
        public static final int TextAppearance_android_shadowColor = 10983;
        public static final int TextAppearance_android_shadowDx = 10984;
        public static final int TextAppearance_android_shadowDy = 10985;
        public static final int TextAppearance_android_shadowRadius = 10986;
        public static final int TextAppearance_android_textColor = 10987;
        public static final int TextAppearance_android_textColorHint = 10988;
        public static final int TextAppearance_android_textColorLink = 10989;
        public static final int TextAppearance_android_textFontWeight = 10990;
        public static final int TextAppearance_android_textSize = 10991;
        public static final int TextAppearance_android_textStyle = 10992;
        public static final int TextAppearance_android_typeface = 10993;
        public static final int TextAppearance_fontFamily = 10994;
        public static final int TextAppearance_fontVariationSettings = 10995;
        public static final int TextAppearance_textAllCaps = 10996;
        public static final int TextAppearance_textLocale = 10997;
        /**
         * TextInputEditText_ has one value, 10998. TextInputLayout_ then runs from 10999 to 11070,
         * 72 entries.
         */
        public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 10998;
        public static final int TextInputLayout_android_enabled = 10999;
        public static final int TextInputLayout_android_hint = 11000;
        public static final int TextInputLayout_android_maxEms = 11001;
        public static final int TextInputLayout_android_maxWidth = 11002;
        public static final int TextInputLayout_android_minEms = 11003;
        public static final int TextInputLayout_android_minWidth = 11004;
        public static final int TextInputLayout_android_textColorHint = 11005;
        public static final int TextInputLayout_boxBackgroundColor = 11006;
        public static final int TextInputLayout_boxBackgroundMode = 11007;
        public static final int TextInputLayout_boxCollapsedPaddingTop = 11008;
        public static final int TextInputLayout_boxCornerRadiusBottomEnd = 11009;
        public static final int TextInputLayout_boxCornerRadiusBottomStart = 11010;
        public static final int TextInputLayout_boxCornerRadiusTopEnd = 11011;
        public static final int TextInputLayout_boxCornerRadiusTopStart = 11012;
        public static final int TextInputLayout_boxStrokeColor = 11013;
        public static final int TextInputLayout_boxStrokeErrorColor = 11014;
        public static final int TextInputLayout_boxStrokeWidth = 11015;
        public static final int TextInputLayout_boxStrokeWidthFocused = 11016;
        public static final int TextInputLayout_counterEnabled = 11017;
        public static final int TextInputLayout_counterMaxLength = 11018;
        public static final int TextInputLayout_counterOverflowTextAppearance = 11019;
        public static final int TextInputLayout_counterOverflowTextColor = 11020;
        public static final int TextInputLayout_counterTextAppearance = 11021;
        public static final int TextInputLayout_counterTextColor = 11022;
        public static final int TextInputLayout_endIconCheckable = 11023;
        public static final int TextInputLayout_endIconContentDescription = 11024;
        public static final int TextInputLayout_endIconDrawable = 11025;
        public static final int TextInputLayout_endIconMinSize = 11026;
        public static final int TextInputLayout_endIconMode = 11027;
        public static final int TextInputLayout_endIconScaleType = 11028;
        public static final int TextInputLayout_endIconTint = 11029;
        public static final int TextInputLayout_endIconTintMode = 11030;
        public static final int TextInputLayout_errorAccessibilityLiveRegion = 11031;
        public static final int TextInputLayout_errorContentDescription = 11032;
        public static final int TextInputLayout_errorEnabled = 11033;
        public static final int TextInputLayout_errorIconDrawable = 11034;
        public static final int TextInputLayout_errorIconTint = 11035;
        public static final int TextInputLayout_errorIconTintMode = 11036;
        public static final int TextInputLayout_errorTextAppearance = 11037;
        public static final int TextInputLayout_errorTextColor = 11038;
        public static final int TextInputLayout_expandedHintEnabled = 11039;
        public static final int TextInputLayout_helperText = 11040;
        public static final int TextInputLayout_helperTextEnabled = 11041;
        public static final int TextInputLayout_helperTextTextAppearance = 11042;
        public static final int TextInputLayout_helperTextTextColor = 11043;
        public static final int TextInputLayout_hintAnimationEnabled = 11044;
        public static final int TextInputLayout_hintEnabled = 11045;
        public static final int TextInputLayout_hintTextAppearance = 11046;
        public static final int TextInputLayout_hintTextColor = 11047;
        public static final int TextInputLayout_passwordToggleContentDescription = 11048;
        public static final int TextInputLayout_passwordToggleDrawable = 11049;
        public static final int TextInputLayout_passwordToggleEnabled = 11050;
        public static final int TextInputLayout_passwordToggleTint = 11051;
        public static final int TextInputLayout_passwordToggleTintMode = 11052;
        public static final int TextInputLayout_placeholderText = 11053;
        public static final int TextInputLayout_placeholderTextAppearance = 11054;
        public static final int TextInputLayout_placeholderTextColor = 11055;
        public static final int TextInputLayout_prefixText = 11056;
        public static final int TextInputLayout_prefixTextAppearance = 11057;
        public static final int TextInputLayout_prefixTextColor = 11058;
        public static final int TextInputLayout_shapeAppearance = 11059;
        public static final int TextInputLayout_shapeAppearanceOverlay = 11060;
        public static final int TextInputLayout_startIconCheckable = 11061;
        public static final int TextInputLayout_startIconContentDescription = 11062;
        public static final int TextInputLayout_startIconDrawable = 11063;
        public static final int TextInputLayout_startIconMinSize = 11064;
        public static final int TextInputLayout_startIconScaleType = 11065;
        public static final int TextInputLayout_startIconTint = 11066;
        public static final int TextInputLayout_startIconTintMode = 11067;
        public static final int TextInputLayout_suffixText = 11068;
        public static final int TextInputLayout_suffixTextAppearance = 11069;
        public static final int TextInputLayout_suffixTextColor = 11070;
        /**
         * ThemeEnforcement_ holds 11071 to 11073.
         */
        public static final int ThemeEnforcement_android_textAppearance = 11071;
        public static final int ThemeEnforcement_enforceMaterialTheme = 11072;
        public static final int ThemeEnforcement_enforceTextAppearance = 11073;
        /**
         * Toolbar_ holds 11074 to 11103, 30 entries.
         */
        public static final int Toolbar_android_gravity = 11074;
        public static final int Toolbar_android_minHeight = 11075;
        public static final int Toolbar_buttonGravity = 11076;
        public static final int Toolbar_collapseContentDescription = 11077;
        public static final int Toolbar_collapseIcon = 11078;
        public static final int Toolbar_contentInsetEnd = 11079;
        public static final int Toolbar_contentInsetEndWithActions = 11080;
        public static final int Toolbar_contentInsetLeft = 11081;
        public static final int Toolbar_contentInsetRight = 11082;
        public static final int Toolbar_contentInsetStart = 11083;
        public static final int Toolbar_contentInsetStartWithNavigation = 11084;
        public static final int Toolbar_logo = 11085;
        public static final int Toolbar_logoDescription = 11086;
        public static final int Toolbar_maxButtonHeight = 11087;
        public static final int Toolbar_menu = 11088;
        public static final int Toolbar_navigationContentDescription = 11089;
        public static final int Toolbar_navigationIcon = 11090;
        public static final int Toolbar_popupTheme = 11091;
        public static final int Toolbar_subtitle = 11092;
        public static final int Toolbar_subtitleTextAppearance = 11093;
        public static final int Toolbar_subtitleTextColor = 11094;
        public static final int Toolbar_title = 11095;
        public static final int Toolbar_titleMargin = 11096;
        public static final int Toolbar_titleMarginBottom = 11097;
        public static final int Toolbar_titleMarginEnd = 11098;
        public static final int Toolbar_titleMarginStart = 11099;
        public static final int Toolbar_titleMarginTop = 11100;
        public static final int Toolbar_titleMargins = 11101;
        public static final int Toolbar_titleTextAppearance = 11102;
        public static final int Toolbar_titleTextColor = 11103;
        /**
         * Tooltip_ holds 11104 to 11111.
         */
        public static final int Tooltip_android_layout_margin = 11104;
        public static final int Tooltip_android_minHeight = 11105;
        public static final int Tooltip_android_minWidth = 11106;
        public static final int Tooltip_android_padding = 11107;
        public static final int Tooltip_android_text = 11108;
        public static final int Tooltip_android_textAppearance = 11109;
        public static final int Tooltip_android_textColor = 11110;
        public static final int Tooltip_backgroundTint = 11111;
        /**
         * Transform_ holds 11112 to 11122.
         */
        public static final int Transform_android_elevation = 11112;
        public static final int Transform_android_rotation = 11113;
        public static final int Transform_android_rotationX = 11114;
        public static final int Transform_android_rotationY = 11115;
        public static final int Transform_android_scaleX = 11116;
        public static final int Transform_android_scaleY = 11117;
        public static final int Transform_android_transformPivotX = 11118;
        public static final int Transform_android_transformPivotY = 11119;
        public static final int Transform_android_translationX = 11120;
        public static final int Transform_android_translationY = 11121;
        public static final int Transform_android_translationZ = 11122;
        /**
         * Transition_ holds 11123 to 11133.
         */
        public static final int Transition_android_id = 11123;
        public static final int Transition_autoTransition = 11124;
        public static final int Transition_constraintSetEnd = 11125;
        public static final int Transition_constraintSetStart = 11126;
        public static final int Transition_duration = 11127;
        public static final int Transition_layoutDuringTransition = 11128;
        public static final int Transition_motionInterpolator = 11129;
        public static final int Transition_pathMotionArc = 11130;
        public static final int Transition_staggered = 11131;
        public static final int Transition_transitionDisable = 11132;
        public static final int Transition_transitionFlags = 11133;
        /**
         * Variant_ holds 11134 to 11138.
         */
        public static final int Variant_constraints = 11134;
        public static final int Variant_region_heightLessThan = 11135;
        public static final int Variant_region_heightMoreThan = 11136;
        public static final int Variant_region_widthLessThan = 11137;
        public static final int Variant_region_widthMoreThan = 11138;
        /**
         * ViewBackgroundHelper_ starts at 11144, not 11139. 11139 to 11143 belong to the View_
         * entries declared further down.
         */
        public static final int ViewBackgroundHelper_android_background = 11144;
        public static final int ViewBackgroundHelper_backgroundTint = 11145;
        public static final int ViewBackgroundHelper_backgroundTintMode = 11146;
        /**
         * ViewPager2_ holds 11147, between ViewBackgroundHelper_ and ViewStubCompat_.
         */
        public static final int ViewPager2_android_orientation = 11147;
        /**
         * ViewStubCompat_android_id is 11148. Its two siblings, declared after the View_ entries,
         * take 11149 and 11150.
         */
        public static final int ViewStubCompat_android_id = 11148;
    
  
    /**
     * Still inside styleable despite the shallower indentation. android_theme (11140) is declared
     * before android_focusable (11139), against value order.
     */
    public static final int View_android_theme = 11140;
    public static final int View_android_focusable = 11139;
    /**
     * paddingEnd (11141) and paddingStart (11142) continue the View_ run after android_theme.
     */
    public static final int View_paddingEnd = 11141;
    public static final int View_paddingStart = 11142;
    /**
     * View_theme (11143) and View_android_theme (11140) are separate constants.
     */
    public static final int View_theme = 11143;
    /**
     * 11150 is the largest value in the whole class.
     */
    public static final int ViewStubCompat_android_layout = 11150;
    /**
     * inflatedId (11149) falls between android_id (11148) and android_layout (11150) in value
     * order, though it is declared last.
     */
    public static final int ViewStubCompat_android_inflatedId = 11149;
  
    }

  
    /**
     * Values run from 7763, one above the largest string constant (7762), up to 0x23cb = 9163, one
     * below the first styleable value. The first part is written in decimal and the last part in
     * hex.
     */
    public static final class style {
    /**
     * First style value, 7763, directly after string's zip_postal_code (7762).
     */
    public static final int AlertDialog_AppCompat = 7763;
    public static final int AlertDialog_AppCompat_Light = 7764;
    /**
     * 7765 follows AlertDialog_AppCompat_Light (7764) because "Al" sorts before "An".
     */
    public static final int AndroidThemeColorAccentYellow = 7765;
    public static final int Animation_AppCompat_Dialog = 7766;
    public static final int Animation_AppCompat_DropDownUp = 7767;
    public static final int Animation_AppCompat_Tooltip = 7768;
    public static final int Animation_Design_BottomSheetDialog = 7769;
    public static final int Animation_Material3_BottomSheetDialog = 7770;
    public static final int Animation_Material3_SideSheetDialog = 7771;
    public static final int Animation_MaterialComponents_BottomSheetDialog = 7772;
    /**
     * The Base_ names start at 7773 and continue through the Base_Widget_ entries to 8033.
     */
    public static final int Base_AlertDialog_AppCompat = 7773;
    public static final int Base_AlertDialog_AppCompat_Light = 7774;
    public static final int Base_Animation_AppCompat_Dialog = 7775;
    public static final int Base_Animation_AppCompat_DropDownUp = 7776;
    public static final int Base_Animation_AppCompat_Tooltip = 7777;
    public static final int Base_CardView = 7778;
    /**
     * Base_DialogWindowTitleBackground_AppCompat (7779) comes before
     * Base_DialogWindowTitle_AppCompat (7780). An uppercase letter is ordered ahead of "_" in
     * these names.
     */
    public static final int Base_DialogWindowTitleBackground_AppCompat = 7779;
    public static final int Base_DialogWindowTitle_AppCompat = 7780;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 7781;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 7782;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 7783;
    public static final int Base_TextAppearance_AppCompat = 7784;
    public static final int Base_TextAppearance_AppCompat_Body1 = 7785;
    public static final int Base_TextAppearance_AppCompat_Body2 = 7786;
    public static final int Base_TextAppearance_AppCompat_Button = 7787;
    public static final int Base_TextAppearance_AppCompat_Caption = 7788;
    public static final int Base_TextAppearance_AppCompat_Display1 = 7789;
    public static final int Base_TextAppearance_AppCompat_Display2 = 7790;
    public static final int Base_TextAppearance_AppCompat_Display3 = 7791;
    public static final int Base_TextAppearance_AppCompat_Display4 = 7792;
    public static final int Base_TextAppearance_AppCompat_Headline = 7793;
    public static final int Base_TextAppearance_AppCompat_Inverse = 7794;
    public static final int Base_TextAppearance_AppCompat_Large = 7795;
    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 7796;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 7797;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 7798;
    public static final int Base_TextAppearance_AppCompat_Medium = 7799;
    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 7800;
    public static final int Base_TextAppearance_AppCompat_Menu = 7801;
    public static final int Base_TextAppearance_AppCompat_SearchResult = 7802;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 7803;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 7804;
    public static final int Base_TextAppearance_AppCompat_Small = 7805;
    public static final int Base_TextAppearance_AppCompat_Small_Inverse = 7806;
    public static final int Base_TextAppearance_AppCompat_Subhead = 7807;
    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 7808;
    public static final int Base_TextAppearance_AppCompat_Title = 7809;
    public static final int Base_TextAppearance_AppCompat_Title_Inverse = 7810;
    public static final int Base_TextAppearance_AppCompat_Tooltip = 7811;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 7812;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 7813;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 7814;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 7815;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 7816;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 7817;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 7818;
    public static final int Base_TextAppearance_AppCompat_Widget_Button = 7819;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 7820;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 7821;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 7822;
    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 7823;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 7824;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 7825;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 7826;
    public static final int Base_TextAppearance_AppCompat_Widget_Switch = 7827;
    public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 7828;
    public static final int Base_TextAppearance_Material3_LabelLarge = 7829;
    public static final int Base_TextAppearance_Material3_LabelMedium = 7830;
    public static final int Base_TextAppearance_Material3_LabelSmall = 7831;
    public static final int Base_TextAppearance_Material3_Search = 7832;
    public static final int Base_TextAppearance_Material3_TitleMedium = 7833;
    public static final int Base_TextAppearance_Material3_TitleSmall = 7834;
    public static final int Base_TextAppearance_MaterialComponents_Badge = 7835;
    public static final int Base_TextAppearance_MaterialComponents_Button = 7836;
    public static final int Base_TextAppearance_MaterialComponents_Headline6 = 7837;
    public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 7838;
    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 7839;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 7840;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 7841;
    /**
     * Base_ThemeOverlay_ entries (from 7842) precede Base_Theme_ entries (from 7859) for the same
     * reason: "O" is ordered before "_".
     */
    public static final int Base_ThemeOverlay_AppCompat = 7842;
    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 7843;
    public static final int Base_ThemeOverlay_AppCompat_Dark = 7844;
    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 7845;
    public static final int Base_ThemeOverlay_AppCompat_Dialog = 7846;
    public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 7847;
    public static final int Base_ThemeOverlay_AppCompat_Light = 7848;
    public static final int Base_ThemeOverlay_Material3_AutoCompleteTextView = 7849;
    public static final int Base_ThemeOverlay_Material3_BottomSheetDialog = 7850;
    public static final int Base_ThemeOverlay_Material3_Dialog = 7851;
    public static final int Base_ThemeOverlay_Material3_SideSheetDialog = 7852;
    public static final int Base_ThemeOverlay_Material3_TextInputEditText = 7853;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 7854;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 7855;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 7856;
    public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 7857;
    public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 7858;
    public static final int Base_Theme_AppCompat = 7859;
    public static final int Base_Theme_AppCompat_CompactMenu = 7860;
    public static final int Base_Theme_AppCompat_Dialog = 7861;
    /**
     * Base_Theme_AppCompat_DialogWhenLarge (7862) precedes Base_Theme_AppCompat_Dialog_Alert
     * (7863) because "W" is ordered before "_".
     */
    public static final int Base_Theme_AppCompat_DialogWhenLarge = 7862;
    public static final int Base_Theme_AppCompat_Dialog_Alert = 7863;
    public static final int Base_Theme_AppCompat_Dialog_FixedSize = 7864;
    public static final int Base_Theme_AppCompat_Dialog_MinWidth = 7865;
    public static final int Base_Theme_AppCompat_Light = 7866;
    public static final int Base_Theme_AppCompat_Light_DarkActionBar = 7867;
    public static final int Base_Theme_AppCompat_Light_Dialog = 7868;
    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 7869;
    public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 7870;
    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 7871;
    public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 7872;
    /**
     * The Base_Theme_Keeper_ entries (7873 to 7876) sit between the AppCompat and Material3 base
     * themes purely by name order.
     */
    public static final int Base_Theme_Keeper_M2 = 7873;
    public static final int Base_Theme_Keeper_M3 = 7874;
    public static final int Base_Theme_Keeper_TM3_DayNight_BottomSheetDialog = 7875;
    public static final int Base_Theme_Keeper_TM3_DayNight_Dialog = 7876;
    public static final int Base_Theme_Material3_Dark = 7877;
    public static final int Base_Theme_Material3_Dark_BottomSheetDialog = 7878;
    public static final int Base_Theme_Material3_Dark_Dialog = 7879;
    public static final int Base_Theme_Material3_Dark_SideSheetDialog = 7880;
    public static final int Base_Theme_Material3_Light = 7881;
    public static final int Base_Theme_Material3_Light_BottomSheetDialog = 7882;
    public static final int Base_Theme_Material3_Light_Dialog = 7883;
    public static final int Base_Theme_Material3_Light_SideSheetDialog = 7884;
    public static final int Base_Theme_MaterialComponents = 7885;
    public static final int Base_Theme_MaterialComponents_Bridge = 7886;
    public static final int Base_Theme_MaterialComponents_CompactMenu = 7887;
    public static final int Base_Theme_MaterialComponents_Dialog = 7888;
    public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 7889;
    public static final int Base_Theme_MaterialComponents_Dialog_Alert = 7890;
    public static final int Base_Theme_MaterialComponents_Dialog_Bridge = 7891;
    public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 7892;
    public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 7893;
    public static final int Base_Theme_MaterialComponents_Light = 7894;
    public static final int Base_Theme_MaterialComponents_Light_Bridge = 7895;
    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 7896;
    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 7897;
    public static final int Base_Theme_MaterialComponents_Light_Dialog = 7898;
    public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 7899;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 7900;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge = 7901;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 7902;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 7903;
    /**
     * The Base_V14_ group begins at 7904. The version markers are compared as text, not as
     * numbers.
     */
    public static final int Base_V14_ThemeOverlay_Material3_BottomSheetDialog = 7904;
    public static final int Base_V14_ThemeOverlay_Material3_SideSheetDialog = 7905;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_BottomSheetDialog = 7906;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 7907;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 7908;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 7909;
    public static final int Base_V14_Theme_Material3_Dark = 7910;
    public static final int Base_V14_Theme_Material3_Dark_BottomSheetDialog = 7911;
    public static final int Base_V14_Theme_Material3_Dark_Dialog = 7912;
    public static final int Base_V14_Theme_Material3_Dark_SideSheetDialog = 7913;
    public static final int Base_V14_Theme_Material3_Light = 7914;
    public static final int Base_V14_Theme_Material3_Light_BottomSheetDialog = 7915;
    public static final int Base_V14_Theme_Material3_Light_Dialog = 7916;
    public static final int Base_V14_Theme_Material3_Light_SideSheetDialog = 7917;
    public static final int Base_V14_Theme_MaterialComponents = 7918;
    public static final int Base_V14_Theme_MaterialComponents_Bridge = 7919;
    public static final int Base_V14_Theme_MaterialComponents_Dialog = 7920;
    public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge = 7921;
    public static final int Base_V14_Theme_MaterialComponents_Light = 7922;
    public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 7923;
    public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 7924;
    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 7925;
    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 7926;
    public static final int Base_V14_Widget_MaterialComponents_AutoCompleteTextView = 7927;
    public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 7928;
    public static final int Base_V21_ThemeOverlay_Material3_BottomSheetDialog = 7929;
    public static final int Base_V21_ThemeOverlay_Material3_SideSheetDialog = 7930;
    public static final int Base_V21_ThemeOverlay_MaterialComponents_BottomSheetDialog = 7931;
    public static final int Base_V21_Theme_AppCompat = 7932;
    public static final int Base_V21_Theme_AppCompat_Dialog = 7933;
    public static final int Base_V21_Theme_AppCompat_Light = 7934;
    public static final int Base_V21_Theme_AppCompat_Light_Dialog = 7935;
    public static final int Base_V21_Theme_MaterialComponents = 7936;
    public static final int Base_V21_Theme_MaterialComponents_Dialog = 7937;
    public static final int Base_V21_Theme_MaterialComponents_Light = 7938;
    public static final int Base_V21_Theme_MaterialComponents_Light_Dialog = 7939;
    public static final int Base_V22_Theme_AppCompat = 7940;
    public static final int Base_V22_Theme_AppCompat_Light = 7941;
    public static final int Base_V23_Theme_AppCompat = 7942;
    public static final int Base_V23_Theme_AppCompat_Light = 7943;
    public static final int Base_V24_Theme_Material3_Dark = 7944;
    public static final int Base_V24_Theme_Material3_Dark_Dialog = 7945;
    public static final int Base_V24_Theme_Material3_Light = 7946;
    public static final int Base_V24_Theme_Material3_Light_Dialog = 7947;
    public static final int Base_V26_Theme_AppCompat = 7948;
    public static final int Base_V26_Theme_AppCompat_Light = 7949;
    public static final int Base_V26_Widget_AppCompat_Toolbar = 7950;
    public static final int Base_V28_Theme_AppCompat = 7951;
    public static final int Base_V28_Theme_AppCompat_Light = 7952;
    /**
     * Base_V7_ (7953 onward) comes after Base_V28_ (7951, 7952) because the character "7" is
     * compared against "2", not 7 against 28.
     */
    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 7953;
    public static final int Base_V7_Theme_AppCompat = 7954;
    public static final int Base_V7_Theme_AppCompat_Dialog = 7955;
    public static final int Base_V7_Theme_AppCompat_Light = 7956;
    public static final int Base_V7_Theme_AppCompat_Light_Dialog = 7957;
    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 7958;
    public static final int Base_V7_Widget_AppCompat_EditText = 7959;
    public static final int Base_V7_Widget_AppCompat_Toolbar = 7960;
    /**
     * Base_Widget_ entries run from 7961 to the last decimal value, 8033.
     */
    public static final int Base_Widget_AppCompat_ActionBar = 7961;
    public static final int Base_Widget_AppCompat_ActionBar_Solid = 7962;
    public static final int Base_Widget_AppCompat_ActionBar_TabBar = 7963;
    public static final int Base_Widget_AppCompat_ActionBar_TabText = 7964;
    public static final int Base_Widget_AppCompat_ActionBar_TabView = 7965;
    public static final int Base_Widget_AppCompat_ActionButton = 7966;
    public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 7967;
    public static final int Base_Widget_AppCompat_ActionButton_Overflow = 7968;
    public static final int Base_Widget_AppCompat_ActionMode = 7969;
    public static final int Base_Widget_AppCompat_ActivityChooserView = 7970;
    public static final int Base_Widget_AppCompat_AutoCompleteTextView = 7971;
    public static final int Base_Widget_AppCompat_Button = 7972;
    public static final int Base_Widget_AppCompat_ButtonBar = 7973;
    public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 7974;
    public static final int Base_Widget_AppCompat_Button_Borderless = 7975;
    public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 7976;
    public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 7977;
    public static final int Base_Widget_AppCompat_Button_Colored = 7978;
    public static final int Base_Widget_AppCompat_Button_Small = 7979;
    public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 7980;
    public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 7981;
    public static final int Base_Widget_AppCompat_CompoundButton_Switch = 7982;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle = 7983;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 7984;
    public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 7985;
    public static final int Base_Widget_AppCompat_EditText = 7986;
    public static final int Base_Widget_AppCompat_ImageButton = 7987;
    public static final int Base_Widget_AppCompat_Light_ActionBar = 7988;
    public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 7989;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 7990;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 7991;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 7992;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 7993;
    public static final int Base_Widget_AppCompat_Light_PopupMenu = 7994;
    public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 7995;
    public static final int Base_Widget_AppCompat_ListMenuView = 7996;
    public static final int Base_Widget_AppCompat_ListPopupWindow = 7997;
    public static final int Base_Widget_AppCompat_ListView = 7998;
    public static final int Base_Widget_AppCompat_ListView_DropDown = 7999;
    public static final int Base_Widget_AppCompat_ListView_Menu = 8000;
    public static final int Base_Widget_AppCompat_PopupMenu = 8001;
    public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 8002;
    public static final int Base_Widget_AppCompat_PopupWindow = 8003;
    public static final int Base_Widget_AppCompat_ProgressBar = 8004;
    public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 8005;
    public static final int Base_Widget_AppCompat_RatingBar = 8006;
    public static final int Base_Widget_AppCompat_RatingBar_Indicator = 8007;
    public static final int Base_Widget_AppCompat_RatingBar_Small = 8008;
    public static final int Base_Widget_AppCompat_SearchView = 8009;
    public static final int Base_Widget_AppCompat_SearchView_ActionBar = 8010;
    public static final int Base_Widget_AppCompat_SeekBar = 8011;
    public static final int Base_Widget_AppCompat_SeekBar_Discrete = 8012;
    public static final int Base_Widget_AppCompat_Spinner = 8013;
    public static final int Base_Widget_AppCompat_Spinner_Underlined = 8014;
    public static final int Base_Widget_AppCompat_TextView = 8015;
    public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 8016;
    public static final int Base_Widget_AppCompat_Toolbar = 8017;
    public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 8018;
    public static final int Base_Widget_Design_TabLayout = 8019;
    public static final int Base_Widget_Material3_ActionBar_Solid = 8020;
    public static final int Base_Widget_Material3_ActionMode = 8021;
    public static final int Base_Widget_Material3_BottomNavigationView = 8022;
    public static final int Base_Widget_Material3_CardView = 8023;
    public static final int Base_Widget_Material3_Chip = 8024;
    public static final int Base_Widget_Material3_CollapsingToolbar = 8025;
    public static final int Base_Widget_Material3_CompoundButton_CheckBox = 8026;
    public static final int Base_Widget_Material3_CompoundButton_RadioButton = 8027;
    public static final int Base_Widget_Material3_CompoundButton_Switch = 8028;
    public static final int Base_Widget_Material3_ExtendedFloatingActionButton = 8029;
    public static final int Base_Widget_Material3_ExtendedFloatingActionButton_Icon = 8030;
    public static final int Base_Widget_Material3_FloatingActionButton = 8031;
    public static final int Base_Widget_Material3_FloatingActionButton_Large = 8032;
    /**
     * Last decimal literal in style, 8033.
     */
    public static final int Base_Widget_Material3_FloatingActionButton_Small = 8033;
  
  
    /**
     * Hex from here: 0x22c1 = 2*4096 + 2*256 + 12*16 + 1 = 8897. Each following entry adds one.
     */
    public static final int Widget_Material3_Button_TextButton_Dialog_Flush=0x22c1;
    public static final int Widget_Material3_Button_TextButton_Dialog_Icon=0x22c2;
    public static final int Widget_Material3_Button_TextButton_Icon=0x22c3;
    public static final int Widget_Material3_Button_TextButton_Snackbar=0x22c4;
    public static final int Widget_Material3_Button_TonalButton=0x22c5;
    public static final int Widget_Material3_Button_TonalButton_Icon=0x22c6;
    public static final int Widget_Material3_Button_UnelevatedButton=0x22c7;
    public static final int Widget_Material3_CardView_Elevated=0x22c8;
    public static final int Widget_Material3_CardView_Filled=0x22c9;
    public static final int Widget_Material3_CardView_Outlined=0x22ca;
    public static final int Widget_Material3_CheckedTextView=0x22cb;
    public static final int Widget_Material3_ChipGroup=0x22cc;
    public static final int Widget_Material3_Chip_Assist=0x22cd;
    public static final int Widget_Material3_Chip_Assist_Elevated=0x22ce;
    public static final int Widget_Material3_Chip_Filter=0x22cf;
    public static final int Widget_Material3_Chip_Filter_Elevated=0x22d0;
    public static final int Widget_Material3_Chip_Input=0x22d1;
    public static final int Widget_Material3_Chip_Input_Elevated=0x22d2;
    public static final int Widget_Material3_Chip_Input_Icon=0x22d3;
    public static final int Widget_Material3_Chip_Input_Icon_Elevated=0x22d4;
    public static final int Widget_Material3_Chip_Suggestion=0x22d5;
    public static final int Widget_Material3_Chip_Suggestion_Elevated=0x22d6;
    public static final int Widget_Material3_CircularProgressIndicator=0x22d7;
    public static final int Widget_Material3_CircularProgressIndicator_ExtraSmall=0x22d8;
    public static final int Widget_Material3_CircularProgressIndicator_Medium=0x22d9;
    public static final int Widget_Material3_CircularProgressIndicator_Small=0x22da;
    public static final int Widget_Material3_CollapsingToolbar=0x22db;
    public static final int Widget_Material3_CollapsingToolbar_Large=0x22dc;
    public static final int Widget_Material3_CollapsingToolbar_Medium=0x22dd;
    public static final int Widget_Material3_CompoundButton_CheckBox=0x22de;
    public static final int Widget_Material3_CompoundButton_MaterialSwitch=0x22df;
    public static final int Widget_Material3_CompoundButton_RadioButton=0x22e0;
    public static final int Widget_Material3_CompoundButton_Switch=0x22e1;
    public static final int Widget_Material3_DrawerLayout=0x22e2;
    public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Primary=0x22e3;
    public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Secondary=0x22e4;
    public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Surface=0x22e5;
    public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Tertiary=0x22e6;
    public static final int Widget_Material3_ExtendedFloatingActionButton_Primary=0x22e7;
    public static final int Widget_Material3_ExtendedFloatingActionButton_Secondary=0x22e8;
    public static final int Widget_Material3_ExtendedFloatingActionButton_Surface=0x22e9;
    public static final int Widget_Material3_ExtendedFloatingActionButton_Tertiary=0x22ea;
    public static final int Widget_Material3_FloatingActionButton_Large_Primary=0x22eb;
    public static final int Widget_Material3_FloatingActionButton_Large_Secondary=0x22ec;
    public static final int Widget_Material3_FloatingActionButton_Large_Surface=0x22ed;
    public static final int Widget_Material3_FloatingActionButton_Large_Tertiary=0x22ee;
    public static final int Widget_Material3_FloatingActionButton_Primary=0x22ef;
    public static final int Widget_Material3_FloatingActionButton_Secondary=0x22f0;
    public static final int Widget_Material3_FloatingActionButton_Small_Primary=0x22f1;
    public static final int Widget_Material3_FloatingActionButton_Small_Secondary=0x22f2;
    public static final int Widget_Material3_FloatingActionButton_Small_Surface=0x22f3;
    public static final int Widget_Material3_FloatingActionButton_Small_Tertiary=0x22f4;
    public static final int Widget_Material3_FloatingActionButton_Surface=0x22f5;
    public static final int Widget_Material3_FloatingActionButton_Tertiary=0x22f6;
    public static final int Widget_Material3_Light_ActionBar_Solid=0x22f7;
    public static final int Widget_Material3_LinearProgressIndicator=0x22f8;
    public static final int Widget_Material3_MaterialButtonToggleGroup=0x22f9;
    public static final int Widget_Material3_MaterialCalendar=0x22fa;
    public static final int Widget_Material3_MaterialCalendar_Day=0x22fb;
    public static final int Widget_Material3_MaterialCalendar_DayOfWeekLabel=0x22fc;
    public static final int Widget_Material3_MaterialCalendar_DayTextView=0x22fd;
    public static final int Widget_Material3_MaterialCalendar_Day_Invalid=0x22fe;
    public static final int Widget_Material3_MaterialCalendar_Day_Selected=0x22ff;
    public static final int Widget_Material3_MaterialCalendar_Day_Today=0x2300;
    public static final int Widget_Material3_MaterialCalendar_Fullscreen=0x2301;
    public static final int Widget_Material3_MaterialCalendar_HeaderCancelButton=0x2302;
    public static final int Widget_Material3_MaterialCalendar_HeaderDivider=0x2303;
    public static final int Widget_Material3_MaterialCalendar_HeaderLayout=0x2304;
    public static final int Widget_Material3_MaterialCalendar_HeaderLayout_Fullscreen=0x2305;
    public static final int Widget_Material3_MaterialCalendar_HeaderSelection=0x2306;
    public static final int Widget_Material3_MaterialCalendar_HeaderSelection_Fullscreen=0x2307;
    public static final int Widget_Material3_MaterialCalendar_HeaderTitle=0x2308;
    public static final int Widget_Material3_MaterialCalendar_HeaderToggleButton=0x2309;
    public static final int Widget_Material3_MaterialCalendar_Item=0x230a;
    public static final int Widget_Material3_MaterialCalendar_MonthNavigationButton=0x230b;
    public static final int Widget_Material3_MaterialCalendar_MonthTextView=0x230c;
    public static final int Widget_Material3_MaterialCalendar_Year=0x230d;
    public static final int Widget_Material3_MaterialCalendar_YearNavigationButton=0x230e;
    public static final int Widget_Material3_MaterialCalendar_Year_Selected=0x230f;
    public static final int Widget_Material3_MaterialCalendar_Year_Today=0x2310;
    public static final int Widget_Material3_MaterialDivider=0x2311;
    public static final int Widget_Material3_MaterialDivider_Heavy=0x2312;
    public static final int Widget_Material3_MaterialTimePicker=0x2313;
    public static final int Widget_Material3_MaterialTimePicker_Button=0x2314;
    public static final int Widget_Material3_MaterialTimePicker_Clock=0x2315;
    public static final int Widget_Material3_MaterialTimePicker_Display=0x2316;
    public static final int Widget_Material3_MaterialTimePicker_Display_Divider=0x2317;
    public static final int Widget_Material3_MaterialTimePicker_Display_HelperText=0x2318;
    public static final int Widget_Material3_MaterialTimePicker_Display_TextInputEditText=0x2319;
    public static final int Widget_Material3_MaterialTimePicker_Display_TextInputLayout=0x231a;
    public static final int Widget_Material3_MaterialTimePicker_ImageButton=0x231b;
    public static final int Widget_Material3_NavigationRailView=0x231c;
    public static final int Widget_Material3_NavigationRailView_ActiveIndicator=0x231d;
    public static final int Widget_Material3_NavigationView=0x231e;
    public static final int Widget_Material3_PopupMenu=0x231f;
    public static final int Widget_Material3_PopupMenu_ContextMenu=0x2320;
    public static final int Widget_Material3_PopupMenu_ListPopupWindow=0x2321;
    public static final int Widget_Material3_PopupMenu_Overflow=0x2322;
    public static final int Widget_Material3_SearchBar=0x2323;
    public static final int Widget_Material3_SearchBar_Outlined=0x2324;
    public static final int Widget_Material3_SearchView=0x2325;
    public static final int Widget_Material3_SearchView_Prefix=0x2326;
    public static final int Widget_Material3_SearchView_Toolbar=0x2327;
    public static final int Widget_Material3_Search_ActionButton_Overflow=0x2328;
    public static final int Widget_Material3_Search_Toolbar_Button_Navigation=0x2329;
    public static final int Widget_Material3_SideSheet=0x232a;
    public static final int Widget_Material3_SideSheet_Detached=0x232b;
    public static final int Widget_Material3_SideSheet_Modal=0x232c;
    public static final int Widget_Material3_SideSheet_Modal_Detached=0x232d;
    public static final int Widget_Material3_Slider=0x232e;
    public static final int Widget_Material3_Slider_Label=0x232f;
    public static final int Widget_Material3_Snackbar=0x2330;
    public static final int Widget_Material3_Snackbar_FullWidth=0x2331;
    public static final int Widget_Material3_Snackbar_TextView=0x2332;
    public static final int Widget_Material3_TabLayout=0x2333;
    public static final int Widget_Material3_TabLayout_OnSurface=0x2334;
    public static final int Widget_Material3_TabLayout_Secondary=0x2335;
    public static final int Widget_Material3_TextInputEditText_FilledBox=0x2336;
    public static final int Widget_Material3_TextInputEditText_FilledBox_Dense=0x2337;
    public static final int Widget_Material3_TextInputEditText_OutlinedBox=0x2338;
    public static final int Widget_Material3_TextInputEditText_OutlinedBox_Dense=0x2339;
    public static final int Widget_Material3_TextInputLayout_FilledBox=0x233a;
    public static final int Widget_Material3_TextInputLayout_FilledBox_Dense=0x233b;
    public static final int Widget_Material3_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu=0x233c;
    public static final int Widget_Material3_TextInputLayout_FilledBox_ExposedDropdownMenu=0x233d;
    public static final int Widget_Material3_TextInputLayout_OutlinedBox=0x233e;
    public static final int Widget_Material3_TextInputLayout_OutlinedBox_Dense=0x233f;
    public static final int Widget_Material3_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu=0x2340;
    public static final int Widget_Material3_TextInputLayout_OutlinedBox_ExposedDropdownMenu=0x2341;
    public static final int Widget_Material3_Toolbar=0x2342;
    public static final int Widget_Material3_Toolbar_OnSurface=0x2343;
    public static final int Widget_Material3_Toolbar_Surface=0x2344;
    public static final int Widget_Material3_Tooltip=0x2345;
    /**
     * Widget_MaterialComponents_ begins at 0x2346 = 2*4096 + 3*256 + 4*16 + 6 = 9030, right after
     * Widget_Material3_Tooltip at 0x2345.
     */
    public static final int Widget_MaterialComponents_ActionBar_Primary=0x2346;
    public static final int Widget_MaterialComponents_ActionBar_PrimarySurface=0x2347;
    public static final int Widget_MaterialComponents_ActionBar_Solid=0x2348;
    public static final int Widget_MaterialComponents_ActionBar_Surface=0x2349;
    public static final int Widget_MaterialComponents_ActionMode=0x234a;
    public static final int Widget_MaterialComponents_AppBarLayout_Primary=0x234b;
    public static final int Widget_MaterialComponents_AppBarLayout_PrimarySurface=0x234c;
    public static final int Widget_MaterialComponents_AppBarLayout_Surface=0x234d;
    public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox=0x234e;
    public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox_Dense=0x234f;
    public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox=0x2350;
    public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense=0x2351;
    public static final int Widget_MaterialComponents_Badge=0x2352;
    public static final int Widget_MaterialComponents_BottomAppBar=0x2353;
    public static final int Widget_MaterialComponents_BottomAppBar_Colored=0x2354;
    public static final int Widget_MaterialComponents_BottomAppBar_PrimarySurface=0x2355;
    public static final int Widget_MaterialComponents_BottomNavigationView=0x2356;
    public static final int Widget_MaterialComponents_BottomNavigationView_Colored=0x2357;
    public static final int Widget_MaterialComponents_BottomNavigationView_PrimarySurface=0x2358;
    public static final int Widget_MaterialComponents_BottomSheet=0x2359;
    public static final int Widget_MaterialComponents_BottomSheet_Modal=0x235a;
    public static final int Widget_MaterialComponents_Button=0x235b;
    public static final int Widget_MaterialComponents_Button_Icon=0x235c;
    public static final int Widget_MaterialComponents_Button_OutlinedButton=0x235d;
    public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon=0x235e;
    public static final int Widget_MaterialComponents_Button_TextButton=0x235f;
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog=0x2360;
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Flush=0x2361;
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon=0x2362;
    public static final int Widget_MaterialComponents_Button_TextButton_Icon=0x2363;
    public static final int Widget_MaterialComponents_Button_TextButton_Snackbar=0x2364;
    public static final int Widget_MaterialComponents_Button_UnelevatedButton=0x2365;
    public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon=0x2366;
    public static final int Widget_MaterialComponents_CardView=0x2367;
    public static final int Widget_MaterialComponents_CheckedTextView=0x2368;
    public static final int Widget_MaterialComponents_ChipGroup=0x2369;
    public static final int Widget_MaterialComponents_Chip_Action=0x236a;
    public static final int Widget_MaterialComponents_Chip_Choice=0x236b;
    public static final int Widget_MaterialComponents_Chip_Entry=0x236c;
    public static final int Widget_MaterialComponents_Chip_Filter=0x236d;
    public static final int Widget_MaterialComponents_CircularProgressIndicator=0x236e;
    public static final int Widget_MaterialComponents_CircularProgressIndicator_ExtraSmall=0x236f;
    public static final int Widget_MaterialComponents_CircularProgressIndicator_Medium=0x2370;
    public static final int Widget_MaterialComponents_CircularProgressIndicator_Small=0x2371;
    public static final int Widget_MaterialComponents_CollapsingToolbar=0x2372;
    public static final int Widget_MaterialComponents_CompoundButton_CheckBox=0x2373;
    public static final int Widget_MaterialComponents_CompoundButton_RadioButton=0x2374;
    public static final int Widget_MaterialComponents_CompoundButton_Switch=0x2375;
    public static final int Widget_MaterialComponents_ExtendedFloatingActionButton=0x2376;
    public static final int Widget_MaterialComponents_ExtendedFloatingActionButton_Icon=0x2377;
    public static final int Widget_MaterialComponents_FloatingActionButton=0x2378;
    public static final int Widget_MaterialComponents_Light_ActionBar_Solid=0x2379;
    public static final int Widget_MaterialComponents_LinearProgressIndicator=0x237a;
    public static final int Widget_MaterialComponents_MaterialButtonToggleGroup=0x237b;
    public static final int Widget_MaterialComponents_MaterialCalendar=0x237c;
    public static final int Widget_MaterialComponents_MaterialCalendar_Day=0x237d;
    public static final int Widget_MaterialComponents_MaterialCalendar_DayOfWeekLabel=0x237e;
    public static final int Widget_MaterialComponents_MaterialCalendar_DayTextView=0x237f;
    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Invalid=0x2380;
    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Selected=0x2381;
    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Today=0x2382;
    public static final int Widget_MaterialComponents_MaterialCalendar_Fullscreen=0x2383;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderCancelButton=0x2384;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderConfirmButton=0x2385;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderDivider=0x2386;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout=0x2387;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout_Fullscreen=0x2388;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection=0x2389;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection_Fullscreen=0x238a;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderTitle=0x238b;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton=0x238c;
    public static final int Widget_MaterialComponents_MaterialCalendar_Item=0x238d;
    public static final int Widget_MaterialComponents_MaterialCalendar_MonthNavigationButton=0x238e;
    public static final int Widget_MaterialComponents_MaterialCalendar_MonthTextView=0x238f;
    public static final int Widget_MaterialComponents_MaterialCalendar_Year=0x2390;
    public static final int Widget_MaterialComponents_MaterialCalendar_YearNavigationButton=0x2391;
    public static final int Widget_MaterialComponents_MaterialCalendar_Year_Selected=0x2392;
    public static final int Widget_MaterialComponents_MaterialCalendar_Year_Today=0x2393;
    public static final int Widget_MaterialComponents_MaterialDivider=0x2394;
    public static final int Widget_MaterialComponents_NavigationRailView=0x2395;
    public static final int Widget_MaterialComponents_NavigationRailView_Colored=0x2396;
    public static final int Widget_MaterialComponents_NavigationRailView_Colored_Compact=0x2397;
    public static final int Widget_MaterialComponents_NavigationRailView_Compact=0x2398;
    public static final int Widget_MaterialComponents_NavigationRailView_PrimarySurface=0x2399;
    public static final int Widget_MaterialComponents_NavigationView=0x239a;
    public static final int Widget_MaterialComponents_PopupMenu=0x239b;
    public static final int Widget_MaterialComponents_PopupMenu_ContextMenu=0x239c;
    public static final int Widget_MaterialComponents_PopupMenu_ListPopupWindow=0x239d;
    public static final int Widget_MaterialComponents_PopupMenu_Overflow=0x239e;
    public static final int Widget_MaterialComponents_ProgressIndicator=0x239f;
    public static final int Widget_MaterialComponents_ShapeableImageView=0x23a0;
    public static final int Widget_MaterialComponents_Slider=0x23a1;
    public static final int Widget_MaterialComponents_Snackbar=0x23a2;
    public static final int Widget_MaterialComponents_Snackbar_FullWidth=0x23a3;
    public static final int Widget_MaterialComponents_Snackbar_TextView=0x23a4;
    public static final int Widget_MaterialComponents_TabLayout=0x23a5;
    public static final int Widget_MaterialComponents_TabLayout_Colored=0x23a6;
    public static final int Widget_MaterialComponents_TabLayout_PrimarySurface=0x23a7;
    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox=0x23a8;
    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense=0x23a9;
    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox=0x23aa;
    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense=0x23ab;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox=0x23ac;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense=0x23ad;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu=0x23ae;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu=0x23af;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox=0x23b0;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense=0x23b1;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu=0x23b2;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu=0x23b3;
    public static final int Widget_MaterialComponents_TextView=0x23b4;
    public static final int Widget_MaterialComponents_TimePicker=0x23b5;
    public static final int Widget_MaterialComponents_TimePicker_Button=0x23b6;
    public static final int Widget_MaterialComponents_TimePicker_Clock=0x23b7;
    public static final int Widget_MaterialComponents_TimePicker_Display=0x23b8;
    public static final int Widget_MaterialComponents_TimePicker_Display_Divider=0x23b9;
    public static final int Widget_MaterialComponents_TimePicker_Display_HelperText=0x23ba;
    public static final int Widget_MaterialComponents_TimePicker_Display_TextInputEditText=0x23bb;
    public static final int Widget_MaterialComponents_TimePicker_Display_TextInputLayout=0x23bc;
    public static final int Widget_MaterialComponents_TimePicker_ImageButton=0x23bd;
    public static final int Widget_MaterialComponents_TimePicker_ImageButton_ShapeAppearance=0x23be;
    public static final int Widget_MaterialComponents_Toolbar=0x23bf;
    public static final int Widget_MaterialComponents_Toolbar_Primary=0x23c0;
    public static final int Widget_MaterialComponents_Toolbar_PrimarySurface=0x23c1;
    public static final int Widget_MaterialComponents_Toolbar_Surface=0x23c2;
    public static final int Widget_MaterialComponents_Tooltip=0x23c3;
    /**
     * 0x23c4 = 9156 is the last style name that starts with a capital letter.
     */
    public static final int Widget_Support_CoordinatorLayout=0x23c4;
    /**
     * Names starting with a lowercase letter come after all capitalised ones in value order.
     * fastfillPasswordField is 0x23c5 = 9157.
     */
    public static final int fastfillPasswordField=0x23c5;
    public static final int fastfillTextviewLabel=0x23c6;
    public static final int keyboardViewStyle=0x23c7;
    public static final int keyboardViewStyleWhiteBorder=0x23c8;
    public static final int lightTextview=0x23c9;
    public static final int textViewAppearance=0x23ca;
    /**
     * 0x23cb = 9163 is the largest style value, and styleable begins at 9164.
     */
    public static final int textViewAppearance_Light=0x23cb;
  
    }

  
    /**
     * Values run from 0x1493 = 5267, one above the single plurals constant (5266), to 7762.
     * Capitalised names come first, written in hex; snake_case names later, written in decimal.
     */
    public static final class string {
    /**
     * 0x1493 = 4096 + 4*256 + 9*16 + 3 = 5267. ADD precedes AboutView_post (0x1494) because "D" is
     * ordered before "b".
     */
    public static final int ADD=0x1493;
    public static final int AboutView_post=0x1494;
    public static final int AboutView_postDetail=0x1495;
    public static final int AboutView_tell=0x1496;
    public static final int Accept=0x1497;
    public static final int Account=0x1498;
    public static final int Accounts=0x1499;
    public static final int Action_delete=0x149a;
    public static final int Action_view=0x149b;
    public static final int AddField=0x149c;
    public static final int AddFieldButton=0x149d;
    public static final int AddFieldButtonDescription=0x149e;
    public static final int AddPhoto=0x149f;
  
    
        /**
         * Decimal literals and deeper indentation resume here inside the same string class,
         * starting at 7579 for tour_already_have_account_text_html.
         */
        public static final int tour_already_have_account_text_html = 7579;
        public static final int tour_done_button = 7580;
        public static final int tour_master_password = 7581;
        public static final int tour_notification_title1 = 7582;
        public static final int tour_notification_title2 = 7583;
        public static final int tour_screen2_desc = 7584;
        public static final int tour_screen2_title = 7585;
        public static final int tour_screen4_desc = 7586;
        public static final int tour_screen4_title = 7587;
        public static final int tour_start_keeper = 7588;
        public static final int tour_terms_html = 7589;
        public static final int tour_terms_html_yellow = 7590;
        public static final int tour_terms_text = 7591;
        public static final int tour_welcome_desc = 7592;
        public static final int tour_welcome_title = 7593;
        public static final int transfer_record_pending_success = 7594;
        public static final int transfer_record_success = 7595;
        public static final int transfer_records_pending_success = 7596;
        public static final int transfer_records_success = 7597;
        public static final int transfer_result = 7598;
        public static final int transfer_success = 7599;
        public static final int transfer_title = 7600;
        public static final int transfer_warning = 7601;
        public static final int trash_bin = 7602;
        public static final int trial_expired = 7603;
        public static final int trial_expired_are_you_sure_subtitle = 7604;
        public static final int trial_expired_turn_on_backup = 7605;
        public static final int trial_expiring_dynamic_title = 7606;
        public static final int trial_expiring_subtitle = 7607;
        public static final int trouble_scanning_card = 7608;
        public static final int try_again = 7609;
        public static final int try_keeper = 7610;
        public static final int turn_off = 7611;
        public static final int turn_off_two_factor = 7612;
        public static final int turn_on_button_title = 7613;
        public static final int turn_on_dna_phone = 7614;
        public static final int two_fact_rsa_rsa_securid = 7615;
        public static final int two_fact_rsa_rsa_user = 7616;
        public static final int two_factor = 7617;
        public static final int two_factor_backup_codes = 7618;
        public static final int two_factor_backup_codes_desc = 7619;
        public static final int two_factor_backup_codes_desc2 = 7620;
        public static final int two_factor_backup_codes_havewritten = 7621;
        public static final int two_factor_backup_codes_loading = 7622;
        public static final int two_factor_backup_codes_whenwritten = 7623;
        public static final int two_factor_channel_google = 7624;
        public static final int two_factor_channel_push = 7625;
        public static final int two_factor_channel_rsa = 7626;
        public static final int two_factor_channel_sms = 7627;
        public static final int two_factor_channel_voice = 7628;
        public static final int two_factor_code = 7629;
        public static final int two_factor_code_duration = 7630;
        public static final int two_factor_codes = 7631;
        public static final int two_factor_contact_info = 7632;
        public static final int two_factor_desc = 7633;
        public static final int two_factor_failed_or_cancelled = 7634;
        public static final int two_factor_frequency = 7635;
        public static final int two_factor_frequency_explanation = 7636;
        public static final int two_factor_generic_code_prompt = 7637;
        public static final int two_factor_invalid_totp = 7638;
        public static final int two_factor_method_new = 7639;
        public static final int two_factor_need_totp = 7640;
        public static final int two_factor_oneline_desc = 7641;
        public static final int two_factor_phone = 7642;
        public static final int two_factor_qr_warn = 7643;
        public static final int two_factor_required = 7644;
        public static final int two_factor_scan_qr = 7645;
        public static final int two_factor_send_new_code = 7646;
        public static final int two_factor_setting_desc = 7647;
        public static final int two_factor_tooltip = 7648;
        public static final int two_factor_verification = 7649;
        public static final int two_factor_will_no_longer_be_required = 7650;
        public static final int two_factor_with_security_key_failed = 7651;
        public static final int twostep_popup_family = 7652;
        public static final int typer_share_mi = 7653;
        public static final int typer_share_title = 7654;
        public static final int unable_to_open_url = 7655;
        public static final int unable_to_parse_qr_code = 7656;
        public static final int unable_to_perform_scan = 7657;
        public static final int unable_to_perform_scan_message = 7658;
        public static final int unable_to_share_record_title = 7659;
        public static final int unable_to_share_send_invite = 7660;
        public static final int unable_to_share_with_self = 7661;
        public static final int unable_to_share_with_self2 = 7662;
        public static final int undelete_record_confirm = 7663;
        public static final int undelete_records_confirm = 7664;
        public static final int unexpected_error_with_code = 7665;
        public static final int unknown_2fa_error = 7666;
        public static final int unknown_delete_response_error = 7667;
        public static final int unknown_error = 7668;
        public static final int unknown_folder_add_result_error = 7669;
        public static final int unknown_folder_update_result_error = 7670;
        public static final int unknown_get_deleted_record_result_error = 7671;
        public static final int unknown_move_response_error = 7672;
        public static final int unknown_purge_deleted_record_result_error = 7673;
        public static final int unlimited_devices_sync = 7674;
        public static final int unlimited_expired_subtitle = 7675;
        public static final int unlimited_expired_title = 7676;
        public static final int unlimited_expiring_subtitle = 7677;
        public static final int unlimited_expiring_title = 7678;
        public static final int unlimited_password_storage = 7679;
        public static final int unlimited_record_sharing = 7680;
        public static final int unlimited_totp_codes = 7681;
        public static final int unopened = 7682;
        public static final int update_existing_passkey = 7683;
        public static final int update_passkey = 7684;
        public static final int update_xxx = 7685;
        public static final int updated_exclamation = 7686;
        public static final int updated_password = 7687;
        public static final int upgrade_now = 7688;
        public static final int upgrade_plan = 7689;
        public static final int upgrade_storage_feature_fiftygb = 7690;
        public static final int upgrade_storage_feature_hundredgb = 7691;
        public static final int upgrade_storage_fiftygb = 7692;
        public static final int upgrade_storage_hundredgb = 7693;
        public static final int upgrade_storage_limit_almost_reached = 7694;
        public static final int upgrade_storage_limit_reached = 7695;
        public static final int upload_file = 7696;
        public static final int upload_file_too_large_mobile = 7697;
        public static final int upload_progress_caps = 7698;
        public static final int upsell_trial_expired_subtitle = 7699;
        public static final int upsell_trial_expired_title = 7700;
        public static final int url = 7701;
        public static final int usage_title = 7702;
        public static final int use_another_method = 7703;
        public static final int use_face_or_fingerprint = 7704;
        public static final int use_passkey = 7705;
        public static final int use_passkey_for = 7706;
        public static final int use_record_for = 7707;
        public static final int use_two_factor_method = 7708;
        public static final int user_license_agreement = 7709;
        /**
         * v7_preference_off (7710) follows user_license_agreement (7709) because "u" precedes "v".
         */
        public static final int v7_preference_off = 7710;
        public static final int v7_preference_on = 7711;
        public static final int vault_cc_exp_w_format = 7712;
        public static final int vault_copy_link = 7713;
        public static final int verification_code = 7714;
        public static final int verification_code_text = 7715;
        public static final int verify = 7716;
        public static final int verify_my_recovery_phrase = 7717;
        public static final int verify_recovery_phrase = 7718;
        public static final int verify_your_identity = 7719;
        public static final int view_by = 7720;
        public static final int view_in_keeper = 7721;
        public static final int view_password_restriction = 7722;
        public static final int visa = 7723;
        public static final int visa_electron = 7724;
        public static final int voice_call = 7725;
        public static final int waiting = 7726;
        public static final int warning_not_backed_up = 7727;
        public static final int warning_turn_on = 7728;
        public static final int warning_turn_on_now = 7729;
        public static final int watch_favorite = 7730;
        public static final int watch_favorite_added = 7731;
        public static final int watch_favorite_removed = 7732;
        public static final int watch_favorites_description_other = 7733;
        public static final int watch_favorites_overlay_title = 7734;
        public static final int watch_payment_popup_generic = 7735;
        public static final int wear_countdown_animation_uri = 7736;
        public static final int webTextViewClassName = 7737;
        public static final int webViewClassName = 7738;
        public static final int web_address_options = 7739;
        public static final int web_app = 7740;
        public static final int webapp = 7741;
        public static final int webauthn_security_list_desc = 7742;
        public static final int website_about_20 = 7743;
        public static final int website_address_field = 7744;
        public static final int website_checkout_09 = 7745;
        public static final int website_checkout_29 = 7746;
        public static final int website_other = 7747;
        public static final int website_pricing_includes_23 = 7748;
        public static final int website_support_rev_02 = 7749;
        public static final int what_is_keeper_blurb = 7750;
        public static final int what_is_keeper_title = 7751;
        public static final int whats_new_android = 7752;
        public static final int wifi_required = 7753;
        public static final int without_password_or_phrase_no_access = 7754;
        public static final int work = 7755;
        public static final int would_like_to_share = 7756;
        public static final int would_you_like_to_remove_user = 7757;
        public static final int xxx_of_xxx_available = 7758;
        public static final int you_get_unlimited_devices = 7759;
        public static final int you_have_no_deleted_records = 7760;
        public static final int you_may_be_at_risk = 7761;
        /**
         * Last string value, 7762. style's first constant is 7763, so the two groups are
         * contiguous.
         */
        public static final int zip_postal_code = 7762;
    
    }

    
    /**
     * menu holds eight values, 5258 to 5265. They sit between layout's last value (5257) and
     * plurals (5266).
     */
    public static final class menu {
        public static final int fast_fill_base_menu = 5258;
        public static final int fast_fill_edit_menu = 5259;
        public static final int fast_fill_fill_menu = 5260;
        public static final int fast_fill_manual_search_menu = 5261;
        public static final int fast_fill_new_site_menu = 5262;
        public static final int fast_fill_payment_menu = 5263;
        public static final int payment_edit_menu = 5264;
        public static final int save_menu = 5265;
    
    }

    
    /**
     * The only plurals constant, 5266, between menu's 5265 and string's 5267.
     */
    public static final class plurals {
        public static final int mtrl_badge_content_description = 5266;
    
    }

    
    /**
     * layout holds 251 values, 5007 to 5257 (5257 - 5007 + 1 = 251).
     */
    public static final class layout {
        /**
         * The abc_ names take 5007 to 5034.
         */
        public static final int abc_action_bar_title_item = 5007;
        public static final int abc_action_bar_up_container = 5008;
        public static final int abc_action_menu_item_layout = 5009;
        public static final int abc_action_menu_layout = 5010;
        public static final int abc_action_mode_bar = 5011;
        public static final int abc_action_mode_close_item_material = 5012;
        public static final int abc_activity_chooser_view = 5013;
        public static final int abc_activity_chooser_view_list_item = 5014;
        public static final int abc_alert_dialog_button_bar_material = 5015;
        public static final int abc_alert_dialog_material = 5016;
        public static final int abc_alert_dialog_title_material = 5017;
        public static final int abc_cascading_menu_item_layout = 5018;
        public static final int abc_dialog_title_material = 5019;
        public static final int abc_expanded_menu_layout = 5020;
        public static final int abc_list_menu_item_checkbox = 5021;
        public static final int abc_list_menu_item_icon = 5022;
        public static final int abc_list_menu_item_layout = 5023;
        public static final int abc_list_menu_item_radio = 5024;
        public static final int abc_popup_menu_header_item_layout = 5025;
        public static final int abc_popup_menu_item_layout = 5026;
        public static final int abc_screen_content_include = 5027;
        public static final int abc_screen_simple = 5028;
        public static final int abc_screen_simple_overlay_action_mode = 5029;
        public static final int abc_screen_toolbar = 5030;
        public static final int abc_search_dropdown_item_icons_2line = 5031;
        public static final int abc_search_view = 5032;
        public static final int abc_select_dialog_material = 5033;
        public static final int abc_tooltip = 5034;
        public static final int action_dice = 5035;
        public static final int appbar = 5036;
        public static final int appbar_deprecated = 5037;
        public static final int appbar_detail_pane = 5038;
        public static final int appbar_no_shadow = 5039;
        public static final int appbar_no_shadow_deprecated = 5040;
        public static final int autofill_activate_alert = 5041;
        public static final int base_radio_button = 5042;
        public static final int bottom_sheet_extended_list = 5043;
        public static final int bottom_sheet_extended_list_row = 5044;
        public static final int bottom_sheet_grid = 5045;
        public static final int bottom_sheet_grid_row = 5046;
        public static final int bottom_sheet_list = 5047;
        public static final int bottom_sheet_list_row = 5048;
        public static final int bottom_sheet_product_detail = 5049;
        public static final int bottom_sheet_product_detail_row = 5050;
        public static final int bottom_sheet_simple_alert = 5051;
        public static final int bottom_sheet_title_row = 5052;
        public static final int browser_actions_context_menu_page = 5053;
        public static final int browser_actions_context_menu_row = 5054;
        public static final int center_pane_appbar = 5055;
        public static final int center_pane_appbar_deprecated = 5056;
        public static final int center_pane_layout = 5057;
        public static final int center_pane_no_appbar_layout = 5058;
        public static final int change_local_master_password = 5059;
        public static final int custom_dialog = 5060;
        public static final int custom_simple_choice = 5061;
        public static final int design_bottom_navigation_item = 5062;
        public static final int design_bottom_sheet_dialog = 5063;
        public static final int design_layout_snackbar = 5064;
        public static final int design_layout_snackbar_include = 5065;
        public static final int design_layout_tab_icon = 5066;
        public static final int design_layout_tab_text = 5067;
        public static final int design_menu_item_action_area = 5068;
        public static final int design_navigation_item = 5069;
        public static final int design_navigation_item_header = 5070;
        public static final int design_navigation_item_separator = 5071;
        public static final int design_navigation_item_subheader = 5072;
        public static final int design_navigation_menu = 5073;
        public static final int design_navigation_menu_item = 5074;
        public static final int design_text_input_end_icon = 5075;
        public static final int design_text_input_password_icon = 5076;
        public static final int design_text_input_start_icon = 5077;
        public static final int dialog_input = 5078;
        public static final int dialog_keeper_custom = 5079;
        public static final int dialog_pay_now = 5080;
        public static final int dim_overlay = 5081;
        public static final int drawer_list_header = 5082;
        public static final int drawer_list_item = 5083;
        public static final int dual_pane = 5084;
        public static final int dual_pane_fab_layout = 5085;
        public static final int dual_pane_layout = 5086;
        public static final int empty_list_view = 5087;
        public static final int error_bubble = 5088;
        public static final int expand_button = 5089;
        public static final int expired_banner = 5090;
        public static final int exposed_drop_down_item = 5091;
        /**
         * fast_fill_ names (5092 to 5105) come before fastfill_ names (5106 to 5109) because "_"
         * is ordered before the letter "f".
         */
        public static final int fast_fill_activate_alert = 5092;
        public static final int fast_fill_edit = 5093;
        public static final int fast_fill_fill = 5094;
        public static final int fast_fill_keyboard = 5095;
        public static final int fast_fill_lock_toast = 5096;
        public static final int fast_fill_login = 5097;
        public static final int fast_fill_manual_search = 5098;
        public static final int fast_fill_new_site = 5099;
        public static final int fast_fill_payment = 5100;
        public static final int fast_fill_payment_edit = 5101;
        public static final int fast_fill_quick_info = 5102;
        public static final int fast_fill_search_dialog = 5103;
        public static final int fast_fill_site_label = 5104;
        public static final int fast_fill_toolbar = 5105;
        public static final int fastfill_design_layout_snackbar = 5106;
        public static final int fastfill_design_layout_snackbar_include = 5107;
        public static final int fastfill_dropdown_item = 5108;
        public static final int fastfill_key_preview = 5109;
        public static final int fingerprint_dialog_layout = 5110;
        public static final int fragment_add_records = 5111;
        public static final int fragment_enterprise_verification_dialog = 5112;
        public static final int fragment_layout = 5113;
        public static final int fragment_layout_no_appbar = 5114;
        public static final int fragment_layout_no_appbar_reg = 5115;
        public static final int fragment_layout_no_drawer = 5116;
        public static final int fragment_layout_no_drawer_deprecated = 5117;
        public static final int fragment_protect_a_friend = 5118;
        public static final int fragment_tabs = 5119;
        public static final int image_frame = 5120;
        public static final int input_method_picker_overlay = 5121;
        public static final int item_contact = 5122;
        public static final int keeper_dialog_fragment_title = 5123;
        public static final int keeper_drawer_layout = 5124;
        public static final int keeperfill_progress = 5125;
        public static final int labeled_image_view_with_circle_background = 5126;
        /**
         * m3_ names (from 5127) come before master_password_view (5132) because "3" is ordered
         * before "a".
         */
        public static final int m3_alert_dialog = 5127;
        public static final int m3_alert_dialog_actions = 5128;
        public static final int m3_alert_dialog_title = 5129;
        public static final int m3_auto_complete_simple_item = 5130;
        public static final int m3_side_sheet_dialog = 5131;
        public static final int master_password_view = 5132;
        public static final int material_chip_input_combo = 5133;
        public static final int material_clock_display = 5134;
        public static final int material_clock_display_divider = 5135;
        public static final int material_clock_period_toggle = 5136;
        public static final int material_clock_period_toggle_land = 5137;
        public static final int material_clockface_textview = 5138;
        public static final int material_clockface_view = 5139;
        public static final int material_radial_view_group = 5140;
        public static final int material_textinput_timepicker = 5141;
        public static final int material_time_chip = 5142;
        public static final int material_time_input = 5143;
        public static final int material_timepicker = 5144;
        public static final int material_timepicker_dialog = 5145;
        public static final int material_timepicker_textinput_display = 5146;
        /**
         * mtrl_ names occupy 5147 to 5178.
         */
        public static final int mtrl_alert_dialog = 5147;
        public static final int mtrl_alert_dialog_actions = 5148;
        public static final int mtrl_alert_dialog_title = 5149;
        public static final int mtrl_alert_select_dialog_item = 5150;
        public static final int mtrl_alert_select_dialog_multichoice = 5151;
        public static final int mtrl_alert_select_dialog_singlechoice = 5152;
        public static final int mtrl_auto_complete_simple_item = 5153;
        public static final int mtrl_calendar_day = 5154;
        public static final int mtrl_calendar_day_of_week = 5155;
        public static final int mtrl_calendar_days_of_week = 5156;
        public static final int mtrl_calendar_horizontal = 5157;
        public static final int mtrl_calendar_month = 5158;
        public static final int mtrl_calendar_month_labeled = 5159;
        public static final int mtrl_calendar_month_navigation = 5160;
        public static final int mtrl_calendar_months = 5161;
        public static final int mtrl_calendar_vertical = 5162;
        public static final int mtrl_calendar_year = 5163;
        public static final int mtrl_layout_snackbar = 5164;
        public static final int mtrl_layout_snackbar_include = 5165;
        public static final int mtrl_navigation_rail_item = 5166;
        public static final int mtrl_picker_actions = 5167;
        public static final int mtrl_picker_dialog = 5168;
        public static final int mtrl_picker_fullscreen = 5169;
        public static final int mtrl_picker_header_dialog = 5170;
        public static final int mtrl_picker_header_fullscreen = 5171;
        public static final int mtrl_picker_header_selection_text = 5172;
        public static final int mtrl_picker_header_title_text = 5173;
        public static final int mtrl_picker_header_toggle = 5174;
        public static final int mtrl_picker_text_input_date = 5175;
        public static final int mtrl_picker_text_input_date_range = 5176;
        public static final int mtrl_search_bar = 5177;
        public static final int mtrl_search_view = 5178;
        public static final int need_help_layout = 5179;
        public static final int notification_action = 5180;
        public static final int notification_action_tombstone = 5181;
        public static final int notification_media_action = 5182;
        public static final int notification_media_cancel_action = 5183;
        public static final int notification_template_big_media = 5184;
        public static final int notification_template_big_media_custom = 5185;
        public static final int notification_template_big_media_narrow = 5186;
        public static final int notification_template_big_media_narrow_custom = 5187;
        public static final int notification_template_custom_big = 5188;
        public static final int notification_template_icon_group = 5189;
        public static final int notification_template_lines_media = 5190;
        public static final int notification_template_media = 5191;
        public static final int notification_template_media_custom = 5192;
        public static final int notification_template_part_chronometer = 5193;
        public static final int notification_template_part_time = 5194;
        public static final int preference = 5195;
        public static final int preference_category = 5196;
        public static final int preference_category_material = 5197;
        public static final int preference_dialog_edittext = 5198;
        public static final int preference_dropdown = 5199;
        public static final int preference_dropdown_material = 5200;
        public static final int preference_information = 5201;
        public static final int preference_information_material = 5202;
        public static final int preference_list_fragment = 5203;
        public static final int preference_material = 5204;
        public static final int preference_recyclerview = 5205;
        public static final int preference_widget_checkbox = 5206;
        public static final int preference_widget_seekbar = 5207;
        public static final int preference_widget_seekbar_material = 5208;
        public static final int preference_widget_switch = 5209;
        public static final int preference_widget_switch_compat = 5210;
        public static final int progress_view = 5211;
        public static final int recordtype_change_dialog = 5212;
        public static final int recordtype_status = 5213;
        public static final int recycler_view_empty = 5214;
        public static final int referral_bottom_sheet = 5215;
        public static final int referral_message = 5216;
        public static final int referral_terms_webview = 5217;
        public static final int registration_progress_bar = 5218;
        public static final int registration_sso_login_webview = 5219;
        public static final int row_add_records = 5220;
        public static final int row_default = 5221;
        public static final int row_record_types_header = 5222;
        public static final int row_selection = 5223;
        public static final int row_vault_default = 5224;
        public static final int search_bar = 5225;
        public static final int select_dialog_item_material = 5226;
        public static final int select_dialog_multichoice_material = 5227;
        public static final int select_dialog_singlechoice_material = 5228;
        public static final int simple_spinner_listview = 5229;
        public static final int spinner_more_dropdown_fastfill = 5230;
        public static final int spinner_more_item = 5231;
        public static final int spinner_toolbar_dropdown_item = 5232;
        public static final int spinner_toolbar_item = 5233;
        public static final int spinner_with_drop_down_footer = 5234;
        public static final int support_simple_spinner_dropdown_item = 5235;
        public static final int test_action_chip = 5236;
        public static final int test_chip_zero_corner_radius = 5237;
        public static final int test_design_checkbox = 5238;
        public static final int test_design_radiobutton = 5239;
        public static final int test_navigation_bar_item_layout = 5240;
        public static final int test_reflow_chipgroup = 5241;
        public static final int test_toolbar = 5242;
        public static final int test_toolbar_custom_background = 5243;
        public static final int test_toolbar_elevation = 5244;
        public static final int test_toolbar_surface = 5245;
        public static final int text_view_with_line_height_from_appearance = 5246;
        public static final int text_view_with_line_height_from_layout = 5247;
        public static final int text_view_with_line_height_from_style = 5248;
        public static final int text_view_with_theme_line_height = 5249;
        public static final int text_view_without_line_height = 5250;
        public static final int toolbar_action_mode = 5251;
        public static final int toolbar_action_mode_detail_pane = 5252;
        public static final int toolbar_hide_on_scroll = 5253;
        public static final int toolbar_layout = 5254;
        public static final int tooltip_layout = 5255;
        public static final int trial_banner = 5256;
        /**
         * Last layout value, 5257. menu continues at 5258.
         */
        public static final int version_history_record_header = 5257;
    
    }

    
    /**
     * id values run from 0x115c = 4444 to 0x12f9 = 4857, all written in hex.
     */
    public static final class id {
        /**
         * 0x115c = 4096 + 256 + 5*16 + 12 = 4444, the lowest id value.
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
         * layoutField (0x117f) precedes layout_container (0x1180) because capital "F" is ordered
         * before "_".
         */
        public static final int layoutField = 0x117f;
        public static final int layout_container = 0x1180;
        public static final int left = 0x1181;
        public static final int leftToRight = 0x1182;
        public static final int legacy = 0x1183;
        public static final int light = 0x1184;
        public static final int line = 0x1185;
        public static final int line1 = 0x1186;
        public static final int line3 = 0x1187;
        public static final int linear = 0x1188;
        public static final int list = 0x1189;
        public static final int listMode = 0x118a;
        public static final int list_header = 0x118b;
        public static final int list_item = 0x118c;
        public static final int locale = 0x118d;
        /**
         * loginButton (0x118e) and loginRow (0x118f) come before login_button (0x1190). These are
         * distinct ids even though the names differ only in case and underscore.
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
        public static final int scrollView = 0x1245;
        public static final int scrollViewLayout = 0x1246;
        public static final int scroll_view = 0x1247;
        public static final int scroll_wrapper = 0x1248;
        public static final int scrollable = 0x1249;
        public static final int scrollview = 0x124a;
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
        public static final int test_checkbox_android_button_tint = 0x12a8;
        public static final int test_checkbox_app_button_tint = 0x12a9;
        public static final int test_radiobutton_android_button_tint = 0x12aa;
        public static final int test_radiobutton_app_button_tint = 0x12ab;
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
         * 0x12f9 = 4096 + 2*256 + 15*16 + 9 = 4857, the largest id value.
         */
        public static final int zero_corner_chip = 0x12f9;
    
    }

    
    /**
     * drawable values run from 0x0d13 = 3347 to 0x0d5b = 3419, written in hex.
     */
    public static final class drawable {
        /**
         * 0x0d13 = 13*256 + 1*16 + 3 = 3347.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 0x0d13;
        public static final int abc_action_bar_item_background_material = 0x0d14;
        public static final int abc_btn_borderless_material = 0x0d15;
        public static final int abc_btn_check_material = 0x0d16;
        public static final int abc_btn_check_material_anim = 0x0d17;
        /**
         * Numeric suffixes such as _000 and _015 are ordered as text, which here matches numeric
         * order because both have three digits.
         */
        public static final int abc_btn_check_to_on_mtrl_000 = 0x0d18;
        public static final int abc_btn_check_to_on_mtrl_015 = 0x0d19;
        public static final int abc_btn_colored_material = 0x0d1a;
        public static final int abc_btn_default_mtrl_shape = 0x0d1b;
        public static final int abc_btn_radio_material = 0x0d1c;
        public static final int abc_btn_radio_material_anim = 0x0d1d;
        public static final int abc_btn_radio_to_on_mtrl_000 = 0x0d1e;
        public static final int abc_btn_radio_to_on_mtrl_015 = 0x0d1f;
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
        public static final int abc_star_black_48dp = 0x0d58;
        public static final int abc_star_half_black_48dp = 0x0d59;
        public static final int abc_switch_thumb_material = 0x0d5a;
        /**
         * 0x0d5b = 13*256 + 5*16 + 11 = 3419, the largest drawable value.
         */
        public static final int abc_switch_track_mtrl_alpha = 0x0d5b;
    
    }

    
    /**
     * anim starts at 1, the lowest value in the class, and rises by one per entry up to 55.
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
         * rotate_dice holds 55. array continues at 56.
         */
        public static final int rotate_dice = 55;
    
    }

    
    /**
     * array holds 56 to 62, directly after anim.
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
     * attr values run from 978 to 1369. Many names match styleable suffixes, but the numbers
     * differ, for example attr.strokeColor = 1149 against MaterialButton_strokeColor = 0x2895 =
     * 10389.
     */
    public static final class attr {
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
        /**
         * pathMotionArc (991) precedes path_percent (992) because "M" is ordered before "_".
         */
        public static final int pathMotionArc = 991;
        public static final int path_percent = 992;
        public static final int percent = 993;
        public static final int percentHeight = 994;
        public static final int percentWidth = 995;
        public static final int percentX = 996;
        public static final int percentY = 997;
        public static final int perpendicularPath_percent = 998;
        public static final int persistent = 999;
        public static final int pivotAnchor = 1000;
        public static final int placeholderActivityName = 1001;
        public static final int placeholderText = 1002;
        public static final int placeholderTextAppearance = 1003;
        public static final int placeholderTextColor = 1004;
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
         * 1369 is the largest attr value.
         */
        public static final int yearTodayStyle = 1369;
    
    }

    /**
     * Resource-constant class. Its nested resource groups (string, plurals, menu, layout)
     * hold the numeric resource IDs.
     */
    /**
     * Resource identifier constants for the keeperfill package.
     */
}
