package com.mivaro.epa_plugin.scan;

public final class R {
    private R() {
    }

    public static final class drawable {

        private drawable() {
        }

        public static final int efs_bg_del_edit_input = 2131231513;
        public static final int efs_confirm_button_bg = 2131231514;
        public static final int efs_ic_del_edit_input_normal = 2131231515;
        public static final int efs_ic_del_edit_input_press = 2131231516;
        public static final int efs_line_bg = 2131231517;
        public static final int efs_merchant_title = 2131231518;
    }

    public static final class id {
        private id() {
        }

        public static final int amountClear = 2131296401;
        public static final int amountEdit = 2131296402;
        public static final int conformButton = 2131296933;
        public static final int nameText = 2131298988;
        public static final int titleBar = 2131300445;
    }

    public static final class layout {

        private layout() {
        }

        public static final int activity_efs_merchant = 2131427371;
    }

    public static final class string {

        private string() {
        }

        public static final int app_name = 2131689640;
    }

}
