package com.peldenia.android_apps.keeper.keeperfill;

/**
 * This class only holds constants and is final, so it cannot be subclassed. Each field is a static
 * final int with a literal initializer, which makes it a compile-time constant. Java copies the
 * value into every class that reads it. A changed value here does not reach callers that were
 * already compiled until they are rebuilt too.
 */
public final class R2 {
    /**
     * The nested class is static, so a constant is read as R2.styleable.Name with no instance.
     * Each name is the group before the first underscore plus the attribute. A name written as
     * Group_android_attr is the Android convention for an attribute in the android: namespace,
     * such as FastFillSnackbarLayout_android_maxWidth. The rest use the plain attribute name.
     * Being compile-time constants, these values can be used as switch case labels and annotation
     * arguments.
     */
    public static final class styleable {
        /**
         * The values run from 0x00002764 here to 0x000028ba on the last line with no gaps and no
         * repeats. That is 0x28ba - 0x2764 + 1 = 343 values for 343 fields. Two equal values would
         * break any switch that uses both as case labels, since duplicate labels do not compile.
         * An entry added inside a group would take the next group's first value unless every later
         * value moved up by one.
         */
        public static final int FastFillSnackbarLayout_android_maxWidth = 0x00002764;
        public static final int FastFillSnackbarLayout_elevation = 0x00002765;
        public static final int FastFillSnackbarLayout_fastfill_maxActionInlineWidth = 0x00002766;
        /**
         * Line order is a string sort, not value order. "Behavior" sorts ahead of "android"
         * because uppercase letters come before lowercase in ASCII. This entry is listed first in
         * its group, but 0x2778 comes after the whole FloatingActionButton block, 0x2767..0x2777.
         */
        public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 0x00002778;
        /**
         * The FloatingActionButton block spans 0x2767..0x2777, which is 0x2777 - 0x2767 + 1 = 17
         * values in a row. elevation also appears in FastFillSnackbarLayout as 0x2765 and in
         * MaterialButton as 0x288b. A constant belongs to its group, not its attribute, so the
         * constant from the wrong group yields a different number.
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
        public static final int FlowLayout_itemSpacing = 0x00002779;
        public static final int FlowLayout_lineSpacing = 0x0000277a;
        /**
         * FontFamilyFont is listed before FontFamily_ because 'F' (0x46) sorts before '_' (0x5F).
         * Its values, 0x2782..0x278b, follow FontFamily's 0x277b..0x2781. Values go in runs by
         * group, whatever the line order.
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
        public static final int FontFamily_fontProviderAuthority = 0x0000277b;
        public static final int FontFamily_fontProviderCerts = 0x0000277c;
        public static final int FontFamily_fontProviderFetchStrategy = 0x0000277d;
        public static final int FontFamily_fontProviderFetchTimeout = 0x0000277e;
        public static final int FontFamily_fontProviderPackage = 0x0000277f;
        public static final int FontFamily_fontProviderQuery = 0x00002780;
        public static final int FontFamily_fontProviderSystemFontFamily = 0x00002781;
        public static final int ForegroundLinearLayout_android_foreground = 0x0000278c;
        public static final int ForegroundLinearLayout_android_foregroundGravity = 0x0000278d;
        public static final int ForegroundLinearLayout_foregroundInsidePadding = 0x0000278e;
        /**
         * This is listed before Fragment_ for the same reason as the FontFamily pair. Its values,
         * 0x2792..0x2793, come right after Fragment's 0x278f..0x2791.
         */
        public static final int FragmentContainerView_android_name = 0x00002792;
        public static final int FragmentContainerView_android_tag = 0x00002793;
        public static final int Fragment_android_id = 0x0000278f;
        public static final int Fragment_android_name = 0x00002790;
        public static final int Fragment_android_tag = 0x00002791;
        /**
         * GradientColorItem's 0x27a0..0x27a1 follow GradientColor's twelve values, 0x2794..0x279f,
         * even though it is listed first.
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
         * The Insets group uses only seven names, three margins and four paddings, with no
         * marginBottom. It takes 0x27ab..0x27b1, 0x27b1 - 0x27ab + 1 = 7 values.
         */
        public static final int Insets_marginLeftSystemWindowInsets = 0x000027ab;
        public static final int Insets_marginRightSystemWindowInsets = 0x000027ac;
        public static final int Insets_marginTopSystemWindowInsets = 0x000027ad;
        public static final int Insets_paddingBottomSystemWindowInsets = 0x000027ae;
        public static final int Insets_paddingLeftSystemWindowInsets = 0x000027af;
        public static final int Insets_paddingRightSystemWindowInsets = 0x000027b0;
        public static final int Insets_paddingTopSystemWindowInsets = 0x000027b1;
        /**
         * KeyAttribute, KeyCycle, KeyPosition, KeyTimeCycle and KeyTrigger share names such as
         * framePosition, motionTarget and curveFit. Each group keeps its own value, for example
         * framePosition is 0x27bf, 0x27cf, 0x27da, 0x27ef and 0x27f8. None can stand in for
         * another.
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
         * The Layout group is the largest, 0x2802..0x2844, which is 0x2844 - 0x2802 + 1 = 67
         * values. The first nine are android_ attributes, followed by the rest in name order.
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
         * LinearLayoutCompat_Layout is listed before LinearLayoutCompat_android because 'L' sorts
         * before 'a'. Its values, 0x284e..0x2851, come after the parent group's 0x2845..0x284d.
         */
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 0x0000284e;
        public static final int LinearLayoutCompat_Layout_android_layout_height = 0x0000284f;
        public static final int LinearLayoutCompat_Layout_android_layout_weight = 0x00002850;
        public static final int LinearLayoutCompat_Layout_android_layout_width = 0x00002851;
        public static final int LinearLayoutCompat_android_baselineAligned = 0x00002845;
        public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 0x00002846;
        public static final int LinearLayoutCompat_android_gravity = 0x00002847;
        public static final int LinearLayoutCompat_android_orientation = 0x00002848;
        public static final int LinearLayoutCompat_android_weightSum = 0x00002849;
        public static final int LinearLayoutCompat_divider = 0x0000284a;
        public static final int LinearLayoutCompat_dividerPadding = 0x0000284b;
        public static final int LinearLayoutCompat_measureWithLargestChild = 0x0000284c;
        public static final int LinearLayoutCompat_showDividers = 0x0000284d;
        public static final int LinearProgressIndicator_indeterminateAnimationType = 0x00002852;
        public static final int LinearProgressIndicator_indicatorDirectionLinear = 0x00002853;
        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 0x00002854;
        public static final int ListPopupWindow_android_dropDownVerticalOffset = 0x00002855;
        public static final int ListPreference_android_entries = 0x00002856;
        public static final int ListPreference_android_entryValues = 0x00002857;
        /**
         * The android_entries/entries pair both exist, as do android_entryValues/entryValues. Each
         * pair is two separate constants, 0x2856 vs 0x2858 and 0x2857 vs 0x2859.
         */
        public static final int ListPreference_entries = 0x00002858;
        public static final int ListPreference_entryValues = 0x00002859;
        public static final int ListPreference_useSimpleSummaryProvider = 0x0000285a;
        public static final int LoadingImageView_circleCrop = 0x0000285b;
        public static final int LoadingImageView_imageAspectRatio = 0x0000285c;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0x0000285d;
        /**
         * The LottieAnimationView group spans 0x285e..0x2871, which is 20 values, one per lottie_
         * attribute listed.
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
         * MaterialAlertDialogTheme, 0x2876..0x287b, is listed before MaterialAlertDialog_ but its
         * values come after that group's 0x2872..0x2875.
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
        public static final int MaterialAutoCompleteTextView_android_inputType = 0x0000287c;
        public static final int MaterialAutoCompleteTextView_android_popupElevation = 0x0000287d;
        public static final int MaterialAutoCompleteTextView_simpleItemLayout = 0x0000287e;
        public static final int MaterialAutoCompleteTextView_simpleItemSelectedColor = 0x0000287f;
        public static final int MaterialAutoCompleteTextView_simpleItemSelectedRippleColor = 0x00002880;
        public static final int MaterialAutoCompleteTextView_simpleItems = 0x00002881;
        /**
         * MaterialButtonToggleGroup, 0x2898..0x289b, follows all 22 MaterialButton values,
         * 0x2882..0x2897, even though its lines come first.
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
         * MaterialCalendarItem, 0x28a6..0x28af, follows MaterialCalendar's 0x289c..0x28a5, even
         * though its lines come first.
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
         * MaterialCardView closes the range at 0x28ba. A group added after it would start at
         * 0x28bb to keep the values contiguous and distinct.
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
    }
}
