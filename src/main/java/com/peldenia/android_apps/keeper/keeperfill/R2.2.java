package com.peldenia.android_apps.keeper.keeperfill;

/**
 * Every field in this class is public static final int with a constant initializer, so javac
 * copies each value into any class that reads it. Editing a number here only reaches classes that
 * are recompiled against this one.
 */
public final class R2 {
  /**
   * The lowercase nested class name is kept as it stands, because code refers to these values as
   * R2.styleable.Name. Renaming the class or a field breaks every such reference. Because the
   * fields are constant expressions, they can also appear in switch case labels and annotation
   * arguments.
   */
  public static final class styleable {
    /**
     * Values go up by one in declaration order and no two names share a value. Any lookup keyed on
     * the int value relies on that uniqueness, so a new or changed constant must not reuse a
     * number.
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
     * A group can have a single member. ButtonBarLayout has only 9497, and the next prefix starts
     * at 9498 with no gap.
     */
    public static final int ButtonBarLayout_allowStacking = 9497;

    public static final int Capability_queryPatterns = 9498;

    public static final int Capability_shortcutMatchRequired = 9499;

    /**
     * CardView covers 9500 through 9512, which is 13 constants. The android_-prefixed members sit
     * at the start of the group in name order, like the other groups in this class.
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
     * The android_-prefixed and plain names are separate constants with different values. For
     * example, CheckBoxPreference_android_summaryOff is 9514 and CheckBoxPreference_summaryOff is
     * 9517, so one cannot stand in for the other.
     */
    public static final int CheckBoxPreference_android_disableDependentsState = 9513;

    public static final int CheckBoxPreference_android_summaryOff = 9514;

    public static final int CheckBoxPreference_android_summaryOn = 9515;

    public static final int CheckBoxPreference_disableDependentsState = 9516;

    public static final int CheckBoxPreference_summaryOff = 9517;

    public static final int CheckBoxPreference_summaryOn = 9518;

    public static final int CheckedTextView_android_checkMark = 9519;

    public static final int CheckedTextView_checkMarkCompat = 9520;

    public static final int CheckedTextView_checkMarkTint = 9521;

    public static final int CheckedTextView_checkMarkTintMode = 9522;

    /**
     * Chip covers 9523 through 9564, which is 42 constants (9564 - 9523 + 1).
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
     * ChipGroup shares the Chip prefix but is its own group, starting at 9565. It is not a
     * continuation of the Chip names.
     */
    public static final int ChipGroup_checkedChip = 9565;

    public static final int ChipGroup_chipSpacing = 9566;

    public static final int ChipGroup_chipSpacingHorizontal = 9567;

    public static final int ChipGroup_chipSpacingVertical = 9568;

    public static final int ChipGroup_selectionRequired = 9569;

    public static final int ChipGroup_singleLine = 9570;

    public static final int ChipGroup_singleSelection = 9571;

    public static final int CircularProgressIndicator_indicatorDirectionCircular = 9572;

    public static final int CircularProgressIndicator_indicatorInset = 9573;

    public static final int CircularProgressIndicator_indicatorSize = 9574;

    public static final int ClockFaceView_clockFaceBackgroundColor = 9575;

    public static final int ClockFaceView_clockNumberTextColor = 9576;

    public static final int ClockHandView_clockHandColor = 9577;

    public static final int ClockHandView_materialCircleRadius = 9578;

    public static final int ClockHandView_selectorSize = 9579;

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
     * CollapsingToolbarLayout_Layout_ is a separate group from CollapsingToolbarLayout_ despite
     * the shared prefix. It takes the next numbers, 9604 and 9605, right after toolbarId at 9603.
     */
    public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 9604;

    public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 9605;

    /**
     * alpha (9606) and android_alpha (9607) are distinct values, and so are lStar (9610) and
     * android_lStar (9609). A name without the android_ prefix is not an alias for the prefixed
     * one.
     */
    public static final int ColorStateListItem_alpha = 9606;

    public static final int ColorStateListItem_android_alpha = 9607;

    public static final int ColorStateListItem_android_color = 9608;

    public static final int ColorStateListItem_android_lStar = 9609;

    public static final int ColorStateListItem_lStar = 9610;

    /**
     * ComposeThemeAdapterMaterial3Theme covers 9611 through 9662, which is 52 constants.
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

    public static final int ComposeThemeAdapterShapeAppearance_cornerFamily = 9663;

    public static final int ComposeThemeAdapterShapeAppearance_cornerSize = 9664;

    public static final int ComposeThemeAdapterShapeAppearance_cornerSizeBottomLeft = 9665;

    public static final int ComposeThemeAdapterShapeAppearance_cornerSizeBottomRight = 9666;

    public static final int ComposeThemeAdapterShapeAppearance_cornerSizeTopLeft = 9667;

    public static final int ComposeThemeAdapterShapeAppearance_cornerSizeTopRight = 9668;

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
     * The names here overlap with the Material3 group but the values do not. For example,
     * ComposeThemeAdapterTheme_colorPrimary is 9693 while
     * ComposeThemeAdapterMaterial3Theme_colorPrimary is 9628, so the group prefix must match the
     * one the caller reads.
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
     * CompoundButton ends at 9720, which is the last value before the numbering jumps.
     */
    public static final int CompoundButton_android_button = 9717;

    public static final int CompoundButton_buttonCompat = 9718;

    public static final int CompoundButton_buttonTint = 9719;

    public static final int CompoundButton_buttonTintMode = 9720;

    /**
     * Numbering jumps from 9720 to 9830, so the 109 values from 9721 to 9829 are not assigned
     * anywhere in this class. Code must not assume that the first constant of a group equals the
     * last constant of the previous group plus one.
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

    public static final int ConstraintLayout_Layout_layoutDescription = 9868;

    public static final int ConstraintLayout_Layout_layout_constrainedHeight = 9869;

    public static final int ConstraintLayout_Layout_layout_constrainedWidth = 9870;

    public static final int ConstraintLayout_Layout_layout_constraintBaseline_creator = 9871;

    public static final int ConstraintLayout_Layout_layout_constraintBaseline_toBaselineOf = 9872;

    public static final int ConstraintLayout_Layout_layout_constraintBottom_creator = 9873;

    public static final int ConstraintLayout_Layout_layout_constraintBottom_toBottomOf = 9874;

    public static final int ConstraintLayout_Layout_layout_constraintBottom_toTopOf = 9875;

    /**
     * ConstraintLayout_Layout covers 9830 through 9876 here, which is 47 constants.
     */
    public static final int ConstraintLayout_Layout_layout_constraintCircle = 9876;
  }
}
