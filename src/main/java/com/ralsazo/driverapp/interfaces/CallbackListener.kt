package com.ralsazo.driverapp.interfaces

import com.ralsazo.driverapp.models.OrderAllocationlistDto

/**
 * The row actions of a trip list (TripAdapter, OfflineInvoicesAdapter), each with the row's order
 * and position.
 */
interface CallbackListener {
    /** The row itself: the order's details. */
    fun itemClicked(item: OrderAllocationlistDto, position: Int)

    fun itemViewInvoiceClicked(item: OrderAllocationlistDto, position: Int)

    /** A row of the invoice PDFs kept for offline use. */
    fun itemViewOfflineInvoiceClicked(item: OrderAllocationlistDto, position: Int)

    fun itemButtonExtendEwayBillClicked(type: String, item: OrderAllocationlistDto, position: Int)

    /** type: Constant.ORDERS_CHECK_IN, ORDERS_CHECK_OUT or ORDERS_SHARE_MAP. */
    fun itemButtonCheckInOutClicked(type: Int, item: OrderAllocationlistDto, position: Int)
}
