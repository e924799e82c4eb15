package com.galrifen.jsbbz.hykb;

//所有资源（图片，图标等）api
public final class R {
	
	public static final class anim{
		 public static final int actionsheet_dialog_in = 0x7f060000; 
		 public static final int actionsheet_dialog_out = 0x7f060001; 
		 public static final int bottom_enter = 0x7f060002; 
	     public static final int bottom_exit = 0x7f060003; 
		 public static final int mobvista_reward_activity_open = 0x7f060004; 
	     public static final int mobvista_reward_activity_stay = 0x7f060005; 
		 public static final int nice_dialog_enter_anim = 0x7f060006; 
	     public static final int nice_dialog_exit_anim = 0x7f060007; 
	     public static final int photo_activity_before_enter = 0x7f060008; 
	     public static final int photo_activity_before_exit = 0x7f060009; 
	     public static final int photo_activity_enter = 0x7f06000a; 
	     public static final int photo_activity_exit = 0x7f06000b; 
	    
		 public static final int tt_dislike_animation_dismiss = 0x7f06000c; 
		 public static final int tt_dislike_animation_show = 0x7f06000d; 
		
	}
	
	public static final class attr {

		public static final int gifSource = 0x7f010000;
		public static final int isOpaque = 0x7f010001;
		public static final int freezesAnimation = 0x7f010002;

	}

	public static final class color {

		public static final int alert_dialog_line = 0x7f080000;

		public static final int action_sheet_blue = 0x7f080001;
		public static final int action_sheet_red = 0x7f080002;
		public static final int action_sheet_gray = 0x7f080003;

		public static final int sd_color_black = 0x7f080004;
		public static final int sd_color_white = 0x7f080005;
		public static final int sd_color_red = 0x7f080006;
		public static final int sd_color_blue = 0x7f080007;
		public static final int sd_color_gray = 0x7f080008;

		public static final int mobvista_interstitial_black = 0x7f080009;
		public static final int mobvista_interstitial_white = 0x7f08000a;
		public static final int mobvista_reward_black = 0x7f08000b;
		public static final int mobvista_reward_cta_bg = 0x7f08000c;
		public static final int mobvista_reward_desc_textcolor = 0x7f08000d;
		public static final int mobvista_reward_endcard_hor_bg = 0x7f08000e;
		public static final int mobvista_reward_endcard_land_bg = 0x7f08000f;
		public static final int mobvista_reward_endcard_line_bg = 0x7f080010;
		public static final int mobvista_reward_endcard_vast_bg = 0x7f080011;
		public static final int mobvista_reward_minicard_bg = 0x7f080012;
		public static final int mobvista_reward_six_black_transparent = 0x7f080013;
		public static final int mobvista_reward_title_textcolor = 0x7f080014;
		public static final int mobvista_reward_white = 0x7f080015;

		public static final int dialog_bg_color = 0x7f080016;

		public static final int update_btn_normal = 0x7f08001b;
		public static final int update_btn_pressed = 0x7f08001c;
		public static final int update_btn_disable = 0x7f08001d;

		public static final int update_btn_negative_normal = 0x7f08001e;
		public static final int update_btn_negative_pressed = 0x7f08001f;
		public static final int update_btn_negative_disable = 0x7f080020;

		public static final int text_color_black = 0x7f080017;
		public static final int text_color_orange = 0x7f080018;

		public static final int text_clolor_gray = 0x7f080019;
		public static final int text_clolor_pb_grey = 0x7f08001a;

		public static final int appdownloader_detail_download_bg = 0x7f080021;
		public static final int appdownloader_detail_download_blue = 0x7f080022;
		public static final int appdownloader_detail_download_blue_pressed = 0x7f080023;
		public static final int appdownloader_detail_download_divider = 0x7f080024;
		public static final int appdownloader_detail_download_gray = 0x7f080025;
		public static final int appdownloader_detail_download_white = 0x7f080026;
		public static final int appdownloader_detail_download_white_pressed = 0x7f080027;

		public static final int appdownloader_notification_material_background_color = 0x7f080028;
		public static final int appdownloader_notification_title = 0x7f080029;

		public static final int appdownloader_s1 = 0x7f08002a;
		public static final int appdownloader_s13 = 0x7f08002b;
		public static final int appdownloader_s18 = 0x7f08002c;
		public static final int appdownloader_s4 = 0x7f08002d;
		public static final int appdownloader_s8 = 0x7f08002e;

		public static final int tt_cancle_bg = 0x7f08002f;
		public static final int tt_divider = 0x7f080030;
		public static final int tt_download_app_name = 0x7f080031;
		public static final int tt_download_bar_background = 0x7f080032;
		public static final int tt_download_bar_background_new = 0x7f080033;
		public static final int tt_download_text_background = 0x7f080034;
		public static final int tt_draw_btn_back = 0x7f080035;
		public static final int tt_full_screen_skip_bg = 0x7f080036;
		public static final int tt_header_font = 0x7f080037;

