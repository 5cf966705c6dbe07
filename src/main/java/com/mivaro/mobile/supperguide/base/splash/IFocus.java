/*
 * Declares a single accessor that hands back the implementer's FocusBorder.
 */
package com.mivaro.mobile.supperguide.base.splash;

import com.mivaro.mobile.supperguide.base.focus.FocusBorder;

public interface IFocus {
    FocusBorder getFocusBorder();
}
