package com.peldenia.android_apps.keeper.common;

/**
 * Every field here is a static final int set from a literal, so each one is a compile-time
 * constant. That lets it appear in annotation values and switch labels. It also means javac copies
 * the number into every class that reads it. If a value here changes, code compiled against the
 * old value keeps using it until that code is recompiled.
 */
public final class R2 {

    /**
     * Style constants, one per style name. The values are consecutive, from 7579 for
     * AlertDialog_AppCompat to 7611 for Base_TextAppearance_AppCompat_Large, with no gaps and no
     * repeats: 33 names over 33 numbers. Adding a name between two neighbours leaves no free
     * number. Later values would have to move, and every caller would then need recompiling
     * because of inlining.
     */
    public static final class style {
        /**
         * The lowest style value is 7579. Any new style placed before this one needs a number
         * below it, or the block must shift.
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
        /**
         * The Base_ styles follow the unprefixed ones and continue the count:
         * Animation_MaterialComponents_BottomSheetDialog is 7588 and Base_AlertDialog_AppCompat is
         * 7589. The prefix does not start a new range.
         */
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
         * The highest style value is 7611. The styleable range starts at 10627, so the two groups
         * cannot collide even though both are plain ints.
         */
        public static final int Base_TextAppearance_AppCompat_Large = 7611;
    }