		public static final int tt_heise3 = 0x7f080038;
		public static final int tt_listview = 0x7f080039;
		public static final int tt_listview_press = 0x7f08003a;
		public static final int tt_rating_comment = 0x7f08003b;
		public static final int tt_rating_comment_vertical = 0x7f08003c;
		public static final int tt_rating_star = 0x7f08003d;
		public static final int tt_skip_red = 0x7f08003e;
		public static final int tt_ssxinbaise4 = 0x7f08003f;
		public static final int tt_ssxinbaise4_press = 0x7f080040;
		public static final int tt_ssxinheihui3 = 0x7f080041;
		public static final int tt_ssxinhongse1 = 0x7f080042;
		public static final int tt_ssxinmian1 = 0x7f080043;
		public static final int tt_ssxinmian11 = 0x7f080044;
		public static final int tt_ssxinmian15 = 0x7f080045;
		public static final int tt_ssxinmian6 = 0x7f080046;
		public static final int tt_ssxinmian7 = 0x7f080047;

		public static final int tt_ssxinmian8 = 0x7f080048;
		public static final int tt_ssxinxian11 = 0x7f080049;
		public static final int tt_ssxinxian11_selected = 0x7f08004a;
		public static final int tt_ssxinxian3 = 0x7f08004b;
		public static final int tt_ssxinxian3_press = 0x7f08004c;
		public static final int tt_ssxinzi12 = 0x7f08004d;
		public static final int tt_ssxinzi15 = 0x7f08004e;
		public static final int tt_ssxinzi4 = 0x7f08004f;
		public static final int tt_ssxinzi9 = 0x7f080050;
		public static final int tt_text_font = 0x7f080051;

		public static final int tt_titlebar_background_dark = 0x7f080052;
		public static final int tt_titlebar_background_ffffff = 0x7f080053;
		public static final int tt_titlebar_background_light = 0x7f080054;
		public static final int tt_trans_black = 0x7f080055;
		public static final int tt_trans_half_black = 0x7f080056;
		public static final int tt_transparent = 0x7f080057;
		public static final int tt_video_player_text = 0x7f080058;
		public static final int tt_video_player_text_withoutnight = 0x7f080059;
		public static final int tt_video_playerbg_color = 0x7f08005a;
		public static final int tt_video_shadow_color = 0x7f08005b;
		public static final int tt_video_shaoow_color_fullscreen = 0x7f08005c;
		public static final int tt_video_time_color = 0x7f08005d;
		public static final int tt_video_traffic_tip_background_color = 0x7f08005e;
		public static final int tt_video_transparent = 0x7f08005f;
		public static final int tt_white = 0x7f080060;

	}

	public static final class dimen {
		public static final int dialog_width = 0x7f0a0000;
		public static final int dialog_height = 0x7f0a0001;
				
		public static final int btn_grey_width = 0x7f0a0002;
		public static final int btn_grey_height = 0x7f0a0003;

		public static final int btn_orange_width = 0x7f0a0004;
		public static final int btn_orange_height = 0x7f0a0005;
		
		public static final int tt_video_container_maxheight = 0x7f0a0006;
		public static final int tt_video_container_minheight = 0x7f0a0007;
		public static final int tt_video_cover_padding_horizon = 0x7f0a0008;
		public static final int tt_video_cover_padding_vertical = 0x7f0a0009;

	}

	public static final class drawable {

		public static final int icon = 0x7f020000;

		public static final int bg_dialog = 0x7f020009;

		public static final int bottom_menu_btn_selector = 0x7f02000a;

		public static final int orange_btn_selector = 0x7f020039;
		public static final int grey_btn_selector = 0x7f020013;

		public static final int selector_grey_button = 0x7f02003a;
		public static final int btn_grey_nor = 0x7f02000b;
		public static final int btn_grey_press = 0x7f02000c;

		public static final int btn_red_nor = 0x7f02000d;
		public static final int btn_red_press = 0x7f02000e;

		public static final int corners_bg = 0x7f02000f;
		public static final int corners_bg_press = 0x7f020010;

		public static final int selector_negative_button = 0x7f02003b;

		public static final int shape_btn_negative_disable = 0x7f02003e;
		public static final int shape_btn_negative_normal = 0x7f02003f;
		public static final int shape_btn_negative_pressed = 0x7f020040;

		public static final int selector_positive_button = 0x7f02003c;
		public static final int shape_btn_positive_disable = 0x7f020041;
		public static final int shape_btn_positive_normal = 0x7f020042;
		public static final int shape_btn_positive_pressed = 0x7f020043;

		public static final int bac_white_one = 0x7f020008;

		public static final int shape_alert_dialog_edit = 0x7f02003d;

		public static final int edit_cursor_line = 0x7f020011;
		public static final int edit_select_handle = 0x7f020012;

		public static final int shape_circle_while = 0x7f020044;
		public static final int shape_update_progress_bar = 0x7f020045;

