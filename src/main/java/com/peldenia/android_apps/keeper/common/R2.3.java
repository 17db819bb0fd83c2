package com.peldenia.android_apps.keeper.common;

/**
 * Holds resource constants as static final ints. Because they are compile-time constants, they can
 * be used where Java requires a constant expression, such as annotation arguments and switch case
 * labels. The compiler also inlines each value into every class that reads it, so changing a
 * number here has no effect on those classes until they are recompiled.
 */
public final class R2 {
    /**
     * Each name has the form Group_attribute, and each value is a plain int. Across the whole
     * class the values run from 9911 to 10258 with no gaps and no repeats, which is 348 distinct
     * numbers. Any lookup keyed on these values relies on that uniqueness, so a new entry must
     * take an unused number rather than copy a neighbour's.
     */
    public static final class styleable {
        /**
         * The numbers are assigned per group in name order, not in the order the groups are listed
         * here. This group is listed first but holds 9918 to 9927, while the FontFamily group
         * below holds the lower 9911 to 9917. Moving declarations around in the file therefore
         * must not renumber them.
         */
        public static final int FontFamilyFont_android_font = 9918;
        public static final int FontFamilyFont_android_fontStyle = 9919;
        public static final int FontFamilyFont_android_fontVariationSettings = 9920;
        public static final int FontFamilyFont_android_fontWeight = 9921;
        public static final int FontFamilyFont_android_ttcIndex = 9922;
        /**
         * Attributes with and without the android_ prefix are separate entries with separate
         * numbers. For example, android_font is 9918 and font is 9923. The two must not be merged
         * or treated as aliases.
         */
        public static final int FontFamilyFont_font = 9923;
        public static final int FontFamilyFont_fontStyle = 9924;
        public static final int FontFamilyFont_fontVariationSettings = 9925;
        public static final int FontFamilyFont_fontWeight = 9926;
        public static final int FontFamilyFont_ttcIndex = 9927;

        /**
         * This group is seven entries, 9911 to 9917, and it ends exactly where FontFamilyFont
         * begins at 9918. Inserting an entry into this run would collide with that group unless
         * every later value moved too.
         */
        public static final int FontFamily_fontProviderAuthority = 9911;
        public static final int FontFamily_fontProviderCerts = 9912;
        public static final int FontFamily_fontProviderFetchStrategy = 9913;
        public static final int FontFamily_fontProviderFetchTimeout = 9914;
        public static final int FontFamily_fontProviderPackage = 9915;
        public static final int FontFamily_fontProviderQuery = 9916;
        public static final int FontFamily_fontProviderSystemFontFamily = 9917;

        /**
         * Three entries, 9928 to 9930, continuing directly from the end of FontFamilyFont at 9927.
         */
        public static final int ForegroundLinearLayout_android_foreground = 9928;
        public static final int ForegroundLinearLayout_android_foregroundGravity = 9929;
        public static final int ForegroundLinearLayout_foregroundInsidePadding = 9930;

        /**
         * Fragment takes 9931 to 9933, and FragmentContainerView follows at 9934 to 9935. The
         * shorter group name comes first in the numbering.
         */
        public static final int Fragment_android_id = 9931;
        public static final int Fragment_android_name = 9932;
        public static final int Fragment_android_tag = 9933;

        /**
         * The same attribute name in two groups gets two numbers. For example, android_name is
         * 9932 under Fragment and 9934 here. Callers must use the group-qualified constant.
         */
        public static final int FragmentContainerView_android_name = 9934;
        public static final int FragmentContainerView_android_tag = 9935;

        /**
         * Twelve entries, 9936 to 9947, all platform attributes. Within a group the values rise in
         * the same order as the attribute names.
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

        /**
         * GradientColorItem follows GradientColor directly at 9948 and 9949. ImageFilterView then
         * begins at 9950 with no separating gap.
         */
        public static final int GradientColorItem_android_color = 9948;
        public static final int GradientColorItem_android_offset = 9949;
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
         * Seven entries, 9959 to 9965. Within the group, margin attributes come before padding
         * attributes, matching the name order.
         */
        public static final int Insets_marginLeftSystemWindowInsets = 9959;
        public static final int Insets_marginRightSystemWindowInsets = 9960;
        public static final int Insets_marginTopSystemWindowInsets = 9961;
        public static final int Insets_paddingBottomSystemWindowInsets = 9962;
        public static final int Insets_paddingLeftSystemWindowInsets = 9963;
        public static final int Insets_paddingRightSystemWindowInsets = 9964;
        public static final int Insets_paddingTopSystemWindowInsets = 9965;

