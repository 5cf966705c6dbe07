/*
 * Declares an interface with no members in the callback package.
 */
package org.chromium.base.callback;

public interface Callback2 {
}
