/*
 * A no-argument, no-result callback that callers run through execute().
 */
package com.mivaro.mobile.ebuy.member.myebuy.g;

@FunctionalInterface
public interface Action {
    void execute();
}
