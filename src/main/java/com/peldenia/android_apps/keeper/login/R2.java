/*
 * Declares named int constants that other code can use in place of bare numbers. They are sorted
 * into six nested static final holder classes: styleable, dimen, drawable, anim, array and attr.
 * Nothing here runs: each field is a public static final int with a literal initializer, so it is
 * a compile-time constant that javac copies into every class that reads it. A caller reaches a
 * value as R2.dimen.button_height without creating any object, and there is no shared state or
 * call order. The shown numbers never repeat, either inside one holder or across holders, so any
 * of them can sit together as case labels in one switch.
 */
package com.peldenia.android_apps.keeper.login;

// Nested styleable holder, which maps attribute names to their resource ID integers.
public final class R2 {
  
    /**
     * Names here follow one pattern: a group prefix, an underscore, then an attribute suffix, such
     * as ActionBar_background. Numbers rise by one from entry to entry inside a prefix. Prefixes
     * take their numbers in name order, not in declaration order, which is why the first field
     * holds 9137 and the second holds 9108. Values in this holder run from 9108 to 10728. None of
     * them falls in the ranges the other holders use (1–62, 1054–1373, 2368–2588, 3896–4102).
     * Because the class is static and final, callers need no R2 instance and cannot subclass it.
     */
    public static final class styleable {
    /**
     * Declared above the ActionBar block but numbered 9137, one past ActionBar_titleTextStyle
     * (9136). The numbering puts the prefix ActionBar before the longer ActionBarLayout, whatever
     * order the lines appear in. Moving this line therefore changes nothing, because the textual
     * order of Java fields never affects a literal constant's value.
     */
    public static final int ActionBarLayout_android_layout_gravity = 9137;
    /**
     * Opens the ActionBar run, 9108 through 9136, which is 9136 − 9108 + 1 = 29 consecutive
     * entries, one per suffix below. These are constant expressions, so ActionBar_background and
     * ActionBar_title may appear as separate case labels in one switch. If two of them shared a
     * number, that switch would fail to compile with a duplicate label error.
     */
    public static final int ActionBar_background = 9108;
    public static final int ActionBar_backgroundSplit = 9109;
    public static final int ActionBar_backgroundStacked = 9110;
    /**
     * The six contentInset entries, 9111 to 9116, stay together because numbers follow suffix
     * order. contentInsetEnd (9111) comes just before contentInsetEndWithActions (9112): when one
     * suffix begins the other, the shorter one is numbered first. The same rule puts ActionBar
     * ahead of ActionBarLayout.
     */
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
    /**
     * ActionBar_height is 9121 and ActionMode_height further down is 9142. A shared suffix never
     * implies a shared number, so code must use the constant of the exact prefix it is reading
     * for.
     */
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
    /**
     * ActionBar_title (9135) and attr.title (1293) share a suffix but not a value. A check written
     * against one of them will not match the other, so a styleable constant cannot stand in for
     * the attr constant of the same name.
     */
    public static final int ActionBar_title = 9135;
    public static final int ActionBar_titleTextStyle = 9136;
    /**
     * ActionMenuItemView has a single entry, 9138. It sits between ActionBarLayout (9137) and the
     * ActionMode run that starts at 9139, so each new prefix starts exactly one past the last
     * number of the prefix before it. This holds from 9108 up to BottomSheetBehavior_Layout's
     * 9429.
     */
    public static final int ActionMenuItemView_android_minWidth = 9138;
    /**
     * ActionMode takes six numbers, 9139 to 9144, with the suffixes in name order: background,
     * backgroundSplit, closeItemLayout, height, subtitleTextStyle, titleTextStyle.
     */
    public static final int ActionMode_background = 9139;
    public static final int ActionMode_backgroundSplit = 9140;
    public static final int ActionMode_closeItemLayout = 9141;
    public static final int ActionMode_height = 9142;
    public static final int ActionMode_subtitleTextStyle = 9143;
    public static final int ActionMode_titleTextStyle = 9144;
    /**
     * Four Activity-prefixed groups follow one another from 9145 to 9154: ActivityChooserView (2),
     * ActivityFilter (2), ActivityNavigator (5) and ActivityRule (1). That is 2 + 2 + 5 + 1 = 10
     * numbers, which matches 9154 − 9145 + 1.
     */
    public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 9145;
    public static final int ActivityChooserView_initialActivityCount = 9146;
    public static final int ActivityFilter_activityAction = 9147;
    public static final int ActivityFilter_activityName = 9148;
    public static final int ActivityNavigator_action = 9149;
    /**
     * The android_ segment counts as ordinary suffix text in the ordering, so android_name (9150)
     * falls between action (9149) and data (9151). It is not grouped apart from the other
     * suffixes.
     */
    public static final int ActivityNavigator_android_name = 9150;
    public static final int ActivityNavigator_data = 9151;
    public static final int ActivityNavigator_dataPattern = 9152;
    public static final int ActivityNavigator_targetPackage = 9153;
    public static final int ActivityRule_alwaysExpand = 9154;
    /**
     * AlertDialog spans 9155 to 9162, eight entries. AlertDialog_android_layout (9155) comes first
     * because android_layout sorts ahead of buttonIconDimen.
     */
    public static final int AlertDialog_android_layout = 9155;
    public static final int AlertDialog_buttonIconDimen = 9156;
    public static final int AlertDialog_buttonPanelSideLayout = 9157;
    public static final int AlertDialog_listItemLayout = 9158;
    public static final int AlertDialog_listLayout = 9159;
    public static final int AlertDialog_multiChoiceItemLayout = 9160;
    public static final int AlertDialog_showTitle = 9161;
    public static final int AlertDialog_singleChoiceItemLayout = 9162;
    /**
     * Three AnimatedStateListDrawable prefixes run back to back: Compat 9163–9168 (6), Item
     * 9169–9170 (2) and Transition 9171–9174 (4). Together they cover 12 numbers. The Item and
     * Transition groups both have android_drawable, at 9169 and 9171 respectively.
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
    /**
     * Three related prefixes share this area: AppBarLayout 9175–9183 (9 entries),
     * AppBarLayoutStates 9184–9187 (4) and AppBarLayout_Layout 9188–9190 (3). The States group
     * gets the lower numbers, which fits S (character code 83) sorting before the underscore (95)
     * after the shared AppBarLayout text.
     */
    public static final int AppBarLayout_android_background = 9175;
    public static final int AppBarLayout_android_keyboardNavigationCluster = 9176;
    public static final int AppBarLayout_android_touchscreenBlocksFocus = 9177;
    public static final int AppBarLayout_elevation = 9178;
    public static final int AppBarLayout_expanded = 9179;
    /**
     * AppBarLayout_liftOnScroll (9180) precedes liftOnScrollColor (9181) and
     * liftOnScrollTargetViewId (9182). The bare suffix comes first, then the longer ones in name
     * order.
     */
    public static final int AppBarLayout_liftOnScroll = 9180;
    public static final int AppBarLayout_liftOnScrollColor = 9181;
    public static final int AppBarLayout_liftOnScrollTargetViewId = 9182;
    public static final int AppBarLayout_statusBarForeground = 9183;
    /**
     * AppBarLayoutStates_state_collapsed is 9184, while attr.state_collapsed is 1142. Both carry
     * the same state name, yet the values differ by 8042, so they are not interchangeable in
     * comparisons.
     */
    public static final int AppBarLayoutStates_state_collapsed = 9184;
    public static final int AppBarLayoutStates_state_collapsible = 9185;
    public static final int AppBarLayoutStates_state_liftable = 9186;
    public static final int AppBarLayoutStates_state_lifted = 9187;
    /**
     * These three AppBarLayout_Layout constants (9188–9190) come right after the States group,
     * before AppCompatImageView starts at 9191. The lower-case layout_ inside the suffix belongs
     * to the attribute name, not to the prefix.
     */
    public static final int AppBarLayout_Layout_layout_scrollEffect = 9188;
    public static final int AppBarLayout_Layout_layout_scrollFlags = 9189;
    public static final int AppBarLayout_Layout_layout_scrollInterpolator = 9190;
    /**
     * AppCompatImageView takes 9191–9194 and AppCompatSeekBar takes 9195–9198, four entries each.
     * Their tint entries differ in name: tint and tintMode here, tickMarkTint and tickMarkTintMode
     * for the seek bar.
     */
    public static final int AppCompatImageView_android_src = 9191;
    public static final int AppCompatImageView_srcCompat = 9192;
    public static final int AppCompatImageView_tint = 9193;
    public static final int AppCompatImageView_tintMode = 9194;
    public static final int AppCompatSeekBar_android_thumb = 9195;
    public static final int AppCompatSeekBar_tickMark = 9196;
    public static final int AppCompatSeekBar_tickMarkTint = 9197;
    public static final int AppCompatSeekBar_tickMarkTintMode = 9198;
    /**
     * AppCompatTextHelper holds seven entries, 9199–9205: six drawable-side entries followed by
     * android_textAppearance. Its last number, 9205, sits right next to
     * AppCompatTextView_android_textAppearance (9206). The suffix is the same, but these are two
     * separate constants.
     */
    public static final int AppCompatTextHelper_android_drawableBottom = 9199;
    public static final int AppCompatTextHelper_android_drawableEnd = 9200;
    public static final int AppCompatTextHelper_android_drawableLeft = 9201;
    public static final int AppCompatTextHelper_android_drawableRight = 9202;
    public static final int AppCompatTextHelper_android_drawableStart = 9203;
    public static final int AppCompatTextHelper_android_drawableTop = 9204;
    public static final int AppCompatTextHelper_android_textAppearance = 9205;
    /**
     * AppCompatTextView spans 9206 to 9227, which is 22 entries. The android_textAppearance entry
     * leads because android_ sorts before autoSize.
     */
    public static final int AppCompatTextView_android_textAppearance = 9206;
    public static final int AppCompatTextView_autoSizeMaxTextSize = 9207;
    public static final int AppCompatTextView_autoSizeMinTextSize = 9208;
    public static final int AppCompatTextView_autoSizePresetSizes = 9209;
    public static final int AppCompatTextView_autoSizeStepGranularity = 9210;
    public static final int AppCompatTextView_autoSizeTextType = 9211;
    /**
     * The drawable*Compat entries (9212–9216, and 9219 for drawableTopCompat) are split by
     * drawableTint (9217) and drawableTintMode (9218). Name order places Tint and TintMode before
     * TopCompat, so the run is not kept by drawable side.
     */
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
    /**
     * AppCompatTheme is the largest prefix between 9108 and 9429. It runs from 9228 to 9354, which
     * is 9354 − 9228 + 1 = 127 of those 322 numbers.
     */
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
     * The two android_ entries, windowAnimationStyle (9265) and windowIsFloating (9266), sit
     * between alertDialogTheme (9264) and autoCompleteTextViewStyle (9267). As elsewhere, android_
     * is ordered as plain text.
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
    /**
     * AppCompatTheme_colorAccent is 9278, while MaterialComponentsTheme_colorAccent is 10388. Two
     * theme prefixes carry the same suffix with different values, so each caller must use the
     * constant of its own prefix.
     */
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
    /**
     * selectableItemBackground has three separate numbers in this file:
     * AppCompatTheme_selectableItemBackground 9325, BackgroundStyle_selectableItemBackground 9356
     * and attr.selectableItemBackground 1077. No two of them compare equal.
     */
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
    /**
     * AppCompatTheme_windowActionBar is 9345 and attr.windowActionBar is 1361. The windowFixed and
     * windowMinWidth pairs that follow (9348–9353) match the attr entries 1364–1369 by name only,
     * not by value.
     */
    public static final int AppCompatTheme_windowActionBar = 9345;
    public static final int AppCompatTheme_windowActionBarOverlay = 9346;
    public static final int AppCompatTheme_windowActionModeOverlay = 9347;
    public static final int AppCompatTheme_windowFixedHeightMajor = 9348;
    public static final int AppCompatTheme_windowFixedHeightMinor = 9349;
    public static final int AppCompatTheme_windowFixedWidthMajor = 9350;
    public static final int AppCompatTheme_windowFixedWidthMinor = 9351;
    public static final int AppCompatTheme_windowMinWidthMajor = 9352;
    public static final int AppCompatTheme_windowMinWidthMinor = 9353;
    /**
     * windowNoTitle (9354) closes the AppCompatTheme run. BackgroundStyle starts at 9355, the next
     * number.
     */
    public static final int AppCompatTheme_windowNoTitle = 9354;
    /**
     * BackgroundStyle has two entries that differ only by the android_ segment.
     * android_selectableItemBackground (9355) comes before selectableItemBackground (9356) because
     * a sorts before s.
     */
    public static final int BackgroundStyle_android_selectableItemBackground = 9355;
    public static final int BackgroundStyle_selectableItemBackground = 9356;
    /**
     * Badge covers 9357 to 9378, 22 entries. The badgeWithText entries (9367–9371) follow
     * badgeWidth (9366) because badgeWidth sorts before badgeWith.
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
    /**
     * BaseProgressIndicator takes nine numbers, 9379–9387. LinearProgressIndicator appears much
     * later at 10263–10264, and no number is shared between them.
     */
    public static final int BaseProgressIndicator_android_indeterminate = 9379;
    public static final int BaseProgressIndicator_hideAnimationBehavior = 9380;
    public static final int BaseProgressIndicator_indicatorColor = 9381;
    public static final int BaseProgressIndicator_minHideDelay = 9382;
    public static final int BaseProgressIndicator_showAnimationBehavior = 9383;
    public static final int BaseProgressIndicator_showDelay = 9384;
    public static final int BaseProgressIndicator_trackColor = 9385;
    public static final int BaseProgressIndicator_trackCornerRadius = 9386;
    public static final int BaseProgressIndicator_trackThickness = 9387;
    /**
     * BottomAppBar spans 9388 to 9404, 17 entries. The fabAlignmentMode pair (9391, 9392) again
     * shows the bare suffix numbered before its longer variant.
     */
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
    /**
     * Three *SystemWindowInsets entries here (9401–9403) have name twins elsewhere. The Insets
     * group uses 10099–10101 and NavigationRailView uses 10554–10555, each with its own values.
     */
    public static final int BottomAppBar_paddingBottomSystemWindowInsets = 9401;
    public static final int BottomAppBar_paddingLeftSystemWindowInsets = 9402;
    public static final int BottomAppBar_paddingRightSystemWindowInsets = 9403;
    public static final int BottomAppBar_removeEmbeddedFabElevation = 9404;
    /**
     * BottomNavigationView takes 12 numbers, 9405–9416. Its suffixes itemBackground, itemIconSize,
     * itemIconTint, labelVisibilityMode and menu also appear under NavigationBarView
     * (10537–10550). For example, BottomNavigationView_menu is 9416 and NavigationBarView_menu is
     * 10550.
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
     * BottomSheetBehavior_Layout holds 13 entries, 9417–9429. 9429 is the top of the first
     * consecutive run: 9429 − 9108 + 1 = 322 numbers, one per field from ActionBarLayout down to
     * here.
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
    public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 9429;
  
  
    /**
     * Declared before the FloatingActionButton block but numbered 10045, one past
     * FloatingActionButton_useCompatPadding (10044). As with ActionBarLayout, the shorter prefix
     * FloatingActionButton takes its numbers before FloatingActionButton_Behavior_Layout.
     */
    public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 10045;

