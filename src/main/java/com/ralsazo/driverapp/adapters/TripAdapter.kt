/*
 * Shows delivery orders in a RecyclerView, using an ongoing-trip card or a shared done/pending
 * card depending on each order's trip status. getItemViewType maps the status to a view type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder passes the order to that
 * holder's bindItems. bindItems fills in the text, sets which check-in, check-out and geofence
 * controls are visible, and routes clicks to the CallbackListener. The adapter works on the
 * caller's orderList directly: updateGeofenseHitDetails changes a matching order in that list and
 * redraws only its row.
 */
package com.ralsazo.driverapp.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.location.Geofence
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.interfaces.CallbackListener
import com.ralsazo.driverapp.models.OrderAllocationlistDto
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.Utils
import java.util.ArrayList

/**
 * orderList is the caller's list, not a copy, so changes from either side show up here.
 * callbackListener receives every row action, and context supplies the colours, strings, toasts
 * and the connectivity check.
 */
class TripAdapter(
    var context: Context,
    val orderList: ArrayList<OrderAllocationlistDto>,
    val callbackListener: CallbackListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These view types are returned by getItemViewType and matched in onCreateViewHolder, so both
     * places must use the same values.
     */
    companion object {
        const val TYPE_ONGOING = 1
        const val TYPE_DONE = 2
        const val TYPE_PENDING = 3
    }

    override fun getItemCount(): Int = orderList.size

    /**
     * Maps the trip status to a view type by string equality. Any status that is not ongoing, done
     * or pending returns 2, the same as TYPE_DONE, so it gets the done/pending card.
     */
    override fun getItemViewType(position: Int): Int {
        val order = orderList[position]
        val checkType = if (order.tripStatus == Constant.ORDERS_ONGOING) {
            TYPE_ONGOING
        } else if(order.tripStatus == Constant.ORDERS_DONE){
            TYPE_DONE
        } else if(order.tripStatus == Constant.ORDERS_PENDING){
            TYPE_PENDING
        }else{
            2
        }
        return checkType
    }

    /**
     * Chooses the bind call by the holder's class. Both holder classes have a bindItems method,
     * but they share no common type, so each case calls its own.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val order = orderList[position]
        when(holder){
            is ViewHolderOngoig -> {
                holder.bindItems(order)
            }
            is ViewHolderDonePending -> {
                holder.bindItems(order)
            }
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * TYPE_DONE and TYPE_PENDING inflate the same layout and holder. The difference between them
     * is made later in bindItems, which reads tripStatus to choose which status frame to show.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Get item viewType from [getItemViewType]
        return when (viewType) {
            TYPE_ONGOING -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_trip_ongoing, parent, false)
                ViewHolderOngoig(view)
            }
            TYPE_DONE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_trip_done_pending, parent, false)
                ViewHolderDonePending(view)
            }
            TYPE_PENDING -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_trip_done_pending, parent, false)
                ViewHolderDonePending(view)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * Binds a trip in progress. It shows quantities and geofence state and wires up the check-in,
     * check-out, e-way bill extension and map-share actions.
     */
    inner class ViewHolderOngoig(itemView: View): RecyclerView.ViewHolder(itemView){
        fun bindItems(item: OrderAllocationlistDto) {
            // The views are looked up again on every bind instead of being cached in the holder.
            val tvOrderNumber = itemView.findViewById(R.id.tvOrderNumber) as TextView
            val tvInvoiceNumber = itemView.findViewById(R.id.tvInvoiceNumber) as TextView
            val tvDate = itemView.findViewById(R.id.tvDate) as TextView
            val tvCustomerName = itemView.findViewById(R.id.tvCustomerName) as TextView
            val tvCustomerMobileNumber = itemView.findViewById(R.id.tvCustomerMobileNumber) as TextView
            val tvSegment = itemView.findViewById(R.id.tvSegment) as TextView
            val tvProductDescription = itemView.findViewById(R.id.tvProductDescription) as TextView
            val tvShipToName = itemView.findViewById(R.id.tvShipToName) as TextView
            val tvDispatchedQuantity = itemView.findViewById(R.id.tvDispatchedQuantity) as TextView
            val tvRemainingQuantity = itemView.findViewById(R.id.tvRemainingQuantity) as TextView
            val tvExtendDate = itemView.findViewById(R.id.tvExtendDate) as TextView
            val tvGeoFenceTime = itemView.findViewById(R.id.tvGeoFenceTime) as TextView

            val buttonCheckIn = itemView.findViewById(R.id.buttonCheckIn) as Button
            val buttonCheckOut = itemView.findViewById(R.id.buttonCheckOut) as Button
            val buttonExtendCheckOutTime = itemView.findViewById(R.id.buttonExtendCheckOutTime) as Button
            val layoutBottom = itemView.findViewById(R.id.layoutBottom) as LinearLayout
            val layoutBottom2 = itemView.findViewById(R.id.layoutBottom2) as LinearLayout
            val layoutGeoFence = itemView.findViewById(R.id.layoutGeoFence) as LinearLayout
            val layoutCheckInOut = itemView.findViewById(R.id.layoutCheckINOut) as LinearLayout
            val layoutCheckIn = itemView.findViewById(R.id.layoutCheckIn) as CardView
            val layoutCheckOut = itemView.findViewById(R.id.layoutCheckOut) as CardView
            val imageCheck = itemView.findViewById(R.id.imageCheck) as ImageView
            val imgShareMap = itemView.findViewById(R.id.imgShareMap) as ImageView
            val imgGeofenceStatus = itemView.findViewById(R.id.imgGeofenceStatus) as ImageView
            val tvUnloadedQuantity = itemView.findViewById(R.id.tvUnloadedQuantity) as TextView

            tvGeoFenceTime.text = item.geoFenceEntrytime.toString()

            tvExtendDate.text = item.ewbExDate
            tvOrderNumber.text = item.orderId
            tvInvoiceNumber.text = item.invoiceNo.toString()
            tvDate.text = Utils.getInvoiceFormatedDate(item.invoiceDate)
            tvCustomerName.text = item.customerName
            tvCustomerMobileNumber.text = item.customerMobileNo
            tvSegment.text = item.segmentName
            tvProductDescription.text = item.productName
            tvShipToName.text = item.shipToName
            // The server's quantities are MT whatever the pack type (check-out turns them into bags
            // for a bag pack), so they are labelled MT, not with the pack type.
            tvDispatchedQuantity.text = "${item.dispatchedQuantity} ${Constant.MT_PACK}"

            tvUnloadedQuantity.text = "${item.unlodedQuantity} ${Constant.MT_PACK}"
            // The remaining quantity shown depends on the unloaded value, not only on
            // item.remainingQuantity.
            var remainingQuantity = item.unlodedQuantity
            // An unloaded quantity of exactly 0.0 shows the dispatched quantity as remaining, e.g.
            // dispatched 20, unloaded 0 shows "20 MT". Any other value shows
            // item.remainingQuantity as given.
            if (remainingQuantity==0.0){
                tvRemainingQuantity.text = "${item.dispatchedQuantity} ${Constant.MT_PACK}"
            }else{
                tvRemainingQuantity.text = "${item.remainingQuantity} ${Constant.MT_PACK}"
            }

            // The extension button is hidden after an extension has been requested, so the same
            // order cannot be requested twice from this row.
            if (item.ewbRequested){
                buttonExtendCheckOutTime.visibility=View.GONE
            }else{
                buttonExtendCheckOutTime.visibility=View.VISIBLE
            }

            // The geofence layout is visible in both branches. Only the icon tint changes:
            // colorPrimaryDark once an entry or exit is recorded, otherwise colorPrimary.
            if (item.isGeofenceEntry || item.isGeofenceExit){
                layoutGeoFence.visibility=View.VISIBLE
                ImageViewCompat.setImageTintList(imgGeofenceStatus,ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimaryDark)))

            }else {
                layoutGeoFence.visibility=View.VISIBLE
                ImageViewCompat.setImageTintList(imgGeofenceStatus,ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimary)))

            }

            // The checks below run in order, and each later one overrides the visibility set by
            // the earlier ones. A row shows check-in until isCheckedInOut is set, and then shows
            // check-out.
            if (item.isCheckedInOut){
                layoutCheckIn.visibility=View.GONE
                layoutCheckOut.visibility=View.VISIBLE
            }  else{
                layoutCheckIn.visibility=View.VISIBLE
                layoutCheckOut.visibility=View.GONE
            }

            // When the whole load has been unloaded, both actions are hidden whatever the check-in
            // state. For example, dispatched 20.0 and unloaded 20.0 hides both; dispatched 20.0
            // and unloaded 5.0 keeps the result above.
            if (item.dispatchedQuantity==item.unlodedQuantity){
                layoutCheckIn.visibility=View.GONE
                layoutCheckOut.visibility=View.GONE
            }

            // A completed check-out hides both actions, even if unloaded is still less than
            // dispatched.
            if (item.isCheckOutCompleted){
                layoutCheckIn.visibility=View.GONE
                layoutCheckOut.visibility=View.GONE
            }

            item.epodStatus

            // adapterPosition is read when the click happens, not when the row is bound, so the
            // position passed on reflects the row's current place.
            buttonExtendCheckOutTime.setOnClickListener {
                if (Utils.isInternetAvailable(context)) {
                    callbackListener.itemButtonExtendEwayBillClicked("ewayBill", item, adapterPosition)
                } else {
                    Utils.ShowToastStr(context, context.getString(R.string.no_internet))
                }

            }
            itemView.setOnClickListener {
                if (Utils.isInternetAvailable(context)) {
                    callbackListener.itemClicked(item, adapterPosition)
                } else {
                    Utils.ShowToastStr(context, context.getString(R.string.no_internet))
                }
            }
            // Check-in and check-out use the same callback and are told apart by the Constant
            // action string. Both are blocked while offline.
            buttonCheckIn.setOnClickListener {
                if (Utils.isInternetAvailable(context)) {
                    callbackListener.itemButtonCheckInOutClicked(Constant.ORDERS_CHECK_IN, item, adapterPosition)
                } else {
                    Utils.ShowToastStr(context, context.getString(R.string.no_internet))
                }
            }
            buttonCheckOut.setOnClickListener {
                if (Utils.isInternetAvailable(context)) {
                    callbackListener.itemButtonCheckInOutClicked(Constant.ORDERS_CHECK_OUT, item, adapterPosition)
                } else {
                    Utils.ShowToastStr(context, context.getString(R.string.no_internet))
                }
            }
            // Map sharing uses the same callback with its own action string and, unlike the other
            // actions, skips the connectivity check.
            imgShareMap.setOnClickListener {
                callbackListener.itemButtonCheckInOutClicked(Constant.ORDERS_SHARE_MAP, item, adapterPosition)
            }
        }



    }

    /**
     * Binds both done and pending orders. The only part that depends on status is which status
     * frame is shown.
     */
    inner class ViewHolderDonePending(itemView: View): RecyclerView.ViewHolder(itemView){
        fun bindItems(item: OrderAllocationlistDto) {
            val tvOrderNumber = itemView.findViewById(R.id.tvOrderNumber) as TextView
            val tvInvoiceNumber = itemView.findViewById(R.id.tvInvoiceNumber) as TextView
            val tvDate = itemView.findViewById(R.id.tvDate) as TextView
            val tvCustomerName = itemView.findViewById(R.id.tvCustomerName) as TextView
            val tvCustomerMobileNumber = itemView.findViewById(R.id.tvCustomerMobileNumber) as TextView
            val tvSegment = itemView.findViewById(R.id.tvSegment) as TextView
            val tvProductDescription = itemView.findViewById(R.id.tvProductDescription) as TextView
            val tvShipToName = itemView.findViewById(R.id.tvShipToName) as TextView
            val tvDispatchedQuantity = itemView.findViewById(R.id.tvDispatchedQuantity) as TextView
            val imgReviewed = itemView.findViewById(R.id.imageCheck) as ImageView

            val framCheckIN = itemView.findViewById(R.id.framCheckIN) as FrameLayout
            val framCheckOut = itemView.findViewById(R.id.framCheckOut) as FrameLayout
            if (item.is7U7){
                imgReviewed.visibility=View.GONE
            }else{
                imgReviewed.visibility=View.GONE
            }
            // Ongoing hides both frames, done shows only the check-out frame, and pending shows
            // only the check-in frame. A null, empty or unknown status leaves both frames as they
            // were last set on this recycled view.
            var status = item.tripStatus
            if (status != null && status.isNotEmpty()){
                if(status == Constant.ORDERS_ONGOING){
                    framCheckIN.visibility=View.GONE
                    framCheckOut.visibility=View.GONE
                }else if (status == Constant.ORDERS_DONE){
                    framCheckIN.visibility=View.GONE
                    framCheckOut.visibility=View.VISIBLE
                }else if(status==Constant.ORDERS_PENDING){
                    framCheckIN.visibility=View.VISIBLE
                    framCheckOut.visibility=View.GONE
                }
            }

            tvOrderNumber.text = item.orderId
            tvInvoiceNumber.text = item.invoiceNo.toString()
            tvDate.text = Utils.getInvoiceFormatedDate(item.invoiceDate)
            tvCustomerName.text = item.customerName
            tvCustomerMobileNumber.text = item.customerMobileNo
            tvSegment.text = item.segmentName
            tvProductDescription.text = item.productName
            tvShipToName.text = item.shipToName
            // Uses the same MT label as the ongoing card.
            tvDispatchedQuantity.text = "${item.dispatchedQuantity} ${Constant.MT_PACK}"


            // Unlike the ongoing card, a tap here reaches itemClicked without checking the
            // connection.
            itemView.setOnClickListener {
                callbackListener.itemClicked(item, adapterPosition)
            }
        }

    }

    /**
     * Finds the first order whose diNo matches the incoming order and copies over only the fields
     * for this transition. It then redraws just that row and stops looking, so later orders with
     * the same diNo are not changed.
     */
    fun updateGeofenseHitDetails(geofenseOrder: OrderAllocationlistDto, geofenceTransitionType: Int) {
        try {
            for ((index, order) in orderList.withIndex()) {
                if (order.diNo == geofenseOrder.diNo) {
                    when (geofenceTransitionType) {
                        Geofence.GEOFENCE_TRANSITION_ENTER -> {
                            order.entryLatitudeLongitude=geofenseOrder.entryLatitudeLongitude
                            order.geoFenceEntrytime=geofenseOrder.geoFenceEntrytime
                            order.isGeofenceEntry=geofenseOrder.isGeofenceEntry
                        }
                        // For an exit, the values are read from the incoming order's entry fields
                        // and written into this order's exit fields. The caller therefore provides
                        // both transitions' data in the entry fields.
                        Geofence.GEOFENCE_TRANSITION_EXIT -> {
                            order.exitLatitudeLongitude=geofenseOrder.entryLatitudeLongitude
                            order.geoFenceExittime=geofenseOrder.geoFenceEntrytime
                            order.isGeofenceExit=geofenseOrder.isGeofenceEntry
                        }
                    }
                    // Any other transition type changes no fields, but the matched row is still
                    // redrawn.
                    notifyItemChanged(index)
                    break
                }
            }
        }catch (e: Exception){}
    }
}
