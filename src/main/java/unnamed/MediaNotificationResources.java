package unnamed;

/**
 * Groups fixed int identifiers into four nested holders, for colours, views, layouts and
 * dimensions, which other code references by name. Most values are assigned in their declarations,
 * and the rest are blank finals assigned in each holder's static block. The two kinds behave
 * differently for code that uses them, as noted below.
 */
public final class MediaNotificationResources {

    /**
     * Within each holder every value is distinct, so no two names share an identifier.
     */
    public static final class ColorIds {
        public static final int notification_action_color_filter = 0x7f060185;
        public static final int notification_icon_bg_color = 0x7f060186;

        public static final int primary_text_default_material_dark = 0x7f060191;
        public static final int ripple_material_light = 0x7f06019f;
        public static final int secondary_text_default_material_dark = 0x7f0601a6;
        public static final int secondary_text_default_material_light = 0x7f0601a7;

        /**
         * A static final field without an initializer must be assigned exactly once in a static
         * initializer, or the class does not compile.
         */
        public static final int notification_material_background_media_default_color;

        static {
            // Because it is assigned here rather than in its declaration, this field is not a
            // compile-time constant. Users read it at runtime after the class is initialized, and
            // it cannot serve as a switch case label.
            notification_material_background_media_default_color = 0x7f060187;
        }
    }

    public static final class ViewIds {
        /**
         * Fields initialized in their declarations are compile-time constants that the compiler
         * copies into every class using them, so changing a value means recompiling those classes.
         */
        public static final int action_container = 0x7f0a0015;
        public static final int action_divider = 0x7f0a0018;
        public static final int action_image = 0x7f0a001b;
        public static final int action_text = 0x7f0a0028;

        public static final int actions = 0x7f0a002a;
        public static final int async = 0x7f0a0050;
        public static final int blocking = 0x7f0a005c;
        public static final int chronometer = 0x7f0a00a9;
        public static final int forever = 0x7f0a01b9;
        public static final int icon = 0x7f0a01d5;
        public static final int icon_group = 0x7f0a01da;
        public static final int info = 0x7f0a0201;
        public static final int italic = 0x7f0a020a;
        public static final int line1 = 0x7f0a0238;
        public static final int line3 = 0x7f0a0239;
        public static final int normal = 0x7f0a0290;
        public static final int notification_background = 0x7f0a0298;
        public static final int notification_main_column = 0x7f0a0299;

        public static final int notification_main_column_container = 0x7f0a029a;
        public static final int right_icon = 0x7f0a0315;
        public static final int right_side = 0x7f0a0316;
        public static final int text = 0x7f0a03bb;
        public static final int text2 = 0x7f0a03bd;
        public static final int time = 0x7f0a03d8;
        public static final int title = 0x7f0a03d9;

        /**
         * These five are blank finals, filled in by the static block below in the order declared
         * here.
         */
        public static final int action0;
        public static final int cancel_action;
        public static final int end_padder;
        public static final int media_actions;
        public static final int status_bar_latest_event_content;

        static {
            action0 = 0x7f0a000b;
            cancel_action = 0x7f0a007e;
            end_padder = 0x7f0a0151;
            media_actions = 0x7f0a0267;
            status_bar_latest_event_content = 0x7f0a03a3;
        }
    }

    public static final class LayoutIds {
        /**
         * Across all fifteen layout fields, the values run without gaps from the first one here to
         * the last one below, rising in declaration order.
         */
        public static final int notification_action = 0x7f0d00ab;
        public static final int notification_action_tombstone = 0x7f0d00ac;

        public static final int notification_media_action;
        public static final int notification_media_cancel_action = 0x7f0d00ae;

        public static final int notification_template_big_media;
        public static final int notification_template_big_media_custom;
        public static final int notification_template_big_media_narrow;
        public static final int notification_template_big_media_narrow_custom;
        public static final int notification_template_custom_big = 0x7f0d00b3;
        public static final int notification_template_icon_group = 0x7f0d00b4;

        public static final int notification_template_lines_media = 0x7f0d00b5;
        public static final int notification_template_media;
        public static final int notification_template_media_custom;

        public static final int notification_template_part_chronometer = 0x7f0d00b8;
        public static final int notification_template_part_time = 0x7f0d00b9;

        static {
            // These seven fill the gaps left in that run by the blank finals declared above.
            notification_media_action = 0x7f0d00ad;
            notification_template_big_media = 0x7f0d00af;
            notification_template_big_media_custom = 0x7f0d00b0;
            notification_template_big_media_narrow = 0x7f0d00b1;
            notification_template_big_media_narrow_custom = 0x7f0d00b2;
            notification_template_media = 0x7f0d00b6;
            notification_template_media_custom = 0x7f0d00b7;
        }
    }

    public static final class DimenIds {
        public static final int status_bar_notification_info_maxnum = 0x7f0b000d;

        /**
         * This is assigned in the static block below, so unlike the field above it is not copied
         * into the classes that use it.
         */
        public static final int cancel_button_image_alpha;

        static {
            cancel_button_image_alpha = 0x7f0b0004;
        }
    }
}