		public static final int mobvista_cm_backward = 0x7f020014;
		public static final int mobvista_cm_backward_disabled = 0x7f020015;
		public static final int mobvista_cm_backward_nor = 0x7f020016;
		public static final int mobvista_cm_backward_selected = 0x7f020017;
		public static final int mobvista_cm_end_animation = 0x7f020018;
		public static final int mobvista_cm_exits = 0x7f020019;
		public static final int mobvista_cm_exits_nor = 0x7f02001a;
		public static final int mobvista_cm_exits_selected = 0x7f02001b;
		public static final int mobvista_cm_forward = 0x7f02001c;
		public static final int mobvista_cm_forward_disabled = 0x7f02001d;
		public static final int mobvista_cm_forward_nor = 0x7f02001e;
		public static final int mobvista_cm_forward_selected = 0x7f02001f;
		public static final int mobvista_cm_head = 0x7f020020;
		public static final int mobvista_cm_highlight = 0x7f020021;
		public static final int mobvista_cm_progress = 0x7f020022;
		public static final int mobvista_cm_refresh = 0x7f020023;
		public static final int mobvista_cm_refresh_nor = 0x7f020024;
		public static final int mobvista_cm_refresh_selected = 0x7f020025;
		public static final int mobvista_cm_tail = 0x7f020026;
		public static final int mobvista_interstitial_close = 0x7f020027;
		public static final int mobvista_interstitial_over = 0x7f020028;
		public static final int mobvista_native_bg_loading_camera = 0x7f020029;
		public static final int mobvista_reward_activity_ad_end_land_des_rl_hot = 0x7f02002a;
		public static final int mobvista_reward_close = 0x7f02002b;
		public static final int mobvista_reward_end_close_shape_oval = 0x7f02002c;
		public static final int mobvista_reward_end_land_shape = 0x7f02002d;
		public static final int mobvista_reward_end_pager_logo = 0x7f02002e;
		public static final int mobvista_reward_end_shape_oval = 0x7f02002f;
		public static final int mobvista_reward_shape_end_pager = 0x7f020030;
		public static final int mobvista_reward_shape_progress = 0x7f020031;
		public static final int mobvista_reward_sound_close = 0x7f020032;
		public static final int mobvista_reward_sound_open = 0x7f020033;
		public static final int mobvista_reward_vast_end_close = 0x7f020034;
		public static final int mobvista_reward_vast_end_ok = 0x7f020035;
		public static final int mobvista_video_common_full_star = 0x7f020036;
		public static final int mobvista_video_common_full_while_star = 0x7f020037;
		public static final int mobvista_video_common_half_star = 0x7f020038;
		public static final int appdownloader_action_bg = 0x7f020001;
		public static final int appdownloader_ad_detail_download_progress = 0x7f020002;
		public static final int appdownloader_detail_download_bg = 0x7f020003;
		public static final int appdownloader_detail_download_progress_bar_horizontal = 0x7f020004;
		public static final int appdownloader_detail_download_success_bg = 0x7f020005;

		public static final int appdownloader_download_progress_bar_horizontal = 0x7f020006;
		public static final int appdownloader_download_progress_bar_horizontal_night = 0x7f020007;
		public static final int tt_ad_cover_btn_begin_bg = 0x7f020046;
		public static final int tt_ad_cover_btn_draw_begin_bg = 0x7f020047;
		public static final int tt_ad_download_progress_bar_horizontal = 0x7f020048;
		public static final int tt_ad_logo_small = 0x7f020049;
		public static final int tt_ad_skip_btn_bg = 0x7f02004a;
		public static final int tt_back_video = 0x7f02004b;

		public static final int tt_browser_download_selector = 0x7f02004c;
		public static final int tt_circle_solid_mian = 0x7f02004d;
		public static final int tt_close_move_detail = 0x7f02004e;
		public static final int tt_close_move_details_normal = 0x7f02004f;
		public static final int tt_close_move_details_pressed = 0x7f020050;
		public static final int tt_detail_video_btn_bg = 0x7f020051;
		public static final int tt_dislike_bottom_seletor = 0x7f020052;
		public static final int tt_dislike_cancle_bg_selector = 0x7f020053;
		public static final int tt_dislike_icon = 0x7f020054;
		public static final int tt_dislike_middle_seletor = 0x7f020055;
		public static final int tt_dislike_top_bg = 0x7f020056;
		public static final int tt_download_corner_bg = 0x7f020057;
		public static final int tt_enlarge_video = 0x7f020058;
		public static final int tt_forward_video = 0x7f020059;
		public static final int tt_leftbackbutton_titlebar_photo_preview = 0x7f02005a;
		public static final int tt_leftbackicon_selector = 0x7f02005b;
		public static final int tt_leftbackicon_selector_for_dark = 0x7f02005c;
		public static final int tt_lefterbackicon_titlebar = 0x7f02005d;
		public static final int tt_lefterbackicon_titlebar_for_dark = 0x7f02005e;
		public static final int tt_lefterbackicon_titlebar_press = 0x7f02005f;
		public static final int tt_lefterbackicon_titlebar_press_for_dark = 0x7f020060;
		public static final int tt_mute = 0x7f020061;

