package com.norlano;

public final class R {

  /**
	 * 常量类
	 */
  public static final class string {
    public static final int more_info_cp3_label_yichuanbing=2131231007;
    public static final int more_info_cp_label_age=2131230972;
    public static final int more_info_cp_label_code=2131230976;
    public static final int more_info_cp_label_cycle=2131230977;
    public static final int more_info_cp_label_integral=2131230974;
    public static final int more_info_cp_label_jixing=2131230979;
    public static final int more_info_cp_label_name=2131230971;
    public static final int more_info_cp_label_tel=2131230973;
    public static final int more_info_cp_label_userprofile_integral=2131230975;
    public static final int more_info_cp_label_xixian=2131230982;
    public static final int more_info_cp_label_yingdaochuxue=2131230978;
    public static final int more_info_cp_label_yingjiu=2131230983;
    public static final int more_info_cp_label_yongyao=2131230980;
    public static final int more_info_cp_label_yongyao_hint=2131230981;

    public static final int more_info_hint=2131230967;
    public static final int more_info_name_empty_warn=2131230968;

    public static final int more_info_no_field=2131230966;
    public static final int more_info_yuejingcycle_warn=2131230970;
    public static final int more_item_about=2131230923;
    public static final int more_item_favorites=2131230925;
    public static final int more_item_feedback=2131230922;
    public static final int more_item_profile=2131230921;
    public static final int more_item_tools=2131230924;
    public static final int more_item_update=2131230926;

    public static final int more_pl_anquanqi=2131230961;
    public static final int more_pl_cal_failure=2131230964;
    public static final int more_pl_pailuanqi=2131230963;
    public static final int more_pl_yuejingqi=2131230962;
    public static final int more_tipdetail_edit=2131230960;
    public static final int more_title=2131230920;
    public static final int more_title_about=2131230927;
    public static final int more_tools_title=2131230930;
    public static final int more_tools_title_autotip=2131230932;
    public static final int more_tools_title_bloodtest=2131230931;
    public static final int more_tools_title_duedate=2131230934;
    public static final int more_tools_title_pn=2131230933;
    public static final int msg_ask_fail=2131230784;
    public static final int msg_ask_success=2131230783;
    public static final int msg_changeinfo_fail=2131230785;
    public static final int msg_changeinfo_success=2131230786;
    public static final int msg_choose_cycle_yuejing=2131230772;
    public static final int msg_choose_yuyue_date=2131230773;
    public static final int msg_choose_yuyue_time=2131230774;
    public static final int msg_delete_fail=2131230752;
    public static final int msg_input_area=2131230760;
    public static final int msg_input_ask_content=2131230763;
    public static final int msg_input_ask_title=2131230762;
    public static final int msg_input_cycle_long=2131230767;
    public static final int msg_input_cycle_long_error=2131230769;
    public static final int msg_input_cycle_short=2131230766;
    public static final int msg_input_cycle_short_error=2131230768;
    public static final int msg_input_feedback=2131230770;
    public static final int msg_input_helght=2131230764;
    public static final int msg_input_keshi=2131230761;
    public static final int msg_input_knowledge_key=2131230771;
    public static final int msg_input_last_date=2131230755;
    public static final int msg_input_name=2131230754;
    public static final int msg_input_remind_content=2131230756;
    public static final int msg_input_remind_date=2131230757;
    public static final int msg_input_remind_time=2131230758;
    public static final int msg_input_weight=2131230765;
    public static final int msg_load_city_fail=2131230779;
    public static final int msg_load_city_success=2131230778;
    public static final int msg_load_hospital_fail=2131230780;
    public static final int msg_login_fail=2131230753;
    public static final int msg_net_fail=2131230777;
    public static final int msg_remind_setted=2131230759;
    public static final int msg_server_exception=2131230788;
    public static final int msg_telnum_error=2131230787;
    public static final int msg_yuyue_change_fail=2131230782;
    public static final int msg_yuyue_change_success=2131230781;
    public static final int msg_yuyue_fail=2131230776;
    public static final int msg_yuyue_success=2131230775;

