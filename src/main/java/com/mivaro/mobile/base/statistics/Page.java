/*
 * Holds the name and sequence number of one recorded page, as parsed by SaleSourceTools.getPage.
 */
package com.mivaro.mobile.base.statistics;

@Deprecated
public class Page {
    public String name;
    public int num;
}
