package com.norvetia.best_tool_gfx;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static final int fade_in_animation = 0x7f02001c;
  }

  public static final class color {
    private color() {}

    public static final int accent_2 = 0x7f060019;

    public static final int backgroundColor = 0x7f06003e;

    public static final int colorAccent = 0x7f060055;

    public static final int colorPrimary = 0x7f060056;

    public static final int colorPrimaryDark = 0x7f060057;

    public static final int color_white_semitransparent = 0x7f060058;

    public static final int native_back = 0x7f06029c;

    public static final int text = 0x7f0602b4;

    public static final int text2 = 0x7f0602b5;

    public static final int white = 0x7f0602b8;
  }

  public static final class dimen {
    private dimen() {}

    public static final int banner_height = 0x7f070080;

    public static final int last_item_margin = 0x7f0700cf;
  }

  public static final class drawable {
    private drawable() {}

    public static final int background = 0x7f08010a;

    public static final int bg_button = 0x7f08010b;

    public static final int bg_button_2 = 0x7f08010c;

    public static final int bg_latar = 0x7f08010d;

    public static final int bg_mario = 0x7f08010e;

    public static final int bg_native = 0x7f08010f;

    public static final int bg_start_button = 0x7f080110;

    public static final int dashed_stroke_alpha_round = 0x7f08012c;

    public static final int ic_apps = 0x7f080134;

    public static final int ic_back = 0x7f080136;

    public static final int ic_close = 0x7f08013f;

    public static final int ic_error = 0x7f080140;

    public static final int ic_female = 0x7f080141;

    public static final int ic_home = 0x7f080142;

    public static final int ic_launcher_background = 0x7f080144;

    public static final int ic_launcher_foreground = 0x7f080145;

    public static final int ic_lock = 0x7f080146;

    public static final int ic_male = 0x7f08014a;

    public static final int ic_network_check = 0x7f08014f;

    public static final int ic_no_network = 0x7f080150;

    public static final int ic_rate_stars = 0x7f080151;

    public static final int ic_rate_text = 0x7f080152;

    public static final int ic_search = 0x7f080153;

    public static final int ic_share = 0x7f080155;

    public static final int ic_share_dark = 0x7f080156;

    public static final int ic_spinner = 0x7f080157;

    public static final int ic_star_half = 0x7f080158;

    public static final int ic_stars = 0x7f080159;

    public static final int ic_update = 0x7f08015a;

    public static final int icon = 0x7f08015b;

    public static final int permission = 0x7f0801a3;

    public static final int tab_indicator = 0x7f0801a4;
  }

  public static final class font {
    private font() {}

    public static final int font = 0x7f090000;

    public static final int roblox_font = 0x7f090001;
  }

  public static final class id {
    private id() {}

    public static final int RelativeLayout1 = 0x7f0a0007;

    public static final int ad_choices_container = 0x7f0a0049;

    public static final int ad_choices_container_2 = 0x7f0a004a;

    public static final int ad_options_view = 0x7f0a004d;

    public static final int ad_options_view_2 = 0x7f0a004e;

    public static final int ad_unit = 0x7f0a0050;

    public static final int advertiser_textView = 0x7f0a0055;

    public static final int advertiser_textView_2 = 0x7f0a0056;

    public static final int animationView = 0x7f0a008a;

    public static final int applovin_native_layout = 0x7f0a009c;

    public static final int applovin_native_layout_2 = 0x7f0a009d;

    public static final int bannerAd = 0x7f0a00ab;

    public static final int bannerContainer = 0x7f0a00ac;

    public static final int body = 0x7f0a00b7;

    public static final int body_text_view = 0x7f0a00b8;

    public static final int body_text_view_2 = 0x7f0a00b9;

    public static final int cd_klik = 0x7f0a00ca;

    public static final int cd_klik2 = 0x7f0a00cb;

    public static final int clickFemale = 0x7f0a00d9;

    public static final int clickMale = 0x7f0a00da;

    public static final int closeRewarded = 0x7f0a00de;

    public static final int cta_button = 0x7f0a00ef;

    public static final int cta_button_2 = 0x7f0a00f0;

    public static final int desc = 0x7f0a00fd;

    public static final int desc_2 = 0x7f0a00fe;

    public static final int download = 0x7f0a010e;

    public static final int facebookNativeLayout = 0x7f0a012f;

    public static final int facebookNativeLayout_2 = 0x7f0a0130;

    public static final int femaleBTNHolder = 0x7f0a0132;

    public static final int fragment_Container = 0x7f0a0143;

    public static final int genderViewTXT = 0x7f0a0147;

    public static final int givePermission = 0x7f0a014a;

    public static final int icon_image_view = 0x7f0a015a;

    public static final int icon_image_view_2 = 0x7f0a015b;

    public static final int imageView = 0x7f0a0161;

    public static final int imageView2 = 0x7f0a0162;

    public static final int imgmaps = 0x7f0a0164;

    public static final int imgmaps2 = 0x7f0a0165;

    public static final int imgwall = 0x7f0a0166;

    public static final int install = 0x7f0a02cd;

    public static final int layclick = 0x7f0a0174;

    public static final int linearLayout = 0x7f0a017e;

    public static final int loadingRewarded = 0x7f0a0182;

    public static final int lock = 0x7f0a0183;

    public static final int main_container = 0x7f0a0185;

    public static final int maleBTNHolder = 0x7f0a0186;

    public static final int media_view_container = 0x7f0a01a1;

    public static final int media_view_container_2 = 0x7f0a01a2;

    public static final int menu_rate = 0x7f0a01a3;

    public static final int menu_share = 0x7f0a01a4;

    public static final int native_ad_body = 0x7f0a01cb;

    public static final int native_ad_body_2 = 0x7f0a01cc;

    public static final int native_ad_call_to_action = 0x7f0a01cd;

    public static final int native_ad_call_to_action_2 = 0x7f0a01ce;

    public static final int native_ad_icon = 0x7f0a01cf;

    public static final int native_ad_icon_2 = 0x7f0a01d0;

    public static final int native_ad_media = 0x7f0a01d1;

    public static final int native_ad_media_2 = 0x7f0a01d2;

    public static final int native_ad_social_context = 0x7f0a01d3;

    public static final int native_ad_social_context_2 = 0x7f0a01d4;

    public static final int native_ad_sponsored_label = 0x7f0a01d5;

    public static final int native_ad_sponsored_label_2 = 0x7f0a01d6;

    public static final int native_ad_temp = 0x7f0a01d7;

    public static final int native_ad_temp_2 = 0x7f0a01d8;

    public static final int native_ad_title = 0x7f0a01d9;

    public static final int native_ad_title_2 = 0x7f0a01da;

    public static final int parent = 0x7f0a01f9;

    public static final int progressBar = 0x7f0a020c;

    public static final int rateBTN = 0x7f0a0210;

    public static final int recwall = 0x7f0a0213;

    public static final int rewardedTitle = 0x7f0a0216;

    public static final int root = 0x7f0a021f;

    public static final int search = 0x7f0a022d;

    public static final int spinnerAction = 0x7f0a025d;

    public static final int spinnerActionTXT = 0x7f0a025e;

    public static final int starsRate = 0x7f0a0269;

    public static final int start = 0x7f0a026a;

    public static final int tabLayout = 0x7f0a0278;

    public static final int textView = 0x7f0a028e;

    public static final int textView11 = 0x7f0a028f;

    public static final int textView12 = 0x7f0a0290;

    public static final int textView2 = 0x7f0a0291;

    public static final int textView6 = 0x7f0a0292;

    public static final int textView7 = 0x7f0a0293;

    public static final int textView_2 = 0x7f0a0294;

    public static final int title = 0x7f0a02a0;

    public static final int title_text_view = 0x7f0a02a3;

    public static final int title_text_view_2 = 0x7f0a02a4;

    public static final int toolbar = 0x7f0a02a7;

    public static final int toolbarTextView = 0x7f0a02a8;

    public static final int try_again_button = 0x7f0a02b4;

    public static final int txt_cat = 0x7f0a02b5;

    public static final int txt_title = 0x7f0a02b6;

    public static final int username = 0x7f0a02bd;

    public static final int viewPager = 0x7f0a02c0;

    public static final int watchAdButton = 0x7f0a02c9;

    public static final int webview = 0x7f0a02ca;

    public static final int welcomeView = 0x7f0a02cb;

    public static final int welcomeViewTXT = 0x7f0a02cc;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_main = 0x7f0d001c;

    public static final int activity_map = 0x7f0d001d;

    public static final int activity_splash = 0x7f0d001e;

    public static final int activity_start = 0x7f0d001f;

    public static final int activity_wallpaper = 0x7f0d0020;

    public static final int dialog_force_rate = 0x7f0d0046;

    public static final int dialog_permission = 0x7f0d0047;

    public static final int dialog_progress_bar = 0x7f0d0048;

    public static final int dialog_watch_to_unlock = 0x7f0d0049;

    public static final int fgrmt_main = 0x7f0d004a;

    public static final int fragment_gender = 0x7f0d004b;

    public static final int fragment_welcome = 0x7f0d004c;

    public static final int frgmt_skin_details = 0x7f0d004d;

    public static final int include_welcome = 0x7f0d004e;

    public static final int model_maps = 0x7f0d0074;

    public static final int model_more = 0x7f0d0075;

    public static final int model_native_item = 0x7f0d0076;

    public static final int model_native_meta = 0x7f0d0077;

    public static final int model_skin = 0x7f0d0078;

    public static final int model_skin_locked = 0x7f0d0079;

    public static final int model_wallpaper = 0x7f0d007a;

    public static final int native_max = 0x7f0d009b;

    public static final int native_max_2 = 0x7f0d009c;

    public static final int native_meta = 0x7f0d009d;

    public static final int native_meta_2 = 0x7f0d009e;
  }

  public static final class menu {
    private menu() {}

    public static final int menu_cari = 0x7f0f0002;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 0x7f100000;

    public static final int ic_launcher_foreground = 0x7f100001;

    public static final int ic_launcher_round = 0x7f100002;
  }

  public static final class string {
    private string() {}

    public static final int Wallpaper = 0x7f130000;

    public static final int ad_attribution = 0x7f13001c;

    public static final int ad_is_not_available = 0x7f13001d;

    public static final int ad_view = 0x7f13001e;

    public static final int app_name = 0x7f130056;

    public static final int choose_your_gender = 0x7f130089;

    public static final int clickhere = 0x7f13008b;

    public static final int connect_msg = 0x7f13009e;

    public static final int default_web_client_id = 0x7f1300a0;

    public static final int download = 0x7f1300a1;

    public static final int error = 0x7f1300a2;

    public static final int fav = 0x7f1300ab;

    public static final int gcm_defaultSenderId = 0x7f1300ac;

    public static final int give_permission = 0x7f1300ad;

    public static final int google_api_key = 0x7f1300ae;

    public static final int google_app_id = 0x7f1300af;

    public static final int google_crash_reporting_api_key = 0x7f1300b0;

    public static final int google_storage_bucket = 0x7f1300b1;

    public static final int hello_blank_fragment = 0x7f1300b2;

    public static final int hide_spinner = 0x7f1300b4;

    public static final int installmap = 0x7f1300b6;

    public static final int locked = 0x7f1300b8;

    public static final int map = 0x7f1300c4;

    public static final int menu_home = 0x7f1300db;

    public static final int menu_item_rate = 0x7f1300dc;

    public static final int menu_item_share = 0x7f1300dd;

    public static final int menu_more = 0x7f1300de;

    public static final int menu_rate = 0x7f1300df;

    public static final int menu_share = 0x7f1300e0;

    public static final int menu_update = 0x7f1300e1;

    public static final int no_internet_connection = 0x7f130123;

    public static final int original_size = 0x7f13012b;

    public static final int project_id = 0x7f130131;

    public static final int screen_size = 0x7f130139;

    public static final int server_error = 0x7f13013e;

    public static final int set_as_wallpaper = 0x7f13013f;

    public static final int shareit = 0x7f130140;

    public static final int show_spinner = 0x7f130141;

    public static final int skin = 0x7f130144;

    public static final int sponsored = 0x7f130145;

    public static final int title_search = 0x7f130147;

    public static final int title_search2 = 0x7f130148;

    public static final int try_again = 0x7f130149;

    public static final int watch = 0x7f13014a;

    public static final int watch_ad = 0x7f13014b;

    public static final int web_dev = 0x7f13014d;

    public static final int welcome_txt = 0x7f13014e;

    public static final int you_need_to_give_permission_to_use_this_skin = 0x7f13014f;
  }

  public static final class style {
    private style() {}

    public static final int AppSaa = 0x7f14002a;

    public static final int AppTheme = 0x7f14002b;

    public static final int AppTheme_AdAttribution = 0x7f14002c;

    public static final int AppTheme_AppBarOverlay = 0x7f14002d;

    public static final int AppTheme_PopupOverlay = 0x7f14002e;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 0x7f160000;

    public static final int data_extraction_rules = 0x7f160001;

    public static final int network_config = 0x7f160003;
  }
}