		public static final int tt_new_pause_video = 0x7f020062;
		public static final int tt_new_pause_video_press = 0x7f020063;
		public static final int tt_new_play_video = 0x7f020064;
		public static final int tt_normalscreen_loading = 0x7f020065;

		public static final int tt_play_movebar_textpage = 0x7f020066;
		public static final int tt_refreshing_video_textpage = 0x7f020067;
		public static final int tt_refreshing_video_textpage_normal = 0x7f020068;
		public static final int tt_refreshing_video_textpage_pressed = 0x7f020069;
		public static final int tt_reward_countdown_bg = 0x7f02006a;
		public static final int tt_seek_progress = 0x7f02006b;
		public static final int tt_seek_thumb = 0x7f02006c;
		public static final int tt_seek_thumb_fullscreen = 0x7f02006d;
		public static final int tt_seek_thumb_fullscreen_press = 0x7f02006e;
		public static final int tt_seek_thumb_fullscreen_selector = 0x7f02006f;
		public static final int tt_seek_thumb_normal = 0x7f020070;
		public static final int tt_seek_thumb_press = 0x7f020071;
		public static final int tt_shadow_btn_back = 0x7f020072;
		public static final int tt_shadow_btn_back_withoutnight = 0x7f020073;
		public static final int tt_shadow_fullscreen_top = 0x7f020074;
		public static final int tt_shadow_lefterback_titlebar = 0x7f020075;
		public static final int tt_shadow_lefterback_titlebar_press = 0x7f020076;
		public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 0x7f020077;
		public static final int tt_shadow_lefterback_titlebar_withoutnight = 0x7f020078;
		public static final int tt_shrink_fullscreen = 0x7f020079;
		public static final int tt_shrink_video = 0x7f02007a;
		public static final int tt_skip_text_bg = 0x7f02007b;
		public static final int tt_stop_movebar_textpage = 0x7f02007c;
		public static final int tt_titlebar_close = 0x7f02007d;
		public static final int tt_titlebar_close_for_dark = 0x7f02007e;
		public static final int tt_titlebar_close_press = 0x7f02007f;
		public static final int tt_titlebar_close_press_for_dark = 0x7f020080;
		public static final int tt_titlebar_close_seletor = 0x7f020081;
		public static final int tt_titlebar_close_seletor_for_dark = 0x7f020082;
		public static final int tt_unmute = 0x7f020083;
		public static final int tt_video_black_desc_gradient = 0x7f020084;
		public static final int tt_video_close = 0x7f020085;
		public static final int tt_video_loading_progress_bar = 0x7f020086;

		public static final int tt_video_progress = 0x7f020087;
		public static final int tt_video_traffic_continue_play_bg = 0x7f020088;
		public static final int tt_white_lefterbackicon_titlebar = 0x7f020089;
		public static final int tt_white_lefterbackicon_titlebar_press = 0x7f02008a;

	}

	public static final class id {
		public static final int appdownloader_root = 0x7f050009;
		public static final int appdownloader_icon = 0x7f05000a;
		public static final int appdownloader_desc = 0x7f05000b;

		public static final int appdownloader_download_success = 0x7f05000c;
		public static final int appdownloader_download_success_size = 0x7f05000d;
		public static final int appdownloader_download_success_status = 0x7f05000e;

		public static final int appdownloader_download_text = 0x7f05000f;

		public static final int appdownloader_download_size = 0x7f050010;
		public static final int appdownloader_download_status = 0x7f050011;
		public static final int appdownloader_download_progress = 0x7f050012;

		public static final int appdownloader_action = 0x7f050013;

		public static final int progressBar = 0x7f05002a;

		public static final int webView = 0x7f050005;
		public static final int cancel = 0x7f050007;

		public static final int button2 = 0x7f050001;
		public static final int ban7 = 0x7f050003;
		public static final int button1 = 0x7f050004;
		public static final int ban3 = 0x7f050006;

		public static final int button3 = 0x7f050000;
		public static final int button4 = 0x7f050002;
		public static final int ok = 0x7f050008;

		public static final int soft_version_num = 0x7f050016;
		public static final int soft_update_textview_content = 0x7f050017;
		public static final int cancel_exit_game = 0x7f050014;
		public static final int cancel_continue_update = 0x7f050015;

		public static final int not_to_update = 0x7f050018;
		public static final int tt_item_tv = 0x7f050071;
		public static final int tt_dislike_cancle_tv = 0x7f050075;

		public static final int update_textview_content = 0x7f05001b;
		public static final int update_flow_title_textview = 0x7f05001e;
		public static final int btn_soft_update_now = 0x7f050019;
		public static final int version_num = 0x7f05001a;

		public static final int btn_ext_game = 0x7f05001c;
		public static final int btn_update_now = 0x7f05001d;
		public static final int temporary_no_update = 0x7f05001f;
		public static final int capricious_to_update = 0x7f050020;

		public static final int tv = 0x7f050021;
		public static final int update_progressbar = 0x7f050022;
		public static final int mobvista_interstitial_wv = 0x7f050023;

