/*
 * Fills a RecyclerView with one item_raised_request row per RequestList entry, showing the order
 * date, the customer name and an optional SAP order number, pickup code and status.
 * onCreateViewHolder inflates the row, and onBindViewHolder passes the entry at the bound position
 * to bindItems. bindItems fills the views and hides each optional block whose source field is
 * null. Rows are recycled, so each branch in bindItems sets text or visibility explicitly, which
 * keeps a previous entry's values out of the blocks that are shown.
 */
package com.ralsazo.driverapp.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.models.RequestList
import com.ralsazo.driverapp.utils.Utils

class RaiseRequestDealerAdapter(
    var context: Context,
    val orderList: ArrayList<RequestList>,
    val callbackListener: CallbackListener,
) : RecyclerView.Adapter<RaiseRequestDealerAdapter.ViewHolderRaiseRequestDealer>() {

    override fun getItemCount(): Int {

        return orderList.size
    }

    companion object {
        const val TYPE_ONGOING = 1
        const val TYPE_ACCEPTED = 2
        const val TYPE_COMPLETED = 3
    }

    override fun onBindViewHolder(holder: ViewHolderRaiseRequestDealer, i: Int) {
        // An empty list yields null and the bind is skipped. Otherwise position i is read
        // directly, so orderList must not shrink without the adapter being notified.
        val item: RequestList? = if (orderList.size > 0)
            orderList[i] else null
        if (item != null) {
            holder.bindItems(item)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        i: Int,
    ): RaiseRequestDealerAdapter.ViewHolderRaiseRequestDealer {
        // attachToRoot is false, so RecyclerView adds the row to parent itself, while parent still
        // supplies layout params for the inflated root.
        return ViewHolderRaiseRequestDealer(
            LayoutInflater.from(parent.context).inflate(R.layout.item_raised_request, parent, false)
        )
    }

    inner class ViewHolderRaiseRequestDealer(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bindItems(item: RequestList) {

            val txtSAPID = itemView.findViewById<View>(R.id.txtSAPID) as TextView
            val txtOrderPlacedDate = itemView.findViewById<View>(R.id.txtOrderPlacedDate) as TextView
            val txtDealerName = itemView.findViewById<View>(R.id.txtDealerName) as TextView
            val txtParchiId = itemView.findViewById<View>(R.id.txtParchiId) as TextView
            val txtSparkCode = itemView.findViewById<View>(R.id.txtSparkCode) as TextView
            val txtApprovalStatus = itemView.findViewById<View>(R.id.txtApprovalStatus) as TextView

            val lytSAPID = itemView.findViewById<View>(R.id.lytSAPID) as ConstraintLayout
            val lytParchiId = itemView.findViewById<View>(R.id.lytParchiId) as ConstraintLayout
            val lytApprovalStatus = itemView.findViewById<View>(R.id.lytApprovalStatus) as ConstraintLayout

            // A null parchiDetailsId clears the text so a recycled row does not keep the previous
            // entry's id. The empty-string prefix turns the id into text.
            if (item.parchiDetailsId != null) {
                txtParchiId.text = "" + item.parchiDetailsId
            } else {
                txtParchiId.text = ""
            }
            // A null orderPlacedDate skips the conversion, and the TextView then shows no text.
            txtOrderPlacedDate.text = item.orderPlacedDate?.let { Utils.convertUtcToLocal(it) }
            txtDealerName.text = item.customerName
            // Visibility of lytParchiId follows pickupCode, not parchiDetailsId. An entry with
            // pickupCode 4521 shows the block, and one with a null pickupCode hides it whatever
            // its parchi id.
            if (item.pickupCode != null) {
                txtSparkCode.text = item.pickupCode.toString()
                lytParchiId.visibility = View.VISIBLE
            } else {
                lytParchiId.visibility = View.GONE
            }
            if (item.sapOrderNo != null) {
                txtSAPID.text = item.sapOrderNo.toString()
                lytSAPID.visibility = View.VISIBLE
            } else {
                lytSAPID.visibility = View.GONE
            }
            // Status matching ignores case, so "accepted" and "Accepted" both map to the approved
            // label. Any other non-null status is shown as it comes, in black.
            if (item.orderStatus != null) {
                // Each status branch sets both the text and the colour, so a recycled row never
                // keeps the colour of a differently styled status.
                lytApprovalStatus.visibility = View.VISIBLE
                if (item.orderStatus.equals("ACCEPTED", true)) {
                    txtApprovalStatus.text = "Approved/Ready for Pickup"
                    txtApprovalStatus.setTextColor(Color.GREEN)
                } else if (item.orderStatus.equals("PENDING", true)) {
                    txtApprovalStatus.setTextColor((Color.parseColor("#FF7538")))
                    txtApprovalStatus.text = "Pending"
                } else if (item.orderStatus.equals("REJECTED", true)) {
                    txtApprovalStatus.text = "Rejected"
                    txtApprovalStatus.setTextColor(Color.RED)
                } else {
                    txtApprovalStatus.text = item.orderStatus
                    txtApprovalStatus.setTextColor(Color.BLACK)
                }
            } else {
                lytApprovalStatus.visibility = View.GONE
            }

        }
    }

    /**
     * Declares no methods, so any object can serve as callbackListener by implementing it.
     */
    interface CallbackListener
}
