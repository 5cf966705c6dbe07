package com.mivaro.epa_plugin.webview;

public final class R {

    private R() {
    }

    public static final class string {

        private string() {
        }

        public static final int bank_manager_support_banklist_waiji = 2131689667;
        public static final int bank_manager_support_banklist = 2131689666;
        public static final int back_button = 2131689658;
        public static final int cancel = 2131689717;
        public static final int check_network_info = 2131689743;
        public static final int check_no_mobile_network = 2131689744;
        public static final int click_screen_reload = 2131689749;
        public static final int dialog_call = 2131689967;
        public static final int dialog_cancel = 2131689968;
        public static final int dialog_confirm = 2131689969;
        public static final int hk_mc_hint = 2131690114;
        public static final int id_hint = 2131690185;
        public static final int image_type_not_pass = 2131690195;
        public static final int image_uploading = 2131690196;
        public static final int img_description = 2131690197;
        public static final int mtp_hint = 2131690711;
        public static final int no_net_activity_title = 2131691602;
        public static final int no_network = 2131691603;
        public static final int not_find_page = 2131691609;
        public static final int operation_has_been_cancelled = 2131691629;
        public static final int passport_hint = 2131691640;
        public static final int pay_pwd_dialog_content = 2131691667;
        public static final int pay_pwd_dialog_left_btn = 2131691668;
        public static final int pay_pwd_dialog_right_btn = 2131691669;
        public static final int pay_pwd_dialog_title = 2131691670;
        public static final int payment_failure = 2131691679;
        public static final int paysdk_1_0_unsupport_tip = 2131691787;
        public static final int please_check_mobile_network = 2131692259;
        public static final int upload_image_fail = 2131693146;
        public static final int urlbase_accelerator = 2131693148;
        public static final int urlbase_baoxian = 2131693149;
        public static final int urlbase_cuxiao = 2131693150;
        public static final int urlbase_licai = 2131693151;
        public static final int urlbase_logon = 2131693152;
        public static final int urlbase_manzuo = 2131693153;
        public static final int urlbase_renxingfu = 2131693154;
        public static final int urlbase_resource_static = 2131693155;
        public static final int urlbase_shortlink = 2131693156;
        public static final int urlbase_traintickets = 2131693157;
        public static final int urlbase_wappay = 2131693158;
        public static final int urlbase_zhongchou = 2131693159;
        public static final int app_name = 2131689640;
        public static final int text_share_1 = 2131692904;
        public static final int text_share_2 = 2131692905;
        public static final int text_share_2_bill = 2131692906;
        public static final int text_share_3 = 2131692907;
        public static final int text_share_4 = 2131692908;
        public static final int text_share_qq = 2131692909;
        public static final int text_share_qzone = 2131692910;
        public static final int btn_ok = 2131689709;
        public static final int settingsrexianNumber = 2131692629;
        public static final int online_custom_service_h5 = 2131691615;
        public static final int statistics_online_custom_service_h5 = 2131692860;
        public static final int photo_capture_error = 2131692128;
        public static final int photo_data_error = 2131692130;
        public static final int photo_type_error = 2131692132;
        public static final int photo_path_error = 2131692131;
        public static final int photo_check_ensure = 2131692129;
        public static final int to_camera = 2131692924;
        public static final int to_photos = 2131692926;

        public static final int webview_sdk_permission_phone_tip = 2131693207;

        public static final int webview_sdk_permission_phone_explain = 2131693205;
        public static final int webview_sdk_permission_phone_explain_rejection = 2131693206;
        public static final int webview_sdk_permission_sms_tip = 2131693210;
        public static final int webview_sdk_permission_sms_explain = 2131693208;
        public static final int webview_sdk_permission_sms_explain_rejection = 2131693209;
        public static final int webview_sdk_permission_contact_tip = 2131693201;
        public static final int webview_sdk_permission_contact_explain = 2131693199;
        public static final int webview_sdk_permission_contact_explain_rejection = 2131693200;
        public static final int webview_sdk_permission_location_tip = 2131693204;
        public static final int webview_sdk_permission_location_explain = 2131693202;
        public static final int webview_sdk_permission_location_explain_rejection = 2131693203;
        public static final int webview_sdk_permission_camera_tip = 2131693198;
        public static final int webview_sdk_permission_camera_explain = 2131693196;
        public static final int webview_sdk_permission_camera_explain_rejection = 2131693197;
        public static final int webview_product_permission_camera = 2131693186;
        public static final int webview_product_permission_camera_scene = 2131693187;
        public static final int webview_product_permission_storage = 2131693194;
        public static final int webview_product_permission_storage_scene = 2131693195;
        public static final int webview_product_permission_camera_storage = 2131693188;
        public static final int webview_product_permission_camera_storage_scene = 2131693189;
        public static final int webview_product_permission_file_chooser_camera_storage = 2131693191;
        public static final int webview_product_permission_location = 2131693192;
        public static final int webview_product_permission_location_scene = 2131693193;
        public static final int webview_product_permission_dialog_checkbox_content = 2131693190;
        public static final int webview_permission_gallery_tip = 2131693183;
        public static final int webview_permission_gallery_explain = 2131693181;
        public static final int webview_permission_gallery_explain_completely = 2131693182;
        public static final int webview_permission_guide_dialog_checkbox_content = 2131693184;
        public static final int webview_permission_guide_dialog_flag = 2131693185;
    }

    public static final class layout {

        private layout() {
        }

        public static final int efw_activity_layout = 2131427657;
        public static final int efw_dialog_sheet = 2131427658;
        public static final int efw_fragment_layout = 2131427659;
        public static final int efw_menu_list_item = 2131427660;
        public static final int efw_popup_menu_layout = 2131427661;
        public static final int efw_title_bar_layout = 2131427662;
    }

    public static final class style {

        private style() {
        }

        public static final int EfwSheetStyle = 2131755205;
    }

    public static final class id {

        private id() {
        }

        public static final int cancel = 2131296658;
        public static final int chooseImage = 2131296797;
        public static final int errorView = 2131297203;
        public static final int frameLayout = 2131297416;
        public static final int icon = 2131297561;
        public static final int imageBack = 2131297589;
        public static final int imageRight = 2131297592;
        public static final int items = 2131297720;
        public static final int retry = 2131299737;
        public static final int takePhoto = 2131300385;
        public static final int textClose = 2131300391;
        public static final int textRight = 2131300394;
        public static final int textTitle = 2131300397;
        public static final int title = 2131300444;
        public static final int titleView = 2131300451;
        public static final int webView = 2131301552;
        public static final int title_layout = 2131300461;
    }

    public static final class drawable {

        private drawable() {
        }

        public static final int efw_dialog_sheet_button = 2131231519;
        public static final int efw_divider = 2131231520;
        public static final int efw_icon_app = 2131231521;
        public static final int efw_icon_back = 2131231522;
        public static final int efw_icon_more = 2131231523;
        public static final int efw_icon_refresh = 2131231524;
        public static final int efw_net_error = 2131231525;
        public static final int efw_net_error_icon = 2131231526;
        public static final int efw_net_error_retry = 2131231527;
        public static final int efw_popwindow_menu = 2131231528;
        public static final int efw_translucent_background = 2131231529;
    }

    public static final class color {

        private color() {
        }

        public static final int color_CACACA = 2131099883;
        public static final int color_WHITE = 2131099927;
    }
}