    /**
     * Styleable constants are named as group_attribute, such as Slider_thumbRadius. Each holds a
     * single int, not an array. Like the style block, they are consecutive: 10627 to 10954, which
     * is 328 values for 328 names with no gaps. The same limits on inserting or reordering apply.
     */
    public static final class styleable {
        /**
         * The numbers run on without restarting across groups. Slider_trackHeight is 10676 and
         * Snackbar_snackbarButtonStyle is the next value, 10677. So each value is a unique key
         * across the whole class. It is not a position counted from zero within its group, and
         * nothing here lets one be computed from another by offset.
         */
        public static final int ShapeAppearance_cornerSizeBottomRight = 10627;
        public static final int ShapeAppearance_cornerSizeTopLeft = 10628;
        public static final int ShapeAppearance_cornerSizeTopRight = 10629;
        public static final int ShapeableImageView_contentPadding = 10630;
        public static final int ShapeableImageView_contentPaddingBottom = 10631;
        public static final int ShapeableImageView_contentPaddingEnd = 10632;
        public static final int ShapeableImageView_contentPaddingLeft = 10633;
        public static final int ShapeableImageView_contentPaddingRight = 10634;
        public static final int ShapeableImageView_contentPaddingStart = 10635;
        public static final int ShapeableImageView_contentPaddingTop = 10636;
        /**
         * The same attribute name gets a different value in each group that lists it.
         * shapeAppearance is 10637 under ShapeableImageView, 10647 under SideSheetBehavior_Layout,
         * 10688 under SnackbarLayout and 10863 under TextInputLayout. Always read the constant for
         * the exact group, never one borrowed from a sibling group.
         */
        public static final int ShapeableImageView_shapeAppearance = 10637;
        public static final int ShapeableImageView_shapeAppearanceOverlay = 10638;
        public static final int ShapeableImageView_strokeColor = 10639;
        public static final int ShapeableImageView_strokeWidth = 10640;
        /**
         * Names carrying android_ after the group refer to attributes with the framework's own
         * names. Names without it refer to attributes of the same spelling declared outside the
         * framework namespace. The two kinds interleave within a group in name order, as here,
         * where elevation, maxHeight and maxWidth come before backgroundTint.
         */
        public static final int SideSheetBehavior_Layout_android_elevation = 10641;
        public static final int SideSheetBehavior_Layout_android_maxHeight = 10642;
        public static final int SideSheetBehavior_Layout_android_maxWidth = 10643;
        public static final int SideSheetBehavior_Layout_backgroundTint = 10644;
        public static final int SideSheetBehavior_Layout_behavior_draggable = 10645;
        public static final int SideSheetBehavior_Layout_coplanarSiblingViewId = 10646;
        public static final int SideSheetBehavior_Layout_shapeAppearance = 10647;
        public static final int SideSheetBehavior_Layout_shapeAppearanceOverlay = 10648;
        public static final int SignInButton_buttonSize = 10649;
        public static final int SignInButton_colorScheme = 10650;
        public static final int SignInButton_scopeUris = 10651;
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
         * Snackbar_ entries come before SnackbarLayout_ entries, and State_ before
         * StateListDrawable_. Each group is kept whole before the next begins. Do not re-sort the
         * list by raw character order, or the numbering would stop following the names.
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
        public static final int Spinner_android_dropDownWidth = 10690;
        public static final int Spinner_android_entries = 10691;
        public static final int Spinner_android_popupBackground = 10692;
        public static final int Spinner_android_prompt = 10693;
        public static final int Spinner_popupTheme = 10694;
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
         * State_android_id and State_constraints begin a run of similar two-name groups: State,
         * StateListDrawable, StateListDrawableItem, StateSet. Each is its own group, not a
         * sub-attribute of State.
         */
        public static final int State_android_id = 10710;
        public static final int State_constraints = 10711;
        public static final int StateListDrawable_android_constantSize = 10712;
        public static final int StateListDrawable_android_dither = 10713;
        public static final int StateListDrawable_android_enterFadeDuration = 10714;
        public static final int StateListDrawable_android_exitFadeDuration = 10715;
        public static final int StateListDrawable_android_variablePadding = 10716;
        public static final int StateListDrawable_android_visible = 10717;
        /**
         * StateListDrawableItem has one constant, 10718. A group may be a single entry, and that
         * entry still takes its own number in the running sequence.
         */
        public static final int StateListDrawableItem_android_drawable = 10718;
        public static final int StateSet_defaultState = 10719;
        public static final int SwipeRefreshLayout_swipeRefreshLayoutProgressSpinnerBackgroundColor = 10720;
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
        public static final int SwitchMaterial_useMaterialThemeColors = 10735;
        /**
         * The android_-prefixed and unprefixed forms of one attribute are separate constants with
         * separate values. SwitchPreference_android_summaryOff is 10737 and
         * SwitchPreference_summaryOff is 10742. Picking one does not cover the other.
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
        /**
         * SwitchPreferenceCompat repeats the ten attribute names of SwitchPreference just above,
         * in the same order. Its values start ten higher, at 10746 against 10736. Keep the offset
         * in mind when comparing the two blocks, but do not rely on it in code.
         */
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
        public static final int TabItem_android_icon = 10756;
        public static final int TabItem_android_layout = 10757;
        public static final int TabItem_android_text = 10758;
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
         * TextAppearance has both android_fontFamily (10786) and fontFamily (10798). textAllCaps,
         * textLocale and fontVariationSettings appear only without the prefix.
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
         * ThemeEnforcement_android_textAppearance is listed with the framework prefix.
         * enforceMaterialTheme and enforceTextAppearance, just after it, are not.
         */
        public static final int ThemeEnforcement_android_textAppearance = 10875;
        public static final int ThemeEnforcement_enforceMaterialTheme = 10876;
        public static final int ThemeEnforcement_enforceTextAppearance = 10877;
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
        public static final int Tooltip_android_layout_margin = 10908;
        public static final int Tooltip_android_minHeight = 10909;
        public static final int Tooltip_android_minWidth = 10910;
        public static final int Tooltip_android_padding = 10911;
        public static final int Tooltip_android_text = 10912;
        public static final int Tooltip_android_textAppearance = 10913;
        public static final int Tooltip_android_textColor = 10914;
        public static final int Tooltip_backgroundTint = 10915;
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
        /**
         * Transition_android_id (10927) and State_android_id (10710) share an attribute name but
         * belong to different groups. They are not interchangeable.
         */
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
         * Variant lists constraints first, then the four region_ bounds. The region_ part is part
         * of the attribute name, not a further group.
         */
        public static final int Variant_constraints = 10938;
        public static final int Variant_region_heightLessThan = 10939;
        public static final int Variant_region_heightMoreThan = 10940;
        public static final int Variant_region_widthLessThan = 10941;
        public static final int Variant_region_widthMoreThan = 10942;
        public static final int View_android_focusable = 10943;
        public static final int View_android_theme = 10944;
        /**
         * View_paddingEnd and View_paddingStart have no android_ counterpart in this class.
         * View_theme (10947) and View_android_theme (10944) both exist and are distinct. A lookup
         * by the framework form of the padding names has no match here.
         */
        public static final int View_paddingEnd = 10945;
        public static final int View_paddingStart = 10946;
        public static final int View_theme = 10947;
        public static final int ViewBackgroundHelper_android_background = 10948;
        public static final int ViewBackgroundHelper_backgroundTint = 10949;
        public static final int ViewBackgroundHelper_backgroundTintMode = 10950;
        public static final int ViewPager2_android_orientation = 10951;
        public static final int ViewStubCompat_android_id = 10952;
        public static final int ViewStubCompat_android_inflatedId = 10953;
        /**
         * 10954 is the highest styleable value. New groups after ViewStubCompat can take numbers
         * from 10955 upward without touching existing ones. That is the only spot in this class
         * where adding a constant needs no renumbering.
         */
        public static final int ViewStubCompat_android_layout = 10954;
    }
}
