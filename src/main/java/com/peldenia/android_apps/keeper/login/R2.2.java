package com.peldenia.android_apps.keeper.login;

/**
 * Holds int constants grouped by name prefix. Each is static final and set from a literal, so each
 * is a compile-time constant. It can be used in annotation values and switch case labels. Java
 * copies its value into every class that reads it at compile time, so changing a number here takes
 * effect only when those classes are recompiled.
 */
public final class R2 {
  /**
   * Each prefix (FloatingActionButton_, FontFamily_, Layout_, ...) owns one unbroken run of
   * numbers. The runs do not overlap, so every constant shown has a distinct value and any two can
   * sit in the same switch. A new entry needs a number outside every existing run, or two case
   * labels would collide.
   */
  public static final class styleable {
    /**
     * Declared first, yet its value 10045 comes right after FloatingActionButton_useCompatPadding
     * (10044) and just before FlowLayout_itemSpacing (10046). Numbers do not follow declaration
     * order, so never work out a value from where a line sits.
     */
    public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 10045;

    /**
     * The FloatingActionButton_ run is 10028 through 10044, which is 17 constants, ordered with
     * android_ names first and the rest alphabetical. Adding one here would shift every later
     * value in the run.
     */
    public static final int FloatingActionButton_android_enabled = 10028;
    public static final int FloatingActionButton_backgroundTint = 10029;
    public static final int FloatingActionButton_backgroundTintMode = 10030;
    public static final int FloatingActionButton_borderWidth = 10031;
    /**
     * Same suffix, different value: FloatingActionButton_elevation is 10032 while
     * MaterialButton_elevation is 10320. A constant from one prefix cannot stand in for the
     * same-named one under another.
     */
    public static final int FloatingActionButton_elevation = 10032;
    public static final int FloatingActionButton_ensureMinTouchTargetSize = 10033;
    public static final int FloatingActionButton_fabCustomSize = 10034;
    public static final int FloatingActionButton_fabSize = 10035;
    public static final int FloatingActionButton_hideMotionSpec = 10036;
    public static final int FloatingActionButton_hoveredFocusedTranslationZ = 10037;
    public static final int FloatingActionButton_maxImageSize = 10038;
    public static final int FloatingActionButton_pressedTranslationZ = 10039;
    /**
     * rippleColor appears under three prefixes with three values: 10040 here, 10327 for
     * MaterialButton_ and 10364 for MaterialCardView_.
     */
    public static final int FloatingActionButton_rippleColor = 10040;
    public static final int FloatingActionButton_shapeAppearance = 10041;
    public static final int FloatingActionButton_shapeAppearanceOverlay = 10042;
    public static final int FloatingActionButton_showMotionSpec = 10043;
    public static final int FloatingActionButton_useCompatPadding = 10044;

    public static final int FlowLayout_itemSpacing = 10046;
    public static final int FlowLayout_lineSpacing = 10047;

    /**
     * FontFamilyFont_ (10055 to 10064) is declared before FontFamily_ (10048 to 10054), yet its
     * numbers are higher. The two runs meet at 10054/10055 with no overlap.
     */
    public static final int FontFamilyFont_android_font = 10055;
    public static final int FontFamilyFont_android_fontStyle = 10056;
    public static final int FontFamilyFont_android_fontVariationSettings = 10057;
    public static final int FontFamilyFont_android_fontWeight = 10058;
    public static final int FontFamilyFont_android_ttcIndex = 10059;
    /**
     * FontFamilyFont_font (10060) and FontFamilyFont_android_font (10055) are separate constants,
     * and so are the other android_ and plain pairs here. Swapping one for the other picks a
     * different value.
     */
    public static final int FontFamilyFont_font = 10060;
    public static final int FontFamilyFont_fontStyle = 10061;
    public static final int FontFamilyFont_fontVariationSettings = 10062;
    public static final int FontFamilyFont_fontWeight = 10063;
    public static final int FontFamilyFont_ttcIndex = 10064;

    /**
     * This run ends at 10054, one below FontFamilyFont_android_font, so the two runs stay
     * adjacent.
     */
    public static final int FontFamily_fontProviderAuthority = 10048;
    public static final int FontFamily_fontProviderCerts = 10049;
    public static final int FontFamily_fontProviderFetchStrategy = 10050;
    public static final int FontFamily_fontProviderFetchTimeout = 10051;
    public static final int FontFamily_fontProviderPackage = 10052;
    public static final int FontFamily_fontProviderQuery = 10053;
    public static final int FontFamily_fontProviderSystemFontFamily = 10054;

    public static final int ForegroundLinearLayout_android_foreground = 10065;
    public static final int ForegroundLinearLayout_android_foregroundGravity = 10066;
    public static final int ForegroundLinearLayout_foregroundInsidePadding = 10067;

    /**
     * Fragment_ (10068 to 10070) and FragmentContainerView_ (10071 to 10072) both have
     * android_name and android_tag. The values differ: 10069 against 10071 and 10070 against
     * 10072.
     */
    public static final int Fragment_android_id = 10068;
    public static final int Fragment_android_name = 10069;
    public static final int Fragment_android_tag = 10070;

