package com.mivaro.mobile.epa.NetworkKits.net;

public final class R {

    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int networkerror = 2131691569;
        public static final int no_internet = 2131691600;
        public static final int no_network = 2131691603;
        public static final int netWorkTimeOut = 2131691562;
        public static final int slow_network_speed = 2131692679;
        public static final int network_response_parse_error = 2131691567;

        public static final int app_name = 2131689640;
        public static final int click_refresh = 2131689748;
        public static final int generic_server_error = 2131690089;
    }
}