    /**
     * FloatingActionButton spans 10028 to 10044, 17 entries, starting the second consecutive run
     * of this holder. Each prefix from here to SearchView begins one past the previous prefix's
     * last number.
     */
    public static final int FloatingActionButton_android_enabled = 10028;
    public static final int FloatingActionButton_backgroundTint = 10029;
    public static final int FloatingActionButton_backgroundTintMode = 10030;
    public static final int FloatingActionButton_borderWidth = 10031;
    public static final int FloatingActionButton_elevation = 10032;
    public static final int FloatingActionButton_ensureMinTouchTargetSize = 10033;
    public static final int FloatingActionButton_fabCustomSize = 10034;
    /**
     * fabSize (10035) follows fabCustomSize (10034) because C sorts before S. Reordering the lines
     * would not change either value.
     */
    public static final int FloatingActionButton_fabSize = 10035;
    public static final int FloatingActionButton_hideMotionSpec = 10036;
    public static final int FloatingActionButton_hoveredFocusedTranslationZ = 10037;
    public static final int FloatingActionButton_maxImageSize = 10038;
    public static final int FloatingActionButton_pressedTranslationZ = 10039;
    public static final int FloatingActionButton_rippleColor = 10040;
    public static final int FloatingActionButton_shapeAppearance = 10041;
    public static final int FloatingActionButton_shapeAppearanceOverlay = 10042;
    public static final int FloatingActionButton_showMotionSpec = 10043;
    public static final int FloatingActionButton_useCompatPadding = 10044;

    /**
     * FlowLayout has two entries, 10046 and 10047. It follows FloatingActionButton_Behavior_Layout
     * (10045) because Floa sorts before Flow.
     */
    public static final int FlowLayout_itemSpacing = 10046;
    public static final int FlowLayout_lineSpacing = 10047;

    /**
     * FontFamilyFont (10055–10064) is declared before FontFamily (10048–10054) but numbered after
     * it, because the shorter prefix comes first. Its ten entries form five pairs. Each android_
     * entry is exactly five below its plain twin, for example android_font 10055 and font 10060,
     * or android_ttcIndex 10059 and ttcIndex 10064.
     */
    public static final int FontFamilyFont_android_font = 10055;
    public static final int FontFamilyFont_android_fontStyle = 10056;
    public static final int FontFamilyFont_android_fontVariationSettings = 10057;
    public static final int FontFamilyFont_android_fontWeight = 10058;
    public static final int FontFamilyFont_android_ttcIndex = 10059;
    public static final int FontFamilyFont_font = 10060;
    public static final int FontFamilyFont_fontStyle = 10061;
    public static final int FontFamilyFont_fontVariationSettings = 10062;
    public static final int FontFamilyFont_fontWeight = 10063;
    public static final int FontFamilyFont_ttcIndex = 10064;

    /**
     * FontFamily takes seven numbers, 10048–10054. Every suffix starts with fontProvider, so the
     * order is decided by the words after it: Authority, Certs, FetchStrategy, FetchTimeout,
     * Package, Query, SystemFontFamily.
     */
    public static final int FontFamily_fontProviderAuthority = 10048;
    public static final int FontFamily_fontProviderCerts = 10049;
    public static final int FontFamily_fontProviderFetchStrategy = 10050;
    public static final int FontFamily_fontProviderFetchTimeout = 10051;
    public static final int FontFamily_fontProviderPackage = 10052;
    public static final int FontFamily_fontProviderQuery = 10053;
    public static final int FontFamily_fontProviderSystemFontFamily = 10054;

    /**
     * ForegroundLinearLayout holds three entries, 10065–10067. The two android_ entries come
     * before foregroundInsidePadding.
     */
    public static final int ForegroundLinearLayout_android_foreground = 10065;
    public static final int ForegroundLinearLayout_android_foregroundGravity = 10066;
    public static final int ForegroundLinearLayout_foregroundInsidePadding = 10067;

    /**
     * Fragment (10068–10070) and FragmentContainerView (10071–10072) both have android_name and
     * android_tag, with different values. Fragment_android_name is 10069 and
     * FragmentContainerView_android_name is 10071.
     */
    public static final int Fragment_android_id = 10068;
    public static final int Fragment_android_name = 10069;
    public static final int Fragment_android_tag = 10070;

    public static final int FragmentContainerView_android_name = 10071;
    public static final int FragmentContainerView_android_tag = 10072;

    /**
     * GradientColor takes 12 numbers, 10073–10084, all of them android_ entries. GradientColorItem
     * follows with 10085 and 10086, again the shorter prefix first.
     */
    public static final int GradientColor_android_centerColor = 10073;
    public static final int GradientColor_android_centerX = 10074;
    public static final int GradientColor_android_centerY = 10075;
    public static final int GradientColor_android_endColor = 10076;
    public static final int GradientColor_android_endX = 10077;
    public static final int GradientColor_android_endY = 10078;
    public static final int GradientColor_android_gradientRadius = 10079;
    public static final int GradientColor_android_startColor = 10080;
    public static final int GradientColor_android_startX = 10081;
    public static final int GradientColor_android_startY = 10082;
    public static final int GradientColor_android_tileMode = 10083;
    public static final int GradientColor_android_type = 10084;

    public static final int GradientColorItem_android_color = 10085;
    public static final int GradientColorItem_android_offset = 10086;

