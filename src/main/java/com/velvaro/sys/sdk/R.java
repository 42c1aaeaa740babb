package com.velvaro.sys.sdk;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int alpha_in = 0x7f010000;
        public static final int alpha_out = 0x7f010001;
        public static final int elvovia_loading_anim = 0x7f010002;

        private anim() {
        }
    }

    public static final class attr {
        public static final int left_bottom_radius = 0x7f020000;
        public static final int left_top_radius = 0x7f020001;
        public static final int loadMoreMode = 0x7f020002;
        public static final int loadMoreView = 0x7f020003;
        public static final int noLoadMoreHideView = 0x7f020004;
        public static final int ptr_content = 0x7f020005;
        public static final int ptr_duration_to_close = 0x7f020006;
        public static final int ptr_duration_to_close_header = 0x7f020007;
        public static final int ptr_header = 0x7f020008;
        public static final int ptr_keep_header_when_refresh = 0x7f020009;
        public static final int ptr_pull_to_fresh = 0x7f02000a;
        public static final int ptr_ratio_of_header_height_to_refresh = 0x7f02000b;
        public static final int ptr_resistance = 0x7f02000c;
        public static final int ptr_rotate_ani_time = 0x7f02000d;
        public static final int radius = 0x7f02000e;
        public static final int ratio = 0x7f02000f;
        public static final int refreshLoadingColor = 0x7f020010;
        public static final int right_bottom_radius = 0x7f020011;
        public static final int right_top_radius = 0x7f020012;

        private attr() {
        }
    }

    public static final class color {
        public static final int pj_activity_bg_gray = 0x7f030003;
        public static final int pj_btn_bg_red = 0x7f030004;
        public static final int pj_btn_bg_yellow = 0x7f030005;
        public static final int pj_input_text_color = 0x7f030006;
        public static final int pj_text_black = 0x7f030007;
        public static final int pj_text_gray = 0x7f030008;
        public static final int pj_title_bg_red = 0x7f030009;
        public static final int scc_blue_text = 0x7f03000a;
        public static final int scc_transparent = 0x7f03000b;
        public static final int scc_white = 0x7f03000c;
        public static final int zhijian_aquamarine = 0x7f03000d;
        public static final int zhijian_darkcyan = 0x7f03000e;
        public static final int zhijian_deepskyblue = 0x7f03000f;
        public static final int zhijian_defaults = 0x7f030010;
        public static final int zhijian_dodgerblue = 0x7f030011;
        public static final int zhijian_fuchsia = 0x7f030012;
        public static final int zhijian_green = 0x7f030013;
        public static final int zhijian_huase = 0x7f030014;
        public static final int zhijian_maroon = 0x7f030015;
        public static final int zhijian_mediumspringgreen = 0x7f030016;
        public static final int zhijian_mediumvioletred = 0x7f030017;
        public static final int zhijian_purple = 0x7f030018;
        public static final int zhijian_q_gray = 0x7f030019;
        public static final int zhijian_red = 0x7f03001a;
        public static final int zhijian_slategrey = 0x7f03001b;
        public static final int zhijian_teal = 0x7f03001c;
        public static final int zhijian_text_gray = 0x7f03001d;
        public static final int zhijian_text_red = 0x7f03001e;
        public static final int zhijian_transparent = 0x7f03001f;

        private color() {
        }
    }

    public static final class drawable {
        public static final int dialog_background_radius = 0x7f040000;
        public static final int dialog_close_black = 0x7f040001;
        public static final int dialog_close_white = 0x7f040002;
        public static final int landscape_fullscreen_close = 0x7f040004;
        public static final int loaddialog_background = 0x7f040005;
        public static final int one_click_login_button = 0x7f040006;
        public static final int portrait_fullscreen_back = 0x7f040007;
        public static final int sc_account_button_click = 0x7f040008;
        public static final int sc_account_button_norma = 0x7f040009;
        public static final int sc_anim_background = 0x7f04000a;
        public static final int sc_bg_dialog_progressbar = 0x7f04000b;
        public static final int sc_bg_gray_border_conners = 0x7f04000c;
        public static final int sc_btn_seloff = 0x7f04000d;
        public static final int sc_btn_selon = 0x7f04000e;
        public static final int sc_button_bg_black = 0x7f04000f;
        public static final int sc_button_bg_black_fill = 0x7f040010;
        public static final int sc_button_bg_black_normal = 0x7f040011;
        public static final int sc_button_bg_gray = 0x7f040012;
        public static final int sc_button_bg_gray_fill = 0x7f040013;
        public static final int sc_button_bg_gray_normal = 0x7f040014;
        public static final int sc_button_bg_red = 0x7f040015;
        public static final int sc_button_bg_red_normal = 0x7f040016;
        public static final int sc_button_bg_red_press = 0x7f040017;
        public static final int sc_button_dark_blue = 0x7f040018;
        public static final int sc_button_edit = 0x7f040019;
        public static final int sc_button_light_blue = 0x7f04001a;
        public static final int sc_button_text_gray = 0x7f04001b;
        public static final int sc_button_text_red = 0x7f04001c;
        public static final int sc_collapse_large_holo_light = 0x7f04001d;
        public static final int sc_corner_background_white = 0x7f04001e;
        public static final int sc_customer_service = 0x7f04001f;
        public static final int sc_customer_service_phone = 0x7f040020;
        public static final int sc_customer_service_qq = 0x7f040021;
        public static final int sc_edittext_bg_border = 0x7f040022;
        public static final int sc_expand_large_holo_light = 0x7f040023;
        public static final int sc_forget_password = 0x7f040024;
        public static final int sc_get_back = 0x7f040025;
        public static final int sc_home_img_bg = 0x7f040026;
        public static final int sc_home_page_background = 0x7f040027;
        public static final int sc_image_float_left = 0x7f040028;
        public static final int sc_image_float_logo = 0x7f040029;
        public static final int sc_image_float_right = 0x7f04002a;
        public static final int sc_image_redpoint = 0x7f04002b;
        public static final int sc_image_title_returngame = 0x7f04002c;
        public static final int sc_layout_bg = 0x7f04002d;
        public static final int sc_list_pop_selector = 0x7f04002e;
        public static final int sc_loading_white_01 = 0x7f04002f;
        public static final int sc_loading_white_02 = 0x7f040030;
        public static final int sc_loading_white_03 = 0x7f040031;
        public static final int sc_loading_white_04 = 0x7f040032;
        public static final int sc_loading_white_05 = 0x7f040033;
        public static final int sc_loading_white_06 = 0x7f040034;
        public static final int sc_loading_white_07 = 0x7f040035;
        public static final int sc_loading_white_08 = 0x7f040036;
        public static final int sc_loading_white_09 = 0x7f040037;
        public static final int sc_loading_white_10 = 0x7f040038;
        public static final int sc_loading_white_11 = 0x7f040039;
        public static final int sc_loading_white_12 = 0x7f04003a;
        public static final int sc_login_account = 0x7f04003b;
        public static final int sc_login_line = 0x7f04003c;
        public static final int sc_login_psw = 0x7f04003d;
        public static final int sc_menu_bg = 0x7f04003e;
        public static final int sc_phone_login = 0x7f04003f;
        public static final int sc_phone_number = 0x7f040040;
        public static final int sc_prin_save_button_click = 0x7f040041;
        public static final int sc_prin_save_button_norma = 0x7f040042;
        public static final int sc_progress_drawable_white = 0x7f040043;
        public static final int sc_quick_login = 0x7f040044;
        public static final int sc_red_vertical_bar = 0x7f040045;
        public static final int sc_remove = 0x7f040046;
        public static final int sc_rounded_rectangle = 0x7f040047;
        public static final int sc_selector_click_dialog = 0x7f040048;
        public static final int sc_selector_click_text = 0x7f040049;
        public static final int sc_selector_linear_tran = 0x7f04004a;
        public static final int sc_selector_login_game = 0x7f04004b;
        public static final int sc_selector_printscreen_save = 0x7f04004c;
        public static final int sc_selector_send = 0x7f04004d;
        public static final int sc_send_button_click = 0x7f04004e;
        public static final int sc_send_button_norma = 0x7f04004f;
        public static final int sc_shape_click_ye2 = 0x7f040050;
        public static final int sc_shape_unclick_ye2 = 0x7f040051;
        public static final int sc_shortcut_register = 0x7f040052;
        public static final int sc_sw_clause_checked_3 = 0x7f040053;
        public static final int sc_sw_clause_unchecked_3 = 0x7f040054;
        public static final int sc_sw_close_error_3 = 0x7f040055;
        public static final int sc_sw_icon_log_btn3 = 0x7f040056;
        public static final int sc_trans = 0x7f040057;
        public static final int sc_vertical_bar = 0x7f040058;
        public static final int sc_xie_bg_blue = 0x7f040059;
        public static final int sc_xie_bg_trans = 0x7f04005a;
        public static final int scc_dialog_toast_bg = 0x7f04005b;
        public static final int scc_ipay_check = 0x7f04005c;
        public static final int scc_ipay_not_checked = 0x7f04005d;
        public static final int scc_ipay_paytype_checked = 0x7f04005e;
        public static final int elvovia_ic_dialog_loading_00 = 0x7f04005f;
        public static final int elvovia_ic_dialog_loading_01 = 0x7f040060;
        public static final int elvovia_ic_dialog_loading_02 = 0x7f040061;
        public static final int elvovia_ic_dialog_loading_03 = 0x7f040062;
        public static final int elvovia_ic_dialog_loading_04 = 0x7f040063;
        public static final int elvovia_ic_dialog_loading_05 = 0x7f040064;
        public static final int elvovia_ic_dialog_loading_06 = 0x7f040065;
        public static final int elvovia_ic_dialog_loading_07 = 0x7f040066;
        public static final int elvovia_ic_dialog_loading_08 = 0x7f040067;
        public static final int elvovia_ic_dialog_loading_09 = 0x7f040068;
        public static final int elvovia_ic_dialog_loading_10 = 0x7f040069;
        public static final int elvovia_ic_dialog_loading_11 = 0x7f04006a;
        public static final int elvovia_img_phone_server = 0x7f04006b;
        public static final int elvovia_logo = 0x7f04006c;

        private drawable() {
        }
    }

    public static final class id {
        public static final int background_image = 0x7f050000;
        public static final int background_view = 0x7f050001;
        public static final int but_ch_cust_ser_get_back = 0x7f050002;
        public static final int but_ch_customer_service = 0x7f050003;
        public static final int but_ch_forget_password = 0x7f050004;
        public static final int but_ch_login_game = 0x7f050005;
        public static final int but_ch_one_key_regr = 0x7f050006;
        public static final int but_ch_phone_get_back = 0x7f050007;
        public static final int but_ch_phone_login = 0x7f050008;
        public static final int but_ch_phone_reg = 0x7f050009;
        public static final int but_ch_phone_reg_sw = 0x7f05000a;
        public static final int but_ch_phone_register = 0x7f05000b;
        public static final int but_ch_printscreen_save = 0x7f05000c;
        public static final int but_ch_reg_register = 0x7f05000d;
        public static final int but_ch_reg_win_get_back = 0x7f05000e;
        public static final int but_ch_register = 0x7f05000f;
        public static final int but_ch_register_get_back = 0x7f050010;
        public static final int but_ch_remove = 0x7f050011;
        public static final int but_ch_send = 0x7f050012;
        public static final int but_yh_cancel = 0x7f050018;
        public static final int but_yh_confirm = 0x7f050019;
        //广告弹窗的内容 start
        public static final int ch_dialog_adpop_banner = 0x7f05001a;
        public static final int ch_dialog_adpop_checkbox = 0x7f05001b;
        public static final int ch_dialog_adpop_close = 0x7f05001c;
        public static final int ch_dialog_adpop_tips = 0x7f05001d;
        public static final int ch_dialog_adpop_title = 0x7f05001e;
        //广告弹的内容 end
        public static final int ch_webview = 0x7f05001f;
        public static final int check_main_login_sev = 0x7f050020;
        public static final int close_button = 0x7f050022;
        public static final int ctrl_container = 0x7f050023;
        public static final int custom_view = 0x7f050024;
        public static final int demo_custom_view = 0x7f050025;
        public static final int dialog_back_image = 0x7f050026;
        public static final int dialog_background = 0x7f050027;
        public static final int et_account = 0x7f050028;
        public static final int et_account_identitycard = 0x7f050029;
        public static final int et_account_name = 0x7f05002a;
        public static final int et_again_reg_password = 0x7f05002b;
        public static final int et_ch_auth_code = 0x7f05002c;
        public static final int et_ch_phone_number = 0x7f05002d;
        public static final int et_ch_quick_regist_phone = 0x7f05002e;
        public static final int et_password = 0x7f05002f;
        public static final int et_reg_account = 0x7f050030;
        public static final int et_reg_password = 0x7f050031;
        public static final int fl_ch_home_page = 0x7f050032;
        public static final int img_authen_showad = 0x7f050033;
        public static final int imgbtn_authentication_close = 0x7f050034;
        public static final int imgbtn_cert_close = 0x7f050035;
        public static final int iv_delete = 0x7f050036;
        public static final int iv_history_account = 0x7f050037;
        public static final int iv_loading = 0x7f050038;
        public static final int layout_authen_center = 0x7f050039;
        public static final int linear_layout_button1 = 0x7f05003a;
        public static final int linear_layout_edit1 = 0x7f05003b;
        public static final int linear_layout_tv1 = 0x7f05003c;
        public static final int linear_layout_why1 = 0x7f05003d;
        public static final int ll_ch_auth_code_click = 0x7f05003e;
        public static final int ll_ch_customer_service_page = 0x7f05003f;
        public static final int ll_ch_phone_register_page = 0x7f050040;
        public static final int ll_ch_register_page = 0x7f050041;
        public static final int ll_menu = 0x7f050042;
        public static final int login_image = 0x7f050043;
        public static final int login_title = 0x7f050044;
        public static final int nav_bar = 0x7f050045;
        public static final int nav_bar_title = 0x7f050046;
        public static final int one_click_button = 0x7f050047;
        public static final int one_click_button_ll = 0x7f050048;
        public static final int one_login_FF = 0x7f050049;
        public static final int one_login_ll = 0x7f05004a;
        public static final int pb_load = 0x7f05004b;
        public static final int phone_number_text = 0x7f05004c;
        public static final int phone_number_text_ll = 0x7f05004d;
        public static final int pj_btn_back_game = 0x7f05004e;
        public static final int pj_float_view = 0x7f05004f;
        public static final int pj_float_view_icon_imageView = 0x7f050050;
        public static final int pj_float_view_icon_notify = 0x7f050051;
        public static final int pj_iv_back = 0x7f050052;
        public static final int pj_iv_icon = 0x7f050053;
        public static final int pj_iv_redpoint = 0x7f050054;
        public static final int pj_ll_back = 0x7f050055;
        public static final int pj_ll_back_game = 0x7f050056;
        public static final int pj_tv_desc = 0x7f050057;
        public static final int pj_tv_title = 0x7f050058;
        public static final int privacy_check_button = 0x7f050059;
        public static final int privacy_clause = 0x7f05005a;
        public static final int privacy_text = 0x7f05005b;
        public static final int progress_animate_view = 0x7f05005c;
        public static final int progress_animate_view_container = 0x7f05005d;
        public static final int progress_background = 0x7f05005e;
        public static final int progress_tip = 0x7f05005f;
        public static final int progress_view = 0x7f050060;
        public static final int sc_dialog_quick_login_LL = 0x7f050061;
        public static final int sc_dialog_quick_login_account = 0x7f050062;
        public static final int scc_activity_certification = 0x7f050063;
        public static final int scc_activity_certification_btn = 0x7f050064;
        public static final int scc_activity_certification_id = 0x7f050065;
        public static final int scc_activity_certification_kefu = 0x7f050066;
        public static final int scc_activity_certification_name = 0x7f050067;
        public static final int scc_activity_idcard_kefu = 0x7f050068;
        public static final int scc_activity_idcard_kefu_back = 0x7f050069;
        public static final int scc_activity_idcard_kefu_btn = 0x7f05006a;
        public static final int scc_activity_idcard_kefu_phone = 0x7f05006b;
        public static final int scc_activity_idcard_kefu_phone_copy = 0x7f05006c;
        public static final int scc_activity_idcard_kefu_qq = 0x7f05006d;
        public static final int scc_activity_idcard_kefu_qq_copy = 0x7f05006e;
        public static final int scc_activity_notice_close = 0x7f05006f;
        public static final int scc_activity_notice_item_LL = 0x7f050070;
        public static final int scc_activity_notice_item_tv = 0x7f050071;
        public static final int scc_activity_notice_listView_tv = 0x7f050072;
        public static final int scc_activity_notice_listView_tv_sc = 0x7f050073;
        public static final int scc_activity_notice_listview = 0x7f050074;
        public static final int scc_activity_notice_vip_LL = 0x7f050075;
        public static final int scc_activity_notice_vip_action = 0x7f050076;
        public static final int scc_activity_notice_vip_copy = 0x7f050077;
        public static final int scc_activity_notice_vip_view = 0x7f050078;
        public static final int scc_activity_un_18_btn = 0x7f050079;
        public static final int scc_activity_un_18_msg = 0x7f05007a;
        public static final int scc_activity_yinsi_LL = 0x7f05007b;
        public static final int scc_activity_yinsi_all_ll = 0x7f05007c;
        public static final int scc_activity_yinsi_back = 0x7f05007d;
        public static final int scc_activity_yinsi_tv = 0x7f05007e;
        public static final int scc_activity_yinsi_tv_agree = 0x7f05007f;
        public static final int scc_activity_yinsi_tv_disagree = 0x7f050080;
        public static final int scc_bind_phone = 0x7f050081;
        public static final int scc_bind_phone_btn = 0x7f050082;
        public static final int scc_bind_phone_code = 0x7f050083;
        public static final int scc_bind_phone_get = 0x7f050084;
        public static final int scc_bind_phone_get_tv = 0x7f050085;
        public static final int scc_bind_phone_num = 0x7f050086;
        public static final int scc_bind_phone_tiaogou = 0x7f050087;
        public static final int scc_close_button = 0x7f050088;
        public static final int scc_dialog_changepws = 0x7f050089;
        public static final int scc_dialog_changepws_affirm = 0x7f05008a;
        public static final int scc_dialog_changepws_affirm_show = 0x7f05008b;
        public static final int scc_dialog_changepws_back = 0x7f05008c;
        public static final int scc_dialog_changepws_btn = 0x7f05008d;
        public static final int scc_dialog_changepws_kefu = 0x7f05008e;
        public static final int scc_dialog_changepws_pws = 0x7f05008f;
        public static final int scc_dialog_changepws_pws_show = 0x7f050090;
        public static final int scc_dialog_codepws = 0x7f050091;
        public static final int scc_dialog_codepws_back = 0x7f050092;
        public static final int scc_dialog_codepws_btn = 0x7f050093;
        public static final int scc_dialog_codepws_code = 0x7f050094;
        public static final int scc_dialog_codepws_get = 0x7f050095;
        public static final int scc_dialog_codepws_get_tv = 0x7f050096;
        public static final int scc_dialog_codepws_kefu = 0x7f050097;
        public static final int scc_dialog_codepws_phone = 0x7f050098;
        public static final int scc_dialog_kefu = 0x7f050099;
        public static final int scc_dialog_kefu_back = 0x7f05009a;
        public static final int scc_dialog_kefu_btn = 0x7f05009b;
        public static final int scc_dialog_kefu_phone = 0x7f05009c;
        public static final int scc_dialog_kefu_phone_copy = 0x7f05009d;
        public static final int scc_dialog_kefu_qq = 0x7f05009e;
        public static final int scc_dialog_kefu_qq_copy = 0x7f05009f;
        public static final int scc_dialog_login = 0x7f0500a0;
        public static final int scc_dialog_login_agree = 0x7f0500a1;
        public static final int scc_dialog_login_arrow_down = 0x7f0500a2;
        public static final int scc_dialog_login_back = 0x7f0500a3;
        public static final int scc_dialog_login_btn = 0x7f0500a4;
        public static final int scc_dialog_login_kefu = 0x7f0500a5;
        public static final int scc_dialog_login_phone = 0x7f0500a6;
        public static final int scc_dialog_login_phone_agree = 0x7f0500a7;
        public static final int scc_dialog_login_phone_back = 0x7f0500a8;
        public static final int scc_dialog_login_phone_btn = 0x7f0500a9;
        public static final int scc_dialog_login_phone_code = 0x7f0500aa;
        public static final int scc_dialog_login_phone_get = 0x7f0500ab;
        public static final int scc_dialog_login_phone_get_tv = 0x7f0500ac;
        public static final int scc_dialog_login_phone_kefu = 0x7f0500ad;
        public static final int scc_dialog_login_phone_num = 0x7f0500ae;
        public static final int scc_dialog_login_phone_to_changePws = 0x7f0500af;
        public static final int scc_dialog_login_phone_to_pwsLogin = 0x7f0500b0;
        public static final int scc_dialog_login_phone_to_register = 0x7f0500b1;
        public static final int scc_dialog_login_phone_to_register_text = 0x7f0500b2;
        public static final int scc_dialog_login_phone_tv = 0x7f0500b3;
        public static final int scc_dialog_login_pws = 0x7f0500b4;
        public static final int scc_dialog_login_show = 0x7f0500b5;
        public static final int scc_dialog_login_to_CodeLogin = 0x7f0500b6;
        public static final int scc_dialog_login_to_changePws = 0x7f0500b7;
        public static final int scc_dialog_login_to_register = 0x7f0500b8;
        public static final int scc_dialog_login_to_register_text = 0x7f0500b9;
        public static final int scc_dialog_login_tv = 0x7f0500ba;
        public static final int scc_dialog_login_user = 0x7f0500bb;
        public static final int scc_dialog_one = 0x7f0500bc;
        public static final int scc_dialog_one_account = 0x7f0500bd;
        public static final int scc_dialog_one_back = 0x7f0500be;
        public static final int scc_dialog_one_btn = 0x7f0500bf;
        public static final int scc_dialog_one_kefu = 0x7f0500c0;
        public static final int scc_dialog_one_pws = 0x7f0500c1;
        public static final int scc_dialog_register = 0x7f0500c2;
        public static final int scc_dialog_register_account = 0x7f0500c3;
        public static final int scc_dialog_register_affirm = 0x7f0500c4;
        public static final int scc_dialog_register_affirm_show = 0x7f0500c5;
        public static final int scc_dialog_register_back = 0x7f0500c6;
        public static final int scc_dialog_register_btn = 0x7f0500c7;
        public static final int scc_dialog_register_kefu = 0x7f0500c8;
        public static final int scc_dialog_register_pws = 0x7f0500c9;
        public static final int scc_dialog_register_pws_show = 0x7f0500ca;
        public static final int scc_dialog_toast_tv = 0x7f0500cb;
        public static final int scc_one_tv = 0x7f0500cc;
        public static final int scc_permissions_bt = 0x7f0500cd;
        public static final int scc_permissions_tv = 0x7f0500ce;
        public static final int scc_register_win_page_phone_LL = 0x7f0500cf;
        public static final int scc_yijian_LL = 0x7f0500d0;
        public static final int elvovia_h5_wv = 0x7f0500d2;
        public static final int slogan_text = 0x7f0500d3;
        public static final int switch_account_button = 0x7f0500d4;
        public static final int tv_adpop_content = 0x7f0500d5;
        public static final int tv_adpop_headline = 0x7f0500d6;
        public static final int tv_authentication_click = 0x7f0500d7;
        public static final int tv_authentication_desc = 0x7f0500d8;
        public static final int tv_authentication_title = 0x7f0500d9;
        public static final int tv_cert_title = 0x7f0500da;
        public static final int tv_cert_want_contact = 0x7f0500db;
        public static final int tv_cert_why = 0x7f0500dc;
        public static final int tv_ch_count_down = 0x7f0500dd;
        public static final int tv_ch_customer_phone = 0x7f0500de;
        public static final int tv_ch_customer_qq = 0x7f0500df;
        public static final int tv_ch_win_account = 0x7f0500e0;
        public static final int tv_ch_win_pass = 0x7f0500e1;
        public static final int tv_main_login_contract = 0x7f0500e3;
        public static final int tv_main_login_servicemsg = 0x7f0500e4;
        public static final int tv_main_login_yinsi = 0x7f0500e5;
        public static final int tv_main_login_zhan = 0x7f0500e6;
        public static final int tv_open = 0x7f0500e7;
        public static final int tv_show_desc = 0x7f0500e8;
        public static final int tv_show_title = 0x7f0500e9;
        public static final int tv_show_want_contact = 0x7f0500ea;
        public static final int tv_swlogin_others = 0x7f0500eb;
        public static final int tv_title = 0x7f0500ec;
        public static final int v_below_line = 0x7f0500ed;
        public static final int v_scc_disagree = 0x7f0500ee;
        public static final int v_scc_phone_login = 0x7f0500ef;
        public static final int v_scc_tv = 0x7f0500f0;
        public static final int v_scc_user_login = 0x7f0500f1;
        public static final int zhou_default_image_tag_id = 0x7f0500f2;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_elvovia_h5 = 0x7f060002;
        public static final int demo_custom_view_landscape = 0x7f060003;
        public static final int demo_custom_view_landscape1 = 0x7f060004;
        public static final int loaddialog = 0x7f060005;
        public static final int logindialog_landscape = 0x7f060006;
        public static final int logindialog_landscape_lr = 0x7f060007;
        public static final int logindialog_portrait = 0x7f060008;
        public static final int loginfullscreen_landscape = 0x7f060009;
        public static final int loginfullscreen_landscape_lr = 0x7f06000a;
        public static final int loginfullscreen_portrait = 0x7f06000b;


        public static final int scc_activity_18_age = 0x7f06000c;
        public static final int scc_activity_bind_phone = 0x7f06000d;
        public static final int scc_activity_certification = 0x7f06000e;
        public static final int scc_activity_h5_webview = 0x7f06000f;

        public static final int scc_activity_notice = 0x7f060010;

        public static final int scc_activity_notice_item = 0x7f060011;
        public static final int scc_activity_permissions = 0x7f060012;
        public static final int scc_activity_yinsi = 0x7f060013;
        public static final int scc_customer_service_page = 0x7f060014;
        public static final int scc_dialog_adpop = 0x7f060015;
        public static final int scc_dialog_center_authentication = 0x7f060016;
        public static final int scc_dialog_jurisdiction_hint = 0x7f060017;
        public static final int scc_dialog_main = 0x7f060018;
        public static final int scc_dialog_new_login_landscape = 0x7f060019;
        public static final int scc_dialog_new_login_portrait = 0x7f06001a;
        public static final int scc_dialog_toast = 0x7f06001b;
        public static final int scc_home_page = 0x7f06001c;
        public static final int scc_load_dialog = 0x7f06001d;
        public static final int scc_phone_register_page = 0x7f06001e;
        public static final int scc_quick_login_dialog = 0x7f06001f;

        public static final int scc_register_page = 0x7f060020;
        public static final int scc_register_win_page = 0x7f060021;
        public static final int scc_v_dialog_logining = 0x7f060022;
        public static final int scc_v_widget_float_item = 0x7f060023;
        public static final int scc_v_widget_float_view_new = 0x7f060024;
        public static final int scc_v_widget_title = 0x7f060025;
        public static final int sccc_dialog_cert1 = 0x7f060026;
        public static final int sccc_dialog_cert_toast = 0x7f060027;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int icon = 0x7f070002;
        public static final int scc_agree = 0x7f070003;
        public static final int scc_arrow_down = 0x7f070004;
        public static final int scc_arrow_up = 0x7f070005;
        public static final int scc_background = 0x7f070006;
        public static final int scc_background2 = 0x7f070007;
        public static final int scc_button = 0x7f070008;
        public static final int scc_center_back = 0x7f070009;
        public static final int scc_close = 0x7f07000a;
        public static final int scc_code = 0x7f07000b;
        public static final int scc_code_btn = 0x7f07000c;
        public static final int scc_disagree = 0x7f07000d;
        public static final int scc_ic_loading_bg = 0x7f07000e;
        public static final int scc_idcard = 0x7f07000f;
        public static final int scc_kefu_zi = 0x7f070010;
        public static final int scc_logo = 0x7f070011;
        public static final int scc_no_show = 0x7f070012;
        public static final int scc_phone = 0x7f070013;
        public static final int scc_phone_login = 0x7f070014;
        public static final int scc_qq = 0x7f070015;
        public static final int scc_return = 0x7f070016;
        public static final int scc_show = 0x7f070017;
        public static final int scc_slices = 0x7f070018;
        public static final int scc_telephone = 0x7f070019;
        public static final int scc_user = 0x7f07001a;
        public static final int scc_user_login = 0x7f07001b;
        public static final int scc_vip_action = 0x7f07001c;
        public static final int scc_vip_action_click = 0x7f07001d;
        public static final int scc_vip_copy = 0x7f07001e;
        public static final int scc_white_btn = 0x7f07001f;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int cube_ptr_hours_ago = 0x7f080001;
        public static final int cube_ptr_last_update = 0x7f080002;
        public static final int cube_ptr_minutes_ago = 0x7f080003;
        public static final int cube_ptr_pull_down = 0x7f080004;
        public static final int cube_ptr_pull_down_to_refresh = 0x7f080005;
        public static final int cube_ptr_refresh_complete = 0x7f080006;
        public static final int cube_ptr_refreshing = 0x7f080007;
        public static final int cube_ptr_release_to_refresh = 0x7f080008;
        public static final int cube_ptr_seconds_ago = 0x7f080009;
        public static final int zj_ptr_account = 0x7f08000a;
        public static final int zj_ptr_cancel = 0x7f08000b;
        public static final int zj_ptr_cert_go = 0x7f08000c;
        public static final int zj_ptr_exit = 0x7f08000d;
        public static final int zj_ptr_go_cert = 0x7f08000e;
        public static final int zj_ptr_identity = 0x7f08000f;
        public static final int zj_ptr_ok = 0x7f080010;
        public static final int zj_ptr_whycert = 0x7f080011;

        private string() {
        }
    }

    public static final class style {
        public static final int CheckBox = 0x7f090000;
        public static final int DialogStyle = 0x7f090001;
        public static final int DialogStyle1 = 0x7f090002;
        public static final int LoadingDialog = 0x7f090004;
        public static final int SCCDescText = 0x7f090005;
        public static final int SCCTitleText = 0x7f090006;
        public static final int activityDialog = 0x7f090007;
        public static final int scc_main_dialog_theme = 0x7f090008;
        public static final int scc_progress_dialog = 0x7f090009;
        public static final int scc_theme = 0x7f09000a;

        private style() {
        }
    }

    public static final class styleable {
        public static final int Custom_Round_Image_View_left_bottom_radius = 0x00000000;
        public static final int Custom_Round_Image_View_left_top_radius = 0x00000001;
        public static final int Custom_Round_Image_View_radius = 0x00000002;
        public static final int Custom_Round_Image_View_right_bottom_radius = 0x00000003;
        public static final int Custom_Round_Image_View_right_top_radius = 0x00000004;
        public static final int PtrClassicHeader_ptr_rotate_ani_time = 0x00000000;
        public static final int PtrFrameLayout_ptr_content = 0x00000000;
        public static final int PtrFrameLayout_ptr_duration_to_close = 0x00000001;
        public static final int PtrFrameLayout_ptr_duration_to_close_header = 0x00000002;
        public static final int PtrFrameLayout_ptr_header = 0x00000003;
        public static final int PtrFrameLayout_ptr_keep_header_when_refresh = 0x00000004;
        public static final int PtrFrameLayout_ptr_pull_to_fresh = 0x00000005;
        public static final int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 0x00000006;
        public static final int PtrFrameLayout_ptr_resistance = 0x00000007;
        public static final int RatioRelativeLayout_ratio = 0x00000000;
        public static final int SwipeRefreshLayoutFinal_loadMoreMode = 0x00000000;
        public static final int SwipeRefreshLayoutFinal_loadMoreView = 0x00000001;
        public static final int SwipeRefreshLayoutFinal_noLoadMoreHideView = 0x00000002;
        public static final int SwipeRefreshLayoutFinal_refreshLoadingColor = 0x00000003;
        public static final int[] Custom_Round_Image_View = {
                0x7f020000, 0x7f020001, 0x7f02000e, 0x7f020011,
                0x7f020012
        };
        public static final int[] PtrClassicHeader = {
                0x7f02000d
        };
        public static final int[] PtrFrameLayout = {
                0x7f020005, 0x7f020006, 0x7f020007, 0x7f020008,
                0x7f020009, 0x7f02000a, 0x7f02000b, 0x7f02000c
        };
        public static final int[] RatioRelativeLayout = {
                0x7f02000f
        };
        public static final int[] SwipeRefreshLayoutFinal = {
                0x7f020002, 0x7f020003, 0x7f020004, 0x7f020010
        };

        private styleable() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 0x7f0b0000;

        private xml() {
        }
    }
}
