package com.mivaro.mobile.epa.ebuyredpacket;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int customsecurity_keyboard_push_down_out = 2130772017;
        public static final int customsecurity_keyboard_push_up_in = 2130772018;

        private anim() {
        }
    }

    public static final class array {
        public static final int customsecurity_keyboard_row1_abc_shift_up = 2130903041;
        public static final int customsecurity_keyboard_row1_num_shift_up = 2130903042;
        public static final int customsecurity_keyboard_row2_abc_shift_up = 2130903043;
        public static final int customsecurity_keyboard_row2_num_shift_down = 2130903044;
        public static final int customsecurity_keyboard_row2_num_shift_up = 2130903045;
        public static final int customsecurity_keyboard_row3_abc_shift_up = 2130903046;
        public static final int customsecurity_keyboard_row3_num_shift_down = 2130903047;
        public static final int customsecurity_keyboard_row3_num_shift_up = 2130903048;
        public static final int date = 2130903055;
        public static final int kits_sign_row1_array = 2130903075;
        public static final int kits_sign_row2_array = 2130903076;
        public static final int kits_sign_row3_array = 2130903077;

        private array() {
        }
    }

    public static final class attr {
        public static final int del_img_type = 2130968771;
        public static final int digits = 2130968774;
        public static final int edit_type = 2130968802;
        public static final int hint_txt = 2130968908;
        public static final int inputType = 2130968933;
        public static final int layout_bg = 2130968989;
        public static final int maxLenth = 2130969107;
        public static final int noti_img = 2130969167;
        public static final int noti_txt = 2130969168;
        public static final int noti_txt_color = 2130969169;
        public static final int noti_txt_size = 2130969170;
        public static final int show_img = 2130969342;
        public static final int sn_textColor = 2130969349;
        public static final int textHintColor = 2130969452;
        public static final int textHintSize = 2130969453;
        public static final int text_Size = 2130969455;
        public static final int text_color_type = 2130969456;
        public static final int type = 2130969556;

        private attr() {
        }
    }

    public static final class color {
        public static final int bg_gold = 2131099717;
        public static final int bg_light_gray = 2131099718;
        public static final int bg_title_blue = 2131099719;
        public static final int bg_transparent_light_gray = 2131099720;
        public static final int bg_whole_gray = 2131099721;
        public static final int broken_money_title_color = 2131099736;
        public static final int btn_blue_default = 2131099737;
        public static final int btn_blue_no = 2131099738;
        public static final int btn_blue_press = 2131099739;
        public static final int c_cacaca = 2131099773;
        public static final int color_000000 = 2131099820;
        public static final int color_00ca47 = 2131099825;
        public static final int color_151515 = 2131099831;
        public static final int color_19BDCF = 2131099835;
        public static final int color_1F86ED = 2131099836;
        public static final int color_1bcf39 = 2131099837;
        public static final int color_228fff = 2131099842;
        public static final int color_2689E9 = 2131099845;
        public static final int color_333333 = 2131099847;
        public static final int color_3399FF = 2131099848;
        public static final int color_3399ff = 2131099849;
        public static final int color_353D44 = 2131099851;
        public static final int color_353d44 = 2131099852;
        public static final int color_35CCC5 = 2131099854;
        public static final int color_54CBF2 = 2131099862;
        public static final int color_555B61 = 2131099864;
        public static final int color_5b5b5b = 2131099865;
        public static final int color_666666 = 2131099866;
        public static final int color_909090 = 2131099872;
        public static final int color_999999 = 2131099875;
        public static final int color_AAAAAA = 2131099876;
        public static final int color_BLACK = 2131099877;
        public static final int color_C3C3C3 = 2131099881;
        public static final int color_CACACA = 2131099883;
        public static final int color_CCCCCC = 2131099884;
        public static final int color_D8D8D8 = 2131099885;
        public static final int color_E8E8E8 = 2131099890;
        public static final int color_EFEFEF = 2131099895;
        public static final int color_F2F2F2 = 2131099897;
        public static final int color_F2F9FF = 2131099898;
        public static final int color_F3F3F3 = 2131099899;
        public static final int color_FF5A00 = 2131099909;
        public static final int color_FF5E5E = 2131099910;
        public static final int color_FFD25D = 2131099915;
        public static final int color_FFD600 = 2131099917;
        public static final int color_FFF2D0 = 2131099923;
        public static final int color_WHITE = 2131099927;
        public static final int color_cccccc = 2131099947;
        public static final int color_cee3ff = 2131099948;
        public static final int color_f2b100 = 2131099957;
        public static final int color_ff3535 = 2131099961;
        public static final int color_ffa500 = 2131099968;
        public static final int color_ffffff = 2131099975;
        public static final int color_histroy_tab_unselected = 2131099986;
        public static final int colorprotocal = 2131099997;
        public static final int comm_edit_blue_bg_hint_txt_color = 2131099998;
        public static final int comm_edit_blue_bg_txt_color = 2131099999;
        public static final int cp_f2f2f2 = 2131100020;
        public static final int customsecurity_keyboard_T_black = 2131100055;
        public static final int customsecurity_keyboard_enter_text_color = 2131100056;
        public static final int customsecurity_keyboard_text_color = 2131100057;
        public static final int customsecurity_keyboard_top_text_color = 2131100058;
        public static final int dark_orange = 2131100060;
        public static final int head_bg_color_golden = 2131100113;
        public static final int line_deliver = 2131100164;
        public static final int logon_account_color = 2131100179;
        public static final int my_account_item_time_color = 2131100258;
        public static final int my_account_item_type = 2131100259;
        public static final int new_bottom_halving_bg = 2131100273;
        public static final int no_transparent_white = 2131100274;
        public static final int ppwdiv_deep_gray = 2131100404;
        public static final int ppwdiv_sdk_colorLightGray = 2131100405;
        public static final int ppwdiv_sdk_colorWhite = 2131100406;
        public static final int ppwdiv_sdk_color_black = 2131100407;
        public static final int ppwdiv_sdk_color_cacaca = 2131100408;
        public static final int ppwdiv_sdk_color_line = 2131100410;
        public static final int ppwdiv_sdk_color_little_gray = 2131100411;
        public static final int ppwdiv_sdk_color_pwd_line = 2131100412;
        public static final int ppwdiv_sdk_half_transparent = 2131100413;
        public static final int ppwdiv_sdk_install_text_color = 2131100414;
        public static final int ppwdiv_sdk_transparent = 2131100415;
        public static final int redpackets_title_color = 2131100601;
        public static final int selectpopwin_text_blue = 2131100628;
        public static final int tab_title_blue = 2131100658;
        public static final int text_gold = 2131100668;
        public static final int transparent = 2131100693;
        public static final int white = 2131100746;

        private color() {
        }
    }

    public static final class drawable {
        public static final int customsecurity_keyboard_character_delete_botton = 2131231430;
        public static final int customsecurity_keyboard_character_enter = 2131231431;
        public static final int customsecurity_keyboard_character_enter_bg_style = 2131231432;
        public static final int customsecurity_keyboard_character_larger_button = 2131231433;
        public static final int customsecurity_keyboard_character_small_button = 2131231434;
        public static final int customsecurity_keyboard_enter_textcolor_style = 2131231435;
        public static final int customsecurity_keyboard_item_bg = 2131231436;
        public static final int customsecurity_keyboard_item_bg_down = 2131231437;
        public static final int customsecurity_keyboard_key_bg = 2131231438;
        public static final int customsecurity_keyboard_new_bg = 2131231439;
        public static final int customsecurity_keyboard_new_pop_show = 2131231440;
        public static final int customsecurity_keyboard_num_bg = 2131231441;
        public static final int customsecurity_keyboard_num_bg_hover = 2131231442;
        public static final int customsecurity_keyboard_num_bg_style = 2131231443;
        public static final int customsecurity_keyboard_num_delete_bg_style = 2131231444;
        public static final int customsecurity_keyboard_num_delete_botton = 2131231445;
        public static final int customsecurity_keyboard_num_enter_bg_style = 2131231446;
        public static final int customsecurity_keyboard_top_text_bg = 2131231447;
        public static final int erp_base_btn_blue_bg = 2131231577;
        public static final int erp_bg_del_edit_input = 2131231578;
        public static final int erp_bg_new_redpacket_radio_disable = 2131231579;
        public static final int erp_bg_new_redpacket_radio_enable = 2131231580;
        public static final int erp_bg_rectangle_with_corners_white = 2131231581;
        public static final int erp_bg_sms_digits_rectangle_with_corners_white = 2131231582;
        public static final int erp_btn_bule_bg_normal = 2131231583;
        public static final int erp_btn_bule_bg_press = 2131231584;
        public static final int erp_btn_bule_bg_unclick = 2131231585;
        public static final int erp_btn_webview_back = 2131231586;
        public static final int erp_comm_edit_bg = 2131231587;
        public static final int erp_dialog_btn = 2131231588;
        public static final int erp_dialog_btn_left = 2131231589;
        public static final int erp_dialog_btn_normal = 2131231590;
        public static final int erp_dialog_btn_press = 2131231591;
        public static final int erp_dialog_btn_right = 2131231592;
        public static final int erp_dialog_leftbtn_normal = 2131231593;
        public static final int erp_dialog_leftbtn_press = 2131231594;
        public static final int erp_dialog_rightbtn_normal = 2131231595;
        public static final int erp_dialog_rightbtn_press = 2131231596;
        public static final int erp_disable_btn = 2131231597;
        public static final int erp_draw_confirm_btn_normal = 2131231598;
        public static final int erp_draw_confirm_btn_pressed = 2131231599;
        public static final int erp_enable_btn = 2131231600;
        public static final int erp_feedback_submit_succeed = 2131231601;
        public static final int erp_frame_1 = 2131231602;
        public static final int erp_frame_2 = 2131231603;
        public static final int erp_frame_3 = 2131231604;
        public static final int erp_frame_animation = 2131231605;
        public static final int erp_home_headimg_default = 2131231606;
        public static final int erp_ic_account_red = 2131231607;
        public static final int erp_ic_convert = 2131231608;
        public static final int erp_ic_del_edit_input_normal = 2131231609;
        public static final int erp_ic_del_edit_input_press = 2131231610;
        public static final int erp_ic_head_portrait = 2131231611;
        public static final int erp_ic_item_red_envelope = 2131231612;
        public static final int erp_ic_no_red_envelope = 2131231613;
        public static final int erp_ic_success = 2131231614;
        public static final int erp_ic_transfer_yfb = 2131231615;
        public static final int erp_left_img = 2131231616;
        public static final int erp_logon_account = 2131231617;
        public static final int erp_logon_del_edit_input = 2131231618;
        public static final int erp_logon_del_edit_input_normal = 2131231619;
        public static final int erp_logon_del_edit_input_press = 2131231620;
        public static final int erp_logon_edit_text_bg = 2131231621;
        public static final int erp_logon_select_normal = 2131231622;
        public static final int erp_lost_prize = 2131231623;
        public static final int erp_net_error = 2131231624;
        public static final int erp_new_redpacket_detail_duihuan = 2131231625;
        public static final int erp_new_redpacket_detail_hongbao = 2131231626;
        public static final int erp_new_redpacket_detail_zhuanchu = 2131231627;
        public static final int erp_new_redpacket_draw_confirm_btn_bg = 2131231628;
        public static final int erp_new_redpacket_no_detail = 2131231629;
        public static final int erp_new_redpacket_rect_corners_bg = 2131231630;
        public static final int erp_new_redpkg_submit_icon_disable = 2131231631;
        public static final int erp_new_redpkg_submit_icon_enable = 2131231632;
        public static final int erp_raffle_order = 2131231633;
        public static final int erp_right_img = 2131231634;
        public static final int erp_rw_close = 2131231635;
        public static final int erp_rw_mobileverifycode_selector = 2131231636;
        public static final int erp_share_button = 2131231637;
        public static final int erp_top_img = 2131231638;
        public static final int ppwdiv_sdk_btn_rectangle_bg = 2131233121;
        public static final int ppwdiv_sdk_circle_icon = 2131233122;
        public static final int ppwdiv_sdk_close = 2131233123;
        public static final int ppwdiv_sdk_rectangle_bg = 2131233124;
        public static final int ppwdiv_sdk_rectangle_bg_enabled = 2131233125;
        public static final int ppwdiv_sdk_rectangle_bg_unenabled = 2131233126;
        public static final int ppwdiv_sdk_refresh_progress_anim = 2131233129;
        public static final int ppwdiv_sdk_refresh_progress_p = 2131233130;
        public static final int ppwdiv_sdk_simple_pwd_bg = 2131233131;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int comm_padding_size_0_5 = 2131165535;
        public static final int comm_padding_size_1 = 2131165536;
        public static final int comm_padding_size_10 = 2131165537;
        public static final int comm_padding_size_100dp = 2131165538;
        public static final int comm_padding_size_11 = 2131165539;
        public static final int comm_padding_size_12 = 2131165540;
        public static final int comm_padding_size_14 = 2131165541;
        public static final int comm_padding_size_14dp = 2131165542;
        public static final int comm_padding_size_15 = 2131165543;
        public static final int comm_padding_size_16 = 2131165544;
        public static final int comm_padding_size_16dp = 2131165545;
        public static final int comm_padding_size_17 = 2131165546;
        public static final int comm_padding_size_1_2 = 2131165547;
        public static final int comm_padding_size_2 = 2131165548;
        public static final int comm_padding_size_2_3 = 2131165549;
        public static final int comm_padding_size_3 = 2131165550;
        public static final int comm_padding_size_3_5 = 2131165551;
        public static final int comm_padding_size_4 = 2131165552;
        public static final int comm_padding_size_5 = 2131165553;
        public static final int comm_padding_size_6 = 2131165554;
        public static final int comm_padding_size_7 = 2131165555;
        public static final int comm_padding_size_8 = 2131165556;
        public static final int comm_padding_size_9 = 2131165557;
        public static final int comm_padding_size_list_line_height = 2131165558;
        public static final int customsecurity_safe_keyboard_bottom_text_size = 2131165606;
        public static final int customsecurity_safe_keyboard_character_text_size = 2131165607;
        public static final int customsecurity_safe_keyboard_num_text_size = 2131165608;
        public static final int customsecurity_safe_keyboard_text_size = 2131165609;
        public static final int customsecurity_safe_keyboard_top_text_size = 2131165610;
        public static final int customsecurity_text_18sp = 2131165611;
        public static final int default_border_margin = 2131165613;
        public static final int default_left_margin = 2131165616;
        public static final int default_right_margin = 2131165617;
        public static final int default_top_margin = 2131165618;
        public static final int item_height = 2131165888;
        public static final int ppwdiv_sdk_comm_padding_size_1 = 2131166050;
        public static final int ppwdiv_sdk_comm_padding_size_2 = 2131166051;
        public static final int ppwdiv_sdk_comm_padding_size_3 = 2131166052;
        public static final int ppwdiv_sdk_comm_padding_size_4 = 2131166053;
        public static final int ppwdiv_sdk_comm_padding_size_5 = 2131166054;
        public static final int ppwdiv_sdk_comm_padding_size_6 = 2131166055;
        public static final int ppwdiv_sdk_comm_padding_size_7 = 2131166056;
        public static final int ppwdiv_sdk_comm_padding_size_8 = 2131166057;
        public static final int ppwdiv_sdk_comm_padding_size_9 = 2131166058;
        public static final int ppwdiv_sdk_pwd_check_title_height = 2131166059;
        public static final int ppwdiv_sdk_title_bar_height = 2131166060;
        public static final int text_13_3sp = 2131166902;
        public static final int text_13sp = 2131166903;
        public static final int text_14sp = 2131166904;
        public static final int text_15sp = 2131166905;
        public static final int text_16sp = 2131166906;
        public static final int text_17sp = 2131166907;
        public static final int text_18sp = 2131166908;
        public static final int text_20sp = 2131166909;
        public static final int text_24sp = 2131166910;
        public static final int text_25sp = 2131166911;
        public static final int text_30sp = 2131166912;
        public static final int text_size_10sp = 2131166913;
        public static final int text_size_11sp = 2131166914;
        public static final int text_size_12sp = 2131166915;
        public static final int text_size_13sp = 2131166916;
        public static final int text_size_14sp = 2131166917;
        public static final int text_size_15sp = 2131166918;
        public static final int text_size_16sp = 2131166919;
        public static final int text_size_17sp = 2131166920;
        public static final int text_size_18sp = 2131166922;
        public static final int text_size_19sp = 2131166923;
        public static final int text_size_20sp = 2131166925;
        public static final int text_size_22sp = 2131166927;
        public static final int text_size_24sp = 2131166929;
        public static final int text_size_40sp = 2131166938;
        public static final int text_size_huge = 2131166942;
        public static final int text_size_large = 2131166943;
        public static final int text_size_medium = 2131166944;
        public static final int text_size_micro = 2131166945;
        public static final int text_size_small = 2131166946;
        public static final int title_height = 2131166951;
        public static final int title_left_margin = 2131166952;
        public static final int title_right_margin = 2131166953;

        private dimen() {
        }
    }

    public static final class id {
        public static final int back_icon = 2131296439;
        public static final int btn_back = 2131296550;
        public static final int btn_right = 2131296601;
        public static final int btn_submit_to_confirm = 2131296610;
        public static final int btn_withdraw_view_balance = 2131296623;
        public static final int circle = 2131296804;
        public static final int comm_del_input_img = 2131296893;
        public static final int comm_input_edit_layout = 2131296894;
        public static final int comm_input_txt = 2131296895;
        public static final int comm_noti_img = 2131296896;
        public static final int comm_noti_input_txt = 2131296897;
        public static final int comm_safe_input_txt = 2131296898;
        public static final int comm_show_img = 2131296899;
        public static final int dialog_leftbtn = 2131297119;
        public static final int dialog_myhint_content = 2131297126;
        public static final int dialog_myhint_title = 2131297127;
        public static final int dialog_rightbtn = 2131297138;
        public static final int fp_sdk_pwd_one_img = 2131297398;
        public static final int head_image_help = 2131297503;
        public static final int head_right = 2131297506;
        public static final int key_123 = 2131298072;
        public static final int key_ABC = 2131298073;
        public static final int key_a = 2131298074;
        public static final int key_b = 2131298075;
        public static final int key_bottom = 2131298076;
        public static final int key_c = 2131298077;
        public static final int key_d = 2131298078;
        public static final int key_del1 = 2131298079;
        public static final int key_del1_linearlayout = 2131298080;
        public static final int key_e = 2131298081;
        public static final int key_enter = 2131298082;
        public static final int key_f = 2131298083;
        public static final int key_g = 2131298084;
        public static final int key_h = 2131298085;
        public static final int key_i = 2131298086;
        public static final int key_j = 2131298087;
        public static final int key_k = 2131298088;
        public static final int key_l = 2131298089;
        public static final int key_m = 2131298090;
        public static final int key_n = 2131298091;
        public static final int key_o = 2131298092;
        public static final int key_p = 2131298093;
        public static final int key_q = 2131298094;
        public static final int key_r = 2131298095;
        public static final int key_s = 2131298096;
        public static final int key_space = 2131298097;
        public static final int key_t = 2131298098;
        public static final int key_u = 2131298099;
        public static final int key_v = 2131298100;
        public static final int key_w = 2131298101;
        public static final int key_x = 2131298102;
        public static final int key_y = 2131298103;
        public static final int key_z = 2131298104;
        public static final int keyboard_charerter_layout = 2131298105;
        public static final int keyboard_charerter_sign_ll_key_area = 2131298106;
        public static final int keyboard_dianhao = 2131298107;
        public static final int keyboard_douhao = 2131298108;
        public static final int keyboard_goto_sign = 2131298109;
        public static final int keyboard_number_button_delete = 2131298110;
        public static final int keyboard_number_button_enter = 2131298111;
        public static final int keyboard_number_row_four = 2131298112;
        public static final int keyboard_number_row_one = 2131298113;
        public static final int keyboard_number_row_three = 2131298114;
        public static final int keyboard_number_row_two = 2131298115;
        public static final int keyboard_number_style_layout = 2131298116;
        public static final int keyboard_number_text_character = 2131298117;
        public static final int keyboard_number_text_eight = 2131298118;
        public static final int keyboard_number_text_fine = 2131298119;
        public static final int keyboard_number_text_four = 2131298120;
        public static final int keyboard_number_text_nine = 2131298121;
        public static final int keyboard_number_text_one = 2131298122;
        public static final int keyboard_number_text_seven = 2131298123;
        public static final int keyboard_number_text_sign = 2131298124;
        public static final int keyboard_number_text_six = 2131298125;
        public static final int keyboard_number_text_three = 2131298126;
        public static final int keyboard_number_text_two = 2131298127;
        public static final int keyboard_number_text_zero = 2131298128;
        public static final int keyboard_sign_aitehao = 2131298129;
        public static final int keyboard_sign_andhao = 2131298130;
        public static final int keyboard_sign_baifenhao = 2131298131;
        public static final int keyboard_sign_bolanghao = 2131298132;
        public static final int keyboard_sign_del_button = 2131298133;
        public static final int keyboard_sign_dengyuhao = 2131298134;
        public static final int keyboard_sign_dianhao = 2131298135;
        public static final int keyboard_sign_dingjiaohao = 2131298136;
        public static final int keyboard_sign_dollor = 2131298137;
        public static final int keyboard_sign_douhao = 2131298138;
        public static final int keyboard_sign_fenhao = 2131298139;
        public static final int keyboard_sign_gantanhao = 2131298140;
        public static final int keyboard_sign_jiahao = 2131298141;
        public static final int keyboard_sign_jianhao = 2131298142;
        public static final int keyboard_sign_jinhao = 2131298143;
        public static final int keyboard_sign_layout = 2131298144;
        public static final int keyboard_sign_maohao = 2131298145;
        public static final int keyboard_sign_row1 = 2131298146;
        public static final int keyboard_sign_row2 = 2131298147;
        public static final int keyboard_sign_row3 = 2131298148;
        public static final int keyboard_sign_shuhao = 2131298149;
        public static final int keyboard_sign_wenhao = 2131298150;
        public static final int keyboard_sign_xiahuaxianhao = 2131298151;
        public static final int keyboard_sign_xinghao = 2131298152;
        public static final int keyboard_sign_youdakuohao = 2131298153;
        public static final int keyboard_sign_youjianjiaohao = 2131298154;
        public static final int keyboard_sign_youkuohao = 2131298155;
        public static final int keyboard_sign_youzhongkuohao = 2131298156;
        public static final int keyboard_sign_zuodakuohao = 2131298158;
        public static final int keyboard_sign_zuojianjiaohao = 2131298159;
        public static final int keyboard_sign_zuokuohao = 2131298160;
        public static final int keyboard_sign_zuozhongkuohao = 2131298161;
        public static final int layout_base = 2131298193;
        public static final int layout_frament = 2131298219;
        public static final int layout_header = 2131298225;
        public static final int ll_key_area = 2131298493;
        public static final int mobileverify_close = 2131298879;
        public static final int mobileverify_edit = 2131298880;
        public static final int mobileverify_number = 2131298881;
        public static final int mobileverify_resendSMS = 2131298883;
        public static final int mv_text1 = 2131298908;
        public static final int mv_text2 = 2131298909;
        public static final int mv_text3 = 2131298910;
        public static final int mv_text4 = 2131298911;
        public static final int mv_text5 = 2131298912;
        public static final int mv_text6 = 2131298913;
        public static final int new_redpgk_detail_item_line = 2131299018;
        public static final int new_redpkg_detail_amount = 2131299019;
        public static final int new_redpkg_detail_balamount = 2131299020;
        public static final int new_redpkg_detail_date = 2131299021;
        public static final int new_redpkg_detail_error_txt = 2131299022;
        public static final int new_redpkg_detail_group_name = 2131299023;
        public static final int new_redpkg_detail_img = 2131299024;
        public static final int new_redpkg_detail_list_container = 2131299025;
        public static final int new_redpkg_detail_network_error_layout = 2131299026;
        public static final int new_redpkg_detail_no_datalayout = 2131299027;
        public static final int new_redpkg_detail_ordertype = 2131299028;
        public static final int new_redpkg_detail_pinnedListView = 2131299029;
        public static final int new_redpkg_detail_pkgtype = 2131299030;
        public static final int new_redpkg_pwdcheck_container = 2131299031;
        public static final int new_redpkg_sms_digits = 2131299032;
        public static final int new_redpkg_sms_hide_digits = 2131299033;
        public static final int new_redpkg_sms_not_receive = 2131299034;
        public static final int new_redpkg_sms_phoneno = 2131299035;
        public static final int new_redpkg_sms_retry_get = 2131299036;
        public static final int new_redpkg_sms_time = 2131299037;
        public static final int new_redpkg_sms_time_count = 2131299038;
        public static final int new_redpkg_sms_tips = 2131299039;
        public static final int new_redpkg_sms_wrong_notice = 2131299040;
        public static final int new_redpkg_submit_icon_left = 2131299041;
        public static final int new_redpkg_submit_icon_right = 2131299042;
        public static final int new_redpkg_withdraw_all = 2131299043;
        public static final int new_redpkg_withdraw_amount = 2131299044;
        public static final int new_redpkg_withdraw_container = 2131299045;
        public static final int new_redpkg_withdraw_max_error = 2131299046;
        public static final int newkeyboard = 2131299051;
        public static final int ppwdiv_sdk_pwd_container = 2131299455;
        public static final int ppwdiv_sdk_pwd_edit = 2131299456;
        public static final int ppwdiv_sdk_pwd_edit_simple = 2131299457;
        public static final int ppwdiv_sdk_pwd_five_img = 2131299458;
        public static final int ppwdiv_sdk_pwd_four_img = 2131299459;
        public static final int ppwdiv_sdk_pwd_input_title_left = 2131299460;
        public static final int ppwdiv_sdk_pwd_input_title_right = 2131299461;
        public static final int ppwdiv_sdk_pwd_input_title_text = 2131299462;
        public static final int ppwdiv_sdk_pwd_loading = 2131299463;
        public static final int ppwdiv_sdk_pwd_six_img = 2131299465;
        public static final int ppwdiv_sdk_pwd_three_img = 2131299466;
        public static final int ppwdiv_sdk_pwd_titlebar = 2131299467;
        public static final int ppwdiv_sdk_pwd_two_img = 2131299468;
        public static final int ppwdiv_sdk_simple_container = 2131299469;
        public static final int ppwdiv_sdk_simple_edit = 2131299470;
        public static final int ppwdiv_sdk_simple_loading = 2131299471;
        public static final int ppwdiv_sdk_simple_titlebar = 2131299472;
        public static final int ppwdiv_sdk_submit_btn = 2131299473;
        public static final int pwd_edit_simple = 2131299584;
        public static final int redpacket_head_title = 2131299709;
        public static final int round = 2131299866;
        public static final int row1_frame = 2131299868;
        public static final int row2_frame = 2131299869;
        public static final int row3_frame = 2131299870;
        public static final int safeNote = 2131299913;
        public static final int sheet_pay_base_container = 2131300068;
        public static final int snbc_sms_digit_five = 2131300261;
        public static final int snbc_sms_digit_four = 2131300262;
        public static final int snbc_sms_digit_one = 2131300263;
        public static final int snbc_sms_digit_six = 2131300264;
        public static final int snbc_sms_digit_three = 2131300265;
        public static final int snbc_sms_digit_two = 2131300266;
        public static final int title = 2131300444;
        public static final int tv_tips = 2131301267;
        public static final int txt_submit = 2131301349;
        public static final int yifubao_title = 2131301615;

        private id() {
        }
    }

    public static final class layout {
        public static final int customsecurity_keyboard_new_layout = 2131427538;
        public static final int customsecurity_keyboard_number_style_layout = 2131427539;
        public static final int customsecurity_keyboard_sign_style_layout = 2131427540;
        public static final int erp_activity_redpacket_detail_list = 2131427681;
        public static final int erp_activity_redpacket_pwdcheck = 2131427682;
        public static final int erp_activity_redpacket_withdraw = 2131427683;
        public static final int erp_base_activity = 2131427684;
        public static final int erp_comm_input_edit_layout_new = 2131427685;
        public static final int erp_detail_group_head = 2131427686;
        public static final int erp_dialog_hot_line = 2131427687;
        public static final int erp_fragment_redpacket_detail_list = 2131427688;
        public static final int erp_fragment_redpacket_smscode_check = 2131427689;
        public static final int erp_fragment_redpacket_withdraw = 2131427690;
        public static final int erp_fragment_redpacket_withdraw_success = 2131427691;
        public static final int erp_fragment_rw_verify_sms = 2131427692;
        public static final int erp_item_redpacket_detail = 2131427693;
        public static final int erp_redpacket_head_title = 2131427694;
        public static final int erp_rw_mobileverify_edittext = 2131427695;
        public static final int erp_sms_verify_digits_line = 2131427696;
        public static final int erp_util_activity_title = 2131427697;
        public static final int ppsdiv_sdk_pwd_input_titlebar = 2131428467;
        public static final int ppwdiv_sdk_fragment_pay_pwd_input = 2131428468;
        public static final int ppwdiv_sdk_fragment_simple_password = 2131428469;
        public static final int ppwdiv_sdk_loading_view = 2131428470;
        public static final int ppwdiv_sdk_simple_pwd_widget = 2131428471;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558472;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int account_fill_immedialely = 2131689504;
        public static final int account_fill_info = 2131689505;
        public static final int account_fill_later = 2131689506;
        public static final int app_name = 2131689640;
        public static final int back_button = 2131689658;
        public static final int bad_network = 2131689659;
        public static final int btn_ok = 2131689709;
        public static final int cancel = 2131689717;
        public static final int check_instant = 2131689742;
        public static final int check_red_envelope = 2131689745;
        public static final int click_screen_reload = 2131689749;
        public static final int congratulation = 2131689840;
        public static final int convert_success = 2131689841;
        public static final int convert_text = 2131689842;
        public static final int convert_text_default = 2131689843;
        public static final int convert_tips = 2131689844;
        public static final int customsecurity_keyboard_enter_text = 2131689959;
        public static final int customsecurity_keyboard_space_tetx = 2131689960;
        public static final int customsecurity_keyboard_top_text = 2131689961;
        public static final int dialog_call = 2131689967;
        public static final int dialog_cancel = 2131689968;
        public static final int dialog_confirm = 2131689969;
        public static final int dialog_convert_content = 2131689972;
        public static final int dialog_verify = 2131689975;
        public static final int dialog_withdraw_content = 2131689976;
        public static final int get_sms_first = 2131690093;
        public static final int img_description = 2131690197;
        public static final int loading = 2131690240;
        public static final int my_credits_no_more = 2131690718;
        public static final int my_credits_no_records = 2131690719;
        public static final int my_credits_title = 2131690720;
        public static final int my_red_envelope = 2131690722;
        public static final int network_not_normal = 2131691565;
        public static final int networkerror = 2131691569;
        public static final int new_redpkg_all_transfer = 2131691570;
        public static final int new_redpkg_cancel = 2131691571;
        public static final int new_redpkg_confirm = 2131691572;
        public static final int new_redpkg_detail_balamount = 2131691573;
        public static final int new_redpkg_detail_error_guide = 2131691574;
        public static final int new_redpkg_detail_error_tips = 2131691575;
        public static final int new_redpkg_detail_list_nomore = 2131691576;
        public static final int new_redpkg_detail_no_data_guide = 2131691577;
        public static final int new_redpkg_detail_no_data_tips = 2131691578;
        public static final int new_redpkg_findpwd = 2131691579;
        public static final int new_redpkg_immediately_check = 2131691580;
        public static final int new_redpkg_retry = 2131691581;
        public static final int new_redpkg_sms_retry_sent = 2131691582;
        public static final int new_redpkg_sms_verify_fail = 2131691583;
        public static final int new_redpkg_sms_verify_tips_sent = 2131691584;
        public static final int new_redpkg_title_detail = 2131691585;
        public static final int new_redpkg_title_done = 2131691586;
        public static final int new_redpkg_title_sms_check = 2131691587;
        public static final int new_redpkg_title_withdraw = 2131691588;
        public static final int new_redpkg_title_withdraw_success = 2131691589;
        public static final int new_redpkg_transfer_account_tip = 2131691590;
        public static final int new_redpkg_transfer_amount = 2131691591;
        public static final int new_redpkg_transfer_friendly_tip = 2131691592;
        public static final int new_redpkg_withdraw_hint_amount = 2131691593;
        public static final int new_redpkg_withdraw_hint_noamount = 2131691594;
        public static final int new_redpkg_withdraw_max_error = 2131691595;
        public static final int new_redpkg_withdraw_notice = 2131691596;
        public static final int new_redpkg_withdraw_now = 2131691597;
        public static final int new_redpkg_withdraw_time = 2131691598;
        public static final int not_find_page = 2131691609;
        public static final int operation_has_been_cancelled = 2131691629;
        public static final int page_ebuy_redpkg_detail = 2131691634;
        public static final int page_ebuy_redpkg_withdraw = 2131691635;
        public static final int page_ebuy_redpkg_withdraw_result = 2131691636;
        public static final int pay_bill = 2131691654;
        public static final int pay_pwd_dialog_content = 2131691667;
        public static final int pay_pwd_dialog_left_btn = 2131691668;
        public static final int pay_pwd_dialog_right_btn = 2131691669;
        public static final int pay_pwd_dialog_title = 2131691670;
        public static final int payment_failure = 2131691679;
        public static final int please_check_mobile_network = 2131692259;
        public static final int ppwdiv_check_text = 2131692319;
        public static final int ppwdiv_forget_pwd = 2131692320;
        public static final int ppwdiv_normal_pwd_submit = 2131692321;
        public static final int ppwdiv_pwd_input_title = 2131692322;
        public static final int ppwdiv_simple_pwd_input_title = 2131692323;
        public static final int query_tip = 2131692510;
        public static final int raffle_chance = 2131692533;
        public static final int raffle_now = 2131692534;
        public static final int recharge_share_info = 2131692543;
        public static final int recharge_share_title = 2131692544;
        public static final int red_envelope_detail = 2131692553;
        public static final int red_envelope_home = 2131692554;
        public static final int red_envelope_withdraw_success = 2131692555;
        public static final int red_package = 2131692556;
        public static final int resume = 2131692572;
        public static final int service_not_normal = 2131692619;
        public static final int set_later = 2131692620;
        public static final int settingsrexianNumber = 2131692629;
        public static final int share_info = 2131692640;
        public static final int share_title = 2131692650;
        public static final int snatch_red_envelope = 2131692730;
        public static final int snbc_sms_verify_phoneno = 2131692731;
        public static final int so_sorry = 2131692817;
        public static final int statistics_ebuy_redpkg_check = 2131692855;
        public static final int statistics_ebuy_redpkg_done = 2131692856;
        public static final int statistics_ebuy_redpkg_findpwd = 2131692857;
        public static final int statistics_ebuy_redpkg_transfer_all = 2131692858;
        public static final int statistics_ebuy_redpkg_transfer_now = 2131692859;
        public static final int statistics_red_envelope_check = 2131692861;
        public static final int statistics_red_envelope_convert = 2131692862;
        public static final int statistics_red_envelope_dialog_realname = 2131692863;
        public static final int statistics_red_envelope_realname = 2131692864;
        public static final int statistics_red_envelope_snatch = 2131692865;
        public static final int statistics_red_envelope_success_finish = 2131692866;
        public static final int statistics_red_envelope_withdraw = 2131692867;
        public static final int statistics_red_envelope_withdraw_check = 2131692868;
        public static final int statistics_withdraw_confirm_simple = 2131692869;
        public static final int ticketCode_0 = 2131692913;
        public static final int ticketCode_1 = 2131692914;
        public static final int ticketCode_15 = 2131692915;
        public static final int ticketCode_16 = 2131692916;
        public static final int ticketCode_2_ = 2131692917;
        public static final int ticketCode_3 = 2131692918;
        public static final int ticketCode_8 = 2131692919;
        public static final int ticketCode_other = 2131692920;
        public static final int to_get_red_package = 2131692925;
        public static final int total_amount_red_envelope = 2131692930;
        public static final int update_idcard_guild = 2131693142;
        public static final int update_setteing = 2131693143;
        public static final int win_info = 2131693212;
        public static final int withdraw_tips = 2131693218;

        private string() {
        }
    }

    public static final class style {
        public static final int Dialog_Fullscreen = 2131755203;
        public static final int comm_btn_blue_bg_long_style = 2131755514;
        public static final int dialog = 2131755541;
        public static final int logon_img_style = 2131755597;
        public static final int ppwdiv_dialog_fullscreen = 2131755665;
        public static final int ppwdiv_sdk_common_hm_vm = 2131755666;
        public static final int ppwdiv_sdk_common_hm_vo = 2131755667;
        public static final int ppwdiv_sdk_common_hm_vw = 2131755668;
        public static final int ppwdiv_sdk_common_ho_vm = 2131755669;
        public static final int ppwdiv_sdk_common_ho_vw = 2131755670;
        public static final int ppwdiv_sdk_common_hw_vm = 2131755671;
        public static final int ppwdiv_sdk_common_hw_vo = 2131755672;
        public static final int ppwdiv_sdk_common_hw_vw = 2131755673;
        public static final int text_20 = 2131755708;
        public static final int text_26 = 2131755711;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] CommEdit = {
                2130968770, 2130968771, 2130968774, 2130968801,
                2130968802, 2130968908, 2130968933, 2130968989,
                2130969107, 2130969167, 2130969168, 2130969169,
                2130969170, 2130969223, 2130969224, 2130969225,
                2130969226, 2130969227, 2130969228, 2130969229,
                2130969230, 2130969231, 2130969232, 2130969233,
                2130969234, 2130969235, 2130969236, 2130969342,
                2130969349, 2130969452, 2130969453, 2130969455,
                2130969456
        };
        public static final int CommEdit_del_img = 0x0;
        public static final int CommEdit_del_img_type = 0x1;
        public static final int CommEdit_digits = 0x2;
        public static final int CommEdit_edit_layout_left_padding = 0x3;
        public static final int CommEdit_edit_type = 0x4;
        public static final int CommEdit_hint_txt = 0x5;
        public static final int CommEdit_inputType = 0x6;
        public static final int CommEdit_layout_bg = 0x7;
        public static final int CommEdit_maxLenth = 0x8;
        public static final int CommEdit_noti_img = 0x9;
        public static final int CommEdit_noti_txt = 0xa;
        public static final int CommEdit_noti_txt_color = 0xb;
        public static final int CommEdit_noti_txt_size = 0xc;
        public static final int CommEdit_paysdk_del_img_type = 0xd;
        public static final int CommEdit_paysdk_digits = 0xe;
        public static final int CommEdit_paysdk_edit_type = 0xf;
        public static final int CommEdit_paysdk_hint_txt = 0x10;
        public static final int CommEdit_paysdk_inputType = 0x11;
        public static final int CommEdit_paysdk_layout_bg = 0x12;
        public static final int CommEdit_paysdk_maxLenth = 0x13;
        public static final int CommEdit_paysdk_noti_img = 0x14;
        public static final int CommEdit_paysdk_noti_txt = 0x15;
        public static final int CommEdit_paysdk_show_img = 0x16;
        public static final int CommEdit_paysdk_sn_textColor = 0x17;
        public static final int CommEdit_paysdk_textHintColor = 0x18;
        public static final int CommEdit_paysdk_text_Size = 0x19;
        public static final int CommEdit_paysdk_text_color_type = 0x1a;
        public static final int CommEdit_show_img = 0x1b;
        public static final int CommEdit_sn_textColor = 0x1c;
        public static final int CommEdit_textHintColor = 0x1d;
        public static final int CommEdit_textHintSize = 0x1e;
        public static final int CommEdit_text_Size = 0x1f;
        public static final int CommEdit_text_color_type = 0x20;

        private styleable() {
        }
    }
}
