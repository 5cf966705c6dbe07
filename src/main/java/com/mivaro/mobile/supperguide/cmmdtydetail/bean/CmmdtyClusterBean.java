/*
 * Declares an empty bean type with no fields or methods.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.bean;

public class CmmdtyClusterBean {
}
