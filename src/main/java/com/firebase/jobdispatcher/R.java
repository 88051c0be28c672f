package com.firebase.jobdispatcher;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int font = 2130969265;
        public static final int fontProviderAuthority = 2130969267;
        public static final int fontProviderCerts = 2130969268;
        public static final int fontProviderFetchStrategy = 2130969269;
        public static final int fontProviderFetchTimeout = 2130969270;
        public static final int fontProviderPackage = 2130969271;
        public static final int fontProviderQuery = 2130969272;
        public static final int fontStyle = 2130969274;
        public static final int fontWeight = 2130969276;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131100166;
        public static final int notification_icon_bg_color = 2131100167;
        public static final int ripple_material_light = 2131100226;
        public static final int secondary_text_default_material_light = 2131100229;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165399;
        public static final int compat_button_inset_vertical_material = 2131165400;
        public static final int compat_button_padding_horizontal_material = 2131165401;
        public static final int compat_button_padding_vertical_material = 2131165402;
        public static final int compat_control_corner_material = 2131165403;
        public static final int notification_action_icon_size = 2131165865;
        public static final int notification_action_text_size = 2131165866;
        public static final int notification_big_circle_margin = 2131165867;
        public static final int notification_content_margin_start = 2131165868;
        public static final int notification_large_icon_height = 2131165869;
        public static final int notification_large_icon_width = 2131165870;
        public static final int notification_main_column_padding_top = 2131165871;
        public static final int notification_media_narrow_margin = 2131165872;
        public static final int notification_right_icon_size = 2131165873;
        public static final int notification_right_side_padding_top = 2131165874;
        public static final int notification_small_icon_background_padding = 2131165875;
        public static final int notification_small_icon_size_as_large = 2131165876;
        public static final int notification_subtext_size = 2131165877;
        public static final int notification_top_pad = 2131165878;
        public static final int notification_top_pad_large_text = 2131165879;
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231711;
        public static final int notification_bg = 2131231712;
        public static final int notification_bg_low = 2131231713;
        public static final int notification_bg_low_normal = 2131231714;
        public static final int notification_bg_low_pressed = 2131231715;
        public static final int notification_bg_normal = 2131231716;
        public static final int notification_bg_normal_pressed = 2131231717;
        public static final int notification_icon_background = 2131231718;
        public static final int notification_template_icon_bg = 2131231720;
        public static final int notification_template_icon_low_bg = 2131231721;
        public static final int notification_tile_bg = 2131231722;
        public static final int notify_panel_notification_icon_bg = 2131231726;
    }

    public static final class id {
        public static final int action_container = 2131361869;
        public static final int action_divider = 2131361871;
        public static final int action_image = 2131361875;
        public static final int action_text = 2131361885;
        public static final int actions = 2131361888;
        public static final int async = 2131362011;
        public static final int blocking = 2131362068;
        public static final int chronometer = 2131362188;
        public static final int forever = 2131362513;
        public static final int icon = 2131362705;
        public static final int icon_group = 2131362708;
        public static final int info = 2131362729;
        public static final int italic = 2131362753;
        public static final int line1 = 2131362811;
        public static final int line3 = 2131362812;
        public static final int normal = 2131363008;
        public static final int notification_background = 2131363012;
        public static final int notification_main_column = 2131363013;
        public static final int notification_main_column_container = 2131363014;
        public static final int right_icon = 2131363394;
        public static final int right_side = 2131363396;
        public static final int tag_transition_group = 2131363631;
        public static final int text = 2131363644;
        public static final int text2 = 2131363646;
        public static final int time = 2131363677;
        public static final int title = 2131363691;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131427368;
    }

    public static final class layout {
        public static final int notification_action = 2131558837;
        public static final int notification_action_tombstone = 2131558838;
        public static final int notification_template_custom_big = 2131558851;
        public static final int notification_template_icon_group = 2131558852;
        public static final int notification_template_part_chronometer = 2131558856;
        public static final int notification_template_part_time = 2131558857;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131953148;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2132017612;
        public static final int TextAppearance_Compat_Notification_Info = 2132017613;
        public static final int TextAppearance_Compat_Notification_Line2 = 2132017615;
        public static final int TextAppearance_Compat_Notification_Time = 2132017618;
        public static final int TextAppearance_Compat_Notification_Title = 2132017620;
        public static final int Widget_Compat_NotificationActionContainer = 2132017952;
        public static final int Widget_Compat_NotificationActionText = 2132017953;
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273};
        public static final int FontFamilyFont_android_font = 0;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969265, 2130969274, 2130969275, 2130969276, 2130970146};
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamily_fontProviderSystemFontFamily = 6;
    }
}
