package com.mivaro.mobile.paysdk;

public final class R {
    private R() {
    }
}
