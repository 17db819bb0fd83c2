package com.peldenia.android_apps.keeper.keeperfill;

/**
 * Holds only static final int fields with constant initializers, grouped by nested class, and
 * nothing here is computed at run time. Because each initializer is a constant expression, Java
 * copies the value into every class that reads it. Changing a number here therefore has no effect
 * on callers until they are rebuilt as well. The same property lets these fields serve as switch
 * case labels and annotation arguments, which a non-final or computed field could not.
 */
public final class R2 {

  /**
   * Values rise by exactly one per line, from 0x22c1 to 0x23cb: 0x23cb - 0x22c1 = 0x10a = 266,
   * plus one gives 267 entries, one per field, with no two fields sharing a value. Names are
   * sorted by plain character code, not by words. An underscore (0x5F) sorts after every capital
   * letter and before every lowercase one. That is why Widget_Material3_Chip_Assist (0x22cd)
   * follows Widget_Material3_ChipGroup (0x22cc). Inserting or removing a name moves every later
   * value by one, so a number copied elsewhere would then name a different neighbour.
   */
  public static final class style {
    public static final int Widget_Material3_Button_TextButton_Dialog_Flush=0x22c1;
    public static final int Widget_Material3_Button_TextButton_Dialog_Icon=0x22c2;
    public static final int Widget_Material3_Button_TextButton_Icon=0x22c3;
    public static final int Widget_Material3_Button_TextButton_Snackbar=0x22c4;
    public static final int Widget_Material3_Button_TonalButton=0x22c5;
    public static final int Widget_Material3_Button_TonalButton_Icon=0x22c6;
    public static final int Widget_Material3_Button_UnelevatedButton=0x22c7;
    public static final int Widget_Material3_CardView_Elevated=0x22c8;
    public static final int Widget_Material3_CardView_Filled=0x22c9;
    public static final int Widget_Material3_CardView_Outlined=0x22ca;
    public static final int Widget_Material3_CheckedTextView=0x22cb;
    public static final int Widget_Material3_ChipGroup=0x22cc;
    /**
     * The first Chip_ variant lands right after ChipGroup at 0x22cd, since the underscore ranks
     * above 'G'. The Chip_ entries then run through 0x22d6 in their own order.
     */
    public static final int Widget_Material3_Chip_Assist=0x22cd;
    public static final int Widget_Material3_Chip_Assist_Elevated=0x22ce;
    public static final int Widget_Material3_Chip_Filter=0x22cf;
    public static final int Widget_Material3_Chip_Filter_Elevated=0x22d0;
    public static final int Widget_Material3_Chip_Input=0x22d1;
    public static final int Widget_Material3_Chip_Input_Elevated=0x22d2;
    public static final int Widget_Material3_Chip_Input_Icon=0x22d3;
    public static final int Widget_Material3_Chip_Input_Icon_Elevated=0x22d4;
    public static final int Widget_Material3_Chip_Suggestion=0x22d5;
    public static final int Widget_Material3_Chip_Suggestion_Elevated=0x22d6;
    public static final int Widget_Material3_CircularProgressIndicator=0x22d7;
    public static final int Widget_Material3_CircularProgressIndicator_ExtraSmall=0x22d8;
    public static final int Widget_Material3_CircularProgressIndicator_Medium=0x22d9;
    public static final int Widget_Material3_CircularProgressIndicator_Small=0x22da;
    public static final int Widget_Material3_CollapsingToolbar=0x22db;
    public static final int Widget_Material3_CollapsingToolbar_Large=0x22dc;
    public static final int Widget_Material3_CollapsingToolbar_Medium=0x22dd;
    public static final int Widget_Material3_CompoundButton_CheckBox=0x22de;
    public static final int Widget_Material3_CompoundButton_MaterialSwitch=0x22df;
    public static final int Widget_Material3_CompoundButton_RadioButton=0x22e0;
    public static final int Widget_Material3_CompoundButton_Switch=0x22e1;
    public static final int Widget_Material3_DrawerLayout=0x22e2;
    public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Primary=0x22e3;
    public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Secondary=0x22e4;
    public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Surface=0x22e5;
    public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Tertiary=0x22e6;
    public static final int Widget_Material3_ExtendedFloatingActionButton_Primary=0x22e7;
    public static final int Widget_Material3_ExtendedFloatingActionButton_Secondary=0x22e8;
    public static final int Widget_Material3_ExtendedFloatingActionButton_Surface=0x22e9;
    public static final int Widget_Material3_ExtendedFloatingActionButton_Tertiary=0x22ea;
    public static final int Widget_Material3_FloatingActionButton_Large_Primary=0x22eb;
    public static final int Widget_Material3_FloatingActionButton_Large_Secondary=0x22ec;
    public static final int Widget_Material3_FloatingActionButton_Large_Surface=0x22ed;
    public static final int Widget_Material3_FloatingActionButton_Large_Tertiary=0x22ee;
    public static final int Widget_Material3_FloatingActionButton_Primary=0x22ef;
    public static final int Widget_Material3_FloatingActionButton_Secondary=0x22f0;
    public static final int Widget_Material3_FloatingActionButton_Small_Primary=0x22f1;
    public static final int Widget_Material3_FloatingActionButton_Small_Secondary=0x22f2;
    public static final int Widget_Material3_FloatingActionButton_Small_Surface=0x22f3;
    public static final int Widget_Material3_FloatingActionButton_Small_Tertiary=0x22f4;
    public static final int Widget_Material3_FloatingActionButton_Surface=0x22f5;
    public static final int Widget_Material3_FloatingActionButton_Tertiary=0x22f6;
    public static final int Widget_Material3_Light_ActionBar_Solid=0x22f7;
    public static final int Widget_Material3_LinearProgressIndicator=0x22f8;
    public static final int Widget_Material3_MaterialButtonToggleGroup=0x22f9;
    public static final int Widget_Material3_MaterialCalendar=0x22fa;
    public static final int Widget_Material3_MaterialCalendar_Day=0x22fb;
    public static final int Widget_Material3_MaterialCalendar_DayOfWeekLabel=0x22fc;
    public static final int Widget_Material3_MaterialCalendar_DayTextView=0x22fd;
    /**
     * Day_Invalid follows DayTextView because 'T' (0x54) sorts before '_' (0x5F); its value is
     * 0x22fe, one above DayTextView's 0x22fd.
     */
    public static final int Widget_Material3_MaterialCalendar_Day_Invalid=0x22fe;
    public static final int Widget_Material3_MaterialCalendar_Day_Selected=0x22ff;
    /**
     * The sequence carries from 0x22ff to 0x2300 with no skipped value, so the step stays one
     * across the change in the upper byte.
     */
    public static final int Widget_Material3_MaterialCalendar_Day_Today=0x2300;
    public static final int Widget_Material3_MaterialCalendar_Fullscreen=0x2301;
    public static final int Widget_Material3_MaterialCalendar_HeaderCancelButton=0x2302;
    public static final int Widget_Material3_MaterialCalendar_HeaderDivider=0x2303;
    public static final int Widget_Material3_MaterialCalendar_HeaderLayout=0x2304;
    public static final int Widget_Material3_MaterialCalendar_HeaderLayout_Fullscreen=0x2305;
    public static final int Widget_Material3_MaterialCalendar_HeaderSelection=0x2306;
    public static final int Widget_Material3_MaterialCalendar_HeaderSelection_Fullscreen=0x2307;
    public static final int Widget_Material3_MaterialCalendar_HeaderTitle=0x2308;
    public static final int Widget_Material3_MaterialCalendar_HeaderToggleButton=0x2309;
    public static final int Widget_Material3_MaterialCalendar_Item=0x230a;
    public static final int Widget_Material3_MaterialCalendar_MonthNavigationButton=0x230b;
    public static final int Widget_Material3_MaterialCalendar_MonthTextView=0x230c;
    public static final int Widget_Material3_MaterialCalendar_Year=0x230d;
    public static final int Widget_Material3_MaterialCalendar_YearNavigationButton=0x230e;
    public static final int Widget_Material3_MaterialCalendar_Year_Selected=0x230f;
    public static final int Widget_Material3_MaterialCalendar_Year_Today=0x2310;
    public static final int Widget_Material3_MaterialDivider=0x2311;
    public static final int Widget_Material3_MaterialDivider_Heavy=0x2312;
    public static final int Widget_Material3_MaterialTimePicker=0x2313;
    public static final int Widget_Material3_MaterialTimePicker_Button=0x2314;
    public static final int Widget_Material3_MaterialTimePicker_Clock=0x2315;
    public static final int Widget_Material3_MaterialTimePicker_Display=0x2316;
    public static final int Widget_Material3_MaterialTimePicker_Display_Divider=0x2317;
    public static final int Widget_Material3_MaterialTimePicker_Display_HelperText=0x2318;
    public static final int Widget_Material3_MaterialTimePicker_Display_TextInputEditText=0x2319;
    public static final int Widget_Material3_MaterialTimePicker_Display_TextInputLayout=0x231a;
    public static final int Widget_Material3_MaterialTimePicker_ImageButton=0x231b;
    public static final int Widget_Material3_NavigationRailView=0x231c;
    public static final int Widget_Material3_NavigationRailView_ActiveIndicator=0x231d;
    public static final int Widget_Material3_NavigationView=0x231e;
    public static final int Widget_Material3_PopupMenu=0x231f;
    public static final int Widget_Material3_PopupMenu_ContextMenu=0x2320;
    public static final int Widget_Material3_PopupMenu_ListPopupWindow=0x2321;
    public static final int Widget_Material3_PopupMenu_Overflow=0x2322;
    public static final int Widget_Material3_SearchBar=0x2323;
    public static final int Widget_Material3_SearchBar_Outlined=0x2324;
    public static final int Widget_Material3_SearchView=0x2325;
    public static final int Widget_Material3_SearchView_Prefix=0x2326;
    public static final int Widget_Material3_SearchView_Toolbar=0x2327;
    public static final int Widget_Material3_Search_ActionButton_Overflow=0x2328;
    public static final int Widget_Material3_Search_Toolbar_Button_Navigation=0x2329;
    public static final int Widget_Material3_SideSheet=0x232a;
    public static final int Widget_Material3_SideSheet_Detached=0x232b;
    public static final int Widget_Material3_SideSheet_Modal=0x232c;
    public static final int Widget_Material3_SideSheet_Modal_Detached=0x232d;
    public static final int Widget_Material3_Slider=0x232e;
    public static final int Widget_Material3_Slider_Label=0x232f;
    public static final int Widget_Material3_Snackbar=0x2330;
    public static final int Widget_Material3_Snackbar_FullWidth=0x2331;
    public static final int Widget_Material3_Snackbar_TextView=0x2332;
    public static final int Widget_Material3_TabLayout=0x2333;
    public static final int Widget_Material3_TabLayout_OnSurface=0x2334;
    public static final int Widget_Material3_TabLayout_Secondary=0x2335;
    public static final int Widget_Material3_TextInputEditText_FilledBox=0x2336;
    public static final int Widget_Material3_TextInputEditText_FilledBox_Dense=0x2337;
    public static final int Widget_Material3_TextInputEditText_OutlinedBox=0x2338;
    public static final int Widget_Material3_TextInputEditText_OutlinedBox_Dense=0x2339;
    public static final int Widget_Material3_TextInputLayout_FilledBox=0x233a;
    public static final int Widget_Material3_TextInputLayout_FilledBox_Dense=0x233b;
    public static final int Widget_Material3_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu=0x233c;
    public static final int Widget_Material3_TextInputLayout_FilledBox_ExposedDropdownMenu=0x233d;
    public static final int Widget_Material3_TextInputLayout_OutlinedBox=0x233e;
    public static final int Widget_Material3_TextInputLayout_OutlinedBox_Dense=0x233f;
    public static final int Widget_Material3_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu=0x2340;
    public static final int Widget_Material3_TextInputLayout_OutlinedBox_ExposedDropdownMenu=0x2341;
    public static final int Widget_Material3_Toolbar=0x2342;
    public static final int Widget_Material3_Toolbar_OnSurface=0x2343;
    public static final int Widget_Material3_Toolbar_Surface=0x2344;
    public static final int Widget_Material3_Tooltip=0x2345;
    public static final int Widget_MaterialComponents_ActionBar_Primary=0x2346;
    public static final int Widget_MaterialComponents_ActionBar_PrimarySurface=0x2347;
    public static final int Widget_MaterialComponents_ActionBar_Solid=0x2348;
    public static final int Widget_MaterialComponents_ActionBar_Surface=0x2349;
    public static final int Widget_MaterialComponents_ActionMode=0x234a;
    public static final int Widget_MaterialComponents_AppBarLayout_Primary=0x234b;
    public static final int Widget_MaterialComponents_AppBarLayout_PrimarySurface=0x234c;
    public static final int Widget_MaterialComponents_AppBarLayout_Surface=0x234d;
    public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox=0x234e;
    public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox_Dense=0x234f;
    public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox=0x2350;
    public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense=0x2351;
    public static final int Widget_MaterialComponents_Badge=0x2352;
    public static final int Widget_MaterialComponents_BottomAppBar=0x2353;
    public static final int Widget_MaterialComponents_BottomAppBar_Colored=0x2354;
    public static final int Widget_MaterialComponents_BottomAppBar_PrimarySurface=0x2355;
    public static final int Widget_MaterialComponents_BottomNavigationView=0x2356;
    public static final int Widget_MaterialComponents_BottomNavigationView_Colored=0x2357;
    public static final int Widget_MaterialComponents_BottomNavigationView_PrimarySurface=0x2358;
    public static final int Widget_MaterialComponents_BottomSheet=0x2359;
    public static final int Widget_MaterialComponents_BottomSheet_Modal=0x235a;
    /**
     * Button and Button_Icon take 0x235b and 0x235c. A bare name sorts before any longer name it
     * prefixes, so every Button_ variant follows at 0x235d onward.
     */
    public static final int Widget_MaterialComponents_Button=0x235b;
    public static final int Widget_MaterialComponents_Button_Icon=0x235c;
    public static final int Widget_MaterialComponents_Button_OutlinedButton=0x235d;
    public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon=0x235e;
    public static final int Widget_MaterialComponents_Button_TextButton=0x235f;
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog=0x2360;
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Flush=0x2361;
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon=0x2362;
    public static final int Widget_MaterialComponents_Button_TextButton_Icon=0x2363;
    public static final int Widget_MaterialComponents_Button_TextButton_Snackbar=0x2364;
    public static final int Widget_MaterialComponents_Button_UnelevatedButton=0x2365;
    public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon=0x2366;
    public static final int Widget_MaterialComponents_CardView=0x2367;
    public static final int Widget_MaterialComponents_CheckedTextView=0x2368;
    public static final int Widget_MaterialComponents_ChipGroup=0x2369;
    public static final int Widget_MaterialComponents_Chip_Action=0x236a;
    public static final int Widget_MaterialComponents_Chip_Choice=0x236b;
    public static final int Widget_MaterialComponents_Chip_Entry=0x236c;
    public static final int Widget_MaterialComponents_Chip_Filter=0x236d;
    public static final int Widget_MaterialComponents_CircularProgressIndicator=0x236e;
    public static final int Widget_MaterialComponents_CircularProgressIndicator_ExtraSmall=0x236f;
    public static final int Widget_MaterialComponents_CircularProgressIndicator_Medium=0x2370;
    public static final int Widget_MaterialComponents_CircularProgressIndicator_Small=0x2371;
    public static final int Widget_MaterialComponents_CollapsingToolbar=0x2372;
    public static final int Widget_MaterialComponents_CompoundButton_CheckBox=0x2373;
    public static final int Widget_MaterialComponents_CompoundButton_RadioButton=0x2374;
    public static final int Widget_MaterialComponents_CompoundButton_Switch=0x2375;
    public static final int Widget_MaterialComponents_ExtendedFloatingActionButton=0x2376;
    public static final int Widget_MaterialComponents_ExtendedFloatingActionButton_Icon=0x2377;
    public static final int Widget_MaterialComponents_FloatingActionButton=0x2378;
    public static final int Widget_MaterialComponents_Light_ActionBar_Solid=0x2379;
    public static final int Widget_MaterialComponents_LinearProgressIndicator=0x237a;
    public static final int Widget_MaterialComponents_MaterialButtonToggleGroup=0x237b;
    public static final int Widget_MaterialComponents_MaterialCalendar=0x237c;
    public static final int Widget_MaterialComponents_MaterialCalendar_Day=0x237d;
    public static final int Widget_MaterialComponents_MaterialCalendar_DayOfWeekLabel=0x237e;
    public static final int Widget_MaterialComponents_MaterialCalendar_DayTextView=0x237f;
    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Invalid=0x2380;
    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Selected=0x2381;
    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Today=0x2382;
    public static final int Widget_MaterialComponents_MaterialCalendar_Fullscreen=0x2383;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderCancelButton=0x2384;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderConfirmButton=0x2385;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderDivider=0x2386;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout=0x2387;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout_Fullscreen=0x2388;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection=0x2389;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection_Fullscreen=0x238a;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderTitle=0x238b;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton=0x238c;
    public static final int Widget_MaterialComponents_MaterialCalendar_Item=0x238d;
    public static final int Widget_MaterialComponents_MaterialCalendar_MonthNavigationButton=0x238e;
    public static final int Widget_MaterialComponents_MaterialCalendar_MonthTextView=0x238f;
    public static final int Widget_MaterialComponents_MaterialCalendar_Year=0x2390;
    public static final int Widget_MaterialComponents_MaterialCalendar_YearNavigationButton=0x2391;
    public static final int Widget_MaterialComponents_MaterialCalendar_Year_Selected=0x2392;
    public static final int Widget_MaterialComponents_MaterialCalendar_Year_Today=0x2393;
    public static final int Widget_MaterialComponents_MaterialDivider=0x2394;
    public static final int Widget_MaterialComponents_NavigationRailView=0x2395;
    public static final int Widget_MaterialComponents_NavigationRailView_Colored=0x2396;
    public static final int Widget_MaterialComponents_NavigationRailView_Colored_Compact=0x2397;
    public static final int Widget_MaterialComponents_NavigationRailView_Compact=0x2398;
    public static final int Widget_MaterialComponents_NavigationRailView_PrimarySurface=0x2399;
    public static final int Widget_MaterialComponents_NavigationView=0x239a;
    public static final int Widget_MaterialComponents_PopupMenu=0x239b;
    public static final int Widget_MaterialComponents_PopupMenu_ContextMenu=0x239c;
    public static final int Widget_MaterialComponents_PopupMenu_ListPopupWindow=0x239d;
    public static final int Widget_MaterialComponents_PopupMenu_Overflow=0x239e;
    public static final int Widget_MaterialComponents_ProgressIndicator=0x239f;
    public static final int Widget_MaterialComponents_ShapeableImageView=0x23a0;
    public static final int Widget_MaterialComponents_Slider=0x23a1;
    public static final int Widget_MaterialComponents_Snackbar=0x23a2;
    public static final int Widget_MaterialComponents_Snackbar_FullWidth=0x23a3;
    public static final int Widget_MaterialComponents_Snackbar_TextView=0x23a4;
    public static final int Widget_MaterialComponents_TabLayout=0x23a5;
    public static final int Widget_MaterialComponents_TabLayout_Colored=0x23a6;
    public static final int Widget_MaterialComponents_TabLayout_PrimarySurface=0x23a7;
    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox=0x23a8;
    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense=0x23a9;
    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox=0x23aa;
    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense=0x23ab;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox=0x23ac;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense=0x23ad;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu=0x23ae;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu=0x23af;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox=0x23b0;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense=0x23b1;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu=0x23b2;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu=0x23b3;
    public static final int Widget_MaterialComponents_TextView=0x23b4;
    public static final int Widget_MaterialComponents_TimePicker=0x23b5;
    public static final int Widget_MaterialComponents_TimePicker_Button=0x23b6;
    public static final int Widget_MaterialComponents_TimePicker_Clock=0x23b7;
    public static final int Widget_MaterialComponents_TimePicker_Display=0x23b8;
    public static final int Widget_MaterialComponents_TimePicker_Display_Divider=0x23b9;
    public static final int Widget_MaterialComponents_TimePicker_Display_HelperText=0x23ba;
    public static final int Widget_MaterialComponents_TimePicker_Display_TextInputEditText=0x23bb;
    public static final int Widget_MaterialComponents_TimePicker_Display_TextInputLayout=0x23bc;
    public static final int Widget_MaterialComponents_TimePicker_ImageButton=0x23bd;
    public static final int Widget_MaterialComponents_TimePicker_ImageButton_ShapeAppearance=0x23be;
    public static final int Widget_MaterialComponents_Toolbar=0x23bf;
    public static final int Widget_MaterialComponents_Toolbar_Primary=0x23c0;
    public static final int Widget_MaterialComponents_Toolbar_PrimarySurface=0x23c1;
    public static final int Widget_MaterialComponents_Toolbar_Surface=0x23c2;
    public static final int Widget_MaterialComponents_Tooltip=0x23c3;
    public static final int Widget_Support_CoordinatorLayout=0x23c4;
    /**
     * Lowercase names start here because every lowercase letter sorts after both 'W' and '_'. This
     * entry is 0x23c5, one above Widget_Support_CoordinatorLayout at 0x23c4. Both naming styles
     * share one numbering, so the case of a name changes only its position, never the step size.
     */
    public static final int fastfillPasswordField=0x23c5;
    public static final int fastfillTextviewLabel=0x23c6;
    public static final int keyboardViewStyle=0x23c7;
    public static final int keyboardViewStyleWhiteBorder=0x23c8;
    public static final int lightTextview=0x23c9;
    public static final int textViewAppearance=0x23ca;
    /**
     * Last entry at 0x23cb. A new name sorting after textViewAppearance_Light would take 0x23cc. A
     * new name sorting anywhere earlier would push this value up to 0x23cc instead.
     */
    public static final int textViewAppearance_Light=0x23cb;
  }

