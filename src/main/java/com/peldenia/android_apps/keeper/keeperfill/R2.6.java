package com.peldenia.android_apps.keeper.keeperfill;

/**
 * Holds only constants. It is final, so nothing can extend it, and it has no instance fields.
 * Callers read values through the nested class, as in R2.styleable.Slider_haloColor.
 */
public final class R2 {

    /**
     * Every field here is static final int with a literal initializer, so each one is a
     * compile-time constant. javac copies the number into every class that reads it instead of
     * loading the field at run time. A class built against an older value keeps that older value
     * until it is recompiled, so changing a number here without rebuilding every reader leaves
     * them out of step with no error.
     */
    public static final class styleable {
        /**
         * Names take the form Group_attribute and are sorted by name, and values rise by one down
         * the list. For example, the seventeen SearchView entries run from 10785 here to 10801 at
         * SearchView_voiceIcon. Because these are constant expressions, they may appear as switch
         * case labels and as annotation element values, which a non-final field could not.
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
        public static final int SeekBarPreference_adjustable = 10802;
        public static final int SeekBarPreference_android_layout = 10803;
        public static final int SeekBarPreference_android_max = 10804;
        public static final int SeekBarPreference_min = 10805;
        public static final int SeekBarPreference_seekBarIncrement = 10806;
        public static final int SeekBarPreference_showSeekBarValue = 10807;
        public static final int SeekBarPreference_updatesContinuously = 10808;
        public static final int SemiCircleArcProgressBar_percent = 10809;
        public static final int SemiCircleArcProgressBar_progressBarColor = 10810;
        public static final int SemiCircleArcProgressBar_progressBarWidth = 10811;
        public static final int SemiCircleArcProgressBar_progressPlaceHolderColor = 10812;
        public static final int SemiCircleArcProgressBar_progressPlaceHolderWidth = 10813;
        /**
         * The number belongs to the group-and-attribute pair, not to the attribute alone.
         * ShadowView_android_gravity is 10814 while Toolbar_android_gravity is 11074, so code
         * handling gravity for one group must not reuse the other group's constant.
         */
        public static final int ShadowView_android_gravity = 10814;
        public static final int ShadowView_shadow_start_color = 10815;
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
        public static final int SideSheetBehavior_Layout_android_elevation = 10837;
        public static final int SideSheetBehavior_Layout_android_maxHeight = 10838;
        public static final int SideSheetBehavior_Layout_android_maxWidth = 10839;
        public static final int SideSheetBehavior_Layout_backgroundTint = 10840;
        public static final int SideSheetBehavior_Layout_behavior_draggable = 10841;
        public static final int SideSheetBehavior_Layout_coplanarSiblingViewId = 10842;
        public static final int SideSheetBehavior_Layout_shapeAppearance = 10843;
        public static final int SideSheetBehavior_Layout_shapeAppearanceOverlay = 10844;
        public static final int SignInButton_buttonSize = 10845;
        public static final int SignInButton_colorScheme = 10846;
        public static final int SignInButton_scopeUris = 10847;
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
        public static final int Snackbar_snackbarButtonStyle = 10873;
        public static final int Snackbar_snackbarStyle = 10874;
        public static final int Snackbar_snackbarTextViewStyle = 10875;
        /**
         * Snackbar and SnackbarLayout are separate groups with separate ranges, 10873 to 10875 and
         * 10876 to 10885. SnackbarLayout_backgroundTint (10880) is not interchangeable with
         * ViewBackgroundHelper_backgroundTint (11145) or Tooltip_backgroundTint (11111).
         */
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
        public static final int Spinner_android_dropDownWidth = 10886;
        public static final int Spinner_android_entries = 10887;
        public static final int Spinner_android_popupBackground = 10888;
        public static final int Spinner_android_prompt = 10889;
        public static final int Spinner_popupTheme = 10890;
        public static final int SplitPairFilter_primaryActivityName = 10891;
        public static final int SplitPairFilter_secondaryActivityAction = 10892;
        public static final int SplitPairFilter_secondaryActivityName = 10893;
        /**
         * SplitPairRule and SplitPlaceholderRule share four attribute names, splitLayoutDirection,
         * splitMinSmallestWidth, splitMinWidth and splitRatio, but under different numbers.
         * SplitPairRule_splitRatio is 10900 and SplitPlaceholderRule_splitRatio is 10905.
         */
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
         * Each value must stay unique within this class. If two names that share a number are used
         * as labels in the same switch, javac rejects the duplicate case label. If they are
         * compared with ==, they cannot be told apart. State_android_id (10906),
         * Transition_android_id (11123) and ViewStubCompat_android_id (11148) show the same
         * attribute taking three different numbers.
         */
        public static final int State_android_id = 10906;
        public static final int State_constraints = 10907;
        public static final int StateListDrawable_android_constantSize = 10908;
        public static final int StateListDrawable_android_dither = 10909;
        public static final int StateListDrawable_android_enterFadeDuration = 10910;
        public static final int StateListDrawable_android_exitFadeDuration = 10911;
        public static final int StateListDrawable_android_variablePadding = 10912;
        public static final int StateListDrawable_android_visible = 10913;
        public static final int StateListDrawableItem_android_drawable = 10914;
        public static final int StateSet_defaultState = 10915;
        public static final int SwipeRefreshLayout_swipeRefreshLayoutProgressSpinnerBackgroundColor = 10916;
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
        public static final int SwitchMaterial_useMaterialThemeColors = 10931;
        public static final int SwitchPreference_android_disableDependentsState = 10932;
        /**
         * Fields with android_ in the name are separate entries from same-named fields without it.
         * SwitchPreference_android_summaryOff is 10933 and SwitchPreference_summaryOff is 10938,
         * so the two must not be merged or swapped.
         */
        public static final int SwitchPreference_android_summaryOff = 10933;
        public static final int SwitchPreference_android_summaryOn = 10934;
        public static final int SwitchPreference_android_switchTextOff = 10935;
        public static final int SwitchPreference_android_switchTextOn = 10936;
        public static final int SwitchPreference_disableDependentsState = 10937;
        public static final int SwitchPreference_summaryOff = 10938;
        public static final int SwitchPreference_summaryOn = 10939;
        public static final int SwitchPreference_switchTextOff = 10940;
        public static final int SwitchPreference_switchTextOn = 10941;
        /**
         * SwitchPreferenceCompat repeats the same ten attribute names as SwitchPreference with its
         * own range, 10942 to 10951 against 10932 to 10941. A name copied from one group into code
         * meant for the other compiles without complaint but yields a number ten apart.
         */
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
        public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 10998;
        /**
         * TextInputLayout spans 10999 to 11070, which is seventy-two consecutive values. Inserting
         * an entry in the middle of a run like this shifts every later value by one. Because of
         * inlining, every class that reads any of the shifted names must then be recompiled.
         */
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
         * ThemeEnforcement_android_textAppearance (11071) and Tooltip_android_textAppearance
         * (11109) are different constants for the same attribute name. The group prefix decides
         * which one applies.
         */
        public static final int ThemeEnforcement_android_textAppearance = 11071;
        public static final int ThemeEnforcement_enforceMaterialTheme = 11072;
        public static final int ThemeEnforcement_enforceTextAppearance = 11073;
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
        public static final int Tooltip_android_layout_margin = 11104;
        public static final int Tooltip_android_minHeight = 11105;
        public static final int Tooltip_android_minWidth = 11106;
        public static final int Tooltip_android_padding = 11107;
        public static final int Tooltip_android_text = 11108;
        public static final int Tooltip_android_textAppearance = 11109;
        public static final int Tooltip_android_textColor = 11110;
        public static final int Tooltip_backgroundTint = 11111;
        /**
         * Transform lists eleven android_ attributes from 11112 to 11122 in name order. The values
         * follow alphabetical order, not any grouping by rotation, scale or translation.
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
        public static final int Variant_constraints = 11134;
        /**
         * The four Variant_region entries run 11135 to 11138 in name order. heightLessThan comes
         * before heightMoreThan, and both come before the width pair.
         */
        public static final int Variant_region_heightLessThan = 11135;
        public static final int Variant_region_heightMoreThan = 11136;
        public static final int Variant_region_widthLessThan = 11137;
        public static final int Variant_region_widthMoreThan = 11138;
        /**
         * ViewBackgroundHelper_android_background and ViewBackgroundHelper_backgroundTint are
         * separate attributes with separate values, 11144 and 11145, and the android_ prefix is
         * the only difference between some such names.
         */
        public static final int ViewBackgroundHelper_android_background = 11144;
        public static final int ViewBackgroundHelper_backgroundTint = 11145;
        public static final int ViewBackgroundHelper_backgroundTintMode = 11146;
        /**
         * Only one ViewPager2 attribute is listed here, android_orientation at 11147. Any lookup
         * for ViewPager2 attributes in this class has just this single constant to match.
         */
        public static final int ViewPager2_android_orientation = 11147;
        public static final int ViewStubCompat_android_id = 11148;
    }
}
