package com.peldenia.android_apps.keeper.keeperfill;

/**
 * Every field below is a static final int set from a literal, so it is a compile-time constant.
 * Java copies the value into each class that reads it, which means a changed number only takes
 * effect in callers once they are recompiled too.
 */
public final class R2 {

  /**
   * These seven values are not numbered in declaration order. The lowest, 11139, is declared
   * second, and the first field declared holds 11140. Code that walks this class must not assume
   * the order of fields follows the order of values.
   */
  public static final class styleable {
    /**
     * Within the View_ group, values rise in the character-code order of the names:
     * android_focusable, then android_theme, then paddingEnd, then paddingStart, then theme.
     * Lower-case "a" sorts before "p" and "t", which puts 11139 and 11140 first.
     */
    public static final int View_android_theme = 11140;
    public static final int View_android_focusable = 11139;
    public static final int View_paddingEnd = 11141;
    public static final int View_paddingStart = 11142;
    /**
     * View_theme and View_android_theme are separate constants, 11143 and 11140. Swapping one for
     * the other still compiles but reads a different slot.
     */
    public static final int View_theme = 11143;
    /**
     * Here the later-declared name gets the lower value: inflatedId is 11149 and layout is 11150,
     * because "i" sorts before "l".
     */
    public static final int ViewStubCompat_android_layout = 11150;
    /**
     * ViewStubCompat_ sorts before View_ by character code, since "S" (83) is below "_" (95). Even
     * so, this group holds the higher values, so the numbering does not follow one sort across
     * both groups.
     */
    public static final int ViewStubCompat_android_inflatedId = 11149;
  }