    public static final int no_content_tip=2131230850;
    public static final int one_question_back = 2131231107;
    public static final int one_question_empty_warn = 2131231105;
    public static final int one_question_result_kefu = 2131231102;
    public static final int one_question_result_old = 2131231101;
    public static final int one_question_result_share = 2131231103;
    public static final int one_question_selectedempty_warn = 2131231106;
    public static final int one_question_title = 2131231104;
    public static final int otherdate_baby_title=2131231047;
    public static final int otherdate_mom_title=2131231048;
    public static final int otherdate_nocontent=2131231049;
    public static final int otherdate_position=2131231045;
    public static final int otherdate_title=2131231042;
    public static final int otherdate_week_position=2131231046;
    public static final int otherdate_yun_day=2131231044;
    public static final int otherdate_yun_week=2131231043;

    public static final int param_error=2131230837;
    public static final int pmd_btn_left=2131230875;
    public static final int pmd_btn_right=2131230876;
    public static final int pmd_btn_tip=2131230877;

    public static final int pmd_btn_type_1=2131230866;
    public static final int pmd_btn_type_2=2131230867;
    public static final int pmd_btn_type_3=2131230868;
    public static final int pmd_btn_type_4=2131230869;
    public static final int pmd_btn_type_5=2131230870;
    public static final int pmd_btn_type_6=2131230871;
    public static final int pmd_btn_type_7=2131230872;
    public static final int pmd_btn_type_8=2131230873;
    public static final int pmd_btn_type_9=2131230874;
    public static final int pmd_consulting_btn_right=2131230878;
    public static final int pmd_consulting_tip1=2131230893;
    public static final int pmd_consulting_tip2=2131230894;
    public static final int pmd_consulting_tip3=2131230895;
    public static final int pmd_consulting_title=2131230881;
    public static final int pmd_consulting_type1=2131230896;
    public static final int pmd_consulting_type2=2131230897;
    public static final int pmd_consulting_type3=2131230898;
    public static final int pmd_doctorlist_ask=2131230900;

    public static final int pmd_doctorlist_nocontent=2131230899;
    public static final int pmd_get_onlineurl_error=2131230892;
    public static final int pmd_my_doctor_title=2131230880;
    public static final int pmd_question_ask=2131230903;
    public static final int pmd_question_ask_addtip=2131230908;

    public static final int pmd_question_ask_content_warnning=2131230907;
    public static final int pmd_question_ask_submit=2131230909;
    public static final int pmd_question_ask_title=2131230901;
    public static final int pmd_question_ask_title_warnning=2131230906;
    public static final int pmd_question_ask_warn=2131230910;
    public static final int pmd_question_detail_askmore=2131230912;
    public static final int pmd_question_detail_askmore_failure=2131230914;
    public static final int pmd_question_detail_askmore_hint=2131230915;
    public static final int pmd_question_detail_askmore_success=2131230913;
    public static final int pmd_question_detail_resp=2131230916;
    public static final int pmd_question_empty_list=2131230911;
    public static final int pmd_question_list=2131230905;
    public static final int pmd_question_list_title=2131230902;
    public static final int pmd_question_submitting=2131230904;
    public static final int pmd_tip1=2131230882;
    public static final int pmd_tip10=2131230891;
    public static final int pmd_tip2=2131230883;
    public static final int pmd_tip3=2131230884;
    public static final int pmd_tip4=2131230885;
    public static final int pmd_tip5=2131230886;
    public static final int pmd_tip6=2131230887;
    public static final int pmd_tip7=2131230888;
    public static final int pmd_tip8=2131230889;
    public static final int pmd_tip9=2131230890;
    public static final int pmd_tip_query_running=2131230917;
    public static final int pmd_tip_submit_failure=2131230919;
    public static final int pmd_tip_submit_running=2131230918;
    public static final int pmd_title=2131230879;


    public static final int pmd_type_edit=2131230865;
    public static final int pull_to_refresh_pull_label=2131230856;
    public static final int pull_to_refresh_refreshing_label=2131230859;
    public static final int pull_to_refresh_release_label=2131230857;
    public static final int pull_to_refresh_tap_label=2131230858;

