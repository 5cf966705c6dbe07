package com.mivaro.mobile.epa.fingerprintsdk;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int fp_deep_blue = 0x7f0601bf;
        public static final int fp_deep_gray = 0x7f0601c0;
        public static final int fp_sdk_colorLightGray = 0x7f0601c1;
        public static final int fp_sdk_colorWhite = 0x7f0601c2;
        public static final int fp_sdk_color_black = 0x7f0601c3;
        public static final int fp_sdk_color_cacaca = 0x7f0601c4;
        public static final int fp_sdk_color_line = 0x7f0601c5;
        public static final int fp_sdk_color_little_gray = 0x7f0601c6;
        public static final int fp_sdk_color_pwd_line = 0x7f0601c7;
        public static final int fp_sdk_half_transparent = 0x7f0601c8;
        public static final int fp_sdk_install_text_color = 0x7f0601c9;
        public static final int fp_sdk_transparent = 0x7f0601ca;

        private color() {
        }
    }

    public static final class dimen {
        public static final int fp_sdk_comm_padding_size_1 = 0x7f0701fd;
        public static final int fp_sdk_comm_padding_size_2 = 0x7f0701fe;
        public static final int fp_sdk_comm_padding_size_3 = 0x7f0701ff;
        public static final int fp_sdk_comm_padding_size_4 = 0x7f070200;
        public static final int fp_sdk_comm_padding_size_5 = 0x7f070201;
        public static final int fp_sdk_comm_padding_size_6 = 0x7f070202;
        public static final int fp_sdk_comm_padding_size_7 = 0x7f070203;
        public static final int fp_sdk_comm_padding_size_8 = 0x7f070204;
        public static final int fp_sdk_comm_padding_size_9 = 0x7f070205;
        public static final int fp_sdk_pwd_check_title_height = 0x7f070206;
        public static final int fp_sdk_title_bar_height = 0x7f070207;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int fp_sdk_btn_rectangle_bg = 0x7f0803aa;
        public static final int fp_sdk_circle_icon = 0x7f0803ab;
        public static final int fp_sdk_close = 0x7f0803ac;
        public static final int fp_sdk_dialog_bg = 0x7f0803ad;
        public static final int fp_sdk_dialog_btn = 0x7f0803ae;
        public static final int fp_sdk_dialog_btn_left = 0x7f0803af;
        public static final int fp_sdk_dialog_btn_normal = 0x7f0803b0;
        public static final int fp_sdk_dialog_btn_press = 0x7f0803b1;
        public static final int fp_sdk_dialog_btn_right = 0x7f0803b2;
        public static final int fp_sdk_dialog_fingerprint_top = 0x7f0803b3;
        public static final int fp_sdk_dialog_leftbtn_normal = 0x7f0803b4;
        public static final int fp_sdk_dialog_leftbtn_press = 0x7f0803b5;
        public static final int fp_sdk_dialog_rightbtn_normal = 0x7f0803b6;
        public static final int fp_sdk_dialog_rightbtn_press = 0x7f0803b7;
        public static final int fp_sdk_edit_text_bg = 0x7f0803b8;
        public static final int fp_sdk_load_progressbar = 0x7f0803b9;
        public static final int fp_sdk_rectangle_bg = 0x7f0803ba;
        public static final int fp_sdk_rectangle_bg_enabled = 0x7f0803bb;
        public static final int fp_sdk_rectangle_bg_unenabled = 0x7f0803bc;
        public static final int fp_sdk_refresh_progress = 0x7f0803bd;
        public static final int fp_sdk_refresh_progress_icon = 0x7f0803be;
        public static final int fp_sdk_simple_pwd_bg = 0x7f0803bf;

        private drawable() {
        }
    }

    public static final class id {
        public static final int fp_dialog_content = 0x7f09045d;
        public static final int fp_dialog_large_content = 0x7f090460;
        public static final int fp_dialog_left_btn = 0x7f090462;
        public static final int fp_dialog_right_btn = 0x7f090464;
        public static final int fp_dialog_small_content = 0x7f090465;
        public static final int fp_dialog_small_content_left = 0x7f090466;
        public static final int fp_dialog_title = 0x7f090467;
        public static final int fp_dialog_top_img = 0x7f090468;
        public static final int fp_sdk_pwd_container = 0x7f09046d;
        public static final int fp_sdk_pwd_edit = 0x7f09046e;
        public static final int fp_sdk_pwd_edit_simple = 0x7f09046f;
        public static final int fp_sdk_pwd_five_img = 0x7f090470;
        public static final int fp_sdk_pwd_four_img = 0x7f090471;
        public static final int fp_sdk_pwd_input_title_left = 0x7f090472;
        public static final int fp_sdk_pwd_input_title_right = 0x7f090473;
        public static final int fp_sdk_pwd_input_title_text = 0x7f090474;
        public static final int fp_sdk_pwd_loading = 0x7f090475;
        public static final int fp_sdk_pwd_one_img = 0x7f090476;
        public static final int fp_sdk_pwd_six_img = 0x7f090477;
        public static final int fp_sdk_pwd_three_img = 0x7f090478;
        public static final int fp_sdk_pwd_title_bar = 0x7f090479;
        public static final int fp_sdk_pwd_titlebar = 0x7f09047a;
        public static final int fp_sdk_pwd_two_img = 0x7f09047b;
        public static final int fp_sdk_simple_container = 0x7f09047c;
        public static final int fp_sdk_simple_edit = 0x7f09047d;
        public static final int fp_sdk_simple_loading = 0x7f09047e;
        public static final int fp_sdk_simple_title_bar = 0x7f09047f;
        public static final int fp_sdk_simple_titlebar = 0x7f090480;
        public static final int fp_sdk_submit_btn = 0x7f090481;
        public static final int progress_txt = 0x7f090cc4;
        public static final int snf_safe_keyboard_complex = 0x7f090fba;
        public static final int snf_safe_keyboard_simple = 0x7f090fbb;

        private id() {
        }
    }

    public static final class layout {
        public static final int fp_sdk_activity = 0x7f0b0187;
        public static final int fp_sdk_dialog_fingerprint = 0x7f0b0188;
        public static final int fp_sdk_dialog_progress = 0x7f0b0189;
        public static final int fp_sdk_fragment_pay_pwd_input = 0x7f0b018a;
        public static final int fp_sdk_fragment_simple_password = 0x7f0b018b;
        public static final int fp_sdk_kernel_simple_pwd_widget = 0x7f0b018c;
        public static final int fp_sdk_loading_view = 0x7f0b018d;
        public static final int fp_sdk_new_fragment_complex_password = 0x7f0b018e;
        public static final int fp_sdk_new_fragment_simple_password = 0x7f0b018f;
        public static final int fp_sdk_pwd_input_titlebar = 0x7f0b0190;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f0f00a8;
        public static final int fp_check_text = 0x7f0f0249;
        public static final int fp_dialog_cancel = 0x7f0f024a;
        public static final int fp_dialog_close = 0x7f0f024b;
        public static final int fp_dialog_know = 0x7f0f024c;
        public static final int fp_forget_pwd = 0x7f0f024d;
        public static final int fp_no_enrolled_dialog_btn = 0x7f0f024e;
        public static final int fp_no_enrolled_dialog_content = 0x7f0f024f;
        public static final int fp_no_enrolled_dialog_title = 0x7f0f0250;
        public static final int fp_pwd_input_title = 0x7f0f0252;
        public static final int fp_server_error_default = 0x7f0f0253;
        public static final int fp_simple_pwd_input_title = 0x7f0f0254;
        public static final int fp_verify_dialog_small_content = 0x7f0f0255;
        public static final int fp_verify_dialog_title = 0x7f0f0256;
        public static final int fp_verify_dialog_try_again = 0x7f0f0257;
        public static final int fp_verify_dialog_try_again_btn = 0x7f0f0258;
        public static final int fp_verify_error_default = 0x7f0f0259;
        public static final int fp_verify_find_pwd_text = 0x7f0f025a;
        public static final int fp_verify_open_dialog_small_content = 0x7f0f025b;
        public static final int fp_verify_open_dialog_title = 0x7f0f025c;
        public static final int fp_verify_resume_input_pwd = 0x7f0f025d;
        public static final int fp_verify_success_submit = 0x7f0f025e;
        public static final int fp_verify_system_block = 0x7f0f025f;

        private string() {
        }
    }

    public static final class style {
        public static final int fp_dialog_fullscreen = 0x7f100228;
        public static final int fp_load_progress_style = 0x7f100229;
        public static final int fp_sdk_Translucent = 0x7f10022a;
        public static final int fp_sdk_common_hm_vm = 0x7f10022b;
        public static final int fp_sdk_common_hm_vo = 0x7f10022c;
        public static final int fp_sdk_common_hm_vw = 0x7f10022d;
        public static final int fp_sdk_common_ho_vm = 0x7f10022e;
        public static final int fp_sdk_common_ho_vw = 0x7f10022f;
        public static final int fp_sdk_common_hw_vm = 0x7f100230;
        public static final int fp_sdk_common_hw_vo = 0x7f100231;
        public static final int fp_sdk_common_hw_vw = 0x7f100232;
        public static final int fp_sk_dialog = 0x7f100233;

        private style() {
        }
    }
}
