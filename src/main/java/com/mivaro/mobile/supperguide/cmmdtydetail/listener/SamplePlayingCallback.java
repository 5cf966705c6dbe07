package com.mivaro.mobile.supperguide.cmmdtydetail.listener;

/**
 * ClassName:SamplePlayingCallback
 */

public class SamplePlayingCallback {
}
