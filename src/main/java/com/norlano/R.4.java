package com.norlano;

public final class R {
	
	public static final class layout {
		public static final int ac_login=0x7f030000;
		public static final int ac_main_ask=0x7f030001;
		public static final int ac_main_ask_ask=0x7f030002;
		public static final int ac_main_ask_experts_detail=0x7f030003;
		public static final int ac_main_ask_myquestions=0x7f030004;
		public static final int ac_main_ask_myquestions_question=0x7f030005;
		public static final int ac_main_knowledge=0x7f030006;
		public static final int ac_main_knowledge_detail=0x7f030007;
		public static final int ac_main_knowledge_search=0x7f030008;
		public static final int ac_main_knowledge_title=0x7f030009;
		public static final int ac_main_more=0x7f03000a;
		public static final int ac_main_more_about=0x7f03000b;
		public static final int ac_main_more_action=0x7f03000c;
		public static final int ac_main_more_feedback=0x7f03000d;
		public static final int ac_main_more_myinfo=0x7f03000e;
		public static final int ac_main_tools=0x7f03000f;
		public static final int ac_main_tools_blood=0x7f030010;
		public static final int ac_main_tools_bmi=0x7f030011;
		public static final int ac_main_tools_duedate=0x7f030012;
		public static final int ac_main_tools_ovulation=0x7f030013;
		public static final int ac_main_tools_remind=0x7f030014;
		public static final int ac_main_tools_remind_add=0x7f030015;
		public static final int ac_main_tools_remind_detail=0x7f030016;
		public static final int ac_main_tools_weight=0x7f030017;
		public static final int ac_main_warns=0x7f030018;
		public static final int ac_main_warns_experts=0x7f030019;
		public static final int ac_main_warns_hospital=0x7f03001a;
		public static final int ac_pushclient=0x7f03001b;
		public static final int ac_splash=0x7f03001c;
		public static final int ac_warns_otherday=0x7f03001d;
		public static final int bloodtest_choose=0x7f03001e;
		public static final int calendar_main=0x7f03001f;
		public static final int choose_wheel=0x7f030020;
		public static final int choose_wheel_item=0x7f030021;
		public static final int choosedialog_btn=0x7f030022;
		public static final int city_header=0x7f030023;
		public static final int city_home=0x7f030024;
		public static final int city_item=0x7f030025;
		public static final int consulting_home=0x7f030026;
		public static final int customer_notitfication_layout=0x7f030027;
		public static final int dialog_choose=0x7f030028;
		public static final int dialog_project=0x7f030029;
		public static final int fw_base_popupwindow=0x7f03002a;
		public static final int fw_big_photo=0x7f03002b;
		public static final int fw_home_tab_item=0x7f03002c;
		public static final int fw_load_more=0x7f03002d;
		public static final int fw_lv_footerview=0x7f03002e;
		public static final int fw_no_content=0x7f03002f;
		public static final int fw_pull_to_refresh_header=0x7f030030;
		public static final int fw_pull_to_refresh_list=0x7f030031;
		public static final int fw_root_layout=0x7f030032;
		public static final int fw_tab_content=0x7f030033;
		public static final int fw_toast=0x7f030034;
		public static final int fw_webview=0x7f030035;
		public static final int hotcity_row=0x7f030036;
		public static final int item_day=0x7f030037;
		public static final int item_month=0x7f030038;
		public static final int kn_detail=0x7f030039;
		public static final int kn_home=0x7f03003a;
		public static final int kn_opt_item=0x7f03003b;
		public static final int kn_search_begin=0x7f03003c;
		public static final int kn_search_home=0x7f03003d;
		public static final int kn_search_item=0x7f03003e;
		public static final int kn_search_no_content_tip=0x7f03003f;
		public static final int kncategory_item=0x7f030040;
		public static final int list_template=0x7f030041;
		public static final int listviews=0x7f030042;
		public static final int login=0x7f030043;
		public static final int lv_ask_expert_item=0x7f030044;
		public static final int lv_knowledge_item=0x7f030045;
		public static final int lv_knowledge_title_item=0x7f030046;
		public static final int lv_myquestion_item=0x7f030047;
		public static final int main=0x7f030048;
		public static final int more_about=0x7f030049;
		public static final int more_autotip=0x7f03004a;
		public static final int more_bloodtest=0x7f03004b;
		public static final int more_createtip_home=0x7f03004c;
		public static final int more_duedate=0x7f03004d;
		public static final int more_feedback=0x7f03004e;
		public static final int more_home=0x7f03004f;
		public static final int more_info_checkbox=0x7f030050;
		public static final int more_item=0x7f030051;
		public static final int more_tools_home=0x7f030052;
		public static final int more_tools_pl=0x7f030053;
		public static final int more_tools_tip_detail=0x7f030054;
		public static final int one_question_home=0x7f030055;
		public static final int one_question_item=0x7f030056;
		public static final int one_question_list=0x7f030057;
		public static final int one_question_result=0x7f030058;
		public static final int pmd_ask=0x7f030059;
		public static final int pmd_doctor_item=0x7f03005a;
		public static final int pmd_question_detail=0x7f03005b;
		public static final int pmd_question_detail_response=0x7f03005c;
		public static final int pmd_question_home=0x7f03005d;
		public static final int pmd_question_item=0x7f03005e;
		public static final int pmd_tip=0x7f03005f;
		public static final int pmd_type=0x7f030060;
		public static final int question_list_item=0x7f030061;
		public static final int question_one_item=0x7f030062;
		public static final int remind_checkitem=0x7f030063;
		public static final int remind_checklist=0x7f030064;
		public static final int remind_home=0x7f030065;
		public static final int remind_onequestion=0x7f030066;
		public static final int remind_otherdate_item=0x7f030067;
		public static final int remind_progress_home=0x7f030068;
		public static final int remind_progress_item=0x7f030069;
		public static final int remind_suggest=0x7f03006a;
		public static final int remind_todayhot=0x7f03006b;
		public static final int remind_todayhot_item=0x7f03006c;
		public static final int rowitem_checkbox=0x7f03006d;
		public static final int rowitem_input=0x7f03006e;
		public static final int rowitem_select=0x7f03006f;
		public static final int search_keyword_row=0x7f030070;
		public static final int spinner_layout=0x7f030071;
		public static final int spinner_layout_left=0x7f030072;
		public static final int spinner_layout_translate=0x7f030073;
		public static final int tip_home=0x7f030074;
		public static final int trouble_item=0x7f030075;
		public static final int umeng_common_download_notification=0x7f030076;
		public static final int umeng_socialize_actionbar=0x7f030077;
		public static final int umeng_socialize_at_item=0x7f030078;
		public static final int umeng_socialize_at_overlay=0x7f030079;
		public static final int umeng_socialize_at_view=0x7f03007a;
		public static final int umeng_socialize_base_alert_dialog=0x7f03007b;
		public static final int umeng_socialize_base_alert_dialog_button=0x7f03007c;
		public static final int umeng_socialize_bind_select_dialog=0x7f03007d;
		public static final int umeng_socialize_comment_content=0x7f03007e;
		public static final int umeng_socialize_comment_detail=0x7f03007f;
		public static final int umeng_socialize_comment_detail_nomap=0x7f030080;
		public static final int umeng_socialize_comment_item=0x7f030081;
		public static final int umeng_socialize_comment_more=0x7f030082;
		public static final int umeng_socialize_comment_view=0x7f030083;
		public static final int umeng_socialize_composer_header=0x7f030084;
		public static final int umeng_socialize_failed_load_page=0x7f030085;
		public static final int umeng_socialize_full_alert_dialog=0x7f030086;
		public static final int umeng_socialize_full_alert_dialog_item=0x7f030087;
		public static final int umeng_socialize_full_curtain=0x7f030088;
		public static final int umeng_socialize_oauth_dialog=0x7f030089;
		public static final int umeng_socialize_post_comment=0x7f03008a;
		public static final int umeng_socialize_post_comment_platform=0x7f03008b;
		public static final int umeng_socialize_post_share=0x7f03008c;
		public static final int umeng_socialize_pull_to_refresh_header=0x7f03008d;
		public static final int umeng_socialize_shareboard_item=0x7f03008e;
		public static final int umeng_socialize_simple_spinner_item=0x7f03008f;
		public static final int umeng_socialize_titile_bar=0x7f030090;
		public static final int umeng_socialize_titile_bar_comment=0x7f030091;
		public static final int umeng_socialize_ucenter=0x7f030092;
		public static final int umeng_socialize_ucenter_platform_item=0x7f030093;
		public static final int umeng_update_dialog=0x7f030094;
		public static final int userprofile_home=0x7f030095;
		public static final int userprofile_tab=0x7f030096;
		public static final int view_pictures=0x7f030097;
		public static final int web=0x7f030098;
	}
	public static final class id {
		