    public static final int query_canel=2131230846;
    public static final int query_connect_error=2131230847;
    public static final int query_error=2131230848;
    public static final int query_tip_loading=2131230840;
    public static final int query_tip_parser_data=2131230844;
    public static final int query_tip_receive_data=2131230843;
    public static final int query_tip_send_request=2131230842;
    public static final int query_tip_show_data=2131230845;
    public static final int query_tip_start=2131230841;

    public static final int remind_action=2131231040;
    public static final int remind_check_checkall=2131231030;
    public static final int remind_check_title1=2131231031;
    public static final int remind_check_title2=2131231032;
    public static final int remind_check_title3=2131231033;

    public static final int remind_checklist_nocontent=2131231039;
    public static final int remind_checklist_title=2131231038;
    public static final int remind_filter=2131231041;
    public static final int remind_home_month=2131231025;
    public static final int remind_home_none=2131231034;
    public static final int remind_home_other=2131231029;
    public static final int remind_home_summary_douhao=2131231027;
    public static final int remind_home_summary_duedate=2131231026;
    public static final int remind_home_summary_end=2131231028;
    public static final int remind_home_yuntitle=2131231035;
    public static final int remind_suggest_canyin=2131231036;
    public static final int remind_suggest_sport=2131231037;
    public static final int rowitem_input_hint=2131231075;
    public static final int rowitem_rung_0_to_10=2131231079;
    public static final int rowitem_select_hint=2131231076;
    public static final int rowitem_unadd_hint=2131231074;
    public static final int rowitem_unit_ci=2131231077;
    public static final int rowitem_unit_day=2131231078;
    public static final int self_choose_get_phototype=2131231085;
    public static final int self_title_album=2131231087;
    public static final int self_title_camera=2131231086;
    public static final int share_sina=2131231093;
    public static final int share_weixin=2131231094;
    public static final int spinner_item_blood=2131230800;
    public static final int spinner_item_weeknum=2131230799;
    public static final int splash_update_after_btn=2131231063;
    public static final int splash_update_msg=2131231061;
    public static final int splash_update_now_btn=2131231062;
    public static final int splash_update_title=2131231060;
    public static final int theory_blood=2131230805;
    public static final int theory_bmi=2131230804;
    public static final int theory_duedate=2131230801;


    public static final int theory_ovulation=2131230802;
    public static final int theory_weight=2131230803;
    public static final int tip_submit_error=2131230854;
    public static final int tip_submit_success=2131230855;

    public static final int title_hospital_recommend=2131230730;
    public static final int title_pls_choose=2131230853;
    public static final int title_yuyue=2131230729;

    public static final int tools_result_blood=2131230795;
    public static final int tools_result_bmi=2131230796;
    public static final int tools_result_duedate=2131230794;
    public static final int tools_result_ovulation=2131230797;
    public static final int tools_result_weight=2131230798;
    public static final int umeng_common_action_cancel=2131231115;
    public static final int umeng_common_action_continue=2131231114;

    public static final int umeng_common_action_info_exist=2131231111;
    public static final int umeng_common_action_pause=2131231113;
    public static final int umeng_common_download_failed=2131231121;
    public static final int umeng_common_download_finish=2131231122;
    public static final int umeng_common_download_notification_prefix=2131231116;
    public static final int umeng_common_icon=2131231125;
    public static final int umeng_common_info_interrupt=2131231112;
    public static final int umeng_common_network_break_alert=2131231120;
    public static final int umeng_common_patch_finish=2131231123;
    public static final int umeng_common_pause_notification_prefix=2131231117;
    public static final int umeng_common_silent_download_finish=2131231124;
    public static final int umeng_common_start_download_notification=2131231118;
    public static final int umeng_common_start_patch_notification=2131231119;
    public static final int umeng_example_home_btn_plus=2131231173;
    public static final int umeng_socialize_back=2131231129;