    /**
     * ImageFilterView holds nine entries, 10087–10095. Several share a suffix with an attr
     * constant but not its value: ImageFilterView_round is 10092 while attr.round is 1058, and
     * ImageFilterView_warmth is 10095 while attr.warmth is 1354.
     */
    public static final int ImageFilterView_altSrc = 10087;
    public static final int ImageFilterView_brightness = 10088;
    public static final int ImageFilterView_contrast = 10089;
    public static final int ImageFilterView_crossfade = 10090;
    public static final int ImageFilterView_overlay = 10091;
    public static final int ImageFilterView_round = 10092;
    public static final int ImageFilterView_roundPercent = 10093;
    public static final int ImageFilterView_saturation = 10094;
    public static final int ImageFilterView_warmth = 10095;

    /**
     * Insets takes seven numbers, 10096–10102. It has three margin entries (Left, Right, Top) and
     * four padding entries (Bottom, Left, Right, Top), and the margin ones come first.
     */
    public static final int Insets_marginLeftSystemWindowInsets = 10096;
    public static final int Insets_marginRightSystemWindowInsets = 10097;
    public static final int Insets_marginTopSystemWindowInsets = 10098;
    public static final int Insets_paddingBottomSystemWindowInsets = 10099;
    public static final int Insets_paddingLeftSystemWindowInsets = 10100;
    public static final int Insets_paddingRightSystemWindowInsets = 10101;
    public static final int Insets_paddingTopSystemWindowInsets = 10102;

    /**
     * KeyAttribute has 18 entries, 10103–10120: twelve android_ transform entries followed by six
     * plain ones. It is the only Key* prefix with transformPivotX and transformPivotY, which is
     * why it has two more android_ entries than KeyCycle.
     */
    public static final int KeyAttribute_android_alpha = 10103;
    public static final int KeyAttribute_android_elevation = 10104;
    public static final int KeyAttribute_android_rotation = 10105;
    public static final int KeyAttribute_android_rotationX = 10106;
    public static final int KeyAttribute_android_rotationY = 10107;
    public static final int KeyAttribute_android_scaleX = 10108;
    public static final int KeyAttribute_android_scaleY = 10109;
    public static final int KeyAttribute_android_transformPivotX = 10110;
    public static final int KeyAttribute_android_transformPivotY = 10111;
    public static final int KeyAttribute_android_translationX = 10112;
    public static final int KeyAttribute_android_translationY = 10113;
    public static final int KeyAttribute_android_translationZ = 10114;
    public static final int KeyAttribute_curveFit = 10115;
    public static final int KeyAttribute_framePosition = 10116;
    public static final int KeyAttribute_motionProgress = 10117;
    public static final int KeyAttribute_motionTarget = 10118;
    public static final int KeyAttribute_transitionEasing = 10119;
    public static final int KeyAttribute_transitionPathRotate = 10120;

    /**
     * KeyCycle covers 10121 to 10140, 20 entries. There are ten android_ entries, then ten plain
     * ones ending with four wave settings: waveOffset, wavePeriod, waveShape, waveVariesBy.
     */
    public static final int KeyCycle_android_alpha = 10121;
    public static final int KeyCycle_android_elevation = 10122;
    public static final int KeyCycle_android_rotation = 10123;
    public static final int KeyCycle_android_rotationX = 10124;
    public static final int KeyCycle_android_rotationY = 10125;
    public static final int KeyCycle_android_scaleX = 10126;
    public static final int KeyCycle_android_scaleY = 10127;
    public static final int KeyCycle_android_translationX = 10128;
    public static final int KeyCycle_android_translationY = 10129;
    public static final int KeyCycle_android_translationZ = 10130;
    public static final int KeyCycle_curveFit = 10131;
    public static final int KeyCycle_framePosition = 10132;
    public static final int KeyCycle_motionProgress = 10133;
    public static final int KeyCycle_motionTarget = 10134;
    public static final int KeyCycle_transitionEasing = 10135;
    public static final int KeyCycle_transitionPathRotate = 10136;
    public static final int KeyCycle_waveOffset = 10137;
    public static final int KeyCycle_wavePeriod = 10138;
    public static final int KeyCycle_waveShape = 10139;
    public static final int KeyCycle_waveVariesBy = 10140;

    /**
     * KeyPosition takes 12 numbers, 10141–10152, and has no android_ entries.
     * KeyPosition_framePosition (10143) differs from KeyAttribute_framePosition (10116) and
     * KeyCycle_framePosition (10132).
     */
    public static final int KeyPosition_curveFit = 10141;
    public static final int KeyPosition_drawPath = 10142;
    public static final int KeyPosition_framePosition = 10143;
    public static final int KeyPosition_keyPositionType = 10144;
    public static final int KeyPosition_motionTarget = 10145;
    public static final int KeyPosition_pathMotionArc = 10146;
    public static final int KeyPosition_percentHeight = 10147;
    public static final int KeyPosition_percentWidth = 10148;
    public static final int KeyPosition_percentX = 10149;
    public static final int KeyPosition_percentY = 10150;
    public static final int KeyPosition_sizePercent = 10151;
    public static final int KeyPosition_transitionEasing = 10152;

    /**
     * KeyTimeCycle also has 20 entries, 10153–10172. It has waveDecay where KeyCycle has
     * waveVariesBy, so its wave entries sit at 10169–10172 and KeyCycle's at 10137–10140.
     */
    public static final int KeyTimeCycle_android_alpha = 10153;
    public static final int KeyTimeCycle_android_elevation = 10154;
    public static final int KeyTimeCycle_android_rotation = 10155;
    public static final int KeyTimeCycle_android_rotationX = 10156;
    public static final int KeyTimeCycle_android_rotationY = 10157;
    public static final int KeyTimeCycle_android_scaleX = 10158;
    public static final int KeyTimeCycle_android_scaleY = 10159;
    public static final int KeyTimeCycle_android_translationX = 10160;
    public static final int KeyTimeCycle_android_translationY = 10161;
    public static final int KeyTimeCycle_android_translationZ = 10162;
    public static final int KeyTimeCycle_curveFit = 10163;
    public static final int KeyTimeCycle_framePosition = 10164;
    public static final int KeyTimeCycle_motionProgress = 10165;
    public static final int KeyTimeCycle_motionTarget = 10166;
    public static final int KeyTimeCycle_transitionEasing = 10167;
    public static final int KeyTimeCycle_transitionPathRotate = 10168;
    public static final int KeyTimeCycle_waveDecay = 10169;
    public static final int KeyTimeCycle_waveOffset = 10170;
    public static final int KeyTimeCycle_wavePeriod = 10171;
    public static final int KeyTimeCycle_waveShape = 10172;

    /**
     * KeyTrigger takes ten numbers, 10173–10182. KeyTrigger_triggerId is 10180, while
     * attr.triggerId is 1338.
     */
    public static final int KeyTrigger_framePosition = 10173;
    public static final int KeyTrigger_motionTarget = 10174;
    public static final int KeyTrigger_motion_postLayoutCollision = 10175;
    public static final int KeyTrigger_motion_triggerOnCollision = 10176;
    public static final int KeyTrigger_onCross = 10177;
    public static final int KeyTrigger_onNegativeCross = 10178;
    public static final int KeyTrigger_onPositiveCross = 10179;
    public static final int KeyTrigger_triggerId = 10180;
    public static final int KeyTrigger_triggerReceiver = 10181;
    public static final int KeyTrigger_triggerSlack = 10182;

    /**
     * Layout is the largest prefix from 10028 onward, with 67 entries from 10183 to 10249. The
     * nine android_ entries (10183–10191) come first, then barrier, constraint and margin suffixes
     * in name order.
     */
    public static final int Layout_android_layout_height = 10183;
    public static final int Layout_android_layout_marginBottom = 10184;
    public static final int Layout_android_layout_marginEnd = 10185;
    public static final int Layout_android_layout_marginLeft = 10186;
    public static final int Layout_android_layout_marginRight = 10187;
    public static final int Layout_android_layout_marginStart = 10188;
    public static final int Layout_android_layout_marginTop = 10189;
    public static final int Layout_android_layout_width = 10190;
    public static final int Layout_android_orientation = 10191;
    public static final int Layout_barrierAllowsGoneWidgets = 10192;
    public static final int Layout_barrierDirection = 10193;
    public static final int Layout_barrierMargin = 10194;
    public static final int Layout_chainUseRtl = 10195;
    public static final int Layout_constraint_referenced_ids = 10196;
    /**
     * layout_constrainedHeight (10197) and layout_constrainedWidth (10198) come before every
     * layout_constraint* entry. At the point where the spellings split, e sorts before t.
     */
    public static final int Layout_layout_constrainedHeight = 10197;
    public static final int Layout_layout_constrainedWidth = 10198;
    /**
     * Each side-specific group here starts with its _creator entry, as in Baseline_creator 10199
     * and Bottom_creator 10201. This is because creator sorts before the to* targets in name
     * order.
     */
    public static final int Layout_layout_constraintBaseline_creator = 10199;
    public static final int Layout_layout_constraintBaseline_toBaselineOf = 10200;
    public static final int Layout_layout_constraintBottom_creator = 10201;
    public static final int Layout_layout_constraintBottom_toBottomOf = 10202;
    public static final int Layout_layout_constraintBottom_toTopOf = 10203;
    public static final int Layout_layout_constraintCircle = 10204;
    public static final int Layout_layout_constraintCircleAngle = 10205;
    public static final int Layout_layout_constraintCircleRadius = 10206;
    public static final int Layout_layout_constraintDimensionRatio = 10207;
    public static final int Layout_layout_constraintEnd_toEndOf = 10208;
    public static final int Layout_layout_constraintEnd_toStartOf = 10209;
    public static final int Layout_layout_constraintGuide_begin = 10210;
    public static final int Layout_layout_constraintGuide_end = 10211;
    public static final int Layout_layout_constraintGuide_percent = 10212;
    public static final int Layout_layout_constraintHeight_default = 10213;
    public static final int Layout_layout_constraintHeight_max = 10214;
    public static final int Layout_layout_constraintHeight_min = 10215;
    public static final int Layout_layout_constraintHeight_percent = 10216;
    public static final int Layout_layout_constraintHorizontal_bias = 10217;
    public static final int Layout_layout_constraintHorizontal_chainStyle = 10218;
    public static final int Layout_layout_constraintHorizontal_weight = 10219;
    public static final int Layout_layout_constraintLeft_creator = 10220;
    public static final int Layout_layout_constraintLeft_toLeftOf = 10221;
    public static final int Layout_layout_constraintLeft_toRightOf = 10222;
    public static final int Layout_layout_constraintRight_creator = 10223;
    public static final int Layout_layout_constraintRight_toLeftOf = 10224;
    public static final int Layout_layout_constraintRight_toRightOf = 10225;
    public static final int Layout_layout_constraintStart_toEndOf = 10226;
    public static final int Layout_layout_constraintStart_toStartOf = 10227;
    public static final int Layout_layout_constraintTop_creator = 10228;
    public static final int Layout_layout_constraintTop_toBottomOf = 10229;
    public static final int Layout_layout_constraintTop_toTopOf = 10230;
    public static final int Layout_layout_constraintVertical_bias = 10231;
    public static final int Layout_layout_constraintVertical_chainStyle = 10232;
    public static final int Layout_layout_constraintVertical_weight = 10233;
    public static final int Layout_layout_constraintWidth_default = 10234;
    public static final int Layout_layout_constraintWidth_max = 10235;
    public static final int Layout_layout_constraintWidth_min = 10236;
    public static final int Layout_layout_constraintWidth_percent = 10237;
    public static final int Layout_layout_editor_absoluteX = 10238;
    public static final int Layout_layout_editor_absoluteY = 10239;
    public static final int Layout_layout_goneMarginBottom = 10240;
    public static final int Layout_layout_goneMarginEnd = 10241;
    public static final int Layout_layout_goneMarginLeft = 10242;
    public static final int Layout_layout_goneMarginRight = 10243;
    public static final int Layout_layout_goneMarginStart = 10244;
    public static final int Layout_layout_goneMarginTop = 10245;
    /**
     * Layout_maxHeight is 10246, while PreferenceImageView_maxHeight is 10661. The plain max and
     * min suffixes close the Layout block at 10249.
     */
    public static final int Layout_maxHeight = 10246;
    public static final int Layout_maxWidth = 10247;
    public static final int Layout_minHeight = 10248;
    public static final int Layout_minWidth = 10249;