		public static final int viewPager = 0x7f0700b1;
		public static final int week_title = 0x7f070084;
		
			public static final int umeng_socialize_share_bt=0x7f0701ba;
			public static final int umeng_socialize_user_center_bt=0x7f0701bd;

		public static final int webView=0x7f0700e6;
		public static final int webview_layout=0x7f0700e5;

	

		public static final int userprofile_container = 0x7f07022f;
		public static final int userprofile_city=0x7f070230;
		public static final int userprofile_lastyuejing=0x7f070231;
		public static final int userprofile_name=0x7f070232;
		public static final int userprofile_age=0x7f070233;
		public static final int userprofile_tel=0x7f070234;
		public static final int userprofile_integral=0x7f070235;
		public static final int userprofile_code=0x7f070236;
		public static final int userprofile_submit=0x7f070237;
		public static final int webview = 0x7f07023b;

		public static final int umeng_update_content = 0x7f07022a;
		public static final int umeng_update_id_close = 0x7f070229;

		public static final int umeng_update_wifi_indicator = 0x7f070228;
		public static final int umeng_update_id_check = 0x7f07022b;

		public static final int umeng_update_id_ok = 0x7f07022c;
		public static final int umeng_update_id_cancel = 0x7f07022d;
		public static final int umeng_update_id_ignore = 0x7f07022e;
		
