/*
 * An empty class with no fields or methods declared.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.utils;

public class SamplePlayingCallback {
}