    /**
     * LinearLayoutCompat takes nine numbers, 10250–10258. LinearLayoutCompat_Layout follows with
     * four, 10259–10262, and all four of those are android_ entries.
     */
    public static final int LinearLayoutCompat_android_baselineAligned = 10250;
    public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 10251;
    public static final int LinearLayoutCompat_android_gravity = 10252;
    public static final int LinearLayoutCompat_android_orientation = 10253;
    public static final int LinearLayoutCompat_android_weightSum = 10254;
    public static final int LinearLayoutCompat_divider = 10255;
    public static final int LinearLayoutCompat_dividerPadding = 10256;
    public static final int LinearLayoutCompat_measureWithLargestChild = 10257;
    public static final int LinearLayoutCompat_showDividers = 10258;

    public static final int LinearLayoutCompat_Layout_android_layout_gravity = 10259;
    public static final int LinearLayoutCompat_Layout_android_layout_height = 10260;
    public static final int LinearLayoutCompat_Layout_android_layout_weight = 10261;
    public static final int LinearLayoutCompat_Layout_android_layout_width = 10262;

    /**
     * LinearProgressIndicator (10263–10264) and ListPopupWindow (10265–10266) have two entries
     * each. LinearProgressIndicator comes first because Line sorts before List.
     */
    public static final int LinearProgressIndicator_indeterminateAnimationType = 10263;
    public static final int LinearProgressIndicator_indicatorDirectionLinear = 10264;

    public static final int ListPopupWindow_android_dropDownHorizontalOffset = 10265;
    public static final int ListPopupWindow_android_dropDownVerticalOffset = 10266;

    /**
     * ListPreference holds five entries, 10267–10271. MultiSelectListPreference (10506–10509)
     * repeats the first four suffixes with different values and has no useSimpleSummaryProvider.
     */
    public static final int ListPreference_android_entries = 10267;
    public static final int ListPreference_android_entryValues = 10268;
    public static final int ListPreference_entries = 10269;
    public static final int ListPreference_entryValues = 10270;
    public static final int ListPreference_useSimpleSummaryProvider = 10271;

    /**
     * LoadingImageView has three entries, 10272–10274. imageAspectRatio (10273) precedes
     * imageAspectRatioAdjust (10274) by the shorter-first rule.
     */
    public static final int LoadingImageView_circleCrop = 10272;
    public static final int LoadingImageView_imageAspectRatio = 10273;
    public static final int LoadingImageView_imageAspectRatioAdjust = 10274;

    /**
     * LottieAnimationView holds 20 entries, 10275–10294, and every suffix starts with lottie_. The
     * order therefore follows the text after lottie_, from asyncUpdates to
     * useCompositionFrameRate.
     */
    public static final int LottieAnimationView_lottie_asyncUpdates = 10275;
    public static final int LottieAnimationView_lottie_autoPlay = 10276;
    public static final int LottieAnimationView_lottie_cacheComposition = 10277;
    public static final int LottieAnimationView_lottie_clipToCompositionBounds = 10278;
    public static final int LottieAnimationView_lottie_colorFilter = 10279;
    public static final int LottieAnimationView_lottie_defaultFontFileExtension = 10280;
    public static final int LottieAnimationView_lottie_enableMergePathsForKitKatAndAbove = 10281;
    public static final int LottieAnimationView_lottie_fallbackRes = 10282;
    public static final int LottieAnimationView_lottie_fileName = 10283;
    public static final int LottieAnimationView_lottie_ignoreDisabledSystemAnimations = 10284;
    public static final int LottieAnimationView_lottie_imageAssetsFolder = 10285;
    public static final int LottieAnimationView_lottie_loop = 10286;
    public static final int LottieAnimationView_lottie_progress = 10287;
    public static final int LottieAnimationView_lottie_rawRes = 10288;
    public static final int LottieAnimationView_lottie_renderMode = 10289;
    public static final int LottieAnimationView_lottie_repeatCount = 10290;
    public static final int LottieAnimationView_lottie_repeatMode = 10291;
    public static final int LottieAnimationView_lottie_speed = 10292;
    public static final int LottieAnimationView_lottie_url = 10293;
    public static final int LottieAnimationView_lottie_useCompositionFrameRate = 10294;

    /**
     * MaterialAlertDialog has four entries (10295–10298) and MaterialAlertDialogTheme has six
     * (10299–10304). The shorter prefix again takes the lower numbers.
     */
    public static final int MaterialAlertDialog_backgroundInsetBottom = 10295;
    public static final int MaterialAlertDialog_backgroundInsetEnd = 10296;
    public static final int MaterialAlertDialog_backgroundInsetStart = 10297;
    public static final int MaterialAlertDialog_backgroundInsetTop = 10298;

    public static final int MaterialAlertDialogTheme_materialAlertDialogBodyTextStyle = 10299;
    public static final int MaterialAlertDialogTheme_materialAlertDialogButtonSpacerVisibility = 10300;
    public static final int MaterialAlertDialogTheme_materialAlertDialogTheme = 10301;
    public static final int MaterialAlertDialogTheme_materialAlertDialogTitleIconStyle = 10302;
    public static final int MaterialAlertDialogTheme_materialAlertDialogTitlePanelStyle = 10303;
    public static final int MaterialAlertDialogTheme_materialAlertDialogTitleTextStyle = 10304;

    /**
     * MaterialAutoCompleteTextView takes six numbers, 10305–10310.
     * MaterialAutoCompleteTextView_simpleItemLayout is 10307, while attr.simpleItemLayout is 1108.
     */
    public static final int MaterialAutoCompleteTextView_android_inputType = 10305;
    public static final int MaterialAutoCompleteTextView_android_popupElevation = 10306;
    public static final int MaterialAutoCompleteTextView_simpleItemLayout = 10307;
    public static final int MaterialAutoCompleteTextView_simpleItemSelectedColor = 10308;
    public static final int MaterialAutoCompleteTextView_simpleItemSelectedRippleColor = 10309;
    public static final int MaterialAutoCompleteTextView_simpleItems = 10310;

    /**
     * MaterialButton spans 10311 to 10332, 22 entries. Its six android_ entries lead, and
     * toggleCheckedStateOnClick closes the block.
     */
    public static final int MaterialButton_android_background = 10311;
    public static final int MaterialButton_android_checkable = 10312;
    public static final int MaterialButton_android_insetBottom = 10313;
    public static final int MaterialButton_android_insetLeft = 10314;
    public static final int MaterialButton_android_insetRight = 10315;
    public static final int MaterialButton_android_insetTop = 10316;
    public static final int MaterialButton_backgroundTint = 10317;
    public static final int MaterialButton_backgroundTintMode = 10318;
    public static final int MaterialButton_cornerRadius = 10319;
    public static final int MaterialButton_elevation = 10320;
    public static final int MaterialButton_icon = 10321;
    public static final int MaterialButton_iconGravity = 10322;
    public static final int MaterialButton_iconPadding = 10323;
    public static final int MaterialButton_iconSize = 10324;
    public static final int MaterialButton_iconTint = 10325;
    public static final int MaterialButton_iconTintMode = 10326;
    public static final int MaterialButton_rippleColor = 10327;
    public static final int MaterialButton_shapeAppearance = 10328;
    public static final int MaterialButton_shapeAppearanceOverlay = 10329;
    public static final int MaterialButton_strokeColor = 10330;
    public static final int MaterialButton_strokeWidth = 10331;
    public static final int MaterialButton_toggleCheckedStateOnClick = 10332;

    /**
     * MaterialButtonToggleGroup holds four entries, 10333–10336. Its selectionRequired (10335) and
     * singleSelection (10336) differ from attr.selectionRequired (1079) and attr.singleSelection
     * (1115).
     */
    public static final int MaterialButtonToggleGroup_android_enabled = 10333;
    public static final int MaterialButtonToggleGroup_checkedButton = 10334;
    public static final int MaterialButtonToggleGroup_selectionRequired = 10335;
    public static final int MaterialButtonToggleGroup_singleSelection = 10336;