    public static final int umeng_socialize_cancel_btn_str=2131231176;
    public static final int umeng_socialize_comment=2131231127;
    public static final int umeng_socialize_comment_detail=2131231128;
    public static final int umeng_socialize_content_hint=2131231175;
    public static final int umeng_socialize_friends=2131231131;
    public static final int umeng_socialize_img_des=2131231178;
    public static final int umeng_socialize_login=2131231142;
    public static final int umeng_socialize_login_qq=2131231141;
    public static final int umeng_socialize_msg_hor=2131231137;
    public static final int umeng_socialize_msg_min=2131231136;
    public static final int umeng_socialize_msg_sec=2131231135;
    public static final int umeng_socialize_near_At=2131231130;
    public static final int umeng_socialize_network_break_alert=2131231126;
    public static final int umeng_socialize_send=2131231132;
    public static final int umeng_socialize_send_btn_str=2131231177;
    public static final int umeng_socialize_share=2131231179;
    public static final int umeng_socialize_share_content=2131231140;
    public static final int umeng_socialize_text_add_custom_platform=2131231172;
    public static final int umeng_socialize_text_authorize=2131231144;
    public static final int umeng_socialize_text_choose_account=2131231143;
    public static final int umeng_socialize_text_comment_hint=2131231148;
    public static final int umeng_socialize_text_douban_key=2131231169;
    public static final int umeng_socialize_text_friend_list=2131231149;
    public static final int umeng_socialize_text_loading_message=2131231163;
    public static final int umeng_socialize_text_login_fail=2131231147;
    public static final int umeng_socialize_text_qq_key=2131231166;
    public static final int umeng_socialize_text_qq_zone_key=2131231167;
    public static final int umeng_socialize_text_renren_key=2131231168;
    public static final int umeng_socialize_text_sina_key=2131231165;
    public static final int umeng_socialize_text_tencent_key=2131231164;
    public static final int umeng_socialize_text_tencent_no_connection=2131231151;
    public static final int umeng_socialize_text_tencent_no_install=2131231154;
    public static final int umeng_socialize_text_tencent_oauth_login_fail=2131231152;
    public static final int umeng_socialize_text_tencent_version_no_match=2131231153;
    public static final int umeng_socialize_text_ucenter=2131231146;
    public static final int umeng_socialize_text_unauthorize=2131231145;
    public static final int umeng_socialize_text_visitor=2131231150;
    public static final int umeng_socialize_text_waitting=2131231155;
    public static final int umeng_socialize_text_waitting_message=2131231162;
    public static final int umeng_socialize_text_waitting_qq=2131231160;
    public static final int umeng_socialize_text_waitting_redirect=2131231161;
    public static final int umeng_socialize_text_waitting_share=2131231174;
    public static final int umeng_socialize_text_waitting_weixin=2131231156;
    public static final int umeng_socialize_text_waitting_weixin_circle=2131231157;
    public static final int umeng_socialize_text_waitting_yixin=2131231158;
    public static final int umeng_socialize_text_waitting_yixin_circle=2131231159;
    public static final int umeng_socialize_text_weixin_circle_key=2131231171;
    public static final int umeng_socialize_text_weixin_key=2131231170;
    public static final int umeng_socialize_tip_blacklist=2131231133;
    public static final int umeng_socialize_tip_loginfailed=2131231134;
    public static final int umeng_socialize_ucenter_login_title_guide=2131231138;
    public static final int umeng_socialize_ucenter_login_title_platform=2131231139;
    public static final int unavailable_net_tip=2131230834;
    public static final int update_msg=2131231059;
    public static final int url_actions=2131230809;
    public static final int url_changeinfo=2131230808;
    public static final int url_login = 2131230807;
    public static final int url_consult = 2131230806;
    public static final int url_cities = 2131230810;
    public static final int url_experts = 2131230812;
    public static final int url_hospitals = 2131230813;
    public static final int url_keshis = 2131230811;
    public static final int url_yuyue = 2131230817;
    public static final int url_knowledge_category = 2131230821;
    public static final int url_knowledge_entity = 2131230822;
    public static final int url_knowledge_search = 2131230823;
    public static final int url_ask_myquestions = 2131230815;
    public static final int url_checkversion = 2131230825;
    public static final int url_more_feedback = 2131230824;
    public static final int url_getpictures = 2131230827;
    public static final int url_pull = 2131230826;
    public static final int url_yuyue_manage=2131230818;
    public static final int url_ask_ask=2131230814;


