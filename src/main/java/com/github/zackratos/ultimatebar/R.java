package com.github.zackratos.ultimatebar;

public final class R {

    public static final class attr {

        public static final int coordinatorLayoutStyle = 2130968708;

        public static final int font = 2130968765;

        public static final int fontProviderAuthority = 2130968767;

        public static final int fontProviderCerts = 2130968768;

        public static final int fontProviderFetchStrategy = 2130968769;

        public static final int fontProviderFetchTimeout = 2130968770;

        public static final int fontProviderPackage = 2130968771;

        public static final int fontProviderQuery = 2130968772;

        public static final int fontStyle = 2130968773;

        public static final int fontWeight = 2130968774;

        public static final int keylines = 2130968815;

        public static final int layout_anchor = 2130968818;

        public static final int layout_anchorGravity = 2130968819;

        public static final int layout_behavior = 2130968820;

        public static final int layout_dodgeInsetEdges = 2130968864;

        public static final int layout_insetEdge = 2130968873;

        public static final int layout_keyline = 2130968874;

        public static final int statusBarBackground = 2130969029;
    }

    public static final class bool {

        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class color {

        public static final int notification_action_color_filter = 2131099765;

        public static final int notification_icon_bg_color = 2131099766;

        public static final int notification_material_background_media_default_color = 2131099767;

        public static final int primary_text_default_material_dark = 2131099774;

        public static final int ripple_material_light = 2131099785;

        public static final int secondary_text_default_material_dark = 2131099787;

        public static final int secondary_text_default_material_light = 2131099788;
    }

    public static final class dimen {

        public static final int compat_button_inset_horizontal_material = 2131165263;

        public static final int compat_button_inset_vertical_material = 2131165264;

        public static final int compat_button_padding_horizontal_material = 2131165265;

        public static final int compat_button_padding_vertical_material = 2131165266;

        public static final int compat_control_corner_material = 2131165267;

        public static final int notification_action_icon_size = 2131165381;

        public static final int notification_action_text_size = 2131165382;

        public static final int notification_big_circle_margin = 2131165383;

        public static final int notification_content_margin_start = 2131165384;

        public static final int notification_large_icon_height = 2131165385;

        public static final int notification_large_icon_width = 2131165386;

        public static final int notification_main_column_padding_top = 2131165387;

        public static final int notification_media_narrow_margin = 2131165388;

        public static final int notification_right_icon_size = 2131165389;

        public static final int notification_right_side_padding_top = 2131165390;

        public static final int notification_small_icon_background_padding = 2131165391;

        public static final int notification_small_icon_size_as_large = 2131165392;

        public static final int notification_subtext_size = 2131165393;

        public static final int notification_top_pad = 2131165394;

        public static final int notification_top_pad_large_text = 2131165395;
    }

    public static final class drawable {

        public static final int notification_action_background = 2131230870;

        public static final int notification_bg = 2131230871;

        public static final int notification_bg_low = 2131230872;

        public static final int notification_bg_low_normal = 2131230873;

        public static final int notification_bg_low_pressed = 2131230874;

        public static final int notification_bg_normal = 2131230875;

        public static final int notification_bg_normal_pressed = 2131230876;

        public static final int notification_icon_background = 2131230877;

        public static final int notification_template_icon_bg = 2131230878;

        public static final int notification_template_icon_low_bg = 2131230879;

        public static final int notification_tile_bg = 2131230880;

        public static final int notify_panel_notification_icon_bg = 2131230881;
    }

    public static final class id {

        public static final int action0 = 2131296276;

        public static final int action_container = 2131296284;

        public static final int action_divider = 2131296286;

        public static final int action_image = 2131296287;

        public static final int action_text = 2131296293;

        public static final int actions = 2131296295;

        public static final int async = 2131296303;

        public static final int blocking = 2131296308;

        public static final int bottom = 2131296334;

        public static final int cancel_action = 2131296354;

        public static final int chronometer = 2131296362;

        public static final int end = 2131296422;

        public static final int end_padder = 2131296423;

        public static final int forever = 2131296444;

        public static final int icon = 2131296495;

        public static final int icon_group = 2131296497;

        public static final int info = 2131296518;

        public static final int italic = 2131296521;

        public static final int left = 2131296663;

        public static final int line1 = 2131296665;

        public static final int line3 = 2131296666;

        public static final int media_actions = 2131296692;

