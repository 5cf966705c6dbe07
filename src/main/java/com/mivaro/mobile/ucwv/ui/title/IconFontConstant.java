/*
 * String constants in HTML hexadecimal character-reference form, one for each icon that the
 * constant's name gives.
 */
package com.mivaro.mobile.ucwv.ui.title;

public interface IconFontConstant {
    String FONT_HOME = "&#xe79a;";
    String FONT_CATEGORY = "&#xe797;";
    String FONT_RIGHT_CART = "&#xe75f;";
    String FONT_RIGHT_SHARE = "&#xe783;";
    String FONT_RIGHT_SEARCH = "&#xe77d;";

    String FONT_MORE = "&#xe774;";
    String FONT_SHARE = "&#xe7a3;";
    String FONT_FEED_BACK = "&#xe79c;";
    String FONT_MESSAGE = "&#xe79b;";
    String FONT_SEARCH = "&#xe79e;";

    String FONT_BACK = "&#xe7a9;";

    String FONT_REFRESH = "&#xe79f;";

}