		public static final int umeng_socialize_shareboard_pltform_name=0x7f07020f;
		public static final int umeng_socialize_shareboard_image=0x7f07020e;
		public static final int umeng_socialize_spinner_txt=0x7f070211;
		public static final int umeng_socialize_spinner_img=0x7f070210;
		public static final int umeng_socialize_title_tv=0x7f07021c;
		public static final int umeng_socialize_ucenter_info=0x7f07021a;

		public static final int umeng_socialize_progress=0x7f0701c9;
		public static final int umeng_xp_ScrollView=0x7f0701e9;
		public static final int umeng_socialize_second_area=0x7f0701ed;
		public static final int umeng_socialize_second_area_title=0x7f0701ec;
		public static final int umeng_socialize_text_view=0x7f0701c4;
		public static final int umeng_socialize_share_area=0x7f070221;
		public static final int umeng_socialize_share_tv=0x7f070222;
		public static final int umeng_socialize_share_config_area=0x7f070223;
		
		public static final int umeng_socialize_title_bar_leftBt=0x7f070212;
		public static final int umeng_socialize_title_bar_middle_tab=0x7f070214;
		public static final int umeng_socialize_title_bar_rightBt_progress=0x7f070218;
		public static final int umeng_socialize_title_bar_rightBt=0x7f070217;
		public static final int umeng_socialize_title_middle_right=0x7f070216;
		public static final int umeng_socialize_title_middle_left=0x7f070215;
		public static final int umeng_socialize_title_bar_middleTv=0x7f070213;
		public static final int umeng_socialize_toggle=0x7f070226;
		
		public static final int umeng_socialize_post_ws_area=0x7f0701fd;
		public static final int umeng_socialize_post_cws_ic=0x7f0701ff;
		public static final int umeng_socialize_post_cws_selected=0x7f070200;
		public static final int umeng_socialize_share_bottom_area=0x7f070203;
		public static final int umeng_socialize_post_fetch_image=0x7f070204;
		public static final int umeng_socialize_share_root=0x7f070201;
		public static final int umeng_socialize_share_titlebar=0x7f070202;
		public static final int umeng_socialize_share_at=0x7f070207;
		public static final int umeng_socialize_share_location=0x7f070206;
		public static final int umeng_socialize_share_previewImg=0x7f070208;
		public static final int umeng_socialize_share_previewImg_remove=0x7f070209;
		public static final int umeng_socialize_share_previewImg_progressbar=0x7f07020a;
		public static final int umeng_socialize_share_edittext=0x7f07020b;
		public static final int umeng_socialize_share_word_num=0x7f07020c;
		public static final int umeng_socialize_tipinfo=0x7f0701ca;
		public static final int umeng_socialize_text=0x7f0701e1;
		public static final int umeng_socialize_title=0x7f0701e8;
		public static final int umeng_socialize_post_comment_titlebar=0x7f0701f6;
		public static final int umeng_socialize_titlebar=0x7f0701f2;
		
		
	}
	public static final class string {
		public static final int UMAppUpdate = 0x7f0801d5;
		public static final int UMUpdateTitle = 0x7f0801ce;
		public static final int UMBreak_Network = 0x7f0801cd;
		public static final int UMNewVersion = 0x7f0801cf;
		public static final int UMToast_IsUpdating = 0x7f0801d8;
		public static final int UMUpdateContent = 0x7f0801d0;
		public static final int UMUpdateSize = 0x7f0801d1;
		public static final int UMTargetSize = 0x7f0801d2;
		public static final int UMGprsCondition = 0x7f0801d3;
		public static final int UMUpdateNow = 0x7f0801d4;
		public static final int UMNotNow = 0x7f0801d6;
		public static final int UMIgnore = 0x7f0801d7;
		public static final int UMDialog_InstallAPK = 0x7f0801d9;
		public static final int UMUpdateCheck = 0x7f0801da;
		
