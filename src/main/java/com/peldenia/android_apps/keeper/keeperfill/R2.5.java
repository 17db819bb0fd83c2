package com.peldenia.android_apps.keeper.keeperfill;

/**
 * Holds only int constants and is never instantiated. Each field is a compile-time constant, so
 * Java copies its value into every class that reads it. After any value here changes, those
 * classes must be recompiled, or they keep the old number. Being constants also lets these fields
 * appear in annotation values and switch case labels, where a plain static field would not
 * compile.
 */
public final class R2 {
  /**
   * Every value in this class is distinct, and together they run without gaps from 0x28bb to
   * 0x2a20 (10427 to 10784), which is 358 entries. Inserting, removing or renaming one entry
   * shifts the values of every entry sorted after it. Anything that stored or compared an old
   * number must then be rebuilt against the new ones.
   */
  public static final class styleable {
    /**
     * The source text is sorted by the full field name in ASCII order. Values are numbered by
     * prefix group first, then by attribute name within each group. The two orders differ wherever
     * one prefix is the start of another, so neighbouring lines are not always neighbouring
     * numbers.
     */
    public static final int MaterialCardView_strokeColor=0x000028bb;
    public static final int MaterialCardView_strokeWidth=0x000028bc;
    /**
     * The text puts these lines above the MaterialCheckBox_ block because 'S' sorts before '_' in
     * ASCII. The values follow that block instead. MaterialCheckBox_useMaterialThemeColors is
     * 0x28c7 and state_error is the next value, 0x28c8.
     */
    public static final int MaterialCheckBoxStates_state_error=0x000028c8;
    public static final int MaterialCheckBoxStates_state_indeterminate=0x000028c9;
    /**
     * Within a group, android_ attributes are ordered purely by name with the rest, not placed
     * first. Here android_button (0x28bd) precedes buttonCompat (0x28be) only because "an" sorts
     * before "bu".
     */
    public static final int MaterialCheckBox_android_button=0x000028bd;
    public static final int MaterialCheckBox_buttonCompat=0x000028be;
    public static final int MaterialCheckBox_buttonIcon=0x000028bf;
    public static final int MaterialCheckBox_buttonIconTint=0x000028c0;
    public static final int MaterialCheckBox_buttonIconTintMode=0x000028c1;
    /**
     * The same attribute suffix under different prefixes gets a different value.
     * MaterialCheckBox_buttonTint is 0x28c2 while MaterialRadioButton_buttonTint is 0x28ef. A
     * lookup must use the constant for its own group, not any field with a matching suffix.
     */
    public static final int MaterialCheckBox_buttonTint=0x000028c2;
    public static final int MaterialCheckBox_centerIfNoTextEnabled=0x000028c3;
    public static final int MaterialCheckBox_checkedState=0x000028c4;
    public static final int MaterialCheckBox_errorAccessibilityLabel=0x000028c5;
    public static final int MaterialCheckBox_errorShown=0x000028c6;
    public static final int MaterialCheckBox_useMaterialThemeColors=0x000028c7;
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
    public static final int MaterialDivider_dividerColor=0x000028ea;
    public static final int MaterialDivider_dividerInsetEnd=0x000028eb;
    public static final int MaterialDivider_dividerInsetStart=0x000028ec;
    public static final int MaterialDivider_dividerThickness=0x000028ed;
    public static final int MaterialDivider_lastItemDecorated=0x000028ee;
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
    public static final int MenuGroup_android_checkableBehavior=0x00002906;
    public static final int MenuGroup_android_enabled=0x00002907;
    public static final int MenuGroup_android_id=0x00002908;
    public static final int MenuGroup_android_menuCategory=0x00002909;
    public static final int MenuGroup_android_orderInCategory=0x0000290a;
    public static final int MenuGroup_android_visible=0x0000290b;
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
    public static final int MenuView_android_headerBackground=0x00002923;
    public static final int MenuView_android_horizontalDivider=0x00002924;
    public static final int MenuView_android_itemBackground=0x00002925;
    public static final int MenuView_android_itemIconDisabledAlpha=0x00002926;
    public static final int MenuView_android_itemTextAppearance=0x00002927;
    public static final int MenuView_android_verticalDivider=0x00002928;
    public static final int MenuView_android_windowAnimationStyle=0x00002929;
    public static final int MenuView_preserveIconSpacing=0x0000292a;
    public static final int MenuView_subMenuArrow=0x0000292b;
    public static final int MockView_mock_diagonalsColor=0x0000292c;
    public static final int MockView_mock_label=0x0000292d;
    public static final int MockView_mock_labelBackgroundColor=0x0000292e;
    public static final int MockView_mock_labelColor=0x0000292f;
    public static final int MockView_mock_showDiagonals=0x00002930;
    public static final int MockView_mock_showLabel=0x00002931;
    /**
     * MotionHelper_ and the later Motion groups start at 0x2938. That is right after the Motion_
     * block (0x2932 to 0x2937), which appears further down in the text.
     */
    public static final int MotionHelper_onHide=0x00002938;
    public static final int MotionHelper_onShow=0x00002939;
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
     * Motion_ sorts last in the text because '_' comes after every uppercase letter. Its values
     * still continue directly from MockView_mock_showLabel (0x2931), since the group name "Motion"
     * is the shortest.
     */
    public static final int Motion_animate_relativeTo=0x00002932;
    public static final int Motion_drawPath=0x00002933;
    public static final int Motion_motionPathRotate=0x00002934;
    public static final int Motion_motionStagger=0x00002935;
    public static final int Motion_pathMotionArc=0x00002936;
    public static final int Motion_transitionEasing=0x00002937;
    public static final int MultiSelectListPreference_android_entries=0x00002945;
    public static final int MultiSelectListPreference_android_entryValues=0x00002946;
    public static final int MultiSelectListPreference_entries=0x00002947;
    public static final int MultiSelectListPreference_entryValues=0x00002948;
    /**
     * NavAction_android_id (0x2949), MenuItem_android_id (0x2915), MenuGroup_android_id (0x2908)
     * and Navigator_android_id (0x299a) name the same attribute in different groups. Each keeps
     * its own value.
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
    public static final int NavigationBarActiveIndicator_android_color=0x0000295f;
    public static final int NavigationBarActiveIndicator_android_height=0x00002960;
    public static final int NavigationBarActiveIndicator_android_width=0x00002961;
    public static final int NavigationBarActiveIndicator_marginHorizontal=0x00002962;
    public static final int NavigationBarActiveIndicator_shapeAppearance=0x00002963;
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
    public static final int NavigationRailView_headerLayout=0x00002972;
    public static final int NavigationRailView_itemMinHeight=0x00002973;
    public static final int NavigationRailView_menuGravity=0x00002974;
    public static final int NavigationRailView_paddingBottomSystemWindowInsets=0x00002975;
    public static final int NavigationRailView_paddingTopSystemWindowInsets=0x00002976;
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
    public static final int Navigator_android_id=0x0000299a;
    public static final int Navigator_android_label=0x0000299b;
    public static final int Navigator_route=0x0000299c;
    public static final int OnClick_clickAction=0x0000299d;
    public static final int OnClick_targetId=0x0000299e;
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
     * PopupWindowBackgroundState_ is printed before PopupWindow_ but numbered after it. It takes
     * 0x29ae, one past PopupWindow_overlapAnchor at 0x29ad.
     */
    public static final int PopupWindowBackgroundState_state_above_anchor=0x000029ae;
    public static final int PopupWindow_android_popupAnimationStyle=0x000029ab;
    public static final int PopupWindow_android_popupBackground=0x000029ac;
    public static final int PopupWindow_overlapAnchor=0x000029ad;
    /**
     * The three Preference groups are numbered in the order Preference, PreferenceFragment,
     * PreferenceFragmentCompat. That is the reverse of their printed order, giving 0x29af to
     * 0x29d2, then 0x29d3 to 0x29d6, then 0x29d7 to 0x29da.
     */
    public static final int PreferenceFragmentCompat_allowDividerAfterLastItem=0x000029d7;
    public static final int PreferenceFragmentCompat_android_divider=0x000029d8;
    public static final int PreferenceFragmentCompat_android_dividerHeight=0x000029d9;
    public static final int PreferenceFragmentCompat_android_layout=0x000029da;
    /**
     * PreferenceFragment_ and PreferenceFragmentCompat_ list the same four attribute names with
     * separate values. For example, allowDividerAfterLastItem is 0x29d3 in one group and 0x29d7 in
     * the other.
     */
    public static final int PreferenceFragment_allowDividerAfterLastItem=0x000029d3;
    public static final int PreferenceFragment_android_divider=0x000029d4;
    public static final int PreferenceFragment_android_dividerHeight=0x000029d5;
    public static final int PreferenceFragment_android_layout=0x000029d6;
    public static final int PreferenceGroup_android_orderingFromXml=0x000029db;
    public static final int PreferenceGroup_initialExpandedChildrenCount=0x000029dc;
    public static final int PreferenceGroup_orderingFromXml=0x000029dd;
    public static final int PreferenceImageView_android_maxHeight=0x000029de;
    public static final int PreferenceImageView_android_maxWidth=0x000029df;
    public static final int PreferenceImageView_maxHeight=0x000029e0;
    public static final int PreferenceImageView_maxWidth=0x000029e1;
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
     * Preference_ is the largest group shown, with 36 entries from 0x29af to 0x29d2. Its values
     * come before the Preference-prefixed groups printed above it.
     */
    public static final int Preference_allowDividerAbove=0x000029af;
    public static final int Preference_allowDividerBelow=0x000029b0;
    /**
     * The android_-prefixed fields and their unprefixed twins are separate entries with separate
     * values, and neither is derived from the other. For example, Preference_android_defaultValue
     * is 0x29b1 and Preference_defaultValue is 0x29c1. The same holds for key, which is 0x29b7 and
     * 0x29c9.
     */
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
    /**
     * Every unprefixed twin sits exactly 16 above its android_ counterpart in this group. This
     * holds only because the 18 android_ names and the 18 unprefixed names sort into matching
     * positions, so it is not a rule to compute values from.
     */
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
     * PropertySet_ begins at 0x29f2, one past PreferenceTheme_switchPreferenceStyle (0x29f1).
     * Groups join end to end with no reserved space between them, so growing one group renumbers
     * all later groups.
     */
    public static final int PropertySet_android_alpha=0x000029f2;
    public static final int PropertySet_android_visibility=0x000029f3;
    public static final int PropertySet_layout_constraintTag=0x000029f4;
    public static final int PropertySet_motionProgress=0x000029f5;
    public static final int PropertySet_visibilityMode=0x000029f6;
    public static final int RadialViewGroup_materialCircleRadius=0x000029f7;
    public static final int RangeSlider_minSeparation=0x000029f8;
    public static final int RangeSlider_values=0x000029f9;
    public static final int RecycleListView_paddingBottomNoButtons=0x000029fa;
    public static final int RecycleListView_paddingTopNoTitle=0x000029fb;
    /**
     * RecyclerView_ covers 0x29fc to 0x2a07. It is the first group here whose values pass 0x2a00,
     * so entries from fastScrollHorizontalThumbDrawable onward have a third hex digit of a rather
     * than 9.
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
    public static final int ScrimInsetsFrameLayout_insetForeground=0x00002a08;
    public static final int ScrimInsetsView_insetForegroundd=0x00002a09;
    /**
     * The group name here itself contains an underscore, so this is the only field shown with more
     * than one underscore before the attribute name. The group part cannot be recovered by
     * splitting at the first underscore.
     */
    public static final int ScrollingViewBehavior_Layout_behavior_overlapTop=0x00002a0a;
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
     * This is the highest value shown, 0x2a20. Any field added with a name sorting after this one
     * would take 0x2a21, and one sorting earlier would push this field up by one.
     */
    public static final int SearchView_autoShowKeyboard=0x00002a20;
  }
}