  /**
   * The run from 7763 to 8033 has no gaps and no repeats: 8033 − 7763 + 1 = 271 fields, one per
   * line. Each value is exactly one more than the one above it.
   */
  public static final class style {
    public static final int AlertDialog_AppCompat = 7763;
    public static final int AlertDialog_AppCompat_Light = 7764;
    /**
     * This name sorts after AlertDialog_AppCompat_Light and before Animation_, so it sits at 7765
     * between them. It follows the same numbering rule as the library-style names around it.
     */
    public static final int AndroidThemeColorAccentYellow = 7765;
    public static final int Animation_AppCompat_Dialog = 7766;
    public static final int Animation_AppCompat_DropDownUp = 7767;
    public static final int Animation_AppCompat_Tooltip = 7768;
    public static final int Animation_Design_BottomSheetDialog = 7769;
    public static final int Animation_Material3_BottomSheetDialog = 7770;
    public static final int Animation_Material3_SideSheetDialog = 7771;
    public static final int Animation_MaterialComponents_BottomSheetDialog = 7772;
    public static final int Base_AlertDialog_AppCompat = 7773;
    public static final int Base_AlertDialog_AppCompat_Light = 7774;
    public static final int Base_Animation_AppCompat_Dialog = 7775;
    public static final int Base_Animation_AppCompat_DropDownUp = 7776;
    public static final int Base_Animation_AppCompat_Tooltip = 7777;
    public static final int Base_CardView = 7778;
    /**
     * "TitleBackground" comes before "Title_" because "B" (66) sorts below "_" (95). That is why
     * this name gets 7779 and the shorter-looking Base_DialogWindowTitle_AppCompat gets 7780.
     */
    public static final int Base_DialogWindowTitleBackground_AppCompat = 7779;
    public static final int Base_DialogWindowTitle_AppCompat = 7780;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 7781;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 7782;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 7783;
    public static final int Base_TextAppearance_AppCompat = 7784;
    public static final int Base_TextAppearance_AppCompat_Body1 = 7785;
    public static final int Base_TextAppearance_AppCompat_Body2 = 7786;
    public static final int Base_TextAppearance_AppCompat_Button = 7787;
    public static final int Base_TextAppearance_AppCompat_Caption = 7788;
    public static final int Base_TextAppearance_AppCompat_Display1 = 7789;
    public static final int Base_TextAppearance_AppCompat_Display2 = 7790;
    public static final int Base_TextAppearance_AppCompat_Display3 = 7791;
    public static final int Base_TextAppearance_AppCompat_Display4 = 7792;
    public static final int Base_TextAppearance_AppCompat_Headline = 7793;
    public static final int Base_TextAppearance_AppCompat_Inverse = 7794;
    public static final int Base_TextAppearance_AppCompat_Large = 7795;
    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 7796;
    /**
     * "Large_Inverse" at 7796 comes before "Light_" at 7797 because "a" sorts below "i". Both come
     * before "Medium" at 7799.
     */
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 7797;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 7798;
    public static final int Base_TextAppearance_AppCompat_Medium = 7799;
    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 7800;
    public static final int Base_TextAppearance_AppCompat_Menu = 7801;
    public static final int Base_TextAppearance_AppCompat_SearchResult = 7802;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 7803;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 7804;
    public static final int Base_TextAppearance_AppCompat_Small = 7805;
    public static final int Base_TextAppearance_AppCompat_Small_Inverse = 7806;
    public static final int Base_TextAppearance_AppCompat_Subhead = 7807;
    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 7808;
    public static final int Base_TextAppearance_AppCompat_Title = 7809;
    public static final int Base_TextAppearance_AppCompat_Title_Inverse = 7810;
    public static final int Base_TextAppearance_AppCompat_Tooltip = 7811;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 7812;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 7813;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 7814;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 7815;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 7816;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 7817;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 7818;
    public static final int Base_TextAppearance_AppCompat_Widget_Button = 7819;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 7820;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 7821;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 7822;
    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 7823;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 7824;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 7825;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 7826;
    public static final int Base_TextAppearance_AppCompat_Widget_Switch = 7827;
    public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 7828;
    public static final int Base_TextAppearance_Material3_LabelLarge = 7829;
    public static final int Base_TextAppearance_Material3_LabelMedium = 7830;
    public static final int Base_TextAppearance_Material3_LabelSmall = 7831;
    public static final int Base_TextAppearance_Material3_Search = 7832;
    public static final int Base_TextAppearance_Material3_TitleMedium = 7833;
    public static final int Base_TextAppearance_Material3_TitleSmall = 7834;
    public static final int Base_TextAppearance_MaterialComponents_Badge = 7835;
    public static final int Base_TextAppearance_MaterialComponents_Button = 7836;
    public static final int Base_TextAppearance_MaterialComponents_Headline6 = 7837;
    public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 7838;
    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 7839;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 7840;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 7841;
    /**
     * All ThemeOverlay_ names (7842 to 7858) come before all Theme_ names (7859 on), because "O"
     * (79) sorts below "_" (95). A new overlay name belongs in this block, not next to the theme
     * of the same stem.
     */
    public static final int Base_ThemeOverlay_AppCompat = 7842;
    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 7843;
    public static final int Base_ThemeOverlay_AppCompat_Dark = 7844;
    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 7845;
    public static final int Base_ThemeOverlay_AppCompat_Dialog = 7846;
    public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 7847;
    public static final int Base_ThemeOverlay_AppCompat_Light = 7848;
    public static final int Base_ThemeOverlay_Material3_AutoCompleteTextView = 7849;
    public static final int Base_ThemeOverlay_Material3_BottomSheetDialog = 7850;
    public static final int Base_ThemeOverlay_Material3_Dialog = 7851;
    public static final int Base_ThemeOverlay_Material3_SideSheetDialog = 7852;
    public static final int Base_ThemeOverlay_Material3_TextInputEditText = 7853;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 7854;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 7855;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 7856;
    public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 7857;
    public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 7858;
    public static final int Base_Theme_AppCompat = 7859;
    public static final int Base_Theme_AppCompat_CompactMenu = 7860;
    public static final int Base_Theme_AppCompat_Dialog = 7861;
    public static final int Base_Theme_AppCompat_DialogWhenLarge = 7862;
    public static final int Base_Theme_AppCompat_Dialog_Alert = 7863;
    public static final int Base_Theme_AppCompat_Dialog_FixedSize = 7864;
    public static final int Base_Theme_AppCompat_Dialog_MinWidth = 7865;
    public static final int Base_Theme_AppCompat_Light = 7866;
    public static final int Base_Theme_AppCompat_Light_DarkActionBar = 7867;
    public static final int Base_Theme_AppCompat_Light_Dialog = 7868;
    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 7869;
    public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 7870;
    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 7871;
    public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 7872;
    /**
     * These four names break into the Base_Theme_ block between the AppCompat and Material3 names
     * by plain character order. Their values, 7873 to 7876, move if any name sorting earlier is
     * added.
     */
    public static final int Base_Theme_Keeper_M2 = 7873;
    public static final int Base_Theme_Keeper_M3 = 7874;
    public static final int Base_Theme_Keeper_TM3_DayNight_BottomSheetDialog = 7875;
    public static final int Base_Theme_Keeper_TM3_DayNight_Dialog = 7876;
    public static final int Base_Theme_Material3_Dark = 7877;
    public static final int Base_Theme_Material3_Dark_BottomSheetDialog = 7878;
    public static final int Base_Theme_Material3_Dark_Dialog = 7879;
    public static final int Base_Theme_Material3_Dark_SideSheetDialog = 7880;
    public static final int Base_Theme_Material3_Light = 7881;
    public static final int Base_Theme_Material3_Light_BottomSheetDialog = 7882;
    public static final int Base_Theme_Material3_Light_Dialog = 7883;
    public static final int Base_Theme_Material3_Light_SideSheetDialog = 7884;
    public static final int Base_Theme_MaterialComponents = 7885;
    public static final int Base_Theme_MaterialComponents_Bridge = 7886;
    public static final int Base_Theme_MaterialComponents_CompactMenu = 7887;
    public static final int Base_Theme_MaterialComponents_Dialog = 7888;
    public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 7889;
    public static final int Base_Theme_MaterialComponents_Dialog_Alert = 7890;
    public static final int Base_Theme_MaterialComponents_Dialog_Bridge = 7891;
    public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 7892;
    public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 7893;
    public static final int Base_Theme_MaterialComponents_Light = 7894;
    public static final int Base_Theme_MaterialComponents_Light_Bridge = 7895;
    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 7896;
    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 7897;
    public static final int Base_Theme_MaterialComponents_Light_Dialog = 7898;
    public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 7899;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 7900;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge = 7901;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 7902;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 7903;
    /**
     * Version tags sort as text, not as numbers. V14, V21, V22, V23, V24, V26 and V28 run 7904 to
     * 7952, and V7 comes after all of them at 7953 to 7960, because the character "7" sorts above
     * "2".
     */
    public static final int Base_V14_ThemeOverlay_Material3_BottomSheetDialog = 7904;
    public static final int Base_V14_ThemeOverlay_Material3_SideSheetDialog = 7905;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_BottomSheetDialog = 7906;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 7907;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 7908;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 7909;
    public static final int Base_V14_Theme_Material3_Dark = 7910;
    public static final int Base_V14_Theme_Material3_Dark_BottomSheetDialog = 7911;
    public static final int Base_V14_Theme_Material3_Dark_Dialog = 7912;
    public static final int Base_V14_Theme_Material3_Dark_SideSheetDialog = 7913;
    public static final int Base_V14_Theme_Material3_Light = 7914;
    public static final int Base_V14_Theme_Material3_Light_BottomSheetDialog = 7915;
    public static final int Base_V14_Theme_Material3_Light_Dialog = 7916;
    public static final int Base_V14_Theme_Material3_Light_SideSheetDialog = 7917;
    public static final int Base_V14_Theme_MaterialComponents = 7918;
    public static final int Base_V14_Theme_MaterialComponents_Bridge = 7919;
    public static final int Base_V14_Theme_MaterialComponents_Dialog = 7920;
    public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge = 7921;
    public static final int Base_V14_Theme_MaterialComponents_Light = 7922;
    public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 7923;
    public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 7924;
    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 7925;
    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 7926;
    public static final int Base_V14_Widget_MaterialComponents_AutoCompleteTextView = 7927;
    public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 7928;
    public static final int Base_V21_ThemeOverlay_Material3_BottomSheetDialog = 7929;
    public static final int Base_V21_ThemeOverlay_Material3_SideSheetDialog = 7930;
    public static final int Base_V21_ThemeOverlay_MaterialComponents_BottomSheetDialog = 7931;
    public static final int Base_V21_Theme_AppCompat = 7932;
    public static final int Base_V21_Theme_AppCompat_Dialog = 7933;
    public static final int Base_V21_Theme_AppCompat_Light = 7934;
    public static final int Base_V21_Theme_AppCompat_Light_Dialog = 7935;
    public static final int Base_V21_Theme_MaterialComponents = 7936;
    public static final int Base_V21_Theme_MaterialComponents_Dialog = 7937;
    public static final int Base_V21_Theme_MaterialComponents_Light = 7938;
    public static final int Base_V21_Theme_MaterialComponents_Light_Dialog = 7939;
    public static final int Base_V22_Theme_AppCompat = 7940;
    public static final int Base_V22_Theme_AppCompat_Light = 7941;
    public static final int Base_V23_Theme_AppCompat = 7942;
    public static final int Base_V23_Theme_AppCompat_Light = 7943;
    public static final int Base_V24_Theme_Material3_Dark = 7944;
    public static final int Base_V24_Theme_Material3_Dark_Dialog = 7945;
    public static final int Base_V24_Theme_Material3_Light = 7946;
    public static final int Base_V24_Theme_Material3_Light_Dialog = 7947;
    public static final int Base_V26_Theme_AppCompat = 7948;
    public static final int Base_V26_Theme_AppCompat_Light = 7949;
    public static final int Base_V26_Widget_AppCompat_Toolbar = 7950;
    public static final int Base_V28_Theme_AppCompat = 7951;
    public static final int Base_V28_Theme_AppCompat_Light = 7952;
    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 7953;
    public static final int Base_V7_Theme_AppCompat = 7954;
    public static final int Base_V7_Theme_AppCompat_Dialog = 7955;
    public static final int Base_V7_Theme_AppCompat_Light = 7956;
    public static final int Base_V7_Theme_AppCompat_Light_Dialog = 7957;
    /**
     * V7 ends here at 7960. The next value, 7961, starts Base_Widget_, because "V" sorts below
     * "W".
     */
    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 7958;
    public static final int Base_V7_Widget_AppCompat_EditText = 7959;
    public static final int Base_V7_Widget_AppCompat_Toolbar = 7960;
    public static final int Base_Widget_AppCompat_ActionBar = 7961;
    public static final int Base_Widget_AppCompat_ActionBar_Solid = 7962;
    public static final int Base_Widget_AppCompat_ActionBar_TabBar = 7963;
    public static final int Base_Widget_AppCompat_ActionBar_TabText = 7964;
    public static final int Base_Widget_AppCompat_ActionBar_TabView = 7965;
    public static final int Base_Widget_AppCompat_ActionButton = 7966;
    public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 7967;
    public static final int Base_Widget_AppCompat_ActionButton_Overflow = 7968;
    public static final int Base_Widget_AppCompat_ActionMode = 7969;
    public static final int Base_Widget_AppCompat_ActivityChooserView = 7970;
    public static final int Base_Widget_AppCompat_AutoCompleteTextView = 7971;
    public static final int Base_Widget_AppCompat_Button = 7972;
    public static final int Base_Widget_AppCompat_ButtonBar = 7973;
    public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 7974;
    public static final int Base_Widget_AppCompat_Button_Borderless = 7975;
    public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 7976;
    public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 7977;
    public static final int Base_Widget_AppCompat_Button_Colored = 7978;
    public static final int Base_Widget_AppCompat_Button_Small = 7979;
    public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 7980;
    public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 7981;
    public static final int Base_Widget_AppCompat_CompoundButton_Switch = 7982;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle = 7983;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 7984;
    public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 7985;
    public static final int Base_Widget_AppCompat_EditText = 7986;
    public static final int Base_Widget_AppCompat_ImageButton = 7987;
    public static final int Base_Widget_AppCompat_Light_ActionBar = 7988;
    public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 7989;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 7990;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 7991;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 7992;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 7993;
    public static final int Base_Widget_AppCompat_Light_PopupMenu = 7994;
    public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 7995;
    public static final int Base_Widget_AppCompat_ListMenuView = 7996;
    public static final int Base_Widget_AppCompat_ListPopupWindow = 7997;
    public static final int Base_Widget_AppCompat_ListView = 7998;
    public static final int Base_Widget_AppCompat_ListView_DropDown = 7999;
    public static final int Base_Widget_AppCompat_ListView_Menu = 8000;
    public static final int Base_Widget_AppCompat_PopupMenu = 8001;
    public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 8002;
    public static final int Base_Widget_AppCompat_PopupWindow = 8003;
    public static final int Base_Widget_AppCompat_ProgressBar = 8004;
    public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 8005;
    public static final int Base_Widget_AppCompat_RatingBar = 8006;
    public static final int Base_Widget_AppCompat_RatingBar_Indicator = 8007;
    public static final int Base_Widget_AppCompat_RatingBar_Small = 8008;
    public static final int Base_Widget_AppCompat_SearchView = 8009;
    public static final int Base_Widget_AppCompat_SearchView_ActionBar = 8010;
    public static final int Base_Widget_AppCompat_SeekBar = 8011;
    public static final int Base_Widget_AppCompat_SeekBar_Discrete = 8012;
    public static final int Base_Widget_AppCompat_Spinner = 8013;
    public static final int Base_Widget_AppCompat_Spinner_Underlined = 8014;
    public static final int Base_Widget_AppCompat_TextView = 8015;
    public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 8016;
    public static final int Base_Widget_AppCompat_Toolbar = 8017;
    public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 8018;
    /**
     * Design_ at 8019 sits between AppCompat_ and Material3_ by character order. The list ends
     * with the Material3_ widget names at 8033.
     */
    public static final int Base_Widget_Design_TabLayout = 8019;
    public static final int Base_Widget_Material3_ActionBar_Solid = 8020;
    public static final int Base_Widget_Material3_ActionMode = 8021;
    public static final int Base_Widget_Material3_BottomNavigationView = 8022;
    public static final int Base_Widget_Material3_CardView = 8023;
    public static final int Base_Widget_Material3_Chip = 8024;
    public static final int Base_Widget_Material3_CollapsingToolbar = 8025;
    public static final int Base_Widget_Material3_CompoundButton_CheckBox = 8026;
    public static final int Base_Widget_Material3_CompoundButton_RadioButton = 8027;
    public static final int Base_Widget_Material3_CompoundButton_Switch = 8028;
    public static final int Base_Widget_Material3_ExtendedFloatingActionButton = 8029;
    public static final int Base_Widget_Material3_ExtendedFloatingActionButton_Icon = 8030;
    public static final int Base_Widget_Material3_FloatingActionButton = 8031;
    public static final int Base_Widget_Material3_FloatingActionButton_Large = 8032;
    /**
     * 8033 is the highest value in this group. It is below the lowest styleable value, 11139, so
     * the two groups do not overlap here.
     */
    public static final int Base_Widget_Material3_FloatingActionButton_Small = 8033;
  }
}