		public static final int com_facebook_loading=0x7f0801cc;

		public static final int login_text = 0x7f080004;
		public static final int hello = 0x7f080000;
		public static final int app_name = 0x7f080001;
		public static final int login_title = 0x7f080003;
		public static final int about = 0x7f080002;
		public static final int copyright = 0x7f080006;
		public static final int host_unit = 0x7f080005;
		public static final int do_unit = 0x7f080007;
		public static final int everyday_question = 0x7f08000b;
		public static final int everyday_answer = 0x7f08000c;
		public static final int main_tab_label_tip = 0x7f08008c;
		public static final int main_tab_label_consulting = 0x7f08008d;
		public static final int main_tab_label_knowledge = 0x7f08008e;
		public static final int main_tab_label_more = 0x7f08008f;
		public static final int main_merge_error = 0x7f080090;
		
		public static final int action_introduce = 0x7f080045;
		public static final int action_1 = 0x7f080046;
		public static final int action_2 = 0x7f080047;
		public static final int action_3 = 0x7f080048;
		public static final int action_31 = 0x7f080049;
		
		
		
		public static final int input_tel_number = 0x7f08006c;
		public static final int label_ok = 0x7f08006f;
		public static final int label_cancel = 0x7f080070;
		public static final int dialog_tip = 0x7f080071;
		public static final int cannot_connect_server = 0x7f080073;
		public static final int get_data_failure = 0x7f080074;
		
		public static final int back_tip = 0x7f080083;
		public static final int load_more = 0x7f080081;
		public static final int loading = 0x7f08000e;
		public static final int loading_login = 0x7f08000f;
		public static final int loading_userinfo = 0x7f080010;
		public static final int loading_change_userinfo = 0x7f080011;
		public static final int loading_city_info = 0x7f080012;
		public static final int loading_hospital_info = 0x7f080013;
		public static final int loading_expert_info = 0x7f080014;
		public static final int loading_yuyue = 0x7f080015;
		public static final int loading_yuyue_info = 0x7f080016;
		public static final int loading_change_yuyue_info = 0x7f080017;
		public static final int loading_ask_info = 0x7f080018;
		public static final int loading_myquestion_info = 0x7f080019;
		public static final int loading_delete = 0x7f08001a;
		public static final int loading_action_fail = 0x7f08001b;
		public static final int loading_feedback = 0x7f08001c;
		public static final int loading_feedback_success = 0x7f08001d;
		public static final int loading_feedback_fail = 0x7f08001e;
		public static final int loading_knowledge_fail = 0x7f08001f;
		
		
		
		public static final int jpush_msg_check = 0x7f080185;
		public static final int jpush_msg_igore = 0x7f080186;
		public static final int jpush_msg_content = 0x7f080184;
		
		public static final int close_app_confirm_message = 0x7f08006d;
		public static final int alert_dialog_ok = 0x7f08006e;
		public static final int alert_no = 0x7f080077;
		public static final int alert_yes = 0x7f080076;
		
		public static final int city_position = 0x7f080170;
		public static final int city_positioning = 0x7f080171;
		public static final int city_position_failure = 0x7f080172;
		public static final int city_hotcity = 0x7f080173;
		public static final int city_quciksearchbar_tip = 0x7f080174;
		
		public static final int favorate_title = 0x7f080168;
		public static final int favorate_empty_warn = 0x7f080169;
		public static final int favorate_save_success = 0x7f08016a;
		public static final int favorate_save_failure = 0x7f08016b;
		public static final int favorate_delete_msg = 0x7f08016c;
		
		public static final int kn_detail_title = 0x7f080122;
		public static final int kn_search_title = 0x7f080123;
		public static final int kn_search_no_keyword_warn = 0x7f080124;
		public static final int kn_search_tip_title = 0x7f080125;
		public static final int kn_search_tip_content = 0x7f080126;
		public static final int kn_item_beiyun = 0x7f080127;
		public static final int kn_item_zaoqi = 0x7f080128;
		public static final int kn_item_zhongqi = 0x7f080129;
		public static final int kn_item_wanqi = 0x7f08012a;
		public static final int kn_item_fenmian = 0x7f08012b;
		public static final int kn_item_chanhou = 0x7f08012c;
		public static final int kn_item_yuer = 0x7f08012d;
		public static final int kn_item_etc = 0x7f08012e;
		public static final int kn_category = 0x7f08012f;
		public static final int kn_category_nocontent = 0x7f080130;
		
