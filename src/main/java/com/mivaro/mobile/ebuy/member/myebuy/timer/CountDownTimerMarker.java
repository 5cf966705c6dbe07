package com.mivaro.mobile.ebuy.member.myebuy.timer;

/**
 * Name：CountDownTimerMarker
 */
public interface CountDownTimerMarker {
}
