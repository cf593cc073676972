package com.garnolio.fj;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int defaultColor = 2130903422;
        public static int rating = 2130904200;
        public static int selectedColor = 2130904233;
        public static int starCount = 2130904349;

        private attr() {
        }
    }

    public static final class color {
        public static int black = 2131034172;
        public static int blue = 2131034173;
        public static int color_0221 = 2131034188;
        public static int color_1e1 = 2131034189;
        public static int color_262 = 2131034190;
        public static int color_3 = 2131034191;
        public static int color_4 = 2131034192;
        public static int color_5 = 2131034193;
        public static int color_6 = 2131034194;
        public static int color_7 = 2131034195;
        public static int color_725 = 2131034196;
        public static int color_796 = 2131034197;
        public static int color_7a6 = 2131034198;
        public static int color_7da = 2131034199;
        public static int color_8 = 2131034200;
        public static int color_84 = 2131034201;
        public static int color_9 = 2131034202;
        public static int color_9221 = 2131034203;
        public static int color_943 = 2131034204;
        public static int color_a = 2131034205;
        public static int color_af = 2131034206;
        public static int color_c = 2131034207;
        public static int color_c1b = 2131034208;
        public static int color_cd = 2131034209;
        public static int color_d3 = 2131034210;
        public static int color_d8d = 2131034211;
        public static int color_e = 2131034212;
        public static int color_e9d = 2131034213;
        public static int color_f3 = 2131034214;
        public static int color_f4 = 2131034215;
        public static int color_ff5 = 2131034216;
        public static int color_ffb = 2131034217;
        public static int color_ffd = 2131034218;
        public static int color_ffe = 2131034219;
        public static int color_fff8 = 2131034220;
        public static int green = 2131034268;
        public static int pink = 2131034943;
        public static int purple_200 = 2131034952;
        public static int purple_500 = 2131034953;
        public static int purple_700 = 2131034954;
        public static int red = 2131034955;
        public static int teal_200 = 2131034989;
        public static int teal_700 = 2131034990;
        public static int transparent = 2131034993;
        public static int white = 2131035069;

        private color() {
        }
    }

    public static final class dimen {
        public static int dp_100 = 2131099829;

        private dimen() {
        }

    }

    public static final class drawable {
        public static int bg_chat_top = 2131165495;
        public static int bg_gender_select = 2131165496;
        public static int bg_home_bottom_shadow = 2131165497;
        public static int bg_ranking_top = 2131165498;
        public static int bg_splash = 2131165499;
        public static int bg_unlock_dialog2 = 2131165500;
        public static int bt_home_click = 2131165501;
        public static int bt_unlock_dialog = 2131165502;
        public static int ic_back = 2131165522;
        public static int ic_gender_change = 2131165531;
        public static int ic_gender_top = 2131165532;
        public static int ic_go_left = 2131165533;
        public static int ic_gou = 2131165534;
        public static int ic_home_label_bg = 2131165535;
        public static int ic_r18 = 2131165544;
        public static int ic_ranking_false = 2131165545;
        public static int ic_ranking_true = 2131165546;
        public static int ic_select_false = 2131165548;
        public static int ic_select_true = 2131165549;
        public static int ic_splash_bg = 2131165550;
        public static int ic_star = 2131165551;
        public static int ic_star2 = 2131165552;
        public static int progressbar_ads = 2131165970;
        public static int progressbar_h = 2131165971;
        public static int radius_0_9221_0221 = 2131165973;
        public static int radius_0_white_ffe = 2131165974;
        public static int radius_100_262 = 2131165975;
        public static int radius_100_262_k7a6 = 2131165976;
        public static int radius_100_796_ff5 = 2131165977;
        public static int radius_100_7a6_right = 2131165978;
        public static int radius_100_black_a4d = 2131165979;
        public static int radius_100_black_a80 = 2131165980;
        public static int radius_100_e9d_725__kfff = 2131165982;
        public static int radius_100_white = 2131165983;
        public static int radius_100_white_a1a = 2131165984;
        public static int radius_10_7da = 2131165985;
        public static int radius_10_white = 2131165986;
        public static int radius_15_d8d = 2131165987;
        public static int radius_15_d8d_dash = 2131165988;
        public static int radius_5_white = 2131165989;
        public static int test_bg1 = 2131166120;

        private drawable() {
        }
    }

    public static final class id {
        public static int back = 2131230925;
        public static int banner = 2131230926;
        public static int bgImg = 2131231076;
        public static int bg_unlock_dialog = 2131231077;
        public static int bottom_input_layout = 2131231081;
        public static int bottom_layout = 2131231082;
        public static int boy = 2131231087;
        public static int boy_label = 2131231088;
        public static int btn_home = 2131231091;
        public static int btn_ranking = 2131231093;
        public static int button = 2131231095;
        public static int cancel = 2131231113;
        public static int classicsHeader = 2131231133;
        public static int close = 2131231138;
        public static int content = 2131231160;
        public static int frame = 2131231259;
        public static int frame_layout = 2131231260;
        public static int girl = 2131231266;
        public static int girl_label = 2131231267;
        public static int headImg = 2131231276;
        public static int img = 2131231292;
        public static int img_left = 2131231293;
        public static int img_right = 2131231294;
        public static int label = 2131232011;
        public static int labelView = 2131232012;
        public static int ll_gender_change = 2131232041;
        public static int loadImg = 2131232042;
        public static int loading = 2131232043;
        public static int logo = 2131232044;
        public static int look = 2131232045;
        public static int markdownText = 2131232065;
        public static int mine = 2131232097;
        public static int name = 2131232353;
        public static int name_tv = 2131232354;
        public static int nativeAdView = 2131232355;
        public static int openAds = 2131232417;
        public static int openImg = 2131232418;
        public static int progressBar = 2131232457;
        public static int progressText = 2131232458;
        public static int prompt = 2131232462;
        public static int prompt_tv = 2131232463;
        public static int recyclerView = 2131232470;
        public static int recycler_view = 2131232471;
        public static int refreshLayout = 2131232472;
        public static int send = 2131232805;
        public static int send_et = 2131232806;
        public static int showId = 2131232813;
        public static int sure = 2131232868;
        public static int text = 2131232887;
        public static int tip = 2131232904;
        public static int tip2 = 2131232905;
        public static int title = 2131232907;
        public static int topView = 2131232914;
        public static int tvTitle = 2131232950;
        public static int tv_content = 2131232964;
        public static int tv_gender = 2131232968;
        public static int you = 2131233102;
        public static int you_layout = 2131233103;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_chat = 2131427358;
        public static int activity_gender_select = 2131427359;
        public static int activity_main = 2131427361;
        public static int activity_splash = 2131427362;
        public static int activity_splash_ads = 2131427363;
        public static int dialog_first_unlock = 2131427452;
        public static int dialog_loading = 2131427453;
        public static int dialog_tip = 2131427454;
        public static int dialog_unlock = 2131427455;
        public static int dialog_updata = 2131427456;
        public static int fragment_home = 2131427457;
        public static int fragment_ranking = 2131427458;
        public static int item_chat = 2131427462;
        public static int item_ranking = 2131427463;
        public static int view_banner = 2131427924;
        public static int view_toast = 2131427926;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_collect_true = 2131558417;
        public static int ic_launcher = 2131558418;
        public static int ic_up = 2131558419;

        private mipmap() {
        }
    }

    public static final class string {
        public static int ads = 2131755038;
        public static int ads_advertiser = 2131755039;
        public static int ads_app_id = 2131755040;
        public static int ads_taku_key = 2131755041;
        public static int aliyun_appkey = 2131755043;
        public static int app_name = 2131755079;
        public static int banner_id = 2131755082;
        public static int channel = 2131755117;
        public static int feed_id = 2131755139;
        public static int interstitial_id = 2131755183;
        public static int product_id = 2131755385;
        public static int reward_id = 2131755397;
        public static int service_key = 2131755557;
        public static int sm_appid = 2131755584;
        public static int sm_key = 2131755585;
        public static int splash_id = 2131755586;
        public static int sub_channel_id = 2131755612;
        public static int um_appkey = 2131755789;
        public static int url = 2131755826;

        private string() {
        }
    }

    public static final class style {
        public static int FullScreenDialog = 2131820857;
        public static int Theme_Chat = 2131821130;
        public static int Theme_Splash = 2131821214;
        public static int Theme_Tangram = 2131821215;
        public static int UpdataDialog = 2131821331;

        private style() {
        }
    }

    public static final class styleable {
        public static int StarRatingView_defaultColor = 0;
        public static int StarRatingView_rating = 1;
        public static int StarRatingView_selectedColor = 2;
        public static int StarRatingView_starCount = 3;
        public static int[] StarRatingView = {2130903422, 2130904200, 2130904233, 2130904349};

        private styleable() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131951619;
        public static int data_extraction_rules = 2131951622;
        public static int file_paths = 2131951623;
        public static int gdt_file_path = 2131951624;
        public static int network_security_config = 2131951627;
        public static int sigmob_provider_paths = 2131951630;

        private xml() {
        }
    }
}