		public static final int mobvista_interstitial_pb = 0x7f050024;
		public static final int mobvista_interstitial_rl_close = 0x7f050025;
		public static final int mobvista_interstitial_iv_close = 0x7f050026;
		public static final int mobvista_playercommon_rl_root = 0x7f050027;

		public static final int mobvista_playercommon_ll_sur_container = 0x7f050028;
		public static final int mobvista_playercommon_ll_loading = 0x7f050029;
		public static final int mobvista_video_templete_webview_parent = 0x7f05002b;

		public static final int mobvista_video_templete_videoview = 0x7f05002c;
		public static final int mobvista_video_templete_container = 0x7f05002d;
		public static final int mobvista_video_templete_progressbar = 0x7f05002e;

		public static final int mobvista_viewgroup_ctaroot = 0x7f05002f;
		public static final int mobvista_tv_desc = 0x7f050031;

		public static final int mobvista_tv_install = 0x7f050032;
		public static final int mobvista_windwv_content = 0x7f050033;
		public static final int mobvista_windwv_close = 0x7f050034;

		public static final int mobvista_iv_appicon = 0x7f050030;
		public static final int mobvista_tv_adtag = 0x7f050037;
		public static final int mobvista_iv_adbanner = 0x7f050036;

		public static final int mobvista_rl_topcontainer = 0x7f050035;
		public static final int mobvista_iv_close = 0x7f050038;
		public static final int mobvista_rl_bottomcontainer = 0x7f050039;

		public static final int mobvista_view_bottomline = 0x7f05003a;
		public static final int mobvista_tv_cta = 0x7f05003b;
		public static final int mobvista_rl_bodycontainer = 0x7f05003c;
		public static final int mobvista_iv_hottag = 0x7f05003d;

		public static final int mobvista_iv_iconbg = 0x7f05003e;
		public static final int mobvista_iv_icon = 0x7f05003f;
		public static final int mobvista_tv_apptitle = 0x7f050040;

		public static final int mobvista_sv_starlevel = 0x7f050041;
		public static final int mobvista_tv_appdesc = 0x7f050042;
		public static final int mobvista_view_shadow = 0x7f050043;
		public static final int mobvista_ll_bottomlayout = 0x7f050044;

		public static final int mobvista_rl_content = 0x7f050045;
		public static final int mobvista_tv_vasttitle = 0x7f050046;
		public static final int mobvista_tv_vasttag = 0x7f050047;
		public static final int mobvista_iv_vastclose = 0x7f050048;

		public static final int mobvista_iv_vastok = 0x7f050049;
		public static final int mobvista_vfpv = 0x7f05004a;
		public static final int mobvista_tv_sound = 0x7f05004b;
		public static final int mobvista_sound_switch = 0x7f05004c;

		public static final int mobvista_rl_playing_close = 0x7f05004d;
		public static final int btn_remake_to_update = 0x7f05004e;

		public static final int tv_popup_window_title = 0x7f05004f;
		public static final int layout_popup_window_content = 0x7f050052;
		public static final int view_line = 0x7f050050;

		public static final int scroll_view_layout_content = 0x7f050051;
		public static final int tv_popup_window_cancel = 0x7f050053;
		public static final int tt_reward_root = 0x7f050054;

		public static final int tt_video_reward_container = 0x7f050055;
		public static final int tt_video_ad_mute = 0x7f050056;
		public static final int tt_reward_ad_countdown = 0x7f050057;
		public static final int tt_video_reward_bar = 0x7f050058;

		public static final int tt_reward_ad_icon = 0x7f050059;
		public static final int tt_reward_ad_appname = 0x7f05005a;
		public static final int tt_comment_vertical = 0x7f05005b;
		public static final int tt_reward_ad_download = 0x7f05005c;

		public static final int tt_tv_comment_num = 0x7f05005e;
		public static final int tt_rb_score = 0x7f05005d;
		public static final int tt_reward_browser_webview = 0x7f05005f;
		public static final int tt_video_ad_close = 0x7f050060;

		public static final int tt_video_skip_ad_btn = 0x7f050061;
		public static final int tt_browser_titlebar_view_stub = 0x7f050062;
		public static final int tt_browser_titlebar_dark_view_stub = 0x7f050063;
		public static final int tt_browser_webview = 0x7f050064;
		public static final int tt_browser_download_btn_stub = 0x7f050065;
		public static final int tt_native_video_container = 0x7f05006a;

		public static final int tt_native_video_titlebar = 0x7f050066;

		public static final int tt_titlebar_back = 0x7f050067;
		public static final int tt_titlebar_title = 0x7f050068;
		public static final int tt_titlebar_close = 0x7f050069;
		public static final int tt_rl_download = 0x7f05006b;
		public static final int tt_video_ad_logo_image = 0x7f05006c;
		public static final int tt_video_btn_ad_image_tv = 0x7f05006d;
		public static final int tt_video_ad_name = 0x7f05006e;

