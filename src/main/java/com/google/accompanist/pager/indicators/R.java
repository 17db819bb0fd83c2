package com.google.accompanist.pager.indicators;

public final class R {
    private R() { /* do nothing */ }

    public static final class color {
        private color() { /* do nothing */ }
        public static final int vector_tint_color = 2131100615;
        public static final int vector_tint_theme_color = 2131100616;
    }

    public static final class id {
        private id() { /* do nothing */ }
        public static final int accessibility_custom_action_0 = 2131427344;
        public static final int accessibility_custom_action_1 = 2131427345;
        public static final int accessibility_custom_action_10 = 2131427346;
        public static final int accessibility_custom_action_11 = 2131427347;
        public static final int accessibility_custom_action_12 = 2131427348;
        public static final int accessibility_custom_action_13 = 2131427349;
        public static final int accessibility_custom_action_14 = 2131427350;
        public static final int accessibility_custom_action_15 = 2131427351;
        public static final int accessibility_custom_action_16 = 2131427352;
        public static final int accessibility_custom_action_17 = 2131427353;
        public static final int accessibility_custom_action_18 = 2131427354;
        public static final int accessibility_custom_action_19 = 2131427355;
        public static final int accessibility_custom_action_2 = 2131427356;
        public static final int accessibility_custom_action_20 = 2131427357;
        public static final int accessibility_custom_action_21 = 2131427358;
        public static final int accessibility_custom_action_22 = 2131427359;
        public static final int accessibility_custom_action_23 = 2131427360;
        public static final int accessibility_custom_action_24 = 2131427361;
        public static final int accessibility_custom_action_25 = 2131427362;
        public static final int accessibility_custom_action_26 = 2131427363;
        public static final int accessibility_custom_action_27 = 2131427364;
        public static final int accessibility_custom_action_28 = 2131427365;
        public static final int accessibility_custom_action_29 = 2131427366;
        public static final int accessibility_custom_action_3 = 2131427367;
        public static final int accessibility_custom_action_30 = 2131427368;
        public static final int accessibility_custom_action_31 = 2131427369;
        public static final int accessibility_custom_action_4 = 2131427370;
        public static final int accessibility_custom_action_5 = 2131427371;
        public static final int accessibility_custom_action_6 = 2131427372;
        public static final int accessibility_custom_action_7 = 2131427373;
        public static final int accessibility_custom_action_8 = 2131427374;
        public static final int accessibility_custom_action_9 = 2131427375;
        public static final int androidx_compose_ui_view_composition_context = 2131427479;
        public static final int compose_view_saveable_id_tag = 2131427679;
        public static final int consume_window_insets_tag = 2131427689;
        public static final int hide_in_inspector_tag = 2131428077;
        public static final int inspection_slot_table_set = 2131428124;
        public static final int wrapped_composition_tag = 2131429186;
    }

    public static final class string {
        private string() { /* do nothing */ }
        public static final int close_drawer = 2132017700;
        public static final int close_sheet = 2132017701;
        public static final int default_error_message = 2132017820;
        public static final int default_popup_window_title = 2132017824;
        public static final int dropdown_menu = 2132018147;
        public static final int in_progress = 2132018528;
        public static final int indeterminate = 2132018553;
        public static final int navigation_menu = 2132018830;
        public static final int not_selected = 2132018872;
        public static final int off = 2132018886;
        public static final int on = 2132018891;
        public static final int range_end = 2132019046;
        public static final int range_start = 2132019047;
        public static final int selected = 2132019277;
        public static final int switch_role = 2132019409;
        public static final int tab = 2132019413;
        public static final int template_percent = 2132019416;
    }

    public static final class style {
        private style() { /* do nothing */ }
        public static final int DialogWindowTheme = 2132083022;
        public static final int FloatingDialogTheme = 2132083036;
        public static final int FloatingDialogWindowTheme = 2132083037;
    }
}
