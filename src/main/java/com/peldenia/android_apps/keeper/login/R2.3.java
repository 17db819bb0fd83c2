package com.peldenia.android_apps.keeper.login;

/**
 * R2 holds only nested constant classes. It is final and declares no fields or methods of its own,
 * so it carries no state at run time.
 */
public final class R2 {

	/**
	 * Every field here is a public static final int with a literal initializer, which makes it a
	 * compile-time constant. Java copies such values into each class that references them, so
	 * changing a number here does not reach already compiled callers until they are recompiled
	 * too. Because they are constant expressions, these fields are also legal as switch case
	 * labels and annotation element values.
	 */
	public static final class styleable {

		/**
		 * Values rise by exactly one in declaration order, from 10370 here to 10728 at the last
		 * field, and no two names share a value. Inserting a field in the middle while keeping
		 * that order means renumbering every field after it. Every caller that uses those later
		 * fields must then be recompiled.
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
		 * No field holds 10381, so the sequence jumps from 10380 to 10382 here. The values
		 * therefore do not form one unbroken run across the whole class. They are only consecutive
		 * inside each prefix group.
		 */
		public static final int MaterialCheckBoxStates_state_indeterminate = 10382;

		/**
		 * This group runs from 10383 to 10414, which is 32 fields. A field's position within the
		 * group is its value minus 10383. For example, colorPrimary is 10390 - 10383 = 7.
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

		public static final int MaterialDivider_dividerColor = 10415;
		public static final int MaterialDivider_dividerInsetEnd = 10416;
		public static final int MaterialDivider_dividerInsetStart = 10417;
		public static final int MaterialDivider_dividerThickness = 10418;
		public static final int MaterialDivider_lastItemDecorated = 10419;

		/**
		 * The text before the first underscore names the group, so the suffix alone does not pick
		 * out a field. MaterialCheckBox_buttonTint is 10375 and MaterialRadioButton_buttonTint is
		 * 10420, and they are separate constants.
		 */
		public static final int MaterialRadioButton_buttonTint = 10420;
		public static final int MaterialRadioButton_useMaterialThemeColors = 10421;

		public static final int MaterialShape_shapeAppearance = 10422;
		public static final int MaterialShape_shapeAppearanceOverlay = 10423;

		public static final int MaterialSwitch_thumbIcon = 10424;
		public static final int MaterialSwitch_thumbIconTint = 10425;
		public static final int MaterialSwitch_thumbIconTintMode = 10426;
		public static final int MaterialSwitch_trackDecoration = 10427;
		public static final int MaterialSwitch_trackDecorationTint = 10428;
		public static final int MaterialSwitch_trackDecorationTintMode = 10429;

		/**
		 * Names with and without the android_ part are always distinct constants. Here
		 * android_lineHeight is 10431 and lineHeight is 10432. In MaterialTextView the same pair
		 * is 10433 and 10435, with another field between them.
		 */
		public static final int MaterialTextAppearance_android_letterSpacing = 10430;
		public static final int MaterialTextAppearance_android_lineHeight = 10431;
		public static final int MaterialTextAppearance_lineHeight = 10432;

		public static final int MaterialTextView_android_lineHeight = 10433;
		public static final int MaterialTextView_android_textAppearance = 10434;
		public static final int MaterialTextView_lineHeight = 10435;

		public static final int MaterialTimePicker_clockIcon = 10436;
		public static final int MaterialTimePicker_keyboardIcon = 10437;

		public static final int MaterialToolbar_logoAdjustViewBounds = 10438;
		public static final int MaterialToolbar_logoScaleType = 10439;
		public static final int MaterialToolbar_navigationIconTint = 10440;
		public static final int MaterialToolbar_subtitleCentered = 10441;
		public static final int MaterialToolbar_titleCentered = 10442;

