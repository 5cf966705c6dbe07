/*
 * Groups bill order entries under one numeric group id and name; the list starts empty.
 */
package com.mivaro.mobile.epa.mpc.bill.model

import java.util.ArrayList

class MpcBillListItemModel {

    var groupId: Int = 0 // 类别
    var groupName: String = "" // 名称
    var orderList: ArrayList<MpcBillInfoModel.OrderListItem> = ArrayList() // 数据列表
}
