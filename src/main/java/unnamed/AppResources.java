/*
 * Groups fixed integer resource ids by kind in nested holder classes. Code can pass one constant
 * wherever a layout, drawable, view, dimension, color, string or integer id is expected. The
 * styleable section works differently: each int[] lists attribute ids in a fixed order, and its
 * companion int constants are positions within that array, not ids. A lookup therefore pairs an
 * array with one of its index constants. Every value except the two arrays is a compile-time
 * constant.
 */
package unnamed;

/**
 * Integer ids for the resources used by the notification and font support code.
 */
public final class AppResources {

  /**
   * Layout ids for notification template pieces. As static final int values, all constants in
   * these holders are inlined into calling code at compile time, so a changed value reaches a
   * caller only when that caller is recompiled.
   */
  public static final class LayoutIds {
    public static final int notification_action = 2131558571;
    public static final int notification_action_tombstone = 2131558572;
    public static final int notification_template_custom_big = 2131558579;
    public static final int notification_template_icon_group = 2131558580;
    public static final int notification_template_part_chronometer = 2131558584;
    public static final int notification_template_part_time = 2131558585;
  }

  /**
   * Drawable ids for notification backgrounds. The normal, low and pressed variants are separate
   * entries, so each state needs its own constant.
   */
  public static final class DrawableIds {
    public static final int notification_action_background = 2131231057;
    public static final int notification_bg = 2131231058;
    public static final int notification_bg_low = 2131231059;
    public static final int notification_bg_low_normal = 2131231060;
    public static final int notification_bg_low_pressed = 2131231061;
    public static final int notification_bg_normal = 2131231062;
    public static final int notification_bg_normal_pressed = 2131231063;
    public static final int notification_icon_background = 2131231064;
    public static final int notification_template_icon_bg = 2131231065;
    public static final int notification_template_icon_low_bg = 2131231066;
    public static final int notification_tile_bg = 2131231067;
    public static final int notify_panel_notification_icon_bg = 2131231068;
  }

  /**
   * View ids. The set mixes notification parts such as title, text and chronometer with names such
   * as async, blocking, forever, normal and italic, so a name here does not by itself show which
   * layout uses it.
   */
  public static final class ViewIds {
    public static final int action_container = 2131361813;
    public static final int action_divider = 2131361816;
    public static final int action_image = 2131361819;
    public static final int action_text = 2131361832;
    public static final int actions = 2131361834;
    public static final int async = 2131361872;
    public static final int blocking = 2131361884;
    public static final int chronometer = 2131361961;
    public static final int forever = 2131362233;
    public static final int icon = 2131362261;
    public static final int icon_group = 2131362266;
    public static final int info = 2131362305;
    public static final int italic = 2131362314;
    public static final int line1 = 2131362360;
    public static final int line3 = 2131362361;
    public static final int normal = 2131362448;
    public static final int notification_background = 2131362456;
    public static final int notification_main_column = 2131362457;
    public static final int notification_main_column_container = 2131362458;
    public static final int right_icon = 2131362581;
    public static final int right_side = 2131362582;
    public static final int text = 2131362747;
    public static final int text2 = 2131362749;
    public static final int time = 2131362776;
    public static final int title = 2131362777;
  }

  /**
   * Holder class for DimenRes id's
   */
  public static final class DimenIds {
    public static final int compat_button_inset_horizontal_material = 2131165274;
    public static final int compat_button_inset_vertical_material = 2131165275;
    public static final int compat_button_padding_horizontal_material = 2131165276;
    public static final int compat_button_padding_vertical_material = 2131165277;
    public static final int compat_control_corner_material = 2131165278;
    public static final int notification_action_icon_size = 2131165396;
    public static final int notification_action_text_size = 2131165397;
    public static final int notification_big_circle_margin = 2131165398;
    public static final int notification_content_margin_start = 2131165399;
    public static final int notification_large_icon_height = 2131165400;
    public static final int notification_large_icon_width = 2131165401;
    public static final int notification_main_column_padding_top = 2131165402;
    public static final int notification_media_narrow_margin = 2131165403;
    public static final int notification_right_icon_size = 2131165404;
    public static final int notification_right_side_padding_top = 2131165405;
    public static final int notification_small_icon_background_padding = 2131165406;
    public static final int notification_small_icon_size_as_large = 2131165407;
    public static final int notification_subtext_size = 2131165408;
    public static final int notification_top_pad = 2131165409;
    public static final int notification_top_pad_large_text = 2131165410;
  }

  /**
   * Holder class for ColorRes id's
   */
  public static final class ColorIds {
    public static final int notification_action_color_filter = 2131100037;
    public static final int notification_icon_bg_color = 2131100038;
    public static final int ripple_material_light = 2131100063;
    public static final int secondary_text_default_material_light = 2131100071;
  }

  /**
   * Holder class for StringRes id's
   */
  public static final class StringIds {
    public static final int status_bar_notification_info_overflow = 2131756153;
  }

  /**
   * Holder class for IntegerRes id's
   */
  public static final class IntegerIds {
    public static final int status_bar_notification_info_maxnum = 2131427341;
  }

  /**
   * Holder class for Styleable id's i.e. typed array indices
   */
  public static final class StyleableIds {

    /**
     * Attribute ids read together as one typed array. The FontFamily_ constants below refer to an
     * entry's position, not its value, so inserting, removing or reordering entries shifts every
     * index after the change.
     */
    public static final int[] FontFamily = new int[] {
        2130968778,
        2130968779,
        2130968780,
        2130968781,
        2130968782,
        2130968783
    };
    /**
     * Indexes into FontFamily, running 0 to 5 across its six entries. For example,
     * FontFamily_fontProviderFetchTimeout is 3, which picks the fourth entry.
     */
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
    /**
     * A second attribute array with three entries, indexed by the FontFamilyFont_ constants below
     * under the same positional rule as FontFamily.
     */
    public static final int[] FontFamilyFont = new int[] {
        2130968776,
        2130968784,
        2130968785
    };
    /**
     * Positions 0 to 2 in FontFamilyFont. FontFamilyFont_fontWeight = 2 selects the last of its
     * three entries; a value of 3 or more would fall outside the array.
     */
    public static final int FontFamilyFont_font = 0;
    public static final int FontFamilyFont_fontStyle = 1;
    public static final int FontFamilyFont_fontWeight = 2;
  }
}