		public static final int MenuGroup_android_checkableBehavior = 10443;
		public static final int MenuGroup_android_enabled = 10444;
		public static final int MenuGroup_android_id = 10445;
		public static final int MenuGroup_android_menuCategory = 10446;
		public static final int MenuGroup_android_orderInCategory = 10447;
		public static final int MenuGroup_android_visible = 10448;

		/**
		 * This group spans 10449 to 10471, which is 23 fields. As a worked offset,
		 * MenuItem_android_id is 10458 - 10449 = 9 places into the group.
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

		public static final int MenuView_android_headerBackground = 10472;
		public static final int MenuView_android_horizontalDivider = 10473;
		public static final int MenuView_android_itemBackground = 10474;
		public static final int MenuView_android_itemIconDisabledAlpha = 10475;
		public static final int MenuView_android_itemTextAppearance = 10476;
		public static final int MenuView_android_verticalDivider = 10477;
		public static final int MenuView_android_windowAnimationStyle = 10478;
		public static final int MenuView_preserveIconSpacing = 10479;
		public static final int MenuView_subMenuArrow = 10480;

		public static final int MockView_mock_diagonalsColor = 10481;
		public static final int MockView_mock_label = 10482;
		public static final int MockView_mock_labelBackgroundColor = 10483;
		public static final int MockView_mock_labelColor = 10484;
		public static final int MockView_mock_showDiagonals = 10485;
		public static final int MockView_mock_showLabel = 10486;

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
		public static final int MotionLayout_motionProgress = 10499;
		public static final int MotionLayout_showPaths = 10500;

		public static final int MotionScene_defaultDuration = 10501;
		public static final int MotionScene_layoutDuringTransition = 10502;

		public static final int MotionTelltales_telltales_tailColor = 10503;
		public static final int MotionTelltales_telltales_tailScale = 10504;
		public static final int MotionTelltales_telltales_velocityMode = 10505;

		public static final int MultiSelectListPreference_android_entries = 10506;
		public static final int MultiSelectListPreference_android_entryValues = 10507;
		public static final int MultiSelectListPreference_entries = 10508;
		public static final int MultiSelectListPreference_entryValues = 10509;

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

		public static final int NavArgument_android_defaultValue = 10521;
		public static final int NavArgument_android_name = 10522;
		public static final int NavArgument_argType = 10523;
		public static final int NavArgument_nullable = 10524;

		public static final int NavDeepLink_action = 10525;
		public static final int NavDeepLink_android_autoVerify = 10526;
		public static final int NavDeepLink_mimeType = 10527;
		public static final int NavDeepLink_uri = 10528;

		public static final int NavGraphNavigator_startDestination = 10529;

		public static final int NavHost_navGraph = 10530;

		public static final int NavInclude_graph = 10531;

		/**
		 * shapeAppearance appears under three prefixes with three values. They are 10422 for
		 * MaterialShape, 10536 here and 10584 for NavigationView, so none of them can stand in for
		 * another.
		 */
		public static final int NavigationBarActiveIndicator_android_color = 10532;
		public static final int NavigationBarActiveIndicator_android_height = 10533;
		public static final int NavigationBarActiveIndicator_android_width = 10534;
		public static final int NavigationBarActiveIndicator_marginHorizontal = 10535;
		public static final int NavigationBarActiveIndicator_shapeAppearance = 10536;

