/*
 * Preference keys for the stored scale mode and font scale, plus the two mode values that
 * TextScaleModeHelper compares.
 */
package com.mivaro.mobile.font;

public class ScaleModeConstants {

    public static final String TEXT_SCALE_MODE_KEY = "personal_text_scale_mode";
    public static final String TEXT_SCALE = "font_scale";
    public static final String TEXT_SCALE_MODE_STANDARD = "standard";
    public static final String TEXT_SCALE_MODE_LARGE = "large";
}