  /**
   * Named string in lowercase, so R2.string is a different type from java.lang.String; an
   * unqualified String in this file still means java.lang.String. Values run from 0x1493 to
   * 0x149f, which is 12 + 1 = 13 entries. That range lies wholly below the style range, so no
   * number is used in both nested classes. The ordering rule matches style: ADD (0x1493) comes
   * before AboutView_post because 'D' (0x44) is below 'b' (0x62).
   */
  public static final class string {
    public static final int ADD=0x1493;
    /**
     * A name that is a prefix of another sorts first, so AboutView_post is 0x1494 and
     * AboutView_postDetail is 0x1495.
     */
    public static final int AboutView_post=0x1494;
    public static final int AboutView_postDetail=0x1495;
    public static final int AboutView_tell=0x1496;
    public static final int Accept=0x1497;
    public static final int Account=0x1498;
    public static final int Accounts=0x1499;
    /**
     * The Action_ names follow Accounts because the third character 'c' sorts below 't'. Within
     * them, Action_delete (0x149a) precedes Action_view (0x149b) by 'd' against 'v'.
     */
    public static final int Action_delete=0x149a;
    public static final int Action_view=0x149b;
    /**
     * The same prefix rule gives AddField, AddFieldButton and AddFieldButtonDescription the
     * consecutive values 0x149c, 0x149d and 0x149e.
     */
    public static final int AddField=0x149c;
    public static final int AddFieldButton=0x149d;
    public static final int AddFieldButtonDescription=0x149e;
    public static final int AddPhoto=0x149f;
  }
}