		public static final int tt_video_ad_button = 0x7f05006f;
		public static final int tt_browser_download_btn = 0x7f050070;
		public static final int tt_dislike_header_tv = 0x7f050072;

		public static final int tt_dislike_unlike_tv = 0x7f050073;
		public static final int tt_filer_words_lv = 0x7f050074;
		public static final int tt_insert_ad_img = 0x7f050076;
		public static final int tt_insert_ad_logo = 0x7f050078;
		public static final int tt_insert_ad_text = 0x7f050079;

		public static final int tt_insert_dislike_icon_img = 0x7f050077;
		public static final int tt_native_video_layout = 0x7f05007a;
		public static final int tt_native_video_frame = 0x7f05007b;
		public static final int tt_native_video_img_cover = 0x7f05007c;
		public static final int tt_native_video_img_id = 0x7f05007d;
		public static final int tt_native_video_play = 0x7f05007e;
		public static final int tt_splash_ad_gif = 0x7f05007f;
		public static final int tt_splash_skip_tv = 0x7f050080;
		public static final int tt_splash_ad_logo = 0x7f050081;
		public static final int tt_root_view = 0x7f050082;
		public static final int tt_video_loading_retry_layout = 0x7f050083;
		public static final int tt_video_loading_cover = 0x7f050084;
		public static final int tt_video_loading_cover_image = 0x7f050085;
		public static final int tt_video_loading_progress = 0x7f050086;
		public static final int tt_video_loading_retry = 0x7f050087;
		public static final int tt_video_retry_des = 0x7f050089;
		public static final int tt_video_retry = 0x7f050088;
		public static final int tt_video_play = 0x7f05008a;
		public static final int tt_video_close = 0x7f05008b;
		public static final int tt_video_top_layout = 0x7f05008d;
		public static final int tt_video_fullscreen_back = 0x7f05008e;
		public static final int tt_video_title = 0x7f05008c;
		public static final int tt_video_top_title = 0x7f05008f;
		public static final int tt_battery_time_layout = 0x7f050090;
		public static final int tt_video_current_time = 0x7f050091;
		public static final int tt_video_progress = 0x7f050092;
		public static final int tt_video_ad_bottom_layout = 0x7f050093;
		public static final int tt_video_time_play = 0x7f050094;
		public static final int tt_video_seekbar = 0x7f050095;
		public static final int tt_video_time_left_time = 0x7f050096;
		public static final int tt_video_ad_full_screen = 0x7f050097;
		public static final int tt_video_ad_cover = 0x7f050098;
		public static final int tt_video_ad_finish_cover_image = 0x7f050099;
		public static final int tt_video_ad_cover_center_layout = 0x7f05009a;
		public static final int tt_video_ad_cover_center_layout_draw = 0x7f05009b;
		public static final int tt_video_ad_button_draw = 0x7f05009c;
		public static final int tt_video_ad_replay = 0x7f05009d;
		public static final int tt_video_back = 0x7f05009e;
		public static final int tt_video_traffic_tip_layout = 0x7f05009f;
		public static final int tt_video_traffic_tip_tv = 0x7f0500a0;
		public static final int tt_video_traffic_continue_play_btn = 0x7f0500a1;
		public static final int tt_video_traffic_continue_play_tv = 0x7f0500a2;
	
		public static final int text_downloading = 0x7f0500a3;
		public static final int update_cancel = 0x7f0500a4;
	}

	public static final class integer {
		public static final int tt_video_progress_max = 0x7f0b0000;
	}

	public static final class layout {

		public static final int flow_title = 0x7f030006;
		public static final int find_new_version = 0x7f030005;
		public static final int find_new_soft_version = 0x7f030004;
		public static final int cancel_update = 0x7f030003;
		public static final int ban2 = 0x7f030000;
		public static final int banview = 0x7f030001;
		public static final int mobvista_interstitial_activity = 0x7f030008;
		public static final int mobvista_reward_videoview_item = 0x7f030010;
		public static final int mobvista_playercommon_player_view = 0x7f030009;

		public static final int mobvista_reward_clickable_cta = 0x7f03000b;
		public static final int mobvista_reward_endcard_h5 = 0x7f03000c;
		public static final int mobvista_reward_endcard_native_hor = 0x7f03000d;
		public static final int mobvista_reward_endcard_native_land = 0x7f03000e;
		public static final int mobvista_reward_endcard_vast = 0x7f03000f;
		public static final int mobvista_reward_activity_video_templete = 0x7f03000a;
		public static final int update_remind = 0x7f030020;
		public static final int net_exception = 0x7f030011;