    /**
     * MaterialCalendar takes ten numbers, 10337–10346. Its year*Style entries (10344–10346) mirror
     * attr.yearSelectedStyle, yearStyle and yearTodayStyle (1371–1373) by name only.
     */
    public static final int MaterialCalendar_android_windowFullscreen = 10337;
    public static final int MaterialCalendar_dayInvalidStyle = 10338;
    public static final int MaterialCalendar_daySelectedStyle = 10339;
    public static final int MaterialCalendar_dayStyle = 10340;
    public static final int MaterialCalendar_dayTodayStyle = 10341;
    public static final int MaterialCalendar_nestedScrollable = 10342;
    public static final int MaterialCalendar_rangeFillColor = 10343;
    public static final int MaterialCalendar_yearSelectedStyle = 10344;
    public static final int MaterialCalendar_yearStyle = 10345;
    public static final int MaterialCalendar_yearTodayStyle = 10346;

    /**
     * MaterialCalendarItem has ten entries, 10347–10356: four android_ insets followed by six
     * item* styling entries.
     */
    public static final int MaterialCalendarItem_android_insetBottom = 10347;
    public static final int MaterialCalendarItem_android_insetLeft = 10348;
    public static final int MaterialCalendarItem_android_insetRight = 10349;
    public static final int MaterialCalendarItem_android_insetTop = 10350;
    public static final int MaterialCalendarItem_itemFillColor = 10351;
    public static final int MaterialCalendarItem_itemShapeAppearance = 10352;
    public static final int MaterialCalendarItem_itemShapeAppearanceOverlay = 10353;
    public static final int MaterialCalendarItem_itemStrokeColor = 10354;
    public static final int MaterialCalendarItem_itemStrokeWidth = 10355;
    public static final int MaterialCalendarItem_itemTextColor = 10356;

    /**
     * MaterialCardView spans 10357 to 10369, 13 entries. MaterialCardView_state_dragged is 10367,
     * while attr.state_dragged is 1144.
     */
    public static final int MaterialCardView_android_checkable = 10357;
    public static final int MaterialCardView_cardForegroundColor = 10358;
    public static final int MaterialCardView_checkedIcon = 10359;
    public static final int MaterialCardView_checkedIconGravity = 10360;
    public static final int MaterialCardView_checkedIconMargin = 10361;
    public static final int MaterialCardView_checkedIconSize = 10362;
    public static final int MaterialCardView_checkedIconTint = 10363;
    public static final int MaterialCardView_rippleColor = 10364;
    public static final int MaterialCardView_shapeAppearance = 10365;
    public static final int MaterialCardView_shapeAppearanceOverlay = 10366;
    public static final int MaterialCardView_state_dragged = 10367;
    public static final int MaterialCardView_strokeColor = 10368;
    public static final int MaterialCardView_strokeWidth = 10369;

    /**
     * Declared above the MaterialCheckBox block but numbered 10381, after MaterialCheckBox's last
     * entry (10380). Its partner state_indeterminate (10382) is declared below the block. Both
     * follow the shorter-prefix-first rule.
     */
    public static final int MaterialCheckBoxStates_state_error = 10381;
  
	
		/**
		 * MaterialCheckBox holds 11 entries, 10370–10380. These lines are indented with tabs,
		 * unlike the lines above; indentation has no effect on the values.
		 */
		public static final int MaterialCheckBox_android_button = 10370;
		public static final int MaterialCheckBox_buttonCompat = 10371;
		public static final int MaterialCheckBox_buttonIcon = 10372;
		public static final int MaterialCheckBox_buttonIconTint = 10373;
		public static final int MaterialCheckBox_buttonIconTintMode = 10374;
		public static final int MaterialCheckBox_buttonTint = 10375;
		public static final int MaterialCheckBox_centerIfNoTextEnabled = 10376;
		public static final int MaterialCheckBox_checkedState = 10377;
		public static final int MaterialCheckBox_errorAccessibilityLabel = 10378;
		public static final int MaterialCheckBox_errorShown = 10379;
		public static final int MaterialCheckBox_useMaterialThemeColors = 10380;

		/**
		 * At 10382, this entry pairs with state_error (10381) to complete MaterialCheckBoxStates.
		 * MaterialComponentsTheme then starts at 10383.
		 */
		public static final int MaterialCheckBoxStates_state_indeterminate = 10382;

		/**
		 * MaterialComponentsTheme takes 32 numbers, 10383–10414. Five of its suffixes also appear
		 * under AppCompatTheme, among them colorAccent (9278), colorPrimary (9285) and
		 * editTextStyle (9298). In every such pair the values differ.
		 */
		public static final int MaterialComponentsTheme_bottomSheetDialogTheme = 10383;
		public static final int MaterialComponentsTheme_bottomSheetStyle = 10384;
		public static final int MaterialComponentsTheme_chipGroupStyle = 10385;
		public static final int MaterialComponentsTheme_chipStandaloneStyle = 10386;
		public static final int MaterialComponentsTheme_chipStyle = 10387;
		public static final int MaterialComponentsTheme_colorAccent = 10388;
		public static final int MaterialComponentsTheme_colorBackgroundFloating = 10389;
		public static final int MaterialComponentsTheme_colorPrimary = 10390;
		public static final int MaterialComponentsTheme_colorPrimaryDark = 10391;
		public static final int MaterialComponentsTheme_colorSecondary = 10392;
		public static final int MaterialComponentsTheme_editTextStyle = 10393;
		public static final int MaterialComponentsTheme_floatingActionButtonStyle = 10394;
		public static final int MaterialComponentsTheme_materialButtonStyle = 10395;
		public static final int MaterialComponentsTheme_materialCardViewStyle = 10396;
		public static final int MaterialComponentsTheme_navigationViewStyle = 10397;
		public static final int MaterialComponentsTheme_scrimBackground = 10398;
		public static final int MaterialComponentsTheme_snackbarButtonStyle = 10399;
		public static final int MaterialComponentsTheme_tabStyle = 10400;
		/**
		 * The textAppearance entries here (10401–10413) share names with attr constants, such as
		 * attr.textAppearanceBody1 at 1217. MaterialComponentsTheme_textAppearanceBody1 is 10401,
		 * so the two differ by 9184.
		 */
		public static final int MaterialComponentsTheme_textAppearanceBody1 = 10401;
		public static final int MaterialComponentsTheme_textAppearanceBody2 = 10402;
		public static final int MaterialComponentsTheme_textAppearanceButton = 10403;
		public static final int MaterialComponentsTheme_textAppearanceCaption = 10404;
		public static final int MaterialComponentsTheme_textAppearanceHeadline1 = 10405;
		public static final int MaterialComponentsTheme_textAppearanceHeadline2 = 10406;
		public static final int MaterialComponentsTheme_textAppearanceHeadline3 = 10407;
		public static final int MaterialComponentsTheme_textAppearanceHeadline4 = 10408;
		public static final int MaterialComponentsTheme_textAppearanceHeadline5 = 10409;
		public static final int MaterialComponentsTheme_textAppearanceHeadline6 = 10410;
		public static final int MaterialComponentsTheme_textAppearanceOverline = 10411;
		public static final int MaterialComponentsTheme_textAppearanceSubtitle1 = 10412;
		public static final int MaterialComponentsTheme_textAppearanceSubtitle2 = 10413;
		public static final int MaterialComponentsTheme_textInputStyle = 10414;

		/**
		 * MaterialDivider holds five entries, 10415–10419. Its dividerInsetEnd (10416) and
		 * dividerInsetStart (10417) differ from NavigationView_dividerInsetEnd (10561) and
		 * NavigationView_dividerInsetStart (10562).
		 */
		public static final int MaterialDivider_dividerColor = 10415;
		public static final int MaterialDivider_dividerInsetEnd = 10416;
		public static final int MaterialDivider_dividerInsetStart = 10417;
		public static final int MaterialDivider_dividerThickness = 10418;
		public static final int MaterialDivider_lastItemDecorated = 10419;

		/**
		 * useMaterialThemeColors has three separate values in this file: MaterialCheckBox 10380,
		 * MaterialRadioButton 10421 and attr 1346.
		 */
		public static final int MaterialRadioButton_buttonTint = 10420;
		public static final int MaterialRadioButton_useMaterialThemeColors = 10421;

		/**
		 * shapeAppearance appears under many prefixes, each with its own number.
		 * FloatingActionButton uses 10041, MaterialButton 10328, MaterialCardView 10365,
		 * MaterialShape 10422, NavigationBarActiveIndicator 10536, NavigationView 10584, and attr
		 * 1082.
		 */
		public static final int MaterialShape_shapeAppearance = 10422;
		public static final int MaterialShape_shapeAppearanceOverlay = 10423;

		/**
		 * MaterialSwitch takes six numbers, 10424–10429. They pair with attr.thumbIcon through
		 * attr.trackDecorationTintMode by name, but the attr values are 1272–1274 and 1326–1328.
		 */
		public static final int MaterialSwitch_thumbIcon = 10424;
		public static final int MaterialSwitch_thumbIconTint = 10425;
		public static final int MaterialSwitch_thumbIconTintMode = 10426;
		public static final int MaterialSwitch_trackDecoration = 10427;
		public static final int MaterialSwitch_trackDecorationTint = 10428;
		public static final int MaterialSwitch_trackDecorationTintMode = 10429;

		/**
		 * MaterialTextAppearance (10430–10432) and MaterialTextView (10433–10435) both include
		 * android_lineHeight and lineHeight. Within each prefix the android_ entry is numbered one
		 * below its plain twin.
		 */
		public static final int MaterialTextAppearance_android_letterSpacing = 10430;
		public static final int MaterialTextAppearance_android_lineHeight = 10431;
		public static final int MaterialTextAppearance_lineHeight = 10432;

		public static final int MaterialTextView_android_lineHeight = 10433;
		public static final int MaterialTextView_android_textAppearance = 10434;
		public static final int MaterialTextView_lineHeight = 10435;

		/**
		 * MaterialTimePicker holds two entries, 10436 and 10437. clockIcon comes before
		 * keyboardIcon by name.
		 */
		public static final int MaterialTimePicker_clockIcon = 10436;
		public static final int MaterialTimePicker_keyboardIcon = 10437;

		/**
		 * MaterialToolbar takes five numbers, 10438–10442. MaterialToolbar_titleCentered is 10442,
		 * while attr.titleCentered is 1294.
		 */
		public static final int MaterialToolbar_logoAdjustViewBounds = 10438;
		public static final int MaterialToolbar_logoScaleType = 10439;
		public static final int MaterialToolbar_navigationIconTint = 10440;
		public static final int MaterialToolbar_subtitleCentered = 10441;
		public static final int MaterialToolbar_titleCentered = 10442;

