package com.peldenia.android_apps.keeper.common;

// Style resource ID constants.
public final class R2 {

    /**
     * References read as R2.style.Name. Every field is a static final int with a constant
     * initializer, so each one is a compile-time constant. It can therefore be used as a switch
     * case label or an annotation argument. Java also copies its value into every class file that
     * uses it, so a changed number here reaches already-compiled callers only when they are
     * recompiled.
     */
    public static final class style {
        /**
         * Values start at 0x00001dbc (7612) and rise by exactly one per line, with no gaps or
         * repeats. Two names sharing a value would make them match the same case in a switch, and
         * two equal case labels in one switch do not compile. Inserting a name in the middle means
         * renumbering every entry below it, or the sequence breaks.
         */
        public static final int Base_TextAppearance_AppCompat_Large_Inverse = 0x00001dbc;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x00001dbd;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x00001dbe;
        public static final int Base_TextAppearance_AppCompat_Medium = 0x00001dbf;
        public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 0x00001dc0;
        public static final int Base_TextAppearance_AppCompat_Menu = 0x00001dc1;
        public static final int Base_TextAppearance_AppCompat_SearchResult = 0x00001dc2;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 0x00001dc3;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 0x00001dc4;
        public static final int Base_TextAppearance_AppCompat_Small = 0x00001dc5;
        public static final int Base_TextAppearance_AppCompat_Small_Inverse = 0x00001dc6;
        public static final int Base_TextAppearance_AppCompat_Subhead = 0x00001dc7;
        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 0x00001dc8;
        public static final int Base_TextAppearance_AppCompat_Title = 0x00001dc9;
        public static final int Base_TextAppearance_AppCompat_Title_Inverse = 0x00001dca;
        public static final int Base_TextAppearance_AppCompat_Tooltip = 0x00001dcb;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x00001dcc;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x00001dcd;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x00001dce;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 0x00001dcf;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x00001dd0;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x00001dd1;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 0x00001dd2;
        public static final int Base_TextAppearance_AppCompat_Widget_Button = 0x00001dd3;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 0x00001dd4;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 0x00001dd5;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 0x00001dd6;
        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 0x00001dd7;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 0x00001dd8;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x00001dd9;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x00001dda;
        public static final int Base_TextAppearance_AppCompat_Widget_Switch = 0x00001ddb;
        public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x00001ddc;
        public static final int Base_TextAppearance_Material3_LabelLarge = 0x00001ddd;
        public static final int Base_TextAppearance_Material3_LabelMedium = 0x00001dde;
        public static final int Base_TextAppearance_Material3_LabelSmall = 0x00001ddf;
        public static final int Base_TextAppearance_Material3_Search = 0x00001de0;
        public static final int Base_TextAppearance_Material3_TitleMedium = 0x00001de1;
        public static final int Base_TextAppearance_Material3_TitleSmall = 0x00001de2;
        public static final int Base_TextAppearance_MaterialComponents_Badge = 0x00001de3;
        public static final int Base_TextAppearance_MaterialComponents_Button = 0x00001de4;
        public static final int Base_TextAppearance_MaterialComponents_Headline6 = 0x00001de5;
        public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 0x00001de6;
        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x00001de7;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x00001de8;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 0x00001de9;
        public static final int Base_ThemeOverlay_AppCompat = 0x00001dea;
        public static final int Base_ThemeOverlay_AppCompat_ActionBar = 0x00001deb;
        public static final int Base_ThemeOverlay_AppCompat_Dark = 0x00001dec;
        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 0x00001ded;
        public static final int Base_ThemeOverlay_AppCompat_Dialog = 0x00001dee;
        public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 0x00001def;
        public static final int Base_ThemeOverlay_AppCompat_Light = 0x00001df0;
        public static final int Base_ThemeOverlay_Material3_AutoCompleteTextView = 0x00001df1;
        public static final int Base_ThemeOverlay_Material3_BottomSheetDialog = 0x00001df2;
        public static final int Base_ThemeOverlay_Material3_Dialog = 0x00001df3;
        public static final int Base_ThemeOverlay_Material3_SideSheetDialog = 0x00001df4;
        public static final int Base_ThemeOverlay_Material3_TextInputEditText = 0x00001df5;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 0x00001df6;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 0x00001df7;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 0x00001df8;
        public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 0x00001df9;
        public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x00001dfa;
        public static final int Base_Theme_AppCompat = 0x00001dfb;
        public static final int Base_Theme_AppCompat_CompactMenu = 0x00001dfc;
        public static final int Base_Theme_AppCompat_Dialog = 0x00001dfd;
        /**
         * DialogWhenLarge comes before Dialog_Alert because 'W' (0x57) sorts below '_' (0x5F) in
         * character-code order. That holds even though a case-insensitive or word-by-word sort
         * would place them the other way round.
         */
        public static final int Base_Theme_AppCompat_DialogWhenLarge = 0x00001dfe;
        public static final int Base_Theme_AppCompat_Dialog_Alert = 0x00001dff;
        /**
         * The step from 0x00001dff to 0x00001e00 is an ordinary increment of one (7679 to 7680).
         * It is not a jump into a new range.
         */
        public static final int Base_Theme_AppCompat_Dialog_FixedSize = 0x00001e00;
        public static final int Base_Theme_AppCompat_Dialog_MinWidth = 0x00001e01;
        public static final int Base_Theme_AppCompat_Light = 0x00001e02;
        public static final int Base_Theme_AppCompat_Light_DarkActionBar = 0x00001e03;
        public static final int Base_Theme_AppCompat_Light_Dialog = 0x00001e04;
        public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 0x00001e05;
        public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 0x00001e06;
        public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 0x00001e07;
        public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 0x00001e08;
        public static final int Base_Theme_Keeper_M2 = 0x00001e09;
        public static final int Base_Theme_Keeper_M3 = 0x00001e0a;
        public static final int Base_Theme_Keeper_TM3_DayNight_BottomSheetDialog = 0x00001e0b;
        public static final int Base_Theme_Keeper_TM3_DayNight_Dialog = 0x00001e0c;
        public static final int Base_Theme_Material3_Dark = 0x00001e0d;
        public static final int Base_Theme_Material3_Dark_BottomSheetDialog = 0x00001e0e;
        public static final int Base_Theme_Material3_Dark_Dialog = 0x00001e0f;
        public static final int Base_Theme_Material3_Dark_SideSheetDialog = 0x00001e10;
        public static final int Base_Theme_Material3_Light = 0x00001e11;
        public static final int Base_Theme_Material3_Light_BottomSheetDialog = 0x00001e12;
        public static final int Base_Theme_Material3_Light_Dialog = 0x00001e13;
        public static final int Base_Theme_Material3_Light_SideSheetDialog = 0x00001e14;
        public static final int Base_Theme_MaterialComponents = 0x00001e15;
        public static final int Base_Theme_MaterialComponents_Bridge = 0x00001e16;
        public static final int Base_Theme_MaterialComponents_CompactMenu = 0x00001e17;
        public static final int Base_Theme_MaterialComponents_Dialog = 0x00001e18;
        public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 0x00001e19;
        public static final int Base_Theme_MaterialComponents_Dialog_Alert = 0x00001e1a;
        public static final int Base_Theme_MaterialComponents_Dialog_Bridge = 0x00001e1b;
        public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 0x00001e1c;
        public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 0x00001e1d;
        public static final int Base_Theme_MaterialComponents_Light = 0x00001e1e;
        public static final int Base_Theme_MaterialComponents_Light_Bridge = 0x00001e1f;
        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 0x00001e20;
        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x00001e21;
        public static final int Base_Theme_MaterialComponents_Light_Dialog = 0x00001e22;
        public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 0x00001e23;
        public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 0x00001e24;
        public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge = 0x00001e25;
        public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 0x00001e26;
        public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 0x00001e27;
        /**
         * The V14, V21, V22, V23, V24, V26, V28 and V7 names also sort as text, not as numbers.
         * That is why V7 comes after V28 further down.
         */
        public static final int Base_V14_ThemeOverlay_Material3_BottomSheetDialog = 0x00001e28;
        public static final int Base_V14_ThemeOverlay_Material3_SideSheetDialog = 0x00001e29;
        public static final int Base_V14_ThemeOverlay_MaterialComponents_BottomSheetDialog = 0x00001e2a;
        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 0x00001e2b;
        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 0x00001e2c;
        public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x00001e2d;
        public static final int Base_V14_Theme_Material3_Dark = 0x00001e2e;
        public static final int Base_V14_Theme_Material3_Dark_BottomSheetDialog = 0x00001e2f;
        public static final int Base_V14_Theme_Material3_Dark_Dialog = 0x00001e30;
        public static final int Base_V14_Theme_Material3_Dark_SideSheetDialog = 0x00001e31;
        public static final int Base_V14_Theme_Material3_Light = 0x00001e32;
        public static final int Base_V14_Theme_Material3_Light_BottomSheetDialog = 0x00001e33;
        public static final int Base_V14_Theme_Material3_Light_Dialog = 0x00001e34;
        public static final int Base_V14_Theme_Material3_Light_SideSheetDialog = 0x00001e35;
        public static final int Base_V14_Theme_MaterialComponents = 0x00001e36;
        public static final int Base_V14_Theme_MaterialComponents_Bridge = 0x00001e37;
        public static final int Base_V14_Theme_MaterialComponents_Dialog = 0x00001e38;
        public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge = 0x00001e39;
        public static final int Base_V14_Theme_MaterialComponents_Light = 0x00001e3a;
        public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 0x00001e3b;
        public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x00001e3c;
        public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 0x00001e3d;
        public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 0x00001e3e;
        public static final int Base_V14_Widget_MaterialComponents_AutoCompleteTextView = 0x00001e3f;
        public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 0x00001e40;
        public static final int Base_V21_ThemeOverlay_Material3_BottomSheetDialog = 0x00001e41;
        public static final int Base_V21_ThemeOverlay_Material3_SideSheetDialog = 0x00001e42;
        public static final int Base_V21_ThemeOverlay_MaterialComponents_BottomSheetDialog = 0x00001e43;
        public static final int Base_V21_Theme_AppCompat = 0x00001e44;
        public static final int Base_V21_Theme_AppCompat_Dialog = 0x00001e45;
        public static final int Base_V21_Theme_AppCompat_Light = 0x00001e46;
        public static final int Base_V21_Theme_AppCompat_Light_Dialog = 0x00001e47;
        public static final int Base_V21_Theme_MaterialComponents = 0x00001e48;
        public static final int Base_V21_Theme_MaterialComponents_Dialog = 0x00001e49;
        public static final int Base_V21_Theme_MaterialComponents_Light = 0x00001e4a;
        public static final int Base_V21_Theme_MaterialComponents_Light_Dialog = 0x00001e4b;
        public static final int Base_V22_Theme_AppCompat = 0x00001e4c;
        public static final int Base_V22_Theme_AppCompat_Light = 0x00001e4d;
        public static final int Base_V23_Theme_AppCompat = 0x00001e4e;
        public static final int Base_V23_Theme_AppCompat_Light = 0x00001e4f;
        public static final int Base_V24_Theme_Material3_Dark = 0x00001e50;
        public static final int Base_V24_Theme_Material3_Dark_Dialog = 0x00001e51;
        public static final int Base_V24_Theme_Material3_Light = 0x00001e52;
        public static final int Base_V24_Theme_Material3_Light_Dialog = 0x00001e53;
        public static final int Base_V26_Theme_AppCompat = 0x00001e54;
        public static final int Base_V26_Theme_AppCompat_Light = 0x00001e55;
        public static final int Base_V26_Widget_AppCompat_Toolbar = 0x00001e56;
        public static final int Base_V28_Theme_AppCompat = 0x00001e57;
        public static final int Base_V28_Theme_AppCompat_Light = 0x00001e58;
        public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 0x00001e59;
        public static final int Base_V7_Theme_AppCompat = 0x00001e5a;
        public static final int Base_V7_Theme_AppCompat_Dialog = 0x00001e5b;
        public static final int Base_V7_Theme_AppCompat_Light = 0x00001e5c;
        public static final int Base_V7_Theme_AppCompat_Light_Dialog = 0x00001e5d;
        public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 0x00001e5e;
        public static final int Base_V7_Widget_AppCompat_EditText = 0x00001e5f;
        public static final int Base_V7_Widget_AppCompat_Toolbar = 0x00001e60;
        public static final int Base_Widget_AppCompat_ActionBar = 0x00001e61;
        public static final int Base_Widget_AppCompat_ActionBar_Solid = 0x00001e62;
        public static final int Base_Widget_AppCompat_ActionBar_TabBar = 0x00001e63;
        public static final int Base_Widget_AppCompat_ActionBar_TabText = 0x00001e64;
        public static final int Base_Widget_AppCompat_ActionBar_TabView = 0x00001e65;
        public static final int Base_Widget_AppCompat_ActionButton = 0x00001e66;
        public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 0x00001e67;
        public static final int Base_Widget_AppCompat_ActionButton_Overflow = 0x00001e68;
        public static final int Base_Widget_AppCompat_ActionMode = 0x00001e69;
        public static final int Base_Widget_AppCompat_ActivityChooserView = 0x00001e6a;
        public static final int Base_Widget_AppCompat_AutoCompleteTextView = 0x00001e6b;
        public static final int Base_Widget_AppCompat_Button = 0x00001e6c;
        public static final int Base_Widget_AppCompat_ButtonBar = 0x00001e6d;
        public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 0x00001e6e;
        public static final int Base_Widget_AppCompat_Button_Borderless = 0x00001e6f;
        public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 0x00001e70;
        public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x00001e71;
        public static final int Base_Widget_AppCompat_Button_Colored = 0x00001e72;
        public static final int Base_Widget_AppCompat_Button_Small = 0x00001e73;
        public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 0x00001e74;
        public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 0x00001e75;
        public static final int Base_Widget_AppCompat_CompoundButton_Switch = 0x00001e76;
        public static final int Base_Widget_AppCompat_DrawerArrowToggle = 0x00001e77;
        public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 0x00001e78;
        public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 0x00001e79;
        public static final int Base_Widget_AppCompat_EditText = 0x00001e7a;
        public static final int Base_Widget_AppCompat_ImageButton = 0x00001e7b;
        public static final int Base_Widget_AppCompat_Light_ActionBar = 0x00001e7c;
        public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 0x00001e7d;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 0x00001e7e;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 0x00001e7f;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x00001e80;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 0x00001e81;
        public static final int Base_Widget_AppCompat_Light_PopupMenu = 0x00001e82;
        public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 0x00001e83;
        public static final int Base_Widget_AppCompat_ListMenuView = 0x00001e84;
        public static final int Base_Widget_AppCompat_ListPopupWindow = 0x00001e85;
        public static final int Base_Widget_AppCompat_ListView = 0x00001e86;
        public static final int Base_Widget_AppCompat_ListView_DropDown = 0x00001e87;
        public static final int Base_Widget_AppCompat_ListView_Menu = 0x00001e88;
        public static final int Base_Widget_AppCompat_PopupMenu = 0x00001e89;
        public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 0x00001e8a;
        public static final int Base_Widget_AppCompat_PopupWindow = 0x00001e8b;
        public static final int Base_Widget_AppCompat_ProgressBar = 0x00001e8c;
        public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 0x00001e8d;
        public static final int Base_Widget_AppCompat_RatingBar = 0x00001e8e;
        public static final int Base_Widget_AppCompat_RatingBar_Indicator = 0x00001e8f;
        public static final int Base_Widget_AppCompat_RatingBar_Small = 0x00001e90;
        public static final int Base_Widget_AppCompat_SearchView = 0x00001e91;
        public static final int Base_Widget_AppCompat_SearchView_ActionBar = 0x00001e92;
        public static final int Base_Widget_AppCompat_SeekBar = 0x00001e93;
        public static final int Base_Widget_AppCompat_SeekBar_Discrete = 0x00001e94;
        public static final int Base_Widget_AppCompat_Spinner = 0x00001e95;
        public static final int Base_Widget_AppCompat_Spinner_Underlined = 0x00001e96;
        public static final int Base_Widget_AppCompat_TextView = 0x00001e97;
        public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 0x00001e98;
        public static final int Base_Widget_AppCompat_Toolbar = 0x00001e99;
        public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 0x00001e9a;
        public static final int Base_Widget_Design_TabLayout = 0x00001e9b;
        /**
         * Names continue to sort strictly by character code. "Material3" sorts before
         * "MaterialComponents" because '3' (0x33) is below 'C' (0x43).
         */
        public static final int Base_Widget_Material3_ActionBar_Solid = 0x00001e9c;
        public static final int Base_Widget_Material3_ActionMode = 0x00001e9d;
        public static final int Base_Widget_Material3_BottomNavigationView = 0x00001e9e;
        public static final int Base_Widget_Material3_CardView = 0x00001e9f;
        public static final int Base_Widget_Material3_Chip = 0x00001ea0;
        public static final int Base_Widget_Material3_CollapsingToolbar = 0x00001ea1;
        public static final int Base_Widget_Material3_CompoundButton_CheckBox = 0x00001ea2;
        public static final int Base_Widget_Material3_CompoundButton_RadioButton = 0x00001ea3;
        public static final int Base_Widget_Material3_CompoundButton_Switch = 0x00001ea4;
        public static final int Base_Widget_Material3_ExtendedFloatingActionButton = 0x00001ea5;
        public static final int Base_Widget_Material3_ExtendedFloatingActionButton_Icon = 0x00001ea6;
        public static final int Base_Widget_Material3_FloatingActionButton = 0x00001ea7;
        public static final int Base_Widget_Material3_FloatingActionButton_Large = 0x00001ea8;
        public static final int Base_Widget_Material3_FloatingActionButton_Small = 0x00001ea9;
        public static final int Base_Widget_Material3_Light_ActionBar_Solid = 0x00001eaa;
        public static final int Base_Widget_Material3_MaterialCalendar_NavigationButton = 0x00001eab;
        public static final int Base_Widget_Material3_Snackbar = 0x00001eac;
        public static final int Base_Widget_Material3_TabLayout = 0x00001ead;
        public static final int Base_Widget_Material3_TabLayout_OnSurface = 0x00001eae;
        public static final int Base_Widget_Material3_TabLayout_Secondary = 0x00001eaf;
        public static final int Base_Widget_MaterialComponents_AutoCompleteTextView = 0x00001eb0;
        public static final int Base_Widget_MaterialComponents_CheckedTextView = 0x00001eb1;
        public static final int Base_Widget_MaterialComponents_Chip = 0x00001eb2;
        public static final int Base_Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 0x00001eb3;
        public static final int Base_Widget_MaterialComponents_MaterialCalendar_NavigationButton = 0x00001eb4;
        public static final int Base_Widget_MaterialComponents_PopupMenu = 0x00001eb5;
        public static final int Base_Widget_MaterialComponents_PopupMenu_ContextMenu = 0x00001eb6;
        public static final int Base_Widget_MaterialComponents_PopupMenu_ListPopupWindow = 0x00001eb7;
        public static final int Base_Widget_MaterialComponents_PopupMenu_Overflow = 0x00001eb8;
        public static final int Base_Widget_MaterialComponents_Slider = 0x00001eb9;
        public static final int Base_Widget_MaterialComponents_Snackbar = 0x00001eba;
        public static final int Base_Widget_MaterialComponents_TextInputEditText = 0x00001ebb;
        public static final int Base_Widget_MaterialComponents_TextInputLayout = 0x00001ebc;
        public static final int Base_Widget_MaterialComponents_TextView = 0x00001ebd;
        /**
         * Names without the Base_ prefix start here and keep the same single-step numbering,
         * continuing at 0x00001ebe. "Base_..." sorts ahead of "CardView" because 'B' is below 'C'.
         */
        public static final int CardView = 0x00001ebe;
        public static final int CardView_Dark = 0x00001ebf;
        public static final int CardView_Light = 0x00001ec0;
        public static final int ChangeLocalMasterPasswordDialog = 0x00001ec1;
        public static final int ChangeLocalPasswordDialogTextInput = 0x00001ec2;
        public static final int DialogWindowTheme = 0x00001ec3;
        public static final int DrawerListHeaderTextViewStyle = 0x00001ec4;
        public static final int EmptyTheme = 0x00001ec5;
        public static final int ErrorText = 0x00001ec6;
        public static final int FloatingDialogTheme = 0x00001ec7;
        public static final int FloatingDialogWindowTheme = 0x00001ec8;
        public static final int GovCloudNotice = 0x00001ec9;
        public static final int HelpItem = 0x00001eca;
        public static final int HelpText = 0x00001ecb;
        public static final int InputDialogTextInputHintAppearance = 0x00001ecc;
        /**
         * The Keeper_M2 names follow InputDialogTextInputHintAppearance only because 'K' sorts
         * after 'I'. Grouping by prefix is a side effect of the sort, not a separate rule.
         */
        public static final int Keeper_M2_MaterialAlertDialog_BodyText = 0x00001ecd;
        public static final int Keeper_M2_MaterialAlertDialog_Button = 0x00001ece;
        public static final int Keeper_M2_MaterialAlertDialog_Button_Negative = 0x00001ecf;
        public static final int Keeper_M2_MaterialAlertDialog_Button_Neutral = 0x00001ed0;
        public static final int Keeper_M2_MaterialAlertDialog_Button_Positive = 0x00001ed1;
        public static final int Keeper_M2_MaterialAlertDialog_Button_Positive_Alert = 0x00001ed2;
        public static final int Keeper_M2_MaterialAlertDialog_TitleText = 0x00001ed3;
        public static final int Keeper_M2_TextAppearance_Body1 = 0x00001ed4;
        /**
         * This is the last value, 0x00001ed5 (7893). Since 0x1ed5 - 0x1dbc = 281, the block holds
         * 282 constants. That count must match the number of lines from the first entry to this
         * one, or a value has been skipped or repeated.
         */
        public static final int Keeper_M2_TextAppearance_Body2 = 0x00001ed5;
    }
}
