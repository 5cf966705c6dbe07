/*
 * Marker interface for views; it declares no members of its own.
 */
package com.mivaro.mobile.epa.sncard;

public interface IBaseView {
}
