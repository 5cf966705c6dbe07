/*
 * Callback that receives the adapter's current list of selected values after each checkbox change.
 */
package com.mivaro.mobile.ebuy.member.myebuy.delete.listener;

import java.util.ArrayList;

/**
 * 选项变化监听接口
 */
@FunctionalInterface
public interface SelectionListener {

    void onSelectionChanged(ArrayList<String> selectedValues);

}
