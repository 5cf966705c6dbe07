package com.mivaro.mobile.heshenloan;

public final class R {

    private R() {
    }

    public static final class color {

        public static final int hsloan_333333 = 2131100121;

        public static final int hsloan_353d44 = 2131100122;

        public static final int hsloan_999999 = 2131100123;

        public static final int hsloan_transparent = 2131100124;

        private color() {
        }
    }

    public static final class drawable {

        public static final int hsloan_arrow_left = 2131231713;

        public static final int hsloan_auth_checked = 2131231714;

        public static final int hsloan_auth_unchecked = 2131231715;

        public static final int hsloan_btn = 2131231716;

        public static final int hsloan_btn_blue = 2131231717;

        public static final int hsloan_btn_grey = 2131231718;

        public static final int hsloan_capture = 2131231719;

        public static final int hsloan_checkbox_bg = 2131231720;

        public static final int hsloan_del_edit = 2131231721;

        public static final int hsloan_fragment_checking = 2131231722;

        public static final int hsloan_fragment_success = 2131231723;

        public static final int hsloan_icon_gxhs = 2131231724;

        public static final int hsloan_icon_jlhs = 2131231725;

        public static final int hsloan_icon_lbwzd = 2131231726;

        public static final int hsloan_icon_zmpm = 2131231727;

        public static final int hsloan_lock_tip = 2131231728;

        public static final int hsloan_realman = 2131231729;

        public static final int hsloan_shenfengzheng = 2131231730;

        public static final int hsloan_status_dark = 2131231731;

        public static final int hsloan_status_light = 2131231732;

        private drawable() {
        }
    }

    public static final class id {

        public static final int advanced_auth_cert_result = 2131296378;

        public static final int btn_back = 2131296550;

        public static final int checkBox = 2131296785;

        public static final int confirm = 2131296926;

        public static final int hsloan_edit_del1 = 2131297544;

        public static final int hsloan_edit_del2 = 2131297545;

        public static final int hsloan_edit_id = 2131297546;

        public static final int hsloan_edit_name = 2131297547;

        public static final int hsloan_fillinfo = 2131297548;

        public static final int hsloan_id_result = 2131297549;

        public static final int hsloan_status_dark = 2131297550;

        public static final int hsloan_status_leftbuff = 2131297551;

        public static final int hsloan_status_light = 2131297552;

        public static final int hsloan_status_line = 2131297553;

        public static final int hsloan_status_rightbuff = 2131297554;

        public static final int id_image_back = 2131297572;

        public static final int id_image_front = 2131297573;

        public static final int img2 = 2131297609;

        public static final int layout_frament = 2131298219;

        public static final int layout_header = 2131298225;

        public static final int reCapture = 2131299675;

        public static final int text1 = 2131300389;

        public static final int toCardId = 2131300470;
        public static final int to_face_live = 2131300472;

        public static final int treaty = 2131300514;

        public static final int webView = 2131301552;

        private id() {
        }
    }

    public static final class string {

        public static final int heshen_eventcode01 = 2131690107;

        public static final int heshen_eventcode02 = 2131690108;

        public static final int heshen_eventcode03 = 2131690109;

        public static final int heshen_eventcode04 = 2131690110;

        public static final int hsloan_agree = 2131690129;

        public static final int hsloan_agreement = 2131690130;

        public static final int hsloan_click_page_checking = 2131690131;

        public static final int hsloan_click_page_fillInfo = 2131690132;

        public static final int hsloan_click_page_id_checked = 2131690133;

        public static final int hsloan_click_page_id_result = 2131690134;

        public static final int hsloan_click_page_none_checked = 2131690135;

        public static final int hsloan_click_page_real_man_checked = 2131690136;

        public static final int hsloan_click_page_success = 2131690137;

        public static final int hsloan_confirm = 2131690138;

        public static final int hsloan_idNo = 2131690139;

        public static final int hsloan_id_info = 2131690140;

        public static final int hsloan_idno = 2131690141;

        public static final int hsloan_idvalidity = 2131690142;

        public static final int hsloan_modid_checking = 2131690143;

        public static final int hsloan_modid_fillInfo = 2131690144;

        public static final int hsloan_modid_id_checked = 2131690145;

        public static final int hsloan_modid_id_result = 2131690146;

        public static final int hsloan_modid_none_checked = 2131690147;

        public static final int hsloan_modid_real_man_checked = 2131690148;

        public static final int hsloan_modid_success = 2131690149;

        public static final int hsloan_name = 2131690150;

        public static final int hsloan_safe_tip = 2131690151;

        public static final int hsloan_statistics_page_checking = 2131690152;

        public static final int hsloan_statistics_page_checking_title = 2131690153;

        public static final int hsloan_statistics_page_fillInfo = 2131690154;

        public static final int hsloan_statistics_page_fillInfo_title = 2131690155;

        public static final int hsloan_statistics_page_id_checked = 2131690156;

        public static final int hsloan_statistics_page_id_checked_title = 2131690157;

        public static final int hsloan_statistics_page_id_result = 2131690158;

        public static final int hsloan_statistics_page_id_result_title = 2131690159;

        public static final int hsloan_statistics_page_none_checked = 2131690160;

        public static final int hsloan_statistics_page_none_checked_title = 2131690161;

        public static final int hsloan_statistics_page_real_man_checked = 2131690162;

        public static final int hsloan_statistics_page_real_man_checked_title = 2131690163;

        public static final int hsloan_statistics_page_success = 2131690164;

        public static final int hsloan_statistics_page_success_title = 2131690165;

        public static final int hsloan_success = 2131690166;

        public static final int hsloan_tip = 2131690167;

        public static final int hsloan_tip_blank = 2131690168;

        public static final int hsloan_title = 2131690169;

        public static final int hsloan_upload = 2131690170;

        public static final int identityverify_pagecode01 = 2131690186;

        public static final int identityverify_pagecode02 = 2131690187;

        public static final int identityverify_pagecode03 = 2131690188;

        public static final int identityverify_pagecode04 = 2131690189;

        public static final int identityverify_pagecode05 = 2131690190;

        public static final int identityverify_pagecode06 = 2131690191;

        public static final int identityverify_pagecode07 = 2131690192;

        public static final int identityverify_pagecode08 = 2131690193;

        public static final int identityverify_pagecode09 = 2131690194;

        private string() {
        }
    }

    public static final class style {

        public static final int hsloan_Translucent = 2131755576;

        public static final int hsloan_icon_tip = 2131755577;

        private style() {
        }
    }

    public static final class layout {

        public static final int heloan_fragment_fill_info = 2131427782;

        public static final int hsloan_fragment_checking = 2131427786;

        public static final int hsloan_fragment_id_result = 2131427787;

        public static final int hsloan_fragment_idchecked = 2131427788;

        public static final int hsloan_fragment_nonechecked = 2131427789;

        public static final int hsloan_fragment_realmanchecked = 2131427790;

        public static final int hsloan_fragment_success = 2131427791;

        public static final int hsloan_layout_tip = 2131427792;

        public static final int hsloan_main = 2131427793;

        public static final int hsloan_statusbar = 2131427794;

        public static final int hsloan_treaty = 2131427795;

        private layout() {
        }
    }
}
