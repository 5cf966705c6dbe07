package com.mivaro.mobile.epa.statistic;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131689640;

        private string() {
        }
    }
}