        /**
         * Within this group the android_ attributes, 9966 to 9977, come before the unprefixed
         * ones, 9978 to 9983. The group has 18 entries in total.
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
         * KeyCycle spans 20 entries, 9984 to 10003. The blank line inside the group does not
         * interrupt the numbering: android_elevation is 9985 and android_rotation is 9986.
         */
        public static final int KeyCycle_android_alpha = 9984;
        public static final int KeyCycle_android_elevation = 9985;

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
        /**
         * The run crosses 10000 here. Nothing depends on digit count, since these are ints
         * compared by value.
         */
        public static final int KeyCycle_waveOffset = 10000;
        public static final int KeyCycle_wavePeriod = 10001;
        public static final int KeyCycle_waveShape = 10002;
        public static final int KeyCycle_waveVariesBy = 10003;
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
         * KeyTimeCycle also spans 20 entries, 10016 to 10035, but its attribute set differs from
         * KeyCycle's. It has waveDecay and no waveVariesBy. Code that maps between the two groups
         * cannot assume matching positions.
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
         * Ten entries, 10036 to 10045. Underscored names such as motion_postLayoutCollision sort
         * between motionTarget and onCross, and their numbers follow that order.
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
         * Layout is the largest group shown: 67 entries, 10046 to 10112. Adding one attribute here
         * would shift every group that follows unless the new entry takes an unused number.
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
         * The base group takes 10113 to 10121. Its nested LinearLayoutCompat_Layout group follows
         * at 10122 to 10125 as a separate run.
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
        /**
         * These four repeat attribute names from Layout, such as android_layout_width: 10053 there
         * and 10128 here. The numbers differ, so the two groups' constants cannot be swapped.
         */
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 10122;
        public static final int LinearLayoutCompat_Layout_android_layout_height = 10123;
        public static final int LinearLayoutCompat_Layout_android_layout_weight = 10124;
        public static final int LinearLayoutCompat_Layout_android_layout_width = 10125;
        public static final int LinearProgressIndicator_indeterminateAnimationType = 10126;
        public static final int LinearProgressIndicator_indicatorDirectionLinear = 10127;
        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 10128;
        public static final int ListPopupWindow_android_dropDownVerticalOffset = 10129;
        /**
         * The platform and unprefixed forms are distinct here as well. android_entries is 10130
         * and entries is 10132.
         */
        public static final int ListPreference_android_entries = 10130;
        public static final int ListPreference_android_entryValues = 10131;
        public static final int ListPreference_entries = 10132;
        public static final int ListPreference_entryValues = 10133;
        public static final int ListPreference_useSimpleSummaryProvider = 10134;
        public static final int LoadingImageView_circleCrop = 10135;
        public static final int LoadingImageView_imageAspectRatio = 10136;
        public static final int LoadingImageView_imageAspectRatioAdjust = 10137;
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
         * MaterialAlertDialog (10158 to 10161) and MaterialAlertDialogTheme (10162 to 10167) are
         * separate groups. Their entries are neighbours in the numbering only.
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
         * Twenty-two entries, 10174 to 10195. Names such as rippleColor, strokeColor and
         * shapeAppearance recur in MaterialCardView with other numbers, 10227, 10231 and 10228.
         * Each group's constant is valid only for its own group.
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
        public static final int MaterialButtonToggleGroup_android_enabled = 10196;
        public static final int MaterialButtonToggleGroup_checkedButton = 10197;
        public static final int MaterialButtonToggleGroup_selectionRequired = 10198;
        public static final int MaterialButtonToggleGroup_singleSelection = 10199;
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
        /**
         * A two-entry group, 10244 and 10245. It sits between MaterialCheckBox and
         * MaterialComponentsTheme in name order.
         */
        public static final int MaterialCheckBoxStates_state_error = 10244;
        public static final int MaterialCheckBoxStates_state_indeterminate = 10245;
        /**
         * The last group shown starts at 10246. Its final entry, 10258, is the highest value in
         * the class, so the next unused number after this run is 10259.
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
        public static final int MaterialComponentsTheme_materialButtonStyle = 10258;
    }
}
