package com.huawei.ads;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int alpha = 2130903094;
        public static int coordinatorLayoutStyle = 2130903384;
        public static int font = 2130903568;
        public static int fontProviderAuthority = 2130903570;
        public static int fontProviderCerts = 2130903571;
        public static int fontProviderFetchStrategy = 2130903573;
        public static int fontProviderFetchTimeout = 2130903574;
        public static int fontProviderPackage = 2130903575;
        public static int fontProviderQuery = 2130903576;
        public static int fontStyle = 2130903578;
        public static int fontVariationSettings = 2130903579;
        public static int fontWeight = 2130903580;
        public static int keylines = 2130903675;
        public static int layout_anchor = 2130903862;
        public static int layout_anchorGravity = 2130903863;
        public static int layout_behavior = 2130903864;
        public static int layout_dodgeInsetEdges = 2130903913;
        public static int layout_insetEdge = 2130903926;
        public static int layout_keyline = 2130903927;
        public static int statusBarBackground = 2130904366;
        public static int ttcIndex = 2130904567;

        private attr() {
        }
    }

    public static final class color {
        public static int notification_action_color_filter = 2131034940;
        public static int notification_icon_bg_color = 2131034941;
        public static int primary_text_default_material_dark = 2131034948;
        public static int ripple_material_light = 2131034957;
        public static int secondary_text_default_material_dark = 2131034979;
        public static int secondary_text_default_material_light = 2131034980;

        private color() {
        }
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131099771;
        public static int compat_button_inset_vertical_material = 2131099772;
        public static int compat_button_padding_horizontal_material = 2131099773;
        public static int compat_button_padding_vertical_material = 2131099774;
        public static int compat_control_corner_material = 2131099775;
        public static int compat_notification_large_icon_max_height = 2131099776;
        public static int compat_notification_large_icon_max_width = 2131099777;
        public static int notification_action_icon_size = 2131100699;
        public static int notification_action_text_size = 2131100700;
        public static int notification_big_circle_margin = 2131100701;
        public static int notification_content_margin_start = 2131100702;
        public static int notification_large_icon_height = 2131100703;
        public static int notification_large_icon_width = 2131100704;
        public static int notification_main_column_padding_top = 2131100705;
        public static int notification_media_narrow_margin = 2131100706;
        public static int notification_right_icon_size = 2131100707;
        public static int notification_right_side_padding_top = 2131100708;
        public static int notification_small_icon_background_padding = 2131100709;
        public static int notification_small_icon_size_as_large = 2131100710;
        public static int notification_subtext_size = 2131100711;
        public static int notification_top_pad = 2131100712;
        public static int notification_top_pad_large_text = 2131100713;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int notification_action_background = 2131165920;
        public static int notification_bg = 2131165921;
        public static int notification_bg_low = 2131165922;
        public static int notification_bg_low_normal = 2131165923;
        public static int notification_bg_low_pressed = 2131165924;
        public static int notification_bg_normal = 2131165925;
        public static int notification_bg_normal_pressed = 2131165926;
        public static int notification_icon_background = 2131165927;
        public static int notification_template_icon_bg = 2131165929;
        public static int notification_template_icon_low_bg = 2131165930;
        public static int notification_tile_bg = 2131165931;
        public static int notify_panel_notification_icon_bg = 2131165932;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_container = 2131230787;
        public static int action_divider = 2131230789;
        public static int action_image = 2131230790;
        public static int action_text = 2131230796;
        public static int actions = 2131230797;
        public static int async = 2131230920;
        public static int blocking = 2131231078;
        public static int bottom = 2131231080;
        public static int chronometer = 2131231131;
        public static int end = 2131231229;
        public static int forever = 2131231257;
        public static int icon = 2131231286;
        public static int icon_group = 2131231287;
        public static int info = 2131231298;
        public static int italic = 2131231301;
        public static int left = 2131232021;
        public static int line1 = 2131232032;
        public static int line3 = 2131232033;
        public static int none = 2131232402;
        public static int normal = 2131232403;
        public static int notification_background = 2131232405;
        public static int notification_main_column = 2131232407;
        public static int notification_main_column_container = 2131232408;
        public static int right = 2131232477;
        public static int right_icon = 2131232485;
        public static int right_side = 2131232486;
        public static int start = 2131232856;
        public static int tag_transition_group = 2131232883;
        public static int tag_unhandled_key_event_manager = 2131232884;
        public static int tag_unhandled_key_listeners = 2131232885;
        public static int text = 2131232887;
        public static int text2 = 2131232888;
        public static int time = 2131232903;
        public static int title = 2131232907;
        public static int top = 2131232912;

        private id() {
        }
    }

    public static final class integer {
        public static int cancel_button_image_alpha = 2131296260;
        public static int status_bar_notification_info_maxnum = 2131296325;

        private integer() {
        }

    }

    public static final class layout {
        public static int notification_action = 2131427752;
        public static int notification_action_tombstone = 2131427753;
        public static int notification_template_custom_big = 2131427754;
        public static int notification_template_icon_group = 2131427755;
        public static int notification_template_part_chronometer = 2131427756;
        public static int notification_template_part_time = 2131427757;

        private layout() {
        }
    }

    public static final class string {
        public static int identifier_hiad_str_2 = 2131755177;
        public static int identifier_hiad_str_3 = 2131755178;
        public static int status_bar_notification_info_overflow = 2131755605;

        private string() {
        }
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 2131821036;
        public static int TextAppearance_Compat_Notification_Info = 2131821037;
        public static int TextAppearance_Compat_Notification_Line2 = 2131821038;
        public static int TextAppearance_Compat_Notification_Time = 2131821039;
        public static int TextAppearance_Compat_Notification_Title = 2131821040;
        public static int Widget_Compat_NotificationActionContainer = 2131821405;
        public static int Widget_Compat_NotificationActionText = 2131821406;
        public static int Widget_Support_CoordinatorLayout = 2131821707;

        private style() {
        }
    }

    public static final class styleable {
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_lStar = 4;
        public static int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static int CoordinatorLayout_Layout_layout_anchor = 1;
        public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static int CoordinatorLayout_Layout_layout_behavior = 3;
        public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static int CoordinatorLayout_Layout_layout_keyline = 6;
        public static int CoordinatorLayout_keylines = 0;
        public static int CoordinatorLayout_statusBarBackground = 1;
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFallbackQuery = 2;
        public static int FontFamily_fontProviderFetchStrategy = 3;
        public static int FontFamily_fontProviderFetchTimeout = 4;
        public static int FontFamily_fontProviderPackage = 5;
        public static int FontFamily_fontProviderQuery = 6;
        public static int FontFamily_fontProviderSystemFontFamily = 7;
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
        public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130903094, 2130903839};
        public static int[] CoordinatorLayout = {2130903675, 2130904366};
        public static int[] CoordinatorLayout_Layout = {16842931, 2130903862, 2130903863, 2130903864, 2130903913, 2130903926, 2130903927};
        public static int[] FontFamily = {2130903570, 2130903571, 2130903572, 2130903573, 2130903574, 2130903575, 2130903576, 2130903577};
        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903568, 2130903578, 2130903579, 2130903580, 2130904567};
        public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static int[] GradientColorItem = {16843173, 16844052};

        private styleable() {
        }
    }
}
