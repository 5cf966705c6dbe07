package com.mivaro.mmds;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int fastScrollEnabled = 2130968865;
        public static final int fastScrollHorizontalThumbDrawable = 2130968866;
        public static final int fastScrollHorizontalTrackDrawable = 2130968867;
        public static final int fastScrollVerticalThumbDrawable = 2130968868;
        public static final int fastScrollVerticalTrackDrawable = 2130968869;
        public static final int font = 2130968874;
        public static final int fontProviderAuthority = 2130968876;
        public static final int fontProviderCerts = 2130968877;
        public static final int fontProviderFetchStrategy = 2130968878;
        public static final int fontProviderFetchTimeout = 2130968879;
        public static final int fontProviderPackage = 2130968880;
        public static final int fontProviderQuery = 2130968881;
        public static final int fontStyle = 2130968882;
        public static final int fontWeight = 2130968883;
        public static final int layoutManager = 2130968984;
        public static final int reverseLayout = 2130969300;
        public static final int spanCount = 2130969352;
        public static final int stackFromEnd = 2130969359;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131100276;
        public static final int notification_icon_bg_color = 2131100277;
        public static final int ripple_material_light = 2131100604;
        public static final int secondary_text_default_material_light = 2131100617;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165566;
        public static final int compat_button_inset_vertical_material = 2131165567;
        public static final int compat_button_padding_horizontal_material = 2131165568;
        public static final int compat_button_padding_vertical_material = 2131165569;
        public static final int compat_control_corner_material = 2131165570;
        public static final int fastscroll_default_thickness = 2131165690;
        public static final int fastscroll_margin = 2131165691;
        public static final int fastscroll_minimum_range = 2131165692;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165891;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165892;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165893;
        public static final int notification_action_icon_size = 2131165937;
        public static final int notification_action_text_size = 2131165938;
        public static final int notification_big_circle_margin = 2131165939;
        public static final int notification_content_margin_start = 2131165940;
        public static final int notification_large_icon_height = 2131165941;
        public static final int notification_large_icon_width = 2131165942;
        public static final int notification_main_column_padding_top = 2131165943;
        public static final int notification_media_narrow_margin = 2131165944;
        public static final int notification_right_icon_size = 2131165945;
        public static final int notification_right_side_padding_top = 2131165946;
        public static final int notification_small_icon_background_padding = 2131165947;
        public static final int notification_small_icon_size_as_large = 2131165948;
        public static final int notification_subtext_size = 2131165949;
        public static final int notification_top_pad = 2131165950;
        public static final int notification_top_pad_large_text = 2131165951;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131232797;
        public static final int notification_bg = 2131232798;
        public static final int notification_bg_low = 2131232799;
        public static final int notification_bg_low_normal = 2131232800;
        public static final int notification_bg_low_pressed = 2131232801;
        public static final int notification_bg_normal = 2131232802;
        public static final int notification_bg_normal_pressed = 2131232803;
        public static final int notification_icon_background = 2131232804;
        public static final int notification_template_icon_bg = 2131232805;
        public static final int notification_template_icon_low_bg = 2131232806;
        public static final int notification_tile_bg = 2131232807;
        public static final int notify_panel_notification_icon_bg = 2131232808;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131296305;
        public static final int action_divider = 2131296307;
        public static final int action_image = 2131296308;
        public static final int action_text = 2131296314;
        public static final int actions = 2131296315;
        public static final int async = 2131296426;
        public static final int blocking = 2131296511;
        public static final int chronometer = 2131296803;
        public static final int forever = 2131297366;
        public static final int icon = 2131297561;
        public static final int icon_group = 2131297566;
        public static final int info = 2131297671;
        public static final int italic = 2131297681;
        public static final int item_touch_helper_previous_elevation = 2131297717;
        public static final int line1 = 2131298338;
        public static final int line3 = 2131298340;
        public static final int normal = 2131299061;
        public static final int notification_background = 2131299078;
        public static final int notification_main_column = 2131299079;
        public static final int notification_main_column_container = 2131299080;
        public static final int right_icon = 2131299748;
        public static final int right_side = 2131299750;
        public static final int text = 2131300388;
        public static final int text2 = 2131300390;
        public static final int time = 2131300430;
        public static final int title = 2131300444;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361816;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131428294;
        public static final int notification_action_tombstone = 2131428295;
        public static final int notification_template_custom_big = 2131428302;
        public static final int notification_template_icon_group = 2131428303;
        public static final int notification_template_part_chronometer = 2131428307;
        public static final int notification_template_part_time = 2131428308;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689640;
        public static final int status_bar_notification_info_overflow = 2131692892;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131755331;
        public static final int TextAppearance_Compat_Notification_Info = 2131755332;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755334;
        public static final int TextAppearance_Compat_Notification_Time = 2131755337;
        public static final int TextAppearance_Compat_Notification_Title = 2131755339;
        public static final int Widget_Compat_NotificationActionContainer = 2131755486;
        public static final int Widget_Compat_NotificationActionText = 2131755487;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130968876, 2130968877, 2130968878, 2130968879, 2130968880, 2130968881};
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {2130968874, 2130968882, 2130968883};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;
        public static final int[] RecyclerView = {16842948, 16842993, 2130968865, 2130968866, 2130968867, 2130968868, 2130968869, 2130968984, 2130969300, 2130969352, 2130969359};

        private styleable() {
        }
    }
}
