package com.eldalia.pfpmaker;

public final class R {

    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static final int fade_in = 0x7f01001c;
        public static final int fade_out = 0x7f01001d;
    }

    public static final class attr {
        private attr() {
        }

        public static final int gnt_template_type = 0x7f030223;
        public static final int radius = 0x7f0303bd;
    }

    public static final class color {
        private color() {
        }

        public static final int badge_color = 0x7f050021;
        public static final int black = 0x7f050022;
        public static final int black_1 = 0x7f050023;
        public static final int black_10 = 0x7f050024;
        public static final int black_2 = 0x7f050025;
        public static final int black_3 = 0x7f050026;
        public static final int black_4 = 0x7f050027;
        public static final int black_5 = 0x7f050028;
        public static final int black_6 = 0x7f050029;
        public static final int black_7 = 0x7f05002a;
        public static final int black_8 = 0x7f05002b;
        public static final int black_9 = 0x7f05002c;
        public static final int blue_1 = 0x7f05002d;
        public static final int blue_2 = 0x7f05002e;
        public static final int blue_3 = 0x7f05002f;
        public static final int blue_4 = 0x7f050030;
        public static final int blue_5 = 0x7f050031;
        public static final int blue_green_1 = 0x7f050032;
        public static final int blue_green_2 = 0x7f050033;
        public static final int blue_green_3 = 0x7f050034;
        public static final int blue_green_4 = 0x7f050035;
        public static final int blue_green_5 = 0x7f050036;
        public static final int blue_purple_1 = 0x7f050037;
        public static final int blue_purple_2 = 0x7f050038;
        public static final int blue_purple_3 = 0x7f050039;
        public static final int blue_purple_4 = 0x7f05003a;
        public static final int blue_purple_5 = 0x7f05003b;
        public static final int bottom_nav_icon_selector = 0x7f05003c;
        public static final int colorAccent = 0x7f05004f;
        public static final int colorPrimary = 0x7f050050;
        public static final int colorPrimaryDark = 0x7f050051;
        public static final int conBlackInner1 = 0x7f05005d;
        public static final int conBlackInner2 = 0x7f05005e;
        public static final int conBlackInner3 = 0x7f05005f;
        public static final int conBlackInner4 = 0x7f050060;
        public static final int conBlackInner5 = 0x7f050061;
        public static final int conBlackInner6 = 0x7f050062;
        public static final int conBlackOuter1 = 0x7f050063;
        public static final int conBlackOuter2 = 0x7f050064;
        public static final int conBlackOuter3 = 0x7f050065;
        public static final int conBlackOuter4 = 0x7f050066;
        public static final int conBlackOuter5 = 0x7f050067;
        public static final int conBlackOuter6 = 0x7f050068;
        public static final int conInner1 = 0x7f050069;
        public static final int conInner10 = 0x7f05006a;
        public static final int conInner11 = 0x7f05006b;
        public static final int conInner2 = 0x7f05006c;
        public static final int conInner3 = 0x7f05006d;
        public static final int conInner4 = 0x7f05006e;
        public static final int conInner5 = 0x7f05006f;
        public static final int conInner6 = 0x7f050070;
        public static final int conInner7 = 0x7f050071;
        public static final int conInner8 = 0x7f050072;
        public static final int conInner9 = 0x7f050073;
        public static final int conOuter1 = 0x7f050074;
        public static final int conOuter10 = 0x7f050075;
        public static final int conOuter11 = 0x7f050076;
        public static final int conOuter2 = 0x7f050077;
        public static final int conOuter3 = 0x7f050078;
        public static final int conOuter4 = 0x7f050079;
        public static final int conOuter5 = 0x7f05007a;
        public static final int conOuter6 = 0x7f05007b;
        public static final int conOuter7 = 0x7f05007c;
        public static final int conOuter8 = 0x7f05007d;
        public static final int conOuter9 = 0x7f05007e;
        public static final int dark_gray = 0x7f05007f;
        public static final int dark_gray_100 = 0x7f050080;
        public static final int eye_catching_blue = 0x7f0500b0;
        public static final int eye_catching_blue_green = 0x7f0500b1;
        public static final int eye_catching_cherry = 0x7f0500b2;
        public static final int eye_catching_dark_pink = 0x7f0500b3;
        public static final int eye_catching_gray = 0x7f0500b4;
        public static final int eye_catching_green = 0x7f0500b5;
        public static final int eye_catching_lavender = 0x7f0500b6;
        public static final int eye_catching_orange = 0x7f0500b7;
        public static final int eye_catching_pink = 0x7f0500b8;
        public static final int eye_catching_purple = 0x7f0500b9;
        public static final int eye_catching_red = 0x7f0500ba;
        public static final int fb_bg_color = 0x7f0500bb;
        public static final int gnt_ad_green = 0x7f0500be;
        public static final int gnt_black = 0x7f0500bf;
        public static final int gnt_blue = 0x7f0500c0;
        public static final int gnt_gray = 0x7f0500c1;
        public static final int gnt_green = 0x7f0500c2;
        public static final int gnt_outline = 0x7f0500c3;
        public static final int gnt_red = 0x7f0500c4;
        public static final int gnt_test_background_color = 0x7f0500c5;
        public static final int gnt_test_background_color_2 = 0x7f0500c6;
        public static final int gnt_white = 0x7f0500c7;
        public static final int green = 0x7f0500c8;
        public static final int green_1 = 0x7f0500c9;
        public static final int green_2 = 0x7f0500ca;
        public static final int green_3 = 0x7f0500cb;
        public static final int green_4 = 0x7f0500cc;
        public static final int green_5 = 0x7f0500cd;
        public static final int light_gray = 0x7f0500d0;
        public static final int light_gray_100 = 0x7f0500d1;
        public static final int light_gray_200 = 0x7f0500d2;
        public static final int light_main_pink = 0x7f0500d3;
        public static final int light_white = 0x7f0500d4;
        public static final int light_white_transparent = 0x7f0500d5;
        public static final int linkedin_bg_color = 0x7f0500d6;
        public static final int loading_back = 0x7f0500d7;
        public static final int main_pink = 0x7f05028b;
        public static final int main_pink_1 = 0x7f05028c;
        public static final int main_pink_dark_1 = 0x7f05028d;
        public static final int neon_color = 0x7f050369;
        public static final int orange_1 = 0x7f05036c;
        public static final int orange_2 = 0x7f05036d;
        public static final int orange_3 = 0x7f05036e;
        public static final int orange_4 = 0x7f05036f;
        public static final int orange_5 = 0x7f050370;
        public static final int pattern_bg_color = 0x7f050371;
        public static final int pix_art_color = 0x7f050372;
        public static final int purple_1 = 0x7f05037b;
        public static final int purple_100 = 0x7f05037c;
        public static final int purple_2 = 0x7f05037d;
        public static final int purple_200 = 0x7f05037e;
        public static final int purple_3 = 0x7f05037f;
        public static final int purple_4 = 0x7f050380;
        public static final int purple_5 = 0x7f050381;
        public static final int purple_50 = 0x7f050382;
        public static final int purple_500 = 0x7f050383;
        public static final int purple_700 = 0x7f050384;
        public static final int purple_8 = 0x7f050385;
        public static final int purple_transparent = 0x7f050386;
        public static final int red = 0x7f050387;
        public static final int red_1 = 0x7f050388;
        public static final int red_2 = 0x7f050389;
        public static final int red_3 = 0x7f05038a;
        public static final int red_4 = 0x7f05038b;
        public static final int red_5 = 0x7f05038c;
        public static final int red_orange_1 = 0x7f05038d;
        public static final int red_orange_2 = 0x7f05038e;
        public static final int red_orange_3 = 0x7f05038f;
        public static final int red_orange_4 = 0x7f050390;
        public static final int red_orange_5 = 0x7f050391;
        public static final int red_purple_1 = 0x7f050392;
        public static final int red_purple_2 = 0x7f050393;
        public static final int red_purple_3 = 0x7f050394;
        public static final int red_purple_4 = 0x7f050395;
        public static final int red_purple_5 = 0x7f050396;
        public static final int seek_bar_background = 0x7f05039d;
        public static final int seek_bar_progress = 0x7f05039e;
        public static final int seek_bar_secondary_progress = 0x7f05039f;
        public static final int start_btn_color = 0x7f0503a0;
        public static final int stroke_color = 0x7f0503a1;
        public static final int tag_color = 0x7f0503a8;
        public static final int teal_200 = 0x7f0503a9;
        public static final int teal_700 = 0x7f0503aa;
        public static final int text_color = 0x7f0503ab;
        public static final int transparent = 0x7f0503ae;
        public static final int transparent_black = 0x7f0503af;
        public static final int transparent_blue = 0x7f0503b0;
        public static final int transparent_dark_black = 0x7f0503b1;
        public static final int transparent_dark_black_200 = 0x7f0503b2;
        public static final int transparent_purple_700 = 0x7f0503b3;
        public static final int transparent_white = 0x7f0503b4;
        public static final int unSelectedTextColor = 0x7f0503b5;
        public static final int unSelectedTextColor_1 = 0x7f0503b6;
        public static final int white = 0x7f0503b7;
        public static final int white_pink = 0x7f0503b8;
        public static final int white_pink_dark = 0x7f0503b9;
        public static final int white_pink_light = 0x7f0503ba;
        public static final int wp_dark = 0x7f0503bb;
        public static final int wp_light = 0x7f0503bc;
        public static final int yellow_1 = 0x7f0503bd;
        public static final int yellow_2 = 0x7f0503be;
        public static final int yellow_3 = 0x7f0503bf;
        public static final int yellow_4 = 0x7f0503c0;
        public static final int yellow_5 = 0x7f0503c1;
        public static final int yellow_green_1 = 0x7f0503c2;
        public static final int yellow_green_2 = 0x7f0503c3;
        public static final int yellow_green_3 = 0x7f0503c4;
        public static final int yellow_green_4 = 0x7f0503c5;
        public static final int yellow_green_5 = 0x7f0503c6;
        public static final int yellow_orange_1 = 0x7f0503c7;
        public static final int yellow_orange_2 = 0x7f0503c8;
        public static final int yellow_orange_3 = 0x7f0503c9;
        public static final int yellow_orange_4 = 0x7f0503ca;
        public static final int yellow_orange_5 = 0x7f0503cb;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int banner_height = 0x7f060052;
        public static final int gnt_ad_indicator_bar_height = 0x7f060096;
        public static final int gnt_ad_indicator_bottom_margin = 0x7f060097;
        public static final int gnt_ad_indicator_height = 0x7f060098;
        public static final int gnt_ad_indicator_text_size = 0x7f060099;
        public static final int gnt_ad_indicator_top_margin = 0x7f06009a;
        public static final int gnt_ad_indicator_width = 0x7f06009b;
        public static final int gnt_default_margin = 0x7f06009c;
        public static final int gnt_media_view_weight = 0x7f06009d;
        public static final int gnt_medium_cta_button_height = 0x7f06009e;
        public static final int gnt_medium_template_bottom_weight = 0x7f06009f;
        public static final int gnt_medium_template_top_weight = 0x7f0600a0;
        public static final int gnt_no_margin = 0x7f0600a1;
        public static final int gnt_no_size = 0x7f0600a2;
        public static final int gnt_small_cta_button_height = 0x7f0600a3;
        public static final int gnt_small_margin = 0x7f0600a4;
        public static final int gnt_text_row_weight = 0x7f0600a5;
        public static final int gnt_text_size_large = 0x7f0600a6;
        public static final int gnt_text_size_small = 0x7f0600a7;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int app_logo = 0x7f07007c;
        public static final int border_transparent_view = 0x7f07007f;
        public static final int border_view = 0x7f070080;
        public static final int bottom_border = 0x7f070081;
        public static final int circle_gradient_1 = 0x7f07008a;
        public static final int circle_gradient_10 = 0x7f07008b;
        public static final int circle_gradient_11 = 0x7f07008c;
        public static final int circle_gradient_12 = 0x7f07008d;
        public static final int circle_gradient_13 = 0x7f07008e;
        public static final int circle_gradient_14 = 0x7f07008f;
        public static final int circle_gradient_2 = 0x7f070090;
        public static final int circle_gradient_3 = 0x7f070091;
        public static final int circle_gradient_4 = 0x7f070092;
        public static final int circle_gradient_5 = 0x7f070093;
        public static final int circle_gradient_6 = 0x7f070094;
        public static final int circle_gradient_7 = 0x7f070095;
        public static final int circle_gradient_8 = 0x7f070096;
        public static final int circle_gradient_9 = 0x7f070097;
        public static final int circle_layout = 0x7f070098;
        public static final int circle_ring = 0x7f070099;
        public static final int circular_ripple = 0x7f07009a;
        public static final int default_preview_circle = 0x7f0700ae;
        public static final int edit_container_circle = 0x7f0700b4;
        public static final int gradient_1 = 0x7f0700b7;
        public static final int gradient_10 = 0x7f0700b8;
        public static final int gradient_11 = 0x7f0700b9;
        public static final int gradient_12 = 0x7f0700ba;
        public static final int gradient_13 = 0x7f0700bb;
        public static final int gradient_14 = 0x7f0700bc;
        public static final int gradient_2 = 0x7f0700bd;
        public static final int gradient_3 = 0x7f0700be;
        public static final int gradient_4 = 0x7f0700bf;
        public static final int gradient_5 = 0x7f0700c0;
        public static final int gradient_6 = 0x7f0700c1;
        public static final int gradient_7 = 0x7f0700c2;
        public static final int gradient_8 = 0x7f0700c3;
        public static final int gradient_9 = 0x7f0700c4;
        public static final int ic_add = 0x7f0700c5;
        public static final int ic_add_image = 0x7f0700c6;
        public static final int ic_add_post = 0x7f0700c7;
        public static final int ic_back_arrow = 0x7f0700c9;
        public static final int ic_bg = 0x7f0700ca;
        public static final int ic_camera = 0x7f0700d1;
        public static final int ic_cancel = 0x7f0700d2;
        public static final int ic_circle = 0x7f0700d3;
        public static final int ic_color = 0x7f0700d6;
        public static final int ic_done = 0x7f0700d7;
        public static final int ic_done_100 = 0x7f0700d8;
        public static final int ic_down_arrow = 0x7f0700d9;
        public static final int ic_download = 0x7f0700da;
        public static final int ic_emoji_1 = 0x7f0700db;
        public static final int ic_emoji_2 = 0x7f0700dc;
        public static final int ic_emoji_3 = 0x7f0700dd;
        public static final int ic_emoji_4 = 0x7f0700de;
        public static final int ic_emoji_5 = 0x7f0700df;
        public static final int ic_emoji_6 = 0x7f0700e0;
        public static final int ic_empty_list = 0x7f0700e1;
        public static final int ic_empty_list_1 = 0x7f0700e2;
        public static final int ic_exclamation_mark = 0x7f0700e3;
        public static final int ic_exit = 0x7f0700e4;
        public static final int ic_facebook = 0x7f0700e5;
        public static final int ic_fb_menu = 0x7f0700e6;
        public static final int ic_filled_circle = 0x7f0700e7;
        public static final int ic_frame = 0x7f0700e8;
        public static final int ic_grid = 0x7f0700e9;
        public static final int ic_home = 0x7f0700ea;
        public static final int ic_instagram = 0x7f0700eb;
        public static final int ic_internet = 0x7f0700ec;
        public static final int ic_linkedin = 0x7f0700ee;
        public static final int ic_linkedin_edit_pencil = 0x7f0700ef;
        public static final int ic_menu_list = 0x7f0700f3;
        public static final int ic_none = 0x7f0700f8;
        public static final int ic_other = 0x7f0700f9;
        public static final int ic_portrait = 0x7f0700fa;
        public static final int ic_preview = 0x7f0700fb;
        public static final int ic_privacy_policy = 0x7f0700fc;
        public static final int ic_rate = 0x7f0700fd;
        public static final int ic_right_arrow = 0x7f0700fe;
        public static final int ic_save_img = 0x7f0700ff;
        public static final int ic_settings = 0x7f070101;
        public static final int ic_share = 0x7f070102;
        public static final int ic_tag = 0x7f070103;
        public static final int ic_twitter = 0x7f070104;
        public static final int ic_whatsapp = 0x7f070105;
        public static final int ic_wifi = 0x7f070106;
        public static final int ic_zoom_in = 0x7f070107;
        public static final int load_more = 0x7f070109;
        public static final int model_1 = 0x7f07011f;
        public static final int model_demo_image = 0x7f070120;
        public static final int preview_bg = 0x7f070156;
        public static final int preview_bottom_gradient = 0x7f070157;
        public static final int progress_bg = 0x7f070158;
        public static final int rounded_circle = 0x7f070159;
        public static final int splash_bg = 0x7f07015a;
        public static final int splash_gradient = 0x7f07015b;
        public static final int splash_gradient_light = 0x7f07015c;
        public static final int tab_indicator = 0x7f07015d;
        public static final int thickness_seek_bar = 0x7f07015f;
        public static final int transparent_img = 0x7f070162;
        public static final int transparent_ripple = 0x7f070163;
        public static final int wifi_circle_back = 0x7f070164;
    }

    public static final class font {
        private font() {
        }

        public static final int avenirltstd_medium = 0x7f080000;
        public static final int gummy_bears = 0x7f080001;
    }

    public static final class id {
        private id() {
        }

        public static final int ProgressBar = 0x7f090007;
        public static final int add_image = 0x7f090048;
        public static final int art_color_txt = 0x7f090055;
        public static final int art_container = 0x7f090056;
        public static final int art_recycler = 0x7f090057;
        public static final int art_upper = 0x7f090058;
        public static final int art_zoom_seek_bar = 0x7f090059;
        public static final int back_arrow = 0x7f090061;
        public static final int back_card = 0x7f090062;
        public static final int back_image = 0x7f090063;
        public static final int back_setting_arrow = 0x7f090064;
        public static final int badge_item_recycler = 0x7f090065;
        public static final int badge_more_recycler = 0x7f090066;
        public static final int basic_item_recycler = 0x7f090069;
        public static final int bg_card_view = 0x7f09006d;
        public static final int bg_color_img = 0x7f09006e;
        public static final int bg_container = 0x7f09006f;
        public static final int bg_image = 0x7f090070;
        public static final int bg_img = 0x7f090071;
        public static final int bg_item_recycler = 0x7f090072;
        public static final int bg_more_recycler = 0x7f090073;
        public static final int bg_recycler = 0x7f090074;
        public static final int bg_txt = 0x7f090075;
        public static final int bg_upper = 0x7f090076;
        public static final int border_recycler = 0x7f090078;
        public static final int bottom_art = 0x7f09007a;
        public static final int bottom_bg = 0x7f09007b;
        public static final int bottom_color = 0x7f09007c;
        public static final int bottom_container = 0x7f09007d;
        public static final int bottom_frame = 0x7f09007e;
        public static final int bottom_layout = 0x7f09007f;
        public static final int bottom_navigation_bar = 0x7f090080;
        public static final int btn = 0x7f09008a;
        public static final int btnFacebook = 0x7f09008b;
        public static final int btnInstagram = 0x7f09008c;
        public static final int btnLinkedin = 0x7f09008d;
        public static final int btnShareMore = 0x7f09008e;
        public static final int btnTwitter = 0x7f09008f;
        public static final int btnWhatsApp = 0x7f090090;
        public static final int btn_container = 0x7f090091;
        public static final int buttons_layout = 0x7f090093;
        public static final int cancel_btn = 0x7f090096;
        public static final int cancel_button = 0x7f090097;
        public static final int cancel_preview = 0x7f090098;
        public static final int card_view = 0x7f090099;
        public static final int circle_ring_img = 0x7f0900a7;
        public static final int color = 0x7f0900ae;
        public static final int color_card = 0x7f0900af;
        public static final int color_container = 0x7f0900b0;
        public static final int color_img = 0x7f0900b1;
        public static final int color_recycler = 0x7f0900b2;
        public static final int color_upper = 0x7f0900b3;
        public static final int constraint_body = 0x7f0900b7;
        public static final int cute_more_recycler = 0x7f0900c5;
        public static final int dialog_back = 0x7f0900d3;
        public static final int drip_art_item_recycler = 0x7f0900e5;
        public static final int drip_art_more_recycler = 0x7f0900e6;
        public static final int drip_art_txt = 0x7f0900e7;
        public static final int edit_area = 0x7f0900ee;
        public static final int edit_back_image = 0x7f0900ef;
        public static final int edit_front_image = 0x7f0900f0;
        public static final int edit_relative = 0x7f0900f2;
        public static final int effect_back_image = 0x7f0900f4;
        public static final int effect_bg_img = 0x7f0900f5;
        public static final int effect_container = 0x7f0900f6;
        public static final int effect_front_image = 0x7f0900f7;
        public static final int effect_front_img = 0x7f0900f8;
        public static final int effect_outer_loading_layout = 0x7f0900f9;
        public static final int effect_parent = 0x7f0900fa;
        public static final int effects_back_arrow = 0x7f0900fb;
        public static final int effects_pager = 0x7f0900fc;
        public static final int effects_tab_layout = 0x7f0900fd;
        public static final int effects_upper_layout = 0x7f0900fe;
        public static final int emoji = 0x7f090101;
        public static final int exit_text_view = 0x7f09010a;
        public static final int explanation_mark = 0x7f09010d;
        public static final int facebook_header_layout = 0x7f09010e;
        public static final int facebook_profile_image = 0x7f09010f;
        public static final int facebook_save = 0x7f090110;
        public static final int fb_header_bg_color = 0x7f090112;
        public static final int fb_header_bg_img = 0x7f090113;
        public static final int fb_header_recycler = 0x7f090114;
        public static final int flag_item_recycler = 0x7f09011f;
        public static final int flag_more_recycler = 0x7f090120;
        public static final int floral_more_recycler = 0x7f090123;
        public static final int frame_container = 0x7f090126;
        public static final int frame_more_recycler = 0x7f090127;
        public static final int frame_tab_layout = 0x7f090128;
        public static final int frame_upper = 0x7f090129;
        public static final int frames_item_recycler = 0x7f09012a;
        public static final int front_image = 0x7f09012b;
        public static final int gradient_txt = 0x7f090132;
        public static final int header_card_view = 0x7f090139;
        public static final int header_front_image = 0x7f09013a;
        public static final int img_final_card = 0x7f090149;
        public static final int img_view = 0x7f09014a;
        public static final int innerView = 0x7f09014f;
        public static final int insta_profile_image = 0x7f090150;
        public static final int insta_upper_layout = 0x7f090151;
        public static final int item_bg_color = 0x7f090155;
        public static final int item_bg_image = 0x7f090156;
        public static final int item_container = 0x7f090157;
        public static final int linkedin_add_section = 0x7f090164;
        public static final int linkedin_detail_container = 0x7f090165;
        public static final int linkedin_header_bg_color = 0x7f090166;
        public static final int linkedin_header_img = 0x7f090167;
        public static final int linkedin_header_layout = 0x7f090168;
        public static final int linkedin_header_recycler = 0x7f090169;
        public static final int linkedin_menu = 0x7f09016a;
        public static final int linkedin_open_to = 0x7f09016b;
        public static final int linkedin_profile_image = 0x7f09016c;
        public static final int linkedin_save = 0x7f09016d;
        public static final int linkedin_scroll_view = 0x7f09016e;
        public static final int linkedin_upper_container = 0x7f09016f;
        public static final int load_more_explanation_mark = 0x7f090172;
        public static final int load_more_layout = 0x7f090173;
        public static final int load_more_loading_progress = 0x7f090174;
        public static final int load_more_progressLayout = 0x7f090175;
        public static final int loading_container = 0x7f090176;
        public static final int loading_layout = 0x7f090177;
        public static final int loading_progress = 0x7f090178;
        public static final int logo = 0x7f090179;
        public static final int logo_container = 0x7f09017a;
        public static final int lottie = 0x7f09017b;
        public static final int mainRelative = 0x7f09017e;
        public static final int main_relative = 0x7f09017f;
        public static final int mask = 0x7f090181;
        public static final int menu_btn = 0x7f09019a;
        public static final int menu_list = 0x7f09019b;
        public static final int model_img = 0x7f09019f;
        public static final int nature_more_recycler = 0x7f0901bf;
        public static final int neon_item_recycler = 0x7f0901c7;
        public static final int neon_more_recycler = 0x7f0901c8;
        public static final int nft_item_recycler = 0x7f0901cc;
        public static final int nft_more_recycler = 0x7f0901cd;
        public static final int ok_button = 0x7f0901da;
        public static final int outerView = 0x7f0901eb;
        public static final int outer_loading_layout = 0x7f0901ec;
        public static final int parent = 0x7f0901f2;
        public static final int parentView = 0x7f0901f5;
        public static final int pattern_more_recycler = 0x7f0901fa;
        public static final int pattern_txt = 0x7f0901fb;
        public static final int person_image = 0x7f0901fe;
        public static final int person_img = 0x7f0901ff;
        public static final int pix_art_item_recycler = 0x7f090201;
        public static final int pix_art_more_recycler = 0x7f090202;
        public static final int pix_art_txt = 0x7f090203;
        public static final int post_tab_container = 0x7f090206;
        public static final int preivew_upper_layout = 0x7f090207;
        public static final int preview = 0x7f090209;
        public static final int preview_back_arrow = 0x7f09020a;
        public static final int preview_button = 0x7f09020b;
        public static final int preview_constraint = 0x7f09020c;
        public static final int preview_container = 0x7f09020d;
        public static final int preview_img = 0x7f09020e;
        public static final int preview_pager = 0x7f09020f;
        public static final int preview_proceed_btn = 0x7f090210;
        public static final int preview_tab_layout = 0x7f090211;
        public static final int privacy_btn = 0x7f090212;
        public static final int profile_detail_container = 0x7f090213;
        public static final int profile_pic_container = 0x7f090214;
        public static final int progressLayout = 0x7f090215;
        public static final int rate_later_btn = 0x7f090219;
        public static final int rate_ok_btn = 0x7f09021a;
        public static final int rate_us_btn = 0x7f09021b;
        public static final int rating_bar = 0x7f09021c;
        public static final int rating_txt = 0x7f09021d;
        public static final int rating_upper = 0x7f09021e;
        public static final int relative_layout = 0x7f090221;
        public static final int save_img_btn = 0x7f09022c;
        public static final int seek_bar_container = 0x7f090241;
        public static final int setting_btn = 0x7f090245;
        public static final int setting_toolbar = 0x7f090246;
        public static final int shareLayout = 0x7f090247;
        public static final int share_btn = 0x7f090248;
        public static final int solid_color_txt = 0x7f090258;
        public static final int solid_more_recycler = 0x7f090259;
        public static final int tag_title = 0x7f09027c;
        public static final int text_item_recycler = 0x7f09028b;
        public static final int text_more_recycler = 0x7f09028c;
        public static final int text_view = 0x7f09028d;
        public static final int title = 0x7f090295;
        public static final int toast_layout_root = 0x7f090298;
        public static final int twit_header_bg_color = 0x7f0902a8;
        public static final int twitter_bottom_container = 0x7f0902a9;
        public static final int twitter_detail_container = 0x7f0902aa;
        public static final int twitter_header_img = 0x7f0902ab;
        public static final int twitter_header_layout = 0x7f0902ac;
        public static final int twitter_header_recycler = 0x7f0902ad;
        public static final int twitter_profile_image = 0x7f0902ae;
        public static final int twitter_save = 0x7f0902af;
        public static final int twitter_scroll_view = 0x7f0902b0;
        public static final int twitter_tab_layout = 0x7f0902b1;
        public static final int twitter_upper_container = 0x7f0902b2;
        public static final int txt_msg = 0x7f0902b3;
        public static final int upper_container = 0x7f0902b8;
        public static final int upper_layout = 0x7f0902b9;
        public static final int webview = 0x7f0902c4;
        public static final int wp_profile_image = 0x7f0902ca;
        public static final int wp_upper_layout = 0x7f0902cb;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_consent = 0x7f0c001c;
        public static final int activity_edit = 0x7f0c001d;
        public static final int activity_load_more = 0x7f0c001f;
        public static final int activity_main = 0x7f0c0020;
        public static final int activity_policy = 0x7f0c0021;
        public static final int activity_preview = 0x7f0c0022;
        public static final int activity_rating = 0x7f0c0023;
        public static final int activity_sample = 0x7f0c0024;
        public static final int activity_setting = 0x7f0c0025;
        public static final int activity_share = 0x7f0c0026;
        public static final int activity_splash = 0x7f0c0027;
        public static final int badge_layout = 0x7f0c0029;
        public static final int bg_layout = 0x7f0c002a;
        public static final int color_item_layout = 0x7f0c002d;
        public static final int custom_toast_layout = 0x7f0c002f;
        public static final int cute_layout = 0x7f0c0030;
        public static final int drip_art_color_layout = 0x7f0c0040;
        public static final int drip_art_layout = 0x7f0c0041;
        public static final int effect_item_recycler_container = 0x7f0c0042;
        public static final int exit_dialot_layout = 0x7f0c0043;
        public static final int facebook_layout = 0x7f0c0044;
        public static final int flag_layout = 0x7f0c0045;
        public static final int floral_layout = 0x7f0c0046;
        public static final int frame_layout = 0x7f0c0047;
        public static final int header_item_layout = 0x7f0c0048;
        public static final int instagram_layout = 0x7f0c004b;
        public static final int item_recycler_layout = 0x7f0c004c;
        public static final int linkedin_layout = 0x7f0c004d;
        public static final int loading_dialog = 0x7f0c004e;
        public static final int nature_layout = 0x7f0c0082;
        public static final int neon_layout = 0x7f0c0083;
        public static final int nft_layout = 0x7f0c0084;
        public static final int pattern_layout = 0x7f0c008c;
        public static final int pix_art_layout = 0x7f0c008d;
        public static final int preview_dialog = 0x7f0c008e;
        public static final int solid_layout = 0x7f0c0092;
        public static final int text_layout = 0x7f0c0094;
        public static final int twitter_layout = 0x7f0c0095;
        public static final int whatsapp_layout = 0x7f0c0096;
    }

    public static final class menu {
        private menu() {
        }

        public static final int edit_item_menu = 0x7f0e0000;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int ic_launcher = 0x7f0f0000;
        public static final int ic_launcher_background = 0x7f0f0001;
        public static final int ic_launcher_foreground = 0x7f0f0002;
        public static final int ic_launcher_round = 0x7f0f0003;
    }

    public static final class raw {
        private raw() {
        }

        public static final int circular_loader = 0x7f110000;
    }

    public static final class string {
        private string() {
        }

        public static final int _133k = 0x7f120000;
        public static final int _33 = 0x7f120001;
        public static final int accept_text = 0x7f12001d;
        public static final int ad_txt = 0x7f12001e;
        public static final int add_img_button = 0x7f12001f;
        public static final int add_section_txt = 0x7f120020;
        public static final int app_name = 0x7f120022;
        public static final int app_open_id = 0x7f120023;
        public static final int art_txt = 0x7f120025;
        public static final int background = 0x7f120026;
        public static final int badge = 0x7f120027;
        public static final int basic = 0x7f120028;
        public static final int bg_txt = 0x7f120029;
        public static final int calls_txt = 0x7f120037;
        public static final int chat_txt = 0x7f12003b;
        public static final int color_txt = 0x7f12003d;
        public static final int consent_checking = 0x7f120051;
        public static final int cute_txt = 0x7f120053;
        public static final int download_app_txt = 0x7f120054;
        public static final int drip_art = 0x7f120055;
        public static final int edit_activity = 0x7f120056;
        public static final int edit_profile_txt = 0x7f120057;
        public static final int error_render_size = 0x7f12005a;
        public static final int error_save_image = 0x7f12005b;
        public static final int exit_again_txt = 0x7f12005c;
        public static final int exit_cancel_btn = 0x7f12005d;
        public static final int exit_ok_btn = 0x7f12005e;
        public static final int exit_txt = 0x7f12005f;
        public static final int facebook_txt = 0x7f120063;
        public static final int fb_add_to_story = 0x7f120067;
        public static final int flag = 0x7f120068;
        public static final int floral_txt = 0x7f120069;
        public static final int followers_txt = 0x7f12006a;
        public static final int following_txt = 0x7f12006b;
        public static final int frame_txt = 0x7f12006c;
        public static final int frames = 0x7f12006d;
        public static final int gradient_txt = 0x7f12006e;
        public static final int image_saved = 0x7f120077;
        public static final int insta_txt = 0x7f120078;
        public static final int insta_user_name = 0x7f120079;
        public static final int internet_connection_txt = 0x7f12007a;
        public static final int internet_txt = 0x7f12007b;
        public static final int interstitial_ad = 0x7f12007c;
        public static final int linkedin_bio_txt = 0x7f12007e;
        public static final int linkedin_connection_txt = 0x7f12007f;
        public static final int linkedin_txt = 0x7f120080;
        public static final int load_more_activity = 0x7f120081;
        public static final int loading_config = 0x7f120082;
        public static final int msg_txt = 0x7f1200a9;
        public static final int nature_txt = 0x7f1200eb;
        public static final int neon = 0x7f1200ec;
        public static final int nft = 0x7f1200ed;
        public static final int no_post_txt = 0x7f1200ee;
        public static final int open_to_txt = 0x7f1200fa;
        public static final int other_txt = 0x7f1200fb;
        public static final int pattern_txt = 0x7f120101;
        public static final int permission_denied_txt = 0x7f120102;
        public static final int permission_granted_txt = 0x7f120103;
        public static final int permission_txt = 0x7f120104;
        public static final int pix_art = 0x7f120105;
        public static final int policy_accept_text = 0x7f120106;
        public static final int policy_url = 0x7f120107;
        public static final int post_txt = 0x7f120108;
        public static final int preview_activity = 0x7f120109;
        public static final int preview_button = 0x7f12010a;
        public static final int privacy_btn = 0x7f12010b;
        public static final int process_img_button = 0x7f12010c;
        public static final int rate_btn = 0x7f12010d;
        public static final int rate_later_btn = 0x7f12010e;
        public static final int rate_ok_btn = 0x7f12010f;
        public static final int rate_txt_1 = 0x7f120110;
        public static final int rate_txt_2 = 0x7f120111;
        public static final int rate_txt_3 = 0x7f120112;
        public static final int rate_txt_4 = 0x7f120113;
        public static final int rate_txt_5 = 0x7f120114;
        public static final int rating_title = 0x7f120115;
        public static final int save_header_txt = 0x7f12011d;
        public static final int save_txt = 0x7f12011e;
        public static final int saving_img = 0x7f12011f;
        public static final int setting_activity = 0x7f120124;
        public static final int share_btn = 0x7f120125;
        public static final int show_ad_loading = 0x7f120126;
        public static final int showing_ad_txt = 0x7f120127;
        public static final int showing_ads = 0x7f120128;
        public static final int solid = 0x7f12012b;
        public static final int solid_txt = 0x7f12012c;
        public static final int start_btn = 0x7f12012d;
        public static final int status_txt = 0x7f12012f;
        public static final int story_high_light_txt = 0x7f120130;
        public static final int tag_sub_txt = 0x7f120131;
        public static final int text = 0x7f120132;
        public static final int title_loading = 0x7f120133;
        public static final int todo = 0x7f120134;
        public static final int twitter_txt = 0x7f120135;
        public static final int twitter_user_name = 0x7f120136;
        public static final int update = 0x7f120137;
        public static final int update_txt = 0x7f120138;
        public static final int whatsapp_txt = 0x7f12013a;
    }

    public static final class style {
        private style() {
        }

        public static final int BottomNavigationViewTextStyle = 0x7f130120;
        public static final int TabLayout = 0x7f130195;
        public static final int TabLayoutTextAppearance = 0x7f130196;
        public static final int Theme_DPMaker = 0x7f130225;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int BlurImageView_radius = 0;
        public static final int[] BlurImageView = {0x7f0303bd};
        public static final int TemplateView_gnt_template_type = 0;
        public static final int[] TemplateView = {0x7f030223};
    }

    public static final class xml {
        private xml() {
        }

        public static final int backup_rules = 0x7f150000;
        public static final int data_extraction_rules = 0x7f150001;
        public static final int provider_paths = 0x7f150004;
    }
}
