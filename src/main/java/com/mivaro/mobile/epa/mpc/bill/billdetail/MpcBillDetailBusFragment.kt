/*
 * Shows a bill detail page as a titled list of label/value rows. initPageView sets the title and
 * then rebuilds the rows. Each row is inflated from its own item layout and appended to
 * mBillDetailBusItemLayout in call order, so the order of the addDetailItem calls is the order on
 * screen.
 */
package com.mivaro.mobile.epa.mpc.bill.billdetail

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.base.MpcBaseFragment
import kotlinx.android.synthetic.main.mpc_fragment_bill_detail_bus.*

class MpcBillDetailBusFragment : MpcBaseFragment() {

    override fun layoutResId(): Int {
        return R.layout.mpc_fragment_bill_detail_bus
    }

    override fun initPageData() {
        super.initPageData()
    }

    override fun initPageView() {
        super.initPageView()
        setTitleText("账单详情")
        refreshDetailView()
    }

    private fun refreshDetailView() {
        // Clearing first keeps the rows from doubling if this runs again on the same view.
        mBillDetailBusItemLayout.removeAllViews()
        addDetailItem("交易方", "示例客运集团")
        addDetailItem("商品名称", "公交-010906462-车号(233245)")
        addDetailItem("支付时间", "2018-08-17  13:12")
        addDetailItem("支付方式", "示例银行 储蓄卡(1234)")
        addDetailItem("订单编号", "201907291300238989")
        addDetailItem("退款金额", "¥1.00")
        addDetailItem("退款时间", "2018-08-17 13:12:12")
        addDetailItem("退款账户", "示例银行 储蓄卡(1234)")
    }

    private fun addDetailItem(title: String, content: String) {
        // Inflating with the container as parent but attachToRoot false gives the row the
        // container's layout params, and addView below then attaches it exactly once.
        val itemView: View = LayoutInflater.from(this.context)
                .inflate(R.layout.mpc_fragment_bill_detail_bus_item,
                        mBillDetailBusItemLayout,
                        false)
        val tvTitle: TextView = itemView.findViewById(R.id.mBillDetailBusItemTitleText)
        tvTitle.text = title
        val tvContent: TextView = itemView.findViewById(R.id.mBillDetailBusItemContentText)
        tvContent.text = content
        mBillDetailBusItemLayout.addView(itemView)
    }
}