		/**
		 * MenuGroup has six entries, 10443–10448, all carrying the android_ segment.
		 * MenuItem_android_id (10458) and Navigator_android_id (10591) differ from
		 * MenuGroup_android_id (10445).
		 */
		public static final int MenuGroup_android_checkableBehavior = 10443;
		public static final int MenuGroup_android_enabled = 10444;
		public static final int MenuGroup_android_id = 10445;
		public static final int MenuGroup_android_menuCategory = 10446;
		public static final int MenuGroup_android_orderInCategory = 10447;
		public static final int MenuGroup_android_visible = 10448;

		/**
		 * MenuItem spans 10449 to 10471, 23 entries. Plain suffixes beginning with a, such as
		 * actionLayout and alphabeticModifiers, come before the android_ block (10453–10465)
		 * because their second letters sort ahead of n.
		 */
		public static final int MenuItem_actionLayout = 10449;
		public static final int MenuItem_actionProviderClass = 10450;
		public static final int MenuItem_actionViewClass = 10451;
		public static final int MenuItem_alphabeticModifiers = 10452;
		public static final int MenuItem_android_alphabeticShortcut = 10453;
		public static final int MenuItem_android_checkable = 10454;
		public static final int MenuItem_android_checked = 10455;
		public static final int MenuItem_android_enabled = 10456;
		public static final int MenuItem_android_icon = 10457;
		public static final int MenuItem_android_id = 10458;
		public static final int MenuItem_android_menuCategory = 10459;
		public static final int MenuItem_android_numericShortcut = 10460;
		public static final int MenuItem_android_onClick = 10461;
		public static final int MenuItem_android_orderInCategory = 10462;
		public static final int MenuItem_android_title = 10463;
		public static final int MenuItem_android_titleCondensed = 10464;
		public static final int MenuItem_android_visible = 10465;
		public static final int MenuItem_contentDescription = 10466;
		public static final int MenuItem_iconTint = 10467;
		public static final int MenuItem_iconTintMode = 10468;
		public static final int MenuItem_numericModifiers = 10469;
		public static final int MenuItem_showAsAction = 10470;
		public static final int MenuItem_tooltipText = 10471;

		/**
		 * MenuView holds nine entries, 10472–10480. The seven android_ entries precede
		 * preserveIconSpacing and subMenuArrow.
		 */
		public static final int MenuView_android_headerBackground = 10472;
		public static final int MenuView_android_horizontalDivider = 10473;
		public static final int MenuView_android_itemBackground = 10474;
		public static final int MenuView_android_itemIconDisabledAlpha = 10475;
		public static final int MenuView_android_itemTextAppearance = 10476;
		public static final int MenuView_android_verticalDivider = 10477;
		public static final int MenuView_android_windowAnimationStyle = 10478;
		public static final int MenuView_preserveIconSpacing = 10479;
		public static final int MenuView_subMenuArrow = 10480;

		/**
		 * MockView takes six numbers, 10481–10486. Every suffix starts with mock_, so order comes
		 * from the text after it.
		 */
		public static final int MockView_mock_diagonalsColor = 10481;
		public static final int MockView_mock_label = 10482;
		public static final int MockView_mock_labelBackgroundColor = 10483;
		public static final int MockView_mock_labelColor = 10484;
		public static final int MockView_mock_showDiagonals = 10485;
		public static final int MockView_mock_showLabel = 10486;

		/**
		 * Motion (10487–10492), MotionHelper (10493–10494) and MotionLayout (10495–10500) follow
		 * one another with the shortest prefix first. Motion_drawPath (10488) differs from
		 * KeyPosition_drawPath (10142).
		 */
		public static final int Motion_animate_relativeTo = 10487;
		public static final int Motion_drawPath = 10488;
		public static final int Motion_motionPathRotate = 10489;
		public static final int Motion_motionStagger = 10490;
		public static final int Motion_pathMotionArc = 10491;
		public static final int Motion_transitionEasing = 10492;

		public static final int MotionHelper_onHide = 10493;
		public static final int MotionHelper_onShow = 10494;

		public static final int MotionLayout_applyMotionScene = 10495;
		public static final int MotionLayout_currentState = 10496;
		public static final int MotionLayout_layoutDescription = 10497;
		public static final int MotionLayout_motionDebug = 10498;
		/**
		 * motionProgress has five separate values here and earlier: KeyAttribute 10117, KeyCycle
		 * 10133, KeyTimeCycle 10165, MotionLayout 10499 and PropertySet 10682.
		 */
		public static final int MotionLayout_motionProgress = 10499;
		public static final int MotionLayout_showPaths = 10500;

		/**
		 * MotionScene has two entries, 10501–10502, and MotionTelltales has three, 10503–10505.
		 * The Telltales suffixes match attr.telltales_tailColor through
		 * attr.telltales_velocityMode (1213–1215) by name only.
		 */
		public static final int MotionScene_defaultDuration = 10501;
		public static final int MotionScene_layoutDuringTransition = 10502;

		public static final int MotionTelltales_telltales_tailColor = 10503;
		public static final int MotionTelltales_telltales_tailScale = 10504;
		public static final int MotionTelltales_telltales_velocityMode = 10505;

		/**
		 * MultiSelectListPreference holds four entries, 10506–10509, in the same suffix order as
		 * ListPreference's first four (10267–10270). The offset between the two sets is 239.
		 */
		public static final int MultiSelectListPreference_android_entries = 10506;
		public static final int MultiSelectListPreference_android_entryValues = 10507;
		public static final int MultiSelectListPreference_entries = 10508;
		public static final int MultiSelectListPreference_entryValues = 10509;

		/**
		 * NavAction takes 11 numbers, 10510–10520. popUpTo (10517) precedes popUpToInclusive
		 * (10518) and popUpToSaveState (10519) by the shorter-first rule.
		 */
		public static final int NavAction_android_id = 10510;
		public static final int NavAction_destination = 10511;
		public static final int NavAction_enterAnim = 10512;
		public static final int NavAction_exitAnim = 10513;
		public static final int NavAction_launchSingleTop = 10514;
		public static final int NavAction_popEnterAnim = 10515;
		public static final int NavAction_popExitAnim = 10516;
		public static final int NavAction_popUpTo = 10517;
		public static final int NavAction_popUpToInclusive = 10518;
		public static final int NavAction_popUpToSaveState = 10519;
		public static final int NavAction_restoreState = 10520;

		/**
		 * NavArgument has four entries, 10521–10524. NavArgument_android_defaultValue (10521)
		 * differs from Preference_android_defaultValue (10614).
		 */
		public static final int NavArgument_android_defaultValue = 10521;
		public static final int NavArgument_android_name = 10522;
		public static final int NavArgument_argType = 10523;
		public static final int NavArgument_nullable = 10524;

		/**
		 * NavDeepLink holds four entries, 10525–10528. NavDeepLink_uri is 10528, while attr.uri is
		 * 1343.
		 */
		public static final int NavDeepLink_action = 10525;
		public static final int NavDeepLink_android_autoVerify = 10526;
		public static final int NavDeepLink_mimeType = 10527;
		public static final int NavDeepLink_uri = 10528;

		/**
		 * Three single-entry prefixes follow in name order: NavGraphNavigator 10529, NavHost 10530
		 * and NavInclude 10531. NavGraphNavigator_startDestination differs from
		 * attr.startDestination (1133).
		 */
		public static final int NavGraphNavigator_startDestination = 10529;

		public static final int NavHost_navGraph = 10530;

		public static final int NavInclude_graph = 10531;

		/**
		 * NavigationBarActiveIndicator takes five numbers, 10532–10536. It comes before
		 * NavigationBarView because A sorts before V after the shared NavigationBar text.
		 */
		public static final int NavigationBarActiveIndicator_android_color = 10532;
		public static final int NavigationBarActiveIndicator_android_height = 10533;
		public static final int NavigationBarActiveIndicator_android_width = 10534;
		public static final int NavigationBarActiveIndicator_marginHorizontal = 10535;
		public static final int NavigationBarActiveIndicator_shapeAppearance = 10536;

		/**
		 * NavigationBarView spans 10537 to 10550, 14 entries. This is two more than
		 * BottomNavigationView's 12, partly because it adds itemPaddingBottom, itemPaddingTop and
		 * itemRippleColor.
		 */
		public static final int NavigationBarView_backgroundTint = 10537;
		public static final int NavigationBarView_elevation = 10538;
		public static final int NavigationBarView_itemActiveIndicatorStyle = 10539;
		public static final int NavigationBarView_itemBackground = 10540;
		public static final int NavigationBarView_itemIconSize = 10541;
		public static final int NavigationBarView_itemIconTint = 10542;
		public static final int NavigationBarView_itemPaddingBottom = 10543;
		public static final int NavigationBarView_itemPaddingTop = 10544;
		public static final int NavigationBarView_itemRippleColor = 10545;
		public static final int NavigationBarView_itemTextAppearanceActive = 10546;
		public static final int NavigationBarView_itemTextAppearanceInactive = 10547;
		public static final int NavigationBarView_itemTextColor = 10548;
		public static final int NavigationBarView_labelVisibilityMode = 10549;
		public static final int NavigationBarView_menu = 10550;

		/**
		 * NavigationRailView holds five entries, 10551–10555. headerLayout (10551) differs from
		 * NavigationView_headerLayout (10565).
		 */
		public static final int NavigationRailView_headerLayout = 10551;
		public static final int NavigationRailView_itemMinHeight = 10552;
		public static final int NavigationRailView_menuGravity = 10553;
		public static final int NavigationRailView_paddingBottomSystemWindowInsets = 10554;
		public static final int NavigationRailView_paddingTopSystemWindowInsets = 10555;