        public static final int none = 2131296704;

        public static final int normal = 2131296705;

        public static final int notification_background = 2131296707;

        public static final int notification_main_column = 2131296708;

        public static final int notification_main_column_container = 2131296709;

        public static final int right = 2131296761;

        public static final int right_icon = 2131296762;

        public static final int right_side = 2131296763;

        public static final int start = 2131296817;

        public static final int status_bar_latest_event_content = 2131296818;

        public static final int tag_transition_group = 2131296825;

        public static final int text = 2131296829;

        public static final int text2 = 2131296830;

        public static final int time = 2131296846;

        public static final int title = 2131296848;

        public static final int top = 2131296853;
    }

    public static final class integer {

        public static final int cancel_button_image_alpha = 2131361797;

        public static final int status_bar_notification_info_maxnum = 2131361803;
    }

    public static final class layout {

        public static final int notification_action = 2131427500;

        public static final int notification_action_tombstone = 2131427501;

        public static final int notification_media_action = 2131427502;

        public static final int notification_media_cancel_action = 2131427503;

        public static final int notification_template_big_media = 2131427504;

        public static final int notification_template_big_media_custom = 2131427505;

        public static final int notification_template_big_media_narrow = 2131427506;

        public static final int notification_template_big_media_narrow_custom = 2131427507;

        public static final int notification_template_custom_big = 2131427508;

        public static final int notification_template_icon_group = 2131427509;

        public static final int notification_template_lines_media = 2131427510;

        public static final int notification_template_media = 2131427511;

        public static final int notification_template_media_custom = 2131427512;

        public static final int notification_template_part_chronometer = 2131427513;

        public static final int notification_template_part_time = 2131427514;
    }

    public static final class string {

        public static final int status_bar_notification_info_overflow = 2131624067;
    }

    public static final class style {

        public static final int TextAppearance_Compat_Notification = 2131689729;

        public static final int TextAppearance_Compat_Notification_Info = 2131689730;

        public static final int TextAppearance_Compat_Notification_Info_Media = 2131689731;

        public static final int TextAppearance_Compat_Notification_Line2 = 2131689732;

        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131689733;

        public static final int TextAppearance_Compat_Notification_Media = 2131689734;

        public static final int TextAppearance_Compat_Notification_Time = 2131689735;

        public static final int TextAppearance_Compat_Notification_Time_Media = 2131689736;

        public static final int TextAppearance_Compat_Notification_Title = 2131689737;

        public static final int TextAppearance_Compat_Notification_Title_Media = 2131689738;

        public static final int Widget_Compat_NotificationActionContainer = 2131689857;

        public static final int Widget_Compat_NotificationActionText = 2131689858;

        public static final int Widget_Support_CoordinatorLayout = 2131689870;
    }

    public static final class styleable {

        public static final int[] CoordinatorLayout = new int[]{2130968815, 2130969029};

        public static final int[] CoordinatorLayout_Layout = new int[]{16842931, 2130968818, 2130968819, 2130968820, 2130968864, 2130968873, 2130968874};

        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;

        public static final int CoordinatorLayout_Layout_layout_anchor = 1;

        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;

        public static final int CoordinatorLayout_Layout_layout_behavior = 3;

        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;

        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;

        public static final int CoordinatorLayout_Layout_layout_keyline = 6;

        public static final int CoordinatorLayout_keylines = 0;

        public static final int CoordinatorLayout_statusBarBackground = 1;

        public static final int[] FontFamily = new int[]{2130968767, 2130968768, 2130968769, 2130968770, 2130968771, 2130968772};

        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 2130968765, 2130968773, 2130968774};

        public static final int FontFamilyFont_android_font = 0;

        public static final int FontFamilyFont_android_fontStyle = 2;

        public static final int FontFamilyFont_android_fontWeight = 1;

        public static final int FontFamilyFont_font = 3;

        public static final int FontFamilyFont_fontStyle = 4;

        public static final int FontFamilyFont_fontWeight = 5;

        public static final int FontFamily_fontProviderAuthority = 0;

        public static final int FontFamily_fontProviderCerts = 1;

        public static final int FontFamily_fontProviderFetchStrategy = 2;

        public static final int FontFamily_fontProviderFetchTimeout = 3;

        public static final int FontFamily_fontProviderPackage = 4;

        public static final int FontFamily_fontProviderQuery = 5;
    }
}
