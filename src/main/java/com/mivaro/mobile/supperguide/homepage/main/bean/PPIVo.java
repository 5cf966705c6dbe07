/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.mivaro.mobile.supperguide.homepage.main.bean;

public class PPIVo {
}