		/**
		 * NavigationView is the second largest prefix from 10028 onward, with 35 entries from
		 * 10556 to 10590. Its four android_ entries lead, and topInsetScrimEnabled closes it.
		 */
		public static final int NavigationView_android_background = 10556;
		public static final int NavigationView_android_fitsSystemWindows = 10557;
		public static final int NavigationView_android_layout_gravity = 10558;
		public static final int NavigationView_android_maxWidth = 10559;
		public static final int NavigationView_bottomInsetScrimEnabled = 10560;
		public static final int NavigationView_dividerInsetEnd = 10561;
		public static final int NavigationView_dividerInsetStart = 10562;
		public static final int NavigationView_drawerLayoutCornerSize = 10563;
		public static final int NavigationView_elevation = 10564;
		public static final int NavigationView_headerLayout = 10565;
		public static final int NavigationView_itemBackground = 10566;
		public static final int NavigationView_itemHorizontalPadding = 10567;
		public static final int NavigationView_itemIconPadding = 10568;
		public static final int NavigationView_itemIconSize = 10569;
		public static final int NavigationView_itemIconTint = 10570;
		public static final int NavigationView_itemMaxLines = 10571;
		public static final int NavigationView_itemRippleColor = 10572;
		public static final int NavigationView_itemShapeAppearance = 10573;
		public static final int NavigationView_itemShapeAppearanceOverlay = 10574;
		public static final int NavigationView_itemShapeFillColor = 10575;
		public static final int NavigationView_itemShapeInsetBottom = 10576;
		public static final int NavigationView_itemShapeInsetEnd = 10577;
		public static final int NavigationView_itemShapeInsetStart = 10578;
		public static final int NavigationView_itemShapeInsetTop = 10579;
		public static final int NavigationView_itemTextAppearance = 10580;
		public static final int NavigationView_itemTextColor = 10581;
		public static final int NavigationView_itemVerticalPadding = 10582;
		public static final int NavigationView_menu = 10583;
		public static final int NavigationView_shapeAppearance = 10584;
		public static final int NavigationView_shapeAppearanceOverlay = 10585;
		public static final int NavigationView_subheaderColor = 10586;
		public static final int NavigationView_subheaderInsetEnd = 10587;
		public static final int NavigationView_subheaderInsetStart = 10588;
		public static final int NavigationView_subheaderTextAppearance = 10589;
		public static final int NavigationView_topInsetScrimEnabled = 10590;

		/**
		 * Navigator has three entries, 10591–10593, and comes after every Navigation* prefix
		 * because Navigato sorts after Navigati. Navigator_route is 10593, while attr.route is
		 * 1060.
		 */
		public static final int Navigator_android_id = 10591;
		public static final int Navigator_android_label = 10592;
		public static final int Navigator_route = 10593;

		/**
		 * OnClick holds two entries, 10594–10595. OnClick_targetId is 10595, while attr.targetId
		 * is 1211.
		 */
		public static final int OnClick_clickAction = 10594;
		public static final int OnClick_targetId = 10595;

		/**
		 * OnSwipe takes 12 numbers, 10596–10607. Its touchAnchorId, touchAnchorSide and
		 * touchRegionId (10605–10607) mirror attr 1318–1320 by name only.
		 */
		public static final int OnSwipe_dragDirection = 10596;
		public static final int OnSwipe_dragScale = 10597;
		public static final int OnSwipe_dragThreshold = 10598;
		public static final int OnSwipe_limitBoundsTo = 10599;
		public static final int OnSwipe_maxAcceleration = 10600;
		public static final int OnSwipe_maxVelocity = 10601;
		public static final int OnSwipe_moveWhenScrollAtTop = 10602;
		public static final int OnSwipe_nestedScrollFlags = 10603;
		public static final int OnSwipe_onTouchUp = 10604;
		public static final int OnSwipe_touchAnchorId = 10605;
		public static final int OnSwipe_touchAnchorSide = 10606;
		public static final int OnSwipe_touchRegionId = 10607;

		/**
		 * PopupWindow has three entries, 10608–10610, and PopupWindowBackgroundState has one,
		 * 10611. PopupWindowBackgroundState_state_above_anchor differs from
		 * attr.state_above_anchor (1141).
		 */
		public static final int PopupWindow_android_popupAnimationStyle = 10608;
		public static final int PopupWindow_android_popupBackground = 10609;
		public static final int PopupWindow_overlapAnchor = 10610;

		public static final int PopupWindowBackgroundState_state_above_anchor = 10611;

		/**
		 * Preference holds 36 entries, 10612–10647: two allowDivider entries, 16 android_ entries,
		 * then 18 plain ones. Twins are not at a fixed distance. android_defaultValue (10614) and
		 * defaultValue (10630) differ by 16, while android_key (10620) and key (10638) differ by
		 * 18. The plain list adds enableCopying and isPreferenceVisible in between.
		 */
		public static final int Preference_allowDividerAbove = 10612;
		public static final int Preference_allowDividerBelow = 10613;
		public static final int Preference_android_defaultValue = 10614;
		public static final int Preference_android_dependency = 10615;
		public static final int Preference_android_enabled = 10616;
		public static final int Preference_android_fragment = 10617;
		public static final int Preference_android_icon = 10618;
		public static final int Preference_android_iconSpaceReserved = 10619;
		public static final int Preference_android_key = 10620;
		public static final int Preference_android_layout = 10621;
		public static final int Preference_android_order = 10622;
		public static final int Preference_android_persistent = 10623;
		public static final int Preference_android_selectable = 10624;
		public static final int Preference_android_shouldDisableView = 10625;
		public static final int Preference_android_singleLineTitle = 10626;
		public static final int Preference_android_summary = 10627;
		public static final int Preference_android_title = 10628;
		public static final int Preference_android_widgetLayout = 10629;
		public static final int Preference_defaultValue = 10630;
		public static final int Preference_dependency = 10631;
		public static final int Preference_enableCopying = 10632;
		public static final int Preference_enabled = 10633;
		public static final int Preference_fragment = 10634;
		public static final int Preference_icon = 10635;
		public static final int Preference_iconSpaceReserved = 10636;
		public static final int Preference_isPreferenceVisible = 10637;
		public static final int Preference_key = 10638;
		public static final int Preference_layout = 10639;
		public static final int Preference_order = 10640;
		public static final int Preference_persistent = 10641;
		public static final int Preference_selectable = 10642;
		public static final int Preference_shouldDisableView = 10643;
		public static final int Preference_singleLineTitle = 10644;
		public static final int Preference_summary = 10645;
		public static final int Preference_title = 10646;
		public static final int Preference_widgetLayout = 10647;

		/**
		 * PreferenceFragment (10648–10651) and PreferenceFragmentCompat (10652–10655) carry the
		 * same four suffixes in the same order. Each Compat value is exactly four above its
		 * counterpart, for example 10648 and 10652.
		 */
		public static final int PreferenceFragment_allowDividerAfterLastItem = 10648;
		public static final int PreferenceFragment_android_divider = 10649;
		public static final int PreferenceFragment_android_dividerHeight = 10650;
		public static final int PreferenceFragment_android_layout = 10651;

		public static final int PreferenceFragmentCompat_allowDividerAfterLastItem = 10652;
		public static final int PreferenceFragmentCompat_android_divider = 10653;
		public static final int PreferenceFragmentCompat_android_dividerHeight = 10654;
		public static final int PreferenceFragmentCompat_android_layout = 10655;

		/**
		 * PreferenceGroup has three entries, 10656–10658. android_orderingFromXml precedes
		 * initialExpandedChildrenCount because a sorts before i.
		 */
		public static final int PreferenceGroup_android_orderingFromXml = 10656;
		public static final int PreferenceGroup_initialExpandedChildrenCount = 10657;
		public static final int PreferenceGroup_orderingFromXml = 10658;

		/**
		 * PreferenceImageView holds four entries, 10659–10662: two android_ bounds, then the same
		 * two without android_.
		 */
		public static final int PreferenceImageView_android_maxHeight = 10659;
		public static final int PreferenceImageView_android_maxWidth = 10660;
		public static final int PreferenceImageView_maxHeight = 10661;
		public static final int PreferenceImageView_maxWidth = 10662;

		/**
		 * PreferenceTheme takes 16 numbers, 10663–10678. PreferenceTheme_seekBarPreferenceStyle
		 * (10676) and switchPreferenceCompatStyle (10677) differ from attr's 1074 and 1176.
		 */
		public static final int PreferenceTheme_checkBoxPreferenceStyle = 10663;
		public static final int PreferenceTheme_dialogPreferenceStyle = 10664;
		public static final int PreferenceTheme_dropdownPreferenceStyle = 10665;
		public static final int PreferenceTheme_editTextPreferenceStyle = 10666;
		public static final int PreferenceTheme_preferenceCategoryStyle = 10667;
		public static final int PreferenceTheme_preferenceCategoryTitleTextAppearance = 10668;
		public static final int PreferenceTheme_preferenceFragmentCompatStyle = 10669;
		public static final int PreferenceTheme_preferenceFragmentListStyle = 10670;
		public static final int PreferenceTheme_preferenceFragmentStyle = 10671;
		public static final int PreferenceTheme_preferenceInformationStyle = 10672;
		public static final int PreferenceTheme_preferenceScreenStyle = 10673;
		public static final int PreferenceTheme_preferenceStyle = 10674;
		public static final int PreferenceTheme_preferenceTheme = 10675;
		public static final int PreferenceTheme_seekBarPreferenceStyle = 10676;
		public static final int PreferenceTheme_switchPreferenceCompatStyle = 10677;
		public static final int PreferenceTheme_switchPreferenceStyle = 10678;

		/**
		 * PropertySet has five entries, 10679–10683. PropertySet_visibilityMode is 10683, while
		 * attr.visibilityMode is 1352.
		 */
		public static final int PropertySet_android_alpha = 10679;
		public static final int PropertySet_android_visibility = 10680;
		public static final int PropertySet_layout_constraintTag = 10681;
		public static final int PropertySet_motionProgress = 10682;
		public static final int PropertySet_visibilityMode = 10683;

		/**
		 * RadialViewGroup has one entry, 10684, and RangeSlider has two, 10685–10686.
		 * RangeSlider_values is 10686, while attr.values is 1348.
		 */
		public static final int RadialViewGroup_materialCircleRadius = 10684;

		public static final int RangeSlider_minSeparation = 10685;
		public static final int RangeSlider_values = 10686;

		/**
		 * RecycleListView (10687–10688) comes before RecyclerView because upper-case L sorts
		 * before lower-case r in character codes. This happens even though the two names share
		 * Recycle.
		 */
		public static final int RecycleListView_paddingBottomNoButtons = 10687;
		public static final int RecycleListView_paddingTopNoTitle = 10688;

