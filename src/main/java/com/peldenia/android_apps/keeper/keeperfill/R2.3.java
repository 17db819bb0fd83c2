package com.peldenia.android_apps.keeper.keeperfill;

/**
 * Every member is a static final int set from a literal, so each is a compile-time constant. Any
 * class that reads one gets the value copied into its own bytecode at compile time. After a value
 * here changes, every user must be recompiled, or it keeps the old number.
 */
public final class R2 {
    /**
     * The nested class is static and holds only constants. It is reached as R2.styleable.NAME and
     * never needs an instance of R2.
     */
    public static final class styleable {
        /**
         * The ConstraintLayout_Layout_ run climbs by exactly one per name, from 0x2695 to 0x26bf.
         * That is 0x26bf - 0x2695 + 1 = 43 values for 43 names. A name inserted into the middle of
         * this run needs its own value. Reusing a neighbour's value breaks the one-value-per-name
         * rule the other groups keep.
         */
        public static final int ConstraintLayout_Layout_layout_constraintCircleAngle= 0x00002695;
        public static final int ConstraintLayout_Layout_layout_constraintCircleRadius= 0x00002696;
        public static final int ConstraintLayout_Layout_layout_constraintDimensionRatio= 0x00002697;
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toEndOf= 0x00002698;
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toStartOf= 0x00002699;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_begin= 0x0000269a;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_end= 0x0000269b;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_percent= 0x0000269c;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_default= 0x0000269d;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_max= 0x0000269e;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_min= 0x0000269f;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_percent= 0x000026a0;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_bias= 0x000026a1;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_chainStyle= 0x000026a2;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_weight= 0x000026a3;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_creator= 0x000026a4;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_toLeftOf= 0x000026a5;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_toRightOf= 0x000026a6;
        public static final int ConstraintLayout_Layout_layout_constraintRight_creator= 0x000026a7;
        public static final int ConstraintLayout_Layout_layout_constraintRight_toLeftOf= 0x000026a8;
        public static final int ConstraintLayout_Layout_layout_constraintRight_toRightOf= 0x000026a9;
        public static final int ConstraintLayout_Layout_layout_constraintStart_toEndOf= 0x000026aa;
        public static final int ConstraintLayout_Layout_layout_constraintStart_toStartOf= 0x000026ab;
        public static final int ConstraintLayout_Layout_layout_constraintTag= 0x000026ac;
        public static final int ConstraintLayout_Layout_layout_constraintTop_creator= 0x000026ad;
        public static final int ConstraintLayout_Layout_layout_constraintTop_toBottomOf= 0x000026ae;
        public static final int ConstraintLayout_Layout_layout_constraintTop_toTopOf= 0x000026af;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_bias= 0x000026b0;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_chainStyle= 0x000026b1;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_weight= 0x000026b2;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_default= 0x000026b3;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_max= 0x000026b4;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_min= 0x000026b5;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_percent= 0x000026b6;
        public static final int ConstraintLayout_Layout_layout_editor_absoluteX= 0x000026b7;
        public static final int ConstraintLayout_Layout_layout_editor_absoluteY= 0x000026b8;
        public static final int ConstraintLayout_Layout_layout_goneMarginBottom= 0x000026b9;
        public static final int ConstraintLayout_Layout_layout_goneMarginEnd= 0x000026ba;
        public static final int ConstraintLayout_Layout_layout_goneMarginLeft= 0x000026bb;
        public static final int ConstraintLayout_Layout_layout_goneMarginRight= 0x000026bc;
        public static final int ConstraintLayout_Layout_layout_goneMarginStart= 0x000026bd;
        public static final int ConstraintLayout_Layout_layout_goneMarginTop= 0x000026be;
        public static final int ConstraintLayout_Layout_layout_optimizationLevel= 0x000026bf;
        /**
         * The value order continues straight across group names here: the last
         * ConstraintLayout_Layout_ entry is 0x26bf, the two placeholder entries take 0x26c0 and
         * 0x26c1, and ConstraintSet_ begins at 0x26c2. A new value added in this region collides
         * with the next group unless that group moves as well.
         */
        public static final int ConstraintLayout_placeholder_content= 0x000026c0;
        public static final int ConstraintLayout_placeholder_placeholder_emptyVisibility= 0x000026c1;
        /**
         * ConstraintSet_ spans 0x26c2 to 0x2730, which is 0x2730 - 0x26c2 + 1 = 111 consecutive
         * values. Most names here mirror a Constraint_ name further down, but the two sets hold
         * different numbers. For example, ConstraintSet_android_alpha is 0x26c2 and
         * Constraint_android_alpha is 0x25f9. Code that accepts one must not be fed the other.
         */
        public static final int ConstraintSet_android_alpha= 0x000026c2;
        public static final int ConstraintSet_android_elevation= 0x000026c3;
        public static final int ConstraintSet_android_id= 0x000026c4;
        public static final int ConstraintSet_android_layout_height= 0x000026c5;
        public static final int ConstraintSet_android_layout_marginBottom= 0x000026c6;
        public static final int ConstraintSet_android_layout_marginEnd= 0x000026c7;
        public static final int ConstraintSet_android_layout_marginLeft= 0x000026c8;
        public static final int ConstraintSet_android_layout_marginRight= 0x000026c9;
        public static final int ConstraintSet_android_layout_marginStart= 0x000026ca;
        public static final int ConstraintSet_android_layout_marginTop= 0x000026cb;
        public static final int ConstraintSet_android_layout_width= 0x000026cc;
        public static final int ConstraintSet_android_maxHeight= 0x000026cd;
        public static final int ConstraintSet_android_maxWidth= 0x000026ce;
        public static final int ConstraintSet_android_minHeight= 0x000026cf;
        public static final int ConstraintSet_android_minWidth= 0x000026d0;
        public static final int ConstraintSet_android_orientation= 0x000026d1;
        public static final int ConstraintSet_android_pivotX= 0x000026d2;
        public static final int ConstraintSet_android_pivotY= 0x000026d3;
        public static final int ConstraintSet_android_rotation= 0x000026d4;
        public static final int ConstraintSet_android_rotationX= 0x000026d5;
        public static final int ConstraintSet_android_rotationY= 0x000026d6;
        public static final int ConstraintSet_android_scaleX= 0x000026d7;
        public static final int ConstraintSet_android_scaleY= 0x000026d8;
        public static final int ConstraintSet_android_transformPivotX= 0x000026d9;
        public static final int ConstraintSet_android_transformPivotY= 0x000026da;
        public static final int ConstraintSet_android_translationX= 0x000026db;
        public static final int ConstraintSet_android_translationY= 0x000026dc;
        public static final int ConstraintSet_android_translationZ= 0x000026dd;
        public static final int ConstraintSet_android_visibility= 0x000026de;
        public static final int ConstraintSet_animate_relativeTo= 0x000026df;
        public static final int ConstraintSet_barrierAllowsGoneWidgets= 0x000026e0;
        public static final int ConstraintSet_barrierDirection= 0x000026e1;
        public static final int ConstraintSet_barrierMargin= 0x000026e2;
        public static final int ConstraintSet_chainUseRtl= 0x000026e3;
        public static final int ConstraintSet_constraint_referenced_ids= 0x000026e4;
        public static final int ConstraintSet_deriveConstraintsFrom= 0x000026e5;
        public static final int ConstraintSet_drawPath= 0x000026e6;
        public static final int ConstraintSet_flow_firstHorizontalBias= 0x000026e7;
        public static final int ConstraintSet_flow_firstHorizontalStyle= 0x000026e8;
        public static final int ConstraintSet_flow_firstVerticalBias= 0x000026e9;
        public static final int ConstraintSet_flow_firstVerticalStyle= 0x000026ea;
        public static final int ConstraintSet_flow_horizontalAlign= 0x000026eb;
        public static final int ConstraintSet_flow_horizontalBias= 0x000026ec;
        public static final int ConstraintSet_flow_horizontalGap= 0x000026ed;
        public static final int ConstraintSet_flow_horizontalStyle= 0x000026ee;
        public static final int ConstraintSet_flow_lastHorizontalBias= 0x000026ef;
        public static final int ConstraintSet_flow_lastHorizontalStyle= 0x000026f0;
        public static final int ConstraintSet_flow_lastVerticalBias= 0x000026f1;
        public static final int ConstraintSet_flow_lastVerticalStyle= 0x000026f2;
        public static final int ConstraintSet_flow_maxElementsWrap= 0x000026f3;
        public static final int ConstraintSet_flow_verticalAlign= 0x000026f4;
        public static final int ConstraintSet_flow_verticalBias= 0x000026f5;
        public static final int ConstraintSet_flow_verticalGap= 0x000026f6;
        public static final int ConstraintSet_flow_verticalStyle= 0x000026f7;
        public static final int ConstraintSet_flow_wrapMode= 0x000026f8;
        public static final int ConstraintSet_layout_constrainedHeight= 0x000026f9;
        public static final int ConstraintSet_layout_constrainedWidth= 0x000026fa;
        public static final int ConstraintSet_layout_constraintBaseline_creator= 0x000026fb;
        public static final int ConstraintSet_layout_constraintBaseline_toBaselineOf= 0x000026fc;
        public static final int ConstraintSet_layout_constraintBottom_creator= 0x000026fd;
        public static final int ConstraintSet_layout_constraintBottom_toBottomOf= 0x000026fe;
        public static final int ConstraintSet_layout_constraintBottom_toTopOf= 0x000026ff;
        public static final int ConstraintSet_layout_constraintCircle= 0x00002700;
        public static final int ConstraintSet_layout_constraintCircleAngle= 0x00002701;
        public static final int ConstraintSet_layout_constraintCircleRadius= 0x00002702;
        public static final int ConstraintSet_layout_constraintDimensionRatio= 0x00002703;
        public static final int ConstraintSet_layout_constraintEnd_toEndOf= 0x00002704;
        public static final int ConstraintSet_layout_constraintEnd_toStartOf= 0x00002705;
        public static final int ConstraintSet_layout_constraintGuide_begin= 0x00002706;
        public static final int ConstraintSet_layout_constraintGuide_end= 0x00002707;
        public static final int ConstraintSet_layout_constraintGuide_percent= 0x00002708;
        public static final int ConstraintSet_layout_constraintHeight_default= 0x00002709;
        public static final int ConstraintSet_layout_constraintHeight_max= 0x0000270a;
        public static final int ConstraintSet_layout_constraintHeight_min= 0x0000270b;
        public static final int ConstraintSet_layout_constraintHeight_percent= 0x0000270c;
        public static final int ConstraintSet_layout_constraintHorizontal_bias= 0x0000270d;
        public static final int ConstraintSet_layout_constraintHorizontal_chainStyle= 0x0000270e;
        public static final int ConstraintSet_layout_constraintHorizontal_weight= 0x0000270f;
        public static final int ConstraintSet_layout_constraintLeft_creator= 0x00002710;
        public static final int ConstraintSet_layout_constraintLeft_toLeftOf= 0x00002711;
        public static final int ConstraintSet_layout_constraintLeft_toRightOf= 0x00002712;
        public static final int ConstraintSet_layout_constraintRight_creator= 0x00002713;
        public static final int ConstraintSet_layout_constraintRight_toLeftOf= 0x00002714;
        public static final int ConstraintSet_layout_constraintRight_toRightOf= 0x00002715;
        public static final int ConstraintSet_layout_constraintStart_toEndOf= 0x00002716;
        public static final int ConstraintSet_layout_constraintStart_toStartOf= 0x00002717;
        public static final int ConstraintSet_layout_constraintTag= 0x00002718;
        public static final int ConstraintSet_layout_constraintTop_creator= 0x00002719;
        public static final int ConstraintSet_layout_constraintTop_toBottomOf= 0x0000271a;
        public static final int ConstraintSet_layout_constraintTop_toTopOf= 0x0000271b;
        public static final int ConstraintSet_layout_constraintVertical_bias= 0x0000271c;
        public static final int ConstraintSet_layout_constraintVertical_chainStyle= 0x0000271d;
        public static final int ConstraintSet_layout_constraintVertical_weight= 0x0000271e;
        public static final int ConstraintSet_layout_constraintWidth_default= 0x0000271f;
        public static final int ConstraintSet_layout_constraintWidth_max= 0x00002720;
        public static final int ConstraintSet_layout_constraintWidth_min= 0x00002721;
        public static final int ConstraintSet_layout_constraintWidth_percent= 0x00002722;
        public static final int ConstraintSet_layout_editor_absoluteX= 0x00002723;
        public static final int ConstraintSet_layout_editor_absoluteY= 0x00002724;
        public static final int ConstraintSet_layout_goneMarginBottom= 0x00002725;
        public static final int ConstraintSet_layout_goneMarginEnd= 0x00002726;
        public static final int ConstraintSet_layout_goneMarginLeft= 0x00002727;
        public static final int ConstraintSet_layout_goneMarginRight= 0x00002728;
        public static final int ConstraintSet_layout_goneMarginStart= 0x00002729;
        public static final int ConstraintSet_layout_goneMarginTop= 0x0000272a;
        public static final int ConstraintSet_motionProgress= 0x0000272b;
        public static final int ConstraintSet_motionStagger= 0x0000272c;
        public static final int ConstraintSet_pathMotionArc= 0x0000272d;
        public static final int ConstraintSet_pivotAnchor= 0x0000272e;
        public static final int ConstraintSet_transitionEasing= 0x0000272f;
        public static final int ConstraintSet_transitionPathRotate= 0x00002730;
        /**
         * Constraint_ sits lowest in value, from 0x25f9 to 0x2665 (0x2665 - 0x25f9 + 1 = 109
         * names). It is still printed after ConstraintSet_ because of the character-code ordering.
         * Do not take the position in the text as the position in value order.
         */
        public static final int Constraint_android_alpha= 0x000025f9;
        public static final int Constraint_android_elevation= 0x000025fa;
        public static final int Constraint_android_id= 0x000025fb;
        public static final int Constraint_android_layout_height= 0x000025fc;
        public static final int Constraint_android_layout_marginBottom= 0x000025fd;
        public static final int Constraint_android_layout_marginEnd= 0x000025fe;
        public static final int Constraint_android_layout_marginLeft= 0x000025ff;
        /**
         * At this step the hex value rolls from 0x25ff to 0x2600. The run stays consecutive, and
         * only the printed digits change.
         */
        public static final int Constraint_android_layout_marginRight= 0x00002600;
        public static final int Constraint_android_layout_marginStart= 0x00002601;
        public static final int Constraint_android_layout_marginTop= 0x00002602;
        public static final int Constraint_android_layout_width= 0x00002603;
        public static final int Constraint_android_maxHeight= 0x00002604;
        public static final int Constraint_android_maxWidth= 0x00002605;
        public static final int Constraint_android_minHeight= 0x00002606;
        public static final int Constraint_android_minWidth= 0x00002607;
        public static final int Constraint_android_orientation= 0x00002608;
        public static final int Constraint_android_rotation= 0x00002609;
        public static final int Constraint_android_rotationX= 0x0000260a;
        public static final int Constraint_android_rotationY= 0x0000260b;
        public static final int Constraint_android_scaleX= 0x0000260c;
        public static final int Constraint_android_scaleY= 0x0000260d;
        public static final int Constraint_android_transformPivotX= 0x0000260e;
        public static final int Constraint_android_transformPivotY= 0x0000260f;
        public static final int Constraint_android_translationX= 0x00002610;
        public static final int Constraint_android_translationY= 0x00002611;
        public static final int Constraint_android_translationZ= 0x00002612;
        public static final int Constraint_android_visibility= 0x00002613;
        public static final int Constraint_animate_relativeTo= 0x00002614;
        public static final int Constraint_barrierAllowsGoneWidgets= 0x00002615;
        public static final int Constraint_barrierDirection= 0x00002616;
        public static final int Constraint_barrierMargin= 0x00002617;
        public static final int Constraint_chainUseRtl= 0x00002618;
        public static final int Constraint_constraint_referenced_ids= 0x00002619;
        public static final int Constraint_drawPath= 0x0000261a;
        public static final int Constraint_flow_firstHorizontalBias= 0x0000261b;
        public static final int Constraint_flow_firstHorizontalStyle= 0x0000261c;
        public static final int Constraint_flow_firstVerticalBias= 0x0000261d;
        public static final int Constraint_flow_firstVerticalStyle= 0x0000261e;
        public static final int Constraint_flow_horizontalAlign= 0x0000261f;
        public static final int Constraint_flow_horizontalBias= 0x00002620;
        public static final int Constraint_flow_horizontalGap= 0x00002621;
        public static final int Constraint_flow_horizontalStyle= 0x00002622;
        public static final int Constraint_flow_lastHorizontalBias= 0x00002623;
        public static final int Constraint_flow_lastHorizontalStyle= 0x00002624;
        public static final int Constraint_flow_lastVerticalBias= 0x00002625;
        public static final int Constraint_flow_lastVerticalStyle= 0x00002626;
        public static final int Constraint_flow_maxElementsWrap= 0x00002627;
        public static final int Constraint_flow_verticalAlign= 0x00002628;
        public static final int Constraint_flow_verticalBias= 0x00002629;
        public static final int Constraint_flow_verticalGap= 0x0000262a;
        public static final int Constraint_flow_verticalStyle= 0x0000262b;
        public static final int Constraint_flow_wrapMode= 0x0000262c;
        public static final int Constraint_layout_constrainedHeight= 0x0000262d;
        public static final int Constraint_layout_constrainedWidth= 0x0000262e;
        public static final int Constraint_layout_constraintBaseline_creator= 0x0000262f;
        public static final int Constraint_layout_constraintBaseline_toBaselineOf= 0x00002630;
        public static final int Constraint_layout_constraintBottom_creator= 0x00002631;
        public static final int Constraint_layout_constraintBottom_toBottomOf= 0x00002632;
        public static final int Constraint_layout_constraintBottom_toTopOf= 0x00002633;
        public static final int Constraint_layout_constraintCircle= 0x00002634;
        public static final int Constraint_layout_constraintCircleAngle= 0x00002635;
        public static final int Constraint_layout_constraintCircleRadius= 0x00002636;
        public static final int Constraint_layout_constraintDimensionRatio= 0x00002637;
        public static final int Constraint_layout_constraintEnd_toEndOf= 0x00002638;
        public static final int Constraint_layout_constraintEnd_toStartOf= 0x00002639;
        public static final int Constraint_layout_constraintGuide_begin= 0x0000263a;
        public static final int Constraint_layout_constraintGuide_end= 0x0000263b;
        public static final int Constraint_layout_constraintGuide_percent= 0x0000263c;
        public static final int Constraint_layout_constraintHeight_default= 0x0000263d;
        public static final int Constraint_layout_constraintHeight_max= 0x0000263e;
        public static final int Constraint_layout_constraintHeight_min= 0x0000263f;
        public static final int Constraint_layout_constraintHeight_percent= 0x00002640;
        public static final int Constraint_layout_constraintHorizontal_bias= 0x00002641;
        public static final int Constraint_layout_constraintHorizontal_chainStyle= 0x00002642;
        public static final int Constraint_layout_constraintHorizontal_weight= 0x00002643;
        public static final int Constraint_layout_constraintLeft_creator= 0x00002644;
        public static final int Constraint_layout_constraintLeft_toLeftOf= 0x00002645;
        public static final int Constraint_layout_constraintLeft_toRightOf= 0x00002646;
        public static final int Constraint_layout_constraintRight_creator= 0x00002647;
        public static final int Constraint_layout_constraintRight_toLeftOf= 0x00002648;
        public static final int Constraint_layout_constraintRight_toRightOf= 0x00002649;
        public static final int Constraint_layout_constraintStart_toEndOf= 0x0000264a;
        public static final int Constraint_layout_constraintStart_toStartOf= 0x0000264b;
        public static final int Constraint_layout_constraintTag= 0x0000264c;
        public static final int Constraint_layout_constraintTop_creator= 0x0000264d;
        public static final int Constraint_layout_constraintTop_toBottomOf= 0x0000264e;
        public static final int Constraint_layout_constraintTop_toTopOf= 0x0000264f;
        public static final int Constraint_layout_constraintVertical_bias= 0x00002650;
        public static final int Constraint_layout_constraintVertical_chainStyle= 0x00002651;
        public static final int Constraint_layout_constraintVertical_weight= 0x00002652;
        public static final int Constraint_layout_constraintWidth_default= 0x00002653;
        public static final int Constraint_layout_constraintWidth_max= 0x00002654;
        public static final int Constraint_layout_constraintWidth_min= 0x00002655;
        public static final int Constraint_layout_constraintWidth_percent= 0x00002656;
        public static final int Constraint_layout_editor_absoluteX= 0x00002657;
        public static final int Constraint_layout_editor_absoluteY= 0x00002658;
        public static final int Constraint_layout_goneMarginBottom= 0x00002659;
        public static final int Constraint_layout_goneMarginEnd= 0x0000265a;
        public static final int Constraint_layout_goneMarginLeft= 0x0000265b;
        public static final int Constraint_layout_goneMarginRight= 0x0000265c;
        public static final int Constraint_layout_goneMarginStart= 0x0000265d;
        public static final int Constraint_layout_goneMarginTop= 0x0000265e;
        public static final int Constraint_motionProgress= 0x0000265f;
        public static final int Constraint_motionStagger= 0x00002660;
        public static final int Constraint_pathMotionArc= 0x00002661;
        public static final int Constraint_pivotAnchor= 0x00002662;
        public static final int Constraint_transitionEasing= 0x00002663;
        public static final int Constraint_transitionPathRotate= 0x00002664;
        public static final int Constraint_visibilityMode= 0x00002665;
        /**
         * CoordinatorLayout_keylines and CoordinatorLayout_statusBarBackground take 0x2731 and
         * 0x2732. The CoordinatorLayout_Layout_ names follow them in value, at 0x2733 to 0x2739,
         * even though the text lists the Layout_ names first. The same holds for
         * ExtendedFloatingActionButton below: the group's own names take values before its
         * _Behavior_Layout_ names.
         */
        public static final int CoordinatorLayout_Layout_android_layout_gravity= 0x00002733;
        public static final int CoordinatorLayout_Layout_layout_anchor= 0x00002734;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity= 0x00002735;
        public static final int CoordinatorLayout_Layout_layout_behavior= 0x00002736;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges= 0x00002737;
        public static final int CoordinatorLayout_Layout_layout_insetEdge= 0x00002738;
        public static final int CoordinatorLayout_Layout_layout_keyline= 0x00002739;
        public static final int CoordinatorLayout_keylines= 0x00002731;
        public static final int CoordinatorLayout_statusBarBackground= 0x00002732;
        /**
         * CustomAttribute_ values run from 0x273a to 0x2742, one per name, and directly continue
         * the CoordinatorLayout_Layout_ run ending at 0x2739.
         */
        public static final int CustomAttribute_attributeName= 0x0000273a;
        public static final int CustomAttribute_customBoolean= 0x0000273b;
        public static final int CustomAttribute_customColorDrawableValue= 0x0000273c;
        public static final int CustomAttribute_customColorValue= 0x0000273d;
        public static final int CustomAttribute_customDimension= 0x0000273e;
        public static final int CustomAttribute_customFloatValue= 0x0000273f;
        public static final int CustomAttribute_customIntegerValue= 0x00002740;
        public static final int CustomAttribute_customPixelDimension= 0x00002741;
        public static final int CustomAttribute_customStringValue= 0x00002742;
        public static final int DesignTheme_bottomSheetDialogTheme= 0x00002743;
        public static final int DesignTheme_bottomSheetStyle= 0x00002744;
        /**
         * Each DialogPreference setting appears twice, once with an android_ prefix and once
         * without. The two forms have separate values six apart. For example, android_dialogIcon
         * is 0x2745 and dialogIcon is 0x274b. Code that should react to either form has to test
         * both constants.
         */
        public static final int DialogPreference_android_dialogIcon= 0x00002745;
        public static final int DialogPreference_android_dialogLayout= 0x00002746;
        public static final int DialogPreference_android_dialogMessage= 0x00002747;
        public static final int DialogPreference_android_dialogTitle= 0x00002748;
        public static final int DialogPreference_android_negativeButtonText= 0x00002749;
        public static final int DialogPreference_android_positiveButtonText= 0x0000274a;
        public static final int DialogPreference_dialogIcon= 0x0000274b;
        public static final int DialogPreference_dialogLayout= 0x0000274c;
        public static final int DialogPreference_dialogMessage= 0x0000274d;
        public static final int DialogPreference_dialogTitle= 0x0000274e;
        public static final int DialogPreference_negativeButtonText= 0x0000274f;
        public static final int DialogPreference_positiveButtonText= 0x00002750;
        /**
         * DrawerArrowToggle_ occupies 0x2751 to 0x2758. DrawerLayout_elevation at 0x2759 and
         * EditTextPreference_useSimpleSummaryProvider at 0x275a each form a single-name group
         * directly after it.
         */
        public static final int DrawerArrowToggle_arrowHeadLength= 0x00002751;
        public static final int DrawerArrowToggle_arrowShaftLength= 0x00002752;
        public static final int DrawerArrowToggle_barLength= 0x00002753;
        public static final int DrawerArrowToggle_color= 0x00002754;
        public static final int DrawerArrowToggle_drawableSize= 0x00002755;
        public static final int DrawerArrowToggle_gapBetweenBars= 0x00002756;
        public static final int DrawerArrowToggle_spinBars= 0x00002757;
        public static final int DrawerArrowToggle_thickness= 0x00002758;
        /**
         * DrawerLayout_elevation (0x2759) and ExtendedFloatingActionButton_elevation (0x275c)
         * share the suffix but not the value. The group prefix is part of what makes each constant
         * unique.
         */
        public static final int DrawerLayout_elevation= 0x00002759;
        public static final int EditTextPreference_useSimpleSummaryProvider= 0x0000275a;
        /**
         * These two _Behavior_Layout_ names are printed first in their group but carry its highest
         * values, 0x2762 and 0x2763. They come after ExtendedFloatingActionButton_shrinkMotionSpec
         * at 0x2761, which closes the run that starts at collapsedSize, 0x275b.
         */
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide= 0x00002762;
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoShrink= 0x00002763;
        public static final int ExtendedFloatingActionButton_collapsedSize= 0x0000275b;
        public static final int ExtendedFloatingActionButton_elevation= 0x0000275c;
        public static final int ExtendedFloatingActionButton_extendMotionSpec= 0x0000275d;
        public static final int ExtendedFloatingActionButton_extendStrategy= 0x0000275e;
        public static final int ExtendedFloatingActionButton_hideMotionSpec= 0x0000275f;
        public static final int ExtendedFloatingActionButton_showMotionSpec= 0x00002760;
        public static final int ExtendedFloatingActionButton_shrinkMotionSpec= 0x00002761;
    }

}
