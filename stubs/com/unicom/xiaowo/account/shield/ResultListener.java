/*
 * Stand-in for the China Unicom one-tap login SDK (com.unicom.xiaowo.account.shield): the
 * callback that receives the SDK's JSON answer as text.
 */
package com.unicom.xiaowo.account.shield;

public interface ResultListener {
    void onResult(String result);
}