		/**
		 * elevation is likewise three separate constants: 10538 here, 10564 under NavigationView
		 * and 10709 under SearchBar.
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

		public static final int NavigationRailView_headerLayout = 10551;
		public static final int NavigationRailView_itemMinHeight = 10552;
		public static final int NavigationRailView_menuGravity = 10553;
		public static final int NavigationRailView_paddingBottomSystemWindowInsets = 10554;
		public static final int NavigationRailView_paddingTopSystemWindowInsets = 10555;

		/**
		 * This group runs from 10556 to 10590, which is 35 fields.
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

		public static final int Navigator_android_id = 10591;
		public static final int Navigator_android_label = 10592;
		public static final int Navigator_route = 10593;

		public static final int OnClick_clickAction = 10594;
		public static final int OnClick_targetId = 10595;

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

		public static final int PopupWindow_android_popupAnimationStyle = 10608;
		public static final int PopupWindow_android_popupBackground = 10609;
		public static final int PopupWindow_overlapAnchor = 10610;

		public static final int PopupWindowBackgroundState_state_above_anchor = 10611;

		/**
		 * This group spans 10612 to 10647, which is 36 fields. The gap between an android_ field
		 * and its plain twin is not fixed, so one cannot be computed from the other.
		 * android_defaultValue 10614 and defaultValue 10630 are 16 apart. android_enabled 10616
		 * and enabled 10633 are 17 apart, because enableCopying at 10632 sits between dependency
		 * and enabled.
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

		public static final int PreferenceFragment_allowDividerAfterLastItem = 10648;
		public static final int PreferenceFragment_android_divider = 10649;
		public static final int PreferenceFragment_android_dividerHeight = 10650;
		public static final int PreferenceFragment_android_layout = 10651;

		/**
		 * This group has the same four suffixes as PreferenceFragment, but each value is 4 higher.
		 * For example, allowDividerAfterLastItem is 10648 there and 10652 here. The two groups do
		 * not share constants.
		 */
		public static final int PreferenceFragmentCompat_allowDividerAfterLastItem = 10652;
		public static final int PreferenceFragmentCompat_android_divider = 10653;
		public static final int PreferenceFragmentCompat_android_dividerHeight = 10654;
		public static final int PreferenceFragmentCompat_android_layout = 10655;

		/**
		 * android_orderingFromXml 10656 and orderingFromXml 10658 are two apart, with
		 * initialExpandedChildrenCount between them.
		 */
		public static final int PreferenceGroup_android_orderingFromXml = 10656;
		public static final int PreferenceGroup_initialExpandedChildrenCount = 10657;
		public static final int PreferenceGroup_orderingFromXml = 10658;

		/**
		 * In this group all android_ fields come first (10659 and 10660), then the plain ones
		 * (10661 and 10662). So each pair is exactly 2 apart here, unlike the Preference group.
		 */
		public static final int PreferenceImageView_android_maxHeight = 10659;
		public static final int PreferenceImageView_android_maxWidth = 10660;
		public static final int PreferenceImageView_maxHeight = 10661;
		public static final int PreferenceImageView_maxWidth = 10662;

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

		public static final int PropertySet_android_alpha = 10679;
		public static final int PropertySet_android_visibility = 10680;
		public static final int PropertySet_layout_constraintTag = 10681;
		public static final int PropertySet_motionProgress = 10682;
		public static final int PropertySet_visibilityMode = 10683;

		public static final int RadialViewGroup_materialCircleRadius = 10684;

		public static final int RangeSlider_minSeparation = 10685;
		public static final int RangeSlider_values = 10686;

		public static final int RecycleListView_paddingBottomNoButtons = 10687;
		public static final int RecycleListView_paddingTopNoTitle = 10688;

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

		public static final int ScrimInsetsFrameLayout_insetForeground = 10701;

		/**
		 * The name ends in a double d as it stands, and referencing code must use that exact
		 * spelling. It is a different constant (10702) from ScrimInsetsFrameLayout_insetForeground
		 * (10701) just above.
		 */
		public static final int ScrimInsetsView_insetForegroundd = 10702;

		public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 10703;

		/**
		 * SearchBar and SearchView share suffixes such as android_hint, android_text and
		 * android_textAppearance. SearchBar_android_hint is 10704 and SearchView_android_hint is
		 * 10717, so the two groups never overlap.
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
		/**
		 * This is the highest value in the class, 10728. Starting from 10370 and counting the
		 * single missing 10381, that gives 358 fields in all.
		 */
		public static final int SearchView_defaultQueryHint = 10728;
	}
}
