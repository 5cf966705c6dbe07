package com.mivaro.mobile.advancedauth;

/**
 * R.java
 */
public final class R {
    private R() {
    }

    /**
     * layout
     */
    public static final class layout {
        public static final int activity_advanced_auth = 0x7f0b001c;
        public static final int activity_advanced_auth_treaty = 0x7f0b001d;
        public static final int advanced_auth_fragment_checking = 0x7f0b007c;
        public static final int advanced_auth_fragment_fail = 0x7f0b007d;
        public static final int advanced_auth_fragment_id_result = 0x7f0b007e;
        public static final int advanced_auth_fragment_idbyalbum = 0x7f0b007f;
        public static final int advanced_auth_fragment_success = 0x7f0b0080;
        public static final int advanced_auth_idcard_fail = 0x7f0b0081;
        public static final int advanced_auth_idocr_pickdialog = 0x7f0b0082;
        public static final int advanced_auth_status = 0x7f0b0083;
        public static final int advanced_auth_statusbar = 0x7f0b0084;
        public static final int advanced_status_item = 0x7f0b0085;
        public static final int advaned_auth_album_add_item = 0x7f0b0086;

        private layout() {
        }
    }

    /**
     * drawable
     */
    public static final class drawable {
        public static final int advanced_auth_album_add = 0x7f080076;
        public static final int advanced_auth_album_addflag = 0x7f080077;
        public static final int advanced_auth_album_bg_back = 0x7f080078;
        public static final int advanced_auth_album_bg_front = 0x7f080079;
        public static final int advanced_auth_album_btn = 0x7f08007a;
        public static final int advanced_auth_album_tip = 0x7f08007b;
        public static final int advanced_auth_arrow_left = 0x7f08007c;
        public static final int advanced_auth_bangka_icon = 0x7f08007d;
        public static final int advanced_auth_btn = 0x7f08007e;
        public static final int advanced_auth_btn_blue = 0x7f08007f;
        public static final int advanced_auth_btn_grey = 0x7f080080;
        public static final int advanced_auth_btn_white = 0x7f080081;
        public static final int advanced_auth_capture = 0x7f080082;
        public static final int advanced_auth_checkbox_bg = 0x7f080083;
        public static final int advanced_auth_checked = 0x7f080084;
        public static final int advanced_auth_dialog_buttom = 0x7f080085;
        public static final int advanced_auth_dialog_img = 0x7f080086;
        public static final int advanced_auth_dialog_title = 0x7f080087;
        public static final int advanced_auth_fragment_checking = 0x7f080088;
        public static final int advanced_auth_fragment_success = 0x7f080089;
        public static final int advanced_auth_idcard_fail = 0x7f08008a;
        public static final int advanced_auth_lock_tip = 0x7f08008b;
        public static final int advanced_auth_shualian_icon = 0x7f08008c;
        public static final int advanced_auth_status_dark = 0x7f08008d;
        public static final int advanced_auth_status_light = 0x7f08008e;
        public static final int advanced_auth_toubu = 0x7f08008f;
        public static final int advanced_auth_unchecked = 0x7f080090;
        public static final int advanced_auth_zhengjian_icon = 0x7f080091;

        private drawable() {
        }
    }

    /**
     * id
     */
    public static final class id {
        public static final int advan_album_back = 0x7f090065;
        public static final int advan_album_front = 0x7f090066;
        public static final int advan_album_item_add = 0x7f090067;
        public static final int advan_album_item_addflag = 0x7f090068;
        public static final int advan_album_ratiolayout = 0x7f090069;
        public static final int advan_bg = 0x7f09006a;
        public static final int advan_card_auth = 0x7f09006b;
        public static final int advan_checking_tip = 0x7f09006c;
        public static final int advan_face_auth = 0x7f09006d;
        public static final int advan_id_auth = 0x7f09006e;
        public static final int advan_item = 0x7f09006f;
        public static final int advan_item_img = 0x7f090070;
        public static final int advan_item_status = 0x7f090071;
        public static final int advan_item_tip = 0x7f090072;
        public static final int advan_protocal = 0x7f090073;
        public static final int advan_tip1 = 0x7f090074;
        public static final int advan_tip2 = 0x7f090075;
        public static final int advan_title = 0x7f090076;
        public static final int advan_toOcr = 0x7f090077;
        public static final int advan_toalbum = 0x7f090078;
        public static final int advan_vertify = 0x7f090079;
        public static final int advanced_auth_cert_result = 0x7f09007a;
        public static final int advanced_auth_id_result = 0x7f09007b;
        public static final int advanced_auth_status_dark = 0x7f09007c;
        public static final int advanced_auth_status_leftbuff = 0x7f09007d;
        public static final int advanced_auth_status_light = 0x7f09007e;
        public static final int advanced_auth_status_rightbuff = 0x7f09007f;
        public static final int btn_back = 0x7f090126;
        public static final int cause = 0x7f0901f7;
        public static final int checkBox = 0x7f090211;
        public static final int confirm = 0x7f09029e;
        public static final int frame = 0x7f090487;
        public static final int id_image_back = 0x7f090524;
        public static final int id_image_front = 0x7f090525;
        public static final int image = 0x7f090534;
        public static final int layout_frament = 0x7f0907ab;
        public static final int layout_header = 0x7f0907b1;
        public static final int reCapture = 0x7f090d5b;
        public static final int tip = 0x7f091053;
        public static final int to_face_live = 0x7f091078;
        public static final int webView = 0x7f0914b0;