		public static final int login_lastyuejing_label = 0x7f08014a;
		public static final int login_city_label = 0x7f08014b;
		public static final int login_city_input_empty = 0x7f08014c;
		public static final int login_input_empty = 0x7f08014d;
		public static final int login_input_code = 0x7f08014e;
		public static final int login_label = 0x7f08014f;
		public static final int login_login_tip = 0x7f080150;
		public static final int login_login_failure = 0x7f080151;
		public static final int login_regist = 0x7f080152;
		
		public static final int more_feedback_hint = 0x7f0800d0;
		public static final int more_feedback_submit = 0x7f0800d1;
		public static final int more_about_version = 0x7f0800d7;
		public static final int more_bloodtest_cal_btn = 0x7f0800d8;
		public static final int more_bloodtest_your_bloodtype = 0x7f0800d9;
		public static final int more_bloodtest_other_bloodtype = 0x7f0800da;
		public static final int more_bloodtest_select = 0x7f0800db;
		public static final int more_bloodtest_result = 0x7f0800dc;
		public static final int more_bloodtest_tip_title = 0x7f0800dd;
		public static final int more_bloodtest_tip_content = 0x7f0800de;
		public static final int more_bloodtest_choose_emptywarnning = 0x7f0800df;
		public static final int more_duedate_avg = 0x7f0800e0;
		public static final int more_duedate_last = 0x7f0800e1;
		public static final int more_duedate_result = 0x7f0800e2;
		public static final int more_duedate_tip_title = 0x7f0800e3;
		public static final int more_duedate_tip_content = 0x7f0800e4;
		public static final int more_duedate_choose_avgwarnning = 0x7f0800e5;
		public static final int more_duedate_choose_lastdatewarnning = 0x7f0800e6;
		public static final int more_duedate_choose_lastdate_title = 0x7f0800e7;
		public static final int more_duedate_lastdate_warnning = 0x7f0800e8;
		public static final int more_autotip_addbtn = 0x7f0800e9;
		public static final int more_autotip_empty_warnning = 0x7f0800ea;
		public static final int more_autotip_tip_title = 0x7f0800eb;
		public static final int more_autotip_del_running = 0x7f0800ec;
		public static final int more_autotip_del_complete = 0x7f0800ed;
		public static final int more_createtip_set_date = 0x7f0800ee;
		public static final int more_createtip_set_time = 0x7f0800ef;
		public static final int more_info_check_num = 0x7f0800f5;
		public static final int more_info_age_empty_warn = 0x7f0800f9;
		public static final int more_info_cp1_label_yunci = 0x7f080108;
		public static final int more_info_cp1_label_duotairenshen = 0x7f080109;
		public static final int more_info_cp1_label_ziranliucan = 0x7f08010a;
		public static final int more_info_cp1_label_rengongliuchan = 0x7f08010b;
		public static final int more_info_cp1_label_shengchanshi = 0x7f08010c;
		public static final int more_info_cp1_label_ziranfenmian = 0x7f08010d;
		public static final int more_info_cp1_label_shoushufenmian = 0x7f08010e;
		public static final int more_info_cp1_label_hebingzheng = 0x7f08010f;
		public static final int more_info_cp2_label_xinzangbing = 0x7f080110;
		public static final int more_info_cp2_label_gaoxueya = 0x7f080111;
		public static final int more_info_cp2_label_xingjiaotong = 0x7f080112;
		public static final int more_info_cp2_label_tangniaobing = 0x7f080113;
		public static final int more_info_cp2_label_jiehebing = 0x7f080114;
		public static final int more_info_cp2_label_qiboqi = 0x7f080115;
		public static final int more_info_cp2_label_pingxue = 0x7f080116;
		public static final int more_info_cp2_label_xiaochuan = 0x7f080117;
		public static final int more_info_cp2_label_huangdan = 0x7f080118;
		public static final int more_info_cp2_label_shengyan = 0x7f080119;
		public static final int more_info_cp2_label_etc = 0x7f08011a;
		public static final int more_info_cp3_label_gaoxueya = 0x7f08011b;
		public static final int more_info_cp3_label_tangniaobing = 0x7f08011c;
		public static final int more_info_cp3_label_duotai = 0x7f08011d;
		public static final int more_info_cp3_label_jixing = 0x7f08011e;
		public static final int more_info_cp3_label_daixiebing = 0x7f080120;
		public static final int more_info_cp3_label_etc = 0x7f080121;
		
		
	}
}
