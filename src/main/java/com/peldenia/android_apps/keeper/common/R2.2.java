package com.peldenia.android_apps.keeper.common;

/**
 * Every field below is a static final int set to a literal, so each is a compile-time constant.
 * The compiler copies the value into every class that reads it, which lets these fields serve as
 * switch case labels and annotation arguments. Because of that copying, changing a value here does
 * not reach a class already compiled against the old value until that class is recompiled too.
 */
public final class R2 {

    /**
     * Each constant name is a group prefix, an underscore, then an attribute name, as in
     * Chip_chipIcon. Every value in this class is distinct, so any two names can share one switch
     * statement without a duplicate-label error. Adding a value that matches an existing one
     * breaks such a switch at compile time.
     */
    public static final class styleable {
        /**
         * The first value is 9298 and the values rise by one from there within each group. A new
         * constant should get a value not used anywhere in this class, or it can collide with
         * another entry.
         */
        public static final int BottomSheetBehavior_Layout_paddingLeftSystemWindowInsets = 9298;
        public static final int BottomSheetBehavior_Layout_paddingRightSystemWindowInsets = 9299;
        public static final int BottomSheetBehavior_Layout_paddingTopSystemWindowInsets = 9300;
        public static final int BottomSheetBehavior_Layout_shapeAppearance = 9301;
        public static final int BottomSheetBehavior_Layout_shapeAppearanceOverlay = 9302;
        public static final int BottomSheetBehavior_Layout_shouldRemoveExpandedCorners = 9303;
        public static final int ButtonBarLayout_allowStacking = 9304;
        public static final int Capability_queryPatterns = 9305;
        public static final int Capability_shortcutMatchRequired = 9306;
        /**
         * Values here follow the alphabetical order of the full constant names, not the order in
         * which the lines are written. CardView_android_minHeight sorts before
         * CardView_android_minWidth, so minHeight is 9307 and minWidth is 9308. Reordering these
         * lines is harmless, but recomputing the values from line order would swap them.
         */
        public static final int CardView_android_minWidth = 9308;
        public static final int CardView_android_minHeight = 9307;
        public static final int CardView_cardBackgroundColor = 9309;
        public static final int CardView_cardCornerRadius = 9310;
        public static final int CardView_cardElevation = 9311;
        public static final int CardView_cardMaxElevation = 9312;
        public static final int CardView_cardPreventCornerOverlap = 9313;
        public static final int CardView_cardUseCompatPadding = 9314;
        public static final int CardView_contentPadding = 9315;
        public static final int CardView_contentPaddingBottom = 9316;
        public static final int CardView_contentPaddingLeft = 9317;
        public static final int CardView_contentPaddingRight = 9318;
        public static final int CardView_contentPaddingTop = 9319;
        public static final int CheckBoxPreference_android_disableDependentsState = 9320;
        public static final int CheckBoxPreference_android_summaryOff = 9321;
        public static final int CheckBoxPreference_android_summaryOn = 9322;
        public static final int CheckBoxPreference_disableDependentsState = 9323;
        public static final int CheckBoxPreference_summaryOff = 9324;
        public static final int CheckBoxPreference_summaryOn = 9325;
        public static final int CheckedTextView_android_checkMark = 9326;
        public static final int CheckedTextView_checkMarkCompat = 9327;
        public static final int CheckedTextView_checkMarkTint = 9328;
        public static final int CheckedTextView_checkMarkTintMode = 9329;
        /**
         * The seven android_ entries of Chip are numbered by name, not by line order. The sequence
         * is checkable 9330, ellipsize 9331, maxWidth 9332, text 9333, textAppearance 9334,
         * textColor 9335, textSize 9336. Names with the android_ prefix sort before the other Chip
         * names, so chipIcon and the rest start after them at 9337.
         */
        public static final int Chip_android_textAppearance = 9334;
        public static final int Chip_android_text = 9333;
        public static final int Chip_android_textColor = 9335;
        public static final int Chip_android_textSize = 9336;
        public static final int Chip_android_checkable = 9330;
        public static final int Chip_android_ellipsize = 9331;
        public static final int Chip_android_maxWidth = 9332;
        public static final int Chip_checkedIcon = 9337;
        public static final int Chip_checkedIconEnabled = 9338;
        public static final int Chip_checkedIconTint = 9339;
        public static final int Chip_checkedIconVisible = 9340;
        public static final int Chip_chipBackgroundColor = 9341;
        public static final int Chip_chipCornerRadius = 9342;
        public static final int Chip_chipEndPadding = 9343;
        public static final int Chip_chipIcon = 9344;
        public static final int Chip_chipIconEnabled = 9345;
        public static final int Chip_chipIconSize = 9346;
        public static final int Chip_chipIconTint = 9347;
        public static final int Chip_chipIconVisible = 9348;
        public static final int Chip_chipMinHeight = 9349;
        public static final int Chip_chipMinTouchTargetSize = 9350;
        public static final int Chip_chipStartPadding = 9351;
        public static final int Chip_chipStrokeColor = 9352;
        public static final int Chip_chipStrokeWidth = 9353;
        public static final int Chip_chipSurfaceColor = 9354;
        public static final int Chip_closeIcon = 9355;
        public static final int Chip_closeIconEnabled = 9356;
        public static final int Chip_closeIconEndPadding = 9357;
        public static final int Chip_closeIconSize = 9358;
        public static final int Chip_closeIconStartPadding = 9359;
        public static final int Chip_closeIconTint = 9360;
        public static final int Chip_closeIconVisible = 9361;
        public static final int Chip_ensureMinTouchTargetSize = 9362;
        public static final int Chip_hideMotionSpec = 9363;
        public static final int Chip_iconEndPadding = 9364;
        public static final int Chip_iconStartPadding = 9365;
        public static final int Chip_rippleColor = 9366;
        public static final int Chip_shapeAppearance = 9367;
        public static final int Chip_shapeAppearanceOverlay = 9368;
        public static final int Chip_showMotionSpec = 9369;
        public static final int Chip_textEndPadding = 9370;
        public static final int Chip_textStartPadding = 9371;
        /**
         * ChipGroup continues straight on from the last Chip value, 9371. It begins at 9372 and
         * the two groups share no value.
         */
        public static final int ChipGroup_checkedChip = 9372;
        public static final int ChipGroup_chipSpacing = 9373;
        public static final int ChipGroup_chipSpacingHorizontal = 9374;
        public static final int ChipGroup_chipSpacingVertical = 9375;
        public static final int ChipGroup_selectionRequired = 9376;
        public static final int ChipGroup_singleLine = 9377;
        public static final int ChipGroup_singleSelection = 9378;
        public static final int CircularProgressIndicator_indicatorDirectionCircular = 9379;
        public static final int CircularProgressIndicator_indicatorInset = 9380;
        public static final int CircularProgressIndicator_indicatorSize = 9381;
        public static final int ClockFaceView_clockFaceBackgroundColor = 9382;
        public static final int ClockFaceView_clockNumberTextColor = 9383;
        public static final int ClockHandView_clockHandColor = 9384;
        public static final int ClockHandView_materialCircleRadius = 9385;
        public static final int ClockHandView_selectorSize = 9386;
        public static final int CollapsingToolbarLayout_collapsedTitleGravity = 9387;
        public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance = 9388;
        public static final int CollapsingToolbarLayout_collapsedTitleTextColor = 9389;
        public static final int CollapsingToolbarLayout_contentScrim = 9390;
        public static final int CollapsingToolbarLayout_expandedTitleGravity = 9391;
        public static final int CollapsingToolbarLayout_expandedTitleMargin = 9392;
        public static final int CollapsingToolbarLayout_expandedTitleMarginBottom = 9393;
        public static final int CollapsingToolbarLayout_expandedTitleMarginEnd = 9394;
        public static final int CollapsingToolbarLayout_expandedTitleMarginStart = 9395;
        public static final int CollapsingToolbarLayout_expandedTitleMarginTop = 9396;
        public static final int CollapsingToolbarLayout_expandedTitleTextAppearance = 9397;
        public static final int CollapsingToolbarLayout_expandedTitleTextColor = 9398;
        public static final int CollapsingToolbarLayout_extraMultilineHeightEnabled = 9399;
        public static final int CollapsingToolbarLayout_forceApplySystemWindowInsetTop = 9400;
        public static final int CollapsingToolbarLayout_maxLines = 9401;
        public static final int CollapsingToolbarLayout_scrimAnimationDuration = 9402;
        public static final int CollapsingToolbarLayout_scrimVisibleHeightTrigger = 9403;
        public static final int CollapsingToolbarLayout_statusBarScrim = 9404;
        public static final int CollapsingToolbarLayout_title = 9405;
        public static final int CollapsingToolbarLayout_titleCollapseMode = 9406;
        public static final int CollapsingToolbarLayout_titleEnabled = 9407;
        public static final int CollapsingToolbarLayout_titlePositionInterpolator = 9408;
        public static final int CollapsingToolbarLayout_titleTextEllipsize = 9409;
        public static final int CollapsingToolbarLayout_toolbarId = 9410;
        public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 9411;
        public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 9412;
        /**
         * Plain alpha sorts before android_alpha, because the letter l comes before n. That is why
         * ColorStateListItem_alpha is the lowest value at 9413 even though it is written last. The
         * android_lStar and lStar entries are likewise 9416 and 9417, so lines further down the
         * list can still hold lower values.
         */
        public static final int ColorStateListItem_android_color = 9415;
        public static final int ColorStateListItem_android_alpha = 9414;
        public static final int ColorStateListItem_lStar = 9417;
        public static final int ColorStateListItem_android_lStar = 9416;
        public static final int ColorStateListItem_alpha = 9413;
        /**
         * android_colorBackground sorts before android_fontFamily, so it takes the group's first
         * value, 9418, despite being written second. The remaining colour, shape and
         * text-appearance names then run in alphabetical order from 9420 to 9469.
         */
        public static final int ComposeThemeAdapterMaterial3Theme_android_fontFamily = 9419;
        public static final int ComposeThemeAdapterMaterial3Theme_android_colorBackground = 9418;
        public static final int ComposeThemeAdapterMaterial3Theme_colorError = 9420;
        public static final int ComposeThemeAdapterMaterial3Theme_colorErrorContainer = 9421;
        public static final int ComposeThemeAdapterMaterial3Theme_colorOnBackground = 9422;
        public static final int ComposeThemeAdapterMaterial3Theme_colorOnError = 9423;
        public static final int ComposeThemeAdapterMaterial3Theme_colorOnErrorContainer = 9424;
        public static final int ComposeThemeAdapterMaterial3Theme_colorOnPrimary = 9425;
        public static final int ComposeThemeAdapterMaterial3Theme_colorOnPrimaryContainer = 9426;
        public static final int ComposeThemeAdapterMaterial3Theme_colorOnSecondary = 9427;
        public static final int ComposeThemeAdapterMaterial3Theme_colorOnSecondaryContainer = 9428;
        public static final int ComposeThemeAdapterMaterial3Theme_colorOnSurface = 9429;
        public static final int ComposeThemeAdapterMaterial3Theme_colorOnSurfaceInverse = 9430;
        public static final int ComposeThemeAdapterMaterial3Theme_colorOnSurfaceVariant = 9431;
        public static final int ComposeThemeAdapterMaterial3Theme_colorOnTertiary = 9432;
        public static final int ComposeThemeAdapterMaterial3Theme_colorOnTertiaryContainer = 9433;
        public static final int ComposeThemeAdapterMaterial3Theme_colorOutline = 9434;
        public static final int ComposeThemeAdapterMaterial3Theme_colorPrimary = 9435;
        public static final int ComposeThemeAdapterMaterial3Theme_colorPrimaryContainer = 9436;
        public static final int ComposeThemeAdapterMaterial3Theme_colorPrimaryInverse = 9437;
        public static final int ComposeThemeAdapterMaterial3Theme_colorSecondary = 9438;
        public static final int ComposeThemeAdapterMaterial3Theme_colorSecondaryContainer = 9439;
        public static final int ComposeThemeAdapterMaterial3Theme_colorSurface = 9440;
        public static final int ComposeThemeAdapterMaterial3Theme_colorSurfaceInverse = 9441;
        public static final int ComposeThemeAdapterMaterial3Theme_colorSurfaceVariant = 9442;
        public static final int ComposeThemeAdapterMaterial3Theme_colorTertiary = 9443;
        public static final int ComposeThemeAdapterMaterial3Theme_colorTertiaryContainer = 9444;
        public static final int ComposeThemeAdapterMaterial3Theme_elevationOverlayColor = 9445;
        public static final int ComposeThemeAdapterMaterial3Theme_fontFamily = 9446;
        public static final int ComposeThemeAdapterMaterial3Theme_isLightTheme = 9447;
        public static final int ComposeThemeAdapterMaterial3Theme_isMaterial3Theme = 9448;
        public static final int ComposeThemeAdapterMaterial3Theme_scrimBackground = 9449;
        public static final int ComposeThemeAdapterMaterial3Theme_shapeAppearanceCornerExtraLarge = 9450;
        public static final int ComposeThemeAdapterMaterial3Theme_shapeAppearanceCornerExtraSmall = 9451;
        public static final int ComposeThemeAdapterMaterial3Theme_shapeAppearanceCornerLarge = 9452;
        public static final int ComposeThemeAdapterMaterial3Theme_shapeAppearanceCornerMedium = 9453;
        public static final int ComposeThemeAdapterMaterial3Theme_shapeAppearanceCornerSmall = 9454;
        public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceBodyLarge = 9455;
        public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceBodyMedium = 9456;
        public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceBodySmall = 9457;
        public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceDisplayLarge = 9458;
        public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceDisplayMedium = 9459;
        public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceDisplaySmall = 9460;
        public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceHeadlineLarge = 9461;
        public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceHeadlineMedium = 9462;
        public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceHeadlineSmall = 9463;
        public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceLabelLarge = 9464;
        public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceLabelMedium = 9465;
        public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceLabelSmall = 9466;
        public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceTitleLarge = 9467;
        public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceTitleMedium = 9468;
        public static final int ComposeThemeAdapterMaterial3Theme_textAppearanceTitleSmall = 9469;
        public static final int ComposeThemeAdapterShapeAppearance_cornerFamily = 9470;
        public static final int ComposeThemeAdapterShapeAppearance_cornerSize = 9471;
        public static final int ComposeThemeAdapterShapeAppearance_cornerSizeBottomLeft = 9472;
        public static final int ComposeThemeAdapterShapeAppearance_cornerSizeBottomRight = 9473;
        public static final int ComposeThemeAdapterShapeAppearance_cornerSizeTopLeft = 9474;
        public static final int ComposeThemeAdapterShapeAppearance_cornerSizeTopRight = 9475;
        /**
         * This group is spread across 9476 to 9491 in name order. android_fontFamily is 9476 and
         * android_textSize is 9487, while the unprefixed fontFamily is 9490 and lineHeight is
         * 9491. The two fontFamily entries and the two lineHeight entries are separate constants
         * with separate values, so code reading one of them does not see the other.
         */
        public static final int ComposeThemeAdapterTextAppearance_android_textSize = 9487;
        public static final int ComposeThemeAdapterTextAppearance_android_letterSpacing = 9479;
        public static final int ComposeThemeAdapterTextAppearance_android_typeface = 9489;
        public static final int ComposeThemeAdapterTextAppearance_android_fontVariationSettings = 9478;
        public static final int ComposeThemeAdapterTextAppearance_android_textStyle = 9488;
        public static final int ComposeThemeAdapterTextAppearance_android_fontFamily = 9476;
        public static final int ComposeThemeAdapterTextAppearance_fontFamily = 9490;
        public static final int ComposeThemeAdapterTextAppearance_android_textColor = 9485;
        public static final int ComposeThemeAdapterTextAppearance_android_shadowColor = 9481;
        public static final int ComposeThemeAdapterTextAppearance_android_shadowDx = 9482;
        public static final int ComposeThemeAdapterTextAppearance_android_shadowDy = 9483;
        public static final int ComposeThemeAdapterTextAppearance_android_shadowRadius = 9484;
        public static final int ComposeThemeAdapterTextAppearance_android_lineHeight = 9480;
        public static final int ComposeThemeAdapterTextAppearance_lineHeight = 9491;
        public static final int ComposeThemeAdapterTextAppearance_android_textFontWeight = 9486;
        public static final int ComposeThemeAdapterTextAppearance_android_fontFeatureSettings = 9477;
        /**
         * This group repeats the pattern above. android_colorBackground is 9492, before
         * android_fontFamily at 9493, and the rest run alphabetically up to
         * textAppearanceSubtitle2 at 9523.
         */
        public static final int ComposeThemeAdapterTheme_android_fontFamily = 9493;
        public static final int ComposeThemeAdapterTheme_android_colorBackground = 9492;
        public static final int ComposeThemeAdapterTheme_colorError = 9494;
        public static final int ComposeThemeAdapterTheme_colorOnBackground = 9495;
        public static final int ComposeThemeAdapterTheme_colorOnError = 9496;
        public static final int ComposeThemeAdapterTheme_colorOnPrimary = 9497;
        public static final int ComposeThemeAdapterTheme_colorOnSecondary = 9498;
        public static final int ComposeThemeAdapterTheme_colorOnSurface = 9499;
        public static final int ComposeThemeAdapterTheme_colorPrimary = 9500;
        public static final int ComposeThemeAdapterTheme_colorPrimaryVariant = 9501;
        public static final int ComposeThemeAdapterTheme_colorSecondary = 9502;
        public static final int ComposeThemeAdapterTheme_colorSecondaryVariant = 9503;
        public static final int ComposeThemeAdapterTheme_colorSurface = 9504;
        public static final int ComposeThemeAdapterTheme_fontFamily = 9505;
        public static final int ComposeThemeAdapterTheme_isLightTheme = 9506;
        public static final int ComposeThemeAdapterTheme_isMaterialTheme = 9507;
        public static final int ComposeThemeAdapterTheme_shapeAppearanceLargeComponent = 9508;
        public static final int ComposeThemeAdapterTheme_shapeAppearanceMediumComponent = 9509;
        public static final int ComposeThemeAdapterTheme_shapeAppearanceSmallComponent = 9510;
        public static final int ComposeThemeAdapterTheme_textAppearanceBody1 = 9511;
        public static final int ComposeThemeAdapterTheme_textAppearanceBody2 = 9512;
        public static final int ComposeThemeAdapterTheme_textAppearanceButton = 9513;
        public static final int ComposeThemeAdapterTheme_textAppearanceCaption = 9514;
        public static final int ComposeThemeAdapterTheme_textAppearanceHeadline1 = 9515;
        public static final int ComposeThemeAdapterTheme_textAppearanceHeadline2 = 9516;
        public static final int ComposeThemeAdapterTheme_textAppearanceHeadline3 = 9517;
        public static final int ComposeThemeAdapterTheme_textAppearanceHeadline4 = 9518;
        public static final int ComposeThemeAdapterTheme_textAppearanceHeadline5 = 9519;
        public static final int ComposeThemeAdapterTheme_textAppearanceHeadline6 = 9520;
        public static final int ComposeThemeAdapterTheme_textAppearanceOverline = 9521;
        public static final int ComposeThemeAdapterTheme_textAppearanceSubtitle1 = 9522;
        public static final int ComposeThemeAdapterTheme_textAppearanceSubtitle2 = 9523;
        /**
         * CompoundButton takes the four values 9524 to 9527, ending right after the last
         * ComposeThemeAdapterTheme value.
         */
        public static final int CompoundButton_android_button = 9524;
        public static final int CompoundButton_buttonCompat = 9525;
        public static final int CompoundButton_buttonTint = 9526;
        public static final int CompoundButton_buttonTintMode = 9527;
        /**
         * ConstraintLayout_Layout starts at 9637, not at 9528. Neighbouring groups in this class
         * are therefore not always numbered consecutively, and code must not compute one group's
         * values from another's.
         */
        public static final int ConstraintLayout_Layout_android_elevation = 9637;
        public static final int ConstraintLayout_Layout_android_maxHeight = 9638;
        public static final int ConstraintLayout_Layout_android_maxWidth = 9639;
        public static final int ConstraintLayout_Layout_android_minHeight = 9640;
        public static final int ConstraintLayout_Layout_android_minWidth = 9641;
        public static final int ConstraintLayout_Layout_android_orientation = 9642;
        public static final int ConstraintLayout_Layout_android_padding = 9643;
        public static final int ConstraintLayout_Layout_android_paddingBottom = 9644;
        public static final int ConstraintLayout_Layout_android_paddingEnd = 9645;
        public static final int ConstraintLayout_Layout_android_paddingLeft = 9646;
        public static final int ConstraintLayout_Layout_android_paddingRight = 9647;
        public static final int ConstraintLayout_Layout_android_paddingStart = 9648;
        public static final int ConstraintLayout_Layout_android_paddingTop = 9649;
        public static final int ConstraintLayout_Layout_android_visibility = 9650;
        public static final int ConstraintLayout_Layout_barrierAllowsGoneWidgets = 9651;
        public static final int ConstraintLayout_Layout_barrierDirection = 9652;
        public static final int ConstraintLayout_Layout_barrierMargin = 9653;
        public static final int ConstraintLayout_Layout_chainUseRtl = 9654;
        public static final int ConstraintLayout_Layout_constraintSet = 9655;
        /**
         * constraint_referenced_ids keeps its underscores as part of the attribute name. It still
         * sorts by the full constant name, landing between constraintSet at 9655 and the flow_
         * entries from 9657.
         */
        public static final int ConstraintLayout_Layout_constraint_referenced_ids = 9656;
        public static final int ConstraintLayout_Layout_flow_firstHorizontalBias = 9657;
        public static final int ConstraintLayout_Layout_flow_firstHorizontalStyle = 9658;
        public static final int ConstraintLayout_Layout_flow_firstVerticalBias = 9659;
        public static final int ConstraintLayout_Layout_flow_firstVerticalStyle = 9660;
        public static final int ConstraintLayout_Layout_flow_horizontalAlign = 9661;
        public static final int ConstraintLayout_Layout_flow_horizontalBias = 9662;
        public static final int ConstraintLayout_Layout_flow_horizontalGap = 9663;
        public static final int ConstraintLayout_Layout_flow_horizontalStyle = 9664;
        public static final int ConstraintLayout_Layout_flow_lastHorizontalBias = 9665;
        public static final int ConstraintLayout_Layout_flow_lastHorizontalStyle = 9666;
        public static final int ConstraintLayout_Layout_flow_lastVerticalBias = 9667;
        public static final int ConstraintLayout_Layout_flow_lastVerticalStyle = 9668;
        public static final int ConstraintLayout_Layout_flow_maxElementsWrap = 9669;
        public static final int ConstraintLayout_Layout_flow_verticalAlign = 9670;
        public static final int ConstraintLayout_Layout_flow_verticalBias = 9671;
        public static final int ConstraintLayout_Layout_flow_verticalGap = 9672;
        public static final int ConstraintLayout_Layout_flow_verticalStyle = 9673;
        public static final int ConstraintLayout_Layout_flow_wrapMode = 9674;
        public static final int ConstraintLayout_Layout_layoutDescription = 9675;
        public static final int ConstraintLayout_Layout_layout_constrainedHeight = 9676;
        public static final int ConstraintLayout_Layout_layout_constrainedWidth = 9677;
        /**
         * The layout_constraint entries run alphabetically by side and then by relation. For
         * example, Baseline_creator is 9678, Baseline_toBaselineOf is 9679 and Bottom_creator is
         * 9680, so a new side name inserted here would shift the order of everything after it.
         */
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_creator = 9678;
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_toBaselineOf = 9679;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_creator = 9680;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_toBottomOf = 9681;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_toTopOf = 9682;
        public static final int ConstraintLayout_Layout_layout_constraintCircle = 9683;
        public static final int ConstraintLayout_Layout_layout_constraintCircleAngle = 9684;
        public static final int ConstraintLayout_Layout_layout_constraintCircleRadius = 9685;
        public static final int ConstraintLayout_Layout_layout_constraintDimensionRatio = 9686;
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toEndOf = 9687;
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toStartOf = 9688;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_begin = 9689;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_end = 9690;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_percent = 9691;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_default = 9692;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_max = 9693;
    }
}
