package com.mivaro.mobile.mpaas.safekeyboard;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int snsecurity_keyboard_push_down_out = 2130772097;
        public static final int snsecurity_keyboard_push_up_in = 2130772098;

        private anim() {
        }
    }

    public static final class array {
        public static final int snsecurity_keyboard_row1_abc_shift_up = 2130903114;
        public static final int snsecurity_keyboard_row1_num_shift_up = 2130903115;
        public static final int snsecurity_keyboard_row2_abc_shift_up = 2130903116;
        public static final int snsecurity_keyboard_row2_num_shift_down = 2130903117;
        public static final int snsecurity_keyboard_row2_num_shift_up = 2130903118;
        public static final int snsecurity_keyboard_row3_abc_shift_up = 2130903119;
        public static final int snsecurity_keyboard_row3_num_shift_down = 2130903120;
        public static final int snsecurity_keyboard_row3_num_shift_up = 2130903121;
        public static final int snsecurity_keyboard_sign_row1_array = 2130903122;
        public static final int snsecurity_keyboard_sign_row2_array = 2130903123;
        public static final int snsecurity_keyboard_sign_row3_array = 2130903124;

        private array() {
        }
    }

    public static final class attr {
        public static final int clearIcon = 2130968698;
        public static final int inputLengthLimit = 2130968932;
        public static final int invisibleDrawable = 2130968936;
        public static final int isDisOrder = 2130968942;
        public static final int keyboardType = 2130968962;
        public static final int onConfirmClick = 2130969174;
        public static final int placeholder = 2130969243;
        public static final int showDeleteBtn = 2130969333;
        public static final int showOriginalData = 2130969338;
        public static final int thirdEncryptMode = 2130969465;
        public static final int visibleDrawable = 2130969588;

        private attr() {
        }
    }

    public static final class color {
        public static final int snsecurity_keyboard_T_black = 2131100643;
        public static final int snsecurity_keyboard_enter_text_color = 2131100644;
        public static final int snsecurity_keyboard_text_color = 2131100645;
        public static final int snsecurity_keyboard_top_text_color = 2131100646;

        private color() {
        }
    }

    public static final class dimen {
        public static final int snsecurity_safe_keyboard_bottom_text_size = 2131166884;
        public static final int snsecurity_safe_keyboard_character_text_size = 2131166885;
        public static final int snsecurity_safe_keyboard_num_text_size = 2131166886;
        public static final int snsecurity_safe_keyboard_text_size = 2131166887;
        public static final int snsecurity_safe_keyboard_top_text_size = 2131166888;
        public static final int snsecurity_text_18sp = 2131166889;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int snsecurity_keyboard_character_delete_botton = 2131233513;
        public static final int snsecurity_keyboard_character_enter = 2131233514;
        public static final int snsecurity_keyboard_character_enter_bg_style = 2131233515;
        public static final int snsecurity_keyboard_character_larger_button = 2131233516;
        public static final int snsecurity_keyboard_character_small_button = 2131233517;
        public static final int snsecurity_keyboard_delete_icon = 2131233518;
        public static final int snsecurity_keyboard_enter_textcolor_style = 2131233519;
        public static final int snsecurity_keyboard_input_invisible = 2131233520;
        public static final int snsecurity_keyboard_input_visible = 2131233521;
        public static final int snsecurity_keyboard_item_bg = 2131233522;
        public static final int snsecurity_keyboard_item_bg_down = 2131233523;
        public static final int snsecurity_keyboard_key_bg = 2131233524;
        public static final int snsecurity_keyboard_new_bg = 2131233525;
        public static final int snsecurity_keyboard_new_pop_show = 2131233526;
        public static final int snsecurity_keyboard_num_bg = 2131233527;
        public static final int snsecurity_keyboard_num_bg_hover = 2131233528;
        public static final int snsecurity_keyboard_num_bg_style = 2131233529;
        public static final int snsecurity_keyboard_num_delete_bg_style = 2131233530;
        public static final int snsecurity_keyboard_num_delete_botton = 2131233531;
        public static final int snsecurity_keyboard_num_enter_bg_style = 2131233532;
        public static final int snsecurity_keyboard_top_text_bg = 2131233533;

        private drawable() {
        }
    }

    public static final class id {
        public static final int cardId = 2131296670;
        public static final int character = 2131296783;
        public static final int hidden = 2131297517;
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
        public static final int ll_key_area = 2131298493;
        public static final int md5 = 2131298801;
        public static final int md5AndRsa = 2131298802;
        public static final int newkeyboard = 2131299051;
        public static final int number = 2131299087;
        public static final int numberPriority = 2131299088;
        public static final int pointNumber = 2131299431;
        public static final int row1_frame = 2131299868;
        public static final int row2_frame = 2131299869;
        public static final int row3_frame = 2131299870;
        public static final int rsa = 2131299877;
        public static final int safeNote = 2131299913;

        private id() {
        }
    }

    public static final class layout {
        public static final int snsecurity_keyboard_new_layout = 2131428588;
        public static final int snsecurity_keyboard_number_style_layout = 2131428589;
        public static final int snsecurity_keyboard_sign_style_layout = 2131428590;

        private layout() {
        }
    }

    public static final class string {
        public static final int snsecurity_keyboard_enter_text = 2131692814;
        public static final int snsecurity_keyboard_space_tetx = 2131692815;
        public static final int snsecurity_keyboard_top_text = 2131692816;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] SNSafeEditText = {2130968698, 2130968932, 2130968936, 2130968942, 2130968962, 2130969174, 2130969243, 2130969333, 2130969338, 2130969465, 2130969588};
        public static final int SNSafeEditText_clearIcon = 0;
        public static final int SNSafeEditText_inputLengthLimit = 1;
        public static final int SNSafeEditText_invisibleDrawable = 2;
        public static final int SNSafeEditText_isDisOrder = 3;
        public static final int SNSafeEditText_keyboardType = 4;
        public static final int SNSafeEditText_onConfirmClick = 5;
        public static final int SNSafeEditText_placeholder = 6;
        public static final int SNSafeEditText_showDeleteBtn = 7;
        public static final int SNSafeEditText_showOriginalData = 8;
        public static final int SNSafeEditText_thirdEncryptMode = 9;
        public static final int SNSafeEditText_visibleDrawable = 10;

        private styleable() {
        }
    }
}