		/**
		 * RecyclerView holds 12 entries, 10689–10700. spanCount (10699), reverseLayout (10698) and
		 * stackFromEnd (10700) differ from attr's 1121, 1056 and 1131.
		 */
		public static final int RecyclerView_android_clipToPadding = 10689;
		public static final int RecyclerView_android_descendantFocusability = 10690;
		public static final int RecyclerView_android_orientation = 10691;
		public static final int RecyclerView_fastScrollEnabled = 10692;
		public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 10693;
		public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 10694;
		public static final int RecyclerView_fastScrollVerticalThumbDrawable = 10695;
		public static final int RecyclerView_fastScrollVerticalTrackDrawable = 10696;
		public static final int RecyclerView_layoutManager = 10697;
		public static final int RecyclerView_reverseLayout = 10698;
		public static final int RecyclerView_spanCount = 10699;
		public static final int RecyclerView_stackFromEnd = 10700;

		/**
		 * Three single-entry prefixes run 10701, 10702 and 10703: ScrimInsetsFrameLayout,
		 * ScrimInsetsView and ScrollingViewBehavior_Layout, in name order.
		 */
		public static final int ScrimInsetsFrameLayout_insetForeground = 10701;

		public static final int ScrimInsetsView_insetForegroundd = 10702;

		public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 10703;

		/**
		 * SearchBar takes 12 numbers, 10704–10715. Its android_ entries are hint, text and
		 * textAppearance, and its strokeColor (10713) differs from MaterialButton_strokeColor
		 * (10330).
		 */
		public static final int SearchBar_android_hint = 10704;
		public static final int SearchBar_android_text = 10705;
		public static final int SearchBar_android_textAppearance = 10706;
		public static final int SearchBar_defaultMarginsEnabled = 10707;
		public static final int SearchBar_defaultScrollFlagsEnabled = 10708;
		public static final int SearchBar_elevation = 10709;
		public static final int SearchBar_forceDefaultNavigationOnClickListener = 10710;
		public static final int SearchBar_hideNavigationIcon = 10711;
		public static final int SearchBar_navigationIconTint = 10712;
		public static final int SearchBar_strokeColor = 10713;
		public static final int SearchBar_strokeWidth = 10714;
		public static final int SearchBar_tintNavigationIcon = 10715;

		/**
		 * SearchView holds 13 entries and ends at 10728, the highest number in the file. The
		 * second run therefore spans 10728 − 10028 + 1 = 701 numbers.
		 */
		public static final int SearchView_android_focusable = 10716;
		public static final int SearchView_android_hint = 10717;
		public static final int SearchView_android_imeOptions = 10718;
		public static final int SearchView_android_inputType = 10719;
		public static final int SearchView_android_maxWidth = 10720;
		public static final int SearchView_android_text = 10721;
		public static final int SearchView_android_textAppearance = 10722;
		public static final int SearchView_animateMenuItems = 10723;
		public static final int SearchView_animateNavigationIcon = 10724;
		public static final int SearchView_autoShowKeyboard = 10725;
		public static final int SearchView_closeIcon = 10726;
		public static final int SearchView_commitIcon = 10727;
		public static final int SearchView_defaultQueryHint = 10728;
	
    }

	
    /**
     * Holds 221 entries valued 2368 to 2588. The declaration order matches the numbering, so the
     * n-th field from the top equals 2367 + n, unlike the styleable holder, where some fields are
     * declared out of numeric order.
     */
    public static final class dimen {
		/**
		 * The abc_ entries open this holder and run from 2368 to 2448, 81 consecutive numbers.
		 * They all come before account_recovery_phrase_dialog_width (2449) because abc sorts
		 * before acc.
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
		/**
		 * abc_disabled_alpha_material_dark is 2407, while disabled_alpha_material_dark further
		 * down is 2539. The names differ only by the abc_ prefix, and so do the values.
		 */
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
		 * Non-abc entries begin at 2449 and continue in name order. Inserting a new name here
		 * would not renumber anything by itself, because each value is a literal written on its
		 * own line.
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
		/**
		 * The design_ entries span 2490 to 2537, 48 consecutive numbers. The bottom_navigation,
		 * fab, navigation, snackbar and tab sub-groups follow in name order.
		 */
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
		/**
		 * keeperfill_smallest_screen_size_height (2567) precedes
		 * keeperfill_smallest_screen_size_width (2568) because h sorts before w.
		 */
		public static final int keeperfill_smallest_screen_size_height=2567;
		public static final int keeperfill_smallest_screen_size_width=2568;
		public static final int list_end_padding=2569;
		public static final int list_fab_padding=2570;
		public static final int list_row_height=2571;
		public static final int list_start_padding=2572;
		/**
		 * The m3_ entries close this holder, running from 2573 to 2588, 16 numbers. Their values
		 * stay below the drawable holder's first value, 3896.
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
		public static final int m3_badge_horizontal_offset=2588;
	
    }

	
    /**
     * Holds 207 entries valued 3896 to 4102. As in dimen, the declaration order matches the
     * numbering, so the n-th field equals 3895 + n.
     */
    public static final class drawable {
		public static final int material_ic_keyboard_arrow_next_black_24dp=3896;
		public static final int material_ic_keyboard_arrow_previous_black_24dp=3897;
		public static final int material_ic_keyboard_arrow_right_black_24dp=3898;
		public static final int material_ic_menu_arrow_down_black_24dp=3899;
		public static final int material_ic_menu_arrow_up_black_24dp=3900;
		public static final int mauritania=3901;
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
		/**
		 * The mtrl_ entries run from 3913 to 3950, 38 consecutive numbers. They sort between
		 * mozambique (3912) and myanmar (3951) because mt comes after mo and before my.
		 */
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
		/**
		 * The ten mtrl_switch_thumb entries take 3938 to 3947. The bare mtrl_switch_thumb comes
		 * first, and each longer variant follows in name order.
		 */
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
		/**
		 * The notification entries take 3969 to 3980, twelve numbers.
		 * notify_panel_notification_icon_bg (3981) follows them because notif sorts before notify.
		 */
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
		/**
		 * passkey_24dp (3992) comes before passkey_40dp (3993) because digit 2 sorts before 4.
		 * Both sit between paraguay (3991) and peru (3994).
		 */
		public static final int passkey_24dp=3992;
		public static final int passkey_40dp=3993;
		public static final int peru=3994;
		public static final int philippines=3995;
		public static final int pitcairn_island=3996;
		public static final int poland=3997;
		public static final int portugal=3998;
		public static final int preference_list_divider_material=3999;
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
		 * zimbabwe, at 4102, is the last and highest value in this holder. 4102 − 3896 + 1 = 207,
		 * one number for each field.
		 */
		public static final int zimbabwe=4102;
	
    }

  
    /**
     * Holds 55 entries numbered 1 to 55, one per field in declaration order, so the n-th field
     * equals n. The numbering starts at 1, so no value here equals 0, the default of an unset int
     * field.
     */
    public static final class anim {
    /**
     * abc_fade_in takes 1, the lowest value in the file. The blank line after each field only
     * spaces the source and has no effect on any value.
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

    /**
     * The six btn_checkbox entries run 13 to 18, and the six btn_radio entries follow at 19 to 24.
     * In each group, to_checked or to_off entries come before to_unchecked or to_on by name.
     */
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

    /**
     * enter_from_bottom, enter_from_left and enter_from_right (29–31) come before exit_to_left,
     * exit_to_right and exit_to_top (32–34). Within each trio the direction words are in name
     * order.
     */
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

    /**
     * The four linear_indeterminate interpolator entries take 42 to 45. line1 comes before line2,
     * and head comes before tail inside each line.
     */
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
     * rotate_dice, at 55, closes this holder. The array holder continues at 56, so the two
     * holders' values together form one consecutive series from 1 to 62.
     */
    public static final int rotate_dice = 55;
  
    }

  
    /**
     * Holds seven entries numbered 56 to 62 in declaration order. 56 follows directly after the
     * last anim value, so no array constant equals an anim constant.
     */
    public static final class array {
    public static final int assume_strong_biometrics_models = 56;

    public static final int countries_array = 57;

    public static final int crypto_fingerprint_fallback_prefixes = 58;

    public static final int crypto_fingerprint_fallback_vendors = 59;

    public static final int delay_showing_prompt_models = 60;

    /**
     * fastfill_blacklist_packages is 61, between delay_showing_prompt_models (60) and
     * hide_fingerprint_instantly_prefixes (62), in name order.
     */
    public static final int fastfill_blacklist_packages = 61;

    public static final int hide_fingerprint_instantly_prefixes = 62;
  
    }

  
    /**
     * Holds 320 entries numbered 1054 to 1373 in declaration order, so the n-th field equals 1053
     * + n. Many names here reappear as suffixes in the styleable holder with unrelated values, so
     * the two holders cannot be mixed in comparisons.
     */
    public static final class attr {
    /**
     * attr.removeEmbeddedFabElevation is 1054, while BottomAppBar_removeEmbeddedFabElevation in
     * the styleable holder is 9404.
     */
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

    /**
     * shapeAppearance (1082) is followed by six shapeAppearanceCorner entries (1083–1087) and
     * three component entries. shapeAppearanceOverlay (1090) falls between MediumComponent and
     * SmallComponent by name order.
     */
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

    /**
     * srcCompat is 1130, while AppCompatImageView_srcCompat in the styleable holder is 9192.
     */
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

    /**
     * The nine state_ entries take 1141 to 1149. Several have styleable twins with other values:
     * state_error 1145 against 10381, and state_indeterminate 1146 against 10382.
     */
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

    /**
     * The tab entries run from tabBackground (1182) to tabUnboundedRipple (1210), 29 consecutive
     * numbers, in name order.
     */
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

    /**
     * The textAppearance entries span 1217 to 1253, 37 numbers. textAllCaps (1216) comes just
     * before them because l sorts before p.
     */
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

    /**
     * The tick entries take 1281 to 1289. tickColor precedes tickColorActive and
     * tickColorInactive, and tickMark (1284) precedes its Tint and TintMode variants.
     */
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

    /**
     * track (1321) comes before every trackX entry by the shorter-first rule, and trackTintMode
     * (1332) closes the group.
     */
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

    /**
     * values is 1348, while RangeSlider_values in the styleable holder is 10686.
     */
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
     * yearTodayStyle, at 1373, is the last and highest value in this holder. 1373 − 1054 + 1 =
     * 320, one number for each field.
     */
    public static final int yearTodayStyle = 1373;
  
    }

    /**
     * Resource ID constants, grouped by resource type in nested holder classes.
     */
}
