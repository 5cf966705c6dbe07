/*
 * Empty marker annotation; default retention hides it from runtime reflection.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

public @interface LDPProtect {
}