		public static final int popup_window_bottom_layout = 0x7f030012;
		public static final int tt_activity_rewardvideo = 0x7f030013;
		public static final int tt_dialog_listview_item = 0x7f030019;
		public static final int tt_dislike_dialog_layout = 0x7f03001a;
		public static final int tt_insert_ad_layout = 0x7f03001b;
		public static final int tt_native_video_ad_view = 0x7f03001c;
		public static final int tt_splash_view = 0x7f03001d;
		public static final int tt_video_play_layout_for_live = 0x7f03001e;
		public static final int tt_activity_videolandingpage = 0x7f030015;
		public static final int tt_activity_ttlandingpage = 0x7f030014;
		public static final int tt_browser_download_layout = 0x7f030016;
		public static final int tt_browser_titlebar = 0x7f030017;
		public static final int tt_browser_titlebar_for_dark = 0x7f030018;
		public static final int tt_video_traffic_tip = 0x7f03001f;
		public static final int layout_notifi = 0x7f030007;
		public static final int appdownloader_notification_layout = 0x7f030002;
	}

	public static final class xml {

		public static final int file_paths = 0x7f070001;

		public static final int service_file_paths = 0x7f070002;

		public static final int adp_file_path = 0x7f070000;
	}

	public static final class string {
		public static final int app_name = 0x7f040000;
		public static final int on_back_pressed = 0x7f040001;
		public static final int init_faild_title = 0x7f040003;
		public static final int init_faild_msg = 0x7f040004;
		public static final int login_faild_title = 0x7f040005;
		public static final int login_faild_msg = 0x7f040006;
		public static final int app_sure = 0x7f040007;
		public static final int app_cancle = 0x7f040008;
		public static final int app_openquanxian = 0x7f040009;

		public static final int app_shoudongshouquan = 0x7f04000a;
		public static final int mobvista_reward_appdesc = 0x7f04000b;
		public static final int mobvista_reward_apptitle = 0x7f04000c;
		public static final int mobvista_reward_clickable_cta_btntext = 0x7f04000d;
		public static final int mobvista_reward_endcard_ad = 0x7f04000e;
		public static final int mobvista_reward_endcard_vast_notice = 0x7f04000f;
		public static final int mobvista_reward_install = 0x7f040010;

		public static final int find_new_version = 0x7f040011;

		public static final int update_remind = 0x7f040012;
	
		public static final int mercy_remind = 0x7f040013;
		public static final int cancel_text_remind = 0x7f040014;

		public static final int net_exception_text = 0x7f040015;

		public static final int update_flow_title = 0x7f040016;
		public static final int update_exit_game = 0x7f040017;

		public static final int update_now = 0x7f040018;
		public static final int update_cancel = 0x7f040019;

		public static final int continue_update = 0x7f04001a;
		public static final int update_install = 0x7f04001b;

		public static final int temporary_update = 0x7f04001c;
		public static final int capricious_update = 0x7f04001d;

		public static final int update_click_to_agin = 0x7f04001e;
		public static final int alert_dialog_title = 0x7f040002;
		
		public static final int tt_00_00 = 0x7f04003d;
		public static final int tt_ad = 0x7f04003e;
		public static final int tt_app_name = 0x7f04003f;
		public static final int tt_auto_play_cancel_text = 0x7f040040;
		public static final int tt_cancel = 0x7f040041;
		public static final int tt_comment_num = 0x7f040042;
		public static final int tt_comment_score = 0x7f040043;
		public static final int tt_confirm_download = 0x7f040044;
		public static final int tt_confirm_download_have_app_name = 0x7f040045;
		public static final int tt_dislike_header_tv_title = 0x7f040046;
		public static final int tt_full_screen_skip_tx = 0x7f040047;
		public static final int tt_label_cancel = 0x7f040048;
		public static final int tt_label_ok = 0x7f040049;
		public static final int tt_no_network = 0x7f04004a;
		public static final int tt_permission_denied = 0x7f04004b;
		public static final int tt_request_permission_descript_external_storage = 0x7f04004c;
		public static final int tt_request_permission_descript_location = 0x7f04004d;
		public static final int tt_request_permission_descript_read_phone_state = 0x7f04004e;
		public static final int tt_splash_skip_tv = 0x7f04004f;
		public static final int tt_tip = 0x7f040050;
		public static final int tt_unlike = 0x7f040051;
		public static final int tt_video_bytesize = 0x7f040052;
		public static final int tt_video_bytesize_M = 0x7f040053;
		public static final int tt_video_bytesize_MB = 0x7f040054;
		public static final int tt_video_continue_play = 0x7f040055;
		public static final int tt_video_dial_phone = 0x7f040056;
		public static final int tt_video_download_apk = 0x7f040057;
		public static final int tt_video_mobile_go_detail = 0x7f040058;
		public static final int tt_video_retry_des = 0x7f040059;
		public static final int tt_video_without_wifi_tips = 0x7f04005a;
		public static final int tt_web_title_default = 0x7f04005b;
		public static final int tt_will_play = 0x7f04005c;
		public static final int ttdownloader_app_confirm = 0x7f04005d;
		public static final int ttdownloader_back_dialog_cancel_install = 0x7f04005e;
		public static final int ttdownloader_back_dialog_confirm_title = 0x7f04005f;
		public static final int ttdownloader_back_dialog_default_app_name = 0x7f040060;
		public static final int ttdownloader_back_dialog_exit = 0x7f040061;
		public static final int ttdownloader_back_dialog_install = 0x7f040062;
		public static final int ttdownloader_back_dialog_message = 0x7f040063;
		public static final int ttdownloader_back_dialog_title = 0x7f040064;
		public static final int ttdownloader_cancel = 0x7f040065;
		public static final int ttdownloader_confirm = 0x7f040066;
		public static final int ttdownloader_delay_download_toast = 0x7f040067;
		public static final int ttdownloader_landing_page_toast_file_manager = 0x7f040068;
		public static final int ttdownloader_landing_page_toast_mine = 0x7f040069;
		public static final int ttdownloader_manage_toast = 0x7f04006a;
		public static final int ttdownloader_open = 0x7f04006b;
		public static final int ttdownloader_open_app_dialog_default_app_name = 0x7f04006c;
		public static final int ttdownloader_open_app_dialog_message = 0x7f04006d;
		public static final int ttdownloader_open_app_dialog_title = 0x7f04006e;
		public static final int ttdownloader_open_app_failed_toast = 0x7f04006f;
		public static final int ttdownloader_open_third_app_denied = 0x7f040070;
		public static final int ttdownloader_permission_denied = 0x7f040071;
		public static final int ttdownloader_toast_app = 0x7f040072;