        private id() {
        }
    }

    /**
     * string
     */
    public static final class string {
        public static final int advan_auth_eventcode01 = 0x7f0f0068;
        public static final int advan_auth_eventcode02 = 0x7f0f0069;
        public static final int advan_auth_eventcode03 = 0x7f0f006a;
        public static final int advan_auth_eventcode04 = 0x7f0f006b;
        public static final int advan_auth_eventcode05 = 0x7f0f006c;
        public static final int advan_auth_eventcode06 = 0x7f0f006d;
        public static final int advan_auth_eventcode07 = 0x7f0f006e;
        public static final int advan_auth_eventcode08 = 0x7f0f006f;
        public static final int advan_auth_pagecode01 = 0x7f0f0070;
        public static final int advan_auth_pagecode02 = 0x7f0f0071;
        public static final int advan_auth_pagecode03 = 0x7f0f0072;
        public static final int advan_auth_pagecode04 = 0x7f0f0073;
        public static final int advan_auth_pagecode05 = 0x7f0f0074;
        public static final int advan_auth_pagecode06 = 0x7f0f0075;
        public static final int advan_auth_pagecode07 = 0x7f0f0076;
        public static final int advan_auth_pagecode08 = 0x7f0f0077;
        public static final int advan_auth_pagecode09 = 0x7f0f0078;
        public static final int advan_auth_sa_eleid_albumback = 0x7f0f0079;
        public static final int advan_auth_sa_eleid_albumfront = 0x7f0f007a;
        public static final int advan_auth_sa_eleid_albumsubmit = 0x7f0f007b;
        public static final int advan_auth_sa_eleid_checking = 0x7f0f007c;
        public static final int advan_auth_sa_eleid_fail = 0x7f0f007d;
        public static final int advan_auth_sa_eleid_status = 0x7f0f007e;
        public static final int advan_auth_sa_eleid_status_albumupload = 0x7f0f007f;
        public static final int advan_auth_sa_eleid_status_sdkupload = 0x7f0f0080;
        public static final int advan_auth_sa_eleid_success = 0x7f0f0081;
        public static final int advan_auth_sa_eleid_toId = 0x7f0f0082;
        public static final int advan_auth_sa_eleid_toface = 0x7f0f0083;
        public static final int advan_auth_sa_modid_album = 0x7f0f0084;
        public static final int advan_auth_sa_modid_checking = 0x7f0f0085;
        public static final int advan_auth_sa_modid_fail = 0x7f0f0086;
        public static final int advan_auth_sa_modid_idresult = 0x7f0f0087;
        public static final int advan_auth_sa_modid_status = 0x7f0f0088;
        public static final int advan_auth_sa_modid_success = 0x7f0f0089;
        public static final int advan_auth_sa_pageid_album = 0x7f0f008a;
        public static final int advan_auth_sa_pageid_checking = 0x7f0f008b;
        public static final int advan_auth_sa_pageid_fail = 0x7f0f008c;
        public static final int advan_auth_sa_pageid_idresult = 0x7f0f008d;
        public static final int advan_auth_sa_pageid_status = 0x7f0f008e;
        public static final int advan_auth_sa_pageid_success = 0x7f0f008f;
        public static final int advan_auth_sa_pagetitle_album = 0x7f0f0090;
        public static final int advan_auth_sa_pagetitle_checking = 0x7f0f0091;
        public static final int advan_auth_sa_pagetitle_fail = 0x7f0f0092;
        public static final int advan_auth_sa_pagetitle_idresult = 0x7f0f0093;
        public static final int advan_auth_sa_pagetitle_status = 0x7f0f0094;
        public static final int advan_auth_sa_pagetitle_success = 0x7f0f0095;
        public static final int advan_checking_tip = 0x7f0f0096;
        public static final int advan_confirm = 0x7f0f0097;
        public static final int advan_primary_success = 0x7f0f0098;
        public static final int advanced_auth_id_upload = 0x7f0f0099;
        public static final int advanced_auth_idno = 0x7f0f009a;
        public static final int advanced_auth_idvalidity = 0x7f0f009b;
        public static final int advanced_auth_tip_blank = 0x7f0f009c;
        public static final int advanced_permission_storage_explain = 0x7f0f009d;
        public static final int advanced_permission_storage_explain_rejection = 0x7f0f009e;
        public static final int advanced_permission_storage_tip = 0x7f0f009f;
        public static final int advanced_storage_explain_rejection_head = 0x7f0f00a0;

        private string() {
        }
    }

    /**
     * color
     */
    public static final class color {
        public static final int advanced_color_333333 = 0x7f06002d;
        public static final int advanced_color_353d44 = 0x7f06002e;
        public static final int advanced_color_transparent = 0x7f06002f;

        private color() {
        }
    }

    /**
     * style
     */
    public static final class style {
        public static final int advanced_auth_Translucent = 0x7f1001f0;
        public static final int idocr_pickdialog = 0x7f10023a;

        private style() {
        }
    }

    /**
     * attr
     */
    public static final class attr {
        public static final int ratio = 0x7f0402cc;

        private attr() {
        }
    }

    /**
     * styleable
     */
    public static final class styleable {
        public static final int[] AdvancedAuthRatioRelativeLayout = new int[]{R.attr.ratio};
        public static final int AdvancedAuthRatioRelativeLayout_ratio = 0;

        private styleable() {
        }
    }
}
