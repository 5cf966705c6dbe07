/*
 * Holds the data for one row of MpcSurroundingLinearRecyclerAdapter, whether it is an item or a
 * footer.
 */
package com.mivaro.mobile.epa.mpc.bill.surrounding

class MpcSurroundingModel(itemTitle: String = "", itemContent: String? = "", isOpen: Boolean = false, viewType: Int = MpcSurroundingLinearRecyclerAdapter.VIEW_TYPE_ITEM) {
    var itemTitle: String
    var itemContent: String
    var itemContentHighlight: Boolean
    var type: Int

    init {
        this.itemTitle = itemTitle
        // A null content becomes empty text, so the field is never null.
        this.itemContent = itemContent ?: ""
        this.itemContentHighlight = isOpen
        this.type = viewType
    }
}