		public static final int appdownloader_button_cancel_download = 0x7f04001f;
		public static final int appdownloader_button_queue_for_wifi = 0x7f040020;
		public static final int appdownloader_button_start_now = 0x7f040021;
		public static final int appdownloader_download_percent = 0x7f040022;
		public static final int appdownloader_download_remaining = 0x7f040023;
		public static final int appdownloader_download_unknown_title = 0x7f040024;
		public static final int appdownloader_duration_hours = 0x7f040025;
		public static final int appdownloader_duration_minutes = 0x7f040026;
		public static final int appdownloader_duration_seconds = 0x7f040027;
		public static final int appdownloader_label_cancel = 0x7f040028;
		public static final int appdownloader_label_ok = 0x7f040029;
		public static final int appdownloader_notification_download = 0x7f04002a;
		public static final int appdownloader_notification_download_complete = 0x7f04002b;
		public static final int appdownloader_notification_download_complete_open = 0x7f04002c;
		public static final int appdownloader_notification_download_delete = 0x7f04002d;
		public static final int appdownloader_notification_download_failed = 0x7f04002e;
		public static final int appdownloader_notification_download_install = 0x7f04002f;
		public static final int appdownloader_notification_download_open = 0x7f040030;
		public static final int appdownloader_notification_download_pause = 0x7f040031;
		public static final int appdownloader_notification_download_restart = 0x7f040032;
		public static final int appdownloader_notification_download_resume = 0x7f040033;
		public static final int appdownloader_notification_download_space_failed = 0x7f040034;
		public static final int appdownloader_notification_downloading = 0x7f040035;
		public static final int appdownloader_notification_need_wifi_for_size = 0x7f040036;
		public static final int appdownloader_notification_paused_in_background = 0x7f040037;
		public static final int appdownloader_tip = 0x7f040038;
		public static final int appdownloader_wifi_recommended_body = 0x7f040039;
		public static final int appdownloader_wifi_recommended_title = 0x7f04003a;
		public static final int appdownloader_wifi_required_body = 0x7f04003b;
		public static final int appdownloader_wifi_required_title = 0x7f04003c;
	}

	public static final class style {

		public static final int ActionGeneralDialog = 0x7f090000;
		public static final int ActionSheetDialogAnimation = 0x7f090001;
		public static final int Custom_Dialog_Style = 0x7f090002;
		public static final int bottom_animation = 0x7f090003;

		public static final int ViewLineVertical = 0x7f090005;
		public static final int ViewLineHorizontal = 0x7f090004;

		public static final int Translucent_NoTitle = 0x7f090006;
		public static final int AppDownloader_NotificationText = 0x7f090007;
		public static final int AppDownloader_NotificationTitle = 0x7f090008;
		public static final int Theme_Dialog_TTDownload = 0x7f090009;
		public static final int Theme_Dialog_TTDownloadOld = 0x7f09000a;
		public static final int appdownloader_detail_download_progress_bar = 0x7f09000b;
		public static final int appdownloader_progress_bar = 0x7f09000c;

		public static final int tt_Widget_ProgressBar_Horizontal = 0x7f09000d;
		public static final int tt_back_view = 0x7f09000e;
		public static final int tt_dislikeDialog = 0x7f09000f;
		public static final int tt_dislikeDialogAnimation = 0x7f090010;
		public static final int tt_ss_popup_toast_anim = 0x7f090011;
		public static final int tt_wg_insert_dialog = 0x7f090012;

	}

	public static final class styleable {

		public static final int[] GifTextureView = { 0x7f010000, 0x7f010001 };

		public static final int[] GifView = { 0x7f010002 };

		public static final int GifTextureView_gifSource = 0;
		public static final int GifTextureView_isOpaque = 1;
		public static final int GifView_freezesAnimation = 0;
	}
}