    public static final int url_ask_delete=2131230816;
    public static final int url_yuyue_change=2131230819;
    public static final int url_yuyue_delete=2131230820;
    public static final int userprofile_city=2131231065;
    public static final int userprofile_lastyuejing=2131231066;
    public static final int userprofile_save_failure=2131231072;
    public static final int userprofile_save_success=2131231073;
    public static final int userprofile_saveing_tip=2131231071;
    public static final int userprofile_tab_title1=2131231067;
    public static final int userprofile_tab_title2=2131231068;
    public static final int userprofile_tab_title3=2131231069;
    public static final int userprofile_tab_title4=2131231070;
    public static final int userprofile_title=2131231064;

    public static final int wait_tip=2131230852;

    public static final int warns_tips=2131230728;

    public static final int week_title=2131230733;
    public static final int weibo_canceled=2131231097;
    public static final int weibo_for_regist=2131231099;
    public static final int weibo_not_support_api_hint=2131231098;
    public static final int weibo_param_error=2131231100;
    public static final int weibo_share_failed=2131231096;
    public static final int weibo_share_success=2131231095;
  }
  /**
	 * 常量类
	 */
  public static final class style {
    public static final int Theme_UMDefault=2131361822;
    public static final int Theme_UMDialog=2131361821;
    public static final int black_text=2131361797;
    public static final int btn_gray=2131361812;
    public static final int btn_red=2131361811;
    public static final int custom_dialog_style=2131361807;
    public static final int date_picker_dialog=2131361804;
    public static final int dialog=2131361806;
    public static final int dialog_style=2131361808;
    public static final int gren_text=2131361800;
    public static final int grey_text=2131361798;
    public static final int info_checkbox=2131361810;
    public static final int last_content=2131361796;
    public static final int list_item=2131361801;
    public static final int list_item_image=2131361802;
    public static final int list_item_main_text=2131361803;
    public static final int pink_text=2131361799;

    public static final int title_bar=2131361793;


    public static final int title_bar_btn=2131361794;
    public static final int title_bar_text=2131361795;
    public static final int toast_anim_view=2131361809;
    public static final int top_layout=2131361792;
    public static final int translucent=2131361805;
    public static final int umeng_socialize_action_bar_item_im=2131361814;
    public static final int umeng_socialize_action_bar_item_tv=2131361815;
    public static final int umeng_socialize_action_bar_itemlayout=2131361813;
    public static final int umeng_socialize_dialog_anim_fade=2131361819;
    public static final int umeng_socialize_dialog_animations=2131361818;
    public static final int umeng_socialize_divider=2131361823;
    public static final int umeng_socialize_edit_padding=2131361825;
    public static final int umeng_socialize_list_item=2131361824;
    public static final int umeng_socialize_popup_dialog=2131361817;
    public static final int umeng_socialize_popup_dialog_anim=2131361816;
    public static final int umeng_socialize_shareboard_animation=2131361820;

  }
  /**
	 * 常量类
	 */
	public static final class styleable{
    // 自定义的属性
    // <declare-styleable name="PullToRefresh">就等于这个数组的名字
    public static final int[] PullToRefresh = { 0x7f010000,
            0x7f010001, 0x7f010002,
            0x7f010003};
    // 在PullToRefresh这个已声明的styleable中，下面的属性值。
    public static final int PullToRefresh_adapterViewBackground = 0;
    public static final int PullToRefresh_headerBackground = 1;
    public static final int PullToRefresh_headerTextColor = 2;
    public static final int PullToRefresh_mode = 3;
		public final static int QuickSearchBar_android_text = 2;

		public final static int QuickSearchBar_android_textColor = 1;
		public final static int QuickSearchBar_android_textSize = 0;
		public final static int[] QuickSearchBar = {
			0x01010095, 0x01010098, 0x0101014f
		};
	}
}
