package com.zendeza.citytrivia;

public final class R {
    public static final class attr {
        public static final int confirm_logout=0x7f01000c;
        public static final int done_button_background=0x7f010006;
        public static final int done_button_text=0x7f010004;
        public static final int extra_fields=0x7f010001;
        public static final int fetch_user_info=0x7f01000d;
        public static final int is_cropped=0x7f010011;
        public static final int login_text=0x7f01000e;
        public static final int logout_text=0x7f01000f;
        public static final int multi_select=0x7f010007;
        public static final int preset_size=0x7f010010;
        public static final int radius_in_meters=0x7f010008;
        public static final int results_limit=0x7f010009;
        public static final int search_text=0x7f01000a;
        public static final int show_pictures=0x7f010000;
        public static final int show_search_box=0x7f01000b;
        public static final int show_title_bar=0x7f010002;
        public static final int title_bar_background=0x7f010005;
        public static final int title_text=0x7f010003;
    }
    public static final class color {
        public static final int com_facebook_blue=0x7f060002;
        public static final int com_facebook_loginview_text_color=0x7f060006;
        public static final int com_facebook_picker_search_bar_background=0x7f060000;
        public static final int com_facebook_picker_search_bar_text=0x7f060001;
        public static final int com_facebook_usersettingsfragment_connected_shadow_color=0x7f060004;
        public static final int com_facebook_usersettingsfragment_connected_text_color=0x7f060003;
        public static final int com_facebook_usersettingsfragment_not_connected_text_color=0x7f060005;
        public static final int green=0x7f060007;
        public static final int red=0x7f060008;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f05000d;
        public static final int activity_vertical_margin=0x7f05000e;
        public static final int com_facebook_loginview_compound_drawable_padding=0x7f050008;
        public static final int com_facebook_loginview_padding_bottom=0x7f050007;
        public static final int com_facebook_loginview_padding_left=0x7f050004;
        public static final int com_facebook_loginview_padding_right=0x7f050005;
        public static final int com_facebook_loginview_padding_top=0x7f050006;
        public static final int com_facebook_loginview_text_size=0x7f050009;
        public static final int com_facebook_picker_divider_width=0x7f050001;
        public static final int com_facebook_picker_place_image_size=0x7f050000;
        public static final int com_facebook_profilepictureview_preset_size_large=0x7f05000c;
        public static final int com_facebook_profilepictureview_preset_size_normal=0x7f05000b;
        public static final int com_facebook_profilepictureview_preset_size_small=0x7f05000a;
        public static final int com_facebook_usersettingsfragment_profile_picture_height=0x7f050003;
        public static final int com_facebook_usersettingsfragment_profile_picture_width=0x7f050002;
    }
    public static final class drawable {
        public static final int backbtn_normal=0x7f020000;
        public static final int backbtn_press=0x7f020001;
        public static final int cancelbtn=0x7f020002;
        public static final int cancelbtn_press=0x7f020003;
        public static final int com_facebook_button_blue=0x7f020004;
        public static final int com_facebook_button_blue_focused=0x7f020005;
        public static final int com_facebook_button_blue_normal=0x7f020006;
        public static final int com_facebook_button_blue_pressed=0x7f020007;
        public static final int com_facebook_button_check=0x7f020008;
        public static final int com_facebook_button_check_off=0x7f020009;
        public static final int com_facebook_button_check_on=0x7f02000a;
        public static final int com_facebook_button_grey_focused=0x7f02000b;
        public static final int com_facebook_button_grey_normal=0x7f02000c;
        public static final int com_facebook_button_grey_pressed=0x7f02000d;
        public static final int com_facebook_close=0x7f02000e;
        public static final int com_facebook_inverse_icon=0x7f02000f;
        public static final int com_facebook_list_divider=0x7f020010;
        public static final int com_facebook_list_section_header_background=0x7f020011;
        public static final int com_facebook_loginbutton_silver=0x7f020012;
        public static final int com_facebook_logo=0x7f020013;
        public static final int com_facebook_picker_default_separator_color=0x7f02005d;
        public static final int com_facebook_picker_item_background=0x7f020014;
        public static final int com_facebook_picker_list_focused=0x7f020015;
        public static final int com_facebook_picker_list_longpressed=0x7f020016;
        public static final int com_facebook_picker_list_pressed=0x7f020017;
        public static final int com_facebook_picker_list_selector=0x7f020018;
        public static final int com_facebook_picker_list_selector_background_transition=0x7f020019;
        public static final int com_facebook_picker_list_selector_disabled=0x7f02001a;
        public static final int com_facebook_picker_magnifier=0x7f02001b;
        public static final int com_facebook_picker_top_button=0x7f02001c;
        public static final int com_facebook_place_default_icon=0x7f02001d;
        public static final int com_facebook_profile_default_icon=0x7f02001e;
        public static final int com_facebook_profile_picture_blank_portrait=0x7f02001f;
        public static final int com_facebook_profile_picture_blank_square=0x7f020020;
        public static final int com_facebook_top_background=0x7f020021;
        public static final int com_facebook_top_button=0x7f020022;
        public static final int com_facebook_usersettingsfragment_background_gradient=0x7f020023;
        public static final int congratulations=0x7f020024;
        public static final int continue_btn=0x7f020025;
        public static final int continue_btn_press=0x7f020026;
        public static final int deletebtn_normal=0x7f020027;
        public static final int deletebtn_press=0x7f020028;
        public static final int deleteshopbtn=0x7f020029;
        public static final int deleteshopbtn_press=0x7f02002a;
        public static final int download_btn=0x7f02002b;
        public static final int download_btn_press=0x7f02002c;
        public static final int emailbtn=0x7f02002d;
        public static final int emailbtn_press=0x7f02002e;
        public static final int facebook_icon=0x7f02002f;
        public static final int facebook_normal=0x7f020030;
        public static final int facebook_press=0x7f020031;
        public static final int fbbtn=0x7f020032;
        public static final int fbbtn_press=0x7f020033;
        public static final int ic_launcher=0x7f020034;
        public static final int instagram_normal=0x7f020035;
        public static final int instagram_press=0x7f020036;
        public static final int letterback=0x7f020037;
        public static final int letterback_trans=0x7f020038;
        public static final int letterbtn_normal=0x7f020039;
        public static final int letterbtn_press=0x7f02003a;
        public static final int level_mark=0x7f02003b;
        public static final int level_mark_small=0x7f02003c;
        public static final int levelwin_bg=0x7f02003d;
        public static final int loading_bg=0x7f02003e;
        public static final int mainback=0x7f02003f;
        public static final int morebtn=0x7f020040;
        public static final int morebtn_level=0x7f020041;
        public static final int morebtn_level_press=0x7f020042;
        public static final int morebtn_press=0x7f020043;
        public static final int perfect=0x7f020044;
        public static final int picback=0x7f020045;
        public static final int playbtn=0x7f020046;
        public static final int playbtn_press=0x7f020047;
        public static final int restartbtn=0x7f020048;
        public static final int restartbtn_press=0x7f020049;
        public static final int revealbtn_normal=0x7f02004a;
        public static final int revealbtn_press=0x7f02004b;
        public static final int revealshopbtn=0x7f02004c;
        public static final int revealshopbtn_press=0x7f02004d;
        public static final int shopbg=0x7f02004e;
        public static final int shopfreebtn=0x7f02004f;
        public static final int shopfreebtn_press=0x7f020050;
        public static final int skipbtn_normal=0x7f020051;
        public static final int skipbtn_press=0x7f020052;
        public static final int skipshopbtn=0x7f020053;
        public static final int skipshopbtn_press=0x7f020054;
        public static final int soundon=0x7f020055;
        public static final int soundon_press=0x7f020056;
        public static final int splash=0x7f020057;
        public static final int title=0x7f020058;
        public static final int twitter_normal=0x7f020059;
        public static final int twitter_press=0x7f02005a;
        public static final int you_solved=0x7f02005b;
        public static final int you_won=0x7f02005c;
    }
    public static final class id {
        public static final int action_settings=0x7f0a0054;
        public static final int btnBack=0x7f0a0006;
        public static final int btnCancel=0x7f0a003a;
        public static final int btnContent=0x7f0a0029;
        public static final int btnDelete=0x7f0a000c;
        public static final int btnFb=0x7f0a000d;
        public static final int btnInstagram=0x7f0a000b;
        public static final int btnMail=0x7f0a0027;
        public static final int btnMarkLevel=0x7f0a0028;
        public static final int btnMoreGames=0x7f0a002b;
        public static final int btnPlay=0x7f0a002a;
        public static final int btnRestart=0x7f0a0026;
        public static final int btnReveal=0x7f0a0011;
        public static final int btnSkip=0x7f0a0010;
        public static final int btnTwitter=0x7f0a000f;
        public static final int imgBrand=0x7f0a000e;
        public static final int btn_download=0x7f0a0022;
        public static final int btn_moregames=0x7f0a001c;
        public static final int btn_continue=0x7f0a001d;
        public static final int com_facebook_picker_activity_circle=0x7f0a003c;
        public static final int com_facebook_picker_list_view=0x7f0a003b;
        public static final int com_facebook_login_activity_progress_bar=0x7f0a003d;
        public static final int com_facebook_picker_row_activity_circle=0x7f0a003e;
        public static final int com_facebook_picker_checkbox=0x7f0a003f;
        public static final int com_facebook_picker_image=0x7f0a0040;
        public static final int com_facebook_picker_title=0x7f0a0042;
        public static final int img_group_image=0x7f0a0051;
        public static final int com_facebook_picker_profile_pic_stub=0x7f0a0041;
        public static final int com_facebook_picker_checkbox_stub=0x7f0a0043;
        public static final int linear_text=0x7f0a001f;
        public static final int txt_mainlevel=0x7f0a0020;
        public static final int txt_sublevel=0x7f0a001b;
        public static final int img_solved=0x7f0a0019;
        public static final int txt_name=0x7f0a001a;
        public static final int view_congratulations=0x7f0a001e;
        public static final int view_youwin=0x7f0a0021;
        public static final int com_facebook_picker_top_bar=0x7f0a0045;
        public static final int com_facebook_picker_list_section_header=0x7f0a0044;
        public static final int com_facebook_picker_done_button=0x7f0a0046;
        public static final int com_facebook_picker_divider=0x7f0a0047;
        public static final int com_facebook_picker_title_bar_stub=0x7f0a0048;
        public static final int com_facebook_picker_title_bar=0x7f0a0049;
        public static final int view=0x7f0a0023;
        public static final int relShop1=0x7f0a002d;
        public static final int txtCount1=0x7f0a002f;
        public static final int txtPrice1=0x7f0a0030;
        public static final int rel_header=0x7f0a0005;
        public static final int lin_Words1=0x7f0a0012;
        public static final int lin_Words2=0x7f0a0013;
        public static final int lin_WordsKeyboard3=0x7f0a0015;
        public static final int lin_WordsKeyboard1=0x7f0a0016;
        public static final int lin_WordsKeyboard2=0x7f0a0017;
        public static final int rel_WordsKeyboard=0x7f0a0014;
        public static final int txtLevel=0x7f0a0007;
        public static final int txtScore=0x7f0a0008;
        public static final int rel_Buttons=0x7f0a0009;
        public static final int relBrand=0x7f0a000a;
        public static final int imgTitle=0x7f0a0025;
        public static final int tglSound=0x7f0a0024;
        public static final int relative=0x7f0a0004;
        public static final int scrollView1=0x7f0a0003;
        public static final int large=0x7f0a0000;
        public static final int imageView1=0x7f0a0018;
        public static final int progressBar1=0x7f0a0053;
        public static final int textView1=0x7f0a0052;
        public static final int progress_layout=0x7f0a0050;
        public static final int txt_heading=0x7f0a002c;
        public static final int relShop4=0x7f0a0037;
        public static final int txtPrice4=0x7f0a0039;
        public static final int txtCount4=0x7f0a0038;
        public static final int relShop3=0x7f0a0034;
        public static final int txtPrice3=0x7f0a0036;
        public static final int txtCount3=0x7f0a0035;
        public static final int relShop2=0x7f0a0031;
        public static final int txtPrice2=0x7f0a0033;
        public static final int txtCount2=0x7f0a0032;
        public static final int relShopFb=0x7f0a002e;
        public static final int picker_subtitle=0x7f0a004a;
        public static final int com_facebook_search_bar_view=0x7f0a004b;
        public static final int com_facebook_picker_search_text=0x7f0a004c;
        public static final int com_facebook_usersettingsfragment_logo_image=0x7f0a004d;
        public static final int com_facebook_usersettingsfragment_profile_name=0x7f0a004e;
        public static final int com_facebook_usersettingsfragment_login_button=0x7f0a004f;
        public static final int small=0x7f0a0002;
        public static final int normal=0x7f0a0001;
    }
    public static final class layout {
        public static final int activity_level=0x7f030000;
        public static final int activity_levelup=0x7f030001;
        public static final int activity_main_levelup=0x7f030002;
        public static final int activity_mainscreen=0x7f030003;
        public static final int activity_shop=0x7f030004;
        public static final int activity_splash_screen=0x7f030005;
        public static final int com_facebook_friendpickerfragment=0x7f030006;
        public static final int com_facebook_login_activity_layout=0x7f030007;
        public static final int com_facebook_picker_activity_circle_row=0x7f030008;
        public static final int com_facebook_picker_checkbox=0x7f030009;
        public static final int com_facebook_picker_image=0x7f03000a;
        public static final int com_facebook_picker_list_row=0x7f03000b;
        public static final int com_facebook_picker_list_section_header=0x7f03000c;
        public static final int com_facebook_picker_search_box=0x7f03000d;
        public static final int com_facebook_picker_title_bar=0x7f03000e;
        public static final int com_facebook_picker_title_bar_stub=0x7f03000f;
        public static final int com_facebook_placepickerfragment=0x7f030010;
        public static final int com_facebook_placepickerfragment_list_row=0x7f030011;
        public static final int com_facebook_search_bar_layout=0x7f030012;
        public static final int com_facebook_usersettingsfragment=0x7f030013;
        public static final int progress_layout=0x7f030014;
    }
    public static final class menu {
        public static final int splash_screen=0x7f090000;
    }
    public static final class raw {
        public static final int back_letter=0x7f040000;
        public static final int fail=0x7f040001;
        public static final int letter=0x7f040002;
        public static final int level_win=0x7f040003;
        public static final int menu_button=0x7f040004;
        public static final int puzzlelist=0x7f040005;
        public static final int stage_win=0x7f040006;
    }
    public static final class string {
        public static final int action_settings=0x7f070019;
        public static final int hello_world=0x7f07001a;
        public static final int remove_letters=0x7f07001b;
        public static final int reveal_letter=0x7f07001c;
        public static final int skip_puzzle=0x7f07001d;
        public static final int revmob_app_id=0x7f07001e;
        public static final int revmob_placement_id=0x7f07001f;
        public static final int chartboost_app_id=0x7f070020;
        public static final int chartboost_app_signature=0x7f070021;
        public static final int fb_profile_app_url=0x7f070022;
        public static final int fb_profile_web_url=0x7f070023;
        public static final int price1=0x7f070024;
        public static final int price2=0x7f070025;
        public static final int price3=0x7f070026;
        public static final int price4=0x7f070027;
        public static final int skip_count1=0x7f070028;
        public static final int skip_count2=0x7f070029;
        public static final int skip_count3=0x7f07002a;
        public static final int skip_count4=0x7f07002b;
        public static final int reveal_count1=0x7f07002c;
        public static final int reveal_count2=0x7f07002d;
        public static final int reveal_count3=0x7f07002e;
        public static final int reveal_count4=0x7f07002f;
        public static final int remove_count1=0x7f070030;
        public static final int remove_count2=0x7f070031;
        public static final int remove_count3=0x7f070032;
        public static final int remove_count4=0x7f070033;
        public static final int email_body=0x7f070034;
        public static final int email_subject=0x7f070035;
        public static final int app_url=0x7f070037;
        public static final int app_id=0x7f070036;
        public static final int photo_post=0x7f070038;
        public static final int successfully_posted_post=0x7f070039;
        public static final int success=0x7f07003a;
        public static final int ok=0x7f07003b;
        public static final int error=0x7f07003c;
        public static final int share_via_fb=0x7f07003d;
        public static final int sharing_success=0x7f07003e;
        public static final int sharing_failed=0x7f07003f;
        public static final int help_text=0x7f070044;
        public static final int facebook_help_text=0x7f070040;
        public static final int app_name=0x7f070041;
        public static final int fb_appname=0x7f070042;
        public static final int fb_caption=0x7f070043;
        public static final int twitter_package_name=0x7f070046;
        public static final int instagram_package_name=0x7f070045;
        public static final int level=0x7f070047;
        public static final int level_completed=0x7f070048;
        public static final int restart_game_confirmation=0x7f070049;
        public static final int well_done_message=0x7f07004a;
        public static final int com_facebook_dialogloginactivity_ok_button=0x7f070000;
        public static final int com_facebook_loginview_log_out_button=0x7f070001;
        public static final int com_facebook_loginview_log_in_button=0x7f070002;
        public static final int com_facebook_loginview_logged_in_as=0x7f070003;
        public static final int com_facebook_loginview_logged_in_using_facebook=0x7f070004;
        public static final int com_facebook_loginview_log_out_action=0x7f070005;
        public static final int com_facebook_loginview_cancel_action=0x7f070006;
        public static final int com_facebook_logo_content_description=0x7f070007;
        public static final int com_facebook_usersettingsfragment_log_in_button=0x7f070008;
        public static final int com_facebook_usersettingsfragment_logged_in=0x7f070009;
        public static final int com_facebook_usersettingsfragment_not_logged_in=0x7f07000a;
        public static final int com_facebook_placepicker_subtitle_format=0x7f07000b;
        public static final int com_facebook_placepicker_subtitle_catetory_only_format=0x7f07000c;
        public static final int com_facebook_placepicker_subtitle_were_here_only_format=0x7f07000d;
        public static final int com_facebook_picker_done_button_text=0x7f07000e;
        public static final int com_facebook_choose_friends=0x7f07000f;
        public static final int com_facebook_nearby=0x7f070010;
        public static final int com_facebook_loading=0x7f070011;
        public static final int com_facebook_internet_permission_error_title=0x7f070012;
        public static final int com_facebook_internet_permission_error_message=0x7f070013;
        public static final int com_facebook_requesterror_web_login=0x7f070014;
        public static final int com_facebook_requesterror_relogin=0x7f070015;
        public static final int com_facebook_requesterror_password_changed=0x7f070016;
        public static final int com_facebook_requesterror_reconnect=0x7f070017;
        public static final int com_facebook_requesterror_permissions=0x7f070018;
    }
    public static final class style {
        public static final int com_facebook_loginview_default_style=0x7f080000;
        public static final int com_facebook_loginview_silver_style=0x7f080001;
        public static final int AppBaseTheme=0x7f080002;
        public static final int AppTheme=0x7f080003;
        public static final int Theme_Transparent=0x7f080005;
        public static final int full_screen_dialog=0x7f080004;
        public static final int NewDialog=0x7f080006;
    }
    public static final class styleable {
        public static final int[] com_facebook_friend_picker_fragment=new int[]{
            0x7f010007
        };
        public static final int com_facebook_friend_picker_fragment_multi_select=0;
        public static final int[] com_facebook_login_view=new int[]{
            0x7f01000c,
            0x7f01000d,
            0x7f01000e,
            0x7f01000f
        };
        public static final int com_facebook_login_view_confirm_logout=0;
        public static final int com_facebook_login_view_fetch_user_info=1;
        public static final int com_facebook_login_view_login_text=2;
        public static final int com_facebook_login_view_logout_text=3;
        public static final int[] com_facebook_picker_fragment=new int[]{
            0x7f010000,
            0x7f010001,
            0x7f010002,
            0x7f010003,
            0x7f010004,
            0x7f010005,
            0x7f010006
        };
        public static final int com_facebook_picker_fragment_done_button_background=6;
        public static final int com_facebook_picker_fragment_done_button_text=4;
        public static final int com_facebook_picker_fragment_extra_fields=1;
        public static final int com_facebook_picker_fragment_show_pictures=0;
        public static final int com_facebook_picker_fragment_show_title_bar=2;
        public static final int com_facebook_picker_fragment_title_bar_background=5;
        public static final int com_facebook_picker_fragment_title_text=3;
        public static final int[] com_facebook_place_picker_fragment=new int[]{
            0x7f010008,
            0x7f010009,
            0x7f01000a,
            0x7f01000b
        };
        public static final int com_facebook_place_picker_fragment_radius_in_meters=0;
        public static final int com_facebook_place_picker_fragment_results_limit=1;
        public static final int com_facebook_place_picker_fragment_search_text=2;
        public static final int com_facebook_place_picker_fragment_show_search_box=3;
        public static final int[] com_facebook_profile_picture_view=new int[]{
            0x7f010010,
            0x7f010011
        };
        public static final int com_facebook_profile_picture_view_is_cropped=1;
        public static final int com_facebook_profile_picture_view_preset_size=0;
    }
}
