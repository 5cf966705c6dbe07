package com.mivaro.mobile.epa.epatrustloginandroid;

public final class R {


    private R() {
    }

    public static final class string {

        private string() {
        }

        public static final int tl_register_get_verify_code = 2131692923;

        public static final int app_name = 2131689640;

    }

    public static final class layout {

        private layout() {
        }

        public static final int tl_dialog_myhint = 2131428600;

        public static final int tl_head_title = 2131428601;

        public static final int tl_mobileverify_edittext = 2131428602;

        public static final int tl_activity_pwd_check = 2131428599;

    }

    public static final class id {

        private id() {
        }

        public static final int mv_text1 = 2131298908;

        public static final int back_icon = 2131296439;

        public static final int mobileverify_edit = 2131298880;

        public static final int head_reminder = 2131297505;

        public static final int mv_text6 = 2131298913;

        public static final int img_right = 2131297640;

        public static final int head_right = 2131297506;

        public static final int mv_text5 = 2131298912;

        public static final int title = 2131300444;

        public static final int mv_text4 = 2131298911;

        public static final int mv_text3 = 2131298910;

        public static final int mobileverify_number = 2131298881;

        public static final int mobileverify_resendSMS = 2131298883;

        public static final int mv_text2 = 2131298909;

        public static final int dialog_myhint_title = 2131297127;

        public static final int pwd_edit_simple = 2131299584;

        public static final int dialog_leftbtn = 2131297119;

        public static final int dialog_myhint_content = 2131297126;

        public static final int dialog_rightbtn = 2131297138;

        public static final int send_mobile_info = 2131300035;

    }

    public static final class drawable {

        private drawable() {
        }

        public static final int epaplugin_dialog_rightbtn_normal = 2131231548;

        public static final int epaplugin_dialog_rightbtn_press = 2131231549;

        public static final int tl_bg_white_no_solid = 2131233566;

        public static final int tl_mobileverifycode_selector = 2131233572;

        public static final int epaplugin_icon_back = 2131231553;

        public static final int epaplugin_icon_dialog_bg = 2131231558;

        public static final int tl_dialog_btn_left = 2131233568;

        public static final int tl_dialog_btn_press = 2131233570;

        public static final int epaplugin_dialog_leftbtn_press = 2131231547;

        public static final int tl_dialog_btn = 2131233567;

        public static final int tl_appicon = 2131233565;

        public static final int epaplugin_dialog_leftbtn_normal = 2131231546;

        public static final int tl_dialog_btn_right = 2131233571;

        public static final int tl_dialog_btn_normal = 2131233569;

    }

    public static final class color {

        private color() {
        }

        public static final int tl_1F86ED = 2131100672;

        public static final int tl_color666 = 2131100675;

        public static final int tl_h5bg = 2131100678;

        public static final int tl_228fff = 2131100673;

        public static final int tl_f2f2f2 = 2131100677;

        public static final int tl_color333 = 2131100674;

        public static final int tl_d5d5d5 = 2131100676;

        public static final int tl_text_blue = 2131100681;

        public static final int tl_light_gray = 2131100679;

        public static final int tl_line_divider = 2131100680;

    }

    public static final class style {

        private style() {
        }

        public static final int tl_text_20 = 2131755722;

        public static final int tl_text_26 = 2131755723;

        public static final int tl_customdialog = 2131755721;

        public static final int AppTheme = 2131755021;

        public static final int AppBaseTheme = 2131755019;

        public static final int tl_common_hm_vw = 2131755720;

        public static final int tl_title = 2131755724;

        public static final int tl_common_hm_vm = 2131755719;

    }


}
