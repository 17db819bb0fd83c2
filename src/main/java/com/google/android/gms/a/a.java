/*
 * Declares int identifier constants in two nested holder classes, with no methods and no instance
 * state. Callers read the values as static fields. In b, most values are set in a static
 * initializer, so javac does not inline them into callers; the rest of b and all of a_2 are
 * constant expressions, which are copied into each class that references them.
 */
package com.google.android.gms.a;

/**
 * The outer class only groups the two nested classes and has no fields of its own.
 */
public final class a {

    /**
     * Holds two styles of constant: blank finals assigned in the static block, and two fields
     * initialized where they are declared.
     */
    public static final class b {

        /**
         * Each blank final must be assigned exactly once in the static block below, or compilation
         * fails. A new value here reaches callers without recompiling them, because the field is
         * not inlined.
         */
        public static final int common_google_play_services_enable_button;

        public static final int common_google_play_services_enable_text;

        public static final int common_google_play_services_enable_title;

        public static final int common_google_play_services_install_button;

        public static final int common_google_play_services_install_text;

        public static final int common_google_play_services_install_title;

        public static final int common_google_play_services_notification_channel_name;

        public static final int common_google_play_services_notification_ticker;

        public static final int common_google_play_services_unsupported_text;

        public static final int common_google_play_services_update_button;

        public static final int common_google_play_services_update_text;

        public static final int common_google_play_services_update_title;

        public static final int common_google_play_services_updating_text;

        public static final int common_google_play_services_wear_update_text;

        public static final int common_open_on_phone;

        /**
         * This literal initializer makes the field a compile-time constant. Callers keep the old
         * value until they are recompiled after a change.
         */
        public static final int common_signin_button_text = 2131755447;

        public static final int common_signin_button_text_long = 2131755448;

        /**
         * Runs once, when b is first initialized, for example when another class first reads one
         * of these fields. All later reads see these assigned values.
         */
        static
        {
            common_google_play_services_enable_button = 2131755431;
            common_google_play_services_enable_text = 2131755432;
            common_google_play_services_enable_title = 2131755433;
            common_google_play_services_install_button = 2131755434;
            common_google_play_services_install_text = 2131755435;
            common_google_play_services_install_title = 2131755436;
            common_google_play_services_notification_channel_name = 2131755437;
            common_google_play_services_notification_ticker = 2131755438;
            // The values rise by one per field in declaration order, except for one value between
            // the ticker and unsupported-text fields that is not assigned in this class.
            common_google_play_services_unsupported_text = 2131755440;
            common_google_play_services_update_button = 2131755441;
            common_google_play_services_update_text = 2131755442;
            common_google_play_services_update_title = 2131755443;
            common_google_play_services_updating_text = 2131755444;
            common_google_play_services_wear_update_text = 2131755445;
            common_open_on_phone = 2131755446;
        }
    }

    /**
     * Every field here is a literal constant, so each value is inlined wherever it is referenced.
     */
    public static final class a_2 {

        public static final int common_full_open_on_phone = 2131230732;

        public static final int common_google_signin_btn_icon_dark = 2131230733;

        public static final int common_google_signin_btn_icon_dark_focused = 2131230734;

        public static final int common_google_signin_btn_icon_dark_normal = 2131230735;

        public static final int common_google_signin_btn_icon_dark_normal_background = 2131230736;

        public static final int common_google_signin_btn_icon_disabled = 2131230737;

        public static final int common_google_signin_btn_icon_light = 2131230738;

        public static final int common_google_signin_btn_icon_light_focused = 2131230739;

        public static final int common_google_signin_btn_icon_light_normal = 2131230740;

        public static final int common_google_signin_btn_icon_light_normal_background = 2131230741;

        public static final int common_google_signin_btn_text_dark = 2131230742;

        public static final int common_google_signin_btn_text_dark_focused = 2131230743;

        public static final int common_google_signin_btn_text_dark_normal = 2131230744;

        public static final int common_google_signin_btn_text_dark_normal_background = 2131230745;

        public static final int common_google_signin_btn_text_disabled = 2131230746;

        public static final int common_google_signin_btn_text_light = 2131230747;

        public static final int common_google_signin_btn_text_light_focused = 2131230748;

        public static final int common_google_signin_btn_text_light_normal = 2131230749;

        public static final int common_google_signin_btn_text_light_normal_background = 2131230750;

        /**
         * The sequence jumps here by four values that are not declared in this class.
         */
        public static final int googleg_disabled_color_18 = 2131230755;

        public static final int googleg_standard_color_18 = 2131230756;
    }
}
