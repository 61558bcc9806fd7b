package com.evrazo.aos_zena2d_sdk;

public final class R {
    public static final class attr {
        public static final int font = 0x7f01000a;
        public static final int fontProviderAuthority = 0x7f010003;
        public static final int fontProviderCerts = 0x7f010006;
        public static final int fontProviderFetchStrategy = 0x7f010007;
        public static final int fontProviderFetchTimeout = 0x7f010008;
        public static final int fontProviderPackage = 0x7f010004;
        public static final int fontProviderQuery = 0x7f010005;
        public static final int fontStyle = 0x7f010009;
        public static final int fontWeight = 0x7f01000b;
        public static final int theme = 0x7f010020;
    }
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f050000;
    }
    public static final class color {
        public static final int notification_action_color_filter = 0x7f080000;
        public static final int notification_icon_bg_color = 0x7f080013;
        public static final int primary_text_default_material_dark = 0x7f080015;
        public static final int ripple_material_light = 0x7f080016;
        public static final int secondary_text_default_material_dark = 0x7f080017;
        public static final int secondary_text_default_material_light = 0x7f080018;
    }
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f070004;
        public static final int compat_button_inset_vertical_material = 0x7f070005;
        public static final int compat_button_padding_horizontal_material = 0x7f070006;
        public static final int compat_button_padding_vertical_material = 0x7f070007;
        public static final int compat_control_corner_material = 0x7f070008;
        public static final int notification_action_icon_size = 0x7f070009;
        public static final int notification_action_text_size = 0x7f07000a;
        public static final int notification_big_circle_margin = 0x7f07000b;
        public static final int notification_content_margin_start = 0x7f070001;
        public static final int notification_large_icon_height = 0x7f07000c;
        public static final int notification_large_icon_width = 0x7f07000d;
        public static final int notification_main_column_padding_top = 0x7f070002;
        public static final int notification_media_narrow_margin = 0x7f070003;
        public static final int notification_right_icon_size = 0x7f07000e;
        public static final int notification_right_side_padding_top = 0x7f070000;
        public static final int notification_small_icon_background_padding = 0x7f07000f;
        public static final int notification_small_icon_size_as_large = 0x7f070010;
        public static final int notification_subtext_size = 0x7f070011;
        public static final int notification_top_pad = 0x7f070012;
        public static final int notification_top_pad_large_text = 0x7f070013;
    }
    public static final class drawable {
        public static final int btn01 = 0x7f020001;
        public static final int btn02 = 0x7f020002;
        public static final int btn03 = 0x7f020003;
        public static final int close = 0x7f020004;
        public static final int default_banner = 0x7f020030;
        public static final int frame01 = 0x7f020031;
        public static final int frame02 = 0x7f020032;
        public static final int frame03 = 0x7f020033;
        public static final int frame03_1 = 0x7f020034;
        public static final int frame04 = 0x7f020035;
        public static final int icon_close_b = 0x7f02003d;
        public static final int icon_close_w = 0x7f02003e;
        public static final int icon_eth = 0x7f02003f;
        public static final int icon_eth2 = 0x7f020040;
        public static final int logo = 0x7f020041;
        public static final int mute = 0x7f020042;
        public static final int notification_action_background = 0x7f020043;
        public static final int notification_bg = 0x7f020044;
        public static final int notification_bg_low = 0x7f020045;
        public static final int notification_bg_low_normal = 0x7f020046;
        public static final int notification_bg_low_pressed = 0x7f020047;
        public static final int notification_bg_normal = 0x7f020048;
        public static final int notification_bg_normal_pressed = 0x7f020049;
        public static final int notification_icon_background = 0x7f02004a;
        public static final int notification_template_icon_bg = 0x7f020054;
        public static final int notification_template_icon_low_bg = 0x7f020055;
        public static final int notification_tile_bg = 0x7f02004b;
        public static final int notify_panel_notification_icon_bg = 0x7f02004c;
        public static final int setting = 0x7f02004f;
        public static final int top = 0x7f020050;
        public static final int top_sub = 0x7f020051;
        public static final int volume = 0x7f020053;
    }
    public static final class id {
        public static final int action_container = 0x7f090025;
        public static final int action_divider = 0x7f09002c;
        public static final int action_image = 0x7f090026;
        public static final int action_text = 0x7f090027;
        public static final int actions = 0x7f090036;
        public static final int addBtn = 0x7f090057;
        public static final int addCompleteDetail = 0x7f090062;
        public static final int addCompleteInfo = 0x7f090061;
        public static final int addInfoDetailText = 0x7f090058;
        public static final int addInfoText = 0x7f090056;
        public static final int addLayout = 0x7f090050;
        public static final int addLimitCaution = 0x7f09005e;
        public static final int addLimitCount = 0x7f09005c;
        public static final int addLimitDetail = 0x7f09005d;
        public static final int addLimitInfo = 0x7f09005b;
        public static final int add_frame = 0x7f090051;
        public static final int addressBtn = 0x7f09004a;
        public static final int addressLabel = 0x7f090042;
        public static final int addressScrView = 0x7f090048;
        public static final int addressText = 0x7f090049;
        public static final int address_frame = 0x7f090043;
        public static final int async = 0x7f090005;
        public static final int blocking = 0x7f090006;
        public static final int cancelBtn = 0x7f090053;
        public static final int chronometer = 0x7f090031;
        public static final int closeBtn = 0x7f09003c;
        public static final int coinLabel = 0x7f090040;
        public static final int coinText = 0x7f090047;
        public static final int coinType = 0x7f090046;
        public static final int coin_frame = 0x7f090041;
        public static final int completeBtn = 0x7f090063;
        public static final int completeLayout = 0x7f090060;
        public static final int confirmBtn = 0x7f09005f;
        public static final int confirmLayout = 0x7f09005a;
        public static final int dialog_frame = 0x7f090059;
        public static final int ethInput = 0x7f090069;
        public static final int example = 0x7f09006a;
        public static final int forever = 0x7f090007;
        public static final int icon = 0x7f090033;
        public static final int icon_eth2 = 0x7f090054;
        public static final int icon_group = 0x7f090037;
        public static final int info = 0x7f090032;
        public static final int infoText = 0x7f09004b;
        public static final int info_frame = 0x7f090052;
        public static final int inputAddress = 0x7f090055;
        public static final int italic = 0x7f090008;
        public static final int line1 = 0x7f090000;
        public static final int line3 = 0x7f090001;
        public static final int logo = 0x7f09003b;
        public static final int mainLayout = 0x7f09003f;
        public static final int meterialInput = 0x7f090068;
        public static final int none = 0x7f09000c;
        public static final int normal = 0x7f090009;
        public static final int notification_background = 0x7f090034;
        public static final int notification_main_column = 0x7f09002e;
        public static final int notification_main_column_container = 0x7f09002d;
        public static final int pointEnd = 0x7f09004e;
        public static final int pointLabel = 0x7f090044;
        public static final int pointText = 0x7f09004d;
        public static final int point_frame = 0x7f090045;
        public static final int right_icon = 0x7f090035;
        public static final int right_side = 0x7f09002f;
        public static final int sendBtn = 0x7f09004f;
        public static final int sendPointLabel = 0x7f09004c;
        public static final int serverInput = 0x7f090067;
        public static final int serverSpinner = 0x7f090065;
        public static final int text = 0x7f090002;
        public static final int text2 = 0x7f090003;
        public static final int time = 0x7f090030;
        public static final int title = 0x7f090004;
        public static final int titleText = 0x7f090064;
        public static final int top = 0x7f090039;
        public static final int top_sub = 0x7f09003a;
        public static final int userLabel = 0x7f09003d;
        public static final int userText = 0x7f09003e;
        public static final int versionSpinner = 0x7f090066;
        public static final int wrap_content = 0x7f09001e;
    }
    public static final class integer {
        public static final int cancel_button_image_alpha = 0x7f0a0000;
        public static final int status_bar_notification_info_maxnum = 0x7f0a0002;
    }
    public static final class layout {
        public static final int notification_action = 0x7f030000;
        public static final int notification_action_tombstone = 0x7f030001;
        public static final int notification_template_custom_big = 0x7f030008;
        public static final int notification_template_icon_group = 0x7f030009;
        public static final int notification_template_part_chronometer = 0x7f03000d;
        public static final int notification_template_part_time = 0x7f03000e;
        public static final int point_window = 0x7f03000f;
        public static final int point_window_dialog = 0x7f030010;
        public static final int setting = 0x7f030011;
    }
    public static final class string {
        public static final int add = 0x7f04002d;
        public static final int addAddress = 0x7f04002e;
        public static final int addCompleteDetail = 0x7f04002f;
        public static final int addCompleteInfo = 0x7f040030;
        public static final int addInfo = 0x7f040031;
        public static final int addInfoDetail = 0x7f040032;
        public static final int addLimitCaution = 0x7f040033;
        public static final int addLimitCount = 0x7f040034;
        public static final int addLimitDetail = 0x7f040035;
        public static final int addLimitInfo = 0x7f040036;
        public static final int addWalletMsg = 0x7f040037;
        public static final int adidLimitToast = 0x7f040038;
        public static final int cancel = 0x7f04003a;
        public static final int eth = 0x7f04003b;
        public static final int eth_En = 0x7f04003c;
        public static final int exit = 0x7f04003d;
        public static final int invalidAddress = 0x7f04003e;
        public static final int loading = 0x7f04003f;
        public static final int noReward = 0x7f040040;
        public static final int noVideo = 0x7f040041;
        public static final int noWallet = 0x7f040042;
        public static final int notEnoughPoint = 0x7f040043;
        public static final int ok = 0x7f040044;
        public static final int pleaseWalletAddress = 0x7f040045;
        public static final int point = 0x7f040046;
        public static final int pointInfo = 0x7f040047;
        public static final int possesionCoin = 0x7f040048;
        public static final int send = 0x7f040049;
        public static final int sendComplete = 0x7f04004a;
        public static final int sendMinCheck = 0x7f04004b;
        public static final int sendPoint = 0x7f04004c;
        public static final int sendPointLabel = 0x7f04004d;
        public static final int status_bar_notification_info_overflow = 0x7f04002b;
        public static final int userId = 0x7f04004e;
        public static final int walletAddress = 0x7f04004f;
        public static final int withDrawTimeOut = 0x7f040050;
    }
    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f060002;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f060003;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f06000d;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f060006;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f060008;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f06000a;
        public static final int Widget_Compat_NotificationActionText = 0x7f06000b;
    }
    public static final class styleable {
        public static final int[] FontFamily = { 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008 };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int[] FontFamilyFont = { 0x7f010009, 0x7f01000a, 0x7f01000b };
        public static final int FontFamilyFont_font = 1;
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamilyFont_fontWeight = 2;
    }
}