    public static final int FragmentContainerView_android_name = 10071;
    public static final int FragmentContainerView_android_tag = 10072;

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

    public static final int ImageFilterView_altSrc = 10087;
    public static final int ImageFilterView_brightness = 10088;
    public static final int ImageFilterView_contrast = 10089;
    public static final int ImageFilterView_crossfade = 10090;
    public static final int ImageFilterView_overlay = 10091;
    public static final int ImageFilterView_round = 10092;
    public static final int ImageFilterView_roundPercent = 10093;
    public static final int ImageFilterView_saturation = 10094;
    public static final int ImageFilterView_warmth = 10095;

    public static final int Insets_marginLeftSystemWindowInsets = 10096;
    public static final int Insets_marginRightSystemWindowInsets = 10097;
    public static final int Insets_marginTopSystemWindowInsets = 10098;
    public static final int Insets_paddingBottomSystemWindowInsets = 10099;
    public static final int Insets_paddingLeftSystemWindowInsets = 10100;
    public static final int Insets_paddingRightSystemWindowInsets = 10101;
    public static final int Insets_paddingTopSystemWindowInsets = 10102;

    /**
     * KeyAttribute_, KeyCycle_ and KeyTimeCycle_ share many suffixes, such as android_alpha at
     * 10103, 10121 and 10153. Each group keeps its own numbers.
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
     * This run is 10121 through 10140, which is 20 constants, and it starts one past
     * KeyAttribute_transitionPathRotate (10120).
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
     * This run is 10153 through 10172, which is 20 constants. KeyTimeCycle_waveDecay (10169) has
     * no KeyCycle_ counterpart, while KeyCycle_waveVariesBy (10140) has no entry here.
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
     * Layout_ is the largest run: 10183 through 10249, which is 67 constants. Inserting a name in
     * the middle would shift every value after it up to Layout_minWidth.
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
    public static final int Layout_layout_constrainedHeight = 10197;
    public static final int Layout_layout_constrainedWidth = 10198;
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
    public static final int Layout_maxHeight = 10246;
    public static final int Layout_maxWidth = 10247;
    public static final int Layout_minHeight = 10248;
    public static final int Layout_minWidth = 10249;

    /**
     * LinearLayoutCompat_ (10250 to 10258) and LinearLayoutCompat_Layout_ (10259 to 10262) are
     * separate runs. LinearLayoutCompat_android_orientation (10253) is not the same value as
     * Layout_android_orientation (10191).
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

    public static final int LinearProgressIndicator_indeterminateAnimationType = 10263;
    public static final int LinearProgressIndicator_indicatorDirectionLinear = 10264;

    public static final int ListPopupWindow_android_dropDownHorizontalOffset = 10265;
    public static final int ListPopupWindow_android_dropDownVerticalOffset = 10266;

    /**
     * ListPreference_entries (10269) and ListPreference_android_entries (10267) are distinct. The
     * same holds for entryValues (10270 against 10268).
     */
    public static final int ListPreference_android_entries = 10267;
    public static final int ListPreference_android_entryValues = 10268;
    public static final int ListPreference_entries = 10269;
    public static final int ListPreference_entryValues = 10270;
    public static final int ListPreference_useSimpleSummaryProvider = 10271;

    public static final int LoadingImageView_circleCrop = 10272;
    public static final int LoadingImageView_imageAspectRatio = 10273;
    public static final int LoadingImageView_imageAspectRatioAdjust = 10274;

    /**
     * The LottieAnimationView_ run is 10275 through 10294, which is 20 constants, all with the
     * lottie_ infix, in alphabetical order by that suffix.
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
     * MaterialAlertDialog_ (10295 to 10298) and MaterialAlertDialogTheme_ (10299 to 10304) are
     * adjacent, separate runs.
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

    public static final int MaterialAutoCompleteTextView_android_inputType = 10305;
    public static final int MaterialAutoCompleteTextView_android_popupElevation = 10306;
    public static final int MaterialAutoCompleteTextView_simpleItemLayout = 10307;
    public static final int MaterialAutoCompleteTextView_simpleItemSelectedColor = 10308;
    public static final int MaterialAutoCompleteTextView_simpleItemSelectedRippleColor = 10309;
    public static final int MaterialAutoCompleteTextView_simpleItems = 10310;

    /**
     * The MaterialButton_ run is 10311 through 10332, which is 22 constants. Its android_ inset
     * entries (10313 to 10316) differ from the MaterialCalendarItem_ ones (10347 to 10350).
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

    public static final int MaterialButtonToggleGroup_android_enabled = 10333;
    public static final int MaterialButtonToggleGroup_checkedButton = 10334;
    public static final int MaterialButtonToggleGroup_selectionRequired = 10335;
    public static final int MaterialButtonToggleGroup_singleSelection = 10336;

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
     * MaterialCardView_ ends at 10369. No constant above uses 10370 through 10380.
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
     * 10381 is not one past the previous run's last value (10369). Base any new value on the
     * numbers actually in use, not on the line before it.
     */
    public static final int MaterialCheckBoxStates_state_error = 10381;
  }
}
